package app.auth.session;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

import j1.s.b.k;
import n1.a.a.a0;
import n1.a.a.d0.t;
import n1.a.a.g0.m;
import n1.a.a.g0.n;
import n1.a.a.r;
import n1.a.a.s;

public final class TimeSync {
   // Difference in seconds between the device clock and the server epoch
   public static int epochOffset;
   public static final TimeSync INSTANCE = null;
   @SuppressLint("SimpleDateFormat")
   public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM HH:mm:ss");

   /**
    * Seconds of 60 or more carry into minutes, so 125 prints as "02:05". Hours are not printed:
    * 3725 normalizes to 1 h 2 min 5 s and prints as "02:05".
    */
   public static final String formatPeriod(int seconds) {
      a0 secondsValue;
      // The extreme values and 0 to 3 map to shared constants. Any other count builds a new value.
      if(seconds != Integer.MIN_VALUE) {
         if(seconds != Integer.MAX_VALUE) {
            switch(seconds) {
            case 0:
               secondsValue = a0.g;
               break;
            case 1:
               secondsValue = a0.h;
               break;
            case 2:
               secondsValue = a0.i;
               break;
            case 3:
               secondsValue = a0.j_3;
               break;
            default:
               secondsValue = new a0(seconds);
            }
         } else {
            secondsValue = a0.k;
         }
      } else {
         secondsValue = a0.l;
      }

      r period = new r(secondsValue);
      // Zero-padded "mm:ss" formatter
      n builder = new n();
      builder.b = 4;
      builder.a = 2;
      builder.b(5);
      builder.c(":", ":", null, true, true);
      builder.b(6);
      m periodFormatter = builder.g();
      s periodType = s.f();
      n1.a.a.e.a provider = n1.a.a.e.a;
      // Normalize the period into the standard period type
      long millis = period.f.b(period, s.o);
      millis = period.f.b(period, s.n) * 1000L + millis;
      millis = period.f.b(period, s.m) * 60000L + millis;
      millis = period.f.b(period, s.l) * 3600000L + millis;
      millis = period.f.b(period, s.k) * 86400000L + millis;
      millis = period.f.b(period, s.j_3) * 604800000L + millis;
      r normalized = new r(millis, periodType, t.R);
      int monthIndex = s.i;
      int years = period.f.b(period, 0);
      int months = period.f.b(period, s.i);
      // Years and months have no fixed length, so they are moved separately and any leftover
      // throws. A period built from seconds alone has neither, so this branch is skipped here.
      if(years != 0 || months != 0) {
         long totalMonths = years * 12L + months;
         if(periodType.c(n1.a.a.j.j) >= 0) {
            int normalizedYears = l1.b.a.d.u(totalMonths / 12L);
            int[] values = normalized.e();
            normalized.f.e(0, values, normalizedYears);
            normalized = new r(values, normalized.f);
            totalMonths -= (long)(normalizedYears * 12);
         }

         if(periodType.c(n1.a.a.j.k) >= 0) {
            int normalizedMonths = l1.b.a.d.u(totalMonths);
            int[] values = normalized.e();
            normalized.f.e(s.i, values, normalizedMonths);
            normalized = new r(values, normalized.f);
            totalMonths -= (long)normalizedMonths;
         }

         if(totalMonths != 0L) {
            throw new UnsupportedOperationException(new StringBuilder().append("Unable to normalize as PeriodType is missing either years or months but period has a month/year amount: ").append(period.toString()).toString());
         }
      }

      String formatted = periodFormatter.a(normalized);
      k.f(formatted, "periodFormatter.print(period.normalizedStandard())");
      return formatted;
   }

   /**
    * A non-positive server epoch leaves the offset unchanged. With the device at 1000 s and the
    * server at 940, the offset becomes 60 and getCurrentEpoch returns 940.
    */
   public static final void updateEpoch(int serverEpoch) {
      Object[] args = new Object[]{serverEpoch};
      p1.a.a.b logger = p1.a.a.d;
      logger.e("Updating epoch with %d", args);
      if(serverEpoch <= 0) {
         return;
      }
      epochOffset = (int)(System.currentTimeMillis() / 1000L) - serverEpoch;
      logger.e("New epoch %d (diff %d)", getCurrentEpoch(), epochOffset);
   }

   public static final int getCurrentEpoch() {
      return (int)(System.currentTimeMillis() / 1000L) - epochOffset;
   }

   public static final long getNowMillis() {
      // The offset is widened to long before scaling to milliseconds, so the product cannot
      // overflow an int.
      return System.currentTimeMillis() - epochOffset * 1000L;
   }
}
