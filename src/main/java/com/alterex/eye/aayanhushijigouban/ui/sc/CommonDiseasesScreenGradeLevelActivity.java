/*
 * Shows a grade-and-class overview of screening progress for the school saved in the "data"
 * preferences, and uploads locally stored check records to the server. Each onResume rebuilds the
 * expandable grade list from SQL counts on a worker thread and swaps the rows in on the UI thread.
 * The list rows, the search button and the add-archive button open other screens. A scanned QR
 * code is matched to a local student by the text after "fno=" and opens the entry screen that
 * HomeNewActivitySC.type selects. Tapping post_message opens a progress dialog and runs
 * UploadAsyncTask, which uploads each record's photo, writes all records to hello.txt, uploads
 * that file and then posts the path it gets back with the plan id. ConstantValue.is_uploading,
 * mCount and text are shared across these steps, so postMessage starts no second batch while one
 * is flagged.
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
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * Its own onClick handles the back, upload, scan and search taps; the add-archive button is wired
 * by ButterKnife through ontv_tian_jia instead.
 */
public class CommonDiseasesScreenGradeLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RelativeLayout iv_back;//返回布局
    private ImageView ivRefresh;

    /**
     * Public and static, so other screens can read it. It starts at 1, and getInfoFromLocal sets
     * it to 2 after it launches an entry screen from a scan; nothing in this class sets it back.
     */
    public static int messageType = 1;

    private TextView post_message;        //上传数据的按钮

    private ErrorWifiDialog errorWifiDialog;//上传失败弹窗

    private CheckWifiDialog changeSchoolDialog;
    private CommonDialog mLoadDialog; //加载弹窗

    private TextView school_name, school_name_second;//分别显示校名的前八位和第九位以后的内容

    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;//  添加档案

    private FrameLayout test_zing;//扫码

    /**
     * Shared between the task's phases: doInBackground appends one line per record here and then
     * writes the whole string to hello.txt.
     */
    private String text = "";
    private AnimationDrawable mAnimDrawable;
    /**
     * Created on the first postMessage and reused after that. The task callbacks look up its views
     * lazily, so it must exist before a task runs.
     */
    private CommonDialog mUploadProgressDialog;
    /**
     * Upload progress on a 0 to 100 scale, shared by the task and postMessage. postMessage
     * restores the seek bar to this value whenever the dialog is shown again.
     */
    private int mCount;
    private SeekBar mPb_upload_progress;
    private TextView mTv_upload_state;
    private UploadDataSchoolHasBeenScreenedFragment mUploadDataSchoolHasBeenScreenedFragment;//已筛查
    private UploadDataSchoolBeingScreenedFragment mUploadDataSchoolBeingScreenedFragment;//正在筛查
    private UploadDataSchoolHasNotBeenScreenedFragment mUploadDataSchoolHasNotBeenScreenedFragment;//未筛查
    private TextView tv_upload_data_school_name;
    private CheckWifiDialog checkWifiDialog;

    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Used only by showProgressDialog and cancelDialog; the batch path closes
     * mUploadProgressDialog instead.
     */
    private MyProgressDialog progressDialog;

    private TextView chang_jian_bin_hui_sou_suo_grade;//  快速搜索

    private ExpandableListView expandableListView;
    private MyExtendableListViewAdapter mMyExtendableListViewAdapter = null;
    /**
     * Passed to the adapter in onCreate. initData clears and refills this same object on the UI
     * thread instead of assigning a new list, and the child-click listener indexes into it by
     * group and child position.
     */
    private List<GradeBean> mGradeBeanList = new LinkedList<GradeBean>();//年级及其班级


    /**
     * Each getInfoFromLocal call replaces it with every student whose QrCode matches the scanned
     * value.
     */
    private  List<StudentMessageBean> allStudent = new ArrayList<>();//根据二维码查询到的学生


    /**
     * Runs one batch upload on the worker thread. The last steps of a batch run inside the request
     * callbacks, which end it through cancelUploadDialog, so onPostExecute does not mark
     * completion.
     */
    private class UploadAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Emptied on the UI thread before doInBackground starts appending, so each batch's
            // file holds only the rows loaded in that run.
            text = "";
            // Set before any work starts so that postMessage will not launch a second task while
            // this one is active. It is cleared where the batch ends (cancelUploadDialog) or in
            // onCancelled.
            ConstantValue.is_uploading = true;
            // Found lazily in mUploadProgressDialog, which postMessage has already created and
            // shown before it executes the task.
            if (mTv_upload_state == null) {
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            mTv_upload_state.setText("正在提交筛查数据...");
        }

        @Override
        protected String doInBackground(String... params) {
            //已经存库但没有上传的数据
            mCount = 0;

            // Loads every stored check record. mCount was reset to 0 just above, so the bar starts
            // from the beginning. Rows leave the table only when the server accepts the file or
            // when a later delete removes them.
            List<StudentCheckBean> beans = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
            // With nothing stored, the batch ends at once. The toast is posted to the UI thread
            // because this code runs on the worker thread, and cancelUploadDialog clears the
            // upload flag and closes the dialog.
            if (beans.size() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(CommonDiseasesScreenGradeLevelActivity.this, "数据已全部上传");
                    }
                });
                cancelUploadDialog();
            } else {
                //先逐条上传验光单图片
                for (StudentCheckBean studentMessageBean : beans) {
                    // Photos are sent first, one call per record; instantUpload returns at once
                    // when QuGuangPics is empty. It reports its outcome only through toasts and,
                    // on success, by clearing QuGuangPics, so nothing here checks it.
                    instantUpload(studentMessageBean, studentMessageBean.getQuGuangPics());
                }

                // Held as a float so that i / base below divides as a fraction; integer division
                // would give 0 for every i smaller than the size.
                float base = beans.size();
                for (int i = 0; i < beans.size(); i++) {
                    // Builds one text line per record: the values are joined by commas in this
                    // fixed order and each line ends with "\n\r". String concatenation writes a
                    // null value as the text "null". A value that contains a comma adds a column,
                    // which shifts every later column on that line.
                    text = text + beans.get(i).getStudentId() + "," + beans.get(i).getEyeLeft() + "," + beans.get(i).getEyeRight() + "," +
                            beans.get(i).getEyeLeftYes() + "," + beans.get(i).getEyeRightYes() + "," + beans.get(i).getQiuLeft() + "," + beans.get(i).getQiuRight() + "," +
                            beans.get(i).getZhuLeft() + "," + beans.get(i).getZhuRight() + "," + beans.get(i).getZhouLeft() + "," + beans.get(i).getZhouRight() + "," +
                            beans.get(i).getJiaomeLeft() + "," + beans.get(i).getJiaomoRight() + "," + beans.get(i).getHouduLeft() + "," + beans.get(i).getHouduRight() + "," +
                            beans.get(i).getYanzhouLeft() + "," + beans.get(i).getYanzhouRight() + "," + beans.get(i).getYanyaLeft() + "," + beans.get(i).getYanyaRight() + "," +
                            beans.get(i).getXiLie() + "," + beans.get(i).getYanDi() + "," + beans.get(i).getShaYan() + "," + beans.get(i).getJieMoYan() + ","
                            + beans.get(i).getSejueLeft() + "," + beans.get(i).getSejueRight() + "," + beans.get(i).getDanyanLeft() + "," + beans.get(i).getDanyanRight() + "," + beans.get(i).getYanweiLeft() + "," + beans.get(i).getYanweiRight() +
                            "," + beans.get(i).getDaijingNote() + "," + beans.get(i).getQuNote() +
                            "," + beans.get(i).getGlassType() + "," + beans.get(i).getOkRight() + "," + beans.get(i).getOkLeft() + "," + beans.get(i).getHeightl() +
                            "," + beans.get(i).getWeight() + "," + beans.get(i).getBust() + "," + beans.get(i).getVc() + "," + beans.get(i).getShousuo() + "," + beans.get(i).getShuzhang() +
                            "," + beans.get(i).getHeart() + "," + beans.get(i).getBloodType() + "," + beans.get(i).getHeartRate() + "," + beans.get(i).getLung() +
                            "," + beans.get(i).getLiver() + "," + beans.get(i).getSpleen() + "," + beans.get(i).getBloodSugar() + "," + beans.get(i).getEarLeft() + "," + beans.get(i).getEarRight() +
                            "," + beans.get(i).getNoseLeft() + "," + beans.get(i).getNoseRight() + "," + beans.get(i).getTonsil() + "," + beans.get(i).getDecayedTooth() + "," + beans.get(i).getPeriodontal() +
                            "," + beans.get(i).getHead() + "," + beans.get(i).getNeck() + "," + beans.get(i).getChest() + "," + beans.get(i).getSpine() + "," + beans.get(i).getLimbs() +
                            "," + beans.get(i).getSkin() + "," + beans.get(i).getLinba() + "," + beans.get(i).getTuberculin() + "," + beans.get(i).getLiverFunction() + "," + beans.get(i).getMedicalHistory() + "," + beans.get(i).getGeneticHistory() +
                            "," + beans.get(i).getJieMo() + "," + beans.get(i).getJiaoMo() + "," + beans.get(i).getJingTi() + "," + beans.get(i).getTongKong() +
                            "," + beans.get(i).getYanQiuYunDong() + "," + beans.get(i).getYiChangShiJueXingWei() + "," + beans.get(i).getLinChuangYinXiang() + "," + beans.get(i).getQuGuangjiezhiCanshu()
                            + "," + beans.get(i).getHeart_souffle() + "," + beans.get(i).getBreathsound() + "," + beans.get(i).getIs_gongyin() + "\n\r";
                    KLog.e("upload", text);

                    // Building the records fills 0 to 60 percent. With 4 records, i = 0..3 gives
                    // 0, 15, 30 and 45, so this phase stops short of 60; mCount is still 0 at this
                    // point.
                    publishProgress((int) (mCount + i / base * 60));

                }
                text.replaceAll("", "");
                KLog.e("upload", "走到这了吗" + text);


                // When external storage is mounted, the file goes in the app's internal files
                // directory; otherwise it goes under the download cache directory. Both paths end
                // in hello.txt, so each batch overwrites the previous file.
                String filePath;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 有存储的SDCard
                    String path = getFilesDir().getAbsolutePath();
                    filePath = path + File.separator + "hello.txt";
                } else {
                    filePath = Environment.getDownloadCacheDirectory().toString() + File.separator + "hello.txt";
                }

                File file = null;
                try {
                    file = new File(filePath);          //保存数据变量为“text”
                    // Creates the parent directories and an empty file only when they are missing.
                    // The stream below would create a missing file but not missing directories.
                    if (!file.exists()) {
                        File dir = new File(file.getParent());
                        dir.mkdirs();
                        file.createNewFile();
                    }
                    // The stream is opened without append, so it truncates the file and leaves
                    // only this batch's text. getBytes uses the platform default charset, which is
                    // UTF-8 on Android.
                    FileOutputStream outStream = new FileOutputStream(file);
                    outStream.write(text.getBytes());
                    outStream.close();

                    // Marks 70 percent once the file is written. The bar moves to 100 only after
                    // the second request succeeds.
                    mCount = 70;
                    mUploadAsyncTask.publishProgress(mCount);       //通知界面刷新

                    // First request: sends the text file as multipart field "file" to
                    // UPLOAD_IMAGE, the same endpoint instantUpload uses for photos. The progress
                    // callback is empty, so the bar stays at 70 while this request runs.
                    HttpManager
                            .post(AppNetConfig.UPLOAD_IMAGE)
                            .params("file", file, file.getName(), new ProgressResponseCallBack() {
                                @Override
                                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                                }
                            })
                            .execute(new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    KLog.e("upload", "是走到这里了吗----------" + e);
                                    // A failure in either request ends the batch through
                                    // cancelUploadDialog and shows the failure dialog. No rows are
                                    // deleted, so the next batch sends them again.
                                    cancelUploadDialog();
                                    showUploadFailDialog();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    KLog.e("upload", "看看是个啥" + response);
                                    SharedPreferences preferences;
                                    preferences = getSharedPreferences("data", MODE_PRIVATE);
                                    // plan_id comes from the "area_id" preference; if that key is
                                    // missing, an empty string is sent.
                                    String planId = preferences.getString("area_id", "");
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // The first response's "data" string is sent on as
                                        // datafile. If the key is missing, a JSONException is
                                        // thrown, and the catch below treats it as an upload
                                        // failure.
                                        String datafile = jsonObject.getString("data");
                                        Log.e("看看这个筛查计划", datafile);

                                        Log.e("看看这个筛查计划", planId);
                                        Log.e("看看", datafile);

                                        KLog.e("upload", "postAgain");
                                        KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl + "saveSightListTxt.php ,datafile:" + datafile + " ,plan_id:" + planId
                                                + " ,ver:3");
                                        // Second request: registers the uploaded file for the
                                        // plan, with the current token and ver fixed at "3".
                                        HttpManager
                                                .post(AppNetConfig.gxBaseUrl + "saveSightListTxt.php")
                                                .params("datafile", datafile)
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
                                                        // The batch is marked finished and the dialog closed
                                                        // before rows are deleted and the list is rebuilt.
                                                        cancelUploadDialog();
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.show(CommonDiseasesScreenGradeLevelActivity.this, "上传成功");
                                                            }
                                                        });

                                                        //删除已上传且没有待传图片的数据
                                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder()
                                                                .where(StudentCheckBeanDao.Properties.QuGuangPics.eq("")).buildDelete().executeDeleteWithoutDetachingEntities();

                                                        // The delete above keeps rows whose photo path is
                                                        // still set, so instantUpload can finish them. When
                                                        // instantUpload's archive update succeeds it clears
                                                        // that path, and a later batch then deletes the row.
                                                        // The bar reaches 100 only on this path.
                                                        mCount = 100;
                                                        publishProgress(mCount);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                // Runs initData on the UI thread. Its closing
                                                                // runnable also dismisses mLoadDialog, which
                                                                // onResume has always created by this point.
                                                                initData();
                                                                KLog.i("uploadFinish", "上传完刷新initData（）");
                                                            }
                                                        });

                                                    }
                                                });

                                    } catch (Exception e) {
                                        // Reached when the first response is not JSON or has no
                                        // "data" key; the batch ends as it does on a network
                                        // error.
                                        e.printStackTrace();
                                        cancelUploadDialog();
                                        showUploadFailDialog();
                                    }
                                }
                            });

                    KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file.length()) + ",url:" + AppNetConfig.gxBaseUrl + "uploadFile , cp:doc ,fileCommon.fileSource:sight");

                } catch (Exception e) {
                    // Catches failures in creating or writing hello.txt and in starting the first
                    // request; the batch ends as it does on a server error.
                    e.printStackTrace();
                    cancelUploadDialog();
                    showUploadFailDialog();
                }


            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // postMessage assigns this view before starting the task; the lookup here covers the
            // case where the field is still null.
            if (mPb_upload_progress == null) {
                mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
            }
            // Values follow the 0 to 100 scale set by doInBackground and the request callbacks.
            mPb_upload_progress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // doInBackground always returns null, so result carries nothing. The batch's outcome
            // is handled in the request callbacks.
            if (mTv_upload_state == null) {//未初始化，则执行下面方法
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
        }

        @Override
        protected void onCancelled() {
            if (mTv_upload_state == null) {//未初始化，则执行下面方法
                mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
            }
            // Clears the upload flag so that a cancelled task does not block later uploads, which
            // postMessage would otherwise refuse to start.
            mTv_upload_state.setText("已取消");
            ConstantValue.is_uploading = false;
        }
    }

    /**
     * postMessage replaces this with a new instance for every batch it starts, because an
     * AsyncTask instance can be executed only once.
     */
    UploadAsyncTask mUploadAsyncTask = new UploadAsyncTask();


    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {
        // If LASTPLANTYPE is "0", the add-archive screen that can scan opens. Any other value,
        // including a missing key read as "", opens the plain screen. Both screens get the same
        // two extras.
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(CommonDiseasesScreenGradeLevelActivity.this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "CHANG_JIAN_BIN");
            intent.putExtra("typeDangAn", "CHANG_JIAN_BIN");
            startActivity(intent);
        } else {
            Intent intent = new Intent(CommonDiseasesScreenGradeLevelActivity.this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "CHANG_JIAN_BIN");
            intent.putExtra("typeDangAn", "CHANG_JIAN_BIN");
            startActivity(intent);
        }
    }


    /**
     * Sets up the window, binds the views and wires the listeners. The list data itself is loaded
     * later, by onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and newer, the translucent-status flag is OR'd into the window's existing
        // flags so that the other flags are kept; ImmersionBar then switches the status-bar text
        // to dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The layout must be set before ButterKnife.bind and the findViewById calls, since they
        // look up views in it.
        setContentView(R.layout.activity_common_diseases_grade_level);
        ButterKnife.bind(this);

        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        iv_back = findViewById(R.id.iv_back);
        post_message = findViewById(R.id.post_message);

        iv_back.setOnClickListener(this);
        post_message.setOnClickListener(this);
        // initView must run first, because initEvent and fillView use the fields it assigns and
        // would throw NullPointerException on the unassigned ones.
        initView();
        initEvent();
        fillView();

        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        // The adapter receives mGradeBeanList while it is still empty; it fills once onResume's
        // initData posts the rows.
        mMyExtendableListViewAdapter = new MyExtendableListViewAdapter(this, mGradeBeanList);
        expandableListView.setAdapter(mMyExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves expand and collapse to the list's default handling.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // When AntiShake reports a repeat tap within 1000 ms, the click is consumed and no
                // screen opens.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");//第二次点击无效
                    return true;
                }

                Intent intent = new Intent(CommonDiseasesScreenGradeLevelActivity.this, CommonDiseasesShowClassLevelActivity.class);
                // Group and child positions index directly into mGradeBeanList and each grade's
                // class list, the same objects the adapter was given, and their grade and class
                // name are passed on as extras.
                intent.putExtra("GRADE", mGradeBeanList.get(groupPosition).getGrade());//年级
                intent.putExtra("CLASS_NAME", mGradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());//班级
                startActivity(intent);
                return true;
            }
        });


        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {//展开   只展开一个
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded, so at most one grade is open
                // at a time; for example, expanding group 2 of 5 collapses groups 0, 1, 3 and 4.
                int count = mMyExtendableListViewAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {//关闭其他分组
                        expandableListView.collapseGroup(i);
                    }
                }

            }
        });


    }

    /**
     * Shows the saved school name across two text views and hides the second one when it is not
     * needed.
     */
    private void fillView() {
        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = prefs.getString("schoolName", "");

        // An empty or missing name shows the placeholder. Names of up to 8 characters fit on the
        // first line. Longer names are split after the eighth character, so a 12-character name
        // shows 8 characters and then 4.
        if (schoolName.length() == 0) {//未获取到学校登录名
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else {//获取到学校登录名
            if (schoolName.length() < 9) {//当小于9个字时
                school_name.setText(schoolName);
                school_name_second.setVisibility(View.GONE);
            } else {//9个字及以上时
                // substring counts UTF-16 units, so a character outside the basic plane counts as
                // two toward the 8.
                school_name.setText(schoolName.substring(0, 8));
                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(schoolName.substring(8));
            }
        }
    }


    /**
     * Depends on initView having assigned test_zing and the search view; both taps go to onClick.
     */
    private void initEvent() {

        test_zing.setOnClickListener(this);

        chang_jian_bin_hui_sou_suo_grade.setOnClickListener(this);
    }

    /**
     * Builds grade, class and count rows from the local database. onResume calls it on a worker
     * thread, and the upload success paths call it on the UI thread. The shared list is swapped
     * only on the UI thread.
     */
    private void initData() {
        // Rows are built in a local list, so the list the adapter shows is untouched until the UI
        // runnable at the end copies them in.
        final List<GradeBean> mGradeBeanListTemp = new LinkedList<>();
        // Each distinct grade in GRADE_CLASS_BEAN becomes one group, ordered by grade as stored;
        // that grade's counts are read from STUDENT_MESSAGE_BEAN below.
        String sql_distinct = "select distinct " + "grade" + " from " + "GRADE_CLASS_BEAN" + "  order by grade" + ";";
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql_distinct, null);
        List<String> studentIdList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                GradeBean grade_name = new GradeBean();
                grade_name.setGrade(cursor.getString(0));
                grade_name.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanListTemp.add(grade_name);

                //查询已筛查数量
                String sql_screened_student_amount = "select count(*) " + " from " + "STUDENT_MESSAGE_BEAN" + " where student_year = ?" + " and " + "   new_common_state <> '2'" + ";";
                // Counts the grade's students whose new_common_state is not '2'. Rows with a NULL
                // state fail the <> test in SQL, so they are not counted either.
                Cursor cursor_screened_student_amount = EApplication.getmDaoSession().getDatabase().rawQuery(sql_screened_student_amount, new String[]{String.valueOf(grade_name.getGrade())});
                int screened_student_amount = 0;
                if (cursor_screened_student_amount.moveToNext()) {
                    screened_student_amount = cursor_screened_student_amount.getInt(0);
                }
                cursor_screened_student_amount.close();
                grade_name.setScreenedStudentAmount(screened_student_amount);

                //查询该年级学生总数
                String sql_grade_student_amount = "select count(*) " + " from " + "STUDENT_MESSAGE_BEAN" + " where student_year = ?" + ";";
                // Counts all of the grade's students, with no state filter.
                Cursor cursor_grade_student_amount = EApplication.getmDaoSession().getDatabase().rawQuery(sql_grade_student_amount, new String[]{String.valueOf(grade_name.getGrade())});
                int grade_student_amount = 0;
                if (cursor_grade_student_amount.moveToNext()) {
                    grade_student_amount = cursor_grade_student_amount.getInt(0);
                }
                cursor_grade_student_amount.close();
                // The value stored through this setter is the grade's total student count from the
                // query just above.
                grade_name.setStudent_screened_but_has_not_been_uploaded_amount(grade_student_amount);


            }
        } finally {
            // Closed in finally, so the grade cursor is released even if one of the count queries
            // throws.
            cursor.close();
        }

        String sql_common_class = "";
        //查询该年级班级并排序
        for (GradeBean gradeBean : mGradeBeanListTemp) {
            // Lists only classes other than '0'. CAST(clazz as SIGNED) gets numeric affinity in
            // SQLite, so class names that are numbers sort by value, for example 2 before 10,
            // rather than as text.
            String sql_common_class_temp = "select " + " grade" + ", " + "clazz" + " from " + "GRADE_CLASS_BEAN" + " where grade = ?" + " and clazz <> '0'" + " order by CAST(clazz as SIGNED)" + ";";
            String grade = gradeBean.getGrade();
            sql_common_class = sql_common_class_temp;
            Cursor cursor_common_class = EApplication.getmDaoSession().getDatabase().rawQuery(sql_common_class, new String[]{String.valueOf(grade)});
            try {
                while (cursor_common_class.moveToNext()) {
                    //cursor_common_class.getString(0)为grade,cursor_common_class.getString(1)为clazz
                    ClassBean gradeBeanTemp = new ClassBean();
                    gradeBeanTemp.setClassName(cursor_common_class.getString(1));
                    gradeBean.getClassBeanList().add(gradeBeanTemp);
                    //查询班级已筛查人数
                    String sql_class_student_has_beens_creened = "select count(*) " + " from " + "STUDENT_MESSAGE_BEAN" + " where student_year = ?" + " and " + "student_class = ?" + "  and " + "   new_common_state <> '2'" + ";";
                    // Counts the class's students whose new_common_state is not '2', matching on
                    // grade and class name; as above, NULL states are not counted.
                    Cursor cursor_class_student_has_beens_creened = EApplication.getmDaoSession().getDatabase().rawQuery(sql_class_student_has_beens_creened, new String[]{String.valueOf(grade), String.valueOf(gradeBeanTemp.getClassName())});
                    int class_student_screened = 0;
                    if (cursor_class_student_has_beens_creened.moveToNext()) {
                        class_student_screened = cursor_class_student_has_beens_creened.getInt(0);
                    }
                    cursor_class_student_has_beens_creened.close();
                    gradeBeanTemp.setClassStudentHasBeenScreened(class_student_screened);

                    //查询班级学生总数
                    String sql_class_student_amount = "select count(*) " + " from " + "STUDENT_MESSAGE_BEAN" + " where student_year = ?" + " and " + "student_class = ?" +
                            " ;";
                    Cursor cursor_class_student_amount = EApplication.getmDaoSession().getDatabase().rawQuery(sql_class_student_amount, new String[]{String.valueOf(grade), String.valueOf(gradeBeanTemp.getClassName())});
                    int class_student_amount = 0;
                    if (cursor_class_student_amount.moveToNext()) {
                        class_student_amount = cursor_class_student_amount.getInt(0);
                    }
                    cursor_class_student_amount.close();
                    // Stores the class's total student count, again without a state filter.
                    gradeBeanTemp.setClassStudentHasBeenScreenedButNotUploaded(class_student_amount);


                }
            } finally {
                cursor_common_class.close();
            }

        }
        //刷新UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // initData can finish after the activity is destroyed; this check stops it from
                // touching the list, the adapter and the dialog in that case.
                if (isDestroyed()) {
                    return;
                }
                // clear and addAll refill the same object that was passed to the adapter in
                // onCreate, and notifyDataSetChanged then redraws the list from it.
                mGradeBeanList.clear();
                mGradeBeanList.addAll(mGradeBeanListTemp);
                mMyExtendableListViewAdapter.notifyDataSetChanged();


                // mLoadDialog is created in onResume, which always runs before any initData call.
                mLoadDialog.dismiss();
            }
        });

    }


    /**
     * Reloads the list and the title on every return to the screen, so counts changed by the entry
     * screens or by an upload appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //查询数据库，初始化分组（年级 班级),筛查情况
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(CommonDiseasesScreenGradeLevelActivity.this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);

        mLoadDialog.show();
        // Outside touches do not close it; it stays until initData's UI runnable dismisses it.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each resume starts a new thread for the database work. initData and showTitle each post
        // their own UI changes with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();

            }
        }).start();


    }

    /**
     * Reads the school name and the student row count on the calling thread, then sets the title
     * on the UI thread.
     */
    private void showTitle() {
        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
        final String userId = prefs.getString("schoolName", "");
        // queryRaw with "where 1" matches every row, so amount counts every stored
        // StudentMessageBean.
        List<StudentMessageBean> studentMessageBeans = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1");
        final int amount = studentMessageBeans.size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing "schoolName" preference gives the plain label; otherwise the title is
                // the name followed by the total, for example name(总人数120人) for 120 rows.
                if (userId.equals("")) {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText("上传数据");
                } else {
                    if (isDestroyed()) {
                        return;
                    }
                    tv_upload_data_school_name.setText(userId + "(总人数" + amount + "人)");
                }
            }
        });
    }

    /**
     * Must run before initEvent and fillView, which use these fields.
     */
    private void initView() {
        chang_jian_bin_hui_sou_suo_grade = findViewById(R.id.chang_jian_bin_hui_sou_suo_grade);
        test_zing = findViewById(R.id.test_zing);
        school_name = findViewById(R.id.school_name);
        school_name_second = findViewById(R.id.school_name_second);
        tv_upload_data_school_name = findViewById(R.id.tv_upload_data_school_name);

    }


    //隐藏fragment
    public void hintFragment(FragmentTransaction transaction) {
        // Hides only fragments that have been created; the ones still null are skipped.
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

    //显示fragment
    public void showFragment(int flag) {
        // Flag 1 uses UploadDataSchoolHasNotBeenScreenedFragment in fragment4, 2 uses
        // UploadDataSchoolBeingScreenedFragment in fragment5, and 3 uses
        // UploadDataSchoolHasBeenScreenedFragment in fragment6. Each fragment is added on its
        // first show and only shown after that, so it keeps its state; any other flag just hides
        // all three.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        hintFragment(ft);//先把其他fragment隐藏，再显示当前fragment
        switch (flag) {
            case 1:
                if (mUploadDataSchoolHasNotBeenScreenedFragment == null) {
                    mUploadDataSchoolHasNotBeenScreenedFragment = new UploadDataSchoolHasNotBeenScreenedFragment();
                    ft.add(R.id.fragment4, mUploadDataSchoolHasNotBeenScreenedFragment);
                } else {
                    ft.show(mUploadDataSchoolHasNotBeenScreenedFragment);
                }
                break;


            case 2:
                if (mUploadDataSchoolBeingScreenedFragment == null) {
                    mUploadDataSchoolBeingScreenedFragment = new UploadDataSchoolBeingScreenedFragment();
                    ft.add(R.id.fragment5, mUploadDataSchoolBeingScreenedFragment);
                } else {
                    ft.show(mUploadDataSchoolBeingScreenedFragment);
                }
                break;
            case 3:
                if (mUploadDataSchoolHasBeenScreenedFragment == null) {
                    mUploadDataSchoolHasBeenScreenedFragment = new UploadDataSchoolHasBeenScreenedFragment();
                    ft.add(R.id.fragment6, mUploadDataSchoolHasBeenScreenedFragment);
                } else {
                    ft.show(mUploadDataSchoolHasBeenScreenedFragment);

                }
                break;
        }

        // commit schedules the transaction; it runs later on the main thread, not during this
        // call.
        ft.commit();
    }


    // 单击事件处理
    @Override
    public void onClick(View v) {
        // Dispatches the taps wired in onCreate and initEvent; the add-archive button is not
        // handled here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.post_message:
                // Without a network connection no upload starts; instead a dialog, with its width
                // from the d_280 dimension, asks the user to connect.
                if (NetConnectTools.isNetworkAvailable(this)) {
                    //显示弹窗
                    postMessage();
                } else {
                    checkWifiDialog = new CheckWifiDialog(this, R.style.eye_change_dialog);
                    checkWifiDialog.setTitle("请先接入网络再进行提交");
                    checkWifiDialog.show();
                    Window changedWindow = checkWifiDialog.getWindow();
                    WindowManager.LayoutParams attr = changedWindow.getAttributes();
                    attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attr.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                    changedWindow.setAttributes(attr);
                }

                break;
            case R.id.test_zing:
                scan();

                break;

            case R.id.chang_jian_bin_hui_sou_suo_grade:
                Intent intent = new Intent(CommonDiseasesScreenGradeLevelActivity.this, CommonSearchEyeActivity.class);
                intent.putExtra("activitytype", "1");//    由常见病进入搜索
                intent.putExtra("SEARCH_TYPE", 3);//搜索类型

                startActivity(intent);
                break;

        }
    }


    //扫码
    public void scan() {
        // The scanner starts only when PermissionUtils reports the camera and storage permissions
        // as held; otherwise this method does nothing more.
        boolean hasCameraStoragePermissions = PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage));
        if (hasCameraStoragePermissions) {
            // The scan reads only QR codes, uses QRActivity as the capture screen and does not
            // beep; the result comes back through onActivityResult.
            IntentIntegrator integrator = new IntentIntegrator(CommonDiseasesScreenGradeLevelActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }

    }

    /**
     * Handles only the scanner's result: a student QR code is matched to a local row and then
     * opens that student's entry screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are parsed. parseActivityResult returns null for request codes
        // that are not the integrator's, so results from other launched activities are ignored.
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                //二维码不为空的话   就去查询学生信息
                String qr_result = result.getContents();
                try {
                    // Takes the text after the first "fno="; for "...?fno=ABC" this gives "ABC". A
                    // code without "fno=", a code that ends with it, or a result with no contents
                    // throws here, and the catch treats that as a non-student code.
                    String temp = qr_result.split("fno=")[1];
                    Log.e("看看这个二维码", temp);

                    List<StudentMessageBean> querys = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                            .where(StudentMessageBeanDao.Properties.QrCode.eq(temp)).list();
                    // The value must equal a local StudentMessageBean QrCode exactly; no server
                    // lookup is made.
                    if (querys.size() == 0) {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    } else {
                        getInfoFromLocal(temp);//本地查找数据
                    }


                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }


            }


        }
    }

    /**
     * Looks up the scanned student, builds the header values and opens the entry screen for the
     * current plan type.
     */
    private void getInfoFromLocal(String fno) {
        Log.e("看看", "看看是个啥" + fno);
        // Queries again with the same value, so allStudent reflects the current rows; when several
        // rows share the value, only the first is used.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            studentMessageBean = allStudent.get(0);
            //基本信息，用于跳转到其他页面头部显示
            String studentName = studentMessageBean.getName();
            String studentId = studentMessageBean.getCardId();

            String studentSchooId = studentMessageBean.getSchoolName();

            String gradeclass_name = "";
            SharedPreferences sp3 = getSharedPreferences("data", MODE_PRIVATE);
            String ver = sp3.getString("ver", "");


            // classId holds getStudentId and is sent as "studentId", while studentId holds
            // getCardId and is sent as "sno".
            String classId = studentMessageBean.getStudentId();

            // The "ver" preference picks the converter: empty or missing uses YearTurnName,
            // anything else uses YearTurnNameNew. The class and 班 are appended, so class 3 gives
            // the converted year, then 3, then 班.
            if (EmptyUtils.isEmpty(ver)) {
                gradeclass_name = YearTurnName.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            } else {
                gradeclass_name = YearTurnNameNew.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";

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

            // HomeNewActivitySC.type picks the entry screen. Values 1, 2 and 3 are handled; any
            // other value only shows a toast.
            int SCREEN_PLAN = HomeNewActivitySC.type;


            if (SCREEN_PLAN == 1) {


                // 视力,获取左右眼，配镜未配镜数据
                final Intent intent = new Intent(CommonDiseasesScreenGradeLevelActivity.this, LuoEysActivity.class);
                intent.putExtra("name", studentName);//用户名字
                intent.putExtra("sno", studentId);
                intent.putExtra("school", studentSchooId);//用户学校
                intent.putExtra("studentId", classId);
                intent.putExtra("grade_clazz", gradeclass_name);
                // This screen gets the scanned value under "fno"; the other two screens get it
                // under "FNO".
                intent.putExtra("fno", fno);

                intent.putExtra("eyeLeft", eyeLeft);
                intent.putExtra("eyeRight", eyeRight);
                intent.putExtra("eyeLeftYes", eyeLeftYes);
                intent.putExtra("eyeRightYes", eyeRightYes);
                startActivity(intent);
                // Set only after a screen has been launched; the branch for an unknown type leaves
                // it unchanged.
                messageType = 2;

            } else if (SCREEN_PLAN == 2) {


                final Intent intent = new Intent(CommonDiseasesScreenGradeLevelActivity.this, QuGuangActivityYuanDing.class);
                // 屈光
                intent.putExtra("name", studentName);//用户名字
                intent.putExtra("sno", studentId);
                intent.putExtra("school", studentSchooId);//用户学校
                intent.putExtra("studentId", classId);
                intent.putExtra("grade_clazz", gradeclass_name);
                intent.putExtra("FNO", fno);
                intent.putExtra("qiuLeft", qiuLeft);
                intent.putExtra("qiuRight", qiuRight);
                intent.putExtra("zhuRight", zhuRight);
                intent.putExtra("zhuLeft", zhuLeft);
                intent.putExtra("zhouLeft", zhouLeft);
                intent.putExtra("zhouRight", zhouRight);
                startActivity(intent);
                messageType = 2;
            } else if (SCREEN_PLAN == 3) {
                final Intent intent = new Intent(CommonDiseasesScreenGradeLevelActivity.this, HealthExaminationOnlyOnePageActivity.class);
                // 整体筛查
                intent.putExtra("name", studentName);//用户名字
                intent.putExtra("sno", studentId);
                intent.putExtra("school", studentSchooId);//用户学校
                intent.putExtra("studentId", classId);
                intent.putExtra("grade_clazz", gradeclass_name);
                intent.putExtra("FNO", fno);
                // The jiaome and jiaomo values are passed under the keys "qulvLeft" and
                // "qulvRight".
                intent.putExtra("qulvLeft", jiaomeLeft);
                intent.putExtra("qulvRight", jiaomoRight);
                intent.putExtra("houduLeft", houduLeft);
                intent.putExtra("houduRight", houduRight);
                intent.putExtra("yanzhouLeft", yanzhouLeft);
                intent.putExtra("yanzhouRight", yanzhouRight);
                intent.putExtra("yanyaLeft", yanyaLeft);
                intent.putExtra("yanyaRight", yanyaRight);
                intent.putExtra("lieXi", xiLie);//斜视
                intent.putExtra("yandi", yanDi);//眼底
                intent.putExtra("shayan", shaYan);//沙眼
                intent.putExtra("jiemoyan", jieMoYan);//结膜炎

                intent.putExtra("yanweiLeft", yanweiLeft);
                intent.putExtra("yanweiRight", yanweiRight);

                intent.putExtra("sejueLeft", sejueLeft);//色觉左
                intent.putExtra("sejueRight", sejueRight);//色觉右
                intent.putExtra("danyanLeft", danyanLeft);//单眼左
                intent.putExtra("danyanRight", danyanRight);//单眼右
                startActivity(intent);
                messageType = 2;

            } else {
                Toast.makeText(this, "扫描所在页面有误", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Uploads the first file in the record's photo directory, then sends the returned URL with the
     * record's values to doctorUpdateArchive.php. When that succeeds, it clears QuGuangPics and
     * saves the record.
     */
    private void instantUpload(final StudentCheckBean studentCheckBean, String quGuangPics) {
        String picspath = quGuangPics;//图片路径
        // An empty path means no photo is waiting, so no request is made.
        if (quGuangPics.equals("")) {
            return;
        }

        List<String> pics = new ArrayList<String>();
        try {
            File src = new File(picspath);
            // Lists the files directly inside that directory, with any extension and without
            // subfolders. If the path is not a directory, FileUtils throws
            // IllegalArgumentException and pics stays empty.
            for (Object next : FileUtils.listFiles(src, null, false)) {
                if (next instanceof File) {
                    pics.add(((File) next).getAbsolutePath());
                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
        }


        try {
            // Only pics.get(0) is sent. With an empty list, get(0) throws
            // IndexOutOfBoundsException, and the outer catch reports it as a failed photo upload.
            HttpManager
                    .post(AppNetConfig.UPLOAD_IMAGE)
                    .params("file", new File(pics.get(0)), new File(pics.get(0)).getName(), new ProgressResponseCallBack() {
                        @Override
                        public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                        }
                    })
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            KLog.i("upload", "图片上传失败");
                            //图片上传失败，提示用户
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(studentCheckBean.getName() + "的屈光验光单图片上传失败");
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
                                // The code treats "-1" in "error" as success. Any other value
                                // falls through with no toast and no archive update, and the path
                                // stays set for the next batch.
                                String state = jsonObject.getString("error");
                                //图片上传成功，接着拿到URL去保存
                                if (state.equals("-1")) {
                                    String url_pic = jsonObject.getString("data");//照片路径

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(studentCheckBean.getName() + "的屈光验光单图片上传成功");
                                        }
                                    });

                                    // Sends the record's qiu, zhu and zhou values for both eyes
                                    // with item "3", the photo URL as sight_img, the qu note and
                                    // the token, keyed by the record's student id.
                                    OkHttpUtils
                                            .post()
                                            .url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
                                            .addParams("id", studentCheckBean.getStudentId())
                                            .addParams("item", "3")
                                            .addParams("qj_l", studentCheckBean.getQiuLeft())
                                            .addParams("qj_r", studentCheckBean.getQiuRight())
                                            .addParams("zj_l", studentCheckBean.getZhuLeft())
                                            .addParams("zj_r", studentCheckBean.getZhuRight())
                                            .addParams("zw_l", studentCheckBean.getZhouLeft())
                                            .addParams("zw_r", studentCheckBean.getZhouRight())
                                            .addParams("sight_img", url_pic)
                                            .addParams("refraction_remark", studentCheckBean.getQuNote())
                                            .addParams("token", GetTokenUtil.getToken())
                                            .build()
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
                                                        String error = jsonObject.getString("error");

                                                        if (error.equals("-1")) {
                                                            ToastUtil.show("上传成功");
                                                            //上传成功就清空图片路径
                                                            studentCheckBean.setQuGuangPics("");
                                                            // insertOrReplace writes the cleared path back under
                                                            // the same key, so later batches skip this photo and
                                                            // the batch's delete of empty-path rows can remove
                                                            // the row.
                                                            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentCheckBean);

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
                                // Reached when the image response is not JSON or lacks "error" or
                                // "data".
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
     * Shows the upload dialog and starts a batch unless one is already flagged.
     */
    private void postMessage() {

        // The dialog is built once and reused; the seek bar and its thumb are fetched again on
        // each show.
        if (mUploadProgressDialog == null) {
            mUploadProgressDialog = new CommonDialog(CommonDiseasesScreenGradeLevelActivity.this, R.layout.dialog_upload_proress, null);

        }
        mUploadProgressDialog.show();
        mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
        // Shows the progress already reached, so reopening the dialog during a batch does not
        // reset the bar; after a batch it shows the value that batch left.
        mPb_upload_progress.setProgress(mCount);
        // Consuming every touch stops the user from dragging the bar, so only the task moves it.
        mPb_upload_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });
        // The seek bar's thumb in dialog_upload_proress must be an AnimationDrawable; otherwise
        // this cast throws ClassCastException.
        mAnimDrawable = (AnimationDrawable) mPb_upload_progress.getThumb();
        if (!mAnimDrawable.isRunning()) {    // if it's not running
            mAnimDrawable.start();   // start (or resume) animation
        }
        Window changedWindow1 = mUploadProgressDialog.getWindow();
        WindowManager.LayoutParams attr = changedWindow1.getAttributes();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        changedWindow1.setAttributes(attr);
        // While a batch is flagged, the dialog only shows its progress and no second task starts.
        if (ConstantValue.is_uploading) {
            return;
        }
        mUploadAsyncTask = new UploadAsyncTask();
        mUploadAsyncTask.execute("hello");

    }


    /**
     * Writes str to hello.txt in the internal files directory (both branches give the same path),
     * uploads it and passes the response to postMessageAgine. Failures close progressDialog, not
     * the upload dialog.
     */
    private void writeString(String str) {

        KLog.e("upload", "走到这了吗" + str);


        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path2 = getFilesDir().getAbsolutePath();
            filePath = path2 + File.separator + "hello.txt";
        } else {
            String path = getFilesDir().getAbsolutePath();
            filePath = path + File.separator + "hello.txt";
        }

        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(str.getBytes());
            outStream.close();


            HttpManager
                    .post(AppNetConfig.UPLOAD_IMAGE)
                    .params("file", file, file.getName(), new ProgressResponseCallBack() {
                        @Override
                        public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                        }
                    })
                    .execute(new SimpleCallBack<String>() {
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


            KLog.e("upload", "fileCommon.fileLimitSize:" + String.valueOf(file.length()) + ",url:" + AppNetConfig.gxBaseUrl + "uploadFile , cp:doc ,fileCommon.fileSource:sight");
        } catch (Exception e) {
            e.printStackTrace();
            cancelDialog();
            showUploadFailDialog();
        }
    }

    /**
     * Posts to the UI thread because it is called from doInBackground and from request callbacks;
     * each call creates a new dialog, with its width from d_280.
     */
    private void showUploadFailDialog() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorWifiDialog = new ErrorWifiDialog(CommonDiseasesScreenGradeLevelActivity.this, R.style.eye_change_dialog);
                errorWifiDialog.show();
                Window changedWindow = errorWifiDialog.getWindow();
                WindowManager.LayoutParams attr = changedWindow.getAttributes();
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attr.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                changedWindow.setAttributes(attr);
            }
        });


    }

    /**
     * Parses "data" from the file upload's response and posts it with the "area_id" plan id, as
     * the batch does. On success it deletes every StudentCheckBean row, including those whose
     * photo path is still set, whereas the batch deletes only rows with an empty path.
     */
    private void postMessageAgine(String url) {
        SharedPreferences preferences;
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        String planId = preferences.getString("area_id", "");
        try {
            JSONObject jsonObject = new JSONObject(url);
            String datafile = jsonObject.getString("data");
            Log.e("看看这个筛查计划", datafile);

            Log.e("看看这个筛查计划", planId);
            Log.e("看看", datafile);

            KLog.e("upload", "postAgain");
            KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl + "saveSightListTxt.php ,datafile:" + datafile + " ,plan_id:" + planId
                    + " ,ver:3");
            HttpManager
                    .post(AppNetConfig.gxBaseUrl + "saveSightListTxt.php")
                    .params("datafile", datafile)
                    .params("plan_id", planId)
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
                            KLog.e("upload", "" + response);

                            cancelDialog();
                            Toast.makeText(CommonDiseasesScreenGradeLevelActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            //写入成功就清空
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
        // Skipped while the activity is finishing, and when the dialog was never created or is
        // already closed.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    private void cancelUploadDialog() {
        // Every end of the batch comes here, so the next tap on post_message may start a new one.
        ConstantValue.is_uploading = false;
        // The same guards apply to the upload dialog; the flag above is cleared even when the
        // dialog is not showing.
        if (!isFinishing() && mUploadProgressDialog != null && mUploadProgressDialog.isShowing()) {
            mUploadProgressDialog.cancel();
        }
    }


    /**
     * The message is used only when the dialog is first created; later calls reuse the dialog with
     * its original text.
     */
    private void showProgressDialog(String diagMessage) {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(CommonDiseasesScreenGradeLevelActivity.this, R.style.CustomDialog, diagMessage);
            progressDialog.setCancelable(false);
        }
        Window window = progressDialog == null ? null : progressDialog.getWindow();
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();

            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so the
        // setCancelable(false) above no longer holds.
        progressDialog.setCanceledOnTouchOutside(true);

        // The window size is set after show(): the width comes from d_280 and the height wraps the
        // content.
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        window.setAttributes(attr);
    }


}
