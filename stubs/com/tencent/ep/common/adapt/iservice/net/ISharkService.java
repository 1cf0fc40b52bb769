/*
 * Stand-in for the ad server channel (com.tencent.ep.common.adapt.iservice.net.ISharkService):
 * sends one command with its request and answers through the callback with the response struct.
 */
package com.tencent.ep.common.adapt.iservice.net;

import com.qq.taf.jce.JceStruct;

public interface ISharkService {
    void sendShark(int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callBack, long timeout);
}
