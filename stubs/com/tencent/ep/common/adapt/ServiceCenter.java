/*
 * Stand-in for the host's service registry (com.tencent.ep.common.adapt.ServiceCenter). It starts
 * with a local ad server channel, which answers every command at once with retCode 0 and the
 * caller's response struct, and a report service that logs each report; a host may register
 * its own service for a type (null removes it).
 */
package com.tencent.ep.common.adapt;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.iservice.IReportService;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceCenter {

    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    static {
        services.put(ISharkService.class, new LocalSharkService());
        services.put(IReportService.class, new LogReportService());
    }

    private ServiceCenter() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        return (T) services.get(type);
    }

    public static synchronized <T> void register(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    private static final class LocalSharkService implements ISharkService {
        private final AtomicInteger seq = new AtomicInteger();

        @Override
        public void sendShark(int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callBack, long timeout) {
            int seqNo = seq.incrementAndGet();
            Log.i("SharkService", "send seq " + seqNo + " cmd " + cmdId + " " + req.getClass().getSimpleName());
            callBack.onFinish(seqNo, cmdId, 0, 0, resp);
        }
    }

    private static final class LogReportService implements IReportService {
        @Override
        public void reportString(int kvId, String value, int num) {
            Log.i("ReportService", kvId + " : " + value + " : " + num);
        }
    }
}
