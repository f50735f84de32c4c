/*
 * Wraps content in MaterialTheme with one fixed light color scheme and the app's shapes. There is
 * no dark or dynamic variant, so the system dark setting does not change these colors.
 */
package com.bravivik.app.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not named here, such as onTertiary or onError, keep the library's light defaults.
 */
private val LightColorScheme = lightColorScheme(
    primary = PrimaryBlue,
    onPrimary = White,
    primaryContainer = PrimaryBlueLighter,
    onPrimaryContainer = PrimaryBlueDark,
    secondary = AccentGreen,
    onSecondary = White,
    secondaryContainer = AccentGreenLighter,
    tertiary = NeonGreen,
    background = BackgroundPrimary,
    onBackground = TextPrimary,
    surface = LightSurface,
    onSurface = TextPrimary,
    onSurfaceVariant = TextSecondary,
    error = ErrorRed,
    errorContainer = LightRed,
    onErrorContainer = DarkRed,
    outline = OutlineLight,
    outlineVariant = OutlineVariantLight
)

@Composable
fun BraviVikTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        shapes = BraviVikShapes,
        content = content
    )
}
