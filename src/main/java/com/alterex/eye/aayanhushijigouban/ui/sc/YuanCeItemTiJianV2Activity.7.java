package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for entering refraction results per eye. Sphere goes in the qiu fields, cylinder in the
 * zhu fields, and axis in the zhou fields; the r_ prefix is the right eye and l_ the left. Values
 * arrive from device events over EventBus or from on-screen keypads.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private RelativeLayout rl_pager_nums;
    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;

    private StudentMessageBean studentInfo;

    private List<String> list;



    /**
     * Track which eye has reported in the current suowei800 pair. Both flags are reset together
     * once both eyes have arrived, so the next reading starts a new pair.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;

    private StudentMessageBean bean = new StudentMessageBean();

    /**
     * Set when a field is tapped, and consumed by the first action 7 event that writes to it. At
     * most one of each l/r pair should be pending at a time.
     */
    private boolean iszhulclick;
    private boolean iszhurclick;
    private boolean ischeckr;
    private boolean ischeckl;
    private RelativeLayout linear1;
    private RelativeLayout linear2;

    private TextView left_eye_no;
    private TextView right_eye_no;
    private TextView left_eye_yes;
    private TextView right_eye_yes;
    private TextView et_ok_left;
    private TextView et_ok_right;
    private RelativeLayout linear3;

    /**
     * Picks which vision field an action 1 keypad value goes to: 1 right no, 2 right yes, 3 left
     * no, 4 left yes.
     */
    private int eyeCheckTag;




    /**
     * The event lists are positional: indexes 0 to 2 are right sphere, cylinder and axis, and 3 to
     * 5 are the same for the left eye. Both list shapes need at least six elements, or get()
     * throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent == null)
            return;
        // The event names below are checked one after another rather than with else-if, but any
        // one event matches at most one name.
        if (commonEvent.getName() != null && commonEvent.getValue() != null) {
            if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
                List<String> list = (List<String>) commonEvent.getValue();
                // Sphere and cylinder for both eyes are required. If any is missing, no field is
                // touched and no sound plays, so a partial result never overwrites earlier values.
                if (TextUtils.isEmpty(list.get(0)) || TextUtils.isEmpty(list.get(1)) || TextUtils.isEmpty(list.get(3)) || TextUtils.isEmpty(list.get(4))) {
                    ToastUtil.show("数据异常，请重新测量或者手动输入");
                    return;
                }
                // Embedded spaces are stripped, so "- 1.25" becomes "-1.25".
                r_tv_qiu.setText(list.get(0).replace(" ", ""));
                r_tv_zhu.setText(list.get(1).replace(" ", ""));
                // Axis is optional and defaults to "0" when empty.
                if (!TextUtils.isEmpty(list.get(2))) {
                    r_tv_zhou.setText(list.get(2).replace(" ", ""));
                } else {
                    r_tv_zhou.setText("0");
                }
                l_tv_qiu.setText(list.get(3).replace(" ", ""));
                l_tv_zhu.setText(list.get(4).replace(" ", ""));
                if (!TextUtils.isEmpty(list.get(5))) {
                    l_tv_zhou.setText(list.get(5).replace(" ", ""));
                } else {
                    l_tv_zhou.setText("0");
                }

                // The confirmation sound plays only after all six fields are written.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

            if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
                // This format gets no emptiness check. Every element must be non-null, and trim()
                // only drops the outer whitespace.
                List<String> list = (List<String>) commonEvent.getValue();
                r_tv_qiu.setText(list.get(0).trim());
                r_tv_zhu.setText(list.get(1).trim());
                r_tv_zhou.setText(list.get(2).trim());
                l_tv_qiu.setText(list.get(3).trim());
                l_tv_zhu.setText(list.get(4).trim());
                l_tv_zhou.setText(list.get(5).trim());

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
            // This event only shows a toast; no field changes.
            if (commonEvent.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }



    // 索威800 与 eyerobo 推送的验光数据
    @Subscribe
    public void onEventMainThread(String event) {
        // The marker tag is removed before the rest is parsed as JSON. suowei800data is tested
        // first, so a string holding both markers takes this branch. Without a threadMode this
        // handler runs on the posting thread, so it must be posted from the main thread because it
        // sets views.
        if (event.contains("suowei800data")) {
            SUOWEIBean suoWeiBean = GsonTools.changeGsonToBean(event.replace("suowei800data", ""), SUOWEIBean.class);
            // On entry the flags are never both true, since they are reset below. A second reading
            // for the same eye before the other eye arrives simply overwrites the first.
            if (!hasLeft || !hasRight) {
                String aix;
                // Any axis containing "999" is shown as 0.
                if (suoWeiBean.getAx().contains("999")) {
                    aix= "0";

                } else {
                    aix=(suoWeiBean.getAx());
                }

                // An isLeft value other than "1" or "0" updates no field and sets no flag.
                if ("1".equals(suoWeiBean.getIsLeft())) {
                    hasLeft = true;
                    // The ">" and "<" characters are dropped, so ">+5.00" becomes "+5.00".
                    l_tv_qiu.setText(suoWeiBean.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(suoWeiBean.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(aix);
                } else if ("0".equals(suoWeiBean.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(suoWeiBean.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(suoWeiBean.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(aix);
                }
            }
            // Sound, scroll and reset happen only once both eyes of a pair are in.
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
                hasLeft = false;
                hasRight = false;
            }

        } else if (event.contains("eyerobodata")) {
            // One event carries both eyes. A payload that parses to null shows a toast and leaves
            // the fields unchanged.
            EyeRoboBean.ReportVOListBean eyeRoboBean = GsonTools.changeGsonToBean(event.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
            if (eyeRoboBean != null) {
                String rightSph = eyeRoboBean.getRightSph(); //right sph
                String rightCyl = eyeRoboBean.getRightCyl();
                String rightAxis = eyeRoboBean.getRightAxis();
                String leftSph = eyeRoboBean.getLeftSph();
                String leftCyl = eyeRoboBean.getLeftCyl();
                String leftAxis = eyeRoboBean.getLeftAxis();
                r_tv_qiu.setText(rightSph);
                l_tv_qiu.setText(leftSph);
                r_tv_zhu.setText(rightCyl);
                l_tv_zhu.setText(leftCyl);
                r_tv_zhou.setText(rightAxis);
                l_tv_zhou.setText(leftAxis);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(YuanCeItemTiJianV2Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null){
            // Action 8 fills the field chosen by suXingTag (1 left, 2 right). Any other tag value
            // writes nothing.
            if (action.action == 8) {
                String event = action.getExtraStr();
                if (event != null) {
                    if (suXingTag==1) {
                        et_ok_left.setText(event);
                    }else if (suXingTag==2){
                        et_ok_right.setText(event);
                    }
                }
                // The keypad panel is hidden 40 ms later, even when the value is null. new
                // Handler() binds to the calling thread's looper, which is main here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear3.setVisibility(View.GONE);
                    }
                }, 40);
            }

            // Every action 7 event runs all of the following blocks in order. Each flag is cleared
            // once it is used, so the first block that matches writes the value. A later block
            // writes again only if another flag is still set; for example, if ischeckl and
            // ischeckr were both true, the left eye is filled first and the right eye in the next
            // block.
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event1是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    // The left flag is checked before the right one.
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event2是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event3是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();

                Log.e("看看这个event4是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event5是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event6是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event7是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();

                Log.e("看看这个event8是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event9是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event10是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event11是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
                String eventXing = action.getExtraStr();
                Log.e("看看这个event12是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    // Cylinder blocks use their own flags, so one action 7 event can fill both a
                    // sphere and a cylinder field when flags of both kinds are pending.
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
                        iszhurclick = false;
                    }

                    // Runs after every non-null cylinder value, even when no cylinder flag was
                    // set. With the repeated blocks it runs several times for one event.
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cylinder input uses a different panel (linear2) from sphere input
                        // (linear1).
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event13是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event14是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event15是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event16是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event17是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
        }
        if (action != null) {
            if (action.action == 1) {
                String eventXing = action.getExtraStr();
                if (eventXing != null) {
                    // An eyeCheckTag outside 1 to 4 changes no field, but the panel below is still
                    // hidden.
                    switch (eyeCheckTag) {
                        case 1:
                            // This keyword empties the field instead of being written into it.
                            if ("清除".equals(eventXing)) {
                                right_eye_no.setText("");
                            } else {
                                right_eye_no.setText(eventXing);
                            }
                            break;
                        case 2:
                            if ("清除".equals(eventXing)) {
                                right_eye_yes.setText("");
                            } else {
                                right_eye_yes.setText(eventXing);
                            }
                            break;
                        case 3:
                            if ("清除".equals(eventXing)) {
                                left_eye_no.setText("");
                            } else {
                                left_eye_no.setText(eventXing);
                            }
                            break;
                        case 4:
                            if ("清除".equals(eventXing)) {
                                left_eye_yes.setText("");
                            } else {
                                left_eye_yes.setText(eventXing);
                            }
                            break;
                    }

                }
                // Hidden immediately, unlike the delayed hiding for actions 7 and 8.
                rl_pager_nums.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Starts at 1, so action 8 fills the left field until the tag is changed.
     */
    private int suXingTag = 1;

    /**
     * With fewer than two picture entries, the stored picture URL is cleared to "". A null list
     * leaves it unchanged. studentInfo must be set whenever list is non-null.
     */
    private void quGuangSaveSanTongQian() {
        if (list != null) {
            if (list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
        }
    }

    /**
     * Same rule as quGuangSaveSanTongQian.
     */
    private void quGuangSaveSanTongHou() {
        if (list != null) {
            if (list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
        }
    }





}
