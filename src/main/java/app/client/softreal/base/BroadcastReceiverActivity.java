package app.client.softreal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.greysonparrelli.permiso.Permiso;

/**
 * Base of the live stream screens: while started it receives the app's local broadcasts named by
 * getBroadcastActions() and hands each to handleBroadcast(). A tap on the content toggles the
 * controls (onShown/onHidden). The screen starts without its permissions: on the first start
 * onPermissionDenied() lets the subclass ask for them (a request for granted ones answers at once).
 */
public abstract class BroadcastReceiverActivity extends AppCompatActivity {
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /** A pending refresh: tells the screen that its messages were (re)loaded. */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshPending = false;
            onMessagesLoaded();
        }
    };
    public boolean refreshPending;
    public boolean controlsShown = true;
    public boolean receiverRegistered;
    public boolean permissionsChecked;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                handleBroadcast(action, intent);
            }
        }
    };

    public abstract String[] getBroadcastActions();

    /** Returns true when the broadcast was consumed. */
    public abstract boolean handleBroadcast(String action, Intent intent);

    public void onShown() {
    }

    public void onHidden() {
    }

    public void onMessagesLoaded() {
    }

    public void onPermissionDenied(int code) {
    }

    public void onContentTapped() {
        toggleControls();
    }

    public void toggleControls() {
        controlsShown = !controlsShown;
        if (controlsShown) {
            onShown();
        } else {
            onHidden();
        }
    }

    /** A stream screen keeps the display on while it shows. */
    public void setupViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void hideLoading() {
        android.view.View loading = findViewById(com.biokoda.biocoded.R.id.loading);
        if (loading != null) {
            loading.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        for (String action : getBroadcastActions()) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        receiverRegistered = true;
        if (!permissionsChecked) {
            permissionsChecked = true;
            onPermissionDenied(0);
        }
    }

    @Override
    public void onStop() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        refreshHandler.removeCallbacks(refreshRunnable);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
