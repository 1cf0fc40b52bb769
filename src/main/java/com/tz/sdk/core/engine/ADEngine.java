/*
 * Runs the SDK's ad engine as a process-wide singleton holding the engine config, a four-value
 * start state and the loaded ad modules, keyed by class name. start moves the state from not
 * started or failed to starting. It then checks or builds the config, loads each module by
 * reflection and calls its init, and starts the reporting engine when the config asks for
 * validation on build. A failing step sets the failed state and reports through the listener, and
 * config changes arrive through onConfigChanged and are passed on to the modules.
 */
package com.tz.sdk.core.engine;

import sdk.internal.core.common.config.ConfigError;
import sdk.core.report.internal.reporter.ReporterStatus;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {广告引擎}
 */
public final class ADEngine implements ADEngineConfig.ConfigChangedListener {

    /**
     * volatile so the double-checked read in getInstance never sees a partly built engine.
     */
    public static volatile ADEngine instance;
    /**
     * Static so ADError.Type can reach a context without an engine reference; set by the
     * constructor.
     */
    public static Context appContext;

    // 广告引擎状态（0：启动成功；1：启动失败；2：启动中；3：未启动；）
    public int engineState = 3;
    // 广告引擎启动状态回调监听器
    public IADEngineState state;
    // 广告引擎配置信息
    public ADEngineConfig config;
    // 加载支持的广告模块
    public HashMap<String, IADModule> modules;

    /**
     * 初始化（单例实现）
     *
     * @param context 宿主应用的context
     */
    public static ADEngine getInstance(@NonNull Context context) {
        // Only the first call's context is used, and later calls return the same engine and ignore
        // their argument. The application context is kept, not the caller's, so an Activity passed
        // here is not held by the singleton.
        if (instance == null) {
            synchronized (ADEngine.class) {
                if (instance == null) {
                    instance = new ADEngine(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 构造方法
     */
    public ADEngine(Context context) {
        appContext = context;
        modules = new HashMap<>();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 获取广告引擎配置信息
     */
    public synchronized ADEngineConfig getConfig() {
        return config;
    }

    /**
     * 获取广告模块
     */
    public synchronized IADModule getModule(@NonNull ADSource adSource) {
        // initADModules stores a module under the same key that ADSource.getKey() gives, so a
        // lookup succeeds only after that module's init succeeded; a null source yields null.
        return adSource == null ? null : modules.get(adSource.getKey());
    }

    /**
     * 启动广告引擎
     */
    public void start() {
        start(null, null);
    }

    /**
     * 启动广告引擎
     *
     * @param engineState 广告引擎启动状态回调监听器
     */
    public void start(IADEngineState engineState) {
        start(null, engineState);
    }

    /**
     * 启动广告引擎
     *
     * @param config 广告引擎配置信息
     */
    public void start(ADEngineConfig config) {
        start(config, null);
    }

    /**
     * 启动广告引擎
     *
     * @param config 广告引擎配置信息 {@link ADEngineConfig}
     * @param state  广告引擎状态回调监听器
     */
    public synchronized void start(ADEngineConfig config, IADEngineState state) {
        // The listener is replaced on every call, even when already started or starting, so
        // passing null clears an earlier one.
        this.state = state;
        // Example: a first start (state 3) with a valid config and validateOnBuild false goes from
        // 3 to 2 to 0, and the listener hears onStarting then onStarted. State 1 takes the same
        // path as a retry.
        switch (engineState) {
            case 3:
            case 1:
                engineState = 2;
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine starting...", false);
                if (this.state != null)
                    this.state.onStarting();

                // A null argument makes checkConfig build a default config. A config passed while
                // already started is ignored, since state 0 skips this branch.
                this.config = config;
                // 广告引擎配置检查
                if (checkConfig()) {
                    // 初始化所有可用广告模块
                    if (initADModules()) {
                        // Only configs that ask for validation on build start the reporting
                        // engine; otherwise the engine is marked started right after module
                        // loading.
                        if (this.config.validateOnBuild) {
                            // 启动上报引擎
                            MediaBase media = new MediaBase(appContext);
                            media.setTzKey(this.config.appKey);
                            media.setTzSecret(this.config.appSecret);
                            media.setChannel(this.config.appChannel);
                            LogUtil.debug("TZSDK_ADEngineConfig_getMedia", media.toString(), true);
                            ReporterStatus status = ReporterEngine.start(appContext,
                                    media, new DeviceBase(appContext, this.config.getUuid()), this.config.isForTest());
                            if (status != ReporterStatus.REPORTER_OK) {
                                this.engineState = 1;
                                LogUtil.error("TZSDK_ADEngine_initADModules", status + "", false);
                                LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + status, false);
                                if (this.state != null)
                                    this.state.onFailed(status.code, status.message);
                                // Leaves the switch without reaching onStarted; modules already
                                // loaded stay in the map.
                                break;
                            }
                        }
                        this.engineState = 0;
                        LogUtil.debug("TZSDK_ADEngine_start", "ADEngine started", false);
                        if (this.state != null)
                            this.state.onStarted();
                    }
                }
                break;
            // Already started: nothing is redone, and the listener just hears onStarted again.
            case 0:
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine started", false);
                if (this.state != null)
                    this.state.onStarted();

                break;
            case 2:
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine starting...", false);
                if (this.state != null)
                    this.state.onStarting();

                break;
            default:
                break;
        }
    }

    /**
     * 关闭广告引擎
     */
    public synchronized void shutdown() {
        LogUtil.debug("TZSDK_ADEngine_shutdown", "ADEngine stopped", false);
        // Only the state is reset; config and loaded modules are kept. A later start re-checks its
        // config but skips modules already in the map.
        engineState = 3;
        LogUtil.debug("TZSDK_ADEngine_shutdown", "ADEngine onIdle", false);
        if (state != null)
            state.onIdle();
    }

    /**
     * 获取广告引擎状态（0：已启动；1：启动失败；2：启动中；3：未启动）
     */
    public synchronized int getState() {
        return engineState;
    }

    /**
     * 检查广告引擎config配置的合法性，失败时通知回调
     */
    private boolean checkConfig() {
        // With no config given, a default is built from the Builder. It is kept when it does not
        // ask for validation or when validateConfig passes; otherwise config stays null and start
        // fails with error code 30.
        if (config == null) {
            ADEngineConfig.Builder builder = new ADEngineConfig.Builder(appContext);
            ADEngineConfig builtConfig = null;
            // 未要求构建时校验，或校验通过时，才采用默认配置
            if (!builder.config.validateOnBuild || builder.validateConfig()) {
                builtConfig = builder.config;
                // Registering the engine as listener routes later config changes to
                // onConfigChanged and on to the modules.
                builtConfig.listener = ADEngine.this;
            }
            this.config = builtConfig;
            if (config == null) {
                engineState = 1;
                ADError error = new ConfigError(30, null);
                LogUtil.error("TZSDK_ADEngine_checkConfig", error.toString(), true);
                LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + error.toString(), false);
                if (state != null)
                    state.onFailed(error.getCode(), error.getDescription());
                return false;
            }
        } else {
            this.config.listener = ADEngine.this;
        }

        LogUtil.debug("TZSDK_ADEngine_checkConfig", "ADEngine config check passed: " + config, true);
        return true;
    }

    /**
     * 初始化所有可用广告模块，失败时通知回调
     */
    private boolean initADModules() {
        // A non-empty sources array limits loading to those modules, each source's key serving as
        // a fully qualified class name. A null or empty array loads every class found under
        // IADModule.PACKAGE_NAME.
        ADSource[] sources = config.sources;
        List<String> moduleClassNamesList = new ArrayList<>();
        // 存在仅开启部分广告加载模块
        if (null != sources && sources.length != 0) {
            for (ADSource source : sources) {
                moduleClassNamesList.add(source.getKey());
            }
        } else {
            // 加载所有广告模块
            moduleClassNamesList = PackageUtil.getClassNames(appContext, IADModule.PACKAGE_NAME);
        }

        if (null != moduleClassNamesList && moduleClassNamesList.size() != 0) {
            boolean isOK = true;
            // Holds the error reported for the failing module. Each module's pass starts from
            // MODULE_INIT_FAILED and takes whatever that module's init() returns.
            ADModuleError moduleError = ADModuleError.MODULE_INIT_FAILED;
            for (String moduleClassName : moduleClassNamesList) {
                // Modules kept from an earlier start are skipped, so a retry only loads what is
                // still missing.
                if (modules.containsKey(moduleClassName)) {
                    continue;
                }

                moduleError = ADModuleError.MODULE_INIT_FAILED;
                try {
                    // Given the class name before any reflective step, so it is set even when
                    // loading throws.
                    moduleError.name(moduleClassName);
                    Class<?> clazz = Class.forName(moduleClassName);
                    // Needs a no-argument constructor; setAccessible lets a private one be used
                    // too.
                    Constructor<?> con = clazz.getDeclaredConstructor();
                    con.setAccessible(true);
                    Object obj = con.newInstance();
                    if (null != obj && obj instanceof IADModule) {
                        IADModule module = (IADModule) obj;
                        // A module is kept only when init returns MODULE_OK; any other result
                        // becomes the reported error.
                        if ((moduleError = module.init(appContext, config)) == ADModuleError.MODULE_OK) {
                            modules.put(moduleClassName, module);
                            continue;
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                // Reached when the class is missing, is not an IADModule, fails to construct or
                // fails init. Loading stops at the first such module, later ones are not tried,
                // and earlier successes stay loaded.
                isOK = false;
                break;
            }
            if (!isOK) {
                engineState = 1;
                LogUtil.error("TZSDK_ADEngine_initADModules", moduleError.toString(), false);
                LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + moduleError.toString(), false);
                if (state != null)
                    state.onFailed(moduleError.getCode(), moduleError.getMessage());
                return false;
            }
        } else {
            // A null or empty list, e.g. from a package scan that finds nothing, fails with
            // MODULE_NOT_FOUND.
            engineState = 1;
            LogUtil.error("TZSDK_ADEngine_initADModules", ADModuleError.MODULE_NOT_FOUND.toString(), false);
            LogUtil.error("TZSDK_ADEngine_start",
                    "ADEngine onFailed: " + ADModuleError.MODULE_NOT_FOUND.toString(), false);
            if (state != null)
                state.onFailed(ADModuleError.MODULE_NOT_FOUND.getCode(),
                        ADModuleError.MODULE_NOT_FOUND.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 广告配置发生改变时回调
     */
    @Override
    public void onConfigChanged() {
        // Every loaded module receives the same current config object.
        LogUtil.debug("TZSDK_ADEngine_onConfigChanged", "ADEngine config changed: " + config, true);
        for (IADModule iadModule : modules.values()) {
            iadModule.onConfigChanged(config);
        }
    }
}
