/*
 * Payment order fields that IPayProvider.createOrder takes. Every field is private and this class
 * has no setters, so values are only read here.
 */
package com.wx.desktop.api.paysdk;

import androidx.annotation.NonNull;

public class PayParam {
    private int chargeType;
    private String count;
    private String country;
    private String currency;
    private String notifyUrl;
    private String partnerId;
    private String partnerOrder;
    private int price;
    private String productDesc;
    private String productName;
    private String sign;
    /**
     * Has no getter, so its value shows only in toString.
     */
    private int chargePluginType;

    public int getChargeType() {
        return chargeType;
    }

    public String getCount() {
        return count;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPartnerOrder() {
        return partnerOrder;
    }

    public int getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getSign() {
        return sign;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all twelve fields, sign included, in an order unlike the declaration order.
        // String fields are quoted, and a null one prints as 'null'.
        return "PayParam{" +
                "partnerId='" + partnerId + '\'' +
                ", partnerOrder='" + partnerOrder + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", count='" + count + '\'' +
                ", chargePluginType=" + chargePluginType +
                ", country='" + country + '\'' +
                ", currency='" + currency + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", sign='" + sign + '\'' +
                ", chargeType=" + chargeType +
                '}';
    }
}
