package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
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

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener{

    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvavg;

    String value;


    private TextView et_you_yan_yan_zhou_chang_du;

    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;

    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;



    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_qian_fang_shen_du;

    private List<String> list = new ArrayList<>();
    //分段接收的设备数据拼接到这里
    private StringBuffer stringBuffer = new StringBuffer("");

    String rS="";//眼轴长度
    String rC="";//角膜曲率
    String rA="";//角膜直径

    String lS="";//眼轴长度
    String lC="";//角膜曲率
    String lA="";//角膜直径


    private List<Fragment> fragmentList;
    private int currentIndicator;
    private ImageView[] imageViews;

    private MyPagesAdapter myPageAdapter;

    private MyPagesAdapter2 myPageAdapter2;

    private LinearLayout linearLayout;

    private LinearLayout linear_view_pager;

    private int currentIndicator2;
    private ImageView[] imageViews2;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;


    private void analysisTianleCommonData2(String data,String tcontent) {
        String temp = data;

        // A chunk starting with "S" begins a new frame and discards any partial frame still
        // buffered. Other chunks are appended to the current buffer.
        if(data.startsWith("S")){
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        }else {
            stringBuffer.append(data);
        }
        // Nothing is parsed or saved until the accumulated text ends with "E". Until then each
        // chunk only grows the buffer.
        if (!stringBuffer.toString().endsWith("E")) {
            return;
        }else{
            temp=stringBuffer.toString();
        }
        //将原数据保存到本地
        writeToSP(temp, tcontent);
        // The raw frame is stored and reported before any parsing, so a frame that later fails to
        // parse has still been recorded.
        EApplication.getInstance().buglyReportExtra(tcontent, temp);

        //提取右眼数据
        int index = temp.indexOf(" ES-R-L ");
        // Only a frame of exactly 74 characters containing " ES-R-L " is parsed. Any other length
        // is ignored silently, so the right-eye fields keep their previous text.
        if(index!=-1 && temp.length()==74){
            String str = temp.substring(0,index);
            // Element [1] is the text after the first "ES-R-R ". If that marker is absent, split
            // returns a one-element array and this line throws ArrayIndexOutOfBoundsException.
            str = str.split("ES-R-R ")[1];
            // The fields come from fixed columns of the right-eye segment: 0–5 is axial length,
            // 7–12 is curvature, and 15–17 is diameter. A segment shorter than 18 characters
            // throws StringIndexOutOfBoundsException.
            rS = str.substring(0,6).trim();//眼轴长度
            rC = str.substring(7,13).trim();//角膜曲率
            rA = str.substring(15,18).trim();//角膜直径
            et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
            et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
            // Sign characters are dropped, so "+12.5" and "-12.5" both display as "12.5".
            et_you_yan_jiao_mo_zhi_jing.setText(rA.replace("+","").replace("-",""));


        }

        //提取左眼数据
        int index2 = temp.indexOf("ES-R-L");
        // The left-eye search uses "ES-R-L" without the surrounding spaces, so it can match where
        // the right-eye search did not. The length check still limits parsing to 74-character
        // frames.
        if(index2!=-1 && temp.length()==74){
            String str = temp.substring(index2);

            // The segment ends at the first " E" after the left-eye marker. If none is found,
            // index1 is -1 and substring throws.
            int index1 = str.indexOf(" E");
            str = str.substring(0, index1);
            str = str.split("ES-R-L ")[1];//左眼

            // The same column layout as the right eye: axial length 0–5, curvature 7–12, diameter
            // 15–17.
            lS = str.substring(0,6).trim();//眼轴长度
            lC = str.substring(7,13).trim();//角膜曲率
            lA = str.substring(15,18).trim();//角膜直径
            et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
            et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
            et_zuo_yan_jiao_mo_zhi_jing.setText(lA.replace("+","").replace("-",""));

        }
    }

    private void writeToSP(String data, String tcontent) {
        if (null == data) return;
        SharedPreferences.Editor editor = getSharedPreferences("refData", Context.MODE_PRIVATE).edit();
        // Only the most recent frame is kept. Each write replaces "original", stored with the
        // source tag as "tag:frame".
        editor.putString("original", tcontent+":" + data);
        // 写入数据
        editor.commit();
    }



    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2=new MyPagesAdapter2(getSupportFragmentManager(),flist);
        id_view_pager2.setAdapter(myPageAdapter2);

        // The pager opens on page 3, while the blue indicator is set from currentIndicator2. The
        // two only agree if that field also holds 3.
        id_view_pager2.setCurrentItem(3);


        int count=flist.size();

        imageViews2 = new ImageView[count];

        // The indicator container must have at least as many ImageView children as there are
        // fragments, otherwise the cast or the setBackgroundResource call fails.
        for (int i=0;i<count;i++){
            imageViews2[i] =(ImageView)linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        // The starting highlight is set as a background, but page changes set an image resource.
        // Both can therefore show blue at the same time.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);


        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.d("TAG", "111111111-----"+position);

            }

            @Override
            public void onPageSelected(int position) {

                Log.d("TAG", "222222222-------" + position);

                for (ImageView imageView:imageViews2){
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // position comes from the adapter, which is built from flist, so it always indexes
                // within imageViews2.
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" +state);
            }
        });

    }
    private List<Fragment> flist;

    private void initData() {

        fragmentList=new ArrayList<>();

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

        myPageAdapter=new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);

        // The guide pager opens on page 5, and the initial highlight again comes from
        // currentIndicator, not from this index.
        id_view_pager.setCurrentItem(5);


        int count=fragmentList.size();

        imageViews = new ImageView[count];

        // linearLayout needs at least 11 ImageView children, one for each guide fragment.
        for (int i=0;i<count;i++){
            imageViews[i] =(ImageView)linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (ImageView imageView:imageViews){
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 接收测量设备发送过来的数据
     */
    @Subscribe
    public void onEventMainThread(String content) {

        // The device type is chosen by a keyword embedded in the message. The keyword is stripped
        // out and the remaining text is parsed as JSON.
        if (content.contains("essilorsw9000ark")) {
            Essilor9000arkResultBean bean = GsonTools.changeGsonToBean(content.replace("essilorsw9000ark", ""), Essilor9000arkResultBean.class);
            if (null != bean) {
                String rAl = "";
                String rwtw = "";
                String rAd = "";
                String rk1 = "";
                String rk2 = "";
                String rAvg = "";


                String lAl = "";
                String lwtw = "";
                String lAd = "";
                String lk1 = "";
                String lk2 = "";
                String lAvg = "";


                //右眼

                if (!TextUtils.isEmpty(bean.getRAL())) {
                    rAl = bean.getRAL();
                }

                if (!TextUtils.isEmpty(bean.getRK1())) {
                    rk1 = bean.getRK1();
                }
                if (!TextUtils.isEmpty(bean.getRK2())) {
                    rk2 = bean.getRK2();
                }
                // The average is computed only when both K readings are present. For example, K1
                // "43.25" and K2 "44.00" give (43.25+44.00)/2 = 43.625, which half-up rounding
                // turns into "43.63". A value that is not numeric throws NumberFormatException.
                if (!TextUtils.isEmpty(rk1) && !TextUtils.isEmpty(rk2)) {
                    Double d = Double.valueOf(rk1);
                    d += Double.valueOf(rk2);
                    d /= 2;
                    rAvg = "" + (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }

                if (!TextUtils.isEmpty(bean.getRWTW())) {
                    rwtw = bean.getRWTW();
                }
                if (!TextUtils.isEmpty(bean.getRAD())) {
                    rAd = bean.getRAD();
                }

                //左眼

                if (!TextUtils.isEmpty(bean.getLAL())) {
                    lAl = bean.getLAL();
                }

                if (!TextUtils.isEmpty(bean.getLK1())) {
                    lk1 = bean.getLK1();
                }
                if (!TextUtils.isEmpty(bean.getLK2())) {
                    lk2 = bean.getLK2();
                }
                if (!TextUtils.isEmpty(lk1) && !TextUtils.isEmpty(lk2)) {
                    Double d = Double.valueOf(lk1);
                    d += Double.valueOf(lk2);
                    d /= 2;
                    lAvg = "" + (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }

                if (!TextUtils.isEmpty(bean.getLWTW())) {
                    lwtw = bean.getLWTW();
                }
                if (!TextUtils.isEmpty(bean.getLAD())) {
                    lAd = bean.getLAD();
                }

                //右眼
                et_you_yan_yan_zhou_chang_du.setText(rAl);
                et_you_yan_qulvk1.setText(rk1);
                et_you_yan_qulvk2.setText(rk2);
                et_you_yan_qulvavg.setText(rAvg);
                et_you_yan_jiao_mo_zhi_jing.setText(rwtw);
                et_you_yan_qian_fang_shen_du.setText(rAd);
                //左眼
                et_zuo_yan_yan_zhou_chang_du.setText(lAl);
                et_zuo_yan_qulvk1.setText(lk1);
                et_zuo_yan_qulvk2.setText(lk2);
                et_zuo_yan_qulvavg.setText(lAvg);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lwtw);
                et_zuo_yan_qian_fang_shen_du.setText(lAd);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
            }

        } else if (content.contains("stareyes900")) {
            List<WanLinStarEyesResultBean> beanList = GsonTools.changeGsonToList(content.replace("stareyes900", ""), WanLinStarEyesResultBean.class);
            // Element 0 is the right eye and element 1, when present, is the left eye. A
            // one-element list updates only the right eye.
            if (null != beanList && beanList.size() > 0) {
                //右眼
                if (null != beanList.get(0)) {
                    WanLinStarEyesResultBean bean1 = beanList.get(0);
                    String rAl = "";
                    String rk1 = "";
                    String rk2 = "";
                    String rk = "";
                    String acd = "";
                    String cct = "";
                    String lt = "";
                    String wtw = "";
                    //右眼
                    if (!"0".equals(bean1.getAl())) {
                        rAl = bean1.getAl();
                    }

                    if (!"0".equals(bean1.getHorDio())) {
                        rk1 = bean1.getHorDio();
                    }
                    if (!"0".equals(bean1.getVerDio())) {
                        rk2 = bean1.getVerDio();
                    }
                    if (!TextUtils.isEmpty(rk1) && !TextUtils.isEmpty(rk2)) {
                        Double d = Double.valueOf(rk1);
                        d += Double.valueOf(rk2);
                        d /= 2;
                        // Unlike the Essilor branch, this rounds up (away from zero). For example,
                        // 43.621 becomes 43.63.
                        rk = "" + (new BigDecimal(d).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    }

                    if (!"0".equals(bean1.getWtw())) {
                        wtw = bean1.getWtw();
                    }
                    if (!"0".equals(bean1.getAcd())) {
                        acd = bean1.getAcd();
                    }
                    if (!"0".equals(bean1.getCct())) {
                        cct = bean1.getCct();
                    }
                    if (!"0".equals(bean1.getLt())) {
                        lt = bean1.getLt();
                    }
                    //右眼
                    et_you_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(rAl)?"":(""+(new BigDecimal(Float.valueOf(rAl)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
                    et_you_yan_qulvk1.setText(TextUtils.isEmpty(rk1)?"":(""+(new BigDecimal(Float.valueOf(rk1)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_you_yan_qulvk2.setText(TextUtils.isEmpty(rk2)?"":(""+(new BigDecimal(Float.valueOf(rk2)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_you_yan_qulvavg.setText(rk);
                    et_you_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw)?"":(""+(new BigDecimal(Float.valueOf(wtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_you_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd)?"":(""+(new BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                }
                //左眼
                if (beanList.size() > 1 && null != beanList.get(1)) {
                    WanLinStarEyesResultBean bean2 = beanList.get(1);
                    String lAl = "";
                    String lk1 = "";
                    String lk2 = "";
                    String lk = "";
                    String lacd = "";
                    String lcct = "";
                    String llt = "";
                    String lwtw = "";
                    if (!"0".equals(bean2.getAl())) {
                        lAl = bean2.getAl();
                    }

                    if (!"0".equals(bean2.getHorDio())) {
                        lk1 = bean2.getHorDio();
                    }
                    if (!"0".equals(bean2.getVerDio())) {
                        lk2 = bean2.getVerDio();
                    }
                    if (!TextUtils.isEmpty(lk1) && !TextUtils.isEmpty(lk2)) {
                        Double d = Double.valueOf(lk1);
                        d += Double.valueOf(lk2);
                        d /= 2;
                        lk = "" + (new BigDecimal(d).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    }

                    if (!"0".equals(bean2.getWtw())) {
                        lwtw = bean2.getWtw();
                    }
                    if (!"0".equals(bean2.getAcd())) {
                        lacd = bean2.getAcd();
                    }
                    if (!"0".equals(bean2.getCct())) {
                        lcct = bean2.getCct();
                    }
                    if (!"0".equals(bean2.getLt())) {
                        llt = bean2.getLt();
                    }
                    //左眼
                    et_zuo_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(lAl)?"":(""+(new BigDecimal(Float.valueOf(lAl)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
                    et_zuo_yan_qulvk1.setText(TextUtils.isEmpty(lk1)?"":(""+(new BigDecimal(Float.valueOf(lk1)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_zuo_yan_qulvk2.setText(TextUtils.isEmpty(lk2)?"":(""+(new BigDecimal(Float.valueOf(lk2)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_zuo_yan_qulvavg.setText(lk);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(lwtw)?"":(""+(new BigDecimal(Float.valueOf(lwtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_zuo_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(lacd)?"":(""+(new BigDecimal(Float.valueOf(lacd)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));

                }
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent != null && commonEvent.getName() != null && commonEvent.getValue() != null) {
            if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
                // The value is assumed to be a list of at least six entries in this order: right
                // axial length, right curvature, right diameter, then the same three for the left
                // eye. A shorter list throws IndexOutOfBoundsException, and a different type
                // throws ClassCastException.
                List<CharSequence> strings = (List<CharSequence>) commonEvent.getValue();
                et_you_yan_yan_zhou_chang_du.setText(strings.get(0));
                et_you_yan_jiao_mo_qu_lv.setText(strings.get(1));
                et_you_yan_jiao_mo_zhi_jing.setText(strings.get(2));

                et_zuo_yan_yan_zhou_chang_du.setText(strings.get(3));
                et_zuo_yan_jiao_mo_qu_lv.setText(strings.get(4));
                et_zuo_yan_jiao_mo_zhi_jing.setText(strings.get(5));

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> strings = (List<CharSequence>) commonEvent.getValue();
                et_you_yan_yan_zhou_chang_du.setText(strings.get(0));
                et_you_yan_jiao_mo_qu_lv.setText(strings.get(1));
                et_you_yan_jiao_mo_zhi_jing.setText(strings.get(2));

                et_zuo_yan_yan_zhou_chang_du.setText(strings.get(3));
                et_zuo_yan_jiao_mo_qu_lv.setText(strings.get(4));
                et_zuo_yan_jiao_mo_zhi_jing.setText(strings.get(5));

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // This event only shows a message that some recognised data was wrong and asks the
            // user to upload again or fill in the missing values by hand. No field is changed.
            if (commonEvent.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }


}
