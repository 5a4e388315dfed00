/*
 * Shows a call's bitrate as a zoomable line chart with two dashed quality threshold lines and an
 * mm:ss time axis. onCreate reads the conference id from the navigation arguments. onViewCreated
 * finds the toolbar and configures the chart. onLoggedIn then starts the data loader and hands it
 * both the fragment and the host activity. If the id is empty or the host is not a
 * ChatBaseActivity, the screen navigates up instead. A static accessor exposes the chart field,
 * which stays null until onViewCreated has run.
 */
package crypto.app.conference.graph;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.conference.GroupChatCall;
import app.conference.bitrate.BitrateGraphFragmentArgs;
import app.conference.bitrate.LoadDataCoroutine;
import app.link.ChatBaseActivity;
import app.settings.CoroutineUtils;
import app.ui.base.BaseFragment;


import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavArgsLazy;

import com.biokoda.biocoded.R;
import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.Utils;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import timber.log.Timber;

public final class ConferenceBitrateGraphFragment extends BaseFragment {
   public static final int REQUEST_CODE_UNUSED = 0;
   public TextView toolbarTitle;
   public Toolbar toolbar;
   public LineChart chart;

   public final List<Integer> qualityValues = new ArrayList<>();
   public final NavArgsLazy navArgs;
   public String conferenceId;

   /**
    * Static accessor for the chart field; it returns null if called before onViewCreated has
    * assigned the chart.
    */
   public static final LineChart access$getChart$p(ConferenceBitrateGraphFragment $this) {
      return $this.chart;
   }

   @Override
   public boolean isLoginRequired() {
      return true;
   }

   @Override
   public IntentFilter createIntentFilter() {
      return null;
   }

   @Override
   public void onTeardown() {
   }

   @Override
   public void onAction(String action, Intent data) {
   }

   @Override
   public void onLoggedIn() {
      // Depends on onCreate having already copied conferenceId from the arguments; a null or empty
      // id only logs a warning and then falls through to navigateBack.
      String id = this.conferenceId;
      if (id == null || id.length() == 0) {
         Timber.w("Missing data", new Object[0]);
      } else {
         FragmentActivity hostActivity = this.getActivity();
         ChatBaseActivity activity = hostActivity instanceof ChatBaseActivity ? (ChatBaseActivity) hostActivity : null;
         if (activity != null) {
            // The loader runs in the fragment's lifecycle scope and receives both the fragment and
            // the activity; returning here skips the navigateBack below.
            CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new LoadDataCoroutine(this, activity), 3, null);
            return;
         }
      }

      // No data to show or no suitable host activity: leave the screen
      this.navigateBack();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Each view is looked up and cast directly, so these ids must be present in the layout with
      // matching view types, or the cast throws.
      View found = view.findViewById(R.id.toolbar);
      this.toolbar = (Toolbar) found;
      this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // The toolbar's back arrow pops this destination, the same way navigateBack does.
            NavHostFragment.findNavController(ConferenceBitrateGraphFragment.this).navigateUp();
         }
      });
      found = view.findViewById(R.id.toolbar_title);
      this.toolbarTitle = (TextView) found;
      this.toolbarTitle.setText(this.getResources().getString(R.string.crypto_call_info_title));
      found = view.findViewById(R.id.chart_bitrate);
      LineChart lineChart = (LineChart) found;
      this.chart = lineChart;
      lineChart.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_white));
      Description description = lineChart.getDescription();
      description.setEnabled(false);
      // Touch, drag and pinch zoom are enabled on both axes, so a long call can be inspected
      // closely.
      lineChart.setTouchEnabled(true);
      lineChart.setDrawGridBackground(false);
      lineChart.setScaleEnabled(true);
      lineChart.setPinchZoom(true);
      lineChart.setDragEnabled(true);
      lineChart.setScaleYEnabled(true);
      lineChart.setScaleXEnabled(true);
      // An empty no-data text keeps the chart blank, rather than showing a placeholder message,
      // until points arrive.
      lineChart.setNoDataText("");
      lineChart.setExtraLeftOffset(0.0F);
      lineChart.setExtraTopOffset((float) 8);
      lineChart.setExtraRightOffset(0.0F);
      lineChart.setExtraBottomOffset(0.0F);
      AxisBase axisLeft = lineChart.getAxisLeft();
      // Pinning the minimum at zero means the y axis never starts above zero, even when every
      // loaded value is high.
      axisLeft.setAxisMinimum(0.0F);
      YAxis axisRight = lineChart.getAxisRight();
      // Only the left axis is drawn; leftAxis below is the same object as axisLeft.
      axisRight.setEnabled(false);
      YAxis leftAxis = lineChart.getAxisLeft();
      GroupChatCall callInstance = GroupChatCall.NULL_INSTANCE;
      // Dashed threshold lines marking medium and low call quality
      float mediumValue = (float) GroupChatCall.highBitrate / (float) 1000;
      LimitLine mediumLine = new LimitLine(mediumValue, "Medium quality");
      mediumLine.setLineColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_call_signal_orange));
      mediumLine.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_call_signal_orange));
      mediumLine.setLineWidth(1.0F);
      // The medium label sits above its line and the low label below its own, which keeps the two
      // texts apart when the lines are close.
      mediumLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
      // Both lines share a dash pattern of 12 units drawn and 10 units gap, with no phase offset.
      mediumLine.enableDashedLine(12.0F, 10.0F, 0.0F);
      float lowValue = (float) GroupChatCall.lowNoVideo / (float) 1000;
      LimitLine lowLine = new LimitLine(lowValue, "Low quality");
      lowLine.setLineColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_call_signal_red));
      lowLine.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_call_signal_red));
      lowLine.setLineWidth(1.0F);
      lowLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
      lowLine.enableDashedLine(12.0F, 10.0F, 0.0F);
      leftAxis.addLimitLine(mediumLine);
      leftAxis.addLimitLine(lowLine);
      // Limit lines are drawn behind the data, so the bitrate curve stays visible where it crosses
      // them.
      leftAxis.setDrawLimitLinesBehindData(true);
      // In MPAndroidChart, spaceTop is a percentage of the axis range, so 100 adds a full data
      // range of empty space above the highest point.
      leftAxis.setSpaceTop(100.0F);
      XAxis x = lineChart.getXAxis();
      x.setDrawGridLines(false);
      x.setDrawAxisLine(false);
      x.setPosition(XAxis.XAxisPosition.BOTTOM);
      // X values are treated as seconds and rendered as mm:ss through the single shared formatter
      // instance.
      x.setValueFormatter(ConferenceBitrateGraphFragment.MinutesSecondsFormatter.INSTANCE);
      BarLineChartBase baseChart = this.chart;

      Legend legend = baseChart.getLegend();
      // The legend is centred at the top with word wrap, so many series labels flow onto extra
      // lines instead of being cut off.
      legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
      legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
      legend.setForm(Legend.LegendForm.CIRCLE);
      legend.setFormSize(14.0F);
      legend.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_black));
      legend.setTextSize(14.0F);
      legend.setWordWrapEnabled(true);
   }

   public final int randomPastelColor() {
      Random random = Random.Default;
      // Each channel averages 255 with a random value from 0 to 199, giving 127 to 227 after
      // integer division: 0 gives 255/2 = 127 and 199 gives 454/2 = 227, so every color stays
      // light.
      int baseSaturation1 = Color.rgb((255 + random.nextInt(200)) / 2, (255 + random.nextInt(200)) / 2, (255 + random.nextInt(200)) / 2);
      return baseSaturation1;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // navArgs resolves lazily here; a fragment opened without an arguments bundle throws
      // IllegalStateException from BitrateFragmentArgs at this point.
      this.conferenceId = ((BitrateGraphFragmentArgs) this.navArgs.getValue()).conferenceId;
   }

   /**
    * Pops this destination off the navigation back stack; onLoggedIn calls it when nothing can be
    * loaded.
    */
   public final void navigateBack() {
      NavHostFragment.findNavController(this).navigateUp();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   public ConferenceBitrateGraphFragment() {
      super(R.layout.crypto_fragment_conference_bitrate_graph);
      // navArgs pairs the args class with a supplier of this fragment's bundle; nothing is read
      // until onCreate calls getValue.
      this.navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(BitrateGraphFragmentArgs.class), new ConferenceBitrateGraphFragment.BitrateFragmentArgs(this));
   }

   // Formats an x-axis value in seconds as mm:ss
   public static final class MinutesSecondsFormatter implements IAxisValueFormatter {
      /**
       * A single shared instance, built in the static initializer and set on the x axis.
       */
      public static final ConferenceBitrateGraphFragment.MinutesSecondsFormatter INSTANCE;

      @Override
      public final String getFormattedValue(float value, AxisBase axis) {
         // Minutes take the truncated quotient and seconds the truncated float remainder, so 125.7
         // gives 2 and 5.7 → 5, shown as 02:05. Values of 6000 or more show three minute digits,
         // for example 100:00.
         int minutes = (int) (value / (float) 60);
         int seconds = (int) (value % (float) 60);
         String text = String.format("%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
         return text;
      }

      static {
         ConferenceBitrateGraphFragment.MinutesSecondsFormatter formatter = new ConferenceBitrateGraphFragment.MinutesSecondsFormatter();
         INSTANCE = formatter;
      }
   }

   // Supplies the fragment's arguments bundle to the navigation arguments holder
   public static final class BitrateFragmentArgs extends Lambda implements Function0 {
      /**
       * The fragment whose arguments are supplied; it is held so the bundle is read when invoke
       * runs, not at construction.
       */
      public final Fragment $this_navArgs;

      @Override
      public Object invoke() {
         Bundle arguments = this.$this_navArgs.getArguments();
         // A missing bundle is treated as an error rather than as empty arguments, so this screen
         // cannot open without navigation arguments.
         if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.$this_navArgs + " has null arguments");
         } else {
            return arguments;
         }
      }

      public BitrateFragmentArgs(Fragment $receiver) {
         // Arity 0 matches Function0's no-argument invoke.
         super(0);
         this.$this_navArgs = $receiver;
      }
   }
}
