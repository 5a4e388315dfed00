package crypto.app.legacy.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.biokoda.biocoded.R

/**
 * Live waveform of a voice recording: each update adds one bar for the recorder's current
 * amplitude at the right end; the oldest bars drop off the left edge once the width is full.
 */
class AudioRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Last level drawn, 0..1 of the loudest amplitude. */
    var currentLevel = 0f
    /** The bars as drawn, one per level. */
    val points = ArrayList<RectF>()
    /** The levels shown, oldest first. */
    val levels = ArrayList<Float>()
    /** Time of the last drawn update, in milliseconds. */
    var lastUpdate = 0L

    private val density = resources.displayMetrics.density
    private val barWidth = 2 * density
    private val barGap = 1 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary)
        style = Paint.Style.FILL
    }

    /** Adds a bar for [amplitude] (MediaRecorder.getMaxAmplitude, 0..32767). */
    fun update(amplitude: Int) {
        currentLevel = (amplitude.toFloat() / MAX_AMPLITUDE).coerceIn(0f, 1f)
        levels.add(currentLevel)
        val maxBars = (width / (barWidth + barGap)).toInt().coerceAtLeast(1)
        while (levels.size > maxBars) levels.removeAt(0)
        points.clear()
        val centerY = height / 2f
        val startX = width - levels.size * (barWidth + barGap)
        levels.forEachIndexed { i, level ->
            // A silent bar is still a dot, so the line of bars stays visible.
            val half = (level * height / 2f).coerceAtLeast(barWidth / 2)
            val left = startX + i * (barWidth + barGap)
            points.add(RectF(left, centerY - half, left + barWidth, centerY + half))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (point in points) {
            canvas.drawRect(point, paint)
        }
    }

    companion object {
        const val TAG = "AudioRecordView"
        private const val MAX_AMPLITUDE = 32767f
    }
}
