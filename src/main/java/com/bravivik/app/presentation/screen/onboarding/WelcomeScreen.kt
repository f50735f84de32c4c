/*
 * Draws a full-screen column over a vertical gradient from GradientStart to GradientEnd, with a
 * title, a tagline and two full-width buttons centred in it. The screen keeps no state and does no
 * navigation itself; each button only calls the lambda passed in by the caller.
 */
package com.bravivik.app.presentation.screen.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bravivik.app.presentation.theme.GradientEnd
import com.bravivik.app.presentation.theme.GradientStart

/**
 * First screen for a signed-out user: one button leads to Login, the other to Register.
 */
@Composable
fun WelcomeScreen(
    onNavigateLogin: () -> Unit,
    onNavigateRegister: () -> Unit
) {
    // background comes before padding, so the gradient fills the whole screen and the 24 dp inset
    // only moves the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(GradientStart, GradientEnd)))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "Welcome",
            style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.Bold,
            color = Color.White
        )

        // The tagline's slightly transparent white sets it apart from the title, and centred
        // alignment keeps it even once it wraps.
        Text(
            text = "Plan tasty meals that fit your budget",
            modifier = Modifier.padding(top = 12.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = Color.White.copy(alpha = 0.9f),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(48.dp))

        // Register is the filled, white button with GradientEnd text, placed first so it stands
        // out on the gradient.
        Button(
            onClick = { onNavigateRegister() },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = GradientEnd)
        ) {
            Text("Register", fontWeight = FontWeight.Medium)
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Login is the outlined button with white text, set below Register after a 12 dp gap.
        OutlinedButton(
            onClick = { onNavigateLogin() },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White)
        ) {
            Text("Login", fontWeight = FontWeight.Medium)
        }
    }
}
