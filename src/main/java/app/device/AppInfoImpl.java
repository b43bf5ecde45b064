/*
 * Implements AppInfo with no members, so it only supplies the type.
 */
package app.device;

public class AppInfoImpl implements AppInfo {
}
