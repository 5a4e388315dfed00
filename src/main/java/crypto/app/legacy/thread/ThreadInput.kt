/*
 * A chat message composer view that inflates its layout into itself, finds its buttons and sends
 * each tap to a nullable callback set by the host screen. A toggleable top panel holds expanded
 * copies of the attachment actions; the expanded copies close the panel before calling the same
 * callback the compact buttons call. One secondary button runs FenleRix or audio depending on
 * secondaryActionMode, which setFenleRixEnabled sets together with that button's icon. Boolean
 * values pushed into textSubject are deduplicated and delivered on the main thread to an
 * InputFocusObserver. The text, focus and layout listeners all receive this view.
 * updateKeyboardSafety compares the system default input method with a fixed list and caches the
 * result.
 */
package crypto.app.legacy.thread

import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import com.biokoda.biocoded.R
import com.vlath.keyboard.CustomKeyboard
import crypto.app.legacy.view.SecureEditTextNew
import app.auth.session.NativeBridge.baseBuildConfig
import app.chat.thread.ThreadInputFocusListener
import app.chat.thread.ThreadInputLayoutListener
import app.chat.thread.InputFocusObserver
import app.chat.thread.ThreadInputTextWatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Arrays
import com.jakewharton.rxrelay2.PublishRelay

class ThreadInput(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var onCameraClick: (() -> Unit)? = null
    var onFenleRixClick: (() -> Unit)? = null
    var onImagePickerClick: (() -> Unit)? = null
    var onAudioClick: (() -> Unit)? = null
    var onFilePickerClick: (() -> Unit)? = null
    var onLocationClick: (() -> Unit)? = null
    /**
     * Receives the field's text as it is at the moment of the tap; nothing here clears the field
     * afterwards.
     */
    var onSend: ((String) -> Unit)? = null
    /**
     * Called only from updateKeyboardSafety.
     */
    var showUnsafeKeyboardDialog: (() -> Unit)? = null
    var onTextChanged: ((String, Int) -> Unit)? = null

    private val mainHolder: ConstraintLayout
    private val topHolder: View
    /**
     * Public so the Java listeners that get this view can reach the field.
     */
    @JvmField val input: SecureEditTextNew
    private val sendButton: ImageButton
    private val moreButton: ImageButton
    private val dummyMoreButton: View
    private val expandInputButton: ImageButton
    private val cameraButton: ImageButton
    private val fenleRixExpandedButton: ImageButton
    private val locationExpandedButton: ImageButton
    private val secondaryActionButton: ImageButton
    private val galleryButton: ImageButton
    private val audioButton: ImageButton
    private val fileButton: ImageButton
    private val locationButton: ImageButton

    private var keyboard: CustomKeyboard

    private var textChangeSubscription: Disposable? = null

    /**
     * Only values that differ from the previous one reach InputFocusObserver, because of
     * distinctUntilChanged in init.
     */
    @JvmField val textSubject = PublishRelay.create<Boolean>()
    
    /**
     * Mirrors whether topHolder is shown; setTopHolderVisible is the only writer here, and the
     * toggle buttons read it to flip the panel.
     */
    @JvmField var visibleFlag = false
    private var fenleRixEnabled = true
    /**
     * setFenleRixEnabled writes this together with fenleRixEnabled, so the two hold the same value
     * after each call.
     */
    @JvmField var fenleRixAllowed = true
    @JvmField var locationEnabled = true
    
    /**
     * Chooses which callback the secondary button fires; init replaces the default through
     * setFenleRixEnabled.
     */
    @JvmField var secondaryActionMode = DEFAULT_MODE
    /**
     * All three are cloned from mainHolder in init, so each starts as a snapshot of the inflated
     * layout's constraints.
     */
    @JvmField val fadeTransition = ConstraintSet()
    @JvmField val slideTransition = ConstraintSet()
    @JvmField val scaleTransition = ConstraintSet()
    
    @JvmField var focusedFlag = true
    
    var inputMethodManager: InputMethodManager? = null
    /**
     * Together with mKeyboardSafe this caches the last input method id that was checked.
     */
    var mKeyboardChecked: String = ""
    var mKeyboardSafe = false
    /**
     * Entries are compared by exact string equality with the ids from Settings.Secure and
     * InputMethodInfo.
     */
    var mSafeKeyboards = Arrays.asList(
        "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME",
        "com.sec.android.inputmethod/.SamsungKeypad"
    )
    
    /**
     * Kept in a field so that the same instance added in init can be removed on detach.
     */
    private val globalLayoutListener = ThreadInputLayoutListener(this)

    init {
        // With this view as the root, the layout is attached to it, and the lookups below search
        // the inflated children.
        val mainLayout = View.inflate(context, R.layout.crypto_thread_input, this)

        mainHolder = mainLayout.findViewById(R.id.chatTextInputHolder)
        topHolder = mainLayout.findViewById(R.id.expandedHolder)
        
        input = mainLayout.findViewById(R.id.chatInput)
        sendButton = mainLayout.findViewById(R.id.chatSend)
        moreButton = mainLayout.findViewById(R.id.chatInputMore)
        dummyMoreButton = mainLayout.findViewById(R.id.dummyMoreBtn)
        expandInputButton = mainLayout.findViewById(R.id.chatInputExpand)
        
        cameraButton = mainLayout.findViewById(R.id.chatInputCamera)
        fenleRixExpandedButton = mainLayout.findViewById(R.id.expandedFenlerix)
        locationExpandedButton = mainLayout.findViewById(R.id.expandedLocation)
        secondaryActionButton = mainLayout.findViewById(R.id.chatInputSecondaryAction)
        galleryButton = mainLayout.findViewById(R.id.chatInputGallery)
        audioButton = mainLayout.findViewById(R.id.chatInputAudio)
        fileButton = mainLayout.findViewById(R.id.chatInputFile)
        locationButton = mainLayout.findViewById(R.id.chatInputLocation)
        
        // Tətbiqin öz təhlükəsiz klaviaturası
        keyboard = mainLayout.findViewById(R.id.secure_keyboard)
        // Links the field to the app's own keyboard view from the same layout.
        input.attachKeyboard(keyboard, this, false)
        
        // "..." və icmal düymələrinə toxunulduqda gizli hissə açılıb-qapanır
        moreButton.setOnClickListener { 
            setTopHolderVisible(!visibleFlag) 
        }
        expandInputButton.setOnClickListener { 
            setTopHolderVisible(!visibleFlag) 
        }
        
        // Reads the text at click time rather than caching it.
        sendButton.setOnClickListener { onSend?.invoke(input.text.toString()) }
        
        secondaryActionButton.setOnClickListener {
            // Closes the panel first so it is not left open behind whatever the callback opens.
            if (visibleFlag) setTopHolderVisible(false)

            // There is no else branch, so any other mode value makes a tap do nothing.
            when (secondaryActionMode) {
                MODE_SOFT_REAL -> onFenleRixClick?.invoke()
                MODE_AUDIO -> onAudioClick?.invoke()
            }
        }
        
        // Foto çəkmək üçün açdırılan kameranın düyməsi
        cameraButton.setOnClickListener { onCameraClick?.invoke() }
        // Unlike the compact button above, this panel copy closes the panel before calling the
        // shared callback.
        mainLayout.findViewById<View>(R.id.expandedCamera).setOnClickListener { 
            setTopHolderVisible(false)
            onCameraClick?.invoke() 
        }
        
        fenleRixExpandedButton.setOnClickListener { 
            setTopHolderVisible(false)
            onFenleRixClick?.invoke() 
        }
        
        galleryButton.setOnClickListener { onImagePickerClick?.invoke() }
        mainLayout.findViewById<View>(R.id.expandedGallery).setOnClickListener { 
            setTopHolderVisible(false)
            onImagePickerClick?.invoke() 
        }
        
        audioButton.setOnClickListener { onAudioClick?.invoke() }
        mainLayout.findViewById<View>(R.id.expandedAudio).setOnClickListener {
            setTopHolderVisible(false)
            onAudioClick?.invoke()
        }
        
        fileButton.setOnClickListener { onFilePickerClick?.invoke() }
        mainLayout.findViewById<View>(R.id.expandedFile).setOnClickListener {
            setTopHolderVisible(false)
            onFilePickerClick?.invoke()
        }
        
        locationButton.setOnClickListener { onLocationClick?.invoke() }
        locationExpandedButton.setOnClickListener { 
            setTopHolderVisible(false)
            onLocationClick?.invoke() 
        }

        // Removed again in onDetachedFromWindow.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        
        // The clones must come after the view lookups so they capture the constraints of the
        // inflated children.
        fadeTransition.clone(mainHolder)
        slideTransition.clone(mainHolder)
        scaleTransition.clone(mainHolder)

        // Yalnız dəyişən dəyərlər ana axında emal olunur
        textChangeSubscription = textSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InputFocusObserver<Boolean>(this))

        input.addTextChangedListener(ThreadInputTextWatcher(this))

        input.onFocusChangeListener = ThreadInputFocusListener(this)

        // Makes both location buttons visible from the start.
        setLocationEnabled(true)

        // Sets the starting secondary mode and icon from the build config; for example, false
        // gives MODE_AUDIO and the audio icon.
        setFenleRixEnabled(baseBuildConfig.fenleRixEnabled)
    }

    // The views under the names the thread screen and the Java input listeners read.
    @JvmField val mInput: SecureEditTextNew = input
    @JvmField val mMainHolder: ConstraintLayout = mainHolder
    @JvmField val mDummyView: View = dummyMoreButton
    @JvmField val mSendBtn: ImageButton = sendButton
    @JvmField val mMoreBtn: ImageButton = moreButton
    @JvmField val mGalleryBtn: ImageButton = galleryButton
    @JvmField val mFileBtn: ImageButton = fileButton
    @JvmField val mAudioBtn: ImageButton = audioButton
    @JvmField val mLocationBtn: ImageButton = locationButton
    @JvmField val mExpandInputButton: ImageButton = expandInputButton
    /** Cleared by the thread screen when the user has no PIN. */
    var isPinSet = true
    /**
     * Read-only views of the private flags; they change only through the setters.
     */
    val isLocationEnabled: Boolean get() = locationEnabled
    val isFenleRixEnabled: Boolean get() = fenleRixEnabled

    /**
     * A null transition lets TransitionManager use its default, which animates the next layout
     * changes inside mainHolder. Call it before changing visibility.
     */
    fun beginLayoutTransition() {
        TransitionManager.beginDelayedTransition(mainHolder, null)
    }

    /**
     * FenleRix mövcuddursa düyməni göstərir,
     * yoxsa ikinci düymədə Audio ikonunu göstərir.
     */
    fun setFenleRixEnabled(enabled: Boolean) {
        // Example: enabled = false hides the expanded FenleRix button, sets MODE_AUDIO and pads
        // the audio icon.
        fenleRixEnabled = enabled
        fenleRixAllowed = enabled
        val visibility = if (enabled) View.VISIBLE else View.GONE
        fenleRixExpandedButton.visibility = visibility

        val iconDrawable: Int
        val padding: Int

        if (fenleRixEnabled) {
            iconDrawable = R.drawable.crypto_ic_chat_input_fenlerix_vector
            padding = 0
            secondaryActionMode = MODE_SOFT_REAL
        } else {
            iconDrawable = R.drawable.crypto_ic_chat_input_audio_vector
            // The dimension is converted to pixels and truncated to an Int.
            padding = context.resources.getDimension(R.dimen.crypto_chat_input_icon_padding).toInt()
            secondaryActionMode = MODE_AUDIO
        }

        secondaryActionButton.setImageDrawable(ContextCompat.getDrawable(context, iconDrawable))
        secondaryActionButton.setPadding(padding, padding, padding, padding)
    }

    override fun onDetachedFromWindow() {
        // Releases the subscription and the layout listener that init created.
        textChangeSubscription?.dispose()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }

    /**
     * Cari klaviaturanın təhlükəsiz siyahıda olub-olmadığını yoxlayır.
     */
    fun updateKeyboardSafety() {
        // Reads the id of the input method the system currently uses by default.
        val newKeyboard = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)

        // Skips the whole check when the same keyboard was already judged safe.
        if (newKeyboard == mKeyboardChecked && mKeyboardSafe) return

        if (inputMethodManager == null) {
            // Looked up once, then reused on later calls.
            inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

        // Without an input method manager the keyboard counts as safe.
        if (inputMethodManager == null) {
            mKeyboardSafe = true
            return
        }

        mKeyboardChecked = newKeyboard

        // Example: when the default is the listed Google LatinIME id, it is marked safe and no
        // dialog is shown.
        if (mSafeKeyboards.contains(mKeyboardChecked)) {
            mKeyboardSafe = true
            return
        }

        var hasSafeKeyboard = false

        // Returns early, with mKeyboardSafe unchanged, when the manager gives no list.
        val enabledList = inputMethodManager?.enabledInputMethodList ?: return

        // Aktiv klaviaturalar arasında təhlükəsiz olan varmı yoxla
        enabledList.forEach {
            if (mSafeKeyboards.contains(it.id)) {
                hasSafeKeyboard = true
                return@forEach
            }
        }

        showUnsafeKeyboardDialog?.invoke()
        
        if (!hasSafeKeyboard) {
            mKeyboardSafe = true
        }
    }

    /**
     * Yer düymələrini göstərir və ya gizlədir.
     */
    fun setLocationEnabled(enabled: Boolean) {
        // Keeps the compact and expanded location buttons in step.
        locationEnabled = enabled
        locationButton.visibility = if (enabled) View.VISIBLE else View.GONE
        locationExpandedButton.visibility = if (locationEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Göndər düyməsinin rəngi.
     */
    fun setSendButtonColor(colorRes: Int) {
        // colorRes is a color resource id that ContextCompat resolves for the current context.
        sendButton.setColorFilter(ContextCompat.getColor(context, colorRes))
    }

    fun setText(text: String) {
        // Goes through setDraftText on the secure field rather than setting the text directly.
        input.setDraftText(text)
    }

    /**
     * Genişləndirmə düyməsini və ya "..." düyməsini göstərir.
     */
    fun setExpandButtonVisible(visible: Boolean) {
        // The expand button and the "..." button are never shown together, and each call resets
        // the expand button's selected state.
        expandInputButton.visibility = if (visible) View.VISIBLE else View.GONE
        expandInputButton.isSelected = false
        moreButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Genişlənmiş düymələr panelini göstərir və ya gizlədir.
     * @param visible True keçir, False gizdirir
     */
    fun setTopHolderVisible(visible: Boolean) {
        // Changes visibility at once; it animates only when beginLayoutTransition was called
        // first.
        visibleFlag = visible
        topHolder.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Values of secondaryActionMode that the secondary button's click handler checks.
         */
        const val MODE_SOFT_REAL = 0
        const val MODE_AUDIO = 1
        
        private const val DEFAULT_MODE = MODE_SOFT_REAL
    }
}
