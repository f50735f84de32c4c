/*
 * Shows a static results placeholder for a budget search: a full-screen diagonal gradient with a
 * centered block of an icon, a title and a message quoting the search id. No data is loaded;
 * searchId is only printed.
 */
package com.bravivik.app.presentation.screen.budget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.bravivik.app.presentation.theme.GradientEnd
import com.bravivik.app.presentation.theme.GradientStart

@Composable
fun BudgetResultsScreen(
    searchId: Int,
    navController: NavController
) {
    // Offset.Zero to Offset.Infinite makes the gradient run from the top-left corner to the
    // bottom-right corner of whatever size the box gets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(GradientStart, GradientEnd),
                    start = Offset.Zero,
                    end = Offset.Infinite
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // The column wraps its content, so the Box's center alignment centers the whole stack; Top
        // arrangement only packs the items from the column's top.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "\uD83C\uDFAF",
                style = MaterialTheme.typography.displayLarge
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Bold is applied by copying the theme style, so size and spacing still come from
            // headlineMedium.
            Text(
                text = "Budget Results",
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = Color.White,
                textAlign = TextAlign.Center
            )

            // For searchId 42 this shows Search ID: 42 on one line and the match message beneath
            // it, in white at 80% opacity.
            Text(
                text = "Search ID: $searchId\nShowing your perfect recipe matches!",
                style = MaterialTheme.typography.bodyLarge,
                color = Color.White.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }
}
