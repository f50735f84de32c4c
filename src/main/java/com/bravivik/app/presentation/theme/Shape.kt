/*
 * Builds every corner shape from six private radius constants, converted with `.dp`, so changing
 * one radius updates each shape that shares it. `BraviVikShapes` fills the Material 3 size slots,
 * and the named shapes below serve specific components.
 */
package com.bravivik.app.presentation.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

private const val ExtraSmallRadius = 4f
private const val SmallRadius = 8f
private const val MediumRadius = 12f
private const val LargeRadius = 16f
private const val ExtraLargeRadius = 24f
private const val ChipRadius = 20f

/**
 * Each Material slot takes the next radius in the scale, from 4 for extraSmall up to 24 for
 * extraLarge.
 */
val BraviVikShapes = Shapes(
    extraSmall = RoundedCornerShape(ExtraSmallRadius.dp),
    small = RoundedCornerShape(SmallRadius.dp),
    medium = RoundedCornerShape(MediumRadius.dp),
    large = RoundedCornerShape(LargeRadius.dp),
    extraLarge = RoundedCornerShape(ExtraLargeRadius.dp)
)

val CardShape = RoundedCornerShape(LargeRadius.dp)

val ButtonShape = RoundedCornerShape(MediumRadius.dp)

val ChipShape = RoundedCornerShape(ChipRadius.dp)

/**
 * Only the top corners are given; the bottom corners fall back to zero, so the sheet meets the
 * screen edge square.
 */
val BottomSheetShape = RoundedCornerShape(
    topStart = ExtraLargeRadius.dp,
    topEnd = ExtraLargeRadius.dp
)

val DialogShape = RoundedCornerShape(ExtraLargeRadius.dp)

val FabShape = RoundedCornerShape(LargeRadius.dp)
val GlassCardShape = RoundedCornerShape(ChipRadius.dp)
val GlassButtonShape = RoundedCornerShape(LargeRadius.dp)
val HexagonalShape = RoundedCornerShape(SmallRadius.dp)
/**
 * Large and small radii alternate on diagonal corners, giving a slanted silhouette.
 */
val TechCardShape = RoundedCornerShape(
    topStart = ChipRadius.dp,
    topEnd = ExtraSmallRadius.dp,
    bottomEnd = ChipRadius.dp,
    bottomStart = ExtraSmallRadius.dp
)
/**
 * Three corners are large, and only bottomEnd gets the small radius.
 */
val FuturisticButtonShape = RoundedCornerShape(
    topStart = LargeRadius.dp,
    topEnd = LargeRadius.dp,
    bottomEnd = ExtraSmallRadius.dp,
    bottomStart = LargeRadius.dp
)
