/*
 * Builds SyncService objects from nine providers covering the network API, four DAOs (recipe,
 * user, meal plan, sync), the token manager, the data-seeding service, an Android Context and
 * Gson. Dagger stores one factory built by create and calls get whenever a SyncService is
 * injected, including from the two worker factories. get resolves every provider on each call and
 * passes the results through newInstance, which alone calls the SyncService constructor.
 */
package com.bravivik.app.data.sync;

import android.content.Context;

import com.bravivik.app.data.local.DataSeedingService;
import com.bravivik.app.data.local.TokenManager;
import com.bravivik.app.data.local.database.dao.MealPlanDao;
import com.bravivik.app.data.local.database.dao.RecipeDao;
import com.bravivik.app.data.local.database.dao.SyncDao;
import com.bravivik.app.data.local.database.dao.UserDao;
import com.bravivik.app.data.network.ApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncService_Factory implements Factory<SyncService> {
  /**
   * Fields mirror the constructor parameters of SyncService one to one, kept in the same order so
   * get and newInstance line up.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<RecipeDao> recipeDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<MealPlanDao> mealPlanDaoProvider;

  private final Provider<SyncDao> syncDaoProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DataSeedingService> dataSeedingServiceProvider;

  /**
   * Context arrives through a provider like the other dependencies rather than being captured
   * directly.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SyncService_Factory(Provider<ApiService> apiServiceProvider,
      Provider<RecipeDao> recipeDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<MealPlanDao> mealPlanDaoProvider, Provider<SyncDao> syncDaoProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<DataSeedingService> dataSeedingServiceProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.recipeDaoProvider = recipeDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.mealPlanDaoProvider = mealPlanDaoProvider;
    this.syncDaoProvider = syncDaoProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.dataSeedingServiceProvider = dataSeedingServiceProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SyncService get() {
    // All nine providers run on every call, in field order, so a request also builds any unscoped
    // DAO, DataSeedingService or ApiService afresh.
    return newInstance(apiServiceProvider.get(), recipeDaoProvider.get(), userDaoProvider.get(), mealPlanDaoProvider.get(), syncDaoProvider.get(), tokenManagerProvider.get(), dataSeedingServiceProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static SyncService_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<RecipeDao> recipeDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<MealPlanDao> mealPlanDaoProvider, Provider<SyncDao> syncDaoProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<DataSeedingService> dataSeedingServiceProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    // Only wraps the providers; no dependency is resolved until get is called.
    return new SyncService_Factory(apiServiceProvider, recipeDaoProvider, userDaoProvider, mealPlanDaoProvider, syncDaoProvider, tokenManagerProvider, dataSeedingServiceProvider, contextProvider, gsonProvider);
  }

  /**
   * Parameter order must match the SyncService constructor; the four DAO arguments have distinct
   * types, but adding a parameter means updating this method, get and the constructor together.
   */
  public static SyncService newInstance(ApiService apiService, RecipeDao recipeDao, UserDao userDao,
      MealPlanDao mealPlanDao, SyncDao syncDao, TokenManager tokenManager,
      DataSeedingService dataSeedingService, Context context, Gson gson) {
    return new SyncService(apiService, recipeDao, userDao, mealPlanDao, syncDao, tokenManager, dataSeedingService, context, gson);
  }
}
