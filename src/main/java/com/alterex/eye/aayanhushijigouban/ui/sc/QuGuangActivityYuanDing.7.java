package com.alterex.eye.aayanhushijigouban.ui.sc;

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
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private LinearLayout linearLayout;//轮播图下边的小点
    private ImageView[] imageViews;//轮播小点的数组
    private int currentIndicator= 0;//当前选中的索引
    private List<Fragment> fragmentList;//轮播图的数据
    private MyPagesAdapter myPageAdapter;//轮播图
    private CustomViewPager id_view_pager;//轮播图

    private EditText r_tv_zhou, l_tv_zhou;//axis input, right and left eye
    private TextView l_tv_qiu, l_tv_zhu;//zuo yan
    private TextView r_tv_qiu, r_tv_zhu;// you yan


    private LinearLayout linear_view_pager;//qu proof viewPage point
    private ImageView[] imageViews2;//轮播小点的数组---qu proof point
    private int currentIndicator2= 0;//当前选中的索引

    private CustomViewPager2 id_view_pager2;//轮播图1
    private MyPagesAdapter2 myPageAdapter2;//轮播图
    private List<Fragment> flist;//轮播图的数据
    private StringBuffer stringBuffer=new StringBuffer("");

    String rS="";
    String rC="";
    String rA="";
    String lS="";
    String lC="";
    String lA="";
   /**
    * Device text can arrive in several chunks. A chunk starting with "S" clears the buffer and
    * begins a new frame; any other chunk is appended to it. A frame is processed only once the
    * buffer ends with "E".
    */
   private void analysisTianleCommonData2(String s, String device) {

        if (s.startsWith("S")) {


            stringBuffer=new StringBuffer("");

            stringBuffer.append(s);
        }else{
            stringBuffer.append(s);

        }

        if (stringBuffer.toString().endsWith("E")) {

            String s1=stringBuffer.toString();

            // The full raw frame is saved before the length check, so frames that are not 74
            // characters long are still stored and reported even though they fill no fields.
            writeToSP(s1,device);
            // 上报原始测量数据到 bugly

            EApplication.getInstance().buglyReportExtra(device,s1);

            int rCount = s1.indexOf(" ES-R-L ");
            // Only frames of exactly 74 characters are parsed. Every substring offset below
            // assumes that fixed layout, so a frame of any other length leaves all six fields
            // unchanged.
            if (rCount != -1 && s1.length() == 74) {

                int e = s1.indexOf(" ES-R-L ");
                // The right-eye section is the text before " ES-R-L ", after the "ES-R-R " marker.
                // If "ES-R-R " were missing, ss[1] would throw ArrayIndexOutOfBoundsException.
                String substring = s1.substring(0, e);
                String[] ss=substring.split("ES-R-R ");
                String substring2=ss[1];


                // These are fixed columns within the right-eye section: 0-6 is sphere, 7-13 is
                // cylinder and 15-18 is axis. Characters 6 and 13-14 are separators, and trim
                // removes the padding.
                rS = substring2.substring(0, 6).trim();
                rC = substring2.substring(7, 13).trim();
                rA = substring2.substring(15, 18).trim();

                r_tv_qiu.setText(zhuanHuan(rS));
                r_tv_zhu.setText(zhuanHuan(rC));
                // The axis is shown without its sign, so a field of "+90" or "-90" is shown as
                // "90".
                r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
            }

            int lCount = s1.indexOf("ES-R-L");
            if (lCount != -1 && s1.length() == 74) {

                int e = s1.indexOf("ES-R-L");
                // The left-eye section runs from "ES-R-L" up to the first " E" after it, which
                // keeps the closing marker out of the fixed columns read below.
                String substring = s1.substring(e);

                String substring2 = substring.substring(0, substring.indexOf(" E"));

                String[] substring1 = substring2.split("ES-R-L ");


                // These use the same column layout as the right eye: sphere 0-6, cylinder 7-13 and
                // axis 15-18.
                lS = substring1[1].substring(0, 6).trim();
                lC = substring1[1].substring(7, 13).trim();
                lA = substring1[1].substring(15, 18).trim();

                l_tv_qiu.setText(zhuanHuan(lS));
                l_tv_zhu.setText(zhuanHuan(lC));
                l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
            }
        }
    }


    //把结果的原始数据写入到SP中
    private void writeToSP(String originaData,String device) {

        // A null frame is skipped, so any value already stored is kept.
        if (originaData == null) {
            return;
        }

        // 记录原始数据到sp file.
        SharedPreferences sp = getSharedPreferences("refData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Only the most recent frame is kept, under the single key "original" as "device:frame".
        // Each new frame overwrites the previous one. commit() writes synchronously on the calling
        // thread.
        String original = device + ":" + originaData;
        editor.putString("original", original);
        editor.commit();
    }

    //轮播图1---qu guang

    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // The pager opens on the fourth page, index 3, while the dots start from
        // currentIndicator2.
        id_view_pager2.setCurrentItem(3);

        int count2 = flist.size();
        imageViews2 = new ImageView[count2];
        for (int i = 0; i < count2; i++) {
            // This assumes linear_view_pager has at least as many child ImageViews as flist has
            // fragments, which is six. With fewer children, getChildAt returns null and the next
            // line throws.
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("TAG", "222222222-------" + i);
                for (ImageView view : imageViews2) {
                    view.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // The page index is used directly as the dot index, so the dots must stay in the
                // same order as flist.
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }



            @Override
            public void onPageScrollStateChanged(int i) {
                    Log.d("AAA","---------------"+i);
            }
        });

    }

    //轮播图 第一个轮播图


    private void initData() {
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
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // The pager opens on the sixth page, index 5, while the dots start from currentIndicator.
        id_view_pager.setCurrentItem(5);


        int count = fragmentList.size();
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // linearLayout needs at least eleven ImageView children, one for each guide fragment,
            // or this throws on a null child.
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                for (ImageView view : imageViews) {
                    view.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // The selected page index maps one-to-one onto the dots, so fragmentList and the
                // dot views must stay the same length and order.
                imageViews[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }





    /**
     * This runs on the main thread because it updates TextViews directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        // Events with no name or no value are ignored. The value is then cast unchecked to
        // List<String>.
        if (commonEvent == null || commonEvent.getName() == null || commonEvent.getValue() == null) {
            return;
        }
        if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
            // The list must hold at least six strings in this order: right sphere, cylinder, axis,
            // then left sphere, cylinder, axis. A shorter list throws IndexOutOfBoundsException
            // partway through, leaving some fields updated.
            List<String> list = (List<String>) commonEvent.getValue();

            r_tv_qiu.setText(list.get(0));// you qiu
            r_tv_zhu.setText(list.get(1));// you zhu
            r_tv_zhou.setText(list.get(2));// you zhou
            l_tv_qiu.setText(list.get(3));// zuo qiu
            l_tv_zhu.setText(list.get(4));// zuo zhu
            l_tv_zhou.setText(list.get(5));// zuo zhou
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        // This uses the same six-element layout as WEI_LUN2_RESULT, with both results writing the
        // same fields and playing the same sound.
        if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
            List<String> list = (List<String>) commonEvent.getValue();

            r_tv_qiu.setText(list.get(0));// you qiu
            r_tv_zhu.setText(list.get(1));// you zhu
            r_tv_zhou.setText(list.get(2));// you zhou
            l_tv_qiu.setText(list.get(3));// zuo qiu
            l_tv_zhu.setText(list.get(4));// zuo zhu
            l_tv_zhou.setText(list.get(5));// zuo zhou
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }

        // LIANG_DIAN only shows a message asking for the data to be uploaded again or entered by
        // hand; no field is changed.
        if(commonEvent.getName().equals("LIANG_DIAN")){
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }


    }

}
