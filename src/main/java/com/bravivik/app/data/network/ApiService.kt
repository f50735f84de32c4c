/*
 * Declares the Retrofit interface for the server's endpoints. Retrofit generates the
 * implementation, and each suspend method sends one request to an ApiConfig path joined to the
 * base URL. Bodies are data classes or plain maps. Most replies are parsed into the ApiResponse
 * envelope, but the meal plan and shopping list listings use PaginatedResponse. Every method
 * returns Response, so an HTTP error status comes back as a value whose body() is null and whose
 * errorBody() holds the reply, while connection failures still throw.
 */
package com.bravivik.app.data.network

import com.bravivik.app.data.network.model.ApiResponse
import com.bravivik.app.data.network.model.AuthResponse
import com.bravivik.app.data.network.model.BudgetSearchRequest
import com.bravivik.app.data.network.model.BudgetSearchResponse
import com.bravivik.app.data.network.model.Category
import com.bravivik.app.data.network.model.LoginRequest
import com.bravivik.app.data.network.model.PaginatedResponse
import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.data.network.model.RegisterRequest
import com.bravivik.app.data.network.model.User
import com.bravivik.app.data.network.model.UserPreferences
import com.bravivik.app.data.network.model.UserPreferencesRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stops Kotlin from writing wildcard types into the generic parameter and return types that
 * Retrofit reads by reflection to pick its converters.
 */
@JvmSuppressWildcards
interface ApiService {
    
    // Health Check
    @GET(ApiConfig.HEALTH)
    suspend fun healthCheck(): Response<ApiResponse<Map<String, Any>>>
    
    // Authentication Endpoints
    @POST(ApiConfig.AUTH_REGISTER)
    suspend fun register(@Body request: RegisterRequest): Response<ApiResponse<AuthResponse>>
    
    /**
     * On a 2xx reply, data holds an AuthResponse with the user and token, the same as for
     * register.
     */
    @POST(ApiConfig.AUTH_LOGIN)
    suspend fun login(@Body request: LoginRequest): Response<ApiResponse<AuthResponse>>
    
    /**
     * This call takes no token argument, so any credential the refresh needs must already be on
     * the request by some other means.
     */
    @POST(ApiConfig.AUTH_REFRESH)
    suspend fun refreshToken(): Response<ApiResponse<Map<String, String>>>
    
    /**
     * Here data is an object whose values parse as User, so the caller takes the user out by its
     * key. The same applies to getCurrentUser and updateUser.
     */
    @GET(ApiConfig.AUTH_VERIFY)
    suspend fun verifyToken(): Response<ApiResponse<Map<String, User>>>
    
    /**
     * The payload is typed Any, so nothing about the reply beyond the envelope is relied on.
     */
    @POST(ApiConfig.AUTH_LOGOUT)
    suspend fun logout(): Response<ApiResponse<Any>>
    
    // User Profile Endpoints
    @GET(ApiConfig.USER_ME)
    suspend fun getCurrentUser(): Response<ApiResponse<Map<String, User>>>
    
    /**
     * Only the entries put into the map are sent, and its keys and value types are not checked by
     * this signature.
     */
    @PUT(ApiConfig.USER_ME)
    suspend fun updateUser(@Body user: Map<String, Any>): Response<ApiResponse<Map<String, User>>>
    
    // User Preferences Endpoints
    @GET(ApiConfig.USER_PREFERENCES)
    suspend fun getUserPreferences(): Response<ApiResponse<Map<String, UserPreferences>>>
    
    /**
     * This uses the same path and body as the PUT below, so the HTTP method alone distinguishes
     * creating preferences from updating them.
     */
    @POST(ApiConfig.USER_PREFERENCES)
    suspend fun createUserPreferences(@Body preferences: UserPreferencesRequest): Response<ApiResponse<Map<String, UserPreferences>>>
    
    @PUT(ApiConfig.USER_PREFERENCES)
    suspend fun updateUserPreferences(@Body preferences: UserPreferencesRequest): Response<ApiResponse<Map<String, UserPreferences>>>
    
    // Recipe Endpoints
    @GET(ApiConfig.RECIPES_CATEGORIES)
    suspend fun getCategories(): Response<ApiResponse<Map<String, List<Category>>>>
    
    /**
     * Retrofit leaves null query arguments out of the URL, but page and per_page are always sent.
     * For example, getRecipes(cuisine = "italian") requests
     * recipes?cuisine=italian&page=1&per_page=20.
     */
    @GET(ApiConfig.RECIPES)
    suspend fun getRecipes(
        @Query("q") query: String? = null,
        @Query("meal_type") mealType: String? = null,
        @Query("cuisine") cuisine: String? = null,
        @Query("difficulty") difficulty: String? = null,
        @Query("max_cost") maxCost: Double? = null,
        @Query("max_time") maxTime: Int? = null,
        @Query("dietary") dietary: String? = null,
        @Query("sort") sort: String? = null,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 20
    ): Response<ApiResponse<List<Recipe>>>
    
    /**
     * Retrofit puts recipeId into {id}, so getRecipe(42) requests recipes/42 relative to the base
     * URL.
     */
    @GET("${ApiConfig.RECIPES}/{id}")
    suspend fun getRecipe(@Path("id") recipeId: Int): Response<ApiResponse<Map<String, Recipe>>>
    
    /**
     * The request carries a budget, a serving size and optional filter lists. Data comes back as a
     * BudgetSearchResponse.
     */
    @POST(ApiConfig.RECIPES_BUDGET_SEARCH)
    suspend fun searchBudgetRecipes(@Body request: BudgetSearchRequest): Response<ApiResponse<BudgetSearchResponse>>
    
    /**
     * The review map becomes the JSON body, and no keys are required by this signature.
     */
    @POST("${ApiConfig.RECIPES}/{id}/reviews")
    suspend fun addRecipeReview(
        @Path("id") recipeId: Int,
        @Body review: Map<String, Any>
    ): Response<ApiResponse<Any>>
    
    @GET("${ApiConfig.RECIPES}/{id}/reviews")
    suspend fun getRecipeReviews(@Path("id") recipeId: Int): Response<ApiResponse<Any>>
    
    // Meal Plan Endpoints
    @GET(ApiConfig.MEAL_PLANS)
    suspend fun getMealPlans(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 20,
        @Query("active") activeOnly: Boolean? = null
    ): Response<PaginatedResponse<Any>>
    
    /**
     * Both the body and the returned data are untyped, so callers must build and read the JSON
     * structure themselves.
     */
    @POST(ApiConfig.MEAL_PLANS)
    suspend fun createMealPlan(@Body mealPlan: Map<String, Any>): Response<ApiResponse<Any>>
    
    @GET("${ApiConfig.MEAL_PLANS}/{id}")
    suspend fun getMealPlan(@Path("id") planId: Int): Response<ApiResponse<Any>>
    
    // Shopping List Endpoints
    @GET(ApiConfig.SHOPPING_LISTS)
    suspend fun getShoppingLists(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 20,
        @Query("status") status: String? = null
    ): Response<PaginatedResponse<Any>>
    
    @POST(ApiConfig.SHOPPING_LISTS)
    suspend fun createShoppingList(@Body shoppingList: Map<String, Any>): Response<ApiResponse<Any>>
    
    /**
     * This uses the same {id} substitution as getRecipe, but on the shopping list path.
     */
    @GET("${ApiConfig.SHOPPING_LISTS}/{id}")
    suspend fun getShoppingList(@Path("id") listId: Int): Response<ApiResponse<Any>>
}
