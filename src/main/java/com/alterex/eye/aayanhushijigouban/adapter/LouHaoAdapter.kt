/*
 * Shows a list of strings in a RecyclerView, one row per string built from the item_lou_hao
 * layout, and reports taps. The caller assigns list and registers a listener; onBindViewHolder
 * puts each string in the row's tv_name and attaches a click handler that passes the displayed
 * text to the listener, or does nothing when none is set.
 */
package com.alterex.eye.aayanhushijigouban.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alterex.eye.aayanhushijigouban.R

class LouHaoAdapter : RecyclerView.Adapter<LouHaoAdapter.ViewHolder>() {
    /**
     * The adapter does not refresh itself when this is reassigned, so the caller must call a
     * notify method afterwards.
     */
    var list: List<String> = emptyList()

    var itemClickedInterface: OnItemClickedInterface? = null
    fun setOnItemClickedInterface(onItemClickedInterface: OnItemClickedInterface) {
        itemClickedInterface = onItemClickedInterface
    }

    interface OnItemClickedInterface { //声明接口
        fun itemClick(value: String)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LouHaoAdapter.ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_lou_hao, null)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: LouHaoAdapter.ViewHolder, position: Int) {
        holder.tv_name.text = list[position]
        holder.itemView.setOnClickListener { v ->
            if (itemClickedInterface != null) {
                // The value comes from the tapped row's TextView rather than from list, so it is
                // whatever that row currently shows.
                itemClickedInterface!!.itemClick(
                    v.findViewById<TextView>(R.id.tv_name).text as String
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
