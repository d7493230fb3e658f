/*
 * Shows XiaoFangGeBean items in a RecyclerView, each row built from item_xiao_fang_ge with an
 * image, a name and a detail line, and reports taps by item id. The caller assigns list and
 * registers a listener; onBindViewHolder fills the three views from the bean at that position and
 * attaches a click handler that sends the bean's id to the listener, or does nothing when none is
 * set.
 */
package com.alterex.eye.aayanhushijigouban.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.kotlin.XiaoFangGeBean

class XiaoFangGeAdapter : RecyclerView.Adapter<XiaoFangGeAdapter.ViewHolder>() {
    /**
     * Reassigning this does not redraw the rows, so the caller must call a notify method
     * afterwards.
     */
    var list:List<XiaoFangGeBean> = emptyList()

    var itemClickedInterface: OnItemClickedInterface? = null
    fun setOnItemClickedInterface(onItemClickedInterface: OnItemClickedInterface) {
        this.itemClickedInterface = onItemClickedInterface
    }

    interface OnItemClickedInterface { //声明接口
        fun itemClick(value: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_pic: ImageView = itemView.findViewById(R.id.iv_xiao_fang_ge_pic)
        var tv_name: TextView = itemView.findViewById(R.id.tv_xiao_fang_ge_name)
        var tv_detail: TextView = itemView.findViewById(R.id.tv_xiao_fang_ge_detail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XiaoFangGeAdapter.ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_xiao_fang_ge, null)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: XiaoFangGeAdapter.ViewHolder, position: Int) {
        // img is passed to setImageResource, so it must be a drawable resource id.
        holder.tv_pic.setImageResource(list[position].img)
        holder.tv_name.text = list[position].name
        holder.tv_detail.text = list[position].detail

        holder.itemView.setOnClickListener { v ->
            if (itemClickedInterface != null) {
                // The position captured at bind time selects the bean, and its id, not the row
                // index, is what the listener receives; for example, a tap on row 0 whose bean has
                // id 7 sends 7.
                itemClickedInterface!!.itemClick(
                    list[position].id
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
