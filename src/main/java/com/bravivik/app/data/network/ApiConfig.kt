/*
 * Holds the base URL, relative endpoint paths and timeout values as compile-time constants, so
 * ApiService can use them directly as Retrofit annotation arguments.
 */
package com.bravivik.app.data.network

object ApiConfig {
    /**
     * Keep the trailing slash: Retrofit resolves the slash-free paths below against it, so HEALTH
     * resolves to api/health on this host.
     */
    const val BASE_URL = "https://app-server.example/api/"
    
    // API Endpoints
    const val HEALTH = "health"
    const val AUTH_REGISTER = "test_register.php"
    const val AUTH_LOGIN = "test_login.php"
    const val AUTH_REFRESH = "auth/refresh"
    const val AUTH_VERIFY = "auth/verify"
    const val AUTH_LOGOUT = "auth/logout"
    
    const val USER_ME = "users/me"
    const val USER_PREFERENCES = "users/me/preferences"
    
    const val RECIPES = "recipes"
    const val RECIPES_CATEGORIES = "recipes/categories"
    const val RECIPES_BUDGET_SEARCH = "recipes/budget-search"
    
    const val MEAL_PLANS = "meal-plans"
    const val SHOPPING_LISTS = "shopping-lists"
    
    // Request timeouts
    const val CONNECT_TIMEOUT = 30L
    const val READ_TIMEOUT = 30L
    const val WRITE_TIMEOUT = 30L
}
