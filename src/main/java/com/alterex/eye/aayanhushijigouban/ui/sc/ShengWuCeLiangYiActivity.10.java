package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This screen holds the axial length, corneal curvature and corneal diameter for each eye. The
 * values come from typed input, from an action 7 event addressed to whichever field is waiting, or
 * from a result list sent by a device.
 */
public class ShengWuCeLiangYiActivity extends BaseActivity implements
        View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;

    /**
     * Only iszhurclick is written as false. Java fields default to false anyway, so all four flags
     * start false.
     */
    private boolean ischeckr, ischeckl, iszhurclick = false, iszhulclick;

    InputMethodManager imm;

    /**
     * This handler is created on the thread that builds the activity, and runnable500 is posted to
     * it.
     */
    Handler handler = new Handler();

    private String eyeImgPath = "";

    Runnable runnable500;

    /**
     * This runs on the main thread, so the EditText updates and the sound playback below may touch
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events without a name or value are dropped before any cast. LIANG_DIAN therefore also
        // needs a non-null value, even though it only shows a toast.
        if (event == null || event.getName() == null || event.getValue() == null) {
            return;
        }

        if (event.getName().equals("WEI_LUN2_RESULT")) {
            // The value is cast without a check. The list must hold at least six strings, in this
            // order: right eye axial length, curvature and diameter, then the same three for the
            // left eye. A shorter list throws IndexOutOfBoundsException here, and the result is
            // never written back to anything.
            List<String> list = (List<String>) event.getValue();
            et_you_yan_yan_zhou_chang_du.setText(list.get(0));
            et_you_yan_jiao_mo_qu_lv.setText(list.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(list.get(2));
            et_zuo_yan_yan_zhou_chang_du.setText(list.get(3));
            et_zuo_yan_jiao_mo_qu_lv.setText(list.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        // This is the same six-item layout and the same mapping as WEI_LUN2_RESULT, so a list from
        // either source must keep the right-then-left order.
        if (event.getName().equals("WEI_QIN_RESULT")) {
            List<String> list = (List<String>) event.getValue();
            et_you_yan_yan_zhou_chang_du.setText(list.get(0));
            et_you_yan_jiao_mo_qu_lv.setText(list.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(list.get(2));
            et_zuo_yan_yan_zhou_chang_du.setText(list.get(3));
            et_zuo_yan_jiao_mo_qu_lv.setText(list.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        if (event.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }
    }


    /**
     * The receiver uses the check and zhu flags to know which field is waiting for input. The
     * flags are set elsewhere and cleared either here, once a value is used, or when a panel is
     * tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {

        if (action == null) {
            return;
        }
        // Every block below tests the same action code 7, so one event runs all of them in order.
        // The first block whose flag is set writes the value and clears that flag. The later
        // blocks then find the flag false and write nothing, but each one still schedules its own
        // hide.
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event1是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                // The left eye wins over the right: if both ischeckl and ischeckr are set, only
                // the left axial-length field gets the value, and ischeckr stays set for the next
                // event.
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
                    ischeckr = false;
                }
            }

            // The hide is posted 40 ms later rather than done at once, so the field update above
            // is applied first. A null extra string still hides the panel, because this post sits
            // outside the null check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event2是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event3是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event4是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event5是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event6是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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

        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event7是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event8是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event9是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event10是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event11是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        // From here on the blocks read iszhulclick and iszhurclick instead of the check flags, and
        // fill the corneal-curvature fields. Because they run after the axial-length blocks in the
        // same call, one event can fill an axial-length field and a curvature field if both a
        // check flag and a zhu flag were set.
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event12是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                // Here too the left eye wins over the right. The left flag is cleared before
                // setText and the right flag after it, so a listener that reads the flags during
                // setText sees different states for the two sides.
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
                    iszhurclick = false;
                }
            }

            // This hides linear2, not linear1, so an event handled by these later blocks closes
            // both panels: the earlier blocks have already posted hides for linear1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event13是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event14是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event15是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event16是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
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
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event17是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_btn:
                finish();
                break;
            case R.id.tv_get_data_500:
                // The loading dialog is shown before runnable500 is posted. runnable500 is
                // expected to dismiss it. If runnable500 is still null at this point, handler.post
                // throws and the dialog stays up.
                mLocalLoadingDialog.show();
                handler.post(runnable500);
                break;
            case R.id.linear1:
                // Tapping a panel background cancels any pending selection on both eyes and both
                // measures, not just the one for this panel. After that, a later action 7 event
                // fills no field.
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                // The window token from the decor view hides the keyboard whichever EditText has
                // focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;

            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;

            // Both sanguang views are listed here but do nothing on click.
            case R.id.l_sanguang_tv:
                break;
            case R.id.r_sanguang_tv:
                break;
            // The upload step always ends by posting the class-table state event. This happens
            // even when the check in saveAndPostQuGuang fails and nothing is saved.
            case R.id.tv_upload:
                saveAndPostQuGuang();
                Log.e("看看", "看看这是个啥" + eyeImgPath);
                break;
        }
    }

    private void saveAndPostQuGuang() {
        // The save step runs only when panDuanZhiShiFouQuanMian returns true. Otherwise it is
        // skipped without any message from this method.
        if (panDuanZhiShiFouQuanMian()) {
            baoCunTuiChuQuGuang();
        }
        // The refresh event is posted without a value, so its receiver has to accept a null
        // payload.
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
    }

}
