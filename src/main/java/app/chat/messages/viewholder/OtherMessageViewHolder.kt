package app.chat.messages.viewholder

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.core.FileUtils
import com.biokoda.biocoded.R
import crypto.app.legacy.view.ChatItemHolderOther

/**
 * Other-user holder with a transparent bubble and no arrow. Both overrides ignore their arguments,
 * and compact mode is not checked here.
 */
class OtherMessageViewHolder(itemView: View) : SenderMessageViewHolder(itemView) {

    init {
        // Runs after the parent init, so this replaces the sp size set there.
        messageText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, FileUtils.dpToPxInt(14, itemView.context).toFloat())
        // Initially hide the arrow view.
        setMessageStateVisible(false)
    }

    override fun bindWidth(color: Int) {
        // Always tint the message background transparent, whatever color is given.
        messageBackground.let {
            // The cast throws if the background is not a ChatItemHolderOther.
            val msgBg = it as ChatItemHolderOther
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
