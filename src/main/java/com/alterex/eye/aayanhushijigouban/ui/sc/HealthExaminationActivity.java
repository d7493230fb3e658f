/*
 * Shows one student's examination summary: a header with name, ID card number, school and class,
 * and six tiles styled by each exam category's status code. onCreate styles the window, binds
 * views, looks the student up by the "fno" extra and fills the header, closing the screen when no
 * row matches. onResume calls initState, which reads the student again by the "id" or "studentId"
 * extra and restyles every tile on each return to the front. The intent and view fields set in
 * onCreate are shared with initState, which needs them set first.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;

import java.util.ArrayList;
import java.util.List;

public class HealthExaminationActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    /**
     * Icons of the six tiles, switched between a white image and a checked image by initState.
     */
    private ImageView img_titai;
    private ImageView img_wei;
    private ImageView img_wuguan;
    private ImageView img_waike;
    private ImageView img_yanke;
    private ImageView img_shiyan;
    /**
     * Header views, filled once in onCreate.
     */
    private TextView studeng_school;
    private TextView luo_name;
    private TextView studeng_card_id;
    private TextView studeng_class;
    /**
     * Titles of the six tiles; initState changes only their text color.
     */
    private TextView text_titai;
    private TextView text_nei;
    private TextView text_wuguan;
    private TextView text_waike;
    private TextView text_yanke;
    private TextView text_shiyan;
    private TextView text_titai_type;
    /**
     * Bound to the same id as text_neike_type, so both fields refer to one view; initState writes
     * the internal medicine label through text_neike_type.
     */
    private TextView text_nei_type;
    private TextView text_wuguan_type;
    private TextView text_waike_type;
    private TextView text_yanke_type;
    private TextView text_shiyan_type;
    /**
     * 返回键
     **/
    private ImageView back;
    /**
     * Copied from the "studentId" extra in onCreate; initState reads the extras itself rather than
     * this field.
     */
    private String studentId;
    /**
     * Tile containers; their background drawable shows whether a category is still open or
     * finished.
     */
    private LinearLayout lin_ti;
    private LinearLayout lin_nei;
    private LinearLayout lin_wu;
    private LinearLayout lin_wai;
    private LinearLayout lin_yan;
    private LinearLayout lin_shiyan;
    /**
     * Rows matching the QR code lookup in onCreate; only the first is used.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Student behind the header; initState works on its own freshly queried row.
     */
    private StudentMessageBean mStudentMessageBean;
    /**
     * name and grade hold the trimmed header texts captured at the end of onCreate.
     */
    private String name;
    private String grade;
    /**
     * Launching intent, kept so initState can read its extras on every resume.
     */
    private Intent intent;
    private TextView text_fangshe_type;
    /**
     * Dividers of the six tiles, given the same color as their tile's text by initState.
     */
    private View tv_line;
    private View tv_line_internal;
    private TextView text_neike_type;
    private View v_line_facial;
    private View v_line_surgical;
    private View v_line_eye;
    private View v_line_lab;
    /**
     * Student id used by the latest initState query; it is rewritten on every call.
     */
    private String mId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and later the status bar is made translucent, then ImmersionBar gives it dark
        // text; both steps run before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_health_examination);
        // Must follow setContentView so findViewById can resolve the dividers and labels that
        // initState later styles.
        initView();

        // The private "data" preferences supply "ver", which chooses the class label format below,
        // and "schoolName" for the header.
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String ver = sharedPreferences.getString("ver", "");

        //体态
        img_titai = (ImageView) findViewById(R.id.img_titai);
        img_wei = (ImageView) findViewById(R.id.img_wei);
        img_wuguan = (ImageView) findViewById(R.id.img_wuguan);
        img_waike = (ImageView) findViewById(R.id.img_waike);
        img_yanke = (ImageView) findViewById(R.id.img_yanke);
        img_shiyan = (ImageView) findViewById(R.id.img_shiyan);


        studeng_school = (TextView) findViewById(R.id.studeng_school);
        luo_name = (TextView) findViewById(R.id.luo_name);
        studeng_card_id = (TextView) findViewById(R.id.studeng_card_id);
        studeng_class = (TextView) findViewById(R.id.studeng_class);
        studeng_school = (TextView) findViewById(R.id.studeng_school);
        text_titai = (TextView) findViewById(R.id.text_titai);
        text_nei = (TextView) findViewById(R.id.text_nei);
        text_wuguan = (TextView) findViewById(R.id.text_wuguan);
        text_waike = (TextView) findViewById(R.id.text_waike);
        text_yanke = (TextView) findViewById(R.id.text_yanke);
        text_shiyan = (TextView) findViewById(R.id.text_shiyan);
        text_titai_type = (TextView) findViewById(R.id.text_titai_type);
        text_nei_type = (TextView) findViewById(R.id.text_neike_type);
        text_wuguan_type = (TextView) findViewById(R.id.text_wuguan_type);
        text_waike_type = (TextView) findViewById(R.id.text_waike_type);
        text_yanke_type = (TextView) findViewById(R.id.text_yanke_type);
        text_shiyan_type = (TextView) findViewById(R.id.text_shiyan_type);
        lin_ti = (LinearLayout) findViewById(R.id.lin_ti);
        lin_nei = (LinearLayout) findViewById(R.id.lin_nei);
        lin_wu = (LinearLayout) findViewById(R.id.lin_wu);
        lin_wai = (LinearLayout) findViewById(R.id.lin_wai);
        lin_yan = (LinearLayout) findViewById(R.id.lin_yan);
        lin_shiyan = (LinearLayout) findViewById(R.id.lin_shiyan);

        back = (ImageView) findViewById(R.id.iv_back);


        // The six tiles and the back icon all report clicks to this activity's onClick.
        lin_ti.setOnClickListener(this);
        lin_nei.setOnClickListener(this);
        lin_wu.setOnClickListener(this);
        lin_wai.setOnClickListener(this);
        lin_yan.setOnClickListener(this);
        lin_shiyan.setOnClickListener(this);
        back.setOnClickListener(this);
        // Stored so initState can read the "id" and "studentId" extras again on each resume.
        intent = getIntent();


        // The student is found by the "fno" extra, as the scanning screens pass it, matched against
        // the QR code column; only the first match is used if several rows share it.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(intent.getStringExtra("fno"))).list();

        // With no match a toast is shown and the screen closes, as there is no student to show.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            finish();
            // Because finish() is called inside onCreate, the system goes straight to onDestroy
            // and never calls onResume, so initState does not run for a missing student.
            return;
        } else {
            mStudentMessageBean = new StudentMessageBean();
            mStudentMessageBean = allStudent.get(0);
        }
        // The displayed name comes from the "name" extra, not from the database row.
        luo_name.setText(intent.getStringExtra("name"));
        studentId = intent.getStringExtra("studentId");
        // The card number passes through Utils.JiaMiShenFenZhengHao when
        // GetTokenUtil.getSecretState() returns "1"; any other value shows it as stored.
        studeng_card_id.setText(GetTokenUtil.getSecretState().equals("1") ? Utils.JiaMiShenFenZhengHao(mStudentMessageBean.getCardId()) : mStudentMessageBean.getCardId());

        String schoolName = sharedPreferences.getString("schoolName", "");
        studeng_school.setText(schoolName);
        // The label is a year name, then the row's class value, then "班". An empty "ver" picks
        // YearTurnName and any other value picks YearTurnNameNew, both given the row's student
        // year.
        studeng_class.setText(EmptyUtils.isEmpty(ver) ? YearTurnName.yearTurnName(mStudentMessageBean.getStudentYear()) + mStudentMessageBean.getStudentClass() + "班" : YearTurnNameNew.yearTurnName(mStudentMessageBean.getStudentYear()) + mStudentMessageBean.getStudentClass() + "班");
        // Read back after setText, so these hold the header texts exactly as shown, trimmed.
        name = luo_name.getText().toString().trim();
        grade = studeng_class.getText().toString().trim();


    }

    /**
     * Binds all six tile dividers plus text_fangshe_type and text_neike_type; initState styles the
     * dividers and text_neike_type.
     */
    private void initView() {
        //专科检查
        text_fangshe_type = (TextView) findViewById(R.id.text_fangshe_type);
        tv_line = findViewById(R.id.tv_line);

        tv_line_internal = findViewById(R.id.tv_line_internal);
        text_neike_type = (TextView) findViewById(R.id.text_neike_type);
        v_line_facial = findViewById(R.id.v_line_facial);
        v_line_surgical = findViewById(R.id.v_line_surgical);
        v_line_eye = findViewById(R.id.v_line_eye);
        v_line_lab = findViewById(R.id.v_line_lab);
    }

    @Override
    protected void onResume() {
        // initState runs on every resume, not only at creation, so a status changed in the
        // database since the last visit shows when the user comes back.
        super.onResume();
        initState();
    }

    /**
     * 0 已检查
     * 1 检查中
     * 2 待检查
     */
    private void initState() {
        // The "id" extra wins when present, otherwise "studentId" is used. For example, an intent
        // with no "id" and studentId "S7" gives mId "S7".
        if (intent.getStringExtra("id") == null) {
            mId = intent.getStringExtra("studentId");
        } else {
            mId = intent.getStringExtra("id");
        }

        // This second query is by student id, unlike the QR code lookup in onCreate, and shadows
        // the field with a local of the same name; with no row the screen closes as onCreate does.
        List<StudentMessageBean> students = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.StudentId.eq(mId)).list();
        // Returning here skips all tile styling, so the tiles keep their previous look while the
        // screen closes.
        if (students.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        StudentMessageBean mStudentMessageBean = new StudentMessageBean();
        mStudentMessageBean = students.get(0);

        // Body function tile: "2" and "1" both set shape_luo_name_all, the white icon and white
        // title, label and divider, and differ only in label text; "0" sets shape_luo_item,
        // about_icon and the input color. A row holding "1" shows a white tile labelled 检查中, and
        // any other value leaves the tile as it was.
        if (mStudentMessageBean.getIsBodyFunctionChecked().equals("2")) {
            text_titai_type.setText("待检查");
            lin_ti.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_titai.setImageResource(R.drawable.titai_white);
            text_titai.setTextColor(getResources().getColor(R.color.white));
            text_titai_type.setTextColor(getResources().getColor(R.color.white));
            tv_line.setBackgroundResource(R.color.white);

        } else if (mStudentMessageBean.getIsBodyFunctionChecked().equals("1")) {
            text_titai_type.setText("检查中");
            lin_ti.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_titai.setImageResource(R.drawable.titai_white);
            text_titai.setTextColor(getResources().getColor(R.color.white));
            text_titai_type.setTextColor(getResources().getColor(R.color.white));
            tv_line.setBackgroundResource(R.color.white);
        } else if (mStudentMessageBean.getIsBodyFunctionChecked().equals("0")) {
            text_titai_type.setText("已检查");
            lin_ti.setBackgroundResource(R.drawable.shape_luo_item);
            img_titai.setImageResource(R.drawable.about_icon);
            text_titai.setTextColor(getResources().getColor(R.color.input));
            text_titai_type.setTextColor(getResources().getColor(R.color.input));
            tv_line.setBackgroundResource(R.color.input);
        }
        // Internal medicine tile, same mapping, with label text_neike_type and divider
        // tv_line_internal.
        if (mStudentMessageBean.getIsInternalMedicineChecked().equals("2")) {
            lin_nei.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_wei.setImageResource(R.drawable.wei_white);
            text_nei.setTextColor(getResources().getColor(R.color.white));
            tv_line_internal.setBackgroundResource(R.color.white);
            text_neike_type.setTextColor(getResources().getColor(R.color.white));
            text_neike_type.setText("待检查");
        } else if (mStudentMessageBean.getIsInternalMedicineChecked().equals("1")) {
            lin_nei.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_wei.setImageResource(R.drawable.wei_white);
            text_nei.setTextColor(getResources().getColor(R.color.white));
            tv_line_internal.setBackgroundResource(R.color.white);
            text_neike_type.setTextColor(getResources().getColor(R.color.white));
            text_neike_type.setText("检查中");
        } else if (mStudentMessageBean.getIsInternalMedicineChecked().equals("0")) {
            lin_nei.setBackgroundResource(R.drawable.shape_luo_item);
            img_wei.setImageResource(R.drawable.about_icon);
            text_nei.setTextColor(getResources().getColor(R.color.input));
            tv_line_internal.setBackgroundResource(R.color.input);
            text_neike_type.setTextColor(getResources().getColor(R.color.input));
            text_neike_type.setText("已检查");
        }
        // Facial features tile, same mapping, with divider v_line_facial.
        if (mStudentMessageBean.getIsFacialFeaturesChecked().equals("2")) {
            lin_wu.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_wuguan.setImageResource(R.drawable.wuguan_white);
            text_wuguan.setTextColor(getResources().getColor(R.color.white));
            v_line_facial.setBackgroundResource(R.color.white);
            text_wuguan_type.setTextColor(getResources().getColor(R.color.white));
            text_wuguan_type.setText("待检查");
        } else if (mStudentMessageBean.getIsFacialFeaturesChecked().equals("1")) {
            lin_wu.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_wuguan.setImageResource(R.drawable.wuguan_white);
            text_wuguan.setTextColor(getResources().getColor(R.color.white));
            v_line_facial.setBackgroundResource(R.color.white);
            text_wuguan_type.setTextColor(getResources().getColor(R.color.white));
            text_wuguan_type.setText("检查中");
        } else if (mStudentMessageBean.getIsFacialFeaturesChecked().equals("0")) {
            lin_wu.setBackgroundResource(R.drawable.shape_luo_item);
            img_wuguan.setImageResource(R.drawable.about_icon);
            text_wuguan.setTextColor(getResources().getColor(R.color.input));
            v_line_facial.setBackgroundResource(R.color.input);
            text_wuguan_type.setTextColor(getResources().getColor(R.color.input));
            text_wuguan_type.setText("已检查");
        }
        // Surgical tile, same mapping, with divider v_line_surgical.
        if (mStudentMessageBean.getIsSugicalChecked().equals("2")) {
            lin_wai.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_waike.setImageResource(R.drawable.waike_white);
            text_waike.setTextColor(getResources().getColor(R.color.white));
            v_line_surgical.setBackgroundResource(R.color.white);
            text_waike_type.setTextColor(getResources().getColor(R.color.white));
            text_waike_type.setText("待检查");
        } else if (mStudentMessageBean.getIsSugicalChecked().equals("1")) {
            lin_wai.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_waike.setImageResource(R.drawable.waike_white);
            text_waike.setTextColor(getResources().getColor(R.color.white));
            v_line_surgical.setBackgroundResource(R.color.white);
            text_waike_type.setTextColor(getResources().getColor(R.color.white));
            text_waike_type.setText("检查中");
        } else if (mStudentMessageBean.getIsSugicalChecked().equals("0")) {
            lin_wai.setBackgroundResource(R.drawable.shape_luo_item);
            img_waike.setImageResource(R.drawable.about_icon);
            text_waike.setTextColor(getResources().getColor(R.color.input));
            v_line_surgical.setBackgroundResource(R.color.input);
            text_waike_type.setTextColor(getResources().getColor(R.color.input));
            text_waike_type.setText("已检查");
        }
        // Ophthalmology tile, same mapping, with divider v_line_eye.
        if (mStudentMessageBean.getIsOphthalmologyChecked().equals("2")) {
            lin_yan.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_yanke.setImageResource(R.drawable.yanke_white);
            text_yanke.setTextColor(getResources().getColor(R.color.white));
            v_line_eye.setBackgroundResource(R.color.white);
            text_yanke_type.setTextColor(getResources().getColor(R.color.white));
            text_yanke_type.setText("待检查");
        } else if (mStudentMessageBean.getIsOphthalmologyChecked().equals("1")) {
            lin_yan.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_yanke.setImageResource(R.drawable.yanke_white);
            text_yanke.setTextColor(getResources().getColor(R.color.white));
            v_line_eye.setBackgroundResource(R.color.white);
            text_yanke_type.setTextColor(getResources().getColor(R.color.white));
            text_yanke_type.setText("检查中");
        } else if (mStudentMessageBean.getIsOphthalmologyChecked().equals("0")) {
            lin_yan.setBackgroundResource(R.drawable.shape_luo_item);
            img_yanke.setImageResource(R.drawable.about_icon);
            text_yanke.setTextColor(getResources().getColor(R.color.input));
            v_line_eye.setBackgroundResource(R.color.input);
            text_yanke_type.setTextColor(getResources().getColor(R.color.input));
            text_yanke_type.setText("已检查");
        }
        // Lab tile: "2" and "1" give the same white look as the other tiles, but its "0" case
        // shows shiyan_green instead of about_icon.
        if (mStudentMessageBean.getIsLabExaminationChecked().equals("2")) {
            lin_shiyan.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_shiyan.setImageResource(R.drawable.shiyan_white);
            text_shiyan.setTextColor(getResources().getColor(R.color.white));
            v_line_lab.setBackgroundResource(R.color.white);
            text_shiyan_type.setTextColor(getResources().getColor(R.color.white));
            text_shiyan_type.setText("待检查");
        } else if (mStudentMessageBean.getIsLabExaminationChecked().equals("1")) {
            lin_shiyan.setBackgroundResource(R.drawable.shape_luo_name_all);
            img_shiyan.setImageResource(R.drawable.shiyan_white);
            text_shiyan.setTextColor(getResources().getColor(R.color.white));
            v_line_lab.setBackgroundResource(R.color.white);
            text_shiyan_type.setTextColor(getResources().getColor(R.color.white));
            text_shiyan_type.setText("检查中");
        } else if (mStudentMessageBean.getIsLabExaminationChecked().equals("0")) {
            lin_shiyan.setBackgroundResource(R.drawable.shape_luo_item);
            img_shiyan.setImageResource(R.drawable.shiyan_green);
            text_shiyan.setTextColor(getResources().getColor(R.color.input));
            v_line_lab.setBackgroundResource(R.color.input);
            text_shiyan_type.setTextColor(getResources().getColor(R.color.input));
            text_shiyan_type.setText("已检查");
        }

    }

    @Override
    public void onClick(View view) {

    }
}
