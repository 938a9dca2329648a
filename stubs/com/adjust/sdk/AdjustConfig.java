// Plain stand-in for Adjust's config: keeps what it is set.
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    public final String appToken;
    public final String environment;
    public LogLevel logLevel;
    public boolean preinstallTracking;
    public boolean sendInBackground;
    public boolean needsCost;
    public String urlStrategy;
    public boolean finalAttribution;

    /**
     * Drops the context and checks nothing here; Adjust's config keeps the context and validates
     * token and environment.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void setPreinstallTrackingEnabled(boolean enabled) {
        preinstallTracking = enabled;
    }

    public void setSendInBackground(boolean enabled) {
        sendInBackground = enabled;
    }

    public void setNeedsCost(boolean enabled) {
        needsCost = enabled;
    }

    public void setUrlStrategy(String strategy) {
        urlStrategy = strategy;
    }

    public void setFinalAttributionEnabled(boolean enabled) {
        finalAttribution = enabled;
    }
}
