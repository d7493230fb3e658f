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

public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews2;//底部小圆点图片的数组
    private int currentIndicator2;//当前高亮的圆点序号，0是第一个界面
    private List<Fragment> flist;
    private MyPagesAdapter2 myPageAdapter2;
    private LinearLayout linearLayout;
    private ImageView[] imageViews;//底部小圆点图片的数组
    private int currentIndicator;//当前高亮的圆点序号，0是第一个界面
    private List<Fragment> fragmentList;
    private MyPagesAdapter myPageAdapter;

    private void analysisTianleCommonData2(String s, String type) {
        // A chunk starting with "S" begins a new record and drops any partial data; any other
        // chunk is appended, so chunks must arrive in order.
        if (s.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        // Parsing waits for a trailing "E"; until then the buffer keeps growing across calls.
        if (stringBuffer.toString().endsWith("E")) {
            String str = stringBuffer.toString();
            // The raw record is stored and reported before parsing, so it is kept even if the
            // length check below rejects it.
            writeToSP(str, type);
            EApplication.getInstance().buglyReportExtra(type, str);
            // The right-eye block is the text before the first " ES-R-L ", so this index also
            // marks where the right-eye values end.
            int c = str.indexOf(" ES-R-L ");
            // The record is used only when the assembled string is exactly 74 characters, so a
            // shorter or longer frame updates nothing on screen.
            if (c != -1 && str.length() == 74) {
                String s1 = str.substring(0, c);
                String[] split = s1.split("ES-R-R ");
                String trim1 = split[1];
                // Fixed columns after the label: characters 0-5 hold one value, 7-12 the next and
                // 15-17 the last; trim removes the padding spaces.
                String substring = trim1.substring(0, 6);
                rS = substring.trim();
                rC = trim1.substring(7, 13).trim();
                rA = trim1.substring(15, 18).trim();
                r_tv_qiu.setText(zhuanHuan(rS));
                r_tv_zhu.setText(zhuanHuan(rC));
                // The sign is removed from the third value before it is shown.
                r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
            }
            int c2 = str.indexOf("ES-R-L");
            if (c2 != -1 && str.length() == 74) {
                String substring1 = str.substring(c2);
                int c3 = substring1.indexOf(" E");
                // The left-eye block runs up to the first " E" after its label; if none were
                // found, c3 would be -1 and substring would throw.
                String substring2 = substring1.substring(0, c3);
                String[] split1 = substring2.split("ES-R-L ");
                String trim = split1[1];
                // Same fixed column layout as the right-eye block.
                String substring3 = trim.substring(0, 6);
                lS = substring3.trim();
                lC = trim.substring(7, 13).trim();
                lA = trim.substring(15, 18).trim();
                l_tv_qiu.setText(zhuanHuan(lS));
                l_tv_zhu.setText(zhuanHuan(lC));
                l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
            }
        }
    }

    String rS = "", rC = "", rA = "";
    String lS = "", lC = "", lA = "";
    String value;
    private StringBuffer stringBuffer = new StringBuffer("");

    /**
     * Only the latest record is kept: each call overwrites the "original" key with "type:content".
     * commit writes synchronously on the calling thread.
     */
    private void writeToSP(String content, String type) {
        if (content == null) return;
        SharedPreferences refData_sp = getSharedPreferences("refData", MODE_PRIVATE);//存储参数
        SharedPreferences.Editor refDataEditor = refData_sp.edit();
        refDataEditor.putString("original", type + ":" + content);
        refDataEditor.commit();
    }

    TextView r_tv_qiu, r_tv_zhu;
    EditText r_tv_zhou;
    TextView l_tv_qiu, l_tv_zhu;
    EditText l_tv_zhou;

    /**
     * Sets up the six-page pager and its dot indicator; the layout must have at least six
     * ImageView children, or the cast or array fill fails.
     */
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
        // The pager opens on page 3, but the highlighted dot below uses currentIndicator2, so the
        // two can differ until the first page change.
        id_view_pager2.setCurrentItem(3);
        int guideNums = flist.size();
        imageViews2 = new ImageView[guideNums];
        for (int i = 0; i < guideNums; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);//获取小圆点数组
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);//把所有小圆点图片置为没滚动状态
        }
        // The initial highlight is set as a background, while page changes set the image resource,
        // so the first blue dot stays blue as a background after the page moves.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                Log.d("TAG", "222222222-------" + arg0);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[arg0].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("TAG", "111111111-----" + arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.d("AAA", "---------------" + arg0);
            }
        });
    }

    /**
     * Sets up the eleven-page guide pager; linearLayout needs at least eleven ImageView children.
     */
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
        // The pager opens on page 5 while the highlighted dot follows currentIndicator, which has
        // the same mismatch as the pager above.
        id_view_pager.setCurrentItem(5);
        int guideNums = fragmentList.size();
        imageViews = new ImageView[guideNums];
        for (int i = 0; i < guideNums; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);//获取小圆点数组
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);//把所有小圆点图片置为没滚动状态
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[arg0].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                // The value must be a List with at least six entries, in the order right sphere,
                // cylinder and axis, then left sphere, cylinder and axis; a shorter list throws
                // IndexOutOfBoundsException.
                List<CharSequence> result = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(result.get(0));
                r_tv_zhu.setText(result.get(1));
                r_tv_zhou.setText(result.get(2));
                l_tv_qiu.setText(result.get(3));
                l_tv_zhu.setText(result.get(4));
                l_tv_zhou.setText(result.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // Handled the same way as WEI_LUN2_RESULT: it fills the same six fields and plays the
            // same sound.
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> result = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(result.get(0));
                r_tv_zhu.setText(result.get(1));
                r_tv_zhou.setText(result.get(2));
                l_tv_qiu.setText(result.get(3));
                l_tv_zhu.setText(result.get(4));
                l_tv_zhou.setText(result.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // Only a toast is shown; fields that are already filled stay as they are.
            if (event.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }
}
