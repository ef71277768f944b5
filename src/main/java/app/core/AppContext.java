package app.core;

import app.AppLifecycle;

/**
 * The analytics modules' name for the process-wide holder: the application and the main handler
 * are AppLifecycle's.
 */
public class AppContext extends AppLifecycle {
}
