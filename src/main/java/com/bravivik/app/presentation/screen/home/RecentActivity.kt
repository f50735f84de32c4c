/*
 * Bundles title, description, icon, colour and a time string into one value; time is plain text.
 */
package com.bravivik.app.presentation.screen.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class RecentActivity(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val color: Color,
    val time: String
)
