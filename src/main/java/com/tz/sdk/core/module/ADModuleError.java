/*
 * Lists module status codes 10 to 12, each paired with a message taken from string resources, plus
 * an optional name.
 */
package com.tz.sdk.core.module;

import com.tz.sdk.core.R;
import com.tz.sdk.core.engine.ADEngine;

public enum ADModuleError {

    /**
     * Messages are resolved from ADEngine's context when the enum class initializes, so that
     * context must be available before any constant is first used.
     */
    MODULE_OK(10, ADEngine.getContext().getString(R.string.module_ok)),
    MODULE_NOT_FOUND(11, ADEngine.getContext().getString(R.string.module_not_found)),
    MODULE_INIT_FAILED(12, ADEngine.getContext().getString(R.string.module_init_failed)),
    ;

    public int code;
    public String msg;
    public String name;

    ADModuleError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Sets the name on the shared constant itself and returns it, so the name stays on that
     * constant for every later use until it is set again.
     */
    public ADModuleError name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ADModuleError{");
        sb.append("code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        if (name != null) {
            sb.append(", name='").append(name).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }

}
