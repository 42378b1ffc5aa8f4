/*
 * Holds one goods entry that Gson fills from the gateway's JSON list, with each field bound to its
 * JSON key by @SerializedName. The getters turn the stored numeric strings into display text:
 * amounts are divided by 100 and formatted to two decimals. Parsing happens on every call, so a
 * null or non-numeric amount throws when the getter runs, not when the object is built.
 */
package com.example.hellotaobao.pinduoduo;

import com.google.gson.annotations.SerializedName;

public class PinList {
    @SerializedName("goods_id")
    private String goods_id;
    @SerializedName("goods_name")
    private String goods_name;
    @SerializedName("goods_image_url")
    private String goods_image_url;
    @SerializedName("min_group_price")
    private String min_group_price;
    @SerializedName("sales_tip")
    private String sales_tip;
    @SerializedName("search_id")
    private String search_id;
    @SerializedName("coupon_discount")
    private String coupon_discount;
    @SerializedName("promotion_rate")
    private String promotion_rate;

    public PinList(String goods_id, String goods_name,String goods_image_url,String min_group_price,String sales_tip,String search_id,String coupon_discount,String promotion_rate) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_image_url = goods_image_url;
        this.min_group_price = min_group_price;
        this.sales_tip = sales_tip;
        this.search_id = search_id;
        this.coupon_discount = coupon_discount;
        this.promotion_rate = promotion_rate;
    }

    String getGoods_id() {
        return goods_id;
    }

    String getGoods_name() {
        return goods_name;
    }
    String getGoods_image_url() {
        return goods_image_url;
    }
    String getMin_group_price() {
        // Adds the label before the converted price, so "1990" becomes 19.90.
        return "拼团价"+String.format("%.2f", (Double.parseDouble(min_group_price) / 100.0));
    }
    String getSales_tip() {
        return sales_tip;
    }
    String getSearch_id() {
        return search_id;
    }
    String getCoupon_discount() {
        // "500" becomes "5.00". A null value throws NullPointerException and non-numeric text
        // throws NumberFormatException.
        return String.format("%.2f", (Double.parseDouble(coupon_discount) / 100.0));
    }
    String getPromotion_rate() {
        // Computes the price after the coupon from min_group_price and coupon_discount;
        // promotion_rate is not read. With "1990" and "500" the result is 19.90 − 5.00 = "14.90".
        return String.format("%.2f", (Double.parseDouble(min_group_price) / 100.0) - Double.parseDouble(coupon_discount) / 100.0);
    }
    String getFan(){
        // Applies promotion_rate in thousandths to the post-coupon price. With a rate of "200",
        // 14.90 × 200/1000 = "2.98".
        return String.format("%.2f",((Double.parseDouble(min_group_price) / 100.0) - Double.parseDouble(coupon_discount) / 100.0)* ((Double.parseDouble(promotion_rate)) / 1000));
    }
}
