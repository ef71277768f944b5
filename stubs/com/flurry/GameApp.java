// Stand-in for the plugin SDK's application base class (not served): a plain open Application.
package com.flurry;

import android.app.Application;

public class GameApp extends Application {
}
