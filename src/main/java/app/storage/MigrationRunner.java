package app.storage;

/**
 * Runs the storage migration before the first file access. A failed run is tried again on the
 * next access; the migrator skips what it already moved.
 */
public class MigrationRunner {
    private final JustrideMigrator migrator;
    private boolean migrated;

    MigrationRunner(JustrideMigrator justrideMigrator) {
        this.migrator = justrideMigrator;
    }

    public synchronized void ensureMigrated() {
        if (migrated) {
            return;
        }
        try {
            migrator.migrate();
            migrated = true;
        } catch (MigrationException e) {
            // The files stay where they are until a later access migrates them.
        }
    }
}
