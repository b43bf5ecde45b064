/*
 * An implementation of SessionStorage that declares no members or state.
 */
package app.storage;

public class SessionStorageImpl implements SessionStorage {
}
