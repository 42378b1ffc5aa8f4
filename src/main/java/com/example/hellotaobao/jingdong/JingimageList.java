/*
 * Gson model for a product's images; only the first entry is ever read.
 */
package com.example.hellotaobao.jingdong;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JingimageList {
    @SerializedName("imageList")
    private List<Jingimage3List> imageList;

    public JingimageList(List<Jingimage3List> imageList){

        this.imageList = imageList;
    }

    /**
     * Returns the first image's URL; an empty list throws IndexOutOfBoundsException and a null
     * list throws NullPointerException.
     */
    String getImageList() {
        return imageList.get(0).getUrl();
    }
}
