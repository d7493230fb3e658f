/*
 * Runs the school-level upload screen: it shows counts of pending and screened students from the
 * local greenDAO database, a list of past upload records fetched from the server, and an upload
 * button in the list header. Pressing upload checks the network and the background service, asks
 * for confirmation, copies the database file, opens a progress dialog and, after 1.5 s, posts an
 * event that starts the upload in the background service. Progress arrives as
 * "UPLOAD_PROGRESS_VALUE" CommonEvents over EventBus, which is registered in onStart and
 * unregistered in onStop. At 100 the screen re-counts, clears the shared ConstantValue upload
 * flags, closes the dialog and refetches the history. An in-activity AsyncTask path uploads each
 * record's photo through instantUpload, then writes every record as a comma-separated line to a
 * file, uploads that file and registers its server path, sharing the mStepPic, mSumPic and mCount
 * counters with the photo callbacks.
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
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AdapterUpload;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.HistoryParamsUploadBean;
import com.alterex.eye.aayanhushijigouban.model.HistorySearchBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CheckWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.UploadDataNoticeDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the header's upload button; the list items and the "see
 * details" text use their own anonymous listeners.
 */
public class UploadShowSchoolActivity extends MyBaseActivityAppCompat implements View.OnClickListener {


    /**
     * Adapter over `list`, with mHeader added as its header view, so every summary text view lives
     * inside the scrolling list rather than in the activity layout.
     */
    private AdapterUpload mAdapterUpload;

    /**
     * Status text inside the progress dialog; it is found lazily and cached on first use, because
     * the dialog's views exist only once showUploadStart has created it.
     */
    private TextView mTv_upload_state;
    /**
     * Progress bar inside the progress dialog; onEvent writes progress values into it, and
     * showUploadStart looks it up again each time the dialog is shown.
     */
    private SeekBar mPb_upload_progress;
    /**
     * Thumb of the progress bar, started as an animation while the upload dialog is showing.
     */
    private AnimationDrawable mAnimDrawable;
    private LinearLayout mHeader;
    private TextView tv_school_name;
    /**
     * Shows the row count of STUDENT_CHECK_BEAN, the records still waiting to be uploaded.
     */
    private TextView tv_screened_but_not_upload_school_level;

    /**
     * Header label whose text depends on the stored region value, set in initView.
     */
    private TextView tv_upload_min_cheng;

    /**
     * Shows screened students minus pending records, floored at zero; see initData.
     */
    private TextView tv_student_screened_has_been_upload_school_level;

    /**
     * Shows the number of students whose new_is_screened column is '1'.
     */
    private TextView tv_student_screened_total_school_level;

    private TextView tv_see_details;


    /**
     * Failure dialog created anew by each showUploadFailDialog call; kept here so onStop can
     * dismiss it.
     */
    private ErrorWifiDialog errorWifiDialog;
    /**
     * Created once by showUploadStart and reused; it cannot be cancelled by the user and is closed
     * only through cancelUploadDialog.
     */
    private CommonDialog mUploadProgressDialog;
    /**
     * Dismissed in onStop if it is showing.
     */
    private CommonDialog mLoadDialog;
    private CommonDialog mLoadDialogSuccess;
    /**
     * Read from the "school_id" key of the "data" preferences in fillView and sent with the
     * history request.
     */
    private String mSchoolId;
    /**
     * Read from the "area_id" key of the "data" preferences in fillView; it fills the plan
     * argument of the history request.
     */
    private String mPlanId;
    private TextView tv_upload;
    private RecyclerView rc_history;
    private TextView tv_time_range;
    /**
     * Holds the "schoolName" preference, not an id, and is shown as the school name and after the
     * title in tv_time_range.
     */
    private String mUserId;
    private SharedPreferences mSharedPreferences;
    private CheckWifiDialog checkWifiDialog;
    /**
     * Number of records whose photo step has finished, by any path; it is raised under a class
     * lock from network callbacks and polled by the wait loops in doInBackground.
     */
    private int mStepPic = 0;
    /**
     * Total records in the current AsyncTask run; it must be set before any instantUpload call
     * because every completion divides by it.
     */
    private int mSumPic;
    /**
     * Upload history rows shown by the adapter; the same list object is cleared and refilled in
     * place, so the adapter never needs a new reference.
     */
    private List<HistorySearchBean.DataBean.PageDataBean> list = new ArrayList<>();

    private UploadAsyncTask mUploadAsyncTask;
    /**
     * Last reported progress percentage: 0 to 60 during the photo phase, 92 once the text file is
     * written, 100 at the end.
     */
    private int mCount = 0;
    /**
     * Accumulates one comma-separated line per record; it is reset in onPreExecute so each run
     * starts empty.
     */
    private String text = "";

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();


    /**
     * Receives progress on the main thread from whichever side is uploading; progress 100 is the
     * only value that finishes a run on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Events without a name or a value are dropped, so a null value can never reach the int
        // cast below.
        if (event == null || event.getName() == null || event.getValue() == null) return;
        if (event.getName().equals("UPLOAD_PROGRESS_VALUE")) {
            // For this event name the value must be an Integer; any other type would throw
            // ClassCastException at this cast.
            int progress = (int) event.getValue();
            mPb_upload_progress.setProgress(progress);
            KLog.i("showProgress", progress + "");
            KLog.i("showProgress", Thread.currentThread().getId() + "");
            // At 100 the pending and screened counts are re-queried, the shared flags are cleared
            // so a new upload may start, the dialog is closed and the history list is refetched.
            if (progress == 100) {
                //重新查询数据库刷新统计
                initData();
                // Resets the shared background-service file step so the next run starts from zero.
                ConstantValue.BACK_SERVICE_FILE_STEP = 0;
                mTv_upload_state.setText("数据上传完毕");
                // Clearing this flag lets postMessage start a new UploadAsyncTask instead of only
                // showing the dialog.
                ConstantValue.IS_UPLOADING_SHOW_SCHOOL = false;

                // Cleared here as well so onResume no longer treats the background upload as
                // running.
                ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL = false;

                cancelUploadDialog();//取消进度条
                shangChuanJiLuHuoQu();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Registered here and unregistered in onStop, so progress events only reach this screen
        // while it is visible; onResume covers events missed while stopped by closing a stale
        // dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the window gets a translucent status bar before ImmersionBar
        // switches the status bar text to a dark color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)// 状态栏字体是深色，不写默认为亮色
                .init();


        // The order matters: initAdapter must run before initView, which adds the header to the
        // adapter, and initEvent, which sets listeners on the adapter and on header views.
        setContentView(R.layout.upload_show_school);
        initAdapter();
        initView();
        initEvent();

    }

    private void initAdapter() {
        // The adapter keeps the same `list` object, so clear and addAll followed by
        // notifyDataSetChanged are enough to refresh it.
        mAdapterUpload = new AdapterUpload(R.layout.history_upload, list);

    }

    private void initEvent() {
        mAdapterUpload.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Repeated taps within AntiShake's window are ignored, so one tap opens only one
                // detail screen.
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                KLog.i("history", "item click is " + position);

                // The school id and record id are passed as strings built with + "", whatever
                // their numeric types are.
                Intent intent = new Intent(UploadShowSchoolActivity.this, ShangChuanLiShiJiLuNianJiBanJiShowActivity.class);
                intent.putExtra("SCHOOL_ID", list.get(position).getSchool_id() + "");
                intent.putExtra("RECORD_ID", list.get(position).getId() + "");
                startActivity(intent);
            }
        });
        // The upload button goes through onClick so the network and service checks run before any
        // upload.
        tv_upload.setOnClickListener(this);
        tv_see_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Opens the grade-level breakdown screen after the same double-click guard.
                startActivity(new Intent(UploadShowSchoolActivity.this, UploadShowGradeLevelActivity.class));
            }
        });


    }


    /**
     * Shows the progress dialog at the given percentage; because the dialog is reused, calling
     * this again only re-shows it and resets the status text and progress.
     */
    private void showUploadStart(int progress) {
        if (mUploadProgressDialog == null) {
            mUploadProgressDialog = new CommonDialog(this, R.layout.dialog_upload_proress, null);
        }
        // Both touch-outside and back-key cancelling are turned off so the dialog stays up until
        // the upload reports back.
        mUploadProgressDialog.setCancelableOnTouchOutside(false);
        mUploadProgressDialog.setCancelable(false);
        mUploadProgressDialog.show();
        if (mTv_upload_state == null) {
            mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);

        }
        mTv_upload_state.setText("数据正在上传");
        mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
        mPb_upload_progress.setProgress(progress);
        // Returning true consumes every touch, so the user cannot drag the bar; only code changes
        // its progress.
        mPb_upload_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });

        // The bar's thumb in this layout must be an AnimationDrawable; any other drawable type
        // would throw ClassCastException here.
        mAnimDrawable = (AnimationDrawable) mPb_upload_progress.getThumb();

        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }

        // Width is fixed to the d_280 dimension and height wraps the content; the attributes are
        // set after show() so they apply to the window actually shown.
        Window dialog = mUploadProgressDialog.getWindow();
        WindowManager.LayoutParams p = dialog.getAttributes();
        // height为wrap_content
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);

        dialog.setAttributes(p);
    }

    /**
     * Runs on every return to the screen: makes sure the background service is started, reloads
     * preferences and counts, closes a stale dialog, then refreshes the history.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);

        // fillView must come before shangChuanJiLuHuoQu below, because mSchoolId and mPlanId sent
        // with the history request are read there.
        fillView();
        initData();

        //后台不在上传时关闭进度框
        if (!ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL && mUploadProgressDialog != null && mUploadProgressDialog.isShowing()) {
            cancelUploadDialog();//取消进度条
        }

        // A one-shot flag: it is cleared at once, and the only effect here is a no-network warning
        // dialog; with a network present nothing more happens on this path.
        if (ConstantValue.IS_NEED_UPLOAD_AUTO) {
            ConstantValue.IS_NEED_UPLOAD_AUTO = false;
            boolean netConnect = NetConnectTools.isNetworkAvailable(this);
            if (!netConnect) {
                checkWifiDialog = new CheckWifiDialog(this, R.style.eye_change_dialog);
                checkWifiDialog.setTitle("请先接入网络再进行提交");
                checkWifiDialog.show();
                Window dialog = checkWifiDialog.getWindow();
                WindowManager.LayoutParams p = dialog.getAttributes();
                // height为wrap_content
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);

                dialog.setAttributes(p);
            }
        }

        //简而言之，上传记录只考虑 kaiPingUrl的情况
        shangChuanJiLuHuoQu();
        // Asks other listeners to report the count of copied database files; nothing in this class
        // handles that event.
        EventBus.getDefault().post(new CommonEvent("GET_TOTAL_COPIED_DATABASES", "GET_TOTAL_COPIED_DATABASES"));
    }

    /**
     * Fetches the upload history for the current school and plan and replaces the list contents;
     * when the region is unset, "nation" is used as the default.
     */
    private void shangChuanJiLuHuoQu() {

        String region = (String) SPUtil.get("region", "nation");
        // The SHI_WU_SHENG_YAN_KANG region never loads history, so the list stays as it was.
        if (region.equals("SHI_WU_SHENG_YAN_KANG")) return;

        //没网络就啥也不干
        boolean netConnect = NetConnectTools.isNetworkAvailable(this);
        // Without a network no request is made and the current list is kept.
        if (netConnect) {


            KLog.i("history", "url :" + AppNetConfig.kaiPingUrl + "getArchiveUploadRecordList,Authentication :" + GetTokenUtil.getToken() + ",school_id :" + mSchoolId + ",plan_id :" + mPlanId + ",pageSize :1,pageNum :1000");
            // The request is tagged with this activity so onStop's cancelTag drops it; "1000" and
            // "1" are the paging values, in whatever order the bean's constructor expects, and
            // both timeouts are 5 s.
            OkHttpUtils
                    .postString()
                    .url(AppNetConfig.kaiPingUrl + "getArchiveUploadRecordList")
                    .tag(this)
                    .content(new Gson().toJson(new HistoryParamsUploadBean(mSchoolId, mPlanId, "1000", "1")))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authentication", GetTokenUtil.getToken())
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request is only logged; the list keeps its old rows.
                            KLog.d("history", e.getMessage());
                        }

                        @Override
                        public void onResponse(final String responseString, int id) {

                            try {

                                KLog.d("history", responseString);
                                HistorySearchBean historyBean = new Gson().fromJson(responseString, HistorySearchBean.class);
                                list.clear();
                                list.addAll(historyBean.getData().getPageData());

                                mAdapterUpload.notifyDataSetChanged();
                            } catch (Exception e) {
                                KLog.d("history", e.getMessage());

                            }

                        }
                    });
        }
    }


    /**
     * Recomputes the three header counts from two count queries. For example, 120 screened
     * students with 30 pending records shows 30 pending, 120 screened and 90 uploaded; 10 screened
     * with 15 pending shows 0 uploaded because of the floor.
     */
    private void initData() {
        int total = 0;

        // A count(*) query returns one row, and the moveToNext guard leaves total at 0 if no row
        // comes back.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select count(*)  from STUDENT_CHECK_BEAN ;", null);
        if (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        tv_screened_but_not_upload_school_level.setText("" + total);
        // The upload button is enabled and styled as clickable only when at least one record is
        // pending.
        if (total != 0) {
            tv_upload.setEnabled(true);
            tv_upload.setBackgroundResource(R.drawable.shape_post_eye);
        } else {
            tv_upload.setEnabled(false);
            tv_upload.setBackgroundResource(R.drawable.shape_bu_ke_dian_ji_yuan_jiao);
        }

        int screened = 0;
        // Counts only students whose new_is_screened column equals the string '1'.
        cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select count(*)  from STUDENT_MESSAGE_BEAN where  new_is_screened = '1'", null);
        if (cursor.moveToNext()) {
            screened = cursor.getInt(0);
        }
        cursor.close();

        tv_student_screened_total_school_level.setText("" + screened);
        // Uploaded is derived as screened minus pending rather than queried, and it is clamped at
        // 0 when pending exceeds screened.
        int temp = screened - total;
        if (temp < 0) {
            temp = 0;
        }
        tv_student_screened_has_been_upload_school_level.setText("" + temp);


    }

    /**
     * Reads the "data" preferences; an empty "schoolName" shows the no-school placeholder, and
     * tv_time_range shows the "title" value, two spaces, then the school name.
     */
    private void fillView() {
        mSharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mUserId = mSharedPreferences.getString("schoolName", "");
        if (mUserId.equals("")) {
            tv_school_name.setText("未选中学校");
        } else {
            tv_school_name.setText(mUserId);
        }
        mPlanId = mSharedPreferences.getString("area_id", "");
        mSchoolId = mSharedPreferences.getString("school_id", "");
        tv_time_range.setText(mSharedPreferences.getString("title", "") + "  " + mUserId);
    }

    /**
     * Most views are found inside the inflated header; only tv_school_name and rc_history come
     * from the activity layout.
     */
    private void initView() {

        String regionCurrent = (String) SPUtil.get("region", "nation");


        // The header is inflated with no parent, so the adapter gives it its layout when it is
        // attached as the header view.
        mHeader = (LinearLayout) View.inflate(this, R.layout.shang_chuan_shu_ju_ke_shang_xia_gun_dong_header, null);

        mAdapterUpload.addHeaderView(mHeader);


        tv_upload_min_cheng = (TextView) mHeader.findViewById(R.id.tv_upload_min_cheng);


        // The header label text depends on the region, matching the region check that skips the
        // history fetch.
        if (regionCurrent.equals("SHI_WU_SHENG_YAN_KANG")) {
            tv_upload_min_cheng.setText("名称");
        } else {
            tv_upload_min_cheng.setText("学校名称");
        }

        tv_time_range = (TextView) mHeader.findViewById(R.id.tv_time_range);
        tv_upload = (TextView) mHeader.findViewById(R.id.tv_upload);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);


        tv_screened_but_not_upload_school_level = (TextView) mHeader.findViewById(R.id.tv_screened_but_not_upload_school_level);


        tv_student_screened_has_been_upload_school_level = (TextView) mHeader.findViewById(R.id.tv_student_screened_has_been_upload_school_level);

        tv_student_screened_total_school_level = (TextView) mHeader.findViewById(R.id.tv_student_screened_total_school_level);


        tv_see_details = (TextView) mHeader.findViewById(R.id.tv_see_details);


        rc_history = (RecyclerView) findViewById(R.id.rc_history);
        // Default child layout params become match-parent width and wrap-content height, so rows
        // fill the list's width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_history.setLayoutManager(layoutManager);

        rc_history.setAdapter(mAdapterUpload);
        // Starts with an empty list; rows appear only after shangChuanJiLuHuoQu succeeds.
        list.clear();

    }

    /**
     * Shows the dialog at the last mCount first, so while a run is already in progress this only
     * re-shows the dialog and returns without starting a second task.
     */
    private void postMessage() {

        showUploadStart(mCount);
        if (ConstantValue.IS_UPLOADING_SHOW_SCHOOL) {
            return;
        }

        mUploadAsyncTask = new UploadAsyncTask();
        // The argument is not read by doInBackground.
        mUploadAsyncTask.execute("hello");
    }

    /**
     * Does the photo phase through instantUpload, then builds, writes and uploads the records'
     * text file, and finally marks students uploaded and deletes finished check rows, reporting
     * progress through EventBus.
     */
    private class UploadAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the busy flag is set before
            // postMessage could be called again.
            text = "";
            ConstantValue.IS_UPLOADING_SHOW_SCHOOL = true;
            // The progress dialog must already exist here; postMessage creates it through
            // showUploadStart before executing the task.
            if (mTv_upload_state == null) {
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("数据正在上传");

        }

        @Override
        protected String doInBackground(String... params) {

            // Counters are reset at the start of each run so the percentages and the wait loops
            // begin from zero.
            mCount = 0;
            mStepPic = 0;
            List<StudentCheckBean> checkBeans = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);

            // With no pending records the run posts UPLOAD_COMPLETE on the UI thread and jumps
            // straight to 100, which makes onEvent refresh and clear the flags.
            if (checkBeans.size() == 0) {
                UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CommonEvent("UPLOAD_COMPLETE", "UPLOAD_COMPLETE"));

                    }
                });
                mCount = 100;
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数
                cancelUploadDialog();//取消上传进入框
            } else {

                // The total is set before the first instantUpload call, because each completion
                // divides by it.
                mSumPic = checkBeans.size();


                KLog.i("UPLOAD_PROGRESS_VALUE", "mSumPic is " + mSumPic);
                // Each instantUpload call only starts asynchronous requests and returns; the
                // records finish later, in any order, through their callbacks.
                for (StudentCheckBean checkBean : checkBeans) {
                    instantUpload(checkBean, checkBean.getQuGuangPics());
                }


                // Polls every millisecond until every record has reported, re-posting the current
                // photo-phase percentage; for example, with 4 records, 3 of them done gives 3/4*60
                // = 45.
                while (mStepPic < mSumPic) {
                    SystemClock.sleep(1);
                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));//UI更新显示当前的进度
                    KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);

                }
                //数据最后读
                float step = checkBeans.size();
                // Each pass adds one record's line and reports 60 + i/step*30; step is a float, so
                // with 10 records i = 5 gives 75, and the last record, i = 9, gives 87.
                for (int i = 0; i < checkBeans.size(); i++) {
                    // The field order is fixed by this expression; null values become the text
                    // "null" through string concatenation, and each line ends with "\n\r".
                    String s = "" +
                            checkBeans.get(i).getStudentId() + "," +
                            checkBeans.get(i).getEyeLeft() + "," +
                            checkBeans.get(i).getEyeRight() + "," +
                            checkBeans.get(i).getEyeLeftYes() + "," +
                            checkBeans.get(i).getEyeRightYes() + "," +
                            checkBeans.get(i).getQiuLeft() + "," +
                            checkBeans.get(i).getQiuRight() + "," +
                            checkBeans.get(i).getZhuLeft() + "," +
                            checkBeans.get(i).getZhuRight() + "," +
                            checkBeans.get(i).getZhouLeft() + "," +
                            checkBeans.get(i).getZhouRight() + "," +
                            checkBeans.get(i).getJiaomeLeft() + "," +
                            checkBeans.get(i).getJiaomoRight() + "," +
                            checkBeans.get(i).getHouduLeft() + "," +
                            checkBeans.get(i).getHouduRight() + "," +
                            checkBeans.get(i).getYanzhouLeft() + "," +
                            checkBeans.get(i).getYanzhouRight() + "," +
                            checkBeans.get(i).getYanyaLeft() + "," +
                            checkBeans.get(i).getYanyaRight() + "," +
                            checkBeans.get(i).getXiLie() + "," +
                            checkBeans.get(i).getYanDi() + "," +
                            checkBeans.get(i).getShaYan() + "," +
                            checkBeans.get(i).getJieMoYan() + "," +
                            checkBeans.get(i).getSejueLeft() + "," +
                            checkBeans.get(i).getSejueRight() + "," +
                            checkBeans.get(i).getDanyanLeft() + "," +
                            checkBeans.get(i).getDanyanRight() + "," +
                            checkBeans.get(i).getYanweiLeft() + "," +
                            checkBeans.get(i).getYanweiRight() + "," +
                            checkBeans.get(i).getDaijingNote() + "," +
                            checkBeans.get(i).getQuNote() + "," +
                            checkBeans.get(i).getGlassType() + "," +
                            checkBeans.get(i).getOkRight() + "," +
                            checkBeans.get(i).getOkLeft() + "," +
                            checkBeans.get(i).getHeightl() + "," +
                            checkBeans.get(i).getWeight() + "," +
                            checkBeans.get(i).getBust() + "," +
                            checkBeans.get(i).getVc() + "," +
                            checkBeans.get(i).getShousuo() + "," +
                            checkBeans.get(i).getShuzhang() + "," +
                            checkBeans.get(i).getHeart() + "," +
                            checkBeans.get(i).getBloodType() + "," +
                            checkBeans.get(i).getHeartRate() + "," +
                            checkBeans.get(i).getLung() + "," +
                            checkBeans.get(i).getLiver() + "," +
                            checkBeans.get(i).getSpleen() + "," +
                            checkBeans.get(i).getBloodSugar() + "," +
                            checkBeans.get(i).getEarLeft() + "," +
                            checkBeans.get(i).getEarRight() + "," +
                            checkBeans.get(i).getNoseLeft() + "," +
                            checkBeans.get(i).getNoseRight() + "," +
                            checkBeans.get(i).getTonsil() + "," +
                            checkBeans.get(i).getDecayedTooth() + "," +
                            checkBeans.get(i).getPeriodontal() + "," +
                            checkBeans.get(i).getHead() + "," +
                            checkBeans.get(i).getNeck() + "," +
                            checkBeans.get(i).getChest() + "," +
                            checkBeans.get(i).getSpine() + "," +
                            checkBeans.get(i).getLimbs() + "," +
                            checkBeans.get(i).getSkin() + "," +
                            checkBeans.get(i).getLinba() + "," +
                            checkBeans.get(i).getTuberculin() + "," +
                            checkBeans.get(i).getLiverFunction() + "," +
                            checkBeans.get(i).getMedicalHistory() + "," +
                            checkBeans.get(i).getGeneticHistory() + "," +
                            checkBeans.get(i).getJieMo() + "," +
                            checkBeans.get(i).getJiaoMo() + "," +
                            checkBeans.get(i).getJingTi() + "," +
                            checkBeans.get(i).getTongKong() + "," +
                            checkBeans.get(i).getYanQiuYunDong() + "," +
                            checkBeans.get(i).getYiChangShiJueXingWei() + "," +
                            checkBeans.get(i).getLinChuangYinXiang() + "," +
                            checkBeans.get(i).getQuGuangjiezhiCanshu() + "," +
                            checkBeans.get(i).getHeart_souffle() + "," +
                            checkBeans.get(i).getBreathsound() + "," +
                            checkBeans.get(i).getIs_gongyin() + "," +
                            checkBeans.get(i).getThoracic() + "," +
                            checkBeans.get(i).getThoracicwaist() + "," +
                            checkBeans.get(i).getWaist() + "," +
                            checkBeans.get(i).getSpinebends() + "," +
                            checkBeans.get(i).getEyeIll() + "," +
                            checkBeans.get(i).getEyeIllExt() + "\n\r";

                    text = text + s;
                    KLog.e("upload", text);

                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", (int) (60 + i / step * 30)));
                    KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                }

                text.replaceAll("", "");


                KLog.e("upload", "走到这了吗" + text);

                // The file sits in the app's files directory under a fixed name, so each run
                // overwrites the previous run's file.
                String fileName = "hello.txt";
                String filePath;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否存在
                    filePath = getFilesDir().getAbsolutePath() + File.separator + fileName;
                } else {
                    filePath = getFilesDir().getAbsolutePath() + File.separator + fileName;
                }

                try {
                    File file = new File(filePath);
                    // The parent directory and the file are created only when the file does not
                    // exist yet.
                    if (!file.exists()) {
                        File dir = new File(file.getParent());
                        dir.mkdirs();
                        file.createNewFile();
                    }
                    // A FileOutputStream without append truncates, so the file holds only this
                    // run's text, encoded in the platform's default charset.
                    FileOutputStream outStream = new FileOutputStream(file);
                    outStream.write(text.getBytes());
                    outStream.close();

                    // 92 marks that the file has been written and the file upload is about to
                    // start.
                    mCount = 92;
                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                    KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数


                    // Uploads the text file to the same endpoint used for photos; the
                    // byte-progress callback does nothing, so the bar stays at 92 during this
                    // request.
                    HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                            .params("file", file, file.getName(), new ProgressResponseCallBack() {
                                @Override
                                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {


                                }
                            })
                            .execute(new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    KLog.e("upload", "是走到这里了吗----------" + e);
                                    cancelUploadDialog();
                                    showUploadFailDialog();

                                }

                                @Override
                                public void onSuccess(String response) {
                                    KLog.e("upload", "看看是个啥" + response);

                                    SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                                    String planId = sp.getString("area_id", "");

                                    // Missing or malformed JSON throws into the catch below, which
                                    // closes the dialog and shows the failure dialog.
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String pathResult = jsonObject.getString("data");
                                        Log.e("看看这个筛查计划", pathResult);


                                        Log.e("看看这个筛查计划", planId);

                                        Log.e("看看", pathResult);
                                        Log.e("看看这个筛查计划", GetTokenUtil.getToken());


                                        KLog.e("upload", "postAgain");
                                        KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl + "saveSightListTxt.php" + " ,datafile:" + pathResult + " ,plan_id:" + planId + " ,token:" + GetTokenUtil.getToken() + " ,ver:" + "3");

                                        // Registers the uploaded file path with the plan id, the
                                        // token and version "3".
                                        HttpManager.post(AppNetConfig.gxBaseUrl + "saveSightListTxt.php")
                                                .params("datafile", pathResult)
                                                .params("plan_id", planId)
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
                                                    public void onSuccess(String result) {
                                                        KLog.e("upload", result + "");

                                                        UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.show(UploadShowSchoolActivity.this, "上传成功");

                                                            }
                                                        });

                                                        // For each uploaded record only the first student
                                                        // row with the same student id is marked "1";
                                                        // records with no matching student are skipped.
                                                        for (StudentCheckBean checkBean : checkBeans) {
                                                            List<StudentMessageBean> messageBeans = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                                                                    .where(StudentMessageBeanDao.Properties.StudentId.eq(checkBean.getStudentId())).list();
                                                            if (messageBeans.size() == 0) continue;
                                                            StudentMessageBean messageBean = new StudentMessageBean();
                                                            messageBean = messageBeans.get(0);
                                                            messageBean.setIsUploaded("1");
                                                            EApplication.getmDaoSession().update(messageBean);
                                                        }
                                                        // Waits again until every photo callback has
                                                        // reported, so the delete below cannot run before a
                                                        // photo callback has cleared its row's path.
                                                        while (mStepPic < mSumPic) {
                                                            SystemClock.sleep(1);
                                                            KLog.e("upload", "mStepPic is " + mStepPic + " ,mSumPic is " + mSumPic);

                                                        }
                                                        // Deletes only rows whose QuGuangPics is empty: rows
                                                        // that had no photo, rows whose photo folder could
                                                        // not be listed, and rows whose photo upload fully
                                                        // succeeded; rows whose photo upload failed keep
                                                        // their path and stay pending.
                                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.QuGuangPics.eq("")).buildDelete().executeDeleteWithoutDetachingEntities();
                                                        // Posting 100 triggers onEvent, which clears the
                                                        // busy flags and refetches the history.
                                                        mCount = 100;
                                                        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                                        KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数


                                                        // The header counts are views, so the refresh is
                                                        // posted to the UI thread from this callback.
                                                        UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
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


                            });
                    KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file.length()) + ",url:" + AppNetConfig.gxBaseUrl + "uploadFile" + " , cp:" + "doc" + " ,fileCommon.fileSource:" + "sight");

                } catch (Exception e) {
                    e.printStackTrace();
                    cancelUploadDialog();
                    showUploadFailDialog();
                }


            }

            return null;
        }

        /**
         * Sets the bar from the given value, first looking it up in the dialog if it has not been
         * cached yet.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (mPb_upload_progress == null) {
                mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
            }
            mPb_upload_progress.setProgress(progress[0]);

        }

        /**
         * Marks the run as cancelled in the dialog and clears the busy flag so a new run can
         * start.
         */
        @Override
        protected void onCancelled() {
            if (mTv_upload_state == null) {
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("已取消");
            ConstantValue.IS_UPLOADING_SHOW_SCHOOL = false;


        }

        @Override
        protected void onPostExecute(String result) {

        }
    }


    /**
     * Does nothing once the activity is finishing, and cancels the dialog only when it exists and
     * is showing.
     */
    private void cancelUploadDialog() {
        boolean activityExit = isFinishing();
        if (!activityExit) {
            if (mUploadProgressDialog != null && mUploadProgressDialog.isShowing()) {
                mUploadProgressDialog.cancel();
            }
        }
    }

    //上传图片和数据
    private void instantUpload(final StudentCheckBean studentMessageBean, final String quGuangUrl) {

        // An empty photo path counts as finished at once. Each finish maps the photo phase onto 0
        // to 60, for example 3 of 8 records gives (int)(3/8.0*60) = 22.
        if (quGuangUrl.equals("")) {
            // All increments of mStepPic lock the same class object, because they run from several
            // callback threads.
            synchronized (UploadShowSchoolActivity.class) {
                mStepPic++;
                mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                return;
            }
        }
        List<String> listFile = new ArrayList<>();
        try {
            // Lists the folder's files, non-recursively and with no extension filter;
            // IllegalArgumentException from listFiles, for example when the path is not a
            // directory, is handled below.
            Collection<File> files = FileUtils.listFiles(new File(quGuangUrl), null, false);
            for (Object file : files) {
                if (file instanceof File) {
                    listFile.add(((File) file).getAbsolutePath());
                }
            }
        } catch (IllegalArgumentException e) {

            KLog.i("quGuangPics", "IllegalArgumentException");
            // The unusable path is cleared and saved, so this row counts as finished and is
            // deleted by the empty-path delete after a successful text upload.
            studentMessageBean.setQuGuangPics("");
            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);

            synchronized (UploadShowSchoolActivity.class) {
                mStepPic++;
                mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                return;
            }

        }
        // Only the first listed file is sent, and listing order is not defined; an empty folder
        // makes get(0) throw, which the final catch turns into a finished step.
        try {

            // Every branch below increments mStepPic once, so the wait loops in doInBackground can
            // end after every record has reported, whether it failed or succeeded.
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)

                    .params("file", new File(listFile.get(0)), new File(listFile.get(0)).getName()

                            , new ProgressResponseCallBack() {
                                @Override
                                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                                }
                            })

                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {

                            synchronized (UploadShowSchoolActivity.class) {
                                mStepPic++;
                                mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                            }
                            KLog.i("upload", "图片上传失败");
                            UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(studentMessageBean.getName() + "的屈光验光单图片上传失败");
                                }
                            });

                            KLog.e("upload", "error");
                            UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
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
                                JSONObject jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("error");
                                if (error.equals("-1")) {
                                    final String data = jsonObject.getString("data");

                                    UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(studentMessageBean.getName() + "的屈光验光单图片上传成功");
                                        }
                                    });

                                    // Sends the student id, item "3" and the image path with the
                                    // token; this request has no tag, so onStop does not cancel
                                    // it.
                                    OkHttpUtils
                                            .post()
                                            .url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
                                            .addParams("id", studentMessageBean.getStudentId())
                                            .addParams("item", "3")
                                            .addParams("sight_img", data)
                                            .addParams("token", GetTokenUtil.getToken())
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {

                                                    synchronized (UploadShowSchoolActivity.class) {
                                                        mStepPic++;
                                                        mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                                                        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                                        KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                                                    }

                                                    KLog.e("upload", "error");
                                                    UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.show("保存成功");

                                                        }
                                                    });


                                                }

                                                @Override
                                                public void onResponse(String response, int id) {


                                                    Log.e("看看这个二维码信息", response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        String error = jsonObject.getString("error");
                                                        if (error.equals("-1")) {
                                                            studentMessageBean.setIsUploaded("1");
                                                            //把成功上传的数据清除
                                                            studentMessageBean.setQuGuangPics("");
                                                            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);

                                                            synchronized (UploadShowSchoolActivity.class) {
                                                                mStepPic++;
                                                                mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                                                                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                                                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                                                                return;
                                                            }

                                                        } else {

                                                            synchronized (UploadShowSchoolActivity.class) {
                                                                mStepPic++;
                                                                mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                                                                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                                                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                                                            }

                                                            KLog.e("upload", "error");
                                                            UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ToastUtil.show("保存成功");

                                                                }
                                                            });
                                                            return;

                                                        }
                                                    } catch (Exception e) {


                                                        synchronized (UploadShowSchoolActivity.class) {
                                                            mStepPic++;
                                                            mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                                                            EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                                            KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                                                        }
                                                        e.printStackTrace();

                                                        KLog.e("upload", "error");
                                                        UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.show("保存成功");

                                                            }
                                                        });


                                                    }

                                                }
                                            });


                                } else {
                                    synchronized (UploadShowSchoolActivity.class) {
                                        mStepPic++;
                                        mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                                        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                        KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数
                                    }
                                }
                            } catch (Exception e) {

                                synchronized (UploadShowSchoolActivity.class) {
                                    mStepPic++;
                                    mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                                    KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

                                }
                                e.printStackTrace();
                                KLog.i("upload", "图片上传失败");
                                UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("验光单照片上传失败");
                                    }
                                });

                                KLog.e("upload", "error");
                                UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("保存成功");

                                    }
                                });


                            }

                        }
                    });
        } catch (Exception e) {


            synchronized (UploadShowSchoolActivity.class) {
                mStepPic++;
                mCount = (int) (mStepPic / (mSumPic + 0.0) * 60);
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);//步数

            }
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("验光单照片上传失败");
                }
            });

            KLog.e("upload", "error");
            UploadShowSchoolActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("保存成功");

                }
            });


        }


    }


    /**
     * Cancels only the requests tagged with this activity, which is the history fetch, stops
     * receiving progress events and dismisses the dialogs that may still be showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);

        if (errorWifiDialog != null && errorWifiDialog.isShowing()) {
            errorWifiDialog.dismiss();
        }

        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }


    }


    // UI线程运行
    private void showUploadFailDialog() {
        // No dialog is shown once the activity is destroyed; otherwise creation is posted to the
        // UI thread because callers may be on a background or callback thread.
        if (isDestroyed()) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is created on each call and stored, replacing any earlier
                // reference.
                errorWifiDialog = new ErrorWifiDialog(UploadShowSchoolActivity.this, R.style.eye_change_dialog);
                errorWifiDialog.show();
                Window dialog = errorWifiDialog.getWindow();
                WindowManager.LayoutParams p = dialog.getAttributes();
                // height为wrap_content
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);

                dialog.setAttributes(p);
            }
        });

    }

    /**
     * The only handled view is the upload button, with a one-second double-click guard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                boolean netConnect = NetConnectTools.isNetworkAvailable(this);
                if (netConnect) {
                    // The background service is looked up by class name; if it is not running it
                    // is restarted and the user must tap again, because the upload itself is
                    // started through that service.
                    if (!ServiceUtil.isServiceRunning(this, "com.alterex.eye.aayanhushijigouban.service.BackService")) {
                        ServiceStartUtil.startBackService(this);
                        mShowDialogUtil.showErrorMsg(this, "后台服务被系统杀死了，正在重启，请重新点击一键上传");
                        return;
                    }
                    showDialogChoosedItemsNotice();
                } else {
                    // Without a network the upload is refused and a dialog explains how to get a
                    // working connection.
                    checkWifiDialog = new CheckWifiDialog(this, R.style.eye_change_dialog);
                    checkWifiDialog.setTitle("请先接入网络再进行提交\n\n注意：如果目前连接的是小盒子的wifi，请断开与该小盒子的连接，然后用流量上传或者换用有互联网的wifi。\n如果刚进行了网络切换，可能会有3~8秒的网络切换判断延迟，请等待3~8秒后重新尝试上传。\n\n弱网情况上传可能用时较长，请耐心等待");
                    checkWifiDialog.show();
                    Window dialog = checkWifiDialog.getWindow();
                    WindowManager.LayoutParams p = dialog.getAttributes();
                    // height为wrap_content
                    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);

                    dialog.setAttributes(p);
                }

                break;
        }
    }

    /**
     * Shows the upload confirmation dialog; only the confirm button starts anything, and the other
     * button just closes it.
     */
    private void showDialogChoosedItemsNotice() {
        final UploadDataNoticeDialog mUploadDataFirstInDialog = new UploadDataNoticeDialog(this, R.style.eye_change_dialog);
        mUploadDataFirstInDialog.setYesOnclickListener("确认上传", new UploadDataNoticeDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                mUploadDataFirstInDialog.dismiss();
                // setWalToDB runs before the database file is copied below, and the progress
                // dialog opens at 0 before the copy.
                EApplication.setWalToDB();
                showUploadStart(0);

                uploadDbToServer();

                // After 1500 ms on the UI thread's handler, the DAO setup is re-run and the event
                // that starts the background upload is posted; its progress then comes back
                // through onEvent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EApplication.initGreenDaoUpgrade();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CommonEvent("UPLOAD_SCHOOL_BACK_SERVICE_START", "UPLOAD_SCHOOL_BACK_SERVICE_START"));
                    }
                }, 1500);

            }
        });

        mUploadDataFirstInDialog.setNoOnclickListener("再考虑一下", new UploadDataNoticeDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mUploadDataFirstInDialog.dismiss();


            }
        });
        mUploadDataFirstInDialog.show();
    }

    /**
     * Copies greendao.db within the app's databases directory through APPUtil.copyFile; no request
     * is sent from this method.
     */
    private void uploadDbToServer() {
        String paths = getFilesDir().getParent() + File.separator + "databases/greendao.db";
        File file = new File(paths);
        // If the database file does not exist, nothing is copied.
        if (!file.exists()) {
            return;
        }


        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);

        String schoolIdCurrent = sharedPreferences.getString("school_id", "");


        // The plan type defaults to "1" when LASTPLANTYPE has never been stored.
        String planType = SPUtil.getString("LASTPLANTYPE", "1");
        String currentUserId = SPUtil.getUserInfo("id");
        String currentUserName = SPUtil.getUserInfo("userName");
        // An empty stored user name is replaced by the user id, so the file name always carries
        // some identifier in that slot.
        if (TextUtils.isEmpty(SPUtil.getUserInfo("userName"))) {
            currentUserName = currentUserId;
        }
        // Builds names like eye_copy_<millis>_7_42_7_1.db for user id 7, school 42, no stored user
        // name and the default plan type; the millisecond time keeps each copy's name distinct.
        String destinationStringFilePath = "eye_copy_" + System.currentTimeMillis() + "_" + currentUserId + "_" + schoolIdCurrent + "_" + currentUserName + "_" + planType + ".db";

        paths = getFilesDir().getParent() + File.separator + "databases/" + destinationStringFilePath;
        KLog.e("test", paths + "is copied");

        APPUtil.copyFile(getFilesDir().getParent() + File.separator + "databases/" + "greendao.db", paths);

    }




    /**
     * Only defers to the default back behaviour; an upload already running keeps going in its
     * background task or service.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
}
