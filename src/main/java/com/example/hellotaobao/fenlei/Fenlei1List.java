package com.example.hellotaobao.fenlei;

/**
 * A category of MainTao's grid: its label and its icon.
 */
public class Fenlei1List {
    private String name;
    private int imageId;

    public Fenlei1List(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    String getName() {
        return name;
    }

    int getImageId() {
        return imageId;
    }
}
