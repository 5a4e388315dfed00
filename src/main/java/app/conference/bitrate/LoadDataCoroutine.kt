/*
 * Loads the stored call report for the fragment's conferenceId and draws it on the fragment's line
 * chart: one bitrate line per stream, plus shaded spans where the local user's stream (or the
 * first stream) was off UDP. LoadDataCoroutine wraps the extension function as a suspend lambda
 * that takes a scope. A missing call, a report that fails to decode or an empty stream list
 * navigates back. Missing stream data or a missing first timestamp returns without drawing. Each
 * picked line color is appended to the fragment's qualityValues.
 */
package app.conference.bitrate

import android.graphics.Color
import app.auth.session.BaseData
import app.core.ServiceProvider
import app.link.ChatBaseActivity
import kotlinx.coroutines.CoroutineScope
import app.contact.CryptoContact
import com.biokoda.biocoded.R
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import crypto.app.conference.graph.ConferenceBitrateGraphFragment
import crypto.app.proto.ConferenceCallReport
import java.io.IOException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/** The screen's load job as a coroutine block, so the fragment can launch it. */
class LoadDataCoroutine(
    private val fragment: ConferenceBitrateGraphFragment,
    private val activity: ChatBaseActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the call just forwards the stored activity to the extension.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadDataCoroutine(activity)
}

internal suspend fun ConferenceBitrateGraphFragment.loadDataCoroutine(activity: ChatBaseActivity) {
    // The DAO lookup runs on the IO dispatcher; conferenceId must be non-null here or the `!!`
    // throws.
    val call = withContext(Dispatchers.IO) { ServiceProvider.getGroupDao().findByCallId(conferenceId!!) }
    if (call == null) {
        navigateBack()
        return
    }
    val stream = call.streamData
    if (stream == null) {
        return
    }
    val report = try {
        ConferenceCallReport.ADAPTER.decode(stream)
    } catch (e: IOException) {
        navigateBack()
        return
    }
    val streams = report.streams
    if (streams.isEmpty()) {
        navigateBack()
        return
    }
    val myBiocodedId = BaseData.baseUserData.myCryptoId
    // If no stream carries the user's own id, the first stream supplies the start time and UDP
    // spans instead.
    var myStream = streams.firstOrNull { it.biocoded_id == myBiocodedId }
    if (myStream == null) {
        myStream = streams[0]
    }
    val startTimeItem = myStream.entries.firstOrNull()
    if (startTimeItem == null) {
        return
    }
    val startTimeEpoch = startTimeItem.epoch_msec
    if (startTimeEpoch == null) {
        return
    }
    // tempUdp starts true; an entry with on_udp false opens a non-UDP span, and a later on_udp
    // true closes it, each stored as seconds since start. Null on_udp changes nothing. Example:
    // epochs 0, 2000, 5000 with on_udp true, false, true give udp [2.0] and tcp [5.0].
    var tempUdp = true
    val udpSessionsList = ArrayList<Float>()
    val tcpSessionsList = ArrayList<Float>()

    val size = myStream.entries.size
    for ((index, time) in myStream.entries.withIndex()) {
        var epoch = time.epoch_msec
        if (epoch == null) {
            epoch = startTimeEpoch
        }
        if (tempUdp) {
            if (time.on_udp == false && index < size) {
                udpSessionsList.add((epoch - startTimeEpoch) / 1000f)
                tempUdp = false
            }
        } else if (time.on_udp == true) {
            tcpSessionsList.add((epoch - startTimeEpoch) / 1000f)
            tempUdp = true
        }
    }
    // A span still open at the end is closed at the last entry's time, so the two lists pair up by
    // index.
    if (tcpSessionsList.size < udpSessionsList.size) {
        var epoch = myStream.entries.lastOrNull()?.epoch_msec
        if (epoch == null) {
            epoch = startTimeEpoch
        }
        tcpSessionsList.add((epoch - startTimeEpoch) / 1000f)
    }
    val legendEntries = mutableListOf<LegendEntry>()
    val defaultLegendLook = chart.legend
    var max = 0f
    val lines = streams.map { sit ->
        val biocodedId = sit.biocoded_id
        // x is seconds since the chosen stream's start, even for other streams, and y is the byte
        // delta over the millisecond delta. Example: 3000 bytes over 1000 ms gives y = 3. The
        // first entry is always plotted at (0, 0).
        val entries = sit.entries.mapIndexed { index, it ->
            val prev = sit.entries.getOrNull(index - 1)
            if (prev == null) {
                Entry(0f, 0f)
            } else {
                val current = it.epoch_msec ?: 0L
                val elapsedSeconds = (current - startTimeEpoch) / 1000f
                val prevEpoch = prev.epoch_msec ?: 0L
                // Time delta stays in milliseconds, so the value is bytes per millisecond
                val deltaTime = (current - prevEpoch).toFloat()
                val totalTransferedCurrent = it.total_bytes_transfered ?: 0L
                val totalTransferedPrev = prev.total_bytes_transfered ?: 0L
                val deltaTransfer = totalTransferedCurrent - totalTransferedPrev
                Entry(
                    elapsedSeconds, if (deltaTime == 0f) 0f else deltaTransfer / deltaTime
                )
            }.also {
                // max collects the highest y over all lines, for the axis top and the shaded area
                // height.
                if (it.y > max) {
                    max = it.y
                }
            }
        }
        val contact = if (myBiocodedId == biocodedId) {
            val ownName = when (BaseData.baseBuildConfig.useGenericSelfName) {
                true -> activity.getString(R.string.crypto_you)
                false -> BaseData.baseUserData.myDisplayName(requireContext())
                    ?: activity.getString(R.string.crypto_you)
            }
            CryptoContact(myBiocodedId, ownName)
        } else if (!biocodedId.isNullOrEmpty()) {
            ServiceProvider.contactRepository().getContactWithFallback(biocodedId)
        } else {
            CryptoContact("", "")
        }
        // Try a limited number of times to pick a color not used by another line
        var color = randomPastelColor()
        var attempts = 0
        // After 20 retries, a color already in qualityValues is kept anyway.
        while (qualityValues.contains(color) && attempts < 20) {
            color = randomPastelColor()
            attempts++
        }
        qualityValues.add(color)
        var name = contact.displayName
        // Names of 20 or more characters become 19 characters plus an ellipsis; for example, a
        // 25-character name shows as 20.
        if (name.length >= 20) {
            name = name.substring(0, 19) + "\u2026"
        }
        legendEntries.add(
            LegendEntry(
                name,
                defaultLegendLook.form,
                defaultLegendLook.formSize,
                defaultLegendLook.formLineWidth,
                null,
                color
            )
        )
        // The dataset uses the same name and color as its legend entry.
        LineDataSet(entries, name).apply {
            lineWidth = 2f
            this.color = color
            setDrawValues(false)
            setDrawCircles(false)
        }
    }
    // Rounding up, for example 3.2 to 4, keeps the top value below the axis maximum.
    max = ceil(max)
    // Shaded areas mark the periods in which the stream was not on UDP
    val areas = ArrayList<LineDataSet>()
    if (udpSessionsList.isNotEmpty()) {
        // Each pair becomes a two-point dataset at height max from udp[i] to tcp[i], filled below,
        // with a zero-width line and highlighting off.
        if (tcpSessionsList.size == udpSessionsList.size) {
            val areaColor = Color.rgb(248, 49, 2)
            for (i in udpSessionsList.indices) {
                areas.add(
                    LineDataSet(
                        listOf(Entry(udpSessionsList[i], max), Entry(tcpSessionsList[i], max)),
                        null
                    ).apply {
                        lineWidth = 0f
                        color = 0
                        setDrawValues(false)
                        setDrawCircles(false)
                        fillColor = areaColor
                        fillAlpha = 15
                        setDrawFilled(true)
                        isHighlightEnabled = false
                    }
                )
            }
        } else {
            Timber.i("Something is wrong with calculating TCP areas")
        }
    }
    // The areas are listed first, so the bitrate lines are drawn over the shading.
    val data = LineData(
        areas + lines
    )
    data.setDrawValues(false)
    chart.legend.setCustom(legendEntries)
    chart.data = data

    val leftAxis = chart.axisLeft
    // The axis top equals the area height, so each shaded span covers the full plot height.
    leftAxis.axisMaximum = max

    // Only the animation is switched to the Main dispatcher; the data and legend setup above runs
    // on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        chart.animateX(1000)
    }
}
