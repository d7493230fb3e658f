/*
 * Shows the current school's grades as an expandable list of classes, with two numbers per grade
 * and per class: how many students have results for one re-check item, and how many students it
 * holds in total. From this screen the user can also open a class, search, add a record or scan a
 * student's QR code. The item comes from the "DanDUTiaoItem" intent extra and decides which
 * columns or JSON fields count as recorded. Each onResume shows a loading dialog and starts a
 * thread that runs initData and then showTitle; both read the greenDAO database off the UI thread
 * and post results back through runOnUiThread. The adapter holds the one instance of
 * mGradeBeanList, so the list is refilled in place rather than replaced.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements OnClickListener so the back button, the scan area and the search entry share one
 * onClick switch; the add button is wired separately through ButterKnife.
 */
public class FuCeGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private RelativeLayout iv_back;
    private FrameLayout test_zing;
    private TextView school_name,school_name_second,tv_upload_data_school_name;
    private ExpandableListView expandableListView;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * The same instance is handed to the adapter in onCreate; initData replaces its contents on
     * the UI thread with clear and addAll, so assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    private TextView qu_guang_hui_sou_suo_grade;
    /**
     * Created anew on every onResume and dismissed when initData's UI-thread task runs, or when
     * the next onResume replaces it.
     */
    private CommonDialog mLoadDialog;
    /**
     * Holds the matches from the most recent QR lookup in getInfoFromLocal.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Reused scratch list: in height and weight modes it is overwritten with each grade's or
     * class's students before they are split by whether the re-check value is filled.
     */
    private List<StudentMessageBean> allStudentFuCeJiShu = new ArrayList<>();
    /**
     * Per-grade buckets for height mode, cleared at the start of each grade so the size of the
     * filled list is that grade's count alone.
     */
    private List<StudentMessageBean> heightReYiShaiChaList = new ArrayList<>();
    private List<StudentMessageBean> heightReWeiShaiChaList = new ArrayList<>();
    /**
     * Per-grade buckets for weight mode, cleared the same way as the height buckets.
     */
    private List<StudentMessageBean> weightReYiShaiChaList = new ArrayList<>();
    private List<StudentMessageBean> weightReWeiShaiChaList = new ArrayList<>();

    /**
     * Filled by ButterKnife.bind in onCreate; taps on it go to ontv_tian_jia.
     */
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;

    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        // The "LASTPLANTYPE" preference picks the add screen. Exactly "0" opens the scan-capable
        // form. Anything else, including a missing value read as "", opens the plain form. Both
        // receive the same "type" and "typeDangAn" extras.
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "2001");
            intent.putExtra("typeDangAn", "2001");
            startActivity(intent);

        }else{
            Intent intent = new Intent(this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "2001");
            intent.putExtra("typeDangAn", "2001");
            startActivity(intent);
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and above the translucent-status flag is OR-ed into the window attributes
        // before ImmersionBar switches the status bar to dark icons.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            Window  window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_fu_ce_grade_level);
        // Binding has to follow setContentView, since ButterKnife looks up tv_tian_jia in the
        // inflated layout.
        ButterKnife.bind(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // initView must run first: initEvent and fillView use the fields it assigns and would
        // throw NullPointerException on views that are still null.
        initView();
        initEvent();
        fillView();

        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        // The adapter starts with an empty list; rows appear only after the thread started in
        // onResume has built the data and swapped it in.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(FuCeGradeLevelActivity.this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        /*父项点击的监听*/
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves expanding and collapsing to the list view's default
                // handling.
                return false;
            }
        });
        /*子项点击的监听*/
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // A click within 1000 ms of the previous one is swallowed, so a fast double tap
                // opens only one class screen.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                // A missing extra is treated as CHANG_YUAN_CE mode. If the extra holds a value
                // matching neither constant, nothing opens but the click is still consumed.
                String yuan_ce  = getIntent().getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE);
                if (null == yuan_ce) {
                    yuan_ce = ConstantValue.CHANG_YUAN_CE;
                }
                if (yuan_ce.equals(ConstantValue.CHANG_YUAN_CE) ) {
                    // Passes the tapped grade and class name, taken from the same list positions
                    // the adapter shows.
                    Intent intent = new Intent(FuCeGradeLevelActivity.this, YuanCeShowClassLevelActivity.class);
                    intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
                    intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                    intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                    startActivity(intent);

                } else if (yuan_ce.equals(ConstantValue.CHANG_FU_CE)) {
                    // The re-check class screen also receives DanDUTiaoItem, so it works on the
                    // same item this screen counted.
                    Intent intent = new Intent(FuCeGradeLevelActivity.this, FuCeShowClassLevelActivity.class);
                    int DanDUTiaoItem = getIntent().getIntExtra("DanDUTiaoItem",0);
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
                // Collapsing every other group keeps at most one grade open; for example, with
                // three groups and group 1 just expanded, groups 0 and 2 are collapsed.
                int cont = mMyExtendableListViewAdapter.getGroupCount();
                for (int i = 0; i < cont; i++) {
                    if (i != groupPosition)
                        expandableListView.collapseGroup(i);
                }
            }
        });

    }

    /**
     * Shows the school name saved under "schoolName" in the "data" preferences, split over two
     * text views at eight characters. An empty name shows a placeholder and hides the second view.
     * A name of up to 8 characters fits the first view. A longer name puts characters 0–7 in the
     * first view and the rest in the second, so a 12-character name shows 8 characters, then 4.
     */
    private void fillView() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = sharedPreferences.getString("schoolName", "");
        if (schoolName.length() == 0){
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        }else if (schoolName.length() < 9){
                school_name.setText(schoolName);
                school_name_second.setVisibility(View.GONE);
        }else {
                school_name.setText(schoolName.substring(0,8));
                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(schoolName.substring(8));
        }
    }

    /**
     * Routes taps on the scan area and the search entry to this activity's onClick; initView must
     * already have assigned both views.
     */
    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }

    /**
     * Builds the whole grade-and-class tree in a local list on the calling background thread, then
     * swaps it into mGradeBeanList on the UI thread. For each distinct grade it stores a count of
     * students with results for the chosen item, plus the grade's total student count. Each class
     * of each grade then gets the same two counts, with student_class added to every filter.
     * Counting takes three forms depending on the item: a SQL count of rows with non-empty
     * columns, parsing each row's super_ti_jian_items JSON, or loading full StudentMessageBean
     * entities and parsing their external JSON.
     */
    private void initData() {
        List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
        //初始化年级
        String gradeSql = "select distinct grade from GRADE_CLASS_BEAN  order by grade;";
        Cursor cursorGrade = EApplication.getmDaoSession().getDatabase().rawQuery(gradeSql, null);
        try {
            while (cursorGrade.moveToNext()) {
                //添加年级的值
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(cursorGrade.getString(0));
                // Each grade starts with an empty class list, which the class pass below fills.
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(gradeBean);
                String[] gradeArgs = new String[]{String.valueOf(gradeBean.getGrade())};
                // This default query is only a starting value. If DanDUTiaoItem matches none of
                // the ids handled below, no branch runs a query and setScreenedStudentAmount is
                // not called for the grade.
                String studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                        + " and   (is_check = '0' or is_qu_guang_check = '0'  or new_common_state <> '2');";
                // Each SQL mode swaps in a query that counts the grade's students with at least
                // one non-empty column for that item. A NULL column fails "<> ''" in SQL, so only
                // real non-empty text counts.
                if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_SHILI) {
                     studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and   (dj_left2 <> '' or dj_right2 <> '' or ly_left2 <> '' or ly_right2 <> '');";
                }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_QUGUANG) {
                     studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and   (qj_l2 <> '' or qj_r2 <> '' or zj_l2 <> '' or zj_r2 <> '' or zw_l2 <> '' or zw_r2 <> '');";
                } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_SHENGAO) {
                    // 每个年级单独计数
                    heightReYiShaiChaList.clear();
                    heightReWeiShaiChaList.clear();
                    // Height mode loads the grade's full entities instead of counting in SQL,
                    // because the value sits inside the superExternalJsonItems JSON text.
                    allStudentFuCeJiShu = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                            .where(
                                    StudentMessageBeanDao.Properties.StudentYear.eq(gradeBean.getGrade()))
                            .list();
                    for (StudentMessageBean studentMessageBeanTemp:allStudentFuCeJiShu
                    ) {
                        String json = studentMessageBeanTemp.getSuperExternalJsonItems();
                        // Null or empty JSON is not parsed; the freshly constructed bean is
                        // checked instead.
                        AsuperExternalItemsBean info2 = new AsuperExternalItemsBean();
                        if (json != null && !"".equals(json)) {
                            info2 = GsonTools.changeGsonToBean(json, AsuperExternalItemsBean.class);
                        }

                        // A non-empty shengao_re puts the student in the re-checked bucket; for
                        // example, 30 students with 12 filled values give the grade a count of 12.
                        if (!info2.getShengao_re().equals("")) {
                            heightReYiShaiChaList.add(studentMessageBeanTemp);
                        }else {
                            heightReWeiShaiChaList.add(studentMessageBeanTemp);

                        }
                    }


                } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_TIZHONG) {
                    // 每个年级单独计数
                    weightReYiShaiChaList.clear();
                    weightReWeiShaiChaList.clear();
                    // Weight mode repeats the height logic, keyed on tizhong_re.
                    allStudentFuCeJiShu = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                            .where(
                                    StudentMessageBeanDao.Properties.StudentYear.eq(gradeBean.getGrade()))
                            .list();
                    for (StudentMessageBean studentMessageBeanTemp:allStudentFuCeJiShu
                    ) {
                        String json = studentMessageBeanTemp.getSuperExternalJsonItems();
                        AsuperExternalItemsBean info2 = new AsuperExternalItemsBean();
                        if (json != null && !"".equals(json)) {
                            info2 = GsonTools.changeGsonToBean(json, AsuperExternalItemsBean.class);
                        }

                        if (!info2.getTizhong_re().equals("")) {
                            weightReYiShaiChaList.add(studentMessageBeanTemp);
                        }else {
                            weightReWeiShaiChaList.add(studentMessageBeanTemp);

                        }
                    }

                } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JIZHUWANQU) {
                    studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and   (thoracicl <> '' or thoracicwaistl <> '' or waistl <> '' or spinebendsl <> '');";
                } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_XUEYA) {
                    studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and   (systolicpressurel <> '' or diastolicpressurel <> '');";
                } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_QUCHI) {
                    studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and   decayed_tooth <> '';";
                } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JIBINGSHI) {
                    studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and   (hepatitis <> '' or nephritis <> '' or heartdisease <> '' or hypertension <> ''"
                            + " or anemia <> '' or diabetes <> '' or allergicasthma <> '' or disabled <> '');";
                } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_XINGZHENG) {
                    studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and   emission <> '';";
                } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JICHUJIANCHA || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_YANKE) {

                    // These two modes select the raw super_ti_jian_items JSON of every row where
                    // it is non-empty; the counting happens in Java below, because the fields live
                    // inside the JSON.
                    studentsAll = "select super_ti_jian_items  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and   super_ti_jian_items <> '';";

                }
                // Dispatches on the item id again, this time running the query chosen above and
                // storing the result on the grade bean.
                if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JICHUJIANCHA ||
                        getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_YANKE) {
                    Cursor cursorStudentAll = EApplication.getmDaoSession().getDatabase().rawQuery(studentsAll, gradeArgs);
                    int students_percheck = 0;
                    while (cursorStudentAll.moveToNext()) {
                        String tiJianItem = cursorStudentAll.getString(0);
                        // Each selected row is parsed on its own, and the student counts at most
                        // once however many fields are filled.
                        AsuperTiJianItemsBean info = GsonTools.changeGsonToBean(tiJianItem, AsuperTiJianItemsBean.class);

                        if (getIntent().getIntExtra("DanDUTiaoItem",0) ==
                                ConstantValue.ID_JICHUJIANCHA) {

                            // Base-check mode counts a student if either second-round height or
                            // weight is present. Only the exact "" counts as blank, so a field
                            // that is null after parsing counts as present, because
                            // "".equals(null) is false.
                            if (!"".equals(info.getShengao2()) || !"".equals(info.getTizhong2())
                            ) {
                                students_percheck++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem",0) ==
                                ConstantValue.ID_YANKE) {
                            // Eye mode counts the student if any of the twelve listed second-round
                            // eye fields is non-empty, with the same null rule as above.
                            if (!"".equals(info.getLyyou2()) || !"".equals(info.getLyzuo2())
                                    || !"".equals(info.getDjyou2()) || !"".equals(info.getDjzuo2())
                                    || !"".equals(info.getSyou2()) || !"".equals(info.getCyou2())
                                    || !"".equals(info.getAyou2())
                                    || !"".equals(info.getSzuo2())
                                    || !"".equals(info.getCzuo2())
                                    || !"".equals(info.getAzuo2())
                                    || !"".equals(info.getOkLeft2())
                                    || !"".equals(info.getOkRight2())) {
                                students_percheck++;
                            }
                        }
                    }
                    cursorStudentAll.close();
                    gradeBean.setScreenedStudentAmount(students_percheck);
                }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_SHILI
                        || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JIZHUWANQU
                        || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_XUEYA
                        || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_QUCHI
                        || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JIBINGSHI
                        || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_XINGZHENG) {
                    Cursor cursorStudentAll = EApplication.getmDaoSession().getDatabase().rawQuery(studentsAll, gradeArgs);
                    int students_percheck = 0;
                    while (cursorStudentAll.moveToNext()) {
                        // count(*) returns exactly one row, so the loop just reads that single
                        // value; a grade with no matches gives 0.
                        students_percheck = cursorStudentAll.getInt(0);
                    }
                    cursorStudentAll.close();
                    gradeBean.setScreenedStudentAmount(students_percheck);
                }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_QUGUANG) {
                    // Refraction mode takes the same single-row count path as the modes grouped
                    // above.
                    Cursor cursorStudentAll = EApplication.getmDaoSession().getDatabase().rawQuery(studentsAll, gradeArgs);
                    int students_percheck = 0;
                    while (cursorStudentAll.moveToNext()) {
                        students_percheck = cursorStudentAll.getInt(0);
                    }
                    cursorStudentAll.close();
                    gradeBean.setScreenedStudentAmount(students_percheck);
                }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_SHENGAO) {

                    // Height and weight counts are the sizes of the filled buckets built for this
                    // grade, which were cleared when the grade began.
                    gradeBean.setScreenedStudentAmount(heightReYiShaiChaList.size());
                }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_TIZHONG) {
                    gradeBean.setScreenedStudentAmount(weightReYiShaiChaList.size());
                }


                // The value stored through setStudent_screened_but_has_not_been_uploaded_amount is
                // the count of every student whose student_year equals the grade, with no other
                // filter.
                studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                Cursor cursorStudentAll = EApplication.getmDaoSession().getDatabase().rawQuery(studentsAll, gradeArgs);

                int gradeStudentAmount = 0;
                while (cursorStudentAll.moveToNext()) {

                    gradeStudentAmount = cursorStudentAll.getInt(0);

                }
                cursorStudentAll.close();
                gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(gradeStudentAmount);

            }
        }finally {
            // The finally block closes the grade cursor even if a query or parse inside the loop
            // throws; the inner cursors are closed only on the normal path.
            cursorGrade.close();
        }


        /**
         * 初始化班级
         */
        for (GradeBean gradeBeansEveryYearTemp : mGradeBeanListTemp) {
            String grade = gradeBeansEveryYearTemp.getGrade();
            // Excludes clazz '0' and sorts by CAST(clazz as SIGNED). SQLite gives that type name
            // numeric affinity, so class "2" sorts before "10" rather than after it as text would.
            String gradeClassSql = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ?"
                    + " and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor cursorClass = EApplication.getmDaoSession().getDatabase().rawQuery(gradeClassSql, new String[]{String.valueOf(grade)});
            try {

                while (cursorClass.moveToNext()) {
                    // Fresh per-class buckets, so height and weight counts never carry over from
                    // one class to the next.
                    List<StudentMessageBean> allStudentScreenedFuCe = new ArrayList<>();
                    List<StudentMessageBean> allStudentUnScreenedFuCe = new ArrayList<>();
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(cursorClass.getString(1));
                    // The class is attached to its grade before any counting, so it appears in the
                    // list even if none of the item branches applies.
                    gradeBeansEveryYearTemp.getClassBeanList().add(classBean);
                    // Arguments bind the grade and then the class name, matching the order of the
                    // two placeholders in every class query.
                    String[] classArgs = new String[]{String.valueOf(grade), String.valueOf(classBean.getClassName())};
                    // The class queries mirror the grade pass one for one, each with
                    // "student_class = ?" added.
                    String studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and student_class = ?  and   (is_check = '0' or is_qu_guang_check = '0'  or new_common_state <> '2');";
                    if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_SHILI) {
                         studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                                + " and student_class = ?  and   (dj_left2 <> '' or dj_right2 <> '' or ly_left2 <> '' or ly_right2 <> '');";
                    }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_QUGUANG) {
                        studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                                + " and student_class = ?  and   (qj_l2 <> '' or qj_r2 <> '' or zj_l2 <> '' or zj_r2 <> '' or zw_l2 <> '' or zw_r2 <> '');";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_SHENGAO) {
                        // Height mode loads this grade-and-class's students as entities and splits
                        // them on shengao_re, as in the grade pass.
                        allStudentFuCeJiShu = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                                .where(
                                        StudentMessageBeanDao.Properties.StudentYear.eq(grade),
                                        StudentMessageBeanDao.Properties.StudentClass.eq(classBean.getClassName())
                                        )
                                .list();
                        for (StudentMessageBean studentMessageBeanTemp:allStudentFuCeJiShu
                        ) {
                            String json = studentMessageBeanTemp.getSuperExternalJsonItems();
                            AsuperExternalItemsBean info2 = new AsuperExternalItemsBean();
                            if (json != null && !"".equals(json)) {
                                info2 = GsonTools.changeGsonToBean(json, AsuperExternalItemsBean.class);
                            }

                            if (!info2.getShengao_re().equals("")) {
                                allStudentScreenedFuCe.add(studentMessageBeanTemp);
                            }else {
                                allStudentUnScreenedFuCe.add(studentMessageBeanTemp);
                            }
                        }


                    } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_TIZHONG) {
                        // Weight mode does the same split on tizhong_re.
                        allStudentFuCeJiShu = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                                .where(
                                        StudentMessageBeanDao.Properties.StudentYear.eq(grade),
                                        StudentMessageBeanDao.Properties.StudentClass.eq(classBean.getClassName())
                                       )
                                .list();
                        for (StudentMessageBean studentMessageBeanTemp:allStudentFuCeJiShu
                        ) {
                            String json = studentMessageBeanTemp.getSuperExternalJsonItems();
                            AsuperExternalItemsBean info2 = new AsuperExternalItemsBean();
                            if (json != null && !"".equals(json)) {
                                info2 = GsonTools.changeGsonToBean(json, AsuperExternalItemsBean.class);
                            }

                            if (!info2.getTizhong_re().equals("")) {
                                allStudentScreenedFuCe.add(studentMessageBeanTemp);
                            }else {
                                allStudentUnScreenedFuCe.add(studentMessageBeanTemp);
                            }
                        }

                    } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JIZHUWANQU) {
                        studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                                + " and student_class = ?  and   (thoracicl <> '' or thoracicwaistl <> '' or waistl <> '' or spinebendsl <> '');";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_XUEYA) {
                        studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                                + " and student_class = ?  and   (systolicpressurel <> '' or diastolicpressurel <> '');";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_QUCHI) {
                        studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                                + " and student_class = ?  and   decayed_tooth <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JIBINGSHI) {
                        studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                                + " and student_class = ?  and   (hepatitis <> '' or nephritis <> '' or heartdisease <> ''"
                                + " or hypertension <> '' or anemia <> '' or diabetes <> '' or allergicasthma <> '' or disabled <> '');";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_XINGZHENG) {
                        studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                                + " and student_class = ?  and   emission <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JICHUJIANCHA || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_YANKE) {

                        studentsAll = "select super_ti_jian_items from STUDENT_MESSAGE_BEAN where student_year = ?"
                                + " and student_class = ?  and   super_ti_jian_items <> '';";

                    }
                    // The JSON-based modes parse each non-empty super_ti_jian_items row with the
                    // same field rules used for grades.
                    if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JICHUJIANCHA ||
                            getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_YANKE) {
                        Cursor cursorStudentAll = EApplication.getmDaoSession().getDatabase().rawQuery(studentsAll, classArgs);
                        int students_percheck = 0;
                        while (cursorStudentAll.moveToNext()) {
                            String tiJianItem = cursorStudentAll.getString(0);
                            AsuperTiJianItemsBean info = GsonTools.changeGsonToBean(tiJianItem, AsuperTiJianItemsBean.class);

                            if (getIntent().getIntExtra("DanDUTiaoItem",0) ==
                                    ConstantValue.ID_JICHUJIANCHA) {

                                if ( !"".equals(info.getShengao2()) || !"".equals(info.getTizhong2())) {
                                    students_percheck++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem",0) ==
                                    ConstantValue.ID_YANKE) {
                                if (!"".equals(info.getLyyou2()) || !"".equals(info.getLyzuo2())
                                        || !"".equals(info.getDjyou2()) || !"".equals(info.getDjzuo2())
                                        || !"".equals(info.getSyou2()) || !"".equals(info.getCyou2())
                                        || !"".equals(info.getAyou2())
                                        || !"".equals(info.getSzuo2())
                                        || !"".equals(info.getCzuo2())
                                        || !"".equals(info.getAzuo2())
                                        || !"".equals(info.getOkLeft2())
                                        || !"".equals(info.getOkRight2())) {
                                    students_percheck++;
                                }
                            }
                        }
                        cursorStudentAll.close();
                        classBean.setClassStudentHasBeenScreened(students_percheck);
                    }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_SHILI
                            || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JIZHUWANQU
                            || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_XUEYA
                            || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_QUCHI
                            || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_JIBINGSHI
                            || getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_XINGZHENG) {
                        // SQL-count modes read the single count(*) row into the class bean.
                        Cursor cursorStudentAll = EApplication.getmDaoSession().getDatabase().rawQuery(studentsAll, classArgs);
                        int students_percheck = 0;
                        while (cursorStudentAll.moveToNext()) {

                            students_percheck = cursorStudentAll.getInt(0);

                        }
                        cursorStudentAll.close();
                        classBean.setClassStudentHasBeenScreened(students_percheck);
                    }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_QUGUANG) {
                        Cursor cursorStudentAll = EApplication.getmDaoSession().getDatabase().rawQuery(studentsAll, classArgs);
                        int students_percheck = 0;
                        while (cursorStudentAll.moveToNext()) {

                            students_percheck = cursorStudentAll.getInt(0);

                        }
                        cursorStudentAll.close();
                        classBean.setClassStudentHasBeenScreened(students_percheck);
                    }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_SHENGAO) {


                        // Height and weight class counts are the sizes of the filled per-class
                        // buckets.
                        classBean.setClassStudentHasBeenScreened(allStudentScreenedFuCe.size());

                    }else if (getIntent().getIntExtra("DanDUTiaoItem",0) == ConstantValue.ID_TIZHONG) {
                        classBean.setClassStudentHasBeenScreened(allStudentScreenedFuCe.size());
                    }





                    // Counts every student of the grade and class with no item filter; this is the
                    // value stored through setClassStudentHasBeenScreenedButNotUploaded.
                    studentsAll = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?"
                            + " and student_class = ? ;";
                    Cursor cursorStudentAll = EApplication.getmDaoSession().getDatabase().rawQuery(studentsAll, classArgs);
                    int classStudentAmount = 0;
                    while (cursorStudentAll.moveToNext()) {
                        classStudentAmount = cursorStudentAll.getInt(0);
                    }
                    cursorStudentAll.close();
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(classStudentAmount);

                }
            }finally {
                cursorClass.close();
            }
        }

        // Posted to the UI thread because the adapter's list, its notification and the dialog may
        // only be touched there. The task does nothing if the activity was destroyed while the
        // thread ran.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FuCeGradeLevelActivity.this.isDestroyed()) {
                    return;
                }
                mGradeBeanList.clear();
                // clear followed by addAll keeps the list instance the adapter holds, so
                // notifyDataSetChanged redraws the new rows.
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
        // Dismisses the previous resume's dialog before creating a new one, so returning to this
        // screen never leaves two loading dialogs stacked.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // Outside taps do not close the dialog; only initData's UI task or the next onResume
        // dismisses it.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); //dialog框的大小
        // The data reloads on every resume, so counts reflect records changed in the screens this
        // one opens. initData and showTitle run one after the other on the same thread, so the
        // header updates after the list is posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }
    /**
     * Runs on the loading thread: it reads the saved school name and the number of
     * StudentMessageBean rows, then sets the header on the UI thread. "where 1" matches every row,
     * so amount is the table's row count, loaded as entities and measured with size. For example,
     * school name "X" with 250 rows gives "X(总人数250人)", while an empty name shows "上传数据" with no
     * count.
     */
    private void showTitle() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = sharedPreferences.getString("schoolName", "");
        int amount = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (schoolName.equals("")) {
                    // Both branches check isDestroyed first, so a finished activity's views are
                    // never updated.
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                } else {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(schoolName + "(总人数" + amount + "人)");
                }


            }
        });
    }

    /**
     * Looks up the views used by initEvent, fillView and showTitle, so it must run before any of
     * them.
     */
    private void initView() {
        qu_guang_hui_sou_suo_grade = findViewById(R.id.qu_guang_hui_sou_suo_grade);
        test_zing = findViewById(R.id.test_zing);
        school_name = findViewById(R.id.school_name);
        school_name_second = findViewById(R.id.school_name_second);
        tv_upload_data_school_name = findViewById(R.id.tv_upload_data_school_name);
    }

    @Override
    public void onClick(View v) {
        // One switch covers the three views registered with this listener; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_grade:
                // Search opens with SEARCH_TYPE 2001 and the current DanDUTiaoItem, so results
                // follow the same item.
                Intent intent = new Intent(this, CommonSearchEyeActivity.class);
                intent.putExtra("SEARCH_TYPE",2001);
                int DanDUTiaoItem = getIntent().getIntExtra("DanDUTiaoItem",0);
                intent.putExtra("DanDUTiaoItem", DanDUTiaoItem);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    //扫一扫返回值
    private static final String DECODED_CONTENT_KEY = "codedContent";
    //扫描加载界面
    private static final int REQUEST_CODE_SCAN = 0;

    /**
     * 检查权限后执行的代码
     */
    public void scan() {
        // The scanner starts only when the permission helper reports both camera and storage
        // access; otherwise nothing launches from here.
        if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {//检查是否有相机权限和读写内存权限
            IntentIntegrator integrator = new IntentIntegrator(this);
            // QRActivity replaces zxing's default capture screen, only QR codes are decoded and
            // the beep is off; the result comes back through onActivityResult.
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false);//声音
            integrator.initiateScan();
        }
    }

    public static int messageType = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are examined. parseActivityResult returns null for request codes
        // that are not the integrator's, so other results pass through untouched.
        if (resultCode == RESULT_OK) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (null != intentResult) {
                String codedContent = intentResult.getContents();
                try {
                    // The student key is the text after the first "fno="; for example,
                    // "...?fno=AB12" gives "AB12". Contents without "fno=" make index 1 out of
                    // bounds, and null contents throw on split. Both cases land in the catch and
                    // show the not-a-student-code toast.
                    String FNO = codedContent.split("fno=")[1];
                    Log.e("看看这个二维码", FNO);

                    List<StudentMessageBean> hasFNO = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                            .where(StudentMessageBeanDao.Properties.QrCode.eq(FNO))
                            .list();
                    // The key must match some student's QrCode in the local database; otherwise a
                    // toast says the student is not in the selected school's screening plan.
                    if (hasFNO.size() != 0) {

                        getInfoFromLocal(FNO);

                    }else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }

                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");

                }
            }

        }
    }

    /**
     * Queries the same QrCode again and opens the re-check item screen for the first match. It
     * passes that student's id, the scanned key, the current DanDUTiaoItem and CHANG_FU_CE mode.
     * If several students share the code, only the first in query order is used.
     */
    private void getInfoFromLocal(String FNO) {
        KLog.i("看看", "看看是个啥" + FNO);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(FNO))
                .list();
        // With no match, a short toast is shown and no screen opens.
        if (allStudent.size() == 0) {
            Toast.makeText(FuCeGradeLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();

        }else {
            StudentMessageBean student = new StudentMessageBean();
            student = allStudent.get(0);
            Intent intent = new Intent(FuCeGradeLevelActivity.this, FuCeItemActivity.class);
            String studentTemp = student.getStudentId();
            intent.putExtra("STUDENT_ID",studentTemp );
            int DanDUTiaoItem = getIntent().getIntExtra("DanDUTiaoItem",0);
            intent.putExtra("DanDUTiaoItem", DanDUTiaoItem);
            intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
            intent.putExtra("FNO", FNO);
            startActivity(intent);

        }
    }
}
