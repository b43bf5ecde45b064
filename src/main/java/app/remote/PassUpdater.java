package app.remote;

/**
 * Updates the stored pass during a wallet sync. SyncJobFactory only holds it; it has no operations
 * yet.
 */
public class PassUpdater {
}
