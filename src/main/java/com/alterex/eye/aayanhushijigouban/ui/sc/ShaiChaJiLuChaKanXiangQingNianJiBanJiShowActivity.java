/*
 * Shows a screening record's school name and screened count, both taken from the intent. Per-grade
 * and per-class counts appear only when that school is the one whose list is stored locally; they
 * are computed by SQL. Grades and classes come from GRADE_CLASS_BEAN, and counts come from
 * STUDENT_MESSAGE_BEAN through count(). Subclasses change the title through fillTitle and what
 * counts as done through countedCondition.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewAdapter;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;

import java.util.LinkedList;
import java.util.List;

/**
 * 筛查记录-查看详情：学校名称、已筛查人数，以及该校各年级、班级的已筛查人数 / 总人数。
 * 年级班级明细取自本机下载的名单，只有当前所选学校才有
 */
public class ShaiChaJiLuChaKanXiangQingNianJiBanJiShowActivity extends MyBaseActivityAppCompat {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_lie_xi_deng_grade_level);
        findViewById(R.id.title_iv_left_arrow_root).setOnClickListener(v -> finish());
        // The reused grade-level layout has scan, search and add controls, which this read-only
        // page hides.
        findViewById(R.id.ll_erweima_schoolselect).setVisibility(View.GONE);
        findViewById(R.id.qu_guang_hui_sou_suo_grade).setVisibility(View.GONE);
        findViewById(R.id.tv_tian_jia).setVisibility(View.GONE);
        findViewById(R.id.school_name_second).setVisibility(View.GONE);
        TextView tv_count = findViewById(R.id.tv_upload_data_school_name);
        fillTitle((TextView) findViewById(R.id.school_name), tv_count);

        List<GradeBean> gradeBeanList = new LinkedList<>();
        String schoolId = getSharedPreferences("data", MODE_PRIVATE).getString("school_id", "");
        // Compares the intent's SCHOOL_ID with the saved school_id. A missing extra never matches,
        // so the list stays empty.
        if (schoolId.equals(getIntent().getStringExtra("SCHOOL_ID"))) {
            loadLocalGrades(gradeBeanList);
        } else {
            tv_count.append("（年级班级明细仅可查看当前所选学校）");
        }
        ((ExpandableListView) findViewById(R.id.expend_list)).setAdapter(new MyExtendableListViewAdapter(this, gradeBeanList));
    }

    protected void fillTitle(TextView school_name, TextView tv_count) {
        school_name.setText(getIntent().getStringExtra("SCHOOL_NAME"));
        tv_count.setText("已筛查人数：" + getIntent().getIntExtra("YI_SHAI_CHA_REN_SHU", 0));
    }

    /**
     * 计入年级、班级“已完成”人数的学生条件
     */
    protected String countedCondition() {
        return "new_is_screened = '1'";
    }

    private void loadLocalGrades(List<GradeBean> gradeBeanList) {
        // Grades sort as text, not as numbers.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN order by grade", null);
        try {
            while (cursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(cursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                // The first count applies countedCondition; the second counts every student of the
                // grade with no condition, which gives the done/total pair.
                gradeBean.setScreenedStudentAmount(count("student_year = ? and " + countedCondition(), gradeBean.getGrade()));
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(count("student_year = ?", gradeBean.getGrade()));
                gradeBeanList.add(gradeBean);
            }
        } finally {
            cursor.close();
        }
        // Class queries run after the grade cursor is closed, so only one cursor is open at a
        // time.
        for (GradeBean gradeBean : gradeBeanList) {
            Cursor classCursor = EApplication.getmDaoSession().getDatabase().rawQuery(
                    "select clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED)",
                    new String[]{gradeBean.getGrade()});
            try {
                while (classCursor.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(classCursor.getString(0));
                    classBean.setClassStudentHasBeenScreened(count("student_year = ? and student_class = ? and " + countedCondition(),
                            gradeBean.getGrade(), classBean.getClassName()));
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(count("student_year = ? and student_class = ?",
                            gradeBean.getGrade(), classBean.getClassName()));
                    gradeBean.getClassBeanList().add(classBean);
                }
            } finally {
                classCursor.close();
            }
        }
    }

    private int count(String where, String... args) {
        // where is joined into the SQL text while its values bind through args, so the fragment's
        // placeholders must match args in number and order.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select count(*) from STUDENT_MESSAGE_BEAN where " + where, args);
        try {
            // count(*) always yields one row; the 0 fallback only covers an empty cursor.
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
