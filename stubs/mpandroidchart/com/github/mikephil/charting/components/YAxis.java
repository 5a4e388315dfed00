// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spacePercentTop = 10f;

    /** Room above the highest value, in percent of the range, when the top is not fixed. */
    public void setSpaceTop(float percent) {
        spacePercentTop = percent;
    }

    public float getSpaceTop() {
        return spacePercentTop;
    }

    @Override
    public float[] range(float dataMin, float dataMax) {
        float[] range = super.range(dataMin, dataMax);
        if (!mCustomAxisMax) {
            range[1] += Math.abs(range[1] - range[0]) * spacePercentTop / 100f;
        }
        return range;
    }
}
