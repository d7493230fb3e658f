/*
 * Shows one class's students, chosen by the GRADE and CLASS_NAME extras, in three groups by upload
 * state. It reuses the class-level screening layout with its scan, search and add controls hidden.
 * onResume rebuilds the groups every time the page comes back, and the adapter, which holds the
 * same list, is refreshed in place. Each group is one query on STUDENT_MESSAGE_BEAN that combines
 * the class filter with a state condition.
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
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewUploadStudentClassLevelAdapter;
import com.alterex.eye.aayanhushijigouban.model.UploadStateBean;
import com.alterex.eye.aayanhushijigouban.model.UploadStudent;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;

import java.util.LinkedList;
import java.util.List;

/**
 * 上传数据-班级：某班学生按“未筛查 / 已筛查未上传 / 已上传”分组。已筛查看 new_is_screened，
 * 未上传看批量上传表 STUDENT_CHECK_BEAN 里是否还有该学生
 */
public class UploadShowClassLevelActivity extends MyBaseActivityAppCompat {

    /**
     * Shared by reference with mAdapter, so it is cleared and refilled rather than replaced.
     */
    private final List<UploadStateBean> mUploadStateBeanList = new LinkedList<>();
    private MyExtendableListViewUploadStudentClassLevelAdapter mAdapter;
    private String mGradeName = "";
    private String mClassName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_lie_xi_deng_screen_class_level);
        mGradeName = getIntent().getStringExtra("GRADE");
        mClassName = getIntent().getStringExtra("CLASS_NAME");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.test_zing).setVisibility(View.GONE);
        findViewById(R.id.qu_guang_hui_sou_suo_class).setVisibility(View.GONE);
        findViewById(R.id.tv_tian_jia).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.school_name)).setText(getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", ""));
        findViewById(R.id.school_name_second).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_school_eyesight_screen)).setText(YearTurnNameNew.yearTurnName(mGradeName) + mClassName + "班");
        ExpandableListView expandableListView = findViewById(R.id.expend_list);
        mAdapter = new MyExtendableListViewUploadStudentClassLevelAdapter(this, mUploadStateBeanList);
        expandableListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUploadStateBeanList.clear();
        // The three conditions cannot overlap: not screened; screened and still present in
        // STUDENT_CHECK_BEAN; screened and absent from it.
        mUploadStateBeanList.add(group("未筛查", "(new_is_screened is null or new_is_screened <> '1')"));
        mUploadStateBeanList.add(group("已筛查未上传", "new_is_screened = '1' and student_id in (select student_id from STUDENT_CHECK_BEAN)"));
        mUploadStateBeanList.add(group("已上传", "new_is_screened = '1' and student_id not in (select student_id from STUDENT_CHECK_BEAN)"));
        mAdapter.notifyDataSetChanged();
    }

    private UploadStateBean group(String stateName, String condition) {
        List<UploadStudent> students = new LinkedList<>();
        // Grade and class go in as bound arguments; only the fixed condition strings from onResume
        // are spliced into the SQL. Rows are sorted by name in plain SQL order, and the cursor is
        // closed even if reading fails.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select name, student_id from STUDENT_MESSAGE_BEAN where "
                + "student_year = ? and student_class = ? and " + condition + " order by name", new String[]{mGradeName, mClassName});
        try {
            while (cursor.moveToNext()) {
                UploadStudent student = new UploadStudent();
                student.setName(cursor.getString(0));
                student.setStudent_id(cursor.getString(1));
                students.add(student);
            }
        } finally {
            cursor.close();
        }
        // The group title is the state name, and its children are the matching students.
        UploadStateBean bean = new UploadStateBean();
        bean.setStateName(stateName);
        bean.setUploadStudentList(students);
        return bean;
    }
}
