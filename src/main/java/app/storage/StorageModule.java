package app.storage;

import android.content.Context;

import app.analytics.CacheCleaner;
import app.config3.TicketStorageKeyBuilder;
import crypto.InitVectorGenerator;
import crypto.StorageCipher;
import crypto.StringObfuscator;
import di.ComponentModule;
import di.ServiceLocator;
import app.errorlog.ErrorLogReporter;

import java.io.File;

/**
 * Builds the storage object graph and registers its parts in the service locator.
 */
public class StorageModule implements ComponentModule {

    private final Context context;

    public StorageModule(Context context) {
        this.context = context;
    }

    /**
     * Recomputed on each call. Every migrator gets the same path under the files directory.
     */
    private String storageDirPath() {
        return new File(this.context.getFilesDir(), StoragePaths.directoryName()).getAbsolutePath();
    }

    @Override
    public void register(ServiceLocator serviceLocator) {
        // This cache subfolder backs both the AtomicFile factory and the CacheCleaner. The result
        // of mkdir is ignored, so an existing folder is fine.
        File fileC = new File(this.context.getCacheDir(), StoragePaths.directoryName());
        fileC.mkdir();
        AtomicFile.Factory factory = new AtomicFile.Factory(fileC);
        CacheCleaner cacheCleaner = new CacheCleaner(fileC);
        // One LegacyStorageReader instance is shared by all four migrators.
        LegacyStorageReader legacyReader = new LegacyStorageReader((String) serviceLocator.getNamed(String.class, "pathToJustrideDirectory"), factory,
                (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class), (StringObfuscator) serviceLocator.get(StringObfuscator.class));
        AppDataMigrator appDataMigrator = new AppDataMigrator(this.context, storageDirPath(), (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class),
                (StringObfuscator) serviceLocator.get(StringObfuscator.class), legacyReader);
        LegacyFileMigrator legacyFileMigrator = new LegacyFileMigrator(storageDirPath(), (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class),
                legacyReader, (StringObfuscator) serviceLocator.get(StringObfuscator.class));
        // The migrator and the locator get the same InitVectorGenerator instance.
        InitVectorGenerator initVectorGenerator = new InitVectorGenerator();
        EncryptedDataMigrator encryptedDataMigrator = new EncryptedDataMigrator(storageDirPath(), (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class),
                (StringObfuscator) serviceLocator.get(StringObfuscator.class), legacyReader, factory,
                (StorageCipher.Factory) serviceLocator.get(StorageCipher.Factory.class), (ErrorLogReporter) serviceLocator.get(ErrorLogReporter.class), initVectorGenerator);
        LegacyDirectoryMigrator legacyDirectoryMigrator = new LegacyDirectoryMigrator(storageDirPath(), (String) serviceLocator.getNamed(String.class, "pathToJustrideDirectory"),
                (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class), (StringObfuscator) serviceLocator.get(StringObfuscator.class), legacyReader);
        // FileStore gets this runner as its guard, so every file operation triggers ensureMigrated
        // first.
        MigrationRunner migrationRunner = new MigrationRunner(appDataMigrator, legacyFileMigrator, encryptedDataMigrator, legacyDirectoryMigrator);
        FileStore fileStore = new FileStore(factory, migrationRunner);
        // NamespacedFileStore is not registered. Other components reach it only through
        // KeyedStorage.
        NamespacedFileStore namespacedFileStore = new NamespacedFileStore(fileStore, (StringObfuscator) serviceLocator.get(StringObfuscator.class), (String) serviceLocator.getNamed(String.class, "pathToJustrideDirectory"));
        KeyedStorage keyedStorage = new KeyedStorage(namespacedFileStore, (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class));
        serviceLocator.add(factory);
        serviceLocator.add(cacheCleaner);
        serviceLocator.add(legacyReader);
        serviceLocator.add(appDataMigrator);
        serviceLocator.add(legacyFileMigrator);
        serviceLocator.add(encryptedDataMigrator);
        serviceLocator.add(legacyDirectoryMigrator);
        serviceLocator.add(migrationRunner);
        serviceLocator.add(keyedStorage);
        serviceLocator.add(fileStore);
        serviceLocator.add(initVectorGenerator);
    }
}
