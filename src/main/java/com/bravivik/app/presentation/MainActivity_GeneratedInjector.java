/*
 * Declares the hook through which Hilt injects dependencies into a MainActivity instance.
 */
package com.bravivik.app.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
