/*
 * Builds a grade-and-class tree of the local 0–6 screening records and opens a class's list when a
 * class row is tapped. onResume rebuilds mGradeBeanList from the database each time the screen
 * returns. It runs one query for the distinct years, then one query per year for its classes, and
 * count() supplies every figure. The adapter created in onCreate is given this same list object,
 * so the rebuild ends with notifyDataSetChanged. The title bar also starts a QR scan, whose result
 * comes back through onActivityResult, or opens the search or add screens.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.Zero2SixStudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.LinkedList;
import java.util.List;

/**
 * 0-6 岁儿童筛查：按年级、班级列出本地儿童档案（ZERO2_SIX_STUDENT_MESSAGE_BEAN）及已筛查人数
 * （is_zero2_six_check 为 '0'），点班级进入班级名单，也可扫码、搜索或新增档案
 */
public class ZeroDao6GradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    /**
     * Grades in year order, each holding its classes. The list is cleared and refilled in
     * onResume, and the child-click handler reads it by group and child position.
     */
    private final List<GradeBean> mGradeBeanList = new LinkedList<>();
    private MyExtendableListViewAdapter mAdapter;
    private ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_lie_xi_deng_grade_level);
        findViewById(R.id.title_iv_left_arrow_root).setOnClickListener(this);
        findViewById(R.id.ll_erweima_schoolselect).setOnClickListener(this);
        findViewById(R.id.qu_guang_hui_sou_suo_grade).setOnClickListener(this);
        findViewById(R.id.tv_tian_jia).setOnClickListener(this);
        // School name stored under the key schoolName in the data preferences; an empty or absent
        // value shows the not-selected placeholder instead.
        String schoolName = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");
        ((TextView) findViewById(R.id.school_name)).setText(schoolName.isEmpty() ? "未选中学校" : schoolName);
        findViewById(R.id.school_name_second).setVisibility(View.GONE);
        expandableListView = findViewById(R.id.expend_list);
        // onResume refills this same list object and then calls notifyDataSetChanged, without
        // creating a new adapter.
        mAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A tap that the anti-shake check (given 1000) reports as a repeat is consumed
                // without starting anything, so a quick double tap opens the class screen only
                // once.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                Intent intent = new Intent(ZeroDao6GradeLevelActivity.this, ZeroDao6ShowClassLevelActivity.class);
                // The class screen is keyed by grade and class name, both read from mGradeBeanList
                // at the tapped group and child positions.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                startActivity(intent);
                return true;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one grade is expanded at a time.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because the list is rebuilt on every resume; without this, each return to
        // the screen would append the grades again.
        mGradeBeanList.clear();
        // Each distinct student_year becomes one group, in ascending order of the stored value.
        // The cursor is closed in finally even if a count query throws.
        Cursor gradeCursor = EApplication.getmDaoSession().getDatabase().rawQuery(
                "select distinct student_year from ZERO2_SIX_STUDENT_MESSAGE_BEAN order by student_year", null);
        try {
            while (gradeCursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(gradeCursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                // Screened count for the grade counts rows whose is_zero2_six_check is '0'. The
                // next line stores the grade's total row count, whatever the flag.
                gradeBean.setScreenedStudentAmount(count("student_year = ? and is_zero2_six_check = '0'", gradeBean.getGrade()));
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(count("student_year = ?", gradeBean.getGrade()));
                mGradeBeanList.add(gradeBean);
            }
        } finally {
            gradeCursor.close();
        }
        for (GradeBean gradeBean : mGradeBeanList) {
            // CAST to SIGNED gives the value numeric affinity in SQLite, so class names 1, 2, 10
            // sort as numbers rather than as text (1, 10, 2).
            Cursor classCursor = EApplication.getmDaoSession().getDatabase().rawQuery(
                    "select distinct student_class from ZERO2_SIX_STUDENT_MESSAGE_BEAN where student_year = ? order by CAST(student_class as SIGNED)",
                    new String[]{gradeBean.getGrade()});
            try {
                while (classCursor.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(classCursor.getString(0));
                    // Per class, the same two figures as for the grade are stored: rows with the
                    // check flag '0', then all rows of that year and class.
                    classBean.setClassStudentHasBeenScreened(count("student_year = ? and student_class = ? and is_zero2_six_check = '0'",
                            gradeBean.getGrade(), classBean.getClassName()));
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(count("student_year = ? and student_class = ?",
                            gradeBean.getGrade(), classBean.getClassName()));
                    gradeBean.getClassBeanList().add(classBean);
                }
            } finally {
                classCursor.close();
            }
        }
        // Called once, after both passes, so the view redraws with grades and classes fully
        // filled.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts rows of the student table that match a WHERE fragment. The fragment is concatenated
     * into the SQL, so callers pass fixed text with ? placeholders and supply the values through
     * args, which are bound in order.
     */
    private int count(String where, String... args) {
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(
                "select count(*) from ZERO2_SIX_STUDENT_MESSAGE_BEAN where " + where, args);
        try {
            // A count(*) query without GROUP BY yields one row, so the 0 branch only covers a
            // cursor that returns none.
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left_arrow_root:
                finish();
                break;
            case R.id.ll_erweima_schoolselect:
                // The scanner is started only when the camera/storage permission check returns
                // true.
                if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.setCaptureActivity(QRActivity.class);
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    integrator.setBeepEnabled(false);
                    integrator.initiateScan();
                }
                break;
            case R.id.qu_guang_hui_sou_suo_grade:
                startActivity(new Intent(this, CommonSearchEyeZero2SixActivity.class).putExtra("SEARCH_TYPE", 1101));
                break;
            case R.id.tv_tian_jia:
                startActivity(new Intent(this, Zero2SixAddActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan, meaning any result other than RESULT_OK, is ignored
        // silently.
        if (resultCode != RESULT_OK) {
            return;
        }
        // parseActivityResult returns null when the request code is not the one IntentIntegrator
        // used, so results from other activities are skipped.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        try {
            // The code is everything after the first fno= in the scanned contents, later
            // parameters included: contents ending ?fno=A7 give A7, and fno=A7&x=1 gives A7&x=1.
            // Contents without fno= make index 1 out of range, and null contents throw too; both
            // cases land in the catch below.
            String fno = result.getContents().split("fno=")[1];
            List<Zero2SixStudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(Zero2SixStudentMessageBean.class)
                    .where(Zero2SixStudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
            // No record carries this QR code, so the child is not in the current screening plan.
            if (list.size() == 0) {
                ToastUtil.show("目前所选学校筛查计划中无此儿童");
            } else {
                Intent intent = new Intent(this, ZeroDao6Activity.class);
                intent.putExtra("FNO", fno);
                // When several records share the code, only the first one returned is opened.
                intent.putExtra("STUDENT_ID", list.get(0).getStudentId());
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from parsing or the query is reported as a QR code that does not
            // belong to a student.
            ToastUtil.show("该二维码不是学生二维码，请检查");
        }
    }
}
