package com.kwad.sdk.api.model;

/**
 * Stand-in for the Kuaishou SDK's detail of why a loaded ad was not shown (the winner's price).
 */
public class AdExposureFailedReason {
    private int winEcpm;

    public void setWinEcpm(int winEcpm) {
        this.winEcpm = winEcpm;
    }

    public int getWinEcpm() {
        return winEcpm;
    }
}
