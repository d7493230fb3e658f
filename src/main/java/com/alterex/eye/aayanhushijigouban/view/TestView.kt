/*
 * A compound view that inflates a row holding a label and two spinners. Each spinner is filled
 * from a string-array resource named in XML, and each selection is exposed as an integer code. The
 * constructor runs init once to set up every child and adapter. The setters and getters then
 * translate between codes and spinner positions, using 9 as the code for the final item so a value
 * survives a round trip whatever the array length.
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

class TestView @JvmOverloads constructor(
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
     * Non-numeric input leaves index 0, so the first item is selected; for example "9" on a
     * five-item adapter selects position 4, and with no adapter it selects 0.
     */
    fun setSp1State(value: String) {
        var index = 0
        try {
            index = value.toInt()
        } catch (e: Exception) {
        }
        // 9 stands for the last item of the spinner
        if (index == 9) {
            index = sp_1?.adapter?.count?.minus(1) ?: 0
        }

        sp_1?.setSelection(index)


    }

    fun setSp2State(value: String) {
        var index = 0
        try {
            index = value.toInt()
        } catch (e: Exception) {
        }

        // 9 stands for the last item of the spinner
        if (index == 9) {
            index = sp_2?.adapter?.count?.minus(1) ?: 0
        }

        sp_2?.setSelection(index)
    }

    /**
     * 获取第一个spinner的所选项的下标
     */
    val sp1Selected: Int
        get() {
            // count is null only when the spinner or its adapter is missing; then the comparison
            // below fails and the raw position is returned.
            val count = sp_1?.adapter?.count
            var selectedItemPosition = sp_1?.selectedItemPosition ?: 0
            // the last item is reported as 9, except when there are only two items
            if (count == selectedItemPosition + 1) {
                selectedItemPosition = 9
            }
            if (selectedItemPosition == 9) {
                if (count == 2) {
                    selectedItemPosition = 1
                }

            }
            return selectedItemPosition
        }

    /**
     * 获取第二个spinner的所选项的下标
     */
    val sp2Selected: Int
        get() {
            val count = sp_2?.adapter?.count
            var selectedItemPosition = sp_2?.selectedItemPosition ?: 0
            // the last item is reported as 9, except when there are only two items
            if (count == selectedItemPosition + 1) {
                selectedItemPosition = 9
            }
            if (selectedItemPosition == 9) {
                if (count == 2) {
                    selectedItemPosition = 1
                }
            }
            return selectedItemPosition
        }

    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        // Passing this as root attaches the inflated children to this layout and returns this
        // layout itself, so the lookups below search its children.
        view = LayoutInflater.from(mContext).inflate(R.layout.zero2six_item, this)
        tv_name = view?.findViewById(R.id.iires)
        sp_1 = view?.findViewById(R.id.sp_1)
        sp_2 = view?.findViewById(R.id.sp_2)

        // Attribute indices used: 0 and 1 are array resources for the spinners, 2 is the first
        // spinner's visibility, 3 is the label text; a missing array attribute reads as 0 and
        // falls back to R.array.spingarr.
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
        KLog.i("妇幼", Arrays.toString(array1))
        mName = typedArray.getString(3)
        sp1Visibility = typedArray.getBoolean(2, true)
        tv_name?.text = mName
        if (sp1Visibility) {
            sp_1?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the first spinner's space in the layout.
            sp_1?.visibility = View.INVISIBLE
        }
        // All attribute reads happen before recycle, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle()
    }
}
