/*
 * Stand-in for the ad service client's request callback (com.tencent.qqpim.discovery.IProRequestCallback):
 * the mapped result code (0 success, 1 transport, 2 data) and the response struct.
 */
package com.tencent.qqpim.discovery;

import com.qq.taf.jce.JceStruct;

public interface IProRequestCallback {
    void onCallback(int errCode, JceStruct resp);
}
