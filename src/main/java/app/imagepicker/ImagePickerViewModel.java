package app.imagepicker;

import android.app.Application;
import android.content.Context;

import c1.r.c0;

import app.data.model.GalleryItem;

import j1.s.b.k;

import java.util.List;

public final class ImagePickerViewModel extends c1.r.b {
    public final Context appContext;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;
    public final c0<List<GalleryItem>> images;


    public ImagePickerViewModel(Application application) {
        super(application);
        k.g(application, "application");
        this.appContext = application.getApplicationContext();
        // The query skips zero-byte entries and lists the newest first. selectionArgs is empty
        // because the selection has no placeholders.
        this.selection = "_size > 0";
        this.selectionArgs = new String[0];
        this.sortOrder = "date_added DESC";
        this.images = new c0<>();
    }

}
