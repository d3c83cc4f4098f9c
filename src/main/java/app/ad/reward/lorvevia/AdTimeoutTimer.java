/*
 * Request-level timeout for RewardVideoAdImpl. When it expires, it clears the owner's timer
 * reference before running the listener, so no later cancelTimeout stops a timer that has already
 * fired.
 */
package app.ad.reward.lorvevia;

import android.os.CountDownTimer;

import app.ad.reward.base.AdTimeoutListener;

public class AdTimeoutTimer extends CountDownTimer {

    public final RewardVideoAdImpl owner;
    public final AdTimeoutListener timeoutListener;

    public AdTimeoutTimer(RewardVideoAdImpl owner, long millisInFuture, long countDownInterval,
                          AdTimeoutListener listener) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.timeoutListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        owner.cancelTimeout();
        timeoutListener.onTimeout();
    }
}
