package com.bravivik.app.data.network.model

/**
 * The preferences the app sends have the same fields as those it reads back.
 */
typealias UserPreferencesRequest = UserPreferences
