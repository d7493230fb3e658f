package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

/**
 * Screen that receives instrument results from files on an SMB share and fills the right and left
 * eye fields from them.
 */
public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private InputStream inputStream;

    private List newList = new ArrayList();


    int bytes;
    private String mFinalResultUTF16;
    private String refractometerName;
    private List<String> list = new ArrayList<>();

    /**
     * NDK
     * 三次测量数据
     *
     * @param smbFile
     */

    public void smbNdkGet(SmbFile smbFile) {   //读取 SMB 共享文件获取其他仪器数据
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            int index = 0;
            while ((line = bufferedReader.readLine()) != null) {
                // Blank lines are skipped, so newList holds only non-empty lines in read order.
                // newList is a field and is never cleared here, so a second call appends to the
                // lines of the first.
                if (!"".equals(line)) {
                    newList.add(index, line);
                    index++;
                }
            }
            bufferedReader.close();
            inputStreamReader.close();

            // The joined lines are re-decoded as UTF-16 from the platform default encoding. The
            // list's toString adds brackets and ", " separators, and these become part of the
            // bytes that are decoded.
            String result = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", result);
            writeToSP(result, "NDK"); //存到手机内部空间

            //提交bugly
            EApplication.getInstance().buglyReportExtra("NDK", result);

            /**
             *  字符串按 "ARMedian>" 分解出右眼和左眼数据
             */
            String[] s = null;
            String rightEyeSmb = "";
            String leftEyeSmb = "";

            //提取右眼验光结果   "<data>"+字符串+"</data>"
            try {
                s = result.split("ARMedian>");
                // The substring drops the last two characters of each split piece and strips
                // commas and colons before wrapping in <data>, so the fragment can go to
                // parseXMLWithNdk as one XML document. If the split gives fewer than four pieces,
                // s[3] throws and the right-eye error dialog appears even though rightEyeSmb was
                // already set.
                String n510A_1 = s[1].substring(0, s[1].length() - 2).replaceAll(",", "").replaceAll(":", "");
                rightEyeSmb = "<data>" + n510A_1 + "</data>";  //三次检查的数据
                KLog.e("smb", s[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }

            //提取左眼验光结果
            try {
                // Uses the fourth piece of the "ARMedian>" split for the left eye. If the
                // right-eye split threw first, s is still null and this step fails too, so both
                // eye dialogs appear.
                String n510A_3 = s[3].substring(0, s[3].length() - 2).replaceAll(",", "").replaceAll(":", "");
                leftEyeSmb = "<data>" + n510A_3 + "</data>";
                KLog.e("smb", leftEyeSmb);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            //将右眼的数据解析,并显示到验光处方
            try {
                // Each eye is parsed separately, so a bad right eye still lets the left eye fill
                // in. An empty rightEyeSmb means extraction failed, and it is still passed on
                // here.
                parseXMLWithNdk(rightEyeSmb, 1);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }

            try {
                //将左眼的数据解析,并显示到验光处方
                parseXMLWithNdk(leftEyeSmb, 2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            // The share file is deleted only after both eyes are handled. Any exception before
            // this point leads to the outer catch, which also tries to delete, so the same file is
            // not read again.
            smbFile.delete();

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The error dialog is shown only when the delete fails. A read failure whose
                // delete succeeds is only logged.
                smbFile.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, ex.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }


    private ShowDialogUtil mShowDialogUtil;
    private TextView et_you_yan_k1;
    private TextView et_zuo_yan_k1;

    /**
     * NIDEK ARK-510A
     * 三次测量数据
     *
     * @param file
     */
    public void smbNIDEK_ARK_510AGet(SmbFile file) {  //NIDEK 自助验光仪
        try {
            InputStream inputStream = file.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] bytes = new byte[1024];
            // The count read is stored in the field bytes, and the local array bytes shadows the
            // field name. Only the first this.bytes bytes of each read are copied, because the
            // tail of the buffer may hold data from the previous read.
            while ((this.bytes = inputStream.read(bytes)) != -1) {
                byte[] subBytes = new byte[this.bytes]; //只取本次实际读到的字节
                System.arraycopy(bytes, 0, subBytes, 0, this.bytes);
                for (byte b : subBytes) {
                    byteList.add(b);
                }
            }
            inputStream.close();
            int i = 0;
            byte[] finalByte = new byte[byteList.size()];
            for (byte b : byteList) {
                finalByte[i] = b;
                i++;
            }
            // The whole file is decoded as UTF-16 only after all bytes are gathered. Decoding
            // chunk by chunk could split a two-byte unit across a 1024-byte boundary.
            mFinalResultUTF16 = new String(finalByte, "utf-16");

            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            //处理
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");  //bean 中对应的名字不带 "."
            // The XML is turned into JSON and then mapped with Gson onto the three-measurement
            // bean. If that shape does not match, a getter in the chain returns null and throws,
            // and the catch below retries with the single-measurement bean.
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String jsonString = xmlToJson.toString();
            KLog.i("jsonString", "result is " + jsonString);
            NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                //按只测量1次的数据格式再解析一次
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception ex) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {
            try {
                // The file is deleted in finally whether parsing succeeded, fell back or failed,
                // so a bad file is not picked up again.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * Fallback for files with a single measurement. It parses the same text into the one-time bean
     * and fills the fields the same way as the three-measurement path.
     */
    private void tryAnotherXml2JsonBean(String mFinalResultUTF16) {
        XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

        parseNdk510A(ndk510AXml2JsonBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

    }

    /**
     * Copies right-eye and then left-eye TrialLens values into the text fields. Each eye has its
     * own try, so a missing branch in one eye shows that eye's dialog and leaves the other eye
     * intact.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        try {
            // A null sphere, cylinder or axis becomes "" so setText clears the field rather than
            // showing "null". A null higher up the chain throws and goes to the catch.
            String et_you_yan_yan_zhou_chang_du_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String et_you_yan_k1_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String et_you_yan_jiao_mo_zhi_jing_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();

            // The values are computed on the calling thread and the views are only touched inside
            // runOnUiThread. The captured locals are effectively final, which lets the Runnable
            // use them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_yan_zhou_chang_du.setText(et_you_yan_yan_zhou_chang_du_value);
                    et_you_yan_k1.setText(et_you_yan_k1_value);
                    et_you_yan_jiao_mo_zhi_jing.setText(et_you_yan_jiao_mo_zhi_jing_value);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }


        try {
            String et_zuo_yan_yan_zhou_chang_du_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String et_zuo_yan_k1_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String et_zuo_yan_jiao_mo_zhi_jing_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(et_zuo_yan_yan_zhou_chang_du_value);
                    et_zuo_yan_k1.setText(et_zuo_yan_k1_value);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(et_zuo_yan_jiao_mo_zhi_jing_value);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }

    /**
     * Unlike the three-measurement version, this overload has no per-eye try. A missing right-eye
     * branch throws before the left eye is read, and the exception goes back to
     * smbNIDEK_ARK_510AGet, which then shows the format error dialog.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {
        String et_you_yan_yan_zhou_chang_du_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String et_you_yan_k1_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String et_you_yan_jiao_mo_zhi_jing_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText(et_you_yan_yan_zhou_chang_du_value);
                et_you_yan_k1.setText(et_you_yan_k1_value);
                et_you_yan_jiao_mo_zhi_jing.setText(et_you_yan_jiao_mo_zhi_jing_value);
            }
        });

        String et_zuo_yan_yan_zhou_chang_du_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String et_zuo_yan_k1_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String et_zuo_yan_jiao_mo_zhi_jing_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_yan_zhou_chang_du.setText(et_zuo_yan_yan_zhou_chang_du_value);
                et_zuo_yan_k1.setText(et_zuo_yan_k1_value);
                et_zuo_yan_jiao_mo_zhi_jing.setText(et_zuo_yan_jiao_mo_zhi_jing_value);
            }
        });
    }
}
