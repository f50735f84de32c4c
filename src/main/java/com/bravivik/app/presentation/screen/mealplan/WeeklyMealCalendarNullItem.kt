package com.bravivik.app.presentation.screen.mealplan

// Default content type for calendar items: none.
internal object WeeklyMealCalendarNullItem : (Any?) -> Nothing? {
    /**
     * Returns null for every item, whatever its value.
     */
    override operator fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Nothing? = null
}
