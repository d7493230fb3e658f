/*
 * Lets the user fill in a live broadcast's title, summary, background image, start and end times
 * and camera or screen mode, then either go straight into a live room or save a notice and show a
 * shareable poster card. At startup it loads any existing notice from TCUserMgr into the form and
 * sets hasNotice, which later decides whether the update or the create request is sent. Both
 * requests take a time argument: null leads the callback to startPublish, and a non-null time
 * leads it to refreshPicture, which shows the poster. The time picker keeps startDate, isImmediate
 * and the two time labels in step, and the poster and the requests read those labels. A chosen
 * photo goes through capture or gallery, then crop, then two uploads: TCUploadHelper reports to
 * onUploadResult, which clears mUploadingCover, while a separate chain posts the image to the app
 * server and refreshes the stored user profile.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.DoctorModifyModel;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.UIUtil;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ZxingUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCUploadHelper;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 直播准备界面
 * 1、可以设置直播相关信息：完成后再点击发布才真正开始直播。
 * 2、设置项包括：直播标题、直播概述、直播封面、开播及结束时间、直播类型（摄像头直播、录屏直播）
 */
public class LiveShowPrepareActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TCUploadHelper.OnUploadListener ,SelectItemDialog.OnSelectListener{
    // 991：摄像头直播，992：录屏直播
    private int mRecordType = 991;
    /**
     * The radio group and the iv_live_screen toggle both write mRecordType; startPublish reads it
     * to pick the live activity and also saves it to shared preferences.
     */
    private RadioGroup mRGRecordType;
    private EditText mTvTitle;
    private ImageView mIvCover;
    private TextView mTvPublish;
    private TextView mTvReturn;
    private ImageView mTvPicTip;
    private EditText anchor_tv_summary;
    private TextView anchor_btn_publish_notice;
    /**
     * File Uri prepared by createCoverUri before a camera or gallery pick; the camera branch of
     * onActivityResult reads its path, and it is null when createCoverUri could not build one.
     */
    private Uri mSourceFileUri;
    /**
     * Where the cropped image lands; it is set when a crop starts, and the CROP_CHOOSE branch
     * reads both its path and its stream.
     */
    private Uri mCropFileUri;
    /**
     * True from the moment a crop result arrives until onUploadResult runs; while it is true the
     * publish button refuses to proceed.
     */
    private boolean mUploadingCover = false;
    private Dialog mPicChsDialog;
    /**
     * Reports back to this activity through onUploadResult.
     */
    private TCUploadHelper mUploadHelper;
    private TextView tv_live_time;
    private TextView tv_end_time;
    private ImageView iv_live_screen;
    private TextView tv_summary_count;
    private TextView tv_title_count;
    private RelativeLayout rl_share;
    private TextView tv_share;
    private RelativeLayout view_container;
    /**
     * Created on the first share tap and then reused; only its listener is replaced on later taps.
     */
    private ShareDialog shareDialog;
    private LinearLayout ll_head_img;
    /**
     * Shared by showCoverChoose and onSelect; onDestroy releases it.
     */
    private SelectItemDialog selectItemDialog;
    private ImageView iv_close;

    /**
     * Used as a permission request code, not an activity result code, by checkPublishPermission
     * and createCoverUri; onRequestPermissionsResult sets mPermission only when every permission
     * in that request is granted.
     */
    private static final int REQUEST_ID_PHOTO = 2;
    /**
     * Handled in the same onActivityResult branch as IMAGE_STORE, so both codes lead to the same
     * gallery-to-crop path.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Request code of the crop step; its result triggers the preview and both uploads.
     */
    private static final int CROP_CHOOSE = 10;
    private static final int CAPTURE_IMAGE_CAMERA = 100;
    private static final int IMAGE_STORE = 200;
    /**
     * Starts as the result of checkPublishPermission and gates getPicFrom; it only flips to true
     * later through onRequestPermissionsResult.
     */
    private boolean mPermission = false;
    private static final String IMAGE_FILE_NAME = "cover.jpg";
    /**
     * Empty until TCUploadHelper reports success; while empty, the poster and startPublish fall
     * back to the account avatar.
     */
    private String urlUploaded = "";
    private RelativeLayout ll_share_datas;
    private TextView tv_share_title;
    private TextView tv_share_summary;
    private ImageView iv_share_avatar;
    private TextView tv_share_time;
    private ImageView iv_qrcode;
    private TextView tv_share_name;
    private TextView tv_share_positon;
    private TextView tv_share_hospital;
    /**
     * Background image URL sent with every notice request; null means none was chosen, which
     * blocks both publish buttons. It is filled from an existing notice or from the covers screen.
     */
    private String cover = null;
    /**
     * Set only by the start-time picker; the end-time picker rejects earlier times, and while it
     * is null (for example when times came from the server) any end time is accepted.
     */
    private Date startDate;
    /**
     * True when the picked start time is not after the current moment; the start label then shows
     * a word instead of a time, so callers format the current time instead of reading the label.
     */
    private boolean isImmediate = false;
    private TimePickerView timePickerView;
    /**
     * True once the server reports an existing notice (code 200), false on code 300; selects
     * updateLiveNotice over createLiveNotice.
     */
    private boolean hasNotice = false;
    /**
     * Taken from the notice status "id" or from a create or update response's "live_id"; used by
     * the update request, the poster QR link and the live activity extras.
     */
    private String liveId;
    /**
     * docName, docPosition and docHospital stay empty until findDoctorInfos succeeds; the poster
     * then shows blanks and startPublish falls back to the nickname.
     */
    private String docName = "";
    private String docPosition = "";
    private String docHospital = "";
    /**
     * Fixed crop output path at the external storage root, so each new crop overwrites the last
     * one.
     */
    private String mImagePath =  Environment.getExternalStorageDirectory().getPath()+"/eyenursecover.jpg";
    /**
     * Minute precision, producing "yyyy-MM-dd HH:mm"; the picker labels, the immediate start time
     * and the trimmed server times all share this form, which refreshPicture relies on when it
     * cuts substrings.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show_prepare);
        BarTextColorUtils.StatusBarLightMode(this);
        // Created before any view can start a crop, because the CROP_CHOOSE branch calls uploadPic
        // on it.
        mUploadHelper = new TCUploadHelper(this, this);
        initViews();
    }

    /**
     * Binds the views and click listeners, then in order builds the dialogs, shows the account
     * avatar and fires the two network loads that fill the form and the poster's doctor fields.
     */
    private void initViews() {

        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText("发起直播");
        findViewById(R.id.iv_left).setOnClickListener(this);
        mTvTitle = (EditText) findViewById(R.id.anchor_tv_title);
        mTvPicTip = (ImageView) findViewById(R.id.anchor_pic_tips);
        anchor_tv_summary = (EditText) findViewById(R.id.anchor_tv_summary);
        anchor_btn_publish_notice = (TextView) findViewById(R.id.anchor_btn_publish_notice);
        tv_summary_count = (TextView) findViewById(R.id.tv_summary_count);
        tv_title_count = (TextView) findViewById(R.id.tv_title_count);
        mTvPublish = (TextView) findViewById(R.id.anchor_btn_publish);
        mIvCover = (ImageView) findViewById(R.id.anchor_btn_cover);
        mRGRecordType = (RadioGroup) findViewById(R.id.anchor_rg_record_type);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        iv_live_screen = (ImageView) findViewById(R.id.iv_live_screen);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        tv_share = (TextView) findViewById(R.id.tv_share);
        view_container = (RelativeLayout) findViewById(R.id.view_container);
        ll_share_datas = (RelativeLayout) findViewById(R.id.ll_share_datas);

        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        tv_share_summary = (TextView) findViewById(R.id.tv_share_summary);
        iv_share_avatar = (ImageView) findViewById(R.id.iv_share_avatar);
        tv_share_time = (TextView) findViewById(R.id.tv_share_time);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tv_share_name = (TextView) findViewById(R.id.tv_share_name);
        tv_share_positon = (TextView) findViewById(R.id.tv_share_positon);
        tv_share_hospital = (TextView) findViewById(R.id.tv_share_hospital);
        ll_head_img = (LinearLayout) findViewById(R.id.ll_head_img);
        ll_head_img.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);


        ll_share_datas.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        iv_live_screen.setOnClickListener(this);
        tv_live_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        anchor_btn_publish_notice.setOnClickListener(this);
        mIvCover.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);

        mRGRecordType.setOnCheckedChangeListener(this);
        // Requests every missing permission in one prompt; the value stays false until
        // onRequestPermissionsResult confirms all of them.
        mPermission = checkPublishPermission();
        // Only shows the count against 30, for example 12 characters gives "12/30"; it does not
        // trim the text.
        anchor_tv_summary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(anchor_tv_summary.getText())){
                    tv_summary_count.setText(anchor_tv_summary.getText().length()+"/30");
                }else{
                    tv_summary_count.setText("0/30");
                }
            }
        });
        // Same counter for the title against 16, for example 5 characters gives "5/16"; the input
        // is not cut here either.
        mTvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(mTvTitle.getText())){
                    tv_title_count.setText(mTvTitle.getText().length()+"/16");
                }else{
                    tv_title_count.setText("0/16");
                }
            }
        });

        selectItemDialog = new SelectItemDialog(this);


        // The picture dialog is prepared once here; its buttons route into getPicFrom.
        initPhotoDialog();
        initCover();


        // If a notice already exists, its reply overwrites the form fields and sets hasNotice
        // before the user publishes.
        getLiveNociceStatus();
        //获取此医生信息
        findDoctorInfos();
    }

    /**
     * Asks TCUserMgr for the user's current notice. Code 200 loads it into the form and marks
     * hasNotice, code 300 clears it, and any other code leaves state as it was.
     */
    private void getLiveNociceStatus() {
        TCUserMgr.getInstance().liveNoticeStatus(EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("testActivity",data.toString());
                int code = data.optInt("code");
                switch (code){
                    case 200:
                        hasNotice = true;
                        JSONObject object = data.optJSONObject("data");
                        String title = "";
                        String summary = "";
                        String livetime = "";
                        String endtime = "";
                        // getString throws on a missing key, so the fields read before the missing
                        // one keep their values and the later ones stay empty strings, for example
                        // a missing "resume" leaves summary and both times empty.
                        try {
                            liveId = object.getString("id");
                            cover = object.getString("bg");
                            title = object.getString("title");
                            summary = object.getString("resume");
                            livetime = object.getString("start_time");
                            // Drops the last three characters, so a "yyyy-MM-dd HH:mm:ss" value
                            // becomes the "yyyy-MM-dd HH:mm" form that formatter and
                            // refreshPicture use; values of three characters or fewer are kept as
                            // they are.
                            if(livetime.length()>3){
                                livetime = livetime.substring(0,livetime.length()-3);
                            }
                            endtime = object.getString("end_time");
                            if(endtime.length()>3){
                                endtime = endtime.substring(0,endtime.length()-3);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Copies into effectively final locals so the Runnable below can capture
                        // them.
                        String finalTitle = title;
                        String finalSummary = summary;
                        String finalLivetime = livetime;
                        String finalEndtime = endtime;
                        // Posted with runOnUiThread so the view updates run on the main thread,
                        // whatever thread the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the cover just read above, so the preview matches the
                                // loaded notice.
                                setCoverPic();
                                mTvTitle.setText(finalTitle);
                                anchor_tv_summary.setText(finalSummary);
                                tv_live_time.setText(finalLivetime);
                                tv_end_time.setText(finalEndtime);
                            }
                        });
                        break;
                    case 300:
                        hasNotice = false;
                        break;
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("test","失败"+msg);
            }
        });

    }

    /**
     * Shows the account avatar as the head image until a cropped upload replaces it in
     * onUploadResult.
     */
    private void initCover() {
        TCUtils.showPicWithUrl(this, mTvPicTip, EApplication.getInstance().getUser_2().getAvatar(), R.drawable.ic_head_empty);
    }

    /**
     * 设置自定义pop弹窗
     */
    private void initPhotoDialog() {
        // Bottom-anchored dialog whose width is forced to the display width, so it spans the
        // screen.
        mPicChsDialog = new Dialog(this, R.style.floag_dialog);
        mPicChsDialog.setContentView(R.layout.dialog_pic_choose);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = mPicChsDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();
        mPicChsDialog.getWindow().setAttributes(lp);
        TextView chooseCameraView = (TextView) mPicChsDialog.findViewById(R.id.chos_camera);
        TextView chooseLib = (TextView) mPicChsDialog.findViewById(R.id.pic_lib);
        TextView cancelText = (TextView) mPicChsDialog.findViewById(R.id.anchor_btn_cancel);
        chooseCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera pick; the dialog is dismissed after the pick starts, whether or not
                // getPicFrom refused it.
                getPicFrom(CAPTURE_IMAGE_CAMERA);
                mPicChsDialog.dismiss();
            }
        });
        chooseLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery pick through the same getPicFrom gate.
                getPicFrom(IMAGE_STORE);
                mPicChsDialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPicChsDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the covers screen with request code 101; the chosen URL comes back through
            // onActivityResult as result code 102 with a "cover" extra.
            case R.id.anchor_btn_cover:
                Intent intent = new Intent(this, LiveShowCoversActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.anchor_btn_publish:
                // The checks run in order and the first failure shows its toast and returns:
                // title, summary, start time, end time, upload in progress, background image,
                // network.
                if (TextUtils.isEmpty(mTvTitle.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入直播标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(anchor_tv_summary.getText().toString().trim())) {
                    ToastUtil.show("请输入直播概述");
                    return;
                }
                if (TextUtils.isEmpty(tv_live_time.getText().toString().trim())) {
                    ToastUtil.show("请选择开播时间");
                    return;
                }
                if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
                    ToastUtil.show("请选择结束时间");
                    return;
                }
                if (mUploadingCover) {
                    Toast.makeText(getApplicationContext(), "请等待头像上传完成", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(cover == null){
                    Toast.makeText(getApplicationContext(), "请选择直播背景图", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TCUtils.isNetworkAvailable(this)) {
                    Toast.makeText(getApplicationContext(), "当前网络环境不能发布直播", Toast.LENGTH_SHORT).show();
                    return;
                }

                //直接进入直播间
                if(hasNotice){
                    // A null time tells the request callback to call startPublish instead of
                    // building the poster.
                    updateLiveNotice(null);
                }else{
                    createLiveNotice(null);
                }
                break;
            case R.id.anchor_btn_publish_notice:
                // Same form checks as publishing, minus the upload wait and the network check; the
                // request callbacks report any failure.
                if (TextUtils.isEmpty(mTvTitle.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入直播标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(anchor_tv_summary.getText().toString().trim())) {
                    ToastUtil.show("请输入直播概述");
                    return;
                }
                if (TextUtils.isEmpty(tv_live_time.getText().toString().trim())) {
                    ToastUtil.show("请选择开播时间");
                    return;
                }
                if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
                    ToastUtil.show("请选择结束时间");
                    return;
                }
                if(cover == null){
                    Toast.makeText(getApplicationContext(), "请选择直播背景图", Toast.LENGTH_SHORT).show();
                    return;
                }
                createOrUpdateNoticeShowSharePicture();

                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_close:
            // Both the close icon and a tap on the overlay itself hide the poster overlay.
            case R.id.rl_share:
                rl_share.setVisibility(View.GONE);
                break;

            case R.id.iv_live_screen:
                // Toggle form of the mode switch: camera mode moves to screen mode only on API
                // 21+, after asking for the floating window permission, and screen mode always
                // returns to camera mode.
                if (mRecordType == 991) {
                    if (checkScrRecordPermission()) {
                        try {
                            TCUtils.checkFloatWindowPermission(LiveShowPrepareActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mRecordType = 992;
                        iv_live_screen.setImageResource(R.drawable.toggle_on);

                    } else {
                        Toast.makeText(getApplicationContext(), "当前安卓系统版本过低，仅支持5.0及以上系统", Toast.LENGTH_SHORT).show();
                    }
                } else if (mRecordType == 992) {
                    mRecordType = 991;
                    iv_live_screen.setImageResource(R.drawable.toggle_close);
                }
                break;
            case R.id.tv_live_time:
                //跳转到时间选择界面调整时间
                initTimePicker(1);
                // A new picker is built on each tap with tag 1 (start), so its range always begins
                // at the current moment.
                timePickerView.show();
                break;
            case R.id.ll_head_img:
                showCoverChoose();
                break;
            case R.id.tv_end_time:
                //跳转到时间选择界面调整时间
                if(TextUtils.isEmpty(tv_live_time.getText().toString())){
                    ToastUtil.show("请先选择开播时间");
                    return;
                }
                initTimePicker(2);
                timePickerView.show();
                break;
            case R.id.tv_share:
                //执行分享方法
                if (!NetConnectTools.isNetworkAvailable(this)) {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                    return;
                }
                // Renders the poster container into a bitmap at tap time; the share listener below
                // captures this bitmap, so a later tap shares a fresh render.
                final Bitmap bitmap = ImageUtil.createViewBitmap(view_container);
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }

                shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                    @Override
                    public void onShareListener(int shareType) {
                        onShare(shareType, bitmap);
                    }
                });

                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                // Hiding the overlay after the render does not affect the bitmap that was already
                // captured.
                rl_share.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Saves the form as a notice with a concrete start time. An immediate start is replaced by the
     * current time, because the label then holds a word, not a formatted time. The non-null time
     * makes the callback call refreshPicture instead of startPublish.
     */
    private void createOrUpdateNoticeShowSharePicture() {
        String livetime;
        if(isImmediate){
            Date date = new Date(System.currentTimeMillis());
            livetime = formatter.format(date);
        }else{
            livetime = tv_live_time.getText().toString();
        }
        // hasNotice comes from the latest status query, so the first save creates a notice and
        // later saves update it.
        if(!hasNotice){
            createLiveNotice(livetime);
        }else{
            updateLiveNotice(livetime);
        }
    }

    /**
     * Fills the poster card from the form, the uploaded or account avatar and the doctor fields,
     * then shows the overlay. It is called only after a create or update has set liveId.
     */
    private void refreshPicture() {
        tv_share_title.setText(mTvTitle.getText().toString());
        tv_share_summary.setText(anchor_tv_summary.getText().toString());
        //请求二维码
        int mQR_WIDTH = UIUtil.dip2px(this, 60);
        int mQR_HEIGHT = UIUtil.dip2px(this, 60);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.eye_anim_last);
        Bitmap mQRBitmap = null; //保存二维码bitmap
        // The QR code encodes WebConstant.SHAREURL with liveId appended and the app logo placed in
        // it, so liveId must already hold the new notice id.
        mQRBitmap = ZxingUtil.createQRImage(WebConstant.SHAREURL + liveId, mQR_WIDTH, mQR_HEIGHT, logo);
        iv_qrcode.setImageBitmap(mQRBitmap);

        String avata;
        // Prefers the cover avatar uploaded in this session, otherwise the account avatar.
        if (urlUploaded != null && !"".equals(urlUploaded)) {
            avata = urlUploaded;
        } else {
                avata = EApplication.getInstance().getUser_2().getAvatar();
        }
        TCUtils.showPicWithUrl(this, iv_share_avatar, avata, R.drawable.ic_head_empty);


        String start_time;
        // Same substitution as createOrUpdateNoticeShowSharePicture; substring(5) below needs the
        // formatted time, not the short immediate label.
        if(isImmediate){
            Date date = new Date(System.currentTimeMillis());
            start_time = formatter.format(date);
        }else{
            start_time = tv_live_time.getText().toString();
        }
        String end_time = tv_end_time.getText().toString();
        // With "yyyy-MM-dd HH:mm" inputs, substring(5) of the start gives "MM-dd HH:mm", which
        // becomes "MM/dd HH:mm"; substring(11) of the end gives "HH:mm"; the result reads "MM/dd
        // HH:mm-HH:mm".
        String strUpDate = start_time.substring(5,start_time.length()).replace("-", "/") + "-" + end_time.substring(11,end_time.length());
        tv_share_time.setText(strUpDate);
        tv_share_name.setText(docName);
        tv_share_positon.setText(docPosition);
        tv_share_hospital.setText(docHospital);

        rl_share.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the chosen mode, starts the screen or camera live activity with the room details, and
     * finishes this screen so back does not return to the form.
     */
    private void startPublish() {
        SharedPreferenceUtil.putInt(this, "mRecordType", mRecordType);
        Intent intent;
        // 992 selects screen capture; any other value, including the default 991, selects the
        // camera activity.
        if (mRecordType == 992) {
            intent = new Intent(this, LiveShowScreeningActivity.class);
        } else {
            intent = new Intent(this, LiveShowCameraingActivity.class);
        }

        // An empty title or doctor name falls back to the TCUserMgr nickname.
        intent.putExtra("room_title", TextUtils.isEmpty(mTvTitle.getText().toString()) ? TCUserMgr.getInstance().getNickname() : mTvTitle.getText().toString());
        intent.putExtra("summary", anchor_tv_summary.getText().toString());
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TextUtils.isEmpty(docName) ? TCUserMgr.getInstance().getNickname() : docName);
        // The uploaded image URL, when present, becomes both the head image and the cover;
        // otherwise each falls back to its own account avatar source.
        intent.putExtra("user_headpic", TextUtils.isEmpty(urlUploaded) ? EApplication.getInstance().getUser_2().getAvatar() : urlUploaded);
        intent.putExtra("cover_pic", TextUtils.isEmpty(urlUploaded) ? TCUserMgr.getInstance().getAvatar() : urlUploaded);
        intent.putExtra("user_location", "不显示地理位置");
        // liveId was set by the create or update callback just before this call, so the live
        // activity gets the id of the notice that was just saved.
        intent.putExtra("id",liveId);

        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            // Result code 102 carries the cover URL from the covers screen; it is matched by
            // result code alone, whatever the request code.
            if (resultCode == 102) {
                //获取背景图后，设置到封面
                cover = data.getStringExtra("cover");
                setCoverPic();

            }
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
            // IMAGE_REQUEST_CODE and IMAGE_STORE both crop the picked content Uri to a 350 by 350
            // image at mImagePath.
            case IMAGE_STORE: {
                //选择相册图片之后进行图片剪裁
                mCropFileUri = TakePhotoUtil.startPhotoZoom(LiveShowPrepareActivity.this, 350, 350, data.getData(), mImagePath, CROP_CHOOSE);
                break;
            }
            case CAPTURE_IMAGE_CAMERA: {
                // The camera wrote its image to the path of mSourceFileUri, prepared by getPicFrom
                // before the capture started.
                File file = new File(mSourceFileUri.getPath());
                Uri source = null;
                // On API 24 and later the file is handed to the crop app as a FileProvider content
                // Uri, since a file Uri passed to another app is rejected there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    source = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", file);
                } else {
                    source = Uri.fromFile(file);
                }
                mCropFileUri = TakePhotoUtil.startPhotoZoom(LiveShowPrepareActivity.this, source, mImagePath, CROP_CHOOSE);

                break;

            }
            case CROP_CHOOSE: {
                // Set before the uploads start, so the publish button waits until onUploadResult
                // clears it.
                mUploadingCover = true;
                // Shows the local crop at once as the preview; onUploadResult later swaps in the
                // uploaded URL.
                TCUtils.showPicWithUrl(LiveShowPrepareActivity.this, mTvPicTip, mCropFileUri.getPath(), R.drawable.ic_head_empty);
                // Asynchronous; its outcome arrives in onUploadResult.
                mUploadHelper.uploadPic(mCropFileUri.getPath());
                try {
                    // Decodes the crop for the separate server upload chain; if the file cannot be
                    // opened, only that chain is skipped and the helper upload above still runs.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mCropFileUri));
                    uploadToMyServer(bitmap);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            }
        }
    }

    /**
     * Loads the cover URL into the preview with cyan shown on load error; an empty or null cover
     * shows plain cyan.
     */
    private void setCoverPic() {
        if(!TextUtils.isEmpty(cover)){
            Glide.with(this).asBitmap().apply(new RequestOptions().error(R.color.cyan)).load(cover).into(mIvCover);
        }else{
            mIvCover.setImageResource(R.color.cyan);
        }
    }

    /**
     * 上传图片到自己服务器
     *
     * @param bitmap 要上传的图片
     */
    private void uploadToMyServer(Bitmap bitmap) {
        File picFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!picFile.exists()) {
            try {
                picFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            FileOutputStream fout = new FileOutputStream(picFile);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            //设置缩放的大小
            Bitmap.createScaledBitmap(bitmap, 800, 800, true);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If neither creating nor writing the file succeeded, nothing is uploaded.
        if (picFile.exists()) {
            uploadImageNet(picFile);
        }
    }

    /**
     * Posts the file to the upload endpoint with its byte length and a fixed source folder; on
     * success the returned path becomes a full URL and goes on to doUpdate.
     */
    private void uploadImageNet(File picFile) {
        PostRequest postRequest = HttpManager.post(AppNetConfig.UPLOAD_IMAGE).params("cp", "img")
                .params("fileCommon.fileLimitSize", String.valueOf(picFile.length()))
                .params("fileCommon.fileSource", "eYenurs/avatar")
                .params("files.files", picFile, null);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String content) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(content);
                    int error = jsonObj.optInt("error");
                    // In this server's replies an error value of -1 marks success, the same
                    // convention used by updateUserInfo, getPersonInfo and findDoctorInfos.
                    if (error == -1) {
                        // The full URL is the domain, a slash and the returned relative filepath.
                        String headImgUrl = AppNetConfig.domainName + "/" + jsonObj.optString("filepath");
                        doUpdate(headImgUrl);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 个人信息更新
     *
     * @param headImgUrl 头像地址
     */
    private void doUpdate(String headImgUrl) {
        if (!NetConnectTools.isNetworkAvailable(EApplication.getContext())) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
        }
        HttpParams params = new HttpParams();
        params.put("headimgurl", headImgUrl);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        updateUserInfo(params);
    }

    /**
     * Sends the profile update and, when error is -1, reloads the profile so the cached user picks
     * up the new image.
     */
    private void updateUserInfo(HttpParams params) {
        PostRequest postRequest = HttpManager.post(AppNetConfig.updateUseInfo).params(params);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    int error = jsonObj.getInt("error");
                    // A missing "error" or "msg" key throws into the catch, which skips the
                    // profile reload.
                    jsonObj.getString("msg");

                    if (error == -1) {
                        getPersonInfo(AppNetConfig.getUserInfo);
                    }
                } catch (Exception e) {
                    mLocalLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the profile and, when error is -1, hands its "data" string to UserManager to replace
     * the stored user; parse failures are ignored.
     */
    public void getPersonInfo(String url) {
        GetRequest getRequest = HttpManager.get(url);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                LogUtil.e("test","content"+content);
                try {
                    com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(content);
                    int error = jsonObj.getIntValue("error");
                    if (error == -1) {
                        String data = jsonObj.getString("data");
                        UserManager.build(LiveShowPrepareActivity.this).updateUser(data);

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * Starts a system crop of the given image, written to a new "_crop" cover Uri with a 750 by
     * 550 output, and returns through CROP_CHOOSE.
     */
    public void cropPhoto(Uri uri) {
        mCropFileUri = createCoverUri("_crop");
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and later the source is passed as a content Uri with a read grant so the crop
        // app can open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.tencent.qcloud.xiaozhibo.fileprovider", new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect ratio of 750:550, which reduces to 15:11, matches the fixed output size.
        intent.putExtra("aspectX", 750);
        intent.putExtra("aspectY", 550);
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 550);
        intent.putExtra("scale", true);
        // With return-data false the image is written to EXTRA_OUTPUT, which is why the
        // CROP_CHOOSE branch reads mCropFileUri rather than the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropFileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CHOOSE);
    }

    /**
     * Builds a file Uri for "cover" plus the given suffix plus ".jpg" in a fixed subfolder of the
     * app's external files directory, for example "_select" gives cover_select.jpg. It returns
     * null when that directory is unavailable or storage write permission is missing.
     */
    private Uri createCoverUri(String type) {
        File outputImage = null;
        File editorPath = getExternalFilesDir(null);
        if (editorPath == null) {
            return null;
        }
        String coverPath = "";
        coverPath = editorPath + "/xiaozhibo";
        outputImage = new File(coverPath, "cover" + type + ".jpg");

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            // Asks for storage permission under REQUEST_ID_PHOTO and returns null at once, so the
            // caller works without a target file for this attempt.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, REQUEST_ID_PHOTO);
            return null;
        }

        try {
            File file = new File(coverPath);
            if (!file.exists()) {
                // Creates the subfolder on first use so the camera or crop app can write into it.
                file.mkdirs();
            }

            if (outputImage.exists()) {
                // Deletes an earlier image at the same path, so a previous capture is not read
                // back.
                outputImage.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "生成封面失败", Toast.LENGTH_SHORT).show();
        }


        return Uri.fromFile(outputImage);
    }

    /**
     * Starts a camera capture or a gallery pick, refusing with a toast until mPermission is true.
     */
    private void getPicFrom(int type) {
        if (!mPermission) {
            Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case CAPTURE_IMAGE_CAMERA: {
                // The target Uri is prepared before the camera permission check, so takePhoto can
                // use it even when it runs later from onRequestPermissionsResult.
                mSourceFileUri = createCoverUri("");
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(LiveShowPrepareActivity.this,
                        Manifest.permission.CAMERA);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    // Request code 3 is the camera permission case; onRequestPermissionsResult
                    // calls takePhoto when it is granted.
                    ActivityCompat.requestPermissions(LiveShowPrepareActivity.this, new String[]{
                            Manifest.permission.CAMERA
                    }, 3);
                } else {
                    takePhoto();
                }
                break;
            }
            case IMAGE_STORE: {
                mSourceFileUri = createCoverUri("_select");
                // The gallery returns a content Uri in the result data, and onActivityResult crops
                // that Uri.
                Intent intentPic = new Intent(Intent.ACTION_GET_CONTENT);
                intentPic.setType("image/*");
                startActivityForResult(intentPic, IMAGE_STORE);

                break;
            }
        }
    }

    /**
     * Launches the camera app to write into mSourceFileUri and reports back under
     * CAPTURE_IMAGE_CAMERA.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = mSourceFileUri;
        // On API 24 and later the file Uri becomes a FileProvider content Uri with read and write
        // grants, because exposing a file Uri to another app throws there; a null target is passed
        // unchanged.
        if (output != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            output = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", new File(output.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, CAPTURE_IMAGE_CAMERA);
    }
    /**
     * 申请直播相关权限
     *
     * @return 是否已有全部所需权限
     */
    private boolean checkPublishPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> listPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager
                    .PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager
                    .PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            // 如果存在没有允许的权限。
            if (listPermission.size() != 0) {
                ActivityCompat.requestPermissions(this, listPermission.toArray(new String[0]), REQUEST_ID_PHOTO);
                return false;
            }
        }
        return true;
    }

    /**
     * Only checks the platform version: screen recording mode needs API 21 or later.
     */
    private boolean checkScrRecordPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_PHOTO: {
                for (int i : grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != i) {
                        return;
                    }
                }
                mPermission = true;
                break;
            }
            case 3: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.anchor_rb_record_camera:
                mRecordType = 991;
                break;
            case R.id.anchor_rb_record_screen:
                if (checkScrRecordPermission()) {
                    try {
                        TCUtils.checkFloatWindowPermission(LiveShowPrepareActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mRecordType = 992;

                } else {
                    Toast.makeText(getApplicationContext(), "当前安卓系统版本过低，仅支持5.0及以上系统", Toast.LENGTH_SHORT).show();
                    // On older devices the group is set back to camera, which calls this listener
                    // again with the camera id and resets mRecordType to 991.
                    mRGRecordType.check(R.id.anchor_rb_record_camera);
                }
                break;
        }
    }

    /**
     * 上传封面结果
     *
     * @param code 结果码
     * @param desc 上传成功时为图片地址
     */
    @Override
    public void onUploadResult(int code, String desc) {
        if (code == 0) {
            // 上传成功
            urlUploaded = desc;
            TCUserMgr.getInstance().setCoverPic(desc, null);
            TCUtils.showPicWithUrl(LiveShowPrepareActivity.this, mTvPicTip, urlUploaded, R.drawable.ic_head_empty);
            Toast.makeText(this, "上传直播头像成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "上传直播头像失败，错误码 " + code, Toast.LENGTH_SHORT).show();
        }
        // Cleared on success and on failure alike, so a failed upload does not block publishing.
        mUploadingCover = false;
    }

    /**
     *显示选择封面渠道的弹框
     */
    private void showCoverChoose(){
        // Options value 2 tags this dialog; onSelect only reacts to that value.
        selectItemDialog.show(EApplication.getStringRes(R.string.take_picture), EApplication.getStringRes(R.string.select_from_phone),this,2);

    }

    @Override
    public void onSelect(int type, int options) {
        if (options == 2) {
            if (type == 1)
                checkPermissionAndrTakePhoto();//手机拍照
            else if (type == 2)
                checkStoragePermissionAndChoose();//选择手机照片
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(selectItemDialog!=null){
            selectItemDialog.destory();
            selectItemDialog = null;
        }
    }

    private void checkPermissionAndrTakePhoto() {
    }

    private void checkStoragePermissionAndChoose() {
    }


    /**
     * 初始化时间选择器
     */
    private void initTimePicker(final int tag) {
        //Dialog 模式下，在底部弹出

        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        // The picker allows from the current moment to one year ahead; the setType array below
        // enables year, month, day, hour and minute but not seconds, matching formatter's
        // precision.
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);

        //时间选择器 ，自定义布局
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The current time is read at the moment of selection, not when the picker was
                // built, so a start picked a minute ago counts as immediate.
                Date currentDate = new Date(System.currentTimeMillis());
                if (tag == 1) {
                    // A start time not after now is treated as immediate, for example picking the
                    // current minute sets isImmediate and the immediate label.
                    if (currentDate.getTime()>=date.getTime()) {//即时直播
                        startDate = currentDate;
                        isImmediate = true;
                        tv_live_time.setText("即时");
                        // Any new start clears the end label, so the end must be picked again
                        // against the new startDate.
                        tv_end_time.setText("");
                    } else {
                        startDate = date;
                        isImmediate = false;
                        tv_live_time.setText(formatter.format(date));
                        tv_end_time.setText("");
                    }
                } else if (tag == 2) {
                    // An end equal to the start is accepted; an earlier one keeps the old end
                    // label and shows a toast.
                    if (startDate == null || startDate.getTime()<=date.getTime()) {
                        tv_end_time.setText(formatter.format(date));
                    } else {
                        ToastUtil.show("结束时间不能早于开播时间");
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setRangDate(selectedDate, endDate).setDate(Calendar.getInstance()).setType(new boolean[]{true, true, true, true, true, false}).isDialog(true).build();
        // The dialog exists because the builder was set to dialog mode; its container is stretched
        // full width at the bottom with no side margins, and its window slides in from the bottom.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }

    /**
     * Passes fixed title and description texts, the rendered poster bitmap and the chosen share
     * target index to share2WXOnlyPic.
     */
    private void onShare(Integer shareMediaTypeIndex, Bitmap bitmap){
        share2WXOnlyPic("分享直播", "分享直播图片",  bitmap, shareMediaTypeIndex);
    }
    /**
     * Updates the existing notice liveId with the current form values. A null liveTime means go
     * live, so success calls startPublish; a non-null time means notice, so success refreshes
     * liveId and the form and shows the poster.
     */
    private void updateLiveNotice(final String liveTime){
        TCUserMgr.getInstance().requestUpdateLiveNotice(liveId,cover,
                tv_end_time.getText().toString(),mTvTitle.getText().toString(),
                anchor_tv_summary.getText().toString(),
                liveTime,
                EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        KLog.e("test",data.toString());
                        // Only code 200 counts as success; any other code leads to the failure
                        // toast below.
                        int code = data.optInt("code");
                        boolean isSuccess = false;
                        if (code == 200) {
                            isSuccess = true;
                            if(liveTime!=null){
                                JSONObject dataobj = data.optJSONObject("data");
                                // The response's live_id replaces liveId before the poster is
                                // built, because the QR link uses it.
                                liveId = dataobj.optString("live_id");
                                // Re-querying the status refills the form from the server and
                                // keeps hasNotice in step.
                                getLiveNociceStatus();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshPicture();
                                    }
                                });
                            }else{
                                startPublish();
                            }
                        }
                        // The toast is posted to the main thread whenever the code was not 200.
                        final boolean finalIsSuccess = isSuccess;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!finalIsSuccess){
                                    ToastUtil.show("创建预告失败，请稍后重试");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("test","失败"+msg);
                    }
                });
    }
    /**
     * 创建预告
     */
    private void createLiveNotice(final String livetime){
        TCUserMgr.getInstance().requestCreateLiveNotice(cover,
                tv_end_time.getText().toString(),mTvTitle.getText().toString(),
                anchor_tv_summary.getText().toString(),
                livetime,
                EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                KLog.e("test",data.toString());
                int code = data.optInt("code");
                boolean isSuccess = false;
                if (code == 200) {
                    isSuccess = true;
                    if(livetime!=null){
                        JSONObject dataobj = data.optJSONObject("data");
                        liveId = dataobj.optString("live_id");
                        // After a successful create the status query sets hasNotice to true, so
                        // the next save updates this notice instead of creating another one.
                        getLiveNociceStatus();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshPicture();
                            }
                        });
                    }else{
                        // The go-live path also stores the new live_id before startPublish, so the
                        // live activity receives it.
                        liveId = data.optJSONObject("data").optString("live_id");
                        startPublish();
                    }
                }
                final boolean finalIsSuccess = isSuccess;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!finalIsSuccess){
                            ToastUtil.show("创建预告失败，请稍后重试");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("test","失败"+msg);
            }
        });
    }



    /**
     * 获取此用户信息
     */
    private void findDoctorInfos() {
        HttpParams params = new HttpParams();
        GetRequest getRequest = HttpManager.get(
                AppNetConfig.getDoctorInfo).params(params);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                // Gson maps the whole reply onto DoctorModifyModel; the error field is compared as
                // the string "-1".
                DoctorModifyModel dataModel = new Gson().fromJson(content,
                        DoctorModifyModel.class);
                if ("-1".equals(dataModel.getError())) {
                    docName = dataModel.getData().getName();
                    docPosition = dataModel.getData().getTitle();
                    docHospital = dataModel.getData().getHospital();
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }
}
