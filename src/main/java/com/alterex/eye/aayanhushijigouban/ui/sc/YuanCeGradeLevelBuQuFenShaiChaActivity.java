/*
 * Lists the grades and classes of the local screening data in an expandable list, with student
 * counts for each, and starts the class, add, search and QR-scan flows. Each onResume shows a
 * loading dialog and starts a worker thread that runs initData and then showTitle. Both query the
 * greenDAO database off the UI thread and post their results back with runOnUiThread. A scanned
 * code is matched to a student by the text after "fno=". That student's item screen is started
 * with request code 6, and a result of 9 from it starts the next scan.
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
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*未区分原策 复策 的*/
public class YuanCeGradeLevelBuQuFenShaiChaActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private RelativeLayout iv_back;
    private TextView school_name;
    private TextView school_name_second;
    private FrameLayout test_zing;
    private TextView qu_guang_hui_sou_suo_grade;

    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";


    private TextView tv_upload_data_school_name;
    /**
     * Read from the SCAN_QRCODE_SCREEN extra in onCreate. When true, leaving by the back button or
     * the back view sets result code 9 for the caller.
     */
    private boolean isScaningScreen = false;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Handed to the adapter by reference. It is changed only by the UI-thread runnable at the end
     * of initData, which replaces its contents and then notifies the adapter.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    /**
     * Holds the matches from the last QR lookup in getInfoFromLocal.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Replaced on every onResume. It is dismissed once initData has published its list.
     */
    private CommonDialog mLoadDialog;

    public static int messageType = 1;
    private ExpandableListView expandableListView;
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;

    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        // Only the stored plan type "0" opens the scan-capable add screen in CHANG_YUAN_CE mode.
        // Any other value, including a missing one (default ""), opens the plain add screen. Both
        // get type and typeDangAn "2000".
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "2000");
            intent.putExtra("typeDangAn", "2000");
            intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "2000");
            intent.putExtra("typeDangAn", "2000");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs one more window flag into the existing flags, so flags that are already set are
            // kept.
            localLayoutParams.flags = 67108864 | localLayoutParams.flags;
        }
        //改变状态栏图标和字体颜色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)    //修改状态栏颜色，并且使状态栏中的图片和字体变色。
                .init();
        setContentView(R.layout.activity_yuan_ce_grade_level_bu_qu_fen);
        // Must follow setContentView, because the binding looks up tv_tian_jia under the window's
        // decor view.
        ButterKnife.bind(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // initView has to come before initEvent and fillView, since those two use the view fields
        // it assigns.
        initView();
        initEvent();
        fillView();
        isScaningScreen = getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false);
        expandableListView = findViewById(R.id.expend_list);
        // The adapter keeps a reference to mGradeBeanList, so later clear/addAll calls plus
        // notifyDataSetChanged are enough to refresh it.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList, 151);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves expanding and collapsing to the list itself.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // A tap that AntiShake reports as a repeat within 1000 ms is consumed without
                // opening anything.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                String change = getIntent().getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE);
                // A missing extra is treated as CHANG_YUAN_CE. A value matching neither constant
                // falls through both branches, and the tap is consumed with no navigation.
                if (change == null) {
                    change = ConstantValue.CHANG_YUAN_CE;
                }
                if (change.equals(ConstantValue.CHANG_YUAN_CE)) {
                    Intent intent = new Intent(YuanCeGradeLevelBuQuFenShaiChaActivity.this, YuanCeShowClassLevelActivity.class);
                    // Only the CHANG_YUAN_CE path forwards DanDUTiaoItem, defaulting to 0.
                    intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                    intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
                    // groupPosition and childPosition index mGradeBeanList and its class list in
                    // the order initData built them.
                    intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                    intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                    startActivity(intent);
                } else if (change.equals(ConstantValue.CHANG_FU_CE)) {
                    Intent intent = new Intent(YuanCeGradeLevelBuQuFenShaiChaActivity.this, YuanCeShowClassLevelActivity.class);
                    intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                    intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                    intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                    startActivity(intent);
                }
                return true;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int len = mMyExtendableListViewAdapter.getGroupCount();
                // Collapses every other group, so at most one grade stays open at a time.
                for (int i = 0; i < len; i++) {
                    // 判断如果是之前展开的 就将其收起
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }


    /*
     * 用来填充学校的名字 给定地点
     * */
    private void fillView() {
        // Splits the stored school name over two lines. An empty name shows a placeholder, and a
        // name of up to 8 characters fits on the first line. A 12-character name shows characters
        // 0 to 7 on the first line and the remaining 4 on the second.
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        String agencyId = sp.getString("schoolName", "");
        if (agencyId.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else if (agencyId.length() < 9) {
            school_name.setText(agencyId);
            school_name_second.setVisibility(View.GONE);
        } else {
            school_name.setText(agencyId.substring(0, 8));
            school_name_second.setVisibility(View.VISIBLE);
            school_name_second.setText(agencyId.substring(8));
        }
    }

    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }

    private void initData() {
        // Built apart from mGradeBeanList, so the adapter never sees a half-filled list while this
        // worker thread runs.
        List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
        // Returns one row per distinct grade, sorted by grade. Each grade then gets two counts
        // from the student table matched on student_year.
        Cursor gradeCursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN  order by grade;", null);
        try {
            while (gradeCursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(gradeCursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                // 获取该年级中被筛查的学生数量
                mGradeBeanListTemp.add(gradeBean);
                // In SQL, AND binds tighter than OR, so the OR-ed conditions are grouped to keep
                // the year filter on all of them.
                String whereState = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   (is_check = '0' or is_qu_guang_check = '0'  or new_common_state <> '2');";
                Cursor cursorTemp = EApplication.getmDaoSession().getDatabase().rawQuery(whereState, new String[]{String.valueOf(gradeBean.getGrade())});
                int amount = 0;
                if (cursorTemp.moveToNext()) {
                    amount = cursorTemp.getInt(0);
                }
                cursorTemp.close();
                // Counts the students of this year that match any of the three conditions.
                gradeBean.setScreenedStudentAmount(amount);

                String dele = gradeBean.getGrade();
                whereState = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                Cursor cursorGradeTotal = EApplication.getmDaoSession().getDatabase().rawQuery(whereState, new String[]{String.valueOf(dele)});

                amount = 0;
                if (cursorGradeTotal.moveToNext()) {
                    amount = cursorGradeTotal.getInt(0);
                }
                cursorGradeTotal.close();
                // This is the total number of students with this year, stored through the setter
                // named here.
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(amount);
            }
        } catch (Exception e) {
            // Any exception ends the grade loop. Grades added so far are kept, the class pass
            // still runs for them, and finally closes the grade cursor.
            KLog.i("gradeException", e.getMessage());
        } finally {
            gradeCursor.close();
        }
        // Classes are read in a second pass, after the grade cursor has been closed.
        for (GradeBean gradeBean : mGradeBeanListTemp) {
            //SQL语句
            String dele = gradeBean.getGrade();
            // Skips class '0' and sorts by the numeric cast, so class "2" comes before "10".
            String sql = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor classCursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(gradeBean.getGrade())});
            try {
                // This loop has no catch. An exception here leaves the worker thread after finally
                // closes the cursor, and the UI-thread runnable below is then never posted.
                while (classCursor.moveToNext()) {
                    ClassBean classBeanTemp = new ClassBean();
                    classBeanTemp.setClassName(classCursor.getString(1));
                    gradeBean.getClassBeanList().add(classBeanTemp);
                    // Same OR grouping as the grade query: the year and class filters apply to
                    // every condition.
                    String whereState = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   (is_check = '0' or is_qu_guang_check = '0'  or new_common_state <> '2');";
                    Cursor cursorTemp = EApplication.getmDaoSession().getDatabase().rawQuery(whereState, new String[]{String.valueOf(dele), String.valueOf(classBeanTemp.getClassName())});
                    int amount = 0;
                    if (cursorTemp.moveToNext()) {
                        amount = cursorTemp.getInt(0);
                    }
                    cursorTemp.close();
                    // Same conditions as the grade-level count, but limited to this year and
                    // class.
                    classBeanTemp.setClassStudentHasBeenScreened(amount);

                    whereState = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ? ;";
                    cursorTemp = EApplication.getmDaoSession().getDatabase().rawQuery(whereState, new String[]{String.valueOf(dele), String.valueOf(classBeanTemp.getClassName())});
                    amount = 0;
                    if (cursorTemp.moveToNext()) {
                        amount = cursorTemp.getInt(0);
                    }
                    cursorTemp.close();
                    // Total number of students in this year and class.
                    classBeanTemp.setClassStudentHasBeenScreenedButNotUploaded(amount);
                }

            } finally {
                classCursor.close();
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 判断页面是否已销毁
                if (isDestroyed()) {
                    return;
                }
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();
                // Dismisses whichever dialog mLoadDialog holds when this runs, which is the one
                // from the latest onResume.
                mLoadDialog.dismiss();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // Dismisses any dialog from an earlier resume before the field is replaced, so no dialog
        // is left showing with nothing to close it.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Run in this order on one worker thread, so the header text is posted after the
                // list data.
                initData();
                showTitle();
            }
        }).start();
    }

    private void showTitle() {
        SharedPreferences sp = this.getSharedPreferences("data", MODE_PRIVATE);
        String userId = sp.getString("schoolName", "");
        // Loads every student row ("where 1" matches all of them) just to take the count. It runs
        // on the worker thread.
        int schoolInfo = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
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
                    // For example, the school name "A" with 120 student rows shows as
                    // "A(总人数120人)".
                    tv_upload_data_school_name.setText("" + userId + "(总人数" + schoolInfo + "人)");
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
        switch (v.getId()) {
            case R.id.iv_back:
                // The result is set before finish so the caller receives it.
                setResultToLastPage();
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_grade:
                Intent intent = new Intent(this, CommonSearchEyeActivity.class);
                // Forwards DanDUTiaoItem the same way the class tap does in CHANG_YUAN_CE mode.
                intent.putExtra("SEARCH_TYPE", 2000);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResultToLastPage();
        super.onBackPressed();
    }

    private void setResultToLastPage() {
        if (isScaningScreen) {
            // Otherwise no result is set, so the caller gets the default cancelled result.
            setResult(9);
        }
    }

    public void scan() {
        // If the permission check returns false, no scan is started from here.
        if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            // 自定义扫描界面
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            // The scan result arrives in onActivityResult.
            integrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // IntentIntegrator.parseActivityResult returns null for request codes other than its own,
        // so an OK result from another screen does nothing here.
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String contents = result.getContents();

                try {
                    // Takes the text after the first "fno=". For example, "…?fno=AB12" gives
                    // "AB12". Text without "fno=" makes index 1 throw, and the catch reports that
                    // the code is not a student code.
                    String fno = contents.split("fno=")[1];
                    Log.e("看看这个二维码", fno);
                    // 校验这个二维码是否处于 选中的学校中
                    List<StudentMessageBean> message = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                    // Zero matches means the code is not in the currently loaded plan's students.
                    if (message.size() == 0) {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    } else {
                        // 本地
                        getInfoFromLocal(fno);
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }

        } else if (requestCode == 6) {
            // 这种是从调用扫描详情中 返回
            if (resultCode == 9) {
                scan();
            }
        }
    }


    private void getInfoFromLocal(final String fno) {
        KLog.i("看看", "看看是个啥" + fno);

        // Repeats the lookup from onActivityResult and keeps the matches in allStudent. Only the
        // first match is used below.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {

            final StudentMessageBean studentMessageBean = new StudentMessageBean();
            final StudentMessageBean getNeccessary = allStudent.get(0);

            // Plan type "2" opens the V3 item screen, and any other value opens
            // YuanCeItemActivity. Both get the same extras and request code 6.
            if ("2".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
                Intent intent = new Intent(YuanCeGradeLevelBuQuFenShaiChaActivity.this, YuanCeItemTiJianV3Activity.class);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                intent.putExtra("STUDENT_ID", getNeccessary.getStudentId());
                intent.putExtra("FNO", fno);
                // Tells the item screen it was opened from a scan, which is how it comes to return
                // 9 and trigger the next scan here.
                intent.putExtra("SCAN_QRCODE_SCREEN", true);
                startActivityForResult(intent, 6);
            } else {
                Intent intent = new Intent(YuanCeGradeLevelBuQuFenShaiChaActivity.this, YuanCeItemActivity.class);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                intent.putExtra("STUDENT_ID", getNeccessary.getStudentId());
                intent.putExtra("FNO", fno);
                intent.putExtra("SCAN_QRCODE_SCREEN", true);
                startActivityForResult(intent, 6);
            }

        }
    }

}
