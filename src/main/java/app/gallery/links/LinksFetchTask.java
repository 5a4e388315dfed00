/*
 * Loads the link messages for the view model's query and posts them to the view model's links
 * LiveData, running as the body of a coroutine. invoke and create each build a fresh task bound to
 * the same view model and store the coroutine scope; invoke then runs invokeSuspend at once.
 * invokeSuspend opens the message table for the query and selects rows whose text looks like a
 * URL, newest first, inside a database transaction. It keeps only LinkMessage results and sets
 * that list on the LiveData. A null query leaves the LiveData untouched.
 */
package app.gallery.links;

import android.database.Cursor;
import android.text.TextUtils;

import app.core.AppController;
import app.chat.message2.LinkMessage;
import app.chat.thread2.MessageTable;
import app.settings.CoroutineUtils;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "crypto.app.gallery.link.LinksViewModel$getLinksSingle$1", f = "LinksViewModel.kt", l = {}, m = "invokeSuspend")
public final class LinksFetchTask extends SuspendLambda implements Function2<Object, Object, Object> {
  // Set by invoke or create before invokeSuspend runs; invokeSuspend does not read it.
  public CoroutineScope scope;
  public final LinksViewModel viewModel;

  @Override
  public final Object invoke(Object value, Object completion) {
    Continuation d = (Continuation) completion;
    Intrinsics.checkNotNullParameter(d, "completion");
    // Each call gets its own task instance, so the scope field is never shared between runs.
    LinksFetchTask linksFetchTask = new LinksFetchTask(this.viewModel, d);
    linksFetchTask.scope = (CoroutineScope) value;
    return linksFetchTask.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineUtils.throwOnFailure(result);

    AppController appController = AppController.Companion.getInstance();
    String query = this.viewModel.query;
    // With no query, nothing is read or posted, and links keeps its previous value.
    if (query != null) {
      MessageTable messageTable = appController.getMessageTable(query);
      ArrayList<Message> links = new ArrayList<>();
      String selectionUri =
          "message LIKE ? OR message LIKE ? OR message LIKE ? OR message GLOB ? OR message GLOB ?";
      String selectionUriWithQuery =
          "(message LIKE ? OR message LIKE ? OR message LIKE ? OR message GLOB ? OR message GLOB ?) AND message LIKE ?";
      // TextUtils.isEmpty(null) returns true, so isQueryEmpty is always true here and the
      // five-argument selection is the one used.
      @SuppressWarnings("ConstantConditions")
      boolean isQueryEmpty = TextUtils.isEmpty(null);

      String selection = isQueryEmpty ? selectionUri : selectionUriWithQuery;
      String[] args =
          isQueryEmpty
              ? new String[] {
                "http://%", "https://%", "www.%", "*[.][a-z][a-z][a-z]", "*[.][a-z][a-z]"
              }
              : new String[] {
                "http://%", "https://%", "www.%", "*[.][a-z][a-z][a-z]", "*[.][a-z][a-z]", "%null%"
              };
      SQLiteDatabase db = messageTable.dbHelper.getDatabase();
      // finally ends the transaction even if the query or a row conversion throws.
      // setTransactionSuccessful is reached only after the whole cursor has been read.
      try {
        db.beginTransaction();
        Cursor cursor =
            db.query(
                messageTable.tableName,
                messageTable.tableColumns,
                selection,
                args,
                null,
                null,
                "epoch DESC");
        // An empty result makes moveToFirst false, so the loop is skipped and an empty list is
        // still posted.
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            do {
              Message message = messageTable.messageFromCursor(cursor);
              // The text match can also hit messages of other types; only LinkMessage instances
              // are kept, in the query's epoch-descending order.
              if (message instanceof LinkMessage) {
                links.add(message);
              }
            } while (cursor.moveToNext());
          }
          cursor.close();
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }

      Intrinsics.checkNotNullExpressionValue(links, "baseApplication.getThrea…          .getLinks(null)");
      // LiveData.setValue must run on the main thread, so the scope that runs this body has to
      // dispatch there.
      this.viewModel.links.setValue(links);
      return Unit.INSTANCE;
    }

    return Unit.INSTANCE;
  }

  // The arity 2 passed to the superclass matches the two-argument invoke (scope, completion).
  public LinksFetchTask(LinksViewModel viewModel, Continuation d) {
    super(2, d);
    this.viewModel = viewModel;
  }

  // Builds the same fresh task as invoke but returns it without running the body.
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    LinksFetchTask linksFetchTask = new LinksFetchTask(this.viewModel, completion);
    linksFetchTask.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) linksFetchTask;
  }
}
