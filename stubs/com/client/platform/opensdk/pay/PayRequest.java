package com.client.platform.opensdk.pay;

/**
 * Stand-in for the vendor pay SDK's order request: the fields PayManager fills.
 */
public class PayRequest {
    public String mAppVersion;
    public float mChargeLimit;
    public int mCount;
    public String mCountryCode;
    public String mCurrencyCode;
    public String mCurrencyName;
    public float mExchangeRatio;
    public double mAmount;
    public String mNotifyUrl;
    public String mPackageName;
    public String mPartnerId;
    public String mPartnerOrder;
    public String mProductDesc;
    public String mProductName;
    public String mSource;
    public int mType;
    public String mSign;
    public String isAccount;
    public String signAgreementNotifyUrl;
    public int mAutoRenew;
    public String renewalExtra;

    @Override
    public String toString() {
        return "PayRequest{partnerOrder=" + mPartnerOrder + ", product=" + mProductName
                + ", amount=" + mAmount + ", count=" + mCount + ", type=" + mType + "}";
    }
}
