package com.bravivik.app.presentation.screen.mealplan

import kotlinx.coroutines.CoroutineScope

// Effect body that performs no work.
internal suspend fun CoroutineScope.mealPlanNoOpEffect() = Unit
