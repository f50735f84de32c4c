/*
 * Bundles title, description, icon, colour and destination string into one value compared by its
 * fields.
 */
package com.bravivik.app.presentation.screen.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class QuickAction(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val color: Color,
    val destination: String
)
