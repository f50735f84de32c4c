/*
 * Turns a list index into an item key by applying the key function to the store at that index.
 */
package com.bravivik.app.presentation.screen.stores

internal class ItemKeyFunction(
    private val key: (WalmartStore) -> Any,
    private val items: List<WalmartStore>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside the items list throws IndexOutOfBoundsException.
        return key(items[index])
    }
}
