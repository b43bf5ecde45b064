package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import app.config2.CredentialFile;
import app.config3.TicketStorageKeyBuilder;
import app.di.ApplicationModule;
import app.di.ServiceLocator;
import app.di.ServicesModule;
import app.result.Result;
import app.util.ThrowableMapper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session token, the account file and the app credentials outlive the SDK instance that wrote
 * them: a store built later over the same folders reads them back, and reads what is not there as
 * a success with no value.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {

    private static final String TOKEN_FILE = "AuthenticationToken.txt";
    private static final String TOKEN_JSON = "{\"token\":\"session-1\",\"expiry\":1900000000000}";

    private final Application application = RuntimeEnvironment.getApplication();

    /** A new locator wired with the storage modules, as each SDK start makes one. */
    private ServiceLocator start() {
        ServiceLocator locator = new ServiceLocator();
        locator.register(new ApplicationModule(application));
        locator.register(new ThrowableMapper());
        locator.register(new TicketStorageKeyBuilder("brand", "device-1"));
        locator.register(new StorageModule(application));
        locator.register(new ServicesModule(null, application));
        return locator;
    }

    private static String text(Result result) {
        assertFalse(result.hasFailed());
        return new String((byte[]) result.getValue(), StandardCharsets.UTF_8);
    }

    private static List<File> filesUnder(File dir) {
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    files.addAll(filesUnder(child));
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    @Test
    public void valuesWrittenBeforeARestartReadBackAndMissingOnesReadAsNotFound() throws Exception {
        ServiceLocator first = start();
        FileStore2 files = first.get(FileStore2.class);
        assertFalse(files.write(StoragePaths.keyFolder(), TOKEN_FILE, TOKEN_JSON.getBytes(StandardCharsets.UTF_8)).hasFailed());
        assertFalse(first.get(SecureStorage.class).write(CredentialFile.APP_ID.fileName, "app-42").hasFailed());

        ServiceLocator second = start();
        FileStore2 reopened = second.get(FileStore2.class);
        SecureStorage values = second.get(SecureStorage.class);
        assertEquals(TOKEN_JSON, text(reopened.readFile(StoragePaths.keyFolder(), TOKEN_FILE)));
        assertEquals("app-42", values.readString(CredentialFile.APP_ID.fileName).getValue());

        Result noAccount = reopened.read(StoragePaths.getAccountFolder(), "account.txt");
        assertFalse(noAccount.hasFailed());
        assertNull(noAccount.getValue());
        Result noPassword = values.readString(CredentialFile.APP_PASSWORD.fileName);
        assertFalse(noPassword.hasFailed());
        assertNull(noPassword.getValue());

        // Nothing on disk holds the values in clear.
        File justride = new File(application.getNoBackupFilesDir(), StoragePaths.directoryName());
        assertFalse(filesUnder(justride).isEmpty());
        for (File file : filesUnder(justride)) {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            assertFalse(content.contains("session-1"));
            assertFalse(content.contains("app-42"));
        }

        assertFalse(reopened.deleteFile(StoragePaths.keyFolder(), TOKEN_FILE).hasFailed());
        Result deleted = start().get(FileStore2.class).readFile(StoragePaths.keyFolder(), TOKEN_FILE);
        assertFalse(deleted.hasFailed());
        assertNull(deleted.getValue());
    }
}
