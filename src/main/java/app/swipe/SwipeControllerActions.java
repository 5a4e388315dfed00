/*
 * Callback that receives the adapter position of a row swiped past the reply threshold.
 */
package app.swipe;

public interface SwipeControllerActions {
    void onSwiped(int i);
}
