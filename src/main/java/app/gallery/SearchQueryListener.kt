/*
 * Filters the thread gallery's tabs as the user types in a SearchView. The media tab gets the raw
 * text through its view model's searchQuery LiveData. The attachment and link tabs are filtered
 * here, section by section: the lowercased query is matched against file names or link text, and
 * the matches are passed to each section's update. An empty query gives every section back its
 * full item list, and nothing is filtered once the hosting activity is finishing.
 */
package app.gallery

import android.text.TextUtils
import androidx.appcompat.widget.SearchView
import app.chat.message2.LinkMessage
import crypto.app.gallery.ThreadGalleryFragment
import crypto.app.legacy.data.message.FileMessage
import java.util.Locale

class SearchQueryListener(private val fragment: ThreadGalleryFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        val activity = fragment.activity
        // A fragment with no activity still counts as active, so only a finishing activity stops
        // the filtering.
        val isActive = activity == null || !activity.isFinishing
        if (isActive && fragment.adapter?.mediaFragment != null) {
            val viewModel = fragment.adapter?.mediaFragment?.mediaViewModel
            viewModel?.searchQuery?.value = newText
        }
        if (isActive && fragment.adapter?.attachmentFragment != null) {
            val attachmentFragment = fragment.adapter?.attachmentFragment
            // Both sides are lowercased with the default locale, which makes matching
            // case-insensitive: the query "Rep" becomes "rep" and matches the file name
            // "Report.pdf".
            val lowerText = if (TextUtils.isEmpty(newText)) {
                newText
            } else {
                newText
                    .lowercase(Locale.getDefault())
            }
            attachmentFragment?.mSections?.forEach { section ->
                val results = if (TextUtils.isEmpty(lowerText)) {
                    section.items
                } else {
                    // selectedChildren is cleared and refilled on every keystroke and then passed
                    // to update, so it holds only the current query's matches.
                    section.selectedChildren.clear()
                    section.items.forEach { data ->
                        val media = data.message
                        // An item whose message is not a FileMessage never matches a non-empty
                        // query, so it drops out of the filtered list.
                        if (media is FileMessage) {
                            if (media.mFileName.lowercase(Locale.getDefault())
                                    .contains(lowerText)
                            ) {
                                section.selectedChildren.add(data)
                            }
                        }
                    }
                    section.selectedChildren
                }
                // Each section receives either its full items or the match list rebuilt above.
                section.update(results)
            }
        }
        if (isActive && fragment.adapter?.linksFragment != null) {
            val linksFragment = fragment.adapter?.linksFragment
            val lowerText = if (TextUtils.isEmpty(newText)) {
                newText
            } else newText.lowercase(Locale.getDefault())

            linksFragment?.sections?.forEach { section ->
                val results = if (TextUtils.isEmpty(lowerText)) {
                    section.items
                } else {
                    // pinnedItems is reused the same way for links. It is rebuilt from LinkMessage
                    // links that contain the query.
                    section.pinnedItems.clear()
                    section.items.forEach { data ->
                        val link = data.message
                        // Only LinkMessage items can match, so a link whose text contains "Docs"
                        // matches the query "docs".
                        if (link is LinkMessage) {
                            if (link.link
                                    .lowercase(Locale.getDefault()).contains(lowerText)
                            ) {
                                section.pinnedItems.add(data)
                            }
                        }
                    }
                    section.pinnedItems
                }
                section.update(results)
            }
        }
        // Returning false leaves the SearchView to do its default handling of the change.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting adds nothing, because filtering already ran on every change, and returning
        // false lets the SearchView handle the submit by default.
        return false
    }
}
