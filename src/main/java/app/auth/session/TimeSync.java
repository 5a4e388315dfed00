/*
 * Aligns the device clock with server time through a single offset in seconds. updateEpoch sets
 * the offset from a server epoch, and getCurrentEpoch and getNowMillis subtract it from the device
 * clock, in seconds and milliseconds. currentEpoch and currentEpochMillis are plain aliases.
 * formatPeriod renders a second count as minutes and seconds with Joda-Time.
 */
package app.auth.session;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

import kotlin.jvm.internal.Intrinsics;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import timber.log.Timber;

public final class TimeSync {
   // Difference in seconds between the device clock and the server epoch
   public static int epochOffset;
   public static final TimeSync INSTANCE = null;
   @SuppressLint("SimpleDateFormat")
   public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM HH:mm:ss");

   public static final String formatPeriod(int seconds) {
      Seconds secondsValue;
      // These branches yield the same constants Seconds.seconds returns for these values.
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
               secondsValue = Seconds.seconds(seconds);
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
      // Zero fields still print, so 0 gives "00:00" and 5 gives "00:05".
      builder.printZeroAlways();
      builder.minimumPrintedDigits(2);
      builder.appendMinutes();
      builder.appendSeparator(":");
      builder.appendSeconds();
      PeriodFormatter periodFormatter = builder.toFormatter();
      PeriodType periodType = PeriodType.standard();
      // Normalize the period into the standard period type
      Period normalized = period.normalizedStandard(periodType);

      String formatted = periodFormatter.print(normalized);
      Intrinsics.checkNotNullExpressionValue(formatted, "periodFormatter.print(period.normalizedStandard())");
      return formatted;
   }

   public static final void updateEpoch(int serverEpoch) {
      Object[] args = new Object[]{serverEpoch};
      Timber.Tree logger = Timber.Forest;
      logger.e("Updating epoch with %d", args);
      // A non-positive server epoch leaves the offset unchanged, though it is still logged above.
      if(serverEpoch <= 0) {
         return;
      }
      epochOffset = (int)(System.currentTimeMillis() / 1000L) - serverEpoch;
      logger.e("New epoch %d (diff %d)", getCurrentEpoch(), epochOffset);
   }

   public static final int currentEpoch() {
      return getCurrentEpoch();
   }

   public static final long currentEpochMillis() {
      return getNowMillis();
   }

   public static final int getCurrentEpoch() {
      return (int)(System.currentTimeMillis() / 1000L) - epochOffset;
   }

   public static final long getNowMillis() {
      // Multiplying by 1000L keeps the arithmetic in long and preserves the device clock's
      // milliseconds.
      return System.currentTimeMillis() - epochOffset * 1000L;
   }
}
