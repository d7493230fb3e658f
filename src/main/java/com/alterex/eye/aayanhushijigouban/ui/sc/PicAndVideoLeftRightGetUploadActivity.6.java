package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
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
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    int bytes;
    private ImageView tv_check;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private TextView et_you_yan_yan_zhou_chang_du;

    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_qu_explain;

    private InputStream inputStream;
    private String mFinalResultUTF16;
    private List<String> list = new ArrayList<>();
    private String fileString = "";
    private SharedPreferences mPreferences;
    private String mWorkOn;
    StudentMessageBean mStudentMessageBean;
    private String refractometerName;
    ShowDialogUtil mShowDialogUtil;

    /**
     * Reads one measurement file over SMB, decodes it as UTF-16, and fills the axial length,
     * keratometry, anterior chamber depth and white-to-white fields. The AL, ACD, WTW and KM
     * blocks are each optional and parsed on their own. A block missing from the file leaves its
     * fields blank, because they are cleared first. Any exception stops the remaining blocks and
     * shows the format-error dialog. The success sound plays only when every parse step finishes.
     */
    public void smbNIDEK_ALScan_Get(final SmbFile scf) {
        // The clearing is posted to the UI thread and not waited for. The setters below post their
        // own runnables later, and the UI thread runs them in order, so the clear always happens
        // before the fill.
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
            InputStream inputStream = null;

            inputStream = scf.getInputStream();

            java.util.List<Byte> byteList = new java.util.ArrayList<>();
            byte[] buffer = new byte[1024];
            // Stores the count in the field bytes, not a local, so the value is shared across
            // calls. Each chunk is boxed into a List<Byte> one byte at a time. This costs memory
            // in proportion to the file size, with no limit enforced here.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] ss = new byte[bytes];
                System.arraycopy(buffer, 0, ss, 0, bytes);
                for (byte b : ss) {
                    byteList.add(b);
                }
            }
            inputStream.close();

            // 构建完整的字节数组
            byte[] allBytes = new byte[byteList.size()];
            for (int i = 0; i < allBytes.length; i++) {
                allBytes[i] = byteList.get(i);
            }

            // 使用UTF-16编码解码
            mFinalResultUTF16 = new String(allBytes, "utf-16");

            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            // 替换所有"No."为"No"
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

            // Each block is handled only if its closing tag appears. The opening tag is added back
            // around the inner text taken by getXmlStringByDoubleTags, so the XML root matches the
            // bean's top-level field.
            if (mFinalResultUTF16.contains("</AL>")) {
                // 提取AL部分
                String xml = "<AL>" + getXmlStringByDoubleTags(mFinalResultUTF16, "<AL>", "</AL>") + "</AL>";
                XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                NDKALBean ndkalBean = GsonTools.changeGsonToBean(xmlToJson.toString(), NDKALBean.class);
                setALDatas(ndkalBean);
            }

            if (mFinalResultUTF16.contains("</ACD>")) {
                String innerXml = getXmlStringByDoubleTags(mFinalResultUTF16, "<ACD>", "</ACD>");
                // Inside the ACD block, every "ACD" is renamed to "MACD" so the inner element
                // cannot carry the same name as the wrapper. NDKAcdBean expects that element under
                // getMACD(). The replace also hits any other text containing "ACD", for example
                // "MACD" in the source becomes "MMACD".
                String xml = "<ACD>" + innerXml.replace("ACD", "MACD") + "</ACD>";
                XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                String result = xmlToJson.toString();
                KLog.i("jsonString", "result is " + result);
                NDKAcdBean ndkacdBean = GsonTools.changeGsonToBean(result, NDKAcdBean.class);
                setACDDatas(ndkacdBean);
            }

            if (mFinalResultUTF16.contains("</WTW>")) {
                String xml = "<WTW>" + getXmlStringByDoubleTags(mFinalResultUTF16, "<WTW>", "</WTW>") + "</WTW>";
                XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                NDKWtwBean ndkwtwBean = GsonTools.changeGsonToBean(xmlToJson.toString(), NDKWtwBean.class);
                setWTWDatas(ndkwtwBean);
            }

            if (mFinalResultUTF16.contains("<Measure type=\"KM\">")) {
                //<Measure type="KM">...</Measure>
                String xml = "";
                try {
                    // Skips past the 19-character opening tag and uses the last KM block in the
                    // text when several are present. If the tag is missing, lastIndexOf gives -1
                    // and start becomes 18. If the closing tag is missing, end is -1 and substring
                    // throws. That exception is caught here, so xml stays "" and the parse below
                    // runs on an empty string.
                    int start = mFinalResultUTF16.lastIndexOf("<Measure type=\"KM\">") + 19;
                    xml = mFinalResultUTF16.substring(start);
                    int end = xml.indexOf("</Measure>");
                    xml = xml.substring(0, end);
                    xml = "<Measure type=\"KM\">" + xml + "</Measure>";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                NDKKmBean ndkkmBean = GsonTools.changeGsonToBean(xmlToJson.toString(), NDKKmBean.class);
                setKmDatas(ndkkmBean);
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,
                            "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                }
            });
        }
    }

    /**
     * Each eye is filled only when its R or L node is present and the content is not empty. The
     * other eye's field keeps the empty value set when the fields were cleared. Typical is
     * dereferenced without a null check.
     */
    private void setWTWDatas(final NDKWtwBean wtwBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKWtwBean.WTWBean.RBean.TypicalBean.WhiteToWhiteBean whiteToWhiteBean_r = null;
                if (wtwBean.getWTW().getR() != null) {
                    whiteToWhiteBean_r = wtwBean.getWTW().getR().getTypical().getWhiteToWhite();
                }

                NDKWtwBean.WTWBean.LBean.TypicalBean.WhiteToWhiteBean whiteToWhiteBean_l = null;
                if (wtwBean.getWTW().getL() != null) {
                    whiteToWhiteBean_l = wtwBean.getWTW().getL().getTypical().getWhiteToWhite();
                }

                if (whiteToWhiteBean_r != null && !TextUtils.isEmpty(whiteToWhiteBean_r.getContent())) {
                    et_you_yan_jiao_mo_zhi_jing.setText(whiteToWhiteBean_r.getContent());
                }
                if (whiteToWhiteBean_l != null && !TextUtils.isEmpty(whiteToWhiteBean_l.getContent())) {
                    et_zuo_yan_jiao_mo_zhi_jing.setText(whiteToWhiteBean_l.getContent());
                }
            }
        });
    }

    /**
     * Applies the same per-eye rule to anterior chamber depth, using the renamed MACD element.
     */
    private void setACDDatas(final NDKAcdBean acdBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKAcdBean.ACDBean.RBean.TypicalBean.MACDBean macdBean_r = null;
                if (acdBean.getACD().getR() != null) {
                    macdBean_r = acdBean.getACD().getR().getTypical().getMACD();
                }
                NDKAcdBean.ACDBean.LBean.TypicalBean.MACDBean macdBean_l = null;
                if (acdBean.getACD().getL() != null) {
                    macdBean_l = acdBean.getACD().getL().getTypical().getMACD();
                }
                if (macdBean_r != null && !TextUtils.isEmpty(macdBean_r.getContent())) {
                    et_you_yan_qian_fang_shen_du.setText(macdBean_r.getContent());
                }

                if (macdBean_l != null && !TextUtils.isEmpty(macdBean_l.getContent())) {
                    et_zuo_yan_qian_fang_shen_du.setText(macdBean_l.getContent());
                }
            }
        });
    }

    /**
     * Fills K1, K2 and the average for each eye. Every value is guarded on its own, so a missing
     * R1, R2 or Average leaves only that field empty. Typical and the nested beans are still
     * dereferenced unchecked.
     */
    private void setKmDatas(final NDKKmBean kmBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R1Bean.PowerBean power1Rbean_r = null;
                // Only the first KM entry is read. An empty list throws IndexOutOfBoundsException
                // on the UI thread, outside the catch in the reader.
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    power1Rbean_r = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR1().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R2Bean.PowerBean power2Rbean_r = null;
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    power2Rbean_r = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR2().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R1Bean.PowerBean power1Rbean_l = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    power1Rbean_l = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR1().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R2Bean.PowerBean power2Rbean_l = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    power2Rbean_l = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR2().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.AverageBean.PowerBean powerRBean_r = null;
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    powerRBean_r = kmBean.getMeasure().getKM().get(0).getR().getTypical().getAverage().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.AverageBean.PowerBean powerRBean_l = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    powerRBean_l = kmBean.getMeasure().getKM().get(0).getL().getTypical().getAverage().getPower();
                }

                if (power1Rbean_r != null && !TextUtils.isEmpty(power1Rbean_r.getContent())) {
                    et_you_yan_qulvk1.setText(power1Rbean_r.getContent());
                }

                if (power2Rbean_r != null && !TextUtils.isEmpty(power2Rbean_r.getContent())) {
                    et_you_yan_qulvk2.setText(power2Rbean_r.getContent());
                }

                if (power1Rbean_l != null && !TextUtils.isEmpty(power1Rbean_l.getContent())) {
                    et_zuo_yan_qulvk1.setText(power1Rbean_l.getContent());
                }

                if (power2Rbean_l != null && !TextUtils.isEmpty(power2Rbean_l.getContent())) {
                    et_zuo_yan_qulvk2.setText(power2Rbean_l.getContent());
                }

                if (powerRBean_r != null && !TextUtils.isEmpty(powerRBean_r.getContent())) {
                    et_you_yan_qulvavg.setText(powerRBean_r.getContent());
                }
                if (powerRBean_l != null && !TextUtils.isEmpty(powerRBean_l.getContent())) {
                    et_zuo_yan_qulvavg.setText(powerRBean_l.getContent());
                }
            }
        });

    }

    /**
     * Fills axial length per eye under the same presence and empty-content rule as the other
     * setters.
     */
    private void setALDatas(final NDKALBean alBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKALBean.ALBean.RBean.TypicalBean.AxialLengthBean axialLengthBean_r = null;
                if (alBean.getAL().getR() != null) {
                    axialLengthBean_r = alBean.getAL().getR().getTypical().getAxialLength();
                }

                NDKALBean.ALBean.LBean.TypicalBean.AxialLengthBean axialLengthBean_l = null;
                if (alBean.getAL().getL() != null) {
                    axialLengthBean_l = alBean.getAL().getL().getTypical().getAxialLength();
                }
                if (axialLengthBean_r != null && !TextUtils.isEmpty(axialLengthBean_r.getContent())) {
                    et_you_yan_yan_zhou_chang_du.setText(axialLengthBean_r.getContent());
                }
                if (axialLengthBean_l != null && !TextUtils.isEmpty(axialLengthBean_l.getContent())) {
                    et_zuo_yan_yan_zhou_chang_du.setText(axialLengthBean_l.getContent());
                }

            }
        });

    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The device type falls back to "1" when no "pcType" has been saved.
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }

    /**
     * Copies the recheck values from the form into the "2" fields of the student record. The K and
     * anterior chamber depth inputs are not saved here.
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setZj_r2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZj_l2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZw_r2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setZw_l2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * Saves the raw file text along with every measured field. fileString starts as "" and is
     * never assigned in this file.
     */
    final void saveOriginCheckData() {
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

    private void fillWithRecheckData() {
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_l2());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_r2());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_l2());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_r2());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * The fields are reused with different meanings. For example, the axial length boxes are
     * filled from the QiuRight and QiuLeft values, not from the yanzhou values that
     * saveOriginCheckData writes.
     */
    private void fillWithOriginCheckData() {
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuRight());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuLeft());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZhuRight());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZhuLeft());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouRight());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

}
