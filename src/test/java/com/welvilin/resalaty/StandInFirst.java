package com.welvilin.resalaty;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's application starts, this sandbox's stand-in is up and the app pointed at it
 * (StartApp.pointAtBackend): the application's start loads ApiClient, which reads the address once.
 * Robolectric finds it through META-INF/services.
 */
public final class StandInFirst implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    try {
      StartApp.pointAtBackend();
    } catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }
}
