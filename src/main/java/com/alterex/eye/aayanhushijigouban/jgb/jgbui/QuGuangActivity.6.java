package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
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
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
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
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.MuLeV2SocketThread;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout linearLayout;//存放小圆点的父视图
    private CustomViewPager id_view_pager;//可切换的图片
    private List<Fragment> fragmentList;//要填充ViewPager的数据集合
    private ImageView[] imageViews;//小圆点图片的集合
    private MyPagesAdapter myPageAdapter;//ViewPager适配器
    private int currentIndicator;//当前圆点的下标
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private Thread mThreadJudgeSMBFileIsExisted;

    private String mFinalResultUTF16;

    private LinearLayout linear_view_pager;
    private CustomViewPager2 id_view_pager2;
    private List<Fragment> flist;//要填充ViewPager的数据集合
    private ImageView[] imageViews2;//小圆点图片的集合
    private MyPagesAdapter2 myPageAdapter2;//ViewPager适配器
    private int currentIndicator2;//当前圆点的下标

    private List<String> list = new ArrayList<>();


    Handler handler = new Handler();

    private String mWorkOn;


    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };

    private String mLastIP="";
    private Long lastModified = 0L;
    /**
     * Looks for a "580report" entry under the Report share and reads it only when its
     * last-modified time changes. The first sighting only records the time and does not read the
     * file, so a report that exists before polling starts is not shown until it is modified.
     */
    private void getmoptimrefliteSmbFiles() {
        String path = "smb://"+mLastIP+"/Report/";
        // The box address replaces the last known IP only when it contains "192.168". Otherwise
        // the share path uses mLastIP.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://"+AppNetConfig.eyenurseBoxIp+"/Report/";
        }

        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb",path);
            KLog.d("smb","beforeFileExists");
            if (file.exists()) {
                KLog.d("smb","FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb","file.listFiles():"+files.length);
                List list11 = new ArrayList();
                List<String> filenames = new ArrayList<String>();
                for (SmbFile smbFile : files) {
                    KLog.e("smb",smbFile.getName());
                    if (smbFile.getName().equals("580report")) {
                        list11.add(smbFile);
                    }

                }
                // If several entries matched, only the first one returned by listFiles is used.
                if (list11.size()>0) {
                    SmbFile e = (SmbFile) list11.get(0);
                    // A lastModified of 0L means no report has been seen yet, so this pass only
                    // sets the baseline.
                    if (lastModified == 0L) {
                        lastModified = e.getLastModified();
                    } else {
                        long newLastModified = e.getLastModified();
                        // only read the report again when its modification time changed
                        if (lastModified != newLastModified) {
                            smbmoptimrefliteGet((SmbFile) list11.get(0));
                            lastModified = newLastModified;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            KLog.e("smb",""+ex);
        }
    }
    int bytes = 0;
    /**
     * Reads the whole remote report into memory and fills the six refraction fields from it. An
     * unchanged report text is ignored so the fields are not overwritten and the sync sound does
     * not replay. Any read error is only logged.
     */
    public void smbmoptimrefliteGet(SmbFile smbFile) {
        try {

            InputStream is = smbFile.getInputStream();

            List<Byte> s = new ArrayList<Byte>();
            byte[] buf = new byte[1024];
            // bytes is a field, not a local, so concurrent calls on different threads would share
            // it. read returns -1 at end of stream, and a short read fills only the first bytes
            // entries of buf.
            while ((bytes = is.read(buf)) != -1) {

                // Only the bytes actually read are copied. Copying all of buf on a short final
                // read would append up to 1023 stale bytes from the previous chunk.
                byte[] strEnd = new byte[bytes];

                System.arraycopy(buf,0,strEnd,0,bytes);//将每次的bytes拼成一个byte[]
                for (byte s1 : strEnd) {
                    s.add(s1);
                }
            }

            is.close();
            int sSize = s.size();
            byte[] array = new byte[sSize];
            for (int i = 0; i < sSize; i++) {
                array[i] = s.get(i);
            }
            // The whole stream is decoded at once rather than per chunk, so a multi-byte UTF-8
            // character split across two 1024-byte reads still decodes correctly.
            String finalResult = new String(array, "utf-8");
            KLog.i("smb1", "finalResult:" + finalResult);
            // Skipping identical content keeps a report that is re-listed but not edited from
            // replaying the sync sound.
            if (mFinalResultUTF16 != null && mFinalResultUTF16.equals(finalResult)) {
                return;
            }

            mFinalResultUTF16 = finalResult;

            KLog.i("smb2", "finalResult:" + finalResult);
            // A tag that is missing yields an empty string, so the matching field is cleared
            // rather than keeping its old value.
            String finalResult_R_s = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_sphere>", "</right_sphere>");
            String finalResult_R_c = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_cyl>", "</right_cyl>");
            String finalResult_R_a = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_axis>", "</right_axis>");
            String finalResult_L_s = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_sphere>", "</left_sphere>");
            String finalResult_L_c = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_cyl>", "</left_cyl>");
            String finalResult_L_a = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_axis>", "</left_axis>");
            // The view updates must run on the UI thread because this method is called from
            // whatever thread did the SMB read. The six local strings are effectively final, which
            // lets the Runnable capture them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sphere and cylinder values arrive with a trailing "D" and the axis with "°".
                    // Stripping them leaves the bare number, for example "-1.25D" becomes "-1.25"
                    // and "180°" becomes "180".
                    r_tv_qiu.setText(finalResult_R_s.replace("D", ""));
                    r_tv_zhu.setText(finalResult_R_c.replace("D", ""));
                    r_tv_zhou.setText(finalResult_R_a.replace("°", ""));
                    l_tv_qiu.setText(finalResult_L_s.replace("D", ""));
                    l_tv_zhu.setText(finalResult_L_c.replace("D", ""));
                    l_tv_zhou.setText(finalResult_L_a.replace("°", ""));

                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Returns the text between the last startTag and the last endTag, or "" when either tag is
     * absent. For "<a>1</a><a>2</a>" with tags "<a>" and "</a>" the result is "2". If the last end
     * tag comes before the last start tag, substring throws, the exception is caught, and "" is
     * returned.
     */
    private String getXmlStringByDoubleTags(String xml, String startTag, String endTag) {
        String resultString = "";
        if (xml.contains(startTag)&&xml.contains(endTag)) {
            try {
                resultString = xml.substring(xml.lastIndexOf(startTag) + startTag.length(),
                        xml.lastIndexOf(endTag));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);


        // The local receiver is unregistered only for these device types. mWorkOn must be non-null
        // here or onDestroy throws before the listeners are stopped.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)||
                mWorkOn.equals(ConstantValue.Justice_AR_810A)||
                mWorkOn.equals("1")||
                mWorkOn.equals("2")||
                mWorkOn.equals("3")||
                mWorkOn.equals("4")||
                mWorkOn.equals("5")||
                mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")||
                mWorkOn.equals(ConstantValue.Justice_AR_800A)||
                mWorkOn.equals(ConstantValue.FA_6500)||
                mWorkOn.equals(ConstantValue.VISINIX_VX120)||
                mWorkOn.equals("新缘FA-6100K")||
                mWorkOn.equals("TOPCON-8900")||
                mWorkOn.equals("NIDEK_ALL_BLE")||
                mWorkOn.equals("weizhenwz981")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Cleared before the listeners are stopped, so code that checks this flag treats the
        // screen as closed from this point on.
        ConstantValue.is_qu_guang_live = false;

        stopAllListenrs();

    }

    /**
     * Stops the socket server thread for the active device, then drops its singleton so the next
     * screen creates a fresh one. It also cancels every pending poll and interrupts the worker
     * threads. Interrupting only signals the thread, and a thread blocked in a read that ignores
     * interrupts keeps running.
     */
    private void stopAllListenrs() {


        if (mWorkOn.equals("WL_SL_100")) {

            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        } else if (mWorkOn.equals("eyerobo-W100S-R")) {

            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();

        } else if (mWorkOn.equals("AN_SHI_KANG")) {

            SocketGeneralServerThread.getInstance().stopSocket();
            SocketGeneralServerThread.getInstance().unRegister();
            SocketGeneralServerThread.setServerThreadNull();

        }else if (mWorkOn.equals("wanlingsl100")) {

            WanLingSl100ServerThread.getInstance().stopSocket();
            WanLingSl100ServerThread.getInstance().unRegister();
            WanLingSl100ServerThread.setServerThreadNull();

        } else if(mWorkOn.equals("MULE_DINGZHI_A")){
            MuLeV2SocketThread.getInstance().stopSocket();
            MuLeV2SocketThread.getInstance().unRegister();
            MuLeV2SocketThread.setServerThreadNull();
        }else if(mWorkOn.equals("SUOWEI_800")){
            SW800_ServerThread.getInstance().stopSocket();
            SW800_ServerThread.getInstance().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();
            // The SW800 runnable only calls getInstance, and removing it here keeps it from
            // recreating the singleton that was just cleared.
            handler.removeCallbacks(suoweiRunnable);
        }

        // Clearing the application-wide listener stops callbacks from reaching this destroyed
        // activity.
        EApplication.getInstance().setListener(null);

        getMessageHandler.removeCallbacksAndMessages(null);


        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(faliao710Runnable);
        handler.removeCallbacks(runnableWLV2);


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

        // Deletes the whole private "weilun2" directory each time the screen closes. If deletion
        // fails, the failure is logged and teardown continues.
        String path = EApplication.getInstance().getDir("weilun2", MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(path));
            KLog.i("weilun2", "文件已删");
        } catch(Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private IntentFilter makeFilter() {
        IntentFilter fil = new IntentFilter();
        fil.addAction(".LeProxy.ACTION_MTU_CHANGED");
        fil.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return fil;
    }

    private void judgeWifi() {
        if (mWorkOn.equals("12")||mWorkOn.equals("14")||mWorkOn.equals("6")||mWorkOn.equals("9")) {
            boolean wifiConnected = WifiUtils.isWifiConnected(this);
            if (wifiConnected) {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                if (ssid==null) {
                    ssid="null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + ssid);
                if (ssid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");

                }
            }
        }

    }


    private void initData1() {
        fragmentList = new ArrayList<Fragment>();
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
        // Starts on page 5 while currentIndicator is still 0, so the blue dot and the shown page
        // disagree until the first page change.
        id_view_pager.setCurrentItem(5);

        int length = fragmentList.size();
        imageViews = new ImageView[length];
        for (int i = 0; i < length; i++) {
            // The indicator layout must have at least as many ImageView children as there are
            // fragments (11 here), or this throws.
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // The initial dot is set with setBackgroundResource, but page changes use
        // setImageResource. After the first swipe, the initial background stays blue under the new
        // image.
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                for (ImageView img : imageViews) {
                    img.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[arg0].setImageResource(R.drawable.viewpager_indicator_blue);
            }
        });

    }

    private void initData2() {
        flist = new ArrayList<Fragment>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // Starts on page 3 while currentIndicator2 is 0. linear_view_pager needs at least six
        // ImageView children.
        id_view_pager2.setCurrentItem(3);

        int length = flist.size();
        imageViews2 = new ImageView[length];
        for (int i = 0; i < length; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("TAG", "222222222-------" + i);
                for (ImageView img : imageViews2) {
                    img.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA", "---------------" + i);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events missing a name or value are dropped, so the casts below never see null.
        if (event == null || event.getName() == null || event.getValue() == null) {
            return;
        }
        if (event.getName().equals("WEI_LUN2_RESULT")) {
            List<String> listfinal = (List<String>) event.getValue();
            // The right and left sphere and cylinder values, at indices 0, 1, 3 and 4, are
            // required. A missing axis at index 2 or 5 defaults to "0". The list must hold at
            // least six entries, or get throws.
            if (TextUtils.isEmpty(listfinal.get(0))||TextUtils.isEmpty(listfinal.get(1))||
                    TextUtils.isEmpty(listfinal.get(3))||TextUtils.isEmpty(listfinal.get(4))) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                return;
            }
            r_tv_qiu.setText(listfinal.get(0));
            r_tv_zhu.setText(listfinal.get(1));
            if (!TextUtils.isEmpty(listfinal.get(2))) {
                r_tv_zhou.setText(listfinal.get(2));
            } else {
                r_tv_zhou.setText("0");
            }
            l_tv_qiu.setText(listfinal.get(3));
            l_tv_zhu.setText(listfinal.get(4));
            if (!TextUtils.isEmpty(listfinal.get(5))) {
                l_tv_zhou.setText(listfinal.get(5));
            } else {
                l_tv_zhou.setText("0");
            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }


        if (event.getName().equals("WEI_QIN_RESULT")) {

            // Unlike WEI_LUN2_RESULT, these values are shown as received, with no emptiness check
            // or axis default. The list must still have six entries.
            List<String> listWeiQin = (List<String>) event.getValue();

            r_tv_qiu.setText(listWeiQin.get(0));
            r_tv_zhu.setText(listWeiQin.get(1));
            r_tv_zhou.setText(listWeiQin.get(2));
            l_tv_qiu.setText(listWeiQin.get(3));
            l_tv_zhu.setText(listWeiQin.get(4));
            l_tv_zhou.setText(listWeiQin.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }

        if (event.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }

    }
}
