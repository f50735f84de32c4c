package com.bravivik.app.di;

import android.content.Context;
import com.google.gson.Gson;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;

/**
 * Written in Java so that the Dagger pass over the component also generates this module's
 * factories.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class AppModule {
  private AppModule() {
  }

  @Provides
  @Singleton
  public static Gson provideGson() {
    return new Gson();
  }

  /**
   * The database, the sync service and the seeding service take a plain Context; it is always the
   * application context, so nothing holds on to an activity.
   */
  @Provides
  public static Context provideContext(@ApplicationContext Context context) {
    return context;
  }
}
