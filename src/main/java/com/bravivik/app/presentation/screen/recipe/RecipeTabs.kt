/*
 * Emits five Material 3 tabs that all share one MutableState<Int> holding the selected index, 0
 * through 4; clicking a tab writes its index into that state, and each tab compares the state
 * against its own index to show selection.
 */
package com.bravivik.app.presentation.screen.recipe

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RecipeTabs(
    selectedTab: MutableState<Int>,
) {
    // Indices follow tab order, 0 for All Recipes through 4 for Vegan, so adding or reordering
    // tabs changes what each stored value means.
    Tab(
        selected = selectedTab.value == 0,
        onClick = { selectedTab.value = 0 },
        text = { Text("All Recipes") },
    )
    Tab(
        selected = selectedTab.value == 1,
        onClick = { selectedTab.value = 1 },
        text = { Text("Quick Meals") },
    )
    Tab(
        selected = selectedTab.value == 2,
        onClick = { selectedTab.value = 2 },
        text = { Text("Healthy") },
    )
    Tab(
        selected = selectedTab.value == 3,
        onClick = { selectedTab.value = 3 },
        text = { Text("Vegetarian") },
    )
    Tab(
        selected = selectedTab.value == 4,
        onClick = { selectedTab.value = 4 },
        text = { Text("Vegan") },
    )
}
