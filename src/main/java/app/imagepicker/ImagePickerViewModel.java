/*
 * Holds the query settings and the observable result list for an image picker.
 */
package app.imagepicker;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.data.model.GalleryItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import androidx.lifecycle.AndroidViewModel;

public final class ImagePickerViewModel extends AndroidViewModel {
    public final Context appContext;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;
    public final MutableLiveData<List<GalleryItem>> images;


    public ImagePickerViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // The application context outlives any single screen, so keeping it here does not tie the
        // view model to an activity.
        this.appContext = application.getApplicationContext();
        // Rows of zero size are excluded, the query takes no arguments, and results come newest
        // first by date_added.
        this.selection = "_size > 0";
        this.selectionArgs = new String[0];
        this.sortOrder = "date_added DESC";
        // Holds no value until a list is posted to it.
        this.images = new MutableLiveData<>();
    }

}
