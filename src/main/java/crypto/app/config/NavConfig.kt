package crypto.app.config

import com.biokoda.biocoded.R

/** Action to the conference details (history) screen of the main graph; null in a build without one. */
val conferenceDetailsActionId: Int? = R.id.action_to_conferenceHistory
