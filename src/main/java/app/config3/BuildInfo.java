/*
 * Holds fixed build constants for the app, plus a debug check made at runtime.
 */
package app.config3;

public final class BuildInfo {
  /** Whether the installed app is a debuggable build. */
  public static boolean isDebug(android.content.Context context) {
    // This asks the installed package at runtime, so the result can differ from the DEBUG
    // constant, which is fixed at false.
    return app.device.AppInfo.isDebuggable(context);
  }

  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final java.lang.String PACKAGE_NAME = "com.example.textapp";
  public static final java.lang.String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.9.0";
}
