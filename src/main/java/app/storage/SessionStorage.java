package app.storage;

/**
 * Session storage, provided by ServicesModule; nothing reads a member of it yet.
 */
public interface SessionStorage {
}
