/*
 * Shows the retry page of the crypto auth flow as a transition Scene. The public constructor
 * resolves defaulted arguments, and the private one finds the wipe and retry buttons, hooks both
 * to this holder and builds the network listener. While the scene is shown, a step flagged
 * autoRetry keeps that listener registered with the NetworkMonitor singleton, between enter() and
 * exit().
 */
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

public final class CryptoAuthRetryHolder extends Scene {
   public final AuthViewModel viewModel;
   public final AuthViewModel.AuthStep.Retry step;
   public final ImageButton wipeButton;
   public final Button retryButton;
   public final NetworkListener listener;
   /**
    * True only between a register in enter() and the next exit(); stays false for the whole life
    * of a step without autoRetry.
    */
   public boolean registered;

   @Override
   public void enter() {
      super.enter();
      if (this.step.autoRetry) {
         // Paired with the unregister in exit(). The registered flag makes sure unregister runs only
         // after a matching register.
         NetworkMonitor.getInstance().register(this, false, this.listener);
         this.registered = true;
      }
   }

   @Override
   public void exit() {
      if (this.registered) {
         NetworkMonitor.getInstance().unregister(this);
         // Clearing the flag lets the same scene be entered and exited again with balanced
         // register and unregister calls.
         this.registered = false;
      }
      super.exit();
   }

   public CryptoAuthRetryHolder(AuthViewModel authModel, AuthViewModel.AuthStep.Retry step, ViewGroup container, LayoutInflater inflater, View rootView, Context context, FragmentActivity activity, int defaultsMask) {
      // Default arguments: bit 16 inflates the root view, bit 32 takes the container's context.
      this(authModel, step, container, (defaultsMask & 0x10) != 0 ? inflater.inflate(R.layout.crypto_auth_page_retry, container, false) : rootView,
            (defaultsMask & 0x20) != 0 ? container.getContext() : context, activity);
   }

   private CryptoAuthRetryHolder(AuthViewModel authModel, AuthViewModel.AuthStep.Retry step, ViewGroup container, View view, Context viewContext, FragmentActivity activity) {
      super(container, view);
      this.viewModel = authModel;
      this.step = step;
      // Both lookups throw through the Kotlin null check if the view lacks btnWipe or btnRetry,
      // before any listener is attached.
      View found = view.findViewById(R.id.btnWipe);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.btnWipe)");
      this.wipeButton = (ImageButton)found;
      found = view.findViewById(R.id.btnRetry);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.btnRetry)");
      this.retryButton = (Button)found;
      // Forced visible whatever the layout declares.
      this.wipeButton.setVisibility(View.VISIBLE);
      // Both buttons share one listener class and differ only by the index given: 0 for wipe and 1
      // for retry.
      this.wipeButton.setOnClickListener(new IndexedClickListener(0, this));
      this.retryButton.setOnClickListener(new IndexedClickListener(1, this));
      this.listener = new StateListener(this);
   }
}
