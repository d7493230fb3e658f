/*
 * Shows the grades and classes of the locally stored plan as an expandable list, with per-grade
 * and per-class student counts read by raw SQL through the DAO session, and lets the user open a
 * class, scan a student QR code, search or add a record. onCreate binds the views and wires the
 * listeners. Every onResume shows a loading dialog and starts a background thread that runs
 * initData and then showTitle, and each of these posts its view changes back through
 * runOnUiThread. mGradeBeanList is the one list shared with the adapter, so it is refilled in
 * place rather than replaced.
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
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Clicks on the back, scan and search views go through the single onClick switch below; the add
 * button is wired separately by the binding class.
 */
public class ShengWuCeLiangGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private RelativeLayout iv_back;
    private TextView school_name, school_name_second;
    /***
     * 扫描跳转Activity RequestCode
     */
    public static  int messageType=1;
    public static final int REQUEST_CODE_SCAN = 0x0000;
    private TextView tv_upload_data_school_name, qu_guang_hui_sou_suo_grade;
    private FrameLayout test_zing;
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
    /***
     * 扫描二维码返回数据 Key
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private ExpandableListView expandableListView;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;

    private CommonDialog mLoadDialog;
    /**
     * The adapter created in onCreate holds this same instance, and initData clears and refills it
     * on the UI thread, so reassigning the field would leave the adapter showing a stale list.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    /**
     * Holds the result of the last QR lookup made in getInfoFromLocal.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();

    /**
     * Called through the debounced click listener that the binding class sets up. Both branches
     * pass the same extras, and only the target screen depends on whether the saved LASTPLANTYPE
     * is exactly "0", so a missing value, read as the empty default, goes to
     * TianJiaDangAnActivity.
     */
    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type","5");
            intent.putExtra("typeDangAn","5");

            startActivity(intent);
        } else {

            Intent intent = new Intent(this, TianJiaDangAnActivity.class);
            intent.putExtra("type","5");
            intent.putExtra("typeDangAn","5");

            startActivity(intent);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists from API 19, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_yan_ke_grade_level);
        // Must follow setContentView, because the binding looks views up in the decor view; it
        // fills tv_tian_jia and attaches its click listener.
        ButterKnife.bind(this);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back_grade);
        iv_back.setOnClickListener(this);
        // initView must run before initEvent and fillView, which use the views it looks up and
        // would otherwise throw NullPointerException.
        initView();
        initEvent();
        fillView();

        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        // The adapter starts with an empty list, and rows appear only after the background load
        // started in onResume finishes.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);

        // 监听组元素的点击事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view,
                                        int i, long l) {
                // Returning false lets the list perform its default expand or collapse.
                return false;
            }
        });


        // 监听子元素的点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View v, int i, int i2, long l) {
                // A click within 1000 ms of the previous one is swallowed, and returning true
                // marks it as handled, so a class screen is not opened twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }

                Intent intent = new Intent(ShengWuCeLiangGradeLevelActivity.this, ShengWuCeLiangYiShowClassLevelActivity.class);
                // Group index i and child index i2 map straight into mGradeBeanList and that
                // grade's class list, in the same order the adapter was given.
                intent.putExtra("GRADE", mGradeBeanList.get(i).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(i).getClassBeanList().get(i2).getClassName());
                startActivity(intent);
                return true;
            }
        });

        //收起其他组
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Collapsing every other group keeps at most one grade open at a time.
                int num = mMyExtendableListViewAdapter.getGroupCount();
                for (int k = 0; k < num; k++) {
                    if (k != i) {
                        expandableListView.collapseGroup(k);
                    }
                }

            }
        });


    }

    /**
     * Splits the saved school name across two text views at eight characters. An empty name shows
     * a placeholder and hides the second view, a name of up to eight characters fits in the first
     * view, and a longer one continues in the second. For example, a 12-character name puts
     * characters 0 to 7 in school_name and 8 to 11 in school_name_second.
     */
    private void fillView() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String userId = sharedPreferences.getString("schoolName", "");
        if (userId.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else if (userId.length() < 9) {
            school_name.setText(userId);
            school_name_second.setVisibility(View.GONE);
        } else {
            school_name.setText(userId.substring(0, 8));
            school_name_second.setVisibility(View.VISIBLE);
            school_name_second.setText(userId.substring(8));
        }

    }

    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }


    //初始化年级 以及查询该年级下的班级
    private void initData() {
        // Runs on the background thread started in onResume and builds a fresh list, so the
        // adapter never sees a half-filled one; the swap happens at the end on the UI thread.
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<>();

        // The distinct grades, sorted, become the groups. Each count cursor below is closed right
        // after its single read, and this one is closed in finally.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN  order by grade;", null);

        try {
            while (cursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(cursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<>());
                mGradeBeanListTemp.add(gradeBean);

                // Counts the students of this grade whose is_sheng_wu_ce_liang_yi_check column is
                // '0'; an empty result leaves the count at 0.
                String screenedSql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and    is_sheng_wu_ce_liang_yi_check = '0';";
                Cursor screenedCursor = EApplication.getmDaoSession().getDatabase().rawQuery(screenedSql, new String[]{String.valueOf(gradeBean.getGrade())});
                int screenedCursorAmount = 0;
                if (screenedCursor.moveToNext()) {
                    screenedCursorAmount = screenedCursor.getInt(0);
                }
                screenedCursor.close();
                gradeBean.setScreenedStudentAmount(screenedCursorAmount);


                // Counts every student of the grade with no check filter, and stores that total in
                // the field set below.
                String totalSql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                Cursor totalCursor = EApplication.getmDaoSession().getDatabase().rawQuery(totalSql, new String[]{String.valueOf(gradeBean.getGrade())});
                int tolalCursorAmount = 0;
                if (totalCursor.moveToNext()) {
                    tolalCursorAmount = totalCursor.getInt(0);
                }
                totalCursor.close();
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(tolalCursorAmount);

            }
        } finally {
            cursor.close();
        }

        // Second pass, made after the grade cursor is closed, that reads each grade's classes.
        for (GradeBean gradeBean : mGradeBeanListTemp) {
            final String grade = gradeBean.getGrade();

            // Rows whose clazz is '0' are left out, and the cast makes numeric class names sort by
            // value, so "2" comes before "10".
            String sql = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor classNameCursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(grade)});

            try {
                while (classNameCursor.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(classNameCursor.getString(1));
                    gradeBean.getClassBeanList().add(classBean);


                    // The same two counts as for the grade, narrowed to this class: first the
                    // students whose check column is '0', then every student in the class.
                    String screenedSql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and    is_sheng_wu_ce_liang_yi_check = '0';";
                    Cursor screenedCursor = EApplication.getmDaoSession().getDatabase().rawQuery(screenedSql, new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())});
                    int screenedCursorAmount = 0;
                    if (screenedCursor.moveToNext()) {
                        screenedCursorAmount = screenedCursor.getInt(0);
                    }
                    screenedCursor.close();
                    classBean.setClassStudentHasBeenScreened(screenedCursorAmount);


                    String totalSql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ? ;";
                    Cursor totalCursor = EApplication.getmDaoSession().getDatabase().rawQuery(totalSql, new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())});
                    int totalCursorAmount = 0;
                    if (totalCursor.moveToNext()) {
                        totalCursorAmount = totalCursor.getInt(0);
                    }
                    totalCursor.close();
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(totalCursorAmount);

                }


            } finally {
                classNameCursor.close();
            }

        }
        // The list swap, the adapter refresh and the dialog dismissal run on the UI thread; if the
        // activity is already destroyed, the results are dropped and the views are left untouched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();
                mLoadDialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // A dialog left from an earlier resume is dismissed before a new one is made, so only the
        // newest is shown; initData closes it when it posts its result.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // The database work runs off the main thread, and since both calls run in order on this
        // thread, initData finishes before showTitle starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();

            }
        }).start();


    }

    /**
     * Reads the saved school name and the count of all student rows ("where 1" matches every row)
     * on the calling background thread, then sets the header on the UI thread. For example, with
     * 40 rows and a saved name, the header shows the name followed by the total 40.
     */
    private void showTitle() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        final String userId = sharedPreferences.getString("schoolName", "");
        final int amount = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userId.equals("")) {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                } else {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(userId + "(总人数" + amount + "人)");

                }
            }
        });

    }


    private void initView() {
        qu_guang_hui_sou_suo_grade = (TextView) findViewById(R.id.qu_guang_hui_sou_suo_grade);
        test_zing = (FrameLayout) findViewById(R.id.test_zing);
        this.school_name = (TextView) findViewById(R.id.school_name);
        this.school_name_second = (TextView) findViewById(R.id.school_name_second);
        this.tv_upload_data_school_name = (TextView) findViewById(R.id.tv_upload_data_school_name);


    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the back, scan and search views that were registered in onCreate
        // and initEvent.
        switch (v.getId()) {
            case R.id.iv_back_grade:
                finish();
                break;
            case R.id.test_zing:
                scan();

                break;
            case R.id.qu_guang_hui_sou_suo_grade:
               Intent intentCommonSearchEyeActivity = new Intent(this, CommonSearchEyeActivity.class);
                intentCommonSearchEyeActivity.putExtra("SEARCH_TYPE", 5);
                startActivity(intentCommonSearchEyeActivity);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the ZXing scan only if the permission check passes. The scan accepts only QR codes,
     * uses QRActivity as the capture screen, plays no beep, and returns its result to
     * onActivityResult.
     */
    public void scan() {
        if (PermissionUtils.checkHasCameraStoragePermissions(this,
                getResources().getString(R.string.permisson_camera_storage))) {//摄像头、储存权限是否打开了
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats(intentIntegrator.QR_CODE);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    // 监听返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans are ignored, and parseActivityResult returns null when the request code
        // is not the one the integrator used.
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String Result = result.getContents();
                String fno;
                try {
                    // The student code is the text after "fno=". Content without that marker makes
                    // index 1 out of bounds, and null content throws on split; both end in the
                    // catch that reports a non-student code.
                    String[] resultArray = Result.split("fno=");
                    fno = resultArray[1].toString();
                    Log.e("看看这个二维码", fno);

                    List<StudentMessageBean> studentMessageBeanList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                    // Only a code found in the local student table goes on to getInfoFromLocal.
                    if (studentMessageBeanList.size() != 0) {
                        getInfoFromLocal(fno);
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
     * Looks the code up again and opens the detail screen for the first matching student, passing
     * its id and the code; if nothing matches, it shows a toast instead.
     */
    private void getInfoFromLocal(String studentQrCode) {
        StudentMessageBean studentMessageBean = new StudentMessageBean();

        Log.e("看看", "看看是个啥" + studentQrCode);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(studentQrCode)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(ShengWuCeLiangGradeLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            studentMessageBean = allStudent.get(0);
            Intent intent = new Intent(this, ShengWuCeLiangYiActivity.class);
            intent.putExtra("STUDENT_ID", studentMessageBean.getStudentId());
            intent.putExtra("FNO", studentQrCode);
            startActivity(intent);
        }

    }
}
