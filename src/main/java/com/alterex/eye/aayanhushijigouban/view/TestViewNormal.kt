/*
 * Builds the same label-plus-two-spinners row from the same layout and TestView attributes, but
 * passes selections straight through as positions with no special code for the last item. The
 * constructor's init inflates the children, attaches adapters and applies the attributes. The
 * setters and getters afterwards touch only the two spinners.
 */
package com.alterex.eye.aayanhushijigouban.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.alterex.eye.aayanhushijigouban.R
import com.socks.library.KLog
import java.util.Arrays

class TestViewNormal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {


    private lateinit var mContext: Context
    private var tv_name: TextView? = null
    private var sp_1: Spinner? = null
    private var sp_2: Spinner? = null
    private var view: View? = null
    private var mName: String? = ""
    private var sp1Visibility = true


    init {

        init(context, attrs)
    }

    /**
     * Unparseable text selects position 0; a number is used as the position directly, so "9"
     * selects the tenth item rather than the last.
     */
    fun setSp1State(value: String) {
        var index = 0
        try {
            index = value.toInt()
        } catch (e: Exception) {
        }

        sp_1?.setSelection(index)


    }

    fun setSp2State(value: String) {
        var index = 0
        try {
            index = value.toInt()
        } catch (e: Exception) {
        }

        sp_2?.setSelection(index)
    }

    /**
     * 获取第一个spinner的所选项的下标
     */
    val sp1Selected: Int
        get() {
            // Returns the raw selectedItemPosition, or 0 when the spinner was not found.
            val count = sp_1?.adapter?.count
            var selectedItemPosition = sp_1?.selectedItemPosition ?: 0
            return selectedItemPosition
        }

    /**
     * 获取第二个spinner的所选项的下标
     */
    val sp2Selected: Int
        get() {
            val count = sp_2?.adapter?.count
            var selectedItemPosition = sp_2?.selectedItemPosition ?: 0
            return selectedItemPosition
        }

    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        // Inflating into this attaches the row's children directly to this layout.
        view = LayoutInflater.from(mContext).inflate(R.layout.zero2six_item, this)
        tv_name = view?.findViewById(R.id.iires)
        sp_1 = view?.findViewById(R.id.sp_1)
        sp_2 = view?.findViewById(R.id.sp_2)

        // Reads the TestView styleable: indices 0 and 1 give the spinners' string arrays, falling
        // back to R.array.spingarr when absent; index 2 controls the first spinner's visibility
        // and index 3 sets the label.
        var typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TestView)
        var arr1 = typedArray.getResourceId(0, 0)
        var arr2 = typedArray.getResourceId(1, 0)
        if (arr1 == 0) {
            arr1 = R.array.spingarr
        }
        if (arr2 == 0) {
            arr2 = R.array.spingarr
        }
        val array1 = typedArray.resources.getStringArray(arr1)!!
        val array2 = typedArray.resources.getStringArray(arr2)!!

        var adapter1 = ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, array1)
        var adapter2 = ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, array2)
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_1?.adapter = adapter1
        sp_2?.adapter = adapter2
        // Only the first spinner's entries are logged.
        KLog.i("妇幼", Arrays.toString(array1))
        mName = typedArray.getString(3)
        sp1Visibility = typedArray.getBoolean(2, true)
        tv_name?.text = mName
        if (sp1Visibility) {
            sp_1?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the first spinner's space in the layout instead of removing it.
            sp_1?.visibility = View.INVISIBLE
        }
        // Recycling comes last because no attribute may be read from the TypedArray after it.
        typedArray.recycle()
    }
}
