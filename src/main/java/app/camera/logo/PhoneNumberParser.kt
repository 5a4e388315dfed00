package app.camera.logo

import android.content.Context
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/** Phone numbers as the app stores them (E.164), read in the region of the SIM or the locale. */
object PhoneNumberParser {
    private val util: PhoneNumberUtil get() = PhoneNumberUtil.getInstance()

    /** The region (ISO country) numbers without a country code belong to. */
    @JvmStatic
    fun getDefaultCountry(context: Context): String {
        val sim = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso
        return (if (sim.isNullOrEmpty()) Locale.getDefault().country else sim).uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun getCountryCode(context: Context): String = getDefaultCountry(context)

    /** Keeps a leading + and the digits. */
    @JvmStatic
    fun normalizeNumber(number: String): String =
        number.filterIndexed { i, c -> c.isDigit() || (i == 0 && c == '+') }

    /** The number in E.164, or the input when it is no valid number. */
    @JvmStatic
    fun formatNumber(context: Context, number: String): String = format(context, number) ?: number

    /** The number in E.164, or null when it is no valid number of the default region. */
    @JvmStatic
    fun format(context: Context, raw: String): String? = try {
        val parsed = util.parse(raw, getDefaultCountry(context))
        if (util.isValidNumber(parsed)) util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164) else null
    } catch (e: Exception) {
        null
    }
}
