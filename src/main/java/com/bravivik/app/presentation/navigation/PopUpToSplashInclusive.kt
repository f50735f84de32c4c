/*
 * Marks the pop-up-to step inclusive, so its target destination goes too.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToSplashInclusive : (PopUpToBuilder) -> Unit {

    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
