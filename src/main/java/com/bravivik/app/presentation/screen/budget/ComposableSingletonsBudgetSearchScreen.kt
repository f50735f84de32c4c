/*
 * Keeps one shared composable lambda that draws a snackbar in the theme's error colour with white
 * content.
 */
package com.bravivik.app.presentation.screen.budget

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposableSingletonsBudgetSearchScreen {
  /**
   * Because this is a stored value, every caller reuses the same lambda for the data it passes.
   */
  internal val errorSnackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
    Snackbar(
      snackbarData = snackbarData,
      containerColor = MaterialTheme.colorScheme.error,
      contentColor = Color.White,
    )
  }
}
