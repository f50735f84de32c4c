/*
 * MainActivity hands its content to the Compose tree in BraviVikApp, which creates the
 * activity-scoped MainViewModel, a NavHost that starts at Splash, and a Scaffold whose bottom bar
 * depends on the current route. The bar's tabs come from NavigationDestination.bottomNavItems, and
 * two private mappings give each tab its icon and label. Routes with arguments read them as
 * integers from the back-stack entry.
 */
package com.bravivik.app.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.bravivik.app.presentation.navigation.HomeDestination
import com.bravivik.app.presentation.navigation.LoginDestination
import com.bravivik.app.presentation.navigation.NavigationDestination
import com.bravivik.app.presentation.navigation.RecipesDestination
import com.bravivik.app.presentation.navigation.RegisterDestination
import com.bravivik.app.presentation.navigation.SplashDestination
import com.bravivik.app.presentation.navigation.UserSurveyDestination
import com.bravivik.app.presentation.navigation.WelcomeDestination
import com.bravivik.app.presentation.screen.budget.BudgetResultsScreen
import com.bravivik.app.presentation.screen.budget.BudgetSearchScreen
import com.bravivik.app.presentation.screen.mealplan.MealPlanScreen
import com.bravivik.app.presentation.screen.recipe.RecipeDetailScreen
import com.bravivik.app.presentation.screen.shoppinglist.ShoppingListScreen
import com.bravivik.app.presentation.screen.stores.StoreFinderScreen
import com.bravivik.app.presentation.theme.BraviVikTheme
import com.bravivik.app.presentation.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Single activity of the app. Hilt's activity component and view-model factory come from
 * Hilt_MainActivity.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * super.onCreate must come first: it triggers Hilt injection and binds the saved-state holder
     * before any content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole UI lives in this one Compose tree; BraviVikTheme wraps it so every screen
        // shares the theme.
        setContent {
            BraviVikTheme {
                BraviVikApp()
            }
        }
    }
}

/**
 * Onboarding routes show no bottom bar; every other screen does.
 */
private val routesWithoutBottomBar = setOf(
    NavigationDestination.Splash.route,
    NavigationDestination.Welcome.route,
    NavigationDestination.Login.route,
    NavigationDestination.Register.route,
    NavigationDestination.UserSurvey.route
)

/**
 * Builds the app shell: a Scaffold with a conditional bottom bar around a NavHost holding every
 * route.
 */
@Composable
private fun BraviVikApp() {
    // Scoped to the activity; creating it runs the app's start-up initialization.
    hiltViewModel<MainViewModel>()
    // Remembered across recompositions and saved across configuration changes, so the back stack
    // is not lost on redraw.
    val navController = rememberNavController()
    // State that changes on every navigation, so the bar recomposes when the route changes.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null before the NavHost has set up its graph, for example on the very first composition.
    val currentRoute = backStackEntry?.destination?.route

    // The Scaffold reports the bar's height as innerPadding, and the NavHost applies it so screens
    // are not drawn under the bar.
    Scaffold(
        bottomBar = {
            if (currentRoute != null && currentRoute !in routesWithoutBottomBar) {
                // Hidden while the route is still null and on onboarding routes; for example
                // Splash shows no bar, while Recipes shows one with Recipes selected.
                BottomNavigationBar(navController = navController, currentRoute = currentRoute)
            }
        }
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = NavigationDestination.Splash.route,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Splash, Welcome, Login and Register build a destination object and invoke it with
            // this composable scope and the back-stack entry.
            composable(NavigationDestination.Splash.route) { entry ->
                SplashDestination(navController).invoke(this, entry)
            }
            composable(NavigationDestination.Welcome.route) { entry ->
                WelcomeDestination(navController).invoke(this, entry)
            }
            composable(NavigationDestination.Login.route) { entry ->
                LoginDestination(navController).invoke(this, entry)
            }
            composable(NavigationDestination.Register.route) { entry ->
                RegisterDestination(navController).invoke(this, entry)
            }
            // These three take the controller and the entry in a single call, unlike the four
            // above.
            composable(NavigationDestination.UserSurvey.route) { entry ->
                UserSurveyDestination(navController, entry)
            }
            composable(NavigationDestination.Home.route) { entry ->
                HomeDestination(navController, entry)
            }
            composable(NavigationDestination.Recipes.route) { entry ->
                RecipesDestination(navController, entry)
            }
            // recipeId is declared as IntType, so Navigation parses that part of the route as an
            // Int; absent arguments fall back to 0.
            composable(
                route = NavigationDestination.RecipeDetail.route,
                arguments = listOf(navArgument("recipeId") { type = NavType.IntType })
            ) { entry ->
                RecipeDetailScreen(
                    recipeId = entry.arguments?.getInt("recipeId") ?: 0,
                    navController = navController
                )
            }
            // Screens from here on take only the controller and read no arguments from the entry.
            composable(NavigationDestination.MealPlans.route) {
                MealPlanScreen(navController = navController)
            }
            composable(NavigationDestination.ShoppingLists.route) {
                ShoppingListScreen(navController = navController)
            }
            composable(NavigationDestination.StoreFinder.route) {
                StoreFinderScreen(navController = navController)
            }
            composable(NavigationDestination.BudgetSearch.route) {
                BudgetSearchScreen(navController = navController)
            }
            // Same pattern as RecipeDetail: searchId is parsed as an Int, with 0 if the arguments
            // are absent.
            composable(
                route = NavigationDestination.BudgetResults.route,
                arguments = listOf(navArgument("searchId") { type = NavType.IntType })
            ) { entry ->
                BudgetResultsScreen(
                    searchId = entry.arguments?.getInt("searchId") ?: 0,
                    navController = navController
                )
            }
        }
    }
}

/**
 * One tab per bottom navigation item; choosing a tab pops back to Home first, so tabs do not pile
 * up on the back stack.
 */
@Composable
private fun BottomNavigationBar(
    navController: NavHostController,
    currentRoute: String
) {
    // Rebuilt whenever currentRoute changes; a tab is selected only on an exact route match, so
    // routes outside bottomNavItems highlight no tab.
    NavigationBar {
        NavigationDestination.bottomNavItems.forEach { destination ->
            NavigationBarItem(
                selected = currentRoute == destination.route,
                onClick = {
                    navController.navigate(destination.route) {
                        // With Home on the stack, Home then Recipes then Meal Plans leaves only
                        // Home and Meal Plans, so Back returns to Home.
                        popUpTo(NavigationDestination.Home.route)
                        // Tapping the tab that is already on top reuses that entry instead of
                        // pushing a duplicate.
                        launchSingleTop = true
                    }
                },
                icon = { Icon(imageVector = bottomNavIcon(destination), contentDescription = null) },
                label = { Text(text = bottomNavLabel(destination)) }
            )
        }
    }
}

/**
 * Any other destination, Home included, falls to the else branch and gets the Home icon.
 */
private fun bottomNavIcon(destination: NavigationDestination): ImageVector = when (destination) {
    NavigationDestination.BudgetSearch -> Icons.Default.AttachMoney
    NavigationDestination.Recipes -> Icons.Default.Restaurant
    NavigationDestination.MealPlans -> Icons.Default.CalendarMonth
    NavigationDestination.ShoppingLists -> Icons.Default.ShoppingCart
    else -> Icons.Default.Home
}

/**
 * Mirrors bottomNavIcon; any destination without its own case is labelled Home, so a new tab needs
 * a case in both.
 */
private fun bottomNavLabel(destination: NavigationDestination): String = when (destination) {
    NavigationDestination.BudgetSearch -> "Budget"
    NavigationDestination.Recipes -> "Recipes"
    NavigationDestination.MealPlans -> "Meal Plans"
    NavigationDestination.ShoppingLists -> "Shopping"
    else -> "Home"
}
