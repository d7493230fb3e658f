/*
 * Base activity that records screen metrics, launches the camera or gallery, fixes image rotation,
 * and passes the resulting file path to the overridable onPictureChoosed. When
 * EApplication.isMenDian is set, it also fetches an ad configuration on resume, downloads its
 * videos into files/mendian, and writes their names to ad.txt. In that mode an idle timer runs,
 * which opens ScreenVideoActivity after 60 seconds without a touch. Touch handlers write
 * lastUpdateTime, mTask01 reads it and sets isRunScreenSaver, and mTask02 reads that flag.
 * onCreate must set lastUpdateTime before onResume or a touch reads it.
 */
package cn.jmessage.android.uikit.chatting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.model.MenDianInfoModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.ScreenVideoActivity;
import com.alterex.eye.aayanhushijigouban.utils.FileHelper;
import com.alterex.eye.aayanhushijigouban.utils.HttpUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.SystemUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 基类Activity，负责拍照、图片选择及密度的计算。
 */
public class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    /**
     * Both handlers are created while the activity is constructed on the main thread, so mTask01
     * and mTask02 run on the UI thread and share the fields below without locking.
     */
    private Handler mHandler01 = new Handler();
    private Handler mHandler02 = new Handler();
    private float mHoldStillTime = 60.0f;       //待机60秒启动屏保
    private long intervalScreenSaver = 1000;    //启动屏保间隔时长
    private long intervalKeypadeSaver = 1000;   //点击操作间隔时长
    private Date lastUpdateTime;                //记录的最后更新点击操作时间
    private long timePeriod;                    //用户最后一次点击操作的间隔时间
    private Context mContext;
    private Dialog dialog;
    private boolean isRunScreenSaver;            //是否运行屏保程序
    protected float mDensity;
    protected int mDensityDpi;
    protected int mWidth;
    protected int mHeight;
    protected int mAvatarSize;
    /**
     * Request codes that onActivityResult compares against to tell a camera result from a gallery
     * result; subclasses reuse them when launching.
     */
    protected static final int RequestCode_LaunchCamera = 15000;
    protected static final int RequestCode_LaunchChoosePicture = 15001;
    protected boolean mIsChoosePhotoCrop;

    /**
     * Set by the network callback in updateMenDianInfoEvery and read by showScreenSaver; it stays
     * null until the first successful response, and null suppresses the screen saver.
     */
    private MenDianInfoModel menDianInfoModel;
    /**
     * Read by the background download thread after it is assigned, so replacing it during a later
     * response changes the list that thread iterates.
     */
    private List<String> video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        mContext = this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Avatar size is 50 dp in pixels, e.g. density 2.0 gives 100 px and density 3.0 gives 150
        // px.
        mAvatarSize = (int) (50 * mDensity);
        // Must be set here because updateUserActionTime and mTask01 dereference it, and onResume
        // calls updateUserActionTime right after onCreate.
        lastUpdateTime = new Date(System.currentTimeMillis());
        if (EApplication.isMenDian && PermissionUtils.checkWriteSetting(this)) {
            try {
                // Sets the system screen timeout to 3,600,000 ms, which is one hour; this is only
                // attempted when write-settings permission is granted, and failures are logged
                // rather than thrown.
                Settings.System.putInt(getContentResolver(), "screen_off_timeout", 60 * 60 * 1000);
            } catch (Exception exception) {
                Log.d(TAG, "error:权限问题" + exception.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("activity被销毁");
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 选择图片
     *
     * @param isCrop 是否裁剪
     */
    protected void launchPictureChoose(boolean isCrop) {
        mIsChoosePhotoCrop = isCrop;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            FileHelper.checkOrCreateDirectory(FileHelper.getPictureChooseFilePath());
            // The old output file is removed first, so that the exists check in
            // onPictureChooseResult only sees a file written by this pick.
            FileHelper.deleteFile(FileHelper.getPictureChooseFilePath());
            if (isCrop) {
                // Crop extras make the picker write its result to the picture-choose path instead
                // of returning it through the intent.
                onSetCropExtra(intent);
            }
            startActivityForResult(intent, RequestCode_LaunchChoosePicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 照相
     *
     * @param isCrop 是否裁剪
     */
    protected void launchCamera(boolean isCrop) {
        mIsChoosePhotoCrop = isCrop;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            FileHelper.checkOrCreateDirectory(FileHelper.getCameraSaveFilePath());
            // The camera writes the full-size photo to this fixed path, so the camera result is
            // read from that file and not from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileHelper.getCameraSaveFilePath())));
            startActivityForResult(intent, RequestCode_LaunchCamera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void takePhoto(boolean isCrop) {
        mIsChoosePhotoCrop = isCrop;
        File file = new File(FileHelper.getCameraSaveFilePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        // From API 24 a file URI handed to another app fails, so a FileProvider content URI with a
        // read grant is used; the authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= 24) {                                  //判断当前Android系统版本是否不低于7.0
            imageUri = FileProvider.getUriForFile(BaseActivity.this,
                    "com.alterex.eye.aayanhushijigouban.fileprovider", file);  //将File对象换成一个封装过的Uri对象
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);                                  //将File对象转换成Uri对象
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);                 //照片保存到指定的Uri
        startActivityForResult(intent, RequestCode_LaunchCamera);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode_LaunchCamera) {
                // The camera result intent is ignored because the photo was written to the fixed
                // save path given as EXTRA_OUTPUT.
                handleCameraPhotoResult(true);
            } else if (requestCode == RequestCode_LaunchChoosePicture) {
                onPictureChooseResult(data);
            }
        }
    }

    /**
     * 处理拍摄的照片的方向，处理后的照片存放在原位置
     *
     * @param isCrop 未使用
     */
    protected void handleCameraPhotoResult(boolean isCrop) {
        String photoPath = FileHelper.getCameraSaveFilePath();
        // Source and destination are the same, so a rotated photo overwrites the original and an
        // unrotated one is left untouched.
        handlePictureExif(photoPath, photoPath);
        onPictureChoosed(photoPath, null);
    }

    /**
     * 处理图片照片方向
     *
     * @param srcFilePath  原始图片路径
     * @param destFilePath 处理后图片保存路径
     */
    protected void handlePictureExif(String srcFilePath, String destFilePath) {
        handlePictureExif(-1, srcFilePath, destFilePath);
    }

    /**
     * 处理图片照片方向
     *
     * @param angle        图片的朝向角度值
     * @param srcFilePath  原始图片路径
     * @param destFilePath 处理后图片保存路径
     */
    protected void handlePictureExif(int angle, String srcFilePath, String destFilePath) {
        // -1 is the sentinel for reading the angle from the file's EXIF data; callers that already
        // know the angle pass it directly.
        if (angle == -1) {
            angle = SystemUtils.getPictureExifRotateAngle(srcFilePath);
        }
        // With angle 0 nothing is decoded or written, so the destination is only produced when a
        // rotation is needed.
        if (angle != 0) {
            // The image is decoded at a sample size bounded by screen width in both dimensions,
            // which keeps memory low; the saved result is therefore downscaled, not full
            // resolution.
            Bitmap bitmap = SystemUtils.decodeSampledBitmapFromFilePath(srcFilePath, EApplication.getScreenWidth(), EApplication.getScreenWidth());
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.preRotate(angle);
                // Rotating by 90 or 270 swaps the output dimensions, e.g. a 800x600 bitmap becomes
                // 600x800, and filtering is enabled for smoother edges.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                FileHelper.saveBitmapToFile(destFilePath, bitmap);
            } else {
                FileHelper.copyFile(destFilePath, srcFilePath);
            }
        }
    }

    protected void onSetCropExtra(Intent intent) {
        intent.putExtra("crop", "true");
        // With return-data false the cropper writes to EXTRA_OUTPUT instead of putting a bitmap
        // extra into the result.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileHelper.getPictureChooseFilePath())));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    protected void onPictureChooseResult(Intent data) {
        if (data != null) {
            // Crop mode first trusts the file at the output path; the "data" bitmap extra is only
            // a fallback for pickers that ignored EXTRA_OUTPUT.
            if (mIsChoosePhotoCrop) {
                if (new File(FileHelper.getPictureChooseFilePath()).exists()) {
                    onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                } else {
                    Bitmap photo = null;
                    Object obj = data.getParcelableExtra("data");
                    if (obj != null && obj instanceof Bitmap) {
                        photo = (Bitmap) obj;
                        FileHelper.saveBitmapToFile(FileHelper.getPictureChooseFilePath(), photo);
                        onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                    }
                }
            } else {
                String path = null;
                String fileName = null;
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    String[] columns = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
                    // The cursor comes from managedQuery, so the activity owns and closes it; it
                    // must not be closed here.
                    Cursor cursor = this.managedQuery(selectedImage, columns, null, null, null);
                    if (cursor != null) {
                        // An empty cursor reports nothing, so onPictureChoosed is not called for a
                        // URI the media store cannot resolve.
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                            fileName = cursor.getString(columnIndex);
                            columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            path = cursor.getString(columnIndex);
                            onPictureChoosed(path, fileName);
                        }
                    }
                } else {
                    // With no URI in the result, the same file-then-bitmap fallback as crop mode
                    // is used.
                    if (new File(FileHelper.getPictureChooseFilePath()).exists()) {
                        onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                    } else {
                        Bitmap photo = null;
                        Object obj = data.getParcelableExtra("data");
                        if (obj != null && obj instanceof Bitmap) {
                            photo = (Bitmap) obj;
                            FileHelper.saveBitmapToFile(FileHelper.getPictureChooseFilePath(), photo);
                            onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses; displayName is only non-null for the gallery path that reads the media
     * store.
     */
    protected void onPictureChoosed(String filePath, String displayName) {

    }

    @Override
    protected void onResume() {
        if (EApplication.isMenDian) {
            // Keep-screen-on is added so the device never sleeps while the idle timer waits to
            // show the screen saver.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    // 不锁屏
            // 查看展示图视频的列表
            HttpManager.eyeGet("https://m.shop-ad.example/wxaward/eye/index.php?r=eye/ShopSetAd")
                    .execute(new SimpleCallBack<MenDianInfoModel>() {
                        @Override
                        public void onSuccess(MenDianInfoModel info) {
                            updateMenDianInfoEvery(info);
                        }

                        @Override
                        public void onError(ApiException e) {

                        }
                    });
            // Starts the idle check loop; mTask01 reposts itself every second until onPause or
            // onStop removes it.
            mHandler01.postAtTime(mTask01, intervalKeypadeSaver);
        }
        // Resetting the idle clock here means that returning from the screen saver does not
        // immediately start it again.
        updateUserActionTime();
        super.onResume();
    }

    /**
     * 版本变化时下载门店广告视频并清理旧文件
     */
    private void updateMenDianInfoEvery(MenDianInfoModel menDianInfoModel) {
        try {
            this.menDianInfoModel = menDianInfoModel;
            List<String> imgs = menDianInfoModel.getImglist();
            int version = menDianInfoModel.getVersion();
            video = menDianInfoModel.getVideo();
            int type = menDianInfoModel.getType();
            // The last handled version is stored under the key "version" with a default of 0, so
            // the first response with any nonzero version triggers a download.
            int storedVersion = SharedPreferenceUtil.getInt(this, "version", 0);
            LogUtil.e("version1", storedVersion + "");
            LogUtil.e("version", version + "");
            // An empty or null video list throws here, the catch below logs it, and nothing is
            // downloaded.
            String s = video.get(0);
            if (version != storedVersion && type == 2) {//更新视频
                // The new version is saved before the thread runs, so a later response with the
                // same version skips this block whatever the downloads returned.
                SharedPreferenceUtil.putInt(this, "version", version);
                // Downloads and file I/O run on a plain background thread, keeping network and
                // disk work off the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        for (int j = 0; j < video.size(); j++) {
                            // Entries that do not contain the video prefix with its trailing slash
                            // are skipped, both here and in the ad.txt loop.
                            if (video.get(j).indexOf("https://m.shop-ad.example/wxaward/eye/special/eye/video/") < 0) {
                                continue;
                            }
                            // Stripping the prefix with its slash gives the bare file name, e.g.
                            // "prefix/a.mp4" becomes "a.mp4"; that is the name kept in mlist for
                            // the cleanup pass.
                            String replace = getString(video.get(j), "https://m.shop-ad.example/wxaward/eye/special/eye/video/");
                            mlist.add(replace);
                            // Stripping the prefix without its slash keeps a leading "/", so
                            // "prefix/a.mp4" becomes files/mendian/a.mp4 and this temporary
                            // download target becomes files/mendian/a.mp40.
                            File mendian = new File(getFilesDir().getPath() + "/mendian" + getString(video.get(j), "https://m.shop-ad.example/wxaward/eye/special/eye/video") + "0");

                            File file1 = new File(getFilesDir().getPath() + "/mendian" + getString(video.get(j), "https://m.shop-ad.example/wxaward/eye/special/eye/video"));
                            File mendianDir = new File(getFilesDir().getPath() + "/mendian");
                            // Both paths are canonicalised, and an entry that would resolve
                            // outside files/mendian, e.g. one whose name contains "../", is
                            // skipped.
                            if (!isInsideDir(mendianDir, mendian) || !isInsideDir(mendianDir, file1)) {
                                continue;
                            }
                            // A video is downloaded only when neither the temporary nor the final
                            // file exists.
                            if (!mendian.exists() && !file1.exists()) {//不存在则下载后重命名
                                int i = HttpUtil.downloadFile("mendian", getString(video.get(j), "https://m.shop-ad.example/wxaward/eye/special/eye/video") + "0", video.get(j));
                                // Only a return value of 1 leads to the rename from the
                                // trailing-"0" name to the final name; any other result leaves the
                                // files as they are.
                                if (i == 1) {
                                    mendian.renameTo(new File(getFilesDir().getPath() + "/mendian" + getString(video.get(j), "https://m.shop-ad.example/wxaward/eye/special/eye/video")));
                                    LogUtil.e("看看啊", i + "");
                                }
                            }
                        }

                        // ad.txt is created when missing; showScreenSaver only opens the video
                        // screen when this file is non-empty.
                        File file = new File(getFilesDir().getPath(), "ad.txt");
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        for (int j = 0; j < video.size(); j++) {
                            if (video.get(j).indexOf("https://m.shop-ad.example/wxaward/eye/special/eye/video/") < 0) {
                                continue;
                            }
                            String replace = getString(video.get(j), "https://m.shop-ad.example/wxaward/eye/special/eye/video/");
                            // Each bare video name is written through FileHelper; this file is
                            // what showScreenSaver checks for content.
                            FileHelper.writeFileToString(getFilesDir().getPath() + "/ad.txt", replace);
                        }
                        // list() returns null if the directory is missing, and then nothing is
                        // cleaned up.
                        String[] list1 = new File(getFilesDir().getPath() + "/mendian").list();

                        for (int k = 0; list1 != null && k < list1.length; k++) {         //不相同，删除

                            // Any file whose name is not in mlist is deleted, which includes
                            // leftover temporary "a.mp40" files, because mlist holds only final
                            // names like "a.mp4".
                            if (!mlist.contains(list1[k])) {
                                new File(getFilesDir().getPath() + "/mendian", list1[k]).delete();
                                LogUtil.e("删除", k + "");

                            }

                        }
                    }
                }.start();


            }

        } catch (Exception e) {
            // Any failure while reading the model, such as a null list or an empty video list,
            // ends here, and the stored version stays unchanged.
            LogUtil.e("解析网络数据异常", e.toString());
        }

    }

    /**
     * Canonical paths resolve "." and ".." segments; the trailing separator makes a sibling such
     * as "mendian2" fail the prefix test. An IOException counts as outside.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes the first occurrence of part from text, e.g. ("a/pre/b.mp4", "/pre") gives "a/b.mp4".
     * part must occur in text; otherwise indexOf is -1 and substring(0, -1) throws.
     */
    public String getString(String text, String part) {
        int indexOf = text.indexOf(part);
        int length = part.length();
        int length2 = text.length();

        return text.substring(0, indexOf) + text.substring(indexOf + length, length2);
    }


    /**
     * Holds every bare video name added by download threads of this activity instance; it is not
     * cleared between updates, so earlier names are also spared by the cleanup.
     */
    List<String> mlist = new ArrayList<>();


    @Override
    protected void onPause() {
        // Both loops repost themselves, so they must be removed here or they would keep running
        // while another activity, such as the screen saver, is in front.
        mHandler01.removeCallbacks(mTask01);
        mHandler02.removeCallbacks(mTask02);
        super.onPause();
    }

    /**
     * 显示屏保视频
     */
    private void showScreenSaver() {
        LogUtil.d("saver", "显示屏保------>");

        String[] list1 = new File(getFilesDir().getPath() + "/mendian").list();
        // Type 1, or a configuration that has not arrived yet, means no screen saver is shown;
        // only type 2 with a non-empty ad.txt shows one.
        if ((menDianInfoModel != null && menDianInfoModel.getType() == 1) ||
                (menDianInfoModel == null )) {
        } else if (menDianInfoModel != null && menDianInfoModel.getType() == 2) {
            File file = new File(getFilesDir().getPath() + "/ad.txt");
            if (file.exists() && file.length() != 0L) {
                Intent intent = new Intent(this, ScreenVideoActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                // Starting the video activity pauses this one, and onPause removes both tasks, so
                // the one-second repeat of mTask02 stops after the first launch.
                BlueToothManager.getInstance(getApplication()).stopScan();

            }


        }

    }

    /**
     * 检测用户空闲时长，超时后启动屏保任务
     */
    private Runnable mTask01 = new Runnable() {
        @Override
        public void run() {
            Date currentTime = new Date(System.currentTimeMillis());
            // Idle time in ms since the last touch, e.g. last touch at 10,000 and now 71,500 gives
            // 61,500 ms, which is 61.5 s and above the 60 s limit.
            timePeriod = currentTime.getTime() - lastUpdateTime.getTime();
            if ((timePeriod / 1000.0f) > mHoldStillTime) {
                // The flag makes sure mTask02 is posted only once per idle period, even though
                // this check repeats every second.
                if (!isRunScreenSaver) {
                    mHandler02.postAtTime(mTask02, intervalScreenSaver);
                    isRunScreenSaver = true;
                }
            } else {
                // A recent touch clears the flag, which makes mTask02 remove itself on its next
                // run.
                isRunScreenSaver = false;
            }
            // Reposting unconditionally keeps the check running every intervalKeypadeSaver ms
            // until the callbacks are removed.
            mHandler01.postDelayed(mTask01, intervalKeypadeSaver);
        }
    };

    private Runnable mTask02 = new Runnable() {
        @Override
        public void run() {
            // While the flag holds, the screen saver is retried every intervalScreenSaver ms, e.g.
            // when ad.txt is still empty or the configuration is type 1.
            if (isRunScreenSaver) {
                showScreenSaver();
                mHandler02.postDelayed(mTask02, intervalScreenSaver);
            } else {
                mHandler02.removeCallbacks(mTask02);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through here before any child view can consume it, so a touch
        // anywhere resets the idle clock.
        updateUserActionTime();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also resets the clock for touches that reach the activity itself because no view handled
        // them.
        updateUserActionTime();
        return super.onTouchEvent(event);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Assumes dialog has been assigned before this listener is attached; a null dialog
            // throws here.
            dialog.dismiss();
        }
    };

    // 更新记录时间
    public void updateUserActionTime() {
        Date currentTime = new Date(System.currentTimeMillis());
        timePeriod = currentTime.getTime() - lastUpdateTime.getTime();
        // The Date object is updated in place, so mTask01 reads the new time on its next run.
        lastUpdateTime.setTime(currentTime.getTime());
        LogUtil.d("saver", "哈哈------>");
    }

    @Override
    protected void onStop() {
        // Repeats the removal from onPause so that no idle loop survives once the activity is
        // stopped.
        mHandler01.removeCallbacks(mTask01);
        mHandler02.removeCallbacks(mTask02);
        super.onStop();
    }
}
