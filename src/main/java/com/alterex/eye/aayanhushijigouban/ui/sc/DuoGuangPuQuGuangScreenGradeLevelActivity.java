/*
 * Shows a grade-by-class list built from counts in the local student database, and offers entry
 * points to add a record, search, or scan a student QR code. onResume shows a loading dialog and
 * starts a background thread that runs initData and then showTitle. Each builds its result off the
 * UI thread and posts it back with runOnUiThread, where the shared mGradeBeanList is refilled and
 * the dialog dismissed. onCreate must run first, because it creates the views and the adapter that
 * those posts touch. Tapping a class opens the class-level screen, and a scanned code that matches
 * a student opens that student's screen.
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
import android.view.Window;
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DuoGuangPuQuGuangScreenGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private RelativeLayout iv_back;
    private FrameLayout test_zing;
    private TextView qu_guang_hui_sou_suo_grade;
    private TextView tv_upload_data_school_name;

    private TextView school_name;
    private TextView school_name_second;
    private ExpandableListView expandableListView;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Handed to the adapter in onCreate and only refilled in place on the UI thread, so the
     * adapter and the click handlers always index the same list instance.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();

    public static int messageType = 1;
    private CommonDialog mLoadDialog;

    /**
     * Overwritten by every successful scan lookup in getInfoFromLocal.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;


    /**
     * Picks the target screen from the saved LASTPLANTYPE preference: "0" opens the first
     * activity, and any other value, including a missing key (default ""), opens the second; both
     * get type and typeDangAn set to "6".
     */
    @OnClick({R.id.tv_tian_jia})
    public void ontv_tian_jia() {

        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "6");
            intent.putExtra("typeDangAn", "6");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "6");
            intent.putExtra("typeDangAn", "6");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and later, ORs the translucent-status flag into the window's layout params
        // before ImmersionBar sets a dark status-bar font.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            params.flags |= bits;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_duo_guang_pu_qu_guang_grade_level);
        // Must follow setContentView so that the binding class can find tv_tian_jia in the
        // inflated layout.
        ButterKnife.bind(this);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // initView must run before initEvent and fillView, which dereference the fields it
        // assigns; swapping the order would throw a NullPointerException.
        initView();
        initEvent();
        fillView();
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the default expand and collapse behaviour in place.
                return false;
            }

        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


                // When AntiShake reports a repeat click within the 1000 ms window, the click is
                // consumed without opening a second screen.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                Intent intent = new Intent(DuoGuangPuQuGuangScreenGradeLevelActivity.this, DuoGuangPuQuGuangShowClassLevelActivity.class);
                // The group and child positions index directly into mGradeBeanList and its class
                // lists, which match the adapter's rows because the adapter wraps that same list.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                startActivity(intent);
                return true;
            }
        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so at most one stays open; with three groups,
                // expanding group 1 collapses groups 0 and 2.
                int groupCount = mMyExtendableListViewAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

    }


    /**
     * Splits the saved school name over two lines. An empty name shows a fixed label and hides the
     * second line. Up to 8 characters fit on the first line. A 12-character name shows characters
     * 0–7 on the first line and 8–11 on the second.
     */
    private void fillView() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);  //私有数据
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

    /**
     * Runs on the background thread and fills a new temporary list, so the list the adapter shows
     * is never changed off the UI thread. For each distinct grade in GRADE_CLASS_BEAN, in sorted
     * order, it stores two student counts; then, for each class of that grade, it stores two more.
     */
    private void initData() {
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
        Cursor gradeCursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN  order by grade;", null);
        try {
            while (gradeCursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(gradeCursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(gradeBean);
                // Counts the grade's students whose is_duo_guang_pu_check is '0', matching
                // student_year to the grade string.
                int screenedStudentAmount = 0;
                String SQL_SCREENED_STUDENT_AMOUNT = "select count(*) " +
                        " from STUDENT_MESSAGE_BEAN where " +
                        "student_year = ? and   " +
                        " is_duo_guang_pu_check = '0';";
                Cursor gradeCurset = EApplication.getmDaoSession().getDatabase().rawQuery(SQL_SCREENED_STUDENT_AMOUNT,
                        new String[]{String.valueOf(gradeBean.getGrade())});
                if (gradeCurset.moveToNext()) {
                    screenedStudentAmount = gradeCurset.getInt(0);
                }
                gradeCurset.close();
                gradeBean.setScreenedStudentAmount(screenedStudentAmount);

                int gradeStudentAmount = 0;
                // Counts every student in the grade, with no upload or check filter.
                String SQL_GRADE_STUDENT_AMOUNT = "select count(*) " +
                        " from STUDENT_MESSAGE_BEAN where " +
                        "student_year = ?;";
                Cursor gradeCurset_2 = EApplication.getmDaoSession().getDatabase().rawQuery(SQL_GRADE_STUDENT_AMOUNT,
                        new String[]{String.valueOf(gradeBean.getGrade())});
                if (gradeCurset_2.moveToNext()) {
                    gradeStudentAmount = gradeCurset_2.getInt(0);
                }
                gradeCurset_2.close();
                // The unfiltered grade total is what this setter receives.
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(gradeStudentAmount);
            }
        } finally {
            // Closes the grade cursor even if a nested query throws partway through.
            gradeCursor.close();
        }
        // Second pass, after the grade cursor is closed: attaches each grade's classes and their
        // counts.
        Iterator iGradeBean = mGradeBeanListTemp.iterator();
        while (iGradeBean.hasNext()) {
            GradeBean gradeBean = (GradeBean) iGradeBean.next();
            String grade = gradeBean.getGrade();

            // Skips rows whose clazz is '0' and orders classes by clazz cast to a number, so "10"
            // sorts after "9" rather than after "1".
            String SQL = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor classCursor = EApplication.getmDaoSession().getDatabase().rawQuery(SQL, new String[]{String.valueOf(grade)});
            try {
                while (classCursor.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(classCursor.getString(1));
                    gradeBean.getClassBeanList().add(classBean);
                    //查找出来了班级开始找每个班级有多少个已经被筛查
                    int classScreenedStudentAmount = 0;
                    //查询出来了这个班级 有多少人已经筛查过了
                    String SQL_CLASS_SCREENED_STUDENT_AMOUNT = "select count(*) " + " from STUDENT_MESSAGE_BEAN where " +
                            "student_year = ? and student_class = ?  and   " + " is_duo_guang_pu_check = '0';";
                    Cursor classCursorInside = EApplication.getmDaoSession().getDatabase().rawQuery(SQL_CLASS_SCREENED_STUDENT_AMOUNT,
                            new String[]{String.valueOf(gradeBean.getGrade()), String.valueOf(classBean.getClassName())});
                    if (classCursorInside.moveToNext()) {
                        classScreenedStudentAmount = classCursorInside.getInt(0);
                    }
                    classCursorInside.close();
                    classBean.setClassStudentHasBeenScreened(classScreenedStudentAmount);

                    int classStudentHasAlreadyBeenScreened = 0;
                    String SQL_CLASS_STUDENT_HAS_ALREADY_BEEN_SCREENED = "select count(*) " +
                            " from STUDENT_MESSAGE_BEAN where " +
                            "student_year = ? and" +
                            " student_class = ? ;";

                    Cursor classCursorTwo = EApplication.getmDaoSession().
                            getDatabase().rawQuery(SQL_CLASS_STUDENT_HAS_ALREADY_BEEN_SCREENED,
                            new String[]{String.valueOf(gradeBean.getGrade()), String.valueOf(classBean.getClassName())});
                    if (classCursorTwo.moveToNext()) {
                        classStudentHasAlreadyBeenScreened = classCursorTwo.getInt(0);
                    }
                    classCursorTwo.close();
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(classStudentHasAlreadyBeenScreened);
                }

            } finally {
                classCursor.close();
            }
        }
        // Posts the swap back to the UI thread; the isDestroyed guard stops it touching views
        // after the activity has gone. clear plus addAll keeps the adapter's list instance, then
        // notifyDataSetChanged redraws it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();
                // Reads the field when this post runs, so it dismisses whichever dialog is current
                // at that moment.
                mLoadDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // Dismisses the previous resume's dialog before creating a new one, so repeated resumes
        // don't stack dialogs.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initData runs before showTitle on this thread, so the list refresh is posted before the
        // title update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }

    /**
     * Builds the header text: an empty school name gives a fixed label; otherwise it shows the
     * name plus the total student count, e.g. a school named X with 120 rows gives "X(总人数120人)".
     */
    private void showTitle() {
        final SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);  //私有数据
        String userId = sharedPreferences.getString("schoolName", "");
        // "where 1" matches every row, so the count is the size of the full loaded
        // StudentMessageBean list.
        int amount = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        final String finaluserId = userId;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finaluserId.equals("")) {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                } else {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(finaluserId + "(总人数" + amount + "人)");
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
    public void onClick(View v) {
        // Back finishes the activity, the scan area starts a QR scan, and the search view opens
        // the search screen with SEARCH_TYPE 6.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_grade:
                Intent intent = new Intent(this, CommonSearchEyeActivity.class);
                intent.putExtra("SEARCH_TYPE", 6);
                startActivity(intent);
                break;
        }

    }

    /**
     * Starts a scan only when the permission check returns true. The ZXing integrator is set to
     * use QRActivity as its capture screen, accept QR codes only and not beep.
     */
    public void scan() {
        boolean hasCameraStoragePermissions = PermissionUtils.checkHasCameraStoragePermissions(this, getResources().
                getString(R.string.permisson_camera_storage));

        if (hasCameraStoragePermissions) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            // 设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码

            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false); //声音提示
            integrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled scan, are ignored.
        if (resultCode == RESULT_OK) {
            // parseActivityResult returns null for request codes that aren't the integrator's, so
            // unrelated results are skipped.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (null != result) {
                String content = result.getContents();

                //学生 课单二维码格式  http://...fno=264808
                try {
                    // Takes the text after the first "fno=", e.g. "...?fno=264808" gives "264808".
                    // Content without "fno=" makes index 1 out of bounds, and null content throws
                    // too; both reach the catch below.
                    String code = content.split("fno=")[1];

                    Log.e("看看这个二维码", code);
                    // Checks that some student has this QrCode; on a match, getInfoFromLocal runs
                    // the same query again and navigates.
                    List<StudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(code)).list();
                    if (list.size() != 0) {
                        getInfoFromLocal(code);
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
     * Looks students up by QrCode and opens the per-student screen with the first match's student
     * id and the raw code as FNO; any further rows that share the code are not used.
     */
    private void getInfoFromLocal(String code) {
        Log.e("看看","看看是个啥"+code);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(code)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {

            StudentMessageBean studentBean = new StudentMessageBean();
            studentBean = allStudent.get(0);
            Intent intent = new Intent(this, DuoGuangPuQuGuangActivity.class);
            intent.putExtra("STUDENT_ID", studentBean.getStudentId());
            intent.putExtra("FNO",code);
            startActivity(intent);
        }
    }
}
