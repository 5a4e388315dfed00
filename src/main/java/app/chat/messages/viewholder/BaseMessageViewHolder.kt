/*
 * Tints the current user's message bubble and its arrow, pads the row and toggles the arrow.
 * bindContent sends primaryColor through bindWidth, which casts messageBackground to
 * ChatItemHolderMe, so that cast throws if the background is of another type.
 */
package app.chat.messages.viewholder

import android.util.TypedValue
import android.view.View
import crypto.app.legacy.view.ChatItemHolderMe

/**
 * Base ViewHolder for the current user's messages.
 * Contains the shared logic for them, including background tinting.
 */
open class BaseMessageViewHolder(
    itemView: View
) : MessageViewHolder(itemView) {

    init {
        messageText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize)
    }

    override fun bindContent() {
        bindWidth(primaryColor)
    }

    override fun bindWidth(color: Int) {
        messageBackground.let {
            val msgBg = it as ChatItemHolderMe
            msgBg.backgroundDrawable?.setTint(color)
            msgBg.arrowView?.setColorFilter(color)
        }
    }

    /**
     * maxWidth is applied as both top and bottom padding, while left and right padding keep their
     * current values.
     */
    override fun bindMaxWidth(maxWidth: Int) {
        rootView?.let { itemView ->
            itemView.setPadding(
                itemView.paddingLeft,
                maxWidth,
                itemView.paddingRight,
                maxWidth
            )
        }
    }

    open fun setMessageStateVisible(visible: Boolean) {
        messageBackground.let {
            if (it is ChatItemHolderMe) {
                // INVISIBLE keeps the arrow's space in the layout, and a background of any other
                // type is left untouched.
                it.arrowView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun updateStateIcon(
        animate: Boolean,
        stateRes: Int,
        tintRefreshAttachment: Boolean,
        stateColor: Int
    ) {
        // A non-animated update leaves the state icon exactly as it was.
        if (!animate) return
        super.updateStateIcon(true, stateRes, tintRefreshAttachment, stateColor)
    }

}
