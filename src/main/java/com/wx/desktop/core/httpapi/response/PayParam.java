/*
 * Payment request parameters set directly on public fields: partner and order ids, product name
 * and description, price, count, plugin type, country, currency, notify URL, signature and charge
 * type.
 */
package com.wx.desktop.core.httpapi.response;

import androidx.annotation.NonNull;

public class PayParam {

    public String partnerId;
    public String partnerOrder;
    public String productName;
    public String productDesc;
    /**
     * price is an int while count is a String. Keep these types when mapping JSON, because Gson
     * throws on a non-numeric value for an int field.
     */
    public int price;
    public String count;
    public int chargePluginType;
    public String country;
    public String currency;
    public String notifyUrl;
    public String sign;

    public int chargeType;
    // 1:常规扣款、 2:签约扣款

    public PayParam() {
    }

    /**
     * Prints every field, including sign.
     */
    @NonNull
    @Override
    public String toString() {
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
