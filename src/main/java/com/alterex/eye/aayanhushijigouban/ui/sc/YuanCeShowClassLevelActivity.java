/*
 * Lists the students of one grade and class from the local database in two expandable groups:
 * those still without results for a chosen screening item, and those with results. It also opens a
 * student's entry screen on tap or on a QR scan. onCreate binds the views and an adapter over
 * mUploadStateBeanList. Each onResume shows a loading dialog and runs initData on a new thread,
 * which picks a pair of SQL queries by the "DanDUTiaoItem" extra, fills two groups in a temporary
 * list and sorts each by Chinese collation. Only the runnable posted to the main thread swaps that
 * list into the adapter's list and writes the header count. Child taps look up the student by id,
 * QR results by the text after "fno=", and both open an item activity chosen by the stored plan
 * type; the scan route asks for a result so the item screen can reopen the scanner.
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
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewScreenStateStudentClassLevelAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.UploadStateBean;
import com.alterex.eye.aayanhushijigouban.model.UploadStudent;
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
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.database.Database;

/**
 * Screen for one class. Grade and class come in as the "GRADE" and "CLASS_NAME" extras, and the
 * click listener it implements serves the back button, the scan area and the search entry,
 * dispatched by view id in onClick.
 */
public class YuanCeShowClassLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    public static int messageType = 1;
    private RelativeLayout iv_back;
    private ExpandableListView expandableListView;

    /**
     * Launch intent kept from onCreate; initData reads the class and grade query arguments from it
     * on the loader thread.
     */
    private Intent mIntent;
    /**
     * Search entry that opens CommonSearchEyeActivity, and the header that initData's main-thread
     * runnable rewrites after every load with the grade, the class and a screened/total count.
     */
    private TextView qu_guang_hui_sou_suo_class,tv_school_eyesight_screen;

    /**
     * Created once in onCreate over mUploadStateBeanList and holds that same list object. Later
     * loads therefore clear and refill the list in place instead of assigning a new one, or the
     * adapter would keep showing the old list.
     */
    private MyExtendableListViewScreenStateStudentClassLevelAdapter mMyExtendableListViewUploadStudentClassLevelAdapter = null;
    private FrameLayout test_zing;
    /**
     * Loading dialog. onResume dismisses any previous one and creates a new one each time; the
     * runnable at the end of initData dismisses whichever dialog this field points to when it
     * runs.
     */
    private CommonDialog mLoadDialog;
    /**
     * Groups shown by the adapter. After a load, index 0 is the not-screened group and index 1 the
     * screened group, and group and child positions from list clicks index straight into it.
     */
    private List<UploadStateBean> mUploadStateBeanList = new LinkedList<>();
    /**
     * Overwritten in onCreate by the "GRADE" and "CLASS_NAME" extras, so these "" defaults do not
     * survive; getStringExtra leaves them null when an extra is absent. They are used only to
     * build the header text.
     */
    private String mGradeName = "";
    private String mClassName = "";
    /**
     * Snapshot of the "LASTPLANTYPE" preference taken once in onCreate. Child taps and QR lookups
     * use this snapshot, so a later change to the preference is seen only when the activity is
     * created again, while ontv_tian_jia reads the preference afresh on every click.
     */
    private String lastPlanType;

    /**
     * ButterKnife routes taps on tv_tian_jia here once ButterKnife.bind runs in onCreate. A stored
     * plan type of "0" opens TianJiaDangAnMoreInfoCanScanActivity and marks the entry as
     * CHANG_YUAN_CE. Any other value, including a missing preference read as "", opens
     * TianJiaDangAnActivity. Both intents carry "type" and "typeDangAn" set to "2000".
     */
    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia(){
        if("0".equals(SPUtil.getString("LASTPLANTYPE",""))){
            Intent intent=new Intent(YuanCeShowClassLevelActivity.this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type","2000");
            intent.putExtra("typeDangAn","2000");
            intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
            startActivity(intent);
        }else{
            Intent intent=new Intent(YuanCeShowClassLevelActivity.this, TianJiaDangAnActivity.class);
            intent.putExtra("type","2000");
            intent.putExtra("typeDangAn","2000");
            startActivity(intent);
        }
    }


    /**
     * Filled by ButterKnife.bind, which must run after setContentView because binding looks the
     * view up in the inflated layout.
     */
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;

    /**
     * 透明状态,沉浸式,电池不遮挡状态栏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below. The layout must be set before ButterKnife.bind and any
        // findViewById, and initView must run before initEvent and fillView because both
        // dereference the view fields that initView assigns.
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            // ORing FLAG_TRANSLUCENT_STATUS into the current flags keeps any window flags already
            // set instead of replacing them. The flag exists only from API 19, hence the version
            // check.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Dark status-bar icons and text are requested through ImmersionBar once the translucent
        // flag is in place.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_yuan_ce_screen_class_level);
        ButterKnife.bind(this);
        // These extras feed only the header text; initData reads the query arguments again from
        // mIntent.
        mGradeName = getIntent().getStringExtra("GRADE");
        mClassName = getIntent().getStringExtra("CLASS_NAME");
        mIntent = getIntent();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lastPlanType = SPUtil.getString("LASTPLANTYPE", "");
        initView();
        initEvent();
        fillView();
        // The adapter is attached while mUploadStateBeanList is still empty; rows appear only
        // after onResume's background load posts its result.
        expandableListView = findViewById(R.id.expend_list);
        mMyExtendableListViewUploadStudentClassLevelAdapter = new MyExtendableListViewScreenStateStudentClassLevelAdapter(this,mUploadStateBeanList);
        expandableListView.setAdapter(mMyExtendableListViewUploadStudentClassLevelAdapter);
        // Returning false keeps the list's default behaviour, so tapping a group header expands or
        // collapses it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A repeat tap that AntiShake reports within the 1000 passed here is consumed by
                // returning true, so one tap burst cannot open the student screen twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }

                // The child's student_id comes from the adapter's own group list, and the full
                // StudentMessageBean is then reloaded through the DAO. get(0) below needs at least
                // one matching row; with several matches, the first row returned is used.
                List<StudentMessageBean> students = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq(mUploadStateBeanList.get(groupPosition).getUploadStudentList().get(childPosition).getStudent_id())).list();
                StudentMessageBean chooseStudent = students.get(0);

                // Entry mode forwarded by whichever screen opened this one; a missing extra is
                // treated as CHANG_YUAN_CE.
                String yuanFuCeEnter = getIntent().getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE);
                if (yuanFuCeEnter == null) {
                    yuanFuCeEnter = ConstantValue.CHANG_YUAN_CE;
                }

                Intent intent = new Intent();
                // In CHANG_YUAN_CE mode, a plan type of "2" selects YuanCeItemTiJianV3Activity and
                // anything else selects YuanCeItemActivity. CHANG_FU_CE selects FuCeItemActivity.
                // Any other mode sets no target class on the intent.
                if (yuanFuCeEnter.equals(ConstantValue.CHANG_YUAN_CE)) {
                    if ("2".equals(lastPlanType)) {
                        intent.setClass(YuanCeShowClassLevelActivity.this, YuanCeItemTiJianV3Activity.class);
                    } else {
                        intent.setClass(YuanCeShowClassLevelActivity.this, YuanCeItemActivity.class);
                    }
                    // The mode is forwarded under the same key it was read from, so the item
                    // screen sees the same value this screen did.
                    intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
                } else if(yuanFuCeEnter.equals(ConstantValue.CHANG_FU_CE)) {
                    intent.setClass(YuanCeShowClassLevelActivity.this, FuCeItemActivity.class);
                    intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                }

                // The student's stored values are copied into extras. The student id goes out
                // under three keys, "studentId", "id" and "student_id", so a receiver reading any
                // of them gets the same value; "FNO" carries the student's QR code.
                intent.putExtra("QuGuangPics",chooseStudent.getQuGuangPics());
                intent.putExtra("name", chooseStudent.getName());
                intent.putExtra("card_id", chooseStudent.getCardId());
                intent.putExtra("yearNum", chooseStudent.getStudentYear());
                intent.putExtra("classNum", chooseStudent.getStudentClass());
                intent.putExtra("studentId", chooseStudent.getStudentId());
                intent.putExtra("qiuRight", chooseStudent.getQiuRight());
                intent.putExtra("qiuLeft", chooseStudent.getQiuLeft());
                intent.putExtra("zhuRight", chooseStudent.getZhuRight());
                intent.putExtra("zhuLeft", chooseStudent.getZhuLeft());
                intent.putExtra("zhouRight", chooseStudent.getZhouRight());
                intent.putExtra("zhouLeft", chooseStudent.getZhouLeft());
                intent.putExtra("id", chooseStudent.getStudentId());
                intent.putExtra("student_id", chooseStudent.getStudentId());
                intent.putExtra("FNO", chooseStudent.getQrCode());
                // The screening item that filtered this list is passed on unchanged, or 0 when
                // this activity received none.
                intent.putExtra("DanDUTiaoItem",getIntent().getIntExtra("DanDUTiaoItem",0));
                startActivity(intent);
                // true marks the tap as handled, so the list adds no default action.
                return true;
            }
        });

        // Keeps at most one group open. Expanding a group collapses every other index from 0 to
        // getGroupCount()-1; for example, expanding group 1 collapses group 0.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = mMyExtendableListViewUploadStudentClassLevelAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Both views send their clicks to onClick. initView must already have assigned them, or these
     * calls would dereference null fields.
     */
    private void initEvent() {
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_class.setOnClickListener(this);
    }
    /**
     * Result of the latest QR-code lookup in getInfoFromLocal. It starts empty and is replaced,
     * not appended to, on each scan.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();

    /**
     * Runs on the thread started in onResume, not on the main thread. It fills two groups in a
     * local list, so the adapter's list is never touched from this thread. Each query binds the
     * class, then the grade, to its two ? placeholders, and both the query text and the per-row
     * test depend on the "DanDUTiaoItem" extra. The finished groups are handed to the main thread
     * at the end.
     */
    private void initData() {
        List<UploadStateBean> mUploadStateBeanListTemp = new LinkedList<>();

        // Group 0 receives the rows kept from the first query. Its empty list is created here so
        // the loops can add to it without null checks.
        UploadStateBean uploadStateBeanHasNotBeenUpload = new UploadStateBean();
        uploadStateBeanHasNotBeenUpload.setStateName("未筛查");
        uploadStateBeanHasNotBeenUpload.setUploadStudentList(new LinkedList<>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasNotBeenUpload);

        // Group 1 receives the rows kept from the second query, mirroring group 0.
        UploadStateBean uploadStateBeanHasBeenUpload = new UploadStateBean();
        uploadStateBeanHasBeenUpload.setStateName("已筛查");
        uploadStateBeanHasBeenUpload.setUploadStudentList(new LinkedList<>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasBeenUpload);

        // 班级和年级作为查询参数绑定，所有查询都按此顺序使用这两个参数
        String[] classArgs = {String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))};

        // Default query when no branch below matches the item: rows whose is_check,
        // is_qu_guang_check and new_common_state are all '2'. It selects only name and student_id,
        // so cursor columns 0 and 1 are the only ones read for it.
        String selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                " and student_message_bean.student_year = ?" +
                " and is_check = '2' and is_qu_guang_check = '2' and new_common_state = '2' order by name ";

        // Defaults to 0 when the extra is absent. The if-chain compares it with the ConstantValue
        // ids and keeps the default query when none matches.
        int danDuTiaoItem = getIntent().getIntExtra("DanDUTiaoItem",0);
        // This item tests is_check alone.
        if (danDuTiaoItem == ConstantValue.ID_SHILI) {
            selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and is_check = '2' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_QUGUANG/*屈光不正筛查*/) {
            // For these two items the screened state lives inside the JSON column, so the query
            // only requires that column to be non-empty and selects it as column 2; the loop
            // decides per row. Rows whose JSON column is empty appear in neither group, because
            // the second query has the same condition.
            selectSql = "select name, student_id, super_external_json_items from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and super_external_json_items <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_QUGUANG_STH/*屈光不正散瞳筛查*/) {
            selectSql = "select name, student_id, super_external_json_items from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and super_external_json_items <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_SHENGAO/*身高筛查*/) {
            // From here to the ID_XINGZHENG branch the test uses plain columns: a student counts
            // as not screened when the column holds the empty string.
            selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and heightl = '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_YAOWEI/*腰围筛查*/) {
            selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and waist = '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_TIZHONG/*体重筛查*/) {
            selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and weightl = '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_XUEYA/*血压筛查*/) {
            // Blood pressure counts as not screened only when both pressure columns are empty.
            selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and systolicpressurel = '' and diastolicpressurel = '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_QUCHI/*龋齿筛查*/) {
            selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and caries = '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_JIBINGSHI/*疾病史筛查*/) {
            // Disease history counts as not screened only when all eight listed columns are empty.
            selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and hepatitis = '' and nephritis = '' and heartdisease = '' and hypertension = '' and anemia = '' and diabetes = '' and allergicasthma = '' and disabled = '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_XINGZHENG/*性征筛查*/) {
            selectSql = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and emission = '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_YANWEI/*眼位*/
                || danDuTiaoItem == ConstantValue.ID_YANQIUYUNDONG/*眼球运动*/
                || danDuTiaoItem == ConstantValue.ID_LITISHIJUE/*立体视觉*/
                || danDuTiaoItem == ConstantValue.ID_SERUOSEMANG/*色弱色盲*/
                || danDuTiaoItem == ConstantValue.ID_JIZHUWANQU/*脊柱*/
        ) {
            // These five items read the same JSON column as the refraction items and are tested
            // field by field in the loop.
            selectSql = "select name, student_id, super_external_json_items from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and super_external_json_items <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_JICHUJIANCHA
                || danDuTiaoItem == ConstantValue.ID_NEIKE
                || danDuTiaoItem == ConstantValue.ID_WAIKE
                || danDuTiaoItem == ConstantValue.ID_SHENGZHIKE
                || danDuTiaoItem == ConstantValue.ID_WUGUANKE
                || danDuTiaoItem == ConstantValue.ID_YANKE
                || danDuTiaoItem == ConstantValue.ID_KOUQIANGKE
                || danDuTiaoItem == ConstantValue.ID_JIANYANSHIYAN/*部分体检选项筛查*/
        ) {
            // The body-exam items read super_ti_jian_items as column 2. Rows with an empty column
            // are left out of both groups, since the second query has the same condition.
            selectSql = "select name, student_id, super_ti_jian_items from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and super_ti_jian_items <> '' order by name ";
        }


        //1.获取待上传的学生集合
        final Database db = EApplication.getmDaoSession().getDatabase();
        // The ? placeholders bind classArgs by position: class to student_class, grade to
        // student_year.
        Cursor cursor = db.rawQuery(selectSql, classArgs);
        // finally closes the cursor even if a parse or getString call throws partway through the
        // loop.
        try {
            while (cursor.moveToNext()) {
                // This id list must match the query branches that select a third column.
                // getString(2) is read only here and in the body-exam branch, so an item added
                // here without a matching query would read a column its query never selected.
                if (danDuTiaoItem == ConstantValue.ID_YANWEI/*眼位*/
                        || danDuTiaoItem == ConstantValue.ID_YANQIUYUNDONG/*眼球运动*/
                        || danDuTiaoItem == ConstantValue.ID_LITISHIJUE/*立体视觉*/
                        || danDuTiaoItem == ConstantValue.ID_SERUOSEMANG/*色弱色盲*/
                        || danDuTiaoItem == ConstantValue.ID_JIZHUWANQU/*脊柱*/
                        || danDuTiaoItem == ConstantValue.ID_QUGUANG/*屈光不正筛查*/
                        || danDuTiaoItem == ConstantValue.ID_QUGUANG_STH/*屈光不正散瞳筛查*/
                        ) {
                    // Column 2 is turned into an AsuperExternalItemsBean; each item below then
                    // tests its own field of it.
                    AsuperExternalItemsBean asuperExternalItemsBean = GsonTools.changeGsonToBean(cursor.getString(2), AsuperExternalItemsBean.class);
                    if (danDuTiaoItem == ConstantValue.ID_YANWEI/*眼位*/) {
                        // Only an exactly empty string counts as not screened; any other value,
                        // null included, skips the row in this loop.
                        if ("".equals(asuperExternalItemsBean.getYw())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_YANQIUYUNDONG/*眼球运动*/) {
                        // Same empty-string rule as above, applied to the Yqyd field.
                        if ("".equals(asuperExternalItemsBean.getYqyd())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_LITISHIJUE/*立体视觉*/) {
                        if ("".equals(asuperExternalItemsBean.getLtsj())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_SERUOSEMANG/*色弱色盲*/) {
                        // Same empty-string rule, applied to the Srsm field.
                        if ("".equals(asuperExternalItemsBean.getSrsm())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_JIZHUWANQU/*脊柱*/) {
                        // The spine fields are joined into one string, so the row counts as not
                        // screened only when every piece is empty. For example, all "" values give
                        // "" and the row is added, while a single field holding "1" makes the sum
                        // "1" and the row is skipped.
                        if ("".equals(asuperExternalItemsBean.getJz_ybjc()+asuperExternalItemsBean.getJz_ydsy()+asuperExternalItemsBean.getJz_xd()+asuperExternalItemsBean.getJz_xyd()+asuperExternalItemsBean.getJz_yd()+asuperExternalItemsBean.getJz_xd_atr()+asuperExternalItemsBean.getJz_xyd_atr()+asuperExternalItemsBean.getJz_yd_atr()+asuperExternalItemsBean.getJz_fwcs()+asuperExternalItemsBean.getJz_jzbs()+asuperExternalItemsBean.getJz_csjg()+asuperExternalItemsBean.getJz_yq_xd_atr()+asuperExternalItemsBean.getJz_yq_xyd_atr()+asuperExternalItemsBean.getJz_yq_yd_atr()+asuperExternalItemsBean.getJz_qh_ybjc())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_QUGUANG/*屈光不正筛查*/) {
                        // Refraction uses a finish flag instead of field values. Any value but
                        // "1", null and "" included, puts the student in the not-screened group.
                        if (!"1".equals(asuperExternalItemsBean.getIsFinishQuGuangStq())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_QUGUANG_STH/*屈光不正散瞳筛查*/) {
                        // Same rule as the flag above, read from the Sth flag instead.
                        if (!"1".equals(asuperExternalItemsBean.getIsFinishQuGuangSth())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }

                }else if (danDuTiaoItem == ConstantValue.ID_JICHUJIANCHA
                        || danDuTiaoItem == ConstantValue.ID_NEIKE
                        || danDuTiaoItem == ConstantValue.ID_WAIKE
                        || danDuTiaoItem == ConstantValue.ID_SHENGZHIKE
                        || danDuTiaoItem == ConstantValue.ID_WUGUANKE
                        || danDuTiaoItem == ConstantValue.ID_YANKE
                        || danDuTiaoItem == ConstantValue.ID_KOUQIANGKE
                        || danDuTiaoItem == ConstantValue.ID_JIANYANSHIYAN)
                {
                    // Column 2 here holds super_ti_jian_items. Each body-exam item below joins its
                    // own fields into one string, the same way as the spine test.
                    AsuperTiJianItemsBean asuperTiJianItemsBean =  GsonTools.changeGsonToBean(cursor.getString(2), AsuperTiJianItemsBean.class);
                    if (danDuTiaoItem == ConstantValue.ID_JICHUJIANCHA){//基础检查
                        // Nine fields are joined here. A value in any one of them keeps the
                        // student out of group 0, and the mirrored test in the second loop then
                        // puts the student in group 1.
                        if ("".equals(asuperTiJianItemsBean.getShengao() + asuperTiJianItemsBean.getGuling() + asuperTiJianItemsBean.getTizhong() + asuperTiJianItemsBean.getYaowei() + asuperTiJianItemsBean.getTunwei() + asuperTiJianItemsBean.getXiongWei() + asuperTiJianItemsBean.getHepatitis2() + asuperTiJianItemsBean.getQitabingshi() + asuperTiJianItemsBean.getCanji())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_NEIKE){//内科
                        // Sixteen fields are joined; a value in any single one, for example a
                        // heart rate alone, is enough to count the student as screened for this
                        // item.
                        if ("".equals(asuperTiJianItemsBean.getXin() + asuperTiJianItemsBean.getFei() + asuperTiJianItemsBean.getGan() + asuperTiJianItemsBean.getPi() + asuperTiJianItemsBean.getShuzhangya() + asuperTiJianItemsBean.getShousuoya() + asuperTiJianItemsBean.getFeihuoliang() + asuperTiJianItemsBean.getMaibo()+asuperTiJianItemsBean.getXindiantu()+asuperTiJianItemsBean.getHeart_rate()+asuperTiJianItemsBean.getHeart_souffle()+asuperTiJianItemsBean.getHeart()+asuperTiJianItemsBean.getIs_gongyin()+asuperTiJianItemsBean.getJinqifarekesoushi() + asuperTiJianItemsBean.getQtnkjl() + asuperTiJianItemsBean.getXray())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_WAIKE){//外科
                        // Eleven fields are joined under the same rule: the row is added only when
                        // every field is empty.
                        if ("".equals(asuperTiJianItemsBean.getToubu() + asuperTiJianItemsBean.getJingbu() + asuperTiJianItemsBean.getXiongbu() + asuperTiJianItemsBean.getJz_ybjc2() + asuperTiJianItemsBean.getFubu() + asuperTiJianItemsBean.getSizhi() + asuperTiJianItemsBean.getPifu() + asuperTiJianItemsBean.getLinba()+asuperTiJianItemsBean.getJizhui()+asuperTiJianItemsBean.getQtwkjl()+asuperTiJianItemsBean.getZubu())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_SHENGZHIKE){//生殖科
                        // Only two fields decide this item; both must be empty for the row to be
                        // added.
                        if ("".equals(asuperTiJianItemsBean.getWaishengzhiqi_m() + asuperTiJianItemsBean.getWaishengzhiqi())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_WUGUANKE){//五官科
                        // Six fields are joined; the row is added only when all six are empty.
                        if ("".equals(asuperTiJianItemsBean.getTingli() + asuperTiJianItemsBean.getErbu() + asuperTiJianItemsBean.getBibu() + asuperTiJianItemsBean.getXiujue() + asuperTiJianItemsBean.getHoubu2() + asuperTiJianItemsBean.getBiantaoti())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_YANKE){//眼科
                        // Twenty-four fields are joined, so a value in any one of them counts the
                        // student as screened for this item.
                        if ("".equals(asuperTiJianItemsBean.getYwg2() + asuperTiJianItemsBean.getLyyou() + asuperTiJianItemsBean.getLyzuo() + asuperTiJianItemsBean.getDjyou() + asuperTiJianItemsBean.getDjzuo() + asuperTiJianItemsBean.getSyou() + asuperTiJianItemsBean.getCyou() + asuperTiJianItemsBean.getAyou()+asuperTiJianItemsBean.getSzuo()+asuperTiJianItemsBean.getCzuo()+asuperTiJianItemsBean.getAzuo()+asuperTiJianItemsBean.getOkLeft()+asuperTiJianItemsBean.getOkRight()+asuperTiJianItemsBean.getYanwei()+asuperTiJianItemsBean.getSejue()+asuperTiJianItemsBean.getConjunctiva()+asuperTiJianItemsBean.getCorneal()+asuperTiJianItemsBean.getCrystal()+asuperTiJianItemsBean.getPupil()+asuperTiJianItemsBean.getAbnormal_visual_behavior()+asuperTiJianItemsBean.getRadius_curvature_cornea()+asuperTiJianItemsBean.getEyeball()+asuperTiJianItemsBean.getAxial_length()+asuperTiJianItemsBean.getClinical_impression())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_KOUQIANGKE){//口腔科
                        // Four fields are joined; all must be empty for the row to be added.
                        if ("".equals(asuperTiJianItemsBean.getQuchi() + asuperTiJianItemsBean.getYazhou() + asuperTiJianItemsBean.getDentition() + asuperTiJianItemsBean.getQtkqjl())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_JIANYANSHIYAN){//检验
                        // Ten fields are joined under the same all-empty rule.
                        if ("".equals(asuperTiJianItemsBean.getCh_xcg2() + asuperTiJianItemsBean.getXhdb2() + asuperTiJianItemsBean.getCh_ncg2() + asuperTiJianItemsBean.getDhs2() + asuperTiJianItemsBean.getCh_bj2() + asuperTiJianItemsBean.getCh_hcl2() + asuperTiJianItemsBean.getCh_bchao2() + asuperTiJianItemsBean.getBasajzym2()+asuperTiJianItemsBean.getPpd_hj2()+asuperTiJianItemsBean.getQita2())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursor.getString(0));
                            toBeUploadedStudent.setStudent_id(cursor.getString(1));
                            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }
                }else{
                    // For the plain-column items and for the default query, the SQL has already
                    // done the filtering, so every returned row is added.
                    UploadStudent toBeUploadedStudent = new UploadStudent();
                    toBeUploadedStudent.setName(cursor.getString(0));
                    toBeUploadedStudent.setStudent_id(cursor.getString(1));
                    uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                }

            }
        } finally {
            // Closing here releases the first cursor before the second query opens another.
            cursor.close();
        }

        // SQLite's "order by name" compares with the column's collation, BINARY by default, which
        // orders by code point. Re-sorting with a Collator for Locale.CHINESE replaces that order
        // with locale order. The list inside group 0 is sorted in place, and a Collator instance
        // is fetched on each comparison.
        Collections.sort(uploadStateBeanHasNotBeenUpload.getUploadStudentList(), (student1, student2) -> {
            Comparator comparator = Collator.getInstance(Locale.CHINESE);
            return comparator.compare(student1.getName(), student2.getName());//汉字拼音排序
        });

        //2.获取已上传的学生集合
        String selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                " and student_message_bean.student_year = ?" +
                " and (is_check = '0' or is_qu_guang_check = '0' or new_common_state <> '2') order by name ";

        // The second query mirrors the first for most items. For the plain-column items, = ''
        // becomes <> '', so each non-null value lands in exactly one group. For blood pressure and
        // disease history, "all empty" becomes "any non-empty". The default case selects rows with
        // any of the three flags at '0' or with new_common_state other than '2'.
        if (danDuTiaoItem == ConstantValue.ID_SHILI) {
            selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and is_check = '0' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_QUGUANG/*屈光不正筛查*/) {
            // Same text as the first refraction query, so both loops see the same rows; the "1"
            // test in each loop splits them. A flag of "1" lands only in group 1, and "0" only in
            // group 0.
            selectSqlAlreadyUploaded = "select name, student_id, super_external_json_items from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and super_external_json_items <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_QUGUANG_STH/*屈光不正散瞳筛查*/) {
            selectSqlAlreadyUploaded = "select name, student_id, super_external_json_items from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and super_external_json_items <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_SHENGAO/*身高筛查*/) {
            // Exact complement of the first height query for non-null values.
            selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and heightl <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_YAOWEI/*腰围筛查*/) {
            selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and waist <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_TIZHONG/*体重筛查*/) {
            selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and weightl <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_XUEYA/*血压筛查*/) {
            // Example: a systolic value of "120" with an empty diastolic value fails the first
            // query, which needs both empty, and matches this one, so the student shows as
            // screened.
            selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and (systolicpressurel <> '' or diastolicpressurel <> '') order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_QUCHI/*龋齿筛查*/) {
            selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and caries <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_JIBINGSHI/*疾病史筛查*/) {
            // Any one of the eight disease-history columns holding a value puts the student in the
            // screened group.
            selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and (hepatitis <> '' or nephritis <> '' or heartdisease <> '' or hypertension <> '' or anemia <> '' or diabetes <> '' or allergicasthma <> '' or disabled <> '') order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_XINGZHENG/*性征筛查*/) {
            selectSqlAlreadyUploaded = "select name, student_id from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and emission <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_YANWEI/*眼位*/
                || danDuTiaoItem == ConstantValue.ID_YANQIUYUNDONG/*眼球运动*/
                || danDuTiaoItem == ConstantValue.ID_LITISHIJUE/*立体视觉*/
                || danDuTiaoItem == ConstantValue.ID_SERUOSEMANG/*色弱色盲*/
                || danDuTiaoItem == ConstantValue.ID_JIZHUWANQU/*脊柱*/
        ) {
            // Same text as the matching first query, so the negated tests below split the same set
            // of rows.
            selectSqlAlreadyUploaded = "select name, student_id, super_external_json_items from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and super_external_json_items <> '' order by name ";
        }else if (danDuTiaoItem == ConstantValue.ID_JICHUJIANCHA
                || danDuTiaoItem == ConstantValue.ID_NEIKE
                || danDuTiaoItem == ConstantValue.ID_WAIKE
                || danDuTiaoItem == ConstantValue.ID_SHENGZHIKE
                || danDuTiaoItem == ConstantValue.ID_WUGUANKE
                || danDuTiaoItem == ConstantValue.ID_YANKE
                || danDuTiaoItem == ConstantValue.ID_KOUQIANGKE
                || danDuTiaoItem == ConstantValue.ID_JIANYANSHIYAN/*部分体检选项筛查*/
        ) {
            selectSqlAlreadyUploaded = "select name, student_id, super_ti_jian_items from student_message_bean where student_message_bean.student_class = ?" +
                    " and student_message_bean.student_year = ?" +
                    " and super_ti_jian_items <> '' order by name ";
        }

        // The same classArgs bind this query, in the same class-then-grade order.
        Cursor cursorAlreadyUploaded = EApplication.getmDaoSession().getDatabase().rawQuery(selectSqlAlreadyUploaded, classArgs);
        // finally closes this cursor as well, whatever happens while the rows are read.
        try {
            while (cursorAlreadyUploaded.moveToNext()) {
                if (danDuTiaoItem == ConstantValue.ID_YANWEI/*眼位*/
                        || danDuTiaoItem == ConstantValue.ID_YANQIUYUNDONG/*眼球运动*/
                        || danDuTiaoItem == ConstantValue.ID_LITISHIJUE/*立体视觉*/
                        || danDuTiaoItem == ConstantValue.ID_SERUOSEMANG/*色弱色盲*/
                        || danDuTiaoItem == ConstantValue.ID_JIZHUWANQU/*脊柱*/
                        || danDuTiaoItem == ConstantValue.ID_QUGUANG/*屈光不正筛查*/
                        || danDuTiaoItem == ConstantValue.ID_QUGUANG_STH/*屈光不正散瞳筛查*/
                        ) {
                    // Mirror of the first loop with each test negated, so for the JSON items a row
                    // goes to group 1 exactly when the first loop skipped it.
                    AsuperExternalItemsBean asuperExternalItemsBean = GsonTools.changeGsonToBean(cursorAlreadyUploaded.getString(2), AsuperExternalItemsBean.class);
                    if (danDuTiaoItem == ConstantValue.ID_YANWEI/*眼位*/) {
                        // A non-empty value, null included, counts as screened here, matching the
                        // row's absence from group 0.
                        if (!"".equals(asuperExternalItemsBean.getYw())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_YANQIUYUNDONG/*眼球运动*/) {
                        if (!"".equals(asuperExternalItemsBean.getYqyd())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_LITISHIJUE/*立体视觉*/) {
                        if (!"".equals(asuperExternalItemsBean.getLtsj())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_SERUOSEMANG/*色弱色盲*/) {
                        if (!"".equals(asuperExternalItemsBean.getSrsm())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_JIZHUWANQU/*脊柱*/) {
                        // Negation of the joined spine test: a single non-empty piece is enough to
                        // place the student in group 1.
                        if (!"".equals(asuperExternalItemsBean.getJz_ybjc()+asuperExternalItemsBean.getJz_ydsy()+asuperExternalItemsBean.getJz_xd()+asuperExternalItemsBean.getJz_xyd()+asuperExternalItemsBean.getJz_yd()+asuperExternalItemsBean.getJz_xd_atr()+asuperExternalItemsBean.getJz_xyd_atr()+asuperExternalItemsBean.getJz_yd_atr()+asuperExternalItemsBean.getJz_fwcs()+asuperExternalItemsBean.getJz_jzbs()+asuperExternalItemsBean.getJz_csjg()+asuperExternalItemsBean.getJz_yq_xd_atr()+asuperExternalItemsBean.getJz_yq_xyd_atr()+asuperExternalItemsBean.getJz_yq_yd_atr()+asuperExternalItemsBean.getJz_qh_ybjc())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_QUGUANG/*屈光不正筛查*/) {
                        // "1" here and "not 1" in the first loop make the two refraction groups
                        // complements over the same rows.
                        if ("1".equals(asuperExternalItemsBean.getIsFinishQuGuangStq())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_QUGUANG_STH/*屈光不正散瞳筛查*/) {
                        if ("1".equals(asuperExternalItemsBean.getIsFinishQuGuangSth())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }
                }else if (danDuTiaoItem == ConstantValue.ID_JICHUJIANCHA
                        || danDuTiaoItem == ConstantValue.ID_NEIKE
                        || danDuTiaoItem == ConstantValue.ID_WAIKE
                        || danDuTiaoItem == ConstantValue.ID_SHENGZHIKE
                        || danDuTiaoItem == ConstantValue.ID_WUGUANKE
                        || danDuTiaoItem == ConstantValue.ID_YANKE
                        || danDuTiaoItem == ConstantValue.ID_KOUQIANGKE
                        || danDuTiaoItem == ConstantValue.ID_JIANYANSHIYAN){
                    // The body-exam JSON is parsed again for this cursor. The field sets below
                    // match the first loop's item by item, which is what keeps each row in exactly
                    // one group.
                    AsuperTiJianItemsBean asuperTiJianItemsBean =  GsonTools.changeGsonToBean(cursorAlreadyUploaded.getString(2), AsuperTiJianItemsBean.class);
                    if (danDuTiaoItem == ConstantValue.ID_JICHUJIANCHA){//基础检查
                        if (!"".equals(asuperTiJianItemsBean.getShengao() + asuperTiJianItemsBean.getGuling() + asuperTiJianItemsBean.getTizhong() + asuperTiJianItemsBean.getYaowei() + asuperTiJianItemsBean.getTunwei() + asuperTiJianItemsBean.getXiongWei() + asuperTiJianItemsBean.getHepatitis2() + asuperTiJianItemsBean.getQitabingshi() + asuperTiJianItemsBean.getCanji())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_NEIKE){//内科
                        if (!"".equals(asuperTiJianItemsBean.getXin() + asuperTiJianItemsBean.getFei() + asuperTiJianItemsBean.getGan() + asuperTiJianItemsBean.getPi() + asuperTiJianItemsBean.getShuzhangya() + asuperTiJianItemsBean.getShousuoya() + asuperTiJianItemsBean.getFeihuoliang() + asuperTiJianItemsBean.getMaibo()+asuperTiJianItemsBean.getXindiantu()+asuperTiJianItemsBean.getHeart_rate()+asuperTiJianItemsBean.getHeart_souffle()+asuperTiJianItemsBean.getHeart()+asuperTiJianItemsBean.getIs_gongyin()+asuperTiJianItemsBean.getJinqifarekesoushi() + asuperTiJianItemsBean.getQtnkjl() + asuperTiJianItemsBean.getXray())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_WAIKE){//外科
                        if (!"".equals(asuperTiJianItemsBean.getToubu() + asuperTiJianItemsBean.getJingbu() + asuperTiJianItemsBean.getXiongbu() + asuperTiJianItemsBean.getJz_ybjc2() + asuperTiJianItemsBean.getFubu() + asuperTiJianItemsBean.getSizhi() + asuperTiJianItemsBean.getPifu() + asuperTiJianItemsBean.getLinba()+asuperTiJianItemsBean.getJizhui()+asuperTiJianItemsBean.getQtwkjl()+asuperTiJianItemsBean.getZubu())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_SHENGZHIKE){//生殖科
                        if (!"".equals(asuperTiJianItemsBean.getWaishengzhiqi_m() + asuperTiJianItemsBean.getWaishengzhiqi())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_WUGUANKE){//五官科
                        if (!"".equals(asuperTiJianItemsBean.getTingli() + asuperTiJianItemsBean.getErbu() + asuperTiJianItemsBean.getBibu() + asuperTiJianItemsBean.getXiujue() + asuperTiJianItemsBean.getHoubu2() + asuperTiJianItemsBean.getBiantaoti())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_YANKE){//眼科
                        if (!"".equals(asuperTiJianItemsBean.getYwg2() + asuperTiJianItemsBean.getLyyou() + asuperTiJianItemsBean.getLyzuo() + asuperTiJianItemsBean.getDjyou() + asuperTiJianItemsBean.getDjzuo() + asuperTiJianItemsBean.getSyou() + asuperTiJianItemsBean.getCyou() + asuperTiJianItemsBean.getAyou()+asuperTiJianItemsBean.getSzuo()+asuperTiJianItemsBean.getCzuo()+asuperTiJianItemsBean.getAzuo()+asuperTiJianItemsBean.getOkLeft()+asuperTiJianItemsBean.getOkRight()+asuperTiJianItemsBean.getYanwei()+asuperTiJianItemsBean.getSejue()+asuperTiJianItemsBean.getConjunctiva()+asuperTiJianItemsBean.getCorneal()+asuperTiJianItemsBean.getCrystal()+asuperTiJianItemsBean.getPupil()+asuperTiJianItemsBean.getAbnormal_visual_behavior()+asuperTiJianItemsBean.getRadius_curvature_cornea()+asuperTiJianItemsBean.getEyeball()+asuperTiJianItemsBean.getAxial_length()+asuperTiJianItemsBean.getClinical_impression())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_KOUQIANGKE){//口腔科
                        if (!"".equals(asuperTiJianItemsBean.getQuchi() + asuperTiJianItemsBean.getYazhou() + asuperTiJianItemsBean.getDentition() + asuperTiJianItemsBean.getQtkqjl())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }else if (danDuTiaoItem == ConstantValue.ID_JIANYANSHIYAN){//检验
                        if (!"".equals(asuperTiJianItemsBean.getCh_xcg2() + asuperTiJianItemsBean.getXhdb2() + asuperTiJianItemsBean.getCh_ncg2() + asuperTiJianItemsBean.getDhs2() + asuperTiJianItemsBean.getCh_bj2() + asuperTiJianItemsBean.getCh_hcl2() + asuperTiJianItemsBean.getCh_bchao2() + asuperTiJianItemsBean.getBasajzym2()+asuperTiJianItemsBean.getPpd_hj2()+asuperTiJianItemsBean.getQita2())) {
                            UploadStudent toBeUploadedStudent = new UploadStudent();
                            toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                            toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                            uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                        }
                    }
                }else{
                    // As in the first loop, the SQL alone decides membership for these items.
                    UploadStudent toBeUploadedStudent = new UploadStudent();
                    toBeUploadedStudent.setName(cursorAlreadyUploaded.getString(0));
                    toBeUploadedStudent.setStudent_id(cursorAlreadyUploaded.getString(1));
                    uploadStateBeanHasBeenUpload.getUploadStudentList().add(toBeUploadedStudent);
                }
            }
        } finally {
            cursorAlreadyUploaded.close();
        }

        // Same in-place Chinese collation sort, applied to group 1.
        Collections.sort(uploadStateBeanHasBeenUpload.getUploadStudentList(), (student1, student2) -> {
            Comparator comparator = Collator.getInstance(Locale.CHINESE);
            return comparator.compare(student1.getName(), student2.getName());//汉字拼音排序
        });

        // Adapter data and views may be changed only on the main thread, so the swap and the
        // header update are posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loader thread can finish after the user has left the screen; once the
                // activity is destroyed, nothing is touched.
                if (isDestroyed()) return;
                // Clearing and refilling keeps the list object the adapter holds, and
                // notifyDataSetChanged then redraws from it.
                mUploadStateBeanList.clear();
                mUploadStateBeanList.addAll(mUploadStateBeanListTemp);
                mMyExtendableListViewUploadStudentClassLevelAdapter.notifyDataSetChanged();
                // Dismisses the dialog that mLoadDialog refers to at the moment the runnable runs.
                mLoadDialog.dismiss();

                // The header is the grade name from YearTurnNameNew, the class name, "班", then
                // screened/total. For example, 12 students in group 1 and 30 in group 0 give
                // "(12/42)". The total counts only rows that landed in one of the two groups.
                String eyesight_screen = YearTurnNameNew.yearTurnName(mGradeName) + mClassName + "班" + "(" + uploadStateBeanHasBeenUpload.getUploadStudentList().size() + "/" + (uploadStateBeanHasBeenUpload.getUploadStudentList().size() + uploadStateBeanHasNotBeenUpload.getUploadStudentList().size()) + ")";
                tv_school_eyesight_screen.setText(eyesight_screen);
            }
        });
    }

    /**
     * Reloads the groups on every resume, so returning from an item, add or search screen shows
     * current counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // A dialog left over from a previous resume is dismissed before a new one replaces the
        // field.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // Touches outside do not close the dialog; initData's runnable dismisses it once the data
        // is in place.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each resume starts its own thread. initData and then showTitle run one after the other
        // on it; neither may touch views directly, which is why initData posts its UI work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                YuanCeShowClassLevelActivity.this.initData();
                YuanCeShowClassLevelActivity.this.showTitle();
            }
        }).start();

    }

    /**
     * Runs on the loader thread right after initData. It reads "schoolName" from the "data"
     * preferences and counts all StudentMessageBean rows, since the raw "where 1" clause matches
     * every row.
     */
    private void showTitle() {
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = pref.getString("schoolName", "");
        int studentNumbers = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        if (schoolName.equals("")) {
            if (isDestroyed()) return;
        } else {
            if (isDestroyed()) return;
        }
    }

    /**
     * Two-line school name views, assigned in initView and filled by fillView.
     */
    private TextView school_name, school_name_second;

    //填充文字
    private void fillView() {
        // Reads "schoolName" from the "data" preferences, which is empty when unset. An empty name
        // shows "未选中学校" with the second line hidden, and a name of up to 8 characters fits on the
        // first line. A longer name splits after the eighth character; for example, a 12-character
        // name shows 8 characters on the first line and 4 on the second.
        SharedPreferences pref = getSharedPreferences("data",
                MODE_PRIVATE);
        String schoolName = pref.getString("schoolName", "");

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

    //绑定组件
    private void initView() {
        // Every id looked up here must exist in the layout set in onCreate, since initEvent and
        // fillView call methods on these fields.
        qu_guang_hui_sou_suo_class = findViewById(R.id.qu_guang_hui_sou_suo_class);
        tv_school_eyesight_screen = findViewById(R.id.tv_school_eyesight_screen);
        test_zing = findViewById(R.id.test_zing);
        school_name = findViewById(R.id.school_name);
        school_name_second = findViewById(R.id.school_name_second);
    }

    @Override
    public void onClick(View v) {
        // The ids handled here are the ones registered with this listener: iv_back in onCreate,
        // and test_zing and the search entry in initEvent.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_class:
                Intent intent = new Intent(YuanCeShowClassLevelActivity.this, CommonSearchEyeActivity.class);
                // SEARCH_TYPE 2000 and the same DanDUTiaoItem are passed, so the search screen
                // works on the same screening item as this list.
                intent.putExtra("SEARCH_TYPE", 2000);
                intent.putExtra("DanDUTiaoItem",getIntent().getIntExtra("DanDUTiaoItem",0));
                startActivity(intent);
                break;
        }

    }

    private static final int REQUEST_CODE_SCAN = 0x0000;
    private static final String DECODED_CONTENT_KEY = "codedContent";

    /**
     * The scanner starts only when PermissionUtils.checkHasCameraStoragePermissions returns true.
     * It uses QRActivity as the capture screen, accepts QR codes only and plays no beep; the
     * result comes back through onActivityResult.
     */
    public void scan() {
        if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeShowClassLevelActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
            IntentIntegrator integrator = new IntentIntegrator(YuanCeShowClassLevelActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            //设置要扫描的码制
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            //扫描成功时不播放提示音
            integrator.setBeepEnabled(false);
            //开始扫描
            integrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, IntentIntegrator.parseActivityResult returns a non-null result only for
        // its own request code, so an OK result from the request-6 item screen passes through
        // without action.
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String content = result.getContents();
                String qr_code;
                try {
                    // The student code is the text after the first "fno="; for example, content
                    // ending "fno=A12" yields "A12". Content without "fno=" splits into a
                    // one-element array, and that index error, like a null content, is caught
                    // below and shown as the not-a-student-code toast.
                    qr_code = content.split("fno=")[1];
                    Log.e("看看这个二维码", qr_code);
                    // This lookup only checks that the code exists in the local data;
                    // getInfoFromLocal queries again to get the student itself.
                    List<StudentMessageBean> studentListTemp = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qr_code)).list();
                    if (studentListTemp.size() != 0) {
                        getInfoFromLocal(qr_code);
                    } else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        } else if (requestCode == 6 && resultCode == 9) {
            scan();
        }
    }


    /**
     * Loads the students with this QR code into allStudent and opens the first one's item screen,
     * chosen by the lastPlanType snapshot as for child taps. It passes the student id as
     * "STUDENT_ID", the code as "FNO" and SCAN_QRCODE_SCREEN as true, and uses request code 6 so
     * onActivityResult can reopen the scanner.
     */
    private void getInfoFromLocal(String qRCode) {
        Log.e("看看", "看看是个啥" + qRCode);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(qRCode)).list();
        // An empty result only shows a toast; onActivityResult already checks for a match before
        // calling here.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean student = new StudentMessageBean();
            student = allStudent.get(0);
            // Same plan-type rule as the child tap: "2" selects YuanCeItemTiJianV3Activity, and
            // any other value, including "", selects YuanCeItemActivity.
            if ("2".equals(lastPlanType)) {
                Intent intent = new Intent(this, YuanCeItemTiJianV3Activity.class);
                intent.putExtra("STUDENT_ID", student.getStudentId());
                intent.putExtra("FNO", qRCode);
                intent.putExtra("SCAN_QRCODE_SCREEN", true);
                startActivityForResult(intent, 6);
            } else {
                Intent intent = new Intent(this, YuanCeItemActivity.class);
                intent.putExtra("STUDENT_ID", student.getStudentId());
                intent.putExtra("FNO", qRCode);
                intent.putExtra("SCAN_QRCODE_SCREEN", true);
                startActivityForResult(intent, 6);
            }
        }
    }
}
