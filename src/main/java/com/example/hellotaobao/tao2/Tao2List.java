/*
 * Item record that Gson fills from the serialized names, with getters that derive display values.
 * The link and the coupon amount depend on whether coupon_id is empty. getQuanhou combines the raw
 * price with the parsed coupon amount, so those getters must keep to plain numeric text.
 */
package com.example.hellotaobao.tao2;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class Tao2List {
    @SerializedName("num_iid")
    private String num_iid;
    @SerializedName("title")
    private String title;
    @SerializedName("pict_url")
    private String pict_url;
    @SerializedName("small_images")
    private Tao22List small_images;
    @SerializedName("zk_final_price")
    private String zk_final_price;
    @SerializedName("coupon_share_url")
    private String coupon_share_url;
    @SerializedName("url")
    private String url;
    @SerializedName("volume")
    private String volume;
    @SerializedName("coupon_id")
    private String coupon_id;
    @SerializedName("coupon_info")
    private String coupon_info;
    @SerializedName("commission_rate")
    private String commission_rate;
    public Tao2List(String num_iid, String title, String pict_url, Tao22List small_images, String zk_final_price, String coupon_share_url, String url, String volume, String coupon_id,String coupon_info,String commission_rate){
        this.num_iid=num_iid;
        this.title=title;
        this.pict_url=pict_url;
        this.small_images=small_images;
        this.zk_final_price=zk_final_price;
        this.coupon_share_url=coupon_share_url;
        this.url=url;
        this.volume=volume;
        this.coupon_id=coupon_id;
        this.coupon_info=coupon_info;
        this.commission_rate=commission_rate;
    }
    String getIid(){
        return this.num_iid;
    }
    String getTitle(){
        return this.title;
    }
    String getPict_url(){
        return this.pict_url;
    }
    Tao22List getSmall_images(){
        return  this.small_images;
    }
    String getZk_final_price(){
        // The ￥ prefix makes this result fit only for display; getQuanhou parses the raw field
        // instead.
        return "￥"+this.zk_final_price;
    }
    String getVolume(){
        return this.volume;
    }
    /**
     * An empty coupon_id selects the plain item url; any other value selects the coupon share url.
     */
    String getCoupon_click_url(){
        if(coupon_id.equals("")){
            return this.url;
        }else{
            return this.coupon_share_url;
        }
    }
    /**
     * Returns the number after 减, with 减 and 元 removed: "满50元减10元" gives "10". Without a coupon it
     * returns "0". The text must contain 减, because indexOf otherwise gives -1 and substring
     * throws.
     */
    String getCoupon_info(){
        if(coupon_id.equals("")){
            return "0";
        }else{
            return this.coupon_info.substring(this.coupon_info.indexOf("减")).replace("减","").replace("元","");
        }

    }
    /**
     * Price minus coupon amount to two decimals under Locale.ROOT, so the dot separator survives
     * the Double.parseDouble calls in the adapters. A price of 59.9 with a 10 coupon gives
     * "49.90"; with no coupon, 0 is subtracted.
     */
    String getQuanhou(){
       return String.format(Locale.ROOT,"%.2f",(Double.parseDouble(this.zk_final_price)-Double.parseDouble(this.getCoupon_info())));
    }
    public String getCommission_rate(){
        return commission_rate;
    }
}
