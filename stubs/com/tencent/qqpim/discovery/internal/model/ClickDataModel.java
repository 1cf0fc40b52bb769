/*
 * Stand-in for the ad service client's click data (com.tencent.qqpim.discovery.internal.model.ClickDataModel):
 * the clicked view's size and the touch-down and touch-up points.
 */
package com.tencent.qqpim.discovery.internal.model;

public class ClickDataModel {
    public int view_w;
    public int view_h;
    public float down_x;
    public float down_y;
    public float up_x;
    public float up_y;
}
