package com.alterex.eye.aayanhushijigouban.ui.sc;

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
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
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

public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_you_yan_k1;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_k1;
    /**
     * Each flag marks which field the next action 7 value goes to. ischeckl and ischeckr select
     * the left or right length field, and iszhulclick the left K1 field. Each flag is cleared once
     * a value has been written.
     */
    private boolean ischeckl, ischeckr, iszhulclick;

    private List<Fragment> fragmentList;//存放Fragment
    private ImageView[] imageViews;//声明小原点数组
    private int currentIndicator;//小原点计算器
    private CustomViewPager id_view_pager;//viewpager滑动
    private MyPagesAdapter myPageAdapter;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private LinearLayout linearLayout;

    private void initData() {
        fragmentList = new ArrayList<>();

        // The order here is the page order. Index 5 is the sixth guide fragment, FragmentGuide6.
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
        // This is set before the page change listener is added below, so this initial selection
        // does not go through onPageSelected. The first highlighted dot comes from
        // currentIndicator instead.
        id_view_pager.setCurrentItem(5);

        // linearLayout must hold at least as many ImageView children as there are pages, here 11.
        // A missing child gives null and a NullPointerException on the next line. A child of
        // another type throws ClassCastException.
        int count = fragmentList.size();
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            // The initial state sets the background, while onPageSelected sets the image resource.
            // These are separate layers of the ImageView, so both can show at once.
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //默认选中一个小原点
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // All dots are reset before one is marked, so exactly one image is blue after each
                // page change. The page index is used directly as the dot index, which relies on
                // the count match checked in initData.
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
     * This flag pairs with iszhulclick. Only the K1 blocks in onMainEventBusAction read and clear
     * it.
     */
    private boolean iszhurclick = false;

    /**
     * Subscribing on MAIN lets these handlers call setText directly. This is required because view
     * updates must happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent == null) return;
        // Both name and value must be non-null for any branch to run. This includes LIANG_DIAN,
        // even though that branch does not use the value.
        if (commonEvent.getName() == null || commonEvent.getValue() == null) return;

        // The value must be a List of at least six strings, in this order: right axial length,
        // right K1, right corneal diameter, left axial length, left K1, left corneal diameter. A
        // shorter list throws IndexOutOfBoundsException partway through, leaving the earlier
        // fields already set. A value that is not a List fails the cast.
        if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
            List<String> list = (List<String>) commonEvent.getValue();
            et_you_yan_yan_zhou_chang_du.setText(list.get(0));
            et_you_yan_k1.setText(list.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(list.get(2));
            et_zuo_yan_yan_zhou_chang_du.setText(list.get(3));
            et_zuo_yan_k1.setText(list.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
        // This handles the same six-item layout as WEI_LUN2_RESULT, with identical field mapping
        // and sound. Any change to the slot order must be made in both branches.
        if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
            List<String> list = (List<String>) commonEvent.getValue();
            et_you_yan_yan_zhou_chang_du.setText(list.get(0));
            et_you_yan_k1.setText(list.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(list.get(2));
            et_zuo_yan_yan_zhou_chang_du.setText(list.get(3));
            et_zuo_yan_k1.setText(list.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
        // This only shows a message. No field is changed, and the event's value is ignored apart
        // from the null check above.
        if (commonEvent.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction eventBusAction) {
        if (eventBusAction == null) return;


        // Only action 7 is handled. Any other action falls through every block and does nothing.
        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            // Each block reads the same flags and clears the one it acts on, so later blocks see
            // the flags as the earlier blocks left them. If both ischeckl and ischeckr were set,
            // the first block fills the left field and clears ischeckl. The next block then fills
            // the right field with the same value.
            Log.e("看看这个event1是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            // A null extra leaves every field and flag unchanged, but the delayed hide below still
            // runs.
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            // Every block posts its own hide of linear1 40 ms later, all on the main looper.
            // Hiding an already hidden view changes nothing, so the extra posts have no further
            // effect.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event2是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event3是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event4是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event5是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event6是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event7是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event8是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event9是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event10是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event11是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }

        // From here the blocks write et_zuo_yan_k1 or et_you_yan_k1 instead. They are driven by
        // iszhulclick and iszhurclick, which the earlier blocks never touch. One action 7 event
        // can therefore fill a length field and a K1 field with the same value.
        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event12是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                // Unlike the length blocks, the flag is cleared before setText here. The order
                // does not matter, because setText does not read the flag.
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }

            }
            // This hides linear2 rather than linear1. Because the hide runs even when value is
            // null or no flag was set, the panel closes regardless.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event13是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }

            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event14是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event15是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }

            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event16是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event17是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

    }
}
