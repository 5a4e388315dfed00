/*
 * Handles the continue tap on the type-data screen. It takes the entered phone number or email if
 * valid, hands it to the hosting RegisterActivity, and starts registration. Invalid input leaves
 * typeData null, which is still written to the activity but starts nothing.
 */
package app.auth.register.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import crypto.app.auth.RegisterActivity;

import app.account.LoadingAnimationDialog;
import app.auth.RegisterTypeDataCoroutine;
import app.settings.CoroutineUtils;

public final class TypeDataContinueClickListener implements View.OnClickListener {
  public TypeDataContinueClickListener(RegisterTypeDataFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    RegisterTypeDataFragment fragment = this.fragment;
    String typeData = null;
    if (fragment.type.equals("phone")) {
      if (fragment.phoneInput.isValid()) {
        typeData = fragment.phoneInput.getNumber();
      }
    }
    else if (RegisterTypeDataFragment.isValidEmail(fragment.emailInput.getText())) {
      typeData = String.valueOf(fragment.emailInput.getText());
    }
    fragment.hideKeyboard();
    // The cast needs a RegisterActivity host; a null or finishing activity skips all the steps
    // below.
    RegisterActivity activity = (RegisterActivity)fragment.getActivity();
    if (activity != null && !activity.isFinishing()) {
      String str = fragment.type;
      activity.selectedType = str;
      activity.typeData = typeData;
      boolean hasData = false;
      // A null from failed validation and an empty string both leave registration unstarted.
      if ((typeData != null && (typeData.length() > 0) == true)) {
        hasData = true;
      }
      if (hasData) {
        // The form and header are hidden while the loading dialog shows during the request.
        View view = activity.mFragmentHolder;
        view.setVisibility(View.GONE);
        RelativeLayout relativeLayout = activity.mHeader;
        relativeLayout.setVisibility(View.GONE);
        LoadingAnimationDialog loadingDialog = activity.loadingDialog;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        loadingDialog.show(fragmentManager);
        String str2 = activity.session;
        // Without a session, the coroutine is launched in the activity's lifecycle scope and is
        // cancelled if the activity is destroyed; with a session, registration is requested
        // directly.
        if (str2 == null || str2.length() == 0) {
          CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new RegisterTypeDataCoroutine(activity, null), 3, null);
        }
        else {
          activity.registerDirect();
        }
      }
    }
  }

  public final RegisterTypeDataFragment fragment;
}
