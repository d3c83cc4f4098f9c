/*
 * Wraps one RewardVideoAdImpl so it can be passed wherever a Marker is accepted.
 */
package app.ad.reward.lorvevia;

import ad.server.api.Marker;

public class RewardAdHolder implements Marker {
    public final RewardVideoAdImpl rewardAd;

    public RewardAdHolder(RewardVideoAdImpl rewardAd) {
        this.rewardAd = rewardAd;
    }
}
