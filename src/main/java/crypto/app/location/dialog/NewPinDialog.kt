/*
 * A view that shows a horizontal row of icon choices next to a text field, and builds an
 * IconComment from the chosen entry and the typed text. At first the row holds only "default".
 * showIcons replaces that with "default" followed by the png paths found by scanning a folder tree
 * on the IO dispatcher. The adapter is updated in the caller's coroutine context once the scan
 * returns. getSelectedPin reads the adapter's selected position when it is called.
 */
package crypto.app.location.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.parcel.IconComment
import app.history.EventTypeAdapter
import app.ui.drag.EdgeSpacingDecoration
import com.biokoda.biocoded.R
import crypto.app.legacy.view.SecureEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class NewPinDialog : FrameLayout {
    lateinit var mRecyclerView: RecyclerView
    private val adapter = EventTypeAdapter()
    /**
     * Returns the same adapter instance the recycler uses, so callers see its live items and
     * selection.
     */
    val iconAdapter: EventTypeAdapter get() = adapter

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.crypto_dialog_new_location, this)
        mRecyclerView = findViewById(R.id.eventTypeRecycler)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val dividerItemDecoration = EdgeSpacingDecoration(context, layoutManager.orientation)
        // The dimension resource is converted to pixels and truncated to an Int.
        dividerItemDecoration.spacing =
            context.resources.getDimension(R.dimen.crypto_event_separator_width).toInt()
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(dividerItemDecoration)
        mRecyclerView.adapter = adapter
        val eventTypes = listOf("default")
        adapter.items.clear()
        adapter.items.addAll(eventTypes)
        adapter.notifyDataSetChanged()
    }


    // Walks the folder tree and collects the paths of all visible png files.
    private suspend fun showExistingIcons(
        key: File?,
        prefix: String,
        l: MutableList<String>
    ) {
        if (key == null) return
        withContext(Dispatchers.IO) {
            // listFiles gives null for a path that is unreadable or not a directory, and that
            // folder is then skipped.
            var doglist = key.listFiles() ?: return@withContext
            for (dog in doglist) {
                if (dog.isDirectory) {
                    showExistingIcons(dog, prefix + "-" + dog.name, l)
                } else if (dog.name[0] != '.' && dog.name.endsWith("png")) {
                    dog.name
                    l.add(dog.path)
                } else {
                    dog.name

                }
            }
        }

    }

    suspend fun showIcons(imageKey: File?) {
        val l = mutableListOf<String>()
        // "default" always stays at index 0, even when no png is found.
        l.add("default")
        showExistingIcons(imageKey, "icon", l)
        adapter.items.clear()
        adapter.items.addAll(l)
        adapter.notifyDataSetChanged()
    }

    fun getSelectedPin(): IconComment? {
        val selectedKey =
            if (adapter.selectedPosition < 0 || adapter.selectedPosition >= adapter.items.size) null else adapter.items[adapter.selectedPosition];
        if (selectedKey != null) {
            val eventText = findViewById<SecureEditText>(R.id.eventText)
            val comment: String = eventText.text.toString();
            // The key is either "default" or a full file path taken from the scan.
            return IconComment(selectedKey, comment)
        } else
            return null
    }
}
