/*
 * Logs each uncaught exception with its thread name and stack trace, then passes it on to the
 * handler that was the default when this object was built.
 */
package com.eltevio.utils;

/**
 * 未捕获异常处理：记录日志后交给原来的默认处理器
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Read once at construction. Installing this object as the default afterwards doesn't change
     * the handler it hands off to.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        MyDebug.error("uncaught exception in " + thread.getName() + ": " + android.util.Log.getStackTraceString(throwable));
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
