package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private EditText et_shengao;
    private RelativeLayout rl_pager_nums;
    private int eyeCheckTag;
    private TextView tv_erbu, tv_bibu, tv_biantaoti, tv_houbu;
    private boolean warnSg = true;//初始为true 即检测可能有误询问一次
    private boolean warnTz = true;//初始为true 即检测可能有误询问一次
    private String mShiFouTiShiWuCha = "";//是否提示误差
    private StudentMessageBean studentInfo;

    private EditText et_tizhong, et_tingli;
    private LinearLayout ll_shengao, ll_tizhong, ll_tingli, ll_erbu, ll_bibu, ll_biantaoti, ll_xiujue, ll_houbu;

    private RelativeLayout linear1,linear2,linear3;

    private boolean ischeckl; // 是否左眼球
    private boolean ischeckr; // 是否右眼球
    private boolean iszhulclick; // 是否左主导眼
    private boolean iszhurclick; // 是否右主导眼
    private TextView left_eye_yes,left_eye_no,right_eye_yes,right_eye_no,l_tv_zhu;
    private TextView l_tv_qiu,r_tv_qiu,r_tv_zhu,et_ok_left,et_ok_right;

    private AsuperTiJianItemsBean superTijianItemsBean;

    /**
     * Runs on the main thread because every branch writes to views. An event whose action is
     * neither 1, 7 nor 8 changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if(event != null){
            // Action 8 fills the left text when suXingTag is 1 and the right one when it is 2. Any
            // other tag value leaves both unchanged, but the panel is still hidden.
            if(event.action == 8){
                String str = event.getExtraStr();
                if (str != null) {
                    if(suXingTag == 1){
                        et_ok_left.setText(str);
                    }else if(suXingTag == 2){
                        et_ok_right.setText(str);
                    }
                }
                // The panel is hidden 40 ms later, not at once, and it is hidden even when the
                // event carries no string.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear3.setVisibility(View.GONE);
                    }
                }, 40);
            }

            // Each action-7 block writes into whichever side flag is still set and then clears
            // that flag. A block that finds neither flag set writes nothing but still schedules
            // the hide.
            if(event.action == 7){
                String str = event.getExtraStr();
                // The log line is written before the null check, so a null string is logged as
                // "null".
                Log.e("看看这个event1是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event2是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event3是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event4是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event5是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event6是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event7是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event8是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event9是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event10是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event11是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            // From here the action-7 blocks act on the zhu flags instead of the qiu flags, and
            // they hide linear2 instead of linear1.
            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event12是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    // Runs after either zhu text is updated. It also runs when neither zhu flag
                    // was set and nothing was written.
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event13是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event14是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event15是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event16是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event17是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                   specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
        }



        // Action 1 routes the keypad string to one of four fields chosen by eyeCheckTag. Tags 1
        // and 2 are right-eye fields, tags 3 and 4 are left-eye fields.
        if(event != null){
            if(event.action == 1){
                String str = event.getExtraStr();
                if (str != null) {
                    // A tag outside 1 to 4 writes nothing, but the keypad is still hidden below.
                    switch (eyeCheckTag) {
                        case 1:
                            // The literal "清除" empties the field rather than being shown as text.
                            if ("清除".equals(str)) {
                                right_eye_no.setText("");
                            } else {
                                right_eye_no.setText(str);
                            }
                            break;
                        case 2:
                            if ("清除".equals(str)) {
                                right_eye_yes.setText("");
                            } else {
                                right_eye_yes.setText(str);
                            }
                            break;
                        case 3:
                            if ("清除".equals(str)) {
                                left_eye_no.setText("");
                            } else {
                                left_eye_no.setText(str);
                            }
                            break;
                        case 4:
                            if ("清除".equals(str)) {
                                left_eye_yes.setText("");
                            } else {
                                left_eye_yes.setText(str);
                            }
                            break;
                    }
                }
                // Hidden even when the string is null, so the keypad always closes after an
                // action-1 event.
                rl_pager_nums.setVisibility(View.GONE);//eventBus 回调更新 视力 的确定按钮
            }
        }
    }

    /**
     * A null list leaves the URL untouched. A list with fewer than two entries, including an empty
     * one, clears it to "".
     */
    private void quGuangSaveSanTongQian() {
        if (list != null) {
            if (list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
        }
    }

    private void quGuangSaveSanTongHou() {
        if (list != null) {
            if (list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
        }
    }

    /**
     * 保存相关数据
     */
    private boolean isJcjcShiFouQuanMian() {//检测检测项是否保存完毕

        if (ll_shengao.getVisibility() == View.VISIBLE) {//有身高项
            // An empty field becomes "", which the next check turns into the "请补全" toast.
            String stemp_shengao = et_shengao.getText().length() > 0 ? et_shengao.getText().toString() : "";
            if (TextUtils.isEmpty(stemp_shengao)) {
                ToastUtil.show("请补全身高项");
                return false;
            } else if (Float.valueOf(stemp_shengao) < 80.0f || Float.valueOf(stemp_shengao) > 210.0f) {
                ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                return false;
            } else {
                // The height is stored on the bean before the deviation check. When the dialog
                // stops saving, the bean already holds the new value.
                superTijianItemsBean.setShengao2(et_shengao.getText().toString());
                // Warning is asked only when mShiFouTiShiWuCha is exactly "1" and warnSg is still
                // true, so the default "" never triggers the dialog.
                if (mShiFouTiShiWuCha.equals("1") && warnSg) {//需要提示误差 并且 第一次 提示  { 检测 可能有误}
                    if (checkMayHasMistakesShengGao()) {
                        showErrorTooBigDialog("身高误差较大");
                        // Returning false here stops the weight check from running in the same
                        // call.
                        return false;
                    }
                }
            }
        }

        if (ll_tizhong.getVisibility() == View.VISIBLE) {//有体重项
            String stemp_tizhong = et_tizhong.getText().length() > 0 ? et_tizhong.getText().toString() : "";
            if (TextUtils.isEmpty(stemp_tizhong)) {
                ToastUtil.show("请补全体重项");
                return false;
            } else if (Float.valueOf(stemp_tizhong) < 10.0f || Float.valueOf(stemp_tizhong) > 200.0f) {
                ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                return false;
            } else {
                // As with height, the value is saved to the bean before any deviation dialog can
                // stop the save.
                superTijianItemsBean.setTizhong2(et_tizhong.getText().toString());


                // Uses its own flag, warnTz, so the weight warning is independent of the height
                // warning.
                if (mShiFouTiShiWuCha.equals("1") && warnTz) {
                    if (checkMayHasMistakesTiZhong()) {
                        showErrorTooBigDialog("体重误差较大");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 完善相关数据
     */
    private boolean isWgkShiFouQuanMian() {//五官科各项是否填写完整


        if (ll_tingli.getVisibility() == View.VISIBLE) {
            String stemp_tingli = et_tingli.getText().length() > 0 ? et_tingli.getText().toString() : "";
            if (TextUtils.isEmpty(stemp_tingli)) {
                ToastUtil.show("请补全听力项");
                return false;
            } else if (Float.valueOf(stemp_tingli) < 0.0f || Float.valueOf(stemp_tingli) > 5.0f) {
                ToastUtil.showLong("听力填写有误，有效范围0-5，单位m");
                return false;
            } else {
                superTijianItemsBean.setTingli(et_tingli.getText().toString());
            }
        }

        if (ll_erbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setErbu(erbu_str);
            String erbu_ext = "";
            // Free text is kept only for option "3". Any other option stores "" as the ext value,
            // which overwrites text entered earlier.
            if ("3".equals(erbu_str)) {
                erbu_ext = tv_erbu.getText().toString();
            }
            superTijianItemsBean.setErbu_ext(erbu_ext);
        }

        if (ll_bibu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setBibu(bibu_str);
            String bibu_ext = "";
            if ("3".equals(bibu_str)) {
                bibu_ext = tv_bibu.getText().toString();
            }
            superTijianItemsBean.setBibu_ext(bibu_ext);
        }

        // This item has no ext field, so only the selected code is stored.
        if (ll_xiujue.getVisibility() == View.VISIBLE) {
                superTijianItemsBean.setXiujue(xiujue_str);
        }

        // Stored through setHoubu2, not a plain setter, unlike the other items in this method.
        if (ll_houbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setHoubu2(houbu_str);
            String houbu_ext = "";
            if ("3".equals(houbu_str)) {
                houbu_ext = tv_houbu.getText().toString();
            }
            superTijianItemsBean.setHoubu_ext(houbu_ext);
        }

        if (ll_biantaoti.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setBiantaoti(biantaoti_str);
            String biantaoti_ext = "";
            if ("3".equals(biantaoti_str)) {
                biantaoti_ext = tv_biantaoti.getText().toString();
            }
            superTijianItemsBean.setBiantaoti_ext(biantaoti_ext);
        }
        return true;
    }


    /**
     * Defaults to 1, so an action-8 event received before any side is chosen fills the left field.
     */
    private int suXingTag = 1; // 左右
    /**
     * Read only by the quGuang methods. While it stays null, those methods never clear the picture
     * URL.
     */
    private List<String> list;

    /**
     * The option codes start as "", which is what gets saved for a visible item the user never
     * chose.
     */
    private String erbu_str = "";
    private String bibu_str = "";
    private String biantaoti_str = "";
    private String xiujue_str = "";
    private String houbu_str = "";
}
