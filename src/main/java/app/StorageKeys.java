/*
 * Collects the preference key strings used by other classes, each decoded once by StringDecoder
 * when StorageKeys is first loaded. Because they are static final fields set at class load, every
 * read returns the same value for the life of the process. Two keys that decode to the same text
 * would address the same stored entry, so each entry stays distinct only while the decoded keys
 * differ.
 */
package app;

import codec.StringDecoder;

public class StorageKeys {
    // obfuscated storage keys
    public static final String urlsWeightKey = StringDecoder.decode(new byte[]{}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");
    public static final String fileConfKey = StringDecoder.decode(new byte[]{}, "");
    public static final String iapConsumedOrderSetKey = StringDecoder.decode(new byte[]{}, "");
    public static final String gameSettingsKey = StringDecoder.decode(new byte[]{}, "");
    public static final String msgIapVerifyTokenKey = StringDecoder.decode(new byte[]{}, "");
    public static final String msgIapVerifyTokenMm2Key = StringDecoder.decode(new byte[]{}, "");
    public static final String userStuffTurnKey = StringDecoder.decode(new byte[]{}, "");
    public static final String emptyKey = StringDecoder.decode(new byte[]{}, "");
    public static final String ipCountryKey = StringDecoder.decode(new byte[]{}, "");
    public static final String mm2FileConfKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firstLauncherKey = StringDecoder.decode(new byte[]{}, "");
    public static final String appLaunchTimeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String installReferrerKey = StringDecoder.decode(new byte[]{}, "");
    public static final String appSdkConfigKey = StringDecoder.decode(new byte[]{}, "");
}
