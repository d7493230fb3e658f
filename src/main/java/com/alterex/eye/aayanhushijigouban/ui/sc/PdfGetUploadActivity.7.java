package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLinStarEyesResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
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
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills the left- and right-eye measurement fields from device results delivered by BLE frames,
 * EventBus strings and CommonEvent messages, and runs two paged indicator strips.
 */
public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener,SelectItemDialog.OnSelectListener{

    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;


    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_jiao_mo_zhi_jing;


    private static final String WEI_LUN2_RESULT = "WEI_LUN2_RESULT";
    private static final String WEI_QIN_RESULT = "WEI_QIN_RESULT";
    private static final String LIANG_DIAN = "LIANG_DIAN";

    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> fragmentList;
    private List<Fragment> flist;

    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private int currentIndicator;
    private int currentIndicator2;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;

    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;

    //收集BLE蓝牙完整的指令再分析, 切割有用参数

    private List<String> list = new ArrayList<>();
    /**
     * Holds a partial frame across calls until the closing "E" arrives.
     */
    private StringBuffer stringBuffer = new StringBuffer("");


    /**
     * These keep the most recently parsed right- and left-eye values until the next complete
     * frame.
     */
    String rS = "";
    String rC = "";
    String rA = "";

    String lS = "";
    String lC = "";
    String lA = "";


    /**
     * 分析天乐数据参数
     *
     * @param sendData
     */
    private void analysisTianleCommonData2(String sendData, final String data1) {

        // A chunk starting with "S" opens a new frame, so any partial frame left in the buffer is
        // dropped. Every other chunk is appended to the frame in progress.
        if (sendData.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(sendData);
        } else {
            stringBuffer.append(sendData);
        }

        // Nothing is parsed until the buffered text ends with "E". Chunks that arrive before any
        // "S" are appended to whatever the buffer already holds.
        if (stringBuffer.toString().endsWith("E")) {

            String data = stringBuffer.toString();
            // The raw frame is saved before parsing, so it is kept even when parsing later fails.
            writeToSP(data, data1);  // 写入SharedPreferences, 方便后续查找问题

            EApplication.getInstance().buglyReportExtra(data1, data);

                // 右眼
            int i = data.indexOf(" ES-R-L ");
            // Only a frame of exactly 74 characters is parsed. The values are read from fixed
            // column positions, so any other length leaves the right-eye fields as they were.
            if (i != -1 && data.length() == 74) {
                CharSequence subSequence = data.subSequence(0, i);
                // The text before " ES-R-L " is split on "ES-R-R ". If that header is missing,
                // index 1 does not exist and the call throws.
                String s = subSequence.toString().split("ES-R-R ")[1];
                // Fixed columns after the header: characters 0–5 hold S, 7–12 hold C and 15–17
                // hold A. Each value is trimmed of padding.
                rS = s.substring(0, 6).trim();
                rC = s.substring(7, 13).trim();
                rA = s.substring(15, 18).trim();

                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));

                // Any '+' or '-' sign is removed from A before it is shown.
                et_you_yan_jiao_mo_zhi_jing.setText(rA.replace("+", "").replace("-", ""));
            }

            // 左眼
            int i2 = data.indexOf("ES-R-L");
            if (i2 != -1 && data.length() == 74) {
                CharSequence subSequence = data.subSequence(i2, data.length());
                // The left-eye block runs from its header up to the first " E" after it, which is
                // the frame terminator.
                int index = subSequence.toString().indexOf(" E");
                String substring = subSequence.toString().substring(0, index);
                String s2 = substring.split("ES-R-L ")[1];
                // The left-eye values use the same column layout as the right eye.
                lS = s2.substring(0, 6).trim();
                lC = s2.substring(7, 13).trim();
                lA = s2.substring(15, 18).trim();

                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));

                et_zuo_yan_jiao_mo_zhi_jing.setText(lA.replace("+", "").replace("-", ""));
            }

        }
    }

    /**
     * Stores the last complete frame under the single key "original", prefixed with "key:", so
     * each write replaces the previous one. commit() writes synchronously on the calling thread. A
     * null frame is skipped.
     */
    private void writeToSP(String txtContent2, String key) {

        if (txtContent2 == null) return;

        SharedPreferences sharedPreferences = this.getSharedPreferences("refData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        txtContent2 = key + ":" + txtContent2;
        editor.putString("original", txtContent2);

        editor.commit();
    }


    /**
     * 初始化指示器
     */
    private void initData2() {
        //创建Fragment的对象
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        //创建Adapter
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);

        //给ViewPager预加载界面
        id_view_pager2.setAdapter(myPageAdapter2);

        // Selects page index 3 of the six before the indicators are built.
        id_view_pager2.setCurrentItem(3);

        //给imageView赋值
        int length = flist.size();
        imageViews2 = new ImageView[length];

        // The indicator layout must have at least as many ImageView children as there are pages.
        // Otherwise the cast or the setBackgroundResource call fails.
        for (int i = 0; i < length; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);


        //给ViewPager设置监听
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                Log.d("TAG", "111111111-----" + i);

            }

            @Override
            public void onPageSelected(int i) {
                Log.d("TAG", "222222222-------" + i);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                Log.d("AAA", "---------------" + i);

            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initData() {
        //创建Fragment的对象
        fragmentList = new ArrayList<>();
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

        //创建Adapter
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);

        //给ViewPager预加载界面
        id_view_pager.setAdapter(myPageAdapter);

        // Selects page index 5 of the eleven guide pages before the indicators are built.
        id_view_pager.setCurrentItem(5);


        //给imageView赋值
        int length = fragmentList.size();
        imageViews = new ImageView[length];

        // The guide layout must have at least eleven ImageView children.
        for (int i = 0; i < length; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);


        //给ViewPager设置监听
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * The device is chosen by a marker inside the string. The marker is removed wherever it
     * occurs, and the rest is parsed as JSON: one object for "essilorsw9000ark", a list for
     * "stareyes900". A string with neither marker is ignored.
     */
    @Subscribe
    public void onEventMainThread(String str) {

        if (str.contains("essilorsw9000ark")) {
            String replace = str.replace("essilorsw9000ark", "");
            Essilor9000arkResultBean essilor9000arkResultBean = GsonTools.changeGsonToBean(replace, Essilor9000arkResultBean.class);
            if (essilor9000arkResultBean != null) {

                String RAL = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRAL())) {
                    RAL = essilor9000arkResultBean.getRAL();
                }
                String RK1 = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRK1())) {
                    RK1 = essilor9000arkResultBean.getRK1();
                }
                String RK2 = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRK2())) {
                    RK2 = essilor9000arkResultBean.getRK2();
                }

                //显然  RK1 + RK2 / 2即可获得标准平均值。
                //  (43.25+43.5) /2 = 43.375 -> 43.38
                String RK3 = "";
                // The average is only computed when both K values are present. Double.valueOf
                // throws on text that is not a number. Example: (43.25 + 43.5) / 2 = 43.375, and
                // HALF_UP at two places gives 43.38.
                if (!TextUtils.isEmpty(RK1) && !TextUtils.isEmpty(RK2)) {
                    Double median = 2.00;
                    Double aDouble1 = Double.valueOf(RK1);
                    Double aDouble2 = Double.valueOf(RK2);
                    Double aa = ((aDouble1 + aDouble2) / median);
                    BigDecimal bg = new BigDecimal(aa);
                    double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    RK3 = f1 + "";
                }

                String RWTW = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRWTW())) {
                    RWTW = essilor9000arkResultBean.getRWTW();
                }
                String RAD = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRAD())) {
                    RAD = essilor9000arkResultBean.getRAD();
                }
                String LAL = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLAL())) {
                    LAL = essilor9000arkResultBean.getLAL();
                }
                String LK1 = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLK1())) {
                    LK1 = essilor9000arkResultBean.getLK1();
                }
                String LK2 = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLK2())) {
                    LK2 = essilor9000arkResultBean.getLK2();
                }

                //显然  LK1 + LK2 / 2即可获得标准平均值。
                //  (43.25+43.5) /2 = 43.375 -> 43.38
                String LK3 = "";
                if (!TextUtils.isEmpty(LK1) && !TextUtils.isEmpty(LK2)) {
                    Double median = 2.00;
                    Double aDouble1 = Double.valueOf(LK1);
                    Double aDouble2 = Double.valueOf(LK2);
                    Double aa = ((aDouble1 + aDouble2) / median);
                    BigDecimal bg = new BigDecimal(aa);
                    double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    LK3 = f1 + "";
                }

                String LWTW = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLWTW())) {
                    LWTW = essilor9000arkResultBean.getLWTW();
                }
                String LAD = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLAD())) {
                    LAD = essilor9000arkResultBean.getLAD();
                }

                et_you_yan_yan_zhou_chang_du.setText(RAL);
                et_you_yan_qulvk1.setText(RK1);
                et_you_yan_qulvk2.setText(RK2);
                et_you_yan_qulvavg.setText(RK3);
                et_you_yan_jiao_mo_zhi_jing.setText(RWTW);
                et_you_yan_qian_fang_shen_du.setText(RAD);

                et_zuo_yan_yan_zhou_chang_du.setText(LAL);
                et_zuo_yan_qulvk1.setText(LK1);
                et_zuo_yan_qulvk2.setText(LK2);
                et_zuo_yan_qulvavg.setText(LK3);
                et_zuo_yan_jiao_mo_zhi_jing.setText(LWTW);
                et_zuo_yan_qian_fang_shen_du.setText(LAD);

                // The confirmation sound plays only after a bean has been parsed. Fields whose
                // value is missing are set to empty text.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }

        } else if (str.contains("stareyes900")) {
            String replace = str.replace("stareyes900", "");
            ArrayList<WanLinStarEyesResultBean> wanLinStarEyesResultBeans = GsonTools.changeGsonToList(replace, WanLinStarEyesResultBean.class);

            // Item 0 fills the right-eye fields and item 1 the left-eye fields. A list with one
            // item fills only the right eye. An empty or null list shows the "no parsable data"
            // toast.
            if (wanLinStarEyesResultBeans != null&&wanLinStarEyesResultBeans.size()>0) {
                if (wanLinStarEyesResultBeans.get(0) != null) {
                    WanLinStarEyesResultBean wanLinStarEyesResultBean = wanLinStarEyesResultBeans.get(0);
                    String pd = "";
                    // The device's "0" is treated as "no value" and becomes an empty field. A null
                    // getter result also ends up as an empty field through the TextUtils.isEmpty
                    // checks below.
                    if (!"0".equals(wanLinStarEyesResultBean.getAl())) {
                        pd = wanLinStarEyesResultBean.getAl();
                    }
                    String verDio = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getHorDio())) {
                        verDio = wanLinStarEyesResultBean.getHorDio();
                    }
                    String horDio = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getVerDio())) {
                        horDio = wanLinStarEyesResultBean.getVerDio();
                    }
                    String avg = "";
                    if (!TextUtils.isEmpty(verDio) && !TextUtils.isEmpty(horDio)) {
                        Double median = 2.00;
                        Double aDouble1 = Double.valueOf(verDio);
                        Double aDouble2 = Double.valueOf(horDio);
                        Double aa = ((aDouble1 + aDouble2) / median);
                        BigDecimal bg = new BigDecimal(aa);
                        // This average uses ROUND_UP, which rounds away from zero at two places,
                        // so 43.371 becomes 43.38. The Essilor branch uses HALF_UP instead.
                        double f1 = bg.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        avg = f1 + "";
                    }
                    String wtw = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getWtw())) {
                        wtw = wanLinStarEyesResultBean.getWtw();
                    }
                    String acd = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getAcd())) {
                        acd = wanLinStarEyesResultBean.getAcd();
                    }
                    String cct = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getCct())) {
                        cct = wanLinStarEyesResultBean.getCct();
                    }
                    String lt = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getLt())) {
                        lt = wanLinStarEyesResultBean.getLt();
                    }

                    // The axial-length value is rounded HALF_UP to two places. The other values in
                    // this block use ROUND_UP. An empty value leaves the field blank.
                    et_you_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(pd) ? "" : new BigDecimal(Float.valueOf(pd)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                    et_you_yan_qulvk1.setText(TextUtils.isEmpty(verDio) ? "" : new BigDecimal(Float.valueOf(verDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_you_yan_qulvk2.setText(TextUtils.isEmpty(horDio) ? "" : new BigDecimal(Float.valueOf(horDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_you_yan_qulvavg.setText(avg);
                    et_you_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw) ? "" : new BigDecimal(Float.valueOf(wtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_you_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd) ? "" : new BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                }
                // The left eye is filled only when a second, non-null item exists.
                if (wanLinStarEyesResultBeans.size() > 1 && wanLinStarEyesResultBeans.get(1) != null) {

                    WanLinStarEyesResultBean wanLinStarEyesResultBean = wanLinStarEyesResultBeans.get(1);
                    String pd = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getAl())) {
                        pd = wanLinStarEyesResultBean.getAl();
                    }
                    String verDio = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getHorDio())) {
                        verDio = wanLinStarEyesResultBean.getHorDio();
                    }
                    String horDio = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getVerDio())) {
                        horDio = wanLinStarEyesResultBean.getVerDio();
                    }
                    String avg = "";
                    if (!TextUtils.isEmpty(verDio) && !TextUtils.isEmpty(horDio)) {
                        Double median = 2.00;
                        Double aDouble1 = Double.valueOf(verDio);
                        Double aDouble2 = Double.valueOf(horDio);
                        Double aa = ((aDouble1 + aDouble2) / median);
                        BigDecimal bg = new BigDecimal(aa);
                        double f1 = bg.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        avg = f1 + "";
                    }
                    String wtw = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getWtw())) {
                        wtw = wanLinStarEyesResultBean.getWtw();
                    }
                    String acd = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getAcd())) {
                        acd = wanLinStarEyesResultBean.getAcd();
                    }
                    String cct = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getCct())) {
                        cct = wanLinStarEyesResultBean.getCct();
                    }
                    String lt = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getLt())) {
                        lt = wanLinStarEyesResultBean.getLt();
                    }

                    et_zuo_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(pd) ? "" : new BigDecimal(Float.valueOf(pd)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                    et_zuo_yan_qulvk1.setText(TextUtils.isEmpty(verDio) ? "" : new BigDecimal(Float.valueOf(verDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_zuo_yan_qulvk2.setText(TextUtils.isEmpty(horDio) ? "" : new BigDecimal(Float.valueOf(horDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_zuo_yan_qulvavg.setText(avg);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw) ? "" : new BigDecimal(Float.valueOf(wtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_zuo_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd) ? "" : new BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                }

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent msg) {
        // Events without a name or value are ignored, so the casts below never see null.
        if (msg == null || msg.getName() == null || msg.getValue() == null)
            return;

        if (msg.getName().equals(WEI_LUN2_RESULT)) {
            // The value must be a list of at least six entries, in this order: right-eye axial
            // length, curvature and diameter, then the same three for the left eye. A shorter list
            // throws.
            List<CharSequence> obj = (List<CharSequence>) msg.getValue();

            et_you_yan_yan_zhou_chang_du.setText(obj.get(0));
            et_you_yan_jiao_mo_qu_lv.setText(obj.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(obj.get(2));

            et_zuo_yan_yan_zhou_chang_du.setText(obj.get(3));
            et_zuo_yan_jiao_mo_qu_lv.setText(obj.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(obj.get(5));


            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }

        // This uses the same six-entry layout as WEI_LUN2_RESULT.
        if (msg.getName().equals(WEI_QIN_RESULT)) {
            List<CharSequence> obj = (List<CharSequence>) msg.getValue();

            et_you_yan_yan_zhou_chang_du.setText(obj.get(0));
            et_you_yan_jiao_mo_qu_lv.setText(obj.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(obj.get(2));

            et_zuo_yan_yan_zhou_chang_du.setText(obj.get(3));
            et_zuo_yan_jiao_mo_qu_lv.setText(obj.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(obj.get(5));

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }


        // This event carries no data. It only asks the user to re-upload or enter the missing
        // values by hand.
        if (msg.getName().equals(LIANG_DIAN)) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }
    }


}
