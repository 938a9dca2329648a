/*
 * Host activity for the Unity player. The lifecycle manager sets mUnityPlayer and passes most
 * lifecycle events to the hub, while this class itself passes focus changes on, chooses its
 * toString output and sends key presses to the bridge callback.
 */
package com.jalsara.blerersdwd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jalsara.blererbridge.SblastKeyCodeBridge;
import com.jalsara.blererbridge.SblastKeyCodeCallback;
import com.unity3d.player.UnityPlayer;

import unnamed.EventHub2;

public class MainActivity extends FragmentActivity {
    private static final String TAG = "MainActivity";
    @Keep
    public UnityPlayer mUnityPlayer;
    EventHub2 bridge = EventHub2.INSTANCE;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for the next intent-based launcher check, though MainActivity
        // already matches by its type.
        setIntent(intent);
    }

    private boolean hasInit() {
        try {
            // Same lookup as the lifecycle manager: true only for the instance that set up the
            // hub.
            return ((Boolean) ActivityLifecycleManager.activityStates.get(this.hashCode())).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if (hasInit()) {
            bridge.onWindowFocusChanged(this, hasFocus);
        }

    }

    @Override
    public String toString(){
        if (hasInit()) {
            // Once set up, returns the hub's own string while the hub has no pending provider, and
            // the usual activity string otherwise.
            return bridge.getPendingProvider() == null ? bridge.toString() : super.toString();
        }
        return super.toString();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored.
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A registered callback decides the result alone, which is then logged, and default key
        // handling is skipped; without a callback the superclass handles the key.
        SblastKeyCodeCallback callback = SblastKeyCodeBridge.getInstance().getCallback();
        if(callback!=null){
            boolean result  = callback.onKeyDown(keyCode);
            Log.d("UnityGameAndroidBridge",((Boolean)result).toString());
            return result;
        }
        return super.onKeyDown(keyCode, event);
    }

}
