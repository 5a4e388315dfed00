/*
 * Picks a stable color for a name by summing its character codes and indexing the palette with
 * that sum modulo the palette size. Sums are memoized per string.
 */
package app.camera.logo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class NameColorMapper {
    public static NameColorMapper INSTANCE;
    public final List<Integer> colors;
    public HashMap<String, Integer> cache = new HashMap<>();

    public NameColorMapper(List<Integer> list) {
        this.colors = list;
    }

    static {
        Palette palette = Palette.holder;
        INSTANCE = new NameColorMapper(Palette.colors);
    }

    public int colorFor(String str) {
        int sum;
        if (TextUtils.isEmpty(str)) {
            // Null or empty names get one fixed color and never touch the cache.
            return -3355444;
        }
        if (this.cache.containsKey(str)) {
            sum = this.cache.get(str).intValue();
        } else {
            sum = 0;
            for (char c : str.toCharArray()) {
                sum += c;
            }
            this.cache.put(str, Integer.valueOf(sum));
        }
        // For example, "ab" sums 97+98=195, and the 12-entry palette gives index 195 % 12 = 3.
        return this.colors.get(sum % this.colors.size()).intValue();
    }
}
