/*
 * Gson model for one jingfen query product: the same fields as JingList plus commissionInfo. The
 * adapter reads the name, first image URL, lowest price, first coupon's discount and link, and
 * material URL. It also reads either commission or coupon commission, depending on whether a
 * coupon exists.
 */
package com.example.hellotaobao.jingdong;

import com.google.gson.annotations.SerializedName;

public class JingfenList {
    @SerializedName("skuId")
    private String skuId;
    @SerializedName("skuName")
    private String skuName;
    @SerializedName("imageInfo")
    private JingimageList imageInfo;
    @SerializedName("priceInfo")
    private JingjiageList priceInfo;
    @SerializedName("couponInfo")
    private JingquanList couponInfo;
    @SerializedName("materialUrl")
    private String materialUrl;
    @SerializedName("commissionInfo")
    private JingfanList commissionInfo;

    /**
     * Stores every argument as given, with no checks; a null nested object makes the adapter fail
     * when it binds or taps that item.
     */
    public JingfenList(String skuId,String skuName,JingimageList imageInfo,JingjiageList priceInfo,JingquanList couponInfo,String materialUrl,JingfanList commissionInfo){

        this.skuId = skuId;
        this.skuName = skuName;
        this.imageInfo = imageInfo;
        this.priceInfo = priceInfo;
        this.couponInfo = couponInfo;
        this.materialUrl = materialUrl;
        this.commissionInfo = commissionInfo;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public JingimageList getImageInfo() {
        return imageInfo;
    }

    public JingjiageList getPriceInfo() {
        return priceInfo;
    }

    public JingquanList getCouponInfo() {
        return couponInfo;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public JingfanList getCommissionInfo() {
        return commissionInfo;
    }
}
