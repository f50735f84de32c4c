/*
 * Shows an introduction to the personalization survey and reacts to the view model's submission
 * result. The screen collects uiState from UserSurveyViewModel. Whenever uiState.result changes, a
 * Success calls onSurveyComplete and an Error shows a snackbar with the error's message or a
 * fallback text. The two buttons call the navigation callbacks directly rather than going through
 * the view model. One remembered SnackbarHostState is shared between the result effect and the
 * SnackbarHost at the bottom of the column.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bravivik.app.domain.util.Resource
import com.bravivik.app.presentation.theme.BackgroundPrimary
import com.bravivik.app.presentation.theme.TextPrimary
import com.bravivik.app.presentation.viewmodel.UserSurveyViewModel
import kotlinx.coroutines.launch

@Composable
fun UserSurveyScreen(
    onSurveyComplete: () -> Unit,
    onSkipSurvey: () -> Unit,
    viewModel: UserSurveyViewModel = hiltViewModel()
) {
    // Collection is active only while the lifecycle is at least STARTED, so the latest result is
    // picked up when the screen becomes visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recomposition, because the effect and the SnackbarHost
    // below must use this one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // This scope is tied to the composition, so a pending snackbar is cancelled when the screen
    // leaves.
    val scope = rememberCoroutineScope()

    // Handle submission result
    LaunchedEffect(uiState.result) {
        // Copied into a local val so the smart casts in the when branches apply; a delegated
        // property read cannot be smart-cast.
        val result = uiState.result
        when (result) {
            is Resource.Success -> {
                // The effect is keyed on the result, so this fires once per distinct value; an
                // equal Success arriving again does not re-trigger it.
                onSurveyComplete()
            }
            is Resource.Error -> {
                // Running in a separate coroutine means a newer result restarting the effect does
                // not cancel a snackbar that is already showing.
                scope.launch {
                    snackbarHostState.showSnackbar(
                        message = result.message ?: "Survey submission failed"
                    )
                }
            }
            else -> {}
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundPrimary)
            .padding(24.dp)
    ) {
        // Header
        Text(
            text = "Personalization Survey",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = TextPrimary
        )

        Text(
            text = "Complete your profile setup to get personalized meal recommendations",
            modifier = Modifier.padding(top = 16.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = TextPrimary
        )

        // This spacer and the one below share the leftover height equally, which centres the
        // instructions text between the header and the buttons.
        Spacer(modifier = Modifier.weight(1f))

        // Instructions
        Text(
            text = "We'll help you discover meals that match your preferences, dietary needs, and budget. This will only take a minute!",
            style = MaterialTheme.typography.bodyMedium,
            color = TextPrimary.copy(alpha = 0.8f),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(1f))

        // Buttons
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Start Survey Button
            OutlinedButton(
                onClick = { onSurveyComplete() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                // This button calls onSurveyComplete, the same callback used after a successful
                // submission.
                Text("Start Survey")
            }

            // Skip Button
            TextButton(
                onClick = { onSkipSurvey() },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Skip for Now")
            }
        }

        // Placed last in the column, so messages appear below the buttons rather than over the
        // content.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.padding(top = 16.dp)
        ) { data ->
            Snackbar(snackbarData = data)
        }
    }
}
