/*
 * Routes the app's first screen once the splash animation ends: the animation listener reads the
 * stored privacy flag and asks for consent when it is unset. It then picks the next screen from
 * the stored token and finishes itself.
 */
package me.garnovan.eduandroid.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.allusiontech.ydt.R
import com.hjq.widget.view.SlantedTextView

import app.base.BaseActivity
import app.helper.showPrivacyDialog
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.manager.AppCache

/**
 * Launcher: plays the splash animation, then asks for the privacy consent on the first start and
 * goes on to the home screen when a token is stored, else to the login screen.
 */
class SplashActivity : BaseActivity() {

    private val lottieView: LottieAnimationView by lazy { findViewById(R.id.lav_splash_lottie) }
    private val debugView: SlantedTextView by lazy { findViewById(R.id.iv_splash_debug) }

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {
        debugView.visibility = if (AppConfig.isDebug()) View.VISIBLE else View.GONE
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removed first so the end callback acts only once, even if the animation ends
                // again.
                lottieView.removeAnimatorListener(this)
                if (AppCache.getInstance().getBoolean("personal_privacy")) {
                    enter()
                } else {
                    // Without the stored flag, entering waits for the dialog's callback, which
                    // also starts the deferred libraries.
                    showPrivacyDialog(this@SplashActivity) {
                        // the libraries that wait for the consent start now
                        (application as AppApplication).initAsync(application)
                        enter()
                    }
                }
            }
        })
    }

    private fun enter() {
        // An empty stored token sends the user to login; any other value goes straight home.
        if (AppCache.getInstance().getString("token").isEmpty()) {
            LoginActivity.start(this)
        } else {
            HomeActivity.start(this)
        }
        // Finished so backing out of the next screen does not return here.
        finish()
    }
}
