/*
 * Interface with one method taking a BraviVikApplication, implemented by SingletonC below.
 */
package com.bravivik.app;

public interface BraviVikApplication_GeneratedInjector {
  void injectBraviVikApplication(BraviVikApplication app);
}
