/*
 * Lists the locally stored grades and classes with their screened and not-yet-uploaded counts, and
 * runs the upload of pending screening records. onResume loads the counts from the local database
 * on a worker thread and swaps them into the expandable list on the UI thread; tapping a class
 * opens UploadShowClassLevelActivity. The submit button shows a progress dialog and posts a start
 * event on EventBus. UPLOAD_PROGRESS_VALUE events received while the activity is started move the
 * bar, and at 100 they reset the shared upload flags in ConstantValue and reload the list.
 * UploadAsyncTask holds an in-activity upload path: per-student picture uploads, then one text
 * file of all check records, then a second request that registers that file. The task,
 * instantUpload and the network callbacks all read and write mStepPic, mSumPic and mCount.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewUploadGradeLevelAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CheckWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.DataUploadCompleteDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.MyProgressDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.UploadDataSchoolBeingScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.UploadDataSchoolHasBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.UploadDataSchoolHasNotBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UploadShowGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout iv_back;
    private ImageView ivRefresh;
    private TextView post_message;
    private MyProgressDialog progressDialog;
    private CheckWifiDialog checkWifiDialog;
    private ErrorWifiDialog errorWifiDialog;
    private CheckWifiDialog changeSchoolDialog;
    /**
     * Payload that UploadAsyncTask builds, one line per StudentCheckBean. onPreExecute clears it,
     * so a new run starts empty instead of appending to the previous run's records.
     */
    private String text = "";
    /**
     * mLoadDialog is rebuilt on every onResume and dismissed either by the UI-thread step at the
     * end of initData or by onStop.
     */
    private CommonDialog mLoadDialog,mLoadDialogSuccess;
    /**
     * Number of students whose picture step has been counted in the current run. The wait loops
     * compare it with mSumPic. It returns to 0 only when onEvent receives a progress value of
     * exactly 100.
     */
    private int mStepPic = 0;
    /**
     * Created anew each time an UPLOAD_COMPLETE event arrives; the field keeps only the latest one
     * so the button listeners can dismiss it.
     */
    private DataUploadCompleteDialog mDataUploadCompleteDialog;

    /**
     * Receives upload events on the main thread (ThreadMode.MAIN), whatever thread posted them,
     * and only while registered between onStart and onStop. Two event names are handled:
     * UPLOAD_PROGRESS_VALUE, whose value is a percentage for the bar, and UPLOAD_COMPLETE, which
     * opens the completion dialog. Any other name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // An event with a null name or value is dropped here, before the equals calls and the int
        // cast below could fail on it.
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("UPLOAD_PROGRESS_VALUE")) {
                // The value is the percentage posted by the upload code. It is written straight
                // into mPb_upload_progress, so that bar must already have been looked up by
                // showUploadStart or postMessage before the first progress event arrives.
                int showProgress = (int) event.getValue();
                mPb_upload_progress.setProgress(showProgress);
                KLog.i("showProgress", showProgress + "");
                // Exactly 100 marks the end of a run. The shared ConstantValue flags are cleared
                // so another upload may start, the file step counter goes back to 0 for the next
                // run, and the upload dialog is closed before the list is reloaded.
                if (showProgress == 100) {
                    ConstantValue.BACK_SERVICE_FILE_STEP = 0;
                    ConstantValue.IS_UPLOADING_SHOW_SCHOOL = false;
                    ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL = false;
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                    mTv_upload_state.setText("数据上传完毕");
                    ConstantValue.is_uploading = false;
                    cancelUploadDialog();
                    // Here initData runs its database queries directly on the main thread. Its
                    // closing runOnUiThread block is called from the UI thread, so Android runs it
                    // immediately instead of queueing it.
                    initData();
                }
            }else if (event.getName().equals("UPLOAD_COMPLETE")) {
                // The completion dialog opens only when the value string also equals
                // UPLOAD_COMPLETE; the same name with any other value does nothing.
                if(event.getValue().equals("UPLOAD_COMPLETE")){
                    showDataUploadComplete();
                }
            }
        }
    }

    /**
     * Builds a fresh completion dialog on every call. Both of its buttons only dismiss it. The
     * width is set from the d_280 dimension and the height wraps the content. Those attributes are
     * applied after show(), so they act on the window that is actually displayed.
     */
    private void showDataUploadComplete() {
        mDataUploadCompleteDialog = new DataUploadCompleteDialog(this, R.style.eye_change_dialog);
        mDataUploadCompleteDialog.setYesOnclickListener("去筛查", new DataUploadCompleteDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                mDataUploadCompleteDialog.dismiss();
            }
        });
        mDataUploadCompleteDialog.setNoOnclickListener("暂不筛查", new DataUploadCompleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDataUploadCompleteDialog.dismiss();
            }
        });
        mDataUploadCompleteDialog.show();
        Window window = mDataUploadCompleteDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Registers for EventBus here and unregisters in onStop, so the activity receives upload
     * progress only while visible. A progress event of 100 posted while the screen is stopped is
     * not seen, and the reset it would trigger in onEvent does not run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * The order of calls matters. setContentView must come before any findViewById. initView must
     * run before initEvent and fillView, because both use the views it looks up.
     * initExtendableListView binds the adapter to mGradeBeanList, which onResume fills later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 侵入式状态栏与状态栏背景图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_upload_grade_level);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        post_message = (TextView) findViewById(R.id.post_message);
        iv_back.setOnClickListener(this);
        post_message.setOnClickListener(this);
        initView();
        initEvent();
        fillView();
        initExtendableListView();
    }

    /**
     * Shows the school name saved under "schoolName" in the "data" preferences, split over two
     * text views. A missing key reads as "", which shows the placeholder and hides the second
     * line.
     */
    private void fillView() {
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = preferences.getString("schoolName", "");
        if(schoolName.length() == 0){
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        }else {
            // Names of up to 8 characters fit on the first line. For example, a 10-character name
            // puts characters 0 to 7 in school_name and the remaining 2 in school_name_second,
            // which is made visible. A name of exactly 8 characters takes the short branch, so the
            // second view stays hidden.
            if(schoolName.length() < 9){
                school_name.setText(schoolName);
                school_name_second.setVisibility(View.GONE);
            }else{
                school_name.setText(schoolName.substring(0, 8));
                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(schoolName.substring(8));
            }
        }
    }

    private FrameLayout test_zing;
    private TextView school_name;
    private TextView school_name_second;
    private TextView tv_upload_data_school_name;
    /**
     * Routes test_zing taps to this activity's onClick. It must run after initView, or test_zing
     * is still null.
     */
    private void initEvent() {
        test_zing.setOnClickListener(this);
    }

    private ExpandableListView expandableListView;
    private MyExtendableListViewUploadGradeLevelAdapter mMyExtendableListViewAdapter = null;
    /**
     * Backing list of the adapter. initData never replaces the object: it clears it and refills it
     * on the UI thread, so the adapter keeps pointing at the same list.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<>();
    /**
     * Wires the expandable list. A group tap expands or collapses as normal, a child tap opens the
     * class-level screen, and expanding one group collapses all the others.
     */
    private void initExtendableListView() {
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        mMyExtendableListViewAdapter=new MyExtendableListViewUploadGradeLevelAdapter(this,mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);

        //设置分组项的点击监听事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the tap unhandled, so ExpandableListView performs its own
                // expand or collapse, and that in turn fires the expand listener below.
                return false;
            }
        });

        //设置子选项点击监听事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // When checkDoubleClick(1000) returns true, the tap is consumed without
                // navigating, so a quick second tap cannot open the class screen twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                } else {
                    Intent intent = new Intent(UploadShowGradeLevelActivity.this,UploadShowClassLevelActivity.class);
                    // The grade and class name are taken from mGradeBeanList by group and child
                    // position and passed as the GRADE and CLASS_NAME extras.
                    intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());
                    intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
                    startActivity(intent);
                    return true;
                }
            }
        });

        //设置其中一个分组展开时，其他分组关闭
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // Collapses every group except the one just expanded, so at most one grade is open
                // at a time.
                int groupCount = mMyExtendableListViewAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Builds a full grade and class tree in a local list, with four counts read per grade and per
     * class, then hands it to the UI thread in one step. It runs on the onResume worker thread, or
     * on the main thread when called from onEvent. The adapter therefore never sees a half-built
     * list.
     */
    private void initData() {
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
        String sql="";
        // One GradeBean per distinct grade in GRADE_CLASS_BEAN, sorted by the stored grade value.
        sql = "select distinct grade from GRADE_CLASS_BEAN  order by grade;";
        Cursor cursor = EApplication.getmDaoSession().getDatabase().
                rawQuery(sql, null);
        List<String> temp = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                GradeBean mGradeBean = new GradeBean();
                mGradeBean.setGrade(cursor.getString(0));
                mGradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(mGradeBean);

                // Screened students in the grade: STUDENT_MESSAGE_BEAN rows whose student_year
                // equals the grade and whose new_is_screened is the text '1'.
                Cursor cursor_screened_count = EApplication.getmDaoSession().getDatabase().
                        rawQuery("select count(*) " +
                                " from STUDENT_MESSAGE_BEAN where student_year = ? and (  new_is_screened = '1');",
                                new String[]{String.valueOf(mGradeBean.getGrade())});
                // count(*) always yields one row, so the 0 default holds only if that row cannot
                // be read.
                int count_screened_yes = 0;
                if(cursor_screened_count.moveToNext()){
                    count_screened_yes = cursor_screened_count.getInt(0);
                }
                cursor_screened_count.close();

                mGradeBean.setScreenedStudentAmount(count_screened_yes);

                //设置年级已筛查未上传学生的总量
                Cursor cursor_screened_but_not_uploaded = EApplication.getmDaoSession().getDatabase().
                        rawQuery("select count(*) " +
                                " from STUDENT_CHECK_BEAN where student_year = ?;",
                                new String[]{String.valueOf(mGradeBean.getGrade())});
                int count_screened_yes_but_not_uploaded = 0;
                if(cursor_screened_but_not_uploaded.moveToNext()){
                    count_screened_yes_but_not_uploaded = cursor_screened_but_not_uploaded.getInt(0);
                }
                cursor_screened_but_not_uploaded.close();

                mGradeBean.setStudent_screened_but_has_not_been_uploaded_amount(count_screened_yes_but_not_uploaded);
            }
        } finally {
            cursor.close();
        }


        for(GradeBean gradeBean:mGradeBeanListTemp){
            String grade =  gradeBean.getGrade();
            // Class '0' is left out. Casting clazz to SIGNED sorts the classes by number, so class
            // "2" comes before "10" instead of after it as in text order.
            sql = "select  grade, clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);";
            Cursor cursor1 = EApplication.getmDaoSession().getDatabase().
                    rawQuery(sql, new String[]{String.valueOf(grade)});
            try {
                while (cursor1.moveToNext()) {
                    ClassBean mClassBean = new ClassBean();
                    mClassBean.setClassName(cursor1.getString(1));
                    gradeBean.getClassBeanList().add(mClassBean);

                    // The same two counts as at grade level, now keyed by both year and class
                    // name, and stored on each ClassBean for the child rows.
                    Cursor cursor_screened_count = EApplication.getmDaoSession().getDatabase().
                            rawQuery("select count(*) " +
                                    " from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and (  new_is_screened = '1');",
                                    new String[]{String.valueOf(grade), String.valueOf(mClassBean.getClassName())});
                    int count_screened_yes = 0;
                    if(cursor_screened_count.moveToNext()){
                        count_screened_yes = cursor_screened_count.getInt(0);
                    }
                    cursor_screened_count.close();
                    mClassBean.setClassStudentHasBeenScreened(count_screened_yes);

                    //设置班级已筛查未上传学生的总量
                    Cursor cursor_screened_but_not_uploaded = EApplication.getmDaoSession().getDatabase().
                            rawQuery("select count(*) " +
                                    " from STUDENT_CHECK_BEAN where student_year = ? and student_class = ? ;",
                                    new String[]{String.valueOf(grade), String.valueOf(mClassBean.getClassName())});
                    int count_screened_yes_but_not_uploaded = 0;
                    if(cursor_screened_but_not_uploaded.moveToNext()){
                        count_screened_yes_but_not_uploaded = cursor_screened_but_not_uploaded.getInt(0);
                    }
                    cursor_screened_but_not_uploaded.close();

                    mClassBean.setClassStudentHasBeenScreenedButNotUploaded(count_screened_yes_but_not_uploaded);
                }
            } finally {
                cursor1.close();
            }
        }
        // Publishes the result on the UI thread, since the adapter and the dialog may only be
        // touched there.
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                 // The worker thread can finish after the activity has been destroyed. In that
                 // case the list and the dialog are left alone.
                 if(isDestroyed()) return;
                 // Clearing and refilling the same list object, then calling notifyDataSetChanged,
                 // makes the adapter redraw with the new counts.
                 mGradeBeanList.clear();
                 mGradeBeanList.addAll(mGradeBeanListTemp);
                 mMyExtendableListViewAdapter.notifyDataSetChanged();
                 // Dismisses whatever dialog mLoadDialog holds at this moment, normally the
                 // loading dialog that onResume showed.
                 mLoadDialog.dismiss();
            }
        });

    }

    /**
     * Reloads on every resume. Returning from UploadShowClassLevelActivity, for example, refreshes
     * the counts after students were screened there. A new loading dialog and a new thread are
     * made each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoadDialog = new CommonDialog(UploadShowGradeLevelActivity.this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        // Tapping outside the dialog does not close it. Only the end of initData or onStop closes
        // it.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        // initData and then showTitle run one after the other on this thread, so the title is set
        // after the list data has been handed to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();

    }

    /**
     * Runs on the worker thread from onResume. It loads every StudentMessageBean just to count
     * them, and the title setText is posted to the UI thread.
     */
    private void showTitle(){
        SharedPreferences preferences2 = getSharedPreferences("data", MODE_PRIVATE);
        final String schoolName = preferences2.getString("schoolName", "");
        List<StudentMessageBean> studentMessageList = EApplication.getmDaoSession()
                    .queryRaw(StudentMessageBean.class,
                            "where 1");
        final int student_amount = studentMessageList.size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty school name shows the generic title. Otherwise the total count is
                // appended to the name; with 35 rows, for example, the name is followed by a
                // bracket that holds 35.
                if(schoolName.equals("")){
                    if(isDestroyed()) return;
                   tv_upload_data_school_name.setText("上传数据");
                }else {
                    if(isDestroyed()) return;
                    tv_upload_data_school_name.setText(schoolName  + "(总人数" + student_amount + "人)");
                }
            }
        });
    }

    /**
     * Looks up the views that initEvent, fillView and showTitle rely on. It must run after
     * setContentView.
     */
    private void initView() {
        test_zing = (FrameLayout) findViewById(R.id.test_zing);
        school_name = (TextView) findViewById(R.id.school_name);
        school_name_second = (TextView) findViewById(R.id.school_name_second);
        tv_upload_data_school_name = (TextView) findViewById(R.id.tv_upload_data_school_name);
    }


    /**
     * Hides each of the three upload fragments that has already been created. showFragment then
     * shows at most one of them.
     */
    public void hintFragment(FragmentTransaction transaction){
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

    private UploadDataSchoolHasNotBeenScreenedFragment mUploadDataSchoolHasNotBeenScreenedFragment;
    private UploadDataSchoolBeingScreenedFragment mUploadDataSchoolBeingScreenedFragment;
    private UploadDataSchoolHasBeenScreenedFragment mUploadDataSchoolHasBeenScreenedFragment;
    private CommonDialog mUploadProgressDialog;

    /**
     * Index 1, 2 or 3 picks a fragment and its container (fragment4, fragment5 or fragment6). The
     * first request creates the fragment and adds it; later requests show the kept instance. Any
     * other index only hides all three. commit() is asynchronous, so the switch takes effect after
     * the current message on the main thread.
     */
    public void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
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
        transaction.commit();
    }

    /**
     * Status text and bar inside mUploadProgressDialog. They are looked up lazily by
     * showUploadStart, postMessage and the task callbacks, and onEvent writes to the bar.
     */
    private TextView mTv_upload_state;
    private SeekBar mPb_upload_progress;
    private AnimationDrawable mAnimDrawable;

    /**
     * Shows the shared upload dialog with the bar at the given progress. The dialog is created on
     * the first call and reused after that, so a second upload shows the same window again.
     */
    private void showUploadStart(int progress) {
        if (mUploadProgressDialog == null) {
            mUploadProgressDialog = new CommonDialog(UploadShowGradeLevelActivity.this, R.layout.dialog_upload_proress, null);
        }
        mUploadProgressDialog.show();
        // The status label is looked up once. The bar is looked up again on every call, which
        // keeps it bound to the same reused dialog.
        if (mTv_upload_state == null) {
            mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
        }
        mTv_upload_state.setText("数据正在上传");
        mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
        mPb_upload_progress.setProgress(progress);
        // Returning true consumes every touch on the bar, so the user cannot move the progress,
        // which is set only from code.
        mPb_upload_progress.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }

        });//设置不能拖动
        // The bar's thumb must be an AnimationDrawable in the dialog layout, or this cast throws
        // ClassCastException. The animation is started only if it is not running, so a running
        // animation is not restarted.
        mAnimDrawable = (AnimationDrawable) mPb_upload_progress.getThumb();
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable
                    .start();
        }
        // The width comes from the d_280 dimension and the height wraps the content, applied after
        // show() to the displayed window.
        Window window = mUploadProgressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        window.setAttributes(params);
    }

    /**
     * The back view finishes the activity. The submit view either starts an upload or warns that
     * there is no network. Clicks from any other view, test_zing included, fall through and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.post_message:
                // When checkDoubleClick(1000) returns true, only a log entry is written and no
                // upload starts.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    // With a network, this screen only shows the dialog at 0 and posts
                    // UPLOAD_SCHOOL_BACK_SERVICE_START on EventBus. Progress then comes back
                    // through onEvent as UPLOAD_PROGRESS_VALUE events.
                    if (NetConnectTools.isNetworkAvailable(UploadShowGradeLevelActivity.this)) {
                        showUploadStart(0);
                        EventBus.getDefault().post(new CommonEvent("UPLOAD_SCHOOL_BACK_SERVICE_START", "UPLOAD_SCHOOL_BACK_SERVICE_START"));
                    } else {
                        // A new CheckWifiDialog is built on each tap without network, sized like
                        // the other dialogs.
                        checkWifiDialog = new CheckWifiDialog(this, R.style.eye_change_dialog);
                        checkWifiDialog.setTitle("请先接入网络再进行提交");
                        checkWifiDialog.show();
                        Window window = checkWifiDialog.getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                        window.setAttributes(params);
                    }
                }
                break;
        }
    }

    /**
     * Current upload percentage. The task, instantUpload and the network callbacks write it from
     * different threads. Only the update in instantUpload's unlistable-path branch is inside a
     * synchronized block.
     */
    private int mCount = 0;
    /**
     * Number of StudentCheckBean rows loaded at the start of a run. It is the denominator for the
     * picture-phase progress.
     */
    private int mSumPic;
    /**
     * A single AsyncTask instance can execute only once, so postMessage builds a new one before
     * each execute.
     */
    UploadAsyncTask mUploadAsyncTask = new UploadAsyncTask();

    /**
     * The String parameter and the null result are not used. Progress goes through EventBus events
     * that onEvent receives, not through publishProgress. The bar runs through picture phase 0–60,
     * record phase 60 up to just under 90, file written 92, and done 100.
     */
    private class UploadAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground. is_uploading is therefore
            // true before any work starts, which makes postMessage refuse a second start. It needs
            // mUploadProgressDialog to exist; postMessage creates it before calling execute.
            text = "";
            ConstantValue.is_uploading = true;
            if (mTv_upload_state == null) {
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("数据正在上传");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Resets the progress at the start of each run. The file step counter mStepPic is not
            // reset here; it is reset only at progress 100 in onEvent.
            mCount = 0;
            final List<StudentCheckBean> list = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
            // With no check rows there is nothing to send. The completion event is posted from the
            // UI thread and the 100 event from this worker thread. Because onEvent uses MAIN mode,
            // both are handled on the main thread.
            if (list.size() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CommonEvent("UPLOAD_COMPLETE", "UPLOAD_COMPLETE"));
                    }
                });
                mCount = 100;
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);
                cancelUploadDialog();
            }else {
                mSumPic = list.size();
                KLog.i("UPLOAD_PROGRESS_VALUE", "mSumPic is " + mSumPic);
                // instantUpload returns once its request is queued, so this loop does not wait for
                // the picture uploads; their callbacks arrive later on other threads.
                for (int i = 0; i < list.size(); i++) {
                    instantUpload(list.get(i), list.get(i).getQuGuangPics());
                }
                // Spins with 1 ms sleeps, posting the current mCount on each pass, until mStepPic
                // reaches mSumPic. In this class mStepPic is raised in instantUpload's branch for
                // a picture path that cannot be listed.
                while (mStepPic<mSumPic) {
                    SystemClock.sleep(1);
                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                    KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);
                }
                // Second phase: one record per student, each appended to text, with progress
                // posted after each record.
                float jindu = 0;
                float sum = list.size();
                for (int i = 0; i < list.size(); i++) {
                    // Each record joins the fields with commas in a fixed order and ends with
                    // "\n\r". Whatever reads the file parses by position, so adding, removing or
                    // reordering a getter shifts every column after it. String concatenation turns
                    // a null field into the text "null".
                    text = text + list.get(i).getStudentId() + ","
                            + list.get(i).getEyeLeft() + ","
                            + list.get(i).getEyeRight() + ","
                            + list.get(i).getEyeLeftYes() + ","
                            + list.get(i).getEyeRightYes() + ","
                            + list.get(i).getQiuLeft() + ","
                            + list.get(i).getQiuRight() + ","
                            + list.get(i).getZhuLeft() + ","
                            + list.get(i).getZhuRight() + ","
                            + list.get(i).getZhouLeft() + ","
                            + list.get(i).getZhouRight() + ","
                            + list.get(i).getJiaomeLeft() + ","
                            + list.get(i).getJiaomoRight() + ","
                            + list.get(i).getHouduLeft() + ","
                            + list.get(i).getHouduRight() + ","
                            + list.get(i).getYanzhouLeft() + ","
                            + list.get(i).getYanzhouRight() + ","
                            + list.get(i).getYanyaLeft() + ","
                            + list.get(i).getYanyaRight() + ","
                            + list.get(i).getXiLie() + ","
                            + list.get(i).getYanDi() + ","
                            + list.get(i).getShaYan() + ","
                            + list.get(i).getJieMoYan() + ","
                            + list.get(i).getSejueLeft() + ","
                            + list.get(i).getSejueRight() + ","
                            + list.get(i).getDanyanLeft() + ","
                            + list.get(i).getDanyanRight() + ","
                            + list.get(i).getYanweiLeft() + ","
                            + list.get(i).getYanweiRight() + ","
                            + list.get(i).getDaijingNote() + ","
                            + list.get(i).getQuNote() + ","
                            + list.get(i).getGlassType() + ","
                            + list.get(i).getOkRight() + "," + list.get(i).getOkLeft() + "," + list.get(i).getHeightl()
                            + "," + list.get(i).getWeight() + "," + list.get(i).getBust() + "," + list.get(i).getVc() + ","
                            + list.get(i).getShousuo() + "," + list.get(i).getShuzhang() + "," + list.get(i).getHeart() + ","
                            + list.get(i).getBloodType() + "," + list.get(i).getHeartRate() + "," + list.get(i).getLung() + ","
                            + list.get(i).getLiver() + "," + list.get(i).getSpleen() + "," + list.get(i).getBloodSugar() + ","
                            + list.get(i).getEarLeft() + "," + list.get(i).getEarRight() + "," + list.get(i).getNoseLeft() + "," + list.get(i).getNoseRight() + ","
                            + list.get(i).getTonsil() + "," + list.get(i).getDecayedTooth() + ","
                            + list.get(i).getPeriodontal() + "," + list.get(i).getHead() + "," + list.get(i).getNeck() + ","
                            + list.get(i).getChest() + "," + list.get(i).getSpine() + "," + list.get(i).getLimbs() + ","
                            + list.get(i).getSkin() + "," + list.get(i).getLinba() + "," + list.get(i).getTuberculin() + ","
                            + list.get(i).getLiverFunction() + "," + list.get(i).getMedicalHistory() + "," + list.get(i).getGeneticHistory() +
                            "," + list.get(i).getJieMo() + "," + list.get(i).getJiaoMo() + "," + list.get(i).getJingTi() +
                            "," + list.get(i).getTongKong() + "," + list.get(i).getYanQiuYunDong() + "," + list.get(i).getYiChangShiJueXingWei()
                            + "," + list.get(i).getLinChuangYinXiang() + "," + list.get(i).getQuGuangjiezhiCanshu()
                            + "," + list.get(i).getHeart_souffle() + "," + list.get(i).getBreathsound()
                            + "," + list.get(i).getIs_gongyin()
                            + ","+ list.get(i).getThoracic()
                            + "," +  list.get(i).getThoracicwaist()
                            + ","+ list.get(i).getWaist() + "," +  list.get(i).getSpinebends() + ","
                            + list.get(i).getEyeIll() + ","+ list.get(i).getEyeIllExt() + "\n\r";


                    KLog.e("upload", text);
                    // i is converted to float before dividing by sum. With 4 records the bar reads
                    // 60, 67, 75 and 82. The loop stops at i = n − 1, so 90 is never reached.
                    jindu = i / sum;
                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", (int) (60 + 30 * jindu)));
                    KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);
                }
                text.replaceAll("", "");
                KLog.e("upload", "走到这了吗" + text);
                String path1 = null;
                //首先判断外部存储是否存在
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path1 = getFilesDir().getAbsolutePath() + File.separator + "hello.txt";
                } else {
                    path1 = getFilesDir().getAbsolutePath() + File.separator + "hello.txt";
                }


                try {
                    File file1 = new File(path1);
                    // The parent folder and the file are created if missing. A FileOutputStream
                    // opened without append truncates the file, so each run overwrites the
                    // previous payload.
                    if (!file1.exists()) {
                        new File(file1.getParent()).mkdirs();
                        file1.createNewFile();
                    }
                    FileOutputStream outputStream1 = new FileOutputStream(file1);
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    outputStream1.write(text.getBytes());
                    outputStream1.close();

                    // 92 marks that the payload file is written and its upload is about to start.
                    mCount = 92;
                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                    KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);

                    // Uploads the payload file. The response is JSON, and its "data" field names
                    // the uploaded file for the second request below.
                    HttpManager.post(AppNetConfig.UPLOAD_IMAGE).params("file", file1, file1.getName(),
                            new ProgressResponseCallBack() {
                                @Override
                                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                                }
                            }).execute(
                            new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    KLog.e("upload", "是走到这里了吗----------" + e);
                                    cancelUploadDialog();
                                    showUploadFailDialog();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    KLog.e("upload", "看看是个啥" + response);
                                    // The area_id stored in the "data" preferences is sent as
                                    // plan_id. A missing key sends an empty string.
                                    SharedPreferences preferences1 = getSharedPreferences("data", MODE_PRIVATE);
                                    String area_id = preferences1.getString("area_id", "");
                                    try {
                                        // A response without "data", or one that is not JSON,
                                        // throws here. The catch below then closes the upload
                                        // dialog and shows the failure dialog.
                                        String dataFile=new JSONObject(response).getString("data");

                                        Log.e("看看这个筛查计划", dataFile);
                                        Log.e("看看这个筛查计划", area_id);
                                        Log.e("看看", dataFile);
                                        KLog.e("upload", "postAgain");
                                        // This log masks the token and shows the other request
                                        // parameters.
                                        KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl +
                                                "saveSightListTxt.php" + " ,datafile:" + dataFile
                                                + " ,plan_id:" + area_id + " ,token:***"
                                                + " ,ver:" +"3");

                                        // Registers the uploaded file: datafile is the reference
                                        // from the first response, plan_id comes from area_id,
                                        // plus the current token and ver "3".
                                        HttpManager.
                                                post(AppNetConfig.gxBaseUrl + "saveSightListTxt.php")
                                                .params("datafile", dataFile)
                                                .params("plan_id", area_id)
                                                .params("token", GetTokenUtil.getToken())
                                                .params("ver", "3")
                                                .execute(new SimpleCallBack<String>() {
                                                    @Override
                                                    public void onError(ApiException e) {
                                                        KLog.e("upload", "是走到这里了吗++++++++++" + e);
                                                        cancelUploadDialog();
                                                        showUploadFailDialog();
                                                    }

                                                    @Override
                                                    public void onSuccess(String response) {
                                                        KLog.e("upload", response + "");
                                                        MediaUtil.getInstance(UploadShowGradeLevelActivity.this).play(R.raw.data_upload_success);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.show(UploadShowGradeLevelActivity.this, "上传成功");
                                                            }
                                                        });

                                                        // Marks the first StudentMessageBean whose StudentId
                                                        // equals each check row's student id as uploaded
                                                        // ("1"). A check row with no matching student is
                                                        // skipped.
                                                        for (StudentCheckBean studentCheckBean : list) {
                                                            List<StudentMessageBean> studentMessageLists = EApplication.getmDaoSession()
                                                                    .queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.StudentId.eq(studentCheckBean.getStudentId())).
                                                                            list();
                                                            if (studentMessageLists.size() == 0) {
                                                                continue;
                                                            } else {
                                                                StudentMessageBean studentExistMessageBean = new StudentMessageBean();
                                                                studentExistMessageBean = studentMessageLists.get(0);
                                                                studentExistMessageBean.setIsUploaded("1");
                                                                EApplication.getmDaoSession().update(studentExistMessageBean);
                                                            }
                                                        }

                                                        // Waits again for mStepPic to reach mSumPic before
                                                        // any check rows are deleted.
                                                        while (mStepPic < mSumPic) {
                                                            SystemClock.sleep(1);
                                                        }
                                                        // Deletes only the check rows whose QuGuangPics
                                                        // equals "". Rows still holding a picture path stay
                                                        // for a later run. greenDAO's
                                                        // executeDeleteWithoutDetachingEntities leaves
                                                        // entities already loaded in the session attached.
                                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder()
                                                                .where(StudentCheckBeanDao.Properties.QuGuangPics.eq(""))
                                                                .buildDelete().executeDeleteWithoutDetachingEntities();
                                                        // Posting 100 makes onEvent clear the upload flags,
                                                        // close the dialog and reload the list.
                                                        mCount = 100;
                                                        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                                        KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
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
                            }
                    );
                    // This log runs right after the request is queued, before any response
                    // arrives.
                    KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file1.length()) + ","
                            + "url:" +AppNetConfig.gxBaseUrl +"uploadFile , cp:doc ,fileCommon.fileSource:sight");
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelUploadDialog();
                    showUploadFailDialog();
                }
            }
            return null;
        }

        /**
         * Sets the bar from the first progress value, and looks the bar up from the dialog if it
         * has not been found yet.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            if (mPb_upload_progress == null) {
                mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
            }
            mPb_upload_progress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
        }

        @Override
        protected void onCancelled() {
            if (mTv_upload_state == null) {
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("已取消");
            ConstantValue.is_uploading = false;
        }
    }

    /**
     * Uploads the first file in one student's refraction picture folder, then links the returned
     * image reference to the student's archive. On success the stored path is cleared. An empty
     * path means no picture is pending and returns at once without changing mStepPic.
     */
    private void instantUpload(final StudentCheckBean studentMessageBean, String quGuangPics) {
        if (quGuangPics.equals("")) {
            return;
        }
        List<String> filePaths = new ArrayList<>();
        try {
            // Lists the direct children of the folder, without recursion and with no extension
            // filter (null). commons-io throws IllegalArgumentException when the path is not a
            // directory.
            Collection files = FileUtils.listFiles(new File(quGuangPics), null, false);
            for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
                Object file1 = iterator.next();
                if (file1 instanceof File)
                    filePaths.add(((File) file1).getAbsolutePath());
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
            // A path that cannot be listed is cleared and saved, so the row then matches the
            // empty-QuGuangPics delete. The student still counts as a finished step.
            studentMessageBean.setQuGuangPics("");
            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
            // The lock is the UploadShowSchoolActivity class object, shared with any code that
            // synchronizes on it. For example, with mSumPic = 4 and mStepPic now 1, the bar
            // becomes 60 × 0.25 = 15.
            synchronized (UploadShowSchoolActivity.class) {
                mStepPic++;
                mCount = (int) (60 * (mStepPic / (mSumPic + 0.0)));
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);
            }
            return;
        }
        try {
            // Only filePaths.get(0) is sent. In an empty folder, get(0) throws
            // IndexOutOfBoundsException, which the outer catch turns into failure toasts.
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                            .params("file", new File(filePaths.get(0)), new File(filePaths.get(0)).getName(),
                                    new ProgressResponseCallBack() {
                                @Override
                                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                                }
                            })
            .execute(
                    new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            KLog.i("upload", "图片上传失败");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(studentMessageBean.getName() + "的屈光验光单图片上传失败");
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
                            KLog.e("看看", response + "");
                            try {
                                final JSONObject mJSONObject = new JSONObject(response);
                                // A response without an "error" field throws JSONException, which
                                // is handled by the catch below.
                                final String error = mJSONObject.getString("error");
                                // "-1" is the success code in this branch. Any other value does
                                // nothing further for this student, and the path is kept.
                                if (error.equals("-1")) {
                                    final String data = mJSONObject.getString("data");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(studentMessageBean.getName() + "的屈光验光单图片上传成功");
                                        }
                                    });

                                    // Attaches the uploaded picture to the student's archive: id
                                    // is the student id, item is "3", sight_img is the returned
                                    // image reference, and the current token is sent.
                                    OkHttpUtils.post().
                                            url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php").
                                                    addParams("id", studentMessageBean.getStudentId()).
                                                            addParams("item", "3").
                                                            addParams("sight_img", data).
                                                            addParams("token", GetTokenUtil.getToken()).
                                                            build().
                                                            execute(new StringCallback() {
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
                                                                        JSONObject jsonObject3 = new JSONObject(response);
                                                                        String error = jsonObject3.getString("error");
                                                                        // Again "-1" means success. Clearing QuGuangPics and
                                                                        // saving the row lets the delete in the task remove
                                                                        // it after the next text upload.
                                                                        if (error.equals("-1")) {
                                                                            ToastUtil.show("上传成功");
                                                                            studentMessageBean.setQuGuangPics("");
                                                                            EApplication.getmDaoSession().getStudentCheckBeanDao().
                                                                                    insertOrReplace(studentMessageBean);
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
                    }
            );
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
     * Unregisters from EventBus, the counterpart of the register in onStart. It also dismisses the
     * failure and loading dialogs, so neither window stays attached after the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (errorWifiDialog != null && errorWifiDialog.isShowing()) {
            errorWifiDialog.dismiss();
        }
        // The worker thread from onResume keeps running. Its UI step checks only isDestroyed
        // before it dismisses the dialog again.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * Shows the upload dialog with the bar at the current mCount. If is_uploading is already true
     * it stops there, so an upload in progress is shown again instead of started twice. Otherwise
     * a new UploadAsyncTask runs.
     */
    private void postMessage() {
        if (mUploadProgressDialog == null) {
            mUploadProgressDialog = new CommonDialog(UploadShowGradeLevelActivity.this, R.layout.dialog_upload_proress, null);
        }
        mUploadProgressDialog.show();
        mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
        mPb_upload_progress.setProgress(mCount);
        // Returning true consumes every touch on the bar, as in showUploadStart.
        mPb_upload_progress.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }

        });//设置不能拖动
        mAnimDrawable = (AnimationDrawable) mPb_upload_progress.getThumb();
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable
                    .start();
        }
        Window window = mUploadProgressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        window.setAttributes(params);
        // is_uploading is set in onPreExecute and cleared by onEvent at 100 or by onCancelled.
        if (ConstantValue.is_uploading)
            return;
        mUploadAsyncTask = new UploadAsyncTask();
        mUploadAsyncTask.execute("hello");
    }

    /**
     * Writes the given string to hello.txt in the app's files directory, overwriting it, uploads
     * the file, and passes the response to postMessageAgine. Failures close progressDialog, not
     * the upload dialog, and then show the failure dialog.
     */
    private void writeString(String hello) {
        KLog.e("upload", "走到这了吗" + hello);

        String path1 = null;
        //首先判断外部存储是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path1 = getFilesDir().getAbsolutePath() + File.separator + "hello.txt";
        } else {
            path1 = getFilesDir().getAbsolutePath() + File.separator + "hello.txt";
        }

        try {
            File file1 = new File(path1);
            if (!file1.exists()) {
                new File(file1.getParent()).mkdirs();
                file1.createNewFile();
            }
            FileOutputStream outputStream1 = new FileOutputStream(file1);
            outputStream1.write(hello.getBytes());
            outputStream1.close();

            // Same file upload as in the task. The JSON response is parsed only in
            // postMessageAgine.
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE).params("file", file1,file1.getName(),  new ProgressResponseCallBack() {
                @Override
                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                }
            }).execute(
                    new SimpleCallBack<String>() {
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
                    }
            );
            KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file1.length()) + ","
                    + "url:" +AppNetConfig.gxBaseUrl +"uploadFile , cp:doc ,fileCommon.fileSource:sight");
        } catch (Exception e) {
            e.printStackTrace();
            cancelDialog();
            showUploadFailDialog();
        }

    }

    /**
     * Builds the failure dialog inside runOnUiThread, because callers run on worker and network
     * callback threads. Each call makes a new dialog; the field keeps the latest one so onStop can
     * dismiss it.
     */
    private void showUploadFailDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorWifiDialog = new ErrorWifiDialog(UploadShowGradeLevelActivity.this, R.style.eye_change_dialog);
                errorWifiDialog.show();
                Window window = errorWifiDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);
            }
        });

    }

    /**
     * Sends the same registration request as the task. On success this path closes progressDialog,
     * shows a toast and deletes every StudentCheckBean row. It does not mark students as uploaded
     * and posts no progress events.
     */
    private void postMessageAgine(String response) {
        SharedPreferences preferences1 = getSharedPreferences("data", MODE_PRIVATE);
        String area_id = preferences1.getString("area_id", "");
        try {
            // A response with no "data" field throws here and is handled like a network error: the
            // dialog closes and the failure dialog appears.
            String data = new JSONObject(response).getString("data");
            Log.e("看看这个筛查计划", data);
            Log.e("看看这个筛查计划", area_id);
            Log.e("看看", data);
            KLog.e("upload", "postAgain");
            KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl +
                    "saveSightListTxt.php" + " ,datafile:" + data
                    + " ,plan_id:" + area_id + " ,token:***"
                    + " ,ver:" +"3");

            HttpManager.
                    post(AppNetConfig.gxBaseUrl + "saveSightListTxt.php")
                    .params("datafile", data)
                    .params("plan_id", area_id)
                    .params("token", GetTokenUtil.getToken())
                    .params("ver", "3")
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            KLog.e("upload", "是走到这里了吗++++++++++" + e);
                            cancelDialog();
                            showUploadFailDialog();
                        }

                        @Override
                        public void onSuccess(String response) {
                            KLog.e("upload", response + "");
                            cancelDialog();
                            Toast.makeText(UploadShowGradeLevelActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            // deleteAll removes every check row, including ones that still hold a
                            // picture path.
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
     * Closes only progressDialog. It does nothing while the activity is finishing, so a dialog
     * whose window is going away is not touched.
     */
    private void cancelDialog() {
        if (this.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Closes the shared upload dialog, with the same finishing check. The dialog object is kept,
     * so showUploadStart or postMessage can show it again.
     */
    private void cancelUploadDialog() {
        if (this.isFinishing()) {
            return;
        }
        if (mUploadProgressDialog != null && mUploadProgressDialog.isShowing()) {
            mUploadProgressDialog.cancel();
        }
    }

    /**
     * 展示进度条
     */
    private void showProgressDialog(String s) {
        // The dialog is created once, with the first message, and is not back-cancelable. Later
        // calls reuse it and ignore their own argument.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this,
                    R.style.CustomDialog, s);
            progressDialog.setCancelable(false);
        }
        Window window = null;
        if (progressDialog != null) {
            window = progressDialog.getWindow();
        }

        // Centers the dialog once its window exists.
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(true);

        // Uses the window obtained above. It is non-null here, because progressDialog was created
        // just before, and the size applies after show().
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        window.setAttributes(params);
    }
}
