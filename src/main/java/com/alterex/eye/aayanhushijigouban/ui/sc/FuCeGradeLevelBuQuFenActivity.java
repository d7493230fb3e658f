/*
 * Lists the grades and classes held in the local database for a retest, each with a count of
 * students still pending and a total, and routes the user onward. onResume shows a loading dialog
 * and starts a worker thread that runs initData and then showTitle. Each of those builds its
 * results off the main thread and posts them back with runOnUiThread, after checking isDestroyed.
 * Picking a class opens YuanCeShowClassLevelActivity in the mode passed in by the caller. A QR
 * scan opens the single-student screen that the stored LASTPLANTYPE selects, and the add button
 * picks the record-adding screen the same way.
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

/**
 *复测年级年级选择界面
 */
public class FuCeGradeLevelBuQuFenActivity extends MyBaseActivityAppCompat
        implements View.OnClickListener {
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    public static int messageType = 1;
    private RelativeLayout iv_back;
    private TextView qu_guang_hui_sou_suo_grade;
    private ExpandableListView expandableListView;
    private TextView school_name;
    private TextView school_name_second;
    private FrameLayout test_zing;
    /**
     * Set from the SCAN_QRCODE_SCREEN extra in onCreate; when true, setResultToLastPage returns
     * result code 9 to the caller.
     */
    private boolean isScaningScreen = false;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Read by the grade list's adapter. It is only cleared and refilled on the UI thread, inside
     * initData's posted Runnable, so the list is never seen half-built.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    private TextView tv_upload_data_school_name;
    /**
     * Replaced on each onResume. It is dismissed by initData's UI Runnable once the grade list has
     * been swapped in.
     */
    private CommonDialog mLoadDialog;
    /**
     * Holds the last result of getInfoFromLocal's QR-code query. Only its first element is used.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the translucent-status flag is OR-ed into the existing window flags,
        // so flags that are already set are kept. ImmersionBar then applies dark status-bar text.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_fu_ce_grade_level_bu_qu_fen);
        /**
         * 初始化控件
         */
        ButterKnife.bind(this);
        // The back button is looked up here, not in initView. Its clicks go to onClick, which
        // calls setResultToLastPage before finish.
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        initView();
        initEvent();
        // fillView needs the school_name views that initView has just found, so this order
        // matters.
        fillView();
        /**
         * 是否是扫描页面过来的
         */
        isScaningScreen = getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false);
        /**
         * 一级菜单项
         */
        expandableListView=findViewById(R.id.expend_list);
        // The adapter is created before any data is loaded. It shows an empty list until initData,
        // started from onResume, fills mGradeBeanList.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(FuCeGradeLevelBuQuFenActivity.this, mGradeBeanList, 151);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves group clicks to the default expand and collapse
                // behaviour.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Any child click within 1000 ms of the last accepted one is swallowed. Returning
                // true marks the event as handled, so nothing else reacts to it.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                String change_yuan_ce_fu_ce = getIntent().getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE);
                // With no mode extra the screen falls back to the CHANG_YUAN_CE mode. An unknown
                // mode value starts no screen, but the click is still consumed.
                if (change_yuan_ce_fu_ce == null) {
                    change_yuan_ce_fu_ce = ConstantValue.CHANG_YUAN_CE;
                }
                if (change_yuan_ce_fu_ce.equals(ConstantValue.CHANG_YUAN_CE)) {
                    Intent intent = new Intent(FuCeGradeLevelBuQuFenActivity.this, YuanCeShowClassLevelActivity.class);
                    intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
                    // The group position selects the grade and the child position selects the
                    // class within it. Both index mGradeBeanList in the order initData built it.
                    intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                    intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                    startActivity(intent);
                } else if (change_yuan_ce_fu_ce.equals(ConstantValue.CHANG_FU_CE)) {
                    Intent intent = new Intent(FuCeGradeLevelBuQuFenActivity.this, YuanCeShowClassLevelActivity.class);
                    // Only the CHANG_FU_CE branch forwards DanDUTiaoItem, defaulting to 0 when the
                    // caller did not pass it.
                    int DanDUTiaoItem = getIntent().getIntExtra("DanDUTiaoItem", 0);
                    intent.putExtra("DanDUTiaoItem", DanDUTiaoItem);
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
                // Collapses every group except the one just expanded, so at most one grade is open
                // at a time.
                for (int i = 0; i < len; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Splits the stored school name across two labels. Names under 9 characters fit on the first
     * line and the second label is hidden. A 12-character name puts characters 0 to 7 on the first
     * line and 8 to 11 on the second. An empty name shows a placeholder and hides the second line.
     */
    private void fillView(){
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        String userId = data.getString("schoolName", "");
        if(userId.length()==0){
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        }else{
            if(userId.length()<9){
                school_name.setText(userId);
                school_name_second.setVisibility(View.GONE);
            }else{
                school_name.setText(userId.substring(0,8));
                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(userId.substring(8));
            }
        }
    }
    @OnClick({R.id.tv_tian_jia})
    public void ontv_tian_jia() {
        /**
         * 根据上次的计划类型选择添加档案的界面
         */
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))){
            Intent intent_swipe = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            //添加或搜索档案的类型
            String type="2001";
            //传一个参数进下一个界面
            intent_swipe.putExtra("type", type);
            intent_swipe.putExtra("typeDangAn", type);
            startActivity(intent_swipe);
        }else{
            Intent intent_swipe = new Intent(this, TianJiaDangAnActivity.class);
            //添加或搜索档案的类型
            String type="2001";
            //传一个参数进下一个界面
            intent_swipe.putExtra("type", type);
            intent_swipe.putExtra("typeDangAn", type);
            startActivity(intent_swipe);
        }
    }

    /**
     * Runs on the worker thread started in onResume. It builds a fresh grade list in a temporary
     * list and swaps it in only at the end, on the UI thread.
     */
    private void initData() {
        final List<GradeBean> mGradeBeanListTemp=new LinkedList<>();
        // One GradeBean is made per distinct grade, in sorted order.
        String sql = "select distinct grade from GRADE_CLASS_BEAN  order by grade;";
            Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    GradeBean gradeBean = new GradeBean();
                    gradeBean.setGrade(cursor.getString(0));
                    gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                    mGradeBeanListTemp.add(gradeBean);

                    // A student counts as pending when is_check or is_qu_guang_check is '0', or
                    // new_common_state is anything but '2'. This count is stored through
                    // setScreenedStudentAmount, and the grade's total count through the next
                    // setter.
                    int student_screened_but_has_not_been_uploaded_amount = 0;
                    //从数据库中看看筛查过但没有上传过得学生有多少
                    sql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   (is_check = '0' or is_qu_guang_check = '0'  or new_common_state <> '2');";
                    Cursor student_screened_but_has_not_been_uploaded_cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(gradeBean.getGrade())});
                    if (student_screened_but_has_not_been_uploaded_cursor.moveToNext()) {
                        student_screened_but_has_not_been_uploaded_amount = student_screened_but_has_not_been_uploaded_cursor.getInt(0);
                    }
                    student_screened_but_has_not_been_uploaded_cursor.close();
                    gradeBean.setScreenedStudentAmount(student_screened_but_has_not_been_uploaded_amount);
                    //该年级的学生总数
                    int student_amount = 0;
                    sql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                    Cursor student_amount_curror = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(gradeBean.getGrade())});
                    if (student_amount_curror.moveToNext()) {
                        student_amount = student_amount_curror.getInt(0);
                    }
                    student_amount_curror.close();
                    gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(student_amount);
                }
            } finally {
                cursor.close();
            }
        for (GradeBean gradeBean : mGradeBeanListTemp) {
            //通过年级名遍历班级名
            String grade = gradeBean.getGrade();
            // Class '0' is skipped. Casting clazz to a number makes class "2" sort before "10"
            // instead of after it, as it would in text order.
            sql = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor cursor_class = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(grade)});
            try {
                while (cursor_class.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(cursor_class.getString(1));
                    // The sql variable is reused for each count query. That is why the outer loop
                    // assigns the class query again on every pass.
                    gradeBean.getClassBeanList().add(classBean);
                    int student_screened_but_has_not_been_uploaded_amount = 0;
                    //从数据库中看看筛查过但没有上传过得学生有多少
                    sql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   (is_check = '0' or is_qu_guang_check = '0'  or new_common_state <> '2');";
                    Cursor student_screened_but_has_not_been_uploaded_cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())});
                    if (student_screened_but_has_not_been_uploaded_cursor.moveToNext()) {
                        student_screened_but_has_not_been_uploaded_amount = student_screened_but_has_not_been_uploaded_cursor.getInt(0);
                    }
                    student_screened_but_has_not_been_uploaded_cursor.close();
                    // The pending count for this grade and class goes to
                    // setClassStudentHasBeenScreened. The class total goes to
                    // setClassStudentHasBeenScreenedButNotUploaded.
                    classBean.setClassStudentHasBeenScreened(student_screened_but_has_not_been_uploaded_amount);

                    //该班级的学生总数
                    int class_student_amount = 0;
                    sql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ? ;";
                    Cursor class_student_amount_cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())});
                    if (class_student_amount_cursor.moveToNext()) {
                        class_student_amount = class_student_amount_cursor.getInt(0);
                    }
                    class_student_amount_cursor.close();
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(class_student_amount);
                }
            } finally {
                cursor_class.close();
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The thread can finish after the activity has been destroyed. In that case the
                // list and dialog are left untouched.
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
        // This runs on every resume, so each return to this screen reloads the counts and the
        // title.
        ServiceStartUtil.startBackService(FuCeGradeLevelBuQuFenActivity.this);
        /**
         * 弹出获取基本信息对话框
         */
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(FuCeGradeLevelBuQuFenActivity.this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**
         * 去获取数据
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // initData runs first, and its posted Runnable dismisses the dialog. showTitle
                // then runs a separate query for the header text.
                initData();
                showTitle();
            }
        }).start();
    }

    /**
     * 显示顶部的标题内容
     */
    private void showTitle(){
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        final String userId = data.getString("schoolName", "");
        final List<StudentMessageBean> allRecord = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(userId.equals("")){
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                }else{
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(userId+"(总人数"+allRecord.size()+"人)");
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

    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back from the toolbar and back from the system button both set the scan result
                // code before the activity closes.
                setResultToLastPage();
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_grade:
                Intent intent = new Intent(FuCeGradeLevelBuQuFenActivity.this, CommonSearchEyeActivity.class);
                intent.putExtra("SEARCH_TYPE",2001);
                int DanDUTiaoItem = getIntent().getIntExtra("DanDUTiaoItem", 0);
                intent.putExtra("DanDUTiaoItem", DanDUTiaoItem);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResultToLastPage();
        super.onBackPressed();
    }

    private void setResultToLastPage(){
        if(isScaningScreen){
            // Result code 9 is set only when this screen was opened from the scan screen.
            // Otherwise no result is set.
            setResult(9);
        }
    }

    public void scan() {
        // The scanner starts only if the camera and storage check passes. Otherwise this method
        // does nothing further.
        boolean has_permission=PermissionUtils.checkHasCameraStoragePermissions(FuCeGradeLevelBuQuFenActivity.this, getResources().getString(R.string.permisson_camera_storage));
        if(has_permission){
            IntentIntegrator intentIntegrator = new IntentIntegrator(FuCeGradeLevelBuQuFenActivity.this);
            // Uses QRActivity as the capture screen, accepts only QR codes, and turns off the
            // beep.
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String contentdata = result.getContents();
                try {
                    // The student code is the text after the first "fno=". For "x?fno=AB12" that
                    // is "AB12". Content without "fno=" throws an index exception, and null
                    // content throws as well. Both land in the catch and show a not-a-student-QR
                    // toast.
                    String fno = contentdata.split("fno=")[1];
                    Log.e("看看这个二维码",fno);
                    List<StudentMessageBean> queryResultList=EApplication.getmDaoSession()
                            .queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                            .list();
                    if(queryResultList.size()!=0){
                        // getInfoFromLocal runs the same QrCode query again and uses that second
                        // result.
                        getInfoFromLocal(fno);
                    }else{
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }
                }catch (Exception e){
                    //有问题的二维码
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }

    }

    /**
     * 扫描二维码去搜索单个学生信息
     * @param qr_code
     */
    private void getInfoFromLocal(String qr_code) {
        KLog.i("看看",  "看看是个啥"+qr_code);
        // When several students share a code, only the first in query order is opened.
        allStudent=EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qr_code)).list();
        if(allStudent.size()==0){
            Toast.makeText(FuCeGradeLevelBuQuFenActivity.this,"查无此学生",Toast.LENGTH_SHORT).show();
        }else{
            //这里把扫描到的学生带到单个筛查界面
            new StudentMessageBean();
            StudentMessageBean studentMessageBean = allStudent.get(0);
            // A LASTPLANTYPE of "2" opens FuCeItemTiJianV3Activity in CHANG_FU_CE mode with
            // DanDUTiaoItem. Any other value opens FuCeItemActivity with only the student id and
            // the code.
            if("2".equals(SPUtil.getString("LASTPLANTYPE",""))){
                Intent intent = new Intent(FuCeGradeLevelBuQuFenActivity.this, FuCeItemTiJianV3Activity.class);
                int DanDUTiaoItem = getIntent().getIntExtra("DanDUTiaoItem", 0);
                intent.putExtra("DanDUTiaoItem", DanDUTiaoItem);
                intent.putExtra("STUDENT_ID", studentMessageBean.getStudentId());
                intent.putExtra("FNO",qr_code);
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
            }else{
                Intent intent = new Intent(FuCeGradeLevelBuQuFenActivity.this, FuCeItemActivity.class);
                intent.putExtra("STUDENT_ID", studentMessageBean.getStudentId());
                intent.putExtra("FNO",qr_code);
                startActivity(intent);
            }
        }
    }
}
