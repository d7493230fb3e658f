/*
 * Shows the grades and classes from the local screening database as an expandable list, with
 * student counts for each grade and class, and opens the class, student, search and add-record
 * screens. Each onResume shows a loading dialog and starts a thread that runs initData and then
 * showTitle. Both query the database off the UI thread and post their results back with
 * runOnUiThread, where the list content is swapped and the dialog dismissed. The adapter holds
 * mGradeBeanList itself, so updates clear and refill that same list instead of replacing it. A
 * scanned QR code is matched against the stored students to open the screening screen for that
 * student.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class JiQiRenGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    public static int messageType = 1;

    private RelativeLayout iv_back;
    private ExpandableListView expandableListView;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;

    /**
     * Backing list shared with the adapter; its content is changed only inside the UI-thread
     * runnable posted by initData, so the adapter always sees the same instance.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    /**
     * Recreated on every onResume and dismissed once initData has posted its results.
     */
    private CommonDialog mLoadDialog;
    private TextView ji_qi_ren_hui_sou_suo_grade;
    private FrameLayout test_zing;
    private TextView school_name;
    private TextView school_name_second;
    private TextView tv_upload_data_school_name;
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String   DECODED_CONTENT_KEY        = "codedContent";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //兼容沉浸式布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Asks for a translucent status bar on API 19 and later, before ImmersionBar sets dark
            // status bar text.
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        setContentView(R.layout.activity_ji_qi_ren);
        // Binds tv_tian_jia and its click handler through the generated binder; the other views
        // are looked up by hand.
        ButterKnife.bind(this);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // initView must run first, because initEvent and fillView use the fields it assigns.
        initView();
        initEvent();
        fillView();
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        //设置适配器
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(JiQiRenGradeLevelActivity.this, mGradeBeanList);
        // The adapter is created over the still empty mGradeBeanList; the rows arrive later from
        // the thread that onResume starts after onCreate.
        expandableListView.setAdapter(mMyExtendableListViewAdapter);

        // 设置一级标签的点击响应
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves expand and collapse to the list's default handling.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // A click within 1000 ms of the previous one is consumed without opening anything,
                // so a double tap does not open the class screen twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                Intent intent = new Intent(JiQiRenGradeLevelActivity.this, JiQiRenShowClassLevelActivity.class);
                // groupPosition and childPosition index straight into mGradeBeanList and the
                // grade's class list to get the grade string and class name passed on.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                startActivity(intent);

                return true;
            }
        });

        // 每次展开一个组的时候，折叠之前已经展开的组
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one grade is open at a time.
                int groupCount = mMyExtendableListViewAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    // fill须都出来的view信息
    private void  fillView(){
        //读取数据
        SharedPreferences userSettings = getSharedPreferences("data", MODE_PRIVATE);
        // schoolName falls back to the empty string when it was never saved.
        String ji_qi_ren_mUserId = userSettings.getString("schoolName", "");

        // Names of up to 8 characters fit on school_name; longer ones are split after the eighth
        // character, e.g. a 12-character name shows 8 characters on the first line and the
        // remaining 4 on school_name_second.
        if (ji_qi_ren_mUserId.length() == 0){

            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        }else if (ji_qi_ren_mUserId.length() < 9){

            school_name.setText(ji_qi_ren_mUserId);
            school_name_second.setVisibility(View.GONE);
        }else {

           String firsrStrinhName = ji_qi_ren_mUserId.substring(0,8);
           String secondStringName = ji_qi_ren_mUserId.substring(8);
           school_name.setText(firsrStrinhName);
           school_name_second.setVisibility(View.VISIBLE);
           school_name_second.setText(secondStringName);


        }



    }

    private void initEvent() {
        test_zing.setOnClickListener(this);
        ji_qi_ren_hui_sou_suo_grade.setOnClickListener(this);
    }

    /**
     * Runs on the worker thread started by onResume. It builds a fresh list in mGradeBeanListTemp,
     * so the displayed list is not touched off the UI thread: one query lists the distinct grades
     * in order, then two count queries per grade and two per class fill the counters.
     */
    private void initData() {
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
        String sqlQueryMaxGradeinSQL = "select distinct grade from GRADE_CLASS_BEAN  order by grade;";
        Cursor cursorSQL = EApplication.getmDaoSession().getDatabase().rawQuery(sqlQueryMaxGradeinSQL, null);
        try {
            while (cursorSQL.moveToNext()) {
                GradeBean mGradeBean = new GradeBean();
                mGradeBean.setGrade(cursorSQL.getString(0));
                List<ClassBean> mClassBeanList = new LinkedList<>();
                mGradeBean.setClassBeanList(mClassBeanList);
                mGradeBeanListTemp.add(mGradeBean);

                int StudentAmountInSpecificGrade;
                // Counts the grade's students whose is_check or is_qu_guang_check equals '0'; a
                // cursor with no row gives 0.
                String sqlQueryStudentAmountSQLInSpecificGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?" + " and  " + " (is_check = '0' " +
                        " or " + "is_qu_guang_check = '0');";
                Cursor cursorSQLStudentAmountInSpecificGrade = EApplication.getmDaoSession().getDatabase().rawQuery(sqlQueryStudentAmountSQLInSpecificGrade, new String[]{String.valueOf(mGradeBean.getGrade())});
                if (cursorSQLStudentAmountInSpecificGrade.moveToNext()) {
                    StudentAmountInSpecificGrade = cursorSQLStudentAmountInSpecificGrade.getInt(0);
                } else {
                    StudentAmountInSpecificGrade = 0;
                }
                cursorSQLStudentAmountInSpecificGrade.close();
                mGradeBean.setScreenedStudentAmount(StudentAmountInSpecificGrade);
                int  ji_qi_ren_allStudentInSpecificGradeCount;
                // Counts every student of this grade with no flag filter; this total is the value
                // passed to setStudent_screened_but_has_not_been_uploaded_amount.
                String sqlQuerAllyStudentAmountSQLInSpecificGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                Cursor ji_qi_ren_cursorSQLStudentAmountInSpecificGradeAll = EApplication.getmDaoSession().getDatabase().rawQuery(sqlQuerAllyStudentAmountSQLInSpecificGrade, new String[]{String.valueOf(mGradeBean.getGrade())});
                if (ji_qi_ren_cursorSQLStudentAmountInSpecificGradeAll.moveToNext()) {
                    ji_qi_ren_allStudentInSpecificGradeCount = ji_qi_ren_cursorSQLStudentAmountInSpecificGradeAll.getInt(0);
                } else {
                    ji_qi_ren_allStudentInSpecificGradeCount = 0;
                }
                ji_qi_ren_cursorSQLStudentAmountInSpecificGradeAll.close();
                mGradeBean.setStudent_screened_but_has_not_been_uploaded_amount(ji_qi_ren_allStudentInSpecificGradeCount);
            }
        } finally {
            cursorSQL.close();
        }
        for (GradeBean gradeBean : mGradeBeanListTemp) {
            String gradeInArrayList = gradeBean.getGrade();
            // Second pass over the collected grades, after the grade cursor is closed; clazz '0'
            // is left out and classes are ordered by clazz cast to a number, so '10' sorts after
            // '2'.
            String sqlQueryClassSQLInSpecificGrade = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor cursorSQLInSpecificGrade = EApplication.getmDaoSession().getDatabase().rawQuery(sqlQueryClassSQLInSpecificGrade, new String[]{String.valueOf(gradeInArrayList)});
            try {
                while (cursorSQLInSpecificGrade.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(cursorSQLInSpecificGrade.getString(1));
                    gradeBean.getClassBeanList().add(classBean);
                    int HasBeenScreenedAmountInSpecificClass;
                    // The class count only accepts is_qu_guang_check = '0', unlike the grade
                    // count, which also accepts is_check = '0'.
                    String sqlQueryStudentAmountSQLInSpecificClass = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?" +
                            " and student_class = ?  " + " and    is_qu_guang_check = '0';";
                    Cursor cursorSQLHasBeenScreenedAmountInSpecificClass = EApplication.getmDaoSession().getDatabase().rawQuery(sqlQueryStudentAmountSQLInSpecificClass, new String[]{String.valueOf(gradeInArrayList), String.valueOf(classBean.getClassName())});
                    if (cursorSQLHasBeenScreenedAmountInSpecificClass.moveToNext()) {
                        HasBeenScreenedAmountInSpecificClass = cursorSQLHasBeenScreenedAmountInSpecificClass.getInt(0);
                    } else {
                        HasBeenScreenedAmountInSpecificClass = 0;
                    }
                    cursorSQLHasBeenScreenedAmountInSpecificClass.close();
                    classBean.setClassStudentHasBeenScreened(HasBeenScreenedAmountInSpecificClass);


                    int HasBeenScreenedButNotUploadedClassStudentAmount;
                    // Counts every student in the class with no flag filter; the result is stored
                    // through setClassStudentHasBeenScreenedButNotUploaded.
                    String sqlQueryScreenedButNotUploadeAmountSQLInSpecificclass = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?" +
                            " and student_class = ? ;";
                    Cursor cursorSQLHasBeenScreenedButNotUploadedInSpecificClass = EApplication.getmDaoSession().getDatabase().rawQuery(sqlQueryScreenedButNotUploadeAmountSQLInSpecificclass, new String[]{String.valueOf(gradeInArrayList), String.valueOf(classBean.getClassName())});
                    if (cursorSQLHasBeenScreenedButNotUploadedInSpecificClass.moveToNext()) {
                        HasBeenScreenedButNotUploadedClassStudentAmount = cursorSQLHasBeenScreenedButNotUploadedInSpecificClass.getInt(0);
                    } else {
                        HasBeenScreenedButNotUploadedClassStudentAmount = 0;
                    }
                    cursorSQLHasBeenScreenedButNotUploadedInSpecificClass.close();
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(HasBeenScreenedButNotUploadedClassStudentAmount);
                }

            } finally {
                cursorSQLInSpecificGrade.close();
            }
        }

        // Results are published on the UI thread; the isDestroyed check skips the update when the
        // activity was destroyed while the queries ran.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isDestroyed()) {
                    return;
                }
                // clear and addAll keep the adapter's list reference, and notifyDataSetChanged
                // then redraws the rows.
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();
                // Dismisses whichever dialog mLoadDialog holds at this moment.
                mLoadDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the background service on each resume, before the reload.
        ServiceStartUtil.startBackService(this);
        // A dialog left from an earlier resume is dismissed before the field is overwritten, so it
        // does not stay on screen.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The database work runs on a new thread; initData finishes before showTitle starts, and
        // each posts its own UI update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }

    /**
     * Runs on the worker thread: it reads the school name and counts every StudentMessageBean row
     * (the clause 'where 1' matches all rows) before switching to the UI thread.
     */
    private void showTitle() {
        final String userId = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");

        final int studentAmountInSpecificSchool = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no school saved, the header shows a fixed label; otherwise it shows the
                // name plus the total, e.g. 35 rows gives name(总人数35人).
                if (userId.equals("")) {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                } else {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(userId + "(" + "总人数" + studentAmountInSpecificSchool + "人)");

                }
            }
        });
    }

    private void initView() {
        ji_qi_ren_hui_sou_suo_grade = (TextView) findViewById(R.id.ji_qi_ren_hui_sou_suo_grade);
        test_zing = (FrameLayout) findViewById(R.id.test_zing);
        school_name = (TextView) findViewById(R.id.school_name);
        school_name_second = (TextView) findViewById(R.id.school_name_second);
        tv_upload_data_school_name = (TextView) findViewById(R.id.tv_upload_data_school_name);
    }


    @Override
    public void onClick(View v) {
        // Handles clicks from iv_back, test_zing and ji_qi_ren_hui_sou_suo_grade, which onCreate
        // and initEvent register with this listener.
        switch (v.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.test_zing:

                scan();
                break;
            case R.id.ji_qi_ren_hui_sou_suo_grade:

                Intent intent = new Intent(this, CommonSearchEyeActivity.class);
                // Opens the shared search screen with activitytype "1" and SEARCH_TYPE 4 as its
                // mode extras.
                intent.putExtra("activitytype", "1");
                intent.putExtra("SEARCH_TYPE", 4);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * 启动二维码扫描功能
     */
    public void scan() {
        //判断是否具有相机和读取或者存储的权限
        if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
            // The scan starts only when the camera and storage permission check returns true; it
            // is limited to QR codes, runs in QRActivity and does not beep.
            IntentIntegrator integrator = new IntentIntegrator(JiQiRenGradeLevelActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is parsed; a cancelled scan does nothing.
        if (resultCode == RESULT_OK){
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String content = result.getContents();
                String qrCode;
                try {
                    // The student code is the text after 'fno=', e.g. content ending in '?fno=A1'
                    // gives 'A1'; content without 'fno=', or null content, throws and ends in the
                    // not-a-student toast.
                    qrCode = content.split("fno=")[1];
                    Log.e("看看这个二维码",qrCode);
                    List<StudentMessageBean> studentMessageBeans = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class
                    ).where(StudentMessageBeanDao.Properties.QrCode.eq(qrCode)).list();
                    // A code with no matching local student shows a toast instead of opening the
                    // screening screen.
                    if (studentMessageBeans.size() != 0) {
                        getInfoFromLocal(qrCode);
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
     * Holds the result of the last lookup made by getInfoFromLocal.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();

    /**
     * Queries the same qrCode again and opens JiQiRenScreenActivity with the studentId of the
     * first match; when several students share the code, only the first one is used.
     */
    private void getInfoFromLocal(String qrCode) {
        Log.e("看看","看看是个啥"+qrCode);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class
        ).where(StudentMessageBeanDao.Properties.QrCode.eq(qrCode)).list();
        if(allStudent.size()==0){
            Toast.makeText(this,"查无此学生",Toast.LENGTH_SHORT).show();
        }else {
            StudentMessageBean student = new StudentMessageBean();
            student = allStudent.get(0);
            Intent intent = new Intent(this, JiQiRenScreenActivity.class);
            intent.putExtra("STUDENT_ID", student.getStudentId());
            startActivity(intent);

        }
    }


    @OnClick({R.id.tv_tian_jia})
    public void ontv_tian_jia() {
        // LASTPLANTYPE "0" opens the add-record screen that can scan; any other value, including a
        // missing one, opens the plain add-record screen, and both get JI_QI_REN as type and
        // typeDangAn.
        String lastPlanType = SPUtil.getString("LASTPLANTYPE", "");
        if ("0".equals(lastPlanType)) {
            Intent intent1 = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);

            intent1.putExtra("type", "JI_QI_REN");
            intent1.putExtra("typeDangAn", "JI_QI_REN");
            startActivity(intent1);

        } else {
            Intent intent1 = new Intent(this, TianJiaDangAnActivity.class);

            intent1.putExtra("type", "JI_QI_REN");
            intent1.putExtra("typeDangAn", "JI_QI_REN");
            startActivity(intent1);
        }


    }

    /**
     * Assigned by the generated binder during ButterKnife.bind, which also routes clicks on this
     * view to ontv_tian_jia.
     */
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
}
