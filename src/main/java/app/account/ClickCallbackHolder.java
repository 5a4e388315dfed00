/*
 * Holds a context, a listener that receives a chosen list position, and an index, for
 * ListItemClickHandler to read when an item is chosen.
 */
package app.account;

import android.content.Context;

public class ClickCallbackHolder {


    public interface OnSelectListener {

        void onSelect(int position);
    }


    public Context context;
    public OnSelectListener listener;
    public int index;

    public ClickCallbackHolder(Context context, OnSelectListener listener, int index)
    {
        this.context = context;
        this.listener = listener;
        this.index = index;
    }


}
