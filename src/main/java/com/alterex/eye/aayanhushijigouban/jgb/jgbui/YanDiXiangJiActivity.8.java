package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;

public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener{


    private String mFinalResultUTF16; int bytes;

    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;

    private String SambaIp = "192.168.30.1";
    private String fileName = "";


    /**
     * Only the newest-listed "ARK" file on the share is read. All other files there, ARK or not,
     * are deleted so the next run starts from an empty folder.
     */
    private void getNIDEK_ARK_510ASmbFiles() {

        String url = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";

        // When the box address is a 192.168 address, the box's "share" folder is used instead of
        // the fixed Samba path.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url="smb://"+AppNetConfig.eyenurseBoxIp+"/share/";
        }
        List<SmbFile> smbFiles = new ArrayList<>();
        List<SmbFile> smbFiles1 = new ArrayList<>();
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {

                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                for (SmbFile smbFile : files) {

                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("ARK")){

                        smbFiles.add(smbFile);
                    }else {
                        smbFiles1.add(smbFile);
                    }


                }

                // The last ARK file in listing order is parsed and every earlier one is deleted.
                // This relies on the server's listing order to put the latest reading last.
                // fileName ends up holding that last name.
                for (int i = 0; i < smbFiles.size(); i++) {

                    fileName = smbFiles.get(i).getName();

                    if (i==smbFiles.size()-1){

                        smbNIDEK_ARK_510AGet(smbFiles.get(i));
                    }else {
                        // A failed delete is ignored, so a leftover file can show up again on the
                        // next scan.
                        try {
                            smbFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }

                }

                for (int i = 0; i < smbFiles1.size(); i++) {

                    try {
                        smbFiles1.get(i).delete();
                    } catch (Exception e) {
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file, decodes it as UTF-16 and maps its XML onto NDK510AXml2JsonBean. If
     * that fails, the text is passed to the fallback bean. The file is deleted in every case, so
     * each reading is taken at most once.
     */
    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {

        try {
            InputStream getInputStream = smbFile.getInputStream();
            List<Byte> bs = new ArrayList<>();
            byte[] data = new byte[1024];
            // The shared int field bytes holds the count of each read. Only that many bytes are
            // copied out of the 1024-byte buffer, so a short final read adds no stale bytes.
            while ((bytes = getInputStream.read(data)) != -1) {
                byte[] data2 = new byte[bytes];
                System.arraycopy(data, 0, data2, 0, bytes);
                for (int i = 0; i < data2.length; i++) {
                    bs.add(data2[i]);
                }
            }

            getInputStream.close();

            int len = bs.size();
            byte[] resultData = new byte[len];
            for (int i = 0; i < len; i++) {
                resultData[i] = bs.get(i);
            }

            // The device file is UTF-16. Decoding it with another charset would give text that
            // XmlToJson cannot parse.
            mFinalResultUTF16 = new String(resultData, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            // "No." becomes "No" before the XML is converted, presumably because the dot gives an
            // awkward JSON key name.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.","No");

            String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + jsonString);

            Gson gson = new Gson();
            NDK510AXml2JsonBean bean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
            // This log call already walks the right-eye chain. A missing element throws here and
            // sends the data to the fallback parser before any field is shown.
            KLog.i("jsonString", "qiu jing " + bean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(bean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            try {
                // mFinalResultUTF16 still holds the text from the previous call if reading or
                // decoding failed this time, or null if nothing was read before.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            }catch (Exception e1){
                KLog.i("xml2json","only once data error :,"+e.getMessage());
            }

        } finally {

            try {
                smbFile.delete();
            }catch (Exception e){

                e.printStackTrace();
                KLog.i("smb", "delete error,"+e.getMessage());
            }
        }
    }
    /**
     * The right and left eyes are filled in separate try blocks. A missing element for one eye
     * leaves that eye's fields untouched and still fills the other. A null sphere, cylinder or
     * axis is shown as an empty string.
     */
    private void parseNdk510A(final NDK510AXml2JsonBean bean) {


        try{
            final String qiuR =  bean.getData().getR().getAR().getTrialLens().getSphere()==null?"":bean.getData().getR().getAR().getTrialLens().getSphere();
            final String zhuR =  bean.getData().getR().getAR().getTrialLens().getCylinder()==null?"":bean.getData().getR().getAR().getTrialLens().getCylinder();
            final String zhouR =  bean.getData().getR().getAR().getTrialLens().getAxis()==null?"":bean.getData().getR().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    r_tv_qiu.setText(qiuR);
                    r_tv_zhu.setText(zhuR);
                    r_tv_zhou.setText(zhouR);
                }
            });
        }catch (Exception e){}

        try {
            final String qiuL =  bean.getData().getL().getAR().getTrialLens().getSphere()==null?"":bean.getData().getL().getAR().getTrialLens().getSphere();
            final String zhuL =  bean.getData().getL().getAR().getTrialLens().getCylinder()==null?"":bean.getData().getL().getAR().getTrialLens().getCylinder();
            final String zhouL =  bean.getData().getL().getAR().getTrialLens().getAxis()==null?"":bean.getData().getL().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    l_tv_qiu.setText(qiuL);
                    l_tv_zhu.setText(zhuL);
                    l_tv_zhou.setText(zhouL);
                }
            });
        }catch (Exception e){}
    }

    private String mHostIP = ""; private String mLastIP = "";

    /**
     * Only the first file in the bluetooth folder is passed to analyze. Every file in the folder
     * is deleted only when that file is accepted. Otherwise all files stay in place for the next
     * call.
     */
    private void getWeiQin() {

        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin","url is "+absolutePath);

        String path_bluetooth = absolutePath + File.separator + "bluetooth"+File.separator;
        File file = new File(path_bluetooth);

        if (file.exists()){

            File file1 = null;
            File[] files = file.listFiles();
            if (files.length>0){

                file1 = files[0];
            }

            if (file1!=null){

                boolean analyze = analyze(file1);
                if (analyze){

                    int number = files.length;
                    for (int i = 0; i < number; i++) {

                        FileUtil.deleteFile(files[i]);

                    }

                }

            }

        }
    }

    /**
     * Reads the CSVX export if the FTP client is already connected. Otherwise it tries to connect
     * up to three times and shows a setup hint if it still has no connection. A connection made in
     * the last attempt is not read in this call.
     */
    private void getMLCSVXFiles() {

        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {

            readExcelFile();
        } else {

            KLog.i("result", "还未连接目乐CSVX");
            // try to connect up to three times
            for (int i = 0; i < 3; i++) {

                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {

                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                EasyFtpUtil.getInstance();
                // The device serves FTP on port 2121. The 3000 ms timeout limits each of the three
                // attempts.
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    // the device sits at .47 in the same subnet as this phone
                    mHostIP = GetLocalIp.getHostIP();
                    int lastIndexOf = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, lastIndexOf + 1);
                    mLastIP = mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                    }
                });
            }
        }
    }

    /**
     * Only /Eye/out.xls is downloaded and read. Every other name in /Eye/ is deleted without being
     * read. After it is read, out.xls is deleted even if parsing failed, because that delete sits
     * outside the inner try.
     */
    public void readExcelFile() {

        try {

            EasyFtpUtil.getInstance();
            easyFTP easyFTP = EasyFtpUtil.geteasyFtpInstance();
            boolean ftp = easyFTP.setWorkingDirectory("/Eye/");
            if (ftp) {

                String[] names = easyFTP.listName();

                for (String name : names) {

                    if(!name.equals("out.xls")){

                        easyFTP.getFtpClient().deleteFile("/Eye/"+name);
                        continue;
                    }

                    Log.i("isEasyFTPConnected", name);

                    // The copy goes to the app's private "download" directory and overwrites any
                    // earlier out.xls there.
                    String path = getDir("download",
                            Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name ;
                    File file = new File(path);
                    try {
                        if (!file.exists()) {

                            File parentFile = new File(file.getParent());
                            parentFile.mkdirs();

                            file.createNewFile();
                        }
                    } catch (Exception e) {

                    }

                    easyFTP.downloadFile("/Eye/"+name,path);
                    try {

                        Workbook workbook = Workbook.getWorkbook(new File(path));
                        KLog.i("result",">>>>>>number of sheet "+workbook .getNumberOfSheets());
                        //获得第一个工作表对象(ecxel中sheet的编号从0开始,0,1,2,3,....)

                        Sheet sheet = workbook .getSheet(0);

                        int rs=sheet.getRows();//获取sheets有多少行
                        int cs=sheet.getColumns();//获取sheets有多少列

                        KLog.i("result","当前工作表的名字:"+sheet.getName());

                        KLog.i("result","总行数："+rs);
                        KLog.i("result","总列数："+cs);

                    //调用sheet.getCell(Col,Row)方法得到Cell对象；调用getContents()方法得到Cell对象的值
                        //首先创建一个集合记录大处位置
                        ArrayList<Integer> lists = new ArrayList<>();
                        for(int r = 0;r < rs;r++) {
                            for (int c = 0; c < cs; c++) {


                                KLog.i("result","第"+r+"行,第"+c+"列，"+sheet.getCell(c, r).getContents() + "\t");

                                //通过遍历可以看出来第三行会把大处值获取到
                                if (r==2){

                                    String contents = sheet.getCell(c,r).getContents();
                                    if (contents.contains("DS")){

                                        lists.add(Integer.valueOf(c));
                                        //记录第一个位置在哪里
                                    }
                                    if (contents.contains("DC")){

                                        //记录第二个位置在哪里
                                        lists.add(Integer.valueOf(c));
                                    }
                                    if (contents.contains("AXIS")){

                                        //记录第三个位置在哪里
                                        lists.add(Integer.valueOf(c));
                                    }
                                }

                                // Row index 3 holds the values under those headers. Each column is
                                // matched against the six recorded indexes.
                                if (r==3){

                                    // With fewer than six headers, the warning is shown once for
                                    // each column of row 3. The lists.get calls below may then
                                    // throw, which ends reading of the sheet in the catch.
                                    if (lists.size()<6){

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                ToastUtil.show("该视力值异常，建议重测或手动填写");
                                            }
                                        });


                                    }
                                    // The else-if chain relies on the six indexes being different.
                                    // If one column matched two headers, only the first branch
                                    // would fill a field.
                                    if (c==lists.get(0).intValue()){

                                        KLog.i("result","右眼DS："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                r_tv_qiu.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(1).intValue()){

                                        KLog.i("result","右眼DC："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                r_tv_zhu.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(2).intValue()){

                                        KLog.i("result","右眼AXIS："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                r_tv_zhou.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(3).intValue()){

                                        KLog.i("result","左眼DS："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                l_tv_qiu.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(4).intValue()){

                                        KLog.i("result","左眼DC："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                l_tv_zhu.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(5).intValue()){

                                        KLog.i("result","左眼AXIS："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                l_tv_zhou.setText(temp);
                                            }
                                        });
                                    }
                                    // The sound plays once for each column of row 3, not once per
                                    // file.
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                }
                            }
                            System.out.print("\n");
                        }

                        workbook.close();

                    } catch (Exception e) {
                        KLog.i("result", "error is :" + e.getMessage());
                    }

                    // The delete result is only logged. If it fails, the same out.xls is read
                    // again on the next call.
                    KLog.i("isEasyFTPConnected", "delete result " + easyFTP.getFtpClient().deleteFile("/Eye/"+name));
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + ftp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
