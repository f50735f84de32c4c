package com.bravivik.app.data.local

import com.bravivik.app.data.local.database.dao.RecipeDao
import com.bravivik.app.data.local.database.entity.RecipeEntity
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills an empty recipe table with built-in sample recipes so the app has content before any
 * network sync.
 */
@Singleton
class DataSeedingService @Inject constructor(
    private val recipeDao: RecipeDao,
    private val gson: Gson = Gson()
) {
    
    /**
     * Does nothing when at least one recipe already exists, so calling it repeatedly never
     * duplicates or overwrites data.
     */
    suspend fun seedInitialRecipes() {
        // The count and the insert are separate calls, so two concurrent callers could both see
        // zero and both insert; the fixed ids then decide the outcome according to RecipeDao's
        // conflict handling.
        withContext(Dispatchers.IO) {
            val recipeCount = recipeDao.getRecipeCount()
            // The <= 0 check also covers a negative count, treating it the same as an empty table.
            if (recipeCount <= 0) { // No recipes exist
                val sampleRecipes = getSampleRecipes()
                recipeDao.insertRecipes(sampleRecipes)
            }
        }
    }
    
    private fun getSampleRecipes(): List<RecipeEntity> {
        // The order of this list is the insert order, grouped by category as the inline comments
        // show; the grilled cheese at id 10 is a Lunch recipe even though it comes after the
        // Dinner group.
        return listOf(
            // Quick Breakfast Recipes
            RecipeEntity(
                id = 1,
                title = "Classic Scrambled Eggs",
                description = "Fluffy scrambled eggs perfect for any morning",
                instructions = listOf(
                    "Crack eggs into a bowl and whisk with salt and pepper",
                    "Heat butter in a non-stick pan over medium-low heat",
                    "Pour in eggs and let sit for 30 seconds",
                    "Gently stir with a spatula, pushing eggs from edges to center",
                    "Continue stirring every 30 seconds until eggs are just set",
                    "Remove from heat and serve immediately"
                ),
                prep_time_minutes = 5,
                cook_time_minutes = 10,
                servings = 2,
                difficulty = "Easy",
                cuisine = "American",
                category = "Breakfast",
                tags = listOf("vegetarian", "gluten-free"),
                estimated_cost = 2.50,
                calories_per_serving = 280,
                protein_grams = 18.0,
                carbs_grams = 2.0,
                fat_grams = 22.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.2,
                review_count = 125,
                source_url = null,
                created_at = "2024-01-01T08:00:00Z"
            ),
            RecipeEntity(
                id = 2,
                title = "Banana Oat Pancakes",
                description = "Healthy pancakes made with bananas and oats",
                instructions = listOf(
                    "Mash ripe bananas in a bowl",
                    "Add oats, eggs, and cinnamon, mix well",
                    "Let batter sit for 5 minutes",
                    "Heat oil in a pan over medium heat",
                    "Pour batter to form small pancakes",
                    "Cook 2-3 minutes per side until golden",
                    "Serve with fresh fruit or maple syrup"
                ),
                prep_time_minutes = 10,
                cook_time_minutes = 15,
                servings = 4,
                difficulty = "Easy",
                cuisine = "American",
                category = "Breakfast",
                tags = listOf("vegetarian", "healthy", "fiber-rich"),
                estimated_cost = 3.75,
                calories_per_serving = 220,
                protein_grams = 8.0,
                carbs_grams = 35.0,
                fat_grams = 6.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.5,
                review_count = 89,
                source_url = null,
                created_at = "2024-01-02T09:00:00Z"
            ),
            
            // Lunch Recipes
            RecipeEntity(
                id = 3,
                title = "Peanut Butter & Jelly Sandwich",
                description = "The classic American sandwich that never gets old",
                instructions = listOf(
                    "Lay out 2 slices of bread",
                    "Spread peanut butter evenly on one slice",
                    "Spread jelly or jam on the other slice",
                    "Press slices together",
                    "Cut diagonally if desired",
                    "Serve immediately or pack for later"
                ),
                prep_time_minutes = 5,
                cook_time_minutes = 0,
                servings = 1,
                difficulty = "Easy",
                cuisine = "American",
                category = "Lunch",
                tags = listOf("vegetarian", "kid-friendly"),
                estimated_cost = 1.25,
                calories_per_serving = 380,
                protein_grams = 14.0,
                carbs_grams = 48.0,
                fat_grams = 16.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.0,
                review_count = 256,
                source_url = null,
                created_at = "2024-01-03T12:00:00Z"
            ),
            RecipeEntity(
                id = 4,
                title = "Ramen Noodle Soup",
                description = "Quick and satisfying noodle soup with vegetables",
                instructions = listOf(
                    "Boil water in a pot",
                    "Add ramen noodles and cook for 2-3 minutes",
                    "Add seasoning packet and stir",
                    "Add frozen vegetables in last minute",
                    "Beat an egg and slowly pour into soup while stirring",
                    "Serve hot with green onions if available"
                ),
                prep_time_minutes = 5,
                cook_time_minutes = 10,
                servings = 1,
                difficulty = "Easy",
                cuisine = "Asian",
                category = "Lunch",
                tags = listOf("quick", "comfort-food"),
                estimated_cost = 1.50,
                calories_per_serving = 385,
                protein_grams = 15.0,
                carbs_grams = 54.0,
                fat_grams = 12.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 3.8,
                review_count = 178,
                source_url = null,
                created_at = "2024-01-04T13:00:00Z"
            ),
            
            // Dinner Recipes
            RecipeEntity(
                id = 5,
                title = "Spaghetti with Tomato Sauce",
                description = "Simple pasta dish with homemade tomato sauce",
                instructions = listOf(
                    "Boil salted water in a large pot",
                    "Cook spaghetti according to package directions",
                    "Heat olive oil in a pan, add minced garlic",
                    "Add canned tomatoes, salt, pepper, and herbs",
                    "Simmer sauce for 10-15 minutes",
                    "Drain pasta and toss with sauce",
                    "Serve with parmesan cheese if available"
                ),
                prep_time_minutes = 10,
                cook_time_minutes = 25,
                servings = 4,
                difficulty = "Easy",
                cuisine = "Italian",
                category = "Dinner",
                tags = listOf("vegetarian", "family-friendly"),
                estimated_cost = 4.00,
                calories_per_serving = 320,
                protein_grams = 11.0,
                carbs_grams = 65.0,
                fat_grams = 4.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.3,
                review_count = 312,
                source_url = null,
                created_at = "2024-01-05T18:00:00Z"
            ),
            RecipeEntity(
                id = 6,
                title = "Rice and Beans",
                description = "Nutritious and filling rice and beans combination",
                instructions = listOf(
                    "Cook rice according to package directions",
                    "Heat oil in a pan, sauté onion and garlic",
                    "Add canned beans with liquid",
                    "Season with cumin, paprika, salt, and pepper",
                    "Simmer for 10 minutes until thickened",
                    "Serve beans over rice",
                    "Garnish with cilantro or hot sauce"
                ),
                prep_time_minutes = 5,
                cook_time_minutes = 30,
                servings = 4,
                difficulty = "Easy",
                cuisine = "Latin American",
                category = "Dinner",
                tags = listOf("vegan", "high-protein", "fiber-rich"),
                estimated_cost = 3.25,
                calories_per_serving = 285,
                protein_grams = 12.0,
                carbs_grams = 58.0,
                fat_grams = 2.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.1,
                review_count = 203,
                source_url = null,
                created_at = "2024-01-06T19:00:00Z"
            ),
            RecipeEntity(
                id = 7,
                title = "Baked Chicken Thighs",
                description = "Juicy baked chicken thighs with simple seasoning",
                instructions = listOf(
                    "Preheat oven to 425°F (220°C)",
                    "Pat chicken thighs dry with paper towels",
                    "Season both sides with salt, pepper, and paprika",
                    "Place skin-side up on a baking sheet",
                    "Bake for 35-40 minutes until internal temp reaches 165°F",
                    "Let rest for 5 minutes before serving",
                    "Serve with roasted vegetables or rice"
                ),
                prep_time_minutes = 10,
                cook_time_minutes = 40,
                servings = 4,
                difficulty = "Easy",
                cuisine = "American",
                category = "Dinner",
                tags = listOf("high-protein", "gluten-free"),
                estimated_cost = 6.50,
                calories_per_serving = 320,
                protein_grams = 28.0,
                carbs_grams = 0.0,
                fat_grams = 22.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.6,
                review_count = 145,
                source_url = null,
                created_at = "2024-01-07T20:00:00Z"
            ),
            RecipeEntity(
                id = 8,
                title = "Vegetable Stir Fry",
                description = "Colorful mixed vegetable stir fry with soy sauce",
                instructions = listOf(
                    "Prepare all vegetables by washing and cutting",
                    "Heat oil in a large wok or skillet over high heat",
                    "Add garlic and ginger, stir for 30 seconds",
                    "Add harder vegetables first (carrots, broccoli)",
                    "Stir fry for 2-3 minutes, then add softer vegetables",
                    "Mix soy sauce, sugar, and cornstarch in a small bowl",
                    "Pour sauce over vegetables and toss until coated",
                    "Serve over rice or noodles"
                ),
                prep_time_minutes = 15,
                cook_time_minutes = 10,
                servings = 4,
                difficulty = "Medium",
                cuisine = "Asian",
                category = "Dinner",
                tags = listOf("vegan", "healthy", "colorful"),
                estimated_cost = 5.75,
                calories_per_serving = 180,
                protein_grams = 6.0,
                carbs_grams = 32.0,
                fat_grams = 5.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.4,
                review_count = 167,
                source_url = null,
                created_at = "2024-01-08T18:30:00Z"
            ),
            RecipeEntity(
                id = 9,
                title = "Beef Tacos",
                description = "Simple ground beef tacos with fresh toppings",
                instructions = listOf(
                    "Brown ground beef in a large skillet over medium heat",
                    "Drain excess fat",
                    "Add taco seasoning and a little water",
                    "Simmer for 5 minutes until thickened",
                    "Warm taco shells according to package directions",
                    "Fill shells with meat mixture",
                    "Top with lettuce, tomatoes, cheese, and sour cream",
                    "Serve with lime wedges and hot sauce"
                ),
                prep_time_minutes = 10,
                cook_time_minutes = 15,
                servings = 4,
                difficulty = "Easy",
                cuisine = "Mexican",
                category = "Dinner",
                tags = listOf("family-friendly", "customizable"),
                estimated_cost = 8.25,
                calories_per_serving = 420,
                protein_grams = 24.0,
                carbs_grams = 28.0,
                fat_grams = 24.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.7,
                review_count = 289,
                source_url = null,
                created_at = "2024-01-09T19:30:00Z"
            ),
            RecipeEntity(
                id = 10,
                title = "Grilled Cheese Sandwich",
                description = "Perfect golden grilled cheese with melty interior",
                instructions = listOf(
                    "Butter one side of each bread slice",
                    "Place one slice butter-side down in a pan",
                    "Add cheese slices on top",
                    "Top with second slice, butter-side up",
                    "Cook over medium heat for 3-4 minutes until golden",
                    "Flip carefully and cook 2-3 minutes more",
                    "Let cool slightly before cutting",
                    "Serve with tomato soup for dipping"
                ),
                prep_time_minutes = 5,
                cook_time_minutes = 8,
                servings = 1,
                difficulty = "Easy",
                cuisine = "American",
                category = "Lunch",
                tags = listOf("vegetarian", "comfort-food", "kid-friendly"),
                estimated_cost = 2.75,
                calories_per_serving = 450,
                protein_grams = 18.0,
                carbs_grams = 32.0,
                fat_grams = 28.0,
                image_url = null,
                created_by = 1,
                isDownloaded = true,
                rating = 4.3,
                review_count = 234,
                source_url = null,
                created_at = "2024-01-10T12:30:00Z"
            )
        )
    }
}
