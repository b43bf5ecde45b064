package app.storage;

import app.config3.TicketStorageKeyBuilder;
import crypto.StringObfuscator;
import app.error.codes2.StorageErrorCodes;
import java.io.File;

public final class JustrideMigrator {
    private final int version;
    private final String oldJustrideDir;
    private final String justrideDir;
    private final TicketStorageKeyBuilder brandPrepender;
    private final StringObfuscator stringObfuscator;
    private final LegacyStorageReader storageVersionIO;

    public JustrideMigrator(
        String oldPathToJustrideDirectory,
        String pathToJustrideDirectory,
        TicketStorageKeyBuilder prependBrandFunction,
        StringObfuscator stringObfuscator,
        LegacyStorageReader storageVersionIO
    ) {
        // hasVersion and storeVersion both use this fixed value, so once a migration is complete,
        // later calls return at once.
        this.version = 4;
        this.oldJustrideDir = oldPathToJustrideDirectory;
        this.justrideDir = pathToJustrideDirectory;
        this.brandPrepender = prependBrandFunction;
        this.stringObfuscator = stringObfuscator;
        this.storageVersionIO = storageVersionIO;
    }

    /**
     * Creates the new location for Justride storage.
     */
    private void createJustrideDir() throws MigrationException {
        File dir = new File(justrideDir);
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        // mkdirs also returns false when the directory already exists, so only existence is
        // checked, and an existing directory passes.
        if (!dir.exists()) {
            throw new MigrationException("Failed to create no backup justride folder.");
        }
    }

    private File newJustrideFile(String fileName) {
        return new File(justrideDir, fileName);
    }

    private File oldJustrideFile(String fileName) {
        return new File(oldJustrideDir, fileName);
    }

    /**
     * Moves the folder to the new location unless it already exists there.
     */
    private void migrateFolder(String folderName) throws MigrationException {
        String branded = brandPrepender.formatKey(folderName);
        String obfuscated = stringObfuscator.obfuscate(branded);
        File newFile = newJustrideFile(obfuscated);
        // A folder already in the new location is left as it is. An old folder that does not exist
        // is skipped without error.
        if (!newFile.exists()) {
            File oldFile = oldJustrideFile(obfuscated);
            if (oldFile.exists()) {
                // A failed rename throws before storeVersion, so the version stays unrecorded and
                // the next migrate call tries the remaining folders again.
                if (!(oldFile.renameTo(newFile))) {
                    throw new MigrationException(
                        String.format("[%d]: %s", StorageErrorCodes.CODE_189,
                            "Failed rename of " + folderName + " folder."));
                }
            }
        }
    }

    /**
     * Deletes the version file from the old location.
     */
    private void deleteVersionFile() {
        String versionName = StorageConstants.getVersionFilename();
        String branded = brandPrepender.formatKey(versionName);
        String obfuscated = stringObfuscator.obfuscate(branded);
        // The version file is looked up in the old directory, not the new one.
        File file = new File(oldJustrideDir, obfuscated);
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Does nothing if this version is already stored; otherwise moves the folders to the new
     * location, stores the version and deletes the old version file.
     */
    public void migrate() throws MigrationException {
        if (storageVersionIO.hasVersion(this.version)) return;
        createJustrideDir();
        migrateFolder(StoragePaths.getKeysFolderName());
        for (String folderName : StoragePaths.keyFolderNames()) {
            migrateFolder(folderName);
        }
        // Recorded only after every folder has moved. A failed delete afterwards is silent and
        // leaves the version stored.
        storageVersionIO.storeVersion(this.version);
        deleteVersionFile();
    }
}
