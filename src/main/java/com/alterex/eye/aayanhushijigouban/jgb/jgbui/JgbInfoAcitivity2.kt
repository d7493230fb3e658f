/*
 * Shows the signed-in institution its own profile and offers sharing, certification, about pages
 * and logout. onCreate sets the layout, wires the click listeners in initEvent, then loadData
 * requests the hospital info with the stored token and, on success, stores it in workData and
 * fills the name, contact, avatar and review-state views. Sharing runs from the share button to
 * KShareDialog to onShare, which downloads the avatar into bitmap off the main thread; fenXiang
 * then copies workData fields into mShareModel and share2WX sends a WeChat webpage request. Both
 * sharing steps read workData, so they depend on an earlier successful load.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.alterex.eye.aayanhushijigouban.EApplication
import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.jgb.getBitmap
import com.alterex.eye.aayanhushijigouban.jgb.downJgb
import com.alterex.eye.aayanhushijigouban.jgb.jiGouRenZheng
import com.alterex.eye.aayanhushijigouban.jgb.shenHeMap
import com.alterex.eye.aayanhushijigouban.jgb.getToken
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.UserInfo
import com.alterex.eye.aayanhushijigouban.net.HttpManager
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig
import com.alterex.eye.aayanhushijigouban.ui.activity.LoginPhoneActivity
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil
import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit
import cn.jmessage.android.uikit.chatting.CircleImageView
import com.socks.library.KLog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

/**
 * 机构可以查看本身的信息【本人】
 */
class JgbInfoAcitivity2 : AppCompatActivity() {
    /**
     * Set only in loadData's success callback and read by onShare's download and by fenXiang; as a
     * lateinit property, reading it before a response has arrived throws.
     */
    lateinit var workData: HospitalInfo


    /**
     * Refilled by fenXiang on every share; only title, desc, bmp and link are passed on to
     * share2WX.
     */
    protected var mShareModel: ShareModel? = ShareModel()
    private val dialogUtil = DialogUtil(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jgb_self_info)

        initEvent()
        loadData()
    }

    private fun loadData() {

        // No scheduler is set, so onNext runs synchronously inside subscribe on the calling main
        // thread, where it issues the HTTP request whose result arrives in the callbacks below.
        Observable.create<String> {

            it.onNext("start")

        }.subscribe(object : Observer<String> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: String) {
                if (t == "start") {
                    HttpManager.get(AppNetConfig.getHospitalAppInfo)
                            .headers("Authentication", getToken())
                            .execute(object : SimpleCallBack<String>() {
                                override fun onSuccess(response: String?) {

                                    val gson = Gson()
                                    workData = gson.fromJson(response, HospitalInfo::class.java)

                                    findViewById<TextView>(R.id.tv_yi_yuan_min_zi).setText(workData.data.hospital)
                                    findViewById<TextView>(R.id.tv_lian_xi_ren).setText(workData.data.name)

                                    Glide.with(this@JgbInfoAcitivity2)
                                            .load(workData.data.hospitalHeadimg)
                                            .into(findViewById<CircleImageView>(R.id.iv_avatar))
                                    // A state value missing from shenHeMap shows an empty label
                                    // rather than null.
                                    findViewById<TextView>(R.id.tv_shen_he).setText(shenHeMap[workData.data.state] ?: "")

                                }

                                override fun onError(e: ApiException?) {
                                    // A failure only shows a toast; workData stays uninitialised,
                                    // so sharing has no profile to use.
                                    ToastUtil.show(e?.message)
                                }

                            })
                }
            }

            override fun onError(e: Throwable) {

            }

        })


    }

    override fun onResume() {
        super.onResume()

    }


    private fun loginOut() {
        //logout函数注销当前登录用户，结果以回调形式返回
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                // The cached token is cleared and auto-login disabled only when the IM logout
                // succeeds; errors are ignored and leave both as they were.
                UserInfo.getInstance().setToken("")
                UserInfo.getInstance().setAutoLogin(false)
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
        })
    }

    /**
     * @param to 1：分享至朋友圈，其他：分享至好友列表
     */
    protected fun share2WX(title: String?, desc: String?, bmp: Bitmap?, link: String?, to: Int) {
        // Without WeChat installed a toast is shown and no request is sent.
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            Toast.makeText(this, EApplication.getStringRes(R.string.unInstall_wx_tip), Toast.LENGTH_SHORT).show()
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = link
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = desc
        //缩略图只支持32768字内
        val thumb = if (bmp == null) {
            // A null bitmap falls back to the bundled share icon, so a thumbnail source is still
            // given.
            BitmapFactory.decodeResource(resources, R.drawable.icon_share)
        } else {
            bmp
        }
        // The limit is in bytes (32768), and needRecycle is true, so the thumbnail source,
        // including the avatar held in bitmap, is recycled after encoding and can't be drawn
        // again.
        msg.thumbData = bmpToByteArray(thumb, true, 32768)
        KLog.i("图片大小", "${(msg.thumbData.size / 1024)}KB")
        val req = SendMessageToWX.Req()
        // Current epoch milliseconds serve as the transaction id, so requests made in different
        // milliseconds get distinct ids.
        req.transaction = System.currentTimeMillis().toString() + ""
        req.message = msg
        // to == 1 targets the timeline (Moments); any other value, e.g. 0 or 2, targets a chat
        // session.
        req.scene = if (to == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        EApplication.iwxapi.sendReq(req)

    }

    /**
     * 把图片变成byte[]
     */
    fun bmpToByteArray(bitmap: Bitmap?, needRecycle: Boolean, maxkb: Int): ByteArray? {
        // Null input gives null. The first pass is lossless PNG; only if that exceeds maxkb bytes
        // does the loop re-encode as JPEG at qualities 100, 50, 25, 12, 6, 3, 1 and 0 (halving by
        // integer division), stopping at the first result within the limit or after quality 0
        // whatever its size.
        if (null == bitmap) return null
        val output = ByteArrayOutputStream()
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            var options = 100
            while (output.toByteArray().size > maxkb) { // 循环判断如果压缩后图片是否大于maxkb,大于继续压缩
                output.reset() // 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, output) // 这里压缩options%，把压缩后的数据存放到baos中
                if (options == 0) break
                options /= 2
            }
            val result = output.toByteArray()
            if (needRecycle) {
                // Recycling happens only after the bytes are copied out, because a recycled bitmap
                // can no longer be compressed.
                bitmap.recycle()
            }
            output.close()
            return result
        } catch (e: Exception) {
            // Any exception while encoding is logged and the method returns null.
            e.printStackTrace()
        }
        return null
    }


    private fun initEvent() {
        findViewById<LinearLayout>(R.id.ll_ji_gou_ren_zheng).setOnClickListener {
            KLog.i("khld", jiGouRenZheng)

            // The certification page URL is jiGouRenZheng with the raw token appended, opened in
            // WebPageShell.
            WebPageShell.launch(this, jiGouRenZheng + getToken(), null, null)
        }


        findViewById<LinearLayout>(R.id.tv_fen_xiang).setOnClickListener {

            val dialog = KShareDialog(this)
            // The dialog reports the chosen target as an int, passed unchanged through onShare and
            // fenXiang to share2WX's to parameter.
            dialog.setShareImpl { type ->
                onShare(type)
            }
            dialog.show()
        }

        //退出登录
        findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            dialogUtil.DialogButtonOther("退出登录", "请确认是否要退出登录", 2, "不想退出", "去意已决", null, 2, false)
            // true runs appeixt before cancelling the dialog; false only cancels it.
            dialogUtil.setCallBack { b: Boolean ->
                if (b) {
                    appeixt()
                    dialogUtil.dialog.cancel()
                } else {
                    dialogUtil.dialog.cancel()
                }
            }
        }

        //关于我们详情
        findViewById<LinearLayout>(R.id.ll_about).setOnClickListener {
            startActivity(Intent(this@JgbInfoAcitivity2, AboutActivity::class.java))
        }

        //意见反馈
        findViewById<LinearLayout>(R.id.ll_yi_jian_fan_kui).setOnClickListener {
            startActivity(Intent(this@JgbInfoAcitivity2, AboutActivity::class.java))
        }


    }

    private fun appeixt() {
        // loginOut only starts the asynchronous IM logout; the preferences below are cleared at
        // once, without waiting for its result.
        loginOut()
        val sharedPreferences = EApplication.getContext().getSharedPreferences("islogin_eyenurse", Context.MODE_PRIVATE)
        val editor1 = sharedPreferences.edit().putBoolean("login", false)
        // commit writes synchronously, so the flag is stored before the login screen starts.
        editor1.commit()

        val eyeEeyeToken = EApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE)
        val editor2 = eyeEeyeToken.edit().putString("token", "")
        editor2.commit()
        // setIntent replaces this activity's intent, so the intent read by startActivity is the
        // one for LoginPhoneActivity; finish then removes this screen.
        setIntent(Intent(this, LoginPhoneActivity::class.java))
        startActivity(intent)
        finish()
    }


    /**
     * Written on the background thread in onShare and read on the main thread in fenXiang;
     * share2WX recycles it after building the thumbnail.
     */
    lateinit var bitmap: Bitmap
    /**
     * Loads the hospital avatar from the network on a new thread. onNext, and with it fenXiang
     * and share2WX, are observed on the main thread. A
     * failed download ends in the empty onError, so nothing is shared.
     */
    fun onShare(type: Int) {
        Observable.create<String> {
            //从网络获取机构头像
            bitmap = getBitmap(workData.data.hospitalHeadimg)
            it.onNext("urlBitmapSuccess")
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: String) {
                        // Only this marker triggers sharing.
                        if (t == "urlBitmapSuccess") {
                            fenXiang(type)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                })


    }


    private fun fenXiang(type: Int) {
        // Each share copies the loaded hospital name and introduction, the downloaded avatar and
        // the downJgb link into the model.
        mShareModel?.title = workData.data.hospital
        mShareModel?.desc = workData.data.hospitalIntroduction
        mShareModel?.bmp = bitmap
        mShareModel?.link = downJgb



        if (mShareModel == null) {
            ToastUtil.show("分享失败")
            return
        }

        if (!TextUtils.isEmpty(mShareModel?.bdkey)) {
            TextUtils.isEmpty(mShareModel?.bdvalue)
        }

        share2WX(mShareModel?.title, mShareModel?.desc, mShareModel?.bmp, mShareModel?.link, type)
    }


    /**
     * Holds the values for one share; imageUrl, bdkey and bdvalue are not passed to share2WX.
     */
    protected class ShareModel {
        var title: String? = ""
        var desc: String? = ""
        var imageUrl: String? = ""
        var link: String? = ""
        var bmp: Bitmap? = null
        var bdkey: String? = ""
        var bdvalue: String? = ""
    }


}
