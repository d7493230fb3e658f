/*
 * Shows a school's screening progress as an expandable list of grades, each opening to its
 * classes, with screened and total student counts read from the local database. onCreate binds the
 * views and an adapter over an initially empty list. Each onResume shows a loading dialog and runs
 * initData and then showTitle on a worker thread; both post their results to the UI thread and
 * skip the update if the activity has been destroyed. Tapping a class opens the class-level
 * screen. Scanning a student QR code opens that student's camera check, and the search and add
 * buttons open their own screens.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class YanDiXiangJiScreenGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private RelativeLayout iv_back;
    private ExpandableListView expandableListView;
    private TextView school_name;
    private TextView school_name_second;
    private TextView tv_upload_data_school_name;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Backing list shared with the adapter. It is replaced only inside initData's UI-thread
     * runnable, so the adapter never sees a half-built list.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    /**
     * Dialog for the load currently running. onResume replaces it on every resume, and initData's
     * UI runnable dismisses it.
     */
    private CommonDialog mLoadDialog;
    public static int messageType = 1;//当前消息的类型
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
    //添加档案
    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        // A stored plan type of "0" opens the archive form that can scan; any other value, or none
        // (default ""), opens the plain form. Both get type and typeDangAn "8".
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "8");
            intent.putExtra("typeDangAn", "8");
            startActivity(intent);
        } else {
            Intent intent = new Intent(YanDiXiangJiScreenGradeLevelActivity.this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "8");
            intent.putExtra("typeDangAn", "8");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar flag needs API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_yan_di_xiang_ji_grade_level);
        // ButterKnife binds after setContentView so that tv_tian_jia and its click handler find
        // their views.
        ButterKnife.bind(this);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back_yan_di_xiang_ji_layout);
        iv_back.setOnClickListener(this);
        // initView must run before initEvent and fillView, because both use the views it looks up.
        initView();
        initEvent();
        fillView();
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        // The adapter starts on the empty list; rows appear once the background load started in
        // onResume swaps data in.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {


                // Returning false lets the list perform its default expand or collapse when a
                // group is tapped.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A second tap within 1000 ms is consumed by returning true, so the class screen
                // is not opened twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }

                Intent intent = new Intent(YanDiXiangJiScreenGradeLevelActivity.this, YanDiXiangJiShowClassLevelActivity.class);
                // The grade and the class name, picked by group and child position, are passed as
                // extras to the class screen.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                startActivity(intent);
                return true;
            }
        });
        //实现，只能展开一个选项
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing every other group keeps at most one grade open. For example,
                // expanding group 2 of 4 collapses groups 0, 1 and 3.
                int groupCount = mMyExtendableListViewAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

    }

    private void fillView() {
        // The school name from the "data" preferences is split over two text views, with up to 8
        // characters on the first line.
        String schoolName = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");

        String schoolNameFirstLine;
        String schoolNameSecondLine;

        // An empty name shows a placeholder. A name of 1 to 8 characters uses one line. A
        // 12-character name shows characters 0–7 on the first line and the last 4 on the second.
        if (schoolName.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else if (schoolName.length() < 9) {
            school_name.setText(schoolName);

            school_name_second.setVisibility(View.GONE);
        } else {
            schoolNameFirstLine = schoolName.substring(0, 8);
            school_name.setText(schoolNameFirstLine);

            school_name_second.setVisibility(View.VISIBLE);
            schoolNameSecondLine = schoolName.substring(8);
            school_name_second.setText(schoolNameSecondLine);
        }
    }

    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }

    /**
     * Runs on the worker thread started in onResume and builds a fresh list into a temporary
     * holder before handing it to the UI thread. Each grade costs two count queries, plus one
     * class query, and each class two more counts. So 2 grades of 3 classes run 1 + 2×3 + 6×2 = 19
     * queries.
     */
    private void initData() {
        List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
        //获得年级信息
        String sqlGrade = "select distinct grade from GRADE_CLASS_BEAN  order by grade;";
        Cursor cursorGrade = EApplication.getmDaoSession().getDatabase().rawQuery(sqlGrade, null);
        try {

            while (cursorGrade.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(cursorGrade.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(gradeBean);


                //获得已经被筛查的学生数量
                int student_screened_amount = 0;
                // A student counts as screened when is_yan_di_xiang_ji_check is '0'.
                String sqlStudentScreenedAmount = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and    is_yan_di_xiang_ji_check = '0';";
                Cursor studentScreendAmountCursor = EApplication.getmDaoSession().getDatabase().rawQuery(sqlStudentScreenedAmount,
                        new String[]{String.valueOf(gradeBean.getGrade())});
                if (studentScreendAmountCursor.moveToNext()) {
                    student_screened_amount = studentScreendAmountCursor.getInt(0);
                }
                studentScreendAmountCursor.close();
                gradeBean.setScreenedStudentAmount(student_screened_amount);

                //获得当前年级中学生的数量
                int grade_student_amount = 0;
                // This counts every student in the grade, with no upload condition.
                String sql_grade_student_amount = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                Cursor grade_student_amount_cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql_grade_student_amount,
                        new String[]{String.valueOf(gradeBean.getGrade())});
                if (grade_student_amount_cursor.moveToNext()) {
                    grade_student_amount = grade_student_amount_cursor.getInt(0);
                }
                grade_student_amount_cursor.close();

                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(grade_student_amount);
            }
        } finally {
            cursorGrade.close();
        }
        for (GradeBean grade : mGradeBeanListTemp) {
            String gradeString = grade.getGrade();
            // Class '0' is left out. The CAST to SIGNED gives the values numeric affinity in
            // SQLite, so class "2" sorts before "10" rather than after it as in text order.
            String sqlClass = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor cursorClass = EApplication.getmDaoSession().getDatabase().rawQuery(sqlClass,
                    new String[]{String.valueOf(gradeString)});
            try {
                while (cursorClass.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(cursorClass.getString(1));
                    grade.getClassBeanList().add(classBean);

                    //获得已经被筛查的学生数量
                    int studentHasBeenScreenedInThisClass = 0;
                    // Same screened rule as for the grade ('0'), narrowed to one class.
                    String sqlStudentHasBeenScreenedInThisClass = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and    is_yan_di_xiang_ji_check = '0';";
                    Cursor studentHasBeenScreenedInThisClassCursor = EApplication.getmDaoSession().getDatabase().rawQuery(sqlStudentHasBeenScreenedInThisClass,
                            new String[]{String.valueOf(gradeString), String.valueOf(classBean.getClassName())});
                    if (studentHasBeenScreenedInThisClassCursor.moveToNext()) {
                        studentHasBeenScreenedInThisClass = studentHasBeenScreenedInThisClassCursor.getInt(0);
                    }
                    studentHasBeenScreenedInThisClassCursor.close();
                    classBean.setClassStudentHasBeenScreened(studentHasBeenScreenedInThisClass);

                    //获得该班级中学生的数量
                    int student_amount_not_be_uploaded_this_class = 0;
                    String sqstudent_amount_not_be_uploaded_this_class = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ? ;";
                    Cursor student_amount_not_be_uploaded_this_classCursor = EApplication.getmDaoSession().getDatabase().rawQuery(sqstudent_amount_not_be_uploaded_this_class,
                            new String[]{String.valueOf(gradeString), String.valueOf(classBean.getClassName())});
                    if (student_amount_not_be_uploaded_this_classCursor.moveToNext()) {
                        student_amount_not_be_uploaded_this_class = student_amount_not_be_uploaded_this_classCursor.getInt(0);
                    }
                    student_amount_not_be_uploaded_this_classCursor.close();
                    // As at grade level, the class's total student count is what goes into this
                    // setter.
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(student_amount_not_be_uploaded_this_class);
                }
            } finally {
                cursorClass.close();
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The load can finish after the user has left; returning then avoids touching a
                // destroyed activity's views and dialog.
                if (isDestroyed()) {
                    return;
                }

                // clear and addAll keep the same list object the adapter holds, so
                // notifyDataSetChanged picks up the new rows.
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();
                // Closes the newest loading dialog; onResume has closed any older one.
                mLoadDialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //开启后台服务
        ServiceStartUtil.startBackService(this);
        // An older dialog still showing from an earlier resume is dismissed before the new load
        // gets its own.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Loading runs off the UI thread. initData completes before showTitle starts because both
        // run in order on this single thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();

    }

    private void showTitle() {

        String schoolName = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");
        // The clause "where " + 1 becomes "where 1", which matches every row. So totalAmount
        // counts all student records, not just one grade.
        final int totalAmount = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where " + 1).size();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty school name shows the generic upload title. Otherwise the title shows
                // the name with the total, for example 120 records give name(总人数120人).
                if (schoolName.equals("")) {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                } else {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(schoolName + "(总人数" + totalAmount + "人)");
                }
            }
        });
    }

    private void initView() {
        qu_guang_hui_sou_suo_grade = findViewById(R.id.qu_guang_hui_sou_suo_grade);
        test_zing = findViewById(R.id.test_zing);
        school_name = findViewById(R.id.school_name);
        school_name_second = findViewById(R.id.school_name_second);
        tv_upload_data_school_name = findViewById(R.id.tv_upload_data_school_name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_yan_di_xiang_ji_layout:
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;

            case R.id.qu_guang_hui_sou_suo_grade:
                Intent intent = new Intent(YanDiXiangJiScreenGradeLevelActivity.this, CommonSearchEyeActivity.class);
                intent.putExtra("SEARCH_TYPE", 8);
                startActivity(intent);
                break;
        }
    }

    //扫描学生二维码
    public void scan() {
        // Scanning starts only when the permission check returns true; otherwise this method does
        // nothing further.
        boolean isHasPermissions = PermissionUtils.checkHasCameraStoragePermissions(YanDiXiangJiScreenGradeLevelActivity.this, getResources().getString(R.string.permisson_camera_storage));
        if (isHasPermissions) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(QRActivity.class);
            // 只扫描二维码
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    private static final int REQUEST_CODE_SCAN = 0;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private FrameLayout test_zing;
    private TextView qu_guang_hui_sou_suo_grade;

    private static final String DECODED_CONTENT_KEY = "codedContent";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (resultCode == RESULT_OK) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                String content = scanResult.getContents();
                try {
                    // The student key is the text after "fno=", so content ending in "?fno=AB12"
                    // yields "AB12". Content without that marker throws here, and the catch
                    // reports it as not a student code.
                    String fno = content.split("fno=")[1];
                    Log.e("看看这个二维码", fno);
                    List<StudentMessageBean> students = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                            .where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                            .list();
                    if (students.size() != 0) {//判断当前学校做的筛查计划中，是否有这个学生
                        getInfoFromLocal(fno);//通过二维码的fno去个人信息查询数据。
                    } else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }

                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }

            }
        }


    }

    /**
     * Looks the fno up again and opens the camera check for the first matching student, passing
     * its student id and the fno.
     */
    private void getInfoFromLocal(String fno) {
        Log.e("看看", "看看是个啥" + fno);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                .list();
        // This branch guards any other caller; when called from onActivityResult, a match has
        // already been confirmed.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean studentQrData = new StudentMessageBean();
            studentQrData = allStudent.get(0);
            Intent intent = new Intent(this, YanDiXiangJiActivitySC.class);
            intent.putExtra("STUDENT_ID", studentQrData.getStudentId());
            intent.putExtra("FNO", fno);
            startActivity(intent);
        }
    }

}
