/*
 * Binds one recent activity string to a click callback that receives it.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class RecentActivityClickAction(
    private val onActivityClick: (String) -> Unit,
    private val activity: String
) : () -> Unit {
    override operator fun invoke() = onActivityClick(activity)
}
