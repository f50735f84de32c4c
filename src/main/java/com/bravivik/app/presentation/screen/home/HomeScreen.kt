/*
 * Renders the home screen as one LazyColumn: a greeting, five quick-action cards that navigate to
 * fixed routes, and a recent-activity list. The activity strings come from MealPlanViewModel's
 * uiState and are loaded by an effect when the screen enters composition. Each string is wrapped
 * into a RecentActivity row with a fixed description, icon and colour, and an empty list shows a
 * placeholder line instead. QuickActionCard and RecentActivityItem each draw one entry and hold no
 * state.
 */
package com.bravivik.app.presentation.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravivik.app.presentation.navigation.NavigationDestination
import com.bravivik.app.presentation.screen.mealplan.MealPlanViewModel
import com.bravivik.app.presentation.theme.AccentGreen
import com.bravivik.app.presentation.theme.CardShape
import com.bravivik.app.presentation.theme.GradientEnd
import com.bravivik.app.presentation.theme.Info
import com.bravivik.app.presentation.theme.PrimaryBlue
import com.bravivik.app.presentation.theme.TextPrimary
import com.bravivik.app.presentation.theme.TextSecondary
import com.bravivik.app.presentation.theme.Warning

/**
 * Built once for the file and shared by every HomeScreen, and the list order is the order on
 * screen. Each destination is a route string from NavigationDestination, passed unchanged to
 * navigate.
 */
private val quickActions = listOf(
    QuickAction(
        title = "Budget Search",
        description = "Best recipes for your budget",
        icon = Icons.Default.AttachMoney,
        color = AccentGreen,
        destination = NavigationDestination.BudgetSearch.route
    ),
    QuickAction(
        title = "Browse Recipes",
        description = "Browse and search recipes",
        icon = Icons.Default.Restaurant,
        color = PrimaryBlue,
        destination = NavigationDestination.Recipes.route
    ),
    QuickAction(
        title = "Plan Meals",
        description = "Plan the meals of your week",
        icon = Icons.Default.CalendarMonth,
        color = GradientEnd,
        destination = NavigationDestination.MealPlans.route
    ),
    QuickAction(
        title = "Shopping List",
        description = "Groceries for your plan",
        icon = Icons.Default.ShoppingCart,
        color = Warning,
        destination = NavigationDestination.ShoppingLists.route
    ),
    QuickAction(
        title = "Find Stores",
        description = "Stores near you",
        icon = Icons.Default.Store,
        color = Info,
        destination = NavigationDestination.StoreFinder.route
    )
)

/**
 * The recent activity is the repository's activity log, read through the meal plan view model,
 * newest first; it is reloaded each time Home is shown.
 */
@Composable
fun HomeScreen(
    navController: NavHostController,
    viewModel: MealPlanViewModel = hiltViewModel()
) {
    // Only recentActivity is read from this state. Lifecycle-aware collection stops updates while
    // Home is not at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // A constant key means recomposition never reruns this; only leaving and re-entering
    // composition does.
    LaunchedEffect(Unit) {
        viewModel.loadRecentActivity()
    }

    // Recomputed on every recomposition. Each activity string becomes the title, while
    // description, icon and colour are the same for all rows. time is empty, so RecentActivityItem
    // never shows a time for these rows.
    val recentActivities = uiState.recentActivity.map { activity ->
        RecentActivity(
            title = activity,
            description = "Meal plan",
            icon = Icons.Default.History,
            color = PrimaryBlue,
            time = ""
        )
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Text(
                text = "Welcome back!",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                color = TextPrimary
            )
            Text(
                text = "What would you like to do today?",
                style = MaterialTheme.typography.bodyLarge,
                color = TextSecondary
            )
        }

        item {
            Text(
                text = "Quick Actions",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.SemiBold,
                color = TextPrimary
            )
        }

        // Not keyed, so cards are identified by position. A tap navigates to the action's route,
        // pushing it on top of Home in the back stack.
        items(quickActions) { action ->
            QuickActionCard(
                action = action,
                onClick = { navController.navigate(action.destination) }
            )
        }

        item {
            Text(
                text = "Recent Activity",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.SemiBold,
                color = TextPrimary
            )
        }

        // Only emptiness is checked, so this screen has no separate loading message.
        if (recentActivities.isEmpty()) {
            item {
                Text(
                    text = "No recent activity yet",
                    style = MaterialTheme.typography.bodyMedium,
                    color = TextSecondary
                )
            }
        } else {
            // Rows are identified by position, so two identical activity strings can both appear.
            items(recentActivities) { activity ->
                RecentActivityItem(activity = activity)
            }
        }
    }
}

/**
 * Draws one quick action as a card with a coloured icon tile, title and description; the tap
 * handler comes from the caller.
 */
@Composable
private fun QuickActionCard(
    action: QuickAction,
    onClick: () -> Unit
) {
    // The whole card is the tap target. clickable is applied after fillMaxWidth, so the ripple and
    // touch area cover the full width.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = CardShape,
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 44dp tile tinted with the action's colour at 15% alpha sits behind the icon in
            // full colour. The icon has no content description, so the title text describes the
            // action.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(action.color.copy(alpha = 0.15f), CardShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = action.icon,
                    contentDescription = null,
                    tint = action.color
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                Text(
                    text = action.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = TextPrimary
                )
                Text(
                    text = action.description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = TextSecondary
                )
            }
        }
    }
}

/**
 * One activity row: icon, title over description, and an optional time at the right.
 */
@Composable
private fun RecentActivityItem(activity: RecentActivity) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = activity.icon,
            contentDescription = null,
            tint = activity.color
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column all leftover width, pushing the optional time text to
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = activity.title,
                style = MaterialTheme.typography.bodyLarge,
                color = TextPrimary
            )
            Text(
                text = activity.description,
                style = MaterialTheme.typography.bodySmall,
                color = TextSecondary
            )
        }
        // Skipped for an empty time, which every row built in HomeScreen has.
        if (activity.time.isNotEmpty()) {
            Text(
                text = activity.time,
                style = MaterialTheme.typography.bodySmall,
                color = TextSecondary
            )
        }
    }
}
