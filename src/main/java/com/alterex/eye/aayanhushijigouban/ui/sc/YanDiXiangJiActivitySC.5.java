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
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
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

/**
 * Screen with two paged fragment strips, each with a row of indicator dots, plus left and right
 * input fields filled from bus events or from the value picker rows linear1 and linear2.
 */
public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener,EApplication.onListener, SelectItemDialog.OnSelectListener {
    private List<Fragment> fragmentList;
    private CustomViewPager id_view_pager;
    private LinearLayout linearLayout;
    private ImageView[] imageViews;
    private int currentIndicator;//默认的    当前位置
    private MyPagesAdapter myPageAdapter;
    private List<Fragment> flist;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter2 myPageAdapter2;
    private int currentIndicator2;//默认的    当前位置
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews2;
    private RelativeLayout linear1,linear2;
    /**
     * Set before a value is picked for the left or right qiu field; a bus event with action 7
     * writes into the side whose flag is set, then clears it.
     */
    private boolean ischeckl,ischeckr;
    /**
     * Same role as ischeckl and ischeckr, but for the zhu fields and the linear2 row. Only
     * iszhurclick has an explicit initializer; both start false anyway as Java field defaults.
     */
    private boolean iszhulclick,iszhurclick=false;

    private TextView r_tv_qiu,r_tv_zhu,l_tv_qiu,l_tv_zhu;
    private EditText r_tv_zhou,l_tv_zhou;

    /**
     * Builds the second pager (six fragments) and ties its dots to page changes. linear_view_pager
     * must already hold at least six ImageView children, or the cast or later index fails.
     */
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
        // Opens on index 3, the fourth of the six fragments.
        id_view_pager2.setCurrentItem(3);
        int len = flist.size();
        imageViews2=new ImageView[len];
        for(int i=0;i<len;i++){
            // Dot i is the i-th child of the container, so child order in the layout must match
            // fragment order.
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);//默认都是暗的
        }
        // Highlights the dot at currentIndicator2, which is 0 unless assigned elsewhere, not the
        // page chosen by setCurrentItem above.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);//设置当前位置是亮的
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "111111111-----" +  i);
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("TAG", "222222222-------" +  i);
                // Greys every dot and then lights only the selected one, so exactly one dot is lit
                // after each page change.
                for (ImageView ima : imageViews2) {
                    ima.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // The page index i is used directly as the dot index, which holds because both
                // arrays are built from the same six-item list.
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA","---------------"+i);
            }
        });
    }

    /**
     * Builds the first pager (eleven guide fragments) and its dots the same way as initData2.
     * linearLayout must hold at least eleven ImageView children.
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
        myPageAdapter=new MyPagesAdapter(getSupportFragmentManager(),fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // Opens on index 5, the sixth guide fragment.
        id_view_pager.setCurrentItem(5);
        int len = fragmentList.size();
        imageViews=new ImageView[len];
        for(int i=0;i<len;i++){
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);//默认都是暗的
        }
        // Lights the dot at currentIndicator, 0 by default, independent of the opening page.
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);//设置当前位置是亮的
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (ImageView ima : imageViews) {
                    ima.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[i].setImageResource(R.drawable.viewpager_indicator_blue);//设置选中页是亮的
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }




    /**
     * Runs on the main thread, so the view writes below need no posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Name and value must both be present; an event missing either is dropped without effect.
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                // The value must be a List of at least six CharSequence items in this order: right
                // qiu, right zhu, right zhou, left qiu, left zhu, left zhou. Fewer items throw
                // IndexOutOfBoundsException and a non-CharSequence item throws ClassCastException.
                List ll = (List) event.getValue();
                r_tv_qiu.setText((CharSequence) ll.get(0));
                r_tv_zhu.setText((CharSequence) ll.get(1));
                r_tv_zhou.setText((CharSequence) ll.get(2));
                l_tv_qiu.setText((CharSequence) ll.get(3));
                l_tv_zhu.setText((CharSequence) ll.get(4));
                l_tv_zhou.setText((CharSequence) ll.get(5));
                // The confirmation sound plays only after all six fields are filled.
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // Same six-item layout and handling as WEI_LUN2_RESULT; this is a separate if, not
            // else-if, so each name is checked on every event.
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List ll = (List) event.getValue();
                r_tv_qiu.setText((CharSequence) ll.get(0));
                r_tv_zhu.setText((CharSequence) ll.get(1));
                r_tv_zhou.setText((CharSequence) ll.get(2));
                l_tv_qiu.setText((CharSequence) ll.get(3));
                l_tv_zhu.setText((CharSequence) ll.get(4));
                l_tv_zhou.setText((CharSequence) ll.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // Only shows a toast; no field is changed for this name.
            if (event.getName().equals("LIANG_DIAN")){
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    /**
     * Runs on the main thread, so new Handler() below binds to the main looper and the delayed
     * hide runs there too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event){
        if (event != null) {
            // Every block below tests the same action 7 and runs in order on one event. The first
            // block that finds ischeckl or ischeckr set writes the value and clears that flag, so
            // the following qiu blocks find both flags false and write nothing.
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event1是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                // A null extra string still hides the row after the delay; only the text write is
                // skipped.
                if (tmpstr != null) {
                    // The left side wins when both ischeckl and ischeckr are set; the right flag
                    // stays set and is consumed by the next action 7 event.
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                // Hides the qiu picker row 40 ms later instead of at once. Each of the eleven qiu
                // blocks posts its own hide, so one event queues eleven identical hides.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event2是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event3是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event4是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event5是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event6是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event7是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event8是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event9是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event10是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event11是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                // From here the blocks handle the zhu fields through iszhulclick and iszhurclick;
                // as with qiu, only the first of these blocks finds a flag set.
                Log.e("看看这个event12是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    // Left wins over right when both zhu flags are set. The flag is cleared before
                    // the text write here, the reverse of the right branch, with the same end
                    // state.
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
                        iszhurclick=false;
                    }
                }
                // Hides the zhu picker row linear2 after 40 ms. Six blocks post it, so one event
                // queues six hides, on top of the eleven hides of linear1 queued above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event13是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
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
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event14是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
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
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event15是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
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
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event16是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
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
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event17是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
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
