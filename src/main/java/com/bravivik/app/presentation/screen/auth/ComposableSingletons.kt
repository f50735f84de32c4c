package com.bravivik.app.presentation.screen.auth

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.bravivik.app.presentation.theme.ErrorRed

// Snackbar shown on an error-red container with white text and action.
val errorSnackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
    Snackbar(
        snackbarData = snackbarData,
        containerColor = ErrorRed,
        contentColor = Color.White,
        actionColor = Color.White,
    )
}
