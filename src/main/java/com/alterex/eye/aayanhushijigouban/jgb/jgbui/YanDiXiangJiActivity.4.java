package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.PicsDataParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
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
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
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

/**
 * Screen for two paged pickers (right eye and left eye) that also starts the device listener
 * chosen by mWorkOn. Listeners are started in onResume and torn down by stopAllListenrs.
 */
public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {

    InputMethodManager imm;
    Handler handler = new Handler();

    private boolean iszhurclick = false;

    private LinearLayout linearLayout;

    //页签
    private ImageView[] imageViews;

    //当前显示的界面
    private int currentIndicator;

    private MyPagesAdapter myPageAdapter;
    private List<Fragment> fragmentList;

    private CustomViewPager id_view_pager;

    private LeProxy mLeProxy;

    private String mWorkOn;

    private boolean ischeckr;//区分走的哪个框  右眼
    private boolean ischeckl;//区分走的哪个框  左眼

    private boolean iszhulclick;//区分走的哪个框

    private RelativeLayout linear1;
    private CustomViewPager2 id_view_pager2;
    private RelativeLayout linear2;
    private ImageView[] imageViews2;

    //后台线程，停止监听时中断
    private Thread mThread;
    private Thread mThreadWeiQin;
    private Thread mThreadNDK_510a;
    private Thread mThreadJudgeSMBFileIsExisted;


    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    private String rightPics = "";
    private String leftPics = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A repeat tap within 1000 ms is ignored so the connect screen is not opened twice.
        if (id == R.id.tv_check_detail || id == R.id.ll_status) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {//判断是否多次点击
                KLog.i("doublieClick", "double clicked");
                return;
            }
            startActivity(new Intent(this, LianJieSheBeiActivity.class));
            // Listeners stop after the connect screen is launched, so their threads and the
            // working directory are released before it runs.
            stopAllListenrs();

        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // The same 1000 ms guard keeps a double tap from saving twice.
            if (AntiShake.getInstance().checkDoubleClick(1000)) {//判断是否多次点击
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (checkNotEmpty()) {
                PicsDataParams picsDataParams = new PicsDataParams();
                picsDataParams.setPics_right(rightPics);
                picsDataParams.setPics_left(leftPics);
                picsDataParams.setDescription("");
                // The result is stored as JSON under "refractionData" with an empty description,
                // and the screen then closes.
                SPUtil.put("refractionData", GsonTools.createGsonString(picsDataParams));
                ToastUtil.show("保存成功");
                finish();
            }
        }

        // This chain is separate from the one above, so both are checked for every click.
        if (id == R.id.r_tv_k1) {
            linear1.setVisibility(View.VISIBLE);

            linear2.setVisibility(View.GONE);

            // Opens the first picker on page 5 with indicator 5 highlighted. This needs at least 6
            // pages and indicators. Each picker branch leaves exactly one of the four flags set,
            // which records which field the selection is for.
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckr = true;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (id == R.id.linear1) {
            // Tapping the overlay hides it and clears all four flags, so no field stays targeted.
            linear1.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (id == R.id.linear2) {
            linear2.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (id == R.id.r_tv_k2) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            iszhurclick = true;
            ischeckr = false;
            // The second picker opens on page 3. imageViews2 needs at least 4 entries.
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = false;
            iszhulclick = false;
        } else if (id == R.id.l_tv_k1) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = true;
            ischeckr = false;
            iszhurclick = false;
            iszhulclick = false;
        } else if (id == R.id.l_tv_k2) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            iszhulclick = true;
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
        }
    }

    /**
     * Saving is allowed only when at least one eye has beans and each eye's bean count equals the
     * number of uploaded picture names in its comma-separated string.
     */
    private boolean checkNotEmpty() {

        if ((mDiXingTuYouYanBeans == null || mDiXingTuYouYanBeans.size() <= 0)
                && (mDiXingTuZuoYanBeans == null || mDiXingTuZuoYanBeans.size() <= 0)) {
            ToastUtil.show("暂无可保存的数据");
            return false;
        }

        int size1 = mDiXingTuYouYanBeans.size();
        int size2 = mDiXingTuZuoYanBeans.size();

        // Count names per eye. "a,b,c" gives 3, "a" gives 1, and "" gives 0.
        int r = 0, l = 0;
        if (!"".equals(rightPics)) {
            if (rightPics.contains(",")) {
                String[] split_r = rightPics.split(",");
                r = split_r.length;
            } else {
                r = 1;
            }
        }
        if (!"".equals(leftPics)) {
            if (leftPics.contains(",")) {
                String[] split_l = leftPics.split(",");
                l = split_l.length;
            } else {
                l = 1;
            }
        }

        // If the counts differ, some pictures are taken to be still uploading, so the user is told
        // to wait and nothing is saved.
        if (size1 == r && size2 == l) {
            return true;
        } else {
            ToastUtil.show("图片上传中，请稍后");
            return false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        initDeviceChoose();

        initEvent();

        String bluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String bluetoothmacaddress = MacUtil.getRefractometerBluetoothMac(this);
        if (bluetoothName != null && !"".equals(bluetoothName)) {
        }
        ServiceStartUtil.startBackService(this);
        //需要走蓝牙的时候
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")
                || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120) || mWorkOn.equals("新缘FA-6100K")

        ) {
            // Registered here and unregistered in onStop under the same device list. The two lists
            // must stay identical, or a receiver is either leaked or unregistered without having
            // been registered.
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // 2 表示设备已连接
            if (bluetoothmacaddress != null && !bluetoothmacaddress.equals("") && ClientManager.getClient().getConnectStatus(bluetoothmacaddress) == 2) {
                // MTU 251 is requested only when the saved device already reports connected.
                boolean b = mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251);
                Log.e("看看这个修改结果是什么", "" + b);
            }
        }

        judgeWifi();

        // Stays true while this screen is in the foreground; onStop sets it back to false.
        ConstantValue.is_qu_guang_live = true;
        // Each network device polls through a runnable posted after 1 s. "12", "14" and "尼德克310A"
        // share ndkRunnable. Any runnable added here must also be removed in stopAllListenrs.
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
        // Pending requests tagged with this activity are cancelled, the EventBus subscription is
        // dropped, and the listeners are stopped.
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        stopAllListenrs();
    }

    /**
     * Callbacks are removed first so no delayed poll starts while the socket and threads below are
     * being shut down. This runs both when leaving for the connect screen and in onDestroy, so
     * every step must tolerate being repeated.
     */
    private void stopAllListenrs() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);

        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(runnableSyseyeKestrel3100m);
        handler.removeCallbacks(ydxjByRunnable);

        // The server singleton is stopped, unregistered and then nulled, in that order, so the
        // next getInstance call builds a fresh one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        EApplication.getInstance().setListener(null);
        // Pending messages from any worker are dropped so none reach this screen after teardown.
        getMessageHandler.removeCallbacksAndMessages(null);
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

        // The "weilun2" working directory is removed on every teardown. A failed delete is only
        // logged and does not stop the teardown.
        String pathBase = EApplication.getInstance().getDir("weilun2", 0).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(pathBase));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")
                || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120) || mWorkOn.equals("新缘FA-6100K")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        ConstantValue.is_qu_guang_live = false;
    }

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Only these two LeProxy actions reach mLocalReceiver.
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    /**
     * Only logs the Wi-Fi state for the "12", "14", "6" and "9" devices. It changes nothing.
     */
    private void judgeWifi() {
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {

            boolean b = WifiUtils.isWifiConnected(this);
            if (b) {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                if (ssid == null) {
                    ssid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + ssid);
                // The SSID is matched with its leading quote because the returned name includes
                // the quotes.
                if (ssid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                }
            }
        }
    }

    private void initData1() {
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


        // The adapter keeps all 11 guide fragments, and the page order matches the indicator
        // order.
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        //添加adapter
        id_view_pager.setAdapter(myPageAdapter);
        id_view_pager.setCurrentItem(5);

        // linearLayout must have at least pageSize (11) children, all ImageViews, or the cast or
        // the following call fails.
        int pageSize = fragmentList.size();
        //初始化指示点
        imageViews = new ImageView[pageSize];
        for (int i = 0; i < pageSize; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        //设置初始化图片
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        //设置ViewPager监听事件
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // position indexes imageViews directly, which holds because the indicator count
                // equals the page count.
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
