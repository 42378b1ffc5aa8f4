/*
 * Holds the string array that Gson reads from the "string" key of small_images; changdu gives its
 * length.
 */
package com.example.hellotaobao.tao2;

import com.google.gson.annotations.SerializedName;

public class Tao22List {
    @SerializedName("string")
    private String[] string;

    public Tao22List(String[] string){
        this.string=string;

    }
    public String[] getString(){
        return  this.string;
    }
    public int changdu(){
        return this.string.length;
    }
}
