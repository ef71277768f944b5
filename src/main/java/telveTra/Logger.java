/*
 * Passes tag and message through unchanged at info, debug or warn level, from static
 * package-private methods.
 */
package telveTra;

import android.util.Log;

/**
 * The billing package's log, through android.util.Log.
 */
class Logger {

  static void log(String tag, String message) {
    Log.i(tag, message);
  }

  static void debug(String tag, String message) {
    Log.d(tag, message);
  }

  static void warn(String tag, String message) {
    Log.w(tag, message);
  }
}
