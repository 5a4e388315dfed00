/*
 * Callback that receives the newly snapped adapter position, or -1 when there is none.
 */
package app.snap;

public interface SnapPositionListener {
    void onSnapPositionChanged(int i);
}
