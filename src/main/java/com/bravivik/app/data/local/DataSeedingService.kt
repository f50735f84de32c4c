/*
 * Fills the local recipe store with ten fixed sample recipes and their ingredient rows, but only
 * when the recipe table is empty. seedInitialRecipes is the only public entry point. It reads the
 * row count through RecipeDao on the IO dispatcher, builds both lists, then inserts recipes before
 * ingredients. The two private builders keep no state and return new lists on every call. The link
 * between them is the recipe ids 1 to 10: every ingredient row's recipeId must match an id in
 * getSampleRecipes, so a change to an id in one builder needs the same change in the other.
 */
package com.bravivik.app.data.local

import com.bravivik.app.data.local.database.dao.RecipeDao
import com.bravivik.app.data.local.database.entity.RecipeEntity
import com.bravivik.app.data.local.database.entity.RecipeIngredientEntity
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * As a singleton it holds no mutable fields, so repeated seeding is prevented only by the row
 * count check in seedInitialRecipes, not by any flag kept on the instance.
 */
@Singleton
class DataSeedingService @Inject constructor(
    private val recipeDao: RecipeDao,
    private val gson: Gson = Gson()
) {
    
    /**
     * Effectively runs once. After a successful seed, the count is 10, so any later call finds a
     * non-empty table and returns without writing. Nothing here catches exceptions, so a failure
     * in any DAO call propagates to the caller, and the ingredient insert is skipped if the recipe
     * insert throws.
     */
    suspend fun seedInitialRecipes() {
        // The count and both inserts run inside this block on Dispatchers.IO, keeping database
        // work off the caller's thread. The function returns only after the whole block has
        // finished.
        withContext(Dispatchers.IO) {
            // The decision rests entirely on this count, not on whether the sample ids already
            // exist. So a table holding any other recipe also counts as already seeded.
            val recipeCount = recipeDao.getRecipeCount()
            // Any count of zero or less is treated as empty. A table with even a single row, for
            // example one recipe fetched from elsewhere, skips seeding completely, so none of the
            // sample recipes or ingredients are written alongside it.
            if (recipeCount <= 0) { // No recipes exist
                // Builds the ten entities with explicit ids 1 to 10. These are the ids that every
                // row from getSampleIngredients refers to through recipeId.
                val sampleRecipes = getSampleRecipes()
                // Recipes are written first so their ids are present before any ingredient row
                // that points at them.
                recipeDao.insertRecipes(sampleRecipes)
                // Ingredients go in after their recipes, as the foreign key on recipe_id requires.
                recipeDao.insertRecipeIngredients(getSampleIngredients())
            }
        }
    }
    
    /**
     * Every entry sets its id explicitly and uses createdBy = 1 and isApproved = true. It leaves
     * imageUrl and lastUsed null and carries fixed avgRating and reviewCount values, so the seeded
     * rows look already rated. Instructions and dietaryTags are lists of strings held directly on
     * the entity. Meal types split into Breakfast for ids 1 and 2, Lunch for ids 3, 4 and 10, and
     * Dinner for ids 5 to 9. Id 10 is a Lunch recipe even though it comes after the dinner entries
     * in the list.
     */
    private fun getSampleRecipes(): List<RecipeEntity> {
        // A new read-only list ordered by id. It goes straight to insertRecipes, so the order here
        // is the order in which the rows are handed to the DAO.
        return listOf(
            // Quick Breakfast Recipes
            RecipeEntity(
                id = 1,
                name = "Classic Scrambled Eggs",
                description = "Fluffy scrambled eggs perfect for any morning",
                instructions = listOf(
                    "Crack eggs into a bowl and whisk with salt and pepper",
                    "Heat butter in a non-stick pan over medium-low heat",
                    "Pour in eggs and let sit for 30 seconds",
                    "Gently stir with a spatula, pushing eggs from edges to center",
                    "Continue stirring every 30 seconds until eggs are just set",
                    "Remove from heat and serve immediately"
                ),
                prepTime = 5,
                cookTime = 10,
                servings = 2,
                difficultyLevel = "Easy",
                cuisineType = "American",
                mealType = "Breakfast",
                dietaryTags = listOf("vegetarian", "gluten-free"),
                estimatedCost = 2.50,
                calories = 280,
                protein = 18.0,
                carbs = 2.0,
                fat = 22.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.2,
                reviewCount = 125,
                lastUsed = null,
                createdAt = "2024-01-01T08:00:00Z"
            ),
            RecipeEntity(
                id = 2,
                name = "Banana Oat Pancakes",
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
                prepTime = 10,
                cookTime = 15,
                servings = 4,
                difficultyLevel = "Easy",
                cuisineType = "American",
                mealType = "Breakfast",
                dietaryTags = listOf("vegetarian", "healthy", "fiber-rich"),
                estimatedCost = 3.75,
                calories = 220,
                protein = 8.0,
                carbs = 35.0,
                fat = 6.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.5,
                reviewCount = 89,
                lastUsed = null,
                createdAt = "2024-01-02T09:00:00Z"
            ),
            
            // Lunch Recipes
            RecipeEntity(
                id = 3,
                name = "Peanut Butter & Jelly Sandwich",
                description = "The classic American sandwich that never gets old",
                instructions = listOf(
                    "Lay out 2 slices of bread",
                    "Spread peanut butter evenly on one slice",
                    "Spread jelly or jam on the other slice",
                    "Press slices together",
                    "Cut diagonally if desired",
                    "Serve immediately or pack for later"
                ),
                prepTime = 5,
                cookTime = 0,
                servings = 1,
                difficultyLevel = "Easy",
                cuisineType = "American",
                mealType = "Lunch",
                dietaryTags = listOf("vegetarian", "kid-friendly"),
                estimatedCost = 1.25,
                calories = 380,
                protein = 14.0,
                carbs = 48.0,
                fat = 16.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.0,
                reviewCount = 256,
                lastUsed = null,
                createdAt = "2024-01-03T12:00:00Z"
            ),
            RecipeEntity(
                id = 4,
                name = "Ramen Noodle Soup",
                description = "Quick and satisfying noodle soup with vegetables",
                instructions = listOf(
                    "Boil water in a pot",
                    "Add ramen noodles and cook for 2-3 minutes",
                    "Add seasoning packet and stir",
                    "Add frozen vegetables in last minute",
                    "Beat an egg and slowly pour into soup while stirring",
                    "Serve hot with green onions if available"
                ),
                prepTime = 5,
                cookTime = 10,
                servings = 1,
                difficultyLevel = "Easy",
                cuisineType = "Asian",
                mealType = "Lunch",
                dietaryTags = listOf("quick", "comfort-food"),
                estimatedCost = 1.50,
                calories = 385,
                protein = 15.0,
                carbs = 54.0,
                fat = 12.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 3.8,
                reviewCount = 178,
                lastUsed = null,
                createdAt = "2024-01-04T13:00:00Z"
            ),
            
            // Dinner Recipes
            RecipeEntity(
                id = 5,
                name = "Spaghetti with Tomato Sauce",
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
                prepTime = 10,
                cookTime = 25,
                servings = 4,
                difficultyLevel = "Easy",
                cuisineType = "Italian",
                mealType = "Dinner",
                dietaryTags = listOf("vegetarian", "family-friendly"),
                estimatedCost = 4.00,
                calories = 320,
                protein = 11.0,
                carbs = 65.0,
                fat = 4.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.3,
                reviewCount = 312,
                lastUsed = null,
                createdAt = "2024-01-05T18:00:00Z"
            ),
            RecipeEntity(
                id = 6,
                name = "Rice and Beans",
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
                prepTime = 5,
                cookTime = 30,
                servings = 4,
                difficultyLevel = "Easy",
                cuisineType = "Latin American",
                mealType = "Dinner",
                dietaryTags = listOf("vegan", "high-protein", "fiber-rich"),
                estimatedCost = 3.25,
                calories = 285,
                protein = 12.0,
                carbs = 58.0,
                fat = 2.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.1,
                reviewCount = 203,
                lastUsed = null,
                createdAt = "2024-01-06T19:00:00Z"
            ),
            RecipeEntity(
                id = 7,
                name = "Baked Chicken Thighs",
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
                prepTime = 10,
                cookTime = 40,
                servings = 4,
                difficultyLevel = "Easy",
                cuisineType = "American",
                mealType = "Dinner",
                dietaryTags = listOf("high-protein", "gluten-free"),
                estimatedCost = 6.50,
                calories = 320,
                protein = 28.0,
                carbs = 0.0,
                fat = 22.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.6,
                reviewCount = 145,
                lastUsed = null,
                createdAt = "2024-01-07T20:00:00Z"
            ),
            RecipeEntity(
                id = 8,
                name = "Vegetable Stir Fry",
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
                prepTime = 15,
                cookTime = 10,
                servings = 4,
                difficultyLevel = "Medium",
                cuisineType = "Asian",
                mealType = "Dinner",
                dietaryTags = listOf("vegan", "healthy", "colorful"),
                estimatedCost = 5.75,
                calories = 180,
                protein = 6.0,
                carbs = 32.0,
                fat = 5.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.4,
                reviewCount = 167,
                lastUsed = null,
                createdAt = "2024-01-08T18:30:00Z"
            ),
            RecipeEntity(
                id = 9,
                name = "Beef Tacos",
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
                prepTime = 10,
                cookTime = 15,
                servings = 4,
                difficultyLevel = "Easy",
                cuisineType = "Mexican",
                mealType = "Dinner",
                dietaryTags = listOf("family-friendly", "customizable"),
                estimatedCost = 8.25,
                calories = 420,
                protein = 24.0,
                carbs = 28.0,
                fat = 24.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.7,
                reviewCount = 289,
                lastUsed = null,
                createdAt = "2024-01-09T19:30:00Z"
            ),
            RecipeEntity(
                id = 10,
                name = "Grilled Cheese Sandwich",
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
                prepTime = 5,
                cookTime = 8,
                servings = 1,
                difficultyLevel = "Easy",
                cuisineType = "American",
                mealType = "Lunch",
                dietaryTags = listOf("vegetarian", "comfort-food", "kid-friendly"),
                estimatedCost = 2.75,
                calories = 450,
                protein = 18.0,
                carbs = 32.0,
                fat = 28.0,
                imageUrl = null,
                createdBy = 1,
                isApproved = true,
                avgRating = 4.3,
                reviewCount = 234,
                lastUsed = null,
                createdAt = "2024-01-10T12:30:00Z"
            )
        )
    }

    /**
     * Ingredients of the sample recipes, by recipe id, as name, quantity, unit and shopping
     * category; a row's id is the recipe id times 100 plus its position.
     */
    private fun getSampleIngredients(): List<RecipeIngredientEntity> {
        val ingredients = mapOf(
            1 to listOf(
                listOf("Eggs", "4", "pcs", "Dairy"),
                listOf("Butter", "1", "tbsp", "Dairy"),
                listOf("Salt", "0.25", "tsp", "Pantry"),
                listOf("Black pepper", "0.25", "tsp", "Pantry")
            ),
            2 to listOf(
                listOf("Bananas", "2", "pcs", "Produce"),
                listOf("Rolled oats", "1", "cup", "Pantry"),
                listOf("Eggs", "2", "pcs", "Dairy"),
                listOf("Cinnamon", "0.5", "tsp", "Pantry"),
                listOf("Vegetable oil", "1", "tbsp", "Pantry")
            ),
            3 to listOf(
                listOf("Bread", "2", "slices", "Pantry"),
                listOf("Peanut butter", "2", "tbsp", "Pantry"),
                listOf("Jelly", "1", "tbsp", "Pantry")
            ),
            4 to listOf(
                listOf("Ramen noodles", "1", "pack", "Pantry"),
                listOf("Frozen vegetables", "0.5", "cup", "Frozen"),
                listOf("Eggs", "1", "pcs", "Dairy"),
                listOf("Green onions", "1", "stalk", "Produce")
            ),
            5 to listOf(
                listOf("Spaghetti", "1", "lb", "Pantry"),
                listOf("Canned tomatoes", "28", "oz", "Pantry"),
                listOf("Garlic", "3", "cloves", "Produce"),
                listOf("Olive oil", "2", "tbsp", "Pantry"),
                listOf("Parmesan cheese", "0.25", "cup", "Dairy")
            ),
            6 to listOf(
                listOf("Rice", "1", "cup", "Pantry"),
                listOf("Canned beans", "15", "oz", "Pantry"),
                listOf("Onion", "1", "pcs", "Produce"),
                listOf("Garlic", "2", "cloves", "Produce"),
                listOf("Cumin", "1", "tsp", "Pantry")
            ),
            7 to listOf(
                listOf("Chicken thighs", "2", "lb", "Meat"),
                listOf("Paprika", "1", "tsp", "Pantry"),
                listOf("Salt", "1", "tsp", "Pantry"),
                listOf("Black pepper", "0.5", "tsp", "Pantry")
            ),
            8 to listOf(
                listOf("Broccoli", "1", "head", "Produce"),
                listOf("Carrots", "2", "pcs", "Produce"),
                listOf("Bell pepper", "1", "pcs", "Produce"),
                listOf("Garlic", "2", "cloves", "Produce"),
                listOf("Ginger", "1", "tbsp", "Produce"),
                listOf("Soy sauce", "3", "tbsp", "Pantry")
            ),
            9 to listOf(
                listOf("Ground beef", "1", "lb", "Meat"),
                listOf("Taco seasoning", "1", "pack", "Pantry"),
                listOf("Taco shells", "8", "pcs", "Pantry"),
                listOf("Lettuce", "1", "head", "Produce"),
                listOf("Tomatoes", "2", "pcs", "Produce"),
                listOf("Cheddar cheese", "1", "cup", "Dairy")
            ),
            10 to listOf(
                listOf("Bread", "2", "slices", "Pantry"),
                listOf("Cheddar cheese", "2", "slices", "Dairy"),
                listOf("Butter", "1", "tbsp", "Dairy")
            )
        )
        // flatMap joins each recipe's rows into one flat list. The destructuring in the lambda
        // uses List's component functions, so every row needs at least four elements, or it throws
        // IndexOutOfBoundsException; extra elements are ignored. Tracing recipe 5's second row at
        // index 1 gives id 502, sortOrder 2 and quantity 28.0 from "28". Ids stay unique while
        // each recipe has at most 100 rows: row index 100 of recipe 1 would get id 201, the same
        // as recipe 2's first row. The largest id produced here is 1006. Notes, substitutes and
        // estimatedPrice are always null for seeded rows.
        return ingredients.flatMap { (recipeId, rows) ->
            rows.mapIndexed { index, (name, quantity, unit, category) ->
                RecipeIngredientEntity(
                    id = recipeId * 100 + index + 1,
                    recipeId = recipeId,
                    ingredientName = name,
                    quantity = quantity.toDouble(),
                    unit = unit,
                    notes = null,
                    substitutes = null,
                    category = category,
                    sortOrder = index + 1,
                    estimatedPrice = null
                )
            }
        }
    }
}
