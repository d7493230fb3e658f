/*
 * Shows a grade-by-class expandable list read from the local database and sends the user to class
 * pages, add-record pages, a search page or a QR scan. Each onResume shows a loading dialog and
 * starts a thread that runs initData and then showTitle. initData builds grades, classes and their
 * student counts in a temporary list and posts a runnable that copies it into mGradeBeanList on
 * the UI thread. That list is shared with the adapter, so it is changed only on the UI thread. A
 * scanned QR code is cut at "fno=" and matched against stored students' QrCode values before that
 * student's page opens.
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

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.model.NewDangAnsBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the click listener for the back, scan and search views; onCreate registers back, and
 * initEvent registers the other two.
 */
public class SuoWei9000ShengWuCeLiangGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener{
    public static int messageType =1;
    private RelativeLayout iv_back;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Given to the adapter in onCreate; initData's UI runnable clears and refills this same
     * instance, so assigning a new list to the field would leave the adapter showing the old data.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    private ExpandableListView expandableListView;
    /**
     * Recreated on every onResume and dismissed by the runnable that initData posts once loading
     * ends.
     */
    private CommonDialog mLoadDialog;//加载数据对话框
    private TextView school_name, school_name_second;
    private TextView qu_guang_hui_sou_suo_grade;// 取光会 搜索

    /**
     * LASTPLANTYPE equal to exactly "0" opens TianJiaDangAnMoreInfoCanScanActivity; any other
     * value opens TianJiaDangAnActivity, including the "" default when the key is missing. Both
     * intents set type and typeDangAn to "9".
     */
    @OnClick({R.id.tv_tian_jia})
    public void ontv_tian_jia() {
        if ("0"
                .equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(SuoWei9000ShengWuCeLiangGradeLevelActivity.this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "9");
            intent.putExtra("typeDangAn","9");
            startActivity(intent);
        } else {
            Intent intent = new Intent(SuoWei9000ShengWuCeLiangGradeLevelActivity.this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "9");
            intent.putExtra("typeDangAn","9");
            startActivity(intent);
        }
    }
    /**
     * Not private, so the ViewBinding class can assign it directly.
     */
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
    private FrameLayout test_zing;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final int REQUEST_CODE_SCAN = 0;
    private TextView tv_upload_data_school_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the translucent status flag is added to the window attributes before
        // ImmersionBar switches the status bar to dark icons.
        if(Build.VERSION.SDK_INT>=19){
            Window window=getWindow();
            WindowManager.LayoutParams layoutParams=window.getAttributes();
            layoutParams.flags|=WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_suo_wei_9000_grade_level);
        // Binding must follow setContentView so that tv_tian_jia can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        iv_back = (RelativeLayout) findViewById(R.id.rl_fanhui);
        iv_back.setOnClickListener(this);
        // initView must run first because initEvent and fillView use the views it looks up and
        // would throw NullPointerException on null fields.
        initView();
        initEvent();
        fillView();

        region = SPUtil.getString(
                "region", "nation");
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(SuoWei9000ShengWuCeLiangGradeLevelActivity.this,
                mGradeBeanList);

        expandableListView.setAdapter(mMyExtendableListViewAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false leaves expand and collapse to the list's default handling.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // When AntiShake's checkDoubleClick(1000) returns true, the tap is consumed and no
                // page opens.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                Intent intent = new Intent(SuoWei9000ShengWuCeLiangGradeLevelActivity.this, SuoWei9000ShengWuCeLiangYiShowClassLevelActivity.class);
                // Passes the tapped grade and the class name at childPosition in that grade's
                // class list to the class-level page.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                startActivity(intent);


                // Returning true marks the child click as handled.
                return true;
            }
        });


        // 展开一组时收起其他组
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // Collapses every group except the one just expanded, so one group stays open at a
                // time. For example, expanding group 2 of 4 collapses groups 0, 1 and 3.
                int len = mMyExtendableListViewAdapter.getGroupCount();
                for (int i = 0; i < len; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }


            }
        });

    }

    /**
     * Splits the saved school name over two views. Names up to 8 characters go in school_name
     * alone. Longer names put the first 8 characters in school_name and the rest in
     * school_name_second, so a 12-character name shows as 8 + 4. An empty or missing name shows a
     * fixed label and hides the second view.
     */
    private void fillView() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolNameString = sharedPreferences.getString("schoolName", "");
        if (schoolNameString.length() == 0) {
            school_name.setText("未选中学校");

            school_name_second.setVisibility(View.GONE);
        } else {
            if (schoolNameString.length() < 9) {
                school_name.setText(schoolNameString);

                school_name_second.setVisibility(View.GONE);
            } else {
                school_name.setText(schoolNameString.substring(0, 8));

                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(schoolNameString.substring(8));

            }

        }
    }

    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }

    /**
     * Runs on the worker thread started in onResume. It reads the distinct grades, then runs two
     * count queries per grade, one class query per grade and two count queries per class. With G
     * grades and C classes that is 1 + 3G + 2C queries. For example, 3 grades with 10 classes in
     * all gives 30 queries.
     */
    private void initData() {


        // Results are collected here so that the adapter's list is never touched from the worker
        // thread.
        List<GradeBean> mGradeBeanListTemp = new LinkedList<>();

        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN  order by grade;", null);

        try {
            while (cursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();

                gradeBean.setGrade(cursor.getString(0));
                // Each grade starts with an empty class list, which the second loop fills.
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(gradeBean);

                // Counts the grade's students whose is_sw9000_screened is '0' and stores the
                // result as the screened amount.
                String sql = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and    is_sw9000_screened = '0';";

                Cursor cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{gradeBean.getGrade()});

                int count = 0;
                if (cursor2.moveToNext()) {
                    count = cursor2.getInt(0);
                }
                cursor2.close();
                gradeBean.setScreenedStudentAmount(count);

                // Counts every student in the grade with no screening filter. That total goes to
                // setStudent_screened_but_has_not_been_uploaded_amount.
                String sql2 = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";


                Cursor cursor3 = EApplication.getmDaoSession().getDatabase().rawQuery(sql2, new String[]{gradeBean.getGrade()});

                count = 0;
                if (cursor3.moveToNext()) {
                    count = cursor3.getInt(0);
                }
                cursor3.close();
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(count);
            }

        } finally {
            // Closing in finally releases the grade cursor even if an inner query throws.
            cursor.close();
        }

        for (GradeBean gradeBeanItem : mGradeBeanListTemp) {


            // Rows with clazz '0' are skipped. The cast to a numeric type makes classes '1', '2',
            // '10' sort in that order rather than as text ('1', '10', '2').
            String sql = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";


            Cursor cursor1 = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{gradeBeanItem.getGrade()});

            try {
                while (cursor1.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(cursor1.getString(1));
                    gradeBeanItem.getClassBeanList().add(classBean);
                    //查询数量
                    String sql3 = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and    is_sw9000_screened = '0';";


                    // Runs the same two counts as for the grade, narrowed to this class. The '0'
                    // screened count goes to setClassStudentHasBeenScreened and the full class
                    // count to setClassStudentHasBeenScreenedButNotUploaded.
                    Cursor cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql3, new String[]{gradeBeanItem.getGrade(), classBean.getClassName()});

                    int count = 0;
                    if (cursor2.moveToNext()) {
                        count = cursor2.getInt(0);
                    }
                    cursor2.close();
                    classBean.setClassStudentHasBeenScreened(count);

                    String sql4 = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ? ;";


                    Cursor cursor3 = EApplication.getmDaoSession().getDatabase().rawQuery(sql4, new String[]{gradeBeanItem.getGrade(), classBean.getClassName()});

                    count = 0;
                    if (cursor3.moveToNext()) {
                        count = cursor3.getInt(0);
                    }
                    cursor3.close();
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(count);

                }

            } finally {
                cursor1.close();
            }

        }

        // The list swap, adapter notification and dialog dismissal must run on the UI thread. The
        // worker may finish after the activity is gone, so isDestroyed skips that work.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed())
                    return;

                // Clears and refills in place so the adapter keeps seeing the list instance it was
                // given.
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

        // Runs on every resume, ahead of starting the reload.
        ServiceStartUtil.startBackService(SuoWei9000ShengWuCeLiangGradeLevelActivity.this);

        // Dismisses the dialog from an earlier resume before the field is replaced, so that dialog
        // is not left showing with nothing to close it.
        if (mLoadDialog != null) {

            mLoadDialog.dismiss();

        }

        mLoadDialog = new CommonDialog(SuoWei9000ShengWuCeLiangGradeLevelActivity.this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // Outside touches cannot cancel the dialog. It stays up until the loader's UI runnable
        // dismisses it.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // initData and showTitle run in order on this one thread, and each posts its own
                // UI update.
                initData();

                showTitle();
            }
        }).start();

    }

    private void findNewDatasAndSyncToLocal() {




        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String plan_id = sharedPreferences.getString("area_id", "");
        String school_id = sharedPreferences.getString("school_id", "0");
        HttpParams params = new HttpParams();




        params.put("plan_id", plan_id);
        params.put("school_id", school_id);
        Log.e("testnewdangan",plan_id + "&" +school_id );
        HttpManager.get(AppNetConfig.gxLoginBaseUrl+"getArchiveAddList")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        Log.e("test",e.toString());
                    }

                    @Override
                    public void onSuccess(String s) {


                        NewDangAnsBean mDangAnsBean = new Gson().fromJson(s, NewDangAnsBean.class);

                        if (mDangAnsBean.getError() == -1) {
                            List<NewDangAnsBean.DataBean> data = mDangAnsBean.getData();
                            if (data != null && data.size() > 0) {

                                int currentAmount = SPUtil.getInt("NEWDANGAN15SHENGCOUNT",0);
                                if(data.size()>currentAmount){


                                    SPUtil.put("NEWDANGAN15SHENGCOUNT",data.size());
                                for (int position = 0; position < data.size(); position++) {
                                    NewDangAnsBean.DataBean dataBean = data.get(position);
                                    String studentID = dataBean.getArchive_id();
                                    if (studentID != null && !"".equals(studentID)) {
                                        List<StudentMessageBean> studentMessageBeanList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(
                                                StudentMessageBeanDao.Properties.CardId.eq(dataBean.getSno())

                                        ).list();
                                        List<StudentCheckBean> studentCheckBeanList = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(
                                                StudentCheckBeanDao.Properties.CardId.eq(dataBean.getSno())

                                        ).list();


                                        StudentMessageBean studentMessageBean;
                                        if (studentMessageBeanList.size() > 0) {
                                            studentMessageBean = studentMessageBeanList.get(0);
                                            studentMessageBean.setStudentId(studentID + "");
                                            studentMessageBean.setName(dataBean.getName());
                                            studentMessageBean.setSex(dataBean.getSex());
                                            studentMessageBean.setCardId(dataBean.getSno());
                                            studentMessageBean.setVillage(dataBean.getVillage());
                                            studentMessageBean.setBuildingnumber(dataBean.getBuildingnumber());
                                            studentMessageBean.setArchive_nation(dataBean.getNation());
                                            studentMessageBean.setQrCode(dataBean.getFno());
                                            studentMessageBean.setStudentYear(dataBean.getVillage());
                                            studentMessageBean.setStudentClass(dataBean.getBuildingnumber());

                                            studentMessageBean.setSchoolName(dataBean.getSchool());
                                            studentMessageBean.setMoblie(dataBean.getParent_tel());

                                            KLog.i("dangAnResponse", studentID + "替换成功");
                                        } else {
                                            studentMessageBean = new StudentMessageBean();

                                            studentMessageBean.setStudentId(studentID + "");
                                            studentMessageBean.setName(dataBean.getName());
                                            studentMessageBean.setSex(dataBean.getSex());
                                            studentMessageBean.setCardId(dataBean.getSno());
                                            studentMessageBean.setVillage(dataBean.getVillage());
                                            studentMessageBean.setBuildingnumber(dataBean.getBuildingnumber());
                                            studentMessageBean.setArchive_nation(dataBean.getNation());
                                            studentMessageBean.setQrCode(dataBean.getFno());
                                            studentMessageBean.setStudentYear(dataBean.getVillage());
                                            studentMessageBean.setStudentClass(dataBean.getBuildingnumber());

                                            studentMessageBean.setSchoolName(dataBean.getSchool());
                                            studentMessageBean.setMoblie(dataBean.getParent_tel());
                                        }
                                        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentMessageBean);
                                        if (studentCheckBeanList.size() > 0) {
                                            StudentCheckBean studentCheckTemp = studentCheckBeanList.get(0);
                                            studentCheckTemp.setStudentId(studentID + "");
                                            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentCheckTemp);
                                        }
                                    }
                                }
                                }else {
                                    Log.e("test","size未变，不更新了");
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Runs on the worker thread. It loads every StudentMessageBean row, since the raw clause
     * "where 1" matches all rows, just to take the count, then posts the header text. An empty
     * saved school name shows a fixed label. Otherwise the header shows the name with the total,
     * so 120 rows shows the name followed by 120.
     */
    private void showTitle() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        final String schoolName = sharedPreferences.getString(
                "schoolName", "");
        List<StudentMessageBean> allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1");


        final int allStudentAmount = allStudent.size();

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // isDestroyed is checked in each branch before any view is touched, because this
                // may run after the activity is gone.
                if (schoolName.equals("")) {
                    if (isDestroyed())
                        return;
                    tv_upload_data_school_name.setText("上传数据");



                } else {
                    if (isDestroyed())
                        return;
                    tv_upload_data_school_name.setText(schoolName + "(总人数" + allStudentAmount + "人)");

                }
            }
        });
    }
    /**
     * Looks up the views that initEvent, fillView and showTitle use. The list and back views are
     * looked up in onCreate, and tv_tian_jia is set by ButterKnife.
     */
    private void initView() {
        qu_guang_hui_sou_suo_grade = findViewById(R.id.qu_guang_hui_sou_suo_grade);
        test_zing = findViewById(R.id.bt_test_zing);
        school_name = (TextView) findViewById(R.id.school_name);
        school_name_second = (TextView) findViewById(R.id.school_name_second);
        tv_upload_data_school_name = (TextView) findViewById(R.id.tv_upload_data_school_name);
    }


    @Override
    public void onClick(View v) {
        // The back view finishes the activity, the scan view starts a QR scan, and the search view
        // opens CommonSearchEyeActivity with SEARCH_TYPE passed as the int 9.
        switch (v.getId()) {
            case R.id.rl_fanhui:
                finish();
                break;
            case R.id.bt_test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_grade:
                Intent intent = new Intent(SuoWei9000ShengWuCeLiangGradeLevelActivity.this, CommonSearchEyeActivity.class);
                intent.putExtra("SEARCH_TYPE", 9);
                startActivity(intent);

            default:
                break;
        }
    }

    /**
     * 调用二维码扫描
     */
    public void scan(){
        // The scan starts only when the camera and storage permission check returns true. Scanning
        // is limited to QR_CODE, QRActivity is the capture screen, the beep is off, and the result
        // comes back in onActivityResult.
        if(PermissionUtils.checkHasCameraStoragePermissions(SuoWei9000ShengWuCeLiangGradeLevelActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");

            integrator.setBeepEnabled(false);


            // 开始扫描
            integrator.initiateScan();
        }
    }
    /**
     * ### 获取扫描结果
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult intentResult = null;
        // Only RESULT_OK results are parsed. parseActivityResult returns null for requests that
        // were not ZXing scans, and those are ignored.
        if ( resultCode == RESULT_OK) {
            intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            //扫描二维码的情况
            if (intentResult != null) {
                String content = intentResult.getContents();

                try {
                // Takes the text after the first "fno=", up to any second one, so "x?fno=A12"
                // gives "A12". Content without "fno=" throws ArrayIndexOutOfBoundsException and
                // null content throws NullPointerException; both reach the catch below, which
                // shows a not-a-student-code toast.
                String content1 = content.split("fno=")[1];
                Log.e("看看这个二维码",content1);
                    List<StudentMessageBean> studentMessageBeanList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(
                            StudentMessageBeanDao.Properties.QrCode.eq(content1)

                    ).list();

                    // Only a code that matches a stored student's QrCode opens the detail page;
                    // any other code gets a toast.
                    if(studentMessageBeanList.size()!=0){
                        getInfoFromLocal(content1);
                    }else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }
                } catch (Exception E) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }

            }
        }
    }
    /**
     * ### 通过二维码获取学生信息
     *
     * @param fno 学生唯一识别号
     */
    private void getInfoFromLocal(String fno) {
        Log.e("看看","看看是个啥"+fno);
        // Looks up students by QrCode and keeps the matches in allStudent. With no match it shows
        // a short toast; otherwise it opens SuoWei9000ShengWuCeLiangYiActivity for the first
        // match, passing STUDENT_ID and the fno as FNO.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(
                StudentMessageBeanDao.Properties.QrCode.eq(fno)

        ).list();

        if (allStudent.size() == 0) {
            Toast.makeText(SuoWei9000ShengWuCeLiangGradeLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean StudentMessageBean = new StudentMessageBean();
            // When several students share the code, only the first match is used.
            StudentMessageBean = allStudent.get(0);
            Intent intent = new Intent(SuoWei9000ShengWuCeLiangGradeLevelActivity.this, SuoWei9000ShengWuCeLiangYiActivity.class);
            intent.putExtra("STUDENT_ID", StudentMessageBean.getStudentId());
            intent.putExtra("FNO", fno);

            startActivity(intent);
        }
    }
    /**
     * Replaced by each getInfoFromLocal lookup.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<StudentMessageBean>();
    private String region;

}
