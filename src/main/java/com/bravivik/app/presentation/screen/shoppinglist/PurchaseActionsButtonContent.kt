/*
 * Renders the inside of a pricing button as a row: a small progress spinner while pricing loads,
 * otherwise a price-change icon, then an 8dp spacer and a text label. Both flags are fixed at
 * construction, so each instance always draws one state and a new instance is required to show a
 * different one.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PriceChange
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PurchaseActionsButtonContent(
    private val isPricingLoading: Boolean,
    private val hasLivePricing: Boolean
) {
    @Composable
    fun invoke(scope: RowScope) {
        if (isPricingLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            Icon(Icons.Default.PriceChange, contentDescription = null, modifier = Modifier.size(18.dp))
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The label depends only on hasLivePricing and ignores loading, so loading with existing
        // pricing shows the spinner beside "Update Pricing".
        Text(if (hasLivePricing) "Update Pricing" else "Get Live Pricing")
    }
}
