/*
 * Sells one of three paid items, a VIP membership, an eye-training task or a video, through a
 * three-step chain of HTTP calls. A tap on the open or pay button creates an order on the server
 * and stores its id in the shared `id` field. The second step asks the payment endpoint for signed
 * fields, fills a `PayReq` and hands it to `EApplication.iwxapi`. The third step polls the order
 * status every 2000 ms until a non "-1" status arrives or the static `get` flag is set. An
 * eight-page tab pager shows the membership benefits, with text colour marking the selected tab.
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
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去开通
 */
public class BuyTrainActivity extends AppCompatActivity implements View.OnClickListener {
    private String traindays;//训练的天数
    private String trainname;//训练的名称
    private String traintimes;//训练的时间
    /**
     * Read from the intent only when type is "0", then sent unchanged by initTrain; on the video
     * path it stays null.
     */
    private String traintype;
    private ImageView ivBack;

    private ImageView imgVipKnow;
    private TextView tvBuyPrice;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private LinearLayout llChoose;
    private ImageView imgChoose;
    private ImageView imgNotChoose;
    private TextView tvAgreement;
    private TextView tvPay;
    private TextView tvOpen;
    private TextView tvOne;
    private TextView tvTwo;
    /**
     * Holds one pre-built fragment per pager page; index i here must match names[i] and imgs[i],
     * because getTabView indexes both arrays with the tab position.
     */
    private List<Fragment> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Tab labels by position; the three arrays and list must stay the same length, or getTabView
     * throws ArrayIndexOutOfBoundsException for the extra tabs.
     */
    private String[] names = new String[]{"私人眼科医生", "专家号VIP专享", "视频免费观看", "会员商品八折", "免费护眼训练", "会员专属标识", "享受极速退款", "视力健康预警"};
    private int[] imgs = new int[]{R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add};
    /**
     * Shown only after sendReq returns true, and dismissed either in onResume or when a status
     * poll reports a final status.
     */
    private ProgressDialog wxdialog;
    /**
     * Written in each order-creation success callback before the second step runs; the third-step
     * polls read this field rather than a parameter, so the last created order is the one polled.
     */
    private String id;/*订单id*/
    /**
     * Static, so one value is shared by every instance of this activity; a poll that sees a final
     * status sets it to true, and each delayed re-poll checks it before querying again.
     */
    public static boolean get = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_train);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
    }

    /**
     * Any value other than "0", including a missing extra (null), selects the video path both here
     * and in onClick.
     */
    private String type;/*0是护眼训练，否则是看视频*/
    private String videoId;
    private String videoTitle;
    private TextView tvTitle;

    /**
     * Reads the extras for the chosen path, binds views, wires clicks, then builds the pager and
     * tabs. The adapter must be set before setupWithViewPager, which creates one tab per page from
     * getCount; custom tab views are attached only afterwards because that setup call rebuilds the
     * tabs.
     */
    private void initView() {
        type = getIntent().getStringExtra("type");
        if ("0".equals(type)) {
            traindays = getIntent().getStringExtra("traindays");//训练的天数
            trainname = getIntent().getStringExtra("trainname");//训练的名称
            traintimes = getIntent().getStringExtra("traintimes");//训练的时间
            traintype = getIntent().getStringExtra("traintype");
        } else {
            videoId = getIntent().getStringExtra("videoId");
            videoTitle = getIntent().getStringExtra("videoTitle");
        }
        wxdialog = new ProgressDialog(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        imgVipKnow = (ImageView) findViewById(R.id.img_vip_know);
        tvBuyPrice = (TextView) findViewById(R.id.tv_buy_price);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        llChoose = (LinearLayout) findViewById(R.id.ll_choose);
        imgChoose = (ImageView) findViewById(R.id.img_choose);
        imgNotChoose = (ImageView) findViewById(R.id.img_not_choose);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        // Same type test as above, so the header text always matches the extras that were read.
        if ("0".equals(type)) {
            tvOne.setText("本次护眼训练需支付");
            tvTwo.setText("有护眼训练课程可免费无限次获取");
        } else {
            tvOne.setText("本次观看视频需支付");
            tvTwo.setText("有付费视频内容可免费无限次获取");
        }
        ivBack.setOnClickListener(this);
        imgVipKnow.setOnClickListener(this);
        llChoose.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvOpen.setOnClickListener(this);


        // Eight pages in the same order as names and imgs; adding or removing one here needs the
        // same change in both arrays.
        list.add(new FragmentFirst());
        list.add(new FragmentSecond());
        list.add(new FragmentThird());
        list.add(new FragmentFourth());
        list.add(new FragmentFifth());
        list.add(new FragmentSixth());
        list.add(new FragmentSeventh());
        list.add(new FragmentEighth());


        adapter = new MyAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);


        // Creates the tabs from the adapter; the loop below then replaces each default tab view
        // with the inflated custom layout.
        tabLayout.setupWithViewPager(viewPager);
        //验证list赋值是否成功
        LogUtil.e("BuyTrain", "走这了吗------" + list);
        // With the indicator height at 0, the selected tab is marked only by its text colour, set
        // below.
        tabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
            LogUtil.e("BuyTrain", "走这了吗" + tabLayout.getTabCount());
        }
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_right_name)).setTextColor(Color.parseColor("#E1B374"));
        // Keeps exactly one label gold: the newly selected tab gets #E1B374 and the one losing
        // selection goes back to #333333.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_right_name)).setTextColor(Color.parseColor("#E1B374"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_right_name)).setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Every clickable view was registered in initView; an id not listed here falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_vip_know://了解VIP
                startActivity(new Intent(BuyTrainActivity.this, VIPKnowActivity.class));
                break;
            // A checkbox built from two images: exactly one is visible at a time, and a visible
            // imgChoose means the agreement is accepted, which tv_open checks.
            case R.id.ll_choose:
                if (imgNotChoose.getVisibility() == View.VISIBLE) {
                    imgNotChoose.setVisibility(View.GONE);
                    imgChoose.setVisibility(View.VISIBLE);
                } else {
                    imgNotChoose.setVisibility(View.VISIBLE);
                    imgChoose.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_agreement://会员服务协议
                startActivity(new Intent(BuyTrainActivity.this, VIPAgreementActivity.class));
                break;
            case R.id.tv_open://开通
                // Opening the membership requires the agreement image. Both buttons are disabled
                // at once so a second tap cannot create a duplicate order; a later callback
                // enables them again.
                if (imgChoose.getVisibility() == View.VISIBLE) {
                    openVip();
                    tvOpen.setEnabled(false);
                    tvPay.setEnabled(false);
                } else {
                    Toast.makeText(BuyTrainActivity.this, "请点击同意会员服务协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_pay://立即支付
                // Unlike tv_open, paying does not check the agreement; the branch only picks which
                // order type to create.
                if ("0".equals(type)) {
                    initTrain();
                    tvOpen.setEnabled(false);
                    tvPay.setEnabled(false);
                } else {
                    initVideo();
                    tvOpen.setEnabled(false);
                    tvPay.setEnabled(false);
                }
                break;
        }
    }


    /*生成开通会员订单，不提供金额*/
    private void openVip() {
        //服务器地址
        String url = "https://m.vision-app.example/wxaward/eye/index.php?r=order/CreateVipOrder";
        // Only the user token is sent; the membership price is fixed later in initVipSecondStep.
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                tvOpen.setEnabled(true);
                tvPay.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int rtnCode = object.getInt("rtnCode");
                    // Only rtnCode 2000 moves on to the payment step; any other code, or a JSON
                    // parse failure, stops the chain at this point.
                    if (rtnCode == 2000) {
                        // 创建订单成功
                        JSONObject object1 = object.getJSONObject("rtnData");
                        // Stored in the field before the second step runs, because
                        // initVipThirdStep reads `id` from the field when it polls.
                        id = object1.getString("id");
                        initVipSecondStep(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*生成视频订单*/
    private void initVideo() {
        //服务器地址
        String url = "https://m.vision-app.example/wxaward/eye/index.php?r=order/CreateVideoOrder";
        // Sends the token plus the videoId and videoTitle extras read in initView.
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("id", videoId);
        params.put("title", videoTitle);
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                tvOpen.setEnabled(true);
                tvPay.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int rtnCode = object.getInt("rtnCode");
                    if (rtnCode == 2000) {
                        // 创建订单成功
                        JSONObject object1 = object.getJSONObject("rtnData");
                        id = object1.getString("id");//订单id
                        initVideoSecondStep(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /*生成护眼训练任务订单*/
    private void initTrain() {
        //服务器地址
        String url = "https://m.vision-app.example/wxaward/eye/index.php?r=order/CreateTrainTaskOrder";
        // Sends the four training extras as read from the intent; any extra that was missing goes
        // as null.
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("traindays", traindays);
        params.put("trainname", trainname);
        params.put("traintimes", traintimes);
        params.put("traintype", traintype);
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                tvOpen.setEnabled(true);
                tvPay.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int rtnCode = object.getInt("rtnCode");
                    if (rtnCode == 2000) {
                        // 创建订单成功
                        JSONObject object1 = object.getJSONObject("rtnData");
                        id = object1.getString("id");//订单id
                        initTrainSecondStep(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests signed payment fields for an existing order. attach joins the order id, "5" and "0"
     * with commas, e.g. id "123" gives "123,5,0", and total is the fixed string "0.01".
     */
    private void initVideoSecondStep(String id) {
        //服务器地址
        String url = "https://m.vision-app.example/wxaward/eye/sdk/wxpay/api/app_call_order.php";
        HttpParams params = new HttpParams();
        params.put("attach", id + "," + "5" + ",0");
        params.put("info", "购买观看完整视频");
        params.put("total", "0.01");
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                tvOpen.setEnabled(true);
                tvPay.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // optString returns "" for a missing key, so a PayReq is built even from a
                    // response without payment fields; only a malformed JSON body reaches the
                    // catch.
                    PayReq request = new PayReq();
                    request.appId = object.optString("appid");
                    request.partnerId = object.optString("partnerid");
                    request.prepayId = object.optString("prepayid");
                    request.packageValue = object.optString("package");
                    request.nonceStr = object.optString("noncestr");
                    request.timeStamp = object.optString("timestamp");
                    request.sign = object.optString("sign");
                    // sendReq's boolean decides only whether the dialog is shown and the buttons
                    // come back; polling starts below either way.
                    boolean bool = EApplication.iwxapi.sendReq(request);
                    if (bool) {
                        // Dialog and button changes are posted to the UI thread, so they run there
                        // whichever thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wxdialog.setMessage(EApplication.getStringRes(R.string.paying_wx));
                                wxdialog.show();
                                tvOpen.setEnabled(true);
                                tvPay.setEnabled(true);
                            }
                        });
                    }
                    // Starts polling the order held in `id` right after the request is handed off,
                    // without waiting for the payment result.
                    initVideoThirdStep();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as initVideoSecondStep, with "4" in the middle of attach and a total of "1".
     */
    private void initTrainSecondStep(String id) {
        //服务器地址
        String url = "https://m.vision-app.example/wxaward/eye/sdk/wxpay/api/app_call_order.php";
        HttpParams params = new HttpParams();
        params.put("attach", id + "," + "4" + ",0");
        params.put("info", "加入眼部训练任务");
        params.put("total", "1");
        // Any network error enables both buttons again, so the user can retry and create a new
        // order.
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                tvOpen.setEnabled(true);
                tvPay.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    PayReq request = new PayReq();
                    request.appId = object.optString("appid");
                    request.partnerId = object.optString("partnerid");
                    request.prepayId = object.optString("prepayid");
                    request.packageValue = object.optString("package");
                    request.nonceStr = object.optString("noncestr");
                    request.timeStamp = object.optString("timestamp");
                    request.sign = object.optString("sign");
                    boolean bool = EApplication.iwxapi.sendReq(request);
                    if (bool) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wxdialog.setMessage(EApplication.getStringRes(R.string.paying_wx));
                                wxdialog.show();
                                tvOpen.setEnabled(true);
                                tvPay.setEnabled(true);
                            }
                        });
                    }
                    initTrainThirdStep();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as the other second steps, with "0" in the middle of attach and a total of "79.9".
     */
    private void initVipSecondStep(String id) {
        //服务器地址
        String url = "https://m.vision-app.example/wxaward/eye/sdk/wxpay/api/app_call_order.php";
        HttpParams params = new HttpParams();
        params.put("attach", id + "," + "0" + ",0");
        params.put("info", "开通会员");
        params.put("total", "79.9");
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                tvOpen.setEnabled(true);
                tvPay.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    PayReq request = new PayReq();
                    request.appId = object.optString("appid");
                    request.partnerId = object.optString("partnerid");
                    request.prepayId = object.optString("prepayid");
                    request.packageValue = object.optString("package");
                    request.nonceStr = object.optString("noncestr");
                    request.timeStamp = object.optString("timestamp");
                    request.sign = object.optString("sign");
                    boolean bool = EApplication.iwxapi.sendReq(request);
                    if (bool) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wxdialog.setMessage(EApplication.getStringRes(R.string.paying_wx));
                                wxdialog.show();
                                tvOpen.setEnabled(true);
                            }
                        });
                    }
                    initVipThirdStep();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*查询订单状态 开通会员订单*/
    private void initVipThirdStep() {
        /*服务器地址*/
        String url = "https://m.vision-app.example/wxaward/eye/index.php?r=order/OrderStatus";
        // `id + ""` turns a null id into the text "null", so a request is still sent when no order
        // id was stored.
        HttpParams params = new HttpParams();
        params.put("id", id + "");
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int rtnCode = object.getInt("rtnCode");
                    if (rtnCode == 2000) {
                        JSONObject object1 = object.getJSONObject("rtnData");
                        String status = object1.getString("status");
                        // Status "-1" schedules the same poll again after 2000 ms. Any other
                        // status is treated as final. Example: "-1" at 0 s, "-1" at about 2 s,
                        // then "1" at about 4 s dismisses the dialog, sets get and finishes the
                        // activity.
                        if ("-1".equals(status)) {
                            // new Handler() binds to the Looper of the thread running this
                            // callback, so the re-poll runs on that same thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!get) {
                                        initVipThirdStep();
                                    }
                                }
                            }, 2000);
                            // Ends this callback, so the final-status branch runs only on a later
                            // poll.
                            return;
                        } else {
                            wxdialog.dismiss();
                            get = true;
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // A failed request schedules no re-poll, so a network error ends the polling loop.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /*查询订单状态 护眼训练*/
    private void initTrainThirdStep() {
        /*服务器地址*/
        String url = "https://m.vision-app.example/wxaward/eye/index.php?r=order/OrderStatus";
        HttpParams params = new HttpParams();
        params.put("id", id + "");
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int rtnCode = object.getInt("rtnCode");
                    if (rtnCode == 2000) {
                        JSONObject object1 = object.getJSONObject("rtnData");
                        String status = object1.getString("status");
                        // Same polling rule as initVipThirdStep: "-1" polls again after 2000 ms
                        // unless get is set; any other status finishes the activity.
                        if ("-1".equals(status)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!get) {
                                        initTrainThirdStep();
                                    }
                                }
                            }, 2000);
                            return;
                        } else {
                            wxdialog.dismiss();
                            get = true;
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // As in the VIP poll, an error here stops the loop.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /*查询订单状态 视频订单*/
    private void initVideoThirdStep() {
        /*服务器地址*/
        String url = "https://m.vision-app.example/wxaward/eye/index.php?r=order/OrderStatus";
        HttpParams params = new HttpParams();
        params.put("id", id + "");
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int rtnCode = object.getInt("rtnCode");
                    if (rtnCode == 2000) {
                        JSONObject object1 = object.getJSONObject("rtnData");
                        String status = object1.getString("status");
                        // Same "-1" re-poll rule as the other two status checks.
                        if ("-1".equals(status)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!get) {
                                        initVideoThirdStep();
                                    }
                                }
                            }, 2000);
                            return;
                        } else {
                            wxdialog.dismiss();
                            get = true;
                            // Unlike the other two polls, a final status opens VideoClassActivity
                            // instead of finishing, so this activity stays on the back stack.
                            startActivity(new Intent(BuyTrainActivity.this, VideoClassActivity.class));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // A network error also ends this loop, with the dialog still showing until onResume.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Coming back from the payment app closes the payment dialog; any status poll already
     * scheduled keeps running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wxdialog.isShowing()) {
            wxdialog.dismiss();
        }
    }

    /**
     * Serves the pre-built fragments from the outer list and builds the custom tab views from the
     * outer names and imgs arrays.
     */
    class MyAdapter extends FragmentPagerAdapter {

        int lastX = -1;
        int lastY = -1;

        /**
         * Used only as the inflater source in getTabView.
         */
        private Context context;

        public MyAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in initView rather than a new fragment on each call.
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The count is the list size, so setupWithViewPager creates exactly one tab per
            // fragment.
            return list.size();
        }


        //自定义样式
        public View getTabView(int position) {
            // Inflating with a null parent drops the root layout_ attributes of
            // tab_custom_another; TabLayout sizes the custom view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.tab_custom_another, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_right_name);
            ImageView imgPicture = (ImageView) view.findViewById(R.id.img_picture);
            // The position is the tab index from initView's loop, so it must lie below the length
            // of both names and imgs.
            tvTitle.setText(names[position]);
            imgPicture.setImageResource(imgs[position]);
            LogUtil.e("BuyTrain", "走这了吗" + imgs);
            return view;
        }
    }
}
