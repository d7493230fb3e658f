package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;

    private String mWorkOn;
    private StringBuffer stringBuffer;
    int bytes ;

//===============================================================================下面是AR-800A相关操作

    /**
     * 解析AR-800A验光仪数据
     */
    private void analysisJusticeAR800ACommonData(byte[] sf_bt, String s) {
        // A frame can arrive split over several reads, so the pieces are collected in stringBuffer
        // until the end marker shows up. The FA-6500 parser uses the same buffer.
        String text = new String(sf_bt);
        // A chunk not starting with "J" is a continuation and is always appended.
        if (!text.trim().startsWith("J")) {
            stringBuffer.append(text);
        } else if (text.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(text);
        } else {
            stringBuffer.append(text);
        }
        /**
         * 完整数据以J开头，以AR-800A结尾
         */
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String data = stringBuffer.toString();
            // The buffer is cleared before parsing, so a parse failure cannot leak into the next
            // frame.
            stringBuffer = new StringBuffer("");

            try {
                // The raw frame is uploaded first, whether or not the parsing below succeeds.
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(data.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //解析右眼，获取到右眼返回的原始数据
                String youYan = data.substring(data.indexOf("AVG ") + 4, data.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // Splitting on a single space leaves empty tokens wherever there are repeated
                // spaces, e.g. "-1.25  -0.50 180" gives ["-1.25","","-0.50","180"].
                String[] youYanArray = youYan.trim().split(" ");
                //上传给到TL，便于查问题。
                try {
                    // A line with fewer than three raw tokens throws here. Only the print in this
                    // inner catch sees it, and line 74 then throws again into the outer catch.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanArray[0] + "右眼柱：" + youYanArray[1] + "右眼轴：" + youYanArray[2] + "右眼分隔出来的有" + youYanArray.length + "右眼每个分别是:" + Arrays.toString(youYanArray)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "youYan:" + youYan.trim() + "右眼球：" + youYanArray[0] + "右眼柱：" + youYanArray[1] + "右眼轴：" + youYanArray[2] + "右眼分隔出来的有" + youYanArray.length + "右眼每个分别是:" + Arrays.toString(youYanArray));
                // rightIndex counts only non-empty tokens. The first three go to qiu, zhu and zhou
                // in that order, and any further tokens are ignored.
                int rightIndex = 0;
                for (int i1 = 0; i1 < youYanArray.length; i1++) {
                    String s1 = youYanArray[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (rightIndex == 0) {
                            r_tv_qiu.setText(youYanArray[i1].trim());
                        } else if (rightIndex == 1) {
                            r_tv_zhu.setText(youYanArray[i1].trim());
                        } else if (rightIndex == 2) {
                            r_tv_zhou.setText(youYanArray[i1].trim());
                        }
                        rightIndex++;
                    }
                }

            } catch (Exception e) {
                // Each eye has its own try, so a malformed right eye still lets the left eye be
                // parsed.
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // The left eye reads from the last "AVG " up to the last " S.E. ".
                String zuoYan = data.substring(data.lastIndexOf("AVG ") + 4, data.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoYanArray = zuoYan.trim().split(" ");
                //上传给到TL，便于查问题。
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYanArray[0] + "左眼柱：" + zuoYanArray[1] + "左眼轴：" + zuoYanArray[2] + "左眼分隔出来的有" + zuoYanArray.length + "左眼每个分别是:" + Arrays.toString(zuoYanArray)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYanArray[0] + "左眼柱：" + zuoYanArray[1] + "左眼轴：" + zuoYanArray[2] + "左眼分隔出来的有" + zuoYanArray.length + "左眼每个分别是:" + Arrays.toString(zuoYanArray));
                // leftIndex counts non-empty tokens the same way as on the right side.
                int leftIndex = 0;
                for (int j = 0; j < zuoYanArray.length; j++) {
                    String s1 = zuoYanArray[j];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (leftIndex == 0) {
                            l_tv_qiu.setText(zuoYanArray[j].trim());
                        } else if (leftIndex == 1) {
                            l_tv_zhu.setText(zuoYanArray[j].trim());
                        } else if (leftIndex == 2) {
                            l_tv_zhou.setText(zuoYanArray[j].trim());
                        }
                        leftIndex++;
                    }
                }
            } catch (Exception e) {
                // A left eye failure is reported on its own, and the sound and page scroll below
                // still happen.
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // This runs after every complete frame, even when both eyes failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
//===============================================================================下面是FA_6500相关操作

    /**
     * 解析FA-6500验光仪数据
     */
    private void analysisFA_6500CommonData(byte[] sf_bt, String s) {
        String text = new String(sf_bt);

        // For FA-6500, any chunk starting with "F" always discards what was buffered and starts a
        // new frame.
        if (text.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(text);
        } else {
            stringBuffer.append(text);
        }

        // The frame counts as complete once "PD" appears anywhere. The buffer is not cleared here;
        // only the next "F" chunk resets it. Later chunks without "F" are appended and parsed
        // again.
        if (stringBuffer.toString().trim().contains("PD")) {
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(stringBuffer.toString().getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //解析右眼，获取到右眼返回的原始数据
                Matcher matcher = Pattern.compile("A").matcher(stringBuffer.toString());
                int a = 0;
                while (matcher.find()) {
                    a++;
                    if (a == 2) {
                        break;
                    }
                }
                // The right eye is the text after the second "A" up to the first "L". An "L"
                // before that point makes the end smaller than the start, and substring throws.
                String youYan = stringBuffer.toString().substring(matcher.start() + 1, stringBuffer.toString().indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] youYanArray = youYan.trim().split(" ");
                //上传给到TL，便于查问题。
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanArray[0] + "右眼柱：" + youYanArray[1] + "右眼轴：" + youYanArray[2] + "右眼分隔出来的有" + youYanArray.length + "右眼每个分别是:" + Arrays.toString(youYanArray)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "youYan:" + youYan.trim() + "右眼球：" + youYanArray[0] + "右眼柱：" + youYanArray[1] + "右眼轴：" + youYanArray[2] + "右眼分隔出来的有" + youYanArray.length + "右眼每个分别是:" + Arrays.toString(youYanArray));
                // The first three non-empty tokens map to qiu, zhu and zhou. Empty tokens from
                // doubled spaces are skipped.
                int rightIndex = 0;
                for (int i1 = 0; i1 < youYanArray.length; i1++) {
                    String s1 = youYanArray[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (rightIndex == 0) {
                            r_tv_qiu.setText(youYanArray[i1].trim());
                        } else if (rightIndex == 1) {
                            r_tv_zhu.setText(youYanArray[i1].trim());
                        } else if (rightIndex == 2) {
                            r_tv_zhou.setText(youYanArray[i1].trim());
                        }
                        rightIndex++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // The left eye is the text after the last "A" up to the last "V". It needs a "V"
                // after that "A", otherwise substring throws into the catch below.
                String zuoYan = stringBuffer.toString().substring(stringBuffer.toString().lastIndexOf("A") + 1, stringBuffer.toString().lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoYanArray = zuoYan.trim().split(" ");
                //上传给到TL，便于查问题。
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYanArray[0] + "左眼柱：" + zuoYanArray[1] + "左眼轴：" + zuoYanArray[2] + "左眼分隔出来的有" + zuoYanArray.length + "左眼每个分别是:" + Arrays.toString(zuoYanArray)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYanArray[0] + "左眼柱：" + zuoYanArray[1] + "左眼轴：" + zuoYanArray[2] + "左眼分隔出来的有" + zuoYanArray.length + "左眼每个分别是:" + Arrays.toString(zuoYanArray));
                int leftIndex = 0;
                for (int j = 0; j < zuoYanArray.length; j++) {
                    String s1 = zuoYanArray[j];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (leftIndex == 0) {
                            l_tv_qiu.setText(zuoYanArray[j].trim());
                        } else if (leftIndex == 1) {
                            l_tv_zhu.setText(zuoYanArray[j].trim());
                        } else if (leftIndex == 2) {
                            l_tv_zhou.setText(zuoYanArray[j].trim());
                        }
                        leftIndex++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            // The sync sound and the scroll to the refraction page run once "PD" is seen,
            // regardless of parse errors.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
}
