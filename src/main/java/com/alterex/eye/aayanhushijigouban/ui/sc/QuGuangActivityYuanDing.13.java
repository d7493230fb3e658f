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
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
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

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener,SelectItemDialog.OnSelectListener {
    /**
     * 球镜
     **/
    private TextView r_tv_qiu, l_tv_qiu;
    /**
     * 柱镜
     **/
    private TextView r_tv_zhu, l_tv_zhu;
    /**
     * 轴位
     **/
    private EditText r_tv_zhou, l_tv_zhou;
    private List newList = new ArrayList();
    private List<String> list = new ArrayList<String>();
    private InputStream inputStream;
    private String refractometerName;
    int bytes;
    private String mFinalResultUTF16;
    private ShowDialogUtil mShowDialogUtil;



    /**
     * Non-empty lines are joined through List.toString, giving "[a, b, ...]", and the text between
     * markers is cut out of that string.
     */
    public void smbTOPCONGet(SmbFile smbFile){
        try {
            newList.clear();
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String strLine;
            int num = 0;// 第几行
            while ((strLine = bufferedReader.readLine()) != null) {
                if (!"".equals(strLine)){
                    newList.add(num, strLine);
                    num++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();
            KLog.e("看看这个拿到的内容", newList.toString());
            writeToSP(newList.toString(),"smbGet" );
            EApplication.getInstance().buglyReportExtra("smbGet",newList.toString());
            String toString = newList.toString();
            // The list's toString text is split on the marker; pieces 1 and 3 are taken as the
            // first and second lens, so fewer than four pieces throws ArrayIndexOutOfBounds and
            // lands in the outer error dialog.
            String[] split = toString.split("nsREF:Median>");
            /**  给第一刻镜片返回*/
            int length1 = split[1].length();
            // Drops the last 3 characters of the piece after the first marker and strips every
            // comma and colon, so the list separators from toString and any "ns:" prefix do not
            // end up inside the wrapped XML.
            String setp1 = split[1].substring(0, length1 - 3).replaceAll(",","").replaceAll(":","");
            String s = "<data>" + setp1 + "</data>";
            KLog.e("看看这个拼接的字符串1", s);
            parseXMLWithPull(s, 1);
            /** 接第二刻镜片返回*/
            int length2 = split[3].length();
            String setp2 = split[3].substring(0, length2 - 3).replaceAll(",","").replaceAll(":","");
            String s1 = "<data>" + setp2 + "</data>";
            KLog.e("看看这个拼接的字符串2", s1);
            parseXMLWithPull(s1, 2);
            // Set only after both lenses parsed without an exception; the delete below also runs
            // only on that path, so a bad file stays on the share.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        }
    }


    /**
     * Same flow as the other reader but the joined text is reinterpreted as UTF-16 before
     * splitting on "ARMedian>".
     */
    public void smbNdkGet(SmbFile smbFile) {
            try {
                newList.clear();
                InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String strLine;
                int num = 0;// 第几行
                while ((strLine = bufferedReader.readLine()) != null) {
                    if (!"".equals(strLine)) {
                        newList.add(num, strLine);
                        num++;
                    }
                }
                bufferedReader.close();
                inputStreamReader.close();

                // The joined list text is re-encoded with the platform default charset and then
                // decoded as UTF-16, so the result depends on the source bytes surviving that
                // round trip; the split marker below is matched against this decoded text.
                String result = new String(newList.toString().getBytes(),"utf-16");
                KLog.i("smb", result);
                writeToSP(result,"NDK" );
                EApplication.getInstance().buglyReportExtra("NDK",result);
                String[] split = result.split("ARMedian>");
                /**  给第一刻镜片返回*/
                int length1 = split[1].length();
                // Same trimming as the other device reader but only 2 trailing characters are cut,
                // matching where this decoded text ends before the next marker.
                String setp1 = split[1].substring(0, length1 - 2).replaceAll(",", "").replaceAll(":", "");
                String se1 = "<data>" + setp1 + "</data>";
                KLog.e("smb", se1);
                parseXMLWithNdk(se1, 1);
                /** 接第二刻镜片返回*/
                int length2 = split[3].length();
                String setp2 = split[3].substring(0, length2 - 2).replaceAll(",", "").replaceAll(":", "");
                String se2 = "<data>" + setp2 + "</data>";
                KLog.e("smb", se2);
                parseXMLWithNdk(se2, 2);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                // A delete failure is reported on its own, after the sound has already played, so
                // the readings stay on screen even if the file remains.
                try {
                    smbFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "smb file 删除失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName);
                    }
                });
            }


    }


    /**
     * Reads raw bytes rather than lines, because this device's file is UTF-16 and a line reader
     * using the default charset would corrupt it.
     */
    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {

            try {
                InputStream inputStream = smbFile.getInputStream();
                ArrayList<Byte> listWrapperByteArray = new ArrayList<>();
                byte[] buf = new byte[1024];
                // The read count is kept in the field bytes; each chunk is copied to an exact-size
                // array so a short final read adds no stale bytes from buf.
                while ((bytes = inputStream.read(buf)) != -1) {
                    byte[] finalBuf = new byte[bytes];
                    System.arraycopy(buf, 0, finalBuf, 0, bytes);
                    for (byte b : finalBuf) {
                        listWrapperByteArray.add(b);
                    }
                }
                inputStream.close();
                final int size = listWrapperByteArray.size();
                byte[] finalByteArray = new byte[size];
                for (int i = 0; i < size; i++) {
                    finalByteArray[i] = listWrapperByteArray.get(i).byteValue();
                }
                // The whole file is decoded as UTF-16 in one go, so a partial byte sequence across
                // 1024-byte chunks cannot split a character.
                mFinalResultUTF16 = new String(finalByteArray, "utf-16");
                KLog.i("smb", "finalResult:" + mFinalResultUTF16);
                // Replaces "No." with "No" before XML to JSON conversion, so the dotted name does
                // not reach the JSON keys the bean is matched against.
                mFinalResultUTF16 = mFinalResultUTF16.replace("No.","No");
                XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
                String jsonString = xmlToJson.toString();
                KLog.i("jsonString", "result is " +  jsonString);
                NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AXml2JsonBean.class);
                // Dereferences the right-eye chain only for logging; a missing node throws here
                // and sends control to the single-measurement fallback.
                KLog.i("jsonString", "qiu jing " +  ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
                parseNdk510A(ndk510AXml2JsonBean);
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            } catch (Exception e) {
                KLog.i("smb", "读一行出错,"+e.getMessage());
                e.printStackTrace();
                try {
                    // fall back to the single-measurement layout
                    tryAnotherXml2JsonBean(mFinalResultUTF16);
                } catch (Exception ee) {
                    // Logs the first exception's message, not the fallback's.
                    KLog.i("xml2json", "only once data error :," + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this,"当前选择的验光仪是："+refractometerName+",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                        }
                    });
                }
            } finally {
                // Runs on every path, so the file is deleted whether parsing succeeded, fell back
                // or failed.
                try {
                    smbFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "delete error,"+ e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                        }
                    });
                }
            }


    }

    /**
     * Exceptions are not caught here; the caller relies on them to show the data format dialog.
     */
    private void tryAnotherXml2JsonBean(String result) {
        XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Each eye has its own try block, so a missing right-eye node still lets the left eye fill in
     * and shows a dialog naming only the failed eye.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        try {
            // Null fields become "" so the view is cleared instead of showing "null"; a missing
            // parent node still throws.
            String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphere);
                    r_tv_zhu.setText(cylinder);
                    r_tv_zhou.setText(axis);
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });

        }

        try {
            String sphere = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String cylinder = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String axis = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphere);
                    l_tv_zhu.setText(cylinder);
                    l_tv_zhou.setText(axis);
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });

        }
    }
    /**
     * Unlike the three-measurement overload, no per-eye catch: any missing node aborts both eyes
     * and reaches the caller's dialog, though the right eye may already be queued for display.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {

        String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(sphere);
                r_tv_zhu.setText(cylinder);
                r_tv_zhou.setText(axis);
            }
        });

        String sphere2 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String cylinder2 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String axis2 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(sphere2);
                l_tv_zhu.setText(cylinder2);
                l_tv_zhou.setText(axis2);
            }
        });
    }

}
