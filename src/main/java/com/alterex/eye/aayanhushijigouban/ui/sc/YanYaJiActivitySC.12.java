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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener,
        EApplication.onListener, SelectItemDialog.OnSelectListener{

    private TextView et_you_yan_ya, et_zuo_yan_ya;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    private List<String> list = new ArrayList<>();

    private ShowDialogUtil mShowDialogUtil;
    private String refractometerName;

    private String youYanYanYa = "";
    private String zuoYanYanYa = "";

    private InputStream inputStream;

    int bytes;
    private String mFinalResultUTF16;

    /**
     * nidek NDK510A 小盒子
     *
     * @param file
     */
    public void smbNIDEK_ARK_510AGet(SmbFile file) {
        try {
            InputStream inputStream = file.getInputStream();
            List<Byte> resultList = new ArrayList<>();
            /**
             * 循环读取流
             */
            byte[] tempbuffer = new byte[1024];
            while ((bytes = inputStream.read(tempbuffer)) != -1) {
                byte[] trueBuffer = new byte[bytes];
                System.arraycopy(tempbuffer, 0, trueBuffer, 0, bytes);
                for (byte b : trueBuffer) {
                    resultList.add(b);
                }
            }
            inputStream.close();//关闭流
            byte[] result = new byte[resultList.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = resultList.get(i).byteValue();
            }
            // The NIDEK file is decoded as UTF-16, while the CFCX file is decoded as UTF-8. If the
            // charset is wrong, the XML parse fails and control drops into the catch block.
            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            //去掉"No."中的点再转换
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            // The converted JSON must fit NDK510AXml2JsonBean, which is the multi-measurement
            // layout. If it doesn't fit, Gson or the getter chain on the next lines throws, which
            // sends control to the single-measurement fallback in the catch block.
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String result2 = xmlToJson.toString();
            KLog.i("jsonString", "result is " + result2);

            Gson mGson = new Gson();
            NDK510AXml2JsonBean mNDK510AXml2JsonBean = mGson.fromJson(result2, NDK510AXml2JsonBean.class);
            // Besides logging, this line acts as an early shape check. A missing node throws a
            // NullPointerException here, before any field is written, so the fallback parse starts
            // from untouched fields.
            KLog.i("jsonString", "qiu jing " + mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

            parseNdk510A(mNDK510AXml2JsonBean);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {

            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            try {
                //按只验光一次的数据格式再解析一次
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                // This logs the message of the first exception, e, not the message of e1.
                KLog.i("xml2json", "only once data error :," + e.getMessage());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {

            try {
                // This runs on success and on failure alike. The file is removed from the box
                // whether or not its data was parsed.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage() + "," + "当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * CFCX 眼压计 小盒子
     *
     * @param file
     */
    public void smbCFCXYanYaJiGet(SmbFile file) {
        try {
            InputStream inputStream = file.getInputStream();
            List<Byte> resultList = new ArrayList<>();
            /**
             * 循环读取流
             */
            byte[] tempbuffer = new byte[1024];
            while ((bytes = inputStream.read(tempbuffer)) != -1) {
                byte[] trueBuffer = new byte[bytes];
                System.arraycopy(tempbuffer, 0, trueBuffer, 0, bytes);
                for (byte b : trueBuffer) {
                    resultList.add(b);//复制到resultList中
                }
            }
            inputStream.close();//关闭流
            byte[] result = new byte[resultList.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = resultList.get(i).byteValue();
            }
            // This device's file is read as UTF-8, unlike the UTF-16 used for the NIDEK file.
            mFinalResultUTF16 = new String(result, "utf-8");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            // Whitespace and quotes are removed so that the split marker below can match
            // regardless of how the file is formatted.
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "").replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            //按平均眼压标签切分，第一段是右眼，第二段是左眼
            //<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>15.8</nsTM:IOP_mmHg></nsTM:Average>
            try {
                // The text has already had line breaks, spaces, tabs and double quotes stripped,
                // so the separator is written without them: `unit="mmHg"` has become `unit=mmHg`.
                // The first piece is whatever comes before the first average and is skipped; piece
                // 1 is the right eye and piece 2 the left. For example,
                // "...<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>15.8</nsTM:IOP_mmHg>..." gives "15.8".
                // Fewer than two averages throws ArrayIndexOutOfBounds, which is caught below.
                String[] array = mFinalResultUTF16.split("<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>");
                // Each value runs up to the next "<", which is the closing IOP tag.
                int indexAfterYouYan = array[1].indexOf("<");
                youYanYanYa = array[1].substring(0, indexAfterYouYan);
                int indexAfterZuoYan = array[2].indexOf("<");
                zuoYanYanYa = array[2].substring(0, indexAfterZuoYan);
            } catch (Exception e) {
                // This is called directly, not through runOnUiThread, unlike the other dialogs.
                // The eye-pressure fields keep their earlier values, either "" or those from the
                // last read.
                mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage(), "眼压计数据异常！");
            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa +
                    ",左眼眼压:" + zuoYanYanYa);

            // Views may only be changed on the UI thread, and the file read may be happening on a
            // worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {

            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            // This dialog is also shown without runOnUiThread.
            mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage(), "数据异常");

        } finally {

            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage() + "," + "当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * 按只验光一次的 NDK510A 数据格式解析
     *
     * @param mFinalResultUTF16
     */
    private void tryAnotherXml2JsonBean(String mFinalResultUTF16) {
        XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
        String result2 = xmlToJson.toString();
        KLog.i("jsonString", "result is " + result2);

        Gson mGson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean mNDK510AXml2JsonBean = mGson.fromJson(result2, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

        parseNdk510A(mNDK510AXml2JsonBean);

        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * 解析 NDK510A 数据
     *
     * @param mNDK510AXml2JsonBean
     */
    private void parseNdk510A(NDK510AXml2JsonBean mNDK510AXml2JsonBean) {

        // The right eye and the left eye are parsed in separate try blocks, so that missing data
        // for one eye still lets the other eye fill in, and each eye reports its own error dialog.
        try {
            String finalRSphereValue = "";
            String finalRCylinderValue = "";
            String finalRAxisValue = "";

            if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() != null) {
                finalRSphereValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            }

            if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() != null) {
                finalRCylinderValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            }

            if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() != null) {
                finalRAxisValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            }

            // These are copies of the values, so the anonymous Runnable can capture them as
            // effectively final.
            String finalRSphereValue1 = finalRSphereValue;
            String finalRCylinderValue1 = finalRCylinderValue;
            String finalRAxisValue1 = finalRAxisValue;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The right sphere value is written into the same field used for right eye
                    // pressure, et_you_yan_ya.
                    et_you_yan_ya.setText(finalRSphereValue1);
                    r_tv_zhu.setText(finalRCylinderValue1);
                    r_tv_zhou.setText(finalRAxisValue1);
                }
            });
        } catch (Exception e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        // The left eye is handled independently of the right. Its block runs even if the right
        // eye's block failed.
        try {
            String finalLSphereValue = "";
            String finalLCylinderValue = "";
            String finalLAxisValue = "";

            if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() != null) {
                finalLSphereValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            }

            if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() != null) {
                finalLCylinderValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            }

            if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null) {
                finalLAxisValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            }

            String finalLSphereValue1 = finalLSphereValue;
            String finalLCylinderValue1 = finalLCylinderValue;
            String finalLAxisValue1 = finalLAxisValue;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The left sphere value is written into et_zuo_yan_ya.
                    et_zuo_yan_ya.setText(finalLSphereValue1);
                    l_tv_zhu.setText(finalLCylinderValue1);
                    l_tv_zhou.setText(finalLAxisValue1);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }

    /**
     * 解析只验光一次的 NDK510A 数据
     *
     * @param mNDK510AXml2JsonBean
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean mNDK510AXml2JsonBean) {
        // Any null leaf becomes "", so the matching view gets cleared instead of keeping an old
        // value.
        String finalRSphereValue = "";
        String finalRCylinderValue = "";
        String finalRAxisValue = "";

        if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() != null) {
            finalRSphereValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        }

        if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() != null) {
            finalRCylinderValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        }

        if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() != null) {
            finalRAxisValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        }

        String finalRSphereValue1 = finalRSphereValue;
        String finalRCylinderValue1 = finalRCylinderValue;
        String finalRAxisValue1 = finalRAxisValue;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                et_you_yan_ya.setText(finalRSphereValue1);
                r_tv_zhu.setText(finalRCylinderValue1);
                r_tv_zhou.setText(finalRAxisValue1);
            }
        });


        String finalLSphereValue = "";
        String finalLCylinderValue = "";
        String finalLAxisValue = "";

        if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() != null) {
            finalLSphereValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        }

        if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() != null) {
            finalLCylinderValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        }

        if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null) {
            finalLAxisValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        }

        String finalLSphereValue1 = finalLSphereValue;
        String finalLCylinderValue1 = finalLCylinderValue;
        String finalLAxisValue1 = finalLAxisValue;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_ya.setText(finalLSphereValue1);
                l_tv_zhu.setText(finalLCylinderValue1);
                l_tv_zhou.setText(finalLAxisValue1);
            }
        });
    }
}
