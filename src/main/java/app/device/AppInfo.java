package app.device;

/**
 * App details, provided by ServicesModule; nothing reads a member of it yet.
 */
public interface AppInfo {
}
