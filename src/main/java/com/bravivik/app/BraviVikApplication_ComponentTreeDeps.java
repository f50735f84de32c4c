/*
 * Declares an empty final class that has no fields or methods.
 */
package com.bravivik.app;

public final class BraviVikApplication_ComponentTreeDeps {
}
