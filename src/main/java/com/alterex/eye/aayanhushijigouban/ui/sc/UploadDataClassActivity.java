/*
 * Shows one class's students in two tabs, not screened and screened, and uploads every locally
 * saved screening result. The year and class arrive as intent extras and are kept in public static
 * fields. Submitting runs a chain of steps. All StudentCheckBean rows are read from the local
 * database and joined into CSV text, and the text is written to a file in internal storage. That
 * file is posted as a multipart upload, and the "data" value from the server's reply is then
 * posted again with the plan id and token. A single progress dialog stays up across the whole
 * chain and is cancelled when the chain ends.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CheckWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.MyProgressDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.UploadDataClassHasBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.UploadDataClassHasNotBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetUtil;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadDataClassActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView iv_back;
    private TextView post_message, tv_upload_data_class;
    private String text = "";
    /**
     * Static, so the values can be read without a reference to this activity; each onCreate
     * overwrites them with the new intent's extras.
     */
    public static String yearNum;
    public static String classNum;
    private CheckWifiDialog checkWifiDialog, changeSchoolDialog;
    /**
     * Created on first use and reused for every later upload.
     */
    private MyProgressDialog progressDialog;
    private ErrorWifiDialog errorWifiDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Draws the status bar text and icons dark.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_upload_data_class);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        post_message = (TextView) findViewById(R.id.post_message);

        Intent intent = getIntent();
        // A missing extra gives null, and onResume would then show it as the text null before the
        // class suffix.
        yearNum = intent.getStringExtra("yearNum");
        classNum = intent.getStringExtra("classNum");


        iv_back.setOnClickListener(this);
        post_message.setOnClickListener(this);
        // initView runs here so that tv_upload_data_class is already bound when onResume first
        // sets its text.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume from the static classNum.
        tv_upload_data_class.setText(classNum + "班");
    }

    private void initView() {

        tv_upload_data_class = (TextView) findViewById(R.id.tv_upload_data_class);
        List<Fragment> fragmentList;
        UploadDataClassHasNotBeenScreenedFragment screenFragment;
        UploadDataClassHasBeenScreenedFragment checkFragment;

        //初始化两个父切换的fragment
        screenFragment = new UploadDataClassHasNotBeenScreenedFragment();
        checkFragment = new UploadDataClassHasBeenScreenedFragment();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(screenFragment);
        fragmentList.add(checkFragment);
        // Titles line up with fragmentList by index: position 0 is the not-screened fragment and
        // position 1 the screened one.
        String[] titles = {"未筛查", "已筛查"};
        //给ViewPager设置适配器
        TitleFragmentPagerAdapter myViewPagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(myViewPagerAdapter);

        //将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.post_message:
                // A network state of 1 blocks the upload and shows a dialog asking to connect
                // first; its single button only dismisses it. Any other value starts the upload.
                if (NetUtil.getNetWorkStart(this) == 1) {
                    checkWifiDialog = new CheckWifiDialog(this, R.style.eye_change_dialog);
                    checkWifiDialog.setTitle("请先接入网络再进行提交");
                    checkWifiDialog.setYesOnclickListener("继续筛查", new CheckWifiDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            checkWifiDialog.dismiss();
                        }
                    });
                    checkWifiDialog.show();
                } else {
                    postMessage();
                }
                break;
        }
    }

    private void postMessage() {
        // The dialog is shown before the database read, so even an empty table shows it briefly
        // before cancelDialog closes it.
        showProgressDialog("正在上传......");
        // Loads every saved check record of any class, not only the class shown here.
        List<StudentCheckBean> list = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
        if (list.size() == 0) {
            cancelDialog();
        } else {
            text = "";
            for (int i = 0; i < list.size(); i++) {
                // One CSV line per student in a fixed field order: id, right and left eye, right
                // sphere/cylinder/axis, left sphere/cylinder/axis, then two "Yes" flags. Each
                // record ends with "\n\r". The text field is cleared before each submit.
                text += list.get(i).getStudentId() + "," +
                        list.get(i).getEyeRight() + "," +
                        list.get(i).getEyeLeft() + "," +
                        list.get(i).getQiuRight() + "," +
                        list.get(i).getZhuRight() + "," +
                        list.get(i).getZhouRight() + "," +
                        list.get(i).getQiuLeft() + "," +
                        list.get(i).getZhuLeft() + "," +
                        list.get(i).getZhouLeft() + "," +
                        list.get(i).getEyeRightYes() + "," +
                        list.get(i).getEyeLeftYes() + "\n" + "\r";

                // Logs the whole text built so far, so each pass of the loop prints all earlier
                // lines again.
                Log.e("看看这个拿到了什么", text);

            }

            // Only a non-empty list reaches the write and the upload.
            writeString(text);
        }
    }

    /**
     * Both branches build hello.txt under getFilesDir(), so the same file is used whatever the
     * storage state and is overwritten on each call.
     */
    private void writeString(String text) {
        String file_path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_path = this.getFilesDir().getAbsolutePath() + File.separator + "hello" + ".txt";
        } else {
            file_path = this.getFilesDir().getAbsolutePath() + File.separator + "hello" + ".txt";
        }
        try {
            File file = new File(file_path);
            // The parent directory and the file are created only when missing. FileOutputStream
            // then truncates the file, so nothing from an earlier upload remains.
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            FileOutputStream outStream = new FileOutputStream(file);
            // getBytes encodes with the platform default charset.
            outStream.write(text.getBytes());
            outStream.close();

            // Multipart POST of the file under the form field "file", using its own name as the
            // file name; the progress callback does nothing.
            PostRequest postRequest = HttpManager.post(AppNetConfig.UPLOAD_IMAGE);
            postRequest.params("file", file,file.getName(), new ProgressResponseCallBack() {
                @Override
                public void onResponseProgress(final long bytesWritten, final long contentLength, boolean done) {

                }
            }).execute(new SimpleCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                    // The progress dialog is cancelled before the error dialog is shown.
                    cancelDialog();
                    errorWifiDialog = new ErrorWifiDialog(UploadDataClassActivity.this, R.style.eye_change_dialog);
                    errorWifiDialog.setYesOnclickListener("继续筛查", new ErrorWifiDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            errorWifiDialog.dismiss();

                        }
                    });
                    errorWifiDialog.show();

                }


                @Override
                public void onSuccess(String response) {
                    LogUtil.e("看看",response + "");

                    // The raw response body goes on to the second request, and the progress dialog
                    // stays open until that request ends.
                    postMessageAgine(response);

                }


            });


        } catch (Exception e) {
            // A failure while writing or sending the file is only printed here.
            e.printStackTrace();
        }
    }

    /**
     * Runs only after the file upload succeeds, and closes the progress dialog on every outcome:
     * on error, on success, and when parsing or building the request throws.
     */
    private void postMessageAgine(String response) {
        // The value stored under area_id is sent as plan_id, and an empty string goes if none
        // was saved.
        SharedPreferences postGet = this.getSharedPreferences("data", MODE_PRIVATE);
        String area_id = postGet.getString("area_id", "");
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException if "data" is missing; the catch below logs it,
            // closes the progress dialog and tells the user.
            String datafile = jsonObject.getString("data");
            Log.e("看看这个筛查计划",datafile);
            Log.e("看看这个筛查计划",area_id);

             // Form fields: datafile from the first response, plan_id from preferences, the token
             // from GetTokenUtil, and a fixed ver of 1.
             PostRequest postRequest = HttpManager.post("https://m.screening.example/sight/saveSightDatas.php")
                    .params("datafile", datafile)
                     .params("plan_id", area_id)
                    .params("token", GetTokenUtil.getToken())
                    .params("ver", "1");
            postRequest.execute(new SimpleCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                    cancelDialog();
                    errorWifiDialog = new ErrorWifiDialog(UploadDataClassActivity.this, R.style.eye_change_dialog);
                    errorWifiDialog.setYesOnclickListener("继续筛查", new ErrorWifiDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            errorWifiDialog.dismiss();

                        }
                    });
                    errorWifiDialog.show();

                }


                @Override
                public void onSuccess(String response) {
                    LogUtil.e("看看",response + "");

                    // The success toast appears only once the second request has returned.
                    cancelDialog();
                    Toast.makeText(UploadDataClassActivity.this, "上传成功", Toast.LENGTH_SHORT).show();


                }


            });

        } catch (Exception e) {
            e.printStackTrace();
            cancelDialog();
            Toast.makeText(UploadDataClassActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Skipped while the activity is finishing. It does nothing when no dialog exists or the dialog
     * is already hidden, so repeated calls are harmless.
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
     * msg is used only when the dialog is first created; later calls reuse the existing dialog
     * with its first message.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this, R.style.CustomDialog, msg);
            // Not cancelable, so the back key cannot close it while an upload runs; only
            // cancelDialog does.
            progressDialog.setCancelable(false);
        }
        Window win = null;
        if (progressDialog != null) {
            win = progressDialog.getWindow();
        }

        if (progressDialog != null && win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            if (lp != null) {
                // Places the dialog window in the centre of the screen.
                lp.gravity = Gravity.CENTER;
            }
        }
        // progressDialog cannot be null here, because it was created above when missing.
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
    }

}
