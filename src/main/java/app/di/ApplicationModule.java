/*
 * Supplies SettingsModule with Android-backed values. The SystemClock and IsoTimestampCodec are
 * created once in the constructor, and each getter returns that same instance. It also supplies
 * two folder paths, named by StoragePaths: one under the app's cache directory and one under its
 * no-backup files directory.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import app.storage.StoragePaths;
import java.io.File;
import time.Clock;
import time.IsoTimestampCodec;
import time.SystemClock;
import time.TimestampCodec;

public class ApplicationModule extends SettingsModule {

    private final Application application;
    private final Clock storage;
    private final TimestampCodec logStore;

    public ApplicationModule(Application application) {
        this.application = application;
        this.storage = new SystemClock();
        this.logStore = new IsoTimestampCodec();
    }

    @Override
    protected Clock getStorage() {
        return this.storage;
    }

    @Override
    protected String getCacheDirectory() {
        File cacheDir = this.application.getApplicationContext().getCacheDir();
        // mkdir creates only this final folder and returns false when it already exists. The
        // absolute path is returned either way.
        File folder = new File(cacheDir, StoragePaths.directoryName());
        folder.mkdir();
        return folder.getAbsolutePath();
    }

    @Override
    protected String getBackupDirectory() {
        Context context = this.application.getApplicationContext();
        // Android leaves files under getNoBackupFilesDir out of its automatic backup. Unlike the
        // cache folder, this folder is not created here.
        File backupDir = context.getNoBackupFilesDir();
        File folder = new File(backupDir, StoragePaths.directoryName());
        return folder.getAbsolutePath();
    }

    @Override
    public TimestampCodec getLogStore() {
        return this.logStore;
    }
}
