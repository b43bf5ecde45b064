/*
 * Answers DeviceInfoSource queries for an Android app. OS release, manufacturer, model and screen
 * class come from Build and the Application's resources. Package and version data come from its
 * PackageManager, while brand and server environment are the strings passed at construction.
 * Version, manufacturer and model lookups fall back to "unknown" or "Unknown" instead of returning
 * null. The user agent joins the platform label with the OS release, and getDeviceConfig wraps the
 * ID from the injected AndroidDeviceIdSupplier in a Result.
 */
package app.device;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class AndroidDeviceInfo implements DeviceInfoSource {

    private final Application application;
    private final AndroidDeviceIdSupplier deviceIdSupplier;
    private final String brandId;
    private final String serverEnvironment;

    /**
     * Each argument is checked with Kotlin's checkNotNullParameter, so a null dependency fails
     * here at construction rather than on first use.
     */
    public AndroidDeviceInfo(Application application, AndroidDeviceIdSupplier androidDeviceIdSupplier, String brandId, String serverEnvironment) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(androidDeviceIdSupplier, "androidDeviceIdSupplier");
        Intrinsics.checkNotNullParameter(brandId, "brandId");
        Intrinsics.checkNotNullParameter(serverEnvironment, "serverEnvironment");
        this.application = application;
        this.deviceIdSupplier = androidDeviceIdSupplier;
        this.brandId = brandId;
        this.serverEnvironment = serverEnvironment;
    }

    /**
     * Fixed to ANDROID; getAppName, and through it the user agent, derive from this platform's
     * label.
     */
    public Platform getPlatform() {
        return Platform.ANDROID;
    }

    @Override
    public String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        // Unlike the other getters there is no fallback here: a null RELEASE makes this check
        // throw.
        Intrinsics.checkNotNullExpressionValue(release, "RELEASE");
        return release;
    }

    @Override
    public String getAppVersionCode() {
        Integer versionCode = null;
        try {
            // Looks up this app's own PackageInfo with no flags; the int is boxed so that a
            // swallowed NameNotFoundException leaves null, which becomes "unknown", while a code
            // of 42 becomes "42".
            versionCode = this.application.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (versionCode != null) {
            String codeString = versionCode.toString();
            if (codeString != null) {
                return codeString;
            }
        }
        return "unknown";
    }

    @Override
    public String getServerEnvironment() {
        return this.serverEnvironment;
    }

    @Override
    public String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        // Manufacturer and model fall back separately, so a null manufacturer with model "M1"
        // gives "Unknown M1".
        String manufacturer2 = manufacturer == null ? "Unknown" : manufacturer;
        String model = Build.MODEL;
        return manufacturer2 + " " + (model != null ? model : "Unknown");
    }

    @Override
    public String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "Unknown" : manufacturer;
    }

    /**
     * "tablet" when the smallest screen width is at least 600dp, otherwise "phone".
     */
    @Override
    public String getDeviceType() {
        return this.application.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    @Override
    public String getPackageName() {
        String packageName = this.application.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        return packageName;
    }

    @Override
    public String getAppName() {
        // This is the platform label ("Android"), not the application's own display name.
        String name = getPlatform().getLabel();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return name;
    }

    @Override
    public String getUserAgent() {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        // Joins app name and OS release with one space, e.g. "Android 14" when RELEASE is "14".
        String format = String.format("%s %s", Arrays.copyOf(new Object[]{getAppName(), getOsVersion()}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    @Override
    public String getBrandId() {
        return this.brandId;
    }

    @Override
    public String getAppVersionName() {
        String versionName = null;
        try {
            // A NameNotFoundException is swallowed; that case and a null versionName both end as
            // "unknown".
            versionName = this.application.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName == null ? "unknown" : versionName;
    }

    @Override
    public Result getDeviceConfig() {
        // The device ID goes in as the Result's first argument with null as the second; the
        // supplier queries Settings again on every call.
        return new Result(deviceIdSupplier.getDeviceId(), null);
    }
}
