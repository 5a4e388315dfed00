/*
 * Binds messages from other users by tinting the bubble and its arrow, padding the row, and
 * showing or hiding the avatar, sender name, arrow and state icon. Both tint paths check
 * NativeBridge.baseBuildConfig.isCompactMode and skip tinting in compact mode. The avatar and name
 * views are looked up once at construction and may be null, in which case their setters do
 * nothing.
 */
package app.chat.messages.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.auth.session.NativeBridge
import com.biokoda.biocoded.R
import com.google.android.material.imageview.ShapeableImageView
import crypto.app.legacy.view.ChatItemHolderOther

/**
 * Base ViewHolder for other user messages.
 */
open class SenderMessageViewHolder(
    itemView: View
) : MessageViewHolder(itemView) {

    @JvmField
    val avatarView: ShapeableImageView? = itemView.findViewById(R.id.crypto_contactCircle)
    @JvmField
    val senderNameView: TextView? = itemView.findViewById(R.id.crypto_senderName)

    init {
        messageText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize)
    }

    override fun bindContent() {
        val buildConfig = NativeBridge.baseBuildConfig
        // Outside compact mode the bubble is tinted with whiteColor. bindWidth repeats the compact
        // check, so direct callers skip tinting in compact mode too.
        if (!buildConfig.isCompactMode) bindWidth(whiteColor)
    }

    override fun bindWidth(color: Int) {
        val buildConfig = NativeBridge.baseBuildConfig
        if (!buildConfig.isCompactMode) messageBackground.let {
            val msgBg = it as ChatItemHolderOther
            msgBg.backgroundDrawable?.setTint(color)
            msgBg.arrowView?.setColorFilter(color)
        }
    }

    override fun bindMaxWidth(maxWidth: Int) {
        // As in the current user's holder, maxWidth becomes the top and bottom padding.
        rootView?.let { itemView ->
            itemView.setPadding(
                itemView.paddingLeft,
                maxWidth,
                itemView.paddingRight,
                maxWidth
            )
        }
    }

    override fun updateStateIcon(
        animate: Boolean,
        stateRes: Int,
        tintRefreshAttachment: Boolean,
        stateColor: Int
    ) {
        if (!animate) {
            // Unlike the current user's holder, a non-animated update hides the state icon with
            // GONE.
            stateIcon.visibility = View.GONE
            return
        }
        super.updateStateIcon(true, stateRes, tintRefreshAttachment, stateColor)
    }

    open fun setMessageStateVisible(visible: Boolean) {
        messageBackground.let {
            if (it is ChatItemHolderOther) {
                it.arrowView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    fun setAvatarVisible(visible: Boolean, occupySpace: Boolean) {
        // occupySpace only matters when the avatar is hidden. visible=false with occupySpace=true
        // gives INVISIBLE, which keeps the avatar's width. visible=false with occupySpace=false
        // gives GONE, and visible=true gives VISIBLE either way.
        avatarView?.visibility = if (!visible && occupySpace) {
            View.INVISIBLE
        } else {
            if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setSenderNameVisible(visible: Boolean) {
        senderNameView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
