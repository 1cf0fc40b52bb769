/*
 * Stand-in for the ad server channel's answer callback (com.tencent.ep.common.adapt.iservice.net.ISharkCallBack).
 */
package com.tencent.ep.common.adapt.iservice.net;

import com.qq.taf.jce.JceStruct;

public interface ISharkCallBack {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp);
}
