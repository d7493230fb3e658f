package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

/**
 * 描述: 屈光的页面
 */
public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView r_tv_qiu;

    private TextView r_tv_zhu;

    private EditText r_tv_zhou;

    private TextView l_tv_qiu;

    private TextView l_tv_zhu;

    private EditText l_tv_zhou;

    private String mWorkOn;

    private String refractometerName;

    private StringBuffer stringBuffer = new StringBuffer("");


    String rS = "";

    String rC = "";

    String rA = "";

    String lS = "";

    String lC = "";

    String lA = "";

    private ShowDialogUtil mShowDialogUtil;


    /**
     * Routes one received packet to the parser for the selected device in mWorkOn. Every branch
     * shares stringBuffer, so a frame left unfinished by one device is still in the buffer when
     * the next packet arrives.
     */
    private void displayRxData(Intent data) {
        // The UUID extra is read, but its value is never used.
        data.getStringExtra("." + "LeProxy" + "." + "EXTRA_UUID");
        byte[] bytes = data.getByteArrayExtra("." + "LeProxy" + "." + "EXTRA_DATA");
        try {
            KLog.i("看看这个收到了什么", new String(bytes, "utf-8"));
        } catch (Exception e) {
        }

        try {
            // Each raw packet is passed on before any parsing, under the device's mapped name, or
            // "unknown" when mWorkOn has no entry in the map.
            showDataFromTLAndUpload((RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn)),
                    new String(bytes, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(bytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(bytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(bytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(bytes, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            // 数据以 "<" 开头、以 ">" 结尾，可能分多包到达
            String result = null;
            try {
                result = new String(bytes, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A packet starting with "<" opens a new frame and drops any partial data. Any other
            // packet is appended, so a lost start packet leaves the fragments joined to the old
            // buffer.
            if (result.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }
            // Only the current fragment is saved and reported here, not the assembled frame.
            writeToSP(result, mWorkOn);
            KLog.e("看看这个收到了什么", result);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String r_tv_zhou_s = stringBuffer.toString();

                // ",C=" and ",A=" each appear twice in a frame. Index 1 of the split is the right
                // eye and index 2 is the left. A frame missing either eye throws
                // ArrayIndexOutOfBoundsException, and nothing here catches it.
                rS = r_tv_zhou_s.split(",R,S=")[1].split(",C=")[0];
                rC = r_tv_zhou_s.split(",C=")[1].split(",A=")[0];
                rA = r_tv_zhou_s.split(",A=")[1].split(",SE=")[0];
                lS = r_tv_zhou_s.split(",L,S=")[1].split(",C=")[0];
                lC = r_tv_zhou_s.split(",C=")[2].split(",A=")[0];
                lA = r_tv_zhou_s.split(",A=")[2].split(",SE=")[0];

                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

        } else if (mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")) {

            analysisTianleCommonData(bytes, mWorkOn);

        } else if (mWorkOn.equals("9") || mWorkOn.equals("10")) {
            // 按固定位置截取左右眼的球镜、柱镜、轴位
            String result = new String(bytes);
            writeToSP(result, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            Log.e("看看拓普康收到了什么", "" + result);
            // Fixed columns: right sphere 3–9, cylinder 11–15, axis 17–20; left sphere 24–30,
            // cylinder 32–36, axis 38–41. Any packet shorter than 42 characters throws
            // StringIndexOutOfBoundsException.
            String rQiu = result.substring(3, 10);
            String rZhu = result.substring(11, 16);
            String rZhou = result.substring(17, 21).replaceAll(" ", "");
            String lQiu = result.substring(24, 31);
            String lZhu = result.substring(32, 37);
            String lZhou = result.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rZhou);
            r_tv_qiu.setText(rQiu.replaceAll(" ", ""));
            l_tv_qiu.setText(lQiu.replaceAll(" ", ""));
            r_tv_zhu.setText(rZhu.replaceAll(" ", ""));
            l_tv_zhu.setText(lZhu.replaceAll(" ", ""));
            r_tv_zhou.setText(rZhou);
            l_tv_zhou.setText(lZhou);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String result = null;
            try {
                result = new String(bytes, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An "S" packet starts a frame and an "E" ending completes it.
            if (result.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }
            writeToSP(result, mWorkOn);
            KLog.e("看看这个收到了什么", result);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String r_tv_zhou_s = stringBuffer.toString();
                // Frames longer than 74 characters are rejected with a dialog. A shorter frame
                // still needs at least 13 space-separated tokens, or the indexing below throws.
                if (r_tv_zhou_s.length() > 74) {
                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                // 以空格分隔，按固定下标取左右眼的球镜、柱镜、轴位
                String[] fields = r_tv_zhou_s.split(" ");
                // Tokens 5–7 are the right eye and tokens 10–12 are the left. Repeated spaces
                // produce empty tokens, which shift these positions.
                rS = fields[5];
                rC = fields[6];
                rA = fields[7];
                lS = fields[10];
                lC = fields[11];
                lA = fields[12];

                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        }
    }

    private void analysisTianleCommonData(byte[] bytes, String mWorkOn) {
        // Decoded with the platform default charset, unlike the UTF-8 used in the other branches.
        String result = new String(bytes);

        if (result.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }
        // Only the assembled frame is saved and reported, unlike the per-fragment saving in
        // displayRxData.
        if (stringBuffer.toString().endsWith("E")) {
            String r_tv_zhou_s = stringBuffer.toString();
            writeToSP(r_tv_zhou_s, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, r_tv_zhou_s);
            // 右眼数据位于 "ES-R-R " 与 " ES-R-L " 之间
            try {
                // Matches " ES-R-L " with spaces on both sides, so the right-eye block ends just
                // before the left marker.
                int r = r_tv_zhou_s.indexOf(" ES-R-L ");
                // Each eye is parsed only when the frame is exactly 74 characters. At any other
                // length nothing is set, yet the sync sound below still plays.
                if (r != -1 && r_tv_zhou_s.length() == 74) {
                    String right = r_tv_zhou_s.substring(0, r);
                    right = right.split("ES-R-R ")[1];

                    // Fixed columns inside the block: sphere 0–5, cylinder 7–12, axis 15–17. Each
                    // is trimmed of padding.
                    rS = right.substring(0, 6).trim();
                    rC = right.substring(7, 13).trim();
                    rA = right.substring(15, 18).trim();

                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            // 左眼数据位于 "ES-R-L " 与 " E" 之间
            try {
                int l = r_tv_zhou_s.indexOf("ES-R-L");
                if (l != -1 && r_tv_zhou_s.length() == 74) {
                    r_tv_zhou_s = r_tv_zhou_s.substring(l);
                    // " E" is the frame terminator, so everything after the left block is cut off.
                    r_tv_zhou_s = r_tv_zhou_s.substring(0, r_tv_zhou_s.indexOf(" E"));
                    r_tv_zhou_s = r_tv_zhou_s.split("ES-R-L ")[1];
                    lS = r_tv_zhou_s.substring(0, 6).trim();
                    lC = r_tv_zhou_s.substring(7, 13).trim();
                    lA = r_tv_zhou_s.substring(15, 18).trim();

                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));

                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // This plays whenever a frame ends with "E", even if both eyes failed to parse.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisSUPER_VISION_RM_160CommonData(byte[] bytes, String mWorkOn) {
        String result = "";
        result = new String(bytes);
        // Trimmed first, so leading whitespace before the "R" start marker still resets the
        // buffer.
        if (result.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }

        // The frame counts as complete once "PD" appears, since PD follows the left-eye values.
        if (stringBuffer.toString().trim().contains("PD")) {
            String rl_s = stringBuffer.toString();

            try {
                // This sends the whole frame, on top of the per-packet send already made in
                // displayRxData.
                showDataFromTLAndUpload((RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn)),
                        new String(rl_s.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 右眼取第一组 S=、C=、A=
            String youYan = "";
            try {
                // The first S=/C=/A= group belongs to the right eye. Its axis ends at "L:". A
                // missing marker gives index -1 and a substring exception, which is shown as a
                // right-eye error.
                youYan = rl_s.substring(rl_s.indexOf("S=") + 2, rl_s.indexOf("C="));
                youYan = youYan.replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                youYan = rl_s.substring(rl_s.indexOf("C=") + 2, rl_s.indexOf("A="));
                youYan = youYan.replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(youYan.trim());
                youYan = rl_s.substring(rl_s.indexOf("A=") + 2, rl_s.indexOf("L:"));
                youYan = youYan.replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(youYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // 左眼取最后一组 S=、C=、A=
            String zuoyYan = "";
            try {
                // lastIndexOf picks the final group, which is the left eye. Its axis ends at the
                // last "PD". With only one group present, the right eye's values would appear
                // here.
                zuoyYan = rl_s.substring(rl_s.lastIndexOf("S=") + 2, rl_s.lastIndexOf("C="));
                zuoyYan = zuoyYan.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoyYan);
                l_tv_qiu.setText(zuoyYan.trim());
                zuoyYan = rl_s.substring(rl_s.lastIndexOf("C=") + 2, rl_s.lastIndexOf("A="));
                zuoyYan = zuoyYan.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoyYan);
                l_tv_zhu.setText(zuoyYan.trim());
                zuoyYan = rl_s.substring(rl_s.lastIndexOf("A=") + 2, rl_s.lastIndexOf("PD"));
                zuoyYan = zuoyYan.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoyYan);
                l_tv_zhou.setText(zuoyYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

}
