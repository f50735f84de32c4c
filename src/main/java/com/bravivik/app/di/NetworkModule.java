package com.bravivik.app.di;

import com.bravivik.app.data.local.TokenManager;
import com.bravivik.app.data.network.ApiConfig;
import com.bravivik.app.data.network.ApiService;
import com.google.gson.Gson;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import java.util.concurrent.TimeUnit;
import javax.inject.Singleton;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Written in Java so that the Dagger pass over the component also generates this module's
 * factories.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class NetworkModule {
  /**
   * System property that points the app at another API server, e.g. a local stand-in:
   * -Dbravivik.api.url=http://127.0.0.1:8080/api/ (with the trailing slash). Unset,
   * ApiConfig.BASE_URL is used.
   */
  public static final String API_URL_PROPERTY = "bravivik.api.url";

  private NetworkModule() {
  }

  /**
   * The stored token goes with every request as "Authorization: Bearer <token>"; without a token
   * the request goes out unchanged.
   */
  @Provides
  @Singleton
  public static OkHttpClient provideOkHttpClient(TokenManager tokenManager) {
    return new OkHttpClient.Builder()
        .connectTimeout(ApiConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(ApiConfig.READ_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(ApiConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(chain -> {
          String token = tokenManager.getToken();
          Request request = token != null
              ? chain.request().newBuilder().header("Authorization", "Bearer " + token).build()
              : chain.request();
          return chain.proceed(request);
        })
        .build();
  }

  @Provides
  @Singleton
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
    return new Retrofit.Builder()
        .baseUrl(System.getProperty(API_URL_PROPERTY, ApiConfig.BASE_URL))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
  }

  @Provides
  @Singleton
  public static ApiService provideApiService(Retrofit retrofit) {
    return retrofit.create(ApiService.class);
  }
}
