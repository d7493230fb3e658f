package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide10;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide11;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide8;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide9;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {

    private List<Fragment> fragmentList;

    private MyPagesAdapter myPageAdapter;

    private ImageView[] imageViews;
    private LinearLayout linearLayout;
    //设置当前要选中的指示点
    private int currentIndicator;
    private CustomViewPager id_view_pager;
    private LeProxy mLeProxy;

    private Thread mThread;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;

    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;

    String value = "";
    Handler handler = new Handler();

    private String mWorkOn;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> flist;

    private ImageView[] imageViews2;
    private CustomViewPager2 id_view_pager2;
    private int currentIndicator2;
    private LinearLayout linear_view_pager;


    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return filter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDeviceChoose();
        initEvent();

        String bluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String bluetoothMac = MacUtil.getRefractometerBluetoothMac(this);
        if (bluetoothName != null) {
            "".equals(bluetoothName);
        }
        ServiceStartUtil.startBackService(LieXiDengActivity.this);

        // mWorkOn must be non-null here, since equals is called on it directly. This list must
        // stay identical to the one in onStop, so every receiver registered here is also
        // unregistered there.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120)
                || mWorkOn.equals("新缘FA-6100K")) {

            // This runs on every resume, and onStop undoes it, so registration and unregistration
            // stay paired across each visible period.
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // The MTU request is made only when a saved MAC exists and the client reports status 2
            // for it; an empty or null MAC skips the request.
            if (bluetoothMac != null && !bluetoothMac.equals("") && ClientManager.getClient()
                    .getConnectStatus(bluetoothMac) == 2) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        judgeWifi();
        ConstantValue.is_qu_guang_live = true;
        // Each branch posts at most one runnable with a one-second delay. Any runnable posted here
        // must also be removed in stopAllListenrs, or it can fire after the activity is destroyed.
        if (mWorkOn.equals("6") || mWorkOn.equals("9")) {
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12") || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            handler.postDelayed(weiQinRunnable, 1000);
        }

    }

    @Override
    protected void onDestroy() {
        // Pending HTTP calls tagged with this activity are cancelled, so their callbacks do not
        // touch views after destruction.
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        stopAllListenrs();

    }

    /**
     * This tears down the socket thread, the application listener, all delayed runnables and the
     * worker threads, then deletes the private "weilun2" directory. Interrupt only signals each
     * thread; a thread that ignores interruption keeps running.
     */
    private void stopAllListenrs() {

        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        // The singleton is cleared only after its socket is stopped and unregistered, so the next
        // getInstance call gets a fresh thread.
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        EApplication.getInstance().setListener(null);
        // Passing null removes every pending callback and message from that handler, not just one
        // runnable.
        getMessageHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(runnableSyseyeKestrel3100m);
        handler.removeCallbacks(MEIWOYanDiXiangJiRunnable);
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        if (mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()) {
            mThreadJudgeSMBFileIsExisted.interrupt();
        }
        // getDir creates the directory if it is absent, so forceDelete normally finds something to
        // delete.
        File fileRoot = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE);
        String weiLunFileFloder2 = fileRoot.getAbsolutePath();
        // A failed delete is logged and swallowed, so teardown never throws from here.
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(weiLunFileFloder2));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // This must match the condition in onResume exactly. Unregistering a receiver that was
        // never registered is harmless for LocalBroadcastManager, but a missing unregister leaves
        // the receiver attached.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120)
                || mWorkOn.equals("新缘FA-6100K")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Other code can read this flag to tell whether this screen is between resume and stop.
        ConstantValue.is_qu_guang_live = false;
    }

    private void judgeWifi() {
        // Only device codes 12, 14, 6 and 9 use the wifi check. The result is only logged; nothing
        // else depends on it.
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(this)) {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                // A null SSID is replaced with the text "null" so the startsWith call below cannot
                // throw.
                if (ssid == null) {
                    ssid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + ssid);
                // Android reports the SSID wrapped in double quotes, so the prefix includes the
                // leading quote character.
                if (ssid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                }
            }
        }
    }


    /*初始化视力*/
    private void initData1() {
        // This builds 11 guide pages. linearLayout must hold at least 11 ImageView children, or
        // the indicator loop below fails.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentGuide1());
        fragmentList.add(new FragmentGuide2());
        fragmentList.add(new FragmentGuide3());
        fragmentList.add(new FragmentGuide4());
        fragmentList.add(new FragmentGuide5());
        fragmentList.add(new FragmentGuide6());
        fragmentList.add(new FragmentGuide7());
        fragmentList.add(new FragmentGuide8());
        fragmentList.add(new FragmentGuide9());
        fragmentList.add(new FragmentGuide10());

        fragmentList.add(new FragmentGuide11());
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // The pager opens on index 5, the sixth page.
        id_view_pager.setCurrentItem(5);


        int length = fragmentList.size();
        //创建小圆点
        //数组大小
        imageViews = new ImageView[length];
        // Each indicator is matched to a page by position: child i of the layout stands for page
        // i.
        for (int i = 0; i < length; i++) {
            //取出LinearLayout里面的ImageView
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            //将所有ImageView设置成灰色
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //设置显示的第一张图片
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //先把所有小点都置成灰色，注意i为索引值
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //设置当前选中为蓝色
                imageViews[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /*初始化视力、矫正视力*/
    private void initData2() {
        // This builds 6 pages. linear_view_pager must hold at least 6 ImageView children.
        flist = new ArrayList<>();

        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // The pager opens on index 3, the fourth page.
        id_view_pager2.setCurrentItem(3);


        int length = flist.size();
        //创建小圆点
        //数组大小
        imageViews2 = new ImageView[length];
        for (int i = 0; i < length; i++) {
            //取出LinearLayout里面的ImageView
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            //将所有ImageView设置成灰色
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //设置显示的第一张图片
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("TAG", "111111111-----" + arg0);

            }

            @Override
            public void onPageSelected(int arg0) {
                Log.d("TAG", "222222222-------" + arg0);
                // Every dot is reset first, so only the dot for arg0 ends up marked.
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }

                //设置当前选中为蓝色
                imageViews2[arg0].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.d("AAA", "---------------" + arg0);
            }
        });

    }

    //event:验光结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events with a null name or value are ignored. For both result names the value must be a
        // List of at least 6 CharSequence items, or get throws.
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                // Indices 0 to 2 fill the r_ fields and indices 3 to 5 fill the l_ fields, each in
                // the order qiu, zhu, zhou. For example, a list [a,b,c,d,e,f] puts a into r_tv_qiu
                // and f into l_tv_zhou.
                List<CharSequence> l_result = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(l_result.get(0));
                r_tv_zhu.setText(l_result.get(1));
                r_tv_zhou.setText(l_result.get(2));
                l_tv_qiu.setText(l_result.get(3));
                l_tv_zhu.setText(l_result.get(4));
                l_tv_zhou.setText(l_result.get(5));
                // The sound plays only after all six fields are set, so it signals that the whole
                // result has arrived.
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

            }
            if (event.getName().equals("WEI_QIN_RESULT")) {
                // This uses the same six-item layout and order as WEI_LUN2_RESULT.
                List<CharSequence> l_result = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(l_result.get(0));
                r_tv_zhu.setText(l_result.get(1));
                r_tv_zhou.setText(l_result.get(2));
                l_tv_qiu.setText(l_result.get(3));
                l_tv_zhu.setText(l_result.get(4));
                l_tv_zhou.setText(l_result.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

            }
            // This case only shows a prompt and leaves the fields unchanged.
            if (event.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }


}
