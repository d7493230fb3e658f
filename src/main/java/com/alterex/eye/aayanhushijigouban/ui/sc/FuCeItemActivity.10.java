package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for entering second-measurement ("FU_CE") results. EventBus actions from the input
 * keypads fill the vision, refraction and spinal text fields. Field values are later copied into
 * studentInfo.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private RelativeLayout rl_pager_nums;

    private StudentMessageBean studentInfo;

    /**
     * Selects which vision field an action-1 value goes to: 1 is right uncorrected, 2 is right
     * corrected, 3 is left uncorrected, 4 is left corrected. Any other value ignores the input but
     * still hides the keypad.
     */
    private int eyeCheckTag;//点击的眼标签

    /**
     * ischeckl and ischeckr mark which sphere field is waiting for input. An action-7 value is
     * written to it and the flag is cleared. If neither is set, the sphere blocks write nothing.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    /**
     * iszhulclick and iszhurclick mark which cylinder field (left or right) is waiting for the
     * next action-7 value.
     */
    private boolean iszhulclick;
    private TextView et_suxing_left;
    private TextView et_suxing_right;
    /**
     * Picks the target of an action-8 value. 1 writes to et_suxing_left and 2 writes to
     * et_suxing_right. Any other value drops the input.
     */
    private int suXingTag=1;

    /**
     * Starts as "FU_CE", so quGuangSave writes the second-measurement fields unless this is set to
     * "YUAN_CE".
     */
    private String qu_guang_state = "FU_CE";//屈光远测标志
    private TextView l_tv_qiu,r_tv_qiu,l_tv_zhu,r_tv_zhu;
    private EditText l_tv_zhou,r_tv_zhou;
    private TextView left_eye_no,left_eye_yes,right_eye_yes,right_eye_no;
    private EditText et_qu_explain;
    private RelativeLayout linear1,linear2,linear3;

    private boolean iszhurclick=false;
    private TextView tv_xiong_duan_ce_wan, tv_xiong_duan_ce_wan_du_shu;//左右侧弯
    private TextView tv_yao_xiong_duan_ce_wan, tv_yao_xiong_duan_ce_wan_du_shu;
    private TextView tv_yao_duan_ce_wan, tv_yao_duan_ce_wan_du_shu;
    private TextView tv_qian_hou_wan_qu, tv_qian_hou_wan_qu_du_shu;
    private LinearLayout ll_xiong_duan_ce_wan_du_shu, ll_yao_xiong_duan_ce_wan_du_shu, ll_yao_duan_ce_wan_du_shu, ll_qian_hou_wan_qu_du_shu;
    /**
     * Runs on the main thread, so the TextView writes and Handler posts below touch views from the
     * UI thread. A null action falls through every branch and does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {

        // Action 8 is input for the suxing fields. linear3 is hidden after 40 ms even when the
        // value is null.
        if (action != null && action.action == 8) {
            String data = action.getExtraStr();
            if (data!=null) {
                if (suXingTag==1){
                    et_suxing_left.setText(data);
                }else if (suXingTag==2){
                    et_suxing_right.setText(data);
                }
            }
            // The Handler is bound to the main looper because this method runs on the main thread.
            // The delayed hide therefore runs after the text update above.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear3.setVisibility(View.GONE);

                }

            }, 40);
        }

        // Action 7 is refraction keypad input, and every block below with this test runs for the
        // same event. The first sphere block that sees a set flag writes the value and clears the
        // flag. The later sphere blocks then find both flags false and only hide linear1 again.
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            // Logs the incoming value together with all four target flags. This shows which field,
            // if any, will receive it.
            Log.e("看看这个event1是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                // Left takes priority. If both sphere flags are set, only the left field is
                // written and ischeckr stays set for the next value.
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            // Each action-7 block posts its own hide. A single event therefore queues several 40
            // ms hides of linear1 and linear2.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event2是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event3是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event4是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event5是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event6是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event7是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event8是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event9是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event10是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event11是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event12是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                // The cylinder blocks use iszhulclick and iszhurclick instead of the sphere flags.
                // An action-7 value can therefore fill a sphere field and a cylinder field at once
                // if flags of both kinds are set.
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                // Runs for any non-null action-7 value, even when no cylinder flag was set, so
                // state derived from the cylinder fields is refreshed on every refraction input.
                specialAbleOrNotByZhu();
            }
            // Hides the cylinder keypad (linear2) whether or not data was null.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event13是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event14是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event15是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event16是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event17是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        // Action 1 is visual-acuity keypad input routed by eyeCheckTag. The keypad container
        // rl_pager_nums is hidden at once, with no delay, even for null data.
        if (action != null && action.action == 1) {
            String data = action.getExtraStr();
            if (data != null) {
                switch (eyeCheckTag) {
                    case 1://右裸
                        // "清除" acts as a clear command. It empties the field instead of being
                        // stored as text.
                        if("清除".equals(data)){
                            right_eye_no.setText("");
                        }else{
                            right_eye_no.setText(data);
                        }

                        break;
                    case 2://右戴
                        if("清除".equals(data)){
                            right_eye_yes.setText("");
                        }else{
                            right_eye_yes.setText(data);
                        }

                        break;
                    case 3://左裸
                        if("清除".equals(data)){
                            left_eye_no.setText("");
                        }else{
                            left_eye_no.setText(data);
                        }

                        break;
                    case 4://左戴
                        if("清除".equals(data)){
                            left_eye_yes.setText("");
                        }else{
                            left_eye_yes.setText(data);
                        }

                        break;
                    default:
                        break;
                }
            }
            rl_pager_nums.setVisibility(View.GONE);
        }

    }

    // Copies the refraction inputs into studentInfo: the YUAN_CE fields, or the second-measurement fields otherwise
    private void quGuangSave() {
        // Requires qu_guang_state to be non-null. Any value other than "YUAN_CE", including the
        // default "FU_CE", takes the second-measurement branch.
        if (qu_guang_state.equals("YUAN_CE")) {
            // All values are trimmed, so a field holding only spaces is stored as an empty string.
            studentInfo.setQiuLeft(l_tv_qiu.getText().toString().trim());
            studentInfo.setQiuRight(r_tv_qiu.getText().toString().trim());
            studentInfo.setZhuLeft(l_tv_zhu.getText().toString().trim());
            studentInfo.setZhuRight(r_tv_zhu.getText().toString().trim());
            studentInfo.setZhouLeft(l_tv_zhou.getText().toString().trim());
            studentInfo.setZhouRight(r_tv_zhou.getText().toString().trim());
            studentInfo.setQuNote(et_qu_explain.getText().toString().trim());
        } else {

            studentInfo.setQj_l2(l_tv_qiu.getText().toString().trim());
            studentInfo.setQj_r2(r_tv_qiu.getText().toString().trim());
            studentInfo.setZj_l2(l_tv_zhu.getText().toString().trim());
            studentInfo.setZj_r2(r_tv_zhu.getText().toString().trim());
            studentInfo.setZw_l2(l_tv_zhou.getText().toString().trim());
            studentInfo.setZw_r2(r_tv_zhou.getText().toString().trim());
            studentInfo.setRefraction_remark2(et_qu_explain.getText().toString().trim());
        }

    }

    /**
     * Shows the degree row for each spinal curvature field only when a curvature is recorded.
     * Hiding a row also clears its degree text, so a stale degree is not kept after the type is
     * reset.
     */
    private void yinCangOrXianShi() {
        // A row counts as "no curvature" when the type text is empty or exactly "无侧弯". Any other
        // text, including partial matches, shows the degree row.
        if (!tv_xiong_duan_ce_wan.getText().equals("") && !tv_xiong_duan_ce_wan.getText().equals("无侧弯")) {
            ll_xiong_duan_ce_wan_du_shu.setVisibility(View.VISIBLE);
        } else {
            ll_xiong_duan_ce_wan_du_shu.setVisibility(View.GONE);
            tv_xiong_duan_ce_wan_du_shu.setText("");
        }
        if (!tv_yao_xiong_duan_ce_wan.getText().equals("") && !tv_yao_xiong_duan_ce_wan.getText().equals("无侧弯")) {
            ll_yao_xiong_duan_ce_wan_du_shu.setVisibility(View.VISIBLE);
        } else {
            ll_yao_xiong_duan_ce_wan_du_shu.setVisibility(View.GONE);
            tv_yao_xiong_duan_ce_wan_du_shu.setText("");
        }
        if (!tv_yao_duan_ce_wan.getText().equals("") && !tv_yao_duan_ce_wan.getText().equals("无侧弯")) {
            ll_yao_duan_ce_wan_du_shu.setVisibility(View.VISIBLE);
        } else {
            ll_yao_duan_ce_wan_du_shu.setVisibility(View.GONE);
            tv_yao_duan_ce_wan_du_shu.setText("");
        }
        // The front-back curvature uses prefix tests instead of exact matches. Any text starting
        // with "无" or "平" hides the degree row. For example, both "无" and "平背" hide it.
        if (!tv_qian_hou_wan_qu.getText().equals("") && !tv_qian_hou_wan_qu.getText().toString().startsWith("无") && !tv_qian_hou_wan_qu.getText().toString().startsWith("平")) {
            ll_qian_hou_wan_qu_du_shu.setVisibility(View.VISIBLE);
        } else {
            ll_qian_hou_wan_qu_du_shu.setVisibility(View.GONE);
            tv_qian_hou_wan_qu_du_shu.setText("");
        }
    }
}
