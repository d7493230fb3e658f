/*
 * Lists the grades and classes of the school held in the local database as an expandable list,
 * with student counts for each, and lets the user open a class, search, add a record, or scan a
 * student QR code. Each onResume shows a blocking dialog and starts a background thread that runs
 * initData and then showTitle. Both query the greenDAO session and post their view updates back
 * with runOnUiThread. A scan goes through the zxing IntentIntegrator to onActivityResult, which
 * pulls the fno value and hands it to getInfoFromLocal. getInfoFromLocal picks the next screen
 * from the static HomeNewActivitySC.type.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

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
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class QuGuangScreenGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private TextView qu_guang_hui_sou_suo_grade;
    private FrameLayout test_zing;
    private RelativeLayout iv_back;
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Starts at 1; getInfoFromLocal sets it to 2 each time it launches one of its three follow-up
     * screens.
     */
    public static int messageType = 1;
    /**
     * Holds the first 8 characters of the school name; school_name_second takes the rest.
     */
    private TextView school_name;
    private TextView school_name_second;
    private TextView tv_upload_data_school_name;
    /**
     * Created in onCreate over mGradeBeanList itself, so a refill of that list plus
     * notifyDataSetChanged is enough to redraw the list.
     */
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Shared with the adapter and changed only on the UI thread, inside the runnable that initData
     * posts; it stays empty until the first load finishes.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    private ExpandableListView expandableListView;
    /**
     * Replaced wholesale by each getInfoFromLocal call with the rows whose QrCode matches the
     * scanned value.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Built anew on every onResume and dismissed by the UI runnable at the end of initData.
     */
    private CommonDialog mLoadDialog;

    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        // The LASTPLANTYPE preference decides the add screen: exactly "0" opens the scan-capable
        // form, and any other value, including a missing one (default ""), opens the plain form;
        // both get the same two extras.
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(QuGuangScreenGradeLevelActivity.this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "QU_GUANG");
            intent.putExtra("typeDangAn", "QU_GUANG");
            startActivity(intent);
        } else {
            Intent intent = new Intent(QuGuangScreenGradeLevelActivity.this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "QU_GUANG");
            intent.putExtra("typeDangAn", "QU_GUANG");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and up, ORs the translucent-status flag into the existing window flags so the
        // other flags are kept; ImmersionBar then switches to dark status-bar text.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_qu_guang_grade_level);
        ButterKnife.bind(this);
        // iv_back is not a ButterKnife field, so it is looked up by hand after bind.
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // initView must run before initEvent and fillView, because both use the views it looks up.
        initView();
        initEvent();
        fillView();
        // The adapter starts on the still-empty grade list; it is filled later by the load that
        // onResume starts, which always runs after onCreate.
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning false leaves the default expand/collapse behaviour of a group header
            // unchanged.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //do nothing
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A repeat tap that AntiShake reports within its 1000 window is consumed (true) so
                // a second class screen is not stacked on the first.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                Intent startIntent = new Intent(QuGuangScreenGradeLevelActivity.this, QuGuangShowClassLevelActivity.class);
                // Passes the grade string and the class name of the tapped child; with group 0 =
                // grade "2019" and child 1 = class "2", the class screen gets GRADE "2019" and
                // CLASS_NAME "2".
                startIntent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                startIntent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                startActivity(startIntent);
                return true;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int position) {
                // Collapses every group except the one just expanded, so at most one grade is open
                // at a time.
                int itemCount = mMyExtendableListViewAdapter.getGroupCount();
                //遍历所有group,将可展开的ListView关闭
                for (int i = 0; i < itemCount; i++) {
                    if (i != position) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    private void fillView() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = sharedPreferences.getString("schoolName", "");
        // Splits by length: an empty name shows a placeholder, 1–8 characters fit on one line, and
        // longer names break after the 8th character. A 12-character name shows characters 0–7 on
        // the first line and 8–11 on the second.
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

    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs on the worker thread started in onResume. It fills a local list first and swaps it
        // into mGradeBeanList only on the UI thread, so the adapter never sees a half-built list.
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
        // Copies the dialog field into a local so the posted runnable dismisses this captured
        // dialog rather than reading the field again later.
        final CommonDialog loadDialog = mLoadDialog;
        // One group per distinct grade value, sorted by grade; the grade string is later matched
        // against student_year in the student table.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN  order by grade;", null);
        try {
            while (cursor.moveToNext()) {
                GradeBean mGradeBean = new GradeBean();
                String grade = cursor.getString(0);
                mGradeBean.setGrade(grade);
                mGradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(mGradeBean);
                // Counts students of this year whose is_qu_guang_check is '0'; the result is
                // stored as the grade's screened amount.
                String screenedSql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and    is_qu_guang_check = '0';";
                Cursor screenedCursor = EApplication.getmDaoSession().getDatabase().rawQuery(screenedSql, new String[]{mGradeBean.getGrade()});
                int screenedAmount = 0;
                if (screenedCursor.moveToNext()) {
                    screenedAmount = screenedCursor.getInt(0);
                }
                screenedCursor.close();
                mGradeBean.setScreenedStudentAmount(screenedAmount);

                // Counts every student of this year with no status filter, and stores that total
                // through the not-uploaded setter.
                String sql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                Cursor studentAmountCursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{mGradeBean.getGrade()});
                int studentAmount = 0;
                if (studentAmountCursor.moveToNext()) {
                    studentAmount = studentAmountCursor.getInt(0);
                }
                studentAmountCursor.close();
                // With 40 students in year "2019", 25 of them marked '0', the grade ends up with a
                // screened amount of 25 and 40 stored by this call.
                mGradeBean.setStudent_screened_but_has_not_been_uploaded_amount(studentAmount);
            }
        } finally {
            // The outer grade cursor is closed in finally, so it is released even if a nested
            // query throws.
            cursor.close();
        }
        for (GradeBean mGradeBean : mGradeBeanListTemp) {
            final String grade = mGradeBean.getGrade();
            // Second pass: the classes for each grade, skipping class '0'. The cast gives numeric
            // ordering under SQLite affinity rules, so class "2" sorts before "10".
            String sqlClass = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor classCursor = EApplication.getmDaoSession().getDatabase().rawQuery(sqlClass, new String[]{grade});
            try {
                while (classCursor.moveToNext()) {
                    ClassBean c = new ClassBean();
                    String className = classCursor.getString(1);
                    c.setClassName(className);
                    mGradeBean.getClassBeanList().add(c);

                    // The same two counts as at grade level, narrowed to one class through
                    // student_class.
                    String screenedSql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and    is_qu_guang_check = '0';";
                    Cursor screenedCursor = EApplication.getmDaoSession().getDatabase().rawQuery(screenedSql, new String[]{grade, c.getClassName()});
                    int screenedAmount = 0;
                    if (screenedCursor.moveToNext()) {
                        screenedAmount = screenedCursor.getInt(0);
                    }
                    screenedCursor.close();
                    // Stores the class's count of rows with is_qu_guang_check = '0'.
                    c.setClassStudentHasBeenScreened(screenedAmount);

                    String sql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ? ;";
                    Cursor studentAmountCursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{grade, c.getClassName()});
                    int studentAmount = 0;
                    if (studentAmountCursor.moveToNext()) {
                        studentAmount = studentAmountCursor.getInt(0);
                    }
                    studentAmountCursor.close();
                    // Stores the class's total row count, with no status filter.
                    c.setClassStudentHasBeenScreenedButNotUploaded(studentAmount);

                }
            } finally {
                classCursor.close();
            }
        }

        QuGuangScreenGradeLevelActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The load can finish after the activity is gone; it returns early so a destroyed
                // activity's list and dialog are not touched.
                if (QuGuangScreenGradeLevelActivity.this.isDestroyed()) {
                    return;
                }
                // Clearing and refilling the shared list keeps the adapter's reference valid, and
                // notifyDataSetChanged then redraws the groups.
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();
                loadDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls ServiceStartUtil.startBackService on every resume, before the reload.
        ServiceStartUtil.startBackService(this);
        // Any dialog left from an earlier resume is dismissed before the field is replaced, so
        // only the newest one stays on screen.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // Touching outside does not close the dialog; it stays until initData's UI runnable
        // dismisses it.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Counts are reloaded on every resume, so returning from a class, add or scan screen shows
        // fresh numbers. initData runs before showTitle on the same thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();

    }

    private void showTitle() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // Despite its variable name, this holds the stored school name.
        String userId = sharedPreferences.getString("schoolName", "");
        // Loads every StudentMessageBean row and uses the list size as the total count.
        int amount = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no school name the label shows a fixed upload caption. Otherwise it shows
                // the name followed by the total, so 120 rows gives the name plus "(总人数120人)".
                if (userId.equals("")) {
                    if (QuGuangScreenGradeLevelActivity.this.isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                } else {
                    if (QuGuangScreenGradeLevelActivity.this.isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(userId + "(总人数" + amount + "人)");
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
        // Dispatches the three views wired to this listener: back closes the screen, test_zing
        // starts a scan, and the search view opens the search screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_grade:
                Intent intent = new Intent(QuGuangScreenGradeLevelActivity.this, CommonSearchEyeActivity.class);
                // Opens the search screen with activitytype "1" and SEARCH_TYPE 2.
                intent.putExtra("activitytype", "1");
                intent.putExtra("SEARCH_TYPE", 2);
                startActivity(intent);
                break;
        }
    }

    public void scan() {
        // Scanning starts only when the permission helper returns true; otherwise nothing happens
        // here.
        if (PermissionUtils.checkHasCameraStoragePermissions(QuGuangScreenGradeLevelActivity.this,
                getResources().getString(R.string.permisson_camera_storage))) {
            final IntentIntegrator integrator = new IntentIntegrator(QuGuangScreenGradeLevelActivity.this);
            // Uses QRActivity as the capture screen, accepts only QR codes and turns off the beep;
            // the result comes back through onActivityResult.
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored. parseActivityResult returns null for request
        // codes that do not belong to the integrator, so other results pass through.
        if (resultCode == RESULT_OK) {
            final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                String contents = result.getContents();
                try {
                    // Takes the text after the first "fno=". Contents "...?fno=ABC123" give
                    // "ABC123". Contents without "fno=" throw an index exception, and null
                    // contents throw too; the catch below turns both into the not-a-student-code
                    // toast.
                    String fno = contents.split("fno=")[1];
                    Log.e("看看这个二维码", fno);
                    // The student must exist locally with a matching QrCode; an empty result shows
                    // the not-in-plan toast instead of opening a screen.
                    List<StudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                    if (list.size() != 0) {
                        getInfoFromLocal(fno);//本地获取学生信息
                    } else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }
    }

    private void getInfoFromLocal(String fno) {
        Log.e("看看", "看看是个啥" + fno);
        // Repeats the QrCode query, so a code shared by several rows always uses the first row
        // returned.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(QuGuangScreenGradeLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            //本地有该学生，直接进入姓名、学校、身份证信息
            studentMessageBean = allStudent.get(0);
            String name = studentMessageBean.getName();
            String cardId = studentMessageBean.getCardId();
            String schoolName = studentMessageBean.getSchoolName();
            String studentId = studentMessageBean.getStudentId();
            String grade_clazz;
            SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
            String ver = sharedPreferences.getString("ver", "");
            // An empty or missing "ver" preference selects YearTurnName, and any other value
            // selects YearTurnNameNew. Either way the class number and "班" are appended to the
            // converted year.
            if (EmptyUtils.isEmpty(ver)) {
                grade_clazz = YearTurnName.yearTurnName(studentMessageBean.getStudentYear())
                        + studentMessageBean.getStudentClass() + "班";
            } else {
                grade_clazz = YearTurnNameNew.yearTurnName(studentMessageBean.getStudentYear())
                        + studentMessageBean.getStudentClass() + "班";
            }
            String eyeLeft = studentMessageBean.getEyeLeft();
            String eyeRight = studentMessageBean.getEyeRight();

            String eyeLeftYes = studentMessageBean.getEyeLeftYes();
            String eyeRightYes = studentMessageBean.getEyeRightYes();
            String qiuLeft = studentMessageBean.getQiuLeft();
            String qiuRight = studentMessageBean.getQiuRight();
            String zhuRight = studentMessageBean.getZhuRight();
            String zhuLeft = studentMessageBean.getZhuLeft();
            String zhouLeft = studentMessageBean.getZhouLeft();
            String zhouRight = studentMessageBean.getZhouRight();

            String jiaomeLeft = studentMessageBean.getJiaomeLeft();
            String jiaomoRight = studentMessageBean.getJiaomoRight();
            String houduLeft = studentMessageBean.getHouduLeft();
            String houduRight = studentMessageBean.getHouduRight();
            String yanzhouLeft = studentMessageBean.getYanzhouLeft();
            String yanzhouRight = studentMessageBean.getYanzhouRight();
            String yanyaLeft = studentMessageBean.getYanyaLeft();
            String yanyaRight = studentMessageBean.getYanyaRight();
            String xiLie = studentMessageBean.getXiLie();
            String yanDi = studentMessageBean.getYanDi();
            String shaYan = studentMessageBean.getShaYan();
            String jieMoYan = studentMessageBean.getJieMoYan();

            String yanweiLeft = studentMessageBean.getYanweiLeft();
            String yanweiRight = studentMessageBean.getYanweiRight();
            String sejueLeft = studentMessageBean.getSejueLeft();
            String sejueRight = studentMessageBean.getSejueRight();
            String danyanLeft = studentMessageBean.getDanyanLeft();
            String danyanRight = studentMessageBean.getDanyanRight();
            // Routes by the static HomeNewActivitySC.type: 1, 2 and 3 each open their own entry
            // screen with its own fields, and any other value only shows an error toast.
            if (HomeNewActivitySC.type == 1) {
                // 裸眼视力
                Intent intent = new Intent(QuGuangScreenGradeLevelActivity.this, LuoEysActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("sno", cardId);
                intent.putExtra("school", schoolName);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                // The code goes under the key "fno" here and in branch 3, but under "FNO" in
                // branch 2.
                intent.putExtra("fno", fno);

                intent.putExtra("eyeLeft", eyeLeft);
                intent.putExtra("eyeRight", eyeRight);
                intent.putExtra("eyeLeftYes", eyeLeftYes);
                intent.putExtra("eyeRightYes", eyeRightYes);
                startActivity(intent);
                // Set after startActivity in every successful branch; the else branch leaves
                // messageType unchanged.
                messageType = 2;
            } else if (HomeNewActivitySC.type == 2) {
                // 屈光
                Intent intent = new Intent(QuGuangScreenGradeLevelActivity.this, QuGuangActivityYuanDing.class);
                // Only this branch forwards the stored QuGuangPics value along with the six
                // qiu/zhu/zhou values.
                intent.putExtra("QuGuangPics", studentMessageBean.getQuGuangPics());
                intent.putExtra("name", name);
                intent.putExtra("sno", cardId);
                intent.putExtra("school", schoolName);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                intent.putExtra("FNO", fno);

                intent.putExtra("qiuLeft", qiuLeft);
                intent.putExtra("qiuRight", qiuRight);
                intent.putExtra("zhuRight", zhuRight);
                intent.putExtra("zhuLeft", zhuLeft);
                intent.putExtra("zhouLeft", zhouLeft);
                intent.putExtra("zhouRight", zhouRight);
                startActivity(intent);
                messageType = 2;
            } else if (HomeNewActivitySC.type == 3) {
                // 体检
                Intent intent = new Intent(QuGuangScreenGradeLevelActivity.this, HealthExaminationActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("sno", cardId);
                intent.putExtra("school", schoolName);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                intent.putExtra("fno", fno);

                // The jiaomeLeft/jiaomoRight values go under the keys qulvLeft/qulvRight, and
                // xiLie goes under lieXi, so the key names here differ from the getter names.
                intent.putExtra("qulvLeft", jiaomeLeft);
                intent.putExtra("qulvRight", jiaomoRight);
                intent.putExtra("houduLeft", houduLeft);
                intent.putExtra("houduRight", houduRight);
                intent.putExtra("yanzhouLeft", yanzhouLeft);
                intent.putExtra("yanzhouRight", yanzhouRight);
                intent.putExtra("yanyaLeft", yanyaLeft);
                intent.putExtra("yanyaRight", yanyaRight);
                intent.putExtra("lieXi", xiLie);

                intent.putExtra("yandi", yanDi);
                intent.putExtra("shayan", shaYan);
                intent.putExtra("jiemoyan", jieMoYan);

                intent.putExtra("yanweiLeft", yanweiLeft);
                intent.putExtra("yanweiRight", yanweiRight);
                intent.putExtra("sejueLeft", sejueLeft);
                intent.putExtra("sejueRight", sejueRight);
                intent.putExtra("danyanLeft", danyanLeft);
                intent.putExtra("danyanRight", danyanRight);
                startActivity(intent);
                messageType = 2;
            } else {
                Toast.makeText(this, "扫描所在页面有误", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
