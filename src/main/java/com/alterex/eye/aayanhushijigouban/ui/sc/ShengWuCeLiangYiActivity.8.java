package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.ArrayList;
import java.util.List;

public class ShengWuCeLiangYiActivity extends BaseActivity implements

        View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {

    private StringBuffer stringBuffer = new StringBuffer("");

    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    private EditText et_you_yan_yan_zhou_chang_du,//右眼眼轴
            et_you_yan_jiao_mo_qu_lv,//右眼角膜曲率
            et_you_yan_jiao_mo_zhi_jing,//右眼角膜直径
            et_zuo_yan_yan_zhou_chang_du,//左眼眼轴
            et_zuo_yan_jiao_mo_qu_lv,//左眼角膜曲率
            et_zuo_yan_jiao_mo_zhi_jing;//左眼角膜直径

    /**
     * Rebuilds one frame from chunks that may arrive split. A chunk starting with "S" discards any
     * partial frame and starts a new one; nothing is parsed until the buffer ends with "E", so
     * partial frames are only held.
     */
    private void analysisTianleCommonData2(String data, String original) {
        if (data.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        } else {
            stringBuffer.append(data);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String finalData = stringBuffer.toString();

            // Every completed frame is stored and reported before parsing, including frames whose
            // length or markers do not match below.
            writeToSP(finalData, original);
            EApplication.getInstance().buglyReportExtra(original, finalData);

            int index = finalData.indexOf(" ES-R-L ");
            // Only a complete 74-character frame is parsed; the field offsets below assume that
            // fixed layout.
            if (index != -1 && finalData.length() == 74) {
                // Cuts the frame just before the left-eye block, so the right-eye split cannot run
                // into left-eye values.
                finalData = finalData.substring(0, index);
                String split = finalData.split("ES-R-R ")[1];
                // Fixed-width fields after "ES-R-R ": characters 0-5, 7-12 and 15-17, each trimmed
                // of padding.
                rS = split.substring(0, 6).trim();
                rC = split.substring(7, 13).trim();
                rA = split.substring(15, 18).trim();
                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));//右眼眼轴
                et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));//右眼角膜曲率
                // The third field is shown without its sign characters.
                et_you_yan_jiao_mo_zhi_jing.setText(rA.replace("+", "").replace("-", ""));//右眼角膜直径
            }

            // Restarts from the full buffer, because finalData was cut down to the right-eye part
            // above.
            finalData = stringBuffer.toString();
            index = finalData.indexOf("ES-R-L");
            if (index != -1 && finalData.length() == 74) {
                // Keeps only the text from the left-eye marker onward, then stops at the first "
                // E" after it.
                finalData = finalData.substring(index);
                int index2 = finalData.indexOf(" E");
                finalData = finalData.substring(0, index2);
                String split = finalData.split("ES-R-L ")[1];
                // Same fixed-width offsets as the right eye, read after "ES-R-L ".
                lS = split.substring(0, 6).trim();
                lC = split.substring(7, 13).trim();
                lA = split.substring(15, 18).trim();
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));//左眼眼轴
                et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));//左眼角膜曲率
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA.replace("+", "").replace("-", ""));//左眼角膜直径
            }
        }
    }

    /**
     * Keeps only the most recent frame. Each call overwrites the single "original" key with
     * "original:frame".
     */
    private void writeToSP(String finalData, String original) {
        if (finalData == null) {
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("refData",
                Context.MODE_PRIVATE); // 实例化SharedPreferences对象
        SharedPreferences.Editor editor = sharedPreferences.edit(); // 实例化SharedPreferences.Editor对象
        editor.putString("original", original + ":" + finalData); // 用putString的方法保存数据
        // commit() writes synchronously on the calling thread and returns only after the write
        // finishes.
        editor.commit(); // 提交当前数据
    }

    private List<Fragment> flist;

    private MyPagesAdapter2 myPageAdapter2;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews2;
    private int currentIndicator2;

    /**
     * Sets up the second pager, which holds six pages and opens on index 3, with one indicator dot
     * per page.
     */
    private void initData2() {
        flist = new ArrayList<Fragment>();

        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        id_view_pager2.setCurrentItem(3);

        // linear_view_pager must have at least as many ImageView children as there are fragments.
        // Otherwise the cast or the later call fails.
        int length = flist.size();
        imageViews2 = new ImageView[length];
        for (int i = 0; i < imageViews2.length; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator2 is never assigned here, so it stays 0 unless it is set elsewhere. It
        // must stay below flist.size().
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                // All dots are reset first, so exactly one dot is highlighted after each page
                // change.
                for (ImageView imgView : imageViews2) {
                    imgView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // position indexes the dot array directly, so the dot count must equal the
                // adapter's page count.
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }
        });

    }

    private MyPagesAdapter myPageAdapter;
    private CustomViewPager id_view_pager;
    private LinearLayout linearLayout;
    private ImageView[] imageViews;
    private int currentIndicator;

    private List<Fragment> fragmentList;

    /**
     * Sets up the first pager, which holds eleven guide pages and opens on index 5, with one
     * indicator dot per page.
     */
    private void initData() {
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
        id_view_pager.setCurrentItem(5);

        // linearLayout must hold at least eleven ImageView children, one for each guide page.
        int length = fragmentList.size();
        imageViews = new ImageView[length];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator stays 0 unless it is set elsewhere, and it must stay below
        // fragmentList.size().
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are cleared before the selected one is marked, so only one dot is shown
                // as current.
                for (ImageView imgView : imageViews) {
                    imgView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

}
