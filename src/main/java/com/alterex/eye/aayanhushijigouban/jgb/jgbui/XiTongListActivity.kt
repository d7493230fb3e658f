/*
 * Shows a scrolling list of system messages built locally, not loaded from anywhere: initData
 * creates the layout manager and eleven sample entries, fillView attaches both to the
 * RecyclerView, and initEvent wires the back icon to finish. onCreate must call initData before
 * fillView, because layoutManager is lateinit and is set only there.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui

import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.jgb.jbgadapter.XiTongListAdapter
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.XiTongListBean

import java.util.Calendar
import java.util.LinkedList

class XiTongListActivity : JgbBaseActivity() {

    private lateinit var layoutManager: LinearLayoutManager
    private val xiTongListAdapter = XiTongListAdapter()
    private val listOfXiTongXiaoXi = LinkedList<XiTongListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xi_tong_list)
        initData()
        fillView()
        initEvent()
    }

    private fun initData() {
        layoutManager = LinearLayoutManager(this)

        // int is incremented before each add and tested after it, so entries are made for int = 1
        // through 11, eleven items in all.
        var int = 0
        do {
            int++

            val xiTongListBean = XiTongListBean()
            var time = System.currentTimeMillis().toString()
            var year = Calendar.getInstance().get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so one is added to show 1 to 12.
            var month = Calendar.getInstance().get(Calendar.MONTH) + 1
            var day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            var hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            var minute = Calendar.getInstance().get(Calendar.MINUTE)
            // This takes the last three digits of the epoch milliseconds, e.g. a time ending in
            // 48712 gives "712", so with no zero padding a time shows as 9:5:712.
            var second = time.substring(time.length - 3)

            xiTongListBean.time = "${year}年${month}月${day}日" + "${hour}:${minute}:${second}"
            xiTongListBean.renWuLeiXing = "任务类型"
            xiTongListBean.xiangQing = "您有一条来自超级管理员的随访任务，请及时处理。"




            listOfXiTongXiaoXi.add(xiTongListBean)

        } while (int <= 10)
        // The adapter receives this same LinkedList, not a copy.
        xiTongListAdapter.list = listOfXiTongXiaoXi


    }

    private fun fillView() {
        findViewById<RecyclerView>(R.id.rc_xi_tong_xiao_xi_list).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rc_xi_tong_xiao_xi_list).adapter = xiTongListAdapter


    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
