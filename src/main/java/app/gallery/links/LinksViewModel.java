/*
 * Holds the query and source type for a links screen and exposes the loaded links as LiveData.
 * loadLinks picks which coroutine task fills links from sourceType and launches it in the view
 * model scope. query and sourceType must therefore be set before loadLinks is called.
 */
package app.gallery.links;

import android.app.Application;
import android.content.Context;

import app.settings.CoroutineUtils;

import androidx.lifecycle.MutableLiveData;

import crypto.app.legacy.data.message.Message;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

public final class LinksViewModel extends AndroidViewModel {
  /**
   * Filled asynchronously by the launched task; observers see the list only after the task
   * finishes.
   */
  public final MutableLiveData<List<Message>> links;
  public String query;
  public String sourceType;

  public final void loadLinks() {
    // isRoom is true for any sourceType other than "room", including null; that case runs
    // LinksFetchTask, while "room" runs GetLinksRoom.
    boolean isRoom = !Intrinsics.areEqual(this.sourceType, "room");
    if (isRoom) {
      CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, new LinksFetchTask(this, null), 3, null);
    } else if (!isRoom) {
      CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, new GetLinksRoom(this, null), 3, null);
    }
  }

  public LinksViewModel(Application application) {
    super(application);
    Intrinsics.checkNotNullParameter(application, "application");
    Context context = application.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(context, "application.applicationContext");
    this.links = new MutableLiveData<>();
  }
}
