/*
 * Shows a transparent dialog holding a looping Lottie animation, which the user cannot dismiss
 * until a 3-second timer makes it cancelable. showLocked locks the dialog, starts the timer and
 * shows it, and onStart locks it again each time it starts. dismissWithClose and dismissWithResult
 * stop the timer, report code 1 or 2 to the listener, and dismiss. Both do nothing when the dialog
 * is not showing, so the listener hears at most one result per showing.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class LoadingDialog(context: Context) : Dialog(context) {

    private var listener: CloseListener? = null
    private var status = 0
    private var timer: CountDownTimer? = null

    fun showLocked() {
        try {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            status = 0
            // The timer is started before show(), so the 3 seconds count from this call.
            startTimer()
            show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    fun startTimer() {
        // Cancels any earlier timer so that repeated calls never leave two timers that could
        // unlock the dialog.
        cancelTimer()
        // After three seconds the dialog becomes cancelable by the user
        timer = object : CountDownTimer(3000L, 3000L) {
            override fun onFinish() {
                dismissLocked = false
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                logWarning(StringFog.decrypt(""))
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        timer?.start()
    }

    private var dismissLocked: Boolean = true

    fun dismissWithResult(extra: Labeled) {
        if (!isShowing) {
            return
        }
        // Cancels the timer first so its onFinish cannot change a dialog that is being dismissed.
        cancelTimer()
        status = 2
        listener?.onResult(2, extra)
        dismiss()
    }

    fun setListener(listener: CloseListener) {
        this.listener = listener
    }

    fun dismissWithClose() {
        if (!isShowing) {
            return
        }
        cancelTimer()
        status = 1
        // Uses the interface default, so extra arrives as null for a close.
        listener?.onResult(1)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the animation is visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
        context.let {
            val parent = RelativeLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER
            }
            val lottie = LottieAnimationView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ScreenUtils.dipToPx(135f),
                    ScreenUtils.dipToPx(135f)
                )
                setAnimation(StringFog.decrypt(""))
                loop(true)
                playAnimation()
            }
            parent.addView(lottie)
            setContentView(parent)
        }
    }

    override fun onStart() {
        super.onStart()
        // This also runs when show() is called directly instead of showLocked. In that case no
        // timer is running, so the dialog stays locked until code dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    interface CloseListener {
        fun onResult(code: Int, extra: Labeled? = null)
    }

    companion object {
        fun create(activity: Activity): LoadingDialog {
            // Passing an Activity as the context ties the dialog window to that activity.
            return LoadingDialog(activity)
        }
    }
}
