/*
 * Binds XiTongListBean entries to rows of three text fields (time, renWuLeiXing, xiangQing) in a
 * RecyclerView and reports row taps by position to an optional listener. The caller sets list and
 * the listener. The RecyclerView then sizes itself from getItemCount, creates holders that look up
 * their three text views, and binds each position's fields into them.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jbgadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.XiTongListBean

class XiTongListAdapter : RecyclerView.Adapter<XiTongListAdapter.ViewHolder>() {
    fun setOnItemClickedInterface(onItemClickedInterface: OnItemClickedInterface) {
        this.itemClickedInterface = onItemClickedInterface
    }

    var itemClickedInterface: OnItemClickedInterface? = null

    /**
     * Assigning a new list does not refresh the view by itself; later binding reads it directly.
     */
    var list: List<XiTongListBean> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.xi_tong_list_item, null))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_time.text = list[position].time
        holder.tv_ren_wu_lei_xing.text = list[position].renWuLeiXing
        holder.tv_xiang_qing.text = list[position].xiangQing

        // itemClick receives the position this row was bound with; if no listener is set, taps do
        // nothing.
        holder.itemView.setOnClickListener { itemClickedInterface?.itemClick(position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface OnItemClickedInterface {
        fun itemClick(value: Int)
    }

    class ViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView)

        /**
         * Views are looked up once when the holder is built, so each bind only sets text.
         */
        var tv_time = itemView.findViewById<TextView>(R.id.tv_time)
        var tv_ren_wu_lei_xing = itemView.findViewById<TextView>(R.id.tv_ren_wu_lei_xing)
        var tv_xiang_qing = itemView.findViewById<TextView>(R.id.tv_xiang_qing)
    }
}
