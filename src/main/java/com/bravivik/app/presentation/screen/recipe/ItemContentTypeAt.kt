/*
 * Adapts a per-item content-type function to an index: it looks up items[index] and passes that
 * item on.
 */
package com.bravivik.app.presentation.screen.recipe

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
