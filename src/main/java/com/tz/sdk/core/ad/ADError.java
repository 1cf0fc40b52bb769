/*
 * Describes a failed ad load as an error code, a readable description and the source that raised
 * it. An error can be built in three ways: from a raw code, whose text is looked up in the shared
 * codeMap; from an explicit description; or from one of the built-in Type constants. The Type
 * messages are read from string resources through the engine's application context.
 */
package com.tz.sdk.core.ad;

import com.tz.sdk.core.R;
import com.tz.sdk.core.engine.ADEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告加载错误信息
 */

public class ADError {

        // 广告引擎错误码
        public int code;
        // 广告引擎错误信息
        public String description = "未知错误";
        // 发生错误的来源
        public String source = "unknown";

        /**
         * Shared lookup from error code to description, read only by the code-and-source
         * constructor. It is static, so an entry put here applies to every ADError built
         * afterwards.
         */
        public final static Map<Integer, String> codeMap = new HashMap<>();

        /**
         * 构造方法
         */
        public ADError(int code, String source) {
            // When codeMap has no entry for code, description keeps its default of 未知错误. For
            // example, code 999 with an empty map gives that default.
            this.code = code;
            String codeDesc = codeMap.get(code);
            if (codeDesc != null)
                description = codeDesc;
            this.source = source;
        }

        /**
         * 构造方法
         */
        public ADError(int code, String description, String source) {
            this.code = code;
            this.description = description;
            this.source = source;
        }

        /**
         * 构造方法
         */
        public ADError(Type type, String source) {
            // getMsg already joins any suffix set through append, so the description carries it
            // too.
            this.code = type.getCode();
            this.description = type.getMsg();
            this.source = source;
        }

        /**
         * 获取错误码
         */
        public int getCode() {
            return code;
        }

        /**
         * 获取错误信息描述
         */
        public String getDescription() {
            return description;
        }

        /**
         * 获取出错来源
         */
        public String getSource() {
            return source;
        }

        @Override
        public String toString() {
            // getSimpleName makes a subclass print its own class name in place of ADError, e.g.
            // ADError{code=205, description='...', source='x'}.
            final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
            sb.append("{code=").append(code);
            sb.append(", description=\'").append(description).append('\'');
            sb.append(", source=\'").append(source).append('\'');
            sb.append('}');
            return sb.toString();
        }

        // 代码内置错误
        public enum Type {

            /**
             * Each message is resolved once, when Type is first loaded, through
             * ADEngine.getContext(). An ADEngine must therefore have been constructed, setting its
             * static context, before any Type constant is touched.
             */
            AD_ENGINE_NOT_STARTED(200, ADEngine.getContext().getString(R.string.ad_engine_not_started)),
            AD_TYPE_UNDEFINED(201, ADEngine.getContext().getString(R.string.ad_type_undefined)),
            AD_MODULE_NOT_FOUND(202, ADEngine.getContext().getString(R.string.ad_module_not_found)),
            AD_COUNT_ILLEGAL(203, ADEngine.getContext().getString(R.string.ad_count_illegal)),
            AD_SIZE_ILLEGAL(204, ADEngine.getContext().getString(R.string.ad_size_illegal)),
            AD_DATA_NULL(205, ADEngine.getContext().getString(R.string.ad_data_null)),
            AD_DATA_ERROR(206, ADEngine.getContext().getString(R.string.ad_data_error)),
            AD_CONTAINER_NULL(207, ADEngine.getContext().getString(R.string.ad_container_null)),
            AD_CONTAINER_WITH_ONE_CHILD(208, ADEngine.getContext().getString(R.string.ad_container_with_one_child)),
            AD_NO_PERMISSIONS(209, ADEngine.getContext().getString(R.string.ad_no_permissions));

            public int code;
            public String msg;
            public String append;

            Type(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            /**
             * Stores the suffix on the enum constant itself, which is one object for the whole
             * process. It stays in later getMsg results until append is called again, and the
             * method returns this for chaining.
             */
            public Type append(String append) {
                this.append = append;
                return this;
            }

            public int getCode() {
                return code;
            }

            public String getMsg() {
                // With msg "X" and append " (3)" this returns "X (3)"; with no suffix set it
                // returns msg alone.
                return msg + (append == null ? "" : append);
            }
        }
    }
