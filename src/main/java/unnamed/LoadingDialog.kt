/*
 * Shows a borderless, full-screen loading dialog with a looping Lottie animation and reports each
 * dismissal reason to a listener that fires once. showLocked makes the dialog non-cancelable when
 * shown, then after three seconds a timer turns back-button and outside-touch cancelling back on.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.atomic.AtomicBoolean

class LoadingDialog(context: Context) : Dialog(context) {
    var dismissTimer: CountDownTimer? = null
    private var dismissAllowed = true
    val isLocked = AtomicBoolean(false)
    /**
     * Both dismiss paths clear this after notifying it, so a listener hears at most one dismissal.
     */
    var dismissListener: DismissListener? = null

    /**
     * A dismissal that does not go through dismissWithReason reports a fixed decoded reason and
     * logs it before the dialog closes.
     */
    override fun dismiss() {
        val dismissReason = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "super.dismiss dismissReason=$dismissReason"
        )
        this.dismissListener?.onDismiss(dismissReason)
        this.dismissListener = null
        super.dismiss()
    }

    fun dismissWithReason(dismissReason: String) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "dismiss dismissReason=$dismissReason")
        this.dismissListener?.onDismiss(dismissReason)
        this.dismissListener = null
        // Calling super.dismiss directly skips the overriding dismiss, so the listener is not
        // notified a second time.
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = this.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // A full-size, centered container holds a 135 dp square animation view whose source is
        // decoded at run time and loops indefinitely.
        val relativeLayout = RelativeLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }
        val lottieAnimationView = LottieAnimationView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(135f),
                DisplayUtils.dpToPx(135f)
            )
            setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            loop(true)
            playAnimation()
        }

        relativeLayout.addView(lottieAnimationView)
        setContentView(relativeLayout)
    }

    fun showLocked() {
        try {
            this.isLocked.set(true)
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
            // The timer's total time and its interval are both 3000 ms, so only the finish
            // callback does work; it ends by clearing its own reference.
            this.dismissTimer = object : CountDownTimer(3000, 3000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    this@LoadingDialog.dismissAllowed = false
                    this@LoadingDialog.setCancelable(true)
                    this@LoadingDialog.setCanceledOnTouchOutside(true)
                    this@LoadingDialog.dismissTimer?.cancel()
                    this@LoadingDialog.dismissTimer = null
                }
            }
            this.dismissTimer?.start()
            // The timer starts before show, so the three seconds count from this call. Any
            // exception from either call is printed and swallowed.
            show();
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    interface DismissListener {
        fun onDismiss(dismissReason: String)
    }
}
