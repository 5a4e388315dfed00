package app.gallery.links;

import android.app.Application;
import android.content.Context;

import app.settings.CoroutineUtils;

import c1.r.c0;

import crypto.app.legacy.data.message.Message;

import j1.s.b.k;

import java.util.List;

public final class LinksViewModel extends c1.r.b {
  public final c0<List<Message>> links;
  public String query;
  public String sourceType;

  /**
   * A sourceType other than "room", null included, runs LinksFetchTask; exactly "room" runs
   * GetLinksRoom. Either way, results arrive through links.
   */
  public final void loadLinks() {
    boolean isRoom = !k.c(this.sourceType, "room");
    if (isRoom) {
      CoroutineUtils.launch(c1.j.b.e.K(this), null, null, new LinksFetchTask(this, null), 3, null);
    } else if (!isRoom) {
      CoroutineUtils.launch(c1.j.b.e.K(this), null, null, new GetLinksRoom(this, null), 3, null);
    }
  }

  public LinksViewModel(Application application) {
    super(application);
    k.g(application, "application");
    Context context = application.getApplicationContext();
    k.f(context, "application.applicationContext");
    this.links = new c0<>();
  }
}
