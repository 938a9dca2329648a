/*
 * In the main process only, initializes PrefKeys, registers the activity lifecycle manager and
 * hands a callback to StorageGateway.
 */
package com.jalsara.blerersdwd;

import androidx.multidex.MultiDexApplication;

import org.json.JSONObject;

import unnamed.ChannelCallback;
import unnamed.PrefKeys;
import unnamed.ProcessUtils;
import unnamed.StorageGateway;

public class MainApplication extends MultiDexApplication {
    private void initFloatNotification(){
        // The handlers ignore their arguments; onSuccess only builds an empty JSONObject and
        // prints any exception.
        StorageGateway.INSTANCE.writeValue(new ChannelCallback(){
            @Override
            public void onMediaSourceChange(){

            }

            @Override
            public void onFailed(String code, String msg){

            }

            @Override
            public void onSuccess(){
                try{
                    JSONObject response = new JSONObject();

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void serverTime(long time){

            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes skip all of this setup, so no lifecycle tracking happens in them.
        if (ProcessUtils.isMainProcess(this)) {
            PrefKeys.INSTANCE.init(this);
            final ActivityLifecycleManager lifecycleManager = new ActivityLifecycleManager();
            this.registerActivityLifecycleCallbacks(lifecycleManager.lifecycleCallbacks);
            initFloatNotification();
        }
    }

}
