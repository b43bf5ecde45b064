package app.storage;

import app.config3.TicketStorageKeyBuilder;
import crypto.StringObfuscator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads and stores the storage version, the number of the last migration done, in the version file
 * of the Justride directory.
 */
public class LegacyStorageReader {
    private final String justrideDir;
    private final AtomicFile.Factory fileFactory;
    private final TicketStorageKeyBuilder keyBuilder;
    private final StringObfuscator obfuscator;

    LegacyStorageReader(String pathToJustrideDirectory, AtomicFile.Factory factory, TicketStorageKeyBuilder ticketStorageKeyBuilder, StringObfuscator stringObfuscator) {
        this.justrideDir = pathToJustrideDirectory;
        this.fileFactory = factory;
        this.keyBuilder = ticketStorageKeyBuilder;
        this.obfuscator = stringObfuscator;
    }

    /**
     * Named like JustrideMigrator names the version file it deletes from the old directory.
     */
    private AtomicFile versionFile() {
        String name = obfuscator.obfuscate(keyBuilder.formatKey(StorageConstants.getVersionFilename()));
        return fileFactory.create(new File(justrideDir, name));
    }

    /**
     * True when this version or a later one is stored.
     */
    public boolean hasVersion(int version) throws MigrationException {
        try {
            byte[] bytes = versionFile().readBytes();
            return bytes != null && Integer.parseInt(new String(bytes, StandardCharsets.UTF_8)) >= version;
        } catch (IOException e) {
            throw new MigrationException("Failed reading the storage version: " + e.getMessage());
        }
    }

    public void storeVersion(int version) throws MigrationException {
        try {
            versionFile().writeBytes(String.valueOf(version).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new MigrationException("Failed storing the storage version: " + e.getMessage());
        }
    }
}
