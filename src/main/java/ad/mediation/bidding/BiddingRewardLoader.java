/*
 * Splits a mediation bid result into win and loss hooks. receiveBidResult first hands the result
 * to the parent loader. It then calls bidWinNotify with the win price, or bidLoseNotify with a
 * loss reason that the subclass maps through getAdnLoseReason.
 */
package ad.mediation.bidding;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;

import java.util.Map;

public abstract class BiddingRewardLoader extends MediationCustomRewardVideoLoader {
    public abstract void bidWinNotify(double price, Map<String, Object> extra);

    public abstract void bidLoseNotify(double price, int adnType, Map<String, Object> extra);

    public abstract int getAdnLoseReason(int reason);

    /**
     * Only bidding type 1 counts as bidding; any other value returns false.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int lossReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winPrice, lossReason, extra);
        if (win) {
            bidWinNotify(winPrice, extra);
        } else {
            bidLoseNotify(winPrice, getAdnLoseReason(lossReason), extra);
        }
    }
}
