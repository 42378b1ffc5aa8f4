package com.example.hellotaobao.erji;

import com.google.gson.annotations.SerializedName;

/**
 * A level-2 candidate as Gson reads it: the member's name and shouji.
 */
public class ErjiList {
    @SerializedName("name")
    private String name;
    @SerializedName("shouji")
    private String shouji;

    public ErjiList(String name, String shouji) {
        this.name = name;
        this.shouji = shouji;
    }

    String getName() {
        return name;
    }

    String getShouji() {
        return shouji;
    }
}
