package com.bravivik.app.data.repository

import com.bravivik.app.data.network.ApiService
import javax.inject.Inject

/**
 * Network-side recipe repository; the app reads recipes through OfflineRecipeRepository, and the
 * sync downloads them with ApiService directly.
 */
class RecipeRepository @Inject constructor(
    private val apiService: ApiService
)
