package com.tz.sdk.core.ad;

/**
 * {广告来源}
 */
public enum ADSource {

    /**
     * Must stay the first constant: ADLoader picks a concrete source from index 1 on.
     */
    RANDOM("", "随机"),// 随机
    /**
     * The key is the class name loaded as this source's module. The tests expect a
     * com.tz.sdk.module.Coral instance.
     */
    CORAL("com.tz.sdk.module.Coral", "珊瑚");// 珊瑚

    // 广告模块类名
    public String mKey;
    // 广告来源名称
    public String mName;

    ADSource(String key, String name) {
        mKey = key;
        mName = name;
    }

    /**
     * 获取广告模块类名
     */
    public String getKey() {
        return mKey;
    }

    /**
     * 获取广告来源名称
     */
    public String getName() {
        return mName;
    }
}
