/*
 * Static logging front end that forwards every call to one shared instance. That instance passes
 * each message to the ILogWriter assigned through setWriter. While no writer is set, or after null
 * is set, messages are silently dropped.
 */
package com.zenvitor.android.common.log;

public class LogWriter implements ILogWriter {
    private static final LogWriter instance;
    private ILogWriter writer;

    static {
        instance = new LogWriter();
    }

    /**
     * Separate instances can be created, but the static methods always use the shared one.
     */
    public LogWriter(){
        //default constructor
    }

    private void assignWriter(ILogWriter writer) {
        this.writer = writer;
    }

    public void writeException(Throwable ex) {
        write("", ex);
    }

    @Override
    public void write(String message, Throwable ex) {
        if (writer != null) {
            writer.write(message, ex);
        }
    }

    @Override
    public void write(String message) {
        if (writer != null) {
            writer.write(message);
        }
    }

    public static void setWriter(ILogWriter writer) {
        instance.assignWriter(writer);
    }

    public static void logException(Throwable ex) {
        instance.writeException(ex);
    }

    public static void logError(String message, Throwable ex) {
        instance.write(message, ex);
    }

    public static void logMessage(String message) {
        instance.write(message);
    }
}
