/*
 * A content-type function that returns null for any item it's given.
 */
package com.bravivik.app.presentation.screen.recipe

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
