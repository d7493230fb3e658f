package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one right-eye and one left-eye reading of qiu, zhu and zhou. Values arrive as bus
 * events from a device feed or from picker panels, or are typed into the two zhou fields.
 */
public class YanYaJiActivity extends BaseActivity implements View.OnClickListener {
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    private EditText r_tv_zhou;
    private RelativeLayout linear1, linear2;
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    private boolean ischeckl;
    private boolean hasLeft = false;
    private boolean hasRight = false;
    private boolean ischeckr;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        // Events with no name or no value are dropped before any cast, so later branches can
        // assume both are non-null.
        if (commonEvent == null || commonEvent.getName() == null || commonEvent.getValue() == null) {
            return;
        }

        if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
            // The value must be a list of at least six entries in this order: right qiu, zhu,
            // zhou, then left qiu, zhu, zhou. A shorter list throws on the first missing index,
            // after the earlier fields are already set.
            List<CharSequence> list = (List<CharSequence>) commonEvent.getValue();
            r_tv_qiu.setText(list.get(0));
            r_tv_zhu.setText(list.get(1));
            r_tv_zhou.setText(list.get(2));
            l_tv_qiu.setText(list.get(3));
            l_tv_zhu.setText(list.get(4));
            l_tv_zhou.setText(list.get(5));
            // This plays only after all six fields are written, so the sound means a full update.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
        // This uses the same six-entry layout and order as WEI_LUN2_RESULT.
        if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
            List<CharSequence> list = (List<CharSequence>) commonEvent.getValue();
            r_tv_qiu.setText(list.get(0));
            r_tv_zhu.setText(list.get(1));
            r_tv_zhou.setText(list.get(2));
            l_tv_qiu.setText(list.get(3));
            l_tv_zhu.setText(list.get(4));
            l_tv_zhou.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
        // Only a toast is shown here. The fields keep whatever they held before.
        if (commonEvent.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread. It updates views, so it must be
     * posted from the main thread.
     */
    @Subscribe
    public void onEventMainThread(String string) {
        // Only strings with this marker are handled. Every occurrence of the marker is removed
        // before parsing, not just a leading one.
        if (string.contains("suowei800data")) {
            SUOWEIBean bean = GsonTools.changeGsonToBean(string.replace("suowei800data", ""), SUOWEIBean.class);
            // Once both sides of a pair are filled, further readings are ignored until the pair is
            // reset below. A repeat reading for a side already filled still overwrites it.
            if (!hasLeft || !hasRight) {
                // isLeft "1" fills the left fields and "0" the right. Any other value changes
                // nothing and sets neither flag.
                if ("1".equals(bean.getIsLeft())) {
                    hasLeft = true;
                    // Angle brackets are stripped from ds and dc so only the number shows, for
                    // example ">-8.00" becomes "-8.00". ax is shown as received.
                    l_tv_qiu.setText(bean.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(bean.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(bean.getAx());
                } else if ("0".equals(bean.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(bean.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(bean.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(bean.getAx());
                }
            }
            // Once both eyes have arrived, announce the sync and wait for a new pair
            if (hasLeft && hasRight) {
                // The application context is used, so the sound does not hold this activity.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                // Resetting both flags lets the next reading start a new pair, overwriting the
                // shown values.
                hasLeft = false;
                hasRight = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if (event == null) {
            return;
        }
        // Action 7 carries one picked value in its extra string. A pending flag decides which
        // field it fills: ischeckl or ischeckr for qiu, iszhulclick or iszhurclick for zhu.
        if (event.action == 7) {
            String str = event.getExtraStr();
            Log.e("看看这个event1是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                // The left side wins if both flags are set. The flag is cleared after writing, so
                // one value fills at most one qiu field.
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
                    ischeckr = false;
                }
            }
            // The panel is hidden 40 ms later, not right away. It is hidden even when the extra
            // string is null or no flag is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);
        }

        // Each flag is cleared by the first check that uses it, so the repeated checks after it
        // find it false and write nothing. Every check still posts its own delayed hide of
        // linear1, so one event schedules that hide eleven times.
        if (event.action == 7) {
            String str = event.getExtraStr();
            Log.e("看看这个event2是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event3是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event4是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event5是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event6是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event7是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event8是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event9是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event10是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event11是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
        // From here the same event fills a zhu field instead. One event with both a qiu flag and a
        // zhu flag pending fills one field of each kind.
        if (event.action == 7) {
            String str = event.getExtraStr();
            Log.e("看看这个event12是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                // The left side wins over the right, as with qiu. Clearing before or after setText
                // makes no difference, because both happen on this thread.
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(str);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(str);
                    iszhurclick = false;
                }
            }
            // linear2 is hidden after 40 ms. Each of the six zhu checks posts its own hide.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (event.action == 7) {
            String str = event.getExtraStr();
            Log.e("看看这个event13是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(str);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event14是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(str);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event15是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(str);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event16是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(str);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event17是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(str);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(str);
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
