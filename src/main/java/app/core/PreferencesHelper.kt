package app.core

import app.camera.logo.CryptoPreferences

/** The app's preferences (AppController.preferencesHelper, ServiceProvider.getPrefsHelper()). */
typealias PreferencesHelper = CryptoPreferences
