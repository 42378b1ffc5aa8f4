/*
 * Gson model for a product's coupons, of which only the first is read.
 */
package com.example.hellotaobao.jingdong;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JingquanList {
    @SerializedName("couponList")
    private List<Jingquan2List> couponList;

    public JingquanList(List<Jingquan2List> couponList){

        this.couponList = couponList;
    }

    /**
     * Gives the first coupon's discount, or "0" when the list is null or empty; callers treat "0"
     * as no coupon.
     */
    public String getCou() {
        if(couponList != null && !couponList.isEmpty()){
            return couponList.get(0).getDiscount();
        }else {
            return "0";
        }
    }

    /**
     * Gives the first coupon's link, with the same "0" fallback.
     */
    public String getCouurl() {
        if(couponList != null && !couponList.isEmpty()){
            return couponList.get(0).getLink();
        }else {
            return "0";
        }
    }
}
