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

/**
 * Screen that receives refractometer output over a serial link in chunks, collects the chunks into
 * one frame and fills in the sphere, cylinder and axis fields for both eyes once the frame is
 * complete.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    int bytes;

    private String refractometerName = "";
    private String mWorkOn;

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    /**
     * Shared by all three parsers and kept between calls. A chunk that opens a frame replaces it,
     * and every other chunk is appended, so a chunk that arrives before any frame start is added
     * to whatever the last frame left behind.
     */
    private StringBuffer stringBuffer = new StringBuffer("");

    /**
     * A frame starts with a chunk whose trimmed text begins with "J" and is complete once the
     * collected text, trimmed, ends with "AR-810A". Nothing is parsed until then. The buffer is
     * not cleared after parsing.
     */
    private void analysisJusticeAR810ACommonData(final byte[] bs, final String serName) {
        String str = new String(bs);
        if (str.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String result = stringBuffer.toString();
            try {
                // If the current mode has no entry in the refractometer map, the raw frame is
                // reported under the label "unknown".
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The first "AVG " block is taken as the right eye, and the +4 skips the "AVG "
                // marker itself. For example, "AVG  -1.25 -0.50 180 S.E. ..." gives " -1.25 -0.50
                // 180". If either marker is missing, indexOf returns -1, substring throws, and the
                // catch below shows the right-eye format error.
                String youyan = result.substring(result.indexOf("AVG ") + 4, result.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youyan);
                // Splitting on a single space turns runs of spaces into empty tokens. That is why
                // the loop below counts only non-empty tokens.
                final String[] youYanArr = youyan.trim().split(" ");
                try {
                    // These lines index positions 0 to 2 directly. With fewer than three tokens
                    // they throw before any field is filled, so the error dialog appears and the
                    // right-eye fields keep their old text.
                    byte[] bytes = ("youYan:" + youyan + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "youYan:" + youyan.trim() + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr));
                int count = 0;
                // The first three non-empty tokens become sphere, cylinder and axis in that order.
                // Any further tokens are ignored.
                for (int i = 0; i < youYanArr.length; i++) {
                    if (!youYanArr[i].equals("")) {
                        if (count == 0) {
                            r_tv_qiu.setText(youYanArr[i].trim());
                        } else if (count == 1) {
                            r_tv_zhu.setText(youYanArr[i].trim());
                        } else if (count == 2) {
                            r_tv_zhou.setText(youYanArr[i].trim());
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // The left eye is read from the last "AVG "/" S.E. " pair. If the frame holds only
                // one such pair, both eyes get the same values.
                String zuoyan = result.substring(result.lastIndexOf("AVG ") + 4, result.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoyan);
                final String[] zuoYanArr = zuoyan.trim().split(" ");
                try {
                    byte[] bytes = ("zuoYan:" + zuoyan + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "zuoYan:" + zuoyan.trim() + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr));
                int count2 = 0;
                for (int i = 0; i < zuoYanArr.length; i++) {
                    if (!zuoYanArr[i].equals("")) {
                        if (count2 == 0) {
                            l_tv_qiu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 1) {
                            l_tv_zhu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 2) {
                            l_tv_zhou.setText(zuoYanArr[i].trim());
                        }
                        count2++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // The sound plays and the view scrolls even when one or both eyes failed to parse,
            // because every failure above is caught.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Same frame handling and parsing as the AR-810A variant, except that a frame is complete once
     * the trimmed text ends with "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(final byte[] bs, final String serName) {
        String str = new String(bs);
        if (str.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                String youyan = result.substring(result.indexOf("AVG ") + 4, result.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youyan);
                final String[] youYanArr = youyan.trim().split(" ");
                try {
                    byte[] bytes = ("youYan:" + youyan + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "youYan:" + youyan.trim() + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr));
                int count = 0;
                for (int i = 0; i < youYanArr.length; i++) {
                    if (!youYanArr[i].equals("")) {
                        if (count == 0) {
                            r_tv_qiu.setText(youYanArr[i].trim());
                        } else if (count == 1) {
                            r_tv_zhu.setText(youYanArr[i].trim());
                        } else if (count == 2) {
                            r_tv_zhou.setText(youYanArr[i].trim());
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                String zuoyan = result.substring(result.lastIndexOf("AVG ") + 4, result.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoyan);
                final String[] zuoYanArr = zuoyan.trim().split(" ");
                try {
                    byte[] bytes = ("zuoYan:" + zuoyan + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "zuoYan:" + zuoyan.trim() + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr));
                int count2 = 0;
                for (int i = 0; i < zuoYanArr.length; i++) {
                    if (!zuoYanArr[i].equals("")) {
                        if (count2 == 0) {
                            l_tv_qiu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 1) {
                            l_tv_zhu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 2) {
                            l_tv_zhou.setText(zuoYanArr[i].trim());
                        }
                        count2++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }


    /**
     * A frame starts with a chunk whose trimmed text begins with "F". It is parsed as soon as "PD"
     * appears anywhere in the collected text, not only at the end. Because the buffer is not
     * cleared afterwards, every later chunk that does not start with "F" is appended and the whole
     * buffer is parsed again.
     */
    private void analysisFA_6500CommonData(final byte[] bs, final String serName) {
        String str = new String(bs);
        if (str.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // right eye values start after the second "A"
                Matcher matcher = Pattern.compile("A").matcher(result);
                int count1 = 0;
                // Stops on the second "A". If there are fewer than two, find() has returned false
                // and matcher.start() throws IllegalStateException, which is reported as a
                // right-eye format error.
                while (matcher.find()) {
                    count1++;
                    if (count1 == 2) {
                        break;
                    }
                }
                // Right-eye values run from just after the second "A" up to the first "L" in the
                // frame. If there is no "L", or the first "L" comes before that "A", substring
                // throws.
                String youyan = result.substring(matcher.start() + 1, result.indexOf("L"));
                KLog.i("justice", "youYan:" + youyan);
                final String[] youYanArr = youyan.trim().split(" ");
                try {
                    byte[] bytes = ("youYan:" + youyan + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "youYan:" + youyan.trim() + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr));
                int count = 0;
                for (int i = 0; i < youYanArr.length; i++) {
                    if (!youYanArr[i].equals("")) {
                        if (count == 0) {
                            r_tv_qiu.setText(youYanArr[i].trim());
                        } else if (count == 1) {
                            r_tv_zhu.setText(youYanArr[i].trim());
                        } else if (count == 2) {
                            r_tv_zhou.setText(youYanArr[i].trim());
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // Left-eye values run from just after the last "A" up to the last "V". If the last
                // "V" comes before the last "A", or either letter is absent, substring throws and
                // the left-eye error dialog is shown.
                String zuoyan = result.substring(result.lastIndexOf("A") + 1, result.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoyan);
                final String[] zuoYanArr = zuoyan.trim().split(" ");
                try {
                    byte[] bytes = ("zuoYan:" + zuoyan + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "zuoYan:" + zuoyan.trim() + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr));
                int count2 = 0;
                // As for the right eye, the first three non-empty tokens go to sphere, cylinder
                // and axis, skipping blanks left by repeated spaces.
                for (int i = 0; i < zuoYanArr.length; i++) {
                    if (!zuoYanArr[i].equals("")) {
                        if (count2 == 0) {
                            l_tv_qiu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 1) {
                            l_tv_zhu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 2) {
                            l_tv_zhou.setText(zuoYanArr[i].trim());
                        }
                        count2++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }


}
