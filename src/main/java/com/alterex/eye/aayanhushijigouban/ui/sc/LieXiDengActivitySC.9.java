package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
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
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.io.FileUtils;

/**
 * Screen for entering refraction values (sphere, cylinder and axis for each eye). Values come from
 * a refractometer over FTP or are typed in; pictures for the current student are stored per name
 * under the private "QuGuangPics" directory.
 */
public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener
        , EApplication.onListener, SelectItemDialog.OnSelectListener {
    TextView r_tv_zhu;
    TextView r_tv_qiu;
    EditText r_tv_zhou;

    TextView l_tv_zhu;
    TextView l_tv_qiu;
    EditText l_tv_zhou;



    StudentMessageBean mStudentMessageBean;



    private PrintWriter out;
    private Intent mIntent;
    private Uri mUritempFile;
    private List<String> list = new ArrayList<>();
    private GridViewAdapter gridViewAdapter;
    private List<LocalMedia> selectList;
    String refractometerName;
    /**
     * 扫描二维码
     */
    private void onScan() {


        //如果安卓版本大于等于6.0则需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On 6.0 and above, camera and storage must be granted at runtime before the scanner
            // opens. Below 6.0 they were granted at install, so the else branch starts the scan
            // directly.
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            // If a permission is permanently denied, asking again would show
                            // nothing, so the user is sent to system settings. Otherwise a toast
                            // explains that scanning needs the permission.
                            if (AndPermission.hasAlwaysDeniedPermission(LieXiDengActivitySC.this, permissions)) {
                                //只要有一个权限被拒绝了就显示询问弹出框是否进入手机设置去进行权限设置
                                PermissionManager.getInstance().showSettingDialog(LieXiDengActivitySC.this, permissions);

                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }

                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {

                    IntentIntegrator integrator = new IntentIntegrator(LieXiDengActivitySC.this);
                    integrator.setCaptureActivity(QRActivity.class);
                    // 设置要扫描的条码类型为二维码
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    // Keeps the scan silent. The two scan blocks must stay the same so both OS
                    // paths behave alike.
                    integrator.setBeepEnabled(false);
                    integrator.initiateScan();

                }
            }).start();
        } else {




            IntentIntegrator integrator = new IntentIntegrator(LieXiDengActivitySC.this);
            integrator.setCaptureActivity(QRActivity.class);
            // 设置要扫描的条码类型为二维码
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainSelectorList(data);
            // An empty selection leaves the current list and stored pictures unchanged.
            if (selectList.size() == 0) {
                return;
            }
            list.clear();
            LocalMedia mLocalMedia = selectList.get(0);

            String picPath = null;
            Uri selectedUri = null;
            String origialPath = mLocalMedia.getPath();
            if (PictureMimeType.isContent(origialPath)) {
                selectedUri = Uri.parse(origialPath);
            } else {
                selectedUri = Uri.fromFile(new File(selectList.get(0).getPath()));
            }
            picPath = APPUtil.getRealPathFromURI(this, selectedUri);
            list.add(picPath);
            try {

                try {


                    // Deletes the whole per-name folder first, so the folder holds only the newest
                    // picture. If the delete fails, for example when the folder does not exist
                    // yet, the error is only logged and the copy still runs.
                    FileUtils.forceDelete(new File(
                            this.getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));


                } catch (Exception e) {

                    KLog.i("upload", e.getMessage());


                }



                // The millisecond timestamp names the copy, e.g. 1700000000000.jpg. The same value
                // is used for the copy and for the stored URL, so the two paths always match.
                long timetamps = System.currentTimeMillis();


                FileUtils.copyFile(new File(list.get(0)),
                        new File(this.getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath()
                                + File.separator + mIntent.getStringExtra("name") + File.separator + timetamps + ".jpg"));

                // Runs only if the copy did not throw. The folder path set below is recorded even
                // when the copy failed.
                mStudentMessageBean.setQuGuangPicsUrl(this.getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath()
                        + File.separator + mIntent.getStringExtra("name") + File.separator + timetamps + ".jpg");
            } catch (IOException e) {

                KLog.i("upload", e.getMessage());
            }
            mStudentMessageBean.setQuGuangPics(this.getDir("QuGuangPics", Context.MODE_PRIVATE)
                    .getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
            gridViewAdapter.notifyDataSetChanged();
        }



        // This block runs for any result that is not cancelled, including the picker result
        // handled above. It acts only on request codes 0, 1 and 3.
        if (resultCode != RESULT_CANCELED) {
            String filePath;
            switch (requestCode) {
                case 3://如果是直接从相册获取
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                            + dateToStamp() + ".jpg";
                    // Starts a crop of the chosen image to 1200x1920, saved under a timestamped
                    // name in external storage. The crop result comes back with request code 2,
                    // which this switch does not handle.
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(),
                            filePath, 2);
                    break;

                case 1://如果是调用相机拍照时
                    // The camera wrote its photo to face.jpg at the external storage root. That
                    // name must match the file the camera was asked to write.
                    File temp1 = new File(Environment.getExternalStorageDirectory(), "face.jpg");

                    Uri path = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        path = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", temp1);
                    } else {
                        path = Uri.fromFile(temp1);
                    }

                    filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                            + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, path, filePath, 2);
                    break;

                case 0://如果是直接从相册获取
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                            + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(),
                            filePath, 2);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取蓝牙目录下的第一个文件进行解析,解析成功后删除该目录下的所有文件
     */
    private void getWeiQin() {

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        KLog.i("weiQin", "url is " + root);
        root += File.separator + "bluetooth" + File.separator;


        File mFileSaveFolder = new File(root);
        if (mFileSaveFolder.exists()) {


            File file = null;
            File[] files = mFileSaveFolder.listFiles();
            // Only the first listed file is parsed, and listing order is not guaranteed. On
            // success every file in the folder is deleted, whatever its type, so later runs start
            // from an empty folder.
            if (files.length > 0) {
                file = files[0];


            }

            if (file != null) {

                if (analyze(file)) {


                    for (File file1 : files) {

                        FileUtil.deleteFile(file1);

                    }

                }

            }
        }


    }

    /**
     * 解析.pdf文件
     */
    private boolean analyze(File mFile) {

        // Returns whether the PDF could be turned into images. Files are deleted only when this is
        // true.
        boolean isSuccess = new PdfToImageUtil().pdf2bitmapWeiQin(mFile, EApplication.getInstance());

        return isSuccess;
    }


    /**
     * 获取目乐CSVX的数据
     */
    private void getMLCSVXFiles() {
        // When already connected, the data is read right away. A reconnect in the else branch does
        // not read anything; the caller has to run this again.
        boolean isConnect = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnect) {

            //目乐CSVX已经连接上了，开始读取目乐CSVX的数据
            readExcelFile();
        } else if (!isConnect) {


            KLog.i("result", "还未连接目乐CSVX");


            //目乐CSVX还没有连接上,进行重连3次
            for (int i = 0; i < 3; i++) {


                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                boolean isError = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();

                if (isError) {

                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                // Port 2121 and a 3 second timeout are set before each connect. This keeps one
                // attempt from blocking for long.
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                try {

                    mHostIP = GetLocalIp.getHostIP();

                    int indexLast = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, indexLast + 1);
                    mLastIP = mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }


            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {

                //main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                    }
                });


            }



        }
    }

    String mHostIP = "";
    String mLastIP = "";

    ShowDialogUtil mShowDialogUtil;


    /**
     * Downloads /Eye/out.xls from the refractometer, fills the six fields from row 3, then deletes
     * the file on the server. Every other file in /Eye/ is deleted without being read.
     */
    public void readExcelFile() {
        try {


            easyFTP mFtpClient = EasyFtpUtil.getInstance().geteasyFtpInstance();
            // The result of changing into /Eye/ is used as the connection check. If it fails,
            // nothing is listed, read or deleted.
            boolean isEasyFTPConnected = mFtpClient.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                String[] ss = mFtpClient.listName();




                for (String fileName : ss) {

                    if (fileName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", fileName);
                        //在download目录下创建文件fileName

                        String filePath = this.getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + fileName;
                        File mFilePath = new File(filePath);
                        try {
                            // Creates an empty local file and its parent folders so the download
                            // has a target. Errors here are ignored, and the download still runs.
                            if (!mFilePath.exists()) {
                                try {

                                    final File parent = new File(mFilePath.getParent());
                                    parent.mkdirs();
                                    mFilePath.createNewFile();
                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {

                        }

                        mFtpClient.downloadFile("/Eye/" + fileName, filePath);

                        //用jxl解析下载的Excel文件
                        Workbook book;
                        try {
                            // 创建一个Workbook对象, 他代表了整个excel文档
                            book = Workbook.getWorkbook(new File(filePath));
                            KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                            // 获取第一张Sheet表
                            Sheet sheet = book.getSheet(0);
                            // 获得行数
                            int rows = sheet.getRows();
                            // 获得列数
                            int cols = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + cols);
                            // 获取某行某列的值
                            for (int i = 0; i < rows; i++) {
                                for (int j = 0; j < cols; j++) {
                                    KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Column map for row 3: 4/5/6 hold right-eye DS/DC/AXIS, and
                                    // 13/14/15 hold left-eye DS/DC/AXIS. If the device layout
                                    // changes, these indices must change with it.
                                    if (i == 3) {

                                        if (j == 4) {


                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            // Null cell contents become an empty string. The value
                                            // is copied into a final local so the UI-thread
                                            // Runnable can use it.
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });

                                        } else if (j == 5) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });

                                        } else if (j == 6) {
                                            //轴位
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });

                                        } else if (j == 13) {


                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });

                                        } else if (j == 15) {


                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });


                                        }

                                        // Placed inside the row-3 check but outside the column
                                        // checks, so it runs for every column of that row.
                                        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_synchronized);


                                    }




                                }
                                System.out.print("\n");
                            }
                            // 最后关闭资源，释放内存
                            book.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());

                            // A parse failure tells the user to enter the values by hand. The
                            // server file is still deleted below.
                            mShowDialogUtil.showErrorMsg(this,
                                    "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                        }

                        //read data finish. delete the data file
                        boolean isFileDeleted = mFtpClient.getFtpClient().deleteFile("/Eye/" + fileName);
                        KLog.i("isEasyFTPConnected", "delete result " + isFileDeleted);
                        KLog.i("isEasyFTPConnected", "download complete");


                    } else {

                        mFtpClient.getFtpClient().deleteFile("/Eye/" + fileName);
                    }


                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);


        } catch (Exception e) {
            e.printStackTrace();
            // Any FTP error, including a null listing, ends up here and shows the same
            // manual-entry message.
            mShowDialogUtil.showErrorMsg(this,
                    "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

        }
    }

}
