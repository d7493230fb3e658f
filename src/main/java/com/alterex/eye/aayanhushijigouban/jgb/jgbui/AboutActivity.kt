/*
 * An about screen that shows a fixed version label and the app icon with rounded corners, and
 * opens a web page, a version check or account deletion when a row is tapped. The row views are
 * lazy lookups, so they resolve only once setContentView has run in onCreate. The activity is
 * registered on the default EventBus from onCreate until onDestroy. A VersionEvent posted in that
 * window reaches onEventMainThread, which either shows an "already newest" toast or hands the
 * event to AppVersionManager.checkVersion.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui

import android.content.Intent
import android.os.Bundle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.alterex.eye.aayanhushijigouban.EApplication
import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.constant.WebConstant
import com.alterex.eye.aayanhushijigouban.jgb.fuwuXieYiUrl
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager
import com.alterex.eye.aayanhushijigouban.model.event.VersionEvent
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig
import com.alterex.eye.aayanhushijigouban.ui.activity.GiveUpAccountActivity
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell
import com.alterex.eye.aayanhushijigouban.ui.sc.WebPageShellNoToken
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AboutActivity : JgbBaseActivity() {
    /**
     * Each lazy view is looked up on first access and then cached, so reading any of these before
     * setContentView in onCreate would give null.
     */
    private val iv_back by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val iv_logo by lazy { findViewById<ImageView>(R.id.iv_logo) }
    private val tv_version_name by lazy { findViewById<TextView>(R.id.tv_version_name) }
    private val ll_app_beian by lazy { findViewById<LinearLayout>(R.id.ll_app_beian) }
    private val ll_fu_wu_xie_yi by lazy { findViewById<LinearLayout>(R.id.ll_fu_wu_xie_yi) }
    private val ll_jian_cha_ban_ben by lazy { findViewById<LinearLayout>(R.id.ll_jian_cha_ban_ben) }
    private val ll_lian_xi_wo_men by lazy { findViewById<LinearLayout>(R.id.ll_lian_xi_wo_men) }
    private val ll_update_history by lazy { findViewById<LinearLayout>(R.id.ll_update_history) }
    private val ll_yin_si_zhen_ce by lazy { findViewById<LinearLayout>(R.id.ll_yin_si_zhen_ce) }
    private val ll_zhuxiao by lazy { findViewById<LinearLayout>(R.id.ll_zhuxiao) }

    /**
     * The corner radius is 10 dp converted to pixels for the current screen density. The image is
     * requested at 300x300 px, and ic_head_empty is shown if loading fails.
     */
    fun loadLogo(){
        val roundCorn = RoundedCorners(DensityUtils.dp2px(this, 10F))
        Glide.with(this).load(R.mipmap.icon_jgb).apply(RequestOptions.bitmapTransform(roundCorn).override(300, 300).error(R.drawable.ic_head_empty)).into(iv_logo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Registering here, before initEvent wires the click handlers, means a VersionEvent caused
        // by tapping the version-check row can be delivered. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        tv_version_name.setText("眼护士机构版2.0.5.56")
        initEvent()
        loadLogo()
    }
    private fun initEvent() {
        ll_yin_si_zhen_ce.setOnClickListener {   //隐私政策
            WebPageShell.launch(this, AppNetConfig.onServer("https://m.app-vendor.example/doc/eye-app-org-privacypolicy.html"), null,null)
        }
        ll_fu_wu_xie_yi.setOnClickListener { //服务协议
            WebPageShell.launch(this, fuwuXieYiUrl, null,null)
        }
        ll_jian_cha_ban_ben.setOnClickListener { //检测软件版本
            // Any outcome posted as a VersionEvent is handled by onEventMainThread below.
            AppVersionManager.checkVersionBackground(null)
        }
        ll_lian_xi_wo_men.setOnClickListener {   //联系我们
            WebPageShell.launch(this, "https://www.app-vendor.example/ow/mobi/index", null,null)
        }
        ll_update_history.setOnClickListener { //更新历史
            WebPageShell.launch(this, WebConstant.UPDATEHISTORY, null,null)
        }
        ll_zhuxiao.setOnClickListener {    //注销账号
            startActivity(Intent(this, GiveUpAccountActivity::class.java))
        }
        ll_app_beian.setOnClickListener{

            // This row opens WebPageShellNoToken with "title" and "url" extras, not
            // WebPageShell.launch like the other rows.
            val intent = Intent();
            intent.setClass(this, WebPageShellNoToken::class.java)
            intent.putExtra("title", "详情")
            intent.putExtra("url", "https://beian.miit.gov.cn")
            startActivity(intent)
        }
        iv_back.setOnClickListener {
            finish()
        }
    }


    /**
     * With no threadMode given, EventBus uses its default mode, so this runs on whichever thread
     * posts the event.
     */
    @Subscribe
    fun onEventMainThread(event: VersionEvent) {
        // Events that arrive after finish() has begun are dropped, so no toast or update prompt is
        // shown on a closing screen.
        if (this.isFinishing) {
            return
        }
        // Example: an event versionCode of 56 against an installed code of 56 shows the toast,
        // while 57 goes to checkVersion.
        if (event.versionCode <= AppPackageUtil.getVersionCode()) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.now_is_newest))
        } else {
            // When this activity is embedded in a parent activity, the parent is given as the host
            // for the version check.
            if (getParent() != null) {
                AppVersionManager.checkVersion(event, getParent())
            } else {
                AppVersionManager.checkVersion(event, this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
