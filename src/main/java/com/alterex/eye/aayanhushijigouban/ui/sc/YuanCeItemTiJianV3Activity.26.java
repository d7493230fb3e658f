package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment0;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu8;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that fills in the exam form and hosts two eight-page indicator pagers, one built by
 * initData2 and one by initData3.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String feijiehe_str;

    private int currentIndicator2;

    private LinearLayout linear_view_pager3;

    private List<Fragment> flist;
    private ImageView[] imageViews3;
    private MyPagesAdapter2 myPageAdapter3;
    private CustomViewPager2 view_pager3;

    private LinearLayout linear_view_pager;

    private String finalEyeIllType;

    private Spinner spinner_eye_ill;

    private EditText et_eye_ill;
    private ImageView[] imageViews2;

    private MyPagesAdapter2 myPageAdapter2;
    private CustomViewPager2 id_view_pager2;

    private EditText et_eye_ill_other;
    /**
     * Builds a summary from the digits found in feijiehe_str, in fixed order 2 to 7 whatever order
     * they appear in. A digit 1, or any other character, adds nothing, and no match gives an empty
     * string. The field must be non-null before calling.
     */
    private String getTextByFeiJieHeStr() {
        String short_txt = "";
        if (feijiehe_str.contains("2")) {

            short_txt += "咳嗽咳痰>=2周、";
        }
        if (feijiehe_str.contains("3")) {

            short_txt += "咯血、";
        }

        if (feijiehe_str.contains("4")) {

            short_txt += "发热、";
        }

        if (feijiehe_str.contains("5")) {

            short_txt += "胸痛、";
        }

        if (feijiehe_str.contains("6")) {

            short_txt += "乏力盗汗、";
        }

        if (feijiehe_str.contains("7")) {

            short_txt += "其他、";
        }

        // Every label ends with the separator, so this trims only the last one; "35" gives
        // "咯血、胸痛".
        if (short_txt.endsWith("、")) {
            short_txt = short_txt.substring(0, short_txt.length() - 1);
        }


        // A single two-character label such as "咯血" or "发热" gets four leading spaces; longer or
        // combined texts are left as they are.
        if (short_txt.length() == 2) {
            short_txt = "    " + short_txt;
        }

        return short_txt;
    }

    /**
     * Maps the type code to a spinner position and, for some codes, text for the matching
     * EditText. A null for either argument returns before the UI or the field is touched, even for
     * codes "3" and "6", which never use the text.
     */
    private void setCurrentEyeIllType(String finalEyeIllType, String et_tiguang_txt) {
        if(finalEyeIllType==null){
            KLog.i("hashCodeError", "null");
            return;
        }
        KLog.i("hashCodeError", finalEyeIllType);

        if(et_tiguang_txt==null){
            KLog.i("hashCodeError", "null");
            return;
        }

        KLog.i("hashCodeError", et_tiguang_txt);


        // Codes "1", "2", "4" and "7" all select position 2 and differ only in the text they
        // write. An unknown code changes no views but is still stored below.
        switch (finalEyeIllType){
            case "1":
                spinner_eye_ill.setSelection(2);
                et_eye_ill.setText("弱视");

                break;
            case "2":
                spinner_eye_ill.setSelection(2);
                et_eye_ill.setText("斜视");
                break;
            case "3":
                spinner_eye_ill.setSelection(1);

                break;
            case "4":
                spinner_eye_ill.setSelection(2);
                et_eye_ill.setText("先天异常");

                break;
            case "5":
                spinner_eye_ill.setSelection(3);
                et_eye_ill_other.setText(et_tiguang_txt);

                break;
            case "6":
                spinner_eye_ill.setSelection(0);


                break;
            case "7":
                spinner_eye_ill.setSelection(2);
                et_eye_ill.setText(et_tiguang_txt);


                break;
            default:
                break;
        }

        // The field is written only after the views are updated, so it keeps its old value on the
        // early returns above.
        this.finalEyeIllType = finalEyeIllType;
    }


    private void initData2() {
        // Replaces any list built earlier; initData3 reassigns flist the same way, so whichever
        // runs last owns it.
        flist=new ArrayList<Fragment>();
        flist.add(new Fragment0());
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        flist.add(new Fragment7());


        myPageAdapter2=new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);

        // Page 4 is selected before the listener is attached, so the listener is not called for it
        // and the indicator highlight below is set by hand.
        id_view_pager2.setCurrentItem(4);

        //取出指示器布局中与页数相同的View(点)
        int size=flist.size();
        // linear_view_pager needs at least as many ImageView children as there are pages; a
        // missing child gives null from getChildAt and the loop throws.
        imageViews2=new ImageView[size];
        for(int i=0;i<size;i++){
            imageViews2[i]= (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);        //初始化的时候都默认为没选中的状态
        }
        // currentIndicator2 must be a valid page index, from 0 to 7, or this throws.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue); //然后再将选中页的View(点)设为对应的指示器


        //给ViewPager设置滑动监听
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //滑动过程调用此方法
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int i) {
                //滑动完成调用此方法，获得当前页
                Log.d("TAG", "222222222-------" + i);

                //为所有非当前页设置灰色
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //然后再为当前页设置蓝色
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA", "---------------" + i);
            }
        });
    }


    private void initData3() {
        flist=new ArrayList<Fragment>();
        flist.add(new FragmentSu1());
        flist.add(new FragmentSu2());
        flist.add(new FragmentSu3());
        flist.add(new FragmentSu4());
        flist.add(new FragmentSu5());
        flist.add(new FragmentSu6());
        flist.add(new FragmentSu7());
        flist.add(new FragmentSu8());


        myPageAdapter3=new MyPagesAdapter2(getSupportFragmentManager(), flist);
        view_pager3.setAdapter(myPageAdapter3);

        int size=flist.size();
        // linear_view_pager3 needs at least eight ImageView children, one per FragmentSu page.
        imageViews3=new ImageView[size];
        for(int i=0;i<size;i++){
            imageViews3[i]= (ImageView) linear_view_pager3.getChildAt(i);
            imageViews3[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);        //初始化的时候都默认为没选中的状态
        }

        //给ViewPager设置滑动监听
        view_pager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //滑动过程调用此方法
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int i) {
                //滑动完成调用此方法，获得当前页
                Log.d("TAG", "222222222-------" + i);

                //为所有非当前页设置灰色
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //然后再为当前页设置蓝色
                imageViews3[i].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA", "---------------" + i);
            }
        });
        // Runs after the listener is attached, unlike setCurrentItem(4) in initData2.
        view_pager3.setCurrentItem(0);
    }

}
