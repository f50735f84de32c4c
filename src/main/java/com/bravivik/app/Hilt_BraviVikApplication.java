package com.bravivik.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of BraviVikApplication in the form Hilt generates for an application. It owns the
 * singleton component, which is built on first use, and injects the application before
 * Application.onCreate runs. It is compiled in the Dagger pass, since SingletonC's implementation
 * is generated there.
 */
public abstract class Hilt_BraviVikApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBraviVikApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BraviVikApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // Safe because BraviVikApplication is the only subclass.
      ((BraviVikApplication_GeneratedInjector) generatedComponent()).injectBraviVikApplication(UnsafeCasts.<BraviVikApplication>unsafeCast(this));
    }
  }
}
