package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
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
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectJiaomoDiXingTuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectLiexidengActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectQuGuangDiXingTuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for collecting report data and pictures, filling the axial length and corneal curvature
 * fields from device events, and saving the result locally. It listens for button taps,
 * application callbacks and item selections.
 */
public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private List<String> list = new ArrayList<>();

    InputMethodManager imm;
    private String eyeImgPath = "";

    /**
     * Created when the activity is constructed, so it posts to the looper of that thread.
     * runnable500 is run through it.
     */
    Handler handler = new Handler();
    private List<String> listStr = new ArrayList<>();
    private int jumpPage;
    StudentMessageBean mStudentMessageBean;

    /**
     * Each flag is set while its field waits for a value from the device event, and cleared once
     * that field is filled or the overlay is tapped.
     */
    private boolean ischeckr, ischeckl;//右眼/左眼眼轴长度输入框是否等待回填数据
    private boolean iszhurclick, iszhulclick;//右眼/左眼角膜曲率输入框是否等待回填数据

    /**
     * Runs on the main thread, so the text fields and the flags below are touched only from the UI
     * thread. Only action 7 is handled. Its extra string is written into whichever field is
     * waiting for data, and then the overlay that asked for it is hidden. Other action values are
     * ignored, and a null extra string writes nothing but still hides the overlays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event1是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    // The left eye wins when both axial length flags are set. The right field is
                    // filled only by a later block, after the left flag has been cleared.
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
                    }
                }
                // The overlay is hidden 40 ms later, not at once. Each block posts its own
                // runnable, so one event schedules several hides of the same view. Setting GONE
                // again has no further effect, so the extra posts change nothing visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // Every block tests the same condition, so one event of type 7 runs all of them in
            // order. Each block clears at most one flag. For example, with both ischeckl and
            // ischeckr set, the first block fills the left axial length field and clears ischeckl,
            // the second fills the right one, and the later blocks find both flags false and write
            // nothing.
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event2是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event3是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event4是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event5是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event6是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event7是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event8是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event9是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event10是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event11是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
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
            // From here on, the blocks serve the corneal curvature fields and the second overlay.
            // These flags are independent of the axial length flags. An event that arrives while
            // one flag of each pair is set fills one axial field and one curvature field with the
            // same string.
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event12是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    // As with axial length, the left eye takes priority. Each block clears the
                    // flag of the field it fills, so one event fills at most two curvature fields,
                    // left first and then right.
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
                        iszhurclick=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hides only linear2. linear1 is hidden by the earlier blocks of the same
                        // event.
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event13是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);

                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event14是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event15是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event16是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event17是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The loading dialog is shown before the runnable is posted. The work therefore starts
            // on a later pass of the main looper, after this click has returned.
            case R.id.tv_get_data_500:
                mLocalLoadingDialog.show();
                handler.post(runnable500);
                break;
            case R.id.tv_choosen_device:


                // jumpPage picks the device connection screen: 9, 11 and 6 each open a specific
                // screen, and any other value opens the general device list. This activity
                // finishes after starting the next one, so going back does not return here.
                if (jumpPage == 9) {
                    Intent intent = new Intent(PdfGetUploadActivity.this, ConnectJiaomoDiXingTuActivity.class);
                    startActivity(intent);
                } else if (jumpPage == 11) {
                    Intent intent = new Intent(PdfGetUploadActivity.this, ConnectQuGuangDiXingTuActivity.class);
                    startActivity(intent);
                } else if (jumpPage == 6) {
                    Intent intent = new Intent(PdfGetUploadActivity.this, ConnectLiexidengActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PdfGetUploadActivity.this, LianJieSheBeiActivity.class);
                    startActivity(intent);
                }
                finish();
                break;

            // Tapping either overlay cancels all four pending flags. Without this, a value
            // arriving after the user dismissed the overlay would still be written into a field.
            // The soft keyboard is closed as well.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.l_sanguang_tv:
                break;
            case R.id.r_sanguang_tv:

                break;
            case R.id.tv_upload:

                // A second tap within 2000 ms is dropped, so one burst of taps saves at most once.
                if (AntiShake.getInstance().checkDoubleClick(2000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                } else {
                    if (checkNotEmptys()) {
                        ReportsOrPicsBean bean = new ReportsOrPicsBean();
                        bean.setResultType2("1");
                        bean.setReportsPics(listStr);
                        List<String> list1 = new ArrayList<>();
                        // Only non-empty strings from list are kept. If every entry is empty, the
                        // saved picsExt list is empty even though checkNotEmptys passed.
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(list.get(i))) {
                                    list1.add(list.get(i));
                                }
                            }
                        }
                        bean.setPicsExt(list1);
                        // The bean is stored as JSON under the key "refractionData". This replaces
                        // anything saved earlier under that key, and the activity closes right
                        // after.
                        SPUtil.put("refractionData", GsonTools.createGsonString(bean));
                        ToastUtil.show("保存成功");
                        finish();
                    }
                }
                // Logged after the save attempt, whether it succeeded or failed. It is skipped
                // only for the double-click path, which returns early.
                Log.e("看看", "看看这是个啥" + eyeImgPath);
                break;

            default:

                break;
        }
    }

    /**
     * Saving is allowed when list holds more than one entry, whatever those entries contain.
     * Otherwise listStr must be non-empty. For example, list of size 1 with an empty listStr gives
     * false and a toast. List of size 2 gives true even if listStr is empty. A null list falls
     * back to the listStr check alone.
     */
    private boolean checkNotEmptys() {
        if (list != null) {
            if (list.size() > 1) {
            } else {
                if (listStr != null && listStr.size() > 0) {

                } else {
                    ToastUtil.showLong("暂无可保存的数据");
                    return false;

                }

            }


        } else {
            if (listStr != null && listStr.size() > 0) {

            } else {
                ToastUtil.showLong("暂无可保存的数据");
                return false;
            }
        }

        return true;
    }


    /**
     * 点击按钮的时候保存当前界面的数据
     */

    private void saveAndPostQuGuang() {
        // suoZaiYeMian starts at 1, which saves the data as a first check. Any other value saves
        // it as a recheck. This choice must happen before the completeness test below, which reads
        // the saved data.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }

        mStudentMessageBean.getChosen().equals("1");
        // The comparison, the save-and-exit and the table-state event happen only when every value
        // is present. Otherwise the user is told to finish the check first. The event is posted
        // last, so listeners see the data that was just saved.
        if (panDuanZhiShiFouQuanMian()) {
            CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
            baoCunTuiChuQuGuang();
            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
        } else {
            ToastUtil.show("请完成检查后再提交数据");
        }

    }

    Runnable runnable500;
    int suoZaiYeMian = 1;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView et_you_yan_yan_zhou_chang_du;
    private RelativeLayout linear1, linear2;


}
