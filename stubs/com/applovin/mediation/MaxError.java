// Stand-in for AppLovin MAX's MaxError.
package com.applovin.mediation;

public class MaxError {
    /** The code the stand-in fails an empty ad unit id with. */
    public static final int INVALID_AD_UNIT_ID = -5603;
    /** The code a load fails with when the network has no ad. */
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getAdLoadFailureInfo() { return message; }
}
