/*
 * Accepts a log message and discards it, since the method body is empty.
 */
package quaveFen;

/**
 * 无操作日志
 */
public class NoOpLogger
{
    public static synchronized void log(String log)
    {
    }
}
