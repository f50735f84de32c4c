/*
 * A Boolean callback that accepts any value and does nothing.
 */
package com.bravivik.app.presentation.screen.recipe

internal object IgnoredBooleanCallback : (Boolean) -> Unit {
    override fun invoke(unused: Boolean) = Unit
}
