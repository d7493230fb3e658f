/*
 * Shows one class of students from the local database, split into two expandable groups by their
 * screening state. From this screen the user can open a student's exam page, find a student by
 * scanning a QR code, add records, search, or upload all pending check records. onCreate wires the
 * views and the adapter, and every onResume reloads the groups on a worker thread through
 * initData, which swaps the shared list in on the UI thread. An upload runs through
 * UploadAsyncTask: it starts a picture upload per record through instantUpload, writes every
 * pending record as a text line to a file, uploads that file, then posts the returned file name to
 * a second endpoint. ConstantValue.is_uploading is set when a batch starts and cleared by
 * cancelUploadDialog or onCancelled, so a second tap during a batch only reopens the progress
 * dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewScreenStateStudentClassLevelAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.UploadStateBean;
import com.alterex.eye.aayanhushijigouban.model.UploadStudent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CheckWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.MyProgressDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.UploadDataSchoolBeingScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.UploadDataSchoolHasBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.UploadDataSchoolHasNotBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * Activity for one grade and class, named by the "GRADE" and "CLASS_NAME" intent extras. It
 * handles the clicks of the views registered in onCreate and initEvent itself, through onClick.
 */
public class CommonDiseasesShowClassLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private static final String DECODED_CONTENT_KEY = "codedContent";
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;
    private TextView post_message;
    private TextView tv_school_eyesight_screen;
    private RelativeLayout iv_back;
    private ImageView ivRefresh;
    private TextView chang_jian_bin_hui_sou_suo_class;
    /**
     * Text of the batch file. onPreExecute resets it to empty, and doInBackground appends one line
     * per pending check record before writing it out.
     */
    private String text = "";
    /**
     * Upload progress in percent, shared by the task and postMessage. It is 0 to 60 while the
     * lines are built, 70 once the file is written and 100 when the second stage succeeds.
     * postMessage seeds the bar from it, so reopening the dialog mid-batch shows the last value
     * reached.
     */
    private int mCount;
    private CommonDialog mUploadProgressDialog;
    private SeekBar mPb_upload_progress;
    private AnimationDrawable mAnimDrawable;
    private TextView mTv_upload_state;
    private CommonDialog mLoadDialog;
    private Intent mIntent;
    private String mGradeName = "";
    private String mClassName = "";
    /**
     * Holds the result of the last scan lookup made by getInfoFromLocal. It is replaced on each
     * scan.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private MyExtendableListViewScreenStateStudentClassLevelAdapter mMyExtendableListViewUploadStudentClassLevelAdapter = null;
    /**
     * Backing list of the expandable adapter, passed to it by reference in onCreate. initData
     * clears and refills it in place; assigning a new list here would leave the adapter showing
     * the old one. Index 0 is the group whose state is '2', and index 1 holds the rest.
     */
    private List<UploadStateBean> mUploadStateBeanList = new LinkedList<>();
    private UploadDataSchoolHasNotBeenScreenedFragment mUploadDataSchoolHasNotBeenScreenedFragment;
    private UploadDataSchoolBeingScreenedFragment mUploadDataSchoolBeingScreenedFragment;
    private UploadDataSchoolHasBeenScreenedFragment mUploadDataSchoolHasBeenScreenedFragment;
    /**
     * An AsyncTask runs only once, so postMessage creates a fresh instance before each batch
     * starts.
     */
    UploadAsyncTask mUploadAsyncTask = new UploadAsyncTask();
    private ExpandableListView expandableListView;
    /**
     * Set to 2 by getInfoFromLocal after a measuring screen has been launched from a scan; it
     * starts at 1. It is static and public, so other classes can read or reset it.
     */
    public static int messageType = 1;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CommonDialog mLoadDialogSuccess;
    private FrameLayout test_zing;
    private static final int REQUEST_CODE_SCAN = 0;

    private TextView school_name;
    private TextView school_name_second;
    private TextView tv_upload_data_school_name;

    /**
     * Opens the add-record screen. When the "LASTPLANTYPE" preference is "0" it opens the variant
     * that can scan; otherwise, including when the preference is missing and defaults to "", it
     * opens the plain one. Both get the same two extras.
     */
    @OnClick({R.id.tv_tian_jia})
    public void ontv_tian_jia() {
        String is_xuetang = SPUtil.getString("LASTPLANTYPE", "");
        if ("0".equals(is_xuetang)) {
            Intent intent = new Intent(CommonDiseasesShowClassLevelActivity.this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "CHANG_JIAN_BIN");
            intent.putExtra("typeDangAn", "CHANG_JIAN_BIN");
            startActivity(intent);
        } else {
            Intent intent = new Intent(CommonDiseasesShowClassLevelActivity.this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "CHANG_JIAN_BIN");
            intent.putExtra("typeDangAn", "CHANG_JIAN_BIN");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a translucent status bar on API 19 and later, where that flag exists.
        // ImmersionBar then switches the status bar to dark text.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_common_diseases_class_level);
        ButterKnife.bind(this);
        // The grade and class extras select which students initData queries and also make up the
        // class title. mIntent is kept so that the background refresh can read them again.
        mGradeName = getIntent().getStringExtra("GRADE");
        mClassName = getIntent().getStringExtra("CLASS_NAME");
        mIntent = getIntent();
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        iv_back = findViewById(R.id.iv_back);
        post_message = findViewById(R.id.post_message);
        iv_back.setOnClickListener(this);
        post_message.setOnClickListener(this);
        // initView must run before initEvent and fillView, because both use the views it looks up;
        // swapping the order would reach null fields.
        initView();
        initEvent();
        //初始化学校名
        fillView();
        expandableListView = findViewById(R.id.expend_list);
        // The adapter and the activity share mUploadStateBeanList, so a refresh only needs
        // notifyDataSetChanged and no new adapter.
        mMyExtendableListViewUploadStudentClassLevelAdapter = new MyExtendableListViewScreenStateStudentClassLevelAdapter(CommonDiseasesShowClassLevelActivity.this, mUploadStateBeanList);
        // 适配器与expendlist绑定
        expandableListView.setAdapter(mMyExtendableListViewUploadStudentClassLevelAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default expand and collapse behaviour when a group
                // header is tapped.
                return false;
            }
        });
        // 绑定子项点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Taps within 1000 ms of the previous one are consumed, so a double tap cannot
                // open the exam page twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                }
                // Looks up the tapped child again by student id to get the full local record,
                // since the adapter rows only carry name and id. The lookup expects at least one
                // match, because every extra below reads element 0.
                List<StudentMessageBean>list=EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq(mUploadStateBeanList.get(groupPosition).getUploadStudentList().get(childPosition).getStudent_id())).list();
                // Passes the stored exam values so the exam page opens pre-filled. The keys here
                // must match the ones that page reads.
                Intent intent = new Intent(CommonDiseasesShowClassLevelActivity.this, HealthExaminationOnlyOnePageActivity.class);
                intent.putExtra("name", list.get(0).getName());
                intent.putExtra("card_id", list.get(0).getCardId());
                intent.putExtra("school", list.get(0).getSchoolName());
                intent.putExtra("yearNum", list.get(0).getStudentYear());
                intent.putExtra("classNum", list.get(0).getStudentClass());
                intent.putExtra("studentId", list.get(0).getStudentId());
                intent.putExtra("qulvLeft", list.get(0).getJiaomeLeft());
                intent.putExtra("qulvRight", list.get(0).getJiaomoRight());
                intent.putExtra("houduLeft", list.get(0).getHouduLeft());
                intent.putExtra("houduRight", list.get(0).getHouduRight());
                intent.putExtra("yanzhouLeft", list.get(0).getZhouLeft());
                intent.putExtra("yanzhouRight", list.get(0).getZhouRight());
                intent.putExtra("yanyaLeft", list.get(0).getYanyaLeft());
                intent.putExtra("yanyaRight", list.get(0).getYanyaRight());
                intent.putExtra("lieXi", list.get(0).getXiLie());
                intent.putExtra("yandi", list.get(0).getYanDi());
                intent.putExtra("shayan", list.get(0).getShaYan());
                intent.putExtra("jiemoyan", list.get(0).getJieMoYan());
                intent.putExtra("yanweiLeft", list.get(0).getYanweiLeft());
                intent.putExtra("yanweiRight", list.get(0).getYanweiRight());
                intent.putExtra("sejueLeft", list.get(0).getSejueLeft());
                intent.putExtra("sejueRight", list.get(0).getSejueRight());
                intent.putExtra("danyanLeft", list.get(0).getDanyanLeft());
                intent.putExtra("danyanRight", list.get(0).getDanyanRight());
                // The student's QR code travels under "FNO", the same key getInfoFromLocal uses
                // for the exam page.
                intent.putExtra("FNO",list.get(0).getQrCode());

                startActivity(intent);
                return true;
            }
        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPos) {   //点开哪个就关闭其他的，始终只展开一个
                // Keeps at most one group open. For example, with two groups, expanding group 1
                // collapses group 0, and the loop skips the group that was just opened.
                int count = mMyExtendableListViewUploadStudentClassLevelAdapter.getGroupCount();
                //需要判断有几个分组
                for (int i = 0; i < count; i++) {  //如果没点开的分组就折叠起来
                    if (i != groupPos) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }
    private void fillView() {
        // The school name is read from the "data" preferences under "schoolName", the same place
        // showTitle reads it from.
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = sp.getString("schoolName", "");
        // An empty name shows a placeholder and hides the second line, and names of up to 8
        // characters fit on the first line. Longer names are split at 8, so a 12-character name
        // shows 8 characters above and the remaining 4 on the second line.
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
    private void initEvent(){
        test_zing.setOnClickListener(this);
        chang_jian_bin_hui_sou_suo_class.setOnClickListener(this);
    }
    public void scan() {
        // Scanning starts only when the camera and storage permission check returns true. The
        // result comes back through onActivityResult and IntentIntegrator.
        if (PermissionUtils.checkHasCameraStoragePermissions(CommonDiseasesShowClassLevelActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
            IntentIntegrator intentIntegrator = new IntentIntegrator(CommonDiseasesShowClassLevelActivity.this);
            // Uses the app's own capture screen, accepts QR codes only and turns off the beep.
            intentIntegrator.setCaptureActivity(QRActivity.class);//扫码界面
            //设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans are ignored. parseActivityResult returns null for results that do not
        // come from the scanner, so those pass through untouched.
        if (resultCode == RESULT_OK) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                String result = intentResult.getContents();
                try {
                    // Takes the text between the first and any second "fno=" as the student's
                    // code; for example "x?fno=ABC" gives "ABC". Content without "fno=", or no
                    // content at all, throws inside the try and ends in the not-a-student-QR
                    // toast.
                    String jsonStr = result.split("fno=")[1];
                    Log.e("看看这个二维码", jsonStr);
                    List<StudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(jsonStr)).list();
                    // A code that matches no local student, for example one from a plan not loaded
                    // on this device, gets a toast instead of opening a screen.
                    if (list.size() == 0) {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    } else {
                        getInfoFromLocal(jsonStr);
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }
    }
    private void getInfoFromLocal(String fno) {
        Log.e("看看", "看看是个啥" + fno);
        // Queries again by the same code and uses the first match when several students share it.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            studentMessageBean = allStudent.get(0);
            //获取所需要的 一系列的东西
            String name = studentMessageBean.getName();
            String card_id = studentMessageBean.getCardId();
            String school = studentMessageBean.getSchoolName();
            String studentId = studentMessageBean.getStudentId();
            // The grade-and-class label comes from YearTurnName when the "ver" preference is empty
            // and from YearTurnNameNew otherwise. It is followed by the class number and "班".
            String grade_clazz = "";
            SharedPreferences sp = this.getSharedPreferences("data", Context.MODE_PRIVATE);
            //版本号
            String ver = sp.getString("ver", "");
            if (EmptyUtils.isEmpty(ver)) {

                grade_clazz = YearTurnName.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            } else {
                grade_clazz = YearTurnNameNew.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            }
            String eyeLeft = studentMessageBean.getEyeLeft();
            String eyeRight = studentMessageBean.getEyeRight();
            String eyeLeftYes = studentMessageBean.getEyeLeftYes();
            String eyeRightYes = studentMessageBean.getEyeRightYes();
            String qiuLeft = studentMessageBean.getQiuLeft();
            String qiuRight = studentMessageBean.getQiuRight();
            String zhuRight = studentMessageBean.getZhuRight();
            String zhuLeft = studentMessageBean.getZhuLeft();
            String zhouLeft = studentMessageBean.getZhouLeft();
            String zhouRight = studentMessageBean.getZhouRight();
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
            // HomeNewActivitySC.type chooses the measuring screen: 1 opens the eyesight page, 2
            // the refraction page and 3 the exam page, while any other value only shows a toast.
            // The code extra is "fno" for type 1 and "FNO" for the other two, so each page must
            // read its own key.
            if (HomeNewActivitySC.type == 1) {
                //获取到该学生的信息,调用视力的接口
                Intent intent = new Intent(this, LuoEysActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("sno", card_id);
                intent.putExtra("school", school);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                intent.putExtra("fno", fno);
                intent.putExtra("eyeLeft", eyeLeft);
                intent.putExtra("eyeRight", eyeRight);
                intent.putExtra("eyeLeftYes", eyeLeftYes);
                intent.putExtra("eyeRightYes", eyeRightYes);
                startActivity(intent);
                // Records that a measuring screen was opened from a scan.
                messageType = 2;
            } else if (HomeNewActivitySC.type == 2) {
                //获取到该学生的信息,调用屈光的接口
                Intent intent = new Intent(this, QuGuangActivityYuanDing.class);
                intent.putExtra("name", name);
                intent.putExtra("sno", card_id);
                intent.putExtra("school", school);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                intent.putExtra("FNO", fno);
                intent.putExtra("qiuLeft", qiuLeft);
                intent.putExtra("qiuRight", qiuRight);
                intent.putExtra("zhuRight", zhuRight);
                intent.putExtra("zhuLeft", zhuLeft);
                intent.putExtra("zhouLeft", zhouLeft);
                intent.putExtra("zhouRight", zhouRight);
                startActivity(intent);
                messageType = 2;

            } else if (HomeNewActivitySC.type == 3) {
                //获取到该学生的信息,调用体检的接口
                Intent intent = new Intent(this, HealthExaminationOnlyOnePageActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("sno", card_id);
                intent.putExtra("school", school);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                intent.putExtra("FNO", fno);
                intent.putExtra("qulvLeft", jiaomeLeft);
                intent.putExtra("qulvRight", jiaomoRight);
                intent.putExtra("houduLeft", houduLeft);
                intent.putExtra("houduRight", houduRight);
                intent.putExtra("yanzhouLeft", yanzhouLeft);
                intent.putExtra("yanzhouRight", yanzhouRight);
                intent.putExtra("yanyaLeft", yanyaLeft);
                intent.putExtra("yanyaRight", yanyaRight);
                intent.putExtra("lieXi", xiLie);
                intent.putExtra("yandi", yanDi);
                intent.putExtra("shayan", shaYan);
                intent.putExtra("jiemoyan", jieMoYan);
                intent.putExtra("yanweiLeft", yanweiLeft);
                intent.putExtra("yanweiRight", yanweiRight);
                intent.putExtra("sejueLeft", sejueLeft);
                intent.putExtra("sejueRight", sejueRight);
                intent.putExtra("danyanLeft", danyanLeft);
                intent.putExtra("danyanRight", danyanRight);
                startActivity(intent);
                messageType = 2;

            } else {
                Toast.makeText(this, "扫描所在页面有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //刷新页面,将本地的数据更新到这里

    private void initData() {
        // Builds the two groups in a fresh list on the calling thread and only swaps it into the
        // adapter's list on the UI thread, so the adapter never sees a half-filled list.
        final List<UploadStateBean> mUploadStateBeanListTemp = new LinkedList<>();
        UploadStateBean uploadStateBeanHasNotBeenUpload = new UploadStateBean();
        uploadStateBeanHasNotBeenUpload.setStateName("未筛查");
        uploadStateBeanHasNotBeenUpload.setUploadStudentList(new LinkedList<UploadStudent>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasNotBeenUpload);
        UploadStateBean uploadStateBeanHasBeenUpload = new UploadStateBean();
        uploadStateBeanHasBeenUpload.setStateName("已筛查");
        uploadStateBeanHasBeenUpload.setUploadStudentList(new LinkedList<UploadStudent>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasBeenUpload);
        // Group 0 gets the class's students whose new_common_state is '2', ordered by name. Both
        // queries pass the class first and then the year, matching the placeholders. A missing
        // extra becomes the text "null" through String.valueOf, which matches no row.
        String sql = "select name, student_id from student_message_bean where student_message_bean.student_class = ? and student_message_bean.student_year = ? and new_common_state = '2' order by name ";
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))});
        try {
            while (cursor.moveToNext()) {
                UploadStudent uploadStudent = new UploadStudent();
                uploadStudent.setName(cursor.getString(0));
                uploadStudent.setStudent_id(cursor.getString(1));
                uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(uploadStudent);
            }
        } finally {
            // Closing the cursor in finally releases it even when a read throws.
            cursor.close();
        }
        // Group 1 gets every other student of the class. In SQL a NULL new_common_state fails both
        // '=' and '<>', so such a student appears in neither group nor in the title count.
        String sql2 = "select name, student_id from student_message_bean where student_message_bean.student_class = ? and student_message_bean.student_year = ? and new_common_state <> '2' order by name ";
        Cursor cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql2, new String[]{String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))});
        try {
            while (cursor2.moveToNext()) {
                UploadStudent uploadStudent = new UploadStudent();
                uploadStudent.setName(cursor2.getString(0));
                uploadStudent.setStudent_id(cursor2.getString(1));
                uploadStateBeanHasBeenUpload.getUploadStudentList().add(uploadStudent);
            }
        } finally {
            cursor2.close();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The refresh can finish after the activity has been destroyed, and this check
                // keeps it from touching dead views.
                if (isDestroyed()) {
                    return;
                }
                mUploadStateBeanList.clear();
                mUploadStateBeanList.addAll(mUploadStateBeanListTemp);
                mMyExtendableListViewUploadStudentClassLevelAdapter.notifyDataSetChanged();
                // onResume creates mLoadDialog before it starts the refresh thread, so the dialog
                // exists here. Refreshes started after an upload dismiss an already closed dialog.
                mLoadDialog.dismiss();
                // The title shows the grade, the class and group 1 over the total of both groups.
                // For example, 3 students in group 1 and 7 in group 0 give "(3/10)".
                tv_school_eyesight_screen.setText(YearTurnNameNew.yearTurnName(mGradeName) + mClassName + "班" + "(" + uploadStateBeanHasBeenUpload.getUploadStudentList().size() + "/" + (uploadStateBeanHasBeenUpload.getUploadStudentList().size() + uploadStateBeanHasNotBeenUpload.getUploadStudentList().size()) + ")");
            }
        });
    }
    private void showLoadingDialog() {
        // Dismisses any previous loading dialog before making a new one, so repeated resumes never
        // stack dialogs.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(CommonDiseasesShowClassLevelActivity.this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // The dialog does not close on an outside tap; it closes only when initData finishes.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, for example back from an exam page, reloads the groups and
        // the school title on a new thread while the loading dialog is shown.
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();

    }

    private void showTitle() {
        //从sp中获取到schoolName
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        final String schoolName = sp.getString("schoolName", "");
        // The count covers every StudentMessageBean row, not just this class, because the raw
        // clause "where 1" matches all rows.
        List<StudentMessageBean> studentMessageBeans = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1");
        final int studentCount = studentMessageBeans.size();
        // The text is posted to the UI thread because this method runs on the refresh thread. An
        // empty school name shows a generic label instead of a count.
        if (schoolName.equals("")) {
            if (isDestroyed()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_upload_data_school_name.setText("上传数据");
                }
            });
        } else {
            if (isDestroyed()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_upload_data_school_name.setText(schoolName + "(总人数" + studentCount + "人)");
                }
            });
        }
    }


    private void initView(){
        chang_jian_bin_hui_sou_suo_class = findViewById(R.id.chang_jian_bin_hui_sou_suo_class);
        tv_school_eyesight_screen=findViewById(R.id.tv_school_eyesight_screen);
        test_zing = findViewById(R.id.test_zing);
        school_name = findViewById(R.id.school_name);
        school_name_second=findViewById(R.id.school_name_second);
        tv_upload_data_school_name = findViewById(R.id.tv_upload_data_school_name);
    }

    //隐藏掉所有已添加的fragment，
    // 使用show()与hide()方法的方式实现fragment之间的切换
    public void hintFragment(FragmentTransaction transaction) {

        // Hides each fragment that has already been created, so showFragment can then show just
        // one.
        if (mUploadDataSchoolHasNotBeenScreenedFragment != null) {
            transaction.hide(mUploadDataSchoolHasNotBeenScreenedFragment);
        }

        if (mUploadDataSchoolBeingScreenedFragment != null) {
            transaction.hide(mUploadDataSchoolBeingScreenedFragment);
        }

        if (mUploadDataSchoolHasBeenScreenedFragment != null) {
            transaction.hide(mUploadDataSchoolHasBeenScreenedFragment);
        }
    }

    /**
     * 点击不同页面，显示不同的fragment
     *
     * @param index
     */
    public void showFragment(int index) {
        //开启一个事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each of the three fragments is created on first use in its own container (fragment4,
        // fragment5, fragment6) and only shown after that, so its state survives switching. An
        // index other than 1 to 3 leaves all of them hidden.
        hintFragment(transaction);

        switch (index) {
            case 1:
                if (mUploadDataSchoolHasNotBeenScreenedFragment != null) {
                    transaction.show(mUploadDataSchoolHasNotBeenScreenedFragment);
                } else {
                    mUploadDataSchoolHasNotBeenScreenedFragment = new UploadDataSchoolHasNotBeenScreenedFragment();
                    transaction.add(R.id.fragment4, mUploadDataSchoolHasNotBeenScreenedFragment);
                }
                break;
            case 2:
                if (mUploadDataSchoolBeingScreenedFragment != null) {
                    transaction.show(mUploadDataSchoolBeingScreenedFragment);
                } else {
                    mUploadDataSchoolBeingScreenedFragment = new UploadDataSchoolBeingScreenedFragment();
                    transaction.add(R.id.fragment5, mUploadDataSchoolBeingScreenedFragment);
                }
                break;
            case 3:
                if (mUploadDataSchoolHasBeenScreenedFragment != null) {
                    transaction.show(mUploadDataSchoolHasBeenScreenedFragment);
                } else {
                    mUploadDataSchoolHasBeenScreenedFragment = new UploadDataSchoolHasBeenScreenedFragment();
                    transaction.add(R.id.fragment6, mUploadDataSchoolHasBeenScreenedFragment);
                }
                break;
        }
        //提交事务
        transaction.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.post_message:
                //上传
                if (NetConnectTools.isNetworkAvailable(CommonDiseasesShowClassLevelActivity.this)) {
                    postMessage();
                } else {
                    checkWifiDialog = new CheckWifiDialog(CommonDiseasesShowClassLevelActivity.this,
                            R.style.eye_change_dialog);
                    checkWifiDialog.setTitle("请先接入网络再进行提交");
                    checkWifiDialog.show();
                    Window window = checkWifiDialog.getWindow();
                    WindowManager.LayoutParams attr = window.getAttributes();
                    attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    int width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                    attr.width = width;
                    window.setAttributes(attr);
                }
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.chang_jian_bin_hui_sou_suo_class:
                //跳转到cmmon_search页面
                Intent intent1 = new Intent(CommonDiseasesShowClassLevelActivity.this, CommonSearchEyeActivity.class);
                intent1.putExtra("activitytype","1");
                intent1.putExtra("SEARCH_TYPE",3);
                startActivity(intent1);

                break;
        }
    }

    //图片
    private void instantUpload(StudentCheckBean stucheck, String quGuangPics) {
        //传值
        final StudentCheckBean studentMessageBean = stucheck;
        // quGuangPics is a folder path. Records with an empty path have no picture and return at
        // once, which lets doInBackground call this for every record.
        if (quGuangPics.equals("")) {
            return;
        } else {
            List<String> quGuangPicsList = new ArrayList();
            //获取到了照片地址,执行上传的操作
            try {
                // Lists the folder's files of any extension without recursing. A path that is not
                // a folder throws IllegalArgumentException, which is logged and leaves the list
                // empty.
                Collection files = FileUtils.listFiles(new File(quGuangPics), null, false);
                for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
                    Object file = iterator.next();
                    if (file instanceof File) {
                        quGuangPicsList.add(((File) file).getAbsolutePath());
                    }
                }
            } catch (IllegalArgumentException e) {
                KLog.i("quGuangPics", "IllegalArgumentException");
            }
            try {
                // Only the first listed file is sent. An empty list makes get(0) throw here, which
                // lands in the outer catch and shows the failure toasts.
                PostRequest postRequest = HttpManager.post(AppNetConfig.UPLOAD_IMAGE).params("file", new File(quGuangPicsList.get(0)), new File(quGuangPicsList.get(0)).getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWrited, long contentLength, boolean done) {
                    }
                });
                // The request is asynchronous, so this method returns before the picture upload
                // ends and the batch goes on without waiting for it.
                postRequest.execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        KLog.i("upload", "图片上传失败");
                        CommonDiseasesShowClassLevelActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(studentMessageBean.getName() + "的屈光验光单图片上传失败");
                            }
                        });
                        KLog.e("upload", "error");
                        CommonDiseasesShowClassLevelActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("图片上传失败");
                                KLog.i("upload", "批量上传中图片出错");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String aVoid) {
                        KLog.e("看看", aVoid + "");
                        try {
                            JSONObject jsonObject = new JSONObject(aVoid);
                            // The server signals success with "error" equal to "-1" and returns
                            // the stored file name in "data". Only then does the archive update
                            // run.
                            boolean ok = jsonObject.getString("error").equals("-1");
                            if (ok) {
                                String filename = jsonObject.getString("data");
                                CommonDiseasesShowClassLevelActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(studentMessageBean.getName() + "的屈光验光单图片上传成功");
                                    }
                                });
                                // Second step: sends the record's refraction values, its remark,
                                // the stored picture name and the token to the archive endpoint
                                // with item "3".
                                OkHttpUtils
                                        .post()
                                        .url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
                                        .addParams("id", studentMessageBean.getStudentId())
                                        .addParams("item", "3")
                                        .addParams("qj_l", studentMessageBean.getQiuLeft())
                                        .addParams("qj_r", studentMessageBean.getQiuRight())
                                        .addParams("zj_l", studentMessageBean.getZhuLeft())
                                        .addParams("zj_r", studentMessageBean.getZhuRight())
                                        .addParams("zw_l", studentMessageBean.getZhouLeft())
                                        .addParams("zw_r", studentMessageBean.getZhouRight())
                                        .addParams("sight_img", filename)
                                        .addParams("refraction_remark", studentMessageBean.getQuNote())
                                        .addParams("token", GetTokenUtil.getToken())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                KLog.e("upload", "error");
                                                CommonDiseasesShowClassLevelActivity
                                                        .this
                                                        .runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.show("上传失败");
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onResponse(String s, int id) {
                                                Log.e("看看这个二维码信息", s);
                                                try {
                                                    JSONObject okJson = new JSONObject(s);
                                                    if (okJson.getString("error").equals("-1")) {
                                                        ToastUtil.show("上传成功");
                                                        // Clearing the picture path and saving the record
                                                        // makes it match the empty-path filter used by the
                                                        // batch delete, so the next batch that succeeds
                                                        // removes it.
                                                        studentMessageBean.setQuGuangPics("");
                                                        EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                                                        // Once the batch's dialog has closed, the list is
                                                        // refreshed as at the end of the batch; the screen stays.
                                                        if (mUploadProgressDialog == null || !mUploadProgressDialog.isShowing()) {
                                                            initData();
                                                        }
                                                    } else {
                                                        KLog.e("upload", "error");
                                                        CommonDiseasesShowClassLevelActivity
                                                                .this
                                                                .runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ToastUtil.show("上传失败");
                                                                    }
                                                                });
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    KLog.e("upload", "error");
                                                    CommonDiseasesShowClassLevelActivity
                                                            .this
                                                            .runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ToastUtil.show("上传失败");
                                                                }
                                                            });
                                                }
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "图片上传失败");
                            CommonDiseasesShowClassLevelActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("验光单照片上传失败");
                                }
                            });
                            KLog.e("upload", "error");
                            CommonDiseasesShowClassLevelActivity
                                    .this
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show("上传失败");
                                        }
                                    });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("upload", "图片上传失败");
                CommonDiseasesShowClassLevelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("验光单照片上传失败");
                    }
                });
                KLog.e("upload", "error");
                CommonDiseasesShowClassLevelActivity
                        .this
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("上传失败");
                            }
                        });
            }
        }
    }

    private void postMessage() {
        // The dialog is built once and then reused, so a second tap during a batch reopens the
        // same dialog with the same bar.
        if (mUploadProgressDialog == null) {
            mUploadProgressDialog = new CommonDialog(this, R.layout.dialog_upload_proress, null);
        }
        mUploadProgressDialog.show();
        mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
        // Seeds the bar with the last progress reached, and the touch listener consumes every
        // touch so the user cannot drag the bar.
        mPb_upload_progress.setProgress(mCount);
        mPb_upload_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;//直接返回true,onTouchEvent(event)不会调用
            }
        });
        // The bar's thumb must be an AnimationDrawable in the dialog layout, or this cast fails.
        // It is started only if it is not already running.
        mAnimDrawable = (AnimationDrawable) mPb_upload_progress.getThumb();
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
        Window window = mUploadProgressDialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        attr.width = width;
        window.setAttributes(attr);

        // When a batch is already running, only the dialog is shown. A new task starts once
        // is_uploading has been cleared.
        if (!ConstantValue.is_uploading) {
            mUploadAsyncTask = new UploadAsyncTask();
            mUploadAsyncTask.execute("hello");
        } else {
            return;
        }
    }

    /**
     * Batch upload task. doInBackground only starts the network requests and then returns, and
     * their callbacks finish the batch later. So onPostExecute runs before the upload result is
     * known and leaves the dialog open.
     */
    private class UploadAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            text = "";
            // Set on the UI thread before the background work starts, so a second tap on
            // post_message already sees it.
            ConstantValue.is_uploading = true;
            if (mTv_upload_state == null) {
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("正在提交筛查数据...");
        }

        @Override
        protected String doInBackground(String... params) {
            // Restarts the progress count at 0 for this batch.
            mCount = 0;
            // Loads every pending check record in the database, across all classes, not only the
            // students listed on this screen.
            List<StudentCheckBean> studentCheckBeanList = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
            if (studentCheckBeanList.size() == 0) {
                // With nothing pending, a toast says all data has been uploaded, and
                // cancelUploadDialog closes the dialog and clears the flag.
                CommonDiseasesShowClassLevelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(CommonDiseasesShowClassLevelActivity.this, "数据已全部上传");
                    }
                });
                cancelUploadDialog();
                return null;
            } else {
                // Starts the picture upload for each record. These uploads run on their own and
                // may finish before or after the text batch.
                for (StudentCheckBean studentCheckBean : studentCheckBeanList) {
                    String quGuangPics = studentCheckBean.getQuGuangPics();
                    instantUpload(studentCheckBean, quGuangPics);
                }
                float total = studentCheckBeanList.size();
                for (int i = 0; i < studentCheckBeanList.size(); i++) {
                    // One line per record: the fields joined by commas in a fixed order and ended
                    // by "\n\r". A null field is written as the text "null". Adding or moving a
                    // field shifts every later column.
                    text = text + studentCheckBeanList.get(i).getStudentId() + "," + studentCheckBeanList.get(i).getEyeLeft() +
                            "," + studentCheckBeanList.get(i).getEyeRight() + "," + studentCheckBeanList.get(i).getEyeLeftYes()
                            + "," + studentCheckBeanList.get(i).getEyeRightYes() + "," + studentCheckBeanList.get(i).getQiuLeft()
                            + "," + studentCheckBeanList.get(i).getQiuRight() + "," + studentCheckBeanList.get(i).getZhuLeft()
                            + "," + studentCheckBeanList.get(i).getZhuRight() + "," + studentCheckBeanList.get(i).getZhouLeft() +
                            "," + studentCheckBeanList.get(i).getZhouRight() + "," + studentCheckBeanList.get(i).getJiaomeLeft()
                            + "," + studentCheckBeanList.get(i).getJiaomoRight() + "," + studentCheckBeanList.get(i).getHouduLeft()
                            + "," + studentCheckBeanList.get(i).getHouduRight() + "," + studentCheckBeanList.get(i).getYanzhouLeft() +
                            "," + studentCheckBeanList.get(i).getYanzhouRight() + "," + studentCheckBeanList.get(i).getYanyaLeft()
                            + "," + studentCheckBeanList.get(i).getYanyaRight() + "," + studentCheckBeanList.get(i).getXiLie() +
                            "," + studentCheckBeanList.get(i).getYanDi() + "," + studentCheckBeanList.get(i).getShaYan()
                            + "," + studentCheckBeanList.get(i).getJieMoYan() + "," + studentCheckBeanList.get(i).getSejueLeft() +
                            "," + studentCheckBeanList.get(i).getSejueRight() + "," + studentCheckBeanList.get(i).getDanyanLeft() +
                            "," + studentCheckBeanList.get(i).getDanyanRight() + "," + studentCheckBeanList.get(i).getYanweiLeft() +
                            "," + studentCheckBeanList.get(i).getYanweiRight() + "," +
                            studentCheckBeanList.get(i).getDaijingNote() + "," + studentCheckBeanList.get(i).getQuNote() + "," + studentCheckBeanList.get(i).getGlassType() +
                            "," + studentCheckBeanList.get(i).getOkRight() + "," + studentCheckBeanList.get(i).getOkLeft() +
                            "," + studentCheckBeanList.get(i).getHeightl() + "," + studentCheckBeanList.get(i).getWeight() +
                            "," + studentCheckBeanList.get(i).getBust() + "," + studentCheckBeanList.get(i).getVc() +
                            "," + studentCheckBeanList.get(i).getShousuo() + "," + studentCheckBeanList.get(i).getShuzhang() +
                            "," + studentCheckBeanList.get(i).getHeart() + "," + studentCheckBeanList.get(i).getBloodType() +
                            "," + studentCheckBeanList.get(i).getHeartRate() + "," + studentCheckBeanList.get(i).getLung() +
                            "," + studentCheckBeanList.get(i).getLiver() + "," + studentCheckBeanList.get(i).getSpleen() +
                            "," + studentCheckBeanList.get(i).getBloodSugar() + "," + studentCheckBeanList.get(i).getEarLeft() +
                            "," + studentCheckBeanList.get(i).getEarRight() + "," + studentCheckBeanList.get(i).getNoseLeft() +
                            "," + studentCheckBeanList.get(i).getNoseRight() + "," + studentCheckBeanList.get(i).getTonsil() +
                            "," + studentCheckBeanList.get(i).getDecayedTooth() + "," + studentCheckBeanList.get(i).getPeriodontal() +
                            "," + studentCheckBeanList.get(i).getHead() + "," + studentCheckBeanList.get(i).getNeck() +
                            "," + studentCheckBeanList.get(i).getChest() + "," + studentCheckBeanList.get(i).getSpine() +
                            "," + studentCheckBeanList.get(i).getLimbs() + "," + studentCheckBeanList.get(i).getSkin() +
                            "," + studentCheckBeanList.get(i).getLinba() + "," + studentCheckBeanList.get(i).getTuberculin() +
                            "," + studentCheckBeanList.get(i).getLiverFunction() + "," + studentCheckBeanList.get(i).getMedicalHistory() +
                            "," + studentCheckBeanList.get(i).getGeneticHistory() + "," + studentCheckBeanList.get(i).getJieMo() +
                            "," + studentCheckBeanList.get(i).getJiaoMo() + "," + studentCheckBeanList.get(i).getJingTi() +
                            "," + studentCheckBeanList.get(i).getTongKong() + "," + studentCheckBeanList.get(i).getYanQiuYunDong() +
                            "," + studentCheckBeanList.get(i).getYiChangShiJueXingWei() + "," + studentCheckBeanList.get(i).getLinChuangYinXiang() +
                            "," + studentCheckBeanList.get(i).getQuGuangjiezhiCanshu() + "," + studentCheckBeanList.get(i).getHeart_souffle() +
                            "," + studentCheckBeanList.get(i).getBreathsound() + ","
                            + studentCheckBeanList.get(i).getIs_gongyin() + "\n" + "\r" + ""
                    ;
                    KLog.e("upload", text);
                    // Progress covers 0 to 60 while the lines are built, because mCount is still
                    // 0. For example, 4 records give 0, 15, 30 and 45.
                    publishProgress((int) ((mCount + (i / total) * 60)));
                }
                text = text.replaceAll("", "");
                KLog.e("upload", "走到这了吗" + text);
                String writeFilePath;
                // The batch file is hello.txt in the app's files folder. Opening it with
                // FileOutputStream replaces the previous batch's content.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    writeFilePath = getFilesDir().getAbsolutePath() + File.separator + "hello.txt";
                } else {
                    writeFilePath = getFilesDir().getAbsolutePath() + File.separator + "hello.txt";
                }

                try {
                    File file = new File(writeFilePath);
                    if (!file.exists()) {
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(text.getBytes());
                    fos.close();

                    // 70 marks the file as written, just before it is sent.
                    mCount = 70;
                    mUploadAsyncTask.publishProgress(mCount);

                    // First stage: the text file is posted to the same upload endpoint as the
                    // pictures, which answers with the stored name in "data".
                    PostRequest postRequest = HttpManager.post(AppNetConfig.UPLOAD_IMAGE).params("file", file, file.getName(), new ProgressResponseCallBack() {
                        @Override
                        public void onResponseProgress(long bytesWrited, long contentLength, boolean done) {
                        }
                    });
                    postRequest.execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            KLog.e("upload", "是走到这里了吗----------" + e);
                            cancelUploadDialog();
                            showUploadFailDialog();
                        }

                        //这是开始上传第二阶段
                        @Override
                        public void onSuccess(String aVoid) {
                            KLog.e("upload", "看看是个啥" + aVoid);
                            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                            // The plan id sent with the batch is read from the "area_id"
                            // preference.
                            String plan_id = sp.getString("area_id", "");
                            try {
                                JSONObject jsonObject = new JSONObject(aVoid);
                                String datafile = jsonObject.getString("data");
                                Log.e("看看这个筛查计划", datafile);
                                Log.e("看看这个筛查计划", plan_id);
                                Log.e("看看", datafile);
                                KLog.e("upload", "postAgain");
                                KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl + "saveSightListTxt.php"
                                        + " ,datafile:" + datafile + " ,plan_id:" + plan_id
                                        + " ,ver:3");

                                // Second stage: sends the stored file name, the plan id, the token
                                // and "ver" "3" to saveSightListTxt.php.
                                PostRequest postRequest = HttpManager.post(AppNetConfig.gxBaseUrl + "saveSightListTxt.php")
                                        .params("datafile", datafile)
                                        .params("plan_id", plan_id)
                                        .params("token", GetTokenUtil.getToken())
                                        .params("ver", "3");
                                postRequest.execute(new SimpleCallBack<String>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        KLog.e("upload", "是走到这里了吗++++++++++" + e);
                                        cancelUploadDialog();
                                        showUploadFailDialog();
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        KLog.e("upload", "" + message);
                                        // Closes the dialog and clears the flag before the
                                        // cleanup, so a new batch may start right away.
                                        cancelUploadDialog();
                                        CommonDiseasesShowClassLevelActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(CommonDiseasesShowClassLevelActivity.this, "上传成功");
                                            }
                                        });
                                        // 只删除已没有待传图片的记录
                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder()
                                                .where(StudentCheckBeanDao.Properties.QuGuangPics.eq("")).buildDelete()
                                                .executeDeleteWithoutDetachingEntities();
                                        // 100 marks the batch as done. The groups are then
                                        // reloaded, on the UI thread, after the records have been
                                        // deleted.
                                        mCount = 100;
                                        UploadAsyncTask.this.publishProgress(mCount);
                                        CommonDiseasesShowClassLevelActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initData();
                                                KLog.i("uploadFinish", "上传完刷新initData（）");
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                // A first-stage response that cannot be parsed ends the batch the
                                // same way a network error does: the dialog closes, the flag is
                                // cleared and the failure dialog is shown.
                                e.printStackTrace();
                                cancelUploadDialog();
                                showUploadFailDialog();
                            }
                        }
                    });

                    KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file.length()) + ",url:" + AppNetConfig.gxBaseUrl + "uploadFile , cp:doc ,fileCommon.fileSource:sight");

                } catch (Exception e) {
                    e.printStackTrace();
                    cancelUploadDialog();
                    showUploadFailDialog();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Falls back to finding the bar in the dialog when the field has not been set.
            if (mPb_upload_progress == null) {
                mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
            }
            mPb_upload_progress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String exitCode) {
            // Only makes sure the status view has been found. Closing the dialog is left to the
            // network callbacks.
            if (mTv_upload_state == null) {
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task shows "已取消" and clears the flag so that a new batch can start.
            if (mTv_upload_state == null) {
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("已取消");
            ConstantValue.is_uploading = false;
        }
    }

    private void writeString(String s) {

        KLog.e("upload", "走到这了吗" + s);
        String writeFilePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            writeFilePath = getFilesDir().getAbsolutePath() + File.separator + "hello.txt";
        } else {
            writeFilePath = getFilesDir().getAbsolutePath() + File.separator + "hello.txt";
        }

        try {
            File file = new File(writeFilePath);
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(s.getBytes());
            fos.close();
            PostRequest postRequest = HttpManager.post(AppNetConfig.UPLOAD_IMAGE).params("file", file, file.getName(), new ProgressResponseCallBack() {
                @Override
                public void onResponseProgress(long bytesWrited, long contentLength, boolean done) {
                }
            });
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    KLog.e("upload", "是走到这里了吗----------" + e);
                    cancelDialog();
                    showUploadFailDialog();
                }

                //这是开始上传第二阶段
                @Override
                public void onSuccess(String aVoid) {
                    KLog.e("upload", "看看是个啥" + aVoid);
                    postMessageAgine(aVoid);
                }
            });

            KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file.length()) + ",url:" + AppNetConfig.gxBaseUrl + "uploadFile , cp:doc ,fileCommon.fileSource:sight");
        } catch (Exception e) {
            e.printStackTrace();
            cancelDialog();
            showUploadFailDialog();
        }
    }

    private ErrorWifiDialog errorWifiDialog;
    /**
     * Holds the latest no-network dialog created in onClick.
     */
    private CheckWifiDialog checkWifiDialog;
    private CheckWifiDialog changeSchoolDialog;

    private void showUploadFailDialog() {
        // Posts to the UI thread because it is called from network callbacks and from the task's
        // background catch blocks. Each call makes a new dialog sized by d_280.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorWifiDialog = new ErrorWifiDialog(CommonDiseasesShowClassLevelActivity.this,
                        R.style.eye_change_dialog);
                errorWifiDialog.show();
                Window window = errorWifiDialog.getWindow();
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                int width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                attr.width = width;
                window.setAttributes(attr);
            }
        });
    }

    private void postMessageAgine(String reportParam) {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);

        String plan_id = sp.getString("area_id", "");

        try {
            JSONObject jsonObject = new JSONObject(reportParam);
            String datafile = jsonObject.getString("data");
            Log.e("看看这个筛查计划", datafile);
            Log.e("看看这个筛查计划", plan_id);
            Log.e("看看", datafile);
            KLog.e("upload", "postAgain");
            KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl + "saveSightListTxt.php"
                    + " ,datafile:" + datafile + " ,plan_id:" + plan_id
                    + " ,ver:3");

            PostRequest postRequest = HttpManager.post(AppNetConfig.gxBaseUrl + "saveSightListTxt.php")
                    .params("datafile", datafile)
                    .params("plan_id", plan_id)
                    .params("token", GetTokenUtil.getToken())
                    .params("ver", "3");
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    KLog.e("upload", "是走到这里了吗++++++++++" + e);
                    cancelDialog();
                    showUploadFailDialog();
                }

                @Override
                public void onSuccess(String message) {
                    KLog.e("upload", "" + message);
                    cancelDialog();
                    Toast.makeText(CommonDiseasesShowClassLevelActivity.this, "上传成功", Toast.LENGTH_SHORT).show();

                    EApplication.getmDaoSession().getStudentCheckBeanDao().deleteAll();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            cancelDialog();
            showUploadFailDialog();
        }

    }

    private void cancelDialog() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    private void cancelUploadDialog() {
        // Every end of the batch comes here, so the next tap on post_message may start a new one.
        ConstantValue.is_uploading = false;
        // The dialog is cancelled only while the activity is not finishing and the dialog is
        // showing. The object is kept so that postMessage can reuse it.
        if (!isFinishing()) {
            if (mUploadProgressDialog != null && mUploadProgressDialog.isShowing()) {
                mUploadProgressDialog.cancel();
            }
        }
    }

    private MyProgressDialog progressDialog;

    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(CommonDiseasesShowClassLevelActivity.this,
                    R.style.CustomDialog, msg);
            progressDialog.setCancelable(false);
        }
        Window dialogWindow = null;
        if (progressDialog == null) {
            dialogWindow = null;
        } else {
            dialogWindow = progressDialog.getWindow();
        }
        if (progressDialog != null && dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(true);
        Window window = dialogWindow;
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        attr.width = width;
        window.setAttributes(attr);
    }

}
