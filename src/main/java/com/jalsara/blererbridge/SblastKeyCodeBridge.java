/*
 * Lazily created shared holder for a key-code callback and a context; MainActivity.onKeyDown asks
 * this callback first.
 */
package com.jalsara.blererbridge;

import android.content.Context;

public class SblastKeyCodeBridge {
    private SblastKeyCodeCallback callback;
    public static SblastKeyCodeBridge bridge;
    public SblastKeyCodeBridge(){
    }

    public SblastKeyCodeCallback getCallback() {
        return callback;
    }

    private Context context;
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SblastKeyCodeBridge getInstance() {

        if(bridge==null){
            bridge = new SblastKeyCodeBridge();
        }
        return bridge;

    }

    public void init(Context context){
        this.context=context;
    }

    public void setCallback(SblastKeyCodeCallback callback) {
        this.callback = callback;
    }
}
