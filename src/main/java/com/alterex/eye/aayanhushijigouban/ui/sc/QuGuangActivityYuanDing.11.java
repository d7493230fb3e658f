package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.adeel.library.easyFTP;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private Uri mUritempFile;
    private EditText l_tv_zhou, r_tv_zhou;
    private TextView l_tv_qiu, l_tv_zhu;
    private TextView r_tv_qiu, r_tv_zhu;
    private Thread mThread;
    Handler handler = new Handler();
    private Intent mIntent;
    StudentMessageBean mStudentMessageBean;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private Thread mThreadJudgeSMBFileIsExisted;
    private InputStream inputStream;
    private PrintWriter out;
    private List<String> list = new ArrayList<>();
    private List<LocalMedia> selectList;
    private GridViewAdapter gridViewAdapter;
    private String refractometerName;
    private SelectItemDialog selectItemDialog;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    private String mHostIP;
    private String mLastIP;
    private Handler getMessageHandler;
    private ShowDialogUtil mShowDialogUtil;
    @Override
    protected void onDestroy() {
        // The server thread's singleton is stopped, unregistered and nulled, so the next activity
        // instance gets a fresh one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);
        // getMessageHandler is dereferenced without a null check, so it must be set before this
        // activity can be destroyed.
        getMessageHandler.removeCallbacksAndMessages(null);
        if(selectItemDialog != null){
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending runnables are removed before the worker threads are interrupted, so nothing
        // reposts work after teardown.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);

        handler.removeCallbacks(MLCSVXRunnable);

        // interrupt only signals the threads. Each thread must check its interrupt flag or be
        // blocked in an interruptible call to actually stop.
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
        // The weilun2 directory is removed on every exit, so its contents never survive from one
        // session to the next. A failed delete is only logged.
        String path = EApplication.getInstance().getDir("weilun2", MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(path));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }

        // super.onDestroy is called last, after all of this activity's own resources are released.
        super.onDestroy();
    }

    /**
     * 扫一扫
     */
    private void onScan() {
        // Below API 23, permissions are granted at install time, so the scanner starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(QuGuangActivityYuanDing.this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // When a permission is permanently denied, the app sends the user to
                            // the settings screen. Otherwise a toast explains that the scan needs
                            // the permission.
                            if (AndPermission.hasAlwaysDeniedPermission(QuGuangActivityYuanDing.this, permissions)) {
                                //这里使用一个dialog展示没有这些权限应用程序无法继续运行，并引导用户至设置页手动授权
                                PermissionManager.getInstance().showSettingDialog(QuGuangActivityYuanDing.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(QuGuangActivityYuanDing.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                            //设置是否开启声音提醒
                            integrator.setBeepEnabled(false);
                            //开始扫描
                            integrator.initiateScan();
                        }
                    }).start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(QuGuangActivityYuanDing.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            //设置是否开启声音提醒
            integrator.setBeepEnabled(false);
            //开始扫描
            integrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 图片选择结果回调
        if ((resultCode == RESULT_OK) && (requestCode == PictureConfig.CHOOSE_REQUEST)) {
            selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() == 0) {
                return;
            }
            list.clear();

            Uri uri = null;
            // Content URIs are parsed as-is, while plain paths are wrapped as file URIs before
            // being resolved to a real path. Only the first selected item is used.
            if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                uri = Uri.parse(selectList.get(0).getPath());
            } else {
                uri = Uri.fromFile(new File(selectList.get(0).getPath()));
            }
            list.add(APPUtil.getRealPathFromURI(QuGuangActivityYuanDing.this, uri));

            try {

                try {
                    // Clears the student's whole picture folder before copying the new image in,
                    // so the folder holds only the latest chosen picture. A failed delete, for
                    // example when the folder does not exist yet, is only logged.
                    FileUtils.forceDelete(new File(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath()+ File.separator+mIntent.getStringExtra("name") ));
                }
                catch (Exception e){
                    KLog.i("upload", e.getMessage());

                }
                // One timestamp is shared by the copy target and the stored URL, so both point to
                // the same file name.
                long currtentTimeMillis = System.currentTimeMillis();
                FileUtils.copyFile(new File(list.get(0)), new File(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath()+ File.separator+mIntent.getStringExtra("name") + File.separator+ currtentTimeMillis+".jpg"));
                mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath() + File.separator+mIntent.getStringExtra("name") + File.separator   +currtentTimeMillis+".jpg");
            } catch (IOException e) {
                KLog.i("upload", e.getMessage());
            }
            // Set even when the copy failed, so the folder path can be stored while the file path
            // was not updated.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath()+ File.separator+mIntent.getStringExtra("name"));
            gridViewAdapter.notifyDataSetChanged();
        }
        // Also runs after the picker branch above. The picker's request code does not match cases
        // 0, 1 or 3 here, so it falls through untouched.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    // The crop output goes to a timestamped file in internal storage, and the
                    // returned URI is kept in mUritempFile for the crop result.
                    String path = getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(QuGuangActivityYuanDing.this, 1200, 1920, data.getData(), path, 2);
                    break;
                case 1:
                    File newFile = new File(getFilesDir().getAbsolutePath(), "face.jpg");
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uri = FileProvider.getUriForFile(QuGuangActivityYuanDing.this, "com.alterex.eye.aayanhushijigouban.fileprovider", newFile);
                        mUritempFile = TakePhotoUtil.startPhotoZoom(QuGuangActivityYuanDing.this, uri, getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg", 2);
                    } else {

                        Uri uri = Uri.fromFile(newFile);
                        mUritempFile = TakePhotoUtil.startPhotoZoom(QuGuangActivityYuanDing.this, uri, getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg", 2);
                    }
                    break;
                case 3:
                    String path1 = getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(QuGuangActivityYuanDing.this, 1200, 1920, data.getData(), path1, 2);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getWeiQin() {
        String url = getFilesDir().getAbsolutePath();
        KLog.i("weiQin", "url is " + url);
        String bluetooth = url + File.separator + "bluetooth" + File.separator;
        File file = new File(bluetooth);
        if (file.exists()) {
            File f = null;
            File[] files = file.listFiles();
            // Only the first listed file is analysed. Every file in the folder is deleted only
            // when that analysis succeeds, so a failed parse leaves the files for a later attempt.
            // listFiles can return null if the path is not a directory.
            if (files.length > 0) {
                f = files[0];
            }
            if (f != null) {
                boolean status = analyze(f);
                if (status) {
                    for (File childFile : files) {
                        FileUtil.deleteFile(childFile);
                    }
                }
            }
        }
    }

    private boolean analyze(File file) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }


    /**
     * Reads the refractometer result over FTP when the shared client is already connected.
     * Otherwise it tries to reconnect on port 2121 with a 3000 ms timeout and shows a setup dialog
     * if every attempt fails.
     */
    private void getMLCSVXFiles() {
        boolean isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (isEasyFTPConnected) {
            readExcelFile();
        } else if (!isEasyFTPConnected) {
            KLog.i("result", "还未连接目乐CSVX");
            // Makes at most three attempts. The connected state is checked again at the top of
            // each pass, so a connect that succeeds ends the loop on the next pass. A success on
            // the third attempt is only noticed by the check after the loop.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (isEasyFTPConnected) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        // Swaps the last dot-separated part of the phone's own IP for 47. For
                        // example, a host IP ending in ".5" is cut after the last dot, and then 47
                        // is appended in its place. This assumes the device is on the same subnet
                        // as the phone's hotspot.
                        int idx = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, idx + 1);
                        mLastIP = mLastIP + 47;
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Checks again after the loop because the last attempt's result is never tested inside
            // it. On success nothing more runs here; readExcelFile is not called from this branch.
            isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (!isEasyFTPConnected) {
                // The dialog is posted to the UI thread, which suggests this method is expected to
                // run off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                    }
                });
            }
        }

    }

    /**
     * Every file in /Eye/ except out.xls is deleted from the device. out.xls is downloaded, parsed
     * and then deleted too, so each result is consumed only once.
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP instance = EasyFtpUtil.geteasyFtpInstance();
            //跳转到/eye/路径下
            boolean workingDirectoryisOk = instance.setWorkingDirectory("/Eye/");
            if (workingDirectoryisOk) {
                //获取/eye/路径下的文件名
                String[] ftpList = instance.listName();
                for (String name : ftpList) {
                    //如果是临时文件，则删除，否则读取out.xls
                    if (!name.equals("out.xls")) {
                        instance.getFtpClient().deleteFile("/Eye/" + name);
                    } else {
                        Log.i("isEasyFTPConnected", name);
                        String saveAbsolutePath = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + name;
                        File saveFile = new File(saveAbsolutePath);
                        try {
                            if (!saveFile.exists()) {
                                try {
                                    new File(saveFile.getParent()).mkdirs();
                                    saveFile.createNewFile();
                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {

                        }
                        //把指定文件名的文件下载到saveFile
                        instance.downloadFile("/Eye/" + name, saveAbsolutePath);
                        //第二步，读取saveFile中的内容
                        try {
                            Workbook wb = Workbook.getWorkbook(new File(saveAbsolutePath));
                            KLog.i("result", ">>>>>>number of sheet " + wb.getNumberOfSheets());
                            Sheet sheet = wb.getSheet(0);
                            //获得表开始
                            int rsRows = sheet.getRows();   //获取行数
                            int rsColumns = sheet.getColumns(); //获取列数
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rsRows);
                            KLog.i("result", "总列数：" + rsColumns);
                            //使用这种循环来读取工作表里的单元格的值，其中c是列号，r是行号
                            for (int r = 0; r < rsRows; r++) {
                                for (int c = 0; c < rsColumns; c++) {
                                    //使用jxl的接口来读取单元格，特别要注意使用getContents这个方法，能获得形式化好的字符串，诸如 ＂10:00 AM＂
                                    KLog.i("result", "第" + r + "行," + "第" + c + "列，" + sheet.getCell(c, r).getContents() + "\t");
                                    if (r == 3) {
                                        if (c == 4) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(c, r).getContents() + "");

                                            // Each value is copied into a local variable first,
                                            // because the Runnable posted to the UI thread can
                                            // only capture effectively final locals.
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (c == 5) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (c == 6) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (c == 13) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (c == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (c == 15) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        // Runs for every column of row 3, not only the six matched
                                        // ones, so the sound is played once per column in that
                                        // row.
                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            wb.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            // This runs on whatever thread called readExcelFile, unlike the field
                            // updates above, which are posted with runOnUiThread.
                            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

                        }
                        boolean deleteResult = instance.getFtpClient().deleteFile("/Eye/" + name);
                        KLog.i("isEasyFTPConnected", "delete result " + deleteResult);
                        KLog.i("isEasyFTPConnected", "download complete");
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + workingDirectoryisOk);

        }catch (Exception e){
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

        }
    }
}
