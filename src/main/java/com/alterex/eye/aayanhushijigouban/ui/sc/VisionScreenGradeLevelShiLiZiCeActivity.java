/*
 * Lists a school's grades and their classes, read from the local database, as an expandable list
 * with student counts, and opens examination screens for a student found by scanning a QR code.
 * onCreate binds the views, shows the stored school name and attaches an adapter to
 * mGradeBeanList. Every onResume shows a loading dialog and starts a worker thread that runs
 * initData. initData builds a fresh grade list with per-class counts and hands it to the UI
 * thread, which swaps it into the adapter's list and dismisses the dialog. Tapping a class opens
 * the class-level screen. A scan result is matched by QR code and passed to getInfoFromLocal,
 * which opens LuoEysActivity and, depending on HomeNewActivitySC.type, a second screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick method handles the back button, the scan area and
 * the search entry, telling them apart by view id.
 */
public class VisionScreenGradeLevelShiLiZiCeActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private static final int REQUEST_CODE_SCAN = 0x0000;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private RelativeLayout rl_back;
    private TextView shi_li_hui_sou_suo_grade;
    private TextView school_name, school_name_second;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    private ExpandableListView expandableListView;

    /**
     * The adapter holds this same list object, so the list is always refilled in place with clear
     * and addAll on the UI thread and never reassigned; a new list would leave the adapter showing
     * stale data.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    /**
     * Replaced by each getInfoFromLocal call with the rows whose QR code matches the scanned
     * value.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * A new dialog is created on every onResume and dismissed by the UI runnable at the end of
     * initData.
     */
    private CommonDialog mLoadDialog;
    private FrameLayout test_zing;
    /**
     * Starts at 1 and is set to 2 after the refraction or health screen is opened from a scan;
     * nothing in this class sets it back to 1.
     */
    public static int messageType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int curApiVersion = Build.VERSION.SDK_INT;
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The layout must be set before any findViewById call, including those in initView.
        setContentView(R.layout.activity_vision_grade_level_shi_li_zi_ce);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        // initView must run first because initEvent and fillView use the fields it assigns; in any
        // other order they would throw NullPointerException.
        initView();
        initEvent();
        fillView();
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        // The adapter gets the still-empty list, so no groups show until the background load posts
        // its results.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        /**
         * 设置组点击的监听事件
         */
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default expand and collapse behaviour, and that
                // behaviour is what triggers onGroupExpand below.
                return false;
            }

        });
        /**
         * 子项被单击的时候
         */
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // A second tap within 1000 ms is consumed by returning true, so two taps do not
                // open the class screen twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                Intent intent = new Intent(VisionScreenGradeLevelShiLiZiCeActivity.this, VisionShowClassLevelShiLiZiCeActivity.class);
                // Both positions index mGradeBeanList. It only changes on the UI thread, so the
                // indices always match the rows the adapter is showing.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                startActivity(intent);
                return true;
            }

        });
        /**
         * 一个分组被展开后触发的事件,可以在这个方法中只展开一个Group
         */
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: with 4 groups, expanding group 2 collapses groups
                // 0, 1 and 3.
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
        // An unset "schoolName" preference reads as an empty string, which takes the placeholder
        // branch.
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = sharedPreferences.getString("schoolName", "");
        if (schoolName.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else {
            // Names longer than 8 characters are split across two TextViews. A 12-character name
            // shows characters 0–7 in school_name and characters 8–11 in school_name_second. Names
            // of 1–8 characters fit on the first line.
            if (schoolName.length() < 9) {
                school_name.setText(schoolName);
                school_name_second.setVisibility(View.GONE);
            } else {
                school_name.setText(schoolName.substring(0, 8));
                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(schoolName.substring(8));
            }
        }

    }

    private void initEvent() {
        test_zing.setOnClickListener(this);
        shi_li_hui_sou_suo_grade.setOnClickListener(this);
    }


    /**
     * 从数据库中取数据
     */
    private void initData() {
        // The data is built in a local list on the worker thread so that the adapter's list is
        // never touched off the UI thread; the swap happens in the runOnUiThread block below.
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
// 取数据。目的：得到 “年级”列表。  每次如果有变化，就会重走这个逻辑。
        mGradeBeanListTemp.clear();
        // One GradeBean is made per distinct grade in GRADE_CLASS_BEAN, ordered by grade; its
        // class list starts empty and is filled in the second loop.
        String sqlString = "select distinct grade from GRADE_CLASS_BEAN  order by grade;";
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sqlString, null);

        List<ClassBean> classBeanList = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(cursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(gradeBean);
                // Counts the grade's students whose is_check is '0' and stores the result as the
                // screened amount.
                String sql2 = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = '" + gradeBean.getGrade()
                        + "' and   is_check = '0';";
                Cursor cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql2, null);
                int sta = 0;
                if (cursor2.moveToNext()) {
                    // 从cursor中取得统计数
                    sta = cursor2.getInt(0);
                }
                // Each count cursor is closed before the variable is reused for the next query.
                cursor2.close();
                gradeBean.setScreenedStudentAmount(sta);

                // The same count without the is_check filter, so it counts every student in the
                // grade. For a grade with 30 students, 12 of them with is_check '0', the bean gets
                // 12 and 30.
                sql2 = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = '" + gradeBean.getGrade() + "';";
                cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql2, null);
                sta = 0;
                if (cursor2.moveToNext()) {
                    // 从cursor中取得统计数
                    sta = cursor2.getInt(0);
                }
                cursor2.close();
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(sta);
            }


        } finally {
            // Runs even if a count query throws, so the grade cursor is closed in every case.
            cursor.close();
        }

        for (GradeBean gradeBean : mGradeBeanListTemp) {
            String tempStr = gradeBean.getGrade();
            // Fetches the classes of one grade, excluding clazz '0'. The cast makes the order
            // numeric, so class "10" comes after class "2" rather than after "1".
            sqlString = "select  grade, clazz from GRADE_CLASS_BEAN where grade = '" + tempStr + "' and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor cursor1 = EApplication.getmDaoSession().getDatabase().rawQuery(sqlString, null);
            try {
                while (cursor1.moveToNext()) {
                    ClassBean classBean = new ClassBean();

                    classBean.setClassName(cursor1.getString(1));
                    gradeBean.getClassBeanList().add(classBean);


                    // Same two counts as for the grade, narrowed to this class: students with
                    // is_check '0' first, then all students of the class.
                    String sql2 = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = '" + tempStr
                            + "' and student_class = '" + classBean.getClassName() + "'  and    is_check = '0';";

                    Cursor cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql2, null);
                    int sta = 0;
                    if (cursor2.moveToNext()) {
                        // 从cursor中取得统计数
                        sta = cursor2.getInt(0);
                    }
                    cursor2.close();
                    classBean.setClassStudentHasBeenScreened(sta);

                    sql2 = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = '" + tempStr
                            + "' and student_class = '" + classBean.getClassName() + "' ;";

                    cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql2, null);
                    sta = 0;
                    if (cursor2.moveToNext()) {
                        // 从cursor中取得统计数
                        sta = cursor2.getInt(0);
                    }
                    cursor2.close();
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(sta);
                }
            } finally {
                cursor1.close();
            }
        }
        // Adapter and dialog changes must run on the UI thread. The isDestroyed check skips the
        // update if the activity was torn down while the queries ran.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (VisionScreenGradeLevelShiLiZiCeActivity.this.isDestroyed()) {
                    return;
                }
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();

                // Reads the field when the runnable runs, so it dismisses whichever dialog the
                // latest onResume created.
                mLoadDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the previous loading dialog before a new one replaces the field, since each
        // resume creates its own.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this
                , R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        // Reloads on every resume, so counts refresh when returning from class or examination
        // screens; the database work stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }

    private void showTitle() {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        final String schoolName = share.getString("schoolName", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (schoolName.equals("")) {
                    if (VisionScreenGradeLevelShiLiZiCeActivity.this.isDestroyed()) {
                        return;
                    }
                } else {
                    if (VisionScreenGradeLevelShiLiZiCeActivity.this.isDestroyed()) {
                        return;
                    }

                }
            }
        });

    }

    private void initView() {
        shi_li_hui_sou_suo_grade = findViewById(R.id.shi_li_hui_sou_suo_grade);
        school_name = findViewById(R.id.school_name);
        school_name_second = findViewById(R.id.school_name_second);
        test_zing = findViewById(R.id.test_zing);
    }


    /* 跳转到扫码界面。 */
    public void scan() {
        //动态获取权限
        String logTitle = getResources().getString(R.string.permisson_camera_storage);
        // The scanner is started only when the permission helper returns true; otherwise this
        // method does nothing more.
        boolean checkTrue = PermissionUtils.checkHasCameraStoragePermissions(this, logTitle);
        if (checkTrue) {
            // The ZXing integrator opens QRActivity limited to QR codes with the beep off; its
            // result comes back through onActivityResult.
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(QRActivity.class); //自定义扫描界面
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled or failed scan returns here without a message.
        if (resultCode != -1) {
            return;
        }
        // parseActivityResult returns null when the request code does not belong to the
        // integrator, which keeps other results out of this path.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,
                data);
        if (result == null) {
            return;
        }
        String txt = result.getContents();
        try {
            // The student key is the text between the first "fno=" and any later one:
            // "…fno=ABC123" gives "ABC123". Content without "fno=" makes t[1] throw, and null
            // content makes split throw. Both land in the catch and show the not-a-student-code
            // toast.
            String[] t = txt.split("fno=");
            String finall = t[1];
            Log.e("看看这个二维码", finall);
            Log.e("看看这个二维码", "token present: " + !EmptyUtils.isEmpty(GetTokenUtil.getToken()));

            // This lookup only checks that the code exists in the local data; getInfoFromLocal
            // queries it again to read the fields.
            List<StudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.QrCode.eq(finall)).list();
            // An unknown code shows a toast saying the student is not in the selected school's
            // screening plan.
            if (list.size() != 0) {

                getInfoFromLocal(finall);
            } else {
                ToastUtil.show("目前所选学校筛查计划中无此学生");
            }
        } catch (Exception e) {
            ToastUtil.show("该二维码不是学生二维码，请检查");
        }
    }

    /*
     * 在获得扫码结果后，根据二维码内容显示学生信息。
     * */
    private void getInfoFromLocal(String localUrl) {
        Log.e("看看", "看看是个啥" + localUrl);
        // Overwrites allStudent. Its empty branch below is reached only if the row disappears
        // between the two queries, because the caller has already checked.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(localUrl)).list();

        if (allStudent.size() == 0) {
            Toast.makeText(VisionScreenGradeLevelShiLiZiCeActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();

        } else {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            // If several rows share the QR code, only the first one returned is used.
            studentMessageBean = allStudent.get(0);
            String name = studentMessageBean.getName();
            String cardId = studentMessageBean.getCardId();
            String schoolName = studentMessageBean.getSchoolName();
            String fno = localUrl;
            String studentId = studentMessageBean.getStudentId();
            String studentClass = null;
            //年级处理
            String string = VisionScreenGradeLevelShiLiZiCeActivity.this.getSharedPreferences("data", MODE_PRIVATE).getString("ver", "");
            if (EmptyUtils.isEmpty(string)) {
                studentClass = YearTurnName.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + '班';
            } else {
                studentClass = YearTurnNameNew.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + '班';
            }
            //视力
            String eyeLeft = studentMessageBean.getEyeLeft();
            String eyeRight = studentMessageBean.getEyeRight();
            String eyeLeftYes = studentMessageBean.getEyeLeftYes();
            String eyeRightYes = studentMessageBean.getEyeRightYes();
            //曲光
            String qiuLeft = studentMessageBean.getQiuLeft();
            String qiuRight = studentMessageBean.getQiuRight();
            String zhuLeft = studentMessageBean.getZhuLeft();
            String zhuRight = studentMessageBean.getZhuRight();
            String zhouLeft = studentMessageBean.getZhouLeft();
            String zhouRight = studentMessageBean.getZhouRight();
//                健康体检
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

            // LuoEysActivity opens for every type with the FNO extra. For types 2 and 3, a second
            // screen is started straight after it, on top of it.
            Intent intent = new Intent(this, LuoEysActivity.class);
            intent.putExtra("FNO", localUrl);
            startActivity(intent);

            // The static HomeNewActivitySC.type chooses what follows. 1 adds nothing, 2 adds the
            // refraction screen, 3 adds the health screen, and any other value only shows an error
            // toast after LuoEysActivity has already opened.
            if (HomeNewActivitySC.type == 1) {
                // 视力类型只打开上面的页面
            } else if (HomeNewActivitySC.type == 2) {
                Intent intent2 = new Intent(this, QuGuangActivityYuanDing.class);
                intent2.putExtra("name", name);
                intent2.putExtra("sno", cardId);
                intent2.putExtra("school", schoolName);
                intent2.putExtra("studentId", studentId);
                intent2.putExtra("grade_clazz", studentClass);
                intent2.putExtra("FNO", fno);
                intent2.putExtra("qiuLeft", qiuLeft);
                intent2.putExtra("qiuRight", qiuRight);
                intent2.putExtra("zhuRight", zhuRight);
                intent2.putExtra("zhuLeft", zhuLeft);
                intent2.putExtra("zhouLeft", zhouLeft);
                intent2.putExtra("zhouRight", zhouRight);
                startActivity(intent2);
                // messageType changes only when a second screen was opened, so a type 1 scan
                // leaves it as it was.
                messageType = 2;

            } else if (HomeNewActivitySC.type == 3) {
                Intent intent3 = new Intent(this, HealthExaminationActivity.class);
                intent3.putExtra("name", name);
                intent3.putExtra("sno", cardId);
                intent3.putExtra("school", schoolName);
                intent3.putExtra("studentId", studentId);
                intent3.putExtra("grade_clazz", studentClass);
                // The health screen gets the code under lowercase "fno", while the other screens
                // use "FNO"; each key must match what its receiving activity reads.
                intent3.putExtra("fno", fno);
//                    健康体检
                intent3.putExtra("qulvLeft", jiaomeLeft);
                intent3.putExtra("qulvRight", jiaomoRight);
                intent3.putExtra("houduLeft", houduLeft);
                intent3.putExtra("houduRight", houduRight);
                intent3.putExtra("yanzhouLeft", yanzhouLeft);
                intent3.putExtra("yanzhouRight", yanzhouRight);
                intent3.putExtra("yanyaLeft", yanyaLeft);
                intent3.putExtra("yanyaRight", yanyaRight);
                intent3.putExtra("lieXi", xiLie);
                intent3.putExtra("yandi", yanDi);
                intent3.putExtra("shayan", shaYan);
                intent3.putExtra("jiemoyan", jieMoYan);
                intent3.putExtra("yanweiLeft", yanweiLeft);
                intent3.putExtra("yanweiRight", yanweiRight);
                intent3.putExtra("sejueLeft", sejueLeft);
                intent3.putExtra("sejueRight", sejueRight);
                intent3.putExtra("danyanLeft", danyanLeft);
                intent3.putExtra("danyanRight", danyanRight);
                startActivity(intent3);
                messageType = 2;
            } else {
                Toast.makeText(this, "扫描所在页面有误", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        if (i == R.id.test_zing) {
            scan();

        } else if (i == R.id.rl_back) {
            finish();

        } else if (i == R.id.shi_li_hui_sou_suo_grade) {
            // The search screen gets "activitytype" as the string "1", not as an int extra.
            startActivity(new Intent(this, CommonSearchEyeActivity.class).putExtra("activitytype", "1"));

        }
    }
}
