package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.socks.library.KLog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for entering sphere and cylinder values for the left and right eye. Values arrive as
 * EventBus text and are routed by the pending-selection flags.
 */
public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set when the left sphere field is waiting for a value. It is cleared as soon as one value
     * has been written, so each selection takes exactly one value.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private String mWorkOn;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    /**
     * Cylinder counterparts of the sphere flags. They are checked only in the blocks that hide
     * linear2.
     */
    private boolean iszhurclick = false;


    /**
     * Collects text from the NIDEKE devices across several receive calls. It holds the text from
     * the last chunk containing "NIDEK" onward.
     */
    private StringBuffer stringBuffer=new StringBuffer("");

    /**
     * Delivered on the main thread, so views can be updated directly. Only action code 7 is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action!=null){
            // Every block below tests the same action code, so one event runs all of them in
            // order. The left flag is checked before the right flag. If both are set, the left
            // field takes the value, and the right field takes the next event.
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event1是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    // Clearing the flag after the write means the later sphere blocks in this same
                    // call find both flags false. For those blocks, only the delayed hide still
                    // runs.
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
                        ischeckr = false;
                    }
                }

                // Hiding is posted 40 ms later rather than done at once. One event queues one hide
                // per block: eleven for linear1 and six for linear2. Each hide sets the view to
                // GONE again, so the extra runs do not change the end state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The sphere panel is hidden even when text is null or no flag was set.
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event2是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event3是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event4是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event5是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event6是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event7是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event8是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event9是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event10是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event11是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event12是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    // The cylinder blocks clear their flag before writing, while the sphere blocks
                    // write first. Either order gives the same result, because nothing reads the
                    // flag in between.
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
                        iszhurclick=false;
                    }
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The cylinder panel, linear2, is hidden in the same way as the sphere
                        // panel, 40 ms after the event.
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);

            }
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event13是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event14是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event15是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event16是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event17是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
    /**
     * Handles one received chunk from the device link. The raw bytes are read from the
     * ".LeProxy.EXTRA_DATA" extra and decoded as UTF-8.
     */
    private void displayRxData(Intent i) {
        i.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rx =i.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            // This is for logging only. A decode failure is ignored here, and the same bytes are
            // decoded again below.
            KLog.i("看看这个收到了什么",new String(rx,"utf-8"));
        }catch (Exception e){
        }
        /** 显示数据*/
        try {
            // Looks up the device type for mWorkOn, or uses "unknown" when the map has no entry.
            // The type and the decoded text are passed on together. Any failure there is only
            // printed, so the device-specific parsing below still runs.
            String tp = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":(String)RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            showDataFromTLAndUpload(tp,new String(rx, "utf-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each device gets its own handler. VX120 data is parsed from the raw bytes in a single
        // call, with no buffering.
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("NIDEKE_3100") || mWorkOn.equals("NIDEKE_5100")) {
            String string_from_3100 = null;
            try {
                string_from_3100 = new String(rx,"utf-8");
                KLog.e("看看这个收到了什么",string_from_3100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A chunk containing "NIDEK" starts a new record and drops whatever was buffered
            // before it. Any other chunk is treated as a continuation and appended. For example,
            // "NIDEK…" then "…R…" then "…WD…" builds one record from all three chunks.
            if (string_from_3100.contains("NIDEK")) {
                stringBuffer=new StringBuffer("");
                stringBuffer.append(string_from_3100);
            } else {
                stringBuffer.append(string_from_3100);
            }

            KLog.e("看看这个收到了什么",string_from_3100);

            // Parsing waits until the collected text contains "WD" or "wd", in either case. Until
            // then, chunks only accumulate. The test covers the whole buffer, so the marker may
            // have arrived in an earlier chunk.
            if (stringBuffer.toString().contains("WD")||stringBuffer.toString().contains("wd")){
                Log.e("看看这个接收数据",stringBuffer.toString());

                // The complete buffered record is parsed, not just the latest chunk. The buffer is
                // left as it is afterward, so it is replaced only when the next "NIDEK" chunk
                // arrives.
                analysisNDK3100OrOthersDatas(stringBuffer.toString());
            }
        }

    }
}
