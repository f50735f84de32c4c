/*
 * Defines each screen's route as a singleton subclass of one sealed class, so every route string
 * lives in one place and a `when` over destinations can be exhaustive. Most destinations carry a
 * fixed route. The four that take an id keep a pattern with a braced placeholder as their route,
 * plus a createRoute helper that builds the concrete path from an Int. A companion list picks a
 * subset of destinations for the bottom bar.
 */
package com.bravivik.app.presentation.navigation

sealed class NavigationDestination(val route: String) {
    object Splash : NavigationDestination("splash")
    object Welcome : NavigationDestination("welcome")
    object Login : NavigationDestination("login")
    object Register : NavigationDestination("register")
    
    object Home : NavigationDestination("home")
    object Search : NavigationDestination("search")
    object Recipes : NavigationDestination("recipes")
    object MealPlans : NavigationDestination("meal_plans")
    object MyRecipes : NavigationDestination("my_recipes")
    object Favorites : NavigationDestination("favorites")
    
    object Profile : NavigationDestination("profile")
    object Settings : NavigationDestination("settings")
    object EditProfile : NavigationDestination("edit_profile")
    object EditPreferences : NavigationDestination("edit_preferences")
    
    /**
     * The prefix in createRoute must match the pattern's prefix, or built paths won't fit it;
     * createRoute(42) gives "recipe/42" for "recipe/{recipeId}".
     */
    object RecipeDetail : NavigationDestination("recipe/{recipeId}") {
        fun createRoute(recipeId: Int) = "recipe/$recipeId"
    }

    object EditRecipe : NavigationDestination("edit_recipe/{recipeId}") {
        fun createRoute(recipeId: Int) = "edit_recipe/$recipeId"
    }

    object CreateRecipe : NavigationDestination("create_recipe")
    object CreateMealPlan : NavigationDestination("create_meal_plan")
    
    object MealPlanDetail : NavigationDestination("meal_plan/{planId}") {
        fun createRoute(planId: Int) = "meal_plan/$planId"
    }
    
    object Filters : NavigationDestination("filters")
    object History : NavigationDestination("history")
    object Analytics : NavigationDestination("analytics")

    object ShoppingLists : NavigationDestination("shopping_lists")
    object ShoppingListDetail : NavigationDestination("shopping_list/{listId}") {
        fun createRoute(listId: Int) = "shopping_list/$listId"
    }

    object WalmartCart : NavigationDestination("walmart_cart")

    object UserSurvey : NavigationDestination("user_survey")

    object BudgetSearch : NavigationDestination("budget_search")
    /**
     * createRoute(7) yields "budget_results/7".
     */
    object BudgetResults : NavigationDestination("budget_results/{searchId}") {
        fun createRoute(searchId: Int) = "budget_results/$searchId"
    }
    object Camera : NavigationDestination("camera")
    object StoreFinder : NavigationDestination("store_finder")

    companion object {
        /**
         * Holds five destinations, in the order written here; all others are left out.
         */
        val bottomNavItems = listOf(
            Home, BudgetSearch, Recipes, MealPlans, ShoppingLists
        )
    }
}
