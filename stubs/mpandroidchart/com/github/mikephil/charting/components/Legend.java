// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served).
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** The chart's legend: where it sits, the shape of its forms (sizes in dp) and its entries. */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float formLineWidth = 3f;
    private boolean wordWrapEnabled;
    private final List<LegendEntry> custom = new ArrayList<>();

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public float getFormLineWidth() {
        return formLineWidth;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    /** Shows exactly these entries instead of the data sets' own. */
    public void setCustom(List<LegendEntry> entries) {
        custom.clear();
        custom.addAll(entries);
    }

    /**
     * Returns only the entries given to setCustom, an empty list before that; MPAndroidChart
     * returns an array that it fills from the data sets when no custom entries are set.
     */
    public List<LegendEntry> getEntries() {
        return custom;
    }
}
