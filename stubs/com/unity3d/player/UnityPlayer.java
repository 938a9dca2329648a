// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer, the View-based API):
// a plain view that runs no game and records what the host told it.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** The activity the player was last made for, as the engine keeps it. */
    public static Activity currentActivity;

    /** What the host told this player, in order: "pause", "resume", "destroy", "focus:true" ... */
    public final List<String> calls = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void pause() {
        calls.add("pause");
    }

    public void resume() {
        calls.add("resume");
    }

    public void destroy() {
        calls.add("destroy");
        if (currentActivity == getContext()) currentActivity = null;
    }

    public void windowFocusChanged(boolean hasFocus) {
        calls.add("focus:" + hasFocus);
    }
}
