/*
 * Builds a workbench screen for an activity: a three-column grid of menu tiles, a header with
 * hospital details, a block of statistics, and a small bar that tracks horizontal scrolling.
 * onCreate sets up the grid, fetches the header details once and wires the scroll listener;
 * onResume fetches the statistics again each time the screen comes to the foreground. Both
 * requests send getToken() in an "Authentication" header, parse the JSON reply with Gson into a
 * bean and write its fields into views, and show the error message as a toast on failure. Tiles 0
 * to 3 open a web page whose URL is a constant followed by the token.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.jgb.getToken
import com.alterex.eye.aayanhushijigouban.jgb.huanZheGuanLi
import com.alterex.eye.aayanhushijigouban.jgb.suiFangGuanLi
import com.alterex.eye.aayanhushijigouban.jgb.keHuLeiDa
import com.alterex.eye.aayanhushijigouban.jgb.kuaiSuJieZhen
import com.alterex.eye.aayanhushijigouban.jgb.jiuGongGeNameArray
import com.alterex.eye.aayanhushijigouban.jgb.jiuGongGeImgResArray
import com.alterex.eye.aayanhushijigouban.jgb.diy.Squre2Text
import com.alterex.eye.aayanhushijigouban.jgb.jbgadapter.JiuGongGeAdapter
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.ImgNameBean
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.WorkBanchBean
import com.alterex.eye.aayanhushijigouban.net.HttpManager
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil
import com.alterex.eye.aayanhushijigouban.view.SlideLittleBar
import com.socks.library.KLog
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class GongZuoTaiActivity : AppCompatActivity() {

    /**
     * Assigned in initView, which onCreate runs before anything else reads it.
     */
    lateinit var adapter: JiuGongGeAdapter
    var x = 0
    /**
     * Tile beans built once in initView, one per entry of jiuGongGeNameArray, and handed to the
     * adapter.
     */
    var list = mutableListOf<ImgNameBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gong_zuo_tai)
        // setContentView must come first because every later step looks views up by id.
        initView()
        loadData()
        swift()
    }

    private fun swift() {
        x = findViewById<MyHorizontalScrollView>(R.id.horizontalScrollView).scrollX
        findViewById<MyHorizontalScrollView>(R.id.horizontalScrollView).setOnScrollListener {
            // The ratio is scroll offset over the distance between v_right's right edge and the
            // container width; e.g. edge at 1500 px, container 1000 px, scrollX 250 gives 250 /
            // 500 = 0.5. If the two are equal, the float division yields Infinity or NaN.
            findViewById<SlideLittleBar>(R.id.little_bar).setPositionXRatio((it.toFloat() / (findViewById<View>(R.id.v_right).right - findViewById<ConstraintLayout>(R.id.ct_gong_zuo_tai).width).toFloat()))
        }
    }

    private fun loadData() {
        // The source emits "start" once when subscribed and never completes; with no scheduler
        // set, it runs on the subscribing thread, so the request below starts during onCreate.
        Observable.create<String> { emitter->
            emitter.onNext("start")
        }.subscribe(object : Observer<String>{
            override fun onError(e: Throwable) {
            }
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: String) {
                if(t.equals("start")) {
                    HttpManager.get(AppNetConfig.getHospitalAppInfo).headers("Authentication", getToken()).execute(object : SimpleCallBack<String>() {
                        override fun onError(e: ApiException?) {
                            ToastUtil.show(e?.message)
                        }

                        override fun onSuccess(t: String?) {
                            // Only data.hospital and data.name from the reply are shown.
                            val infoBean = Gson().fromJson<HospitalInfo>(t, HospitalInfo::class.java)
                            findViewById<TextView>(R.id.tv_yi_yuan).text = infoBean.data.hospital
                            findViewById<TextView>(R.id.tv_zhu_ren).text = infoBean.data.name
                        }
                    })
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including the first one after onCreate, so the
        // numbers refresh without restarting the screen.
        getWorkBanchData()
    }

    private fun getWorkBanchData() {
        HttpManager.get(AppNetConfig.getWorkbenchDataStatistics).headers("Authentication", getToken()).execute(object : SimpleCallBack<String>() {
            override fun onError(e: ApiException?) {
                ToastUtil.show(e?.message)
            }

            override fun onSuccess(t: String?) {
                val hd = Gson().fromJson<WorkBanchBean>(t, WorkBanchBean::class.java)
                findViewById<TextView>(R.id.tv_gong_zhong_hao_zong_guan_zhu_shu).text = hd.data.wxTotalFollowNum.toString()
                // Most counts go through setTitle2 on Squre2Text views; the last three use
                // setTitle1 instead. Each number is turned into text with toString.
                findViewById<Squre2Text>(R.id.tv_zong_ding_dan_shu_liang).setTitle2(hd.data.totalOrderNum.toString())
                findViewById<Squre2Text>(R.id.tv_zhuan_hua_lv).setTitle2(hd.data.conversionRate.toString())
                findViewById<Squre2Text>(R.id.tv_jin_ri_ding_dan).setTitle2(hd.data.todayOrderNum.toString())
                findViewById<TextView>(R.id.tv_zhou_bian_zong_yong_hu_shu).text = hd.data.peripheralUsersNum.toString()
                findViewById<Squre2Text>(R.id.tv_jin_ri_liu_lan_liang).setTitle2(hd.data.todayViewsNum.toString())
                findViewById<Squre2Text>(R.id.tv_jin_ri_zi_xun_liang).setTitle2(hd.data.todayConsultationNum.toString())
                findViewById<Squre2Text>(R.id.tv_jin_ri_dao_dian).setTitle2(hd.data.todayToStoreNum.toString())
                findViewById<Squre2Text>(R.id.tv_jin_ri_sui_fang).setTitle1(hd.data.todayFollowUpNum.toString())
                findViewById<Squre2Text>(R.id.tv_jin_ri_yu_yue).setTitle1(hd.data.todayAppointmentNum.toString())
                findViewById<Squre2Text>(R.id.tv_dai_hui_fu_xiao_xi).setTitle1(hd.data.repliedNum.toString())
            }
        })
    }

    private fun initView() {
        // The root container takes focus itself, so no child view holds the initial focus.
        findViewById<ConstraintLayout>(R.id.ct_gong_zuo_tai).setFocusable(true)
        findViewById<ConstraintLayout>(R.id.ct_gong_zuo_tai).setFocusableInTouchMode(true)
        findViewById<ConstraintLayout>(R.id.ct_gong_zuo_tai).requestFocus()
        var gridLayoutManager = GridLayoutManager(this, 3)
        // With nested scrolling off, the grid moves with its scrolling parent rather than on its
        // own.
        findViewById<RecyclerView>(R.id.rc_9_gong_ge).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rc_9_gong_ge).setLayoutManager(gridLayoutManager)
        adapter = JiuGongGeAdapter()
        adapter.setOnItemClickedInterface(object : JiuGongGeAdapter.OnItemClickedInterface{
            override fun itemClick(position: Int) {
                // Tiles 4 to 9 only show a fixed toast; positions 0 to 3 open web pages below, and
                // any position above 9 does nothing.
                if(position  in 4..9){
                    ToastUtil.show("请在电脑端登录进行管理\nwww.app-vendor.example")
                }else if(position == 0){     //患者管理
                    KLog.i("hzgl", huanZheGuanLi)
                    // The URL is the huanZheGuanLi constant with the current token appended
                    // directly, with no separator added here.
                    WebPageShell.launch(this@GongZuoTaiActivity, huanZheGuanLi + getToken(), null,null)
                }else if(position == 1){
                    KLog.i("sfgl", suiFangGuanLi)
                    WebPageShell.launch(this@GongZuoTaiActivity, suiFangGuanLi + getToken(), null,null)
                }else if(position == 2){//客户擂打
                    KLog.i("khld", keHuLeiDa)
                    WebPageShell.launch(this@GongZuoTaiActivity, keHuLeiDa + getToken(), null,null)
                }else if(position == 3){
                    KLog.i("khld", kuaiSuJieZhen)
                    WebPageShell.launch(this@GongZuoTaiActivity, kuaiSuJieZhen + getToken(), null,null)
                }
            }
        })

        // The two arrays are read at the same index, so jiuGongGeImgResArray must have at least as
        // many entries as jiuGongGeNameArray or the loop throws.
        for (index in jiuGongGeNameArray.indices){
            var imgbean = ImgNameBean()
            imgbean.name = jiuGongGeNameArray[index].toString()
            imgbean.imgRes = jiuGongGeImgResArray[index]
            list.add(imgbean)
        }
        // The list is given to the adapter before the adapter is attached, so the first layout
        // already has all tiles.
        adapter.list = list
        findViewById<RecyclerView>(R.id.rc_9_gong_ge).setAdapter(adapter)
    }
}
