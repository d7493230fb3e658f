/*
 * Collects a student's identity and class details, which can be filled by photographing an ID card
 * and sending the image to an OCR server, then creates the student's archive and opens the
 * screening screen the launcher asked for. onCreate loads grades and classes from the local
 * GRADE_CLASS_BEAN table into mGradeBeanListTemp, whose order matches the grade spinner. The ID
 * number field drives the student number, birthday, sex and the age-doubt state isKeYiResult
 * through its text watcher. With a network, postMessage saves to the server and falls back to
 * checkAndInSert2Local if the request fails; without one, checkAndInSert2Local saves locally. Both
 * paths end in jumpToNextPage, which reads the saved record back by card number.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast

import cn.hutool.core.util.IdcardUtil

import com.baidu.ocr.ui.camera.CameraActivity
import com.google.gson.Gson
import com.alterex.eye.aayanhushijigouban.EApplication
import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.bean.AddNewDangAnBean
import com.alterex.eye.aayanhushijigouban.bean.GradeClassBean
import com.alterex.eye.aayanhushijigouban.bean.OcrForFreeResultBean
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean
import com.alterex.eye.aayanhushijigouban.bean.StudentXinZengDangAnBean
import com.alterex.eye.aayanhushijigouban.bean.XinZengDangAnParams
import com.alterex.eye.aayanhushijigouban.db.gen.GradeClassBeanDao
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao
import com.alterex.eye.aayanhushijigouban.db.gen.StudentXinZengDangAnBeanDao
import com.alterex.eye.aayanhushijigouban.manager.DialogManager
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean
import com.alterex.eye.aayanhushijigouban.model.ClassBean
import com.alterex.eye.aayanhushijigouban.model.GradeBean
import com.alterex.eye.aayanhushijigouban.net.HttpManager
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity
import com.alterex.eye.aayanhushijigouban.utils.APPUtil
import com.alterex.eye.aayanhushijigouban.utils.AntiShake
import com.alterex.eye.aayanhushijigouban.utils.Base64Util
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils
import com.alterex.eye.aayanhushijigouban.utils.FaYuYingYangUtil
import com.alterex.eye.aayanhushijigouban.utils.FileUtil
import com.alterex.eye.aayanhushijigouban.utils.GsonTools
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools
import com.alterex.eye.aayanhushijigouban.utils.SPUtil
import com.alterex.eye.aayanhushijigouban.utils.StringUtilsSFZ
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew
import com.alterex.eye.aayanhushijigouban.utils.trtc.DateTimeUtil
import com.socks.library.KLog
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.zhouyou.http.ApiDns
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.LinkedList

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Screen for adding one student archive. Several methods share state here: flag (result of the
 * class-in-grade check), isKeYiResult (age-doubt state), savePath (the camera output name, kept
 * between launching the camera and handling its result) and the bean fields that the save paths
 * fill and persist.
 */
class TianJiaDangAnMoreInfoCanScanActivity : BaseActivity() {
    /**
     * Every view is looked up lazily and the lookup is cached on first access. None of them may be
     * read before setContentView runs in onCreate.
     */
    private val et_chu_sheng_ri_qi by lazy { findViewById<TextView>(R.id.et_chu_sheng_ri_qi) }
    private val et_lou_hao by lazy { findViewById<EditText>(R.id.et_lou_hao) }
    private val et_name by lazy { findViewById<EditText>(R.id.et_name) }
    private val et_she_qu by lazy { findViewById<EditText>(R.id.et_she_qu) }
    private val et_shen_fen_zheng_hao by lazy { findViewById<EditText>(R.id.et_shen_fen_zheng_hao) }
    /**
     * Like et_chu_sheng_ri_qi, this is a TextView that only the ID-number watcher writes. Clicking
     * either one only shows a toast.
     */
    private val et_xin_bie by lazy { findViewById<TextView>(R.id.et_xin_bie) }
    private val et_xuejihao by lazy { findViewById<EditText>(R.id.et_xuejihao) }
    /**
     * ll_keyi_all is the age-doubt confirmation row that checkBirthdayAndYearChoose shows or
     * hides. Tapping ll_keyi_check toggles isKeYiResult and swaps this checkbox image to match.
     */
    private val iv_checkbox by lazy { findViewById<ImageView>(R.id.iv_checkbox) }
    private val ll_keyi_all by lazy { findViewById<LinearLayout>(R.id.ll_keyi_all) }
    private val ll_keyi_check by lazy { findViewById<LinearLayout>(R.id.ll_keyi_check) }
    private val rl_back by lazy { findViewById<RelativeLayout>(R.id.rl_back) }
    private val rl_wu_wu by lazy { findViewById<RelativeLayout>(R.id.rl_wu_wu) }
    private val sp_clazz by lazy { findViewById<Spinner>(R.id.sp_clazz) }
    private val sp_grade by lazy { findViewById<Spinner>(R.id.sp_grade) }
    private val sp_nation by lazy { findViewById<Spinner>(R.id.sp_nation) }
    /**
     * fillView makes this view invisible, and a click on it only shows the unsupported toast.
     */
    private val test_zing by lazy { findViewById<View>(R.id.test_zing) }
    private val tv_camera_scan by lazy { findViewById<TextView>(R.id.tv_camera_scan) }
    /**
     * The class-in-grade loop at the start of postMessage and checkAndInSert2Local sets this. It
     * is cleared as soon as it is read as true, so each save attempt starts from false. A failed
     * check leaves it false.
     */
    var flag = false
    private var hadResultByOcr = false

    /**
     * File name for the captured card image, set to the current millisecond time in
     * startScanIdCard. onActivityResult rebuilds the same path from it through
     * FileUtil.getSaveFile, so it must not change between launching the camera and receiving its
     * result.
     */
    private var savePath: String? = null

    /**
     * Grade code of the selected grade spinner entry, written in onItemSelected. It stays null
     * until the first selection, and while it is null checkBirthdayAndYearChoose does nothing.
     */
    private var yearChoose: String? = null

    //初测或复测，由启动方传入
    private var yuanceFuce: String? = null

    /**
     * Has three states. It is empty when no doubt applies or the ID number is incomplete. It is
     * "0" when the grade and month age look inconsistent and the user has not confirmed. It
     * becomes "1" once the checkbox is ticked. postMessage refuses to save while it is "0" and
     * sends it to the server as age_confirm.
     */
    private var isKeYiResult = ""

    /**
     * Request codes for startActivityForResult. Each value differs from the others so
     * onActivityResult can tell the callers apart.
     */
    private val REQUEST_CODE_PICK_IMAGE_FRONT = 201
    private val REQUEST_CODE_PICK_IMAGE_BACK = 202
    private val REQUEST_CODE_GENERAL_BASIC = 106
    private val REQUEST_CODE_ACCURATE_BASIC = 107

    /**
     * Holds one GradeBean per distinct grade, in ascending grade order, each with its classes.
     * fillView builds the grade adapter from this list in the same order, so position i here is
     * item i of the grade spinner. That is why the code indexes it with
     * sp_grade.selectedItemPosition.
     */
    val mGradeBeanListTemp: MutableList<GradeBean> = LinkedList()

    /**
     * Record being built for the save. The save paths may replace it with the stored record that
     * has the same card number. jumpToNextPage reads the result back from the database, not from
     * this field.
     */
    var mStudentMessageBean = StudentMessageBean()
    var mStudentCheckBean = StudentCheckBean()
    var mStudentXinZengDangAnBean = StudentXinZengDangAnBean()


    /**
     * Request code for picking a building number in CommonSearchLouHaoActivity. The result's
     * "name" extra fills et_lou_hao.
     */
    private val REQUEST_CODE_SCAN = 234


    /**
     * Request code for picking a community in CommonSearchSheQuActivity. The result's "name" extra
     * fills et_she_qu.
     */
    private val REQUEST_CODE_SCAN_SHE_QU = 235


    /**
     * Holds the records that match the entered card number. jumpToNextPage reloads it on every
     * call.
     */
    private var allStudent: MutableList<StudentMessageBean> = ArrayList()

    private val REQUEST_CODE_CAMERA = 102

    /**
     * Routes returned results by request code. The checks are separate if statements rather than
     * an else chain, and only the REQUEST_CODE_GENERAL_BASIC branch returns early.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT) {
            if (resultCode == RESULT_OK) {
                val uri = data!!.data
            }
        }
        //拍照
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                // The image path is rebuilt from savePath, the same name startScanIdCard passed as
                // the camera's output path, so the file read here is the one the camera wrote.
                val filePath = FileUtil.getSaveFile(applicationContext, savePath).absolutePath
                if (!TextUtils.isEmpty(contentType)) {
                    // Front and back content types both go to the same server recognition.
                    // startScanIdCard itself only ever requests the front type.
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT == contentType) {
                        recIDCardForFreeServer(filePath)
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK == contentType) {
                        recIDCardForFreeServer(filePath)
                    }
                }
            }
        }
        // Handled like the camera result but without checking a content type. It returns so the
        // later branches are not evaluated.
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            val filePath = FileUtil.getSaveFile(applicationContext, savePath).absolutePath
            recIDCardForFreeServer(filePath)
            return
        }

        if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
        }
        //楼号、社区选择页返回的名称
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the chosen name in the "name" extra. If the extra is missing,
            // setText receives null, which a TextView shows as empty text.
            et_lou_hao.setText(data.getStringExtra("name"))
        }
        if (requestCode == REQUEST_CODE_SCAN_SHE_QU && resultCode == Activity.RESULT_OK && data != null) {
            et_she_qu.setText(data.getStringExtra("name"))
        }
    }

    fun searchByRules() {
        val schoolKey = findViewById<EditText>(R.id.et_she_qu).text.trim().toString()
        findStudents()
    }

    /**
     * Finds students whose name or card number contains keyword, using LIKE with % on both sides.
     * For example, "12" matches any card number that has 12 anywhere in it. Returns null rather
     * than an empty list when nothing matches, so callers must check for null. The keyword is
     * inserted as typed, so % or _ in it act as wildcards.
     */
    fun queryByStuName(keyword: String): List<StudentMessageBean>? {
        val students =
            EApplication.getmDaoSession().queryBuilder(StudentMessageBean::class.java)
                .whereOr(
                    StudentMessageBeanDao.Properties.Name.like("%$keyword%"),
                    StudentMessageBeanDao.Properties.CardId.like(("%$keyword%"))
                )
                .list()
        if (students.size <= 0) {
            return null
        }
        return students
    }

    /**
     * Order matters here. initDataGrade must fill mGradeBeanListTemp before fillView builds the
     * grade spinner from it. initEvent then attaches the grade listener, and the selection the
     * spinner reports fills the class spinner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tian_jia_dang_an_more_info_can_scan)
        initView()
        initData()
        initDataGrade()
        fillView()
        initEvent()
    }

    private fun initView() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Reads the initial-test or retest marker from the launching intent. If the extra is absent it
     * falls back to ConstantValue.CHANG_YUAN_CE. The value is forwarded only to the screens for
     * cases "5" and "7" in jumpToNextPage.
     */
    private fun initData() {
        yuanceFuce = if (intent.getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE) != null) {
            intent.getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE)
        } else {
            ConstantValue.CHANG_YUAN_CE
        }
    }


    /**
     * Builds the grade-to-class tree in two passes over GRADE_CLASS_BEAN: first the distinct
     * grades in order, then the classes of each grade. Each cursor is closed in a finally block,
     * so a failing read does not leave it open. Clearing the list first keeps a repeated call from
     * duplicating grades.
     */
    private fun initDataGrade() {
        mGradeBeanListTemp.clear()
        var cursor = EApplication.getmDaoSession().database.rawQuery(
            "select distinct grade from GRADE_CLASS_BEAN  order by grade;", null
        )
        val mGradeList: MutableList<String> = ArrayList()
        try {
            while (cursor.moveToNext()) {
                val mGradeBean = GradeBean()
                mGradeBean.grade = cursor.getString(0)
                mGradeBean.classBeanList = LinkedList()
                mGradeBeanListTemp.add(mGradeBean)
            }
        } finally {
            cursor?.close()
        }
        for (gradeBean in mGradeBeanListTemp) {
            // Rows whose class is '0' are left out. In SQLite, CAST(clazz as SIGNED) gives the
            // value numeric affinity, so classes sort as numbers: 2 comes before 10, whereas text
            // order would put 10 first.
            val sql =
                "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);"
            // The grade is bound as a query argument rather than concatenated into the SQL text.
            cursor = EApplication.getmDaoSession().database.rawQuery(sql, arrayOf(gradeBean.grade.toString()))
            try {
                while (cursor.moveToNext()) {
                    val mClassBean = ClassBean()
                    mClassBean.className = cursor.getString(1)
                    gradeBean.classBeanList.add(mClassBean)
                }
            } finally {
                cursor?.close()
            }
        }
    }

    /**
     * Turns each grade code into its display name with YearTurnNameNew. List order is kept, so
     * spinner position i still refers to mGradeBeanListTemp[i]. The class spinner is filled later,
     * by the grade listener.
     */
    private fun fillView() {
        test_zing.visibility = View.INVISIBLE
        val mSnDataSource: MutableList<String> = ArrayList()
        for (grade in mGradeBeanListTemp) {
            val yearName = YearTurnNameNew.yearTurnName(grade.grade)
            mSnDataSource.add(yearName)
        }
        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mSnDataSource)
        sp_grade.adapter = adapter
    }

    /**
     * Wires all the listeners. onCreate calls it once, after the grade spinner already has its
     * adapter.
     */
    private fun initEvent() {
        //出生日期
        et_chu_sheng_ri_qi.setOnClickListener {
            // 18 is the ID length that the later checks expect. Below 18 characters the birthday
            // is blank, and the user is told to finish the ID first. Either way, birthday and sex
            // stay read-only.
            if (TextUtils.isEmpty(et_shen_fen_zheng_hao.getText()) || et_shen_fen_zheng_hao.getText().toString().length < 18) {
                ToastUtil.show("请先完整输入身份证号")
            } else {
                ToastUtil.showLong("生日需与身份证匹配，暂不支持修改")
            }
        }
        et_xin_bie.setOnClickListener {
            if (TextUtils.isEmpty(et_shen_fen_zheng_hao.getText()) || et_shen_fen_zheng_hao.getText().toString().length < 18) {
                ToastUtil.show("请先完整输入身份证号")
            } else {
                ToastUtil.showLong("性别需与身份证匹配，暂不支持修改")
            }
        }
        // Keeps the class spinner, yearChoose and the age-doubt state in step with the selected
        // grade.
        sp_grade.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Classes are shown with the 班 suffix. postMessage and checkAndInSert2Local
                // compare against this exact text to confirm that the selected class belongs to
                // the selected grade.
                val classList: MutableList<String> = ArrayList()
                val gradeBean = mGradeBeanListTemp[sp_grade.selectedItemPosition]
                for (clazz in gradeBean.classBeanList) {
                    classList.add(clazz.className + "班")
                }
                val adapter2 = ArrayAdapter(
                    this@TianJiaDangAnMoreInfoCanScanActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    classList
                )
                // Installing a new adapter changes the class list, so a class chosen under the
                // previous grade is no longer offered.
                sp_clazz.adapter = adapter2

                // Here position and sp_grade.selectedItemPosition name the same entry. Setting
                // yearChoose and re-running the age check lets a grade change show or hide the
                // age-doubt row for an ID already entered.
                yearChoose = mGradeBeanListTemp[position].grade
                checkBirthdayAndYearChoose()

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        test_zing.setOnClickListener {
            ToastUtil.show("暂不支持")
        }

        if ("com.alterex.eye.aayanhushijigouban" == "com.alterex.eye.child.test") {
            test_zing.setOnLongClickListener {
                et_shen_fen_zheng_hao.setText(StringUtilsSFZ.getNumber())
                et_name.setText(StringUtilsSFZ.getNumber().substring(0, 4))
                et_she_qu.setText(StringUtilsSFZ.getNumber().substring(0, 2))
                et_lou_hao.setText(StringUtilsSFZ.getNumber().substring(0, 3))
                true
            }
        }

        // Clicking the building or community field opens a search screen. The picked name comes
        // back through onActivityResult.
        et_lou_hao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent =
                    Intent(this@TianJiaDangAnMoreInfoCanScanActivity, CommonSearchLouHaoActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_SCAN)
            }
        })
        et_she_qu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent =
                    Intent(this@TianJiaDangAnMoreInfoCanScanActivity, CommonSearchSheQuActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_SCAN_SHE_QU)
            }
        })

        rl_back.setOnClickListener { v: View? -> finish() }

        // The work happens in onTextChanged, which reads the whole field text rather than only the
        // changed range, so pasted and typed input are handled alike.
        et_shen_fen_zheng_hao.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Under 18 characters every derived value is cleared, including isKeYiResult and
                // the age-doubt row, so a shortened ID cannot keep an earlier confirmation.
                if (et_shen_fen_zheng_hao.text.toString().length < 18) {
                    et_xuejihao.setText("")
                    et_chu_sheng_ri_qi.text = ""
                    et_xin_bie.text = ""
                    isKeYiResult = ""
                    ll_keyi_all.visibility = View.GONE
                } else {
                    // A full ID makes the student number "G" plus the ID. For example, an
                    // 18-character ID gives a 19-character student number, which is exactly the
                    // minimum length the save paths accept. Birthday and sex come from APPUtil. A
                    // sex code other than "1" or "2" leaves the sex text unchanged.
                    et_xuejihao.setText("G" + et_shen_fen_zheng_hao.text)
                    et_chu_sheng_ri_qi.text =
                        APPUtil.extractYearMonthDayOfIdCardWithChinese(et_shen_fen_zheng_hao.text.toString())
                    val sex =
                        APPUtil.gender(et_shen_fen_zheng_hao.text.toString())
                    if ("1" == sex) {
                        et_xin_bie.text = "男"
                    } else if ("2" == sex) {
                        et_xin_bie.text = "女"
                    }
                    // Runs the age check with the new birthday. It has no effect until a grade has
                    // been selected.
                    checkBirthdayAndYearChoose()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Normalises the first letter of the student number as it is typed.
        et_xuejihao.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Upper-cases a leading g, l or j, so g123 becomes G123. setText fires this
                // watcher again, but the new text starts with an upper-case letter, so the second
                // pass changes nothing and the recursion stops there.
                val temp = et_xuejihao.text.toString()
                if (temp.startsWith("g")) {
                    et_xuejihao.setText("G" + temp.subSequence(1, temp.length))
                } else if (temp.startsWith("l")) {
                    et_xuejihao.setText("L" + temp.subSequence(1, temp.length))
                } else if (temp.startsWith("j")) {
                    et_xuejihao.setText("J" + temp.subSequence(1, temp.length))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        //相机扫描图片并服务器识别
        tv_camera_scan.setOnClickListener(View.OnClickListener OnClick@{
            // A second tap within 1000 ms is ignored, so the camera screen is not launched twice.
            if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                KLog.i("doublieClick", "double clicked")
                return@OnClick
            }
            val text = resources.getString(R.string.permission_takephototosave_alert)
            // The permission check ends in startScanIdCard, either directly or after the user
            // confirms the explanation dialog.
            checkPermisions(text)
        })

        /**
         * @Description 建立档案
         */
        rl_wu_wu.setOnClickListener { view ->
            if (AntiShake.getInstance().checkDoubleClick(3000L)){
                KLog.i("doublieClick", "double clicked")
                return@setOnClickListener
            }
            // Save taps within 3000 ms of each other are ignored. With a network, the archive is
            // created on the server first through postMessage, which itself falls back to local
            // saving if the request fails. Without a network it is stored only locally.
            if (NetConnectTools.isNetworkAvailable(this)) {
                postMessage()
            } else {
                checkAndInSert2Local()
            }
        }
        /**
         * @Description 切换年龄可疑的确认状态
         */
        ll_keyi_check.setOnClickListener {

            // Tapping flips between "1" (confirmed) and "0". Any other value, including the empty
            // state, becomes "1". The row is visible only after checkBirthdayAndYearChoose has set
            // "0".
            if ("1" == isKeYiResult) {
                isKeYiResult = "0"
                iv_checkbox.setImageResource(R.mipmap.cb_checked_un)
            }else{
                isKeYiResult = "1"
                iv_checkbox.setImageResource(R.mipmap.cb_checked)
            }

        }
    }


    /**
     * Recomputes the age-doubt state from yearChoose and the birthday text. The birthday is parsed
     * with the pattern yyyy/MM/dd and compared with today to get a month age, and
     * APPUtil.isKeyiByGradeAndMonthAge decides whether that age is doubtful for the grade. A
     * doubtful result resets the state to "0", so an earlier confirmation must be repeated after
     * changing grade or ID. If either input is missing, nothing changes.
     */
    private fun checkBirthdayAndYearChoose() {
        if (yearChoose != null && !TextUtils.isEmpty(et_chu_sheng_ri_qi.text)) {
            val monthAge = FaYuYingYangUtil.getMonthNum(
                DateTimeUtil.getStringToDate(
                    et_chu_sheng_ri_qi.text.toString(),
                    "yyyy/MM/dd"
                ), Date()
            )
            if (APPUtil.isKeyiByGradeAndMonthAge(yearChoose, monthAge)) {
                isKeYiResult = "0"
                ll_keyi_all.visibility = View.VISIBLE
            }else{
                isKeYiResult = ""
                ll_keyi_all.visibility = View.GONE
            }
        }
    }

    /**
     * Validates the form, stops early for an already registered record, and otherwise sends a
     * create-archive request. The checks run in this order: class belongs to grade, name and card
     * number present, student number, age confirmation, card number format. The reply then decides
     * between updating local records, showing a server message, or saving locally after a request
     * failure.
     */
    private fun postMessage() {
        // getOrNull tolerates an empty grade list. With no grades the loop is skipped, flag stays
        // false, and the user sees the class-mismatch toast.
        val gradeBean0 = mGradeBeanListTemp.getOrNull(sp_grade.selectedItemPosition)
        for (clazz in gradeBean0?.classBeanList.orEmpty()) {
            val simpleClassName = clazz.className + "班"
            if (simpleClassName == sp_clazz.selectedItem) {
                flag = true
                break
            }
        }
        if (flag) {
            flag = false
            //1.空的校验
            if (et_name.text.toString().trim { it <= ' ' } == "") {
                ToastUtil.show("姓名、身份证号不可为空")
                return
            }
            if (et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' } == "") {
                ToastUtil.show("姓名、身份证号不可为空")
                return
            }
            //学号校验
            val studentId = et_xuejihao.text.toString().trim { it <= ' ' }
            // A student number must have at least 19 characters and start with G, L or J. The
            // watcher has already upper-cased a typed lower-case prefix before this check runs.
            if (studentId == "") {
                ToastUtil.show("学籍号不可为空")
                return
            } else if (studentId.length < 19) {
                ToastUtil.show("学籍号不正确")
                return
            } else if (studentId.startsWith("G") || studentId.startsWith("L") || studentId.startsWith(
                    "J"
                )
            ) {
                //格式正确，继续
            } else {
                ToastUtil.show("学籍号不正确")
                return
            }
            // Saving is blocked while the age doubt is unconfirmed. Both "1" and the empty state
            // pass.
            if ("0" == isKeYiResult) {
                ToastUtil.show("该学生年龄可疑，请确认数据是否真实")
                return
            }
            //学生自身的身份证号校验
            val sfz = et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            // The regex checks only the shape: 17 digits followed by a digit or X.
            // StringUtilsSFZ.calcTrailingNumberIsRight is applied as a second check on the same
            // value.
            if (!sfz.matches("(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)".toRegex())) { //必须是身份证号
                ToastUtil.show("身份证号格式错误，请核对")
                return
            } else { //计算尾号是否正确
                if (!StringUtilsSFZ.calcTrailingNumberIsRight(sfz)) {
                    ToastUtil.show("身份证号格式错误，请核对")
                    return
                }
            }
            // The record's superExternalJsonItems becomes a fresh, empty AsuperExternalItemsBean
            // serialised to JSON.
            val jsonReplace = GsonTools.createGsonString(AsuperExternalItemsBean())
            mStudentMessageBean.name = et_name.text.toString().trim { it <= ' ' }
            mStudentMessageBean.sex = et_xin_bie.text.toString().trim { it <= ' ' }
            mStudentMessageBean.archive_nation = sp_nation.selectedItem.toString()
            mStudentMessageBean.cardId = et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            // village holds the grade code and buildingnumber the class name; an empty spinner
            // text stores "--" instead. studentId and qrCode both start as the card number, which
            // is what marks a record as not yet registered on the server.
            mStudentMessageBean.village =
                if (sp_grade.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].grade
            mStudentMessageBean.buildingnumber =
                if (sp_clazz.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].classBeanList[sp_clazz.selectedItemPosition].className
            mStudentMessageBean.qrCode =
                et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            mStudentMessageBean.studentId =
                et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            mStudentMessageBean.studentYear = mStudentMessageBean.village
            mStudentMessageBean.studentClass = mStudentMessageBean.buildingnumber
            mStudentMessageBean.way = et_xuejihao.text.toString().trim { it <= ' ' }
            mStudentMessageBean.superExternalJsonItems = jsonReplace
            mStudentMessageBean.newIsScreened = "1"
            val mStudentMessageBeans = EApplication.getmDaoSession()
                .queryBuilder(StudentMessageBean::class.java)
                .where(StudentMessageBeanDao.Properties.CardId.eq(mStudentMessageBean.cardId)).list()
            // If the stored record's studentId differs from its card number, it has already
            // received a server archive id, because onSuccess below overwrites studentId with that
            // id. In that case no request is sent and the flow goes straight to the next page. A
            // local-only record, whose studentId still equals the card number, is sent to the
            // server.
            if (mStudentMessageBeans != null && mStudentMessageBeans.size > 0) {
                val mStudentMessageBeanSame = mStudentMessageBeans[0]
                if (mStudentMessageBeanSame.studentId != mStudentMessageBeanSame.cardId) {
                    mStudentMessageBean = mStudentMessageBeanSame
                    ToastUtil.show("档案已存在，请开始筛查")
                    jumpToNextPage()
                    return
                }
            }
            // Every callback branch dismisses this dialog. On failure it is closed before the
            // local fallback shows it again.
            mLocalLoadingDialog.show()
            //上传到服务器进行建档
            val mStudentXinZengDangAnBeanParams = XinZengDangAnParams()
            // Plan and school come from the "data" preferences. plan_id is read from the area_id
            // key, and school_id defaults to "0" when unset.
            val data = getSharedPreferences("data", MODE_PRIVATE)
            val plan_id = data.getString("area_id", "")
            val school_id = data.getString("school_id", "0")
            val schoolName = data.getString("schoolName", "")
            mStudentXinZengDangAnBeanParams.plan_id =plan_id
            mStudentXinZengDangAnBeanParams.school_id=school_id
            // sno is the card number. grade_code and clazz repeat the values stored as village and
            // buildingnumber.
            mStudentXinZengDangAnBeanParams.sno = mStudentMessageBean.cardId
            mStudentXinZengDangAnBeanParams.name = mStudentMessageBean.name
            mStudentXinZengDangAnBeanParams.nation = mStudentMessageBean.archive_nation
            mStudentXinZengDangAnBeanParams.village = mStudentMessageBean.village
            mStudentXinZengDangAnBeanParams.buildingnumber =
                mStudentMessageBean.buildingnumber
            mStudentXinZengDangAnBeanParams.grade_code = mStudentMessageBean.studentYear
            mStudentXinZengDangAnBeanParams.clazz = mStudentMessageBean.studentClass
            mStudentXinZengDangAnBeanParams.studentnumber = mStudentMessageBean.way
            mStudentXinZengDangAnBeanParams.age_confirm = isKeYiResult
            val problemParams = mStudentXinZengDangAnBeanParams

            HttpManager.post(AppNetConfig.kaiPingUrl + "createArchiveAdd")
                .upJson(GsonTools.createGsonString(problemParams))
                .execute(object : SimpleCallBack<String?>() {
                    // A failed request is followed by a local save through checkAndInSert2Local,
                    // which re-runs its own validation. The user gets that path's messages, not an
                    // error toast from here.
                    override fun onError(e: ApiException) {
                        Log.e("test", e.toString())
                        mLocalLoadingDialog.dismiss()
                        checkAndInSert2Local()
                    }

                    // An error value of -1 means the archive was created, and 15 means the server
                    // already has this student. Any other value shows the server's msg text.
                    override fun onSuccess(response: String?) {
                        Log.e("testnew", response!!)
                        val addNewDangAnBean = Gson().fromJson(
                            response,
                            AddNewDangAnBean::class.java
                        )
                        if (addNewDangAnBean.error == -1) {
                            val dangAnDataBean = addNewDangAnBean.data
                            val studentServerId = dangAnDataBean.archive_id
                            // If archive_id is null or empty, the local database is left
                            // untouched, but the success toast and navigation still happen.
                            if (studentServerId!=null && "" != studentServerId) {
                                val mStudentMessageBeans =
                                    EApplication.getmDaoSession()
                                        .queryBuilder(StudentMessageBean::class.java)
                                        .where(
                                            StudentMessageBeanDao.Properties.CardId.eq(
                                                mStudentMessageBean.cardId
                                            )
                                        ).list()
                                val mStudentCheckBeanParams =
                                    EApplication.getmDaoSession()
                                        .queryBuilder(StudentCheckBean::class.java)
                                        .where(
                                            StudentCheckBeanDao.Properties.CardId.eq(
                                                mStudentMessageBean.cardId
                                            )
                                        ).list()
                                // If a stored record with this card number exists, it replaces the
                                // in-memory one, and only studentId, qrCode and schoolName are
                                // written into it. The values typed on this screen do not
                                // overwrite that stored record. Otherwise the freshly built record
                                // is used.
                                if (mStudentMessageBeans.size > 0) {
                                    val mStudentMessageBeanSame =
                                        mStudentMessageBeans[0]

                                    mStudentMessageBean = mStudentMessageBeanSame
                                    // studentId becomes the server archive id and qrCode the
                                    // returned fno. This makes studentId differ from the card
                                    // number, which the duplicate check above relies on the next
                                    // time.
                                    mStudentMessageBean.studentId= studentServerId
                                    mStudentMessageBean.qrCode=dangAnDataBean.fno
                                    mStudentMessageBean.schoolName=schoolName
                                    // The stored JSON is parsed and re-serialised through
                                    // AsuperExternalItemsBean. An empty string keeps a default
                                    // bean, so in both cases the field is written back as
                                    // serialised JSON.
                                    val mAsuperExternalItemsBeanSame =
                                        mStudentMessageBean.superExternalJsonItems
                                    var asuperExternalItemsBeanTemp = AsuperExternalItemsBean()
                                    if ("" != mAsuperExternalItemsBeanSame) {
                                        asuperExternalItemsBeanTemp =
                                            GsonTools.changeGsonToBean(
                                                mAsuperExternalItemsBeanSame,
                                                AsuperExternalItemsBean::class.java
                                            )
                                    }
                                    mStudentMessageBean.superExternalJsonItems =
                                        GsonTools.createGsonString(
                                            asuperExternalItemsBeanTemp
                                        )
                                    KLog.i("dangAnResponse", studentServerId + "替换成功")
                                } else {
                                    mStudentMessageBean.studentId=studentServerId
                                    mStudentMessageBean.qrCode=dangAnDataBean.fno
                                    mStudentMessageBean.schoolName=schoolName
                                    val mAsuperExternalItemsBeanSame =
                                        mStudentMessageBean.superExternalJsonItems
                                    var asuperExternalItemsBeanTemp = AsuperExternalItemsBean()
                                    if ("" != mAsuperExternalItemsBeanSame) {
                                        asuperExternalItemsBeanTemp =
                                            GsonTools.changeGsonToBean(
                                                mAsuperExternalItemsBeanSame,
                                                AsuperExternalItemsBean::class.java
                                            )
                                    }
                                    mStudentMessageBean.superExternalJsonItems =
                                        GsonTools.createGsonString(
                                            asuperExternalItemsBeanTemp
                                        )
                                }
                                // insertOrReplace writes the merged record. A matching
                                // StudentCheckBean, if one exists, receives the same three server
                                // fields. No check record is created here when none exists.
                                EApplication.getmDaoSession().studentMessageBeanDao
                                    .insertOrReplace(mStudentMessageBean)
                                if (mStudentCheckBeanParams.size > 0) {
                                    val studentCheckBeanSaved = mStudentCheckBeanParams[0]
                                    studentCheckBeanSaved.studentId= studentServerId
                                    studentCheckBeanSaved.qrCode= dangAnDataBean.fno
                                    studentCheckBeanSaved.schoolName= schoolName
                                    val mAsuperExternalItemsBeanSame =
                                        studentCheckBeanSaved.superExternalJsonItems
                                    var asuperExternalItemsBeanTemp = AsuperExternalItemsBean()
                                    if ("" != mAsuperExternalItemsBeanSame) {
                                        asuperExternalItemsBeanTemp =
                                            GsonTools.changeGsonToBean(
                                                mAsuperExternalItemsBeanSame,
                                                AsuperExternalItemsBean::class.java
                                            )
                                    }
                                    studentCheckBeanSaved.superExternalJsonItems =
                                        GsonTools.createGsonString(
                                            asuperExternalItemsBeanTemp
                                        )
                                    EApplication.getmDaoSession().studentCheckBeanDao
                                        .insertOrReplace(studentCheckBeanSaved)
                                }
                            }
                            // jumpToNextPage runs before the dialog is dismissed. It may finish
                            // this activity, and the dismiss below still follows.
                            ToastUtil.show("添加档案成功")
                            jumpToNextPage()
                        } else if (addNewDangAnBean.error == 15) {
                            // Error 15 shows a hint and stops here, with no local save and no
                            // navigation.
                            ToastUtil.show("系统中已经存在该用户，重新拉取数据即可")
                            mLocalLoadingDialog.dismiss()
                            return
                        } else {
                            ToastUtil.show(addNewDangAnBean.msg)
                        }
                        mLocalLoadingDialog.dismiss()
                    }
                })
        } else {
            // Reached when the class spinner text matches no class of the selected grade,
            // including the case where there are no grades.
            ToastUtil.show("当前所选年级中没有所选中的班级，请核对")
        }
    }

    /**
     * @Description 先查找本地有没有，没有则直接放到本地
     */
    private fun checkAndInSert2Local() {
        // Saves the student only to the local database. It writes three records keyed by card
        // number (StudentMessageBean, StudentCheckBean and StudentXinZengDangAnBean) and adds the
        // grade and class pair if it is new. The dialog is shown first, so every early return
        // below dismisses it. This path runs when offline and as the fallback after a failed
        // server request.
        mLocalLoadingDialog.show()
        // Same class-in-grade check as in postMessage, sharing the flag field.
        val gradeBean0 = mGradeBeanListTemp.getOrNull(sp_grade.selectedItemPosition)
        for (clazz in gradeBean0?.classBeanList.orEmpty()) {
            val simpleClassName = clazz.className + "班"
            if (simpleClassName == sp_clazz.selectedItem) {
                flag = true
                break
            }
        }
        if (flag) {
            flag = false
            //学号校验
            val studentId = et_xuejihao.text.toString().trim { it <= ' ' }
            // Same student number rule as postMessage: not empty, at least 19 characters, and
            // starting with G, L or J.
            if (studentId == "") {
                ToastUtil.show("学籍号不可为空")
                mLocalLoadingDialog.dismiss()
                return
            } else if (studentId.length < 19) {
                ToastUtil.show("学籍号不正确")
                mLocalLoadingDialog.dismiss()
                return
            } else if (studentId.startsWith("G") || studentId.startsWith("L") || studentId.startsWith(
                    "J"
                )
            ) {
                //格式正确，继续
            } else {
                ToastUtil.show("学籍号不正确")
                mLocalLoadingDialog.dismiss()
                return
            }
            // These first assignments to mStudentMessageBean and mAddressBean prepare values. The
            // blocks below assign every one of these fields again after looking up stored records.
            val jsonReplace = GsonTools.createGsonString(AsuperExternalItemsBean())
            mStudentMessageBean.name = et_name.text.toString().trim { it <= ' ' }
            mStudentMessageBean.sex = et_xin_bie.text.toString().trim { it <= ' ' }
            mStudentMessageBean.archive_nation = sp_nation.selectedItem.toString()
            mStudentMessageBean.cardId = et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            mStudentMessageBean.village =
                if (sp_grade.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].grade
            mStudentMessageBean.buildingnumber =
                if (sp_clazz.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].classBeanList[sp_clazz.selectedItemPosition].className
            mStudentMessageBean.qrCode =
                et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            mStudentMessageBean.studentId =et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            mStudentMessageBean.studentYear = mStudentMessageBean.village
            mStudentMessageBean.studentClass = mStudentMessageBean.buildingnumber
            mStudentMessageBean.way = et_xuejihao.text.toString().trim { it <= ' ' }
            mStudentMessageBean.superExternalJsonItems = jsonReplace
            mStudentMessageBean.newIsScreened  = "1"

            // mAddressBean is the StudentXinZengDangAnBean row. Its isUploaded field receives the
            // student number text.
            var mAddressBean =
                StudentXinZengDangAnBean()
            mAddressBean.name =et_name.text.toString().trim { it <= ' ' }
            mAddressBean.sex = et_xin_bie.text.toString().trim { it <= ' ' }
            mAddressBean.archive_nation = sp_nation.selectedItem.toString()
            mAddressBean.cardId = et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            mAddressBean.village =
                if (sp_grade.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].grade
            mAddressBean.buildingnumber =
                if (sp_clazz.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].classBeanList[sp_clazz.selectedItemPosition].className
            mAddressBean.qrCode =
                et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            mAddressBean.studentId =
                et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
            mAddressBean.studentYear = mStudentMessageBean.village
            mAddressBean.studentClass = mStudentMessageBean.buildingnumber
            mAddressBean.isUploaded = et_xuejihao.text.toString().trim { it <= ' ' }
            mAddressBean.newIsScreened  ="1"

            if (et_name.text.toString().trim { it <= ' ' } != ""
                && et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' } != ""
            ) {
                val sfz = et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                // Name and card number must both be non-empty. The card number must also pass the
                // shape regex and IdcardUtil.isvalidCard18, which validates the full 18-character
                // number.
                if (!sfz.matches("(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)".toRegex()) || !IdcardUtil.isvalidCard18(sfz)) { //必须是合法的身份证号
                    mLocalLoadingDialog.dismiss()
                    ToastUtil.show("身份证号格式错误，请核对")
                    return
                }
                // The lookup uses studentId, which at this point still holds the card number. If a
                // record exists, it is reused and all its form fields are overwritten, so the
                // stored record for that card number is the one written back. Its studentId and
                // qrCode are set to the card number.
                val mStudentMessageBeanSaved = EApplication.getmDaoSession()
                    .queryBuilder(StudentMessageBean::class.java)
                    .where(StudentMessageBeanDao.Properties.CardId.eq(mStudentMessageBean.studentId))
                    .list()
                if (mStudentMessageBeanSaved.size > 0) {
                    mStudentMessageBean = mStudentMessageBeanSaved[0]
                }
                mStudentMessageBean.name =
                    et_name.text.toString().trim { it <= ' ' }
                mStudentMessageBean.sex = et_xin_bie.text.toString().trim { it <= ' ' }
                mStudentMessageBean.archive_nation = sp_nation.selectedItem.toString()
                mStudentMessageBean.cardId = et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mStudentMessageBean.village =
                    if (sp_grade.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].grade
                mStudentMessageBean.buildingnumber =
                    if (sp_clazz.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].classBeanList[sp_clazz.selectedItemPosition].className
                mStudentMessageBean.qrCode =
                    et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mStudentMessageBean.studentId =
                    et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mStudentMessageBean.studentYear = mStudentMessageBean.village
                mStudentMessageBean.studentClass = mStudentMessageBean.buildingnumber
                mStudentMessageBean.way = et_xuejihao.text.toString().trim { it <= ' ' }
                mStudentMessageBean.superExternalJsonItems = jsonReplace
                mStudentMessageBean.newIsScreened  ="1"
                EApplication.getmDaoSession().studentMessageBeanDao
                    .insertOrReplace(mStudentMessageBean)
                //为本次筛查建立档案
                val mStudentCheckBeanParams = EApplication.getmDaoSession()
                    .queryBuilder(StudentCheckBean::class.java)
                    .where(StudentCheckBeanDao.Properties.CardId.eq(mStudentMessageBean.studentId))
                    .list()
                // The per-screening StudentCheckBean follows the same pattern: reuse the stored
                // one when found, then overwrite its fields from the form and persist it.
                if (mStudentCheckBeanParams.size > 0) {
                    mStudentCheckBean = mStudentCheckBeanParams[0]
                }
                mStudentCheckBean.name =
                    et_name.text.toString().trim { it <= ' ' }
                mStudentCheckBean.sex = et_xin_bie.text.toString().trim { it <= ' ' }
                mStudentCheckBean.archive_nation = sp_nation.selectedItem.toString()
                mStudentCheckBean.cardId = et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mStudentCheckBean.village =
                    if (sp_grade.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].grade
                mStudentCheckBean.buildingnumber =
                    if (sp_clazz.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].classBeanList[sp_clazz.selectedItemPosition].className
                mStudentCheckBean.qrCode =
                    et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mStudentCheckBean.studentId =
                    et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mStudentCheckBean.studentYear = mStudentMessageBean.village
                mStudentCheckBean.studentClass = mStudentMessageBean.buildingnumber
                mStudentCheckBean.way = et_xuejihao.text.toString().trim { it <= ' ' }
                mStudentCheckBean.superExternalJsonItems = jsonReplace
                mStudentCheckBean.newIsScreened  ="1"

                EApplication.getmDaoSession().studentCheckBeanDao.insertOrReplace(mStudentCheckBean)


                // The new-archive record follows the same find, reuse and overwrite pattern, keyed
                // by the card number.
                val mNewDangAnBeanSaved = EApplication.getmDaoSession()
                    .queryBuilder(StudentXinZengDangAnBean::class.java)
                    .where(StudentXinZengDangAnBeanDao.Properties.CardId.eq(mStudentMessageBean.studentId))
                    .list()
                if (mNewDangAnBeanSaved.size > 0) {
                    mAddressBean  = mNewDangAnBeanSaved[0]
                }
                mAddressBean.name =
                    et_name.text.toString().trim { it <= ' ' }
                mAddressBean.sex = et_xin_bie.text.toString().trim { it <= ' ' }
                mAddressBean.archive_nation = sp_nation.selectedItem.toString()
                mAddressBean.cardId = et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mAddressBean.village =
                    if (sp_grade.selectedItem.toString() == "") "--" else mGradeBeanListTemp[sp_grade.selectedItemPosition].grade
                // Same grade and class rule as above with the condition written the other way
                // round: empty class text still gives "--".
                mAddressBean.buildingnumber =
                    if (sp_clazz.selectedItem.toString() != "") mGradeBeanListTemp[sp_grade.selectedItemPosition].classBeanList[sp_clazz.selectedItemPosition].className else "--"
                mAddressBean.qrCode =
                    et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mAddressBean.studentId =
                    et_shen_fen_zheng_hao.text.toString().trim { it <= ' ' }
                mAddressBean.studentYear = mStudentMessageBean.village
                mAddressBean.studentClass = mStudentMessageBean.buildingnumber
                mAddressBean.isUploaded = et_xuejihao.text.toString().trim { it <= ' ' }
                mAddressBean.newIsScreened  ="1"
                EApplication.getmDaoSession().studentXinZengDangAnBeanDao
                    .insertOrReplace(mAddressBean)
                // The grade and class pair is added to GRADE_CLASS_BEAN only when it is missing,
                // so initDataGrade lists it the next time the screen opens. For example, saving
                // into a grade with a new class 5 inserts one row, and a second save into that
                // class finds the row and inserts nothing.
                val gradeClassBeanList = EApplication.getmDaoSession()
                    .queryBuilder(GradeClassBean::class.java)
                    .where(
                        GradeClassBeanDao.Properties.Grade.eq(mStudentMessageBean.village),
                        GradeClassBeanDao.Properties.Clazz.eq(mStudentMessageBean.buildingnumber)
                    ).list()
                if (gradeClassBeanList.size <= 0) {
                    //去保存
                    val mGradeClassBean = GradeClassBean()
                    mGradeClassBean.grade = mStudentMessageBean.village
                    mGradeClassBean.clazz = mStudentMessageBean.buildingnumber
                    EApplication.getmDaoSession().gradeClassBeanDao.insertOrReplace(
                        mGradeClassBean
                    )
                }
                // Navigation runs only after all writes, so jumpToNextPage finds the record by
                // card number.
                mLocalLoadingDialog.dismiss()
                jumpToNextPage()
            } else {
                mLocalLoadingDialog.dismiss()
                ToastUtil.show("姓名、身份证号不可为空")
            }
        } else {
            mLocalLoadingDialog.dismiss()
            ToastUtil.show("当前所选年级中没有所选中的班级，请核对")
        }
    }

    /**
     * Reads the saved student back by the card number in the form, then opens the screen matching
     * the launcher's typeDangAn extra, passing the record's qrCode as FNO. After a server save
     * that qrCode is the returned fno; after a local save it is the card number. With no record it
     * only shows a toast. With no extra, or with "SHI_LI", "QU_GUANG" or an unlisted value,
     * nothing opens and the screen stays.
     */
    private fun jumpToNextPage() {
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean::class.java)
            .where(
                StudentMessageBeanDao.Properties.CardId.eq(
                    et_shen_fen_zheng_hao.text.toString()
                        .trim { it <= ' ' })
            ).list()

        if (allStudent.size == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show()
        } else {
            // When several records share the card number, only the first match is used.
            val bean = allStudent[0]
            val name = bean.name
            val cardId = bean.cardId
            val schoolName = bean.schoolName
            val uid = bean.studentId
            val data = getSharedPreferences("data", MODE_PRIVATE)
            val ver = data.getString("ver", "")
            if (EmptyUtils.isEmpty(ver)) {
                YearTurnName.yearTurnName(bean.studentYear) + bean.studentClass + "班"
            } else {
                YearTurnNameNew.yearTurnName(bean.studentYear) + bean.studentClass + "班"
            }
            bean.qiuLeft
            bean.qiuRight
            bean.zhuRight
            bean.zhuLeft
            bean.zhouLeft
            bean.zhouRight
            val mSelectTypeDangAn = intent.getStringExtra("typeDangAn")
            if (null != mSelectTypeDangAn) {
                when (mSelectTypeDangAn) {
                    "SHI_LI" -> {}
                    "JI_QI_REN" -> {
                        val intentJiQiRen = Intent(
                            this,
                            JiQiRenScreenActivity::class.java
                        )
                        jump(intentJiQiRen, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "CHANG_JIAN_BIN" -> {
                        val intentChangJianBin =
                            Intent(
                                this,
                                HealthExaminationOnlyOnePageActivity::class.java
                            )
                        jump(intentChangJianBin, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "QU_GUANG" -> {}
                    "5" -> {
                        val shengWuCeLiangYiActivity =
                            Intent(
                                this,
                                ShengWuCeLiangYiActivity::class.java
                            )
                        // Only the "5" and "7" screens receive the initial-test or retest marker.
                        shengWuCeLiangYiActivity.putExtra(
                            ConstantValue.CHANG_YUAN_CE_FU_CE,
                            yuanceFuce
                        )
                        jump(shengWuCeLiangYiActivity, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "6" -> {
                        val duoGuangPuQu =
                            Intent(
                                this,
                                DuoGuangPuQuGuangActivity::class.java
                            )
                        jump(duoGuangPuQu, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "7" -> {
                        val activityYanYaJiActivity =
                            Intent(
                                this,
                                YanYaJiActivitySC::class.java
                            )
                        activityYanYaJiActivity.putExtra(
                            ConstantValue.CHANG_YUAN_CE_FU_CE,
                            yuanceFuce
                        )
                        jump(activityYanYaJiActivity, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "8" -> {
                        val intentYanDiXiangJi =
                            Intent(
                                this,
                                YanDiXiangJiActivitySC::class.java
                            )
                        jump(intentYanDiXiangJi, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "9" -> {
                        val intentSuoWei9000 =
                            Intent(
                                this,
                                SuoWei9000ShengWuCeLiangYiActivity::class.java
                            )
                        jump(intentSuoWei9000, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "1100" -> {
                        val intentLieXiDeng =
                            Intent(
                                this,
                                LieXiDengActivitySC::class.java
                            )
                        jump(intentLieXiDeng, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "20" -> {
                        val yuanDingQuGuang =
                            Intent(
                                this,
                                QuGuangActivityYuanDing::class.java
                            )
                        jump(yuanDingQuGuang, mStudentXinZengDangAnBean, bean.qrCode)
                    }
                    "2000" -> {
                        // For "2000" and "2001", the stored preference LASTPLANTYPE picks the
                        // screen. "2" opens the V3 variants; anything else, including the empty
                        // default, opens the other ones.
                        if ("2" == SPUtil.getString("LASTPLANTYPE", "")) {
                            val intentYuanCeItemTiJianV2 =
                                Intent(
                                    this,
                                    YuanCeItemTiJianV3Activity::class.java
                            )
                                jump(intentYuanCeItemTiJianV2, mStudentXinZengDangAnBean, bean.qrCode)
                        } else {
                            val intentYuanCeItem =
                                Intent(
                                    this,
                                    YuanCeItemActivity::class.java
                                )
                                jump(intentYuanCeItem, mStudentXinZengDangAnBean, bean.qrCode)
                        }
                    }
                    "2001" -> {
                        if ("2" == SPUtil.getString("LASTPLANTYPE", "")) {
                            val intentFUCEItemTiJianV2 =
                                Intent(
                                    this,
                                    FuCeItemTiJianV3Activity::class.java
                                )
                                jump(intentFUCEItemTiJianV2, mStudentXinZengDangAnBean, bean.qrCode)
                        } else {
                            val intentFUCEItem =
                                Intent(
                                    this,
                                    FuCeItemActivity::class.java
                                )
                            jump(intentFUCEItem, mStudentXinZengDangAnBean, bean.qrCode)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Adds the FNO and FROM_DANG_AN extras, starts the target screen and finishes this one, so
     * Back from the target does not return to the filled form.
     */
    private fun jump(intentChangJianBin: Intent, mStudentXinZengDangAnBean: StudentXinZengDangAnBean, qrCode: String) {
        intentChangJianBin.putExtra(
            "FNO",
            qrCode
        )
        intentChangJianBin.putExtra(
            "FROM_DANG_AN",
            "FROM_DANG_AN"
        )
        startActivity(intentChangJianBin)
        finish()
    }

    /**
     * Both the camera and storage permission groups are needed. If either is missing, an
     * explanation dialog with alertTxt appears first, and only its confirm button triggers the
     * system request. If both are held, the camera opens directly. No dialog is shown while the
     * activity is finishing.
     */
    private fun checkPermisions(alertTxt: String) {
        if (!AndPermission.hasPermissions(
                this,
                Permission.Group.CAMERA,
                Permission.Group.STORAGE
            )
        ) {
            if (!isFinishing) {
                val dialog = DialogManager.generalYesOrNoDialogContentLeft(
                    this,
                    object : DialogManager.ConfirmListener {
                        override fun onConfirm() {
                            checkPermissionAndrTakePhoto()
                        }
                    },
                    "温馨提示",
                    alertTxt,
                    "马上开启",
                    "暂不使用"
                )
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        } else {
            startScanIdCard()
        }
    }


    /**
     * Runtime permissions exist from API 23 (M). Below that they are granted at install, so the
     * camera opens at once. If a group was denied with "don't ask again", the settings dialog is
     * shown; an ordinary denial shows a toast and leaves the user free to retry.
     */
    private fun checkPermissionAndrTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onDenied { permissions ->
                    // 这里的permissions就是被拒绝授权的权限组。
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        PermissionManager.getInstance().showSettingDialog(this, permissions)
                    } else {
                        ToastUtil.show("不开启权限无法拍照")
                    }
                }
                .onGranted { permissions ->
                    startScanIdCard()
                }
                .start()
        } else {
            startScanIdCard()
        }
    }

    /**
     * @Description 打开扫描身份证页面
     */

    private fun startScanIdCard() {
        // Each launch gets a new millisecond-based savePath, so earlier captures are not
        // overwritten. The same name locates the file again in onActivityResult.
        hadResultByOcr = false
        savePath = System.currentTimeMillis().toString() + ""
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra(
            CameraActivity.KEY_OUTPUT_FILE_PATH,
            FileUtil.getSaveFile(application, savePath).absolutePath
        )
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true)
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, false)
        intent.putExtra(
            CameraActivity.KEY_CONTENT_TYPE,
            CameraActivity.CONTENT_TYPE_ID_CARD_FRONT
        )
        startActivityForResult(intent, REQUEST_CODE_CAMERA)

    }

    /**
     * Turns a content URI into a file path through the MediaStore DATA column, reading the first
     * row. If the resolver returns no cursor, the URI's own path is used instead.
     */
    private fun getRealPathFromURI(contentURI: Uri): String {
        val result: String
        val cursor = contentResolver.query(contentURI, null, null, null, null)
        if (cursor == null) {
            result = contentURI.path.toString()
        } else {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            result = cursor.getString(idx)
            cursor.close()
        }
        return result
    }


    /**
     * Offers two choices. Retrying repeats the permission check and the camera launch. The
     * manual-add choice does nothing further here.
     */
    private fun dialogError(title: String, errorTxt: String) {
        if (!isFinishing) {
            val dialog =
                DialogManager.generalYesOrNoDialogContentCenterGanTanHao(
                    this,
                    object : DialogManager.DialogListener {
                        override fun okClick() {
                            val text: String =
                                resources.getString(R.string.permission_takephototosave_alert)
                            checkPermisions(text)
                        }

                        override fun noClick() {}
                    },
                    title,
                    errorTxt,
                    "重新识别", "手动添加"
                )
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    private fun recIDCard(idCardSide: String, filePath: String) {
    }




    /**
     * First recognition attempt. The image file is read whole, Base64 encoded and posted as the
     * multipart form fields img and compress=500. OkHttp runs the callbacks on a background
     * thread, so every view or dialog change is posted back with runOnUiThread. If the reply
     * parses but lacks the label 身份号码, one retry with a smaller image is made through
     * recIDCardForFreeServerSecendTime.
     */
    private fun recIDCardForFreeServer(filePath: String) {
        mLocalLoadingDialog.show()
        val mSourceFile = File(filePath)
        val fileBase64 =
            Base64Util.byte2String(FileUtil.reaFileFromSDcard(mSourceFile.absolutePath))
        Log.e("resultaaa", fileBase64)
        Log.e("resultaaa", fileBase64.length.toString() + "")
        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("img", fileBase64)
            .addFormDataPart("compress", "500")
            .build()
        val request:  Request = Request.Builder()
            .url(AppNetConfig.onServer("https://ocr.example/ocrapi/"))
            .post(requestBody)
            .build()
        val builder  = OkHttpClient.Builder()
        // Host names for this client are resolved through ApiDns.
        builder.dns(ApiDns())
        builder
            .build()
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        ToastUtil.show("识别出错：$e")
                        mLocalLoadingDialog.dismiss()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    val resultAaahh = response.body!!.string()
                    Log.e("resultaaa", resultAaahh)
                    // The reply is cut from the first '[' to the last ']'. If either bracket is
                    // absent, the user is told that nothing was recognised.
                    val startIndex = resultAaahh.indexOf("[")
                    val endIndex = resultAaahh.lastIndexOf("]")
                    // The check endIndex < startIndex also covers a reply whose only ']' comes
                    // before its first '['.
                    if (startIndex < 0 || endIndex < startIndex) {
                        runOnUiThread {
                            mLocalLoadingDialog.dismiss()
                            ToastUtil.show("未能识别到身份证文字内容")
                        }
                        return
                    }
                    val dataTxt = resultAaahh.substring(
                        startIndex,
                        endIndex + 1
                    )
                    Log.e("resultaaa", dataTxt)
                    // change2FineJson turns the innermost bracket pairs into quotes so the slice
                    // becomes JSON. The result is then wrapped as {"data": ...} to fit
                    // OcrForFreeResultBean.
                    val fineJsonTxt = "{\"data\":" + change2FineJson(dataTxt) + "}"
                    Log.e("resultaaa", fineJsonTxt)
                    val mOcrForFreeResult = GsonTools.changeGsonToBean(
                        fineJsonTxt,
                        OcrForFreeResultBean::class.java
                    )
                    // Entries are read from index 1, so entry 0 is skipped, and element 1 of each
                    // later entry is appended. For example, data [[a],[p,"x"],[q,"y"]] gives
                    // contentTxt "xy".
                    val list: List<*> = mOcrForFreeResult.data as List<*>
                    var contentTxt = ""
                    var i = 1
                    val l = list.size
                    while (i < l) {
                        val fourDoubleList =
                            mOcrForFreeResult.data[i] as List<*>
                        contentTxt = contentTxt + fourDoubleList[1]
                        i++
                    }
                    // decode turns backslash-u escapes into characters. Every '|' is then removed
                    // before the labels are searched for.
                    var decodeTxt = decode(contentTxt)
                    //解码后，把奇怪的丢掉
                    decodeTxt = decodeTxt.replace("|", "")
                    Log.e("resultaaa", decodeTxt)
                    // Containing 身份号码 is the sole test for a usable result. The name runs from 姓名
                    // (or from 名 if that label is absent) up to 性别. The nation runs from 民族 to 出生,
                    // and the card number from 身份号码 to the end of the text.
                    if (!TextUtils.isEmpty(decodeTxt) && decodeTxt.contains("身份号码")) {//识别正确了
                        val nameStart = if (decodeTxt.contains("姓名")) "姓名" else "名"
                        val name =
                            getUsefulInfoByStartEndStr(decodeTxt, nameStart, "性别")
                        val nation =
                            getUsefulInfoByStartEndStr(decodeTxt, "民族", "出生")
                        val shen_fen_zheng_hao =
                            getUsefulInfoByStartEndStr(
                                decodeTxt,
                                "身份号码",
                                ""
                            )
                        Log.e("resultaaa", name + shen_fen_zheng_hao)
                        // Setting the card number fires its text watcher, which fills the student
                        // number, birthday and sex just as if the number had been typed.
                        runOnUiThread {
                            mLocalLoadingDialog.dismiss()
                            ToastUtil.show("识别成功")
                            et_name.setText(name)
                            et_shen_fen_zheng_hao.setText(shen_fen_zheng_hao)
                        }
                        // The nation spinner is set to the first entry of R.array.nation that
                        // starts with the recognised text, and no match leaves the selection
                        // unchanged. An empty nation is skipped, because every entry starts with
                        // the empty string.
                        val nations = resources.getStringArray(R.array.nation)
                        if ("" != nation) {
                            runOnUiThread {
                                for (i in nations.indices) {
                                    if (nations[i].startsWith(nation)) {
                                        sp_nation.setSelection(i)
                                        break
                                    }
                                }
                            }
                        }
                    } else {
                        //再次压缩提交
                        runOnUiThread {
                            mLocalLoadingDialog.dismiss()
                            // The first attempt's dialog is dismissed before the retry shows it
                            // again.
                            recIDCardForFreeServerSecendTime(filePath)
                        }
                    }
                }
            })
    }

    /**
     * Second recognition attempt on a reduced copy. The image is scaled with bounds of 500 by 500,
     * recompressed at quality 50, and written as PNG to a time-stamped file in the external
     * storage root. It is then posted with compress=400. The reply is parsed the same way as the
     * first attempt, and a second miss only shows a toast, with no third try.
     */
    private fun recIDCardForFreeServerSecendTime(filePath: String) {
        mLocalLoadingDialog.show()
        //先将原图进行压缩
        val compressedBitmap = FileUtil.compressImageFromFile(filePath, 500f, 500f)
        //压缩后进一步降低图片质量
        val bitmap = ImageUtil.compressImage(compressedBitmap, 50)
        //生成临时图
        val mTempFile = File(
            Environment.getExternalStorageDirectory().absolutePath,
            System.currentTimeMillis().toString() + ".png"
        )
        // If creating the file fails, the error is only printed and the code goes on to the write.
        if (!mTempFile.exists()) {
            try {
                mTempFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var out: BufferedOutputStream? = null
        try {
            out = BufferedOutputStream(FileOutputStream(mTempFile))
            // PNG is lossless, so the quality argument 100 does not shrink the file. The size
            // reduction comes from the two compression steps above.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        Log.e("testaaa", "" + mTempFile.length())
        val fileBase64 =
            Base64Util.byte2String(FileUtil.reaFileFromSDcard(mTempFile.absolutePath))
        Log.e("resultaaa", fileBase64.length.toString() + "")
        val requestBody =
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("img", fileBase64)
                .addFormDataPart("compress", "400")
                .build()
        val request: Request = Request.Builder()
            .url(AppNetConfig.onServer("https://ocr.example/ocrapi/"))
            .post(requestBody)
            .build()
        val builder = OkHttpClient.Builder()
        builder.dns(ApiDns())
        builder
            .build()
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        ToastUtil.show("识别出错：$e")
                        mLocalLoadingDialog.dismiss()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    val resultAaahh = response.body!!.string()
                    Log.e("resultaaa", resultAaahh)
                    val dataTxt = resultAaahh.substring(
                        resultAaahh.indexOf("["),
                        resultAaahh.lastIndexOf("]") + 1
                    )
                    Log.e("resultaaa", dataTxt)
                    val fineJsonTxt = "{\"data\":" + change2FineJson(dataTxt) + "}"
                    Log.e("resultaaa", fineJsonTxt)
                    val mOcrForFreeResult = GsonTools.changeGsonToBean(
                        fineJsonTxt,
                        OcrForFreeResultBean::class.java
                    )
                    val list: List<*> = mOcrForFreeResult.data as List<*>
                    var contentTxt = ""
                    var i = 1
                    val l = list.size
                    while (i < l) {
                        val fourDoubleList =
                            mOcrForFreeResult.data[i] as List<*>
                        contentTxt = contentTxt + fourDoubleList[1]
                        i++
                    }
                    //正确的解码后一般有身份号码、民族、住址等字样
                    val upDecodeTxt = contentTxt
                    var decodeTxt = decode(upDecodeTxt)
                    //解码后，把奇怪的丢掉
                    decodeTxt = decodeTxt.replace("|", "")
                    Log.e("resultaaa", decodeTxt)
                    // Same label test and field extraction as in the first attempt.
                    if (!TextUtils.isEmpty(decodeTxt) && decodeTxt.contains("身份号码")) {//识别正确了
                        val nameStart = if (decodeTxt.contains("姓名")) "姓名" else "名"
                        val name =
                            getUsefulInfoByStartEndStr(decodeTxt, nameStart, "性别")
                        val nation =
                            getUsefulInfoByStartEndStr(decodeTxt, "民族", "出生")
                        val shen_fen_zheng_hao =
                            getUsefulInfoByStartEndStr(
                                decodeTxt,
                                "身份号码",
                                ""
                            )
                        Log.e("resultaaa2", name + shen_fen_zheng_hao)
                        runOnUiThread {
                            mLocalLoadingDialog.dismiss()
                            ToastUtil.show("识别成功")
                            et_name.setText(name)
                            et_shen_fen_zheng_hao.setText(shen_fen_zheng_hao)
                        }
                        //民族处理
                        val nations =
                            resources.getStringArray(R.array.nation)
                        if ("" != nation) {
                            runOnUiThread {
                                for (i in nations.indices) {
                                    if (nations[i].startsWith(nation)) {
                                        sp_nation.setSelection(i)
                                        break
                                    }
                                }
                            }
                        }
                    } else {
                        //此时 翻译的 内容和原始的内容 均不对，同时返回给用户，让用户自己操作
                        runOnUiThread {
                            mLocalLoadingDialog.dismiss()
                            ToastUtil.show("未能识别到身份证文字内容")
                        }
                    }
                }
            })
    }

    /**
     * @Description 把从左数第3、5、7…个'['和从右数第3、5、7…个']'替换成双引号
     */

    private fun change2FineJson(badstr: String?): String {
        if (badstr == null) {
            return ""
        }
        val sb = StringBuffer()
        var str: String = badstr
        // Example: [[[t]]] becomes [["t"]]. The third '[' from the left, at index 2, and the third
        // ']' from the right, at index 4, are replaced. A replacement swaps one character for one,
        // so the length stays the same and the scan index i stays valid.
        var partLeftNum = 3
        var k = 0
        var j = 0
        run {
            var i = 0
            val l = str!!.length
            while (i < l) {
                if (str[i] == '[') {
                    j++
                    if (j == partLeftNum) {
                        str = replaceIndex(i, str, "\"")
                        partLeftNum += 2
                    }
                }
                i++
            }
        }
        var partReightNum = 3
        // The right-hand pass counts with its own counter k, independent of the left pass.
        var i = str!!.length - 1
        while (i >= 0) {
            if (str[i] == ']') {
                k++
                if (k == partReightNum) {
                    str = replaceIndex(i, str, "\"")
                    partReightNum += 2
                }
            }
            i--
        }
        return str
    }

    /**
     * 替换指定位置的字符
     * @param index
     * @param res
     * @param str
     * @return
     */
    private fun replaceIndex(index: Int, res: String?, str: String): String {
        // Replaces the single character at index with str. index must lie inside the string,
        // otherwise substring throws.
        var res = res
        res = res!!.substring(0, index) + str + res.substring(index + 1)
        return res
    }

    /**
     * Walks the text once, copying characters and turning each backslash followed by u or U and
     * four hex digits into that character. A backslash with fewer than five characters after it,
     * one not followed by u, or one whose four digits are not hex is copied as is. For a
     * 6-character escape at index 0 of a 6-character string, 0 < 6 - 5 holds, so it is converted
     * and i advances by 5 plus the loop's 1.
     */
    private fun decode(unicodeStr: String?): String {
        var unicodeStr = unicodeStr ?: return ""
        val buffer = StringBuffer()
        val length = unicodeStr.length
        var i = 0
        while (i < length) { //1.从字符串左侧开始遍历
            if (unicodeStr[i] == '\\') { //扫描到"\"转义字符
                //2.扫描到转义字符，没有达到字符串右侧5个位置
                if (i < length - 5) { //3.判断后一位是否为"u"
                    if (unicodeStr[i + 1] == 'u' || unicodeStr[i + 1] == 'U') {
                        try { //4.后四位是16进制的unicode码
                            val hex = unicodeStr.substring(i + 2, i + 6)
                            //转十进制
                            val ch = Integer.parseInt(hex, 16).toChar()
                            //将十进制的unicode码转中文字符
                            buffer.append(ch)
                            //5.跳过i后紧跟的5个位置，进入下一次循环
                            i += 5
                        } catch (e: NumberFormatException) {
                            buffer.append(unicodeStr[i])
                        }
                    } else {
                        buffer.append(unicodeStr[i]) //将空格和不用转义的内容添加到sb
                    }
                } else {
                    buffer.append(unicodeStr[i]) //将空格和不用转义的内容添加到sb
                }
            } else {
                buffer.append(unicodeStr[i]) //将非"\"的内容添加到sb
            }
            i++
        }
        return buffer.toString() //将sb返回
    }

    /**
     * @Description 识别结果里面的名字，性别，民族，出生，住址，身份号码是哪几个
     */

    private fun getUsefulInfoByStartEndStr(
        content: String,
        startStr: String,
        endStr: String
    ): String {
        // Returns the text between the first startStr and the first endStr, or up to the end when
        // endStr is empty. For example, in "姓名AB性别C" with 姓名 and 性别, startIndex 0 + 2 = 2 and
        // endIndex 4 give "AB". A missing startStr makes indexOf return -1, so the cut starts at
        // startStr.length - 1. A missing endStr, or one found before the start, makes substring
        // throw, and then "" is returned after a toast.
        var result = ""
        try {
            val startIndex = content.indexOf(startStr) + startStr.length
            val endIndex = content.indexOf(endStr)
            if ("" != endStr) {
                result = content.substring(startIndex, endIndex)
            } else {
                result = content.substring(startIndex, content.length)
            }
        } catch (e: Exception) {
            ToastUtil.show("图片部分识别失败，请重试")
        }
        return result
    }

    private fun findStudents() {}
}
