/*
 * Shows an animated splash screen, then navigates once based on whether the user is authenticated.
 * Three Animatable values hold all animation state: scale and alpha grow the logo and text in
 * once, and pulseAlpha oscillates for as long as the screen is shown. Both private drawing helpers
 * read pulseAlpha, so the background particles and the logo's inner circle fade together. The
 * three LaunchedEffect blocks keyed on Unit start together on first composition and run
 * concurrently, so the navigation timer does not wait for the animations.
 */
package com.bravivik.app.presentation.screen.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bravivik.app.presentation.theme.GradientAccent
import com.bravivik.app.presentation.theme.GradientEnd
import com.bravivik.app.presentation.theme.GradientStart
import com.bravivik.app.presentation.theme.NeonGreen
import com.bravivik.app.presentation.viewmodel.SplashViewModel
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.sin

/**
 * Exactly one of the two callbacks runs, 2500 ms after entering composition; leaving composition
 * earlier cancels the effect and neither runs.
 */
@Composable
fun SplashScreen(
    onNavigateToWelcome: () -> Unit,
    onNavigateToHome: () -> Unit,
    viewModel: SplashViewModel = hiltViewModel()
) {
    // Starting at 0 keeps the logo and both texts collapsed and invisible until the first effect
    // animates them.
    val scale = remember { Animatable(0f) }
    val alpha = remember { Animatable(0f) }
    // The pulse moves between this start value and the 0.8 target, so it always stays in 0.3..0.8.
    val pulseAlpha = remember { Animatable(0.3f) }
    
    LaunchedEffect(Unit) {
        // Initial logo animation
        scale.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 800, easing = FastOutSlowInEasing)
        )
        // This starts only after the scale tween finishes, because animateTo suspends. The fade-in
        // therefore runs from about 800 ms to 1400 ms.
        alpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 600)
        )
    }
    
    // This effect never completes on its own, since an infiniteRepeatable animateTo suspends until
    // its coroutine is cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        // Pulse animation for additional effects
        pulseAlpha.animateTo(
            targetValue = 0.8f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            )
        )
    }
    
    LaunchedEffect(Unit) {
        // The delay is measured from effect start, independent of the animations, and the 1400 ms
        // entrance has already finished when it ends.
        delay(2500) // Show splash screen for 2.5 seconds
        
        if (viewModel.isUserAuthenticated()) {
            onNavigateToHome()
        } else {
            onNavigateToWelcome()
        }
    }
    
    // Because the end point is Offset.Infinite, the gradient resolves to the full box size and
    // runs diagonally from top-left to bottom-right.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        GradientStart,
                        GradientEnd,
                        GradientAccent.copy(alpha = 0.8f)
                    ),
                    start = Offset.Zero,
                    end = Offset.Infinite
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // Background animated particles
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // Reading pulseAlpha.value inside the draw block makes the canvas redraw on every
            // pulse frame.
            drawAnimatedParticles(this, pulseAlpha.value)
        }
        
        // The logo, title and subtitle all read the same scale and alpha, so they grow and fade in
        // as one unit.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Animated logo with futuristic design
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .scale(scale.value)
                    .alpha(alpha.value),
                contentAlignment = Alignment.Center
            ) {
                // Custom drawn futuristic logo
                Canvas(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // This passes the same pulse value as the particles, keeping the inner circle
                    // in step with them.
                    drawFuturisticLogo(this, pulseAlpha.value)
                }
            }
            
            // Animated text
            Text(
                text = "BraviVik",
                style = MaterialTheme.typography.displaySmall.copy(
                    fontSize = 42.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = Color.White,
                modifier = Modifier
                    .alpha(alpha.value)
                    .scale(scale.value)
            )
            
            // Subtitle
            Text(
                text = "Meal Planning Made Easy",
                style = MaterialTheme.typography.titleMedium,
                color = Color.White.copy(alpha = 0.9f),
                modifier = Modifier
                    .alpha(alpha.value)
                    .scale(scale.value)
            )
        }
    }
}

/**
 * Places 15 dots on an outward spiral around the centre, 24 degrees apart, with each dot farther
 * out and larger than the last. For example, i = 0 gives a 3 px dot at 100 px right of centre, and
 * i = 14 gives a 10 px dot at 336 degrees and 310 px out.
 */
private fun drawAnimatedParticles(drawScope: DrawScope, alpha: Float) {
    val width = drawScope.size.width
    val height = drawScope.size.height
    val centerX = width / 2
    val centerY = height / 2
    
    // Draw subtle animated particles in background
    repeat(15) { i ->
        val angle = (360f / 15 * i).toDouble()
        // All radii and offsets here are raw pixels, so the spiral's on-screen size varies with
        // screen density.
        val radius = 100f + i * 15f
        val x = centerX + cos(Math.toRadians(angle)).toFloat() * radius
        val y = centerY + sin(Math.toRadians(angle)).toFloat() * radius
        
        // Opacity is 0.6 times the pulse, which keeps it between 0.18 and 0.48.
        drawScope.drawCircle(
            color = NeonGreen.copy(alpha = 0.6f * alpha),
            radius = 3f + i * 0.5f,
            center = Offset(x, y)
        )
    }
}

/**
 * Sizes the logo relative to the smaller canvas side. In the 120 dp box, the ring radius is 40 dp,
 * the filled circle 28 dp, and letterHeight 16 dp.
 */
private fun drawFuturisticLogo(drawScope: DrawScope, pulseAlpha: Float) {
    val width = drawScope.size.width
    val height = drawScope.size.height
    val centerX = width / 2
    val centerY = height / 2
    val radius = drawScope.size.minDimension / 3
    
    // Draw outer circle
    drawScope.drawCircle(
        color = Color.White.copy(alpha = 0.9f),
        radius = radius,
        center = Offset(centerX, centerY),
        style = Stroke(width = with(drawScope) { 4f.dp.toPx() })
    )
    
    // Draw inner pulsing circle
    drawScope.drawCircle(
        color = NeonGreen.copy(alpha = pulseAlpha),
        radius = radius * 0.7f,
        center = Offset(centerX, centerY)
    )
    
    // Draw the logo mark
    val letterHeight = radius * 0.4f
    // Converting through the draw scope's density keeps stroke width in dp rather than raw pixels.
    val strokeWidth = with(drawScope) { 3f.dp.toPx() }
    
    // Line positions
    val leftX = centerX - letterHeight / 3
    // With letterHeight 16 dp, the side lines sit about 5.3 dp left and right of centre.
    val rightX = centerX + letterHeight / 3
    val topY = centerY - letterHeight / 2
    // Each side line spans letterHeight, from 8 dp above to 8 dp below centre. The middle line
    // covers only the lower half, and the dot sits 4 dp above centre.
    val bottomY = centerY + letterHeight / 2
    
    // Left vertical line
    drawScope.drawLine(
        color = Color.White,
        start = Offset(leftX, topY),
        end = Offset(leftX, bottomY),
        strokeWidth = strokeWidth
    )
    
    // Right vertical line
    drawScope.drawLine(
        color = Color.White,
        start = Offset(rightX, topY),
        end = Offset(rightX, bottomY),
        strokeWidth = strokeWidth
    )
    
    // Center vertical line (lower half)
    drawScope.drawLine(
        color = Color.White,
        start = Offset(centerX, centerY),
        end = Offset(centerX, bottomY),
        strokeWidth = strokeWidth
    )
    
    // Small dot above the center
    drawScope.drawCircle(
        color = Color.White,
        radius = letterHeight / 6,
        center = Offset(centerX, centerY - letterHeight / 4)
    )
}
