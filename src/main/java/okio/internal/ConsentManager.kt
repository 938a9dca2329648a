/*
 * Decides when the ad channel starts for an activity, running the consent flow first when it is
 * available. initConsent either starts a 30-second fallback job and requests updated consent
 * information, or starts the channel at once when the flow is unavailable. Every exit of the
 * consent flow ends in startAds: a request error, the form finishing or failing, or the timeout.
 * The shared adsStarted flag lets only the first caller start the channel, and consentJob is kept
 * so startAds can cancel the pending timeout.
 */
package okio.internal

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.AppLogger
import unnamed.Awaitable
import unnamed.ChannelProvider
import unnamed.CoroutineDelay
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher

object ConsentManager {

    val tag: String = G.a(byteArrayOf(), byteArrayOf())

    /**
     * True only when the init block's call to MobileAds.getVersion() did not throw.
     */
    val isConsentInitialized get() = consentInitialized.get()

    fun requestConsentInfo(context: Activity) {
        val initialized = isConsentInitialized
        AppLogger.logCommonDebug(tag, "$initialized requestConsentInfoUpdate")
        val activity = context
        // This callback runs when the form is done or could not be shown, with a null error on the
        // normal path, so onConsentFormFailure starts ads in both cases.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity
        ) { loadAndShowError ->
            onConsentFormFailure(context, loadAndShowError)
        }
    }

    fun initConsent(context: Activity) {
        if (isConsentInitialized) {
            AppLogger.logCommonDebug(tag, "$isConsentInitialized Wait for getConsentInformation to initialize")
            val confirmationInformation = UserMessagingPlatform.getConsentInformation(context)
            val parameters = consentRequestParameters()
            // Launched before the update request so the 30-second fallback covers both the request
            // and the form.
            launchConsentJob(context)
            confirmationInformation.requestConsentInfoUpdate(
                context,
                parameters,
                { requestConsentInfo(context) },
                { errorInfo -> onConsentRequestFailure(context, errorInfo) }
            )
        } else {
            AppLogger.logCommonDebug(tag, "$isConsentInitialized")
            // Uses the same adsStarted flag as startAds, so the channel starts at most once,
            // whichever path gets here first.
            if (adsStarted.compareAndSet(false, true)) {
                val applicationContext = context.applicationContext
                val analytics = Analytics.LazyInstance.get()
                ChannelProvider.startChannel(applicationContext, analytics.core)
            }
        }
    }

    private fun consentRequestParameters() = ConsentRequestParameters.Builder().build()

    fun onConsentRequestFailure(context: Activity, errorInfo: FormError) {
        val initialized = isConsentInitialized
        val errorCode = errorInfo.errorCode
        val message = errorInfo.message
        AppLogger.logCommonDebug(
            tag,
            "$initialized requestConsentInfoUpdateFailure errorCode=$errorCode message=$message"
        )
        startAds(context)
    }

    fun onConsentFormFailure(context: Activity, formError: FormError?) {
        val initialized = isConsentInitialized
        val errorCode = formError?.errorCode
        val message = formError?.message
        AppLogger.logCommonDebug(
            tag,
            "$initialized loadAndShowConsentFormIfRequired errorCode=$errorCode message=$message"
        )
        startAds(context)
    }

    val consentInitialized = AtomicBoolean(false)
    val adsStarted = AtomicBoolean(false)
    /**
     * Holds only the latest timeout job, because each launchConsentJob call replaces it.
     */
    var consentJob: Awaitable? = null

    // The consent flow is only used when the Mobile Ads SDK is present.
    init {
        try {
            MobileAds.getVersion().toString()
            consentInitialized.set(true)
        } catch (e: Throwable) {
        }
    }

    // Starts ads anyway if the consent flow has not finished within 30 seconds.
    fun launchConsentJob(context: Context) {
        consentJob = CoroutineLauncher.launch(CoroutineDispatchers.main) {
            AppLogger.logCommonDebug(tag, G.a(byteArrayOf(), byteArrayOf()))
            CoroutineDelay.delay(timeMillis = 30_000)
            if (!adsStarted.get()) {
                AppLogger.logCommonDebug(tag, G.a(byteArrayOf(), byteArrayOf()))
                startAds(context)
            }
        }
    }

    fun startAds(context: Context) {
        // If the form callback and the timeout both arrive, the first sets the flag and starts the
        // channel, and the second sees true and only logs.
        if (adsStarted.compareAndSet(false, true)) {
            consentJob?.cancel()
            AppLogger.logCommonDebug(tag, G.a.NAfW35vL(byteArrayOf(), byteArrayOf()))
            val applicationContext = context.applicationContext
            val analytics = ServiceLocator.get(Analytics)
            ChannelProvider.startChannel(
                applicationContext,
                analytics.delegate
            )
        } else {
            AppLogger.logCommonDebug(tag, G.a.NAfW35vL(byteArrayOf(), byteArrayOf()))
        }
    }
}
