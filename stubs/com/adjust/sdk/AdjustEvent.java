// Plain stand-in for an Adjust event: its token and callback parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdjustEvent {
    public final String token;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void addCallbackParameter(String key, String value) {
        // Keeps empty keys and values, which Adjust rejects.
        callbackParameters.put(key, value);
    }
}
