/*
 * Stand-in for the ad service client's ad position id (com.tencent.ep.shanhuad.adpublic.models.AdID).
 */
package com.tencent.ep.shanhuad.adpublic.models;

public class AdID {
    public int posID;
    public int width;
    public int height;

    public AdID(int posID, String name, int width, int height) {
        this.posID = posID;
        this.width = width;
        this.height = height;
    }
}
