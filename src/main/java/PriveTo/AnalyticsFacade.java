package PriveTo;

/**
 * The name the callers use for the analytics facade, pelnotec.AnalyticsLogger (its static members, its state).
 */
public class AnalyticsFacade extends pelnotec.AnalyticsLogger {
}
