/*
 * Backs the weekly meal plan screen by reading and writing the current week's plan, the weekly
 * budget and an activity log through the offline recipe repository, and exposing them as one
 * MealPlanUiState in a StateFlow. Construction starts three loads, each in its own coroutine.
 * Mutating actions write to the repository first and then launch the budget, plan and activity
 * reloads, so the state follows the stored data. Each state change copies the current value, so
 * fields not named in the copy keep what other coroutines set. Plans are keyed by an ISO week
 * string computed from today's date.
 */
package com.bravivik.app.presentation.screen.mealplan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravivik.app.data.local.database.entity.MealPlanEntity
import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.data.repository.OfflineRecipeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class MealPlanViewModel @Inject constructor(
    private val repository: OfflineRecipeRepository
) : ViewModel() {
    
    // Fixed user ID
    private val userId = 1
    
    /**
     * _uiState is the only writable copy of the state and only this class assigns it; the screen
     * observes the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(MealPlanUiState())
    val uiState: StateFlow<MealPlanUiState> = _uiState.asStateFlow()
    
    // Store selected day and meal type for recipe search
    private val _selectedDay = MutableStateFlow<String?>(null)
    
    /**
     * _selectedDay and _selectedMealType hold the slot a recipe is being picked for; selectDay and
     * setSelectedDayAndMeal set them and getSelectedDayAndMeal reads them back as a pair.
     */
    private val _selectedMealType = MutableStateFlow<String?>(null)
    
    /**
     * The three loads run concurrently, none waits for another, and each writes its own fields of
     * the state.
     */
    init {
        loadMealPlan()
        loadWeeklyBudget()
        loadRecentActivity()
    }
    
    /**
     * Sets isLoading, fetches the plan stored under the current week key and turns it into day to
     * meal type to recipes; a missing plan gives an empty map rather than an error, and any
     * exception clears isLoading and stores its message in error.
     */
    fun loadMealPlan() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val currentWeek = getCurrentWeekString()
                val mealPlanEntity = repository.getMealPlanForWeek(userId, currentWeek)
                
                // Convert MealPlanEntity to the simple Map structure
                val mealPlanMap = convertToMealPlanMap(mealPlanEntity)
                
                _uiState.value = _uiState.value.copy(
                    currentMealPlan = mealPlanMap,
                    currentWeek = currentWeek,
                    isLoading = false,
                    error = null
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }
    
    /**
     * Replaces this week's plan: an existing one is cleared by its id before an empty active plan
     * with zero cost is saved, and the plan and activity reloads then start in their own
     * coroutines. On failure isLoading is reset here, because loadMealPlan is not reached.
     */
    fun createNewMealPlan() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val weekString = getCurrentWeekString()
                val existingMealPlan = repository.getMealPlanForWeek(userId, weekString)
                
                // Clear existing meal plan for this week
                if (existingMealPlan != null) {
                    repository.clearMealPlanForWeek(existingMealPlan.id)
                }
                
                // Create new meal plan
                val weekStartDate = getWeekStartDate()
                val weekEndDate = getWeekEndDate()
                // weekStartDate receives the ISO week key, the same value used to look the plan
                // up, while weekEndDate is a calendar date.
                val newMealPlan = MealPlanEntity(
                    userId = userId,
                    weekStartDate = weekString,
                    weekEndDate = weekEndDate,
                    totalCost = 0.0,
                    isActive = true,
                    meals = emptyMap(),
                    createdAt = System.currentTimeMillis()
                )
                
                repository.saveMealPlan(newMealPlan)
                loadMealPlan()
                addToRecentActivity("Created new meal plan for $weekString")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }
    
    /**
     * Records only the day and logs the view; the selected meal type keeps whatever value it had.
     */
    fun selectDay(day: String) {
        _selectedDay.value = day
        
        // Get meals for the selected day
        val currentMealPlan = _uiState.value.currentMealPlan
        val meals = currentMealPlan[day] ?: emptyMap<String, List<Recipe>>()
        
        addToRecentActivity("Viewed meals for $day")
    }
    
    fun setSelectedDayAndMeal(day: String, mealType: String) {
        _selectedDay.value = day
        _selectedMealType.value = mealType
    }
    
    fun getSelectedDayAndMeal(): Pair<String?, String?> {
        return Pair(_selectedDay.value, _selectedMealType.value)
    }
    
    /**
     * Stores the recipe's id under the day and meal type of the current week. The budget recount,
     * plan reload and log entry are each launched in separate coroutines after the repository add
     * returns, so this coroutine does not wait for them.
     */
    fun addMealToPlan(day: String, mealType: String, recipe: Recipe) {
        viewModelScope.launch {
            try {
                val weekString = getCurrentWeekString()
                // A meal chosen before the week has a plan starts an empty one to hold it.
                if (repository.getMealPlanForWeek(userId, weekString) == null) {
                    repository.saveMealPlan(MealPlanEntity(userId = userId, weekStartDate = weekString,
                        weekEndDate = getWeekEndDate(), totalCost = 0.0, meals = emptyMap()))
                }
                repository.addMealToPlan(weekString, day, mealType, recipe.id)
                
                // Update budget usage
                updateUsedBudget()
                
                // Reload meal plan
                loadMealPlan()
                addToRecentActivity("Added ${recipe.name} to $day $mealType")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }
    
    /**
     * Follows the same steps as addMealToPlan but creates no plan; the log entry names no recipe
     * because only its id is passed in.
     */
    fun removeMealFromPlan(day: String, mealType: String, recipeId: Int) {
        viewModelScope.launch {
            try {
                val weekString = getCurrentWeekString()
                repository.removeMealFromPlan(weekString, day, mealType, recipeId)
                
                // Update budget usage
                updateUsedBudget()
                
                // Reload meal plan
                loadMealPlan()
                addToRecentActivity("Removed meal from $day $mealType")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }
    
    fun generateShoppingList() {
        viewModelScope.launch {
            try {
                val currentWeek = getCurrentWeekString()
                val mealPlan = repository.getMealPlanForWeek(userId, currentWeek)
                
                // Check if meal plan exists and has meals
                if (mealPlan == null || mealPlan.meals.values.all { it.isEmpty() }) {
                    _uiState.value = _uiState.value.copy(
                        error = "No meals planned for this week. Add some meals first."
                    )
                    return@launch
                }
                
                // Generate the shopping list
                val shoppingList = repository.generateShoppingListFromMealPlan(userId, currentWeek)
                
                // Log the activity
                addToRecentActivity("Generated shopping list with ${shoppingList.size} items")
                
                // Record when the list was generated
                _uiState.value = _uiState.value.copy(
                    lastShoppingListGenerated = System.currentTimeMillis()
                )
                
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }
    
    private fun loadWeeklyBudget() {
        viewModelScope.launch {
            try {
                // A null budget from the repository and any exception both end at 50.0; the used
                // budget is recomputed only on the success path.
                val budget = repository.getWeeklyBudget() ?: 50.0
                _uiState.value = _uiState.value.copy(weeklyBudget = budget)
                updateUsedBudget()
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(weeklyBudget = 50.0) // Default budget
            }
        }
    }
    
    /**
     * Recomputes spending for the current week key; on failure usedBudget keeps its last value and
     * no error is shown.
     */
    private fun updateUsedBudget() {
        viewModelScope.launch {
            try {
                val currentWeek = getCurrentWeekString()
                val usedBudget = repository.calculateUsedBudget(currentWeek)
                _uiState.value = _uiState.value.copy(usedBudget = usedBudget)
            } catch (e: Exception) {
                // Budget calculation failed, keep current value
            }
        }
    }
    
    /**
     * Replaces the whole activity list with what the repository returns for 10; a failure empties
     * the list instead of setting error.
     */
    internal fun loadRecentActivity() {
        viewModelScope.launch {
            try {
                val activities = repository.getRecentMealPlanActivity(10)
                _uiState.value = _uiState.value.copy(recentActivity = activities)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(recentActivity = emptyList())
            }
        }
    }
    
    /**
     * Logging runs in its own coroutine so callers do not wait for it; a failed write skips the
     * reload without any message.
     */
    private fun addToRecentActivity(activity: String) {
        viewModelScope.launch {
            try {
                repository.addActivity(activity)
                loadRecentActivity() // Reload to show the new activity
            } catch (e: Exception) {
                // Activity logging failed, not critical
            }
        }
    }
    
    /**
     * Reads every stored recipe once from the first emission of getAllRecipes and indexes it by
     * id, so with duplicate ids the later recipe wins. Each meal type in a stored day maps to a
     * single recipe id, so every list built here holds exactly one entry.
     */
    private suspend fun convertToMealPlanMap(mealPlan: MealPlanEntity?): Map<String, Map<String, List<Recipe>>> {
        if (mealPlan == null) return emptyMap()
        val storedRecipes = repository.getAllRecipes().first().associateBy { it.id }
        
        // Build day -> meal type -> recipes, using the stored recipes (a placeholder for a missing ID)
        val result = mutableMapOf<String, MutableMap<String, MutableList<Recipe>>>()
        
        mealPlan.meals.forEach { (day, dayMeals) ->
            dayMeals.forEach { (mealType, recipeId) ->
                result.getOrPut(day) { mutableMapOf() }
                    .getOrPut(mealType) { mutableListOf() }
                    .add(
                        storedRecipes[recipeId] ?: Recipe(
                            recipeId,
                            "Recipe $recipeId",
                            null,
                            emptyList(),
                            null,
                            null,
                            1,
                            "easy",
                            null,
                            mealType,
                            null,
                            0.0,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            true,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            "",
                            false,
                            0,
                            null
                        )
                    )
            }
        }
        
        return result
    }
    
    private fun getCurrentWeekString(): String {
        val now = LocalDate.now()
        // Walks back to the Monday of this week: dayOfWeek runs from 1 for Monday to 7 for Sunday,
        // so a Wednesday subtracts 2 and a Sunday subtracts 6.
        val weekStart = now.minusDays(now.dayOfWeek.value.toLong() - 1)
        // The ISO week date without its day: the week-based year and ISO week, so a Monday such
        // as 2024-12-30 gives "2025-W01" on every device, whatever its locale.
        return weekStart.format(DateTimeFormatter.ISO_WEEK_DATE).substringBeforeLast('-')
    }
    
    /**
     * Uses the same Monday arithmetic as getCurrentWeekString but returns a calendar date, so
     * Wednesday 2024-01-10 gives 2024-01-08.
     */
    private fun getWeekStartDate(): String {
        val now = LocalDate.now()
        return now.minusDays(now.dayOfWeek.value.toLong() - 1).toString()
    }
    
    /**
     * Sunday of the same week, six days after its Monday, so 2024-01-10 gives 2024-01-14.
     */
    private fun getWeekEndDate(): String {
        val now = LocalDate.now()
        return now.minusDays(now.dayOfWeek.value.toLong() - 1).plusDays(6).toString()
    }
    
    /**
     * Clears only error; the loading flag, plan and budget fields stay as they are.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    // Function to set weekly budget
    fun setWeeklyBudget(budget: Double) {
        // The budget is written to the repository first, so the state and the log change only if
        // that write succeeds; a budget of 42.5 is logged as $42.50.
        viewModelScope.launch {
            try {
                repository.setWeeklyBudget(budget)
                _uiState.value = _uiState.value.copy(
                    weeklyBudget = budget
                )
                addToRecentActivity("Updated weekly budget to $${String.format("%.2f", budget)}")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }
}
