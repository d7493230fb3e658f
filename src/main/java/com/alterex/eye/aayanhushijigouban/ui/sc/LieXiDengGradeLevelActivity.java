/*
 * Shows the grades and classes of the local screening data as an expandable list, each with two
 * student counts read from the local database. Every onResume shows a loading dialog and starts a
 * worker thread. On it, initData builds a fresh grade list and posts it to the UI thread, which
 * swaps it into mGradeBeanList, refreshes the adapter and dismisses the dialog; showTitle then
 * sets the header text the same way. Tapping a class opens the class-level screen for that grade
 * and class, and only one grade stays expanded at a time. A QR scan finds a student by the text
 * after "fno=" and opens that student's screen, while the add button picks one of two add screens
 * from the last plan type saved in SPUtil.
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Year ListView
 */

public class LieXiDengGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener

{
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
    private ExpandableListView expandableListView;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * The adapter holds this same list object, so the list is only refilled in place (clear, then
     * addAll) on the UI thread and never reassigned.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    private TextView tv_upload_data_school_name;
    private FrameLayout test_zing;
    private TextView qu_guang_hui_sou_suo_grade;
    private RelativeLayout iv_back;
    private TextView school_name;
    private TextView school_name_second;
    /**
     * Overwritten by getInfoFromLocal with every student whose QR code matches the scanned code.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * A new dialog is made on each onResume, and the UI post at the end of initData dismisses
     * whichever dialog this field holds at that moment.
     */
    private CommonDialog mLoadDialog;
    public static int messageType = 1;

    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        // 判断最后一次查询的计划类型
        String lastPlanType = SPUtil.getString("LASTPLANTYPE", "");
        // Only "0" opens the scan-capable add form; any other value, including the empty default
        // when nothing is stored, opens the plain form. Both forms get "1100" as type and
        // typeDangAn.
        if ("0".equals(lastPlanType)) {
            Intent in = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            in.putExtra("type", "1100");
            in.putExtra("typeDangAn", "1100");
            startActivity(in);
        } else {
            Intent in = new Intent(this, TianJiaDangAnActivity.class);
            in.putExtra("type", "1100");
            in.putExtra("typeDangAn", "1100");
            startActivity(in);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS is ORed into the existing flags so that other window flags
        // already set are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // 设置透明状态栏
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
        ImmersionBar.with(LieXiDengGradeLevelActivity.this).statusBarDarkFont(true).init();//解决状态栏图标的颜色
        setContentView(R.layout.activity_lie_xi_deng_grade_level);
        // Binding must follow setContentView so that tv_tian_jia and its click handler can find
        // the view.
        ButterKnife.bind(this);
        iv_back = (RelativeLayout) findViewById(R.id.title_iv_left_arrow_root);
        iv_back.setOnClickListener(this);
        // initView must run before initEvent and fillView, because both use the views it looks up
        // and would fail on null fields otherwise.
        initView();
        initEvent();
        fillView();
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        // The adapter gets the very list that initData later refills, which is why
        // notifyDataSetChanged is enough to show new data.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves expanding and collapsing to the list itself.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition,
                                        long id) {
                // When AntiShake reports a repeated click, the event is consumed and nothing
                // opens, so two class screens are not started at once.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }

                Intent intent = new Intent(LieXiDengGradeLevelActivity.this, LieXiDengShowClassLevelActivity.class);
                // groupPosition and childPosition index mGradeBeanList and its class list in the
                // same order the adapter shows them.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get
                        (childPosition).getClassName());
                startActivity(intent);
                return true;

            }
        }); /**keep only one group be expanding**/
        // Collapses every group except the one just expanded; with three groups, expanding group 1
        // collapses groups 0 and 2.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                int count = mMyExtendableListViewAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * 设置 顶部标题栏 学校名称
     */
    private void fillView() {
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);//取出SharedPreferences中的schoolName
        String schoolName = data.getString("schoolName", "");
        // An empty stored name shows a placeholder and hides the second line.
        if (schoolName.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else {
            //长度不小于9才显示两行
            if (schoolName.length() < 9) {
                school_name.setText(schoolName);
                school_name_second.setVisibility(View.GONE);
            } else {
                // Names of 9 or more characters are split after the 8th character; a 12-character
                // name shows 8 characters on the first line and 4 on the second.
                school_name.setText(schoolName.substring(0, 8));
                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(schoolName.substring(8));
            }
        }

    }

    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }

    /**
     * Runs on the worker thread started in onResume, so all queries stay off the UI thread, and
     * only the final swap is posted to it. Grades are read first, then each grade's classes are
     * filled in a second pass.
     */
    private void initData() {
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<>();

        // Each distinct grade appears once, in sorted order, and becomes one group of the list.
        String sql_select_all_grade = "select distinct grade from GRADE_CLASS_BEAN  order by grade;";//SQL语句
        //查全部年级
        Cursor query = EApplication.getmDaoSession().getDatabase().rawQuery(sql_select_all_grade, null);

        try {
            //如果query中还有值
            while (query.moveToNext()) {
                //构造一个gradeBean
                GradeBean gradeBean = new GradeBean();
                //取出sql_select_all_grade第0列的grade的值
                gradeBean.setGrade(query.getString(0));//所有的年级      比如 60  61
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());//给这个年级  添加一个ClassBeanList，可变，
                mGradeBeanListTemp.add(gradeBean);
                // Counts the grade's students whose is_lie_xi_deng_check is '0'; the result is
                // stored as the screened amount.
                String sql_int_query_student_count = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = "
                        + "? and    is_lie_xi_deng_check = '0';";
                Cursor query_student_count = EApplication.getmDaoSession().getDatabase().rawQuery
                        (sql_int_query_student_count, new String[]{String.valueOf(gradeBean.getGrade())});
                int studentHasBeenScreened = 0;
                if (query_student_count.moveToNext()) {
                    studentHasBeenScreened = query_student_count.getInt(0);
                }
                query_student_count.close();
                gradeBean.setScreenedStudentAmount(studentHasBeenScreened);

                //年级总人数
                String sql_int_query_student_count_all = "select count(*)  from STUDENT_MESSAGE_BEAN where " +
                        "student_year = ?;";
                Cursor query_student_count_all = EApplication.getmDaoSession().getDatabase().rawQuery
                        (sql_int_query_student_count_all, new String[]{String.valueOf(gradeBean.getGrade())});
                // Defaults to 0 when the count returns no row.
                int studentAmount = 0;
                if (query_student_count_all.moveToNext()) {
                    studentAmount = query_student_count_all.getInt(0);
                }
                query_student_count_all.close();
                // The grade's total student count, with no flag filter, goes into this setter as
                // its name stands.
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(studentAmount);
            }
        } finally {


            // Closing in finally frees the grade cursor even if building a grade throws.
            query.close();
        }
        // 用上面的全部年级 构建年级、班级树形结构
        Iterator<GradeBean> iterator = mGradeBeanListTemp.iterator();
        while (iterator.hasNext()) {
            GradeBean gradeBean = iterator.next();
            String grade = gradeBean.getGrade();//所有的年级
            //查一下这个年级所有班级
            String sql_select_all_class = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ?"
                    + " and clazz <> '0' order by CAST(clazz as SIGNED);";

            Cursor query1 = EApplication.getmDaoSession().getDatabase().rawQuery(sql_select_all_class,
                    new String[]{String.valueOf(grade)});
            try {
                while (query1.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(query1.getString(1));
                    // The class is added before its counts are set; as the same object, it still
                    // shows the counts set below.
                    gradeBean.getClassBeanList().add(classBean);
                    String sql_int_query_student_count = "select count(*)  from STUDENT_MESSAGE_BEAN where "
                            + "student_year = ? and student_class = ?"
                            + "  and    is_lie_xi_deng_check = '0';";
                    // Same count as for the grade, narrowed to one class by student_class.
                    Cursor query_student_count = EApplication.getmDaoSession().getDatabase().rawQuery
                            (sql_int_query_student_count,
                                    new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())});
                    int studentHasBeenScreened = 0;
                    if (query_student_count.moveToNext()) {
                        studentHasBeenScreened = query_student_count.getInt(0);
                    }
                    query_student_count.close();
                    classBean.setClassStudentHasBeenScreened(studentHasBeenScreened);

                    //班级全部人数
                    String sql_int_query_student_count_all = "select count(*)  from STUDENT_MESSAGE_BEAN " +
                            "where student_year = ? and student_class = ? ;";
                    Cursor query_student_count_all = EApplication.getmDaoSession().getDatabase().rawQuery
                            (sql_int_query_student_count_all,
                                    new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())});
                    int studentAmount = 0;

                    if (query_student_count_all.moveToNext()) {
                        studentAmount = query_student_count_all.getInt(0);
                    }
                    query_student_count_all.close();
                    // The class total, with no flag filter, is stored in this setter as its name
                    // stands.
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(studentAmount);
                }
            } finally {
                query1.close();
            }
        }

        // 使用UI线程刷新UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the activity was destroyed while the queries ran, the adapter and dialog are
                // left alone.
                if (isDestroyed()) {
                    return;
                }
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();
                // This dismisses the dialog shown by onResume, which stays up until the data has
                // been swapped in.
                mLoadDialog.dismiss();
            }
        });
    }

    /**
     * 在子线程中查询数据，再切换到UI线程刷新列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, along with the reload below, so counts reflect
        // edits made on other screens.
        ServiceStartUtil.startBackService(this);
        // A dialog left over from an earlier onResume is dismissed before the field is replaced,
        // so it does not stay on screen.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        // initData and showTitle run in that order on one thread, and each posts its own UI
        // update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }

    /**
     * Counts every StudentMessageBean row ("where 1" matches all rows) on the worker thread, then
     * sets the header on the UI thread.
     */
    private void showTitle() {
        final SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        // An empty stored school name shows the plain upload label.
        final String schoolName = data.getString("schoolName", "");
        List<StudentMessageBean> studentMessageBeanList = EApplication.getmDaoSession().queryRaw(StudentMessageBean
                .class,
                "where 1");
        final int allcount = studentMessageBeanList.size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (schoolName.equals("")) {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                } else {
                    if (isDestroyed()) {
                        return;
                    }
                    // For example, 120 rows and a stored name "School" show "School(总人数120人)".
                    tv_upload_data_school_name.setText(schoolName + "(总人数" + allcount + "人)");
                }

            }
        });
    }

    private void initView() {
        qu_guang_hui_sou_suo_grade = (TextView) findViewById(R.id.qu_guang_hui_sou_suo_grade);
        test_zing = (FrameLayout) findViewById(R.id.ll_erweima_schoolselect);
        school_name = (TextView) findViewById(R.id.school_name);
        school_name_second = (TextView) findViewById(R.id.school_name_second);
        tv_upload_data_school_name = (TextView) findViewById(R.id.tv_upload_data_school_name);
    }


    @Override
    public void onClick(View view) {
        // The add button is not handled here; its click goes to ontv_tian_jia through the binding.
        switch (view.getId()) {
            case R.id.title_iv_left_arrow_root:
                finish();
                break;
            case R.id.ll_erweima_schoolselect:
                //二维码扫描
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_grade:
                Intent intent = new Intent(LieXiDengGradeLevelActivity.this, CommonSearchEyeActivity
                        .class);

                // SEARCH_TYPE is passed as the int 1100, while the add button passes "1100" as
                // strings.
                intent.putExtra("SEARCH_TYPE", 1100);

                startActivity(intent);
                break;
        }
    }

    /**
     * 二维码扫描
     */

    public void scan() {        //有拍照   存储两个权限
        // The scan starts only when the camera and storage permission check passes; otherwise
        // nothing more happens here.
        if (PermissionUtils.checkHasCameraStoragePermissions(this, this.getResources().getString(R.string
                .permisson_camera_storage))) {
            IntentIntegrator scanIntegrator = new IntentIntegrator(this);
            scanIntegrator.setCaptureActivity(QRActivity.class);
            // Only QR codes are decoded, without a beep, and the result comes back through
            // onActivityResult.
            scanIntegrator.setDesiredBarcodeFormats("QR_CODE");
            scanIntegrator.setBeepEnabled(false);
            scanIntegrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled scan, are ignored.
        if (resultCode == RESULT_OK) {

            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                //扫码得到的字符串
                String rawResult = scanResult.getContents();
                try {
                    // Takes the text between the first and second "fno="; for "...?fno=ABC" this
                    // is "ABC". A code without "fno=" makes index 1 throw, and null contents throw
                    // too; both reach the catch below and show the not-a-student toast.
                    final String qr_code = rawResult.split("fno=")[1];
                    Log.e("看看这个二维码", qr_code);
                    List<StudentMessageBean> students = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                            .where(StudentMessageBeanDao.Properties.QrCode.eq(qr_code)).list();
                    // An empty match means the student is not in the local data of the chosen
                    // plan.
                    if (students.size() != 0) {
                        getInfoFromLocal(qr_code);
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
     * Queries the code again and opens the student screen for the first match, passing its student
     * id and the scanned code.
     */
    private void getInfoFromLocal(String qr_code) {
        Log.e("看看", "看看是个啥" + qr_code);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(qr_code)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(LieXiDengGradeLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean currentById = new StudentMessageBean();
            // If several students share the code, the first one the query returns is used.
            currentById = allStudent.get(0);
            Intent intent = new Intent(LieXiDengGradeLevelActivity.this, LieXiDengActivitySC.class);
            intent.putExtra("STUDENT_ID", currentById.getStudentId());
            intent.putExtra("FNO", qr_code);
            startActivity(intent);
        }
    }


}
