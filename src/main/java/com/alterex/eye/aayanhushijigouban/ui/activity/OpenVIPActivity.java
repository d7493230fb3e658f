/*
 * Shows the VIP benefits as eight tabs over a ViewPager, an agreement checkbox, and an open button
 * that starts payment. Payment runs as a chain of HTTP calls. initOrder creates an order with the
 * user's token and stores its id. initSecondStep fetches WeChat Pay parameters for that id and
 * sends them through EApplication.iwxapi. initThirdStep then polls the order status every two
 * seconds until it is no longer "-1" and opens VIPCenterActivity. The id field links the first and
 * third steps, and the static get flag ends the polling loop.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentEighth;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentFifth;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentFirst;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentFourth;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSecond;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSeventh;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSixth;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentThird;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenVIPActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView imgVipKnow;
    private ImageView imgChoose;
    private ImageView imgNotChoose;
    private TextView tvAgreement;
    private LinearLayout llChoose;
    private LinearLayout llOpen;
    private TabLayout tabLayout;
    private ViewPager centerViewPager;
    private List<Fragment> list = new ArrayList<>();
    private MyAdapter adapter;

    /**
     * getTabView indexes this array by tab position, so it must hold at least as many entries as
     * the eight fragments added to list in initView.
     */
    private String[] names = new String[]{"私人眼科医生", "专家号VIP专享", "视频免费观看", "会员商品八折",
            "免费护眼训练", "会员专属标识", "享受极速退款", "视力健康预警"};

    /**
     * Indexed by the same position as names, so the two arrays must stay the same length and in
     * the same order.
     */
    private int[] imgs = new int[]{R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add,
            R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add};
    private ProgressDialog wxdialog;
    /**
     * Set to true once an order reports a status other than "-1", which stops any pending poll.
     * Because it is static, its value is shared by every instance of this activity in the process.
     */
    public static boolean get = false;
    /**
     * Filled by initOrder from rtnData and read by initThirdStep for each status poll.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        BarTextColorUtils.StatusBarDarkMode(this);
        initView();

    }

    private void initView() {
        wxdialog = new ProgressDialog(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        imgVipKnow = (ImageView) findViewById(R.id.img_vip_know);
        llChoose = (LinearLayout) findViewById(R.id.ll_choose);
        imgChoose = (ImageView) findViewById(R.id.img_choose);
        imgNotChoose = (ImageView) findViewById(R.id.img_not_choose);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        llOpen = (LinearLayout) findViewById(R.id.ll_open);

        ivBack.setOnClickListener(this);
        imgVipKnow.setOnClickListener(this);
        llChoose.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        llOpen.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        centerViewPager = (ViewPager) findViewById(R.id.center_viewpager);
        list.add(new FragmentFirst());
        list.add(new FragmentSecond());
        list.add(new FragmentThird());
        list.add(new FragmentFourth());
        list.add(new FragmentFifth());
        list.add(new FragmentSixth());
        list.add(new FragmentSeventh());
        list.add(new FragmentEighth());
        // The adapter reads the activity's list, so all eight fragments have to be added before it
        // is attached to the ViewPager.
        adapter = new MyAdapter(getSupportFragmentManager(), this);
        centerViewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so getTabCount below equals
        // list.size().
        tabLayout.setupWithViewPager(centerViewPager);
        LogUtil.e("VipTab", "走这了吗------" + list);

        // A height of 0 hides the underline indicator, so selection is shown only by the text
        // color set in the listener.
        tabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Replaces each tab's default title with an inflated view carrying the benefit name
            // and icon for that position.
            tab.setCustomView(adapter.getTabView(i));
            LogUtil.e("VipTab", "走这了吗" + tabLayout.getTabCount());
        }
        // Tab 0 is already selected before the listener below is added, so onTabSelected never
        // fires for it and its highlight color is set here directly.
        TextView tv_right_name = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_right_name);
        tv_right_name.setTextColor(Color.parseColor("#E1B374"));
        // Selected tabs get #E1B374 text and deselected tabs get #333333. This relies on every tab
        // having a custom view that contains tv_right_name.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //被选中
                TextView tv_right_name = (TextView) tab.getCustomView().findViewById(R.id.tv_right_name);
                tv_right_name.setTextColor(Color.parseColor("#E1B374"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未被选中
                TextView tv_right_name = (TextView) tab.getCustomView().findViewById(R.id.tv_right_name);
                tv_right_name.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //已经被选中

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_vip_know:
                startActivity(new Intent(this,VIPKnowActivity.class));
                break;
            case R.id.ll_choose:
                // Acceptance of the agreement is stored only as which of the two images is
                // visible: each click swaps imgNotChoose and imgChoose.
                if(imgNotChoose.getVisibility()==View.VISIBLE){
                    imgNotChoose.setVisibility(View.GONE);
                    imgChoose.setVisibility(View.VISIBLE);
                }else {
                    imgNotChoose.setVisibility(View.VISIBLE);
                    imgChoose.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this,VIPAgreementActivity.class));
                break;
            case R.id.ll_open:
                // The order is created only while imgChoose is visible; otherwise a toast asks the
                // user to accept the service agreement.
                if(imgChoose.getVisibility()==View.VISIBLE){
                    initOrder();
                }else {
                    Toast.makeText(this, "请点击同意会员服务协议", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves the pre-built fragments from the activity's list and also builds the custom view for
     * each tab.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private Context context;
        int lastX = -1;
        int lastY = -1;


        public MyAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance for a given position every time, rather than
            // creating a new one per call.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }


        public View getTabView(int position) {
            // Inflated with a null parent, so layout params from the root of tab_custom_another
            // are not applied until TabLayout attaches the view.
            View v = LayoutInflater.from(context).inflate(R.layout.tab_custom_another, null);
            TextView tv_right_name = (TextView) v.findViewById(R.id.tv_right_name);
            ImageView imgPicture = (ImageView) v.findViewById(R.id.img_picture);

            tv_right_name.setText(names[position]);
            imgPicture.setImageResource(imgs[position]);

            LogUtil.e("VipTab", "走这了吗" + imgs);
            return v;

        }

    }
    /**
     * Endpoint for the first payment step, which creates a VIP order for the logged-in user.
     */
    private String url = "https://m.eyecare.example/wxaward/eye/index.php?r=order/CreateVipOrder";
    /**
     * 第一步：公众号创建订单
     */
    private void initOrder() {
        HttpParams params = new HttpParams();
        // The user's token identifies whose order is created; getUser_2 must return a user here,
        // or building the request fails.
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        PostRequest request = HttpManager.post(url)
                .params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On a failed request, the open button is re-enabled and its #00bea5 background is
                // restored.
                llOpen.setEnabled(true);
                llOpen.setBackgroundColor(Color.parseColor("#00bea5"));
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int rtnCode = object.getInt("rtnCode");
                    // Only rtnCode 2000 moves on to the second step; any other code, or malformed
                    // JSON, ends the flow without a message.
                    if(rtnCode==2000){
                        JSONObject obj = object.getJSONObject("rtnData");
                        id = obj.getString("id");
                        initSecondStep(id);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 第二步：微信服务器对接吊起微信支付
     */
    private void initSecondStep(String id){
        HttpParams params = new HttpParams();
        // The attach field carries the order id followed by two zero fields; for example, id 57 is
        // sent as "57,0,0".
        params.put("attach",id+",0,0");
        params.put("info","开通会员");
        // The amount is sent as a fixed string and is not taken from the order response.
        params.put("total","0.01");
        PostRequest request = HttpManager.post("https://m.eyecare.example/wxaward/eye/sdk/wxpay/api/app_call_order.php")
                .params(params);
        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Each PayReq field is copied from the same-named key in the server's reply.
                    // optString is used, so a missing key does not throw.
                    PayReq payReq = new PayReq();
                    payReq.appId = jsonObject.optString("appid");
                    payReq.partnerId = jsonObject.optString("partnerid");
                    payReq.prepayId = jsonObject.optString("prepayid");
                    payReq.packageValue = jsonObject.optString("package");
                    payReq.nonceStr = jsonObject.optString("noncestr");
                    payReq.timeStamp = jsonObject.optString("timestamp");
                    payReq.sign = jsonObject.optString("sign");
                    // sendReq hands the request to the WeChat app. Only when it returns true are
                    // the progress dialog and the button reset. Status polling starts afterwards
                    // whether or not it returned true.
                    boolean sendReq = EApplication.iwxapi.sendReq(payReq);
                    if (sendReq) {
                        // These view and dialog changes are wrapped in runOnUiThread so they run
                        // on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wxdialog.setMessage(EApplication.getStringRes(R.string.paying_wx));
                                wxdialog.show();
                                llOpen.setEnabled(true);
                                llOpen.setBackgroundColor(Color.parseColor("#00bea5"));
                            }
                        });
                    }
                    //开始轮询订单状态
                    initThirdStep();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * 第三步：每隔两秒询问公众号该订单是否支付成功
     */
    private void initThirdStep(){
        HttpParams params = new HttpParams();
        // Polls using the id saved by initOrder; concatenating with an empty string turns a null
        // id into the text null.
        params.put("id",""+id);
        PostRequest request = HttpManager.post("https://m.eyecare.example/wxaward/eye/index.php?r=order/OrderStatus")
                .params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int rtnCode = object.getInt("rtnCode");
                    if(rtnCode==2000){
                        JSONObject obj = object.getJSONObject("rtnData");
                        String status = obj.getString("status");
                        //状态为-1时，订单还在等待支付
                        if("-1".equals(status)){
                            // Status "-1" means the order is still awaiting payment, so the check
                            // is repeated after 2000 ms. For example, the statuses -1, -1, 1 give
                            // two re-polls, and the center opens about four seconds in.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A poll is skipped once get is true, so a completed order
                                    // ends the loop even if a delayed runnable was already queued.
                                    if(!get){
                                        initThirdStep();
                                    }
                                }
                            },2000);
                        }else {//状态不为-1时，订单完成，进入会员中心
                            // Any status other than "-1" counts as finished: the dialog is closed,
                            // get is set, and the VIP center is opened. A non-2000 code or a
                            // request error stops polling without retrying.
                            wxdialog.dismiss();
                            get = true;
                            startActivity(new Intent(OpenVIPActivity.this,VIPCenterActivity.class));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the WeChat app lands here, so the payment dialog is dismissed; polling
        // already scheduled by initThirdStep keeps running.
        if (wxdialog.isShowing()){
            wxdialog.dismiss();
        }
    }
}
