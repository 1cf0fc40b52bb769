/*
 * Lists the ad lifecycle events, from exposure and click through download, install and activation
 * to task submission. Each event carries a numeric id, a display name and a short code string.
 */
package com.tz.sdk.core.ad;

/**
 * 广告事件定义
 */
public enum ADEvent {

    Show(1, "曝光", "show"),// 曝光
    Click(2, "点击", "click"),// 点击
    Download_Start(3, "开始下载", "down_start"),// 开始下载
    Download_Success(4, "下载成功", "down_succeed"),// 下载成功
    Install_Success(5, "安装成功", "install"),// 安装成功
    Activated(6, "激活打开", "active"),// 激活打开
    Submit(7, "提交任务", "submit"),// 提交任务
    Submit_Success(8, "任务成功", "submit_succeed");// 任务成功

    public int mId;// 广告事件唯一ID
    public String mName;// 广告事件名称
    /**
     * Short lowercase code for the event, such as show or down_succeed, returned by getCode.
     */
    public String mCode;

    private ADEvent(int id, String name, String code) {
        mId = id;
        mName = name;
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * 获取广告事件唯一ID
     */
    public int getId() {
        return mId;
    }

    /**
     * 获取广告事件名称
     */
    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Prints all three fields, e.g. ADEvent{mId=1, mName='曝光', mCode='show'}.
        final StringBuilder sb = new StringBuilder("ADEvent{");
        sb.append("mId=").append(mId);
        sb.append(", mName='").append(mName).append('\'');
        sb.append(", mCode='").append(mCode).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
