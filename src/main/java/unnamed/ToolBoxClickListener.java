package unnamed;

import android.view.View;

import crypto.app.camera.draw.DrawToolBoxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Buttons of the drawing toolbox, told apart by index: 0 shows or hides the colour selector, 1
 * undo, 2 redo, 3 clear. Each runs the callback set on the toolbox, when there is one.
 */
public final class ToolBoxClickListener implements View.OnClickListener {
    public final int index;
    public final DrawToolBoxView toolBox;

    public ToolBoxClickListener(int index, DrawToolBoxView toolBox) {
        this.index = index;
        this.toolBox = toolBox;
    }

    @Override
    public void onClick(View view) {
        Function0<Unit> callback;
        switch (index) {
            case 0:
                callback = toolBox.toggleColorSelectorListener;
                break;
            case 1:
                callback = toolBox.undoListener;
                break;
            case 2:
                callback = toolBox.redoListener;
                break;
            case 3:
                callback = toolBox.clearListener;
                break;
            default:
                callback = null;
        }
        if (callback != null) {
            callback.invoke();
        }
    }
}
