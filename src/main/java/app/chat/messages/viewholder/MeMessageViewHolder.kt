package app.chat.messages.viewholder

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.core.FileUtils
import com.biokoda.biocoded.R
import crypto.app.legacy.view.ChatItemHolderMe

/**
 * Current-user holder whose overrides ignore their arguments: the bubble is always transparent and
 * the arrow always hidden.
 */
class MeMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {

    init {
        // Runs after the base init, so this replaces the size set there.
        messageText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, FileUtils.dpToPxInt(14, itemView.context).toFloat())
        // Initially hide the arrow view.
        setMessageStateVisible(false)
    }

    override fun bindWidth(color: Int) {
        // Always tint the message background transparent, whatever color is given.
        messageBackground.let {
            // The cast throws if the background is not a ChatItemHolderMe.
            val msgBg = it as ChatItemHolderMe
            val transparent = ContextCompat.getColor(it.context, R.color.crypto_transparent)
            msgBg.backgroundDrawable?.setTint(transparent)
            msgBg.arrowView?.setColorFilter(transparent)
        }
    }

    override fun setMessageStateVisible(visible: Boolean) {
        // The arrow view always stays hidden.
        super.setMessageStateVisible(false)
    }

}
