/*
 * Shows the feedback layout and only wires its back icon to close the screen; nothing is read or
 * sent from here.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui

import android.os.Bundle
import android.widget.ImageView

import com.alterex.eye.aayanhushijigouban.R

class YiJianFanKuiActivity : JgbBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yi_jian_fan_kui)
        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }

    }
}
