/*
 * Shows a full-screen launch layout, then hands control to SplashNavigator 50 ms later through a
 * Handler.
 */
package com.alvitor.android.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowInsets
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.alvitor.android.R

import app.ui.listeners.SplashNavigator

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    companion object{
        const val defaultFlag = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception while hiding the status bar is swallowed, so the layout still appears with
        // the bar visible.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = window.insetsController
                // hide returns Unit, so the fallback to the fullscreen flag runs only when
                // insetsController is null.
                controller?.hide(WindowInsets.Type.statusBars())
                    ?: window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }

        } catch (e: Exception) {
        }
        setContentView(R.layout.activity_splash)
        // The no-argument Handler uses the current thread's looper, which here is the main thread,
        // so SplashNavigator runs on the main thread.
        Handler().postDelayed(SplashNavigator(this), 50)
    }

}
