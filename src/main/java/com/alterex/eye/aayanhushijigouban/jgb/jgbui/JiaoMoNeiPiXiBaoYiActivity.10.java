package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.text.DecimalFormat;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ischeckl and ischeckr mark which qiu field the next selected value is for. Each flag is
     * cleared once a value has been written to its field.
     */
    private boolean ischeckr;
    /**
     * iszhulclick and iszhurclick do the same job for the zhu fields. They start false like the
     * qiu flags, so no value is written until one of them is set.
     */
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    /**
     * The zhou fields are EditText, so the user can also type into them. A result event overwrites
     * whatever was typed.
     */
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    /**
     * linear1 holds the list for the qiu fields and linear2 the list for the zhu fields. Each is
     * hidden after a value is picked.
     */
    private RelativeLayout linear1,linear2;
    private boolean ischeckl;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events without a name or value are dropped here. This lets the name comparisons below
        // call equals without a null check.
        if (event == null || event.getName() == null || event.getValue() == null){
            return;
        }

        if (event.getName().equals("WEI_LUN2_RESULT")){
            // Elements 0 to 2 go to the right-eye fields and 3 to 5 to the left-eye fields. The
            // list must hold at least six entries, or get throws IndexOutOfBoundsException before
            // anything is played.
            final List<CharSequence> result = (List<CharSequence>) event.getValue();
            r_tv_qiu.setText(result.get(0));
            r_tv_zhu.setText(result.get(1));
            r_tv_zhou.setText(result.get(2));
            l_tv_qiu.setText(result.get(3));
            l_tv_zhu.setText(result.get(4));
            l_tv_zhou.setText(result.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        // This handles the same six-entry layout and field order as WEI_LUN2_RESULT. A change to
        // one mapping has to be matched in the other.
        if (event.getName().equals("WEI_QIN_RESULT")){
            final List<CharSequence> result = (List<CharSequence>) event.getValue();
            r_tv_qiu.setText(result.get(0));
            r_tv_zhu.setText(result.get(1));
            r_tv_zhou.setText(result.get(2));
            l_tv_qiu.setText(result.get(3));
            l_tv_zhu.setText(result.get(4));
            l_tv_zhou.setText(result.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        // This event only shows a message and leaves every field as it is.
        if (event.getName().equals("LIANG_DIAN")){
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }

    }

    /**
     * This converts a fraction to a whole percent without the sign, for example 0.256 gives "26".
     * DecimalFormat rounds half-even by default, so 0.125 gives "12" and not "13". A null argument
     * makes format throw.
     */
    private String getPersentByDouble(Double persent) {
        final DecimalFormat percentFormat = new DecimalFormat("0%");
        return percentFormat.format(persent).replace("%", "");
    }

    // Puts a value picked from a selection list into the field waiting for it, then hides the list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action == null){
            return;
        }


        // Every block below tests the same action code, so one event runs all seventeen in order.
        // The first block that finds its flag set writes the value and clears the flag. Later
        // blocks with the same flag find it false and only post another hide. Because the qiu
        // flags and the zhu flags are checked in separate blocks, one event can fill both a qiu
        // field and a zhu field if a flag from each pair is set.
        if (action.action == 7) {
            String result= action.getExtraStr();
            Log.e("看看这个event1是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                // The left flag wins when both are set. In that case only ischeckl is cleared, and
                // ischeckr stays set for the next selection.
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
                    ischeckr=false;
                }
            }
            // The hide is posted instead of run at once, so the list is gone about 40 ms after the
            // text is set. The no-argument Handler binds to the current thread's looper, which is
            // the main thread here because of ThreadMode.MAIN. The list is hidden even when the
            // result is null or no flag is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String result= action.getExtraStr();
            Log.e("看看这个event2是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event3是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event4是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event5是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event6是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event7是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event8是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event9是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event10是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event11是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
        // From here on the blocks route to the zhu fields through the zhu flags and hide linear2
        // instead of linear1. They are independent of the qiu flags cleared above.
        if (action.action == 7) {
            String result= action.getExtraStr();
            Log.e("看看这个event12是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                // Here the flag is cleared before the text is set, while the qiu blocks clear it
                // after. Both orders leave the same state, since setText does not read the flag.
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event13是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event14是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event15是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event16是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event17是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
