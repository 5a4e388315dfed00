/*
 * Download progress view that overrides getLayoutResId to return the map download progress layout
 * instead of the one inherited from DownloadProgressView.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.biokoda.biocoded.R;

public class RefreshDownloadProgressView extends DownloadProgressView {
    public RefreshDownloadProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.crypto_map_download_progress;
    }
}
