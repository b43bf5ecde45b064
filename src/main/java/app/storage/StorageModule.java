/*
 * Builds the file-storage stack and registers it with the service locator. An AtomicFile factory
 * is rooted in a subfolder of the cache directory. A migration runner wraps the migrator, which
 * moves data out of a folder under the files directory. FileStore sits on that factory and runner,
 * NamespacedFileStore sits on FileStore, and KeyedStorage sits on NamespacedFileStore. AES key
 * storage, key derivation and the encryptor and decryptor factories are registered last, and the
 * key storage keeps its keys through KeyedStorage.
 */
package app.storage;

import android.content.Context;

import app.analytics.CacheCleaner;
import app.config3.TicketStorageKeyBuilder;
import crypto.AesBytesDecryptor;
import crypto.AesBytesEncryptor;
import crypto.AesKeyStorage;
import crypto.InitVectorGenerator;
import crypto.KeyDerivation;
import crypto.StringObfuscator;
import app.di.ComponentModule;
import app.di.ServiceLocator;

import java.io.File;

public class StorageModule implements ComponentModule {

    private final Context context;

    public StorageModule(Context context) {
        this.context = context;
    }

    /**
     * The directory the migrator moves the folders out of, under the files directory.
     */
    private String storageDirPath() {
        return new File(this.context.getFilesDir(), StoragePaths.directoryName()).getAbsolutePath();
    }

    @Override
    public void register(ServiceLocator serviceLocator) {
        // Rooted in the cache directory, not the files directory used by storageDirPath.
        File fileC = new File(this.context.getCacheDir(), StoragePaths.directoryName());
        // mkdir creates only the last path level and its result is ignored, so an existing folder
        // is fine.
        fileC.mkdir();
        AtomicFile.Factory factory = new AtomicFile.Factory(fileC);
        CacheCleaner cacheCleaner = new CacheCleaner(fileC);
        serviceLocator.add(new StringObfuscator());
        // The migrator reads and stores the storage version through this reader.
        LegacyStorageReader legacyReader = new LegacyStorageReader((String) serviceLocator.getNamed(String.class, "pathToJustrideDirectory"), factory,
                (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class), (StringObfuscator) serviceLocator.get(StringObfuscator.class));
        InitVectorGenerator initVectorGenerator = new InitVectorGenerator();
        JustrideMigrator justrideMigrator = new JustrideMigrator(storageDirPath(), (String) serviceLocator.getNamed(String.class, "pathToJustrideDirectory"),
                (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class), (StringObfuscator) serviceLocator.get(StringObfuscator.class), legacyReader);
        // FileStore receives this runner, and each of its operations calls ensureMigrated first.
        MigrationRunner migrationRunner = new MigrationRunner(justrideMigrator);
        FileStore fileStore = new FileStore(factory, migrationRunner);
        NamespacedFileStore namespacedFileStore = new NamespacedFileStore(fileStore, (StringObfuscator) serviceLocator.get(StringObfuscator.class), (String) serviceLocator.getNamed(String.class, "pathToJustrideDirectory"));
        KeyedStorage keyedStorage = new KeyedStorage(namespacedFileStore, (TicketStorageKeyBuilder) serviceLocator.get(TicketStorageKeyBuilder.class));
        serviceLocator.add(factory);
        serviceLocator.add(cacheCleaner);
        serviceLocator.add(legacyReader);
        serviceLocator.add(justrideMigrator);
        serviceLocator.add(migrationRunner);
        serviceLocator.add(keyedStorage);
        serviceLocator.add(fileStore);
        serviceLocator.add(initVectorGenerator);
        // FileStore2Impl (ServicesModule) and EncryptedStorage encrypt with these.
        AesKeyStorage keyStorage = new AesKeyStorage(keyedStorage);
        serviceLocator.add(keyStorage);
        serviceLocator.add(new KeyDerivation(keyStorage));
        serviceLocator.add(new AesBytesEncryptor.Factory());
        serviceLocator.add(new AesBytesDecryptor.Factory());
    }
}
