/*
 * Adds the text for code 30 to ADError's shared codeMap when this class first loads.
 */
package sdk.internal.core.common.config;

import com.tz.sdk.core.ad.ADError;

/**
 * 广告引擎配置错误
 */
public final class ConfigError extends ADError {

    static {
        codeMap.put(30, "广告引擎配置不正确，请检查AppKey、AppSecret、AppChannel");
    }

    public ConfigError(int code, String source) {
        super(code, source);
    }
}
