/*
 * Gson model for one coupon: discount amount and link, both as text. JingquanList reads only the
 * first coupon in its list.
 */
package com.example.hellotaobao.jingdong;

import com.google.gson.annotations.SerializedName;

class Jingquan2List {
    @SerializedName("discount")
    private String discount;
    @SerializedName("link")
    private String link;

    public Jingquan2List(String discount,String link){

        this.discount = discount;
        this.link = link;
    }

    public String getDiscount() {
        return discount;
    }

    public String getLink() {
        return link;
    }
}
