/*
 * Compound view that inflates an image-and-label layout into itself and fills it from XML
 * attributes. The init block reads the ImgText styleable once and copies the image resource and
 * the label into fields. It then pushes them into the child views and only after that recycles the
 * TypedArray.
 */
package com.alterex.eye.aayanhushijigouban.jgb.diy

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alterex.eye.aayanhushijigouban.R

/**
 * A null context throws at the !! in the superclass call, before any layout is inflated.
 */
class ImgText @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context!!, attrs, defStyleAttr) {
    private lateinit var view: View
    private var img: Int? = 0
    private var name: String = ""

    init {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        view = LayoutInflater.from(context).inflate(R.layout.item_square_imge_text, this)
        var params = context?.obtainStyledAttributes(attrs, R.styleable.ImgText)
        img = params?.getResourceId(R.styleable.ImgText_itImg, 0)
        // A missing itName attribute falls back to an empty label.
        name = params?.getString(R.styleable.ImgText_itName) ?: ""
        fillView()
        params?.recycle()
    }

    @SuppressLint("SetTextI18n")
    private fun fillView() {
        img?.let {
            findViewById<ImageView>(R.id.iv_img).setImageResource(it)
        }
        findViewById<TextView>(R.id.tv_name).text = name
    }

}
