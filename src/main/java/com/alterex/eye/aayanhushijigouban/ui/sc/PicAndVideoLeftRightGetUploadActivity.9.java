package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.ReportsOrPicsBean;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectJiaomoDiXingTuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectLiexidengActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectQuGuangDiXingTuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectYanDiXiangJiActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Event handling for the left and right eye capture screen: the EventBus
 * callback that fills the eye-value fields, the click handling for the
 * toolbar and upload controls, and the helpers that check and save the
 * collected data.
 */
public class PicAndVideoLeftRightGetUploadActivity
        extends BaseActivity
        implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    /**
     * Flags for which length field should take the next incoming value, left or right. Setting one
     * aims the next action-7 event at that field, and the handler clears it once it has been used.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    /**
     * Flags for the second panel's fields, left and right, used the same way as the pair above.
     */
    private boolean iszhulclick;
    private RelativeLayout linear1, linear2;

    InputMethodManager imm;

    private EditText et_you_yan_jiao_mo_qu_lv, et_zuo_yan_jiao_mo_qu_lv;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView tv_yanbie;
    private SharedPreferences mPreferences;

    /**
     * The code that decides which connect screen opens from the device button.
     */
    private int jumpPage;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_get_data_500:
                // The loading dialog is shown before the fetch is posted, so it is already up when
                // the runnable starts.
                mLocalLoadingDialog.show();

                handler.post(runnable500);
                break;
            case R.id.tv_choosen_device:
                // The page code chooses which connect screen opens: 9, 11, 6 and 5 each have their
                // own target. Any other value, including the default 0, goes to the general device
                // screen. This screen closes in every case.
                if (jumpPage == 9) {
                    startActivity(new Intent(this, ConnectJiaomoDiXingTuActivity.class));
                } else if (jumpPage == 11) {
                    startActivity(new Intent(this, ConnectQuGuangDiXingTuActivity.class));
                } else if (jumpPage == 6) {
                    startActivity(new Intent(this, ConnectLiexidengActivity.class));
                } else if (jumpPage == 5) {
                    startActivity(new Intent(this, ConnectYanDiXiangJiActivity.class));
                } else {
                    startActivity(new Intent(this, LianJieSheBeiActivity.class));
                }
                finish();
                break;

            case R.id.tv_yanbie:
                // The tag acts as a two-state toggle, "1" for the right eye and "2" for the left.
                // Each tap flips it and updates the label to match. Any other tag value leaves
                // everything as it is. getTag() must not be null here, or toString() throws.
                if ("1".equals(tv_yanbie.getTag().toString())) {
                    tv_yanbie.setTag("2");
                    tv_yanbie.setText("当前眼别：左眼（获取中...）切换眼别");
                    ToastUtil.show("已切换为左眼");
                } else if ("2".equals(tv_yanbie.getTag().toString())) {
                    tv_yanbie.setTag("1");
                    tv_yanbie.setText("当前眼别：右眼（获取中...）切换眼别");
                    ToastUtil.show("已切换为右眼");
                }
                break;
            case R.id.tv_sync_right:
                // tag records the eye for the manual fetch: 1 is right and 2 is left. It is set
                // before the runnable is posted so the runnable can read it.
                tag = 1;
                checkShouDongTypeToGetData();
                break;
            case R.id.tv_sync_left:
                tag = 2;
                checkShouDongTypeToGetData();
                break;
            // Tapping either panel overlay clears all four target flags, not just this panel's
            // pair. After that, a late event changes no field, but it still hides both panels.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                // Closes any soft keyboard left open by the edit fields under the overlay.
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
            case R.id.tv_upload:
                // Any second tap within 2000 ms is ignored, so the save below cannot run twice for
                // one intent.
                if (AntiShake.getInstance().checkDoubleClick(2000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (checkNotEmptys()) {
                    ReportsOrPicsBean obter = new ReportsOrPicsBean();
                    // resultType decides which setters get the two eye lists. "2" stores them as
                    // pictures and "3" as videos. Any other value stores neither list, and only
                    // the extra pictures get saved.
                    obter.setResultType2(resultType);
                    if ("2".equals(resultType)) {
                        obter.setPicsRight(listStrR);
                        obter.setPicsLeft(listStrL);
                    } else if ("3".equals(resultType)) {
                        obter.setVideosRight(listStrR);
                        obter.setVideosLeft(listStrL);
                    }

                    // Only non-empty entries from list go into the extra pictures. Null and "" are
                    // dropped, and the original order is kept.
                    List<String> picsExt = new ArrayList<>();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (!TextUtils.isEmpty(list.get(i))) {
                                picsExt.add(list.get(i));
                            }
                        }
                    }
                    obter.setPicsExt(picsExt);

                    Log.e("testaaa", GsonTools.createGsonString(obter));
                    // The saved JSON overwrites any earlier value under this key. The screen
                    // closes only after a successful save. If the check fails, it stays open and
                    // shows the notice.
                    SPUtil.put("refractionData", GsonTools.createGsonString(obter));
                    ToastUtil.show("保存成功");
                    finish();
                }
                // This log line runs whether or not the save happened.
                Log.e("看看", "看看这是个啥" + eyeImgPath);
                break;
        }
    }

    /**
     * 校验是否有可保存的数据，没有时提示
     */
    private boolean checkNotEmptys() {

        // This passes when list has at least two entries, not one. When it has one or none, the
        // check falls through to the eye lists, and then either eye list with one entry is enough.
        if ((list != null) && (list.size() > 1)) {
            return true;
        } else

            if ((listStrR.size() > 0) || (listStrL.size() > 0)) {
            return true;
        }

        // This is reached only when no rule above passed. It shows the notice itself, so callers
        // just need to stop on false.
        ToastUtil.showLong("暂无可保存的数据");
        return false;
    }


    //左右判断是那个眼睛
    private boolean iszhurclick = false;
    /**
     * Extra picture paths, saved as the extra pictures on upload. Empty entries are skipped when
     * saving.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Runs on the main thread because it writes to the eye-value views directly. Every block below
     * tests the same action value, 7, so one event passes through all seventeen blocks in order.
     * The first block that sees a set flag writes the value and clears that flag, so later blocks
     * find the flag false and leave that field alone. Each block still posts its own hide of the
     * panel, which means one event queues seventeen delayed hides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if (event != null) {
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event1是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    // The left-eye flag is tested before the right-eye flag. If both are set, only
                    // the left field gets the value and the right flag stays set for the next
                    // event.
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
                        ischeckr = false;
                    }

                }
                // The 40 ms delay hides the panel after the text has been set, not before. The
                // hide happens whether or not a value arrived or any flag was set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event2是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event3是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event4是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event5是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event6是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event7是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event8是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event9是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event10是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event11是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event12是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                // These blocks serve the second panel. They use their own pair of flags and fill
                // the other pair of fields, so a value meant for this panel cannot land in the
                // length fields above, or the other way round.
                if (obj != null) {         //检查数值是否为空
                    // The left flag is cleared before the text is set, and the right flag after
                    // it. Both orders leave the flag false once the block ends. As above, left
                    // takes priority when both flags are set.
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
                        iszhurclick = false;
                    }

                }
                // This hides the second panel, not the first, on the same 40 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event13是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event14是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event15是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event16是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event17是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
     * Chooses the manual fetch runnable from the saved device type. An unknown or missing type,
     * which reads as "", posts nothing, so the tap does nothing. The runnable is posted to the
     * main-thread handler rather than run inline, so it starts after this click returns.
     */
    private void checkShouDongTypeToGetData() {

        String type = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        if (type.equals("OPTICS_BRIDGE_OVS_III")) {
            handler.post(master500IOLRunnable);
        } else if (type.equals("TONGYONG_SUOWEI8800_ADN_SO_ON")) {
            handler.post(tongyongShouDongRunnable);
        }
    }

    Handler handler = new Handler();

    private String eyeImgPath = "";

    Runnable runnable500;

    /**
     * 通用手动模式
     */
    Runnable tongyongShouDongRunnable;

    Runnable master500IOLRunnable;

    private List<String> listStrR = new ArrayList<>();
    private List<String> listStrL = new ArrayList<>();
    /**
     * Starts at "2", so saves store the eye lists as pictures unless this is changed to "3".
     */
    private String resultType = "2";

    /**
     * Starts as null until a sync button sets it to 1 or 2.
     */
    private Integer tag = null;

}
