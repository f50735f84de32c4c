/*
 * Defines the app's fixed palette as top-level Compose `Color` constants that other code imports
 * by name. There is no theme switching or state here, so a change to one value only reaches the
 * screens that reference that constant.
 */
package com.bravivik.app.presentation.theme

import androidx.compose.ui.graphics.Color

val PrimaryBlue = Color(0xFF1565C0)
val PrimaryBlueDark = Color(0xFF0D47A1)
val PrimaryBlueLight = Color(0xFF42A5F5)
val PrimaryBlueLighter = Color(0xFFE3F2FD)

val AccentGreen = Color(0xFF2E7D32)
val AccentGreenLight = Color(0xFF66BB6A)
val AccentGreenLighter = Color(0xFFE8F5E8)

val BackgroundPrimary = Color(0xFFFAFAFA)
val BackgroundSecondary = Color(0xFFFFFFFF)
val BackgroundCard = Color(0xFFFFFFFF)

val TextPrimary = Color(0xFF212121)
val TextSecondary = Color(0xFF757575)
val TextHint = Color(0xFF9E9E9E)

val ErrorRed = Color(0xFFFF4444)
val LightRed = Color(0xFFFFEBEE)
val DarkRed = Color(0xFF5F2120)
val White = Color(0xFFFFFFFF)

val NeonGreen = Color(0xFF00D4AA)
val BrightBlue = Color(0xFF3B82F6)

val LightBackground = Color(0xFFFFFFFF)
val DarkBackground = Color(0xFF020617)
val LightSurface = Color(0xFFF8FAFC)
val DarkSurface = Color(0xFF0F172A)
val LightText = Color(0xFFF1F5F9)
val DarkText = Color(0xFF0F172A)
val LightGray = Color(0xFFE2E8F0)
val MediumGray = Color(0xFF475569)
val DarkGray = Color(0xFF1E293B)
val VeryLightGray = Color(0xFF94A3B8)

val OutlineLight = Color(0xFFCBD5E1)
val OutlineVariantLight = Color(0xFFE2E8F0)
val OutlineDark = Color(0xFF334155)
val OutlineVariantDark = Color(0xFF1E293B)

val GradientStart = Color(0xFF667EEA)
val GradientEnd = Color(0xFF764BA2)
val GradientAccent = Color(0xFFF093FB)

/**
 * These two are the only colors whose leading ARGB byte is below FF, so they are translucent and
 * let whatever is drawn underneath show through.
 */
val GlassLight = Color(0x80FFFFFF)
val GlassDark = Color(0x4D1F2937)

val Success = Color(0xFF10B981)
val Warning = Color(0xFFF59E0B)
val Info = Color(0xFF3B82F6)

val BreakfastColor = Color(0xFFFED7AA)
val LunchColor = Color(0xFFBFDBFE)
val DinnerColor = Color(0xFFDDD6FE)
val SnackColor = Color(0xFFFDE68A)
val DessertColor = Color(0xFFFBCFE8)

/**
 * The budget and difficulty levels reuse the same three values as `Success`, `Warning` and
 * `BudgetHigh`, but each is a separate constant, so recoloring one set leaves the others
 * unchanged.
 */
val BudgetLow = Color(0xFF10B981)
val BudgetMedium = Color(0xFFF59E0B)
val BudgetHigh = Color(0xFFEF4444)

val DifficultyEasy = Color(0xFF10B981)
val DifficultyMedium = Color(0xFFF59E0B)
val DifficultyHard = Color(0xFFEF4444)

val PremiumGold = Color(0xFFFFD700)
val PremiumSilver = Color(0xFFC0C0C0)
val PremiumBronze = Color(0xFFCD7F32)
