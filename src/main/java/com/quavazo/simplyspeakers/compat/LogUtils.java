/*
 * Returns the log4j logger named simplyspeakers, asking LogManager for it on every call.
 */
package com.quavazo.simplyspeakers.compat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LogUtils {
    private LogUtils() {}

    public static Logger getLogger() {
        return LogManager.getLogger("simplyspeakers");
    }
}
