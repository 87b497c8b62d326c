/*
 * Receives download progress for splash ads of the download interaction type, but records only
 * whether any active-download callback has arrived; the other callbacks do nothing.
 */
package com.lanbenia.goapp.ad.ttad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public final class SplashDownloadListener implements TTAppDownloadListener {
    /**
     * Set true on the first onDownloadActive and never reset.
     */
    public boolean downloadStarted = false;

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadStarted) {
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }
}
