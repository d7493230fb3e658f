package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKWtwBean;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import jcifs.smb.SmbFile;

/**
 * Activity that reads biometer measurement data from an FTP server and an SMB share,
 * then fills the eye measurement fields on screen.
 */
public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qulvavg;
    private EditText et_zuo_yan_qulvavg;

    private ShowDialogUtil mShowDialogUtil;
    private easyFTP mMFtp;
    boolean isFirstIn = true;
    private SwWin10 mSwWin10 = new SwWin10();

    private String SambaIpBox = "192.168.30.1";
    private InputStream inputStream;
    int bytes;
    private String mFinalResultUTF16;
    private String studentId;

    /**
     * 读取索维9000生物测量仪的检测结果
     */
    public void readSuoWei9000File(){
        try {

            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean result = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + result);
            if (result) {
                //判断是否有新文件
                KLog.i("result", "开始list文件");
                // Switch to passive mode before listing, so the data connection is opened from
                // this side.
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] str = mMFtp.listName();
                KLog.i("result", "文件数量：" + str.length);
                // On the first poll every file already on the server is recorded as seen and none
                // is processed, so only files that appear after the screen opens are read.
                // isFirstIn and the seen-name set are shared with the SMB path, so whichever
                // source polls first sets the baseline.
                if(isFirstIn){
                    fileNameAmount = str.length;
                    for (String s : str) {
                        fileNameHashSet.add(s);
                    }
                    isFirstIn = false;
                }
                // The listing is treated as unchanged when the entry count has not grown. If files
                // were deleted, the stored count drops to the new size, so a later addition is
                // seen as growth again. A rename or replacement that leaves the count the same is
                // never picked up.
                if(fileNameAmount >= str.length) {
                    fileNameAmount = str.length;
                    return;
                }
                for (String s : str) {
                    // HashSet.add returns true only for a name not seen before, so each file is
                    // handled once. The loop breaks after the first new name, so one poll handles
                    // at most one new file; the others are picked up on later polls because the
                    // count still lags behind.
                    if(fileNameHashSet.add(s)){
                        ++fileNameAmount;
                        if(s.endsWith(".json")){
                            // Downloads go into a private app directory under a per-student
                            // subfolder. The local copy is deleted right after it is read into
                            // memory.
                            String targetFilePath = getDir("swDownload", 0).getAbsolutePath() + File.separator + studentId+"/"+s;
                            File file = new File(targetFilePath);
                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }
                            } catch (Exception e) { }
                            // The return value of the download is not checked; if the download
                            // fails, the empty placeholder file created above is read instead.
                            mMFtp.downloadFile("/"+s, targetFilePath);
                            String suo_wei_9000_se_wu_file_txt = Utils.readFile2String(targetFilePath);
                            this.suo_wei_9000_sheng_wu_file_txt = suo_wei_9000_se_wu_file_txt;
                            FileUtil.deleteFile(targetFilePath);
                            Gson gson = new Gson();
                            try {
                                KLog.i("result", "开始解析:" + suo_wei_9000_se_wu_file_txt);
                                mSwWin10 = gson.fromJson(suo_wei_9000_se_wu_file_txt, SwWin10.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            et_you_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OD().getAL());
                                            et_zuo_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OS().getAL());
                                            et_you_yan_qulvk1.setText(mSwWin10.getData_OD().getK1());
                                            et_you_yan_qulvk2.setText(mSwWin10.getData_OD().getK2());
                                            et_zuo_yan_qulvk1.setText(mSwWin10.getData_OS().getK1());
                                            et_zuo_yan_qulvk2.setText(mSwWin10.getData_OS().getK2());
                                            et_you_yan_qian_fang_shen_du.setText(mSwWin10.getData_OD().getAD());
                                            et_zuo_yan_qian_fang_shen_du.setText(mSwWin10.getData_OS().getAD());
                                            et_you_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OD().getWTW());
                                            et_zuo_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OS().getWTW());

                                            if(!TextUtils.isEmpty(mSwWin10.getData_OD().getK1()) && !TextUtils.isEmpty(mSwWin10.getData_OD().getK2())&&!TextUtils.isEmpty(mSwWin10.getData_OS().getK1())&&!TextUtils.isEmpty(mSwWin10.getData_OS().getK2())){
                                                // The average K per eye is (K1 + K2) / 2, rounded
                                                // half-up to two places. For example, 43.25 and
                                                // 44.10 give 43.675, shown as 43.68. The BigDecimal
                                                // is built from the double, so a value just below a
                                                // .005 boundary can round down. Averages are written
                                                // only when all four K values are non-empty;
                                                // Double.valueOf throws on non-numeric text, and
                                                // that is reported by the catch below.
                                                double rAvgKValues = (Double.valueOf(mSwWin10.getData_OD().getK1()) + Double.valueOf(mSwWin10.getData_OD().getK2()))/2;
                                                BigDecimal rAvgKValuesBigDecimal = new BigDecimal(rAvgKValues);
                                                double rAvgKValuesDouble = rAvgKValuesBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                et_you_yan_qulvavg.setText(rAvgKValuesDouble+"");
                                                double lAvgKValues = (Double.valueOf(mSwWin10.getData_OS().getK1()) + Double.valueOf(mSwWin10.getData_OS().getK2()))/2;
                                                BigDecimal lAvgKValuesBigDecimal = new BigDecimal(lAvgKValues);
                                                double lAvgKValuesDouble = lAvgKValuesBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                et_zuo_yan_qulvavg.setText(lAvgKValuesDouble+"");
                                            }
                                        } catch (Exception e) {
                                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "数据异常");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                KLog.i("result", "显示值报错:" + e.getMessage());
                                // Undo the bookkeeping so this file counts as new again on the
                                // next poll. This only runs when Gson parsing or posting fails; an
                                // error raised while filling the fields is caught inside the
                                // Runnable and does not undo it.
                                --fileNameAmount;
                                fileNameHashSet.remove(s);
                            }
                        }
                        break;
                    }
                }
            }
            KLog.i("isEasyFTPConnected","ftp is " + result);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            mShowDialogUtil.showErrorMsg(this, "当前选择的是：索维9000生物测量仪。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    private String suo_wei_9000_sheng_wu_file_txt = "";

    private String refractometerName ;

    /**********************************************************以下是NIDEK AL-SCAN生物测量仪******************************************************************************************************/
    private List<String> list = new ArrayList<>();

    private String fileName = "";

    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();
    private void getNIDEK_AL_SCAN_SmbFiles() {
        //默认的SMB共享目录
        String smbUrl = "smb://" + SambaIpBox + "/EYESHARE/";
        //眼护士箱共享文件夹
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                if(isFirstIn){
                    fileNameAmount = smbFiles.length;
                    for (int i = 0; i < smbFiles.length; i++) {
                        fileNameHashSet.add(smbFiles[i].getName());
                    }
                    isFirstIn = false;
                }
                // This uses the same growth-by-count test as the FTP path, sharing fileNameAmount
                // and fileNameHashSet.
                if(fileNameAmount >= smbFiles.length){
                    fileNameAmount = smbFiles.length;
                    return;
                }
                List<SmbFile> xmlFileList = new ArrayList<>();
                for (int i = 0; i < smbFiles.length; i++) {
                    String fileName = smbFiles[i].getName();
                    if(fileNameHashSet.add(fileName)){
                        ++fileNameAmount;
                        if (fileName.contains(".xml")&&fileName.contains("NIDEK-ALScan_OPT")) {
                            KLog.d("smb1", "来新文件了");
                            xmlFileList.add(smbFiles[i]);
                            // Sort the XML files by last-modified time, oldest first. In a plain
                            // long subtraction a very large time gap can overflow and flip the
                            // sign.
                            Collections.sort(xmlFileList, new Comparator<SmbFile>() {
                                @Override
                                public int compare(SmbFile file1, SmbFile file2) {
                                    if (file1 instanceof SmbFile && file2 instanceof SmbFile) {
                                        if (file1.getLastModified() - file2.getLastModified() > 0) {
                                            return 1;
                                        }else if(file1.getLastModified() - file2.getLastModified() < 0 ){
                                            return-1;
                                        }

                                    }
                                    return 0;
                                }
                            });
                            // The loop only reads the newest file (the last after sorting), and
                            // fileName ends up holding its name. Because xmlFileList is built
                            // inside the loop over all entries, each new matching file triggers
                            // another sort and read, so several new files in one poll lead to
                            // several reads.
                            for (int j = 0; j < xmlFileList.size(); j++) {
                                this.fileName = xmlFileList.get(j).getName();
                                if (j == xmlFileList.size() - 1) {
                                    smbNIDEK_ALScan_Get(xmlFileList.get(j));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }

    }

    public void smbNIDEK_ALScan_Get(final SmbFile smbFile) {
        //在此清空界面数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText("");
                et_you_yan_qulvk1.setText("");
                et_you_yan_qulvk2.setText("");
                et_you_yan_qulvavg.setText("");
                et_you_yan_qian_fang_shen_du.setText("");
                et_you_yan_jiao_mo_zhi_jing.setText("");
                et_zuo_yan_yan_zhou_chang_du.setText("");
                et_zuo_yan_qulvk1.setText("");
                et_zuo_yan_qulvk2.setText("");
                et_zuo_yan_qulvavg.setText("");
                et_zuo_yan_qian_fang_shen_du.setText("");
                et_zuo_yan_jiao_mo_zhi_jing.setText("");
            }
        });


        try {
            //获取smbfile的流
            InputStream inputStream = smbFile.getInputStream();
            //用List<Byte>集合存储读取到的每个字节
            List<Byte> byteList = new ArrayList<>();
            //读取输入流
            byte[] buf = new byte[1024];
            // Copy only the bytes returned by this read; the tail of buf may hold stale data from
            // an earlier, longer read. Note that the field bytes holds the count, while the local
            // array bytes shadows it inside the loop.
            while ((bytes = inputStream.read(buf)) != -1) {
                byte[] bytes = new byte[this.bytes];
                System.arraycopy(buf, 0, bytes, 0, bytes.length);
                for (byte value : bytes) {
                    byteList.add(value);
                }
            }
            inputStream.close();
            //把集合转换成数组
            byte[] b = new byte[byteList.size()];
            for (int i = 0; i < b.length; i++) {
                b[i] = byteList.get(i);
            }
            // The device file is decoded as UTF-16. With no byte-order mark, Java's "utf-16"
            // decoder assumes big-endian.
            mFinalResultUTF16 = new String(b, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // "No." is changed to "No" before the tag fragments are cut out and converted.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

    /////////////////////////以下是进行取出的xml各个字段生成各个测量结果json///////////////////////////////////////////////////////

            //生成眼轴长度测量结果json
            if(mFinalResultUTF16.contains("</AL>")){
                String occupy_value_for_replace_AL = getXmlStringByDoubleTags(mFinalResultUTF16,"<AL>","</AL>");
                occupy_value_for_replace_AL = "<" + "AL" + ">" + occupy_value_for_replace_AL+"</" + "AL" + ">";
                String alString = new XmlToJson.Builder(occupy_value_for_replace_AL).build().toString();
                NDKALBean mAllBean = GsonTools.changeGsonToBean(alString, NDKALBean.class);
                setALDatas(mAllBean);
            }

            //生成前房深度测量结果json
            if(mFinalResultUTF16.contains("</ACD>")){
                String occupy_value_for_replace_ACD = getXmlStringByDoubleTags(mFinalResultUTF16, "<ACD>", "</ACD>");
                // Renaming the inner ACD tags to MACD lets the fragment be wrapped in a new ACD
                // root without nesting a second ACD of the same name. This also changes any other
                // text that contains "ACD".
                occupy_value_for_replace_ACD = occupy_value_for_replace_ACD.replace("ACD", "MACD");
                occupy_value_for_replace_ACD = "<" + "ACD" + ">" + occupy_value_for_replace_ACD+"</" + "ACD" + ">";
                String acdString = new XmlToJson.Builder(occupy_value_for_replace_ACD).build().toString();
                KLog.i("jsonString", "result is "+acdString);
                NDKAcdBean mAcdBean = GsonTools.changeGsonToBean(acdString, NDKAcdBean.class);
                setACDDatas(mAcdBean);
            }

            //生成角膜直径测量结果json
            if(mFinalResultUTF16.contains("</WTW>")){
                String occupy_value_for_replace_WTW = getXmlStringByDoubleTags(mFinalResultUTF16,"<WTW>","</WTW>");
                occupy_value_for_replace_WTW = "<" + "WTW" + ">" + occupy_value_for_replace_WTW+"</" + "WTW" + ">";
                String wtwString = new XmlToJson.Builder(occupy_value_for_replace_WTW).build().toString();
                NDKWtwBean mWtwBean = GsonTools.changeGsonToBean(wtwString, NDKWtwBean.class);
                setWTWDatas(mWtwBean);
            }

            //生成角膜曲率测量结果json
            if(mFinalResultUTF16.contains("<Measure type=\"KM\">")){
                //只取最后一个KM节点
                String kmString = "";
                try {
                    // Start the KM substring just after the opening tag, which is 19 characters
                    // long; lastIndexOf means only the last KM block in the file is used. If the
                    // closing tag is missing, substring throws, the exception is caught here, and
                    // kmString stays "", which is then handed to XmlToJson.
                    int keratometrymeasurements_start_of_result = mFinalResultUTF16.lastIndexOf("<Measure type=\"KM\">") + 19;
                    kmString = mFinalResultUTF16.substring(keratometrymeasurements_start_of_result);
                    int keratometrymeasurements_end_of_result = kmString.indexOf("</Measure>");
                    kmString = kmString.substring(0, keratometrymeasurements_end_of_result);
                    kmString = "<Measure type=\"KM\">" + kmString + "</Measure>";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String kmString1 = new XmlToJson.Builder(kmString).build().toString();
                NDKKmBean mKmBean = GsonTools.changeGsonToBean(kmString1, NDKKmBean.class);
                setKmDatas(mKmBean);
            }

            // The confirmation sound plays only when every present section has parsed without
            // throwing.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName +",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                }
            });
        }
    }

    private void setWTWDatas(final NDKWtwBean wtwBean) {
        //展示数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKWtwBean.WTWBean.RBean r = wtwBean.getWTW().getR();
                NDKWtwBean.WTWBean.RBean.TypicalBean.WhiteToWhiteBean rWhiteToWhite = null;
                if(r!=null){
                    // getTypical() is not null-checked, so an R section without Typical throws
                    // inside this Runnable.
                    rWhiteToWhite = wtwBean.getWTW().getR().getTypical().getWhiteToWhite();
                }
                NDKWtwBean.WTWBean.LBean.TypicalBean.WhiteToWhiteBean lWhiteToWhite = null;
                if(wtwBean.getWTW().getL() != null){
                    lWhiteToWhite = wtwBean.getWTW().getL().getTypical().getWhiteToWhite();
                }

                // A field is only overwritten when the device sent a non-empty value, so an eye
                // that was not measured keeps whatever it already showed.
                if (rWhiteToWhite != null&& !TextUtils.isEmpty(rWhiteToWhite.getContent())) {
                    et_you_yan_jiao_mo_zhi_jing.setText(rWhiteToWhite.getContent());
                }
                if (lWhiteToWhite != null && !TextUtils.isEmpty(lWhiteToWhite.getContent())) {
                    et_zuo_yan_jiao_mo_zhi_jing.setText(lWhiteToWhite.getContent());
                }
            }
        });
    }
}
