/*
 * Supplies DataSeedingService instances by resolving a RecipeDao and a Gson from its providers and
 * handing them to the service constructor. create builds the factory once, and get runs per
 * request.
 */
package com.bravivik.app.data.local;

import com.bravivik.app.data.local.database.dao.RecipeDao;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSeedingService_Factory implements Factory<DataSeedingService> {
  private final Provider<RecipeDao> recipeDaoProvider;

  private final Provider<Gson> gsonProvider;

  public DataSeedingService_Factory(Provider<RecipeDao> recipeDaoProvider,
      Provider<Gson> gsonProvider) {
    this.recipeDaoProvider = recipeDaoProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DataSeedingService get() {
    // The DAO is resolved before Gson, and the pair is passed in the constructor's parameter order
    // through newInstance.
    return newInstance(recipeDaoProvider.get(), gsonProvider.get());
  }

  public static DataSeedingService_Factory create(Provider<RecipeDao> recipeDaoProvider,
      Provider<Gson> gsonProvider) {
    return new DataSeedingService_Factory(recipeDaoProvider, gsonProvider);
  }

  public static DataSeedingService newInstance(RecipeDao recipeDao, Gson gson) {
    return new DataSeedingService(recipeDao, gson);
  }
}
