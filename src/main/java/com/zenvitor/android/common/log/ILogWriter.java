/*
 * Sink for log messages, with or without an attached throwable.
 */
package com.zenvitor.android.common.log;

public interface ILogWriter {
    void write(String message);
    void write(String message, Throwable ex);
}
