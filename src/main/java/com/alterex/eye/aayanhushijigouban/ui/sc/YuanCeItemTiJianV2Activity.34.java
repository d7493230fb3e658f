package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

/**
 * Fills the right and left eye sphere, cylinder and axis fields from refractometer result files.
 * Only the axis fields are editable views.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private String refractometerName = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private List<String> list;
    int bytes;
    private String mFinalResultUTF16;
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;


    /**
     * Reads the whole SMB file and parses it as the full result shape, falling back to the
     * single-measurement shape on any exception. The file is deleted only after the full shape has
     * parsed and been shown.
     */
    private void smbNIDEK_ARK_510AGet(SmbFile smbFile) {
        try {
            InputStream fin = smbFile.getInputStream();
            List<Byte> dataBytes = new ArrayList<>();
            byte[] bytes1 = new byte[1024];
            // bytes holds how many bytes this read returned, up to 1024. Only that many are
            // copied, since the rest of the buffer still holds data from earlier reads.
            while ((bytes = fin.read(bytes1)) != -1) {
                byte[] b = new byte[bytes];
                System.arraycopy(bytes1, 0, b, 0, bytes);
                for (Byte by : b) {
                    dataBytes.add(by);
                }
            }
            fin.close();
            //创建字节数组，并把集合中的数据依次添加到字节数组
            byte[] result = new byte[dataBytes.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = dataBytes.get(i);
            }
            // Java's "utf-16" decoder picks the byte order from a leading byte order mark and
            // reads big-endian when there is none.
            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Replaces every "No." in the text, not just in tag names, so the JSON keys the beans
            // bind to use "No".
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            String result1 = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + result1);
            Gson gson = new Gson();
            NDK510AXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(result1, NDK510AXml2JsonBean.class);
            // This chain also checks the data's shape. A missing R, AR or TrialLens throws here
            // and sends control to the fallback parse. Failures inside parseNdk510A below do not,
            // because it catches its own exceptions.
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            // Caught separately so that a failed delete does not trigger the fallback parse after
            // the values are already shown.
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            // Reparses whatever text the field holds. The field is set only after a file has been
            // fully read and decoded, so a failure before that leaves the previous value in place.
            // This path never deletes the SMB file.
            try {// 一次性的
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception error) {
                KLog.i("xml2json", "only once data" + " error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }

        }
    }

    // 数据结构：Data/R(右眼)、Data/L(左眼) -> AR -> TrialLens -> Sphere / Cylinder / Axis
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {
        String r_qiu = "";
        String r_zhu = "";
        String r_zhou = "";
        String l_qiu = "";
        String l_zhu = "";
        String l_zhou = "";
        //右
        r_qiu = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        r_zhu = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        r_zhou = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        // Copies into effectively final locals so the anonymous Runnable can capture them.
        String finalRQiu = r_qiu;
        String finalRZhu = r_zhu;
        String finalRZhou = r_zhou;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(finalRQiu);
                r_tv_zhu.setText(finalRZhu);
                r_tv_zhou.setText(finalRZhou);
            }
        });
        //左
        l_qiu = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        l_zhu = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        l_zhou = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null ? ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() : "";


        String finalLQiu = l_qiu;
        String finalLZhu = l_zhu;
        String finalLZhou = l_zhou;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(finalLQiu);
                l_tv_zhu.setText(finalLZhu);
                l_tv_zhou.setText(finalLZhou);
            }
        });

    }

    /**
     * Each eye is parsed in its own try, so one eye can fill while the other shows its own error
     * dialog. Nothing is thrown to the caller.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        try {
            String r_qiu = "";
            String r_zhu = "";
            String r_zhou = "";
            //右
            r_qiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            r_zhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            r_zhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            String finalRQiu = r_qiu;
            String finalRZhu = r_zhu;
            String finalRZhou = r_zhou;

            // View updates go through runOnUiThread so this method can run off the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(finalRQiu);
                    r_tv_zhu.setText(finalRZhu);
                    r_tv_zhou.setText(finalRZhou);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        try {
            //左
            String l_qiu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String l_zhu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String l_zhou = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null ? ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() : "";


            String finalLQiu = l_qiu;
            String finalLZhu = l_zhu;
            String finalLZhou = l_zhou;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(finalLQiu);
                    l_tv_zhu.setText(finalLZhu);
                    l_tv_zhou.setText(finalLZhou);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }

    }

    /**
     * Any exception propagates to the caller, which then shows the data format error dialog.
     */
    private void tryAnotherXml2JsonBean(String mFinalResultUTF16) {
        String result1 = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
        KLog.i("jsonString", "result is " + result1);
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(result1, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean);

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        scroll2QuGuang();
    }

    /**
     * Only the first entry from listFiles is analyzed, and its order is not defined. On success
     * every file in the folder is deleted, including ones never analyzed.
     */
    private void getWeiQin() {
        String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + externalStorageDirectory);
        externalStorageDirectory = externalStorageDirectory + File.separator + "bluetooth" + File.separator;
        File fileUrl = new File(externalStorageDirectory);
        if (fileUrl.exists()) {
            File currentUsbFile = null;
            File files[] = fileUrl.listFiles();
            if (files.length > 0) {
                currentUsbFile = files[0];
            }
            if (currentUsbFile != null) {
                boolean isSuccess = analyze(currentUsbFile);
                if (isSuccess) {
                    for (File tempFile : files) {
                        FileUtil.deleteFile(tempFile);
                    }
                }
            }
        }
    }


    private boolean analyze(File file) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

}
