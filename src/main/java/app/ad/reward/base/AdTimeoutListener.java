package app.ad.reward.base;

/**
 * Told when a load has waited past its time limit.
 */
public interface AdTimeoutListener {
    void onTimeout();
}
