/*
 * Lists the students of one class, from the GRADE and CLASS_NAME extras, split into a not-screened
 * group and a screened group by the is_yan_ya_ji_check column, each ordered by name. onResume
 * shows a loading dialog and starts a worker thread that queries both groups, then hands them to
 * the UI thread, which replaces the adapter's list and sets the header to grade, class and a
 * done/all count. Tapping a child row or scanning a student QR code reloads the full record and
 * opens YanYaJiActivitySC. Back, search and add-record buttons share one click handler.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewScreenStateStudentClassLevelAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.UploadStateBean;
import com.alterex.eye.aayanhushijigouban.model.UploadStudent;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;

import java.text.Collator;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 眼压计筛查班级：某班学生按“未筛查 / 已筛查”分组（is_yan_ya_ji_check），点学生或扫学生二维码进入眼压计筛查页面
 */
public class YanYaJiShowClassLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    /**
     * Shares mUploadStateBeanList with this activity, so changes to that list happen on the UI
     * thread and are followed by notifyDataSetChanged.
     */
    private MyExtendableListViewScreenStateStudentClassLevelAdapter mAdapter;
    /**
     * Holds the not-screened group at index 0 and the screened group at index 1 once the first
     * query finishes; empty until then.
     */
    private List<UploadStateBean> mUploadStateBeanList = new LinkedList<>();
    private ExpandableListView expandableListView;
    private TextView tv_school_eyesight_screen;
    /**
     * A new instance is created on each onResume; initData dismisses it.
     */
    private CommonDialog mLoadDialog;
    private String mGradeName = "";
    private String mClassName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_lie_xi_deng_screen_class_level);
        // Both values feed the SQL arguments and the header text.
        mGradeName = getIntent().getStringExtra("GRADE");
        mClassName = getIntent().getStringExtra("CLASS_NAME");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.test_zing).setOnClickListener(this);
        findViewById(R.id.qu_guang_hui_sou_suo_class).setOnClickListener(this);
        findViewById(R.id.tv_tian_jia).setOnClickListener(this);
        tv_school_eyesight_screen = findViewById(R.id.tv_school_eyesight_screen);
        fillSchoolName();

        expandableListView = findViewById(R.id.expend_list);
        mAdapter = new MyExtendableListViewScreenStateStudentClassLevelAdapter(this, mUploadStateBeanList);
        expandableListView.setAdapter(mAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Ignores a second click within 1000 ms, so one tap cannot open the screening page
                // twice.
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                // Only name and id are held per row, so the full record is fetched by id; no match
                // means nothing opens, and the click is consumed either way.
                String studentId = mUploadStateBeanList.get(groupPosition).getUploadStudentList().get(childPosition).getStudent_id();
                List<StudentMessageBean> list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder()
                        .where(StudentMessageBeanDao.Properties.StudentId.eq(studentId)).list();
                if (list.size() > 0) {
                    openStudent(list.get(0));
                }
                return true;
            }
        });
        //只展开一个年级分组
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing all other groups leaves only the tapped group expanded.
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
        ServiceStartUtil.startBackService(this);
        // An earlier dialog is dismissed first so returning to the page does not leave an old one
        // showing.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // The dialog stays up until initData dismisses it; outside touches do not close it.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //每次回到本页都重新查询，筛查页面保存后的状态立即体现
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database work is done off the UI thread.
                initData();
            }
        }).start();
    }

    private void initData() {
        // Both groups are built on the worker thread before anything touches the adapter.
        final UploadStateBean notScreened = new UploadStateBean();
        notScreened.setStateName("未筛查");
        notScreened.setUploadStudentList(queryStudents(false));
        final UploadStateBean screened = new UploadStateBean();
        screened.setStateName("已筛查");
        screened.setUploadStudentList(queryStudents(true));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the update when the activity was destroyed during the query.
                if (isDestroyed()) {
                    return;
                }
                // Clearing first means each resume shows exactly the two fresh groups.
                mUploadStateBeanList.clear();
                mUploadStateBeanList.add(notScreened);
                mUploadStateBeanList.add(screened);
                mAdapter.notifyDataSetChanged();
                mLoadDialog.dismiss();
                // Example: 5 screened and 25 not screened give a header ending in 班 and "(5/30)".
                int done = screened.getUploadStudentList().size();
                int all = done + notScreened.getUploadStudentList().size();
                tv_school_eyesight_screen.setText(YearTurnNameNew.yearTurnName(mGradeName) + mClassName + "班(" + done + "/" + all + ")");
            }
        });
    }

    /**
     * is_yan_ya_ji_check 为 '0' 表示已筛查，其余（空、'1'、'2'）都算未筛查；按姓名拼音排序
     */
    private List<UploadStudent> queryStudents(boolean screened) {
        List<UploadStudent> students = new LinkedList<>();
        // NULL is tested explicitly because "<> '0'" is not true for NULL in SQL; without it,
        // students with no value would appear in neither group.
        String state = screened ? "is_yan_ya_ji_check = '0'" : "(is_yan_ya_ji_check is null or is_yan_ya_ji_check <> '0')";
        // Class and grade are passed as bound arguments; the state clause is a fixed string.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select name, student_id from student_message_bean where "
                + "student_class = ? and student_year = ? and " + state, new String[]{String.valueOf(mClassName), String.valueOf(mGradeName)});
        try {
            while (cursor.moveToNext()) {
                UploadStudent uploadStudent = new UploadStudent();
                uploadStudent.setName(cursor.getString(0));
                uploadStudent.setStudent_id(cursor.getString(1));
                students.add(uploadStudent);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        // A Chinese-locale Collator orders names by locale rules rather than by raw character
        // codes.
        final Collator collator = Collator.getInstance(Locale.CHINESE);
        Collections.sort(students, (o1, o2) -> collator.compare(o1.getName(), o2.getName()));
        return students;
    }

    private void openStudent(StudentMessageBean bean) {
        // FNO carries the QR code value, and the student id goes under both STUDENT_ID and
        // studentId.
        Intent intent = new Intent(this, YanYaJiActivitySC.class);
        intent.putExtra("FNO", bean.getQrCode());
        intent.putExtra("STUDENT_ID", bean.getStudentId());
        intent.putExtra("studentId", bean.getStudentId());
        intent.putExtra("name", bean.getName());
        startActivity(intent);
    }

    /**
     * Names longer than 8 characters are split: a 10-character name shows 8 on the first label and
     * 2 on the second; 1 to 8 characters use only the first label; an empty name shows a
     * placeholder.
     */
    private void fillSchoolName() {
        TextView school_name = findViewById(R.id.school_name);
        TextView school_name_second = findViewById(R.id.school_name_second);
        String schoolName = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");
        if (schoolName.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else if (schoolName.length() < 9) {
            school_name.setText(schoolName);
            school_name_second.setVisibility(View.GONE);
        } else {
            school_name.setText(schoolName.substring(0, 8));
            school_name_second.setVisibility(View.VISIBLE);
            school_name_second.setText(schoolName.substring(8));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing:
                // Without camera and storage permissions the scanner does not start from this
                // click.
                if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                    intentIntegrator.setCaptureActivity(QRActivity.class);
                    // Only QR codes are accepted, without a beep; the result arrives in
                    // onActivityResult.
                    intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    intentIntegrator.setBeepEnabled(false);
                    intentIntegrator.initiateScan();
                }
                break;
            case R.id.qu_guang_hui_sou_suo_class:
                Intent intent = new Intent(this, CommonSearchEyeActivity.class);
                // SEARCH_TYPE 7 selects this page's search mode on the shared search screen; the
                // fundus camera page passes 8.
                intent.putExtra("SEARCH_TYPE", 7);
                startActivity(intent);
                break;
            case R.id.tv_tian_jia:
                //计划类型 "0" 建档需填写更多信息并可扫描证件
                Intent intentAdd = new Intent(this, "0".equals(SPUtil.getString("LASTPLANTYPE", ""))
                        ? TianJiaDangAnMoreInfoCanScanActivity.class : TianJiaDangAnActivity.class);
                // "7" is sent as both "type" and "typeDangAn".
                intentAdd.putExtra("type", "7");
                intentAdd.putExtra("typeDangAn", "7");
                startActivity(intentAdd);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan returns without a message.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A null result means the request code did not belong to the scanner.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        try {
            // Takes the text after the first "fno=", e.g. "…?fno=XYZ" gives "XYZ"; text without
            // it, or null content, throws and falls to the catch, which reports a non-student QR
            // code.
            String fno = result.getContents().split("fno=")[1];
            List<StudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
            // No row with this QR code means the student is not in the selected school's plan.
            if (list.size() == 0) {
                ToastUtil.show("目前所选学校筛查计划中无此学生");
            } else {
                openStudent(list.get(0));
            }
        } catch (Exception e) {
            ToastUtil.show("该二维码不是学生二维码，请检查");
        }
    }
}
