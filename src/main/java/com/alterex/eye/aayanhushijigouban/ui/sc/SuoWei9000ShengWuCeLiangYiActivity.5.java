package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

// Receives refractometer data over Bluetooth, parses it for each device type
// and fills the eye measurement fields.
public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private StringBuffer stringBuffer = new StringBuffer("");
    private String mWorkOn;


    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_you_yan_k1;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_k1;


    private String refractometerName;


    private ShowDialogUtil mShowDialogUtil;
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";

    String lA = "";


    private MyPagesAdapter2 myPageAdapter2;

    private List<Fragment> flist;

    private ImageView[] imageViews2;
    private int currentIndicator2;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linear_view_pager;


    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            // An mWorkOn value with no mapping is reported as "unknown" instead of null.
            String type = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            String data_str = null;
            data_str = new String(data, "utf-8");
            showDataFromTLAndUpload(type, data_str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After the shared handling, the record is parsed according to the selected device code.
        // mWorkOn must not be null here.
        if (mWorkOn.equals("1")) {
            String data_str = null;
            try {
                data_str = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", data_str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // a record starts with "<" and ends with ">"; it may arrive in several chunks
            if (data_str.startsWith("<")) {
                // A chunk that starts with "<" begins a new record, and any unfinished text from
                // an earlier record is dropped.
                this.stringBuffer = new StringBuffer();
                this.stringBuffer.append(data_str);

            } else {
                // A chunk without the opening "<" is treated as a continuation and added to the
                // record being assembled.
                this.stringBuffer.append(data_str);
            }
            // Only this chunk is backed up, not the whole record. The whole record is backed up
            // for devices 2-5.
            writeToSP(data_str, mWorkOn);
            KLog.e("看看这个收到了什么", data_str);

            EApplication.getInstance().buglyReportExtra(mWorkOn, data_str);
            // Fields are filled only once the assembled text ends with ">". Until then, each chunk
            // just waits in the buffer.
            if (this.stringBuffer.toString().endsWith(">")) {
                //<21>,R,S=-0.81,C=+0.34,A=87,SE=-0.64,L,S=-1.56,C=+0.34,A=87,SE=-1.39,D=14.1,S=En,D=m,T=D=OFF
                Log.e("看看这个接收数据", this.stringBuffer.toString());
                String data_s = this.stringBuffer.toString();
                // The record is cut on field labels, not on commas. In the sample, the first
                // ",R,S=" is followed by the right sphere, "-0.81", which ends at the next ",C=".
                rS = data_s.split(",R,S=")[1].split(",C=")[0];
                // Index 1 of the ",C=" split is the right eye's cylinder, because the right block
                // comes before the left block in the record.
                rC = data_s.split(",C=")[1].split(",A=")[0];
                rA = data_s.split(",A=")[1].split(",SE=")[0];
                // The ",L,S=" label occurs once, so index 1 is the left sphere. In the sample that
                // is "-1.56".
                lS = data_s.split(",L,S=")[1].split(",C=")[0];
                // Index 2 is the second ",C=" in the record, which belongs to the left eye. If a
                // field order has only one cylinder label, this index has nothing to read.
                lC = data_s.split(",C=")[2].split(",A=")[0];
                // As with the cylinder, the second ",A=" is the left axis. In the sample both axes
                // read "87".
                lA = data_s.split(",A=")[2].split(",SE=")[0];


                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_you_yan_k1.setText(zhuanHuan(rC));
                et_zuo_yan_k1.setText(zhuanHuan(lC));
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:"+rS+",l_tv_qiu:"+lS+",r_tv_zhu:"+rC+",l_tv_zhu:"+lC+",r_tv_zhou:"+rA+",l_tv_zhou:"+lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                return;
            }
        } else if(mWorkOn.equals("2")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if(mWorkOn.equals("3")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if(mWorkOn.equals("4")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if(mWorkOn.equals("5")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String data_str = new String(data);
            writeToSP(data_str, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, data_str);
            Log.e("看看拓普康收到了什么", data_str + "");
            // These are fixed character columns from the start of the record. The data must hold
            // at least 42 characters, or substring throws.
            String r_ys = data_str.substring(3, 10);
            String r_qiu = data_str.substring(11, 16);
            // Spaces are removed from the 4-character axis column, so a short axis value arrives
            // without padding.
            String r_zhu = data_str.substring(17, 21).replaceAll(" ", "");
            String l_ys = data_str.substring(24, 31);
            String l_qiu = data_str.substring(32, 37);
            String l_zhu = data_str.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_zhu);
            et_you_yan_yan_zhou_chang_du.setText(r_ys.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(l_ys.replaceAll(" ", ""));
            et_you_yan_k1.setText(r_qiu.replaceAll(" ", ""));
            et_zuo_yan_k1.setText(l_qiu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_zhi_jing.setText(r_zhu);
            et_zuo_yan_jiao_mo_zhi_jing.setText(l_zhu);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            return;
        }  else if (mWorkOn.equals("10")) {
            String data_str = new String(data);
            writeToSP(data_str, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, data_str);
            Log.e("看看拓普康收到了什么", data_str + "");
            // Device "10" uses the same column layout as device "9".
            String r_ys = data_str.substring(3, 10);
            String r_qiu = data_str.substring(11, 16);
            String r_zhu = data_str.substring(17, 21).replaceAll(" ", "");
            String l_ys = data_str.substring(24, 31);
            String l_qiu = data_str.substring(32, 37);
            String l_zhu = data_str.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_zhu);
            et_you_yan_yan_zhou_chang_du.setText(r_ys.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(l_ys.replaceAll(" ", ""));
            et_you_yan_k1.setText(r_qiu.replaceAll(" ", ""));
            et_zuo_yan_k1.setText(l_qiu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_zhi_jing.setText(r_zhu);
            et_zuo_yan_jiao_mo_zhi_jing.setText(l_zhu);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            return;
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String data_str = null;
            try {
                data_str = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", data_str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The HRK-7000A frames its records with "S" at the start and "E" at the end instead of
            // angle brackets.
            if (data_str.startsWith("S")) {
                this.stringBuffer = new StringBuffer();
                this.stringBuffer.append(data_str);

            } else {
                this.stringBuffer.append(data_str);
            }
            writeToSP(data_str, mWorkOn);
            KLog.e("看看这个收到了什么", data_str);

            EApplication.getInstance().buglyReportExtra(mWorkOn, data_str);
            if (this.stringBuffer.toString().endsWith("E")) {
                // S+000.00 +000.00 000. L+000.00 +000.00 000.   2006202E4454
                Log.e("看看这个接收数据", this.stringBuffer.toString());
                String data_s = this.stringBuffer.toString();

                // A buffered record longer than 74 characters is rejected before splitting, so a
                // second person's data or extra fields never reach the fields.
                if (data_s.length() > 74) {
                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n" +
                            "1,传输的数据是否是且仅是一个人的数据\n" +
                            "2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // This splits on single spaces, so each run of several spaces gives empty tokens.
                // The fixed indices 5-7 and 10-12 therefore depend on the exact spacing of the
                // device's columns.
                String[] parts = data_s.split(" ");
                rS = parts[5];
                rC = parts[6];
                rA = parts[7];
                lS = parts[10];
                lC = parts[11];
                lA = parts[12];


                et_you_yan_yan_zhou_chang_du.setText(rS);
                et_zuo_yan_yan_zhou_chang_du.setText(lS);
                et_you_yan_k1.setText(rC);
                et_zuo_yan_k1.setText(lC);
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:"+rS+",l_tv_qiu:"+lS+",r_tv_zhu:"+rC+",l_tv_zhu:"+lC+",r_tv_zhou:"+rA+",l_tv_zhou:"+lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                return;
            }
        }

    }
    /**
     * Assembles "S...E" records for devices 2-5 from raw chunks and fills each eye separately.
     * Each eye catches its own parse error and reports it in a dialog naming the selected
     * refractometer.
     */
    private void analysisTianleCommonData(byte[] data ,String refractometerType) {
        String data_str = new String(data);
        // A chunk that starts with "S" starts a new record, and any partial record is discarded.
        if (data_str.startsWith("S")) {
            this.stringBuffer = new StringBuffer();
            this.stringBuffer.append(data_str);

        } else {
            this.stringBuffer.append(data_str);
        }
        if (this.stringBuffer.toString().endsWith("E")) {
            String data_s = this.stringBuffer.toString();
            // The backup and the extra report happen only once a full record has been assembled.
            writeToSP(data_s, refractometerType);
            EApplication.getInstance().buglyReportExtra(refractometerType, data_s);

            try {
                // right eye block lies between "ES-R-R " and " ES-R-L "
                int rightEEPosition = data_s.indexOf(" ES-R-L ");
                // Only a record of exactly 74 characters with the " ES-R-L " marker is parsed. Any
                // other record leaves the right-eye fields unchanged and shows no message.
                if (rightEEPosition == -1 || data_s.length() != 74) {
                } else {

                    // The right block is the text between "ES-R-R " and " ES-R-L ". The offsets
                    // below assume fixed columns: sphere at 0-5, cylinder at 7-12 and axis at
                    // 15-17.
                    String rightEyeData = data_s.substring(0, rightEEPosition).split("ES-R-R ")[1];
                    rS = rightEyeData.substring(0, 6).trim();
                    rC = rightEyeData.substring(7, 13).trim();
                    rA = rightEyeData.substring(15, 18).trim();
                    et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                    et_you_yan_k1.setText(zhuanHuan(rC));
                    // The axis goes through a different converter than sphere and cylinder.
                    et_you_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // left eye block lies between "ES-R-L " and the closing " E"
                int leftEEPosition = data_s.indexOf("ES-R-L");
                // Uses the same 74-character rule as the right eye. A malformed record can still
                // fill one eye and not the other.
                if (leftEEPosition == -1 || data_s.length() != 74) {
                } else {
                    String leftString = data_s.substring(leftEEPosition);
                    // The left block runs from "ES-R-L " up to the first " E" after it, which is
                    // the record's closing marker.
                    String leftEyeData = leftString.substring(0, leftString.indexOf(" E")).split("ES-R-L ")[1];
                    lS = leftEyeData.substring(0, 6).trim();
                    lC = leftEyeData.substring(7, 13).trim();
                    lA = leftEyeData.substring(15, 18).trim();
                    et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                    et_zuo_yan_k1.setText(zhuanHuan(lC));
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            return;
        }
    }



    private void showDataFromTLAndUpload(String type, String data_str) {
        int serialId;
        // Takes the current serial number, and the counter then moves on by one for the next call.
        synchronized (StaticValue.class) {
             serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * This String variant follows the same parsing rules but has no try/catch, so a malformed
     * record throws to the caller.
     */
    private void analysisTianleCommonData2(String data_str,String refractometerType)  {
        if (data_str.startsWith("S")) {
            this.stringBuffer = new StringBuffer();
            this.stringBuffer.append(data_str);

        } else {
            this.stringBuffer.append(data_str);
        }
        if (this.stringBuffer.toString().endsWith("E")) {
            String data_s = this.stringBuffer.toString();
            writeToSP(data_s, refractometerType);
            EApplication.getInstance().buglyReportExtra(refractometerType, data_s);
            int rightEEPosition = data_s.indexOf(" ES-R-L ");
            if (rightEEPosition == -1|| data_s.length() != 74) {
            } else {

                String rightEyeData = data_s.substring(0, rightEEPosition).split("ES-R-R ")[1];
                rS = rightEyeData.substring(0, 6).trim();
                rC = rightEyeData.substring(7, 13).trim();
                rA = rightEyeData.substring(15, 18).trim();
                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_you_yan_k1.setText(zhuanHuan(rC));
                // Any sign is stripped from the axis, so "+87" and "-87" both show as "87".
                et_you_yan_jiao_mo_zhi_jing.setText(rA.replace("+","").replace("-",""));
            }

            int leftEEPosition = data_s.indexOf("ES-R-L");
            if (leftEEPosition == -1|| data_s.length() != 74) {
            } else {
                String leftString = data_s.substring(leftEEPosition);
                String leftEyeData = leftString.substring(0, leftString.indexOf(" E")).split("ES-R-L ")[1];
                lS = leftEyeData.substring(0, 6).trim();
                lC = leftEyeData.substring(7, 13).trim();
                lA = leftEyeData.substring(15, 18).trim();
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_zuo_yan_k1.setText(zhuanHuan(lC));
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA.replace("+","").replace("-",""));
            }
        }
    }

    /**
     *
     * 写备份
     */
    private void writeToSP(String data_str, String refractometerType) {
        // A null chunk, such as one that failed to decode, is not stored.
        if (data_str == null) {

            return;
        }
        // There is a single "original" key, so only the latest data is kept, prefixed with its
        // device type. commit() writes synchronously on the calling thread.
        SharedPreferences.Editor editor = this.getSharedPreferences("refData", MODE_PRIVATE).edit();
        editor.putString("original", refractometerType + ":" + data_str);
        editor.commit();
    }



    private void initData2() {
        // There are six pages, and the indicator loop below needs the same number of child views.
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(),flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        id_view_pager2.setCurrentItem(3);

        int count = flist.size();
        imageViews2 = new ImageView[count];
        for (int i=0; i<count; i++){
            // linear_view_pager must hold at least six ImageView children, or the cast or array
            // fill fails.
            ImageView imageView = (ImageView)linear_view_pager.getChildAt(i);
            imageViews2[i] = imageView;
            imageView.setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("TAG", "111111111-----" + arg0);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // Position comes from the pager and ranges from 0 to 5, matching the indicator
                // array.
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.d("AAA", "---------------" + arg0);
            }
        });
    }
}
