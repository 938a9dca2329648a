/*
 * Starts other apps' screens for this app: launching a package, composing an email, opening a URI,
 * showing store pages or the app's settings, and running the in-app review flow. Each public
 * method builds an Intent, adds FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can start it, and
 * reports the outcome as a Boolean instead of throwing. Failures are logged through AppLogger with
 * LOG_TAG or printed. The store and settings helpers try a first Intent and fall back to a second
 * one. The review flow is asynchronous: requestInAppRating only starts a request, and
 * handleReviewRequest launches the flow once that request completes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import okio.internal.G

object AppActionHelper {
    /**
     * Tag passed to every AppLogger call in this object.
     */
    @JvmField
    val LOG_TAG = G.a(
        byteArrayOf(),
        byteArrayOf()
    )

    @JvmField
    val STRING_CONST_A = G.a.decode(
        byteArrayOf(), byteArrayOf()
    )
    @JvmField
    val STRING_CONST_B = G.a.decode(
        byteArrayOf(), byteArrayOf()
    )
    @JvmField
    val STRING_CONST_C = G.a.decode(
        byteArrayOf(), byteArrayOf()
    )
    @JvmField
    val STRING_CONST_D = G.a.decode(
        byteArrayOf(), byteArrayOf()
    )
    @JvmField
    val STRING_CONST_E = G.a.decode(
        byteArrayOf(), byteArrayOf()
    )

    /**
     * Set as the Intent type in sendEmail, so that only activities accepting that type can handle
     * the email Intent.
     */
    @JvmField
    val MIME_TYPE_EMAIL = G.a.decode(
        byteArrayOf(), byteArrayOf()
    )

    private fun onReviewFlowFinished(task: Task<Void?>) {
        // Nothing to do once the review flow has finished.
    }

    /**
     * Completion callback for requestReviewFlow. Only a successful task carries a ReviewInfo, and
     * launchReviewFlow needs it together with the same manager and activity. A failed task is only
     * logged, using its exception message, which may be null.
     */
    private fun handleReviewRequest(
        manager: ReviewManager,
        activity: Activity,
        task: Task<ReviewInfo>
    ) {
        if (task.isSuccessful()) {
            val reviewInfo = task.getResult()
            AppLogger.instance.logCommonDebug(LOG_TAG, "jumpInAppRatingPage：reviewInfo=$reviewInfo")

            // launchReviewFlow returns its own Task. Its completion goes to onReviewFlowFinished,
            // so nothing is reported back to the caller of requestInAppRating.
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { task -> onReviewFlowFinished(task) }
        } else {
            AppLogger.instance.logCommonError(LOG_TAG, "jumpInAppRatingPage：" + task.getException()?.message)
        }
    }

    /**
     * Returns true only when startActivity returned without throwing. A null packageId, or a
     * package with no launch intent, makes a !! throw NullPointerException, and the catch turns
     * that into false.
     */
    fun launchApp(context: Context, packageId: String?): Boolean {
        var result = false
        try {
            val pm = context.packageManager
            val intent = pm.getLaunchIntentForPackage(packageId!!)!!
            // setFlags replaces any flags the launch intent already carried with NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            result = true
        } catch (e: Exception) {
            AppLogger.instance.logCommonDebug(LOG_TAG, "launchApp failed:$e")
        }
        return result
    }

    /**
     * Callers may omit receiver, title or content, which then go into the Intent as empty strings.
     * Catching Throwable means any failure, including no activity accepting the Intent, yields
     * false.
     */
    fun sendEmail(
        context: Context, receiver: String = "", title: String = "",
        content: String = ""
    ): Boolean {
        var res = false
        try {
            val intent = Intent(
                G.a(
                    byteArrayOf(), byteArrayOf()
                )
            )
            intent.setType(MIME_TYPE_EMAIL)
            intent.putExtra(
                G.a(
                    byteArrayOf(), byteArrayOf()
                ),
                content
            )
            // The receiver is wrapped in a one-element String array, the form that array-valued
            // extras take.
            intent.putExtra(
                G.a(
                    byteArrayOf(), byteArrayOf()
                ), arrayOf(receiver)
            )
            intent.putExtra(
                G.a(
                    byteArrayOf(), byteArrayOf()
                ),
                title
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            res = true
        } catch (e: Throwable) {
            AppLogger.instance.logCommonDebug(LOG_TAG, "send email failed：'" + receiver + "' failed:" + e)
        }
        return res
    }

    /**
     * The answer depends only on whether getPackageInfo throws for this name, and the returned
     * info is discarded. A name that cannot be looked up therefore counts as not installed.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        var installed = false
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            installed = true
        } catch (e: Exception) {
            installed = false
        }
        return installed
    }

    /**
     * A null or empty uriStr returns false before any Intent is built. If no activity accepts the
     * parsed URI, startActivity throws, and that exception is logged and turns into false.
     */
    fun openUri(context: Context, uriStr: String?): Boolean {
        var handled = false
        if (TextUtils.isEmpty(uriStr)) {
            return handled
        }
        try {
            val intent = Intent()
            intent.setAction(
                G.a(
                    byteArrayOf(), byteArrayOf()
                )
            )
            intent.setData(Uri.parse(uriStr))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            handled = true
        } catch (e: Exception) {
            AppLogger.instance.logCommonDebug(LOG_TAG, "jump：'" + uriStr + "' failed:" + e)
        }
        return handled
    }

    /**
     * Builds a subject and body from the app label, the version values from IdentifierProvider,
     * Clock.currentValue() and the device model and OS release. It then delegates to sendEmail and
     * returns its result. An empty feedbackRecv is replaced with
     * AppInfoProvider.maxSdkHolder.getAppName(context).
     */
    fun sendFeedback(context: Context, feedbackRecv: String?): Boolean {
        val appId = context.packageName
        var receiver = feedbackRecv
        if (TextUtils.isEmpty(receiver)) {
            receiver = AppInfoProvider.maxSdkHolder.getAppName(context)
        }
        val versionCode = IdentifierProvider.getVersionCode(appId)
        val versionNo = IdentifierProvider.getVersionName(appId)
        val appName: String
        // If the app label cannot be read, no email is attempted and false is returned.
        try {
            val pm = context.packageManager
            val info = pm.getApplicationInfo(appId, 0)
            appName = pm.getApplicationLabel(info).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        val timeStr = Clock.currentValue()
        val os = Build.MODEL
        val osVer = Build.VERSION.RELEASE
        // For the label MyApp and version name 1.2, the subject becomes [Feedback_MyApp_1.2].
        val title = "[Feedback_" + appName + "_" + versionNo + "]"
        val content = (
            "" + appName +
                    "" + versionNo + "(" + versionCode + "" +
                    timeStr + "]-[" +
                    os +
                    "_" + osVer + "" +
                    ""
        ).trimIndent()
        val result = sendEmail(context, receiver!!, title, content)
        return result
    }

    /**
     * App rate in page.
     *
     * @param activity Caller
     * @return always true
     */
    fun requestInAppRating(activity: Activity): Boolean {
        // A new ReviewManager is created on each call and captured by the listener, because
        // handleReviewRequest must launch the flow with the same instance.
        var reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()

        // The listener runs later, when the request completes, so the value returned below says
        // nothing about whether a review was shown.
        request.addOnCompleteListener { task -> handleReviewRequest(reviewManager, activity, task) }
        return true
    }

    /**
     * A null or blank name falls back to context.packageName. The first Intent uses one URI
     * prefix; if starting it throws, a second prefix is tried. False comes back only when both
     * starts throw.
     */
    fun openAppStorePage(context: Context, name: String?): Boolean {
        var name = name
        if (name == null || name.isBlank()) {
            name = context.packageName
        }

        // The name is appended directly to the prefix, without encoding.
        val uriPrefix = G.a(
            byteArrayOf(),
            byteArrayOf()
        )

        try {
            val intent = Intent(
                G.a(
                    byteArrayOf(), byteArrayOf()
                ), Uri.parse(uriPrefix + name)
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e1: Exception) {
            val fallbackUriPrefix = G.a(
                byteArrayOf(),
                byteArrayOf()
            )
            val intent = Intent(
                G.a(
                    byteArrayOf(), byteArrayOf()
                ), Uri.parse(fallbackUriPrefix + name)
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e2: Exception) {
                return false
            }
        }
        return true
    }

    /**
     * Unlike openAppStorePage, this checks with resolveActivity before starting anything. The
     * market-scheme URI is tried first, then the web store page, and false is returned when
     * neither resolves.
     */
    fun openMarketPage(context: Context, name: String?): Boolean {
        var name = name
        if (name == null || name.isBlank()) {
            name = context.packageName
        }

        val intent = Intent(
            G.a(
                byteArrayOf(), byteArrayOf()
            )
        )
        intent.setData(Uri.parse("market://details?id=" + name))
        // resolveActivity returns null when no installed activity accepts the Intent with its
        // current data. The same Intent is reused with new data for the second check.
        if ((intent.resolveActivity(context.packageManager)
                    == null)
        ) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + name))
            if ((intent.resolveActivity(context.packageManager)
                        == null)
            ) {
                return false
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    /**
     * Restricts the market-scheme Intent to a single package through setPackage, so only that
     * package can handle it. When starting it throws, the web store page is tried with no package
     * restriction. Returns false only when both starts throw.
     */
    fun openPlayStoreDirect(context: Context, name: String?): Boolean {
        var name = name
        if (name == null || name.isBlank()) {
            name = context.packageName
        }

        var flag = false
        try {
            val intent = Intent(
                G.a(
                    byteArrayOf(), byteArrayOf()
                )
            )
            intent.setData(Uri.parse("market://details?id=" + name))
            intent.setPackage(
                G.a(
                    byteArrayOf(), byteArrayOf()
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(
                G.a(
                    byteArrayOf(), byteArrayOf()
                )
            )
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + name))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e2: Exception) {
                return false
            }
        }
        flag = true
        return flag
    }

    /**
     * Tries an Intent whose data is a URI built from a scheme and this app's package name, then a
     * second Intent that carries only an action. The first start that does not throw returns true.
     * Each failure is printed before moving on, and false follows only when both fail.
     */
    fun openAppSettings(context: Context): Boolean {
        try {
            val intent = Intent()
            intent.setAction(
                G.a.decode(
                    byteArrayOf(), byteArrayOf()
                )
            )
            // Uri.fromParts joins the scheme and the package name as its scheme-specific part. The
            // null means the URI has no fragment.
            val uri = Uri.fromParts(
                G.a.decode(
                    byteArrayOf(), byteArrayOf()
                ), context.packageName, null
            )
            intent.setData(uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val intent = Intent(
                G.a.decode(
                    byteArrayOf(), byteArrayOf()
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
