package union.ad.sdk.mediation.api.reward;

/**
 * What an adapter reports its load results to (the waterfall, RewardVideoAdImpl); callers cast
 * to it.
 */
public interface AdCallback {
}
