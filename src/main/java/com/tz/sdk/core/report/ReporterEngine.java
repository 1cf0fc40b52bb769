/*
 * Starts one shared reporter by loading the first class named in ReporterClassNames through
 * reflection and calling its constructor that takes a Context, MediaBase, DeviceBase and boolean.
 * start() and get() are synchronized on the class. Both leave reporter non-null afterwards,
 * falling back to a plain ReporterBase when loading fails or no name is listed. If the reporter is
 * already activated, start() returns REPORTER_OK without reloading.
 */
package com.tz.sdk.core.report;

import sdk.core.report.internal.reporter.ReporterClassNames;
import sdk.core.report.internal.reporter.ReporterStatus;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 数据上报引擎
 */
public final class ReporterEngine {

    /**
     * 数据上报
     */
    public static ReporterBase reporter;

    /**
     * Overwritten by every start() call, including calls that find the reporter already active.
     */
    public static Context appContext;

    /**
     * 上报引擎启动
     *
     * @param ctx              上下文
     * @param mediaBase        媒体基础信息
     * @param deviceBase       设备基础信息
     * @param notLogAppInstall 不记录App安装信息
     * @return ReporterStatus
     */
    public static synchronized ReporterStatus start(@NonNull Context ctx,
                                                    MediaBase mediaBase,
                                                    DeviceBase deviceBase,
                                                    boolean notLogAppInstall) {
        appContext = ctx;
        ReporterStatus result = null;
        if (reporter != null && reporter.isActivated()) {
            LogUtil.debug("TZSDK_ReporterEngine_start", "ReporterEngine started", false);
            result = ReporterStatus.REPORTER_OK;
        } else {
            // Only the first class name is tried; any further entries are ignored.
            ArrayList<String> classNames = new ReporterClassNames();
            if (classNames.size() > 0) {
                String clsName = classNames.get(0);
                try {
                    Class<?> cls = Class.forName(clsName);
                    Constructor<?> ctor = cls.getDeclaredConstructor(Context.class,
                            MediaBase.class,
                            DeviceBase.class,
                            boolean.class);
                    // Lets the constructor be invoked even when it is not public.
                    ctor.setAccessible(true);
                    Object instance = ctor.newInstance(appContext,
                            mediaBase,
                            deviceBase,
                            notLogAppInstall);
                    // An object that is not a ReporterBase is dropped and reporter stays
                    // unchanged; if reporter is still null, the finally block reports
                    // REPORTER_INIT_FAILED.
                    if (instance != null && instance instanceof ReporterBase) {
                        reporter = (ReporterBase) instance;
                        result = ReporterStatus.REPORTER_OK;
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    if (reporter == null) {
                        result = ReporterStatus.REPORTER_INIT_FAILED;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    if (reporter == null) {
                        result = ReporterStatus.REPORTER_INIT_FAILED;
                    }
                } catch (InstantiationException
                        | NoSuchMethodException
                        | InvocationTargetException e) {
                    e.printStackTrace();
                    if (reporter == null) {
                        result = ReporterStatus.REPORTER_INIT_FAILED;
                    }
                } finally {
                    // Covers every path that ends without a reporter, including a non-ReporterBase
                    // instance. If an older, inactive reporter is already set and loading fails,
                    // none of these assignments run, and start() returns null with nothing logged.
                    if (reporter == null) {
                        result = ReporterStatus.REPORTER_INIT_FAILED;
                    }
                }
            } else {
                result = ReporterStatus.REPORTER_NOT_FOUND;
            }
            // Guarantees a reporter object even after failure, so callers of get() never see null.
            if (reporter == null) {
                reporter = new ReporterBase();
            }
            if (result != null) {
                if (result == ReporterStatus.REPORTER_OK) {
                    LogUtil.debug("TZSDK_ReporterEngine_initModule", result.toString(), true);
                    LogUtil.debug("TZSDK_ReporterEngine_start",
                            "ReporterEngine started",
                            false);
                } else {
                    LogUtil.error("TZSDK_ReporterEngine_initModule", result.toString(), false);
                    LogUtil.error("TZSDK_ReporterEngine_start",
                            "ReporterEngine onFailed: " + result.toString(),
                            false);
                }
            }
        }

        return result;

    }

    /**
     * 获取上报引擎，确保不为null
     *
     * @return ReporterBase
     */
    public static synchronized ReporterBase get() {
        // Creates a plain ReporterBase when start() has not installed one yet; a later start()
        // replaces it only if that instance reports not activated.
        if (reporter == null) {
            reporter = new ReporterBase();
        }
        return reporter;
    }

}
