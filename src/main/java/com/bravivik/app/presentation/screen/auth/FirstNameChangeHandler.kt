/*
 * Stores each first-name edit in the given state, which recomposes every composable reading it; no
 * error state is reset here.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.runtime.MutableState

import kotlin.Function1
import kotlin.jvm.internal.Lambda

internal class FirstNameChangeHandler(
    private val firstName: MutableState<String>
) : Lambda<Unit>(1), Function1<String, Unit> {
    override operator fun invoke(text: String) {
        firstName.value = text
    }
}
