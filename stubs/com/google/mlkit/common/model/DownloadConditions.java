// Stand-in for ML Kit's DownloadConditions (not served): the stand-in's models "download" at once,
// so there is no condition to hold.
package com.google.mlkit.common.model;

public class DownloadConditions {
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
