// Stand-in for Google Mobile Ads' AdRequest (a request may carry a SCAR ad info).
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private AdInfo adInfo;

    protected AdRequest() {}

    public AdInfo getAdInfo() { return adInfo; }

    public static class Builder {
        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo info) {
            adInfo = info;
            return this;
        }

        public AdRequest build() {
            AdRequest request = new AdRequest();
            request.adInfo = adInfo;
            return request;
        }
    }
}
