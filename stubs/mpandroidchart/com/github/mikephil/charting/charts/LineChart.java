// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Draws each data set of its LineData as a line (filled down to the axis where asked), with the
 * left axis' limit lines, x labels from the x axis' formatter and the legend's entries. */
public class LineChart extends BarLineChartBase<LineData> {
    /**
     * There are always five labels at even steps, while MPAndroidChart chooses the label count
     * (six by default) and rounds the steps to readable intervals.
     */
    private static final int X_LABELS = 5;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = mData;
        if (data == null || data.getDataSets().isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float textSize = mXAxis.getTextSize();
        float legendHeight = mLegend.isEnabled() ? mLegend.getTextSize() * 1.6f : 0f;
        float top = mExtraTopOffset + (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? legendHeight : 0f);
        float bottom = getHeight() - mExtraBottomOffset - (mXAxis.isEnabled() ? textSize * 1.6f : 0f)
                - (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? legendHeight : 0f);
        content.set(getPaddingLeft() + mExtraLeftOffset, top + getPaddingTop(),
                getWidth() - getPaddingRight() - mExtraRightOffset, bottom - getPaddingBottom());
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float[] xRange = mXAxis.range(data.getXMin(), data.getXMax());
        // Every set is scaled against the left axis and the right axis is never used.
        // MPAndroidChart scales each set by the axis its AxisDependency names.
        float[] yRange = mAxisLeft.range(Math.min(0f, data.getYMin()), data.getYMax());
        canvas.save();
        canvas.clipRect(content);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, yRange);
        }
        float xLimit = xRange[0] + (xRange[1] - xRange[0]) * mPhaseX;
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, xRange, yRange, xLimit);
        }
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, yRange);
        }
        canvas.restore();
        if (mXAxis.isEnabled()) {
            drawXLabels(canvas, xRange);
        }
        // This stub draws no description, axis lines, grid lines or y-axis labels, all of which
        // MPAndroidChart draws by default.
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private float px(float x, float[] xRange) {
        float span = xRange[1] - xRange[0];
        return content.left + (span == 0 ? 0.5f : (x - xRange[0]) / span) * content.width();
    }

    private float py(float y, float[] yRange) {
        float span = yRange[1] - yRange[0];
        return content.bottom - (span == 0 ? 0.5f : (y - yRange[0]) / span) * content.height();
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float[] xRange, float[] yRange, float xLimit) {
        List<Entry> entries = set.getEntries();
        Path line = new Path();
        Path fill = new Path();
        float firstX = 0f;
        float lastX = 0f;
        int count = 0;
        for (Entry entry : entries) {
            if (entry.getX() > xLimit) {
                break;
            }
            float[] point = {px(entry.getX(), xRange), py(entry.getY(), yRange)};
            mViewPortMatrix.mapPoints(point);
            if (count == 0) {
                line.moveTo(point[0], point[1]);
                fill.moveTo(point[0], point[1]);
                firstX = point[0];
            } else {
                line.lineTo(point[0], point[1]);
                fill.lineTo(point[0], point[1]);
            }
            lastX = point[0];
            count++;
        }
        if (count == 0) {
            return;
        }
        if (set.isDrawFilledEnabled()) {
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setPathEffect(null);
            linePaint.setColor(set.getFillColor());
            linePaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, linePaint);
        }
        // Only the line and fill are drawn here. MPAndroidChart also draws a circle and a value
        // label at each entry unless the set turns them off.
        if (set.getLineWidth() > 0 && Color.alpha(set.getColor()) > 0) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(null);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(line, linePaint);
        }
    }

    private void drawLimitLines(Canvas canvas, float[] yRange) {
        for (LimitLine limit : mAxisLeft.getLimitLines()) {
            float y = py(limit.getLimit(), yRange);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(limit.getLineColor());
            linePaint.setStrokeWidth(limit.getLineWidth());
            linePaint.setPathEffect(limit.getDashPathEffect());
            Path path = new Path();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            canvas.drawPath(path, linePaint);
            if (limit.getLabel() != null) {
                textPaint.setColor(limit.getTextColor());
                textPaint.setTextSize(limit.getTextSize());
                boolean right = limit.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || limit.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean above = limit.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || limit.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
                textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(limit.getLabel(), right ? content.right : content.left,
                        above ? y - limit.getLineWidth() - 4 : y + limit.getTextSize() + 4, textPaint);
            }
        }
    }

    private void drawXLabels(Canvas canvas, float[] xRange) {
        textPaint.setColor(mXAxis.getTextColor());
        textPaint.setTextSize(mXAxis.getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float y = bottom ? content.bottom + mXAxis.getTextSize() * 1.3f : content.top - 4;
        for (int i = 0; i < X_LABELS; i++) {
            float value = xRange[0] + (xRange[1] - xRange[0]) * i / (X_LABELS - 1);
            canvas.drawText(mXAxis.getFormattedLabel(value), px(value, xRange), y, textPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        List<LegendEntry> entries = mLegend.getEntries();
        float textSize = mLegend.getTextSize();
        float formSize = mLegend.getFormSize() * getResources().getDisplayMetrics().density;
        textPaint.setTextSize(textSize);
        textPaint.setColor(mLegend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float width = 0f;
        for (LegendEntry entry : entries) {
            width += formSize + 8 + textPaint.measureText(entry.label == null ? "" : entry.label) + 16;
        }
        float x;
        if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (getWidth() - width) / 2f;
        } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = getWidth() - width;
        } else {
            x = 0f;
        }
        float baseline = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? mExtraTopOffset + textSize : getHeight() - mExtraBottomOffset - textSize * 0.4f;
        for (LegendEntry entry : entries) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setPathEffect(null);
            linePaint.setColor(entry.formColor);
            float centerY = baseline - textSize / 3f;
            if (entry.form == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, linePaint);
            } else if (entry.form != Legend.LegendForm.NONE && entry.form != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, linePaint);
            }
            x += formSize + 8;
            String label = entry.label == null ? "" : entry.label;
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + 16;
        }
    }
}
