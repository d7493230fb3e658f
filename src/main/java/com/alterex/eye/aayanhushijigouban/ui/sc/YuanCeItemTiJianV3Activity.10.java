package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Exam-entry screen whose fields are filled from keypad input delivered as EventBus actions.
 * Boolean flags record which field asked for input. Each flag is cleared once its field has been
 * written, so the next value cannot land there by accident.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private RelativeLayout rl_pager_nums;
    private int eyeCheckTag;
    private List<String> list;
    private TextView l_tv_qiu, l_tv_zhu, left_eye_no, right_eye_no, et_ok_left, et_ok_right, right_eye_yes, left_eye_yes;
    private TextView r_tv_qiu, r_tv_zhu;
    private RelativeLayout linear1, linear2, linear3;
    private boolean iszhulclick, iszhurclick;
    private boolean ischeckl, ischeckr;
    private StudentMessageBean studentInfo;
    /**
     * 1 sends keypad text for action 8 to et_ok_left, and 2 sends it to et_ok_right. Any other
     * value makes action 8 write nothing, but it still hides linear3.
     */
    private int suXingTag = 1;
    /**
     * Clears the picture URL only when list holds zero or one entry. A null list leaves
     * studentInfo untouched, and so does a list of two or more.
     */
    private void quGuangSaveSanTongHou() {
        if (list != null && list.size() < 2) {
            studentInfo.setQuGuangPicsUrl("");

        }

    }

    /**
     * Same rule as quGuangSaveSanTongHou: a list that is non-null with fewer than two entries
     * resets the picture URL to an empty string.
     */
    private void quGuangSaveSanTongQian() {
        if (list != null && list.size() < 2) {
            studentInfo.setQuGuangPicsUrl("");
        }
    }


    /**
     * Runs on the main thread because every branch writes to views. Each `if` tests `action`
     * separately, so a null action passes through without effect. Action 7 matches many blocks in
     * a row, and they all run, in source order, on the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(final EventBusAction action) {
        // Action 8 fills one of the two et_ok fields, chosen by suXingTag. The panel is hidden
        // even when extraStr is null.
        if (action != null && action.action == 8) {
            String extraStr = action.getExtraStr();
            if (extraStr != null) {
                if (suXingTag == 1) {
                    et_ok_left.setText(extraStr);
                } else if (suXingTag == 2) {
                    et_ok_right.setText(extraStr);
                }
            }
            // The hide is delayed by 40 ms rather than done at once. Each call creates a new
            // Handler, which binds to the current thread's looper; that is the main thread here
            // because of ThreadMode.MAIN.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    linear3.setVisibility(View.GONE);
                }
            }, 40);
        }

        // The blocks for action 7 fall into two groups. Eleven blocks handle the qiu fields
        // through ischeckl and ischeckr. Six blocks handle the zhu fields through iszhulclick and
        // iszhurclick. In every block the left flag is tested before the right one.
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            // Logs the text together with all four selection flags before any block changes them.
            // The later blocks log the flags again, so the sequence shows which block consumed
            // which flag.
            Log.e("看看这个event1是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                // The left flag is cleared as soon as l_tv_qiu is written. If both ischeckl and
                // ischeckr were set, a later block for action 7 in this same call then writes the
                // same text into r_tv_qiu. With only one flag set, the later qiu blocks find no
                // flag and write nothing.
                if ( ischeckl ) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }

            }
            // This runs even when extraStr is null, so the panel closes without any text being
            // written. Every qiu block for action 7 posts its own 40 ms hide of linear1, which
            // means one event queues several identical hides.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }

        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event2是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                // The flag is read again here because the block before it may have just cleared
                // it.
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event3是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event4是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event5是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event6是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event7是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event8是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event9是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event10是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event11是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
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
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event12是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                // These blocks use the zhu flags. They run after all the qiu blocks, so a single
                // action 7 can fill a qiu field and a zhu field together if flags from both groups
                // are set.
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                // Called after every non-null action 7 that reaches a zhu block, including when
                // neither zhu flag was set. It is therefore called six times per event, once for
                // each zhu block.
                specialAbleOrNotByZhu();

            }
            // Hides linear2 after 40 ms. Every action 7 also hides linear1 through the earlier
            // blocks, so both panels close no matter which flag was set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event13是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event14是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event15是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event16是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event17是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        // Action 1 writes into one of four eye fields chosen by eyeCheckTag. The order is 1 right
        // eye no, 2 right eye yes, 3 left eye no, 4 left eye yes. Any other tag writes nothing.
        if (action != null && action.action == 1) {
            String extraStr = action.getExtraStr();
            if (extraStr != null) {
                switch (eyeCheckTag) {
                    case 1:
                        // The literal "清除" is treated as a clear command. It empties the field
                        // instead of being shown as text.
                        if ("清除".equals(extraStr)) {
                            right_eye_no.setText("");
                        } else {
                            right_eye_no.setText(extraStr);
                        }
                        break;

                    case 2:
                        if ("清除".equals(extraStr)) {
                            right_eye_yes.setText("");
                        } else {
                            right_eye_yes.setText(extraStr);
                        }
                        break;

                    case 3:
                        if ("清除".equals(extraStr)) {
                            left_eye_no.setText("");
                        } else {
                            left_eye_no.setText(extraStr);
                        }
                        break;

                    case 4:
                        if ("清除".equals(extraStr)) {
                            left_eye_yes.setText("");
                        } else {
                            left_eye_yes.setText(extraStr);
                        }
                        break;

                    default:
                        break;
                }
            }
            // Hidden at once, with no delay, even when extraStr is null or eyeCheckTag matched no
            // case.
            rl_pager_nums.setVisibility(View.GONE);
        }
    }
}
