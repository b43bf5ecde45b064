/*
 * Wraps a JSObject that plugin results are built into by chained put calls, each of which returns
 * this. toJSObject exposes only the pluginId, methodName, success, data and error keys, and
 * success defaults to false when absent.
 */
package com.getcapacitor;

public class PluginResult {

  private final JSObject json;

  public PluginResult() {
    json = new JSObject();
  }

  public PluginResult(JSObject json) {
    this.json = json;
  }

  public JSObject toJSObject() {
    JSObject onlyParameters = new JSObject();
    onlyParameters.put("pluginId", this.json.getString("pluginId"));
    onlyParameters.put("methodName", this.json.getString("methodName"));
    onlyParameters.put("success", this.json.getBoolean("success", false));
    onlyParameters.put("data", this.json.getJSObject("data"));
    onlyParameters.put("error", this.json.getJSObject("error"));
    return onlyParameters;
  }

  /**
   * Failures from JSObject.put are logged under the Plugin tag and swallowed, so the value is
   * dropped and chaining continues.
   */
  PluginResult putValue(String name, Object value) {
    try {
      json.put(name, value);
    } catch (Exception ex) {
      Logger.error(Logger.tags("Plugin"), "", ex);
    }

    return this;
  }

  public PluginResult putPluginResult(String name, PluginResult value) {
    // Nests the other result's full underlying object, not its five-key toJSObject view.
    return putValue(name, value.json);
  }

  public PluginResult putObject(String name, Object value) {
    return putValue(name, value);
  }

  public PluginResult putBoolean(String name, boolean value) {
    return putValue(name, value);
  }

  @Override
  public String toString() {
    return json.toString();
  }
}
