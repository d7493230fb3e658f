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
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {



    private MyPagesAdapter myPageAdapter;
    private CustomViewPager id_view_pager;
    private List<Fragment> fragmentList;
    private LinearLayout linearLayout;
    private int currentIndicator;
    //存放图片的数组
    private ImageView[] imageViews;

    private LinearLayout linear_view_pager;
    private CustomViewPager2 id_view_pager2;
    private List<Fragment> flist;
    private MyPagesAdapter2 myPageAdapter2;
    private ImageView[] imageViews2;
    private int currentIndicator2;


    private String mWorkOn;
    Handler handler = new Handler();

    private TextView l_tv_qiu, l_tv_zhu, r_tv_qiu, r_tv_zhu;

    private EditText l_tv_zhou, r_tv_zhou;

    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private Thread mThreadJudgeSMBFileIsExisted;


    private void stopAllListenrs() {
        // mWorkOn must already be set, since a null value throws here; only the SUOWEI_800 and
        // WL_SL_100 modes own a server socket that needs shutting down.
        if (mWorkOn.equals("SUOWEI_800")) {
            SW800_ServerThread.getInstance().stopSocket();
            SW800_ServerThread.getInstance().unRegister();
            // Clearing the singleton after stopping and unregistering means the next getInstance()
            // builds a fresh server instead of reusing a closed socket.
            SW800_ServerThread.setSW800_ServerThreadNull();
        } else if (mWorkOn.equals("WL_SL_100")) {
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        }
        EApplication.getInstance().setListener(null);
        // Dropping every pending message and posted runnable keeps polling and result callbacks
        // from touching this screen after it has been left.
        getMessageHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(yanYaJiCFCXRunnable);
        handler.removeCallbacks(NIDEKE_NT510Runnable);
        handler.removeCallbacks(NIDEKE_NT530PRunnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        // Each worker thread is interrupted only if it was started and is still running, so modes
        // that never created a given thread are skipped.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if( mThreadNDK_510a != null && mThreadNDK_510a.isAlive()){
            mThreadNDK_510a.interrupt();
        }

        if( mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()){
            mThreadJudgeSMBFileIsExisted.interrupt();
        }
        //删除中间文件   中间文件保存在dir/weilun2路径下
        String filepath1 = EApplication.getInstance().getDir("weilun2",Context.MODE_PRIVATE).getAbsolutePath();
        try{
            KLog.i("weilun2","文件开删");
            FileUtils.forceDelete(new File(filepath1));
            KLog.i("weilun2","文件已删");
        }catch(Exception e) {
            e.printStackTrace();
            KLog.i("weilun2","文件删不掉异常");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The local receiver is unregistered only for NIDEKE_3100 and NIDEKE_5100, so registration
        // must be limited to the same two modes or this call fails or leaks.
        if (mWorkOn.equals("NIDEKE_3100") || mWorkOn.equals("NIDEKE_5100")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");

        }
        // Marks the screen as no longer live on every stop, whatever the mode.
        ConstantValue.is_qu_guang_live = false;
    }

    /**
     * Filter for the two LeProxy broadcasts, MTU changes and incoming data.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    private void judgeWifi() {
        // The check runs only for modes "12", "14", "6" and "9"; it only logs and changes no
        // state.
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            boolean flag = WifiUtils.isWifiConnected(this);
            if (flag) {
                String connectWifiSsid = WifiUtils.getConnectWifiSsid(this);
                // A null SSID becomes the text "null" so startsWith below cannot throw.
                if (connectWifiSsid == null)
                    connectWifiSsid = "null";
                KLog.i("smb", "wifi is connected and wifi name:" + connectWifiSsid);
                // Android reports the SSID wrapped in double quotes, hence the leading quote in
                // the prefix.
                if (connectWifiSsid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                }
            }
        }
    }

    private void initData1() {
        fragmentList = new ArrayList<>();
        // The order of this list is the page order; linearLayout must hold at least as many
        // ImageView children as there are pages, here 11, or the loop below fails.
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
        // Opens on the sixth guide page, index 5, while the indicator starts at currentIndicator.
        id_view_pager.setCurrentItem(5);


        //存放图片的数组
        int length = fragmentList.size();
        imageViews = new ImageView[length];

        //把linearLayout中的子view全部变成灰色的imageview
        for (int i = 0; i < length; i++) {
            //把数组中的每一个元素元素都变成ImageView
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            //设置默认的图片是没有选中
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //设置初始的图片被选中
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // On each selection every dot is reset to gray, then the selected one is turned blue, so
        // only one dot is ever highlighted.
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //把之前选中图片的默认
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //把当前选中的图片高亮
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initData2() {
        flist = new ArrayList<>();
        // Six pages, so linear_view_pager needs at least six ImageView children.
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // Opens on the fourth page, index 3.
        id_view_pager2.setCurrentItem(3);

        //存放图片的数组
        int length = flist.size();
        imageViews2 = new ImageView[length];

        //把linear_view_pager中的子view全部变成灰色的imageview
        for (int i = 0; i < length; i++) {
            //把数组中的每一个元素元素都变成ImageView
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            //设置默认的图片是没有选中
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //设置初始的图片被选中
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {

                Log.d("TAG", "222222222-------" + position);
                //把之前选中图片的默认
                for (ImageView imageView2 : imageViews2) {
                    imageView2.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //把当前选中的图片高亮
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }
        });

    }


    /**
     * Runs on the main thread because it writes straight into the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        // Events with no name or no value are ignored.
        if (commonEvent != null && commonEvent.getName() != null && commonEvent.getValue() != null) {
            if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
                // The list must hold at least six entries: indices 0 to 2 fill the r_ fields and 3
                // to 5 the l_ fields, in qiu, zhu, zhou order.
                List<String> weiLun2Result = (List<String>) commonEvent.getValue();
                r_tv_qiu.setText(weiLun2Result.get(0));
                r_tv_zhu.setText(weiLun2Result.get(1));
                r_tv_zhou.setText(weiLun2Result.get(2));
                l_tv_qiu.setText(weiLun2Result.get(3));
                l_tv_zhu.setText(weiLun2Result.get(4));
                l_tv_zhou.setText(weiLun2Result.get(5));

                MediaUtil mp3 = MediaUtil.getInstance(ZongHeYanGuangActivity.this);
                mp3.play(R.raw.data_has_been_synchronized);
            }
            // Same layout and handling as WEI_LUN2_RESULT.
            if(commonEvent.getName().equals("WEI_QIN_RESULT")){
                List<String> weiLun2Result = (List<String>) commonEvent.getValue();
                r_tv_qiu.setText(weiLun2Result.get(0));
                r_tv_zhu.setText(weiLun2Result.get(1));
                r_tv_zhou.setText(weiLun2Result.get(2));
                l_tv_qiu.setText(weiLun2Result.get(3));
                l_tv_zhu.setText(weiLun2Result.get(4));
                l_tv_zhou.setText(weiLun2Result.get(5));

                MediaUtil mp3 = MediaUtil.getInstance(ZongHeYanGuangActivity.this);
                mp3.play(R.raw.data_has_been_synchronized);
            }
            // Only shows a prompt; no field is changed.
            if( commonEvent.getName().equals("LIANG_DIAN")){
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }

        }
    }

    /**
     * Each flag records that one eye's reading has been shown since the last completed pair.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;

    @Subscribe
    public void onEventMainThread(String s) {
        // Only strings carrying the suowei800data marker are handled; the marker is stripped
        // before the rest is parsed as JSON.
        if (s.contains("suowei800data")) {
            s = s.replace("suowei800data", "");
            SUOWEIBean suoWeiBean = GsonTools.changeGsonToBean(s, SUOWEIBean.class);
            // If the same eye arrives again before the other one, it overwrites that side's
            // fields.
            if (!hasLeft || !hasRight) {
                // isLeft "1" fills the left side and "0" the right; any other value changes
                // nothing.
                if ("1".equals(suoWeiBean.getIsLeft())) {
                    hasLeft = true;
                    // The '<' and '>' characters are stripped from ds and dc; ax is shown as
                    // received.
                    l_tv_qiu.setText(suoWeiBean.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(suoWeiBean.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(suoWeiBean.getAx());
                } else if ("0".equals(suoWeiBean.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(suoWeiBean.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(suoWeiBean.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(suoWeiBean.getAx());
                }
            }
            // Once both eyes are filled the sound plays a single time and both flags reset, so the
            // next pair starts over.
            if (hasLeft && hasRight) {
                MediaUtil mp3 = MediaUtil.getInstance(EApplication.getInstance());
                mp3.play(R.raw.data_has_been_synchronized);
                hasLeft = false;
                hasRight = false;
            }
        }

    }

}
