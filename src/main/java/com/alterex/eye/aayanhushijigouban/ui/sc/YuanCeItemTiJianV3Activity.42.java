package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.socks.library.KLog;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LinearLayout ll_jichujiancha_all;
    private My21ScrollView container;
    int y = 0;

    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private StringBuffer stringBuffer;
    private EditText et_tizhong;
    private EditText et_shengao;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView r_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView l_tv_qiu;
    private String mWorkOn;
    String aaa;


    /**
     * Parses a Topcon KR-800 reading that can arrive in several Bluetooth chunks. A chunk starting
     * with "AR" begins a new frame and drops any earlier partial text. Every other chunk is
     * appended to the current frame. Each eye's sphere, cylinder and axis are read from fixed
     * character columns.
     */
    private void analysisTopconkr800CommonData(byte[] bytes, String action) {

        String contentC_3 = new String(bytes);
        Log.e("testkr800", contentC_3);
        if (contentC_3.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(contentC_3);
        } else {
            stringBuffer.append(contentC_3);
        }

        // Carriage returns are removed before slicing so that they do not shift the fixed column
        // offsets used below.
        String result = stringBuffer.toString().replace("\r", "");
        Log.e("testkr800result", result);
        // A length above 33 guarantees that index 31, the last character of the left axis at
        // substring(29, 32), exists. Shorter text is left in the buffer to wait for more chunks.
        if (result.length() > 33 && result.contains("AR")) {
            Log.e("testkr800in", "result");
            try {
                // The right eye uses columns 2–8 for sphere, 8–13 for cylinder and 13–16 for axis.
                // The left eye uses the same widths starting at 18. Spaces are stripped, so a
                // padded field such as " -1.25" becomes "-1.25".
                String youYanQiu = result.substring(2, 8).replaceAll(" ", "");
                String youYanZhu = result.substring(8, 13).replaceAll(" ", "");
                String youYanZhou = result.substring(13, 16).replaceAll(" ", "");
                String zuoYanQiu = result.substring(18, 24).replaceAll(" ", "");
                String zuoYanZhu = result.substring(24, 29).replaceAll(" ", "");
                String zuoYanZhou = result.substring(29, 32).replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + youYanZhou);

                // A field that is all blanks is shown as "0.00" for sphere and cylinder and as "0"
                // for axis, never as empty text.
                r_tv_qiu.setText(TextUtils.isEmpty(youYanQiu)?"0.00":youYanQiu);
                l_tv_qiu.setText(TextUtils.isEmpty(zuoYanQiu)?"0.00":zuoYanQiu);

                r_tv_zhu.setText(TextUtils.isEmpty(youYanZhu)?"0.00":youYanZhu);
                l_tv_zhu.setText(TextUtils.isEmpty(zuoYanZhu)?"0.00":zuoYanZhu);

                r_tv_zhou.setText(TextUtils.isEmpty(youYanZhou)?"0":youYanZhou);
                l_tv_zhou.setText(TextUtils.isEmpty(zuoYanZhou)?"0":zuoYanZhou);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();
                // The buffer is cleared only after a successful parse. The next reading then has
                // to start a fresh frame.
                stringBuffer = new StringBuffer("");

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + aaa);
            }
        }
    }

    /**
     * The current StaticValue.serialId is read under a lock on StaticValue.class. The increment on
     * the following line runs after that lock has been released.
     */
    private void showDataFromTLAndUpload(String machine_name, String dataStr) {
        int newSerialId;
        synchronized (StaticValue.class) {
            newSerialId = StaticValue.serialId;
        }
        StaticValue.serialId += 1;
        if (NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
        }
    }
    //解析身高体重仪数据

    private void analysisSHE10ShenGapTiZhongData(byte[] bytes, String action) {
        String jsonResult = new String(bytes);
        KLog.i("蓝牙收到", jsonResult);

        if (jsonResult.trim().startsWith("W")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(jsonResult);
        } else {
            stringBuffer.append(jsonResult);
        }
        String result = stringBuffer.toString();
        Pattern patternTiZhong = Pattern.compile("W:\\d{3}\\.\\d{1}\\sH:\\d{3}\\.\\d{1}");
        Matcher matcherTiZhong = patternTiZhong.matcher(result);
        if (matcherTiZhong.find()) {
            String shengTizhong = matcherTiZhong.group();
            // The inner pattern matches weight first and height second, following their order in
            // "W:... H:...".
            Pattern pattern = Pattern.compile("\\d{3}\\.\\d{1}");
            Matcher matcher = pattern.matcher(shengTizhong);
            String tiZhong = "";
            String shenGao = "";
            if (matcher.find()) {
                tiZhong = matcher.group();
            }
            if (matcher.find()) {
                shenGao = matcher.group();
            }
            KLog.i("蓝牙收到", "shengGao:" + shenGao + ",tiZhong:" + tiZhong + ",原始：" + stringBuffer.toString());
            // Parsing as a float and converting back drops leading zeros. For example, "065.5" is
            // shown as "65.5" and "170.0" stays "170.0".
            shenGao = "" + Float.parseFloat(shenGao);
            tiZhong = "" + Float.parseFloat(tiZhong);
            et_tizhong.setText(tiZhong);
            et_shengao.setText(shenGao);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2ShenGao();
        }
    }

    /**
     * Scrolls only while the basic-exam section is visible. The scroll is posted to the UI thread
     * because data may arrive on another thread.
     */
    private void scroll2ShenGao() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    y = ll_jichujiancha_all.getTop();
                    container.smoothScrollTo(0, y);
                }
            }
        });
    }





    /**
     * VX120 data is always appended and never restarts the buffer here, so the buffer must already
     * exist. The frame is parsed once "RS_3=" has appeared. The right eye uses the first
     * occurrence of each key and the left eye uses the last.
     */
    private void analysisVISINIX_VX120CommonData(byte[] bytes, String action) {
        String contentC_3 = new String(bytes);
        stringBuffer.append(contentC_3);
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // The right sphere is the text between "RS_3=" and the first ";C_3". Cylinder and
                // axis are bounded by ";A_3=" and ";ZP3=" in the same way.
                String youYan = result.substring(result.indexOf("RS_3=") + 5, result.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));

                youYan = result.substring(result.indexOf("C_3=") + 4, result.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));

                youYan = result.substring(result.indexOf("A_3=") + 4, result.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // The left sphere is cut to its first 6 characters after spaces are removed. A
                // shorter value throws here, and the left-eye error dialog is shown instead.
                String zuoYan = result.substring(result.lastIndexOf("LS_3=") + 5, result.lastIndexOf(";C_3=")).replace(" ", "").substring(0, 6);
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                zuoYan = result.substring(result.lastIndexOf("C_3=") + 4, result.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));

                zuoYan = result.substring(result.lastIndexOf("A_3=") + 4, result.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound and scroll run even if either eye failed to parse, because each eye has
            // its own try block.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * For RM-160, a chunk whose trimmed text starts with "R" begins a new frame. The frame is
     * parsed once "PD" is present.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] bytes, String action) {
        String contentC_3 = new String(bytes);
        if (contentC_3.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(contentC_3);
        } else {
            stringBuffer.append(contentC_3);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            try {
                // The right eye uses the first "S=", "C=" and "A=", and its axis ends at "L:". The
                // left eye below uses the last occurrences, and its axis ends at "PD".
                String youYan = result.substring(result.indexOf("S=") + 2, result.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                youYan = result.substring(result.indexOf("C=") + 2, result.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(youYan.trim());
                youYan = result.substring(result.indexOf("A=") + 2, result.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(youYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                String zuoYan = result.substring(result.lastIndexOf("S=") + 2, result.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(zuoYan.trim());
                zuoYan = result.substring(result.lastIndexOf("C=") + 2, result.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhu.setText(zuoYan.trim());

                zuoYan = result.substring(result.lastIndexOf("A=") + 2, result.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhou.setText(zuoYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * A chunk starting with "J" restarts the frame only if the buffer holds no "J" yet. This way,
     * a later chunk that happens to begin with "J" does not drop a frame in progress.
     */
    private void analysisJusticeAR810ACommonData(byte[] bytes, String action) {
        String contentC_3 = new String(bytes);
        if (contentC_3.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(contentC_3);
        } else {
            stringBuffer.append(contentC_3);
        }
        // The frame is complete when its trimmed text ends with "AR-810A".
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String result = stringBuffer.toString();
            // The buffer is cleared before parsing, so a failed parse never carries into the next
            // reading.
            stringBuffer = new StringBuffer("");
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            try {
                // The right eye's values are the text between the first "AVG " and the first "
                // S.E. ". The left eye's come from the last pair.
                String youYan = result.substring(result.indexOf("AVG ") + 4, result.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // The columns are separated by runs of spaces, so the split yields empty entries.
                // For example, "-1.25  -0.50 180" becomes ["-1.25", "", "-0.50", "180"].
                String[] split = youYan.trim().split(" ");
                try {
                    // Indexing split[0..2] throws if there are fewer than three entries. The outer
                    // catch then reports the eye as malformed, and none of its fields are set.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "youYan:" + youYan.trim() + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split));

                // Non-empty fields in order: sphere, cylinder, axis
                int column = 0;
                int z = 0;
                while (z < split.length) {
                    if (!split[z].equals("")) {
                        if (column == 0) {
                            r_tv_qiu.setText(split[z].trim());
                        } else if (column == 1) {
                            r_tv_zhu.setText(split[z].trim());
                        } else if (column == 2) {
                            r_tv_zhou.setText(split[z].trim());
                        }
                        column++;
                    }
                    z++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                String zuoYan = result.substring(result.lastIndexOf("AVG ") + 4, result.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "zuoYan:" + zuoYan.trim() + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split));

                int column = 0;
                int z = 0;
                while (z < split.length) {
                    if (!split[z].equals("")) {
                        if (column == 0) {
                            l_tv_qiu.setText(split[z].trim());
                        } else if (column == 1) {
                            l_tv_zhu.setText(split[z].trim());
                        } else if (column == 2) {
                            l_tv_zhou.setText(split[z].trim());
                        }
                        column++;
                    }
                    z++;
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }


}
