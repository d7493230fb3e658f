package com.alterex.eye.aayanhushijigouban.jgb.jgbui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar

/**
 * A base activity that, after the platform onCreate, uses ImmersionBar to switch the status bar to
 * dark text for every subclass.
 */
open class JgbBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }
}
