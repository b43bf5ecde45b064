/*
 * Supplies the Android-side platform pieces: a storage path under the app's no-backup files
 * folder, plus a UUID generator and a time provider that are made once and handed out by the
 * overriding getters.
 */
package com.belsavik.justride.sdk.platform;

import android.app.Application;

import com.belsavik.justride.sdk.platform.crypto.PlatformUUIDGenerator;
import com.belsavik.justride.sdk.platform.crypto.UUIDGenerator;
import com.belsavik.justride.sdk.platform.storage.Folder;
import com.belsavik.justride.sdk.platform.time.AndroidTimeProvider;
import com.belsavik.justride.sdk.platform.time.CurrentTimeProvider;

import java.io.File;

public class AndroidPlatformModule1 extends PlatformModule1 {
    private final Application application;
    private final PlatformUUIDGenerator platformUUIDGenerator;
    private final CurrentTimeProvider currentTimeProvider;

    /**
     * Both helpers are built here once per module, so every later getter call returns the same
     * instances.
     */
    public AndroidPlatformModule1(Application application) {
        this.application = application;
        this.platformUUIDGenerator = new UUIDGenerator();
        this.currentTimeProvider = new AndroidTimeProvider();
    }
    @Override
    protected String getPathToJustrideDirectory() {
        // Files under the no-backup directory are left out of Android's automatic backup; the path
        // is worked out anew on each call.
        File noBackupDir = application.getApplicationContext().getNoBackupFilesDir();
        // Building a File only forms the path; nothing here creates the folder on disk.
        File justrideFolder = new File(noBackupDir, Folder.getJustrideFolderName());
        return justrideFolder.getAbsolutePath();
    }

    @Override
    protected CurrentTimeProvider getCurrentTimeProvider() {
        return currentTimeProvider;
    }

    @Override
    protected PlatformUUIDGenerator getPlatformUUIDGenerator() {
        return platformUUIDGenerator;
    }
}
