package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Event handling for the keypad input of the measurement fields, click handling
// for the input panels and the upload button, and a helper that verifies that all
// measurement fields are filled in.
// Members used here but declared elsewhere in the class:
//   private void saveReCheckData()
//   final void saveOriginCheckData()
//   private void baoCunTuiChuQuGuang()
public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    InputMethodManager imm;
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    private RelativeLayout linear1, linear2;
    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;
    /**
     * Only one of these four flags is true at a time while a keypad panel is open. They route
     * keypad events to the left or right sphere or cylinder field.
     */
    private boolean ischeckl, iszhurclick = false, ischeckr, iszhulclick;
    private String left_jinshi, right_jinshi, left_jyuanshi, right_yuanshi, left_sanguang, right_sanguang;
    private String eyeImgPath = "";
    /**
     * Page indicator for the save path. A value of 1 saves as an original check, and any other
     * value saves as a recheck.
     */
    int suoZaiYeMian = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            // Every block in this handler tests the same action code, so one event of type 7 runs
            // all of them in order. The first block whose flag is set writes the value and clears
            // that flag. The later blocks then find their flags false and only schedule another
            // hide of their panel.
            if (action.action == 7) {
                final String extsr = action.getExtraStr();
                Log.e("看看这个event1是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                // A null extra string leaves every field and flag unchanged, but the panel is
                // still hidden by the delayed runnable.
                if (extsr != null) {
                    // The left flag is checked before the right, so if both were set only the left
                    // sphere field takes the value. The onClick cases set exactly one flag, so
                    // that overlap does not arise from them.
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        // Clearing the flag right after the write makes the value land in at most
                        // one sphere field per event. Without it, the following blocks would write
                        // the same value again.
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
                        ischeckr = false;
                    }
                }

                // The hide runs 40 ms later on the thread that builds this Handler. With the MAIN
                // thread mode that is the UI thread, so the panel is hidden after the current
                // event finishes. Each block posts its own runnable, so one event queues eleven
                // hides of linear1 and six of linear2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action == 7) {
                final String extsr = action.getExtraStr();
                Log.e("看看这个event2是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event3是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event4是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event5是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event6是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event7是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event8是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event9是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event10是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event11是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
            // From here on the blocks serve the cylinder fields through the second pair of flags
            // and close linear2 instead of linear1. The first-pair flags are not touched, so both
            // panels are hidden whichever field was selected.
            if (action.action == 7) {
                final String extsr = action.getExtraStr();
                Log.e("看看这个event12是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    // The left cylinder flag is cleared before its text is set, unlike the sphere
                    // blocks. Either order gives the same result here, because both run on the
                    // main thread.
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event13是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event14是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event15是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event16是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event17是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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

    /**
     * Each field case opens one keypad panel, closes the other, and sets exactly one of the four
     * target flags while clearing the other three. The event handler relies on this to know which
     * field receives the next keypad value.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Page 5 of the first pager is the default keypad page for the sphere fields. The
                // indicator loop below greys every dot and then marks index 5, so imageViews must
                // hold at least six entries.
                id_view_pager.setCurrentItem(5);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                // The system keyboard is hidden so that it does not cover the keypad panel. The
                // axis fields are EditTexts and can still open it.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return;
            // Tapping the open panel itself dismisses it and clears all four flags. A keypad event
            // that arrives after this writes to no field.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return;
            // In this case the keyboard is hidden first and the flags are set in a different order
            // from r_tv_k1. The outcome is the same: only the right cylinder flag stays true.
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;

                // Page 3 of the second pager is the default page for the cylinder fields.
                // imageViews2 therefore needs at least four entries for index 3.
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;
                return;
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                return;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                return;
            // These two ids are handled only so that they fall through to no action. Their clicks
            // neither open a panel nor change the flags.
            case R.id.l_sanguang_tv:
                return;
            case R.id.r_sanguang_tv:
                return;
            // The upload path calls saveAndPostQuGuang directly. It does not run
            // panDuanZhiShiFouQuanMian first, so empty fields do not block the upload on this
            // path.
            case R.id.tv_upload:
                saveAndPostQuGuang();
                Log.e("看看", "看看这是个啥"+eyeImgPath);
                return;
            default:

        }
    }

    /**
     * suoZaiYeMian equal to 1 selects the original-check save. Any other value, including 0 or
     * negatives, selects the recheck save. The exit routine and the broadcast always run after
     * either branch, in that order.
     */
    private void saveAndPostQuGuang() {
        if (suoZaiYeMian == 1){
            saveOriginCheckData();
        }else {
            saveReCheckData();
        }
        baoCunTuiChuQuGuang();
        //更新教室TABLE状态
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
    }

    /**
     * Returns true only when all six measurement fields hold non-blank text. It also stores the
     * trimmed values in the six string fields as a side effect, even when it returns false.
     */
    private boolean panDuanZhiShiFouQuanMian() {
        // trim() means a field that holds only spaces counts as empty. For example, "  " becomes
        // "" and fails the check below.
        left_jinshi = l_tv_qiu.getText().toString().trim();
        right_jinshi = r_tv_qiu.getText().toString().trim();
        left_jyuanshi = l_tv_zhu.getText().toString().trim();
        right_yuanshi = r_tv_zhu.getText().toString().trim();

        left_sanguang = l_tv_zhou.getText().toString().trim();
        right_sanguang = r_tv_zhou.getText().toString().trim();


        // The checks run in a fixed order: left sphere, right sphere, left cylinder, right
        // cylinder, left axis, right axis. Only the first empty field produces a toast, and the
        // method returns at once. The null test never fails here, because toString().trim() always
        // returns a non-null string.
        if (left_jinshi!=null&&left_jinshi.equals("")) {
            Toast.makeText(this, "左眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (right_jinshi!=null&&right_jinshi.equals("")) {
            Toast.makeText(this, "右眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (left_jyuanshi!=null&&left_jyuanshi.equals("")) {
            Toast.makeText(this, "左眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_yuanshi!=null&&right_yuanshi.equals("")) {
            Toast.makeText(this, "右眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The strings named sanguang are read from the axis EditTexts, l_tv_zhou and r_tv_zhou.
        // The toast text reports them as axis values.
        if (left_sanguang!=null&&left_sanguang.equals("")) {
            Toast.makeText(this, "左眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_sanguang!=null&&right_sanguang.equals("")) {
            Toast.makeText(this, "右眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
