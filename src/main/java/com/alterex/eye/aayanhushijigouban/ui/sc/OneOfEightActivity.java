/*
 * Shows one school's students for a chosen screening status and uploads locally stored check
 * results. getDataFromServer posts the stored plan id with the SCHOOL_ID and TYPE extras, and
 * initEntity turns the reply into a sorted grade, class and student tree. A scanned student QR
 * code is matched against the local database and opens the entry screen chosen by
 * HomeNewActivitySC.type. UploadAsyncTask sends each record's picture through instantUpload,
 * writes all records as comma-separated lines to hello.txt, uploads and registers that file, then
 * prunes the table and recounts through initData. ConstantValue.is_uploading stops a second tap
 * from starting a parallel batch.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.FirstNode;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.NodeTreeAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.SecondNode;
import com.alterex.eye.aayanhushijigouban.adapter.ThirdNode;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.model.OneOfEightBean;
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
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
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
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the back button, post_message and the scan frame all
 * route through the single onClick switch further down.
 */
public class OneOfEightActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    /**
     * Upload progress on the seek bar's scale: 0 when a batch starts, up to 60 while lines are
     * built, 70 after hello.txt is written and 100 after the server accepts it. postMessage seeds
     * the seek bar with it, so reopening the dialog mid-batch shows the last value reached.
     */
    private int mCount;
    /**
     * The three status fragments are created lazily by showFragment and afterwards only hidden or
     * shown, so each is added to its container at most once.
     */
    private UploadDataSchoolHasNotBeenScreenedFragment mUploadDataSchoolHasNotBeenScreenedFragment;
    private UploadDataSchoolHasBeenScreenedFragment mUploadDataSchoolHasBeenScreenedFragment;
    private UploadDataSchoolBeingScreenedFragment mUploadDataSchoolBeingScreenedFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout rl_back;
    /**
     * Tapping this frame reaches onClick, which calls scan().
     */
    private FrameLayout test_zing;
    private TextView tv_school_eyesight_screen;
    /**
     * Seek bar inside the upload dialog; postMessage fetches it again on every tap, while
     * onProgressUpdate fetches it only if it is still null.
     */
    private SeekBar mPb_upload_progress;
    private TextView mTv_upload_state;
    private AnimationDrawable mAnimDrawable;
    /**
     * Created on the first showProgressDialog call and closed by cancelDialog.
     */
    private MyProgressDialog progressDialog;
    private ErrorWifiDialog errorWifiDialog;
    /**
     * Title text that onResume fills from the stored school name and the total row count.
     */
    private TextView tv_upload_data_school_name;
    /**
     * Set to 2 each time getInfoFromLocal opens an entry screen; nothing in this class sets it
     * back to 1.
     */
    public static int messageType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS is ORed into the window's existing flags rather than replacing
        // them, so flags already set are kept; ImmersionBar then switches the status bar to dark
        // icons.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // post_message is looked up here rather than in initView; both it and rl_back report their
        // clicks to onClick.
        setContentView(R.layout.activity_one_of_eight);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        rl_back = findViewById(R.id.rl_back);
        post_message = findViewById(R.id.post_message);
        rl_back.setOnClickListener(this);
        post_message.setOnClickListener(this);


        // Order matters: initView looks up test_zing, the school name views and
        // tv_school_eyesight_screen and creates mShowGetSchoolDataDialogUtil, which initEvent,
        // fillView and getDataFromServer then use; running them earlier would hit null fields.
        initView();
        initEvent();
        fillView();

        // The adapter receives the same mGradeBeanList instance that initData clears and refills,
        // so a later notifyDataSetChanged shows new grades without rebinding. The list starts
        // empty; initData runs only when an upload finishes.
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default behaviour, so tapping a group header still
                // expands or collapses it.
                return false;
            }
        });
        // Only SCHOOL_NAME is taken from this screen's intent; the student id, name, grade and
        // class extras are constants, and groupPosition and childPosition are not read. Returning
        // true marks the click as handled.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
//                跳到学生信息录入Activity
                Intent intent = new Intent(OneOfEightActivity.this, OtherSchoolCheckEyeInfoActivity.class);
                //把这些字段一传，就能暂时显示出哪个年级哪个班哪个学生名字的录入界面了
                intent.putExtra("STUDENT_ID", "234");
                intent.putExtra("STUDENT_NAME", "nn");
                intent.putExtra("SCHOOL_NAME", getIntent().getStringExtra("SCHOOL_NAME"));
                intent.putExtra("GRADE", "01");
                intent.putExtra("CLASS_NAME", "12");
                startActivity(intent);
                return true;
            }
        });
        //同一时间只展开一个分组
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: expanding group 2 out of four collapses groups 0,
                // 1 and 3 in turn.
                int count=mMyExtendableListViewAdapter.getGroupCount();
                for(int i=0;i<count;i++){
                    //判断遍历的position不等于正在展开的position,把其合拢
                    if(i!=groupPosition) {
                        expandableListView.collapseGroup(i);//合拢指定的组元素的视图
                    }
                }
            }

        });
        // Transparent, wrap-content loading dialog; a touch outside closes it, and cancelDialog
        // dismisses it if it is showing.
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.setCanceledOnTouchOutside(true);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs last because it shows the loading indicator that initView created, and its reply
        // goes to the RecyclerView adapter attached there.
        getDataFromServer();
    }

    /**
     * Loads the grade, class and student tree for the school and status passed in the intent.
     * Offline, it shows only a toast and returns before any dialog appears, so nothing needs
     * closing. The request is tagged with this activity so onDestroy can cancel it; connect and
     * read give up after 5 and 10 seconds.
     */
    private void getDataFromServer() {
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show("网络开小差了，请稍后重试");
            return;
        }
        // The indicator shown here is closed through cancelDialog on every outcome: transport
        // error, bad reply and success alike.
        mShowGetSchoolDataDialogUtil.showProgressDialog(OneOfEightActivity.this, "正在获取中...");
        // An unset area_id is sent as an empty plan_id rather than left out.
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        // 使用getString方法获得value，注意第2个参数是value的默认值
        String planId = sp.getString("area_id", "");
        OkHttpUtils.post()
                .url(AppNetConfig.gxBaseUrl + "getSurveyAndRetestStatisticsList.php")
                .addParams("token", GetTokenUtil.getToken())
                .addParams("plan_id", planId)
                .addParams("school_id",getIntent().getStringExtra("SCHOOL_ID"))
                .addParams("type",getIntent().getStringExtra("TYPE"))
                .tag(this)
                .build()
                .connTimeOut(5000)
                .readTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failure: the loading dialog closes first, then the error text
                        // appears both in a dialog and as a toast.
                        KLog.i("upload", "error ,e is :" + e.getMessage());
                        cancelDialog();
                        mShowDialogUtil.showErrorMsg(OneOfEightActivity.this, "错误是：" + e.getMessage(), "服务器返回异常");
                        ToastUtil.show("服务器网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("upload", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Throughout this class an "error" value of "-1" marks a successful
                            // reply. Any other value falls through with no message, and a reply
                            // without an "error" key throws JSONException into the catch below.
                            if (jsonObject.getString("error").equals("-1")) {
                                KLog.i("upload", "ok");
                                // Gson maps the whole reply onto OneOfEightBean; initEntity sets
                                // the adapter's data itself, and the list it returns is not kept
                                // here.
                                OneOfEightBean oneOfEightBean = new Gson().fromJson(response, OneOfEightBean.class);
                                initEntity(oneOfEightBean);
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a null data list met inside initEntity,
                            // lands here instead of crashing; finally still closes the loading
                            // dialog in every case.
                            e.printStackTrace();
                            /*
                            防止闪退
                             */
                            ToastUtil.show("数据异常!");
                            mShowDialogUtil.showErrorMsg(OneOfEightActivity.this, "异常是：" + e.getMessage());
                        } finally {
                            cancelDialog();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any list request still pending for this activity, matching the tag(this) set
        // when the request was built.
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog();
    }

    /**
     * Splits the SCHOOL_NAME extra over two lines: up to 8 characters stay on the first line and
     * the rest moves to school_name_second. A 12-character name shows 8 then 4; an 8-character
     * name fits on one line. The extra must be present, because length() is called on it directly.
     */
    private void fillView() {
        String school_name_ = getIntent().getStringExtra("SCHOOL_NAME");
        if (school_name_.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else {
            // length below 9 means at most 8 characters, the same cut-off that substring(0, 8)
            // uses in the else branch.
            if (school_name_.length() < 9) {
                school_name.setText(school_name_);
                school_name_second.setVisibility(View.GONE);
            } else {
                school_name.setText(school_name_.substring(0, 8));
                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(school_name_.substring(8));
            }
        }
        // Codes 1 to 4 describe the first round of testing and 5 to 8 the retest, each saying
        // whether vision, refraction, both or neither were covered; the same TYPE extra is sent as
        // the type parameter in getDataFromServer.
        Map<String, String> map = new HashMap<String, String>();
        map.put("1", "视力屈光都已筛查");
        map.put("2", "视力屈光都未筛查");
        map.put("3", "学生原测只有视力");
        map.put("4", "学生原测只有屈光");
        map.put("5", "视力屈光都已复测");
        map.put("6", "视力屈光都未复测");
        map.put("7", "学生复测只有视力");
        map.put("8", "学生复测只有屈光");
        // A TYPE outside "1" to "8", or a missing one, makes map.get return null for the label.
        tv_school_eyesight_screen.setText(map.get(getIntent().getStringExtra("TYPE")));
    }

    private void initEvent() {
        // test_zing's listener is this activity, and onClick turns its taps into scan().
        test_zing.setOnClickListener(this);
    }

    private ImageView ivRefresh;
    /**
     * mShowDialogUtil shows error messages; mShowGetSchoolDataDialogUtil, built in initView, owns
     * the loading indicator that cancelDialog closes.
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private ShowDialogUtil mShowGetSchoolDataDialogUtil;

    private TextView school_name;
    private TextView school_name_second;
    private TextView post_message;

    /**
     * Rebuilds mGradeBeanList from the local GRADE_CLASS_BEAN and STUDENT_MESSAGE_BEAN tables and
     * refreshes the expandable list. The list is cleared first, so repeated calls replace the
     * groups instead of appending duplicates. Every query runs on the calling thread; its callers
     * are the two upload completion paths.
     */
    private void initData() {
        mGradeBeanList.clear();
        // distinct gives one group per grade value even when several classes share it, ordered by
        // the grade column.
        String sql_select_all_grade = "select distinct grade from GRADE_CLASS_BEAN  order by grade;";
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql_select_all_grade, null);
        List<ClassBean> classBeanList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(cursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanList.add(gradeBean);

                String sql_student_count_screened_but_has_not_been_uploaded =
                        "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and   is_check = '0';";
                // Per grade, the count of students with is_check = '0' goes to
                // setScreenedStudentAmount and the grade's total goes to the setter named
                // ..._not_been_uploaded_amount. For a grade of 40 students with 5 marked '0',
                // these are 5 and 40. A cursor with no row stores 0.
                Cursor cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql_student_count_screened_but_has_not_been_uploaded, new String[]{String.valueOf(gradeBean.getGrade())});
                if (cursor2.moveToNext()) {
                    gradeBean.setScreenedStudentAmount(cursor2.getInt(0));
                }else {
                    gradeBean.setScreenedStudentAmount(0);
                }


                /*
                找出当前年级下所有学生的个数
                 */
                String sql_student_count =
                        "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ?;";
                Cursor cursor3 = EApplication.getmDaoSession().getDatabase().rawQuery(sql_student_count, new String[]{String.valueOf(gradeBean.getGrade())});
                if (cursor3.moveToNext()) {
                    gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(cursor3.getInt(0));
                }else {
                    gradeBean.setStudent_screened_but_has_not_been_uploaded_amount(0);
                }
            }
        } finally {
            // 释放资源
            cursor.close();
        }
        // Second pass: each grade's class list is filled with its classes other than clazz '0', in
        // clazz order, each carrying the same two counts narrowed to that class.
        Iterator<GradeBean> iter2 = mGradeBeanList.iterator();
        while (iter2.hasNext()) {
            GradeBean gradeBean = iter2.next();
            String gradeName = gradeBean.getGrade();
            String sql_select_all_class_name_by_grade = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ?" + " and clazz <> '0' order by clazz;";

            Cursor cursor1 = EApplication.getmDaoSession().getDatabase().rawQuery(sql_select_all_class_name_by_grade, new String[]{String.valueOf(gradeName)});
            try {
                while (cursor1.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(cursor1.getString(1));
                    gradeBean.getClassBeanList().add(classBean);
                    String sql_select_all_student_message_by_grade_and_class_and_check_but_is_not_add_into_listview = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   " + " is_check = '0';";
                    // setClassStudentHasBeenScreened receives the class's is_check = '0' count and
                    // setClassStudentHasBeenScreenedButNotUploaded receives the class's total,
                    // mirroring the grade-level pair.
                    Cursor cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql_select_all_student_message_by_grade_and_class_and_check_but_is_not_add_into_listview, new String[]{String.valueOf(gradeName), String.valueOf(classBean.getClassName())});
                    if (cursor2.moveToNext()) {
                        classBean.setClassStudentHasBeenScreened(cursor2.getInt(0));
                    }else {
                        classBean.setClassStudentHasBeenScreened(0);
                    }

                    String sql_select_all_student_message_by_grade_and_class = "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ? ;";
                    Cursor cursor4 = EApplication.getmDaoSession().getDatabase().rawQuery(sql_select_all_student_message_by_grade_and_class, new String[]{String.valueOf(gradeName), String.valueOf(classBean.getClassName())});
                    int classStudentAmount = 0;
                    if (cursor4.moveToNext()) {
                        classStudentAmount = cursor4.getInt(0);
                    }
                    cursor4.close();
                    classBean.setClassStudentHasBeenScreenedButNotUploaded(classStudentAmount);
                }
            } finally {
                // 释放资源
                cursor1.close();
            }
        }
        // The adapter holds mGradeBeanList itself, so notifying it is enough to show the rebuilt
        // groups.
        mMyExtendableListViewAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Counting rows touches the database, so it runs on a plain thread and only the TextView
        // update is posted back to the UI thread. It reruns on every resume, so coming back from
        // an entry screen refreshes the total.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences("data",
                        Context.MODE_PRIVATE);
                // 使用getString方法获得value，注意第2个参数是value的默认值
                String schoolName = sp.getString("schoolName", "");
                // The raw clause "where 1" matches every row, so studentAmount counts all
                // StudentMessageBean rows in the table, with no school filter.
                int studentAmount = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (schoolName.equals("")) {
                            // The thread may finish after the activity is gone, so the update is
                            // dropped once isDestroyed() is true.
                            if (isDestroyed()){
                                return;
                            }
                            tv_upload_data_school_name.setText("上传数据");
                        }else {
                            if (isDestroyed()){
                                return;
                            }
                            // With a stored name of A and 120 rows the title reads A(总人数120人);
                            // with no stored name it falls back to the fixed upload title.
                            tv_upload_data_school_name.setText(schoolName + "(总人数" + studentAmount + "人)");
                        }
                    }
                });
            }
        }).start();
    }
    private RecyclerView rv_list;
    /**
     * Looks up the views that fillView and the scan handler need and attaches the tree adapter.
     * adapter is a field initializer, so it already exists when this runs, and its rows arrive
     * later through initEntity's setList.
     */
    private void initView() {
        rv_list = findViewById(R.id.rv_list);
        tv_school_eyesight_screen = findViewById(R.id.tv_school_eyesight_screen);
        mShowGetSchoolDataDialogUtil = new ShowDialogUtil();
        school_name = findViewById(R.id.school_name);
        school_name_second = findViewById(R.id.school_name_second);
        tv_upload_data_school_name = findViewById(R.id.tv_upload_data_school_name);
        test_zing = findViewById(R.id.test_zing);
        //通过布局管理器设置
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        //设置Adapter
        rv_list.setAdapter(adapter);

    }

    private ExpandableListView expandableListView;
    /**
     * Never reassigned, only cleared and refilled by initData, because MyExtendableListViewAdapter
     * keeps this exact instance.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Three-level tree adapter shown in rv_list; initEntity replaces its whole list on each server
     * reply.
     */
    private NodeTreeAdapter adapter = new NodeTreeAdapter();
    private CheckWifiDialog checkWifiDialog;
    private CheckWifiDialog changeSchoolDialog;
    private CommonDialog mLoadDialog;
    private CommonDialog mLoadDialogSuccess;

    /**
     * 按年级、班级、学生构建三级节点，排序后设置给adapter
     */
    private List<BaseNode> initEntity(OneOfEightBean oneOfEightBeans) {
        // Walks data, then cla, then stu in the reply. An empty data list yields an empty tree; a
        // null one throws back into getDataFromServer's catch.
        List<BaseNode> baseNodes = new ArrayList<>();
        //一级节点---year
        for (int ii  = 0; ii  < oneOfEightBeans.getData().size(); ii++) {
            //二级节点---cla
            List<BaseNode> baseNodes1 = new ArrayList<>();
            for (int jj = 0; jj < oneOfEightBeans.getData().get(ii).getCla().size(); jj++) {
                //三级节点-----stu
                List<BaseNode> baseNodes2 = new ArrayList<>();
                for (int m = 0; m < oneOfEightBeans.getData().get(ii).getCla().get(jj).getStu().size(); m++) {
                    ThirdNode level3Node = new ThirdNode(
                            oneOfEightBeans.getData().get(ii).getCla().get(jj).getStu().get(m).getName(),
                            oneOfEightBeans.getData().get(ii).getCla().get(jj).getStu().get(m).getId(),
                            oneOfEightBeans.getData().get(ii).getCla().get(jj).getStu().get(m).getSchool(),
                            oneOfEightBeans.getData().get(ii).getCla().get(jj).getStu().get(m).getGrade_code(),
                            oneOfEightBeans.getData().get(ii).getCla().get(jj).getStu().get(m).getClazz()
                    );
                    baseNodes2.add(level3Node);
                }
                // A Chinese-locale Collator compares the names, giving locale-aware order rather
                // than raw character-code order.
                Collections.sort(baseNodes2, (node, node1) -> {
                    Collator instance = Collator.getInstance(Locale.CHINESE);
                    return instance.compare(((ThirdNode) node).getSTUDENT_NAME(), ((ThirdNode) node1).getSTUDENT_NAME());
                });

                // The class label is the clazz code plus the 班 suffix; the bare code is passed
                // separately from the label.
                SecondNode secondNode = new SecondNode(
                        baseNodes2,
                        oneOfEightBeans.getData().get(ii).getCla().get(jj).getClazz() + "班",
                        oneOfEightBeans.getData().get(ii).getCla().get(jj).getClazz());
                baseNodes1.add(secondNode);
            }
            Collections.sort(baseNodes1, new Comparator<BaseNode>() {
                @Override
                public int compare(BaseNode node, BaseNode node1) {
                    int value = 0;
                    try {
                        if (node instanceof SecondNode && node1 instanceof SecondNode) {
                            // Numeric comparison puts class "9" before "10", which string order
                            // would reverse; the difference is reduced to -1, 0 or 1. A
                            // non-numeric code throws NumberFormatException, which is caught,
                            // reported in a dialog and treated as equal, so the sort still
                            // finishes, possibly reporting once per failing comparison.
                            int itemGradeI = Integer.parseInt(((SecondNode) node).getNumber());
                            int itemGradeJ = Integer.parseInt(((SecondNode) node1).getNumber());
                            int gapAge = itemGradeI - itemGradeJ;
                            if (gapAge > 0) {
                                value = 1;
                            } else if (gapAge < 0) {
                                value = -1;
                            } else {
                                value = 0;
                            }
                        } else {
                            cancelDialog();
                            ToastUtil.show("数据异常！");
                            mShowDialogUtil.showErrorMsg(OneOfEightActivity.this, "错误是：" + "班级数据排序异常", "服务器数据返回异常");
                        }
                    } catch (Exception e) {
                        cancelDialog();
                        mShowDialogUtil.showErrorMsg(OneOfEightActivity.this, "错误是：" + e.getMessage(), "服务器数据返回异常");
                    }
                    return value;
                }
            });
            // The grade label comes from YearTurnNameNew.yearTurnName on grade_code, and the raw
            // grade_code is also passed along for the grade sort.
            FirstNode level1Node = new FirstNode(
                    baseNodes1,
                    YearTurnNameNew.yearTurnName(oneOfEightBeans.getData().get(ii).getGrade_code()),
                    oneOfEightBeans.getData().get(ii).getGrade_code());
            baseNodes.add(level1Node);
        }
        //对year进行排序
        Collections.sort(baseNodes, new Comparator<BaseNode>() {
            @Override
            public int compare(BaseNode node, BaseNode node1) {
                // Same rule as the class sort, applied to grade codes: 3 sorts before 12, and a
                // code that is not an integer is reported and counted as equal.
                int i = 0;
                try {
                    if (node instanceof FirstNode && node1 instanceof FirstNode) {
                        int itemGradeI = Integer.parseInt(((FirstNode) node).getNumber());
                        int itemGradeJ = Integer.parseInt(((FirstNode) node1).getNumber());
                        int gapAge = itemGradeI - itemGradeJ;
                        if (gapAge > 0) {
                            i = 1;
                        } else if (gapAge < 0) {
                            i = -1;
                        } else {
                            i = 0;
                        }
                    } else {
                        cancelDialog();
                        ToastUtil.show("数据异常！");
                        mShowDialogUtil.showErrorMsg(OneOfEightActivity.this, "错误是：" + "年级数据排序异常", "服务器数据返回异常");
                    }
                } catch (Exception e) {
                    cancelDialog();
                    mShowDialogUtil.showErrorMsg(OneOfEightActivity.this, "错误是：" + e.getMessage(), "服务器数据返回异常");
                }
                return i;
            }
        });

        // setList hands the whole tree to the RecyclerView adapter; nothing else in this class
        // changes that adapter's data.
        adapter.setList(baseNodes);
        return baseNodes;
    }

    /**
     * Hides every status fragment already created within the caller's transaction, so showFragment
     * can then show just one; fragments not yet created are skipped.
     */
    public void hintFragment(FragmentTransaction beginTransaction) {
        if (mUploadDataSchoolHasNotBeenScreenedFragment != null) {
            beginTransaction.hide(mUploadDataSchoolHasNotBeenScreenedFragment);
        }
        if (mUploadDataSchoolBeingScreenedFragment != null) {
            beginTransaction.hide(mUploadDataSchoolBeingScreenedFragment);
        }
        if (mUploadDataSchoolHasBeenScreenedFragment != null) {
            beginTransaction.hide(mUploadDataSchoolHasBeenScreenedFragment);
        }
    }


    /**
     * Selects the status fragment for i = 1, 2 or 3, held in containers fragment4, fragment5 and
     * fragment6. The first call for an index adds a new fragment and later calls show the existing
     * one, so its state survives switching. Any other value hides all three and shows nothing.
     */
    public void showFragment(int i) {
        // 1.获取Fragment管理者对象
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // 2.开启事物
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // Hiding first, inside the same transaction, means the switch happens in a single commit.
        hintFragment(beginTransaction);
        // 3.操作事物
        switch (i) {
            case 3:
                if (mUploadDataSchoolHasBeenScreenedFragment != null) {
                    beginTransaction.show(mUploadDataSchoolHasBeenScreenedFragment);
                } else {
                    mUploadDataSchoolHasBeenScreenedFragment = new UploadDataSchoolHasBeenScreenedFragment();
                    beginTransaction.add(R.id.fragment6, mUploadDataSchoolHasBeenScreenedFragment);
                }
                break;
            case 2:

                if (mUploadDataSchoolBeingScreenedFragment != null) {
                    beginTransaction.show(mUploadDataSchoolBeingScreenedFragment);
                } else {
                    mUploadDataSchoolBeingScreenedFragment = new UploadDataSchoolBeingScreenedFragment();
                    beginTransaction.add(R.id.fragment5, mUploadDataSchoolBeingScreenedFragment);
                }
                break;
            case 1:
                if (mUploadDataSchoolHasNotBeenScreenedFragment != null) {
                    beginTransaction.show(mUploadDataSchoolHasNotBeenScreenedFragment);
                } else {
                    mUploadDataSchoolHasNotBeenScreenedFragment = new UploadDataSchoolHasNotBeenScreenedFragment();
                    beginTransaction.add(R.id.fragment4, mUploadDataSchoolHasNotBeenScreenedFragment);
                }
                break;
        }

        // 4.提交事物
        beginTransaction.commit();
    }

    /**
     * DECODED_BITMAP_KEY names the extra from which onActivityResult reads the scanned bitmap.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private static final int REQUEST_CODE_SCAN = 0;

    /**
     * Starts a QR-only scan in QRActivity with the beep off, but only when PermissionUtils reports
     * camera and storage permission; otherwise nothing starts here. The result comes back through
     * onActivityResult.
     */
    public void scan() {

        if (PermissionUtils.checkHasCameraStoragePermissions(OneOfEightActivity.this,
                getResources().getString(R.string.
                        permisson_camera_storage))) {
            IntentIntegrator  intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    /**
     * Replaced by the query in getInfoFromLocal on every scan that finds a student.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<StudentMessageBean>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                String contents = result.getContents();
                Bitmap bitmap = intent.getParcelableExtra(DECODED_BITMAP_KEY);
                try{
                    String yuanwenjian = contents.split("fno=")[1];
                    Log.e("看看这个二维码",yuanwenjian);
                    List<StudentMessageBean> studentMessageBeanList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                            .where(StudentMessageBeanDao.Properties.QrCode.eq(yuanwenjian))
                            .list();
                    // Here the lookup only checks that a match exists; getInfoFromLocal queries
                    // again and uses the first row.
                    if (studentMessageBeanList.size() == 0) {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    } else {
                        getInfoFromLocal(yuanwenjian);
                    }

                }catch (Exception e){
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }
    }

    /**
     * Looks the student up by QR code, builds the display fields and opens the entry screen for
     * the mode in HomeNewActivitySC.type: 1 passes the vision values, 2 the qiu, zhu and zhou
     * values, and 3 the health-exam values. Any other type shows a toast and opens nothing.
     */
    private void getInfoFromLocal(String fno) {

        Log.e("看看", "看看是个啥" + fno);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                .list();
        if (allStudent.size() == 0) {
            Toast.makeText(OneOfEightActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            // When several rows share the QR code, only the first returned row is used.
            studentMessageBean = allStudent.get(0);
            String name = studentMessageBean.getName();
//                        个人编号

            String sno = studentMessageBean.getCardId();




            String school = studentMessageBean.getSchoolName();
            String studentId = studentMessageBean.getStudentId();

            String grade_clazz = null;
            // The stored "ver" preference picks the label helper: when EmptyUtils.isEmpty reports
            // it empty, YearTurnName is used, otherwise YearTurnNameNew. Either way the class
            // number and 班 are appended, so class 3 ends in 3班.
            SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
            // 使用getString方法获得value，注意第2个参数是value的默认值
            String planId = sp.getString("ver", "");
            if (EmptyUtils.isEmpty(planId)) {
                grade_clazz = YearTurnName.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";

            } else {
                grade_clazz = YearTurnNameNew.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";

            }
            String eyeLeft = studentMessageBean.getEyeLeft();
            String eyeRight = studentMessageBean.getEyeRight();
            String eyeLeftThree = studentMessageBean.getEyeLeftYes();
            String eyeRightThree = studentMessageBean.getEyeRightYes();
            String qiuLeft = studentMessageBean.getQiuLeft();
            String qiuRight = studentMessageBean.getQiuRight();

            String zhuRight = studentMessageBean.getZhuRight();
            String zhuLeft = studentMessageBean.getZhuLeft();
            String zhouLeft = studentMessageBean.getZhouLeft();
            String zhouRight = studentMessageBean.getZhouRight();

            //曲率
            String jiaomeLeft = studentMessageBean.getJiaomeLeft();
            String jiaomoRight = studentMessageBean.getJiaomoRight();
            // 后度
            String houduLeft =studentMessageBean.getHouduLeft();
            String houduRight = studentMessageBean.getHouduRight();
            // 眼轴
            String yanzhouLeft = studentMessageBean.getYanzhouLeft();
            String yanzhouRight = studentMessageBean.getYanzhouRight();
            // 眼压
            String yanyaLeft = studentMessageBean.getYanyaLeft();
            String yanyaRight = studentMessageBean.getYanyaRight();
            String xiLie = studentMessageBean.getXiLie();
            // 眼底病变
            String yanDi = studentMessageBean.getYanDi();
            // 沙眼
            String shaYan = studentMessageBean.getShaYan();
            // 结膜炎
            String jieMoYan = studentMessageBean.getJieMoYan();

            // 眼位
            String yanweiLeft = studentMessageBean.getYanweiLeft();
            String yanweiRight = studentMessageBean.getYanweiRight();

            String sejueLeft = studentMessageBean.getSejueLeft();
            String sejueRight = studentMessageBean.getSejueRight();

            String danyanLeft = studentMessageBean.getDanyanLeft();
            String danyanRight = studentMessageBean.getDanyanRight();

            // Extra keys differ per screen and must match what each target reads: the type 2
            // screen gets "FNO" in upper case while the other two get "fno".
            if (HomeNewActivitySC.type == 1) {
                Intent intent = new Intent(OneOfEightActivity.this, LuoEysActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("sno",sno);
                intent.putExtra("school",school);
                intent.putExtra("studentId",studentId);
                intent.putExtra("grade_clazz",grade_clazz);
                intent.putExtra("fno",fno);


//        左右眼
                intent.putExtra("eyeLeft",eyeLeft);
                intent.putExtra("eyeRight",eyeRight);
                intent.putExtra("eyeLeftYes",eyeLeftThree);
                intent.putExtra("eyeRightYes",eyeRightThree);

                startActivity(intent);
                messageType = 2;
            } else if (HomeNewActivitySC.type == 2) {
                Intent intent1 = new Intent(OneOfEightActivity.this, QuGuangActivityYuanDing.class);

                intent1.putExtra("name",name);
                intent1.putExtra("sno",sno);
                intent1.putExtra("school",school);
                intent1.putExtra("studentId",studentId);
                intent1.putExtra("grade_clazz",grade_clazz);
                intent1.putExtra("FNO",fno);

                intent1.putExtra("qiuLeft",qiuLeft);
                intent1.putExtra("qiuRight",qiuRight);

                intent1.putExtra("zhuRight",zhuRight);
                intent1.putExtra("zhuLeft",zhuLeft);

                intent1.putExtra("zhouLeft",zhouLeft);
                intent1.putExtra("zhouRight",zhouRight);
                startActivity(intent1);
                messageType = 2;
            } else if (HomeNewActivitySC.type == 3) {

                Intent intent2 = new Intent(OneOfEightActivity.this, HealthExaminationActivity.class);
                intent2.putExtra("name",name);
                intent2.putExtra("sno",sno);
                intent2.putExtra("school",school);
                intent2.putExtra("studentId",studentId);
                intent2.putExtra("grade_clazz",grade_clazz);
                intent2.putExtra("fno",fno);

            //    曲率
                intent2.putExtra("qulvLeft",jiaomeLeft);
                intent2.putExtra("qulvRight",jiaomoRight);

                intent2.putExtra("houduLeft",houduLeft);
                intent2.putExtra("houduRight",houduRight);

                intent2.putExtra("yanzhouLeft",yanzhouLeft);
                intent2.putExtra("yanzhouRight",yanzhouRight);

                intent2.putExtra("yanyaLeft",yanyaLeft);
                intent2.putExtra("yanyaRight",yanyaRight);

                // xiLie goes out under the key lieXi, just as jiaomeLeft and jiaomoRight went out
                // as qulvLeft and qulvRight; the receiving screen reads these key names, not the
                // getter names.
                intent2.putExtra("lieXi",xiLie);
                intent2.putExtra("yandi",yanDi);
                intent2.putExtra("shayan",shaYan);
                intent2.putExtra("jiemoyan",jieMoYan);

                intent2.putExtra("yanweiLeft",yanweiLeft);
                intent2.putExtra("yanweiRight",yanweiRight);

                intent2.putExtra("sejueLeft",sejueLeft);
                intent2.putExtra("sejueRight",sejueRight);

                intent2.putExtra("danyanLeft",danyanLeft);
                intent2.putExtra("danyanRight",danyanRight);

                startActivity(intent2);
                messageType = 2;
            } else {
                Toast.makeText(OneOfEightActivity.this, "扫描所在页面有误", Toast.LENGTH_SHORT).show();
            }


        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_zing:
                scan();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.post_message:
                if (NetConnectTools.isNetworkAvailable(OneOfEightActivity.this)) {
                    postMessage();
                } else {
                    // Offline, a new CheckWifiDialog is made on each tap. Its window size is
                    // applied after show(), with height wrapping content and width taken from
                    // d_280, the same sizing used by the other dialogs in this class.
                    checkWifiDialog = new CheckWifiDialog(this, R.style.eye_change_dialog);
                    checkWifiDialog.setTitle("请先接入网络再进行提交");
                    checkWifiDialog.show();
                    Window dialogWindow = checkWifiDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                    lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
                    dialogWindow.setAttributes(lp);

                }
                break;

        }

    }

    /**
     * Comma-separated body of the current batch; onPreExecute empties it, doInBackground appends
     * one line per record and writes it to hello.txt.
     */
    private String text = "";

    /**
     * Uploads the first file found in a record's picture directory, then sends the record's
     * refraction values with the returned image reference to doctorUpdateArchive.php. An empty
     * path returns at once. Both requests are asynchronous, so the batch loop does not wait for
     * them, and toasts go through runOnUiThread because the caller is the background thread.
     */
    private void instantUpload(StudentCheckBean studentMessageBean, String picPathsReal) {
        if (picPathsReal.equals("")){
            return;
        }
        List<String> picPaths = new ArrayList<String>();
        try {
            // Lists the directory's direct children with no extension filter. A path that is not a
            // directory makes listFiles throw IllegalArgumentException, which is only logged, and
            // picPaths stays empty.
            Collection<File> files = FileUtils.listFiles(new File(picPathsReal), null, false);
            Iterator iterator = files.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next instanceof File) {
                    File temp = (File) next;
                    picPaths.add(temp.getAbsolutePath());

                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
        }
        try {
            // Only picPaths.get(0) is uploaded; with no files, get(0) throws and the outer catch
            // shows the failure toasts instead.
            PostRequest postRequest = HttpManager.<String>post(AppNetConfig.UPLOAD_IMAGE).params("file", new File(picPaths.get(0)), new File(picPaths.get(0)).getName(), new ProgressResponseCallBack() {
                @Override
                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                }
            });
            postRequest.connectTimeout(5 * 1000);
            postRequest.readTimeOut(10 * 1000);

            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    KLog.i("upload", "图片上传失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(studentMessageBean.getName()+"的屈光验光单图片上传失败");
                        }
                    });
                    KLog.e("upload", "error");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("图片上传失败");
                            KLog.i("upload", "批量上传中图片出错");
                        }
                    });
                }

                @Override
                public void onSuccess(String response) {


                    KLog.e("看看", "" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only an "error" of "-1" continues; any other value ends the chain
                        // without a message. data is the image reference that the archive update
                        // sends as sight_img.
                        if (jsonObject.getString("error").equals("-1")) {
                            String data = jsonObject.getString("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(studentMessageBean.getName()+"的屈光验光单图片上传成功");
                                }
                            });
                            // item "3" with the qj, zj and zw pairs and refraction_remark updates
                            // the student's archive; the read timeout here is 5 seconds against 10
                            // for the image.
                            OkHttpUtils.post()
                                    .url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
                                    .addParams("id", studentMessageBean.getStudentId())
                                    .addParams("item","3")
                                    .addParams("qj_l", studentMessageBean.getQiuLeft())
                                    .addParams("qj_r", studentMessageBean.getQiuRight())
                                    .addParams("zj_l", studentMessageBean.getZhuLeft())
                                    .addParams("zj_r", studentMessageBean.getZhuRight())
                                    .addParams("zw_l", studentMessageBean.getZhouLeft())
                                    .addParams("zw_r", studentMessageBean.getZhouRight())
                                    .addParams("sight_img", data)
                                    .addParams("refraction_remark",studentMessageBean.getQuNote())
                                    .addParams("token", GetTokenUtil.getToken())
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(5000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.e("upload", "error");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("上传失败");
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {

                                            Log.e("看看这个二维码信息", response);
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                if (jsonObject.getString("error").equals("-1")) {

                                                    ToastUtil.show("上传成功");
                                                    // Clearing quGuangPics marks the picture as sent:
                                                    // the batch-end delete removes only rows whose
                                                    // QuGuangPics equals "", so a row still holding a
                                                    // path stays in the table.
                                                    studentMessageBean.setQuGuangPics("");
                                                    EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                                                    // Once the batch's dialog has closed, the list is
                                                    // refreshed as at the end of the batch; the screen stays.
                                                    if (mUploadProgressDialog == null || !mUploadProgressDialog.isShowing()) {
                                                        initData();
                                                    }

                                                } else {
                                                    KLog.e("upload", "error");
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.show("上传失败");
                                                        }
                                                    });

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                KLog.e("upload", "error");
                                                runOnUiThread(new Runnable() {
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
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("验光单照片上传失败");
                            }
                        });
                        KLog.e("upload", "error");
                        runOnUiThread(new Runnable() {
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("验光单照片上传失败");
                }
            });

            KLog.e("upload", "error");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("上传失败");
                }
            });

        }

    }

    /**
     * Shows the upload dialog and, if no batch is running, starts a new UploadAsyncTask. The
     * dialog is built once and reused; the seek bar is fetched and set to mCount on every tap.
     */
    private void postMessage() {
//        點擊這個啟動上傳
        if (mUploadProgressDialog == null) {
            mUploadProgressDialog = new CommonDialog(this, R.layout.dialog_upload_proress, null);
        }
        mUploadProgressDialog.show();
        mPb_upload_progress = mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
        mPb_upload_progress.setProgress(mCount);
        // Consuming every touch keeps the user from dragging the seek bar; only published progress
        // moves it.
        mPb_upload_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });
        // The thumb must be an AnimationDrawable in the layout, or this cast throws; it is started
        // only when not already running, so repeated taps do not restart it.
        mAnimDrawable = (AnimationDrawable) mPb_upload_progress.getThumb();
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }

        Window dialogWindow = mUploadProgressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
        dialogWindow.setAttributes(lp);
        // The dialog is shown on every tap, but a new task starts only when no upload is in
        // progress. The flag is set in onPreExecute and cleared where the batch ends
        // (cancelUploadDialog) or in onCancelled, so a second tap during an upload only reopens
        // the progress view.
        if (ConstantValue.is_uploading) {
            return;
        }
        // A new task each time, since an AsyncTask instance can execute only once; doInBackground
        // does not read the "hello" argument. mUploadAsyncTask is assigned before execute because
        // doInBackground publishes progress through this field.
        mUploadAsyncTask = new UploadAsyncTask();
        mUploadAsyncTask.execute("hello");

    }

    /**
     * Writes text2 to hello.txt in the app's files directory, uploads it and hands the reply to
     * postMessageAgine. Both branches of the storage-state check build the same internal path.
     * Failures close the list-loading dialogs through cancelDialog, not the upload dialog, and
     * then show the failure dialog.
     */
    private void writeString(String text2) {
        KLog.e("upload", "走到这了吗" + text2);
        String FileName = "hello.txt";

        String state = Environment.getExternalStorageState();
        String filePath;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            filePath = getFilesDir().getAbsolutePath();
            filePath = filePath + File.separator + FileName;
        } else {
            filePath = getFilesDir().getAbsolutePath();
            filePath = filePath + File.separator + FileName;
        }

        try {

            File file = new File(filePath);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            // The stream is not opened in append mode, so the file holds only text2 afterwards.
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(text2.getBytes());
            outStream.close();

            // Besides the "file" part, the same file is attached again under "files.files".
            PostRequest postRequest = HttpManager.<String>post(AppNetConfig.UPLOAD_IMAGE).params("file", file, file.getName(), new ProgressResponseCallBack() {
                @Override
                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                }
            }).params("files.files",file,null);
            postRequest.connectTimeout(5 * 1000);
            postRequest.readTimeOut(5 * 1000);

            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    KLog.e("upload", "是走到这里了吗----------" + e);
                    cancelDialog();
                    showUploadFailDialog();
                }

                @Override
                public void onSuccess(String response) {
                    KLog.e("upload", "看看是个啥" + response);
                    postMessageAgine(response);
                }
            });



            KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file.length()) + ",url:" + AppNetConfig.gxBaseUrl + "uploadFile" + " , cp:doc ,fileCommon.fileSource:sight");

        } catch (Exception e) {
            e.printStackTrace();
            cancelDialog();
            showUploadFailDialog();

        }
    }

    /**
     * Builds a new ErrorWifiDialog on each call and posts it to the UI thread, since its callers
     * are network callbacks and the background task.
     */
    private void showUploadFailDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorWifiDialog = new ErrorWifiDialog(OneOfEightActivity.this, R.style.eye_change_dialog);
                errorWifiDialog.show();
                Window dialogWindow = errorWifiDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
                dialogWindow.setAttributes(lp);
            }
        });

    }

    /**
     * Registers an uploaded text file: data from the upload reply goes to saveSightListTxt.php as
     * datafile, with plan_id from the area_id preference, the token and ver "3". The read timeout
     * is 120 seconds, longer than any other call here. On success every StudentCheckBean row is
     * deleted, unlike the batch path, which keeps rows with a pending picture.
     */
    private void postMessageAgine(String response) {
        SharedPreferences sp = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // 使用getString方法获得value，注意第2个参数是value的默认值
        String planId = sp.getString("area_id", "");
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("data");
            Log.e("看看这个筛查计划", status);
            Log.e("看看这个筛查计划", planId);
            Log.e("看看", status);
            KLog.e("upload", "postAgain");
            KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl + "saveSightListTxt.php" + " ,datafile:" + status + " ,plan_id:" + planId
                    +" ,ver:3");
            PostRequest postRequest = HttpManager.<String>post(AppNetConfig.gxBaseUrl+"saveSightListTxt.php")
                    .params("datafile", status)
                    .params("plan_id", planId)
                    .params("token", GetTokenUtil.getToken())
                    .params("ver", "3");
            postRequest.connectTimeout(5 * 1000).readTimeOut(120*1000);
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    KLog.e("upload", "是走到这里了吗++++++++++" + e);
                    cancelDialog();
                    showUploadFailDialog();
                }

                @Override
                public void onSuccess(String response) {
                    KLog.e("upload", "" + response);

                    cancelDialog();
                    Toast.makeText(OneOfEightActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    EApplication.getmDaoSession().getStudentCheckBeanDao().deleteAll();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            cancelDialog();
            showUploadFailDialog();

        }
    }


    /**
     * Runs one upload batch. doInBackground only starts asynchronous requests and returns null at
     * once, so onPostExecute runs before the server answers; the real end of a batch is each
     * callback's call to cancelUploadDialog.
     */
    private class UploadAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the flag is set before
            // any request starts and postMessage's guard sees it on the next tap.
            text = "";
            ConstantValue.is_uploading = true;
            if (mTv_upload_state == null) {
                mTv_upload_state = mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("正在提交筛查数据...");
        }

        @Override
        protected String doInBackground(String... params) {
            // Reset here rather than in onPreExecute; the first progress value of the batch is 0.
            mCount = 0;

            final List<StudentCheckBean> studentCheckBeanList = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
            // No stored records: show a toast and close the dialog, which also clears
            // is_uploading; no file is written.
            if (studentCheckBeanList.size() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(OneOfEightActivity.this, "数据已全部上传");
                    }
                });
                cancelUploadDialog();
            } else {
                // Each picture upload starts now and finishes on its own; the text file below is
                // built without waiting for them.
                for (StudentCheckBean studentMessageBean : studentCheckBeanList) {
                    instantUpload(studentMessageBean, studentMessageBean.getQuGuangPics());
                }


                // Held as a float so i / listAmount is a fraction: with 4 records, i = 0 to 3
                // publishes 0, 15, 30 and 45, staying below the 70 set after the file write.
                float listAmount = studentCheckBeanList.size();
                for (int i = 0; i < studentCheckBeanList.size(); i++) {
                    // One line per record, fields joined by commas and ended by "\n\r"; the getter
                    // order is the column order, so adding or moving a getter shifts every later
                    // column. A null field is written as the text "null" by string concatenation.
                    text = text + studentCheckBeanList.get(i).getStudentId() + "," +
                            studentCheckBeanList.get(i).getEyeLeft() + "," +
                            studentCheckBeanList.get(i).getEyeRight() + "," +
                            studentCheckBeanList.get(i).getEyeLeftYes() + "," +
                            studentCheckBeanList.get(i).getEyeRightYes() + "," +

                            studentCheckBeanList.get(i).getQiuLeft() + "," +
                            studentCheckBeanList.get(i).getQiuRight() + "," +
                            studentCheckBeanList.get(i).getZhuLeft() + "," +
                            studentCheckBeanList.get(i).getZhuRight() + "," +
                            studentCheckBeanList.get(i).getZhouLeft() + "," +
                            studentCheckBeanList.get(i).getZhouRight() + "," +

                            studentCheckBeanList.get(i).getJiaomeLeft() + "," +
                            studentCheckBeanList.get(i).getJiaomoRight() + "," +
                            studentCheckBeanList.get(i).getHouduLeft() + "," +
                            studentCheckBeanList.get(i).getHouduRight() + "," +
                            studentCheckBeanList.get(i).getYanzhouLeft() + "," +
                            studentCheckBeanList.get(i).getYanzhouRight() + "," +
                            studentCheckBeanList.get(i).getYanyaLeft() + "," +
                            studentCheckBeanList.get(i).getYanyaRight() + "," +
                            studentCheckBeanList.get(i).getXiLie() + "," +
                            studentCheckBeanList.get(i).getYanDi() + "," +
                            studentCheckBeanList.get(i).getShaYan() + "," +
                            studentCheckBeanList.get(i).getJieMoYan() + "," +

                            studentCheckBeanList.get(i).getSejueLeft() + "," +
                            studentCheckBeanList.get(i).getSejueRight() + "," +
                            studentCheckBeanList.get(i).getDanyanLeft() + "," +
                            studentCheckBeanList.get(i).getDanyanRight() + "," +

                            studentCheckBeanList.get(i).getYanweiLeft() + "," +
                            studentCheckBeanList.get(i).getYanweiRight() + "," +

                            studentCheckBeanList.get(i).getDaijingNote() + "," +
                            studentCheckBeanList.get(i).getQuNote() + "," +
                            studentCheckBeanList.get(i).getGlassType() + "," +
                            studentCheckBeanList.get(i).getOkRight() + "," +
                            studentCheckBeanList.get(i).getOkLeft() + "," +
                            studentCheckBeanList.get(i).getHeightl() + "," +
                            studentCheckBeanList.get(i).getWeight() + "," +
                            studentCheckBeanList.get(i).getBust() + "," +
                            studentCheckBeanList.get(i).getVc() + "," +

                            studentCheckBeanList.get(i).getShousuo() + "," +
                            studentCheckBeanList.get(i).getShuzhang() + "," +
                            studentCheckBeanList.get(i).getHeart() + "," +
                            studentCheckBeanList.get(i).getBloodType() + "," +
                            studentCheckBeanList.get(i).getHeartRate() + "," +
                            studentCheckBeanList.get(i).getLung() + "," +
                            studentCheckBeanList.get(i).getLiver() + "," +
                            studentCheckBeanList.get(i).getSpleen() + "," +
                            studentCheckBeanList.get(i).getBloodSugar() + "," +
                            studentCheckBeanList.get(i).getEarLeft() + "," +
                            studentCheckBeanList.get(i).getEarRight() + "," +
                            studentCheckBeanList.get(i).getNoseLeft() + "," +
                            studentCheckBeanList.get(i).getNoseRight() + "," +
                            studentCheckBeanList.get(i).getTonsil() + "," +
                            studentCheckBeanList.get(i).getDecayedTooth() + "," +
                            studentCheckBeanList.get(i).getPeriodontal() + "," +
                            studentCheckBeanList.get(i).getHead() + "," +
                            studentCheckBeanList.get(i).getNeck() + "," +
                            studentCheckBeanList.get(i).getChest() + "," +
                            studentCheckBeanList.get(i).getSpine() + "," +
                            studentCheckBeanList.get(i).getLimbs() + "," +
                            studentCheckBeanList.get(i).getSkin() + "," +
                            studentCheckBeanList.get(i).getLinba() + "," +
                            studentCheckBeanList.get(i).getTuberculin() + "," +
                            studentCheckBeanList.get(i).getLiverFunction() + "," +
                            studentCheckBeanList.get(i).getMedicalHistory() + "," +
                            studentCheckBeanList.get(i).getGeneticHistory() + "," +

                            studentCheckBeanList.get(i).getJieMo() + "," +
                            studentCheckBeanList.get(i).getJiaoMo() + "," +
                            studentCheckBeanList.get(i).getJingTi() + "," +
                            studentCheckBeanList.get(i).getTongKong() + "," +
                            studentCheckBeanList.get(i).getYanQiuYunDong() + "," +
                            studentCheckBeanList.get(i).getYiChangShiJueXingWei() + "," +
                            studentCheckBeanList.get(i).getLinChuangYinXiang() + "," +
                            studentCheckBeanList.get(i).getQuGuangjiezhiCanshu() + "," +
                            studentCheckBeanList.get(i).getHeart_souffle() + "," +
                            studentCheckBeanList.get(i).getBreathsound() + "," +
                            studentCheckBeanList.get(i).getIs_gongyin() + "\n\r";


                    KLog.e("upload", text);
                    publishProgress((int) (mCount + (i / listAmount) * 60));
                }
                text = text.replaceAll("", "");

                KLog.e("upload", "走到这了吗" + text);
                String FileName = "hello.txt";

                String state = Environment.getExternalStorageState();
                String filePath;
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    filePath = getFilesDir().getAbsolutePath();
                    filePath = filePath + File.separator + FileName;
                } else {
                    filePath = getFilesDir().getAbsolutePath();
                    filePath = filePath + File.separator + FileName;
                }

                try {

                    File file = new File(filePath);
                    if (!file.exists()) {
                        File dir = new File(file.getParent());
                        dir.mkdirs();
                        file.createNewFile();
                    }

                    // Overwrites hello.txt from the start on each batch, since the stream is not
                    // opened in append mode.
                    FileOutputStream outStream = new FileOutputStream(file);
                    outStream.write(text.getBytes());
                    outStream.close();
                    mCount = 70;
                    // mUploadAsyncTask is this same task, assigned in postMessage before execute.
                    mUploadAsyncTask.publishProgress(mCount);




                    // Uploads the file; the data field of its reply is then registered with
                    // saveSightListTxt.php in the callback below.
                    PostRequest postRequest = HttpManager.<String>post(AppNetConfig.UPLOAD_IMAGE).params("file", file, file.getName(), new ProgressResponseCallBack() {
                        @Override
                        public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                        }
                    });
                    postRequest.connectTimeout(5 * 1000);
                    postRequest.readTimeOut(5 * 1000);

                    postRequest.execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            KLog.e("upload", "是走到这里了吗----------" + e);
                            // Every failure branch in this chain calls cancelUploadDialog, which
                            // clears is_uploading, before showing the failure dialog, so the next
                            // tap can retry.
                            cancelUploadDialog();
                            showUploadFailDialog();
                        }

                        @Override
                        public void onSuccess(String response) {


                            KLog.e("upload", "看看是个啥" + response);
                            SharedPreferences sp = getSharedPreferences("data",
                                    Context.MODE_PRIVATE);
                            // 使用getString方法获得value，注意第2个参数是value的默认值
                            String planId = sp.getString("area_id", "");
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("data");
                                Log.e("看看这个筛查计划", status);
                                Log.e("看看这个筛查计划", planId);
                                Log.e("看看", status);
                                KLog.e("upload", "postAgain");
                                KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl + "saveSightListTxt.php ,datafile:" + status + " ,plan_id:" + planId
                                        +" ,ver:3");
                                PostRequest postRequest = HttpManager.<String>post(AppNetConfig.gxBaseUrl+"saveSightListTxt.php")
                                        .params("datafile", status)
                                        .params("plan_id", planId)
                                        .params("token", GetTokenUtil.getToken())
                                        .params("ver", "3");
                                postRequest.connectTimeout(5 * 1000).readTimeOut(120*1000);
                                postRequest.execute(new SimpleCallBack<String>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        KLog.e("upload", "是走到这里了吗++++++++++" + e);
                                        cancelUploadDialog();
                                        showUploadFailDialog();
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        KLog.e("upload", "" + response);

                                        cancelUploadDialog();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(OneOfEightActivity.this, "上传成功");

                                            }
                                        });
                                        // Deletes only rows whose QuGuangPics is "", leaving
                                        // records whose picture has not yet been sent for a later
                                        // batch.
                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.QuGuangPics.eq("")).buildDelete().executeDeleteWithoutDetachingEntities();
                                        // Published from the network callback, after
                                        // doInBackground has already returned.
                                        mCount = 100;
                                        UploadAsyncTask.this.publishProgress(mCount);


                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // initData notifies the list adapter, so it is
                                                // posted to the UI thread.
                                                initData();
                                                KLog.i("uploadFinish", "上传完刷新initData（）");
                                            }
                                        });
                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                                cancelUploadDialog();
                                showUploadFailDialog();

                            }
                        }
                    });


                    KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file.length()) + ",url:" + AppNetConfig.gxBaseUrl + "uploadFile" + " , cp:doc ,fileCommon.fileSource:sight");

                } catch (Exception e) {
                    e.printStackTrace();
                    cancelUploadDialog();
                    showUploadFailDialog();

                }
            }


            return null;
        }

        /**
         * Runs on the UI thread; fetches the seek bar only if postMessage has not already set it.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {

//            在主线程中更新进度条
            if (mPb_upload_progress == null) {
                mPb_upload_progress = mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
            }
            mPb_upload_progress.setProgress(values[0]);

        }

        /**
         * Only makes sure the status view is looked up; progress and the closing of the dialog
         * come from the network callbacks.
         */
        @Override
        protected void onPostExecute(String s) {
            if (mTv_upload_state == null) {
                mTv_upload_state = mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }

        }

        /**
         * Shows the cancelled status and clears is_uploading so another batch can start.
         */
        @Override
        protected void onCancelled() {
            if (mTv_upload_state == null) {
                mTv_upload_state = mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("已取消");
            ConstantValue.is_uploading = false;

        }
    }

    /**
     * Created once in postMessage; instantUpload checks isShowing to decide whether to refresh the
     * lists itself.
     */
    private CommonDialog mUploadProgressDialog;
    /**
     * Replaced in postMessage before each run.
     */
    UploadAsyncTask mUploadAsyncTask = new UploadAsyncTask();

    /**
     * Closes the list-loading dialogs only while the activity is not finishing; it leaves the
     * upload dialog and is_uploading alone.
     */
    private void cancelDialog() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
            mShowGetSchoolDataDialogUtil.cancelDialog(OneOfEightActivity.this);
        }

    }

    private void cancelUploadDialog() {
        // Every end of the batch comes here, so the next tap on post_message may start a new one.
        ConstantValue.is_uploading = false;
        // The flag is cleared even when the activity is finishing; only closing the dialog is
        // skipped then.
        if (!isFinishing()) {
            if (mUploadProgressDialog != null && mUploadProgressDialog.isShowing()) {
                mUploadProgressDialog.cancel();
            }

        }

    }

    /**
     * Creates progressDialog on the first call only, so value is used once and later calls reuse
     * the same dialog. Back cannot cancel it but a touch outside can; it is centred, wraps its
     * height and takes its width from d_280.
     */
    private void showProgressDialog(String value) {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this, R.style.CustomDialog, value);
            progressDialog.setCancelable(false);
        }
        Window dialogWindow = progressDialog == null ? null : progressDialog.getWindow();

        if (progressDialog != null && dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }

        }
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
        dialogWindow.setAttributes(lp);

    }


}
