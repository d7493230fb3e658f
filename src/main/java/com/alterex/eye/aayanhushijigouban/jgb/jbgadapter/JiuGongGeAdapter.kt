/*
 * Shows a list of ImgNameBean items as image-and-name cells in a RecyclerView and passes taps on a
 * cell to a registered listener as the cell's position. The caller assigns list and a listener.
 * onCreateViewHolder inflates each cell, and onBindViewHolder fills it from list and attaches the
 * click handler.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jbgadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.ImgNameBean

class JiuGongGeAdapter : RecyclerView.Adapter<JiuGongGeAdapter.ViewHolder>() {
    fun setOnItemClickedInterface(onItemClickedInterface: OnItemClickedInterface) {
        this.itemClickedInterface = onItemClickedInterface
    }

    var itemClickedInterface: OnItemClickedInterface? = null

    /**
     * Assigning a new list triggers no refresh here; getItemCount and onBindViewHolder read
     * whatever list holds when the RecyclerView asks.
     */
    var list: List<ImgNameBean> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_square_imge_text, null))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_name.text = list[position].name
        holder.iv_img.setImageResource(list[position].imgRes)
        // The listener is read at click time, so one set after binding still gets taps; with none
        // set, the tap is ignored.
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

        var tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        var iv_img = itemView.findViewById<ImageView>(R.id.iv_img)

    }
}
