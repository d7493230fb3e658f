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
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide10;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide11;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide8;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide9;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives refractometer packets through the intent and fills the sphere, cylinder and axis fields
 * for both eyes. The parser is chosen by the device id in mWorkOn.
 */
public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView et_you_yan_ya;
    private TextView et_zuo_yan_ya;
    private EditText l_tv_zhou;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;
    /**
     * 存放指示图片的容器
     */
    private LinearLayout linearLayout;
    private ImageView[] imageViews;
    /**
     * 初始显示的指示图片下标
     */
    private int currentIndicator;
    private List<Fragment> fragmentList;
    private MyPagesAdapter myPageAdapter;
    private CustomViewPager id_view_pager;

    /**
     * 存放指示图片的容器
     */
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews2;
    /**
     * 初始显示的指示图片下标
     */
    private int currentIndicator2;
    private List<Fragment> flist;
    private MyPagesAdapter2 myPageAdapter2;
    private CustomViewPager2 id_view_pager2;

    /**
     * 当前验光仪的标识
     */
    private String mWorkOn;
    /**
     * Holds a frame that arrives in several packets. It is shared by every device branch, so a
     * partial frame from one format stays in it until a new frame start resets it.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * rS..lA keep the last parsed values for each eye. A later frame overwrites them, and a failed
     * parse leaves the earlier values in place.
     */
    String rS = "";// 右眼球镜
    String rC = "";// 右眼柱镜
    String rA = "";// 右眼轴位
    String lS = "";// 左眼球镜
    String lC = "";// 左眼柱镜
    String lA = "";// 左眼轴位

    private ShowDialogUtil mShowDialogUtil;// 工具类
    private String refractometerName;

    /**
     * 展示(处理)接收到的数据
     *
     * @param intent
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] byteArrayExtra = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");

        // 可能接收到-->  R,S=-+0.00,C=-+0.00,A=0,SE=-+0.00 L,S=-+0.00,C=-+0.00,A=13,SE=-+0.00

        // 可能接收到-->
        // ES-R-R 0.00-0.00*004 ES-R-L 0.00-0.00*001 PD2 61.5..PL4103 E
        try {

            // Uses "unknown" as the device name when mWorkOn has no entry in the refractometer
            // map. The packet is decoded as UTF-8 before it is passed on.
            showDataFromTLAndUpload( RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                    "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(byteArrayExtra,"utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mWorkOn.equals("1")) {

            byte[] buf = byteArrayExtra;
            String result = null;
            try {
                result = new String(buf, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Device "1" frames start with "<" and end with ">". A packet starting with "<" drops
            // whatever was buffered before, and any other packet is appended to the current frame.
            if (result.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }
            writeToSP(result, mWorkOn);// 把接收到的原始数据写到本地
            KLog.e("看看这个收到了什么", result);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // Parsing runs only after the closing ">" arrives, so the partial packets before it
            // change no fields.
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                result = stringBuffer.toString();
                // The right eye comes before the left in this frame. Element 1 of a split on ",C="
                // or ",A=" is the right eye and element 2 is the left. This relies on exactly one
                // C= and one A= per eye.
                rS = result.split(",R,S=")[1].split(",C=")[0];// 右眼球镜
                rC = result.split(",C=")[1].split(",A=")[0];// 右眼柱镜
                rA = result.split(",A=")[1].split(",SE=")[0];// 右眼轴位
                lS = result.split(",L,S=")[1].split(",C=")[0];// 左眼球镜
                lC = result.split(",C=")[2].split(",A=")[0];// 左眼柱镜
                lA = result.split(",A=")[2].split(",SE=")[0];// 左眼轴位
                et_you_yan_ya.setText(zhuanHuan(rS));
                et_zuo_yan_ya.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC
                        + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                // 同步数据
                MediaUtil.getInstance(EApplication.getInstance()).play(
                         R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {

            analysisTianleCommonData(byteArrayExtra, mWorkOn);

        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(byteArrayExtra, mWorkOn);

        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(byteArrayExtra, mWorkOn);

        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(byteArrayExtra, mWorkOn);

        } else if (mWorkOn.equals("9")) {

            String result = new String(byteArrayExtra);
            writeToSP(result, mWorkOn);// 把接收到的原始数据写到本地
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // CH -5.25 -0.50 0135 2600
            // CL -5.75 -0.50 0135 5800
            Log.e("看看拓普康收到了什么", "" + result);

            // Topcon-style records are read at fixed character columns. The right-eye record fills
            // the first part of the string and the left-eye record starts at offset 24. Any shift
            // in spacing moves every field.
            String yanqiu = result.substring(3, 10);
            String zhuzhui = result.substring(11, 16);
            // Spaces are removed from the axis, so a padded column still gives a bare number.
            String zhouwei = result.substring(17, 21).replaceAll(" ", "");

            String zuoyanqiu = result.substring(24, 31);
            String zuozhuzhui = result.substring(32, 37);
            String zuozhouwei = result.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + zhouwei);

            et_you_yan_ya.setText(yanqiu.replaceAll(" ", ""));
            et_zuo_yan_ya.setText(zuoyanqiu.replaceAll(" ", ""));
            r_tv_zhu.setText(zhuzhui.replaceAll(" ", ""));
            l_tv_zhu.setText(zuozhuzhui.replaceAll(" ", ""));
            r_tv_zhou.setText(zhouwei);
            l_tv_zhou.setText(zuozhouwei);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {

            String result = new String(byteArrayExtra);
            writeToSP(result, mWorkOn);// 把接收到的原始数据写到本地
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // CH -5.25 -0.50 0135 2600
            // CL -5.75 -0.50 0135 5800
            Log.e("看看拓普康收到了什么", "" + result);

            // Same fixed-column layout as device "9". The left-eye record starts at offset 24.
            String yanqiu = result.substring(3, 10);
            String zhuzhui = result.substring(11, 16);
            String zhouwei = result.substring(17, 21).replaceAll(" ", "");

            String zuoyanqiu = result.substring(24, 31);
            String zuozhuzhui = result.substring(32, 37);
            String zuozhouwei = result.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + zhouwei);

            et_you_yan_ya.setText(yanqiu.replaceAll(" ", ""));
            et_zuo_yan_ya.setText(zuoyanqiu.replaceAll(" ", ""));
            r_tv_zhu.setText(zhuzhui.replaceAll(" ", ""));
            l_tv_zhu.setText(zuozhuzhui.replaceAll(" ", ""));
            r_tv_zhou.setText(zhouwei);
            l_tv_zhou.setText(zuozhouwei);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {

            byte[] buf = byteArrayExtra;
            String result = null;
            try {
                result = new String(buf, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This format starts a frame with "S" and ends it with "E". A packet starting with "S"
            // clears the buffer.
            if (result.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }
            writeToSP(result, mWorkOn);// 把接收到的原始数据写到本地
            KLog.e("看看这个收到了什么", result);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            if (stringBuffer.toString().endsWith("E")) {

                Log.e("看看这个接收数据", stringBuffer.toString());
                result = stringBuffer.toString();

                // More than 74 characters means the frame holds more than one reading or extra
                // fields. The user is told and nothing is filled in.
                if (result.length() > 74) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。" +
                            "请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                // 按空格切分后依次取出左右眼的球镜、柱镜、轴位
                String[] split = result.split(" ");
                rS = split[5];// 右眼球镜
                rC = split[6];// 右眼柱镜
                rA = split[7];// 右眼轴位
                lS = split[10];// 左眼球镜
                lC = split[11];// 左眼柱镜
                lA = split[12];// 左眼轴位
                et_you_yan_ya.setText(rS);
                et_zuo_yan_ya.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC
                        + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                // 同步数据
                MediaUtil.getInstance(EApplication.getInstance()).play(
                         R.raw.data_has_been_synchronized);
            }

        }

    }

    /**
     * 公用的数据解析
     */
    private void analysisTianleCommonData(byte[] byteArrayExtra, String mWorkOn) {

        byte[] byte_data = byteArrayExtra;// 获取byte[]类型的数据包
        // ES-R-R -3.00-0.50*090 ES-R-L 0.00-0.00*000 PD2 58. PL4165 E
        String result = new String(byte_data);

        if (result.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }

        // Until the trailing "E" arrives, nothing is saved, reported or shown.
        if (stringBuffer.toString().endsWith("E")) {

            String result2 = stringBuffer.toString();
            writeToSP(result2, mWorkOn);// 把接收到的原始数据写到本地
            EApplication.getInstance().buglyReportExtra(mWorkOn, result2);

            // Each eye is parsed in its own try block. A badly formed right eye still lets the
            // left eye show, and each failure names its own eye in the error dialog.
            try {
                int indexOfR2L = result2.indexOf(" ES-R-L ");
                // The right eye lies between "ES-R-R " and " ES-R-L ". The length check of 74
                // rejects frames that don't follow the fixed layout.
                if (indexOfR2L != -1 && result2.length() == 74) {
                    String r_result = result2.substring(0, indexOfR2L);
                    String[] split = r_result.split("ES-R-R ");
                    r_result = split[1];

                    // Fixed columns inside an eye segment: sphere is characters 0-5, cylinder is
                    // 7-12 and axis is 15-17. Each is trimmed of padding.
                    rS = r_result.substring(0, 6).trim();
                    rC = r_result.substring(7, 13).trim();
                    rA = r_result.substring(15, 18).trim();

                    et_you_yan_ya.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName +
                        ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                int indexOfR2L2 = result2.indexOf("ES-R-L");
                if (indexOfR2L2 != -1 && result2.length() == 74) {
                    // The left eye runs from "ES-R-L" up to the " E" end marker. It is cut at the
                    // first " E" after that point.
                    String l_result = result2.substring(indexOfR2L2);
                    String endLFlag = " E";
                    int indexOfEnd = l_result.indexOf(endLFlag);
                    String result3 = l_result.substring(0, indexOfEnd);
                    String[] split9 = result3.split("ES-R-L ");
                    result3 = split9[1];
                    lS = result3.substring(0, 6).trim();
                    lC = result3.substring(7, 13).trim();
                    lA = result3.substring(15, 18).trim();

                    et_zuo_yan_ya.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName +
                        ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // 同步数据
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * Takes the current serial id and then advances the shared counter by one for each packet.
     */
    private void showDataFromTLAndUpload(String deviceName, String jsonStr) {
        int serialIdTemp = 0;
        synchronized (StaticValue.class) {
            serialIdTemp = StaticValue.serialId;
        }

        // 流水号自增
        StaticValue.serialId ++;

        NetConnectTools.isNetworkAvailable(this);

    }


    /**
     * Same framing and 74-character rule as analysisTianleCommonData, but with no exception
     * handling. A bad segment throws to the caller. Any sign is stripped from the axis here
     * instead of passing it through zhuanHuanInteger.
     */
    private void analysisTianleCommonData2(String result, String mWorkOn) {
        if (result.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }
        if (stringBuffer.toString().endsWith("E")) {

            String result2 = stringBuffer.toString();
            writeToSP(result2, mWorkOn);// 把接收到的原始数据写到本地

            EApplication.getInstance().buglyReportExtra(mWorkOn, result2);

            int indexOfR2L = result2.indexOf(" ES-R-L ");
            if (indexOfR2L != -1) {

                if(result2.length() == 74) {
                    String r_result = result2.substring(0, indexOfR2L);
                    String[] split = r_result.split("ES-R-R ");
                    r_result = split[1];

                    rS = r_result.substring(0, 6).trim();
                    rC = r_result.substring(7, 13).trim();
                    rA = r_result.substring(15, 18).trim();
                    et_you_yan_ya.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
                }
            }

            int indexOfR2L2 = result2.indexOf("ES-R-L");
            if (indexOfR2L2 != -1) {

                if(result2.length() == 74) {
                    String l_result = result2.substring(indexOfR2L2);
                    String endLFlag = " E";
                    int indexOfEnd = l_result.indexOf(endLFlag);
                    String result3 = l_result.substring(0, indexOfEnd);
                    String[] split9 = result3.split("ES-R-L ");
                    result3 = split9[1];
                    lS = result3.substring(0, 6).trim();
                    lC = result3.substring(7, 13).trim();
                    lA = result3.substring(15, 18).trim();
                    et_zuo_yan_ya.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
                }
            }
        }
    }

    /**
     * 把接收到的原始数据写到本地sp中
     *
     * @param result  接收到的原始数据
     * @param mWorkOn 验光仪标识
     */
    private void writeToSP(String result, String mWorkOn) {
        // A null result writes nothing and leaves the previous stored packet in place.
        if (result == null)
            return;
        // Only the latest packet is kept. Key "original" is overwritten each time, with the value
        // stored as "deviceId:rawData". commit() writes synchronously on the calling thread.
        SharedPreferences refData = getSharedPreferences("refData",MODE_PRIVATE);
        SharedPreferences.Editor edit = refData.edit();
        edit.putString("original", mWorkOn + ":" + result);
        edit.commit();
    }

    /**
     * 左右页面的
     */
    private void initData2() {

        // The six pages must match six ImageView children in linear_view_pager. Fewer children
        // gives a null entry, and a non-ImageView child fails the cast.
        flist = new ArrayList<Fragment>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // The pager opens on page 3, while the highlighted dot is taken from currentIndicator2.
        id_view_pager2.setCurrentItem(3);// 设置开始默认显示的页面的下标

        // 添加导航的图片,一个imageView表示一张图片
        final int imageNum = flist.size();
        // There is one indicator per fragment, so adding a page needs another child in the layout.
        imageViews2 = new ImageView[imageNum];
        for (int i = 0; i < imageNum; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // 指定初始显示的图片
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // ViewPager的事件监听
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("TAG", "111111111-----" + arg0);
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is set to gray before the selected one is set to blue, so exactly one
                // dot is highlighted.
                Log.d("TAG", "222222222-------" + position);
                // 将所有的图片设为灰色圆点
                for (ImageView imageView : imageViews2)
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);

                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.d("AAA", "---------------" + arg0);
            }

        });
    }

    /**
     * 添加这个方法，实现页面内容的显示
     */
    private void initData() {

        // The eleven guide pages need eleven ImageView children in linearLayout for the indicator
        // loop.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new FragmentGuide1());
        fragmentList.add(new FragmentGuide2());
        fragmentList.add(new FragmentGuide3());
        fragmentList.add(new FragmentGuide4());
        fragmentList.add(new FragmentGuide5());
        fragmentList.add(new FragmentGuide6());
        fragmentList.add(new FragmentGuide7());
        fragmentList.add(new FragmentGuide8());
        fragmentList.add(new FragmentGuide9());
        fragmentList.add(new FragmentGuide10());
        fragmentList.add(new FragmentGuide11());

        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // The pager opens on page 5, while the highlighted dot is taken from currentIndicator.
        id_view_pager.setCurrentItem(5);// 设置开始默认显示的页面的下标

        // 添加导航的图片,一个imageView表示一张图片
        final int imageNum = fragmentList.size();
        imageViews = new ImageView[imageNum];
        for (int i = 0; i < imageNum; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // 指定初始显示的图片
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // ViewPager的事件监听
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {

                // 将所有的图片设为灰色圆点
                for (ImageView imageView : imageViews)
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);

                // The position comes from the pager, so it always falls inside imageViews when
                // both lists have the same size.
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

}
