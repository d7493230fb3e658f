package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener,EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;

    private PrintWriter out;
    private String refractometerName;

    private List<String> list=new ArrayList<>();

    private String SambaIp = "192.168.1.100";
    private String fileName = "";
    private boolean isFileExist;
    ShowDialogUtil mShowDialogUtil;

    /**
     * Performs network I/O and calls runOnUiThread, so it is meant to run off the main thread.
     * mShowDialogUtil must already be set before a failure reaches the error dialog.
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil easyFtpUtil = EasyFtpUtil.getInstance();
            easyFTP ftpClient =  easyFtpUtil.geteasyFtpInstance();

            // The return value of setWorkingDirectory is used as the connection flag. When it is
            // false, nothing is listed, downloaded or deleted.
            boolean isEasyFTPConnected = ftpClient.setWorkingDirectory("/Eye/");

            //遍历此工作目录下的文件名
            if(isEasyFTPConnected) {
                String[] fileNames = ftpClient.listName();

                // Every remote entry except out.xls is deleted, so after this pass the folder
                // holds at most the file that was just read.
                for(String fileName: fileNames)  {
                    if(!fileName.equals("out.xls")) {
                        // 删除FTP端的其他文件
                        ftpClient.getFtpClient().deleteFile("/Eye/"+fileName);
                    } else {
                        Log.i("isEasyFTPConnected",fileName);

                        // The download goes into the app-private "download" directory under the
                        // same name, and any previous copy at that path is overwritten by the
                        // download.
                        String path = getDir("download",MODE_PRIVATE).getAbsolutePath()+File.separator+fileName;

                        File excelFile = new File(path); //下载后文件存储路径
                        try {
                            // The parent folder and an empty file are created before downloading.
                            // Failures here are swallowed, and the download call itself decides
                            // whether the path can be written.
                            if (!excelFile.exists()){
                                try {
                                    File dir = new File((excelFile.getParent()));
                                    dir.mkdirs();
                                    excelFile.createNewFile();
                                }catch (Exception e) {
                                }
                            }
                        }catch (Exception e) {

                        }
                        ftpClient.downloadFile("/Eye/"+fileName,path);

                        try {
                            // Only the first sheet is read, and only row index 3 supplies values;
                            // every other cell is logged and ignored.
                            Workbook rwb=Workbook.getWorkbook(new File(path));
                            KLog.i("result",">>>>>>number of sheet "+rwb.getNumberOfSheets());
                            Sheet rs=rwb.getSheet(0);
                            int rowsNum=rs.getRows();
                            int colsNum=rs.getColumns();
                            KLog.i("result","当前工作表的名字:"+rs.getName());
                            KLog.i("result","总行数："+rowsNum);
                            KLog.i("result","总列数："+colsNum);
                            for (int i = 0;i < rowsNum;i++) {
                                for (int j = 0;j < colsNum;j++) {
                                    KLog.i("result","第"+i+"行,第"+j+"列，"+rs.getCell(j,i).getContents()+"\t");
                                    if(i==3){
                                        // Columns 4, 5 and 6 feed the right-eye fields and 13, 14
                                        // and 15 the left-eye fields, in the order DS, DC, AXIS. A
                                        // sheet with fewer columns simply leaves those fields
                                        // untouched.
                                        if(j==4){
                                            KLog.i("result","右眼DS："+rs.getCell(j,i).getContents());
                                            // A null cell content becomes an empty string, so the
                                            // field is cleared rather than given the text "null".
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            // Widgets may only be changed on the UI thread, so
                                            // each value is captured in a final local and posted
                                            // through runOnUiThread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        }else if(j==5){
                                            KLog.i("result","右眼DC："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        }else if(j==6){
                                            KLog.i("result","右眼AXIS："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }else if(j==13){
                                            KLog.i("result","左眼DS："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        }else if(j==14){
                                            KLog.i("result","左眼DC："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        }else if(j==15){
                                            KLog.i("result","左眼AXIS："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }
                                        //播放提示音—数据已同步
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");//读完一行换行
                            }
                            //最后释放资源
                            rwb.close();

                        } catch (Exception e) {
                            KLog.i("result","error is :"+e.getMessage());
                            // A parse failure shows a dialog but does not stop the steps below, so
                            // the remote out.xls is still deleted afterwards.
                            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n" +
                                    "请手动输入或重新测量");
                        }
                        //删除FTP端的excel文件
                        boolean res = ftpClient.getFtpClient().deleteFile("/Eye/"+fileName);
                        KLog.i("isEasyFTPConnected", "delete result " + res);
                        KLog.i("isEasyFTPConnected", "download complete");

                    }
                }

            }
            KLog.i("isEasyFTPConnected", "ftp is "+ isEasyFTPConnected);

        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n" +
                    "请手动输入或重新测量");
        }
    }

    /**
     * Lists the shared TXT folder on the Samba host. Files whose names start with "AR _" are
     * candidates and all other files are deleted.
     */
    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Reset before the existence check, so it stays false when the folder is missing or
            // the check throws.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> mSmbFiles0 = new ArrayList<>();
                List<SmbFile> mSmbFiles9 = new ArrayList<>();
                for (SmbFile child : files) {
                    KLog.e("smb", child.getName());
                    if (child.getName().startsWith("AR _")) {
                        mSmbFiles0.add(child);
                    }else {
                        mSmbFiles9.add(child);
                    }

                }
                // Only the last candidate in listing order is read, and every earlier one is
                // deleted. fileName ends up holding the name of the last candidate. With no
                // candidates, nothing is read.
                for (int i = 0; i < mSmbFiles0.size(); i++) {
                    fileName = mSmbFiles0.get(i).getName();
                    if (i == mSmbFiles0.size() - 1) {
                        smbNdkGet(mSmbFiles0.get(i));
                    } else {
                        // Each delete failure is swallowed on its own, so one locked file does not
                        // stop the rest from being cleared.
                        try {
                            mSmbFiles0.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }
                for (int i = 0; i < mSmbFiles9.size(); i++) {
                    try {
                        mSmbFiles9.get(i).delete();
                    }catch (Exception e){

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb","" + e);
            // The catch may run on a worker thread, so the dialog is shown through the UI thread.
            // The isErrorMsgShowing check keeps repeated failures from stacking dialogs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(null != mShowDialogUtil) {
                        if(!mShowDialogUtil.isErrorMsgShowing()) {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n" +
                                    "如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");
                        }
                    }
                }
            });
        }
    }
    /**
     * Same flow as getNdkSmbFiles, but candidates are files whose names start with "ARK" and the
     * read is done by smbNIDEK_ARK_510AGet. This method never sets isFileExist.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> mSmbFiles0 = new ArrayList<>();
                List<SmbFile> mSmbFiles9 = new ArrayList<>();
                for (SmbFile child : files) {
                    KLog.e("smb", child.getName());
                    if (child.getName().startsWith("ARK")) {
                        mSmbFiles0.add(child);
                    }else {
                        mSmbFiles9.add(child);
                    }

                }
                // Only the last "ARK" file in listing order is processed, and the others are
                // deleted, so only one reading is taken per call.
                for (int i = 0; i < mSmbFiles0.size(); i++) {
                    fileName = mSmbFiles0.get(i).getName();
                    if (i == mSmbFiles0.size() - 1) {
                        smbNIDEK_ARK_510AGet(mSmbFiles0.get(i));
                    } else {
                        try {
                            mSmbFiles0.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }
                for (int i = 0; i < mSmbFiles9.size(); i++) {
                    try {
                        mSmbFiles9.get(i).delete();
                    }catch (Exception e){

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb","" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(null != mShowDialogUtil) {
                        if(!mShowDialogUtil.isErrorMsgShowing()) {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n" +
                                    "如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");
                        }
                    }
                }
            });
        }
    }

}
