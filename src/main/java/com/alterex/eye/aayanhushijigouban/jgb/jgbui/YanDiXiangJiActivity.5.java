package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with left and right value fields (qiu, zhu, zhou), a six-page pager with dot indicators,
 * and two panels (linear1, linear2) that are hidden again once a value is picked through an
 * EventBusAction.
 */
public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {

    private TextView l_tv_qiu, r_tv_qiu, l_tv_zhu, r_tv_zhu;
    private EditText l_tv_zhou, r_tv_zhou;
    private RelativeLayout linear1,linear2;
    /**
     * Only iszhurclick has an explicit initialiser, but all four flags start false as Java field
     * defaults. ischeckl/ischeckr select which qiu field receives the next picked value, and
     * iszhulclick/iszhurclick do the same for the zhu fields.
     */
    private boolean ischeckl, ischeckr, iszhulclick, iszhurclick =false;
    private LinearLayout linear_view_pager;
    private int currentIndicator2;
    private ImageView[] imageViews2;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> flist;
    /**
     * Builds the six pages and their indicator dots. id_view_pager2 and linear_view_pager must
     * already be bound before this runs.
     */
    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        // The page count and order come from this list, so the indicator array below and the page
        // positions passed to onPageSelected follow it: positions 0 to 5 map to Fragment1 to
        // Fragment6.
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // This runs before the page listener is added further down, so onPageSelected does not
        // fire for this initial jump to page 3.
        id_view_pager2.setCurrentItem(3);
        int count = flist.size();
        imageViews2 = new ImageView[count];
        // linear_view_pager needs at least as many children as there are pages (six), and each of
        // them must be an ImageView. Otherwise the cast fails or getChildAt returns null.
        for (int i = 0; i < count; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // The initially highlighted dot is chosen by currentIndicator2, which is never assigned in
        // this class, so it keeps its default of 0.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);

                ImageView[] views = imageViews2;
                int length = views.length;

                for(int index = 0; index < length; ++index) {
                    ImageView imageView = views[index];
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }

                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA","---------------"+state);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        if (event != null && event.getName() != null && event.getValue() != null) {
            // The value must be a List of at least six CharSequence entries. Indexes 0 to 2 fill
            // the right qiu, zhu and zhou fields, and indexes 3 to 5 fill the left ones. A shorter
            // list throws IndexOutOfBoundsException, and a value of another type throws
            // ClassCastException.
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                List<CharSequence> list = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(list.get(0));
                r_tv_zhu.setText(list.get(1));
                r_tv_zhou.setText(list.get(2));
                l_tv_qiu.setText(list.get(3));
                l_tv_zhu.setText(list.get(4));
                l_tv_zhou.setText(list.get(5));
                // A confirmation sound plays only after all six fields have been set.
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // This result is handled the same way as WEI_LUN2_RESULT, with the same six-entry
            // layout.
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> list = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(list.get(0));
                r_tv_zhu.setText(list.get(1));
                r_tv_zhou.setText(list.get(2));
                l_tv_qiu.setText(list.get(3));
                l_tv_zhu.setText(list.get(4));
                l_tv_zhou.setText(list.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // This name carries no data to apply. It only shows the message, and the fields keep
            // their current text.
            if (event.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event1是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                // A null extraStr leaves the flags untouched, so the pending side is still waiting
                // for the next value. The panel is hidden anyway by the delayed post below.
                if (extraStr!=null){
                    if (ischeckl){
                        // Left takes priority: the right qiu field is filled only when the left
                        // flag is not set.
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                // Hiding is posted for 40 ms later instead of being done immediately. Each block
                // posts its own runnable, so one event queues eleven hides of linear1 and six of
                // linear2. Each hide is idempotent, so the panel simply ends up GONE.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event2是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event3是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event4是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event5是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event6是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event7是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event8是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event9是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event10是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event11是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // From here on, the blocks fill the zhu fields and hide linear2 instead of linear1.
            // The qiu flags are only logged here and are never read or changed.
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event12是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    // In this branch the flag is cleared before the text is set, whereas the qiu
                    // blocks set the text first. Both run on the main thread, so the result is the
                    // same.
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
                        iszhurclick=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event13是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
                        iszhurclick=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event14是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
                        iszhurclick=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event15是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
                        iszhurclick=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event16是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
                        iszhurclick=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event17是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
                        iszhurclick=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
        }

    }
}
