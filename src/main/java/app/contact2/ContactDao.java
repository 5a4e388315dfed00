package app.contact2;

import app.contact.CryptoContact;

import java.util.List;
import kotlinx.coroutines.flow.Flow;

/**
 * upsertAll takes CryptoContact, while insertAll takes ContactEntity.
 */
public interface ContactDao {
   void insertAll(List<ContactEntity> contacts);

   void deleteByCircleId(String circleId);

   Flow<List<ContactEntity>> observePage(int page);

   void deleteAll();

   void upsertAll(List<CryptoContact> contacts);

   long getCount();
}
