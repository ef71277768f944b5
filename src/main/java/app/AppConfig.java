/*
 * Holds app-wide configuration strings, each produced by StringDecoder when the class loads, and
 * exposes boolean checks built from comparing them. Several checks compare one mutable public
 * field against another, so code that reassigns modeH, modeL, offMode or modeI at runtime changes
 * their results. isDebugMode also consults AdSdkManager.getSdkName(), supportsAndroidO adds the
 * device API level, isCurrentPackage compares with the running Context's package, and
 * isBlockedRegion inspects blockedRegions and countryCode by substring.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import codec.StringDecoder;
import selvaLia.AdSdkManager;

public class AppConfig {
    public static final String regionKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * Searched with contains in isBlockedRegion, so a code matches if it appears anywhere inside
     * this text.
     */
    public static String blockedRegions = StringDecoder.decode(new byte[]{}, "");

    /**
     * Checked by substring in isBlockedRegion only when blockedRegions does not contain the
     * blocked code.
     */
    public static String countryCode = StringDecoder.decode(new byte[]{}, "");
    // unique identifier of the application
    public static String packageName = StringDecoder.decode(new byte[]{}, "");
    public static final String flagE = StringDecoder.decode(new byte[]{}, "");
    public static final String flagF = StringDecoder.decode(new byte[]{}, "");
    public static final String flagG = StringDecoder.decode(new byte[]{}, "");
    public static String modeH = StringDecoder.decode(new byte[]{}, "");
    public static String modeI = StringDecoder.decode(new byte[]{}, "");
    public static String allMode = StringDecoder.decode(new byte[]{}, "");
    public static String modeL = StringDecoder.decode(new byte[]{}, "");
    public static String offMode = StringDecoder.decode(new byte[]{}, "");
    public static final String flagN = StringDecoder.decode(new byte[]{}, "");
    public static String ownerName = StringDecoder.decode(new byte[]{}, "");
    /**
     * Compared case-insensitively with the ad SDK's name in isDebugMode.
     */
    private static String maxLevel = StringDecoder.decode(new byte[]{}, "");
    private static String cachedKey = StringDecoder.decode(new byte[]{}, "");

    public static String getLabel() {

        return StringDecoder.decode(new byte[]{}, "");
    }

    public static boolean isFlagFSet() {
        // TextUtils.equals also returns true when both values are null.
        return TextUtils.equals(modeI, modeH);
    }

    public static boolean isVariantEnabled() {
        return TextUtils.equals(flagG, modeH);
    }

    /**
     * Both conditions must hold: offMode must equal modeL, then maxLevel must match the SDK name
     * ignoring case; failing the first skips the SDK call.
     */
    public static boolean isDebugMode() {
        if (!TextUtils.equals(offMode, modeL)) {
            return false;
        }
        // equalsIgnoreCase returns false when the SDK name is null, so a null name makes this
        // method return false.
        if (!maxLevel.equalsIgnoreCase(AdSdkManager.getSdkName())) {
            return false;
        }
        return true;
    }

    public static boolean isOwnerSet() {
        if (!TextUtils.equals(ownerName, AppConfig.ownerName)) {
            return false;
        }
        return true;
    }

    public static String getOwnerName() {
        return ownerName;
    }

    public static boolean supportsAndroidO() {
        // Short-circuits on API levels below 26, so the mode comparison runs only on Android O and
        // newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TextUtils.equals(offMode, modeL);
    }

    public static boolean isLocaleMatch() {
        if (!TextUtils.equals(modeL, modeL)) {
            return false;
        }
        return true;
    }

    public static boolean isEnabled() {
        if (!true) {
            return false;
        }
        return true;
    }

    public static boolean isCurrentPackage(Context context) {
        // Compares with the package of the running app, so a build whose package differs from
        // packageName returns false.
        return TextUtils.equals(packageName, context.getPackageName());
    }

    public static boolean isAlwaysOn() {
        return true;
    }

    public static boolean isAllMode() {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), allMode);
    }

    public static boolean isBlockedRegion() {
        // Result is true if blockedRegions contains this code, or otherwise if countryCode
        // contains either of two further decoded values; only when all three substring checks fail
        // is it false.
        String blockedCode = StringDecoder.decode(new byte[]{}, "");

        boolean containsBlocked = blockedRegions.contains(blockedCode);
        if (!containsBlocked) {
            String country = AppConfig.countryCode;
            if (!country.contains(StringDecoder.decode(new byte[]{}, ""))
                    && !country.contains(StringDecoder.decode(new byte[]{}, ""))) {
                return false;
            }
        }
        return true;
    }
}
