/*
 * Each attribute's position in attrIds is the index it is read at, so inserting or reordering
 * entries shifts every later index.
 */
package app.settings;

/** Attribute ids read together as one styleable set. */
public final class ResourceIds {
    public static final int[] attrIds = new int[]{
            com.biokoda.biocoded.R.attr.lottie_autoPlay,
            com.biokoda.biocoded.R.attr.lottie_enableMergePathsForKitKatAndAbove,
            com.biokoda.biocoded.R.attr.lottie_loop,
            com.biokoda.biocoded.R.attr.lottie_rawRes,
            com.biokoda.biocoded.R.attr.reverseLayout,
    };
}
