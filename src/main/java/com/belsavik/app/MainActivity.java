/*
 * Starts the app's Capacitor bridge activity and registers the SDK wrapper plugin before
 * super.onCreate, so the bridge that super sets up includes it.
 */
package com.belsavik.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;
import com.belsavik.plugins.sdkwrapper.CapacitorPluginSDKWrapperPlugin;

public class MainActivity extends BridgeActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(CapacitorPluginSDKWrapperPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
