/*
 * Static collectors for device and identity data: Android ID, hashed and hex-encoded values, the
 * APK signing certificate hash, network state, build strings, third-party ids, stored ids, screen
 * size and a root check. Hashing is shared: digest feeds digestToHex and digestStringToHex, and
 * toHexString renders bytes with HEX_DIGITS, which isHexPair also uses as its allowed alphabet.
 * Most lookups resolve their context through AppLifecycle.getApplication and catch exceptions,
 * returning an empty or fallback string, -1, false or null instead of throwing. isRooted runs
 * three checks in order and stops at the first hit, the last one spawning a process through
 * runCommandLines.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.AppLifecycle;
import codec.StringDecoder;

/**
 * Collects device information.
 */
public class DeviceInfo {

    /**
     * Indexed by a 4-bit value, so both the hex encoder and isHexPair depend on this order and on
     * the letters being lowercase.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Reads the secure setting named by the decoded key from the application's resolver; a null or
     * empty result and any exception both return the decoded fallback string.
     */
    public static String getAndroidId() {
        try {
            String androidId = Settings.Secure.getString(AppLifecycle.getApplication().getContentResolver(), StringDecoder.decode(new byte[] {}, ""));
            return TextUtils.isEmpty(androidId) ? StringDecoder.decode(new byte[] {}, "") : androidId;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[] {}, "");
        }
    }

    /**
     * Same lookup as getAndroidId but through the caller's context, so it does not depend on
     * AppLifecycle holding an application.
     */
    public static String getAndroidIdOrEmpty(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[] {}, ""));
            return TextUtils.isEmpty(androidId) ? StringDecoder.decode(new byte[] {}, "") : androidId;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[] {}, "");
        }
    }

    /**
     * Hashes the whole input in one update; if the decoded algorithm name is unavailable the input
     * is returned unhashed, so callers then encode the raw bytes instead.
     */
    private static byte[] digest(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, ""));
            digest.update(input);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return input;
        }
    }

    private static byte[] digestString(String input) {
        return digest(input.getBytes());
    }

    public static String digestToHex(byte[] input) {
        return toHexString(digest(input));
    }

    public static String digestStringToHex(String input) {
        return digestToHex(input.getBytes());
    }

    /**
     * Produces a Base64 string without line wrapping from a digest of the first signing
     * certificate's encoded form; despite the variable name the output is not hex.
     */
    public static String getSignatureHash() {
        if (AppInfo.isDebuggable(AppLifecycle.getApplication())) {
            return "";
        }

        try {
            Context context = AppLifecycle.getApplication();
            if (context == null) return "";

            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo info = null;

            try {
                info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Only the first signature entry is used. A failure in an earlier nested try leaves
            // info, cf or c null, and the resulting NullPointerException lands in the outer catch,
            // which returns an empty string.
            byte[] cert = info.signatures[0].toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = null;

            try {
                cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[] {}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            X509Certificate c = null;
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            String hexString = null;
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, ""));
                byte[] publicKey = md.digest(c.getEncoded());
                hexString = Base64.encodeToString(publicKey, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }

            // Null here when the digest algorithm lookup or the certificate encoding fails,
            // because those catches set no fallback value.
            return hexString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each byte becomes two characters, high nibble first. Example: byte 0xA5 is -91; after
     * promotion to int, >>> 4 keeps the sign bits, so masking with 0x0F is needed to get 10,
     * giving 'a', and -91 & 0x0F is 5, giving '5', for "a5".
     */
    private static String toHexString(byte[] input) {
        char[] digits = HEX_DIGITS;
        char[] chars = new char[input.length * 2];
        int pos = 0;

        for (byte b : input) {
            int idx1 = pos + 1;
            chars[pos] = digits[(b >>> 4) & 0x0F];
            pos = idx1 + 1;
            chars[idx1] = digits[b & 0x0F];
        }

        return new String(chars);
    }

    /**
     * Accepts null or empty, and strings of one or two characters all drawn from HEX_DIGITS;
     * uppercase letters fail. Examples: "0f" and "7" pass, "0F" and "abc" fail.
     */
    public static boolean isHexPair(String hex) {
        if (TextUtils.isEmpty(hex)) return true;
        if (hex.length() > 2) return false;

        String validChars = String.valueOf(HEX_DIGITS);
        for (int i = 0; i < hex.length(); i++) {
            if (!validChars.contains(String.valueOf(hex.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 when there is no ConnectivityManager or no active network, otherwise the active
     * network's ConnectivityManager type constant.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[] {}, ""));
        if (cm == null) return -1;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) return -1;
        return info.getType();
    }

    /**
     * Requires an active network that reports itself available, then looks for any connected
     * network; exceptions are printed and yield false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[] {}, ""));
            if (cm == null) return false;

            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) return false;
            if (!info.isAvailable()) return false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, VPN networks are skipped so that a VPN alone does not count;
                // the first non-VPN network in the CONNECTED state returns true.
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo ni = cm.getNetworkInfo(network);
                    if (ni != null && ni.getType() != ConnectivityManager.TYPE_VPN &&
                        ni.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] infos = cm.getAllNetworkInfo();
                if (infos == null) return false;
                for (NetworkInfo ni : infos) {
                    if (ni.isConnected()) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getManufacturer() {
        return AppUtils.collapseSpaces(Build.MANUFACTURER);
    }

    public static String getDeviceModel() {
        return AppUtils.collapseSpaces(Build.MODEL);
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppLifecycle.getApplication());
    }

    public static String getDeviceIdentifier(Context context) {
        return AppUtils.getNetworkName(context);
    }

    /**
     * Builds a two-entry map of the Adjust ad id and the Android ID under decoded keys; whatever
     * Adjust.getAdid returns, null included, is stored as is, and any exception returns null
     * instead of a map.
     */
    public static Map<String, String> getTrackingIds() {
        try {
            String adjustId = Adjust.getAdid();
            String androidId = getAndroidId();

            Map<String, String> ids = new HashMap<>();
            ids.put(StringDecoder.decode(new byte[] {}, ""), adjustId);
            ids.put(StringDecoder.decode(new byte[] {}, ""), androidId);
            return ids;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a string through AppUtils under a decoded key, with an empty string as the default
     * when nothing is stored.
     */
    public static String getStoredUuid() {
        String key = StringDecoder.decode(new byte[] {}, "");
        return AppUtils.getString(AppLifecycle.getApplication(), key, "");
    }

    /**
     * Works as a read-through cache: a stored value is returned directly, otherwise one is derived
     * from the Android ID and written back for later calls.
     */
    public static String getStoredShortId() {
        String result = AppUtils.getString(AppLifecycle.getApplication(), StringDecoder.decode(new byte[] {}, ""), "");

        if (TextUtils.isEmpty(result)) {
            String androidId = getAndroidId();
            // Example: if the hex digest of the Android ID ends in "...3c", the stored id is "c",
            // so the value is one of sixteen lowercase hex characters.
            String hash = digestStringToHex(androidId);
            if (TextUtils.isEmpty(hash)) {
                return "";
            }
            // Last hex character of the hashed Android ID
            result = hash.substring(hash.length() - 1).toLowerCase();
            // The read above and this write both take their key from the same decoder call, so the
            // two must stay in step.
            AppUtils.putEncryptedString(AppLifecycle.getApplication(), StringDecoder.decode(new byte[] {}, ""), result);
        }

        return result;
    }

    /**
     * Uses getRealMetrics, which counts the full display including system bars, and joins width
     * and height with a decoded separator, for example 1080, separator, 2340.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[] {}, ""));
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + StringDecoder.decode(new byte[] {}, "") + metrics.heightPixels;
    }

    /**
     * Three checks in order, returning true at the first hit: Build.TAGS containing a decoded
     * marker, any of the ten decoded paths existing, then any output at all from the decoded
     * command.
     */
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains(StringDecoder.decode(new byte[] {}, ""))) {
            return true;
        }

        String[] paths = new String[] {
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, "")
        };

        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] cmds = new String[] {
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, "")
        };

        // A null result, meaning the process could not be started, and empty output both count as
        // not rooted.
        ArrayList<String> output = runCommandLines(cmds);
        return output != null && output.size() > 0;
    }

    /**
     * The array goes to Runtime.exec(String[]), so its first element is the program and the rest
     * are its arguments. Returns null only if the process cannot be started; otherwise the
     * standard output lines up to end of stream, after which the streams are closed and the
     * process destroyed.
     */
    private static ArrayList<String> runCommandLines(String[] cmds) {
        Process proc = null;
        ArrayList<String> result = new ArrayList<>();

        try {
            proc = Runtime.getRuntime().exec(cmds);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(proc.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String line;

        try {
            // readLine blocks until the process writes a line or closes its output, so this loop
            // waits for the command to finish writing.
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            proc.destroy();
        }

        return result;
    }
}
