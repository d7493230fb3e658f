/*
 * Shows one class of a grade as two expandable groups, students not yet screened and students
 * already screened, for a re-test pass, and sends a tapped or QR-scanned student to a re-test
 * entry screen. onCreate wires the views and an adapter over mUploadStateBeanList. Each onResume
 * shows a loading dialog and runs initData on a worker thread. initData splits the class by the
 * item type in the DanDUTiaoItem extra, sorts both groups and then, on the UI thread, swaps them
 * into that shared list, refreshes the list and dismisses the dialog. The LASTPLANTYPE preference
 * decides which entry screen a student opens in, and the zxing scanner returns its result through
 * onActivityResult.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 复测班级列表展示：展示未筛查和已筛查的学生；视力二维码扫描
 */
public class FuCeShowClassLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener{

    private RelativeLayout iv_back;
    /**
     * Filled from the GRADE and CLASS_NAME extras in onCreate and used only for the title text;
     * the queries in initData read the same extras straight from mIntent.
     */
    private String mGradeName = "";
    private String mClassName = "";
    private ExpandableListView expandableListView;
    /**
     * Created in onCreate over mUploadStateBeanList; initData's runnable refreshes it by changing
     * that list on the UI thread and then calling notifyDataSetChanged.
     */
    private MyExtendableListViewScreenStateStudentClassLevelAdapter mMyExtendableListViewUploadStudentClassLevelAdapter = null;
    /**
     * After initData has run, element 0 is the not-screened group and element 1 the screened
     * group; the child click handler looks a student up by group and child position in this list,
     * so the order here must match what the adapter shows.
     */
    private List<UploadStateBean> mUploadStateBeanList = new LinkedList<>();
    private TextView tv_school_eyesight_screen;
    private FrameLayout test_zing;
    private TextView school_name;
    private TextView school_name_second;
    private TextView qu_guang_hui_sou_suo_class;

    private Intent mIntent;
    /**
     * Replaced on every onResume before the worker thread starts, because the runnable at the end
     * of initData calls dismiss on it.
     */
    private CommonDialog mLoadDialog;
    private List<StudentMessageBean> allStudentFuCeJiShu = new LinkedList<>();//用来校验基础项结果
    /**
     * Written on the worker thread by initData. For item types that initData has no branch for,
     * both lists keep their previous contents, which are empty on the first load.
     */
    private List<StudentMessageBean> yiShaiChaList = new LinkedList<>();//已筛查   结果
    private List<StudentMessageBean> weiShaiChaList = new LinkedList<>();//未筛查
    //视力二维码扫描
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Overwritten by getInfoFromLocal with every student whose QrCode equals the scanned code.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    public static int messageType = 1;
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;

    /**
     * Opens TianJiaDangAnMoreInfoCanScanActivity when LASTPLANTYPE is "0", otherwise
     * TianJiaDangAnActivity; both get type and typeDangAn set to "2001", the same code the search
     * screen receives as SEARCH_TYPE.
     */
    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        if ("0".equals(SPUtil.getString("LASTPLANTYPE",""))) {
            Intent intent = new Intent(FuCeShowClassLevelActivity.this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "2001");
            intent.putExtra("typeDangAn", "2001");
            startActivity(intent);
        } else  {
            //从当前页面转换到下一个页面。
            Intent intent = new Intent(FuCeShowClassLevelActivity.this, TianJiaDangAnActivity.class);
            intent.putExtra("type","2001");
            intent.putExtra("typeDangAn","2001");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status flag is set on KitKat and later, before ImmersionBar switches the
        // status bar text to dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)    //状态栏字体为黑色
                .init();
        // The layout has to be inflated before ButterKnife.bind, which finds tv_tian_jia in it and
        // wires ontv_tian_jia to its click.
        setContentView(R.layout.activity_fu_ce_screen_class_level);
        ButterKnife.bind(this);

        //接收，年级，班级
        mGradeName = getIntent().getStringExtra("GRADE");
        mClassName = getIntent().getStringExtra("CLASS_NAME");
        // The launching intent is kept in a field so the worker thread running initData can read
        // the grade and class extras.
        mIntent = getIntent();

        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // Order matters: initEvent and fillView use the views that initView looks up, and would
        // throw a NullPointerException on the still-null fields if run first.
        initView();
        initEvent();
        fillView();

        // The adapter starts over the still-empty shared list; onResume, which always follows
        // onCreate, loads the data and fills it.
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        mMyExtendableListViewUploadStudentClassLevelAdapter = new MyExtendableListViewScreenStateStudentClassLevelAdapter(this, mUploadStateBeanList);
        expandableListView.setAdapter(mMyExtendableListViewUploadStudentClassLevelAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the default expand and collapse behaviour in place.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

                // A tap within 1000 ms of the previous one, as AntiShake judges it, is only
                // logged, so a quick double tap cannot open the entry screen twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    //查询对应的此人，根据结果点去跳转
                    List<StudentMessageBean> students = null;
                    // Reloads the full stored record by the id in the tapped row, because the
                    // row's UploadStudent is filled by initData with only name, id and the chosen
                    // flag.
                    students = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                            where(StudentMessageBeanDao.Properties.StudentId.eq(mUploadStateBeanList.get(groupPosition).getUploadStudentList().get(childPosition).getStudent_id())).
                            list();

                    //判断上次计划类型,判断是复测还是第一次
                    if (ConstantValue.CHANG_FU_CE.equals(getIntent().getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE))) {
                        // A LASTPLANTYPE of "2" sends the student to FuCeItemTiJianV3Activity with
                        // id and QR code. Any other value, including an unset one read as "", goes
                        // to FuCeItemActivity.
                        if ("2".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
                            Intent intent = new Intent(FuCeShowClassLevelActivity.this, FuCeItemTiJianV3Activity.class);
                            intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));//左侧id编号
                            intent.putExtra("STUDENT_ID", students.get(0).getStudentId());
                            intent.putExtra("FNO", students.get(0).getQrCode());
                            intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                            startActivity(intent);
                        }else {
                            // This target gets many of the stored fields as extras, with the
                            // student id under the three keys studentId, id and student_id and the
                            // QR code under FNO.
                            Intent intent = new Intent(FuCeShowClassLevelActivity.this, FuCeItemActivity.class);
                            intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                            intent.putExtra("QuGuangPics", students.get(0).getQuGuangPics());
                            intent.putExtra("name", students.get(0).getName());
                            intent.putExtra("card_id", students.get(0).getCardId());
                            intent.putExtra("yearNum", students.get(0).getStudentYear());
                            intent.putExtra("classNum", students.get(0).getStudentClass());
                            intent.putExtra("studentId", students.get(0).getStudentId());
                            intent.putExtra("qiuRight", students.get(0).getQiuRight());
                            intent.putExtra("qiuLeft", students.get(0).getQiuLeft());
                            intent.putExtra("zhuRight", students.get(0).getZhuRight());
                            intent.putExtra("zhuLeft", students.get(0).getZhuLeft());
                            intent.putExtra("zhouRight", students.get(0).getZhouRight());
                            intent.putExtra("zhouLeft", students.get(0).getZhouLeft());
                            intent.putExtra("id", students.get(0).getStudentId());
                            intent.putExtra("student_id", students.get(0).getStudentId());
                            intent.putExtra("FNO", students.get(0).getQrCode());
                            intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));//左侧id编号
                            startActivity(intent);

                        }

                    } else {
                        ToastUtil.show("未知渠道进入复测，请首页点击进入");
                    }
                }
                // Returning true marks the child click as handled, ignored double taps included.
                return true;
            }
        });
        //展开时先合上其他分组
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //因为不想开启多个分组，所以关闭其他分组
                int count = mMyExtendableListViewUploadStudentClassLevelAdapter.getGroupCount();
                // Loops over the adapter's current group count, which is 2 once initData has
                // filled the list, so opening one group closes the other.
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

    }

    /**
     * Sends scanner and search clicks to onClick; the back button is wired in onCreate, so all
     * three share the same switch.
     */
    private void initEvent() {
        //扫码
        test_zing.setOnClickListener(this);
        //设置监听
        qu_guang_hui_sou_suo_class.setOnClickListener(this);

    }

    /**
     * Runs on the worker thread started in onResume. The DanDUTiaoItem extra, defaulting to 0,
     * picks which item's results decide whether a student of this grade and class counts as
     * screened. Both groups are built in a local list, converted and sorted there, and only then
     * is the swap into the shared list posted to the UI thread, so the adapter never sees
     * half-built groups.
     */
    private void initData() {

        // The not-screened group is added first and so becomes element 0, the screened group
        // element 1.
        final List<UploadStateBean> mUploadStateBeanListTemp = new LinkedList<>();

        //加入到"未筛查"类（用于组装已筛查和未筛查的两个类）
        final UploadStateBean uploadStateBeanHasNotBeenUpload = new UploadStateBean();
        uploadStateBeanHasNotBeenUpload.setStateName("未筛查");
        uploadStateBeanHasNotBeenUpload.setUploadStudentList(new LinkedList<UploadStudent>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasNotBeenUpload);

        //加入到"已筛查"类（用于组装已筛查和未筛查的两个类）
        final UploadStateBean uploadStateBeanHasBeenUpload = new UploadStateBean();
        uploadStateBeanHasBeenUpload.setStateName("已筛查");
        uploadStateBeanHasBeenUpload.setUploadStudentList(new LinkedList<UploadStudent>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasBeenUpload);

        String str = "select name, student_id from student_message_bean where " +
                "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                " and is_check = '2'" +
                " and is_qu_guang_check = '2'" +
                " and new_common_state = '2'" +
                " order by name ";

        //根据单度条分类，这是未筛查的逻辑
        int DanDUTiaoType = getIntent().getIntExtra("DanDUTiaoItem", 0);
        if (DanDUTiaoType == ConstantValue.ID_SHILI) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") +
                    "' and dj_left2 = '' and dj_right2 = '' and ly_left2 = '' and ly_right2 = ''"
                    + " order by name ";
        } else if (DanDUTiaoType == ConstantValue.ID_QUGUANG) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") +
                    "' and qj_l2 = '' and qj_r2 = '' and zj_l2 = '' and zj_r2 = '' and zw_l2 = '' and zw_r2 = ''"
                    + " order by name ";
        } else if (DanDUTiaoType == ConstantValue.ID_SHENGAO) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                    " and heightl <> ''" +
                    " order by name ";
        } else if (DanDUTiaoType == ConstantValue.ID_TIZHONG) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                    " and weightl <> ''" +
                    " order by name ";
        } else if (DanDUTiaoType == ConstantValue.ID_JIZHUWANQU) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                    " and thoracicl <> '' or thoracicwaistl <> '' or waistl <> '' or spinebendsl <> ''" +
                    " order by name ";
        } else if (DanDUTiaoType == ConstantValue.ID_XUEYA) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                    " and systolicpressurel <> '' or diastolicpressurel <> ''" +
                    " order by name ";
        } else if (DanDUTiaoType == ConstantValue.ID_QUCHI) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                    " and decayed_tooth <> ''" +
                    " order by name ";
        } else if (DanDUTiaoType == ConstantValue.ID_JIBINGSHI) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                    " and hepatitis <> '' or nephritis <> '' or heartdisease <> '' or hypertension <> '' or anemia <> '' or diabetes <> '' or allergicasthma <> '' or disabled <> ''" +
                    " order by name ";
        } else if (DanDUTiaoType == ConstantValue.ID_XINGZHENG) {
            str = "select name, student_id from student_message_bean where " +
                    "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                    " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                    " and emission <> ''" +
                    " order by name ";
        }


        //未筛查
        if (DanDUTiaoType == ConstantValue.ID_SHILI) {
            // Vision item: a student counts as not screened when all four of Ly_left2, Ly_right2,
            // Dj_left2 and Dj_right2 equal the empty string. The two where calls are combined with
            // AND, so grade and class limit the result to this class.
            weiShaiChaList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                    where(StudentMessageBeanDao.Properties.StudentYear.eq(mIntent.getStringExtra("GRADE")),
                            StudentMessageBeanDao.Properties.StudentClass.eq(mIntent.getStringExtra("CLASS_NAME"))).
                    where(StudentMessageBeanDao.Properties.Ly_left2.eq(""),
                            StudentMessageBeanDao.Properties.Ly_right2.eq(""),
                            StudentMessageBeanDao.Properties.Dj_left2.eq(""),
                            StudentMessageBeanDao.Properties.Dj_right2.eq(""))
                    .list();
        } else if (DanDUTiaoType == ConstantValue.ID_QUGUANG) {
            // ID_QUGUANG item: not screened when all six of Qj_l2, Qj_r2, Zj_l2, Zj_r2, Zw_l2 and
            // Zw_r2 are empty strings.
            weiShaiChaList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                    where(StudentMessageBeanDao.Properties.StudentYear.eq(mIntent.getStringExtra("GRADE")),
                            StudentMessageBeanDao.Properties.StudentClass.eq(mIntent.getStringExtra("CLASS_NAME"))).
                    where(StudentMessageBeanDao.Properties.Qj_l2.eq(""),
                            StudentMessageBeanDao.Properties.Qj_r2.eq(""),
                            StudentMessageBeanDao.Properties.Zj_l2.eq(""),
                            StudentMessageBeanDao.Properties.Zj_r2.eq(""),
                            StudentMessageBeanDao.Properties.Zw_l2.eq(""),
                            StudentMessageBeanDao.Properties.Zw_r2.eq(""))
                    .list();
        } else if (DanDUTiaoType == ConstantValue.ID_SHENGAO) {
            //下方统一处理
        } else if (DanDUTiaoType == ConstantValue.ID_TIZHONG) {
            //下方统一处理

        }

        //这是已筛查的学生
        String str2 = "select name, student_id from student_message_bean where " +
                "student_message_bean.student_class = '" + mIntent.getStringExtra("CLASS_NAME") + "'" +
                " and student_message_bean.student_year = '" + mIntent.getStringExtra("GRADE") + "'" +
                " and is_check = '0' or is_qu_guang_check = '0' or new_common_state <> '2'" +
                " order by name ";

        //已经筛查的逻辑
        if (DanDUTiaoType == ConstantValue.ID_SHILI) {
            // The screened list mirrors the query above: whereOr makes any one of the four fields
            // being non-empty enough, still ANDed with grade and class.
            yiShaiChaList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                    where(StudentMessageBeanDao.Properties.StudentYear.eq(mIntent.getStringExtra("GRADE")),
                            StudentMessageBeanDao.Properties.StudentClass.eq(mIntent.getStringExtra("CLASS_NAME"))).
                    whereOr(StudentMessageBeanDao.Properties.Ly_left2.notEq(""),
                            StudentMessageBeanDao.Properties.Ly_right2.notEq(""),
                            StudentMessageBeanDao.Properties.Dj_left2.notEq(""),
                            StudentMessageBeanDao.Properties.Dj_right2.notEq(""))
                    .list();
        } else if (DanDUTiaoType == ConstantValue.ID_QUGUANG) {
            // The same mirror for ID_QUGUANG: screened when any of the six fields is non-empty.
            yiShaiChaList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                    where(StudentMessageBeanDao.Properties.StudentYear.eq(mIntent.getStringExtra("GRADE")),
                            StudentMessageBeanDao.Properties.StudentClass.eq(mIntent.getStringExtra("CLASS_NAME"))).
                    whereOr(StudentMessageBeanDao.Properties.Qj_r2.notEq(""),
                            StudentMessageBeanDao.Properties.Qj_l2.notEq(""),
                            StudentMessageBeanDao.Properties.Zj_r2.notEq(""),
                            StudentMessageBeanDao.Properties.Zj_l2.notEq(""),
                            StudentMessageBeanDao.Properties.Zw_r2.notEq(""),
                            StudentMessageBeanDao.Properties.Zw_l2.notEq(""))
                    .list();
        }

        //身高的判断
        if (DanDUTiaoType == ConstantValue.ID_SHENGAO) {
            // Height item: the whole class is loaded and split in memory, because the result is
            // read from the JSON held in superExternalJsonItems.
            allStudentFuCeJiShu = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                    where(StudentMessageBeanDao.Properties.StudentYear.eq(mIntent.getStringExtra("GRADE")),
                            StudentMessageBeanDao.Properties.StudentClass.eq(mIntent.getStringExtra("CLASS_NAME"))).
                    list();
            // The fields persist across resumes; without clearing, a second load for the same item
            // would list every student twice.
            yiShaiChaList.clear();
            weiShaiChaList.clear();
            for (int i = 0; i < allStudentFuCeJiShu.size(); i++) {
                StudentMessageBean bean = allStudentFuCeJiShu.get(i);
                //从基础项中获取体检结果
                String superExternalJsonItems = bean.getSuperExternalJsonItems();
                AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
                // A null or empty JSON string skips parsing, and the default-constructed bean is
                // checked instead.
                if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
                    asuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
                }
                String safe = asuperExternalItemsBean.getShengao_re();
                // Any non-empty height result counts as screened: "152" puts the student in
                // yiShaiChaList, "" in weiShaiChaList.
                if (!safe.equals("")) {
                    yiShaiChaList.add(bean);
                } else {
                    weiShaiChaList.add(bean);
                }
            }
        }

        //体重的判断
        if (DanDUTiaoType == ConstantValue.ID_TIZHONG) {
            // Weight item: the same in-memory split as height, keyed on tizhong_re.
            allStudentFuCeJiShu = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                    where(StudentMessageBeanDao.Properties.StudentYear.eq(mIntent.getStringExtra("GRADE")),
                            StudentMessageBeanDao.Properties.StudentClass.eq(mIntent.getStringExtra("CLASS_NAME"))).
                    list();
            yiShaiChaList.clear();
            weiShaiChaList.clear();
            for (int i = 0; i < allStudentFuCeJiShu.size(); i++) {
                StudentMessageBean bean = allStudentFuCeJiShu.get(i);
                //从基础项中获取体检结果
                String superExternalJsonItems = bean.getSuperExternalJsonItems();
                AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
                if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
                    asuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
                }
                String safe = asuperExternalItemsBean.getTizhong_re();
                if (!safe.equals("")) {
                    yiShaiChaList.add(bean);
                } else {
                    weiShaiChaList.add(bean);
                }
            }
        }

        // ID_JICHUJIANCHA item reads the other JSON column, superTiJianItems, into
        // AsuperTiJianItemsBean.
        if (DanDUTiaoType == ConstantValue.ID_JICHUJIANCHA) {

            //校验基础项结果
            allStudentFuCeJiShu = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                    where(StudentMessageBeanDao.Properties.StudentYear.eq(mIntent.getStringExtra("GRADE")),
                            StudentMessageBeanDao.Properties.StudentClass.eq(mIntent.getStringExtra("CLASS_NAME"))).
                    list();
            yiShaiChaList.clear();
            weiShaiChaList.clear();
            for (int i = 0; i < allStudentFuCeJiShu.size(); i++) {
                StudentMessageBean bean = allStudentFuCeJiShu.get(i);
                //从基础项中获取体检结果
                String superExternalJsonItems = bean.getSuperTiJianItems();
                AsuperTiJianItemsBean asuperTiJianItemsBean = new AsuperTiJianItemsBean();
                if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
                    asuperTiJianItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperTiJianItemsBean.class);
                }
                // Joining the two values tests both at once: "" + "38" gives "38", so a student
                // with only a weight counts as screened, and only two empty values leave the
                // student unscreened.
                String safe = asuperTiJianItemsBean.getShengao2() + asuperTiJianItemsBean.getTizhong2();
                if (!safe.equals("")) {
                    yiShaiChaList.add(bean);
                } else {
                    weiShaiChaList.add(bean);
                }
            }
        }

        // ID_YANKE item: the same per-student parse of superTiJianItems, over twelve fields.
        if (DanDUTiaoType == ConstantValue.ID_YANKE) {

            //校验基础项结果
            allStudentFuCeJiShu = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                    where(StudentMessageBeanDao.Properties.StudentYear.eq(mIntent.getStringExtra("GRADE")),
                            StudentMessageBeanDao.Properties.StudentClass.eq(mIntent.getStringExtra("CLASS_NAME"))).
                    list();
            yiShaiChaList.clear();
            weiShaiChaList.clear();
            for (int i = 0; i < allStudentFuCeJiShu.size(); i++) {
                StudentMessageBean bean = allStudentFuCeJiShu.get(i);
                //从基础项中获取体检结果
                String superExternalJsonItems = bean.getSuperTiJianItems();
                AsuperTiJianItemsBean asuperTiJianItemsBean = new AsuperTiJianItemsBean();
                if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
                    asuperTiJianItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperTiJianItemsBean.class);
                }
                // The twelve values are joined so one equals check covers them all; a single
                // filled field, for example only Djzuo2, marks the student screened.
                String safe = asuperTiJianItemsBean.getLyyou2() + asuperTiJianItemsBean.getLyzuo2() + asuperTiJianItemsBean.getDjyou2() + asuperTiJianItemsBean.getDjzuo2() +  //裸眼
                        asuperTiJianItemsBean.getSyou2() + asuperTiJianItemsBean.getCyou2() + asuperTiJianItemsBean.getAyou2() + asuperTiJianItemsBean.getSzuo2() //散瞳
                        + asuperTiJianItemsBean.getCzuo2() + asuperTiJianItemsBean.getAzuo2() + asuperTiJianItemsBean.getOkLeft2() + asuperTiJianItemsBean.getOkRight2();
                if (!safe.equals("")) {
                    yiShaiChaList.add(bean);
                } else {
                    weiShaiChaList.add(bean);
                }
            }
        }

        //本地数据库查询 --- 已筛查
        for (int i = 0; i < yiShaiChaList.size(); i++) {
            StudentMessageBean bean = yiShaiChaList.get(i);
            UploadStudent uploadStudent = new UploadStudent();
            uploadStudent.setName(bean.getName());
            uploadStudent.setStudent_id(bean.getStudentId());
            uploadStudent.setChosen(bean.getChosen());
            uploadStateBeanHasBeenUpload.getUploadStudentList().add(uploadStudent);
        }
        // Sorts with a Chinese-locale Collator rather than String.compareTo, so names follow that
        // locale's collation rules instead of raw UTF-16 code values.
        Collections.sort(uploadStateBeanHasBeenUpload.getUploadStudentList(), (student0, student1) ->
                Collator.getInstance(Locale.CHINESE).compare(student0.getName(), student1.getName()));

        //本地数据库查询 --- 未筛查
        for (int i = 0; i < weiShaiChaList.size(); i++) {
            StudentMessageBean bean = weiShaiChaList.get(i);
            UploadStudent uploadStudent = new UploadStudent();
            uploadStudent.setName(bean.getName());
            uploadStudent.setStudent_id(bean.getStudentId());
            uploadStudent.setChosen(bean.getChosen());
            uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(uploadStudent);
        }
        Collections.sort(uploadStateBeanHasNotBeenUpload.getUploadStudentList(), (student0, student1) ->
                Collator.getInstance(Locale.CHINESE).compare(student0.getName(), student1.getName()));

        //更新页面
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //防止页面切换太快的处理
                if (isDestroyed()) {
                    return;
                }
                //先把要展示的list放在里面，然后页面重绘
                mUploadStateBeanList.clear();
                // Clearing and refilling the same list object, instead of assigning a new one,
                // keeps the adapter working on the list it was created with.
                mUploadStateBeanList.addAll(mUploadStateBeanListTemp);
                mMyExtendableListViewUploadStudentClassLevelAdapter.notifyDataSetChanged();

                //关闭加载页面
                mLoadDialog.dismiss();

                //重置下文字的展示
                String tvClassStr = null;
                // Title shows screened over total: with 12 screened and 30 not screened it reads
                // the YearTurnNameNew grade text, the class name and "班(12/42)".
                tvClassStr = YearTurnNameNew.yearTurnName(mGradeName) + mClassName + "班(" + uploadStateBeanHasBeenUpload.getUploadStudentList().size() + "/" + (uploadStateBeanHasBeenUpload.getUploadStudentList().size() + uploadStateBeanHasNotBeenUpload.getUploadStudentList().size())  + ")";
                tv_school_eyesight_screen.setText(tvClassStr);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
          // A new loading dialog is created on every resume, after the previous one is dismissed.
          // The end of the UI runnable in initData dismisses it.
          if (mLoadDialog != null) {
              mLoadDialog.dismiss();
          }
          mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
         mLoadDialog.show();
         mLoadDialog.setCanceledOnTouchOutside(false); //点击Dialog外部区域不关闭Dialog
         mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Loading runs on a new worker thread on every resume, so coming back from an entry screen
        // recounts the class; initData posts its view changes back to the UI thread.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        showTitle();
                    }
                }
        ).start();
    }

    private void showTitle() {
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = preferences.getString("schoolName", "");
        List<StudentMessageBean> studentMessageBeanList = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1");
        int allNum = studentMessageBeanList.size();
        if (schoolName.equals("")) {

            if (isDestroyed()) {
                return;
            }


            return;
        }

        //防止页面切换太快的处理
        if (isDestroyed()) {
            return;
        }

    }

    /**
     * Splits the school name over two text views at 8 characters. A 12-character name shows its
     * first 8 characters on school_name and the other 4 on school_name_second; names of 1 to 8
     * characters use one line, and an empty or unset name shows 未选中学校 with the second line hidden.
     */
    private void fillView() {
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = preferences.getString("schoolName", "");
        //展示学校名称
        if (schoolName.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else {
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

    /**
     * Looks up the views used by initEvent, fillView and initData; tv_tian_jia is bound separately
     * by ButterKnife.
     */
    private void initView() {
        qu_guang_hui_sou_suo_class = (TextView) findViewById(R.id.qu_guang_hui_sou_suo_class);
        tv_school_eyesight_screen = (TextView) findViewById(R.id.tv_school_eyesight_screen);
        test_zing = (FrameLayout) findViewById(R.id.test_zing);
        //学校姓名
        school_name = (TextView) findViewById(R.id.school_name);
        school_name_second = (TextView) findViewById(R.id.school_name_second);
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen; the search view opens CommonSearchEyeActivity with SEARCH_TYPE
        // 2001 and passes on the current DanDUTiaoItem.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing://视力二维码扫描
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_class:
                Intent intent4 = new Intent(FuCeShowClassLevelActivity.this, CommonSearchEyeActivity.class);
                intent4.putExtra("SEARCH_TYPE", 2001);
                intent4.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                startActivity(intent4);
                break;
        }
    }

    //	视力二维码扫描 ------ Start
    public void scan() {
        // The scan starts only when PermissionUtils reports the camera and storage permissions as
        // held. The zxing integrator then opens QRActivity for QR codes only, with the beep off,
        // and the decoded text comes back through onActivityResult.
        if(PermissionUtils.checkHasCameraStoragePermissions(FuCeShowClassLevelActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
            new IntentIntegrator(FuCeShowClassLevelActivity.this).
                    setCaptureActivity(QRActivity.class).
                    setDesiredBarcodeFormats(IntentIntegrator.QR_CODE).
                    setBeepEnabled(false).
                    initiateScan();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are examined, and parseActivityResult returns null for results
        // that are not the scanner's, so those are left alone.
        if (resultCode == RESULT_OK) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (intentResult != null) {
                String content = intentResult.getContents();
                try {
                    // The text after the first "fno=", up to any second one, is taken as the QR
                    // code: text ending in "?fno=A1B2" yields "A1B2". Text without "fno=" puts
                    // index 1 out of range, and null content throws on split; both are caught
                    // below and reported as not a student QR code.
                    String somedata = content.split("fno=")[1];
                    Log.e("看看这个二维码",somedata);

                    //去数据库找这个人的信息
                    List<StudentMessageBean> allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                            where(StudentMessageBeanDao.Properties.QrCode.eq(somedata)).
                            list();

                    // No match means the student is not in the locally stored plan for the
                    // selected school; otherwise getInfoFromLocal queries again and opens the
                    // entry screen.
                    if (allStudent.size() == 0) {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    } else {
                        getInfoFromLocal(somedata);//这是离线数据的获取，
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }
    }
    //	视力二维码扫描 ------ End

    private void getInfoFromLocal(String  qrCode) {
        //获取离线
        Log.e("看看","看看是个啥"+qrCode);
        // When several students share one code, the first one returned is used.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qrCode)).list();

        if (allStudent.size() == 0) {
            Toast.makeText(FuCeShowClassLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();

        } else {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            studentMessageBean = allStudent.get(0);
            // Same LASTPLANTYPE split as the list tap, but this path does not check the entry
            // extra. It passes DanDUTiaoItem, STUDENT_ID, FNO and the re-test flag under the same
            // keys to both targets.
            if ("2".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
                //体检列表
                Intent intent = new Intent(FuCeShowClassLevelActivity.this, FuCeItemTiJianV3Activity.class);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));//左侧id编号
                intent.putExtra("STUDENT_ID", studentMessageBean.getStudentId());
                intent.putExtra("FNO", qrCode);
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
            }else {
                //筛查
                Intent intent = new Intent(FuCeShowClassLevelActivity.this, FuCeItemActivity.class);
                intent.putExtra("STUDENT_ID", studentMessageBean.getStudentId());
                intent.putExtra("FNO", qrCode);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));//左侧id编号
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
            }
        }
    }
}
