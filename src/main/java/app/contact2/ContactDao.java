package app.contact2;

import app.contact.CryptoContact;

import java.util.List;

/**
 * upsertAll takes CryptoContact, while insertAll takes ContactEntity.
 */
public interface ContactDao {
   void insertAll(List<ContactEntity> contacts);

   void deleteByCircleId(String circleId);

   x0.a.l2.f_2<List<ContactEntity>> observePage(int page);

   void deleteAll();

   void upsertAll(List<CryptoContact> contacts);

   long getCount();
}
