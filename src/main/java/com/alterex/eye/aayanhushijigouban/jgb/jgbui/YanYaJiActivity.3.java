package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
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
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class YanYaJiActivity extends BaseActivity implements View.OnClickListener {


    private Thread mThreadWeiQin;
    private Thread mThreadNDK_510a;
    private Thread mThread;
    private String mWorkOn;
    private EditText et_you_yan_ya;
    private EditText et_zuo_yan_ya;
    private String SambaIp = "192.168.30.1";
    private String fileName ="";

    /***************************smb 数据域******************************/
    private boolean isFileExist = false;
    int bytes;
    private String mFinalResultUTF16;
    private String youYanYanYa="";
    private String zuoYanYanYa="";

    /**
     * 负责smb通信的线程
     */
    private Thread mThreadJudgeSMBFileIsExisted;

    /**
     * Reads one NIDEK NT510 result file from the share, fills both eye pressure fields and then
     * deletes the file. This blocks on network I/O, so it must not run on the main thread.
     */
    public void smb_NIDEKE_NT510_Get(SmbFile sFile) {
        InputStream is = null;
        try {
            is = sFile.getInputStream();
            List<Byte> arr = new ArrayList<Byte>();
            byte[] buffer = new byte[1024];
            // bytes is a field shared by both readers, so two reads running at once on different
            // threads would corrupt each other's counts.
            while ((bytes = is.read(buffer)) != -1) {
                byte[] newArr = new byte[bytes];
                System.arraycopy(buffer, 0, newArr, 0, bytes);
                for (byte b : newArr) {
                    arr.add(b);
                }
            }
            is.close();
            byte[] finalResult = new byte[arr.size()];
            for (int j = 0; j < finalResult.length; j++) {
                finalResult[j] = arr.get(j);
            }
            // This reader decodes as UTF-16, while the TOPCON reader below uses UTF-8. Each must
            // match the encoding of its own device's file.
            mFinalResultUTF16 = new String(finalResult, "utf-16");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            // "\r\n" must be removed before "\n", so that no lone "\r" is left behind from a
            // Windows line ending.
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\n","");
            mFinalResultUTF16 = mFinalResultUTF16.replace(" ","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\t","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\"","");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                // The values sit between the second and third "<NTAverage><mmHg>" markers, after
                // all spaces, quotes and line breaks are stripped. For
                // "...<NTAverage><mmHg>15<...<NTAverage><mmHg>17<..." split[1] starts with "15<",
                // so the right eye gets "15" and the left eye gets "17". The right eye is read
                // before the left.
                String[] split = mFinalResultUTF16.split("<NTAverage><mmHg>");
                int rightEnd = split[1].indexOf("<");
                youYanYanYa = split[1].substring(0, rightEnd);

                int leftEnd = split[2].indexOf("<");
                zuoYanYanYa = split[2].substring(0, leftEnd);

            }catch (Exception e){ }

            KLog.i("yanYa","右眼眼压："+youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            // The EditTexts may only be touched on the UI thread, and this method runs on a worker
            // thread because SMB I/O blocks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb","读一行出错,"+e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                sFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }



    /**
     * Looks through the share for TOPCON_CT result files. Only the last one listed is parsed, and
     * every other file in the share is deleted, including files from other devices. The listing
     * order is whatever jcifs returns, so "last" is not guaranteed to be the newest.
     */
    private void getCFCXYanYaJiSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        // The box address is used only when it looks like a 192.168 LAN address. Otherwise the
        // fixed default SambaIp is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            SmbFile sFile = new SmbFile(url);//打开共享路径
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // This is reset before every check so that it reflects only the current poll.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (sFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] listFiles = sFile.listFiles();
                KLog.d("smb", "file.listFiles():" + listFiles.length);

                List<SmbFile> topcon = new ArrayList<>();
                List<SmbFile> other = new ArrayList<>();

                // 按是否为 TOPCON_CT 文件分组
                for (SmbFile f : listFiles) {
                    KLog.e("smb", f.getName());
                    if (f.getName().contains("TOPCON_CT")) {
                        topcon.add(f);
                    } else {
                        other.add(f);
                    }
                }

                // 只读取列表中的最后一个，其余删除
                for (int k = 0; k < topcon.size(); k++) {
                    // fileName ends up holding the name of the last TOPCON file, which is the one
                    // that gets parsed.
                    fileName = topcon.get(k).getName();
                    if (k == topcon.size() - 1) {
                        smbCFCXYanYaJiGet(topcon.get(k));
                    } else {
                        // 删除其他文件
                        try {
                            topcon.get(k).delete();
                        } catch (Exception e) {
                        }
                    }
                }

                // 删除 SambaIp 共享下 不需要读取 不属于 TOPCON_CT 的文件
                for (int k = 0; k < other.size(); k++) {
                    try {
                        other.get(k).delete();
                    } catch (Exception e) {
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    /**
     * TOPCON counterpart of smb_NIDEKE_NT510_Get. It decodes UTF-8, uses a different marker, and
     * deletes the file in finally in the same way.
     */
    public void smbCFCXYanYaJiGet(SmbFile sFile) {
        InputStream is = null;
        try {
            is = sFile.getInputStream();
            List<Byte> arr = new ArrayList<Byte>();
            byte[] buffer = new byte[1024];
            while ((bytes = is.read(buffer)) != -1) {
                byte[] newArr = new byte[bytes];
                System.arraycopy(buffer, 0, newArr, 0, bytes);
                for (byte b : newArr) {
                    arr.add(b);
                }
            }
            is.close();
            byte[] finalResult = new byte[arr.size()];
            for (int j = 0; j < finalResult.length; j++) {
                finalResult[j] = arr.get(j);
            }
            mFinalResultUTF16 = new String(finalResult, "utf-8");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\n","");
            mFinalResultUTF16 = mFinalResultUTF16.replace(" ","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\t","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\"","");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                // Same parsing scheme as the NT510 reader, but with TOPCON's namespaced tags.
                // Because quotes and spaces are stripped, unit="mmHg" collapses to unit=mmHg,
                // which is why the marker is written that way.
                String[] split = mFinalResultUTF16.split("<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>");
                int rightEnd = split[1].indexOf("<");
                youYanYanYa = split[1].substring(0, rightEnd);

                int leftEnd = split[2].indexOf("<");
                zuoYanYanYa = split[2].substring(0, leftEnd);

            }catch (Exception e){ }

            KLog.i("yanYa","右眼眼压："+youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb","读一行出错,"+e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                sFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }




    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);

        // This runs after the EventBus unregister. Any of the threads stopped here may still be
        // blocked in SMB or socket I/O, and interrupt does not unblock that.
        stopAllListenrs();

    }

    private void stopAllListenrs() {
        // 主动停止tcp/ip 服务
        if (mWorkOn.equals("SUOWEI_800")) {
            SW800_ServerThread.getInstance().stopSocket();
            SW800_ServerThread.getInstance().unRegister();
            // The singleton is cleared so that the next getInstance builds a fresh server thread
            // rather than reusing the stopped one.
            SW800_ServerThread.setSW800_ServerThreadNull();
        }
        else if (mWorkOn.equals("WL_SL_100")) {
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        }

        EApplication.getInstance().setListener(null);

        // 停止 所有 handler
        getMessageHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);

        // 停止所有 runnable
        handler.removeCallbacks(yanYaJiCFCXRunnable);
        handler.removeCallbacks(NIDEKE_NT510Runnable);
        handler.removeCallbacks(NIDEKE_NT530PRunnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);


        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        // cfcx
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        // ndk
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        // smb 轮询线程
        if (mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()) {
            mThreadJudgeSMBFileIsExisted.interrupt();
        }

        // 删除磁盘上的 weilun2 目录
        File rootFile = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE);
        String rootDir = rootFile.getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(rootDir));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Only these device modes registered mLocalReceiver. Unregistering it in any other mode
        // would throw IllegalArgumentException for an unknown receiver.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)
                ||mWorkOn.equals(ConstantValue.Justice_AR_810A)
                ||mWorkOn.equals("1")||mWorkOn.equals("2")|| mWorkOn.equals("3")
                ||mWorkOn.equals("4")|| mWorkOn.equals("5")||mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")
                ||mWorkOn.equals(ConstantValue.Justice_AR_800A)
                ||mWorkOn.equals(ConstantValue.FA_6500)
                ||mWorkOn.equals(ConstantValue.VISINIX_VX120)
                ||mWorkOn.equals("新缘FA-6100K")
        ) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Clears the global flag so other components stop treating this screen as live once it is
        // no longer visible.
        ConstantValue.is_qu_guang_live = false;
    }

    /**
     * 蓝牙扫描 必备广播
     */
    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return filter;
    }

    /**
     * 验证 Wifi 是否连接成功
     */
    private void judgeWifi() {
        // Only modes 12, 14, 6 and 9 depend on the box's Wi-Fi, and the check just logs the result
        // without blocking anything.
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            boolean isWifiConnected = WifiUtils.isWifiConnected(this);
            if (isWifiConnected) {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                if (ssid == null) {
                    ssid = "null";
                }
                KLog.i("smb","wifi is connected and wifi name:"+ssid);

                // 判断连接的是否是指定的 wifi
                if (ssid.startsWith("\"eyenurse-box")){
                    KLog.i("smb","wifi is connected and wifi name is right");
                }
            }
        }
    }

    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> fragmentList;
    private List<Fragment> flist;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    private int currentIndicator;
    private int currentIndicator2;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;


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

        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // The pager opens on page 5, but the indicator starts at currentIndicator, which is 0 by
        // default. The two disagree until the first page change.
        id_view_pager.setCurrentItem(5);

        int size = fragmentList.size();
        imageViews = new ImageView[size];

        // Requires linearLayout to have at least as many ImageView children as there are fragments
        // (11). Otherwise getChildAt returns null and the next line throws.
        for (int a = 0; a < size; a++) {
            imageViews[a] = (ImageView) linearLayout.getChildAt(a);
            imageViews[a].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                for (ImageView imageView : imageViews) {
                    // The initial highlight uses setBackgroundResource, but page changes use
                    // setImageResource, so the first blue background stays set.
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[index].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // This pager opens on page 3, and linear_view_pager needs at least 6 ImageView children.
        id_view_pager2.setCurrentItem(3);

        int size = flist.size();
        imageViews2 = new ImageView[size];

        for (int a = 0; a < size; a++) {
            imageViews2[a] = (ImageView) linear_view_pager.getChildAt(a);
            imageViews2[a].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----"+position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------"+position);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------"+state);
            }
        });

    }

}
