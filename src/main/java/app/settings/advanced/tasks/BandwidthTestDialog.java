/*
 * Shows a dialog with the outcome of a bandwidth test passed in through the fragment arguments.
 * onCreate unparcels the BandwidthTestData stored under "arg_bandwidth_data" into bandwidthData,
 * and setupDialog relies on that field already being set. setupDialog inflates the layout, binds
 * the five views and branches on the data's state. A DoneState fills in the download and upload
 * speeds and a rating, an ErrorState shows only the error text, and anything else, including null,
 * dismisses the dialog.
 */
package app.settings.advanced.tasks;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.account.BaseSimpleDialog;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class BandwidthTestDialog extends BaseSimpleDialog {
  /**
   * Set only in onCreate from the arguments; it is null when there are no arguments or the key
   * holds nothing.
   */
  public BandwidthTestData bandwidthData;
  public TextView connectionInfoView;
  public TextView downloadSpeedView;
  public TextView errorInfoView;
  public View resultLayout;
  public TextView uploadSpeedView;

  @Override
  public void setupDialog(Dialog dialog, int i) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    BandwidthTestData bandwidthTestData = this.bandwidthData;
    // Logs the display under the simple class name, "BandwidthTestDialog".
    logPopupShown(BandwidthTestDialog.class.getSimpleName());
    // Inflated with a null parent, so the layout is attached only through setContentView on the
    // next line.
    View inflate = View.inflate(getContext(), R.layout.crypto_dialog_bandwidth_test, null);
    dialog.setContentView(inflate);
    View findViewById = inflate.findViewById(R.id.layout_result);
    // Each lookup is checked at once, so an id missing from the layout fails here with a message
    // naming the lookup rather than later on first use.
    Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.layout_result)");
    this.resultLayout = findViewById;
    View findViewById2 = inflate.findViewById(R.id.connectionText);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.connectionText)");
    this.connectionInfoView = (TextView) findViewById2;
    View findViewById3 = inflate.findViewById(R.id.downloadSpeed);
    Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.downloadSpeed)");
    this.downloadSpeedView = (TextView) findViewById3;
    View findViewById4 = inflate.findViewById(R.id.uploadSpeed);
    Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.uploadSpeed)");
    this.uploadSpeedView = (TextView) findViewById4;
    View findViewById5 = inflate.findViewById(R.id.tv_error_bandwidth);
    Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.tv_error_bandwidth)");
    TextView textView = (TextView) findViewById5;
    this.errorInfoView = textView;
    // Default rating; it survives the ladder below only when the scaled speed is above 15360.
    int resultTextId = R.string.crypto_bandwidth_test_very_good;
    if (bandwidthTestData instanceof BandwidthTestData.DoneState) {
      BandwidthTestData.DoneState doneState = (BandwidthTestData.DoneState) bandwidthTestData;
      if (textView != null) {
        // DoneState: hide the error text and show the result block before filling it.
        textView.setVisibility(View.GONE);
        View view = this.resultLayout;
        if (view != null) {
          view.setVisibility(View.VISIBLE);
          TextView textView2 = this.downloadSpeedView;
          if (textView2 != null) {
            Object[] objArr = {Integer.valueOf(doneState.downloadSpeed)};
            // For example, a downloadSpeed of 250 formats as "250 KB/s"; %s on an Integer prints
            // its plain toString.
            String format = String.format("%s KB/s", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            textView2.setText(format);
            TextView textView3 = this.uploadSpeedView;
            if (textView3 != null) {
              Object[] objArr2 = {Integer.valueOf(doneState.uploadSpeed)};
              String format2 = String.format("%s KB/s", Arrays.copyOf(objArr2, objArr2.length));
              Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
              textView3.setText(format2);
              // Pick the rating text from the download speed
              int scaledSpeed = doneState.downloadSpeed * 1000;
              // Neighbouring ranges share their end points, so a value equal to one of them, such
              // as 5120, takes the earlier, lower rating.
              if (!(3072 <= scaledSpeed && 5120 >= scaledSpeed)) {
                if (!(5120 <= scaledSpeed && 10240 >= scaledSpeed)) {
                  if (!(10240 <= scaledSpeed && 15360 >= scaledSpeed)) {
                    // Anything below 3072, including zero and negative speeds, falls through to
                    // very_poor.
                    if (!(scaledSpeed > 15360)) {
                      resultTextId = R.string.crypto_bandwidth_test_very_poor;
                    }
                  } else {
                    resultTextId = R.string.crypto_bandwidth_test_good;
                  }
                } else {
                  resultTextId = R.string.crypto_bandwidth_test_minimal;
                }
              } else {
                resultTextId = R.string.crypto_bandwidth_test_poor;
              }
              TextView textView4 = this.connectionInfoView;
              if (textView4 != null) {
                textView4.setText(requireContext().getString(resultTextId));
              } else {
                Intrinsics.throwUninitializedPropertyAccessException("resultInfo");
                throw null;
              }
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("resultUpload");
              throw null;
            }
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("resultDownload");
            throw null;
          }
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("resultLayout");
          throw null;
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("errorInfo");
        throw null;
      }
    } else if (bandwidthTestData instanceof BandwidthTestData.ErrorState) {
      // ErrorState: the result block is hidden and only the error text is made visible.
      View view2 = this.resultLayout;
      if (view2 != null) {
        view2.setVisibility(View.GONE);
        TextView textView5 = this.errorInfoView;
        if (textView5 != null) {
          textView5.setVisibility(View.VISIBLE);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("errorInfo");
          throw null;
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("resultLayout");
        throw null;
      }
    } else {
      // Null or any other state closes the dialog and returns before expandSheet, so the sheet is
      // not expanded.
      dismiss();
      return;
    }
    // Reached only from the Done and Error branches.
    expandSheet(dialog);
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Bundle bundle2 = this.getArguments();
    // getArguments is null when the fragment was created without arguments; bandwidthData then
    // stays null and setupDialog dismisses.
    this.bandwidthData = bundle2 != null ? (BandwidthTestData) bundle2.getParcelable("arg_bandwidth_data") : null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
