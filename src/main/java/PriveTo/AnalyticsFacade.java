package PriveTo;

/**
 * The name the callers use for the analytics facade, pelnotec.Editor (its static members, its state).
 */
public class AnalyticsFacade extends pelnotec.Editor {
}
