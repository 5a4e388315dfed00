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

import c1.j.b.e;
import c1.r.t;
import c1.w.f_2;

import com.biokoda.biocoded.R;
import com.github.mikephil.charting.charts.LineChart;

import d1.i.d.a.c.a;
import d1.i.d.a.c.g;
import d1.i.d.a.c.h;
import d1.i.d.a.c.i;
import d1.i.d.a.e.d;

import j1.s.b.l;
import j1.s.b.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the bitrate chart for one conference. Login is required. Data loads only when a conference
 * id is present and the host is a ChatBaseActivity; otherwise the screen closes.
 */
public final class ConferenceBitrateGraphFragment extends BaseFragment {
   public static final int REQUEST_CODE_UNUSED = 0;
   public TextView toolbarTitle;
   public Toolbar toolbar;
   public LineChart chart;

   public final List<Integer> qualityValues = new ArrayList<>();
   public final f_2 navArgs;
   public String conferenceId;

   /**
    * Gives code outside the class read access to the chart. The value is null until G0 has run.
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
   public void onReady() {
      String id = this.conferenceId;
      // An empty id counts as missing, the same as null. It is logged and then falls through to
      // navigateBack.
      if (id == null || id.length() == 0) {
         p1.a.a.d.i("Missing data", new Object[0]);
      } else {
         c1.o.b.e hostActivity = this.D();
         ChatBaseActivity activity = hostActivity instanceof ChatBaseActivity ? (ChatBaseActivity) hostActivity : null;
         if (activity != null) {
            CoroutineUtils.launch(t.a(this), null, null, new LoadDataCoroutine(this, activity, null), 3, null);
            // Returning here is the only path that keeps the screen open.
            return;
         }
      }

      // No data to show or no suitable host activity: leave the screen
      this.navigateBack();
   }

   @Override
   public void G0(View view, Bundle savedInstanceState) {
      View found = view.findViewById(R.id.toolbar);
      this.toolbar = (Toolbar) found;
      this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            e.z(ConferenceBitrateGraphFragment.this).l();
         }
      });
      found = view.findViewById(R.id.toolbar_title);
      this.toolbarTitle = (TextView) found;
      this.toolbarTitle.setText(this.S().getString(R.string.crypto_call_info_title));
      found = view.findViewById(R.id.chart_bitrate);
      LineChart lineChart = (LineChart) found;
      this.chart = lineChart;
      lineChart.setBackgroundColor(c1.j.c.a.b(this.N0(), R.color.crypto_white));
      d1.i.d.a.c.b description = lineChart.getDescription();
      description.a_4 = false;
      lineChart.setTouchEnabled(true);
      lineChart.setDrawGridBackground(false);
      lineChart.setScaleEnabled(true);
      lineChart.setPinchZoom(true);
      lineChart.setDragEnabled(true);
      lineChart.setScaleYEnabled(true);
      lineChart.setScaleXEnabled(true);
      lineChart.setNoDataText("");
      lineChart.setExtraLeftOffset(0.0F);
      lineChart.setExtraTopOffset((float) 8);
      lineChart.setExtraRightOffset(0.0F);
      lineChart.setExtraBottomOffset(0.0F);
      a axisLeft = lineChart.getAxisLeft();
      axisLeft.y = true;
      axisLeft.B = 0.0F;
      // C is recomputed from A and B right after B changes, so it stays |A − B|. Setting B alone
      // would leave C stale.
      axisLeft.C = Math.abs(axisLeft.A - axisLeft.B);
      d1.i.d.a.c.b axisRight = lineChart.getAxisRight();
      axisRight.a_4 = false;
      i leftAxis = lineChart.getAxisLeft();
      GroupChatCall callInstance = GroupChatCall.NULL_INSTANCE;
      // Dashed threshold lines marking medium and low call quality
      float mediumValue = (float) GroupChatCall.highBitrate / (float) 1000;
      g mediumLine = new g(mediumValue, "Medium quality");
      mediumLine.h = c1.j.c.a.b(this.N0(), R.color.crypto_call_signal_orange);
      mediumLine.e_3 = c1.j.c.a.b(this.N0(), R.color.crypto_call_signal_orange);
      mediumLine.a(1.0F);
      mediumLine.l = g.a.RIGHT_TOP;
      mediumLine.k = new DashPathEffect(new float[]{12.0F, 10.0F}, 0.0F);
      float lowValue = (float) GroupChatCall.lowBitrate / (float) 1000;
      g lowLine = new g(lowValue, "Low quality");
      lowLine.h = c1.j.c.a.b(this.N0(), R.color.crypto_call_signal_red);
      lowLine.e_3 = c1.j.c.a.b(this.N0(), R.color.crypto_call_signal_red);
      lowLine.a(1.0F);
      // The two labels sit on opposite sides of their lines.
      lowLine.l = g.a.RIGHT_BOTTOM;
      lowLine.k = new DashPathEffect(new float[]{12.0F, 10.0F}, 0.0F);
      leftAxis.a(mediumLine);
      leftAxis.a(lowLine);
      leftAxis.u = true;
      leftAxis.I = 100.0F;
      h x = lineChart.getXAxis();
      x.r = false;
      x.q = false;
      x.F = h.a.BOTTOM;
      // One shared formatter instance reads x values as seconds.
      x.f = ConferenceBitrateGraphFragment.MinutesSecondsFormatter.INSTANCE;
      d1.i.d.a.b.b baseChart = this.chart;

      d1.i.d.a.c.e legend = baseChart.getLegend();
      legend.h = d1.i.d.a.c.e.c.CENTER;
      legend.i = d1.i.d.a.c.e.e_2.TOP;
      legend.l = d1.i.d.a.c.e.b.CIRCLE;
      legend.m = 14.0F;
      legend.e_3 = c1.j.c.a.b(this.N0(), R.color.crypto_black);
      legend.d_4 = d1.i.d.a.j.f_2.d(14.0F);
      legend.u = true;
   }

   /**
    * Each channel is the integer mean of 255 and a random draw, which pulls the colour toward
    * white. For example, a draw of 100 gives (255 + 100) / 2 = 177.
    */
   public final int randomPastelColor() {
      j1.t.c.a random = j1.t.c.b_4;
      int baseSaturation1 = Color.rgb((255 + random.b(200)) / 2, (255 + random.b(200)) / 2, (255 + random.b(200)) / 2);
      return baseSaturation1;
   }

   @Override
   public void q0() {
      super.q0();
   }

   @Override
   public void m0(Bundle savedInstanceState) {
      super.m0(savedInstanceState);
      // The id is read here, before onReady checks it. Reading navArgs throws
      // IllegalStateException if the fragment has no arguments bundle.
      this.conferenceId = ((BitrateGraphFragmentArgs) this.navArgs.getValue()).conferenceId;
   }

   public final void navigateBack() {
      NavHostFragment.findNavController(this).l();
   }

   @Override
   public void r0() {
      super.r0();
   }

   public ConferenceBitrateGraphFragment() {
      super(R.layout.crypto_fragment_conference_bitrate_graph);
      // The holder gets the args class and a supplier that hands over this fragment's arguments
      // bundle.
      this.navArgs = new f_2(s.a(BitrateGraphFragmentArgs.class), new ConferenceBitrateGraphFragment.BitrateFragmentArgs(this));
   }

   // Formats an x-axis value in seconds as mm:ss
   public static final class MinutesSecondsFormatter implements d {
      public static final ConferenceBitrateGraphFragment.MinutesSecondsFormatter INSTANCE;

      @Override
      public final String a(float value, a axis) {
         // Both parts truncate toward zero. For example, 125.7 gives 2 and 5, shown as "02:05".
         // Minutes above 99 print with more digits. A negative value such as -30 gives "00:-30".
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
   public static final class BitrateFragmentArgs extends l implements j1.s.a.a {
      public final Fragment $this_navArgs;

      @Override
      public Object d() {
         Bundle arguments = this.$this_navArgs.k_2;
         // A missing bundle fails on the first read instead of yielding null arguments.
         if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.$this_navArgs + " has null arguments");
         } else {
            return arguments;
         }
      }

      public BitrateFragmentArgs(Fragment $receiver) {
         super(0);
         this.$this_navArgs = $receiver;
      }
   }
}
