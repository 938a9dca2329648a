/*
 * Gathers app and device facts into two concurrent maps and exposes them through getters. init
 * must run first. It bumps a stored counter and reads install and update times, version,
 * installer, OS release and locale into cache. It restores or resets launchCount and startTime
 * depending on Clock.isAvailable, and sets appName, which collectInfo later reads. collectInfo
 * fills deviceInfo with SDK levels, package name, stored id, model, memory and screen data, and
 * returns that same map; getValue reads cache by key.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okio.internal.G

/**
 * Registered as a MediaSourceListener through ChannelProvider.update at the end of init; the
 * callback itself does nothing.
 */
object AppStatsManager : MediaSourceListener {
    private val TAG = G.a(
        byteArrayOf(
        ),
        byteArrayOf(
        ),
    )

  /**
   * Filled only by init with mixed String and Int values, and read back through getValue.
   */
  private  val cache = ConcurrentHashMap<String, Any>()
   /**
    * Handed directly to callers by collectInfo, so each later call overwrites the same keys in the
    * map callers already hold.
    */
   private val deviceInfo = ConcurrentHashMap<String, Any>()
  /**
   * Joined with sdkVersion as "name.version" into one cache entry at the end of init.
   */
  private  val sdkName = G.a.decode(
        byteArrayOf(
        ),
        byteArrayOf(
        ),
    )
   private val sdkVersion = G.a.decode(
        byteArrayOf(
        ),
        byteArrayOf(
        ),
    )


   /**
    * Restored from PrefsStore in init and replaced by setAdtest.
    */
   private var adtest = ""
    private var launchCount = 0

    private var startTime: Long = 0

    /**
     * 0 means not yet computed, so collectInfo retries whenever it is still 0.
     */
    private var memoryKb: Long = 0

    /**
     * -1 means not read yet or the read failed; getTotalMemory only replaces it after a successful
     * parse, so failures are retried on the next call.
     */
    private var totalMemory: Long = -1

    private var groupId = 0


/**
 * Set in init; collectInfo throws UninitializedPropertyAccessException if init never reached that
 * step.
 */
private lateinit var appName:String
/**
 * Converts isUpdated to 1 or 0 so it can be stored as an Int in cache.
 */
fun getUpdatedFlag(): Int {
    return if (isUpdated()) 1 else 0
}

/**
 * Returns whatever DeviceIdentifier.getDeviceId gives; the empty initial value is always
 * overwritten.
 */
private fun loadAppName(context: Context):String{
    var result = ""
    result = DeviceIdentifier.getDeviceId(context)
    return result
}

    /**
     * Any failure, including an unknown package, is printed and yields an empty label.
     */
    fun getAppLabel(context: Context): String {
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            return packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

// 读取总内存，结果缓存
fun getTotalMemory(): Long {
    if (totalMemory != -1L) {
        return totalMemory
    }
    var reader: BufferedReader? = null
    var fileReader: FileReader? = null
    try {
        fileReader = FileReader(
            G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )
        )
        reader = BufferedReader(fileReader, 4096)
        // Only the first line of the file is read.
        val line = reader.readLine()
        if (line != null) {
            // Trailing empty tokens are dropped, and the second token is parsed; a line that
            // splits into three tokens with 2048 second gives totalMemory 2048.
            val parts = line.split(
                G.a.decode(
                    byteArrayOf(
                    ),
                    byteArrayOf(
                    ),
                ).toRegex(),
            ).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            // A line with fewer than two tokens leaves totalMemory at -1.
            if (parts != null && parts.size > 1) {
                totalMemory = parts[1].toLong()
            }
        }
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // Each close has its own try so a failure closing the BufferedReader still lets the
        // FileReader be closed.
        try {
            reader?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fileReader?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return totalMemory
}

    /**
     * Both times stay 0 until init runs, so this is false before init.
     */
    fun isUpdated(): Boolean {
        return lastUpdateTime > firstInstallTime
    }

private var installerPackage = ""

    /**
     * Only NameNotFoundException is caught; an exception part-way leaves later fields such as
     * appName and most cache entries unset, and skips listener registration.
     */
    fun init(context: Context) {
        try {
            //累加计数并保存
            var storedCount =
                PrefsStore.getInt(
                    G.a(
                        byteArrayOf(
                        ),
                        byteArrayOf(
                        ),
                    ), 0
                )
            // The counter rises once per init call, e.g. a stored 4 becomes 5, is kept in groupId
            // and saved back.
            storedCount++
            groupId = storedCount
            PrefsStore.putInt(
                G.a(
                    byteArrayOf(
                    ),
                    byteArrayOf(
                    ),
                ), groupId
            )

            val packageName = context.packageName
            val packageManager = context.packageManager
            //包信息
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // 应用安装时间
            firstInstallTime = packageInfo.firstInstallTime
            // 应用最后一次更新时间
            lastUpdateTime = packageInfo.lastUpdateTime

            // A null versionName becomes the text "null"; appending "" changes nothing.
            versionName = packageInfo.versionName.toString() +""
            versionCode = packageInfo.versionCode
            // Called for its side effect of filling installerPackage before it is copied into
            // cache.
            getInstallerPackage(context)
            cache[G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )] = installerPackage
            // When Clock is available, the stored count and timestamp are restored. Otherwise
            // revenue data is flushed, the count is reset to IdentifierProvider's default and
            // persisted, and startTime becomes the current time.
            if (Clock.isAvailable()) {
          launchCount =   PrefsStore.getInt(
                    G.a(
                        byteArrayOf(),
                        byteArrayOf(),
                    ),
                    IdentifierProvider.defaultValue(),

              )
                startTime = TimeUtils.readSavedTimestamp(context)
            } else {
                AdRevenueTracker.flush()
                launchCount = IdentifierProvider.defaultValue()
                PrefsStore.putInt(
                    G.a(
                        byteArrayOf(),
                        byteArrayOf(),
                    ),
                    launchCount
                )
                startTime = Clock.currentTime()
                AppEventRecorder.getInstance().saveAppVersion(
                    G.a(
                        byteArrayOf(),
                        byteArrayOf(),
                    )
                )
            }
            // Reloads the value last persisted by setAdtest.
            adtest = PrefsStore.getString(G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            ))
            AppLogger.logTrackerDebug(TAG ,"init adtest:${adtest}")

         appName = loadAppName(context)

            // An empty OS release string is stored as "" rather than left unset.
            cache[G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )] = if (TextUtils.isEmpty(Build.VERSION.RELEASE)) "" else Build.VERSION.RELEASE

            // Configuration.locales requires API 24; only the first locale is used for language
            // and country.
            val locale = context.resources.configuration.locales[0]
            cache[G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )] = locale.language
            cache[G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )] = locale.country
            // Stored as Int 1 or 0, not Boolean.
            cache[G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )] = getUpdatedFlag()
            cache[G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )] = versionName
            cache[G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )] = versionCode
            cache[G.a(
                byteArrayOf(
                ),
                byteArrayOf(
                ),
            )] = "$sdkName.$sdkVersion"

        ChannelProvider.update(this, false)
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logCommonDebug(TAG, "Initialization exception: $e")
            e.printStackTrace()
        }
    }

    fun getAdtest(): String? {
        return adtest
    }


    /**
     * Returns launchCount as set by init's Clock branch.
     */
    fun getGroupId(): Int {
        return launchCount
    }
    fun getVersionCode(): Int {
        return versionCode
    }
    /**
     * Returns groupId, the counter incremented on every init call.
     */
    fun getLaunchCount(): Int {
        return groupId
    }
    fun getSdkName(): String {
        return sdkName
    }
   fun getVersionName(): String {
        return versionName
    }
    /**
     * The result is cached; an empty value, including one left by a swallowed exception or a null
     * source, makes the next call query PackageManager again. API 30 and above use the initiating
     * package from getInstallSourceInfo.
     */
    fun getInstallerPackage(context: Context): String {
        if (installerPackage.isEmpty()) {
            try {
                var source: String? = ""
                if (Build.VERSION.SDK_INT >= 30) {
                    val info = context.packageManager.getInstallSourceInfo(context.packageName)
                    source = info.initiatingPackageName
                } else {
                    source = context.packageManager.getInstallerPackageName(context.packageName)
                }
                installerPackage = source ?: ""
            } catch (_: Exception) {
            }
        }
        return installerPackage
    }
    fun getSdkVersion(): String {
        return sdkVersion
    }
    /**
     * Synchronized on the object; persisting and recording the install version happen only when
     * the value actually changes, while an equal value is just logged and reassigned.
     */
    @Synchronized
    fun setAdtest(Adtest: String) {
        val equal = adtest == Adtest
        AppLogger
            .logCommonDebug(
                TAG,
                "put oldAdtest=$adtest Adtest=$Adtest adtestChange=" + !equal
            )
        adtest = Adtest
        if (!equal) {
            PrefsStore.putString(
                G.a(
                    byteArrayOf(
                    ),
                    byteArrayOf(
                    ),
                ),
                Adtest
            )
            AppLogger
                .logCommonDebug(TAG, G.a(
                    byteArrayOf(
                    ),
                    byteArrayOf(
                    ),
                ))

            AppEventRecorder.getInstance().saveInstallVersion(
                G.a(
                    byteArrayOf(
                    ),
                    byteArrayOf(
                    ),
                )
            )
        }
    }

    /**
     * Together with the three fields below, filled by init; they stay 0 or empty until then.
     */
    private var lastUpdateTime: Long = 0
    private var versionCode = 0
    private var versionName: String = ""
    private var firstInstallTime: Long = 0


    /**
     * Returns null for unknown keys or before init has filled cache.
     */
    fun getValue(key: String): Any? {
        return cache[key]
    }

    override fun onMediaSourceChange() {}

    /**
     * Requires AppContext.application to be non-null, because the package-name step uses !! and
     * throws otherwise.
     */
    fun collectInfo(): Map<String, Any> {
        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] =
            G.a(byteArrayOf(),byteArrayOf(),)

        val targetSdkVersion = AppInfoProvider.getTargetSdk(AppContext.application).toInt()
        val minSdkVersion = AppInfoProvider.getMinSdk(AppContext.application).toInt()


        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] =  targetSdkVersion

        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)]  = minSdkVersion

        // 包名
        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] = AppContext.application!!.packageName


        val storedId =
          DeviceIdentifier.getStoredId(AppContext.application)

        // The same stored id is written under two keys.
        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] = storedId

        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] = storedId

        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] = 1

        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)]= appName

        // 手机机型
        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)]= "${android.os.Build.MANUFACTURER}-${android.os.Build.MODEL}"

        // Example: 4194304 becomes 4096; a failed read gives -1 / 1024, which truncates to 0, so 0
        // is stored and the next call tries again.
        if (memoryKb == 0L) {
            memoryKb = getTotalMemory() / 1024

            deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] = memoryKb.toInt()
        }

        // 手机密度
        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] =
            DisplayUtils.getDensityDpi()

        // 手机分辨率 宽，高

        val point =  DisplayUtils.getScreenSize()

        // Width and height are joined with "x", e.g. 1080 and 2400 give "1080x2400".
        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)] = "${point.x}" + "x" + "${point.y}"

        // 手机屏幕尺寸
        deviceInfo[G.a(byteArrayOf(),byteArrayOf(),)]  =
             DisplayUtils.getScreenDiagonalInches()

        // Returns the live map, not a copy.
        return deviceInfo

    }
}
