/*
 * Shows the empty-chat-room placeholder with an add-contacts button. The constructor inflates the
 * layout into this view and attaches an EmptyChatRoomClickListener, built with this view, to the
 * button. addContactsCallback is a callback field with a getter and setter.
 */
package crypto.app.legacy.thread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;

import app.chat.thread.EmptyChatRoomClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadEmptyChatRoomView extends ConstraintLayout {
    public Button addContactsButton;
    public Function0<Unit> addContactsCallback;

    public ThreadEmptyChatRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View empty = View.inflate(getContext(), R.layout.crypto_view_chat_room_empty, this);
        // Making the inflated view clickable and focusable lets it take touches and focus itself,
        // so they do not reach views beneath it.
        empty.setClickable(true);
        empty.setFocusable(true);
        empty.setFocusableInTouchMode(true);
        View viewById = empty.findViewById(R.id.btn_chat_room_add_contacts);
        Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.btn_chat_room_add_contacts)");
        Button button = (Button) viewById;
        this.addContactsButton = button;
        button.setOnClickListener(new EmptyChatRoomClickListener(this));
    }

    public final Function0<Unit> getAddContactsCallback() {
        return this.addContactsCallback;
    }

    public final void setAddContactsCallback(Function0<Unit> addContactsCallback) {
        this.addContactsCallback = addContactsCallback;
    }
}
