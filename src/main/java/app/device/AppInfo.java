/*
 * Static helpers read facts about the running app from the Android framework: package metadata,
 * version code and name, the APK's zip comment, the OS release, the default locale language and
 * the debuggable flag. The version helpers go through getPackageInfo, so a failed lookup there,
 * which yields null, surfaces as a NullPointerException in getVersionCode and getVersionName.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import app.AppConfig;
import codec.StringDecoder;
import hyMmYFq_metranslate.TranslateConfigManager;

/**
 * App info: package, version, language, etc.
 */
public class AppInfo {

    /**
     * Looks up this app's own PackageInfo with no extra flags; on NameNotFoundException it prints
     * the trace and returns null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getAppPackageName(Context context) {
        // When AppConfig reports the current package, the result comes from
        // TranslateConfigManager's getVersion rather than from the context's package name.
        if (AppConfig.isCurrentPackage(context)) {
            return TranslateConfigManager.getInstance().getVersion();
        }
        return context.getPackageName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionCode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Round-trips through a string to narrow the long version code; a value beyond
            // Integer.MAX_VALUE makes parseInt throw NumberFormatException.
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        }
        return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getApkComment(Context context) {
        File sourceDir = new File(context.getPackageCodePath());

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The APK at getPackageCodePath is opened as a zip archive and its archive comment
                // returned; try-with-resources closes the file on both success and failure.
                try (ZipFile zipFile = new ZipFile(sourceDir)) {
                    return zipFile.getComment();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached below KitKat or when opening or reading the archive throws IOException.
        return StringDecoder.decode(new byte[] {}, "");
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
