/*
 * Produces RecipeRepository objects whose only dependency is an ApiService taken from a provider
 * at request time.
 */
package com.bravivik.app.data.repository;

import com.bravivik.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecipeRepository_Factory implements Factory<RecipeRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RecipeRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RecipeRepository get() {
    // The ApiService is fetched on each call, so repeated gets reuse it only if that binding is
    // scoped.
    return newInstance(apiServiceProvider.get());
  }

  public static RecipeRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RecipeRepository_Factory(apiServiceProvider);
  }

  public static RecipeRepository newInstance(ApiService apiService) {
    return new RecipeRepository(apiService);
  }
}
