/*
 * Static int arrays of attribute resource ids, one group per styleable set. Each array lists its
 * ids in a fixed order, so a styled-attribute lookup with that array returns the values at those
 * same positions.
 */
package app.core;

/**
 * Integer arrays of Android styleable attribute IDs.
 */
public final class AttrIds {
    /**
     * These literal ids are fixed values. They stay correct only while the resource table assigns
     * the same numbers, unlike the arrays further down, which are read from the generated R class.
     */
    public static final int[] generalAttrs = {2130968705, 2130969543, 2130969544, 2130969563, 2130969633, 2130969747, 2130969760};
    /**
     * Nine entries in ascending order. Lookups address attributes by index, so inserting an id
     * shifts every later index.
     */
    public static final int[] tripleButtonAttrs = {2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730,
            2130968731, 2130968732};
    public static final int[] homeBackgroundAttrs = {2130969064};
    public static final int[] homeStatusAttrs = {2130968899, 2130968900, 2130968901, 2130968904, 2130969497, 2130969554};
    public static final int[] headerAttrs = {2130968896, 2130969081, 2130969774};
    public static final int[] settingToggleAttrs = {2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577};
    public static final int[] primaryButtonAttrs = {2130968857, 2130969106, 2130969533, 2130969534, 2130969560, 2130969675, 2130969676};
    /** The app's own views, declared in res/values/core_attrs.xml. */
    public static final int[] simplePieChartAttrs = com.biokoda.biocoded.R.styleable.CoreSimplePieChart;
    public static final int[] rippleViewBackground = com.biokoda.biocoded.R.styleable.CoreRippleViewBackground;
    public static final int[] noPermissionView = com.biokoda.biocoded.R.styleable.CoreNoPermissionView;
    public static final int[] audioPlayerView = com.biokoda.biocoded.R.styleable.CoreAudioPlayerView;
    public static final int[] chatItemHolderAttrs = com.biokoda.biocoded.R.styleable.CoreChatItemHolder;
    public static final int[] confirmationPreferenceAttrs = com.biokoda.biocoded.R.styleable.CoreConfirmationPreference;
}
