package app.auth.session;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

import kotlin.jvm.internal.Intrinsics;
import org.joda.time.Seconds;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.DateTimeUtils;
import org.joda.time.DurationFieldType;
import timber.log.Timber;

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
      Seconds secondsValue;
      // The extreme values and 0 to 3 map to shared constants. Any other count builds a new value.
      if(seconds != Integer.MIN_VALUE) {
         if(seconds != Integer.MAX_VALUE) {
            switch(seconds) {
            case 0:
               secondsValue = Seconds.ZERO;
               break;
            case 1:
               secondsValue = Seconds.ONE;
               break;
            case 2:
               secondsValue = Seconds.TWO;
               break;
            case 3:
               secondsValue = Seconds.THREE;
               break;
            default:
               secondsValue = new Seconds(seconds);
            }
         } else {
            secondsValue = Seconds.MAX_VALUE;
         }
      } else {
         secondsValue = Seconds.MIN_VALUE;
      }

      Period period = new Period(secondsValue);
      // Zero-padded "mm:ss" formatter
      PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
      builder.b = 4;
      builder.a = 2;
      builder.b(5);
      builder.c(":", ":", null, true, true);
      builder.b(6);
      PeriodFormatter periodFormatter = builder.g();
      PeriodType periodType = PeriodType.standard();
      DateTimeUtils.a provider = DateTimeUtils.a;
      // Normalize the period into the standard period type
      long millis = period.f.b(period, PeriodType.o);
      millis = period.f.b(period, PeriodType.n) * 1000L + millis;
      millis = period.f.b(period, PeriodType.m) * 60000L + millis;
      millis = period.f.b(period, PeriodType.l) * 3600000L + millis;
      millis = period.f.b(period, PeriodType.k) * 86400000L + millis;
      millis = period.f.b(period, PeriodType.j_3) * 604800000L + millis;
      Period normalized = new Period(millis, periodType, ISOChronology.getInstanceUTC());
      int monthIndex = PeriodType.i;
      int years = period.f.b(period, 0);
      int months = period.f.b(period, PeriodType.i);
      // Years and months have no fixed length, so they are moved separately and any leftover
      // throws. A period built from seconds alone has neither, so this branch is skipped here.
      if(years != 0 || months != 0) {
         long totalMonths = years * 12L + months;
         if(periodType.c(DurationFieldType.years()) >= 0) {
            int normalizedYears = l1.b.a.d.u(totalMonths / 12L);
            int[] values = normalized.e();
            normalized.f.e(0, values, normalizedYears);
            normalized = new Period(values, normalized.f);
            totalMonths -= (long)(normalizedYears * 12);
         }

         if(periodType.c(DurationFieldType.months()) >= 0) {
            int normalizedMonths = l1.b.a.d.u(totalMonths);
            int[] values = normalized.e();
            normalized.f.e(PeriodType.i, values, normalizedMonths);
            normalized = new Period(values, normalized.f);
            totalMonths -= (long)normalizedMonths;
         }

         if(totalMonths != 0L) {
            throw new UnsupportedOperationException(new StringBuilder().append("Unable to normalize as PeriodType is missing either years or months but period has a month/year amount: ").append(period.toString()).toString());
         }
      }

      String formatted = periodFormatter.a(normalized);
      Intrinsics.checkNotNullExpressionValue(formatted, "periodFormatter.print(period.normalizedStandard())");
      return formatted;
   }

   /**
    * A non-positive server epoch leaves the offset unchanged. With the device at 1000 s and the
    * server at 940, the offset becomes 60 and getCurrentEpoch returns 940.
    */
   public static final void updateEpoch(int serverEpoch) {
      Object[] args = new Object[]{serverEpoch};
      Timber.Tree logger = Timber;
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
