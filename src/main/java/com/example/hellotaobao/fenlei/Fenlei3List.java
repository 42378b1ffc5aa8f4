package com.example.hellotaobao.fenlei;

import com.google.gson.annotations.SerializedName;

/**
 * One category row as Gson reads it from the server: its name, its id (the Taobao category code)
 * and its picture url.
 */
public class Fenlei3List {
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("picture")
    private String picture;

    public Fenlei3List(String name, String id, String picture) {
        this.name = name;
        this.id = id;
        this.picture = picture;
    }

    String getName() {
        return name;
    }

    String getId() {
        return id;
    }

    String getPicture() {
        return picture;
    }
}
