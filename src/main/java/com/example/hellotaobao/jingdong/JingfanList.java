/*
 * Gson model for a product's commission figures, both kept as strings; the adapter parses one of
 * them to a double and scales it by 0.405.
 */
package com.example.hellotaobao.jingdong;

import com.google.gson.annotations.SerializedName;

public class JingfanList {
    @SerializedName("commission")
    private String commission;
    @SerializedName("couponCommission")
    private String couponCommission;

    public JingfanList(String commission,String couponCommission){

        this.commission = commission;
        this.couponCommission = couponCommission;
    }

    public String getCommission() {
        return commission;
    }

    public String getCouponCommission() {
        return couponCommission;
    }
}
