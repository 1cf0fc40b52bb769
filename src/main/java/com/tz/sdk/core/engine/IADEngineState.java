package com.tz.sdk.core.engine;

/**
 * {广告引擎状态回调}
 */
public interface IADEngineState {

    /**
     * 启动中
     */
    void onStarting();

    /**
     * 启动成功
     */
    void onStarted();

    /**
     * 启动失败
     */
    void onFailed(int code, String message);

    /**
     * 未启动
     */
    void onIdle();
}
