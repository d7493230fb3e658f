package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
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
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.socks.library.KLog;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private List<String> list = new ArrayList<>();
    Handler handler = new Handler();



    private void uploadImageNetNew(File file) {
        mLocalLoadingDialog.show();
        PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });

        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String o) {
                Log.e("testaaa", o);
                try {
                    JSONObject object = new JSONObject(o);
                    // The same success rule applies here: error -1 means success and "data" holds
                    // the stored picture's address. listAddItemPicStr runs after the add and
                    // before the adapter is refreshed.
                    if (object.optInt("error") == -1) {
                        String url = object.optString("data");
                        list.add(url);
                        listAddItemPicStr();
                        gridViewAdapter.notifyDataSetChanged();
                        ToastUtil.show("上传成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("图片上传失败");
            }
        });

    }



    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private MLFrame frame;
    /**
     * When operateType is 3, the picture is not uploaded here. The skew detector runs first, and
     * only the correction view is shown. Every other value uploads straight away through
     * uploadReal.
     */
    private void uploadPic(Bitmap bmp) {
        if (operateType == 3) {
            MLDocumentSkewCorrectionAnalyzerSetting setting =
                    new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();

            analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance()
                    .getDocumentSkewCorrectionAnalyzer(setting);
            frame = MLFrame.fromBitmap(bitmap);
            Task<MLDocumentSkewDetectResult> task = analyzer.asyncDocumentSkewDetect(frame);
            task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewDetectResult>() {
                @Override
                public void onSuccess(MLDocumentSkewDetectResult result) {
                    Log.e("testaaa", "检测成功");
                    // Result code 0 means the four document corners were found. Any other code is
                    // reported to the user the same way as a failed detection.
                    if (result.getResultCode() == 0) {

                        //识别成功
                        Point leftTopPoint = result.getLeftTopPosition();
                        Point rightTopPoint = result.getRightTopPosition();
                        Point leftBottomPoint = result.getLeftBottomPosition();
                        Point rightBottomPoint = result.getRightBottomPosition();
                        // The corners go in clockwise order from top-left: top-left, top-right,
                        // bottom-right, bottom-left. This is not the order in which they were read
                        // above, so keep the array order if the correction view expects a closed
                        // outline.
                        Point[] points = new Point[]{leftTopPoint, rightTopPoint, rightBottomPoint, leftBottomPoint};

                        rl_jiaozhengviews.setVisibility(View.VISIBLE);
                        iv_documetscan.setImageBitmap(bitmap);
                        iv_documetscan.setPoints(points);
                    } else {
                        ToastUtil.show("未识别到可用于矫正的图片");
                    }
                    // The loading dialog is dismissed on both the found and not-found branches.
                    // The failure listener dismisses it too, so every path out of detection closes
                    // it.
                    mLocalLoadingDialog.dismiss();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("testaaa", "检测失败");
                    // 识别失败。
                    mLocalLoadingDialog.dismiss();
                    ToastUtil.show("未识别到可用于矫正的图片");
                }
            });


        } else {
            uploadReal(bmp);
        }
    }

    private void uploadReal(Bitmap bmp) {
        // The file name is the current time in milliseconds plus ".jpg". Two saves in the same
        // millisecond would share one file.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // The image is written as JPEG at quality 95 before upload. The stream is flushed and
            // closed before the existence check below.
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The upload runs only if the file exists. If creating or writing it failed, no request is
        // sent and no message is shown.
        if (file.exists() == true) {
            uploadImageNet(file);
        }
    }

    private void uploadImageNet(File file) {
        PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                Log.e("upload", o);
                try {
                    JSONObject object = new JSONObject(o);
                    // An "error" value of -1 marks success in this response format. Only then is
                    // the returned "data" string kept as jianchaDanPath, added to the picture list
                    // and the correction view hidden. The dialog is dismissed whatever the result.
                    if (object.optInt("error") == -1) {
                        rl_jiaozhengviews.setVisibility(View.GONE);
                        jianchaDanPath = object.optString("data");
                        list.add(jianchaDanPath);
                        gridViewAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                Toast.makeText(JiaoMoNeiPiXiBaoYiActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
            }
        });

    }


    private boolean checkNotEmpty() {
        // Having more than one entry in the picture list is enough to allow saving. With one entry
        // or fewer, at least one of the twenty eye fields must hold text.
        if (list != null && list.size() > 1) {
            return true;
        }
        // Saving is refused only when every right-eye and left-eye field is empty. A single filled
        // field anywhere makes the form savable.
        if (TextUtils.isEmpty(et_you_yan_num.getText()) && TextUtils.isEmpty(et_you_yan_cd.getText())
                && TextUtils.isEmpty(et_you_yan_avg.getText()) && TextUtils.isEmpty(et_you_yan_sd.getText())
                && TextUtils.isEmpty(et_you_yan_sem.getText()) && TextUtils.isEmpty(et_you_yan_cv.getText())
                && TextUtils.isEmpty(et_you_yan_max.getText()) && TextUtils.isEmpty(et_you_yan_min.getText())
                && TextUtils.isEmpty(et_you_yan_6a.getText()) && TextUtils.isEmpty(et_you_yan_cct.getText())

                && TextUtils.isEmpty(et_zuo_yan_num.getText()) && TextUtils.isEmpty(et_zuo_yan_cd.getText())
                && TextUtils.isEmpty(et_zuo_yan_avg.getText()) && TextUtils.isEmpty(et_zuo_yan_sd.getText())
                && TextUtils.isEmpty(et_zuo_yan_sem.getText()) && TextUtils.isEmpty(et_zuo_yan_cv.getText())
                && TextUtils.isEmpty(et_zuo_yan_max.getText()) && TextUtils.isEmpty(et_zuo_yan_min.getText())
                && TextUtils.isEmpty(et_zuo_yan_6a.getText()) && TextUtils.isEmpty(et_zuo_yan_cct.getText())
                ) {
            ToastUtil.show("暂无可保存的数据");
            return false;
        } else {
            return true;
        }
    }

    private SharedPreferences mPreferences;
    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // is_qu_guang_live is true only between onResume and onStop, so other code can tell
        // whether this screen is in the foreground.
        ConstantValue.is_qu_guang_live = true;
    }

    @Override
    protected void onDestroy() {
        // The FTP disconnect is wrapped in a try block, so an exception from it does not prevent
        // the rest of the teardown. A null connection is caught by the same block.
        BWFShengWuCeLiangYiManager.stop();
        try {
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCFCXYanDiXiangJiThread != null && mCFCXYanDiXiangJiThread.isAlive()) {
            mCFCXYanDiXiangJiThread.interrupt();
        }
        super.onDestroy();
        // Requests tagged with this activity are cancelled, so their callbacks do not touch views
        // after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        stopAllListenrs();

    }


    /**
     * 停止所有监听，释放资源
     */
    private void stopAllListenrs() {
        // Each pending runnable is removed from the shared handler, so none of them runs again
        // after the screen is gone.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);

        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable);
        handler.removeCallbacks(moptimIOLRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(master500IOLRunnable);

        // The server thread is stopped, unregistered and its singleton cleared, in that order. The
        // next getInstance then builds a fresh one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        // The device type defaults to "SUOWEI7000" when no preference is stored. That means the
        // YiShiLu server is torn down by default.
        String type = mPreferences.getString("JIAOMONEIPIXIBAO_TYPE","SUOWEI7000");
        if (type.equals("SUOWEI7000") || type.equals("SUOWEI7000_2")) {
            YiShiLuServerThread.getInstance().stopSocket();
            YiShiLuServerThread.getInstance().unRegister();
            YiShiLuServerThread.setServerThreadNull();
        }

        // The stareyes900 server is torn down only when that type is the stored one.
        if (type.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().stopSocket();
            WanLingStareyes900ServerThread.getInstance().unRegister();
            WanLingStareyes900ServerThread.setServerThreadNull();
        }


        // The application listener is cleared and all messages are removed from getMessageHandler,
        // so nothing can reach this activity after it is destroyed.
        EApplication.getInstance().setListener(null);
        getMessageHandler.removeCallbacksAndMessages(null);


        // Each worker thread is interrupted only if it exists and is still running. Threads that
        // never started are skipped.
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

        // The "weilun2" app directory is deleted on every teardown. If the delete fails, only a
        // log entry is written and destruction continues.
        String file = EApplication.getInstance().getDir("weilun2", 0).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(file));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConstantValue.is_qu_guang_live = false;
    }

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    private easyFTP mMFtp;
    private String mWorkOn;
    private void judgeWifi() {
        // The wifi check applies only to work types "12", "14", "6" and "9", and only while wifi
        // is connected. mWorkOn must be non-null before this runs.
        if ((mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) && WifiUtils.isWifiConnected(this)) {
            String wifiName = WifiUtils.getConnectWifiSsid(this);
            // A null SSID becomes the text "null", so the prefix test below simply fails instead
            // of throwing.
            if (wifiName == null) {
                wifiName = "null";
            }
            KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
            // The SSID is compared including its leading quote character, because the name is
            // given in quotes.
            if(wifiName.startsWith("\"eyenurse-box")){
                KLog.i("smb", "wifi is connected and wifi name is right");
            }
        }

    }




    private RelativeLayout rl_jiaozhengviews;
    private DocumentCorrectImageView iv_documetscan;
    private EditText et_you_yan_num;
    private EditText et_you_yan_cd;
    private EditText et_you_yan_avg;
    private EditText et_you_yan_sd;
    private EditText et_you_yan_sem;
    private EditText et_you_yan_cv;
    private EditText et_you_yan_max;
    private EditText et_you_yan_min;
    private EditText et_you_yan_6a;
    private EditText et_you_yan_cct;

    private EditText et_zuo_yan_num;
    private EditText et_zuo_yan_cd;
    private EditText et_zuo_yan_avg;
    private EditText et_zuo_yan_sd;
    private EditText et_zuo_yan_sem;
    private EditText et_zuo_yan_cv;
    private EditText et_zuo_yan_max;
    private EditText et_zuo_yan_min;
    private EditText et_zuo_yan_6a;
    private EditText et_zuo_yan_cct;
    private int operateType = 0;

    private Thread mThread;
    private Thread mThreadNDK_510a, mThreadWeiQin;
    private Thread mCFCXYanDiXiangJiThread;

    private Bitmap bitmap;
    private String jianchaDanPath = "";

    /*---------------------------------------引导页----------------------------------------*/
    private CustomViewPager id_view_pager;
    private List<Fragment> fragmentList;
    private MyPagesAdapter myPageAdapter;
    private ImageView[] imageViews; //装ImageView数组
    private int currentIndicator; //当前View对应索引
    private LinearLayout linearLayout;//ImageView容器布局
    private Thread mThreadJudgeSMBFileIsExisted;



    /*---------------------------------------fragment盛放的viewpager----------------------------------------*/
    private CustomViewPager2 id_view_pager2;
    private List<Fragment> flist;
    private MyPagesAdapter2 myPageAdapter2;//ViewPager的适配器
    private ImageView[] imageViews2; //装ImageView数组
    private int currentIndicator2; //当前View对应索引
    private LinearLayout linear_view_pager;//ImageView容器布局

    private void initData1() {
        fragmentList = new ArrayList<>();//定义一个Fragment类型的数组容纳这些fragment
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
        id_view_pager.setAdapter(myPageAdapter); //viewpager加载adapter
        // The guide pager opens on page 5, but the blue indicator is set from currentIndicator.
        // The two match only while currentIndicator equals the opening page.
        id_view_pager.setCurrentItem(5);
        int length = fragmentList.size();
        imageViews = new ImageView[length];

        // linearLayout must have at least as many ImageView children as there are guide fragments,
        // which is eleven here. Otherwise the cast or the later indexing fails.
        for (int i = 0; i < length; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);


        //设置viewpage滑动监听
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滑动停止后触发的事件，这里改变动态点
            @Override
            public void onPageSelected(int position) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // The page index is used directly as an array index, so the indicator array and
                // the fragment list must stay the same length.
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    private void initData2() {
        flist = new ArrayList<>();//定义一个Fragment类型的数组容纳这些fragment
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2); //viewpager加载adapter
        // The second pager opens on page 3. linear_view_pager needs at least six ImageView
        // children, one for each fragment.
        id_view_pager2.setCurrentItem(3);
        int length = flist.size();
        imageViews2 = new ImageView[length];

        for (int i = 0; i < length; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        //设置viewpage滑动监听
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滑动停止后触发的事件，这里改变动态点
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

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----"+position);
            }
        });
    }
}
