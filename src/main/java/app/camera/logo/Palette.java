/*
 * Holds a fixed list of twelve color ints. They are written as unsigned long literals and cast to
 * int, so values above Integer.MAX_VALUE become the matching negative int.
 */
package app.camera.logo;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class Palette {
    public static final Palette holder = null;
    public static final List<Integer> colors = CollectionsKt.listOf(new Integer[]{Integer.valueOf((int) 4293187556L), Integer.valueOf((int) 4291946195L), Integer.valueOf((int) 4291485672L), Integer.valueOf((int) 4293776848L), Integer.valueOf((int) 4292733382L), Integer.valueOf((int) 4292992759L), Integer.valueOf((int) 4293716660L), Integer.valueOf((int) 4291291883L), Integer.valueOf((int) 4293907676L), Integer.valueOf((int) 4293910726L), Integer.valueOf((int) 4290176214L), Integer.valueOf((int) 4293708748L)});
}
