/*
 * Start-up outcomes of the reporter engine, each pairing a numeric code with its message.
 */
package sdk.core.report.internal.reporter;

/**
 * 上报引擎启动状态
 */
public enum ReporterStatus {
    REPORTER_OK(0, "上报引擎启动成功"),
    REPORTER_INIT_FAILED(1, "上报引擎初始化失败"),
    REPORTER_NOT_FOUND(2, "未找到上报引擎");

    public int code;
    public String message;

    ReporterStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
