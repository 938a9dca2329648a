/*
 * Creates a UnityPlayer as the content view of the activity given to onCreate, and forwards pause,
 * resume, focus changes and destroy to it. The playerStarted flag, set only after onCreate builds
 * the player, gates each forwarding call, so events before that, or when onCreate returned early,
 * reach no player. putJson uses reflection on the ValueAccessor interface to file selected method
 * names under category keys chosen from return type and parameter list, nesting the result in the
 * given JSON.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.Window
import com.unity3d.player.UnityPlayer
import org.json.JSONObject

/**
 * 在 Activity 中承载 UnityPlayer，并把生命周期事件转发给它
 */
class UnityHost : ActivityListener, ValueAccessor {
    /**
     * Set to true once in onCreate and never cleared here.
     */
    private var playerStarted = false
    var player: UnityPlayer? = null
        private set

    override fun onPreCreate(activity: Activity) {

    }

    override fun onStart(activity: Activity) {

    }

    override fun onDestroy(activity: Activity) {
        if (playerStarted) {
            player?.destroy()
        }
    }

    override fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        if (playerStarted) {
            player?.windowFocusChanged(hasFocus)
        }
    }

    override fun onCreate(activity: Activity) {
        val currentActivity = UnityPlayer.currentActivity
        // When this activity is already the one UnityPlayer tracks, no second player is built and
        // playerStarted keeps its value.
        if (activity === currentActivity) {
            return
        }
        // The earlier activity known to UnityPlayer is finished before this one builds its own
        // player.
        currentActivity?.finish()
        // Android requires requestWindowFeature before setContentView, which is why it runs before
        // the player view is created.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val key = StringDecoder2.decode(byteArrayOf(), byteArrayOf())
        val stringExtra = activity.intent.getStringExtra(key)
        // When the extra is absent it is written back as an empty string, so the intent carries
        // this key with a non-null value before the player is constructed.
        activity.intent.putExtra(key, stringExtra ?: "")
        player = UnityPlayer(activity).also {
            activity.setContentView(it)
            it.requestFocus()
        }
        playerStarted = true
    }

    override fun onPause(activity: Activity) {
        if (playerStarted) {
            player?.pause()
        }
    }

    override fun onResume(activity: Activity) {
        if (playerStarted) {
            player?.resume()
        }
    }

    // 按返回类型和参数把 ValueAccessor 的方法归类，方法名写入 json
    override fun putJson(json: JSONObject) {
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecoder2.decode(byteArrayOf(), byteArrayOf()),
            ValueAccessor::class.java.name
        )
        // Class.methods returns the interface's public methods, inherited ones included.
        val declaredMethods = ValueAccessor::class.java.methods
        for (method in declaredMethods) {
            val name: String = method.returnType.name
            val length: Int = method.genericParameterTypes.size
            // Methods whose first parameter is an Activity are skipped, as are the three names
            // excluded below.
            if (method.genericParameterTypes.isNotEmpty() && method.genericParameterTypes[0] == Activity::class.java) {
                continue
            }
            if (method.name == StringDecoder2.decode(byteArrayOf(), byteArrayOf())) {
                continue
            }
            if (method.name == StringDecoder2.decode(byteArrayOf(), byteArrayOf())) {
                continue
            }
            if (method.name == StringDecoder2.decode(byteArrayOf(), byteArrayOf())) {
                continue
            }
            // Branches are tried in order and the first match wins; a return type matching an
            // earlier substring never reaches the later parameter checks, and the
            // genericParameterTypes[1] lookups run only after a length test of 3, 4 or 5, so index
            // 1 always exists there.
            val environment: String = if (name.contains(StringDecoder2.decode(byteArrayOf(), byteArrayOf()), ignoreCase = true)) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (name.contains(StringDecoder2.decode(byteArrayOf(), byteArrayOf()), ignoreCase = true)) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (name.contains(StringDecoder2.decode(byteArrayOf(), byteArrayOf()), ignoreCase = true)) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (name.contains(StringDecoder2.decode(byteArrayOf(), byteArrayOf()), ignoreCase = true)) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (name.contains(
                    StringDecoder2.decode(byteArrayOf(), byteArrayOf()),
                    ignoreCase = true
                ) && length == 3
            ) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (name.contains(StringDecoder2.decode(byteArrayOf(), byteArrayOf()), ignoreCase = true)) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (name.contains(
                    StringDecoder2.decode(byteArrayOf(), byteArrayOf()),
                    ignoreCase = true
                ) && length == 3 && method.genericParameterTypes[1] == String::class.java
            ) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (name.contains(StringDecoder2.decode(byteArrayOf(), byteArrayOf()), ignoreCase = true) && length == 3 && method.genericParameterTypes[1] == Int::class.javaPrimitiveType) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (length == 3 && method.genericParameterTypes[1] == Int::class.javaPrimitiveType) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (length == 4 && method.genericParameterTypes[1] == Int::class.javaPrimitiveType) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else if (length == 5 && method.genericParameterTypes[1] == Int::class.javaPrimitiveType) {
                StringDecoder2.decode(byteArrayOf(), byteArrayOf())
            } else {
                ""
            }
            // Methods matching no branch get an empty key and are left out; if two methods map to
            // the same key, put keeps only the later one.
            if (!TextUtils.isEmpty(environment)) {
                jsonObject.put(environment, method.name)
            }
        }
        // The category map goes under a single key in the caller's json, replacing any value
        // already stored there.
        json.put(StringDecoder2.decode(byteArrayOf(), byteArrayOf()), jsonObject)
    }
}
