/*
 * Runs a settings screen for eye-screening work. Its clicks toggle a persisted debug flag, switch
 * between voice and lyric indication, save a custom IP, open web pages, check the version, repair
 * a box through KotlinRepaireBox and re-upload camera pictures or database files. Picture upload
 * works like this: upload() shows a loading dialog and scans the PictureSelector/CameraImage
 * folder on a new thread, and instantUpload records each file in the FileUploadRepaireBean table
 * with state "0". It then posts each pending file through UtilExecutorService, and every finished
 * item calls plusNumber, which closes the dialog once repaireAmount reaches notUploadAmount.
 * EventBus is registered in onStart and unregistered in onStop, so ChongZhiBean progress events
 * and LatestVersionEvent only reach this screen while it is started.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.FileUploadRepaireBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.FileUploadRepaireBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.AboutActivity;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.ChongZhiBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LatestVersionEvent;
import com.alterex.eye.aayanhushijigouban.queue.QueueUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectPcActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.KotlinRepaireBox;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilExecutorService;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.trtc.FileUtil;
import com.alterex.eye.aayanhushijigouban.view.SlideButton;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:筛查设置页面
 */
public class CheckSetActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_indication_voice;
    private TextView tv_indication_lyric;
    //定义进入图库标志
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    //定义调用相机照相标志
    private static final int REQUEST_CODE_CAMERA = 102;
    private TextView bottom_txt;
    private TextView tvWxOpen;
    private TextView tv_about;
    private TextView tv_version;
    private LinearLayout ll_version;
    private TextView tv_set_data_not_uploaded;
    /**
     * Opened on the "data" preferences file by initDataMigration. onCreate calls that before
     * initViewMigration reads INDICATION_TYPE from it, so swapping those two calls would leave
     * this null when it is read.
     */
    SharedPreferences sharedPreferences;
    private TextView tv_server_terms;
    private TextView tv_privacy_policy;
    private LinearLayout ll_zip;
    private TextView wei_shang_chuan_pic;
    private TextView tv_save_ip;
    /**
     * Single editor over the "data" file, created once and committed by the voice and lyric click
     * cases in onClick.
     */
    SharedPreferences.Editor editor;
    /**
     * The SlideButton whose checked state mirrors the DEBUG_MODE preference; fillView sets its
     * starting state and initDebugMode writes changes back.
     */
    private SlideButton button;
    private LinearLayout ll_upload_copied;
    private LinearLayout ll_set_device_ip;
    private EditText et_my_ip;
    /**
     * Holds the latest lookup by file name inside instantUpload's loop, so after a scan it only
     * reflects the last file checked.
     */
    private List<FileUploadRepaireBean> listRepaire=new ArrayList<>();
    /**
     * Number of items finished in the current picture run, counting files skipped, failed or
     * answered. The confirm handler resets it to zero, and plusNumber compares it with
     * notUploadAmount.
     */
    private int repaireAmount=0;

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    /**
     * The same folder that upload() rebuilds. The ll_zip handler checks that it exists and counts
     * its files before starting a run.
     */
    String mRepairePaht=Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "PictureSelector/CameraImage";
    /**
     * Target count for a picture run, set in the confirm handler before upload() starts.
     * plusNumber closes the loading dialog once repaireAmount reaches it.
     */
    private int notUploadAmount=0;

    /**
     * Call order matters. initView must run before fillView and initDebugMode, which use button,
     * tv_version and wei_shang_chuan_pic. initDataMigration must precede initViewMigration, and
     * initViewMigration assigns tv_about, which initEvent then uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        ImmersionBar
                .with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_check_set);
        findViewById(R.id.iv_back).setOnClickListener(this);

        findViewById(R.id.ll_tel).setOnClickListener(this);
        findViewById(R.id.ll_website).setOnClickListener(this);
        findViewById(R.id.ll_wxopen).setOnClickListener(this);
        findViewById(R.id.ll_weibo).setOnClickListener(this);
        bottom_txt = (TextView) findViewById(R.id.bottom_txt);
        tvWxOpen = (TextView) findViewById(R.id.tv_wxopen);
        initView();
        fillView();
        initDebugMode();

        //以下是数据迁移,页面迁移的代码
        initDataMigration();
        initViewMigration();
        initEvent();

        // A true DEFAUTL_IP extra shows the IP row whatever DEBUG_MODE holds, and fills it with
        // the saved value or "" when none was saved.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("DEFAUTL_IP",false)){
            ll_set_device_ip.setVisibility(View.VISIBLE);
            String string = SPUtil.getString("DEFAUTL_IP", "");
            et_my_ip.setText(string);
        }
    }

    /**
     * Closes any showing progress or loading dialog so neither stays attached to the finishing
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUploadProgressDialog!=null && mUploadProgressDialog.isShowing()){
            mUploadProgressDialog.cancel();
        }
        disMissLoadingDialog();
    }

    /**
     * Colors the debug switch and persists every change to DEBUG_MODE. Checking it shows the IP
     * row filled from DEFAUTL_IP, and unchecking hides the row but leaves the saved IP in place.
     */
    private void initDebugMode() {
        button.setSmallCircleModel(Color.parseColor("#cccccc"),
                Color.parseColor("#00000000"), Color.parseColor("#44d9c5"),
                Color.parseColor("#cccccc"));

        button.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {

            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                KLog.i("check_state", "isChecked:" + isChecked);
                button.setChecked(isChecked);
                SPUtil.put("DEBUG_MODE",isChecked);
                if (isChecked){
                    ll_set_device_ip.setVisibility(View.VISIBLE);
                    String string = SPUtil.getString("DEFAUTL_IP", "");
                    et_my_ip.setText(string);
                }else {
                    ll_set_device_ip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Thumb animation of the progress SeekBar, started in showUploadStart.
     */
    private AnimationDrawable mAnimDrawable;
    /**
     * Created on first use and reused for later progress events, so showUploadStart only builds it
     * once.
     */
    private CommonDialog mUploadProgressDialog;
    private SeekBar mPb_upload_progress;
    private TextView mTv_upload_state;
    private ShowDialogUtil mShowDialogUtil=new ShowDialogUtil();
    /**
     * Replaced by a new dialog on every showLoadingDialog call; disMissLoadingDialog only
     * dismisses the latest one.
     */
    private CommonDialog mLoadDialog =null;

    /**
     * Shows the progress dialog at the given percent, on a 0 to 100 scale. The status label is
     * looked up only once, but the SeekBar is looked up again on each call. The cast expects the
     * thumb drawable in dialog_upload_proress to be an AnimationDrawable.
     */
    private void showUploadStart(int _progress) {
        if (mUploadProgressDialog==null){
            mUploadProgressDialog = new CommonDialog(this, R.layout.dialog_upload_proress, null);
        }
        mUploadProgressDialog.show();
        if (mTv_upload_state==null){
            mTv_upload_state = (TextView) mUploadProgressDialog.findViewById(R.id.tv_upload_state);
        }
        mTv_upload_state.setText("正在将已上传数据置为未上传状态");
        mPb_upload_progress = (SeekBar) mUploadProgressDialog.findViewById(R.id.pb_upload_progress);
        mPb_upload_progress.setMax(100);
        mPb_upload_progress.setProgress(_progress);
        // Returning true consumes every touch, so the user cannot drag the SeekBar and it only
        // displays progress.
        mPb_upload_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });
        mAnimDrawable = (AnimationDrawable) mPb_upload_progress.getThumb();

        // Starting only when not already running keeps repeated calls from restarting the thumb
        // animation.
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
        // The width is fixed to the d_280 dimension, and the height wraps the content; this is
        // applied after show() so the dialog window exists.
        Window window = mUploadProgressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        window.setAttributes(lp);
    }

    /**
     * Runs on the main thread. If the dialog is showing, 100 closes it with a completion toast and
     * any other value moves the bar. If it is not showing, the dialog opens at that value and
     * becomes cancelable by outside touch. Example: events 10, 40 and 100 open at 10, move to 40,
     * then close. A first event of 100 opens the dialog at 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(ChongZhiBean bean) {
        KLog.i("chongzhi", "progress is " + bean.getProgress());
        if (mUploadProgressDialog != null && mUploadProgressDialog.isShowing()) {
            if (bean.getProgress()==100){
                if (mUploadProgressDialog!=null && mUploadProgressDialog.isShowing()) {
                    mUploadProgressDialog.cancel();
                }
                ToastUtil.show("数据全部设置为未上传状态完毕");
            }else {
                mPb_upload_progress.setProgress(bean.getProgress());
            }
        } else {
            showUploadStart(bean.getProgress());
            mUploadProgressDialog.setCancelableOnTouchOutside(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLatestVersion(LatestVersionEvent event) {
        ToastUtil.show("已经是最新版本");
    }


    /**
     * DEBUG_MODE defaults to false when unset, and the version label is a fixed string rather than
     * one read from the package.
     */
    private void fillView() {
        button.setChecked((Boolean) SPUtil.get("DEBUG_MODE",false));
        tv_version.setText("2.0.5.56");
        jiShu();
    }

    //计数
    private void jiShu() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        final List listAmount = EApplication.getmDaoSession().queryBuilder(FileUploadRepaireBean.class)
                                .where(FileUploadRepaireBeanDao.Properties.UploadState.eq("0")).list();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wei_shang_chuan_pic.setText("未上传图片还有"+listAmount.size());
                            }
                        });
                    }
                }
        ).start();
    }

    /**
     * Only binds views and two click listeners; the remaining listeners are attached in initEvent.
     */
    private void initView() {
        wei_shang_chuan_pic = (TextView) findViewById(R.id.wei_shang_chuan_pic);
        ll_zip = (LinearLayout) findViewById(R.id.ll_zip);
        ll_repaire_box = (LinearLayout) findViewById(R.id.ll_repaire_box);
        tv_server_terms = (TextView) findViewById(R.id.tv_server_terms);
        tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
        button = (SlideButton)findViewById(R.id.sb_debug_mode);
        tv_set_data_not_uploaded = (TextView) findViewById(R.id.tv_set_data_not_uploaded);
        ll_version = (LinearLayout) findViewById(R.id.ll_version);
        tv_version = (TextView) findViewById(R.id.tv_version);
        findViewById(R.id.ll_copyright).setOnClickListener(this);
        et_my_ip = findViewById(R.id.et_my_ip);
        tv_save_ip = findViewById(R.id.tv_save_ip);
        tv_save_ip.setOnClickListener(this);
        ll_set_device_ip = findViewById(R.id.ll_set_device_ip);

    }


    /**
     * Checks for null first, so it can be called before any loading dialog was created, as
     * onDestroy does.
     */
    private void disMissLoadingDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing())
            mLoadDialog.dismiss();
    }

    /**
     * The dialog ignores outside touches, so it stays until code dismisses it through
     * disMissLoadingDialog.
     */
    private void showLoadingDialog() {
        mLoadDialog = new CommonDialog(this, R.layout.dialog_repaire_upload,
                null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs on the thread started by upload(). An empty path or an empty folder counts as one
     * finished item. Otherwise each file directly inside the folder is matched by absolute path. A
     * new file gets a row with state "0" and is queued, and a row not in state "1" is reset to "0"
     * and queued. A row already in state "1" is skipped.
     */
    private void instantUpload(String filePath) {
        if (filePath.equals("")) {
            plusNumber();
            QueueUtil.fileUploadRepaireBeanQueue.poll();
            return;
        }

        List<String> list = new ArrayList<>();
        try {
            // A null extension array lists every file, and false keeps the scan to the top folder.
            // A failure here, such as the path not being a directory, ends in the catch below.
            Collection<File> files = FileUtils.listFiles(new File(filePath), null, false);
            // Example: on an empty table with an empty folder, notUploadAmount is 0, so this
            // single plusNumber call brings repaireAmount to 1 and closes the dialog.
            if (files.size() == 0) {
                KLog.i("quGuangPics", "collection.size is 0");
                QueueUtil.fileUploadRepaireBeanQueue.poll();
                plusNumber();
                return;
            }
            // Each file costs one query by name, plus an insert when it is new or marked "0"
            // again.
            for (Object fileObject : files) {
                if (fileObject instanceof File) {
                    listRepaire = EApplication.getmDaoSession().queryBuilder(FileUploadRepaireBean.class)
                            .where(FileUploadRepaireBeanDao.Properties.FileName.eq(((File) fileObject).getAbsolutePath())).list();
                    if (listRepaire.size() == 0) {
                        FileUploadRepaireBean fileUploadRepaireBean = new FileUploadRepaireBean();
                        fileUploadRepaireBean.setFileName(((File) fileObject).getAbsolutePath());
                        fileUploadRepaireBean.setUploadState("0");
                        EApplication.getmDaoSession().getFileUploadRepaireBeanDao().insertOrReplace(fileUploadRepaireBean);
                        list.add(((File) fileObject).getAbsolutePath());
                    } else {
                        // Only state "1" marks a confirmed upload, so any other state, including
                        // "0" left by an earlier failure, is queued again.
                        if (!listRepaire.get(0).getUploadState().equals("1")) {
                            FileUploadRepaireBean fileUploadRepaireBean = listRepaire.get(0);
                            fileUploadRepaireBean.setFileName(((File) fileObject).getAbsolutePath());
                            fileUploadRepaireBean.setUploadState("0");
                            EApplication.getmDaoSession().getFileUploadRepaireBeanDao().insertOrReplace(fileUploadRepaireBean);
                            list.add(((File) fileObject).getAbsolutePath());
                        }
                    }
                }
                // Runs once per file, so the pending-count label refreshes while the rows are
                // written.
                jiShu();

            }

        } catch (Exception e) {
            // Any exception while scanning or writing rows ends the run here: the queue is polled
            // once and the message is shown.
            KLog.i("quGuangPics", "IllegalArgumentException");
            QueueUtil.fileUploadRepaireBeanQueue.poll();
            ToastUtil.show(e.getMessage());
            return;
        }

        // Example: if every row is already "1", the confirm handler computes notUploadAmount as 0.
        // This one call then reaches it and closes the dialog even though nothing was posted.
        if (list.size() == 0) {
            plusNumber();

        }

        try {
            // Each path is put on QueueUtil's queue before its task is submitted, and each
            // callback path below polls once, so the queue shrinks by one for each finished
            // upload.
            for (String fileItemString : list) {
                try {
                    QueueUtil.fileUploadRepaireBeanQueue.put(fileItemString);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                            KLog.i("asynThread", "图片上传线程第一次步上传图片：" + Thread.currentThread().getId());
                            // Multipart post with the form field "file". The server-side save path
                            // is the logged-in user's id, with a 5 second connect timeout and a 20
                            // second read timeout.
                            OkHttpUtils.post()
                                    .addFile("file", new File(fileItemString).getName(), new File(fileItemString))
                                    .url(AppNetConfig.onServer("https://m.screening-service.example/newdeparture/sight/uploadFile/V2?savePath=" + SPUtil.getUserInfo("id")))
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(20000)
                                    .execute(new StringCallback() {

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            // A failed request still counts as finished so the run
                                            // can end. The row stays "0", so the next run queues
                                            // this file again.
                                            plusNumber();
                                            KLog.e("upload", e.getMessage());
                                            ToastUtil.show("图片上传失败");
                                            KLog.i("asynThread", "图片上传第一步上传图片返回错误，线程：" + Thread.currentThread().getId() + " 错误返回内容：" + e.toString());
                                            KLog.i("upload", "https://m.screening-service.example/newdeparture/sight/uploadFile/V2?savePath=" + SPUtil.getUserInfo("id"));
                                            QueueUtil.fileUploadRepaireBeanQueue.poll();
                                            KLog.i("upload", "图片上传失败");
                                            KLog.e("upload", e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            plusNumber();
                                            if (response == null) {
                                                response = "";
                                            }
                                            KLog.e("upload", response);
                                            try {
                                                JSONObject obj = new JSONObject(response);
                                                // Only an "error" value of "-1" counts as success.
                                                // The data read that follows throws a JSONException
                                                // when the field is absent, so a success reply also
                                                // needs "data".
                                                if (obj.getString("error").equals("-1")) {
                                                    obj.getString("data");
                                                    List<FileUploadRepaireBean> listRepaire = EApplication.getmDaoSession().queryBuilder(FileUploadRepaireBean.class)
                                                            .where(FileUploadRepaireBeanDao.Properties.FileName.eq(fileItemString)).list();
                                                    // Only the first row with this file name is set to
                                                    // "1", which keeps it out of later runs and out of
                                                    // the pending count.
                                                    if (listRepaire != null && listRepaire.size() > 0) {
                                                        FileUploadRepaireBean fileUploadRepaireBean = new FileUploadRepaireBean();
                                                        fileUploadRepaireBean = listRepaire.get(0);
                                                        fileUploadRepaireBean.setUploadState("1");
                                                        EApplication.getmDaoSession().update(fileUploadRepaireBean);
                                                    }
                                                    QueueUtil.fileUploadRepaireBeanQueue.poll();
                                                    KLog.i("upload", "图片上传success");

                                                } else {
                                                    // Any other error value leaves the row at "0" for a
                                                    // later retry.
                                                    QueueUtil.fileUploadRepaireBeanQueue.poll();
                                                    KLog.i("upload", "图片上传失败");
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("服务器返回值异常，请稍后重试");
                                                }
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                                QueueUtil.fileUploadRepaireBeanQueue.poll();
                                                KLog.i("upload", "图片上传失败");
                                                KLog.e("upload", "error");
                                                ToastUtil.show("服务器返回值异常，请稍后重试");
                                            }
                                        }
                                    });
                        }
                    };
                    // Each file's request is handed to the shared executor, so several uploads can
                    // be in flight at once.
                    UtilExecutorService.getInstance().getExecutor().execute(runnable);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            KLog.e("upload", "error");
            QueueUtil.studentCheckBeanQueue.poll();
            ToastUtil.show(e.getMessage());
        }

    }

    /**
     * Called from the scanning thread and from upload callbacks. Once the count reaches the
     * target, dialog work moves to the UI thread. Example: with notUploadAmount 3, the third
     * finished upload closes the dialog and shows the completion toast.
     */
    private void plusNumber() {
        repaireAmount++;
        if (repaireAmount >= notUploadAmount) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disMissLoadingDialog();
                    ToastUtil.show("图片已全部上传完毕");
                }
            });
        }
    }

    /**
     * Must be called on the UI thread because it shows the dialog first; the folder scan then
     * moves to a new thread.
     */
    private void upload() {
        showLoadingDialog();
        final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "PictureSelector/CameraImage";
        KLog.i("zip", filePath);
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        instantUpload(filePath);
                    }
                }
        ).start();
    }

    private LinearLayout ll_repaire_box;
    /**
     * Uses ll_zip, ll_repaire_box, tv_about and the other views bound earlier, so it must run
     * after initView and initViewMigration.
     */
    private void initEvent() {
        ll_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted one are ignored, so one gesture cannot
                // start two runs.
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                // Without the folder there is nothing to scan, so the run stops before any dialog.
                File file = new File(mRepairePaht);
                if (!file.exists()) {
                    ToastUtil.show(mRepairePaht+"文件路径不存在，无法使用该功能");
                    return;
                }

                // The run only starts after the user confirms. The counting in onConfirm happens
                // on the UI thread before upload() is called.
                DialogManager.generalYesOrNoNoPicOnlyTitleDialog(CheckSetActivity.this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The target count comes from the database. With an empty table,
                                // the first run uses the number of files in the folder. Otherwise
                                // it uses the rows still marked "0" plus the files that have no row
                                // yet, because those are what instantUpload will queue.
                                // repaireAmount is reset here, so each run counts from zero.
                                repaireAmount = 0;
                                notUploadAmount = EApplication.getmDaoSession().queryBuilder(FileUploadRepaireBean.class).list().size();
                                if (notUploadAmount == 0) {
                                    notUploadAmount = FileUtils.listFiles(new File(mRepairePaht), null, false).size();
                                } else {
                                    notUploadAmount = EApplication.getmDaoSession().queryBuilder(FileUploadRepaireBean.class)
                                            .where(FileUploadRepaireBeanDao.Properties.UploadState.eq("0")).list().size();
                                    for (File f : FileUtils.listFiles(new File(mRepairePaht), null, false)) {
                                        if (EApplication.getmDaoSession().queryBuilder(FileUploadRepaireBean.class)
                                                .where(FileUploadRepaireBeanDao.Properties.FileName.eq(f.getAbsolutePath())).count() == 0) {
                                            notUploadAmount++;
                                        }
                                    }
                                }
                                upload();
                            }
                        },
                        "该功能需在工程师指导下进行操作，请勿私自操作，请确认是否继续操作？", "该功能需在工程师" +
                                "指导下进行操作，请勿私自操作，请确认是否继续操作？", "继续", "取消").show();
            }
        });
        // Runs KotlinRepaireBox on a new thread behind the loading dialog. An empty returned
        // string means success, and any other text is shown as the failure detail after the
        // guidance message.
        ll_repaire_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLoadingDialog();
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                final String returnValueOfRepaire = new KotlinRepaireBox().repaireBox();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        disMissLoadingDialog();
                                        if (returnValueOfRepaire.equals("")) {
                                            mShowDialogUtil.showErrorMsgMust(CheckSetActivity.this, "恭喜，修复成功！", "修复成功");
                                        } else {
                                            mShowDialogUtil.showErrorMsgMust(CheckSetActivity.this, "请检查当前连接的Wifi是否是小盒子，是否已经关闭了手机的移动数据，" +
                                                    "如果以上答案为是，请重新修复或使用ES文件浏览器软件进行删除文件，具体请查看相关教程!\n" + returnValueOfRepaire, "修复失败");
                                        }
                                    }
                                });
                            }
                        }
                ).start();
            }
        });

        // Opens the privacy page through AppNetConfig.onServer in WebPageShell; no title or extra
        // arguments are passed.
        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageShell.launch(CheckSetActivity.this, AppNetConfig.onServer("https://m.screening-service.example/doc/eye-app-org-privacypolicy.html"), null, null);
            }
        });
        // Opens the terms page from the constant in KotlinConstantFileKt.
        tv_server_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageShell.launch(CheckSetActivity.this, KotlinConstantFileKt.fuwuXieYiUrl, null, null);
            }
        });
        // Guarded by the same 1000 ms debounce, so a double tap opens AboutActivity once.
        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startActivity(new Intent(CheckSetActivity.this, AboutActivity.class));
            }
        });
        // The wording of the confirm dialog depends on the region preference, which defaults to
        // "nation". Only SHI_WU_SHENG_YAN_KANG gets the street text, and every other region gets
        // the school text.
        tv_set_data_not_uploaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                if (((String)SPUtil.get("region","nation")).equals("SHI_WU_SHENG_YAN_KANG")){
                    mShowDialogUtil.confirmReUpload(CheckSetActivity.this,"确定将所有已筛查数据都置为未上传状态吗?"+"\n\n说明:该操作会将当前街道在该手机上测得的已筛查数据上传状态置为未上传状态，以供再次上传","重要信息");
                }else {
                    mShowDialogUtil.confirmReUpload(CheckSetActivity.this,"确定将所有已筛查数据都置为未上传状态吗?"+"\n\n说明:该操作会将当前学校在该手机上测得的已筛查学生数据上传状态置为未上传状态，以供再次上传","重要信息");
                }
            }
        });
        // Returning true consumes the long press, so the click listener below does not also start
        // a version check.
        ll_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.show("已经进入开发模式");
                startActivity(new Intent(CheckSetActivity.this,ConnectPcActivity.class));
                return true;
            }
        });
        // Starts a background version check through AppVersionManager, at most once per second.
        ll_version.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    return;
                }
                KLog.i("version", "version check has been clicked");
                AppVersionManager.checkVersionBackground(CheckSetActivity.this);
            }
        });
    }

    private void saveOriginCheckDataNew() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("批量开始");
            }
        });
        List<StudentMessageBean> list=new ArrayList<>();
        list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                where(StudentMessageBeanDao.Properties.QrCode.notEq("-122")).list();
        if (list.size() == 0) {
            Toast.makeText(CheckSetActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        }
        Random random = new Random();
        for (StudentMessageBean item : list) {

            item.setEyeRight(random.nextInt(10) * 1d / 10 * 40 + "");
            item.setEyeLeft(random.nextInt(10) * 1d / 10 * 40 + "");
            item.setEyeLeftYes(random.nextInt(10) * 1d / 10 * 40 + "");
            item.setEyeRightYes(random.nextInt(10) * 1d / 10 * 40 + "");
            item.setGlassType("4");
            item.setDaijingNote("setDaijingNote");
            item.setOkLeft("200");
            item.setOkRight("100");
            item.setEyeIll(1 + "");
            item.setEyeIllExt("setEyeIllExt" + random.nextInt(10) * 1d / 10 * 40 + "");
            item.setIsCheck("0");
            item.setNewIsScreened(1 + "");
            item.setQiuRight("<23.3" + random.nextInt(9));
            item.setQiuLeft("<23.3" + random.nextInt(9));
            item.setZhuRight("<23.3" + random.nextInt(9));
            item.setZhuLeft("<23.3" + random.nextInt(9));
            item.setZhouRight("<23.3" + random.nextInt(9));
            item.setZhouLeft("<23.3" + random.nextInt(9));
            item.setQuNote("<23.3" + random.nextInt(9));
            item.setIsQuGuangCheck("0");
            item.setNewIsScreened(1 + "");
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(item);
            EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(item);

            MediaUtil.getInstance(EApplication.getContext())
                    .play(R.raw.data_has_been_saved_to_local);
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(item);

            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));

        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("批量好了");
            }
        });
    }

    /**
     * Both fields point at the "data" preferences file, and the editor is reused by the indication
     * cases in onClick.
     */
    private void initDataMigration() {
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }

    /**
     * INDICATION_TYPE defaults to VOICE. A value other than VOICE or LYRIC leaves both backgrounds
     * as the layout defines them.
     */
    private void initViewMigration() {
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_indication_lyric = (TextView) findViewById(R.id.tv_indication_lyric);
        tv_indication_voice = (TextView) findViewById(R.id.tv_indication_voice);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_indication_voice.setOnClickListener(this);
        tv_indication_lyric.setOnClickListener(this);

        String indication_type = sharedPreferences.getString("INDICATION_TYPE", "VOICE");
        if (indication_type.equals("VOICE")) {
            tv_indication_voice.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_indication_lyric.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        } else if (indication_type.equals("LYRIC")) {
            tv_indication_voice.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_indication_lyric.setBackgroundResource(R.drawable.bg_jiancha_green);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_copyright:
                Intent intent = new Intent();
                intent.setClass(CheckSetActivity.this, WebPageShell.class);
                intent.putExtra("url", AppNetConfig.onServer("https://m.screening-service.example/mall/pub/updateLog?type=4"));
                startActivity(intent);
                break;
            case R.id.ll_upload_copied:
                uploadDbToServer();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_indication_voice:
                tv_indication_voice.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_indication_lyric.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                // commit() writes synchronously, so the choice is on disk before the click
                // returns.
                editor.putString("INDICATION_TYPE", "VOICE");
                editor.commit();
                break;
            case R.id.tv_indication_lyric:
                tv_indication_voice.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_indication_lyric.setBackgroundResource(R.drawable.bg_jiancha_green);
                editor.putString("INDICATION_TYPE", "LYRIC");
                editor.commit();
                break;
            case R.id.tv_save_ip:
                if(!TextUtils.isEmpty(et_my_ip.getText())){
                    if(et_my_ip.getText().toString().split("\\.").length<4){
                        ToastUtil.show("请填写正确的IP地址");
                    }else {
                        SPUtil.put("DEFAUTL_IP",et_my_ip.getText().toString().replace(" ", ""));
                        ToastUtil.show("自定义IP设置成功");
                    }
                }else {
                    SPUtil.put("DEFAUTL_IP","");
                    ToastUtil.show("已清除自定义IP");
                }

                break;
        }
    }
    /**
     * Database files from the app's databases folder, in the order that
     * FileUtil.listFileSortByModifyTime returns them.
     */
    private List<File> list;
    /**
     * Starts a chain that uploads the files one at a time from the last index down. Example: with
     * 3 files, totalSize goes 3 then 2 and uploads index 2; each reply lowers it and sends index
     * 1, then index 0. The reply at 0 ends the run.
     */
    private void uploadDbToServer(){
        list = FileUtil.listFileSortByModifyTime(
                getFilesDir().getParent() + File.separator + "databases/");
        if (list!=null && list.size()>0){
            showLoadingDialog();
            totalSize = list.size();
            ToastUtil.show("上传中，请稍后...");
            totalSize -=1;
            upload(list.get(totalSize));
        }else {
            ToastUtil.show("暂无备份文件");
        }
    }
    /**
     * Index of the file being uploaded in the database chain; it is only changed on the thread
     * that runs the callbacks.
     */
    private int totalSize=0;
    /**
     * Every file is sent under the same name, built from the user id and school_id, and school_id
     * falls back to "" when unset. The save path is fixed, and both timeouts are 20 seconds.
     */
    private void upload(File file){
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        String schoolId = preferences.getString("school_id", "");
        String fileName= SPUtil.getUserInfo("id") +"_" +schoolId +".db";
        OkHttpUtils.post()
                .addFile("file", fileName, file)
                .url(AppNetConfig.onServer("https://m.screening-service.example/newdeparture/sight/uploadFile/V2?savePath=AndroidDbUpdate"))
                .build()
                .connTimeOut(20000)
                .readTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error stops the chain, so the files at lower indexes are not sent in
                        // this run.
                        KLog.e("test", e.getMessage());
                        ToastUtil.show("部分上传失败，建议重试");
                        disMissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any reply counts as success; the body is only logged, and the chain
                        // moves to the next lower index.
                        KLog.e("test", "" + response);
                        if (totalSize==0){
                            ToastUtil.show("上传完毕");
                            disMissLoadingDialog();
                        }else {
                            totalSize -=1;
                            upload(list.get(totalSize));
                        }
                    }
                });
    }
}
