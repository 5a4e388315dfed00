package app.gallery.links;

import android.database.Cursor;
import android.text.TextUtils;

import app.core.AppController;
import app.chat.message2.LinkMessage;
import app.chat.thread2.MessageTable;
import app.settings.CoroutineUtils;

import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.p;
import j1.s.b.k;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import app.coroutines.g0;

/**
 * Coroutine body that reads link-like messages for the view model's query and posts them to the
 * view model's links.
 */
@j1.p.l.a.e(c = "crypto.app.gallery.link.LinksViewModel$getLinksSingle$1", f = "LinksViewModel.kt", l = {}, m = "invokeSuspend")
public final class LinksFetchTask extends j1.p.l.a.h implements p {
  public g0 scope;
  public final LinksViewModel viewModel;

  @Override
  public final Object l(Object value, Object completion) {
    j1.p.d d = (j1.p.d) completion;
    k.g(d, "completion");
    LinksFetchTask linksFetchTask = new LinksFetchTask(this.viewModel, d);
    linksFetchTask.scope = (g0) value;
    return linksFetchTask.p(m.a);
  }

  @Override
  public final Object p(Object result) {
    CoroutineUtils.throwOnFailure(result);

    AppController appController = AppController.Companion.getInstance();
    String query = this.viewModel.query;
    // With no query set, no database read happens and links keeps its previous value.
    if (query != null) {
      MessageTable messageTable = appController.getMessageTable(query);
      ArrayList<Message> links = new ArrayList<>();
      String selectionUri =
          "message LIKE ? OR message LIKE ? OR message LIKE ? OR message GLOB ? OR message GLOB ?";
      String selectionUriWithQuery =
          "(message LIKE ? OR message LIKE ? OR message LIKE ? OR message GLOB ? OR message GLOB ?) AND message LIKE ?";
      @SuppressWarnings("ConstantConditions")
      boolean isQueryEmpty = TextUtils.isEmpty(null);

      String selection = isQueryEmpty ? selectionUri : selectionUriWithQuery;
      // Each array must hold exactly one value per "?" in its selection: five for the plain form,
      // six for the form with the extra LIKE.
      String[] args =
          isQueryEmpty
              ? new String[] {
                "http://%", "https://%", "www.%", "*[.][a-z][a-z][a-z]", "*[.][a-z][a-z]"
              }
              : new String[] {
                "http://%", "https://%", "www.%", "*[.][a-z][a-z][a-z]", "*[.][a-z][a-z]", "%null%"
              };
      SQLiteDatabase db = messageTable.dbHelper.getDatabase();
      try {
        // endTransaction runs in finally, so a failing query or row mapping still closes the
        // transaction.
        db.beginTransaction();
        Cursor cursor =
            db.query(
                messageTable.tableName,
                messageTable.allColumns,
                selection,
                args,
                null,
                null,
                "epoch DESC");
        // A null cursor leaves links empty, and the empty list is still posted.
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            do {
              Message message = messageTable.messageFromCursor(cursor);
              // Rows that match a pattern but are not LinkMessage are dropped.
              if (message instanceof LinkMessage) {
                links.add(message);
              }
            } while (cursor.moveToNext());
          }
          cursor.close();
        }
        // Reached only when the query and the loop finished without throwing.
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }

      k.f(links, "baseApplication.getThrea…          .getLinks(null)");
      this.viewModel.links.k(links);
      return m.a;
    }

    return m.a;
  }

  public LinksFetchTask(LinksViewModel viewModel, j1.p.d d) {
    super(2, d);
    this.viewModel = viewModel;
  }

  @Override
  public final j1.p.d<m> b(Object value, j1.p.d<?> completion) {
    k.g(completion, "completion");
    LinksFetchTask linksFetchTask = new LinksFetchTask(this.viewModel, completion);
    linksFetchTask.scope = (g0) value;
    return (j1.p.d<m>) (j1.p.d) linksFetchTask;
  }
}
