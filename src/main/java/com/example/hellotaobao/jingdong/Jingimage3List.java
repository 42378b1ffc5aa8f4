/*
 * Gson model for one image entry, holding only its url.
 */
package com.example.hellotaobao.jingdong;

import com.google.gson.annotations.SerializedName;

class Jingimage3List {
    @SerializedName("url")
    private String url;

    public Jingimage3List(String url){

        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
