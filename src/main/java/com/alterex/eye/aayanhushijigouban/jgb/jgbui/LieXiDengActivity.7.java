package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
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
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;

public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {
    int bytes;
    /*左眼*/
    private EditText l_tv_zhou;
    private TextView l_tv_qiu, l_tv_zhu;
    /*右眼*/
    private EditText r_tv_zhou;
    private TextView r_tv_qiu, r_tv_zhu;

    private String mFinalResultUTF16;
    /*FTP连接所用IP*/
    private String mHostIP = "";
    private String mLastIP = "";

    private List newList = new ArrayList();


    public void smbNIDEK_ARK_510AGet(SmbFile smbfile){
        try {
            InputStream inputStream=smbfile.getInputStream();
            ArrayList<Byte> allBytes = new ArrayList<>();
            byte[] tempbytes = new byte[1024];

            // bytes is a field, not a local, so concurrent calls on this activity would share it.
            while ((bytes = inputStream.read(tempbytes)) != -1){
                byte[] readbytes = new byte[bytes];
                //读取的时候不要把空的内容读取出来
                System.arraycopy(tempbytes,0,readbytes,0,bytes);
                //我们把bytes集合数据先保存起来，然后再加入集合统计
                for (byte readbyte : readbytes) {
                    allBytes.add(readbyte);
                }
            }
            //然后再同意处理数据
            inputStream.close();
            int bytesSize = allBytes.size();
            byte[] lastbytes = new byte[bytesSize];
            for (int i = 0; i < bytesSize; i++) {
                lastbytes[i] = allBytes.get(i);
            }
            // The instrument's file is read as UTF-16 (BOM-aware in Java), so all bytes must be
            // gathered before decoding; decoding each 1024-byte chunk could split a character
            // pair.
            mFinalResultUTF16  = new String(lastbytes,"utf-16");
            KLog.i("smb", "finalResult:"+mFinalResultUTF16);
            // Rewrites "No." to "No" before the XML-to-JSON step, keeping the dot out of the names
            // the JSON bean is mapped from.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            //这里使用的是第三方开源库
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            //将XML转为json格式
            String asd= xmlToJson.toString();
            KLog.i("jsonString", "result is " + asd);
            Gson gson = new Gson();
            NDK510AXml2JsonBean ndkXml2JsonBean = gson.fromJson(asd, NDK510AXml2JsonBean.class);
            // This log dereferences the right-eye chain without null checks; if any level is
            // missing it throws and sends control to the fallback parser instead of parseNdk510A.
            KLog.i("jsonString", "qiu jing " + ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndkXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            //这里容错再次使用另一个解析器，防治出现解析不了的出现
            try {
                // Fallback parse of the same decoded text with a different bean layout. If
                // decoding itself failed, mFinalResultUTF16 may still hold the previous file's
                // text or null.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                // This logs the first exception's message, not e1's.
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }
        } finally {
            try {
                // Deletes the shared file in every case so the same measurement is not processed
                // twice.
                smbfile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    /**
     * Each eye is in its own try so a missing branch for one eye still lets the other fill in. A
     * null value becomes "" so the field is cleared rather than showing stale text; a missing
     * parent object throws and leaves that eye's fields unchanged.
     */
    private void parseNdk510A(final NDK510AXml2JsonBean ndkXml2JsonBean) {

        /*右眼*/
        try {
            //球镜
            String sph = ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            //柱镜
            String cyl = ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            //轴位
            String axis = ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            //右眼
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sph);
                    r_tv_zhu.setText(cyl);
                    r_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {

        }

        /*左眼*/
        try {
            //球镜
            String sph = ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            //柱镜
            String cyl = ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            //轴位
            String axis = ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            //左眼
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sph);
                    l_tv_zhu.setText(cyl);
                    l_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Reads only the first file in the bluetooth folder, but deletes every file there once analyze
     * accepts it. listFiles returns null if the path is not a readable directory, which would
     * throw here.
     */
    private void getWeiQin() {
        //自动化检测到的数据
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        KLog.i("weiQin", "url is " + path);
        path = path + File.separator + "bluetooth" + File.separator;
        File file1 = new File(path);
        if (file1.exists()) {
            File[] listFiles = file1.listFiles();
            File iFile;
            if (listFiles.length > 0) {
                iFile = listFiles[0];
            } else {
                iFile = null;
            }
            if (iFile != null) {
                if (analyze(iFile)) {
                    for (File file2 : listFiles) {
                        FileUtil.deleteFile(file2);
                    }
                }
            }
        }
    }

    /**
     * Tries at most three connects to the device; the loop ends early once the client reports
     * connected. After a successful reconnect this call does not read the file; that happens on
     * the next call, when the connected branch is taken.
     */
    private void getMLCSVXFiles() {
        int i;
        //先判断FTP是否已连接
        EasyFtpUtil.getInstance();
        boolean isEasyFTPConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isEasyFTPConnected) {
            //获取目乐CSVX上传的xls文件
            readExcelFile();
        } else {
            // Always true here, since this is the else branch of the same test.
            if (!isEasyFTPConnected) {
                //第一次先自动尝试连接
                KLog.i("result", "还未连接目乐CSVX");
                //尝试重新连接目乐CSVX(最多3次)
                for (i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    }
                    //一、尝试设置端口(2121)
                    EasyFtpUtil.getInstance();
                    // Port and timeout are set before each connect attempt so the connect uses
                    // them: 2121 and 3000 ms.
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    //二、尝试设置连接超时
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    //三、尝试重新连接
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int top = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, top + 1);
                        /*目乐的固定IP为同网段的47*/
                        mLastIP = mLastIP + "47";
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //经过3次后仍然连接失败
                EasyFtpUtil.getInstance();
                boolean isEasyFTPConnected1 = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (!isEasyFTPConnected1) {
                    //在UI线程中显示Toast
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                        }
                    });
                }
            }
        }
    }

    //访问目乐CSVX上传测量数据
    public void readExcelFile() {
        // Only "out.xls" in /Eye/ is read; every other file in that folder is deleted from the
        // server without being read.
        boolean ftp;
        try {
            //1、获取Ftp实例
            EasyFtpUtil.getInstance();
            easyFTP ftpInstance = EasyFtpUtil.geteasyFtpInstance();
            //2、切换Ftp到远程工作目录
            ftp = ftpInstance.setWorkingDirectory("/Eye/");
            if (ftp) {
                //3、获取远程工作目录的所有文件
                String[] list = ftpInstance.listName();
                //4、遍历工作目录下所有文件
                for (String imgName : list) {
                    //5、只读取目标文件"out.xls"文件
                    if (imgName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", imgName);
                        //6、创建本地待存储目标文件
                        String root = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + imgName;
                        File file = new File(root);
                        //7、判断本地是否已经存在该文件
                        try {
                            if (!file.exists()) {
                                //8、创建文件
                                (new File(file.getParent())).mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {

                        }
                        //9、将远程文件下载到本地指定目录
                        ftpInstance.downloadFile("/Eye/" + imgName, root);
                        //10、读取excel
                        try {
                            //1、创建对Excel 工作簿文件的引用
                            Workbook workbook = Workbook.getWorkbook(new File(root));
                            KLog.i("result", ">>>>>>number of sheet " + workbook.getNumberOfSheets());
                            //2、获得需要读取的Excel工作表(通过Sheet索引)
                            Sheet sheet = workbook.getSheet(0);
                            //3、获得了sheet表
                            int rs = sheet.getRows();
                            int cs = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());//当前工作表的名字
                            KLog.i("result", "总行数：" + rs);
                            KLog.i("result", "总列数：" + cs);
/*记录表头中 DS、DC、AXIS 所在的列*/
                            List<Integer> excelHeadList = new ArrayList<Integer>();
                            for (int row = 0; row < rs; row++) {
                                for (int col = 0; col < cs; col++) {
                                    KLog.i("result", "第" + row + "行,第" + col + "列，" + sheet.getCell(col, row).getContents() + "\t");
                                    // Row 2 (zero-based) is the header row. Columns whose name
                                    // contains DS, DC or AXIS are recorded in order left to right,
                                    // so the first three are taken as right eye and the next three
                                    // as left eye. One header containing two of the tags adds its
                                    // column twice.
                                    if (row == 2) {
                                        String name = sheet.getCell(col, row).getContents();
                                        //1、DS列
                                        if (name.contains("DS")) {
                                            excelHeadList.add(col);
                                        }
                                        //2、DC列
                                        if (name.contains("DC")) {
                                            excelHeadList.add(col);
                                        }
                                        //3、AXIS列
                                        if (name.contains("AXIS")) {
                                            excelHeadList.add(col);
                                        }
                                    }
                                    // Row 3 holds the values. With fewer than six header columns
                                    // the warning is shown, but the get calls below then throw
                                    // IndexOutOfBounds, which the catch logs, so cells before that
                                    // column may already have been written.
                                    if (row == 3) {
                                        /*首先判断是否找到了左右眼的 DS DC AXIS 共6列*/
                                        if (excelHeadList.size() < 6) {
                                            //在UI线程中显示Toast
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }

                                        //1、右眼
                                        if (col == excelHeadList.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(value);
                                                }
                                            });
                                        }
                                        //2、右眼
                                        else if (col == excelHeadList.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(value);
                                                }
                                            });
                                        }
                                        //3、右眼
                                        else if (col == excelHeadList.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(value);
                                                }
                                            });
                                        }
                                        //1、左眼
                                        else if (col == excelHeadList.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(value);
                                                }
                                            });
                                        }
                                        //2、左眼
                                        else if (col == excelHeadList.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(value);
                                                }
                                            });
                                        }
                                        //3、左眼
                                        else if (col == excelHeadList.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(value);
                                                }
                                            });
                                        }

                                        //提示数据已同步
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            workbook.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                        }

                        //11、移除读取完毕的文件
                        boolean isDelete = ftpInstance.getFtpClient().deleteFile("/Eye/" + imgName);
                        KLog.i("isEasyFTPConnected", "delete result " + isDelete);
                        KLog.i("isEasyFTPConnected", "download complete");
                    } else {
                        ftpInstance.getFtpClient().deleteFile("/Eye/" + imgName);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + ftp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void smbTOPCONGet(SmbFile file) {

        try {
            newList.clear();
            InputStream inputStream = file.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String lineData = null;
            int index =0;
            while ((lineData = bufferedReader.readLine()) != null) {
                //跳过空行
                if(!"".equals(lineData)){
                    // Only non-blank lines are kept, so split indexes below do not depend on
                    // blank-line layout.
                    newList.add(index,lineData);
                    index++;
                }
            }

            inputStreamReader.close();
            bufferedReader.close();
            KLog.e("看看这个拿到的内容",newList.toString());

            // Joins the non-empty lines via List.toString(), which wraps them in brackets and
            // separates them with ", ", then cuts on the "nsREF:Median>" tag. Each Median element
            // yields an opening and closing cut, so index 1 is the first eye's content and index 3
            // the second eye's; fewer than two Median elements throws and lands in the catch
            // below.
            String[] split = newList.toString().split("nsREF:Median>");
            //右眼
            String rightStr = split[1].substring(0,split[1].length() -3 ).replaceAll(",","").replaceAll(":","");
            // Wraps the fragment in a single root element because the pull parser needs one root.
            String rightStrRef= "<data>"+rightStr+"</data>";
            KLog.e("看看这个拼接的字符串1",rightStrRef);
            // The second argument selects the eye for parseXMLWithPull: 1 for right here, 2 for
            // left below.
            parseXMLWithPull(rightStrRef,1);
            //左眼
            String leftStr = split[3].substring(0,split[3].length() -3 ).replaceAll(",","").replaceAll(":","");
            String leftStrRef= "<data>"+leftStr+"</data>";
            KLog.e("看看这个拼接的字符串2",leftStrRef);
            parseXMLWithPull(leftStrRef,2);
            // Sets the shared watchdog counter to 10 after a successful parse; any exception above
            // skips this.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("接收到的数据有误，请核对屈光数据");
                }
            });
        } finally {
            try {
                KLog.d("smb","beforeSmbDelete");
                // The remote file is deleted whether or not parsing succeeded, so a bad file is
                // not re-read on the next poll but its data is lost.
                file.delete();
                KLog.d("smb","SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }
    }

}
