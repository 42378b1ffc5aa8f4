/*
 * Holds one product item as Gson reads it from the response's JSON array, with every field stored
 * as text. Its getters change some values on the way out: image URLs get "https:" in front, the
 * final price gets a currency sign, and the link falls back to the click URL when there is no
 * coupon. getQuanhou computes the price after the coupon from the raw strings, and the adapters
 * then parse that result again.
 */
package com.example.hellotaobao.taogaofan;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class TaoList {


   @SerializedName("title")
   private String title;
    @SerializedName("pict_url")
    private String pict_url;
    @SerializedName("white_image")
    private String white_image;
    @SerializedName("zk_final_price")
    private String zk_final_price;

    @SerializedName("click_url")
    private String click_url;
    @SerializedName("volume")
    private String volume;

    @SerializedName("coupon_share_url")
    private String coupon_share_url;
    @SerializedName("coupon_end_time")
    private String coupon_end_time;
    @SerializedName("coupon_amount")
    private String coupon_amount;
    @SerializedName("commission_rate")
    private String commission_rate;


    /**
     * Sets every field directly from its argument.
     */
    public TaoList(String title, String pict_url, String white_image, String zk_final_price,
                   String click_url, String volume, String coupon_share_url, String coupon_end_time, String coupon_amount, String commission_rate) {
        this.title = title;
        this.pict_url = pict_url;
        this.white_image = white_image;
        this.zk_final_price = zk_final_price;

        this.click_url = click_url;
        this.volume = volume;
        this.coupon_share_url=coupon_share_url;
        this.coupon_end_time=coupon_end_time;
        this.coupon_amount=coupon_amount;
        this.commission_rate=commission_rate;

    }
    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return "https:"+pict_url;
    }

    public String getWhite_image() {
        return "https:"+white_image;
    }

    public String getZk_final_price() {
        // Prepends the fullwidth yen sign, so "59.90" is returned as "￥59.90". That makes this
        // value display-only; getQuanhou reads the raw field instead.
        return "\uffe5"+zk_final_price;
    }



    public String getClick_url() {
        return click_url;
    }

    public String getVolume() {
        return volume;
    }


    public String getCoupon_share_url() {
        // Only the exact string "0" counts as no coupon. In that case the plain click URL is
        // returned in place of the coupon link.
        if(coupon_amount.equals("0")){
            return click_url;
        }
        return coupon_share_url;
    }

    public String getCoupon_end_time() { return coupon_end_time;}

    public String getCoupon_amount() { return coupon_amount;}


    String getQuanhou(){
        // Final price minus coupon, to two decimals: "59.90" and "10" give "49.90". Text that is
        // not a number throws NumberFormatException. The point stays a point in every locale, as
        // the adapters parse this value again.
        return String.format(Locale.ROOT,"%.2f",Double.parseDouble(zk_final_price)-Double.parseDouble(coupon_amount));
    }

    /**
     * Returned as stored. The adapters parse it as a number and multiply it by 0.01.
     */
    public String getCommission_rate() { return commission_rate;}
}
