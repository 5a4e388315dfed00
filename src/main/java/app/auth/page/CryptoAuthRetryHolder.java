package app.auth.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.biokoda.biocoded.R;

import app.auth.AuthViewModel;
import app.network.NetworkMonitor;
import app.network.listener.NetworkListener;
import androidx.transition.Scene;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import unnamed.IndexedClickListener;

/**
 * Page holder for the retry step. It listens for network changes only when the step asks for auto
 * retry.
 */
public final class CryptoAuthRetryHolder extends Scene {
   public final AuthViewModel viewModel;
   public final AuthViewModel.AuthStep.Retry step;
   public final ImageButton wipeButton;
   public final Button retryButton;
   public final NetworkListener listener;
   public boolean registered;

   @Override
   public void b() {
      super.b();
      if (this.step.autoRetry) {
         // Paired with the unregister in c(). The registered flag makes sure unregister runs only
         // after a matching register.
         NetworkMonitor.getInstance().register(this, false, this.listener);
         this.registered = true;
      }
   }

   @Override
   public void c() {
      if (this.registered) {
         NetworkMonitor.getInstance().unregister(this);
         this.registered = false;
      }
      // The listener is removed before the superclass teardown runs.
      super.c();
   }

   public CryptoAuthRetryHolder(AuthViewModel authModel, AuthViewModel.AuthStep.Retry step, ViewGroup container, LayoutInflater inflater, View rootView, Context context, FragmentActivity activity, int defaultsMask) {
      // Kotlin default-argument mask: 0x10 inflates the root view, 0x20 takes the container's context
      View view = rootView;
      if ((defaultsMask & 0x10) != 0) {
         view = inflater.inflate(R.layout.crypto_auth_page_retry, container, false);
         Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026_retry, container, false)");
      }
      Context viewContext = context;
      if ((defaultsMask & 0x20) != 0) {
         viewContext = container.getContext();
         Intrinsics.checkNotNullExpressionValue(viewContext, "container.context");
      }
      // Null checks run after the defaults are resolved, so an inflated view or a container
      // context passes them.
      Intrinsics.checkNotNullParameter(authModel, "authModel");
      Intrinsics.checkNotNullParameter(step, "step");
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Intrinsics.checkNotNullParameter(view, "rootView");
      Intrinsics.checkNotNullParameter(viewContext, "context");
      Intrinsics.checkNotNullParameter(activity, "activity");
      super(container, view);
      this.viewModel = authModel;
      this.step = step;
      View found = view.findViewById(R.id.btnWipe);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.btnWipe)");
      this.wipeButton = (ImageButton)found;
      found = view.findViewById(R.id.btnRetry);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.btnRetry)");
      this.retryButton = (Button)found;
      // The wipe button is always shown on this page.
      this.wipeButton.setVisibility(0);
      // One listener class serves both buttons. Index 0 is wipe and 1 is retry.
      this.wipeButton.setOnClickListener(new IndexedClickListener(0, this));
      this.retryButton.setOnClickListener(new IndexedClickListener(1, this));
      this.listener = new StateListener(this);
   }
}
