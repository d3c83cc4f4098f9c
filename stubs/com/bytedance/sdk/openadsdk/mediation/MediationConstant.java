package com.bytedance.sdk.openadsdk.mediation;

/**
 * Stand-in for the CSJ mediation SDK's constants that custom network adapters answer with.
 */
public final class MediationConstant {
    private MediationConstant() {
    }

    /** Whether a custom network's loaded ad can be shown now. */
    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY, ADN_NO_READY_API
    }

    /** Why a custom network lost a bidding round, with the code the mediation reports. */
    public enum BiddingLossReason {
        LOW_PRICE(1), TIME_OUT(2), NO_AD(3), AD_DATA_ERROR(4), OTHER(10000);

        private final int lossReason;

        BiddingLossReason(int lossReason) {
            this.lossReason = lossReason;
        }

        public int getLossReason() {
            return lossReason;
        }
    }
}
