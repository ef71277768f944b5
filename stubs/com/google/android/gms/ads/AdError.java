// Stand-in for Google Mobile Ads' AdError: what a full-screen ad that fails to show reports.
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code) { this.code = code; }

    public int getCode() { return code; }
}
