package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for entering left and right values. Each side has a 球 field and a 柱 field, filled from
 * two pager panels, linear1 and linear2. Which field receives a value is decided by four flags,
 * and the click handlers keep at most one of them true.
 */
public class QuGuangActivityYuanDing extends BaseActivity
        implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private TextView l_tv_zhu;
    private TextView l_tv_qiu;
    private TextView r_tv_zhu;
    private TextView r_tv_qiu;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    /**
     * ischeckl and ischeckr mark which 球 field, left or right, the next action-7 event fills.
     * iszhulclick and iszhurclick do the same for the 柱 fields.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    private String eyeImgPath = "";
    InputMethodManager imm;
    StudentMessageBean mStudentMessageBean;
    /**
     * Selects which data set saveAndPostQuGuang stores. 1 goes to saveOriginCheckData, 2 to
     * saveReCheckData and 3 to saveYuanCeSanTongHouShuJu. Any other value stores nothing but still
     * runs the checks.
     */
    int suoZaiYeMian = 1;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        // Every branch below tests the same action code 7, so a single event runs all seventeen
        // blocks in order. The first eleven fill a 球 field and hide linear1. The last six fill a 柱
        // field and hide linear2.
        if (event != null) {
            if (event.action == 7) {
                //当前的String值
                String eventstr = event.getExtraStr();
                Log.e("看看这个event1是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    // The left flag is checked before the right one. If both were set, only
                    // l_tv_qiu would receive the text. The onClick handlers always clear the other
                    // flags, so at most one is set at a time.
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        // Clearing the flag here means the later blocks for the same event find
                        // both 球 flags false and write nothing more. The text lands in one field
                        // only, once per event.
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
                    }
                }
                // Hiding linear1 is posted 40 ms later instead of done at once. It runs even when
                // the string is null or no flag was set. Each of the eleven blocks posts its own
                // runnable, so one event queues eleven hide calls for linear1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // By this point the first block has already cleared whichever 球 flag was set. For the
            // same event this block only logs and queues another hide.
            if (event.action == 7) {
                String eventstr = event.getExtraStr();
                Log.e("看看这个event2是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event3是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event4是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event5是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event6是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event7是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event8是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event9是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event10是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event11是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // From here the blocks switch to the 柱 flags and linear2. They do not depend on the 球
            // flags, so a 柱 selection is still written even after the blocks above ran.
            if (event.action == 7) {
                String eventstr = event.getExtraStr();
                Log.e("看看这个event12是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    // The left flag wins over the right one here too. It is cleared before
                    // setText, the reverse of the order in the blocks above. The result is the
                    // same because the text does not depend on the flag.
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
                        iszhurclick = false;
                    }
                }
                // linear2 is hidden 40 ms later whether or not any text was written. Each of the
                // six blocks queues its own call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // The first 柱 block has already cleared the flag, so for the same event this block
            // only logs and queues a hide.
            if (event.action == 7) {
                String eventstr = event.getExtraStr();
                Log.e("看看这个event13是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
                        iszhurclick = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event14是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
                        iszhurclick = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event15是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
                        iszhurclick = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event16是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
                        iszhurclick = false;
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event17是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
                        iszhurclick = false;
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.l_sanguang_tv:
                break;
            case R.id.r_sanguang_tv:
                break;
            case R.id.l_tv_k1:
                // The soft keyboard is hidden first so it does not cover linear1, which is shown
                // in its place.
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                //点击的时候产生键盘
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Page 5 of id_view_pager and indicator 5 must stay in step. imageViews needs at
                // least six entries, or index 5 throws.
                id_view_pager.setCurrentItem(5);
                // Every indicator is reset to gray before one is set to blue, so exactly one dot
                // shows as current.
                for (ImageView imageview : imageViews) {
                    imageview.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                // Only the left 球 flag stays true. The other three are cleared so the next event
                // fills just l_tv_qiu.
                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                // Page 3 and indicator 3 of the second pager must match. imageViews2 needs at
                // least four entries.
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageview2 : imageViews2) {
                    imageview2.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                // Only the left 柱 flag stays true, so the next event fills l_tv_zhu.
                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                break;
            case R.id.r_tv_k1:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                //点击的时候产生键盘
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (ImageView imageview : imageViews) {
                    imageview.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                // Same setup as the left 球 case, but the right flag is set, so the event fills
                // r_tv_qiu.
                ischeckr = true;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                break;
            case R.id.linear1:
                // Tapping the panel closes it and clears all four flags. A later action-7 event
                // then writes no field and only queues the hide calls.
                linear1.setVisibility(View.GONE); //键盘位隐藏
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE); //键盘位隐藏
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                break;
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                //点击的时候产生键盘
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                // ischeckl and iszhulclick are cleared a few lines below, after the indicator
                // update. All four flags are settled before the handler returns, and events are
                // handled on the main thread after that.
                iszhurclick = true;
                ischeckr = false;
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageview2 : imageViews2) {
                    imageview2.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;
                break;
            case R.id.tv_upload:
                // Clicks within 1000 ms of the previous one are dropped, so one upload runs per
                // burst of taps.
                if (AntiShake.getInstance().checkDoubleClick(1000)) { //不过度反应
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                saveAndPostQuGuang();
                KLog.e("看看", "看看这是个啥" + eyeImgPath);
                break;
        }
    }

    /**
     * Saves the current data set first, then decides whether to ask for a recheck, finish, or
     * warn. The order matters because the checks read the bean after saving.
     */
    private void saveAndPostQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else if (suoZaiYeMian == 2) {
            saveReCheckData();
        } else if (suoZaiYeMian == 3) {
            saveYuanCeSanTongHouShuJu();
        }
        // getChosen is compared by calling equals on it, so a null value throws here. Only "1"
        // takes this branch; any other value, including an empty string, takes the else branch.
        if (mStudentMessageBean.getChosen().equals("1")) {
            // On the first check the data must be complete before the recheck dialog is offered.
            // Otherwise the user is asked to fill in the missing values.
            if (suoZaiYeMian == 1) {//第一次还要判断是不是全面
                boolean isHaveAllData = panDuanZhiShiFouQuanMian();
                if (isHaveAllData) {
                    showNeedRecheckDialog();
                } else {
                    ToastUtil.show("请补全信息");
                }
            } else {
                // When compare returns true the data is saved and the screen exits. When it
                // returns false the error-too-big dialog is shown instead.
                boolean isError = CompareUtil.compare(mStudentMessageBean);
                if (isError) {
                    baoCunTuiChuQuGuang();
                } else {
                    showErrorTooBigDialog();
                }

            }
        } else {
            boolean isHaveAllData = panDuanZhiShiFouQuanMian();
            if (isHaveAllData) {
                // When no recheck values exist, the comparison is skipped and the data is saved
                // directly.
                boolean fuCeShiFouYouZhi = CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
                if (fuCeShiFouYouZhi) {
                    boolean isError = CompareUtil.compare(mStudentMessageBean);
                    if (isError) {
                        baoCunTuiChuQuGuang();
                    } else {
                        showErrorTooBigDialog();
                    }
                } else {
                    baoCunTuiChuQuGuang();
                }
                // The class table state update is posted only when the data is complete, whichever
                // branch ran above. It is not posted on the incomplete path, nor anywhere in the
                // chosen == "1" branch.
                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
            } else {
                ToastUtil.show("请补全信息");
            }
        }

    }

}
