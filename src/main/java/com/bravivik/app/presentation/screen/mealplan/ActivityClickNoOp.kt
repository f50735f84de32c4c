package com.bravivik.app.presentation.screen.mealplan

// Clicking a recent activity entry does nothing.
internal object ActivityClickNoOp : (String) -> Unit {
    /**
     * The activity string is accepted but ignored.
     */
    override operator fun invoke(@Suppress("UNUSED_PARAMETER") activity: String) = Unit
}
