/*
 * Gson model for price data: lowestPrice as text, parsed by the adapter before the coupon discount
 * is subtracted.
 */
package com.example.hellotaobao.jingdong;

import com.google.gson.annotations.SerializedName;

public class JingjiageList {
    @SerializedName("lowestPrice")
    private String lowestPrice;

    public JingjiageList(String lowestPrice){

        this.lowestPrice = lowestPrice;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }
}
