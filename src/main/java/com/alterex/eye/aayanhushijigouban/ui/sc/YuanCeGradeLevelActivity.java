/*
 * Shows the grades and classes from the local GRADE_CLASS_BEAN table in an expandable list. Each
 * grade and class gets two numbers from STUDENT_MESSAGE_BEAN: the students with data for the check
 * item chosen by the int extra "DanDUTiaoItem", and the total students. Each onResume opens a
 * loading dialog and starts a thread that runs initData and then showTitle; both read the database
 * off the main thread and post results back with runOnUiThread, where the shared mGradeBeanList is
 * refilled and the adapter notified. Tapping a class opens YuanCeShowClassLevelActivity, and the
 * scan button reads a student QR code and opens a per-student check screen for result. A result
 * code 9 from that screen starts the next scan.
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
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class YuanCeGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    /**
     * Back button container; looked up and given this listener directly in onCreate rather than in
     * initView.
     */
    private RelativeLayout iv_back;

    /**
     * Search entry; tapping it opens CommonSearchEyeActivity with the current item id forwarded.
     */
    private TextView qu_guang_hui_sou_suo_grade;

    /**
     * Tap target that starts the QR scan through scan().
     */
    private FrameLayout test_zing;

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;

    private ExpandableListView expandableListView;
    /**
     * Created once in onCreate around mGradeBeanList, so that list object must be kept and only
     * its contents replaced, never the field itself.
     */
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Read by the adapter on the main thread; only the runOnUiThread block at the end of initData
     * changes it, by clearing it and refilling it from a list built on the worker thread.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<GradeBean>();
    /**
     * Replaced on every onResume; the UI callback at the end of initData dismisses whichever
     * dialog this field holds at the moment it runs.
     */
    private CommonDialog mLoadDialog;
    /**
     * Shows the whole school name, or its first 8 characters when it is longer than 8, as laid out
     * by fillView.
     */
    private TextView school_name;
    /**
     * Holds the remainder of a school name longer than 8 characters and is hidden otherwise.
     */
    private TextView school_name_second;
    /**
     * Title text written by showTitle from the school name and the total student count.
     */
    private TextView tv_upload_data_school_name;
    private static final int REQUEST_CODE_SCAN = 0x0000;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Starts empty and is overwritten with the QR-code query result each time getInfoFromLocal
     * runs.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();

    public static int messageType = 1;

    /**
     * Opens an add-record screen chosen by the LASTPLANTYPE preference. "0" picks
     * TianJiaDangAnMoreInfoCanScanActivity, which also receives the CHANG_YUAN_CE marker under
     * CHANG_YUAN_CE_FU_CE. Any other value, including the empty default, picks
     * TianJiaDangAnActivity. Both screens receive "2000" for type and for typeDangAn.
     */
    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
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

    /**
     * Sets up the window, the views and the list listeners only. The list data is loaded in
     * onResume, so the counts are rebuilt each time the screen comes back to the foreground, for
     * example after returning from a class screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, ORs FLAG_TRANSLUCENT_STATUS into the current window flags, so the
        // status bar turns translucent without clearing any flag already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true) //API 23以上状态栏字体变为黑色，不是改状态高度
                .init();
        setContentView(R.layout.activity_yuan_ce_grade_level);
        // ButterKnife.bind must follow setContentView, because it looks up tv_tian_jia and the
        // @OnClick target in the inflated layout.
        ButterKnife.bind(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // initView must run before initEvent and fillView, because both use the view fields it
        // assigns; in the other order they would dereference null fields.
        initView();
        initEvent();
        fillView();

        expandableListView = findViewById(R.id.expend_list);
        // The adapter receives mGradeBeanList itself, which is still empty here; it is filled in
        // when initData posts its results.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the tap to the list itself, so a grade header expands or
                // collapses as usual and the expand listener below still fires.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // When AntiShake.checkDoubleClick(1000L) returns true, the tap is consumed without
                // opening anything, so rapid repeat taps cannot stack several class screens.
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }

                // The mode extra decides which kind of class screen is opened; when this screen
                // was started without it, CHANG_YUAN_CE is assumed.
                String DanDUTiaoItem = getIntent().getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE);
                if (DanDUTiaoItem == null) {
                    DanDUTiaoItem = ConstantValue.CHANG_YUAN_CE;
                }
                // The CHANG_YUAN_CE branch forwards the current DanDUTiaoItem, or 0 if absent,
                // along with the grade and class. The CHANG_FU_CE branch sends only the grade and
                // class. Any other mode value opens nothing, yet the tap is still reported as
                // handled.
                if (DanDUTiaoItem.equals(ConstantValue.CHANG_YUAN_CE)) {
                    Intent intent = new Intent(YuanCeGradeLevelActivity.this, YuanCeShowClassLevelActivity.class);
                    intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                    intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
                    // groupPosition and childPosition index straight into mGradeBeanList and into
                    // that grade's class list, which the adapter was given in the same order.
                    intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                    intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                    startActivity(intent);
                } else if (DanDUTiaoItem.equals(ConstantValue.CHANG_FU_CE)) {
                    Intent intent = new Intent(YuanCeGradeLevelActivity.this, YuanCeShowClassLevelActivity.class);
                    intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                    intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                    intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                    startActivity(intent);
                }

                return true;
            }
        });

        // Collapses every other group whenever one expands, so at most one grade is open at a
        // time. With four groups, expanding group 2 collapses groups 0, 1 and 3.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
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
     * Splits the school name saved under "schoolName" in the "data" preferences over two text
     * views. An empty name shows 未选中学校, a name of up to 8 characters stays on the first line, and
     * a longer name puts its first 8 characters on the first line and the rest on the second. A
     * 12-character name gives 8 on school_name and 4 on school_name_second; an 8-character name
     * stays on one line because 8 < 9.
     */
    private void fillView() {
        SharedPreferences sp = getSharedPreferences("data",MODE_PRIVATE);
        String schoolName = sp.getString("schoolName","");
        if (schoolName.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        }else if (schoolName.length() < 9) {
            school_name.setText(schoolName);
            school_name_second.setVisibility(View.GONE);
        }else {
            school_name.setText(schoolName.substring(0,8));
            school_name_second.setVisibility(View.VISIBLE);
            school_name_second.setText(schoolName.substring(8));
        }
    }


    /**
     * Hooks the scan frame and the search box to this activity's onClick; iv_back is hooked
     * separately in onCreate.
     */
    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_grade.setOnClickListener(this);
    }


    /**
     * Runs on the worker thread started by onResume. It reads the distinct grades and, for each
     * grade, runs one query for the item count and one for the grade's total students. It then
     * reads each grade's classes and repeats the same pair of queries per class. Results go into a
     * new list that reaches the UI thread only at the end, so the adapter never sees a half-built
     * list.
     */
    private void initData() {

        // Built off the main thread and declared final so that the Runnable at the end can hand it
        // over.
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<GradeBean>();
        // Grades come from GRADE_CLASS_BEAN, distinct and sorted in text order. The cursor is
        // closed in the finally block even when a query inside the loop throws.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN  order by grade;", null);
        try {
            while (cursor.moveToNext()) {
                GradeBean mGradeBean = new GradeBean();
                mGradeBean.setGrade(cursor.getString(0));
                // Each grade starts with an empty class list, which the second loop over
                // mGradeBeanListTemp fills.
                mGradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(mGradeBean);

                // 查询参数：年级
                String[] gradeArgs = new String[]{String.valueOf(mGradeBean.getGrade())};

                // 体检项
                String sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   (is_check = '0' or is_qu_guang_check = '0'  or new_common_state <> '2');";
                // Picks the per-grade query from the DanDUTiaoItem extra, read as 0 when absent.
                // Items kept in a plain column get a count(*) with a condition on that column. The
                // ids whose values live in JSON get the raw JSON of every row where that column is
                // non-empty, so the count is made in Java: ID_QUGUANG, ID_QUGUANG_STH and the five
                // external ids read super_external_json_items, and the ID_JICHUJIANCHA to
                // ID_JIANYANSHIYAN group reads super_ti_jian_items. An id matching no branch keeps
                // the default query, which counts students with is_check '0', is_qu_guang_check
                // '0' or new_common_state other than '2'.
                if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHILI) {
                    sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   is_check = '0';";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUGUANG) {
                    sqlGrade = "select super_external_json_items  from STUDENT_MESSAGE_BEAN where student_year = ? and   super_external_json_items <> '';";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUGUANG_STH) {
                    sqlGrade = "select super_external_json_items  from STUDENT_MESSAGE_BEAN where student_year = ? and   super_external_json_items <> '';";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHENGAO) {
                    // Plain-column items count a student when that column is non-empty. ID_XUEYA
                    // accepts either pressure column, ID_QUCHI accepts a non-empty caries or
                    // decayed_tooth '1', and ID_JIBINGSHI accepts any of its eight history
                    // columns.
                    sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   heightl <> '';";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YAOWEI) {
                    sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   waist <> '';";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_TIZHONG) {
                    sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   weightl <> '';";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_XUEYA) {
                    sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   (systolicpressurel <> '' or diastolicpressurel <> '');";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUCHI) {
                    sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   (caries <> '' or decayed_tooth = '1');";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIBINGSHI) {
                    sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   (hepatitis <> '' or nephritis <> '' or heartdisease <> '' or hypertension <> '' or anemia <> '' or diabetes <> '' or allergicasthma <> '' or disabled <> '');";
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_XINGZHENG) {
                    sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   emission <> '';";

                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANWEI || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANQIUYUNDONG || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_LITISHIJUE
                        || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SERUOSEMANG || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIZHUWANQU) {
                    sqlGrade = "select super_external_json_items  from STUDENT_MESSAGE_BEAN where student_year = ? and   super_external_json_items <> '';";

                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JICHUJIANCHA || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_NEIKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WAIKE
                        || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHENGZHIKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WUGUANKE
                        || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_KOUQIANGKE
                        || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIANYANSHIYAN) {
                    sqlGrade = "select super_ti_jian_items  from STUDENT_MESSAGE_BEAN where student_year = ? and   super_ti_jian_items <> '';";
                }

                // The column this query selects must match the branch below that reads it:
                // count(*) results are read as one integer, and JSON columns are parsed row by
                // row. Adding an item id means updating this chain, the counting chain, and the
                // copies of both in the class loop.
                Cursor cursorGrade = EApplication.getmDaoSession().getDatabase().rawQuery(sqlGrade, gradeArgs);
                int count = 0;
                // For these five ids, each row is parsed as AsuperExternalItemsBean, and a student
                // counts when the field tied to the chosen id is non-empty.
                if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANWEI || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANQIUYUNDONG || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_LITISHIJUE
                        || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SERUOSEMANG || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIZHUWANQU) {
                    while (cursorGrade.moveToNext()) {
                        AsuperExternalItemsBean mAsuperExternalItemsBean = GsonTools.changeGsonToBean(cursorGrade.getString(0), AsuperExternalItemsBean.class);
                        if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANWEI) {
                            if (!"".equals(mAsuperExternalItemsBean.getYw())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANQIUYUNDONG) {
                            if (!"".equals(mAsuperExternalItemsBean.getYqyd())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_LITISHIJUE) {
                            if (!"".equals(mAsuperExternalItemsBean.getLtsj())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SERUOSEMANG) {
                            if (!"".equals(mAsuperExternalItemsBean.getSrsm())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIZHUWANQU) {
                            // For ID_JIZHUWANQU the fifteen jz_ fields are joined into one string,
                            // so a student counts when any one of them is non-empty. For example,
                            // a row with only jz_fwcs filled still makes the joined string
                            // non-empty and adds one.
                            if (!"".equals(mAsuperExternalItemsBean.getJz_ybjc() + mAsuperExternalItemsBean.getJz_ydsy() + mAsuperExternalItemsBean.getJz_xd() +
                                    mAsuperExternalItemsBean.getJz_xyd() + mAsuperExternalItemsBean.getJz_yd() +
                                    mAsuperExternalItemsBean.getJz_xd_atr() + mAsuperExternalItemsBean.getJz_xyd_atr() +
                                    mAsuperExternalItemsBean.getJz_yd_atr() + mAsuperExternalItemsBean.getJz_fwcs() +
                                    mAsuperExternalItemsBean.getJz_jzbs() + mAsuperExternalItemsBean.getJz_csjg() +
                                    mAsuperExternalItemsBean.getJz_yq_xd_atr() + mAsuperExternalItemsBean.getJz_yq_xyd_atr() +
                                    mAsuperExternalItemsBean.getJz_yq_yd_atr() + mAsuperExternalItemsBean.getJz_qh_ybjc())) {
                                count++;
                            }
                        }
                    }

                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JICHUJIANCHA || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_NEIKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WAIKE
                        || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHENGZHIKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WUGUANKE
                        || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_KOUQIANGKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIANYANSHIYAN) {
                    // For these eight ids, each row is parsed as AsuperTiJianItemsBean, and a
                    // student counts once when at least one field of the chosen id's group is
                    // non-empty. A student with several filled fields still adds only one.
                    while (cursorGrade.moveToNext()) {
                        AsuperTiJianItemsBean mAsuperTiJianItemsBean = GsonTools.changeGsonToBean(cursorGrade.getString(0), AsuperTiJianItemsBean.class);


                        if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JICHUJIANCHA) {
                            // ID_JICHUJIANCHA checks nine fields. Below, ID_NEIKE checks sixteen,
                            // ID_WAIKE eleven, ID_SHENGZHIKE two, ID_WUGUANKE six, ID_YANKE
                            // twenty-four, ID_KOUQIANGKE four and ID_JIANYANSHIYAN ten. For
                            // example, a student whose only filled field is xray counts for
                            // ID_NEIKE.
                            if (!"".equals(mAsuperTiJianItemsBean.getShengao()) || !"".equals(mAsuperTiJianItemsBean.getGuling()) || !"".equals(mAsuperTiJianItemsBean.getTizhong())
                                    || !"".equals(mAsuperTiJianItemsBean.getYaowei()) || !"".equals(mAsuperTiJianItemsBean.getTunwei()) || !"".equals(mAsuperTiJianItemsBean.getXiongWei())
                                    || !"".equals(mAsuperTiJianItemsBean.getHepatitis2()) || !"".equals(mAsuperTiJianItemsBean.getQitabingshi()) || !"".equals(mAsuperTiJianItemsBean.getCanji())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_NEIKE) {
                            if (!"".equals(mAsuperTiJianItemsBean.getXin()) || !"".equals(mAsuperTiJianItemsBean.getFei())
                                    || !"".equals(mAsuperTiJianItemsBean.getGan()) || !"".equals(mAsuperTiJianItemsBean.getPi())
                                    || !"".equals(mAsuperTiJianItemsBean.getShuzhangya()) || !"".equals(mAsuperTiJianItemsBean.getShousuoya())
                                    || !"".equals(mAsuperTiJianItemsBean.getFeihuoliang()) || !"".equals(mAsuperTiJianItemsBean.getMaibo())
                                    || !"".equals(mAsuperTiJianItemsBean.getXindiantu()) || !"".equals(mAsuperTiJianItemsBean.getHeart_rate())
                                    || !"".equals(mAsuperTiJianItemsBean.getHeart_souffle()) || !"".equals(mAsuperTiJianItemsBean.getHeart())
                                    || !"".equals(mAsuperTiJianItemsBean.getIs_gongyin()) || !"".equals(mAsuperTiJianItemsBean.getJinqifarekesoushi())
                                    || !"".equals(mAsuperTiJianItemsBean.getQtnkjl()) || !"".equals(mAsuperTiJianItemsBean.getXray())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WAIKE) {
                            if (!"".equals(mAsuperTiJianItemsBean.getToubu()) || !"".equals(mAsuperTiJianItemsBean.getJingbu()) || !"".equals(mAsuperTiJianItemsBean.getXiongbu())
                                    || !"".equals(mAsuperTiJianItemsBean.getJz_ybjc2()) || !"".equals(mAsuperTiJianItemsBean.getFubu()) || !"".equals(mAsuperTiJianItemsBean.getSizhi())
                                    || !"".equals(mAsuperTiJianItemsBean.getPifu()) || !"".equals(mAsuperTiJianItemsBean.getLinba()) || !"".equals(mAsuperTiJianItemsBean.getJizhui())
                                    || !"".equals(mAsuperTiJianItemsBean.getQtwkjl()) || !"".equals(mAsuperTiJianItemsBean.getZubu())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHENGZHIKE) {
                            if (!"".equals(mAsuperTiJianItemsBean.getWaishengzhiqi_m()) || !"".equals(mAsuperTiJianItemsBean.getWaishengzhiqi())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WUGUANKE) {
                            if (!"".equals(mAsuperTiJianItemsBean.getTingli()) || !"".equals(mAsuperTiJianItemsBean.getErbu()) || !"".equals(mAsuperTiJianItemsBean.getBibu())
                                    || !"".equals(mAsuperTiJianItemsBean.getXiujue()) || !"".equals(mAsuperTiJianItemsBean.getHoubu2()) || !"".equals(mAsuperTiJianItemsBean.getBiantaoti())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANKE) {
                            if (!"".equals(mAsuperTiJianItemsBean.getYwg2()) || !"".equals(mAsuperTiJianItemsBean.getLyyou()) || !"".equals(mAsuperTiJianItemsBean.getLyzuo())
                                    || !"".equals(mAsuperTiJianItemsBean.getDjyou()) || !"".equals(mAsuperTiJianItemsBean.getDjzuo()) || !"".equals(mAsuperTiJianItemsBean.getSyou())
                                    || !"".equals(mAsuperTiJianItemsBean.getCyou()) || !"".equals(mAsuperTiJianItemsBean.getAyou()) || !"".equals(mAsuperTiJianItemsBean.getSzuo())
                                    || !"".equals(mAsuperTiJianItemsBean.getCzuo()) || !"".equals(mAsuperTiJianItemsBean.getAzuo()) || !"".equals(mAsuperTiJianItemsBean.getOkLeft())
                                    || !"".equals(mAsuperTiJianItemsBean.getOkRight()) || !"".equals(mAsuperTiJianItemsBean.getYanwei()) || !"".equals(mAsuperTiJianItemsBean.getSejue())
                                    || !"".equals(mAsuperTiJianItemsBean.getConjunctiva()) || !"".equals(mAsuperTiJianItemsBean.getCorneal()) || !"".equals(mAsuperTiJianItemsBean.getCrystal())
                                    || !"".equals(mAsuperTiJianItemsBean.getPupil()) || !"".equals(mAsuperTiJianItemsBean.getEyeball()) || !"".equals(mAsuperTiJianItemsBean.getAbnormal_visual_behavior())
                                    || !"".equals(mAsuperTiJianItemsBean.getRadius_curvature_cornea()) || !"".equals(mAsuperTiJianItemsBean.getAxial_length())
                                    || !"".equals(mAsuperTiJianItemsBean.getClinical_impression())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_KOUQIANGKE) {
                            if (!"".equals(mAsuperTiJianItemsBean.getQuchi()) || !"".equals(mAsuperTiJianItemsBean.getYazhou()) || !"".equals(mAsuperTiJianItemsBean.getDentition())
                                    || !"".equals(mAsuperTiJianItemsBean.getQtkqjl())) {
                                count++;
                            }
                        } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIANYANSHIYAN) {
                            if (!"".equals(mAsuperTiJianItemsBean.getCh_xcg2()) || !"".equals(mAsuperTiJianItemsBean.getXhdb2()) || !"".equals(mAsuperTiJianItemsBean.getCh_ncg2())
                                    || !"".equals(mAsuperTiJianItemsBean.getDhs2()) || !"".equals(mAsuperTiJianItemsBean.getCh_bj2()) || !"".equals(mAsuperTiJianItemsBean.getCh_hcl2())
                                    || !"".equals(mAsuperTiJianItemsBean.getCh_bchao2()) || !"".equals(mAsuperTiJianItemsBean.getCh_bas2()) || !"".equals(mAsuperTiJianItemsBean.getPpd_hj2())
                                    || !"".equals(mAsuperTiJianItemsBean.getQita2())) {
                                count++;
                            }
                        }
                    }
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUGUANG) {
                    // Counts only rows whose JSON has IsFinishQuGuangStq equal to "1". Rows
                    // selected merely because the JSON column is non-empty, but carrying any other
                    // value there, are skipped.
                    while (cursorGrade.moveToNext()) {
                        AsuperExternalItemsBean bean = GsonTools.changeGsonToBean(cursorGrade.getString(0), AsuperExternalItemsBean.class);
                        if (bean.getIsFinishQuGuangStq().equals("1")) {
                            count++;
                        }
                    }
                } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUGUANG_STH) {
                    // Same counting as the branch above, but keyed on IsFinishQuGuangSth.
                    while (cursorGrade.moveToNext()) {
                        AsuperExternalItemsBean bean = GsonTools.changeGsonToBean(cursorGrade.getString(0), AsuperExternalItemsBean.class);
                        if (bean.getIsFinishQuGuangSth().equals("1")) {
                            count++;
                        }

                    }

                } else {
                    // A count(*) query without grouping returns exactly one row, so a single
                    // moveToNext reads the whole total.
                    if (cursorGrade.moveToNext()) {
                        count = cursorGrade.getInt(0);
                    }
                }
                // Closed before the total-count query opens the next cursor for this grade.
                cursorGrade.close();

                // The grade's number of students with data for the chosen item.
                mGradeBean.setScreenedStudentAmount(count);

                // 未上传体检项
                sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                // Counts every student of the grade, with no item condition and the same grade
                // argument.
                Cursor cursorGradeTiJian = EApplication.getmDaoSession().getDatabase().rawQuery(sqlGrade, gradeArgs);
                count = 0;
                if (cursorGradeTiJian.moveToNext()) {
                    count = cursorGradeTiJian.getInt(0);
                }
                cursorGradeTiJian.close();
                // The grade's total student count from the query above is stored through this
                // setter.
                mGradeBean.setStudent_screened_but_has_not_been_uploaded_amount(count);
            }
        } finally {
            cursor.close();
        }

        // Second pass over the grades collected above, filling each grade's class list with
        // per-class numbers.
        for (GradeBean mGradeBeanTemp : mGradeBeanListTemp) {
            String grade = mGradeBeanTemp.getGrade();

            // clazz <> '0' leaves out rows whose class is '0'. CAST(clazz as SIGNED) sorts classes
            // numerically, so "2" comes before "10" instead of after it as it would in text order.
            String sql = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' " + "order by CAST(clazz as SIGNED);";

            Cursor cursorClass = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(grade)});
            try {
                while (cursorClass.moveToNext()) {
                    ClassBean mClassBean = new ClassBean();
                    // Column 1 is clazz; the grade in column 0 is already known from the outer
                    // loop.
                    mClassBean.setClassName(cursorClass.getString(1));
                    mGradeBeanTemp.getClassBeanList().add(mClassBean);

                    // 查询参数：年级、班级
                    String[] classArgs = new String[]{String.valueOf(grade), String.valueOf(mClassBean.getClassName())};

                    // 体检项
                    String sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   (is_check = '0' or is_qu_guang_check = '0'  or new_common_state <> '2');";

                    // Same item selection as the grade pass, with student_class = ? added, so
                    // classArgs must hold the grade first and the class second.
                    if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHILI) {
                        sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   is_check = '0';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUGUANG) {
                        sqlGrade = "select super_external_json_items from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   super_external_json_items <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUGUANG_STH) {
                        sqlGrade = "select super_external_json_items from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   super_external_json_items <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHENGAO) {
                        sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   heightl <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YAOWEI) {
                        sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   waist <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_TIZHONG) {
                        sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   weightl <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_XUEYA) {
                        sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   (systolicpressurel <> '' or diastolicpressurel <> '');";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUCHI) {
                        sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   (caries <> '' or decayed_tooth = '1');";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIBINGSHI) {
                        sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   (hepatitis <> '' or nephritis <> '' or heartdisease <> '' or hypertension <> '' or anemia <> '' or diabetes <> '' or allergicasthma <> '' or disabled <> '');";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_XINGZHENG) {
                        sqlGrade = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   emission <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANWEI || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANQIUYUNDONG || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_LITISHIJUE
                            || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SERUOSEMANG || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIZHUWANQU) {
                        sqlGrade = "select super_external_json_items from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   super_external_json_items <> '';";
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JICHUJIANCHA || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_NEIKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WAIKE
                            || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHENGZHIKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WUGUANKE
                            || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_KOUQIANGKE
                            || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIANYANSHIYAN) {
                        sqlGrade = "select super_ti_jian_items from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   super_ti_jian_items <> '';";
                    }

                    // This query runs once per class, so a grade with 10 classes costs 20 extra
                    // queries here on top of the grade pass.
                    Cursor cursorClassFindStu = EApplication.getmDaoSession().getDatabase().rawQuery(sqlGrade, classArgs);
                    int count = 0;
                    // The counting here mirrors the grade pass, limited to one class. Both copies
                    // must change together, or the class numbers will no longer add up to their
                    // grade's numbers.
                    if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANWEI || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANQIUYUNDONG || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_LITISHIJUE
                            || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SERUOSEMANG || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIZHUWANQU) {
                        while (cursorClassFindStu.moveToNext()) {
                            AsuperExternalItemsBean mAsuperExternalItemsBean = GsonTools.changeGsonToBean(cursorClassFindStu.getString(0), AsuperExternalItemsBean.class);
                            if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANWEI) {
                                if (!"".equals(mAsuperExternalItemsBean.getYw())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANQIUYUNDONG) {
                                if (!"".equals(mAsuperExternalItemsBean.getYqyd())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_LITISHIJUE) {
                                if (!"".equals(mAsuperExternalItemsBean.getLtsj())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SERUOSEMANG) {
                                if (!"".equals(mAsuperExternalItemsBean.getSrsm())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIZHUWANQU) {
                                if (!"".equals(mAsuperExternalItemsBean.getJz_ybjc() + mAsuperExternalItemsBean.getJz_ydsy() + mAsuperExternalItemsBean.getJz_xd() +
                                        mAsuperExternalItemsBean.getJz_xyd() + mAsuperExternalItemsBean.getJz_yd() +
                                        mAsuperExternalItemsBean.getJz_xd_atr() + mAsuperExternalItemsBean.getJz_xyd_atr() +
                                        mAsuperExternalItemsBean.getJz_yd_atr() + mAsuperExternalItemsBean.getJz_fwcs() +
                                        mAsuperExternalItemsBean.getJz_jzbs() + mAsuperExternalItemsBean.getJz_csjg() +
                                        mAsuperExternalItemsBean.getJz_yq_xd_atr() + mAsuperExternalItemsBean.getJz_yq_xyd_atr() +
                                        mAsuperExternalItemsBean.getJz_yq_yd_atr() + mAsuperExternalItemsBean.getJz_qh_ybjc())) {
                                    count++;
                                }
                            }
                        }

                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JICHUJIANCHA || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_NEIKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WAIKE
                            || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHENGZHIKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WUGUANKE
                            || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_KOUQIANGKE || getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIANYANSHIYAN) {
                        // Same eight-id field groups and one-count-per-student rule as in the
                        // grade pass.
                        while (cursorClassFindStu.moveToNext()) {
                            AsuperTiJianItemsBean mAsuperTiJianItemsBean = GsonTools.changeGsonToBean(cursorClassFindStu.getString(0), AsuperTiJianItemsBean.class);

                            if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JICHUJIANCHA) {
                                if (!"".equals(mAsuperTiJianItemsBean.getShengao()) || !"".equals(mAsuperTiJianItemsBean.getGuling()) || !"".equals(mAsuperTiJianItemsBean.getTizhong())
                                        || !"".equals(mAsuperTiJianItemsBean.getYaowei()) || !"".equals(mAsuperTiJianItemsBean.getTunwei()) || !"".equals(mAsuperTiJianItemsBean.getXiongWei())
                                        || !"".equals(mAsuperTiJianItemsBean.getHepatitis2()) || !"".equals(mAsuperTiJianItemsBean.getQitabingshi()) || !"".equals(mAsuperTiJianItemsBean.getCanji())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_NEIKE) {
                                if (!"".equals(mAsuperTiJianItemsBean.getXin()) || !"".equals(mAsuperTiJianItemsBean.getFei())
                                        || !"".equals(mAsuperTiJianItemsBean.getGan()) || !"".equals(mAsuperTiJianItemsBean.getPi())
                                        || !"".equals(mAsuperTiJianItemsBean.getShuzhangya()) || !"".equals(mAsuperTiJianItemsBean.getShousuoya())
                                        || !"".equals(mAsuperTiJianItemsBean.getFeihuoliang()) || !"".equals(mAsuperTiJianItemsBean.getMaibo())
                                        || !"".equals(mAsuperTiJianItemsBean.getXindiantu()) || !"".equals(mAsuperTiJianItemsBean.getHeart_rate())
                                        || !"".equals(mAsuperTiJianItemsBean.getHeart_souffle()) || !"".equals(mAsuperTiJianItemsBean.getHeart())
                                        || !"".equals(mAsuperTiJianItemsBean.getIs_gongyin()) || !"".equals(mAsuperTiJianItemsBean.getJinqifarekesoushi())
                                        || !"".equals(mAsuperTiJianItemsBean.getQtnkjl()) || !"".equals(mAsuperTiJianItemsBean.getXray())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WAIKE) {
                                if (!"".equals(mAsuperTiJianItemsBean.getToubu()) || !"".equals(mAsuperTiJianItemsBean.getJingbu()) || !"".equals(mAsuperTiJianItemsBean.getXiongbu())
                                        || !"".equals(mAsuperTiJianItemsBean.getJz_ybjc2()) || !"".equals(mAsuperTiJianItemsBean.getFubu()) || !"".equals(mAsuperTiJianItemsBean.getSizhi())
                                        || !"".equals(mAsuperTiJianItemsBean.getPifu()) || !"".equals(mAsuperTiJianItemsBean.getLinba()) || !"".equals(mAsuperTiJianItemsBean.getJizhui())
                                        || !"".equals(mAsuperTiJianItemsBean.getQtwkjl()) || !"".equals(mAsuperTiJianItemsBean.getZubu())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_SHENGZHIKE) {
                                if (!"".equals(mAsuperTiJianItemsBean.getWaishengzhiqi_m()) || !"".equals(mAsuperTiJianItemsBean.getWaishengzhiqi())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_WUGUANKE) {
                                if (!"".equals(mAsuperTiJianItemsBean.getTingli()) || !"".equals(mAsuperTiJianItemsBean.getErbu()) || !"".equals(mAsuperTiJianItemsBean.getBibu())
                                        || !"".equals(mAsuperTiJianItemsBean.getXiujue()) || !"".equals(mAsuperTiJianItemsBean.getHoubu2()) || !"".equals(mAsuperTiJianItemsBean.getBiantaoti())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_YANKE) {
                                if (!"".equals(mAsuperTiJianItemsBean.getYwg2()) || !"".equals(mAsuperTiJianItemsBean.getLyyou()) || !"".equals(mAsuperTiJianItemsBean.getLyzuo())
                                        || !"".equals(mAsuperTiJianItemsBean.getDjyou()) || !"".equals(mAsuperTiJianItemsBean.getDjzuo()) || !"".equals(mAsuperTiJianItemsBean.getSyou())
                                        || !"".equals(mAsuperTiJianItemsBean.getCyou()) || !"".equals(mAsuperTiJianItemsBean.getAyou()) || !"".equals(mAsuperTiJianItemsBean.getSzuo())
                                        || !"".equals(mAsuperTiJianItemsBean.getCzuo()) || !"".equals(mAsuperTiJianItemsBean.getAzuo()) || !"".equals(mAsuperTiJianItemsBean.getOkLeft())
                                        || !"".equals(mAsuperTiJianItemsBean.getOkRight()) || !"".equals(mAsuperTiJianItemsBean.getYanwei()) || !"".equals(mAsuperTiJianItemsBean.getSejue())
                                        || !"".equals(mAsuperTiJianItemsBean.getConjunctiva()) || !"".equals(mAsuperTiJianItemsBean.getCorneal()) || !"".equals(mAsuperTiJianItemsBean.getCrystal())
                                        || !"".equals(mAsuperTiJianItemsBean.getPupil()) || !"".equals(mAsuperTiJianItemsBean.getEyeball()) || !"".equals(mAsuperTiJianItemsBean.getAbnormal_visual_behavior())
                                        || !"".equals(mAsuperTiJianItemsBean.getRadius_curvature_cornea()) || !"".equals(mAsuperTiJianItemsBean.getAxial_length())
                                        || !"".equals(mAsuperTiJianItemsBean.getClinical_impression())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_KOUQIANGKE) {
                                if (!"".equals(mAsuperTiJianItemsBean.getQuchi()) || !"".equals(mAsuperTiJianItemsBean.getYazhou()) || !"".equals(mAsuperTiJianItemsBean.getDentition())
                                        || !"".equals(mAsuperTiJianItemsBean.getQtkqjl())) {
                                    count++;
                                }
                            } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_JIANYANSHIYAN) {
                                if (!"".equals(mAsuperTiJianItemsBean.getCh_xcg2()) || !"".equals(mAsuperTiJianItemsBean.getXhdb2()) || !"".equals(mAsuperTiJianItemsBean.getCh_ncg2())
                                        || !"".equals(mAsuperTiJianItemsBean.getDhs2()) || !"".equals(mAsuperTiJianItemsBean.getCh_bj2()) || !"".equals(mAsuperTiJianItemsBean.getCh_hcl2())
                                        || !"".equals(mAsuperTiJianItemsBean.getCh_bchao2()) || !"".equals(mAsuperTiJianItemsBean.getCh_bas2()) || !"".equals(mAsuperTiJianItemsBean.getPpd_hj2())
                                        || !"".equals(mAsuperTiJianItemsBean.getQita2())) {
                                    count++;
                                }
                            }
                        }
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUGUANG) {
                        // Counts class rows whose JSON has IsFinishQuGuangStq equal to "1"; the
                        // next branch does the same for IsFinishQuGuangSth.
                        while (cursorClassFindStu.moveToNext()) {
                            AsuperExternalItemsBean bean = GsonTools.changeGsonToBean(cursorClassFindStu.getString(0), AsuperExternalItemsBean.class);
                            if (bean.getIsFinishQuGuangStq().equals("1")) {
                                count++;
                            }
                        }
                    } else if (getIntent().getIntExtra("DanDUTiaoItem", 0) == ConstantValue.ID_QUGUANG_STH) {
                        while (cursorClassFindStu.moveToNext()) {
                            AsuperExternalItemsBean bean = GsonTools.changeGsonToBean(cursorClassFindStu.getString(0), AsuperExternalItemsBean.class);
                            if (bean.getIsFinishQuGuangSth().equals("1")) {
                                count++;
                            }
                        }
                    } else {
                        // A single row of count(*) for the default and plain-column queries, as in
                        // the grade pass.
                        if (cursorClassFindStu.moveToNext()) {
                            count = cursorClassFindStu.getInt(0);
                        }
                    }
                    cursorClassFindStu.close();
                    // The class's number of students with data for the chosen item.
                    mClassBean.setClassStudentHasBeenScreened(count);
                    // 上传
                    String sqlClassFindStu = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ? ;";
                    // Total students of the class with no item condition; the result is stored
                    // through setClassStudentHasBeenScreenedButNotUploaded.
                    Cursor cursorClassFindStuNoUpload = EApplication.getmDaoSession().getDatabase().rawQuery(sqlClassFindStu, classArgs);
                    count = 0;
                    if (cursorClassFindStuNoUpload.moveToNext()) {
                        count = cursorClassFindStuNoUpload.getInt(0);
                    }
                    cursorClassFindStuNoUpload.close();
                    mClassBean.setClassStudentHasBeenScreenedButNotUploaded(count);

                }
            } finally {
                // Closed in finally, so a failing class query still releases this grade's class
                // cursor.
                cursorClass.close();
            }

        }

        // Hands the finished list to the UI thread. The isDestroyed check returns early when the
        // user left while the queries ran, so neither the views nor the dialog of a destroyed
        // activity are touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                // clear and addAll keep the same list object the adapter was built with;
                // notifyDataSetChanged then redraws the list from it.
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();
                // Dismisses the dialog stored at this moment, which is the one created by the
                // latest onResume.
                mLoadDialog.dismiss();

            }
        });
    }

    /**
     * Rebuilds the loading dialog and reloads all counts and the title on every resume, so data
     * entered on a child screen shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 启动后台服务
        ServiceStartUtil.startBackService(this);

        // The dialog field is overwritten just below, so any dialog still showing from an earlier
        // resume is dismissed first; otherwise it would stay on screen with no reference left to
        // close it.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // Cannot be closed by touching outside; it closes when initData finishes.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initData and showTitle run one after the other on a new thread per resume, keeping the
        // database reads off the main thread; both post their view updates with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }

    /**
     * Reads the school name and the total number of StudentMessageBean rows on the worker thread,
     * then sets the title on the UI thread. The raw condition "where 1" matches every row, so
     * amount is the full student count. A school "X" with 120 students shows X(总人数120人); an empty
     * name shows 上传数据.
     */
    private void showTitle() {
        SharedPreferences sp = getSharedPreferences("data",MODE_PRIVATE);
        final String userId = sp.getString("schoolName","");
        // Loads every StudentMessageBean row into a list just to take its size.
        final int amount = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // userId holds the schoolName preference. The destroyed check runs in both
                // branches before the view is touched.
                if (userId.equals("")) {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                }else {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(userId+"(总人数"+amount+"人)");
                }
            }
        });
    }

    /**
     * Assigns the view fields used by initEvent, fillView and showTitle; setContentView must
     * already have run.
     */
    private void initView() {

        qu_guang_hui_sou_suo_grade = (TextView) findViewById(R.id.qu_guang_hui_sou_suo_grade);

        test_zing = (FrameLayout) findViewById(R.id.test_zing);

        school_name = findViewById(R.id.school_name);

        school_name_second = findViewById(R.id.school_name_second);

        tv_upload_data_school_name = findViewById(R.id.tv_upload_data_school_name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Branches on the clicked view's id; only the three views registered with this listener
        // reach it.
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.test_zing) {
            scan();
        } else if (id == R.id.qu_guang_hui_sou_suo_grade) {
            Intent intent = new Intent(this, CommonSearchEyeActivity.class);
            // Search type 2000 and the current DanDUTiaoItem, or 0 if absent, are forwarded so
            // that the search screen works on the same item.
            intent.putExtra("SEARCH_TYPE", 2000);
            intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
            startActivity(intent);
        }
    }

    /**
     * Starts the QR scanner only when PermissionUtils reports the camera and storage permissions
     * as granted; otherwise nothing starts here. QRActivity is the capture screen, only QR codes
     * are decoded, and the beep is off. The decoded text comes back through onActivityResult.
     */
    public void scan() {
        if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
            IntentIntegrator integrator = new IntentIntegrator(YuanCeGradeLevelActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            // 只扫描二维码
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    /**
     * 功能 : 接受扫码的返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK goes through the scan parser. IntentIntegrator.parseActivityResult returns
        // null for request codes other than the scanner's own, so a RESULT_OK from request 6 ends
        // here without effect.
        if (resultCode == RESULT_OK) {
            IntentResult mIntentResult = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, data);
            if (mIntentResult != null) {
                String contents = mIntentResult.getContents();
                try {
                    // Keeps the text between the first "fno=" and any later one: "abc?fno=123"
                    // gives "123". Text without "fno=" makes index 1 out of range; that exception,
                    // like any other in this block, shows the not-a-student-code toast.
                    String dataResult = contents.split("fno=")[1];
                    Log.e("看看这个二维码", dataResult);
                    // Matches the code against the QrCode column; an empty result means no loaded
                    // student has this code, and a toast says so.
                    List<StudentMessageBean> select = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(dataResult)).list();
                    // Only a non-empty match goes on; getInfoFromLocal then runs the same query
                    // again itself.
                    if (select.size() != 0) {
                        getInfoFromLocal(dataResult);
                    } else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }else if (requestCode == 6 && resultCode == 9){
            scan();
        }

    }


    /**
     * Queries the students with this QR code again, stores them in allStudent, and opens the check
     * screen for the first match with startActivityForResult request 6. When several students
     * share the code, only allStudent.get(0) is used; an empty result shows 查无此学生 instead.
     */
    private void getInfoFromLocal(String dataResult) {
        KLog.i("看看", "看看是个啥" + dataResult);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(dataResult)).list();
        StudentMessageBean studentGuangMessageBeanTemp = null;
        if (allStudent.size() == 0) {
            Toast.makeText(YuanCeGradeLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            studentGuangMessageBeanTemp = new StudentMessageBean();
            StudentMessageBean studentGuangMessageBean = allStudent.get(0);

            // LASTPLANTYPE "2" opens YuanCeItemTiJianV3Activity; any other value, including the
            // empty default, opens YuanCeItemActivity. Both receive the item id, the student id,
            // the scanned code as FNO, and SCAN_QRCODE_SCREEN set to true.
            if ("2".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
                Intent intent = new Intent(this, YuanCeItemTiJianV3Activity.class);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                intent.putExtra("STUDENT_ID", studentGuangMessageBean.getStudentId());
                intent.putExtra("FNO", dataResult);
                intent.putExtra("SCAN_QRCODE_SCREEN", true);
                // Request code 6 is the one onActivityResult checks, together with result code 9,
                // to start the next scan.
                startActivityForResult(intent, 6);
            } else {
                Intent intent = new Intent(this, YuanCeItemActivity.class);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                intent.putExtra("STUDENT_ID", studentGuangMessageBean.getStudentId());
                intent.putExtra("FNO", dataResult);
                intent.putExtra("SCAN_QRCODE_SCREEN", true);
                startActivityForResult(intent, 6);
            }

        }

    }
}
