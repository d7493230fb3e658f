package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {



    private Uri mUritempFile;
    private Thread mThreadNDK_510a;

    private boolean mShiFouYiJingYouLe;


    private GridViewAdapter gridViewAdapter;

    /**
     * 容器储存图片
     */
    private List<LocalMedia> selectList;



    private List<String> list = new ArrayList<>();



    private InputStream inputStream;
    Handler handler = new Handler();
    Runnable runnable;
    Runnable NIDEKE_NT530PRunnable;
    Runnable NIDEKE_NT510Runnable;
    Runnable yanYaJiCFCXRunnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;


    private Intent mIntent;













    private Thread mThreadWeiQin;

    private Thread mThread;









    private SelectItemDialog selectItemDialog;

    private Handler getMessageHandler;















    private ShowDialogUtil mShowDialogUtil;

    private Thread mThreadJudgeSMBFileIsExisted;


    /**
     * 第一次打开的标识，是原始数据，还是复查页的
     */
    int suoZaiYeMian = 1;
    private TextView et_you_yan_ya;
    private TextView et_zuo_yan_ya;

    private void createErrorTooBigDialog() {

        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                mErrorTooBigDialog.dismiss();
            }
        });
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                KLog.i("click", "on error clicked");
                mErrorTooBigDialog.dismiss();

                //保存数据，退出屈光
                baoCunTuiChuQuGuang();

            }
        });

    }


    /**
     * 保存数据，退出屈光
     */
    private void baoCunTuiChuQuGuang() {

        // suoZaiYeMian chooses between the two save paths. A value of 1 saves the original check
        // data, and any other value saves the recheck data.
        if (suoZaiYeMian == 1) {
            //代表是原始数据
            saveOriginCheckData();
        } else {
            //代表是复查数据
            saveReCheckData();
        }

        // The bean is written to the local database before the upload bean is generated, so both
        // see the updated flags.
        mStudentMessageBean.setIsYanYaJiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        //修改状态后需要判断当前班上是否有该学生
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);

        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        // A student whose studentId still equals the cardId was added locally and has no server id
        // yet. That record stays local and is not posted.
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
            //新增的，id未换，先存本地
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is 新增的，id未换，先存本地");
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
            finish();
        } else {
            //仅仅修改了内容
            postOnce(mStudentMessageBean);
        }
    }

    private ErrorTooBigDialog mErrorTooBigDialog;


    /**
     * 显示size过大或过小的dialog
     */
    private void showErrorTooBigDialog() {
        // show() must be called before the window attributes are set, because that is when the
        // dialog's window and its layout are set up.
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(lp);
    }


    @Override
    protected void onDestroy() {
        // The server thread singleton is stopped and unregistered, and its instance is then
        // cleared, so the next screen creates a fresh one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);

        // Pending handler callbacks are removed before the screen goes away, so none of them can
        // run against a destroyed activity.
        getMessageHandler.removeCallbacksAndMessages(null);
        if (selectItemDialog != null) {

            selectItemDialog.destory();
            selectItemDialog =null;

        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every polling runnable is removed from the shared handler. A runnable that has not been
        // assigned is null, and removing it has no effect.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(yanYaJiCFCXRunnable);
        handler.removeCallbacks(NIDEKE_NT510Runnable);
        handler.removeCallbacks(NIDEKE_NT530PRunnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);


        // The worker threads are only interrupted. Whether they actually stop depends on their own
        // code checking the interrupt.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        if (mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()) {
            mThreadJudgeSMBFileIsExisted.interrupt();
        }

        // The private "weilun2" directory is deleted on every exit. A failure there is only logged
        // and does not block the rest of destruction.
        String QuGuangPath = EApplication.getInstance().getDir("weilun2", Activity.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(QuGuangPath));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }


        // super.onDestroy is called last, after all the cleanup above has run.
        super.onDestroy();
    }





    private void onScan() {
        // On API 23 and above, camera and storage permissions must be granted at runtime before
        // scanning. Below that level the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(
                    Permission.Group.CAMERA,Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // When a permission has been permanently denied, only the system
                            // settings can grant it, so the settings dialog is shown instead of a
                            // toast.
                            if (AndPermission.hasAlwaysDeniedPermission(YanYaJiActivitySC.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(YanYaJiActivitySC.this, permissions);

                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }

                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            IntentIntegrator intentIntegrator = new IntentIntegrator(YanYaJiActivitySC.this);
                            intentIntegrator.setCaptureActivity(QRActivity.class);
                            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
                            intentIntegrator.setBeepEnabled(false);
                            intentIntegrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(YanYaJiActivitySC.this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 188 is the picture selector result. Only the first selected image is used.
        if (resultCode == RESULT_OK && requestCode == 188) {
            selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() == 0) {
                return;
            }
            list.clear();
            Uri url;
            // Content URIs are parsed as they are. Plain paths are wrapped as file URIs before
            // they are resolved to a real path.
            if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                url = Uri.parse(selectList.get(0).getPath());
            } else {
                url = Uri.fromFile(new File(selectList.get(0).getPath()));
            }

            list.add(APPUtil.getRealPathFromURI(YanYaJiActivitySC.this, url));
            try {
                try {
                    // The student's picture folder is deleted first, so it only ever holds the
                    // newly copied image. The delete fails when the folder does not exist yet, and
                    // that failure is only logged.
                    FileUtils.forceDelete(new File(getDir("QuGuangPics", Activity.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));
                } catch (Exception e) {
                    KLog.i("upload", e.getMessage());
                }
                long time = System.currentTimeMillis();
                // A timestamp is used in the file name so that each copy gets a distinct path.
                FileUtils.copyFile(new File(list.get(0)), new File(getDir("QuGuangPics", Activity.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator+time +".jpg"));
                mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", Activity.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator+time +".jpg");
            } catch (IOException e) {
                KLog.i("upload", e.getMessage());
            }
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Activity.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
            gridViewAdapter.notifyDataSetChanged();
            //这里是更新adapter
        }

        // 结果码不等于取消时候
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 3:
                    Uri uri = data.getData();
                    String path = Environment.getExternalStorageDirectory().getPath() + "/" + YanYaJiActivitySC.dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, uri, path, 2);

                    break;
                case 0:
                    String headPath = Environment.getExternalStorageDirectory().getPath() + "/" + YanYaJiActivitySC.dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), headPath, 2);



                    break;
                case 1:
                    File picture = new File(Environment.getExternalStorageDirectory(), "face.jpg");
                    Uri contentUri;
                    // From Android 7.0, file URIs cannot be handed to other apps, so a
                    // FileProvider content URI is used instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        contentUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                    } else {
                        contentUri = Uri.fromFile(picture);
                    }
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, contentUri, Environment.getExternalStorageDirectory().getPath() + "/" + YanYaJiActivitySC.dateToStamp() + ".jpg", 2);

                    break;
                default:
                    break;

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String refractometerName;
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";
    StudentMessageBean mStudentMessageBean;

    /**
     * Reads the whole SMB result file as UTF-16 and extracts the right-eye and then the left-eye
     * pressure. The first "<NTAverage><mmHg>" block is taken as the right eye and the second as
     * the left eye, so the order of the blocks in the file matters. The SMB file is always deleted
     * in the finally block, even when parsing fails.
     */
    public void smb_NIDEKE_NT530P_Get(SmbFile smbFile) {
        try {
            //这里是本轮结果
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> lineBytes = new ArrayList<>();
            byte[] bytes_ = new byte[1024];
            // Only the first bytes entries of bytes_ are valid after each read, so just that many
            // are copied. The count lives in the field bytes, which this method overwrites.
            while ((bytes = inputStream.read(bytes_)) != -1) {
                byte[] lineByte = new byte[bytes];
                System.arraycopy(bytes_, 0, lineByte, 0, bytes);
                for (byte b : lineByte) {
                    lineBytes.add(b);
                }
            }
            inputStream.close();
            int size = lineBytes.size();
            byte[] finalBytes = new byte[size];
            for (int i = 0; i < size; i++) {
                finalBytes[i] = lineBytes.get(i);
            }
            // The byte array is decoded as a whole only after the whole file has been read. A
            // chunk boundary can fall in the middle of a UTF-16 code unit, so decoding chunk by
            // chunk could split a character.
            mFinalResultUTF16 = new String(finalBytes, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Line breaks, spaces, tabs and quotes are stripped so that the split marker below
            // matches even when the file is indented or pretty-printed.
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "").replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            try {
                // After splitting, split[0] is the text before the first marker, split[1] starts
                // with the right-eye value and split[2] starts with the left-eye value. Each value
                // runs up to the next "<". For "...<NTAverage><mmHg>15<...<NTAverage><mmHg>17<..."
                // the right eye is "15" and the left eye is "17". If a marker is missing, the
                // array access or substring throws. That case is reported as a data error, and the
                // previous values are kept.
                String[] split = mFinalResultUTF16.split("<NTAverage><mmHg>");
                int rightIndexOf = split[1].indexOf("<");
                youYanYanYa = split[1].substring(0, rightIndexOf);
                int leftIndexOf = split[2].indexOf("<");
                zuoYanYanYa = split[2].substring(0, leftIndexOf);

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage(), "眼压计数据异常！");
            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa + ",左眼眼压:" + zuoYanYanYa);
            // The text views can only be touched on the UI thread, and this method is not assumed
            // to run there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);

                }
            });


            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {

            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage(), "数据异常");
        } finally {
            try {
                // The file is deleted after every read, successful or not. The next poll therefore
                // only sees a newly written result.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed delete usually means the device connection was lost. The
                        // message points the user at the wifi and at the box.
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + "," + "小盒子文件删除失败" + "，" + "请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    private String mFinalResultUTF16;
    int bytes;

}
