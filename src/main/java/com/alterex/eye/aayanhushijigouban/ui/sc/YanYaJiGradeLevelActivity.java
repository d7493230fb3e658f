/*
 * Lists the selected school's grades and their classes from the local database in an expandable
 * list with per-grade and per-class student counts, and routes taps to a class screen, a search
 * screen, an add-record screen or a QR scan. Each onResume shows a loading dialog and starts a
 * worker thread that runs initData and then showTitle. initData builds a fresh list off the UI
 * thread, then on the UI thread swaps it into mGradeBeanList, which the adapter shares, and
 * dismisses the dialog. A scanned code is cut at "fno=" and matched against the QrCode column, and
 * the first matching student opens YanYaJiActivitySC.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.annotation.SuppressLint;
import android.content.Context;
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

/**
 * 年级列表，可扫描二维码检索学生
 * 内部拓展列表
 */

public class YanYaJiGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    public static int messageType = 1;
    /**
     * Result of the latest QR lookup in getInfoFromLocal; replaced on each call.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private TextView qu_guang_hui_sou_suo_grade;
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
    private RelativeLayout iv_back;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final int REQUEST_CODE_SCAN = 0;

    private TextView school_name_second;
    private TextView school_name;
    private TextView tv_upload_data_school_name;
    private ExpandableListView expandableListView;
    //拓展列表数据适配器
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * 二维码扫描
     */
    private FrameLayout test_zing;
    /**
     * Replaced on every onResume; the UI runnable at the end of initData dismisses whichever
     * dialog is current at that moment.
     */
    private CommonDialog mLoadDialog;


    //年级对象
    private List<GradeBean> mGradeBeanList = new LinkedList<>();

    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        // Constant-first equals, so a missing LASTPLANTYPE (default "") takes the else branch;
        // only "0" opens the scanning variant of the add-record screen. Both branches send the
        // same extras.
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            //代表从筛查计划过来的
            intent.putExtra("type","7");
            //这个参数，代表强制关闭typeBean的扫描功能
            intent.putExtra("typeDangAn","7");
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, TianJiaDangAnActivity.class);
            //代表从筛查计划过来的
            intent.putExtra("type", "7");
            //这个参数，代表强制关闭typeBean的扫描功能
            intent.putExtra("typeDangAn", "7");
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent-status flag is set only on KitKat and later, before ImmersionBar applies
        // dark status-bar text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            @SuppressLint("WrongConstant")
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_yan_ya_ji_grade_level);
        // Must follow setContentView so the @BindView field and the @OnClick handler find their
        // views.
        ButterKnife.bind(this);
        //退出界面
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // Order matters: initView looks up the views that initEvent and fillView dereference.
        initView();
        initEvent();
        fillView();
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        // The adapter holds mGradeBeanList itself, so initData refreshes that list in place and
        // calls notifyDataSetChanged rather than assigning a new list.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(YanYaJiGradeLevelActivity.this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        //设置group的点击事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parentView, View clickedView, int groupPosition, long id) {
                // Returning false leaves expanding and collapsing to the list's default handling.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View mView, int groupPosition, int childPosition, long id) {

                // When AntiShake.checkDoubleClick(1000) reports a repeat tap, the click is
                // consumed and nothing opens.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                Intent intent = new Intent(YanYaJiGradeLevelActivity.this, YanYaJiShowClassLevelActivity.class);
                // Grade and class name are read from the same list the adapter shows, so positions
                // map one-to-one onto its groups and children.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                startActivity(intent);
                return true;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //展开一组时收起其他组
                int count = mMyExtendableListViewAdapter.getGroupCount();
                // Collapsing every other group keeps at most one grade open; expanding group 2 of
                // 5 collapses 0, 1, 3 and 4.
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * 页面数据填充
     */
    private void fillView() {
        //从sp中取值
        SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        // Despite its name, userId holds the school name, the same key showTitle reads.
        String userId = prefs.getString("schoolName", "");//“”是取不到值的时候返回的默认值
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

    /**
     * Runs on the worker thread started in onResume, so it only queries and builds
     * mGradeBeanListTemp and leaves all view work to the final runOnUiThread block. The first pass
     * makes one GradeBean per distinct grade with two grade-wide counts; the second pass adds the
     * classes of each grade with the same two counts per class.
     */
    private void initData() {
        List<GradeBean> mGradeBeanListTemp = new LinkedList<>();

        // distinct yields one row, and so one GradeBean, per grade even when GRADE_CLASS_BEAN has
        // several class rows for it.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN  order by grade;", null);
        try {
            while (cursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(cursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(gradeBean);
                //获取已筛查但未上传的学生的数量
                String raw = "select count(*)  from STUDENT_MESSAGE_BEAN" + " where student_year = ? and    is_yan_ya_ji_check = '0';";
                // Counts the grade's students whose is_yan_ya_ji_check is '0'; the value goes to
                // setScreenedStudentAmount.
                Cursor cursorScreenCnt = EApplication.getmDaoSession().getDatabase().rawQuery(raw, new String[]{String.valueOf(gradeBean.getGrade())});
                int cntScreenButNotUpload = 0;
                if (cursorScreenCnt.moveToNext()) {
                    cntScreenButNotUpload = cursorScreenCnt.getInt(0);
                }
                // Each inner cursor is closed as soon as its single count row is read, because a
                // new pair is opened for every grade while the outer cursor is still open.
                cursorScreenCnt.close();
                gradeBean.setScreenedStudentAmount(cntScreenButNotUpload);
                //获取学生的数量
                String raw2 = "select count(*)  from STUDENT_MESSAGE_BEAN" + " where student_year = ?;";
                Cursor cursorStudentCnt = EApplication.getmDaoSession().getDatabase().rawQuery(raw2, new String[]{String.valueOf(gradeBean.getGrade())});
                int cnt = 0;
                if (cursorStudentCnt.moveToNext()) {
                    cnt = cursorStudentCnt.getInt(0);
                }
                cursorStudentCnt.close();
                // This setter receives the grade's total student count from the unfiltered query
                // above.
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(cnt);
            }
        } finally {
            // finally closes the grade cursor even if an inner query throws.
            cursor.close();
        }
        // Classes are read in a second loop, after the grade cursor is closed, so only one outer
        // cursor is open at a time.
        for (GradeBean gradeBean : mGradeBeanListTemp) {
            String grade = gradeBean.getGrade();

            // Rows with clazz '0' are skipped, and CAST(clazz as SIGNED) sorts class names
            // numerically, so "2" comes before "10" instead of after it as in text order.
            String queryClass = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor gradeCursor = EApplication.getmDaoSession().getDatabase().rawQuery(queryClass, new String[]{String.valueOf(grade)});
            try {
                while (gradeCursor.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(gradeCursor.getString(1));
                    gradeBean.getClassBeanList().add(classBean);

                    //筛查但未上传 的学生数量
                    String raw = "select count(*)  from STUDENT_MESSAGE_BEAN" + " where student_year = ? and student_class = ?  and    is_yan_ya_ji_check = '0';";
                    Cursor cursorScreenCnt = EApplication.getmDaoSession().getDatabase().rawQuery(raw, new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())});
                    int cntScreenButNotUpload = 0;
                    if (cursorScreenCnt.moveToNext()) {
                        cntScreenButNotUpload = cursorScreenCnt.getInt(0);
                    }
                    cursorScreenCnt.close();
                    // Per-class count of students with is_yan_ya_ji_check '0', matched on both
                    // year and class.
                    classBean.setClassStudentHasBeenScreened(cntScreenButNotUpload);
                    //班级 学生数量
                    String raw2 = "select count(*)  from STUDENT_MESSAGE_BEAN" + " where student_year = ? and student_class = ? ;";
                    Cursor cursorStudentCnt = EApplication.getmDaoSession().getDatabase().rawQuery(raw2, new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())});
                    int cnt = 0;
                    if (cursorStudentCnt.moveToNext()) {
                        cnt = cursorStudentCnt.getInt(0);
                    }
                    cursorStudentCnt.close();
                    // Receives the class's total student count from the unfiltered query.
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(cnt);
                }
            } finally {
                // Closed in finally for the same reason as the grade cursor.
                gradeCursor.close();
            }
        }
        //在主线程更新视图
        //保证集合元素短暂的一致性，避免并发问题
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The worker can finish after the activity is gone; returning early keeps it from
                // touching the adapter or dialog of a destroyed screen.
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
        // Dismissing the previous dialog first keeps repeated resumes from stacking dialogs.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // The dialog cannot be closed by touching outside it; initData dismisses it when loading
        // ends.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All database reads run on this thread, initData first and showTitle after it; each posts
        // its view updates back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }

    /**
     * Builds the header text from the school name and the total number of student rows; a blank
     * name gives the plain "upload data" label, otherwise a school with 120 rows reads
     * name(总人数120人).
     */
    private void showTitle() {
        SharedPreferences prefs2 = getSharedPreferences("data", Context.MODE_PRIVATE);
        final String userId = prefs2.getString("schoolName", "");
        // queryRaw with "where 1" matches every StudentMessageBean row; the count is the size of
        // the loaded list.
        final int amount = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userId.equals("")) {
                    // Same guard as in initData: skip view updates once the activity is destroyed.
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
        school_name = (TextView) findViewById(R.id.school_name);
        school_name_second = (TextView) findViewById(R.id.school_name_second);
        tv_upload_data_school_name = (TextView) findViewById(R.id.tv_upload_data_school_name);
        qu_guang_hui_sou_suo_grade = findViewById(R.id.qu_guang_hui_sou_suo_grade);
        //二维码扫描
        test_zing = findViewById(R.id.test_zing);
    }

    /**
     * 相关控件的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Routes the back button, the scan view and the search view registered in onCreate and
        // initEvent; other ids do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing:
                //二维码扫描 然后跳转到
                scan();
                break;
            case  R.id.qu_guang_hui_sou_suo_grade:

                Intent intent = new Intent(YanYaJiGradeLevelActivity.this, CommonSearchEyeActivity.class);
                intent.putExtra("SEARCH_TYPE", 7);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void scan() {
        // The scanner opens only when PermissionUtils reports the camera and storage permissions;
        // otherwise this method does nothing further.
        if (PermissionUtils.checkHasCameraStoragePermissions(YanYaJiGradeLevelActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            // Restricted to QR codes, with the beep off and QRActivity as the capture screen; the
            // result comes back through onActivityResult.
            integrator.setBeepEnabled(false);
            integrator.initiateScan();  //打开扫描界面扫描条形码或二维码
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // parseActivityResult returns null for a request code that is not the integrator's, so
            // other results are ignored here.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                String content = result.getContents();
                //直接查询本地数据库
                try {
                    // Takes the text between the first "fno=" and any next one, so "x?fno=A12"
                    // gives "A12". Content without "fno=" throws ArrayIndexOutOfBoundsException
                    // and null content throws NullPointerException; both land in the catch and
                    // show the not-a-student-code toast.
                    String qrCode = content.split("fno=")[1];
                    Log.e("看看这个二维码", qrCode);
                    // Checks that the code exists locally before getInfoFromLocal, which repeats
                    // the same query.
                    if (EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qrCode)).list().size() == 0) {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    } else {
                        getInfoFromLocal(qrCode);
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }

    }

    /**
     * 如果是在本地可以找到这个学生，就转到筛查的界面，然后相关的参数都传过去
     *
     * @param qrCode
     */
    private void getInfoFromLocal(String qrCode) {
        Log.e("看看", "看看是个啥" + qrCode);
        // Several rows can share a code; only the first in the returned list is opened.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qrCode)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean tmp = new StudentMessageBean();
            tmp = allStudent.get(0);
            Intent intent = new Intent(this, YanYaJiActivitySC.class);
            intent.putExtra("STUDENT_ID", tmp.getStudentId());
            intent.putExtra("FNO", qrCode);
            startActivity(intent);
        }
    }
}
