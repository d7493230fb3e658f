package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.util.Log;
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
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

// Refractometer screen: receives eye data over Wi-Fi and SMB shares and shows the right and left eye values.
public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener,SelectItemDialog.OnSelectListener{
    /**
     * This field holds the byte count of the last read in smbNIDEK_ARK_510AGet.
     */
    int bytes;
    private InputStream inputStream;
    private TextView r_tv_qiu;
    private TextView l_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;
    private EditText r_tv_zhou;
    private EditText l_tv_zhou;
    private String mFinalResultUTF16;
    private String refractometerName;
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    private ShowDialogUtil mShowDialogUtil;

    @Override
    public void OnListener(String data) {
        writeToSP(data,"wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",data);
        String dataTemp = "";
        // The "<" and "|" characters are removed first, so they do not remain inside the parsed
        // values.
        dataTemp = data.replaceAll("<", "");
        dataTemp = dataTemp.replaceAll("\\|", "");
        // OD 段为右眼数据，OS 段为左眼数据
        String[] zzz555 = dataTemp.split("OD\\(\\?\\):");
        Log.e("看看这个是什么", zzz555[1]);
        // zzz666[0] holds the right-eye section and zzz666[1] the left-eye section. The left-eye
        // value needs the "OS(?):" marker to be present.
        String[] zzz666 = zzz555[1].split("OS\\(\\?\\):");
        String[] zzz777 = zzz666[1].split("SE");
        // In each eye section, the text before "DS" is the sphere and the text between "DS" and
        // "DC" is the cylinder.
        String r_qiu = zzz666[0].split("DS")[0];
        String r_zhu = zzz666[0].split("DS")[1].split("DC")[0];
        String r_zhou = "";
        if (zzz666[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")){
            // The right-eye axis is the text after "@" and before the first U+FFFD replacement
            // character, which is char 65533. Without "@" the axis stays empty.
            r_zhou = zzz666[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("" + (char) 65533)[0].trim();
        }
        String l_qiu = zzz777[0].split("DS")[0];
        String l_zhu = zzz777[0].split("DS")[1].split("DC")[0];
        String l_zhou = "";
        // Unlike the right eye, the left-eye section was already cut at "SE" in zzz777, so no
        // further split on "SE" is needed here.
        if (zzz777[0].split("DS")[1].split("DC")[1].contains("@")){
            l_zhou = zzz777[0].split("DS")[1].split("DC")[1].split("@")[1].split("" + (char) 65533)[0].trim();
        }

        r_tv_qiu.setText(r_qiu.trim());
        l_tv_qiu.setText(l_qiu.trim());
        r_tv_zhu.setText(r_zhu.trim());
        l_tv_zhu.setText(l_zhu.trim());
        r_tv_zhou.setText(r_zhou.trim());
        l_tv_zhou.setText(l_zhou.trim());
        Log.e("看看每次都走到这了吗", "还就真走到了" + r_tv_qiu.getText().toString());
    }


    /**
     * smb访问数据
     */
    private String SambaIp = "192.168.30.1"; //samba
    private List newList = new ArrayList();

    public void smbGet() {
        try {
            SmbFile remoteFile = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(remoteFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            // Empty lines are skipped, so the values are appended to newList in the order they are
            // read.
            String str = "";
            int index = 0;
            while ((str = bufferedReader.readLine()) != null) {
                if (!"".equals(str)) {
                    newList.add(index, str);
                    index++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();
            Log.e("看看这个拿到的内容", newList.toString());

            String data = newList.toString();
            writeToSP(data,"smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",data);
            // The joined lines are split on "nsREF:Median>". Segments 1 and 3 are used as right
            // and left eye, which needs at least four segments. Fewer segments throw and lead to
            // the error toast.
            String[] str333 = data.split("nsREF:Median>");
            // The last 3 characters of each segment are dropped. Commas and colons are removed,
            // and the rest is wrapped in a single <data> root, so parseXMLWithPull gets one XML
            // element.
            String str444 = "<data>" + str333[1].substring(0, str333[1].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            Log.e("看看这个拼接的字符串1", str444);
            String str555 = "<data>" + str333[3].substring(0, str333[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            Log.e("看看这个拼接的字符串2", str555);
            parseXMLWithPull(str444, 1);
            parseXMLWithPull(str555, 2);

            KLog.d("smb", "beforeSmbDelete");
            // The remote file is deleted only after both eyes parse. Any earlier exception skips
            // the delete, the watchdog reset and the sound.
            remoteFile.delete();
            KLog.d("smb", "SmbDeleteOVer");
            // WifiDataWatchDog is set to 10 only after a successful read.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }

    /**
     * Reads a text file from the SMB share. The left eye is taken from segment 3 and the right eye
     * from segment 1. The file is deleted after this.
     */
    public void smbNdkGet(SmbFile remoteFile) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(remoteFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String str = "";
            int index = 0;
            while ((str = bufferedReader.readLine()) != null) {
                if (!"".equals(str)) {
                    newList.add(index, str);
                    index++;
                }
            }
            bufferedReader.close();
            inputStreamReader.close();
            // The platform-default bytes of the joined list text are decoded again as UTF-16. The
            // result depends on the default charset and on how the lines were first read with that
            // charset.
            String str333 = new String(newList.toString().getBytes(),"utf-16");
            KLog.i("smb",str333);
            writeToSP(str333,"NDK");
            EApplication.getInstance().buglyReportExtra("NDK",str333);
            String[] str444 = null;
            String str555 = "";
            String str777="";
            try {
                // In this format the eye segments are split on "ARMedian>". Segment 1 is the right
                // eye and segment 3 the left eye. Only 2 trailing characters are trimmed, compared
                // with 3 in smbGet.
                str444 = str333.split("ARMedian>");
                str555 = "<data>" + str444[1].substring(0, str444[1].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
                // This logs segment 3, so a missing left-eye segment also reaches this catch and
                // shows the right-eye error.
                KLog.e("smb", str444[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            // Each eye is extracted and parsed in its own try block. A failure for one eye shows
            // that eye's dialog and does not stop the other eye.
            try {

                // If the split above failed, str444 is still null. This line then throws, and the
                // left-eye dialog is shown as well.
                str777 = "<data>" + str444[3].substring(0, str444[3].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
                KLog.e("smb", str777);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(str555, 1);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(str777, 2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }
            // The sound plays and the file is deleted even when one or both eyes failed in the
            // inner try blocks.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            remoteFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            // After any outer failure, the file is deleted again. The dialog is shown only if that
            // delete also fails.
            try {
                remoteFile.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,e1.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");

                    }
                });
            }
        }
    }


    /**
     * Reads the whole file as raw bytes, decodes it as UTF-16, converts the XML to JSON and shows
     * the values for both eyes.
     */
    public void smbNIDEK_ARK_510AGet(SmbFile remoteFile) {
        try {
            InputStream inputStream = remoteFile.getInputStream();

            List<Byte> list1 = new ArrayList<Byte>();
            byte[] b = new byte[1024];
            // All chunks are collected before decoding. Decoding a 1024-byte chunk on its own
            // could split a UTF-16 code unit across two chunks.
            while ((bytes = inputStream.read(b)) != -1) {
                byte[] temp = new byte[bytes];
                System.arraycopy(b, 0, temp, 0, bytes);
                for (byte a : temp) {
                    list1.add(a);
                }
            }
            inputStream.close();
            int size = list1.size();
            byte[] allBytes = new byte[size];
            for (int i = 0; i < size; i++) {
                allBytes[i] = list1.get(i);
            }

            // Without a byte-order mark, Java's "UTF-16" decoder reads the bytes as big-endian.
            // With a BOM, it follows the byte order the BOM gives.
            mFinalResultUTF16 = new String(allBytes, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // "No." is rewritten to "No" before the XML is converted to JSON and bound to the
            // bean.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String a = xmlToJson.toString();
            KLog.i("jsonString", "result is " + a);
            NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(a, NDK510AXml2JsonBean.class);
            // This log dereferences the whole right-eye chain. If any part of the chain is
            // missing, the fallback in the catch block is used.
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错,"+e.getMessage());
            e.printStackTrace();
            try{
                // 数据格式不符时，按只验光一次的格式再解析
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            }catch (Exception e1){
                // This logs the outer exception e, not e1.
                KLog.i("xml2json","only once data error :,"+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！","数据异常");
                    }
                });
            }
        } finally {
            // The finally block deletes the remote file whether parsing succeeded or failed.
            try {
                remoteFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error,"+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");

                    }
                });
            }
        }

    }

    /**
     * This fallback is for a file with only one reading per eye. Any exception is passed back to
     * the caller.
     */
    private void tryAnotherXml2JsonBean(String xmlString) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();
        String a = xmlToJson.toString();
        KLog.i("jsonString", "result is " + a);
        NDK510AOnlyOneTimeXml2JsonBean onlyOneTimeBean = new Gson().fromJson(a, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + onlyOneTimeBean.getData().getR().getAR().getTrialLens().getSphere());
        // parseNdk510A declares NDK510AXml2JsonBean, so this bean has to be that type or a
        // subclass of it for the call to compile.
        parseNdk510A(onlyOneTimeBean);
        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Right and left eyes are handled in separate try blocks. A missing node for one eye shows
     * only that eye's dialog. A null sphere, cylinder or axis is shown as an empty string.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        String empty = "";
        try {
            final String sphereR = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? ""
                    : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            final String cylinderR = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? ""
                    : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            final String axisR = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? ""
                    : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            // Views are updated through runOnUiThread because the SMB readers may call this from
            // another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphereR);
                    r_tv_zhu.setText(cylinderR);
                    r_tv_zhou.setText(axisR);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                }
            });
        }
        try {
            final String sphereL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? ""
                    : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            final String cylinderL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? ""
                    : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            final String axisL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null
                    ? ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() : empty;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphereL);
                    l_tv_zhu.setText(cylinderL);
                    l_tv_zhou.setText(axisL);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                }
            });
        }
    }


}
