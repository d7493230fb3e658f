package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen holding two text pairs, left and right, each with a "zhu" and a "qiu" value. A value
 * picked elsewhere arrives as an EventBus event with action 7 and is written into whichever field
 * was marked as waiting for it.
 */
public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {
    /**
     * linear1 wraps the choice for the qiu fields and linear2 the choice for the zhu fields. Each
     * is hidden 40 ms after an action 7 event.
     */
    private RelativeLayout linear1, linear2;
    private TextView r_tv_zhu;
    private TextView r_tv_qiu;
    private TextView l_tv_zhu;
    private TextView l_tv_qiu;

    //左边是是否点击
    private boolean ischeckl;
    //右边是否点击
    private boolean ischeckr;

    //左边柱点击
    private boolean iszhulclick;
    //右边柱点击
    private boolean iszhurclick = false;

    /**
     * 监听状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        // Runs on the main thread (ThreadMode.MAIN), so setText and the Handler below touch views
        // on the UI thread. Events with any action other than 7 change nothing.
        if (event != null) {
            // All blocks in this method test the same action and run one after another on the same
            // event. The first block that finds a flag set clears it, so every later block with
            // that flag sees false and only schedules another hide. One event fills at most one
            // qiu field and at most one zhu field.
            if (event.action == 7) {
                // A null extra string leaves both text fields unchanged and keeps the flags set.
                // The hide below is still scheduled, so the panel closes while the field stays
                // marked as waiting.
                String themeAll = event.getExtraStr();
                Log.e("看看这个event1是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    // Left is checked before right. If both flags are set, the left field takes
                    // this value and the right flag stays set for the next event.
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        // Clearing the flag right after writing makes sure a later event, or a
                        // later block here, cannot overwrite the same field.
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                // new Handler() binds to the looper of the current thread, which is the main
                // looper because of ThreadMode.MAIN. The runnable therefore runs on the UI thread
                // about 40 ms later.
                Handler handler = new Handler();
                // Each block posts its own runnable, so one action 7 event queues eleven hides of
                // linear1 and six of linear2. Setting GONE on a view that is already GONE has no
                // further effect.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // Same rule as the first block. If that block already cleared ischeckl or ischeckr,
            // nothing is written here and only the delayed hide is added.
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event2是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event3是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event4是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event5是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event6是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                // Same qiu handling again. By this point the flags for this event are already
                // false whenever an earlier block used them.
                Log.e("看看这个event7是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event8是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event9是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);

            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event10是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event11是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // From here on, the blocks serve the zhu fields and hide linear2. They also log the
            // qiu flags, but they read and clear only iszhulclick and iszhurclick.
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event12是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    // Left zhu has priority over right zhu, the same way left qiu has priority in
                    // the blocks above. A single event can therefore fill one qiu field and one
                    // zhu field at once when both kinds of flag are set.
                    if (iszhulclick) {
                        // The flag is cleared before setText here, while the qiu blocks clear it
                        // after. Both orders run on the main thread with nothing in between, so
                        // either way the flag is false once the block ends.
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                // The linear2 hide is scheduled even when themeAll is null or neither zhu flag is
                // set, so any action 7 event closes this panel.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // Same zhu handling repeated. A flag already cleared by the block above makes this one
            // do nothing but queue another linear2 hide.
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event13是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event14是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event15是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event16是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // Last zhu block. After it, both zhu flags for this event are false if either one was
            // set when the event arrived.
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event17是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

        }
    }

}
