/*
 * Static helpers that read the running app's package metadata and the device's settings from
 * Context, PackageManager, Build and Locale. The version lookups go through getPackageInfo, which
 * returns null when the package name is not found. getVersionCode turns any failure into 0, and
 * getApkComment falls back to a decoded default when the APK cannot be read or the platform is
 * older than KitKat.
 */
package PriveTo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import codec.StringDecoder;

class AppInfo {

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 requests only the basic fields, not optional data such as activities or
            // signatures.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            // From API 28 the long code is turned into text and parsed as int, so a value such as
            // 2147483648 throws NumberFormatException, which is caught and gives 0.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){//android 9
                version = Integer.parseInt(String.valueOf(AppInfo.getPackageInfo(context).getLongVersionCode()));
            }else {
                version = Integer.parseInt(String.valueOf(AppInfo.getPackageInfo(context).versionCode));
            }
        } catch (Exception ignored) {
        }
        return version;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Reads the ZIP archive comment of the installed APK; try-with-resources closes the ZipFile,
     * and ZipFile.getComment exists only from API 19, hence the version check.
     */
    public static String getApkComment(Context context)
    {
        File apk = new File(context.getPackageCodePath());
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try (ZipFile zipFile = new ZipFile(apk)) {
                    return zipFile.getComment();
                }
            } else {
                return StringDecoder.decode(new byte[]{}, "");
            }
        }
        catch (IOException e)
        {
            // After an IOException the method falls through to the same decoded default as the
            // pre-KitKat branch.
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static String getLanguage() {
        // Only the language code of the default locale, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    public static boolean isDebuggable(Context mContext) {
        // Tests the FLAG_DEBUGGABLE bit, which is set when the app was built as debuggable.
        return (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}
