package com.bravivik.app.presentation.screen.mealplan

// Maps a list index to the key of the item at that index.
internal class WeeklyMealCalendarKey(
    private val key: (Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * Index must be within items, or this throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
