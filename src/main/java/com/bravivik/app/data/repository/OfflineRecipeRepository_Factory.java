/*
 * Creates OfflineRecipeRepository objects from four providers: recipe, sync and meal-plan DAOs
 * plus a Gson instance. Dagger keeps one factory made by create and calls get whenever a
 * repository is injected. get resolves each provider and funnels the results through newInstance,
 * the single place that calls the repository constructor.
 */
package com.bravivik.app.data.repository;

import com.bravivik.app.data.local.database.dao.MealPlanDao;
import com.bravivik.app.data.local.database.dao.RecipeDao;
import com.bravivik.app.data.local.database.dao.SyncDao;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineRecipeRepository_Factory implements Factory<OfflineRecipeRepository> {
  private final Provider<RecipeDao> recipeDaoProvider;

  private final Provider<SyncDao> syncDaoProvider;

  private final Provider<MealPlanDao> mealPlanDaoProvider;

  private final Provider<Gson> gsonProvider;

  public OfflineRecipeRepository_Factory(Provider<RecipeDao> recipeDaoProvider,
      Provider<SyncDao> syncDaoProvider, Provider<MealPlanDao> mealPlanDaoProvider,
      Provider<Gson> gsonProvider) {
    this.recipeDaoProvider = recipeDaoProvider;
    this.syncDaoProvider = syncDaoProvider;
    this.mealPlanDaoProvider = mealPlanDaoProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OfflineRecipeRepository get() {
    // Providers are resolved left to right as recipe, sync, meal plan, then Gson, so a provider
    // failing early stops the later ones from running at all.
    return newInstance(recipeDaoProvider.get(), syncDaoProvider.get(), mealPlanDaoProvider.get(), gsonProvider.get());
  }

  public static OfflineRecipeRepository_Factory create(Provider<RecipeDao> recipeDaoProvider,
      Provider<SyncDao> syncDaoProvider, Provider<MealPlanDao> mealPlanDaoProvider,
      Provider<Gson> gsonProvider) {
    return new OfflineRecipeRepository_Factory(recipeDaoProvider, syncDaoProvider, mealPlanDaoProvider, gsonProvider);
  }

  /**
   * Argument order must match the OfflineRecipeRepository constructor exactly, because the three
   * DAO types are distinct but easy to swap when editing.
   */
  public static OfflineRecipeRepository newInstance(RecipeDao recipeDao, SyncDao syncDao,
      MealPlanDao mealPlanDao, Gson gson) {
    return new OfflineRecipeRepository(recipeDao, syncDao, mealPlanDao, gson);
  }
}
