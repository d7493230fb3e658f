package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKWtwBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import jcifs.smb.SmbFile;

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private List<String> list = new ArrayList<>();
    private SharedPreferences mPreferences;

    private String SambaIpBox = "192.168.30.1";
    private String refractometerName;

    private ShowDialogUtil mShowDialogUtil;

    boolean isFirstIn = true;
    private String fileName = "";
    private String fileString = "";
    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<String>();

    private String mWorkOn;


    private InputStream inputStream;

    StudentMessageBean mStudentMessageBean;

    private EditText et_you_yan_qulvavg, et_you_yan_jiao_mo_qu_lv,
                     et_you_yan_jiao_mo_zhi_jing, et_you_yan_qian_fang_shen_du,
                     et_zuo_yan_qulvavg, et_zuo_yan_jiao_mo_qu_lv,
                     et_zuo_yan_jiao_mo_zhi_jing, et_zuo_yan_qian_fang_shen_du,
                     et_you_yan_qulvk1,et_you_yan_qulvk2,
                     et_zuo_yan_qulvk1,et_zuo_yan_qulvk2,et_qu_explain;

    private TextView et_you_yan_yan_zhou_chang_du, et_zuo_yan_yan_zhou_chang_du;

    private ImageView tv_check;

    private String mFinalResultUTF16;



    /**
     * 从Samba服务尝试去Get Url文件。
     */
    private void getNIDEK_AL_SCAN_SmbFiles() {


        String url = "smb://" + SambaIpBox + "/" + "EYESHARE" + "/";

        // When a box address in the 192.168 range is configured, it replaces the default host, and
        // the share path comes from ConstantValue instead of "/EYESHARE/".
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {

            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            // If the share cannot be reached or the path is absent, nothing is read. Any SMB error
            // is caught below and only logged, so a later polling call simply tries again.
            if (file.exists()) {

                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                // The first successful listing only records what is already on the share, so files
                // left from earlier sessions are never treated as new results.
                if (isFirstIn) {
                    fileNameAmount = files.length;
                    for (int i = 0; i < files.length; i++) {
                        fileNameHashSet.add(files[i].getName());
                    }

                    isFirstIn = false;
                }
                //如果有新文件需要读取,读取出该文件的内容来。
                if (fileNameAmount < files.length) {
                    //新文件放到一个按修改时间排序的集合里面
                    List<SmbFile> fileNameAmountList = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {

                        String fileName = files[i].getName();

                        // HashSet.add returns false for a name already seen, so each file is
                        // counted once. Every unseen name raises the count, including files that
                        // are not ALScan XML.
                        if (fileNameHashSet.add(fileName)) {
                            fileNameAmount = fileNameAmount + 1;
                            // Only XML exports whose name contains "NIDEK-ALScan_OPT" are parsed;
                            // other new files are just remembered.
                            if (fileName.contains(".xml") && fileName.contains("NIDEK-ALScan_OPT")) {
                                KLog.d("smb1", "来新文件了");


                                fileNameAmountList.add(files[i]);
                                //rule:对于file（File）的排列顺序，修改的时间晚的排在后面。
                                Collections.sort(fileNameAmountList, new Comparator<SmbFile>() {
                                    @Override
                                    public int compare(SmbFile file1, SmbFile file2) {

                                        if (file1 instanceof SmbFile && file2 instanceof SmbFile) {

                                            // The two timestamps are compared by sign only, giving
                                            // -1, 0 or 1. Equal times keep the existing order.
                                            if (file1.getLastModified() - file2.getLastModified() > 0) return 1;
                                            if (file1.getLastModified() - file2.getLastModified() < 0) return -1;


                                        }
                                        return 0;
                                    }

                                });


                                for (int j = 0; j < fileNameAmountList.size(); j++) {
                                    // fileName ends up holding the name of the newest matching
                                    // file in the list.
                                    this.fileName = fileNameAmountList.get(j).getName();

                                    //只读取最新的文件
                                    if (j == fileNameAmountList.size() - 1) {
                                        smbNIDEK_ALScan_Get(fileNameAmountList.get(j));
                                    }


                                }
                            }

                        }

                    }


                } else {
                    fileNameAmount = files.length;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);

        }

    }

    int bytes;

    public void smbNIDEK_ALScan_Get(SmbFile file) {
        // All automatically filled fields are cleared first on the UI thread. Any section missing
        // from the new file then stays blank instead of showing the previous student's values.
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

            // 创建一个Smb的文件输入流
            InputStream inputStream = file.getInputStream();
            // 把读到的字节逐个放进一个byte格式的list
            List<Byte> list = new ArrayList<>();

            // 循环读取
            byte[] buffer = new byte[1024];

            // The file is read in 1024-byte chunks. Only the first `bytes` bytes of each read are
            // copied, because the last chunk is usually shorter than the buffer.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] temparray = new byte[bytes];
                System.arraycopy(buffer, 0, temparray, 0, bytes);

                for (byte b : temparray) {

                    list.add(b);

                }
            }

            inputStream.close();

            int listLength = list.size();
            // 把一个List<Byte>结构转化为byte[]的结构，用来处理utf-16编码的文档

            byte[] finalArray = new byte[listLength];

            for (int z = 0; z < listLength; z++) {
                finalArray[z] = list.get(z);

            }

            // The device file is decoded as UTF-16. Java's "utf-16" charset reads a byte-order
            // mark if present and assumes big-endian without one.
            mFinalResultUTF16 = new String(finalArray, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Every "No." is turned into "No" before any XML is cut out, so the parsed text never
            // contains that dotted form.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

            //开始转化相应的bean

            if (mFinalResultUTF16.contains("</AL>")) {

                // Only the text between the first <AL> and </AL> is taken. It is then rewrapped in
                // one AL element, so the JSON maps onto NDKALBean's getAL().
                String ALXmlString = getXmlStringByDoubleTags(mFinalResultUTF16, "<AL>", "</AL>");
                ALXmlString = "<AL>" + ALXmlString + "</AL>";
                final NDKALBean alBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(ALXmlString).build().toString(), NDKALBean.class);
                setALDatas(alBean);

            }

            if (mFinalResultUTF16.contains("</ACD>")) {

                String ALXmlString = getXmlStringByDoubleTags(mFinalResultUTF16, "<ACD>", "</ACD>");
                // Every inner "ACD" (including inner tags) becomes "MACD" before the outer wrapper
                // is added. This keeps the measured value distinct from the ACD root, and it is
                // read back through getMACD().
                ALXmlString = ALXmlString.replace("ACD", "MACD");
                ALXmlString = "<ACD>" + ALXmlString + "</ACD>";
                String jsonString = new XmlToJson.Builder(ALXmlString).build().toString();
                KLog.i("jsonString", "result is " + jsonString);

                final NDKAcdBean acdBean = GsonTools.changeGsonToBean(jsonString, NDKAcdBean.class);
                setACDDatas(acdBean);

            }


            if (mFinalResultUTF16.contains("</WTW>")) {

                String ALXmlString = getXmlStringByDoubleTags(mFinalResultUTF16, "<WTW>", "</WTW>");

                ALXmlString = "<WTW>" + ALXmlString + "</WTW>";

                final NDKWtwBean wtwBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(ALXmlString).build().toString(), NDKWtwBean.class);
                setWTWDatas(wtwBean);
            }


            // Several Measure blocks can exist, but only the one of type KM is wanted. The check
            // uses the exact opening tag with its attribute.
            if (mFinalResultUTF16.contains("<Measure type=\"KM\">")) {

                String ALXmlString = "";
                try {
                    // 19 is the length of `<Measure type="KM">` (8 + 1 + 9 + 1), so the substring
                    // starts right after the tag. lastIndexOf picks the last KM block in the file.
                    int KMStartIndex = (mFinalResultUTF16.lastIndexOf("<Measure type=\"KM\">")) + 19;
                    ALXmlString = mFinalResultUTF16.substring(KMStartIndex);

                    // The end is found relative to the cut string, so this is the first </Measure>
                    // after the KM opening tag.
                    int KMEndIndex = ALXmlString.indexOf("</Measure>");
                    ALXmlString = ALXmlString.substring(0, KMEndIndex);
                    // The opening tag is restored so the JSON has the Measure root with its KM
                    // content that NDKKmBean expects.
                    ALXmlString = "<Measure type=\"KM\">" + ALXmlString + "</Measure>";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final NDKKmBean kmBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(ALXmlString).build().toString(), NDKKmBean.class);

                setKmDatas(kmBean);

            }

            // The confirmation sound plays only after every section present in the file has been
            // parsed without an exception.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            // Any read or parse failure shows an error dialog naming the selected refractometer.
            // It is posted to the UI thread because this method runs off it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力" + "\n请确保每只眼睛都是三次验光！", "数据异常");
                }
            });
        }

    }



    /**
     * Each setter runs on the UI thread and writes a field only when the parsed content is
     * non-empty. An eye (R or L) absent from the XML leaves its field as cleared above.
     */
    private void setWTWDatas(final NDKWtwBean wtwBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKWtwBean.WTWBean.RBean.TypicalBean.WhiteToWhiteBean rightWTW = null;
                NDKWtwBean.WTWBean.LBean.TypicalBean.WhiteToWhiteBean leftWTW = null;
                if(wtwBean.getWTW().getR() != null){
                    rightWTW = wtwBean.getWTW().getR().getTypical().getWhiteToWhite();

                }
                if(wtwBean.getWTW().getL() != null){
                    leftWTW = wtwBean.getWTW().getL().getTypical().getWhiteToWhite();
                }

                if(rightWTW != null && !TextUtils.isEmpty(rightWTW.getContent())){
                    et_you_yan_jiao_mo_zhi_jing.setText(rightWTW.getContent());
                }
                if(leftWTW != null && !TextUtils.isEmpty(leftWTW.getContent())){
                    et_zuo_yan_jiao_mo_zhi_jing.setText(leftWTW.getContent());
                }

            }
        });
    }


    private void setACDDatas(final NDKAcdBean acdBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKAcdBean.ACDBean.RBean.TypicalBean.MACDBean rightACD = null;
                NDKAcdBean.ACDBean.LBean.TypicalBean.MACDBean leftACD = null;

                if(acdBean.getACD().getR() != null){
                    rightACD = acdBean.getACD().getR().getTypical().getMACD();
                }
                if(acdBean.getACD().getL() != null){
                    leftACD = acdBean.getACD().getL().getTypical().getMACD();
                }

                if(rightACD != null && !TextUtils.isEmpty(rightACD.getContent())){
                    et_you_yan_qian_fang_shen_du.setText(rightACD.getContent());
                }
                if(leftACD != null && !TextUtils.isEmpty(leftACD.getContent())){
                    et_zuo_yan_qian_fang_shen_du.setText(leftACD.getContent());
                }



            }
        });
    }

    private void setKmDatas(final NDKKmBean kmBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R1Bean.PowerBean rightR1 = null;
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R2Bean.PowerBean rightR2 = null;

                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R1Bean.PowerBean leftR1 = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R2Bean.PowerBean leftR2 = null;

                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.AverageBean.PowerBean rightAverage = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.AverageBean.PowerBean leftAverage = null;

                // Only the first KM entry in the parsed list is used, for both eyes. R1 and R2
                // fill K1 and K2, and Average fills the mean curvature field.
                if(kmBean.getMeasure().getKM().get(0).getR() != null){
                    rightR1 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR1().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getR() != null){
                    rightR2 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR2().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getL() != null){
                    leftR1 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR1().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getL() != null){
                    leftR2 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR2().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getR() != null){
                    rightAverage = kmBean.getMeasure().getKM().get(0).getR().getTypical().getAverage().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getL() != null){
                    leftAverage = kmBean.getMeasure().getKM().get(0).getL().getTypical().getAverage().getPower();
                }


                if(rightR1 != null && !TextUtils.isEmpty(rightR1.getContent())){
                    et_you_yan_qulvk1.setText(rightR1.getContent());
                }
                if(rightR2 != null && !TextUtils.isEmpty(rightR2.getContent())){
                    et_you_yan_qulvk2.setText(rightR2.getContent());
                }
                if(leftR1 != null && !TextUtils.isEmpty(leftR1.getContent())){
                    et_zuo_yan_qulvk1.setText(leftR1.getContent());
                }
                if(leftR2 != null && !TextUtils.isEmpty(leftR2.getContent())){

                    et_zuo_yan_qulvk2.setText(leftR2.getContent());
                }
                if(rightAverage != null && !TextUtils.isEmpty(rightAverage.getContent())){
                    et_you_yan_qulvavg.setText(rightAverage.getContent());
                }
                if(leftAverage != null && !TextUtils.isEmpty(leftAverage.getContent())){
                    et_zuo_yan_qulvavg.setText(leftAverage.getContent());
                }


            }
        });
    }

    private void setALDatas(final NDKALBean alBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKALBean.ALBean.RBean.TypicalBean.AxialLengthBean rightALBean = null;
                NDKALBean.ALBean.LBean.TypicalBean.AxialLengthBean leftALBean = null;

                if(alBean.getAL().getR() != null){
                    rightALBean = alBean.getAL().getR().getTypical().getAxialLength();
                }
                if(alBean.getAL().getL() != null){
                    leftALBean = alBean.getAL().getL().getTypical().getAxialLength();
                }

                if(rightALBean != null && !TextUtils.isEmpty(rightALBean.getContent())){
                    et_you_yan_yan_zhou_chang_du.setText(rightALBean.getContent());
                }
                if(leftALBean != null && !TextUtils.isEmpty(leftALBean.getContent())){
                    et_zuo_yan_yan_zhou_chang_du.setText(leftALBean.getContent());
                }

            }
        });
    }

    /**
     * 读取保存的设备类型
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // The device type defaults to "1" when no "pcType" has been saved in the "data"
        // preferences.
        mWorkOn = mPreferences.getString("pcType", "1");

    }

    private void fillViewWithGlide(){

        Glide.with(this)
                .load(R.drawable.check)
                .into(tv_check);
    }


    /**
     * The recheck values go to the "2" fields of the bean (qj, zj, zw, remark), separate from the
     * first-check fields written by saveOriginCheckData.
     */
    private void saveReCheckData(){
        mStudentMessageBean.setQj_r2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setZj_r2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZj_l2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZw_r2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setZw_l2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    final void saveOriginCheckData(){

        // The raw file text stored with the first check comes from fileString, not from the
        // decoded device XML.
        mStudentMessageBean.setSheng_wu_master_500_file_txt(fileString);
        mStudentMessageBean.setYanzhouRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYanzhouLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k1(et_you_yan_qulvk1.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k1(et_zuo_yan_qulvk1.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k2(et_you_yan_qulvk2.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k2(et_zuo_yan_qulvk2.getText().toString().trim());
        mStudentMessageBean.setJiaomoRight(et_you_yan_qulvavg.getText().toString().trim());
        mStudentMessageBean.setJiaomeLeft(et_zuo_yan_qulvavg.getText().toString().trim());

        mStudentMessageBean.setJmzj_r(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setJmzj_l(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());

        mStudentMessageBean.setQfsd_l(et_zuo_yan_qian_fang_shen_du.getText().toString().trim());
        mStudentMessageBean.setQfsd_r(et_you_yan_qian_fang_shen_du.getText().toString().trim());
    }

    /**
     * This is the reverse of saveReCheckData, mapping the same "2" fields back to the same views.
     * Changing one mapping needs the matching change in the other.
     */
    private void fillWithRecheckData(){
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_l2());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_r2());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_l2());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_r2());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

}
