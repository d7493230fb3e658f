/*
 * Compound view showing two lines of text whose text, size and colour come from XML attributes.
 * init inflates the layout into the view, reads the Squre2Text styleable into fields and converts
 * the sizes. It then applies everything through fillView and recycles the TypedArray. setTitle1
 * and setTitle2 each change one text and re-run fillView, which reapplies all six properties.
 */
package com.alterex.eye.aayanhushijigouban.jgb.diy

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.jgb.ktpx2dip

class Squre2Text @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context!!, attrs, defStyleAttr) {
    private lateinit var view: View
    private var title1: String = ""
    private var title1Size: Int = 15
    private var title1Color = 0
    private var title2: String = ""
    private var title2Size = 15
    private var title2Color = 0

    init {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        view = LayoutInflater.from(context).inflate(R.layout.item_square_text, this)
        var params = context?.obtainStyledAttributes(attrs, R.styleable.Squre2Text)

        // A missing colour attribute defaults to 0, which as an ARGB int is fully transparent.
        title1Color = params?.getColor(R.styleable.Squre2Text_sq_title1Color, 0) ?: 0

        title2Color = params?.getColor(R.styleable.Squre2Text_sq_title2Color, 0) ?: 0

        title1 = params?.getString(R.styleable.Squre2Text_sq_title1) ?: ""
        title2 = params?.getString(R.styleable.Squre2Text_sq_title2) ?: ""
        // getDimension returns the attribute resolved to pixels, or 15 when the attribute is
        // absent, and toInt drops the fraction, so 15.75 becomes 15.
        title1Size = params?.getDimension(R.styleable.Squre2Text_sq_title1Size, 15F)?.toInt() ?: 15
        title2Size = params?.getDimension(R.styleable.Squre2Text_sq_title2Size, 15F)?.toInt() ?: 15

        // The Int returned by ktpx2dip is what fillView passes to TextView.textSize, which the
        // platform reads as sp. The default of 15 goes through the same conversion.
        title1Size = ktpx2dip(title1Size.toFloat())
        title2Size = ktpx2dip(title2Size.toFloat())

        fillView()
        params?.recycle()
    }

    @SuppressLint("SetTextI18n")
    private fun fillView() {
        // Views are looked up by id on each call, so fillView works as soon as the layout has been
        // inflated into this view.
        findViewById<TextView>(R.id.tv_title1).text = title1
        findViewById<TextView>(R.id.tv_title2).text = title2
        findViewById<TextView>(R.id.tv_title1).textSize = title1Size.toFloat()
        findViewById<TextView>(R.id.tv_title2).textSize = title2Size.toFloat()
        findViewById<TextView>(R.id.tv_title1).setTextColor(title1Color)
        findViewById<TextView>(R.id.tv_title2).setTextColor(title2Color)

        // Logs only the first line's size, on every fillView call, including those made from
        // setTitle1 and setTitle2.
        Log.i("titleFontSize", "tv_title1 is ${title1Size.toFloat()}")
    }

    fun setTitle1(title1: String) {
        this.title1 = title1
        fillView()
    }

    fun setTitle2(title2: String) {
        this.title2 = title2
        fillView()
    }

}
