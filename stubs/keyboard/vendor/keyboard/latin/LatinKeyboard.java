// Stand-in for the key layout class of the CustomKeyboard library (not served): a Keyboard read
// from a Keyboard XML resource whose key heights can be scaled.
package vendor.keyboard.latin;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import java.util.List;

public class LatinKeyboard extends Keyboard {
    private int[] baseHeights;
    private int[] baseTops;
    private int baseTotalHeight;
    private double heightModifier = 1.0;

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /** Sets every key's height (and its row's top) to modifier times the height in the layout. */
    public void applyHeightModifier(double modifier) {
        List<Key> keys = getKeys();
        if (baseHeights == null) {
            baseHeights = new int[keys.size()];
            baseTops = new int[keys.size()];
            for (int i = 0; i < keys.size(); i++) {
                baseHeights[i] = keys.get(i).height;
                baseTops[i] = keys.get(i).y;
            }
            baseTotalHeight = super.getHeight();
        }
        for (int i = 0; i < keys.size(); i++) {
            keys.get(i).height = (int) Math.round(baseHeights[i] * modifier);
            keys.get(i).y = (int) Math.round(baseTops[i] * modifier);
        }
        heightModifier = modifier;
    }

    @Override
    public int getHeight() {
        return baseHeights == null ? super.getHeight() : (int) Math.round(baseTotalHeight * heightModifier);
    }
}
