package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.MuLeV2ResultData;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 屈光
 */
public class QuGuangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * linear1 is hidden after sphere input and linear2 after cylinder input.
     */
    private RelativeLayout linear1, linear2;
    /**
     * mWorkOn is compared against "AN_SHI_KANG" to decide how SOCKET_GENERAL_RESULT data is
     * parsed.
     */
    private String mWorkOn;
    /**
     * The axis fields are EditTexts, so the user can edit them directly, while sphere and cylinder
     * are plain TextViews.
     */
    private EditText l_tv_zhou, r_tv_zhou;
    private TextView l_tv_qiu, r_tv_qiu, l_tv_zhu, r_tv_zhu;

    /**
     * 自动验光
     */
    @Subscribe
    public void onEventMainThread(String data) {
        // Prefixes are tested in this order with contains(), so the first tag found anywhere in
        // the message picks the parser. The tag is then stripped with replace(), which removes
        // every occurrence of it, before the rest is parsed as JSON.
        if (data.contains("suowei800data")) {
            SUOWEIBean data_ = GsonTools.changeGsonToBean(data.replace("suowei800data", ""), SUOWEIBean.class);
            // Each reading carries one eye. Readings are taken only until both eyes have been
            // filled. A second reading for an eye that is already filled overwrites it, as long as
            // the other eye is still missing.
            if (!hasLeft || !hasRight) {
                String ax = data_.getAx();
                // Any axis value containing "999" is shown as "0" instead of the raw value.
                if (ax.contains("999")) {
                    ax = "0";
                } else {
                    ax = data_.getAx();
                }
                if ("1".equals(data_.getIsLeft())) {
                    hasLeft = true;
                    // The ">" and "<" characters are removed from sphere and cylinder before
                    // display, so for example ">-2.50" shows as "-2.50". The axis is not stripped.
                    l_tv_qiu.setText(data_.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(data_.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(ax);

                } else if ("0".equals(data_.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(data_.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(data_.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(ax);
                }
            }
            // The sound plays only once both eyes have arrived. Both flags are then cleared, so
            // the next reading starts a new left/right pair. Without the reset, every later
            // reading would be ignored by the guard above.
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                hasLeft = false;
                hasRight = false;
            }
        } else if (data.contains("eyerobodata")) {
            // A null bean means the payload could not be parsed. In that case a toast is shown and
            // no field is changed.
            EyeRoboBean.ReportVOListBean bean = GsonTools.changeGsonToBean(data.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
            if (bean != null) {

            // The EyeRobo, AnShiKang, WanLing and MuLe payloads are shown as delivered. Unlike the
            // first branch, no characters are stripped and no axis is replaced.
            String right_ds = bean.getRightSph();
            String right_dc = bean.getRightCyl();
            String right_axis_ = bean.getRightAxis();
            String left_ds = bean.getLeftSph();
            String left_dc = bean.getLeftCyl();
            String left_axis_ = bean.getLeftAxis();


            r_tv_qiu.setText(right_ds);
            l_tv_qiu.setText(left_ds);

            r_tv_zhu.setText(right_dc);
            l_tv_zhu.setText(left_dc);

            r_tv_zhou.setText(right_axis_);
            l_tv_zhou.setText(left_axis_);

            // The sound plays after all six fields are set, in one step, with no left/right
            // pairing.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }else{
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }
        } else if (data.contains("SOCKET_GENERAL_RESULT")) {
            data = data.replace("SOCKET_GENERAL_RESULT", "");
            // Only the AN_SHI_KANG mode is handled for this tag; any other mWorkOn value leaves
            // the fields unchanged. mWorkOn must be non-null here, or equals() throws.
            if (mWorkOn.equals("AN_SHI_KANG")) {
                AnShiKangResultBean bean = GsonTools.changeGsonToBean(data, AnShiKangResultBean.class);

                String right_ds = bean.getRightSph();
                String right_dc = bean.getRightCyl();
                String right_axis = bean.getRightAx();
                String left_ds = bean.getLeftSph();
                String left_dc = bean.getLeftCyl();
                String left_axis = bean.getLeftAx();


                r_tv_qiu.setText(right_ds);
                l_tv_qiu.setText(left_ds);

                r_tv_zhu.setText(right_dc);
                l_tv_zhu.setText(left_dc);

                r_tv_zhou.setText(right_axis);
                l_tv_zhou.setText(left_axis);

                // The sound plays only when the AN_SHI_KANG parse has run.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (data.contains("wanlingsl100")) {
            data = data.replace("wanlingsl100", "");
            WanLingSl100ResultData resultData = GsonTools.changeGsonToBean(data, WanLingSl100ResultData.class);
            // Only the first item is used. An empty or missing list throws instead of being
            // skipped.
            WanLingSl100ResultData.ItemsDTO itemsDTO = resultData.getItems().get(0);

            String rightSph = itemsDTO.getRDS();
            String rightCyl = itemsDTO.getRDC();
            String rightAxis = itemsDTO.getRAxis();
            String leftSph = itemsDTO.getLDS();
            String leftCyl = itemsDTO.getLDC();
            String leftAxis = itemsDTO.getLAxis();

            r_tv_qiu.setText(rightSph);
            l_tv_qiu.setText(leftSph);

            r_tv_zhu.setText(rightCyl);
            l_tv_zhu.setText(leftCyl);

            r_tv_zhou.setText(rightAxis);
            l_tv_zhou.setText(leftAxis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else if (data.contains("MULE_DINGZHI_A")) {
            data = data.replace("MULE_DINGZHI_A", "");
            MuLeV2ResultData resultData = GsonTools.changeGsonToBean(data, MuLeV2ResultData.class);
            // Only the first report is used. An empty or missing list throws here as well.
            MuLeV2ResultData.ReportVOListDTO reportVOListDTO = resultData.getReportVOList().get(0);

            String rightSph = reportVOListDTO.getRightSph();
            String rightCyl = reportVOListDTO.getRightCyl();
            String rightAxis = reportVOListDTO.getRightAxis();

            String leftSph = reportVOListDTO.getLeftSph();
            String leftCyl = reportVOListDTO.getLeftCyl();
            String leftAxis = reportVOListDTO.getLeftAxis();


            r_tv_qiu.setText(rightSph);
            l_tv_qiu.setText(leftSph);

            r_tv_zhu.setText(rightCyl);
            l_tv_zhu.setText(leftCyl);

            r_tv_zhou.setText(rightAxis);
            l_tv_zhou.setText(leftAxis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * These four flags choose which field receives the next action 7 value: ischeckl and ischeckr
     * for the sphere fields, iszhulclick and iszhurclick for the cylinder fields. Each flag is
     * consumed once and then cleared.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    /**
     * hasLeft and hasRight track the current left/right pair of automatic readings. They are reset
     * together once both are true.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        // A null action is ignored. Any action code other than 7 changes nothing in this handler.
        if (action == null) {
            return;
        }
        // The same action 7 block repeats, each with its own log tag. The first block that finds
        // ischeckl or ischeckr set writes the value and clears that flag. The later sphere blocks
        // therefore write nothing for the same event, but each still schedules another hide of
        // linear1. At most one sphere field changes per event, with left taking priority over
        // right.
        if (action.action == 7) {
            // A null extra string skips the field update, but the panel is still hidden.
            String o = action.getExtraStr();
            Log.e("看看这个event1是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
                    ischeckr = false;
                }
            }
            // The Handler is created on the main thread because this subscriber uses
            // ThreadMode.MAIN. linear1 is hidden 40 ms later, after the text update, whether or
            // not a field was written and even if o is null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String o = action.getExtraStr();
            Log.e("看看这个event2是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event3是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event4是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event5是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event6是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event7是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event8是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event9是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event10是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event11是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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

        // The cylinder blocks are checked independently of the sphere blocks. So if a sphere flag
        // and a cylinder flag are both set, one event fills one sphere field and one cylinder
        // field. Left is checked before right, and only the first cylinder block that finds a flag
        // writes.
        if (action.action == 7) {
            String o = action.getExtraStr();
            Log.e("看看这个event12是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    // The flag is cleared before setText here, while the sphere blocks clear it
                    // after. Either order leaves the flag false by the time the next block runs.
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
                    iszhurclick = false;
                }
            }
            // linear2 is hidden 40 ms after each cylinder block, with the same conditions as
            // linear1 above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String o = action.getExtraStr();

            Log.e("看看这个event13是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event14是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event15是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event16是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event17是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
