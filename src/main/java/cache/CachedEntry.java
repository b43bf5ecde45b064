package cache;

/**
 * A value EncryptedStorage keeps in memory.
 */
public final class CachedEntry {
}
