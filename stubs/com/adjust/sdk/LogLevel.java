// Plain stand-in for Adjust's log levels.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Adjust also has DEBUG, INFO, WARN, ERROR and ASSERT.
     */
    VERBOSE, SUPRESS
}
