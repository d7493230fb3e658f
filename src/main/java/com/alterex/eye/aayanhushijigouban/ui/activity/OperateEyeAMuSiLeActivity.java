/*
 * Runs an Amsler grid eye test on a BLE display device, and also carries a grid-based acuity chart
 * flow driven by that device. onCreate builds the views, fills the value grid for the stored chart
 * type and registers a BLE data callback, then after one second shows step 1. The field `dijiti`
 * moves through steps 1–4 (right-eye prompt, right-eye answer, left-eye prompt, left-eye answer),
 * and each answer is stored in `ConstantValue` static fields. Every command to the device goes out
 * as the hex text of an ASCII string. Device replies on the callback set the current row, column
 * and direction, which the direction buttons are scored against.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.SmallerThanZeroPointOneAdapter;
import com.alterex.eye.aayanhushijigouban.jgb.jbgadapter.OperateEyeAdapter;
import com.alterex.eye.aayanhushijigouban.model.OperateBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ChangeEyeDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.EyeNumDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.FinishEyeDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetDataCallback;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both dialog listener interfaces, so clicks on the change-eye dialog and the finish
 * dialog built in onCreate come back to the two OnCenterItemClick overloads near the end of the
 * class.
 */
public class OperateEyeAMuSiLeActivity extends BaseActivity implements View.OnClickListener, ChangeEyeDialog.OnCenterItemClickListener, FinishEyeDialog.OnCenterItemClickListener{

    private TextView tv_error_amount, tv_name;
    private RelativeLayout rl_direction_chooser, rl_type_chooser_c, rl_type_chooser_children, rl_show, rl_type_chooser_mingandu;
    private TextView tv_c_upper_left, tv_c_upper, tv_upper_right, tv_c_left, tv_c_not_clear,
            tv_c_lower_left, tv_c_lower, tv_c_lower_right, tv_c_right;
    private ImageView iv_next_e, choose_top_mingandu, choose_left_mingandu, choose_right_mingandu;
    private TextView no_see_mingandu, choose_bottom_empty_mingandu;
    private TextView duck, umbrella, apple, flower, cup, fish, scissors, children_not_clear;
    private TabLayout tabLayout;
    private ImageView choose_top, choose_left, choose_right, choose_bottom;
    private ImageView iv_back;
    private TextView no_see, text_true ;
    private Button btn_upper_left, btn_upper_right, btn_lower_left, btn_lower_right;
    private ImageView iv_attention_pic;
    private TextView tv_attention_txt, tv_test_alert, tv_attention_txt_alert;
    private TextView tv_next, tv_a, tv_b, tv_c,
            tv_a1, tv_a2, tv_a3;
    private RelativeLayout rl_a, rl_b, rl_c;
    private ImageView iv_tuxiang;
    private LinearLayout ll_show_attention, ll_show_test, ll_mingandu_results;
    private EyeNumDialog dialog;//小于0.1之后dialog

    private GridView recyclerView;
    /**
     * Rows shown in the value grid. The adapter holds this same list, so every initData* method
     * appends to it and then calls notifyDataSetChanged. None of them clear it first, so a second
     * load would append duplicate rows.
     */
    private List<OperateBean> list = new ArrayList<>();
    /**
     * Results stored per tab: tabPosition 0 writes rightEye, 1 leftEye, 2 rightEyeYes and 3
     * leftEyeYes. They are set from the below-0.1 dialog and from the broadcast receiver.
     */
    private String rightEye = "";
    private String leftEye = "";
    private String rightEyeYes = "";
    private String leftEyeYes = "";
    /**
     * Title prefix for the result dialog. It is set in onTabSelected to match the selected tab.
     */
    private String eyeName = "右眼";
    private int tabPosition = 0;//当前在哪个tab
    /**
     * Holds the value that follows the comma in a device "change,<value>" message. It is passed to
     * notifyAdapter to move the grid selection.
     */
    private String nowEye = "";
    /**
     * initView replaces this default: a stored "position" of "1" becomes "1.0", and any other
     * value, including the default "5", becomes "0.5".
     */
    private String positionNum = "0.5";//初始选中的视力值
    /**
     * Amsler step counter, starting at 1. switchToNext shows the page for steps 1–4, checkIfRight
     * treats step 2 as the right eye, and the tv_next handler ends the test once the counter
     * passes 4.
     */
    private Integer dijiti=1;
    /**
     * rightSj, imgResourceSj, aSj, bSj and cSj are parallel tables of 18 entries each, aligned by
     * index.
     */
    private Integer[] rightSj = {2, 1, 1,
            2, 1, 1,
            1, 2, 1,
            3, 1, 2,
            3, 1, 1,
            1, 1, 2,};
    private Integer[] imgResourceSj = {R.mipmap.sejue1, R.mipmap.sejue2, R.mipmap.sejue3,
            R.mipmap.sejue4, R.mipmap.sejue5, R.mipmap.sejue6,
            R.mipmap.sejue7, R.mipmap.sejue8, R.mipmap.sejue9,
            R.mipmap.sejue10, R.mipmap.sejue11, R.mipmap.sejue12,
            R.mipmap.sejue13, R.mipmap.sejue14, R.mipmap.sejue15,
            R.mipmap.sejue16, R.mipmap.sejue17, R.mipmap.sejue18};
    private String[] aSj = {"正方形", "正方形", "五角星",
            "正方形", "正方形", "五角星",
            "6", "T", "燕子",
            "5", "3", "5",
            "正方形", "8", "3",
            "金鱼", "马", "梨"};
    private String[] bSj = {"三角形", "五边形", "五边形",
            "三角形", "三角形", "五边形",
            "3", "F", "鸽子",
            "3", "5", "0",
            "三角形", "3", "0",
            "鸭子", "牛", "苹果"};
    private String[] cSj = {"椭圆形", "圆形", "凌形",
            "圆形", "圆形", "凌形",
            "0", "H", "小鸟",
            "8", "8", "2",
            "椭圆形", "5", "8",
            "兔子", "驴", "桃子"};
    /**
     * Eighteen answer slots that anaResults reads in groups of three: 0–2 with 9–11, 3–5 with
     * 12–14, and 6–8 with 15–17.
     */
    private Boolean[] testResultSj = new Boolean[18];
    /**
     * redSight, greenSight and blueYellowSight stay 0 while their groups pass. anaResults sets one
     * to 1 when the first triple of its group fails, and to 2 when the first triple passes but the
     * second fails.
     */
    private int redSight = 0;
    private int greenSight = 0;
    private int blueYellowSight = 0;
    SharedPreferences preferences;
    /**
     * Chart type read from preferences: "E", "C", "Children", "MGD" or "AMSL". It is re-read in
     * notifyAdapter, so it follows the stored preference at the time of each call.
     */
    private String mVisionType;
    private String mRangeNum;
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same "data" preferences file that the rest of the class reads for visionType,
        // range, format, position and INDICATION_TYPE.
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN=true;
        setContentView(R.layout.activity_operate_eye_amusile);
        // Resets both Amsler answers to "0" before any choice is made. At the end of the test, a
        // "0" left in either field gives an empty word for that eye in the spoken summary.
        makeAll2Zero();
        myDialog1 = new ChangeEyeDialog(this, R.layout.layout_change_eye_dialog, new int[]{R.id.dialog_btn});
        myDialog2 = new FinishEyeDialog(this, R.layout.layout_finish_eye_dialog, new int[]{R.id.dialog_btn});
        myDialog1.setOnCenterItemClickListener(this);
        myDialog2.setOnCenterItemClickListener(this);
        // The order matters. initView creates the adapter and finds most of the views, so
        // fillView, initWhichType and the list loaders would touch null fields if they ran first.
        initView();
        fillView();
        initWhichType();
        initDirectionButton();
        initWhichTypeAndLoadList();

        // Sends device replies to `callback` for as long as this activity lives. onDestroy sets
        // the callback back to null.
        EApplication.getInstance().getmBle().setDataCallback(callback);

        //1秒后自动进入测试第一步
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switchToNext();
            }
        }, 1000);
    }

    //把字符串逐字符转为十六进制后拼接
    public static String stringToHexString(String strPart) {
        // Turns each char into its hex code with no padding and joins the codes. For example,
        // "KMA0" becomes 4b, 4d, 41, 30, giving "4b4d4130". A char below 0x10 gives one digit and
        // one above 0xff gives more than two, so only ASCII text maps to two digits per char. An
        // empty input returns "".
        String hexString = "";
        for (int i = 0; i < strPart.length(); i++) {
            int ch = (int) strPart.charAt(i);
            String strHex = Integer.toHexString(ch);
            hexString = hexString + strHex;
        }
        return hexString;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the device for its current state each time the screen resumes. Only the send result
        // is logged; the reply arrives later through `callback`.
        boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
        KLog.i("eyeResult", "发送了" + send);
        // Refreshes the title from the live Bluetooth state, because the connection may have
        // changed while the activity was paused.
        initBtState();
    }

    private void initWhichTypeAndLoadList() {
        // Chooses which value table fills the grid. "AMSL" and unknown types match no branch here,
        // so the list stays empty for them.
        String visionType = preferences.getString("visionType", "E");
        Log.i("visionType", visionType);
        if (visionType.equals("E")) {
            initDataE();
        } else if (visionType.equals("C")) {
            // For the "C" chart the range picks the table: "5" picks the 5-metre table and "3" the
            // 3-metre table. Any other range falls back to the 5-metre table and shows a toast
            // naming the bad distance.
            mRangeNum = preferences.getString("range", "5");
            if (mRangeNum.equals("5"))
                initDataC5();
            else if (mRangeNum.equals("3"))
                initDataC3();
            else {
                initDataC5();
                ToastUtil.show(mRangeNum + "米距离不存在，请核对");
            }
        } else if (visionType.equals("Children")) {
            initDataChildren();
        } else if (visionType.equals("MGD")) {
            initDataMinGanDu();
        }
    }

    private void initWhichType() {
        // Shows the answer panel that fits the chart type. "MGD" has no branch, and the "AMSL"
        // branch only makes rl_show visible, so any panel these branches don't touch keeps
        // whatever visibility it already has.
        mVisionType = preferences.getString("visionType", "E");
        Log.i("visionType", mVisionType);
        if (mVisionType.equals("E")) {
            rl_type_chooser_c.setVisibility(View.GONE);
            rl_type_chooser_children.setVisibility(View.GONE);
            rl_type_chooser_mingandu.setVisibility(View.GONE);
            rl_direction_chooser.setVisibility(View.VISIBLE);
        } else if (mVisionType.equals("C")) {
            rl_type_chooser_c.setVisibility(View.VISIBLE);
            rl_direction_chooser.setVisibility(View.GONE);
            rl_type_chooser_children.setVisibility(View.GONE);
            rl_type_chooser_mingandu.setVisibility(View.GONE);
        } else if (mVisionType.equals("Children")) {
            rl_type_chooser_c.setVisibility(View.GONE);
            rl_direction_chooser.setVisibility(View.GONE);
            rl_type_chooser_mingandu.setVisibility(View.GONE);
            rl_type_chooser_children.setVisibility(View.VISIBLE);
        } else if (mVisionType.equals("AMSL")) {
            rl_type_chooser_c.setVisibility(View.GONE);
            rl_direction_chooser.setVisibility(View.GONE);
            rl_type_chooser_children.setVisibility(View.GONE);
            rl_show.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the four corner buttons and the eight picture answers. Each one routes to onClick,
     * where it sends a direction word followed by "getEye".
     */
    private void initDirectionButton() {

        btn_upper_left = findViewById(R.id.btn_upper_left);
        btn_upper_right = findViewById(R.id.btn_upper_right);
        btn_lower_left = findViewById(R.id.btn_lower_left);
        btn_lower_right = findViewById(R.id.btn_lower_right);
        btn_upper_left.setOnClickListener(this);
        btn_upper_right.setOnClickListener(this);
        btn_lower_left.setOnClickListener(this);
        btn_lower_right.setOnClickListener(this);

        duck = (TextView) findViewById(R.id.duck);
        umbrella = (TextView) findViewById(R.id.umbrella);
        apple = (TextView) findViewById(R.id.apple);
        flower = (TextView) findViewById(R.id.flower);
        cup = (TextView) findViewById(R.id.cup);
        fish = (TextView) findViewById(R.id.fish);
        scissors = (TextView) findViewById(R.id.scissors);
        children_not_clear = (TextView) findViewById(R.id.children_not_clear);

        cup.setOnClickListener(this);
        fish.setOnClickListener(this);
        scissors.setOnClickListener(this);
        children_not_clear.setOnClickListener(this);
        duck.setOnClickListener(this);
        umbrella.setOnClickListener(this);
        apple.setOnClickListener(this);
        flower.setOnClickListener(this);

    }

    /**
     * Children table: 13 rows from 0.1 to 1.5, each with its five-point pair, for example 0.1 with
     * 4.0 and 1.0 with 5.0. Indexes 0–12 are the positions that notifyAdapter selects.
     */
    private void initDataChildren() {
        {

            OperateBean item = new OperateBean();
            item.setCheckType(false);
            item.setEyeNum("0.1");
            item.setSmallEyeNum("4.0");
            list.add(item);

            OperateBean item1 = new OperateBean();
            item1.setCheckType(false);
            item1.setEyeNum("0.12");
            item1.setSmallEyeNum("4.1");
            list.add(item1);

            OperateBean item2 = new OperateBean();
            item2.setCheckType(false);
            item2.setEyeNum("0.15");
            item2.setSmallEyeNum("4.2");
            list.add(item2);

            OperateBean item3 = new OperateBean();
            item3.setCheckType(false);
            item3.setEyeNum("0.2");
            item3.setSmallEyeNum("4.3");
            list.add(item3);

            OperateBean item4 = new OperateBean();
            item4.setCheckType(false);
            item4.setEyeNum("0.25");
            item4.setSmallEyeNum("4.4");
            list.add(item4);

            OperateBean item5 = new OperateBean();
            item5.setCheckType(false);
            item5.setEyeNum("0.3");
            item5.setSmallEyeNum("4.5");
            list.add(item5);

            OperateBean item6 = new OperateBean();
            item6.setCheckType(false);
            item6.setEyeNum("0.4");
            item6.setSmallEyeNum("4.6");
            list.add(item6);

            OperateBean item7 = new OperateBean();
            item7.setCheckType(false);
            item7.setEyeNum("0.5");
            item7.setSmallEyeNum("4.7");
            list.add(item7);

            OperateBean item8 = new OperateBean();
            item8.setCheckType(false);
            item8.setEyeNum("0.6");
            item8.setSmallEyeNum("4.8");
            list.add(item8);

            OperateBean item9 = new OperateBean();
            item9.setCheckType(false);
            item9.setEyeNum("0.8");
            item9.setSmallEyeNum("4.9");
            list.add(item9);

            OperateBean item10 = new OperateBean();
            item10.setCheckType(false);
            item10.setEyeNum("1.0");
            item10.setSmallEyeNum("5.0");
            list.add(item10);

            OperateBean item11 = new OperateBean();
            item11.setCheckType(false);
            item11.setEyeNum("1.2");
            item11.setSmallEyeNum("5.1");
            list.add(item11);

            OperateBean item12 = new OperateBean();
            item12.setCheckType(false);
            item12.setEyeNum("1.5");
            item12.setSmallEyeNum("5.2");
            list.add(item12);

            // Needed because the adapter already holds `list`. Without this call the grid would
            // keep showing the old, empty data.
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Contrast-sensitivity table of five rows labelled A–E. These match the row letters getAbcd
     * produces, so fromTop2BottomNum 0–4 lines up with these grid positions.
     */
    private void initDataMinGanDu() {
        {

            OperateBean item = new OperateBean();
            item.setCheckType(false);
            item.setEyeNum("A");
            item.setSmallEyeNum("A");
            list.add(item);

            OperateBean item1 = new OperateBean();
            item1.setCheckType(false);
            item1.setEyeNum("B");
            item1.setSmallEyeNum("B");
            list.add(item1);

            OperateBean item2 = new OperateBean();
            item2.setCheckType(false);
            item2.setEyeNum("C");
            item2.setSmallEyeNum("C");
            list.add(item2);

            OperateBean item3 = new OperateBean();
            item3.setCheckType(false);
            item3.setEyeNum("D");
            item3.setSmallEyeNum("D");
            list.add(item3);

            OperateBean item4 = new OperateBean();
            item4.setCheckType(false);
            item4.setEyeNum("E");
            item4.setSmallEyeNum("E");
            list.add(item4);

            adapter.notifyDataSetChanged();
        }


    }


    /**
     * E table of 16 entries: 0.1 to 2.0 with five-point pairs, followed by the codes "9" and
     * "999". The same two codes also appear at the end of the below-0.1 dialog list.
     */
    private void initDataE() {
        {

            OperateBean item = new OperateBean();
            item.setCheckType(false);
            item.setEyeNum("0.1");
            item.setSmallEyeNum("4.0");
            list.add(item);

            OperateBean item1 = new OperateBean();
            item1.setCheckType(false);
            item1.setEyeNum("0.12");
            item1.setSmallEyeNum("4.1");
            list.add(item1);

            OperateBean item2 = new OperateBean();
            item2.setCheckType(false);
            item2.setEyeNum("0.15");
            item2.setSmallEyeNum("4.2");
            list.add(item2);

            OperateBean item3 = new OperateBean();
            item3.setCheckType(false);
            item3.setEyeNum("0.2");
            item3.setSmallEyeNum("4.3");
            list.add(item3);

            OperateBean item4 = new OperateBean();
            item4.setCheckType(false);
            item4.setEyeNum("0.25");
            item4.setSmallEyeNum("4.4");
            list.add(item4);

            OperateBean item5 = new OperateBean();
            item5.setCheckType(false);
            item5.setEyeNum("0.3");
            item5.setSmallEyeNum("4.5");
            list.add(item5);

            OperateBean item6 = new OperateBean();
            item6.setCheckType(false);
            item6.setEyeNum("0.4");
            item6.setSmallEyeNum("4.6");
            list.add(item6);

            OperateBean item7 = new OperateBean();
            item7.setCheckType(false);
            item7.setEyeNum("0.5");
            item7.setSmallEyeNum("4.7");
            list.add(item7);

            OperateBean item8 = new OperateBean();
            item8.setCheckType(false);
            item8.setEyeNum("0.6");
            item8.setSmallEyeNum("4.8");
            list.add(item8);

            OperateBean item9 = new OperateBean();
            item9.setCheckType(false);
            item9.setEyeNum("0.8");
            item9.setSmallEyeNum("4.9");
            list.add(item9);

            OperateBean item10 = new OperateBean();
            item10.setCheckType(false);
            item10.setEyeNum("1.0");
            item10.setSmallEyeNum("5.0");
            list.add(item10);

            OperateBean item11 = new OperateBean();
            item11.setCheckType(false);
            item11.setEyeNum("1.2");
            item11.setSmallEyeNum("5.1");
            list.add(item11);

            OperateBean item12 = new OperateBean();
            item12.setCheckType(false);
            item12.setEyeNum("1.5");
            item12.setSmallEyeNum("5.2");
            list.add(item12);

            OperateBean item13 = new OperateBean();
            item13.setCheckType(false);
            item13.setEyeNum("2.0");
            item13.setSmallEyeNum("5.3");
            list.add(item13);

            OperateBean item14 = new OperateBean();
            item14.setCheckType(false);
            item14.setEyeNum("9");
            item14.setSmallEyeNum("9");
            list.add(item14);

            OperateBean item15 = new OperateBean();
            item15.setCheckType(false);
            item15.setEyeNum("999");
            item15.setSmallEyeNum("999");
            list.add(item15);

            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Table for the C chart at 5 metres: 15 rows from 0.1 (4.0) to 2.5 (5.4).
     */
    private void initDataC5() {
        {

            OperateBean item = new OperateBean();
            item.setCheckType(false);
            item.setEyeNum("0.1");
            item.setSmallEyeNum("4.0");
            list.add(item);

            OperateBean item1 = new OperateBean();
            item1.setCheckType(false);
            item1.setEyeNum("0.12");
            item1.setSmallEyeNum("4.1");
            list.add(item1);

            OperateBean item2 = new OperateBean();
            item2.setCheckType(false);
            item2.setEyeNum("0.15");
            item2.setSmallEyeNum("4.2");
            list.add(item2);

            OperateBean item3 = new OperateBean();
            item3.setCheckType(false);
            item3.setEyeNum("0.2");
            item3.setSmallEyeNum("4.3");
            list.add(item3);

            OperateBean item4 = new OperateBean();
            item4.setCheckType(false);
            item4.setEyeNum("0.25");
            item4.setSmallEyeNum("4.4");
            list.add(item4);

            OperateBean item5 = new OperateBean();
            item5.setCheckType(false);
            item5.setEyeNum("0.3");
            item5.setSmallEyeNum("4.5");
            list.add(item5);

            OperateBean item6 = new OperateBean();
            item6.setCheckType(false);
            item6.setEyeNum("0.4");
            item6.setSmallEyeNum("4.6");
            list.add(item6);

            OperateBean item7 = new OperateBean();
            item7.setCheckType(false);
            item7.setEyeNum("0.5");
            item7.setSmallEyeNum("4.7");
            list.add(item7);

            OperateBean item8 = new OperateBean();
            item8.setCheckType(false);
            item8.setEyeNum("0.6");
            item8.setSmallEyeNum("4.8");
            list.add(item8);

            OperateBean item9 = new OperateBean();
            item9.setCheckType(false);
            item9.setEyeNum("0.8");
            item9.setSmallEyeNum("4.9");
            list.add(item9);

            OperateBean item10 = new OperateBean();
            item10.setCheckType(false);
            item10.setEyeNum("1.0");
            item10.setSmallEyeNum("5.0");
            list.add(item10);

            OperateBean item11 = new OperateBean();
            item11.setCheckType(false);
            item11.setEyeNum("1.2");
            item11.setSmallEyeNum("5.1");
            list.add(item11);

            OperateBean item12 = new OperateBean();
            item12.setCheckType(false);
            item12.setEyeNum("1.5");
            item12.setSmallEyeNum("5.2");
            list.add(item12);

            OperateBean item13 = new OperateBean();
            item13.setCheckType(false);
            item13.setEyeNum("2.0");
            item13.setSmallEyeNum("5.3");
            list.add(item13);

            OperateBean item14 = new OperateBean();
            item14.setCheckType(false);
            item14.setEyeNum("2.5");
            item14.setSmallEyeNum("5.4");
            list.add(item14);

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Table for the C chart at 3 metres: 15 rows from 0.06 (3.8) to 1.5 (5.2). Every value sits
     * two places later than in the 5-metre table; for example, 0.1 is index 2 here and index 0
     * there.
     */
    private void initDataC3() {
        {

            OperateBean item = new OperateBean();
            item.setCheckType(false);
            item.setEyeNum("0.06");
            item.setSmallEyeNum("3.8");
            list.add(item);

            OperateBean item1 = new OperateBean();
            item1.setCheckType(false);
            item1.setEyeNum("0.08");
            item1.setSmallEyeNum("3.9");
            list.add(item1);

            OperateBean item2 = new OperateBean();
            item2.setCheckType(false);
            item2.setEyeNum("0.1");
            item2.setSmallEyeNum("4.0");
            list.add(item2);

            OperateBean item3 = new OperateBean();
            item3.setCheckType(false);
            item3.setEyeNum("0.12");
            item3.setSmallEyeNum("4.1");
            list.add(item3);

            OperateBean item4 = new OperateBean();
            item4.setCheckType(false);
            item4.setEyeNum("0.15");
            item4.setSmallEyeNum("4.2");
            list.add(item4);

            OperateBean item5 = new OperateBean();
            item5.setCheckType(false);
            item5.setEyeNum("0.2");
            item5.setSmallEyeNum("4.3");
            list.add(item5);

            OperateBean item6 = new OperateBean();
            item6.setCheckType(false);
            item6.setEyeNum("0.25");
            item6.setSmallEyeNum("4.4");
            list.add(item6);

            OperateBean item7 = new OperateBean();
            item7.setCheckType(false);
            item7.setEyeNum("0.3");
            item7.setSmallEyeNum("4.5");
            list.add(item7);

            OperateBean item8 = new OperateBean();
            item8.setCheckType(false);
            item8.setEyeNum("0.4");
            item8.setSmallEyeNum("4.6");
            list.add(item8);

            OperateBean item9 = new OperateBean();
            item9.setCheckType(false);
            item9.setEyeNum("0.5");
            item9.setSmallEyeNum("4.7");
            list.add(item9);

            OperateBean item10 = new OperateBean();
            item10.setCheckType(false);
            item10.setEyeNum("0.6");
            item10.setSmallEyeNum("4.8");
            list.add(item10);

            OperateBean item11 = new OperateBean();
            item11.setCheckType(false);
            item11.setEyeNum("0.8");
            item11.setSmallEyeNum("4.9");
            list.add(item11);

            OperateBean item12 = new OperateBean();
            item12.setCheckType(false);
            item12.setEyeNum("1.0");
            item12.setSmallEyeNum("5.0");
            list.add(item12);

            OperateBean item13 = new OperateBean();
            item13.setCheckType(false);
            item13.setEyeNum("1.2");
            item13.setSmallEyeNum("5.1");
            list.add(item13);

            OperateBean item14 = new OperateBean();
            item14.setCheckType(false);
            item14.setEyeNum("1.5");
            item14.setSmallEyeNum("5.2");
            list.add(item14);

            adapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent messageEvent) {
        // Only events with a non-null name and value are handled; any other name is ignored.
        if (messageEvent != null && messageEvent.getName() != null && messageEvent.getValue() != null) {
            if (messageEvent.getName().equals("BT_STATE")) {
                initBtState();
            } else if (messageEvent != null && messageEvent.getName().equals("disconnect")) {
                tv_name.setText("蓝牙连接已断开");
                tv_name.setTextColor(getResources().getColor(R.color.black));

            } else if (messageEvent.getName().equals("ERROR_AMOUNT")) {
                // The error counter is kept as view text. "0" resets it and "1" parses the current
                // text and adds one, for example "2" becomes "3". fillView sets "0" first so that
                // the parse has a number to read.
                if (messageEvent.getValue().equals("0")) {
                    tv_error_amount.setText("0");
                } else if (messageEvent.getValue().equals("1")) {
                    int value = Integer.parseInt(tv_error_amount.getText().toString()) + 1;
                    tv_error_amount.setText(String.valueOf(value));
                }

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events reach this screen only while it is
        // visible. Events posted while it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initBtState() {
        // Connection code 2 shows the connected device name, 0 shows the plain title, and 1 shows
        // a connecting notice. Any other code leaves the text unchanged, and Bluetooth being off
        // also shows the plain title.
        if (ClientManager.getClient().isBluetoothOpened()) {
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                tv_name.setText("已连接" + MacUtil.getBluetoothName(this));
                tv_name.setTextColor(getResources().getColor(R.color.input));
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                tv_name.setText("视力筛查(视力筛查)");
                tv_name.setTextColor(getResources().getColor(R.color.black));
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                tv_name.setText("视力筛查(正在连接蓝牙)");
                tv_name.setTextColor(getResources().getColor(R.color.black));
            }

        } else {
            tv_name.setText("视力筛查(视力筛查)");
            tv_name.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private OperateEyeAdapter adapter;

    private void initView() {
        tv_error_amount = findViewById(R.id.tv_error_amount);
        tv_name = findViewById(R.id.tv_name);
        rl_direction_chooser = findViewById(R.id.rl_direction_chooser);
        rl_type_chooser_c = findViewById(R.id.rl_type_chooser_c);
        rl_type_chooser_children = findViewById(R.id.rl_type_chooser_children);
        rl_type_chooser_mingandu = findViewById(R.id.rl_type_chooser_mingandu);

        tv_c_upper_left = findViewById(R.id.c_upper_left);
        tv_c_upper = findViewById(R.id.c_upper);
        tv_upper_right = findViewById(R.id.c_upper_right);
        tv_c_left = findViewById(R.id.c_left);
        tv_c_not_clear = findViewById(R.id.c_not_clear);
        tv_c_lower_left = findViewById(R.id.c_lower_left);
        tv_c_lower = findViewById(R.id.c_lower);
        tv_c_lower_right = findViewById(R.id.c_lower_right);
        tv_c_right = findViewById(R.id.c_right);

        tv_c_upper_left.setOnClickListener(this);
        tv_c_upper.setOnClickListener(this);
        tv_upper_right.setOnClickListener(this);
        tv_c_left.setOnClickListener(this);
        tv_c_not_clear.setOnClickListener(this);
        tv_c_lower_left.setOnClickListener(this);
        tv_c_lower.setOnClickListener(this);
        tv_c_lower_right.setOnClickListener(this);
        tv_c_right.setOnClickListener(this);

        iv_next_e = findViewById(R.id.iv_next_e);
        no_see_mingandu = findViewById(R.id.no_see_mingandu);
        no_see_mingandu.setOnClickListener(this);
        choose_bottom_empty_mingandu = findViewById(R.id.choose_bottom_empty_mingandu);
        choose_bottom_empty_mingandu.setOnClickListener(this);
        choose_top_mingandu = findViewById(R.id.choose_top_mingandu);
        choose_top_mingandu.setOnClickListener(this);
        choose_left_mingandu = findViewById(R.id.choose_left_mingandu);
        choose_left_mingandu.setOnClickListener(this);
        choose_right_mingandu = findViewById(R.id.choose_right_mingandu);
        choose_right_mingandu.setOnClickListener(this);
        ll_mingandu_results = findViewById(R.id.ll_mingandu_results);
        ll_mingandu_results.setVisibility(View.VISIBLE);
        // The value grid is a GridView with five columns. The 15- and 16-entry tables fill three
        // or four rows of it.
        recyclerView = findViewById(R.id.recycler_eye);

        // The format preference, default "1", is passed to the adapter. The below-0.1 dialog also
        // uses it to choose between decimal values ("1") and five-point values ("2").
        String format = preferences.getString("format", "1");
        adapter = new OperateEyeAdapter(list, this,format);
        recyclerView.setAdapter(adapter);
        recyclerView.setNumColumns(5);

        positionNum = getSharedPreferences("data", Context.MODE_PRIVATE).getString("position", "5");

        if (positionNum.equals("1")) {
            positionNum = "1.0";
        } else {
            positionNum = "0.5";
        }
        // This runs before onCreate loads the list, so it only sets the index the adapter will
        // mark as selected.
        notifyAdapter(positionNum);
        tabLayout = findViewById(R.id.tab);
        choose_top = findViewById(R.id.choose_top);
        choose_left = findViewById(R.id.choose_left);
        choose_right = findViewById(R.id.choose_right);
        choose_bottom = findViewById(R.id.choose_bottom);
        iv_back = findViewById(R.id.iv_back);
        no_see = findViewById(R.id.no_see);
        text_true = findViewById(R.id.text_true);

        choose_top.setOnClickListener(this);
        choose_left.setOnClickListener(this);
        choose_right.setOnClickListener(this);
        choose_bottom.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        no_see.setOnClickListener(this);
        text_true.setOnClickListener(this);

        rl_show = findViewById(R.id.rl_show);
        ll_show_attention = findViewById(R.id.ll_show_attention);
        ll_show_test = findViewById(R.id.ll_show_test);

        iv_attention_pic = findViewById(R.id.iv_attention_pic);
        tv_attention_txt = findViewById(R.id.tv_attention_txt);
        tv_attention_txt.setOnClickListener(this);
        tv_test_alert = findViewById(R.id.tv_test_alert);
        tv_attention_txt_alert = findViewById(R.id.tv_attention_txt_alert);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_a1 = findViewById(R.id.tv_a1);
        tv_a2 = findViewById(R.id.tv_a2);
        tv_a3 = findViewById(R.id.tv_a3);
        tv_a = findViewById(R.id.tv_a);
        tv_b = findViewById(R.id.tv_b);
        tv_c = findViewById(R.id.tv_c);
        rl_a = findViewById(R.id.rl_a);
        rl_b = findViewById(R.id.rl_b);
        rl_c = findViewById(R.id.rl_c);

        rl_a.setOnClickListener(this);
        rl_b.setOnClickListener(this);
        rl_c.setOnClickListener(this);
        iv_tuxiang = findViewById(R.id.iv_tuxiang);


        // Tapping a grid cell makes that cell's position the current row and sends "KM<row
        // letter>0", which puts the device at column 0 of that row. For example, position 2 sends
        // "KMC0". Positions above 4 have no letter, so getAbcd returns null and the text becomes
        // "KMnull0".
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fromTop2BottomNum = position;
                String value = "KM" + getAbcd() + "0";
                boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(value));
                adapter.changeSelected(position);
            }
        });


        // The region preference defaults to "nation". It only changes the eye labels for tab
        // positions 2 and 3.
        String type = (String) SPUtil.get("region", "nation");
        // Only two tabs are added here, for the right eye (position 0) and the left eye (position
        // 1).
        tabLayout.addTab(tabLayout.newTab().setText("右眼"));
        tabLayout.addTab(tabLayout.newTab().setText("左眼"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                //切换眼睛后让硬件回到A行第一个图形
                boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("KMA0"));

                // Keeps tabPosition and eyeName in step with the tab. setScreenedTxt and the
                // dialog result code read tabPosition to decide which eye they write to.
                if (tab.getPosition() == 0) {
                    tabPosition = 0;
                    eyeName = "右眼";
                } else if (tab.getPosition() == 1) {
                    tabPosition = 1;
                    eyeName = "左眼";
                } else if (tab.getPosition() == 2) {
                    tabPosition = 2;
                    eyeName = "戴镜右";
                    if (type.equals("SHI_WU_SHENG_YAN_KANG")) {
                        eyeName = "最佳矫正视力右";
                    }
                } else if (tab.getPosition() == 3) {
                    tabPosition = 3;
                    eyeName = "戴镜左";
                    if (type.equals("SHI_WU_SHENG_YAN_KANG")) {
                        eyeName = "最佳矫正视力左";
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void notifyAdapter(String nowEye) {

        // Moves the grid selection to the row that shows the given value. The type and range are
        // re-read so the index fits the table actually loaded. Values not listed, and the "MGD"
        // and "AMSL" types, leave the selection unchanged.
        mVisionType = preferences.getString("visionType", "E");
        mRangeNum = preferences.getString("range", "5");
        // isZeroPointOne is true only when the value is exactly "0.1", for any chart type.
        if (nowEye.equals("0.1")) {
            isZeroPointOne = true;
        } else {
            isZeroPointOne = false;
        }
        if (mVisionType.equals("C")) {
            if (mRangeNum.equals("5")) {
                if (nowEye.equals("0.1")) {
                    adapter.changeSelected(0);
                } else if (nowEye.equals("0.12")) {
                    adapter.changeSelected(1);
                } else if (nowEye.equals("0.15")) {
                    adapter.changeSelected(2);
                } else if (nowEye.equals("0.2")) {
                    adapter.changeSelected(3);
                } else if (nowEye.equals("0.25")) {
                    adapter.changeSelected(4);
                } else if (nowEye.equals("0.3")) {
                    adapter.changeSelected(5);
                } else if (nowEye.equals("0.4")) {
                    adapter.changeSelected(6);
                } else if (nowEye.equals("0.5")) {
                    adapter.changeSelected(7);
                } else if (nowEye.equals("0.6")) {
                    adapter.changeSelected(8);
                } else if (nowEye.equals("0.8")) {
                    adapter.changeSelected(9);
                } else if (nowEye.equals("1.0")) {
                    adapter.changeSelected(10);
                } else if (nowEye.equals("1.2")) {
                    adapter.changeSelected(11);
                } else if (nowEye.equals("1.5")) {
                    adapter.changeSelected(12);
                } else if (nowEye.equals("2.0")) {
                    adapter.changeSelected(13);
                } else if (nowEye.equals("2.5")) {
                    adapter.changeSelected(14);
                }
            } else if (mRangeNum.equals("3")) {
                // For the 3-metre range the indexes are offset by two. For example, "0.1" selects
                // index 2, because "0.06" and "0.08" sit ahead of it.
                if (nowEye.equals("0.06")) {
                    adapter.changeSelected(0);
                } else if (nowEye.equals("0.08")) {
                    adapter.changeSelected(1);
                } else if (nowEye.equals("0.1")) {
                    adapter.changeSelected(2);
                } else if (nowEye.equals("0.12")) {
                    adapter.changeSelected(3);
                } else if (nowEye.equals("0.15")) {
                    adapter.changeSelected(4);
                } else if (nowEye.equals("0.2")) {
                    adapter.changeSelected(5);
                } else if (nowEye.equals("0.25")) {
                    adapter.changeSelected(6);
                } else if (nowEye.equals("0.3")) {
                    adapter.changeSelected(7);
                } else if (nowEye.equals("0.4")) {
                    adapter.changeSelected(8);
                } else if (nowEye.equals("0.5")) {
                    adapter.changeSelected(9);
                } else if (nowEye.equals("0.6")) {
                    adapter.changeSelected(10);
                } else if (nowEye.equals("0.8")) {
                    adapter.changeSelected(11);
                } else if (nowEye.equals("1.0")) {
                    adapter.changeSelected(12);
                } else if (nowEye.equals("1.2")) {
                    adapter.changeSelected(13);
                } else if (nowEye.equals("1.5")) {
                    adapter.changeSelected(14);
                }
            }

        } else if (mVisionType.equals("E")) {
            if (nowEye.equals("0.1")) {
                adapter.changeSelected(0);
            } else if (nowEye.equals("0.12")) {
                adapter.changeSelected(1);
            } else if (nowEye.equals("0.15")) {
                adapter.changeSelected(2);
            } else if (nowEye.equals("0.2")) {
                adapter.changeSelected(3);
            } else if (nowEye.equals("0.25")) {
                adapter.changeSelected(4);
            } else if (nowEye.equals("0.3")) {
                adapter.changeSelected(5);
            } else if (nowEye.equals("0.4")) {
                adapter.changeSelected(6);
            } else if (nowEye.equals("0.5")) {
                adapter.changeSelected(7);
            } else if (nowEye.equals("0.6")) {
                adapter.changeSelected(8);
            } else if (nowEye.equals("0.8")) {
                adapter.changeSelected(9);
            } else if (nowEye.equals("1.0")) {
                adapter.changeSelected(10);
            } else if (nowEye.equals("1.2")) {
                adapter.changeSelected(11);
            } else if (nowEye.equals("1.5")) {
                adapter.changeSelected(12);
            } else if (nowEye.equals("2.0")) {
                adapter.changeSelected(13);
            } else if (nowEye.equals("2.5")) {
                adapter.changeSelected(14);
            }
        } else if (mVisionType.equals("Children")) {
            if (nowEye.equals("0.1")) {
                adapter.changeSelected(0);
            } else if (nowEye.equals("0.12")) {
                adapter.changeSelected(1);
            } else if (nowEye.equals("0.15")) {
                adapter.changeSelected(2);
            } else if (nowEye.equals("0.2")) {
                adapter.changeSelected(3);
            } else if (nowEye.equals("0.25")) {
                adapter.changeSelected(4);
            } else if (nowEye.equals("0.3")) {
                adapter.changeSelected(5);
            } else if (nowEye.equals("0.4")) {
                adapter.changeSelected(6);
            } else if (nowEye.equals("0.5")) {
                adapter.changeSelected(7);
            } else if (nowEye.equals("0.6")) {
                adapter.changeSelected(8);
            } else if (nowEye.equals("0.8")) {
                adapter.changeSelected(9);
            } else if (nowEye.equals("1.0")) {
                adapter.changeSelected(10);
            } else if (nowEye.equals("1.2")) {
                adapter.changeSelected(11);
            } else if (nowEye.equals("1.5")) {
                adapter.changeSelected(12);
            } else if (nowEye.equals("2.0")) {
                adapter.changeSelected(13);
            } else if (nowEye.equals("2.5")) {
                adapter.changeSelected(14);
            }

        }
    }

    private int mChoose = 0;

    /**
     * mChoose gates the "next" button: 0 means the user has not answered yet. The choice is also
     * stored as text for the eye being tested, which is the right eye at step 2 and the left eye
     * at any other step.
     */
    private void checkIfRight(int choose) {
        mChoose = choose;
        if (dijiti==2){
            ConstantValue.amusileRight=choose+"";
        }else {
            ConstantValue.amusileLeft=choose+"";
        }

    }

    /**
     * Tells the device which Amsler option was picked. For example, choice 3 sends "MAMSL3", which
     * goes out as "4d414d534c33".
     */
    private void tellAllWinChoose(int choose ) {
        boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("M" + "AMSL"+choose));
    }

    private void anaResults() {
        // The array is created with 18 slots, so this length test passes whenever the method runs.
        if (testResultSj.length < 18) {
            ToastUtil.show("本次测试未完成，请再试一次");
            return;
        }
        int redRight = 0;
        // Each colour group is scored on its first triple first. If fewer than 2 of the 3 are
        // correct, its flag becomes 1. Otherwise the triple nine plates later is checked, and
        // fewer than 2 correct there sets the flag to 2. For example, slots 0 and 1 correct with 2
        // wrong gives 2 of 3, so slots 9–11 decide the red flag.
        for (int b = 0; b < 3; b++) {
            if (testResultSj[b]) {
                redRight++;
            }
        }
        if (redRight < 2) {
            redSight = 1;
        } else {
            redRight = 0;
            for (int b = 9; b < 12; b++) {
                if (testResultSj[b]) {
                    redRight++;
                }
            }
            if (redRight < 2) {
                redSight = 2;
            }
        }
        redRight = 0;
        for (int b = 3; b < 6; b++) {
            if (testResultSj[b]) {
                redRight++;
            }
        }
        if (redRight < 2) {
            greenSight = 1;
        } else {
            redRight = 0;
            for (int b = 12; b < 15; b++) {
                if (testResultSj[b]) {
                    redRight++;
                }
            }
            if (redRight < 2) {
                greenSight = 2;
            }
        }
        redRight = 0;
        for (int b = 6; b < 9; b++) {
            if (testResultSj[b]) {
                redRight++;
            }
        }
        if (redRight < 2) {
            blueYellowSight = 1;
        } else {
            redRight = 0;
            for (int b = 15; b < 18; b++) {
                if (testResultSj[b]) {
                    redRight++;
                }
            }
            if (redRight < 2) {
                blueYellowSight = 2;
            }
        }
        // All three flags at 1 give "2" and all at 2 give "6". Otherwise the flags equal to 1 are
        // applied in the order red, green, blue-yellow, so the last one wins: red and green both
        // failing gives "4". The 7/8/9 branch runs only when the result already reads "1".
        if (redSight == 1 && greenSight == 1 && blueYellowSight == 1) {
            ConstantValue.sejueResult = "2";
        } else if (redSight == 2 && greenSight == 2 && blueYellowSight == 2) {
            ConstantValue.sejueResult = "6";
        } else {
            if (redSight == 1) {
                ConstantValue.sejueResult = "3";
            }
            if (greenSight == 1) {
                ConstantValue.sejueResult = "4";
            }
                if (blueYellowSight == 1) {
                    ConstantValue.sejueResult = "5";
                }
                if ("1".equals(ConstantValue.sejueResult)) {
                    if (redSight == 2) {
                        ConstantValue.sejueResult = "7";
                    }
                    if (greenSight == 2) {
                        ConstantValue.sejueResult = "8";
                    }
                    if(blueYellowSight == 2) {
                        ConstantValue.sejueResult = "9";
                    }
            }
        }

        // Closes the screen after the result is stored in `ConstantValue.sejueResult`.
        finish();
    }

    /***
     * 按当前步骤（dijiti）切换阿姆斯勒测试的提示与页面
     */
    private void switchToNext() {
        // Sends "NAMSL<step>" before the screen changes, so the device page follows the app. For
        // example, step 3 sends "NAMSL3". A step outside 1–4 only sends the command and leaves the
        // screen as it is.
        boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("N" + "AMSL"+dijiti));
        switch (dijiti){
            case 1:
                AudioUtils.getInstance().speakText(EApplication.getStringRes(R.string.amusile2));
                ll_show_attention.setVisibility(View.VISIBLE);
                ll_show_test.setVisibility(View.GONE);
                iv_attention_pic.setImageResource(R.mipmap.amusile_right);
                tv_attention_txt_alert.setText("先测试右眼，请遮挡左眼");
                tv_attention_txt.setText("开始右眼测试");
                break;
            case 2:
                AudioUtils.getInstance().speakText("阿姆斯勒表测试距离为30厘米，请老花或近视人士，佩戴原有的眼镜进行测试。 请遮住左眼，右眼注视方格中心的黑点、、、、、、请根据您看到的结果进行作答");
                ll_show_attention.setVisibility(View.GONE);
                ll_show_test.setVisibility(View.VISIBLE);
                tv_test_alert.setText(getResources().getString(R.string.amusile1));
                tv_next.setText("下一步");
                break;
            case 3:
                AudioUtils.getInstance().speakText(EApplication.getStringRes(R.string.amusile4));
                // Clears the option highlight left over from the right-eye answer before the
                // left-eye test shows the same three options.
                setDefaultColors();
                ll_show_attention.setVisibility(View.VISIBLE);
                ll_show_test.setVisibility(View.GONE);
                iv_attention_pic.setImageResource(R.mipmap.amusile_left);
                tv_attention_txt_alert.setText("开始测左眼，请遮挡右眼");
                tv_attention_txt.setText("开始左眼测试");

                break;
            case 4:
                AudioUtils.getInstance().speakText(EApplication.getStringRes(R.string.amusile5)+"、、、、、、请根据您看到的结果进行作答");
                ll_show_attention.setVisibility(View.GONE);
                ll_show_test.setVisibility(View.VISIBLE);
                tv_test_alert.setText("请遮住右眼，左眼注视方格中心的黑点。\n  ");
                tv_next.setText("测试结束");
                break;
        }
    }

    /**
     * Puts all three answer boxes back to the grey background with black text. onClick calls this
     * before highlighting one box, so only one box is ever highlighted.
     */
    private void setDefaultColors(){
        rl_a.setBackgroundResource(R.drawable.btn_gray_gray_round);
        rl_b.setBackgroundResource(R.drawable.btn_gray_gray_round);
        rl_c.setBackgroundResource(R.drawable.btn_gray_gray_round);
        tv_a1.setTextColor(getResources().getColor(R.color.black));
        tv_a2.setTextColor(getResources().getColor(R.color.black));
        tv_a3.setTextColor(getResources().getColor(R.color.black));
        tv_a.setTextColor(getResources().getColor(R.color.black));
        tv_b.setTextColor(getResources().getColor(R.color.black));
        tv_c.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Option A records choice 1, which the end summary reads as normal. Option B records
            // 2, read as abnormal. Option C also records 2 but tells the device 3.
            case R.id.rl_a:
                setDefaultColors();
                rl_a.setBackgroundResource(R.drawable.btn_green_green_round);
                tv_a1.setTextColor(getResources().getColor(R.color.white));
                tv_a.setTextColor(getResources().getColor(R.color.white));
                checkIfRight(1);
                tellAllWinChoose(1);
                break;
            case R.id.rl_b:
                setDefaultColors();
                rl_b.setBackgroundResource(R.drawable.btn_green_green_round);
                tv_a2.setTextColor(getResources().getColor(R.color.white));
                tv_b.setTextColor(getResources().getColor(R.color.white));
                checkIfRight(2);
                tellAllWinChoose(2);
                break;
            case R.id.rl_c:
                setDefaultColors();
                rl_c.setBackgroundResource(R.drawable.btn_green_green_round);
                tv_a3.setTextColor(getResources().getColor(R.color.white));
                tv_c.setTextColor(getResources().getColor(R.color.white));
                checkIfRight(2);
                tellAllWinChoose(3);
                break;
            case R.id.tv_attention_txt:
                // A second tap within 1000 ms is ignored, so a quick double tap cannot skip from
                // the prompt page past the test page.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Moves from a prompt step (1 or 3) to its answer step (2 or 4).
                dijiti=dijiti+1;
                switchToNext();
                break;
            case R.id.tv_next:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // The user cannot move on without an answer: with mChoose still 0, the prompt is
                // spoken, a toast is shown, and the step does not change.
                if (mChoose==0){
                    AudioUtils.getInstance().speakText(EApplication.getStringRes(R.string.amusile3));
                    ToastUtil.show(getResources().getString(R.string.amusile3));
                    return;
                }else if (mChoose==1){


                    MediaUtil.getInstance(this).play(R.raw.sight_correct);
                }else if (mChoose==2){

                    MediaUtil.getInstance(this).play(R.raw.sight_fault);
                }
                // mChoose is reset so that the next eye must be answered again before "next" is
                // accepted.
                mChoose=0;
                dijiti=dijiti+1;
                // Passing step 4 ends the test. Each stored answer maps "1" to normal and "2" to
                // abnormal, and anything else to an empty word, for example the "0" from
                // makeAll2Zero. The summary is spoken, then the screen closes.
                if (dijiti>4){
                    String rightEyeResult;
                    switch (ConstantValue.amusileRight){
                        case "1":
                            rightEyeResult="正常";
                            break;
                        case "2":
                            rightEyeResult="异常";
                            break;
                            default:
                                rightEyeResult="";
                                break;
                    }

                    String leftEyeResult;
                    switch (ConstantValue.amusileLeft){
                        case "1":
                            leftEyeResult="正常";
                            break;
                        case "2":
                            leftEyeResult="异常";
                            break;
                        default:
                            leftEyeResult="";
                            break;
                    }
                    AudioUtils.getInstance().speakText("您的测试结果为，左眼"+leftEyeResult+"，右眼"+rightEyeResult);
                    finish();
                }else {
                    switchToNext();
                }
                break;
            // The direction codes match rightFangXiang: 0 right, 1 left, 2 top, 3 bottom or empty.
            // The code 4 used for "can't see" is not among the four image codes, so it counts as a
            // miss unless the device sends direction 4.
            case R.id.choose_top:
            case R.id.c_upper:
            case R.id.choose_top_mingandu:
                vrifyIfSuccess(2);
                break;
            case R.id.choose_left:
            case R.id.c_left:
            case R.id.choose_left_mingandu:
                vrifyIfSuccess(1);
                break;
            case R.id.choose_right:
            case R.id.c_right:
            case R.id.choose_right_mingandu:
                vrifyIfSuccess(0);
                break;
            case R.id.choose_bottom:
            case R.id.c_lower:
            case R.id.choose_bottom_empty_mingandu:
                vrifyIfSuccess(3);
                break;
            case R.id.no_see://看不清
            case R.id.c_not_clear:
            case R.id.children_not_clear:
            case R.id.no_see_mingandu:
                vrifyIfSuccess(4);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.text_true:
                finish();
                break;
            // Corner and picture answers are not scored in this class. Each sends a direction word
            // and then "getEye", so the device returns its state through the callback.
            case R.id.btn_lower_right:
            case R.id.c_lower_right:
            case R.id.fish:
                boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("lowerRight"));
                boolean eye = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.btn_lower_left:
            case R.id.c_lower_left:
            case R.id.scissors:
                boolean sendLeft = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("lowerLeft"));
                boolean eyeLeft = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.btn_upper_right:
            case R.id.c_upper_right:
            case R.id.cup:
                boolean sendRight = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("upperRight"));
                boolean eyeRight = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.btn_upper_left:
            case R.id.c_upper_left:
                boolean sendUpperLeft = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("upperLeft"));
                boolean eyeUpperLeft = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.duck:
                boolean sendLeft0 = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("left"));
                boolean eyeLeft0 = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.umbrella:
                boolean sendLeft1 = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("top"));
                boolean eyeLeft1 = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.apple:
                boolean sendLeft2 = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("right"));
                boolean eyeLeft2 = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.flower:
                boolean sendLeft3 = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("bottom"));
                boolean eyeLeft3 = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;

        }
    }

    GetDataCallback callback = new GetDataCallback() {
        @Override
        public void onGetData(final String devName, final byte[] data) {
            // Logs the raw reply using the platform default charset. The reply is decoded again
            // from the same bytes in each test below.
            Log.e("看看是不是收到了", "是的收到了" + new String(data));
            // The background thread only posts back to the UI thread, so all parsing and view
            // updates happen on the main thread.
            new Thread() {
                public void run() {
                    //这里用到异步更新UI的方法
                    OperateEyeAMuSiLeActivity.this.runOnUiThread(new Runnable() {
                        public void run() {

                            KLog.e("valuevalue", "是的收到了" + new String(data));
                            // "change,<value>" is checked first. The part after the first comma
                            // becomes nowEye and moves the grid selection, and the error counter
                            // is reset through EventBus. A message with no comma would make the
                            // [1] index throw.
                            if (new String(data).contains("change")) {
                                nowEye = new String(data).split(",")[1];
                                notifyAdapter(nowEye);
                                EventBus.getDefault().post(new CommonEvent("ERROR_AMOUNT", "0"));
                            } else if (new String(data).equals("right") || new String(data).equals("error")) {

                            } else if (new String(data).contains("M")) {
                                // Any other message containing "M" is treated as a position
                                // report. The row comes from the first of A–E that the text
                                // contains, tested in that order. If none is present, the previous
                                // row is kept.
                                String result = new String(data);
                                if (result.contains("A")) {
                                    fromTop2BottomNum = 0;
                                } else if (result.contains("B")) {
                                    fromTop2BottomNum = 1;
                                } else if (result.contains("C")) {
                                    fromTop2BottomNum = 2;
                                } else if (result.contains("D")) {
                                    fromTop2BottomNum = 3;
                                } else if (result.contains("E")) {
                                    fromTop2BottomNum = 4;
                                }
                                // Characters 2–4 hold "<column>-<direction>". For example, "MB3-1"
                                // gives column 3 and direction 1, which shows the left image. A
                                // two-digit column such as "MB10-1" yields "10-", which splits to
                                // one part and is ignored. A message shorter than five characters
                                // makes substring throw.
                                String positionStrings = result.substring(2, 5);
                                String[] positionsBySplit = positionStrings.split("-");
                                if (positionsBySplit.length != 2) {
                                    return;
                                }
                                fromLeft2RightNum = Integer.valueOf(positionsBySplit[0]);
                                rightFangXiang = Integer.valueOf( positionsBySplit[1]);
                                // Shows the symbol for the expected direction. Direction values
                                // other than 0–3 leave the previous image in place.
                                switch (rightFangXiang) {
                                    case 0:
                                        iv_next_e.setImageResource(R.mipmap.ic_mingan_right);
                                        break;
                                    case 1:
                                        iv_next_e.setImageResource(R.mipmap.ic_mingan_left);
                                        break;
                                    case 2:
                                        iv_next_e.setImageResource(R.mipmap.ic_mingan_top);
                                        break;
                                    case 3:
                                        iv_next_e.setImageResource(R.mipmap.ic_mingan_empty);
                                        break;
                                }


                            }
                        }
                    });
                }
            }.start();

        }
    };
    /**
     * fromLeft2RightNum is the column within the row, 0–8, and it is only updated by device
     * replies and by the wrong-answer step back. fromTop2BottomNum is the row, 0–4, which getAbcd
     * maps to A–E.
     */
    private Integer fromLeft2RightNum = 0;
    private int fromTop2BottomNum = 0;
    private Integer rightFangXiang = 0; //0:right,1:left,2:top,3:empty
    /**
     * Set by notifyAdapter and cleared by both result-dialog buttons. No other shown code reads
     * it.
     */
    private boolean isZeroPointOne = false;

    private void vrifyIfSuccess(int rightAnswerPostion) {

        // The answer code is compared with the direction last reported by the device. A correct
        // answer moves the device one column on; a wrong answer records the row and moves to the
        // next row.
        if (rightAnswerPostion == rightFangXiang) {
            playNormalSoundOrTTSSound(R.raw.sight_correct, true);


            // Only a correct answer in the last column (8) records the row. For example, row B,
            // column 8 stores "B9" and moves to row C. At row E the row wraps to A, and the test
            // switches to the left tab if it was on the right.
            if (fromLeft2RightNum == 8) {

                setScreenedTxt();
                // After the last row (E) the test goes back to row A, moving to the left eye first
                // when the right eye is done.
                if (fromTop2BottomNum < 4) {
                    fromTop2BottomNum++;
                } else {
                    fromTop2BottomNum = 0;
                    if (tabPosition == 0) {
                        tabPosition = tabPosition + 1;
                        tabLayout.getTabAt(tabPosition).select();
                        ToastUtil.showLong("开始左眼测试");
                    } else {
                        ToastUtil.showLong("测试已完成，点击保存结束");
                    }
                }
            }

            // The next column comes from getxiajiaobiao. For example, row B, column 3 sends
            // "KMB4", and column 8 after a row change sends "KMC0". The local column is not
            // advanced here and waits for the device's next "M" report.
            String value = "KM" + getAbcd() + getxiajiaobiao();
            boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(value));
        } else {
            playNormalSoundOrTTSSound(R.raw.sight_fault, false);
            // A wrong answer steps the column back by one, but not below 0, before recording. For
            // example, row A, column 5 records "A5" and then sends "KMB0". Column 0 records "A1".
            if (fromLeft2RightNum == 0) {
                setScreenedTxt();
            } else {
                fromLeft2RightNum = fromLeft2RightNum - 1;
                setScreenedTxt();
            }
            if (fromTop2BottomNum < 4) {
                fromTop2BottomNum = fromTop2BottomNum + 1;
                String value = "KM" + getAbcd() + "0";
                boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(value));
            } else {
                // A wrong answer at row E leaves the row index at 4 but resets the device to
                // "KMA0". Selecting the tab in this branch also sends "KMA0" through
                // onTabSelected.
                if (tabPosition == 0) {
                    tabPosition = tabPosition + 1;
                    tabLayout.getTabAt(tabPosition).select();
                    ToastUtil.showLong("开始左眼测试");
                } else {
                    ToastUtil.showLong("测试已完成，点击保存结束");
                }
                String value = "KM" + "A" + "0";
                boolean send = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(value));
            }

        }

        // Marks the current row in the grid. At the wrong-answer end of the chart this stays on E,
        // because the row index was not wrapped.
        adapter.changeSelected(fromTop2BottomNum);

    }

    private void setScreenedTxt() {
        // Stores "<row letter><column + 1>" in the shared result holder on
        // `MinGanDuScreenActivity`. For example, row C, column 8 gives "C9". Tab 0 writes the
        // right-eye setter; any other tab writes the left-eye setter.
        int temp = fromLeft2RightNum + 1;

        String tempString = getAbcd() + temp;
        switch (fromTop2BottomNum) {
            case 0:
                if (tabPosition == 0) {
                    MinGanDuScreenActivity.right.setaRight(tempString);
                } else {
                    MinGanDuScreenActivity.right.setaLeft(tempString);
                }

                break;
            case 1:
                if (tabPosition == 0) {
                    MinGanDuScreenActivity.right.setbRight(tempString);
                } else {
                    MinGanDuScreenActivity.right.setbLeft(tempString);
                }
                break;
            case 2:
                if (tabPosition == 0) {
                    MinGanDuScreenActivity.right.setcRight(tempString);
                } else {
                    MinGanDuScreenActivity.right.setcLeft(tempString);
                }
                break;
            case 3:
                if (tabPosition == 0) {
                    MinGanDuScreenActivity.right.setdRight(tempString);
                } else {
                    MinGanDuScreenActivity.right.setdLeft(tempString);
                }
                break;
            case 4:
                if (tabPosition == 0) {
                    MinGanDuScreenActivity.right.seteRight(tempString);
                } else {
                    MinGanDuScreenActivity.right.seteLeft(tempString);
                }
                break;
        }


    }

    /**
     * Gives the column to show next: 8 or more wraps to 0, and anything lower adds one, so 3 gives
     * 4.
     */
    private Integer getxiajiaobiao() {
        if (fromLeft2RightNum >= 8) {
            return 0;
        } else {
            return fromLeft2RightNum + 1;
        }
    }


    /**
     * Maps rows 0–4 to "A"–"E". Any other row returns null, and commands built from it then
     * contain the text "null".
     */
    private String getAbcd() {


        switch (fromTop2BottomNum) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            case 4:
                return "E";
        }
        return null;
    }

    private String mFinalData = "";
    private FinishEyeDialog myDialog2;
    private ChangeEyeDialog myDialog1;

    /**
     * Asks the device for its state, then shows a three-column picker of values below 0.1 (or
     * below 4.0 in five-point format), each labelled with a distance. A format other than "1" or
     * "2" falls back to the decimal list. Both lists have nine entries, kept index-aligned.
     */
    private void smallerThanZeroPointOneAndShowDiaglog() {
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
        CommonDialog commonDialog = new CommonDialog(this, R.layout.layout_eye_num_smaller_than_zero_point_one_dialog,
                new int[]{R.id.rcv_smaller_than_zero_point_one, R.id.tv_cancel, R.id.tv_sure});
        commonDialog.show();
        TextView tv_hint = commonDialog.findViewById(R.id.tv_hint);
        if (preferences.getString("format", "1").equals("1")) {
            tv_hint.setText("小于0.1之后需让筛查者根据距离进行筛查");
        } else if (preferences.getString("format", "1").equals("2")) {
            tv_hint.setText("小于4.0之后需让筛查者根据距离进行筛查");
        }
        commonDialog.setParams(R.dimen.d_311, -2);//-2相当于WRAP_CONTENT
        RecyclerView recyclerView = commonDialog.findViewById(R.id.rcv_smaller_than_zero_point_one);
        List<String> stringList = new ArrayList<>();
        List<String> stringList1 = new ArrayList<>();
        if (preferences.getString("format", "1").equals("1")) {
            stringList.add("0.09");
            stringList.add("0.08");
            stringList.add("0.07");
            stringList.add("0.06");
            stringList.add("0.05");
            stringList.add("0.04");
            stringList.add("0.03");
            stringList.add("9");
            stringList.add("999");
            stringList1.add("(4米)");
            stringList1.add("(3米)");
            stringList1.add("(2.5米)");
            stringList1.add("(2米)");
            stringList1.add("(1.5米)");
            stringList1.add("(1.2米)");
            stringList1.add("(1米)");
            stringList1.add("(视力缺失)");
            stringList1.add("(角膜塑形值缺失)");
        } else if (preferences.getString("format", "1").equals("2")) {
            stringList.add("3.9");
            stringList.add("3.8");
            stringList.add("3.7");
            stringList.add("3.6");
            stringList.add("3.5");
            stringList.add("3.4");
            stringList.add("3.3");
            stringList.add("9");
            stringList.add("999");
            stringList1.add("(4米)");
            stringList1.add("(3米)");
            stringList1.add("(2.5米)");
            stringList1.add("(2米)");
            stringList1.add("(1.5米)");
            stringList1.add("(1.2米)");
            stringList1.add("(1米)");
            stringList1.add("(视力缺失)");
            stringList1.add("(角膜塑形值缺失)");
        } else {
            stringList.add("0.09");
            stringList.add("0.08");
            stringList.add("0.07");
            stringList.add("0.06");
            stringList.add("0.05");
            stringList.add("0.04");
            stringList.add("0.03");
            stringList.add("9");
            stringList.add("999");
            stringList1.add("(4米)");
            stringList1.add("(3米)");
            stringList1.add("(2.5米)");
            stringList1.add("(2米)");
            stringList1.add("(1.5米)");
            stringList1.add("(1.2米)");
            stringList1.add("(1米)");
            stringList1.add("(视力缺失)");
            stringList1.add("(角膜塑形值缺失)");
        }

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        SmallerThanZeroPointOneAdapter adapter = new SmallerThanZeroPointOneAdapter(this, stringList, stringList1);
        adapter.setItemClickListener(new SmallerThanZeroPointOneAdapter.ItemClickListener() {
            @Override
            public void click(int position, View view) {
                // The tapped cell's top text becomes the pending value. Every attached cell is
                // greyed and the tapped one turns green, so exactly one visible cell is
                // highlighted.
                mFinalData = ((TextView) view.findViewById(R.id.tv_top)).getText().toString();
                for (int k = 0; k < ((RecyclerView) view.getParent()).getChildCount(); k++) {
                    ((RecyclerView) view.getParent()).getChildAt(k).setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
                view.setBackgroundResource(R.drawable.bg_jiancha_green);
            }
        });
        recyclerView.setAdapter(adapter);
        // Stops an outside tap from closing the dialog, so it closes only through its buttons.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setOnCenterItemClickListener(new CommonDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CommonDialog centerDialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        break;
                    case R.id.tv_sure:
                        // The raw picked value is stored for the current tab first. It is then
                        // converted for display: format "1" converts five-point to decimal, any
                        // other format converts decimal to five-point.
                        if (tabPosition == 0) {
                            rightEye = mFinalData;
                        } else if (tabPosition == 1) {
                            leftEye = mFinalData;
                        } else if (tabPosition == 2) {
                            rightEyeYes = mFinalData;
                        } else if (tabPosition == 3) {
                            leftEyeYes = mFinalData;
                        }
                        Log.e("看看这个走了几次", "可能不止一次");
                        dialog = new EyeNumDialog(OperateEyeAMuSiLeActivity.this, R.style.eye_change_dialog);
                        dialog.setMessage(mFinalData);
                        if (preferences.getString("format", "1").equals("1")) {
                            mFinalData = UtilConvert.convertWufen2Xiaoshu(mFinalData);
                        } else {
                            mFinalData = UtilConvert.convertXiaoshu2Wufen(mFinalData);
                        }
                        dialog.setMessage(mFinalData);
                        dialog.setTitle(eyeName + "筛查结果为：");
                        // The result dialog is created fresh just above, so it is not yet showing.
                        // The pending value is cleared and the dialog appears.
                        if (!dialog.isShowing()) {
                            mFinalData = "";
                            dialog.show();
                        }
                        dialog.setYesOnclickListener("继续筛查", new EyeNumDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick(String message) {
                                // "Continue" sends "0.5" and "getEye", stores the dialog message
                                // for the current tab, then selects the next tab. On tab 3 it
                                // reselects tab 3, which stays the last position.
                                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("0.5"));
                                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                                if (tabPosition == 0 || tabPosition == 1 || tabPosition == 2) {
                                } else {
                                }
                                if (tabPosition == 0) {
                                    rightEye = message;
                                } else if (tabPosition == 1) {
                                    leftEye = message;
                                } else if (tabPosition == 2) {
                                    rightEyeYes = message;
                                } else if (tabPosition == 3) {
                                    leftEyeYes = message;
                                }
                                if (tabPosition == 3) {
                                    tabLayout.getTabAt(tabPosition).select();
                                    dialog.dismiss();
                                } else {
                                    tabPosition++;
                                    tabLayout.getTabAt(tabPosition).select();
                                    dialog.dismiss();
                                }
                                isZeroPointOne = false;
                            }
                        });
                        dialog.setNoOnclickListener("完成筛查", new EyeNumDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick(String message) {
                                // "Finish" stores the dialog message for the current tab, then
                                // closes both the dialog and the activity.
                                if (tabPosition == 0 || tabPosition == 1 || tabPosition == 2) {

                                } else {

                                }
                                if (tabPosition == 0) {
                                    rightEye = message;
                                } else if (tabPosition == 1) {
                                    leftEye = message;
                                } else if (tabPosition == 2) {
                                    rightEyeYes = message;
                                } else if (tabPosition == 3) {
                                    leftEyeYes = message;
                                }
                                dialog.dismiss();

                                finish();
                                isZeroPointOne = false;
                            }
                        });

                        // Returns the grid selection to the starting value while the result dialog
                        // waits for a choice.
                        notifyAdapter(positionNum);

                        break;
                    default:
                        break;
                }
                // Runs for every button, including cancel, so the picker always closes after a
                // click.
                centerDialog.dismiss();
            }
        });

    }


    private void makeAll2Zero() {
        // "0" means no answer. The tv_next summary turns any value other than "1" or "2" into an
        // empty word.
        ConstantValue.amusileLeft="0";
        ConstantValue.amusileRight="0";
    }

    private void fillView() {
        // Starts the error counter as "0" so that later ERROR_AMOUNT "1" events can parse it and
        // add to it.
        tv_error_amount.setText("0");

    }

    /**
     * 播放普通提示音或TTS提示音
     * @param soundSrc 普通提示音的raw资源（方法内未使用）
     * @param isPositiveUtter 是否为正反馈语音
     * */
    private void playNormalSoundOrTTSSound(int soundSrc, boolean isPositiveUtter) {
        // INDICATION_TYPE defaults to "LYRIC", which plays sight_correct or sight_fault. "VOICE"
        // plays correct or error, and any other value plays nothing.
        String s = getSharedPreferences("data", Context.MODE_PRIVATE).getString("INDICATION_TYPE", "LYRIC");
        switch (s) {
            case "LYRIC":
                if (isPositiveUtter) {
                    MediaUtil.getInstance(this).play(R.raw.sight_correct);
                } else {
                    MediaUtil.getInstance(this).play(R.raw.sight_fault);
                }
                break;
            case "VOICE":
                if (isPositiveUtter) {
                    MediaUtil.getInstance(this).play(R.raw.correct);
                } else {
                    MediaUtil.getInstance(this).play(R.raw.error);
                }
                break;
            default:
        }
    }

    @Override
    public void OnCenterItemClick(FinishEyeDialog dialog, View view) {
        // The finish dialog closes both itself and the screen.
        dialog.dismiss();
        finish();
    }

    @Override
    public void OnCenterItemClick(ChangeEyeDialog dialog, View view) {
        // The change-eye dialog only closes itself; the test state does not change.
        dialog.dismiss();
    }

    private ContentReceiver mReceiver;


    /**
     * Reads the "name" extra, which must be present. "change" shows the change-eye dialog. A comma
     * pair such as "0.8,1.0" shows the finish dialog and stores 0.8 as the right eye and 1.0 as
     * the left.
     */
    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("name");
            if (data.equals("change")) {
                myDialog1.show();//换眼的弹窗

            } else if (data.contains(",")) {
                myDialog2.show();

                rightEye = data.split(",")[0];
                leftEye = data.split(",")[1];

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver only if one was stored. The BLE callback is cleared so that
        // device data no longer reaches this destroyed activity.
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
        EApplication.getInstance().getmBle().setDataCallback(null);

    }
}
