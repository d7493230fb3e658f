package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

// Reads the measurement spreadsheet from the FTP server into the eye fields and fetches
// refractometer result files over SMB.
public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener
{

    private EditText et_zuo_yan_yan_zhou_chang_du, et_you_yan_yan_zhou_chang_du, et_zuo_yan_jiao_mo_qu_lv, et_you_yan_jiao_mo_qu_lv, et_zuo_yan_jiao_mo_zhi_jing, et_you_yan_jiao_mo_zhi_jing;
    /**
     * Reads the first sheet of "out.xls" from the FTP directory "/Eye/" into the six eye fields.
     * It only touches views through runOnUiThread, so it is built to run off the UI thread. Every
     * other file in "/Eye/" is deleted from the server, and so is out.xls once it has been
     * handled, whether or not parsing succeeded.
     */
    public void readExcelFile() {

        try {
            EasyFtpUtil.getInstance();

            easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();

            int result = ftp.setWorkingDirectory("/Eye/")?1:0;
            if (result==1) {
                String[] list = ftp.listName();
                for (String name : list) {

                    if (name.equals("out.xls")) {

                        Log.i("isEasyFTPConnected", name);
                        String localPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name;
                        File file = new File(localPath);

//                文件夹不存在，就创建一个文件夹
                        try {
                            if (!file.exists()) {
                                try {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                } catch (Exception e) {

                                }
                            }

                        } catch (Exception e) {

                        }

                        // downloadFile writes to the path prepared above. Creating an empty file
                        // first only makes sure the private "download" directory exists; download
                        // failures are left to the outer catch.
                        ftp.downloadFile("/Eye/" + name, localPath);

                        try {
                            File f = new File(localPath);
                            Workbook workbook =  Workbook.getWorkbook(f);

                            KLog.i("result", ">>>>>>number of sheet "+workbook.getNumberOfSheets());

                            Sheet sheet = workbook.getSheet(0);

                            int rowcounts = sheet.getRows();

                            int cellcounts = sheet.getColumns();

                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rowcounts);
                            KLog.i("result", "总列数：" + cellcounts);

                            for (int i = 0; i < rowcounts; i++) {

                                for (int j = 0; j < cellcounts; j++) {

                                    //getCell(列, 行)
                                    Cell cell = sheet.getCell(j, i);
                                    KLog.i("result", "第" + i + "行,第" + j + "列，" + cell.getContents() + "\t");



                                    // Only row index 3 (the fourth row) holds values. Columns 4–6
                                    // go to the right-eye fields and columns 13–15 to the left-eye
                                    // fields, so a change to the sheet layout means changing these
                                    // indices.
                                    if(i==3){
                                        if(j==4){
                                            KLog.i("result", "右眼DS：" +  sheet.getCell(j, i).getContents());
                                            // A null cell content is turned into "" so that
                                            // setText never receives null. The value is copied
                                            // into a final local because the Runnable runs later
                                            // on the UI thread.
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        }else if(j==5){
                                            KLog.i("result", "右眼DC：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        }else if(j==6){
                                            KLog.i("result", "右眼AXIS：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }else if(j==13){
                                            KLog.i("result", "左眼DS：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        }else if(j==14){
                                            KLog.i("result", "左眼DC：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        }else if(j==15){
                                            KLog.i("result", "左眼AXIS：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }
                                        // This call sits inside the row-3 branch but outside the
                                        // column checks, so the sound plays once for every column
                                        // of row 3, not once per sync.
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }

                                }
                                System.out.print("\n");
                            }

                            workbook.close();

                        } catch (Exception e) {
                            KLog.i("result", "error is :" +  e.getMessage());
                            // Parse errors show the selected refractometer name and the exception
                            // message so the user can enter the values by hand or measure again.
                            mShowDialogUtil.showErrorMsg(this,"当前选择的验光仪是："+refractometerName+"。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");

                        }

                        // The remote file is deleted after the parse attempt even when parsing
                        // threw, so a bad spreadsheet is not read again on the next call.
                        boolean delete = ftp.getFtpClient().deleteFile("/Eye/" + name);
                        KLog.i("isEasyFTPConnected", "delete result " + delete);
                        KLog.i("isEasyFTPConnected", "download complete");

                    }else{

                        // Any other name listed in "/Eye/" is removed, which leaves only a fresh
                        // out.xls to be picked up next time.
                        ftp.getFtpClient().deleteFile("/Eye/" + name);
                    }
                }

            }
            KLog.i("isEasyFTPConnected", "ftp is " + (result==1));
        }catch (Exception e)
        {
            e.printStackTrace();


            mShowDialogUtil.showErrorMsg(this,"当前选择的验光仪是："+refractometerName+"。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");

        }

    }

 private PrintWriter out;


    private String fileName = "", SambaIp = "192.168.1.100";
    private List<String> list = new ArrayList<>();
    private String refractometerName;
    private boolean isFileExist;
    private ShowDialogUtil mShowDialogUtil;
    /**
     * Lists the SMB share on SambaIp and keeps only names starting with "AR _". Only the last
     * matching entry in listing order is passed to smbNdkGet; all earlier matches and every
     * non-matching file are deleted. Individual delete failures are ignored so one locked file
     * does not stop the cleanup.
     */
    private void getNdkSmbFiles() {
        String shareDirName = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";

        try {
            SmbFile shareFile = new SmbFile(shareDirName);
            KLog.d("smb",shareDirName);

            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // The flag is reset before the existence check, so it stays false when the share
            // folder is missing or when the check throws.
            isFileExist=false;
            KLog.d("smb","beforeFileExists");
            if(shareFile.exists()){
                isFileExist=true;
                KLog.d("smb","FileExists");
                SmbFile[] allFiles = shareFile.listFiles();
                KLog.d("smb","file.listFiles():"+allFiles.length);
                List<SmbFile> files=new ArrayList<>();
                List<SmbFile> deleteFile=new ArrayList<>();
                for(SmbFile str:allFiles)
                {
                    KLog.e("smb",str.getName());
                    if(str.getName().startsWith("AR _")){
                        files.add(str);
                    }else{
                        deleteFile.add(str);
                    }
                }

                for(int i=0;i<files.size();i++){
                    // fileName ends up holding the name of the last matching file, which is the
                    // one handed to smbNdkGet.
                    fileName=files.get(i).getName();
                    if (i==files.size()-1){
                        smbNdkGet(files.get(i));
                    }else{
                        try{
                            files.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }
                for(int i=0;i<deleteFile.size();i++){
                    try{
                        deleteFile.get(i).delete();
                    }catch (Exception e){

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb",""+e);
            // The error dialog is shown on the UI thread, and only when the dialog helper exists
            // and no error message is already showing. This keeps repeated failures from stacking
            // dialogs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mShowDialogUtil!=null){
                        if(!mShowDialogUtil.isErrorMsgShowing()){
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n"+"如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");


                        }
                    }

                }
            });

        }
    }

    /**
     * Same flow as getNdkSmbFiles, with two differences: it matches names starting with "ARK" and
     * hands the last match to smbNIDEK_ARK_510AGet. It never sets isFileExist.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String shareDirName = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";

        try {
            SmbFile shareFile = new SmbFile(shareDirName);
            KLog.d("smb",shareDirName);



            KLog.d("smb","beforeFileExists");
            if(shareFile.exists()){

                KLog.d("smb","FileExists");
                SmbFile[] allFiles = shareFile.listFiles();
                KLog.d("smb","file.listFiles():"+allFiles.length);
                List<SmbFile> files=new ArrayList<>();
                List<SmbFile> deleteFile=new ArrayList<>();
                for(SmbFile str:allFiles)
                {
                    KLog.e("smb",str.getName());
                    if(str.getName().startsWith("ARK")){
                        files.add(str);
                    }else{
                        deleteFile.add(str);
                    }
                }

                for(int i=0;i<files.size();i++){
                    fileName=files.get(i).getName();
                    if (i==files.size()-1){
                        smbNIDEK_ARK_510AGet(files.get(i));
                    }else{
                        try{
                            files.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }
                for(int i=0;i<deleteFile.size();i++){
                    try{
                        deleteFile.get(i).delete();
                    }catch (Exception e){


                    }
                }





            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb",""+e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mShowDialogUtil!=null){
                        if(!mShowDialogUtil.isErrorMsgShowing()){
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n"+"如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");


                        }
                    }

                }
            });

        }
    }
}
