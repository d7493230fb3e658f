/*
 * Runs as a foreground Android service that reacts to app-wide CommonEvent messages on EventBus
 * and to Bluetooth and network broadcasts, doing the background work they ask for. Upload events
 * drive a chain. Student or child archives are posted first, and server-assigned archive ids
 * replace local student ids. Then a batch upload thread or the child check upload runs. A final
 * progress value of 100 triggers a recount of STUDENT_CHECK_BEAN rows, a result sound and a report
 * post. State is shared through ConstantValue static flags, which refuse a second upload until
 * progress 100 clears them.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.inuker.bluetooth.library.Constants;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentXinZengDangAnBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixXinZengDangAnBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.Zero2SixStudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.Zero2SixXinZengDangAnBeanDao;
import com.alterex.eye.aayanhushijigouban.kotlin.ContainerZero2SixBeanList;
import com.alterex.eye.aayanhushijigouban.kotlin.SuccessErrorList;
import com.alterex.eye.aayanhushijigouban.kotlin.Successlist;
import com.alterex.eye.aayanhushijigouban.kotlin.Zero2SixBean;
import com.alterex.eye.aayanhushijigouban.model.BtInfo;
import com.alterex.eye.aayanhushijigouban.model.Post500Bean;
import com.alterex.eye.aayanhushijigouban.model.ScreenItemBean;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.model.WrapPost500Bean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.receiver.MyNetWorkBroadcastReceiver;
import com.alterex.eye.aayanhushijigouban.thread.RunnableUploadBatchPost500;
import com.alterex.eye.aayanhushijigouban.thread.ThreadWifiDataWatchDog;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.DBUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.NetThread;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.RunnableUploadBatchFile;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun2;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValueOfBt;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilCopyAssets;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works entirely through the registrations made in onCreate, which onDestroy undoes. Three
 * subscriber methods split CommonEvent work by thread: onEventGX and onEvent run on the main
 * thread, and event runs on EventBus's background pool for database and watchdog work. Bluetooth
 * link changes arrive through mBleReceiver, and reconnection goes through the two LE scan
 * callbacks.
 */
public class BackService extends Service {
    /**
     * Set from the value of a BAO_GAO_LIST event, and read by the report thread after progress
     * reaches 100. It holds the student ids that had check rows before the upload. While it is
     * null, the report posts an empty id list.
     */
    private HashSet<String> mBaoGaoHashSet;//上传之前的报告学生id集合
    /**
     * Rebuilt from every StudentCheckBean row each time progress 100 arrives. An id that is in the
     * earlier set but missing here counts as uploaded.
     */
    private HashSet<String> mBaoGaoSetAfterUpload100;//上传完成后仍留在本地的学生id集合
    /**
     * Holds the shared instance from RunnableWeiLun2.getInstance(), so WEI_LUN2_STOP calls
     * stopSocket on the same runnable that WEI_LUN_2 handed to ConstantValue.weilun2Thread. It
     * stays null until the first WEI_LUN_2 event, and a stop event before that skips it.
     */
    private RunnableWeiLun2 mRunnableWeiLun2;
    private Thread mThreadWeilun2;
    /**
     * Destination on external storage for the num.traineddata asset copied in onCreate; the next
     * path receives num1.traineddata the same way.
     */
    private String trainFilePathString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num.traineddata";
    private String trainFilePathString1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num1.traineddata";
    /**
     * Created and registered in registerMyNetWorkStateReceiver. isRegistered records that
     * registration so onDestroy unregisters only a registered receiver, because unregistering an
     * unknown receiver throws IllegalArgumentException.
     */
    private MyNetWorkBroadcastReceiver netWorkChangReceiver;
    private boolean isRegistered = false;

    /**
     * Assigned by reconnect and reconnectVisionChart just before they start a scan. The scan
     * callbacks use it to stop that scan, so it always holds the adapter fetched by the most
     * recent reconnect call.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Plays a voice prompt for the vision chart link, keyed by the MAC from
     * MacUtil.getBluetoothMac. Connected plays connect_success. Disconnected, or Bluetooth
     * switched off, plays has_disconnect. Any other status, such as connecting, plays nothing, and
     * the last branch only queries the status again.
     */
    private void initBtState(){
            //判断视力表是否连接
            if (ClientManager.getClient().isBluetoothOpened()) {
                if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this))==Constants.STATUS_DEVICE_CONNECTED) {
                    MediaUtil.getInstance(this).play(R.raw.connect_success);
                } else if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this))==Constants.STATUS_DEVICE_DISCONNECTED){
                    MediaUtil.getInstance(this).play(R.raw.has_disconnect);

                }else{
                    ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this));
                }

            } else {
                MediaUtil.getInstance(this).play(R.raw.has_disconnect);
            }

    }
    /**
     * Both this handler and onEvent subscribe to CommonEvent on the main thread, so every event
     * reaches both. For "UPLOAD_SCHOOL_BACK_SERVICE_START", whichever handler runs first sets
     * BACK_SERVICE_IS_UPLOADING_SCHOOL and the other one returns. Only one upload path starts per
     * event: onEvent's, which runs first as on a device (there EventBus finds the methods in name
     * order; the lower priority keeps that order on other hosts).
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onEventGX(final CommonEvent event) {
        // Events with no name or no value are dropped before the switch. A switch on a null String
        // throws NullPointerException, and both cases read the value.
        if(event == null)return;
        if(event.getName() == null )return;
        if(event.getValue() == null)return;
        switch (event.getName()) {
            case "UPLOAD_PROGRESS_VALUE"://更新进度
                // The value is unboxed as an int, so an UPLOAD_PROGRESS_VALUE event must carry an
                // Integer; any other type throws ClassCastException here.
                int process = (int)event.getValue();
                KLog.i("showProgress",process+"");
                KLog.i("showProgress",Thread.currentThread().getId()+"");
                // Only 100 is acted on. It resets the file step and both school-upload flags so
                // the next UPLOAD_SCHOOL_BACK_SERVICE_START can begin, while values such as 40 are
                // only logged. onEvent receives the same event, resets the same flags, and then
                // does the recount and report work.
                if(process ==100){
                    //上传完成了
                    ConstantValue.BACK_SERVICE_FILE_STEP=0;
                    ConstantValue.IS_UPLOADING_SHOW_SCHOOL=false;
                    ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL=false;
                }
                break;
            case "UPLOAD_SCHOOL_BACK_SERVICE_START":
                //开始后台上传
                if(event.getValue().equals("UPLOAD_SCHOOL_BACK_SERVICE_START")){
                    if(ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL)return;
                    ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL=true;//在上传中状态
                    // Runs RunnableUploadBatchFile on its own thread so this main-thread
                    // subscriber returns at once. The flag set just before stays true until a
                    // progress value of 100 arrives.
                    RunnableUploadBatchFile mRunnableUploadBatchFile = new RunnableUploadBatchFile();
                    Thread mThreadUpload = new Thread(mRunnableUploadBatchFile);//线程
                    mThreadUpload.start();
                }
                break;
        }
    }

    /**
     * Fetches the screening program for the saved plan and school, then stores its item switches
     * through SPUtil. The request is asynchronous: the method returns before onSuccess writes
     * anything, and a failed request leaves every stored switch unchanged with no message.
     */
    private void getScreenItem(){
        // area_id from the data preferences is sent as plan_id. Both ids default to the empty
        // string when nothing has been saved, and the request is still sent with them.
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String areaId = sharedPreferences.getString("area_id", "");
        String schoolId = sharedPreferences.getString("school_id", "");

        HttpParams params = new HttpParams();
        params.put("plan_id", areaId);
        params.put("school_id", schoolId);


        // Timeouts are in milliseconds: 5 s to connect and 10 s to read; the response arrives in
        // onSuccess as a raw string.
        HttpManager.get(AppNetConfig.gxBaseUrl + "appScreenProgram2")
                .params(params)
                .connectTimeout(5 * 1000)//单位毫秒
                .readTimeOut(10 * 1000)

                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {



                    }

                    @Override
                    public void onSuccess(String response) {
                        // Every write below sits in one try block whose catch is empty. A failure
                        // partway, such as a null data object or an unparsable response, keeps the
                        // keys already written, skips the rest, and leaves no log.
                        try {
                            Gson gson = new Gson();
                            KLog.i("screenItem", response);

                            ScreenItemBean screenItem = new ScreenItemBean();
                            screenItem = gson.fromJson(response, ScreenItemBean.class);
                            SPUtil.put("guangzhao", screenItem.getData().getGuangzhao());
                            // Some keys are written as the constant 0 whatever the server returns:
                            // xueya and tizhong here, and later qg, sl, jizhui, jibingshi, quchi
                            // and shengao.
                            SPUtil.put("xueya", 0);
                            SPUtil.put("tizhong", 0);

                            SPUtil.put("shilijiancha", screenItem.getData().getShilijiancha());
                            SPUtil.put("yanjian", screenItem.getData().getYanjian());
                            SPUtil.put("yanguang", screenItem.getData().getYanguang());
                            SPUtil.put("gongmo", screenItem.getData().getGongmo());
                            SPUtil.put("qg", 0);
                            SPUtil.put("shiwu", screenItem.getData().getShiwu());
                            SPUtil.put("jiaomo", screenItem.getData().getJiaomo());
                            SPUtil.put("sl", 0);
                            SPUtil.put("ruzhu", screenItem.getData().getRuzhu());
                            SPUtil.put("danyan", screenItem.getData().getDanyan());
                            SPUtil.put("yandixiangji", screenItem.getData().getYandixiangji());
                            SPUtil.put("duoguangpu", screenItem.getData().getDuoguangpu());
                            SPUtil.put("yanbuqingkuang", screenItem.getData().getYanbuqingkuang());
                            SPUtil.put("jizhui", 0);
                            SPUtil.put("jibingshi", 0);
                            SPUtil.put("hongqiu", screenItem.getData().getHongqiu());
                            SPUtil.put("yuanding", screenItem.getData().getYuanding());
                            SPUtil.put("jiemo", screenItem.getData().getJiemo());
                            SPUtil.put("hongguang", screenItem.getData().getHongguang());
                            SPUtil.put("quchi", 0);
                            SPUtil.put("yichuan", screenItem.getData().getYichuan());
                            SPUtil.put("shengao", 0);
                            SPUtil.put("yanwei", screenItem.getData().getYanwei());
                            SPUtil.put("chusheng", screenItem.getData().getChusheng());
                            SPUtil.put("yanqiu", screenItem.getData().getYanqiu());
                            SPUtil.put("shengwuceliangyi", screenItem.getData().getShengwuceliangyi());
                            SPUtil.put("yanyaji", screenItem.getData().getYanyaji());
                            SPUtil.put("yunqi", screenItem.getData().getYunqi());
                            SPUtil.put("liexideng", screenItem.getData().getLiexideng());
                            SPUtil.put("shunmu", screenItem.getData().getShunmu());

                            SPUtil.put("yuejing", screenItem.getData().getYuejing());
                            SPUtil.put("lumian", screenItem.getData().getLumian());


                            SPUtil.put("tongkong", screenItem.getData().getTongkong());
                            SPUtil.put("quguangshaicha", screenItem.getData().getQuguangshaicha());
                            // shengao_re and tizhong_re fall back to 1 when the server leaves them
                            // null, so these two keys always receive a value. For example, a
                            // response with shengao_re null and tizhong_re 0 stores 1 and 0.
                            SPUtil.put("shengao_re", screenItem.getData().getShengao_re()!=null?screenItem.getData().getShengao_re():1);
                            SPUtil.put("tizhong_re",screenItem.getData().getTizhong_re()!=null?screenItem.getData().getTizhong_re():1);

                        }catch (Exception e){

                        }

                    }
                });
    }

    /**
     * Main-thread handler for SCREEN_ITEM, UPLOAD_PROGRESS_VALUE, BAO_GAO_LIST, WEI_LUN_2,
     * WEI_LUN2_STOP and UPLOAD_SCHOOL_BACK_SERVICE_START. Slow work is handed to new threads, Rx
     * schedulers or asynchronous HTTP calls so the UI thread is not held. The upload it starts can
     * end by posting UPLOAD_PROGRESS_VALUE 100 back to EventBus, which lands in its own progress
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CommonEvent event) {
        // SCREEN_ITEM is handled before the value checks, so it works with a null value. An event
        // with that name and a value still reaches the switch, where no case matches it.
        if(event!=null&&event.getName().equals("SCREEN_ITEM")){
            getScreenItem();

        }
        if(event == null)return;
        if(event.getName() == null )return;
        if(event.getValue() == null)return;
        switch (event.getName()) {
            case "UPLOAD_PROGRESS_VALUE"://更新进度
                final int process = (int) event.getValue();
                // Progress 100 ends an upload. The flags are reset first so a new upload can
                // start. Then the remaining-row count and the report run on two separate
                // background threads, with no fixed order between them.
                if (process == 100) {
                    //上传完成了


                    ConstantValue.BACK_SERVICE_FILE_STEP = 0;
                    ConstantValue.IS_UPLOADING_SHOW_SCHOOL = false;
                    ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL = false;
                    //统计剩余未上传人数
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            // Stores the STUDENT_CHECK_BEAN row count after the upload into
                            // NOW_WEI_SHANG_CHUAN_REN_SHU2. The read runs on Schedulers.newThread,
                            // and because no observeOn is set, onComplete below reads the count
                            // and plays the sound on that same thread.
                            ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU2=getWeiShangChuanRenShu();

                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Compares the count taken at upload start,
                            // NOW_WEI_SHANG_CHUAN_REN_SHU, with the count now. Starting from 10: 0
                            // now plays data_upload_success; 10 now gives a difference of 0 and
                            // plays complete_upload_fail; 4 now plays part_success and logs 6 as
                            // uploaded. When both counts are 0 the first test wins, so an empty
                            // upload reports success.
                            if (ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU2 == 0) {
                                //上传成功
                                KLog.i("上传状态", "全部完毕，上传人数是："+(ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU-ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU2));
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                            } else if (ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU - ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU2 == 0) {
                                //上传失败
                                KLog.i("上传状态", "彻底未上传，上传人数是："+(ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU-ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU2));
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.complete_upload_fail);
                            } else {
                                //部分上传
                                KLog.i("上传状态", "部分上传，上传人数是："+(ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU-ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU2));
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.part_success);
                            }
                        }
                    });

                    // Builds the report id list on a plain thread, because it loads every
                    // StudentCheckBean and may query StudentMessageBean once per id.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The set is replaced rather than cleared on each run, so it holds
                            // only the ids of check rows left after this upload.
                            mBaoGaoSetAfterUpload100 = new HashSet<>();
                            List<StudentCheckBean> studentCheckBeanList = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
                            for(StudentCheckBean mStudentCheckBean : studentCheckBeanList){
                                mBaoGaoSetAfterUpload100.add(mStudentCheckBean.getStudentId());
                            }
                            //与上传之前的id做比较
                            List<String> mBaoGaoDangAnShangChuanList =  new LinkedList();
                            //上传之前的
                            if(mBaoGaoSetAfterUpload100 != null && mBaoGaoHashSet != null) {
                                //取出之前的上传之前的id值，与当前的id值做比较
                                for(String id : mBaoGaoHashSet){
                                    // An id counts as reported when it had a check row before the
                                    // upload and has none now. Ids that are null, or not 18
                                    // characters long, go into the list unchanged. An 18-character
                                    // id is matched against StudentMessageBean.CardId and replaced
                                    // by the studentId of the first match.
                                    if(!mBaoGaoSetAfterUpload100.contains(id)){
                                        if(id == null || id.length() != 18) {
                                            mBaoGaoDangAnShangChuanList.add(id);
                                        }else {
                                            List<StudentMessageBean> studentMessageBeans = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.CardId.eq(id)).list();
                                            // continue skips only a card id with no
                                            // StudentMessageBean; ids iterated after it are still
                                            // sent.
                                            if(studentMessageBeans.size() ==0){
                                                //报错了，待测量的学生没有录入档案
                                                continue;
                                            }
                                            StudentMessageBean studentMessageBean = studentMessageBeans.get(0);
                                            mBaoGaoDangAnShangChuanList.add(studentMessageBean.getStudentId());
                                        }
                                    }
                                }
                            }
                            KLog.i("upload","报告上传："+"{\"ids\" :"+ Arrays.toString(mBaoGaoDangAnShangChuanList.toArray()) + "}");
                            // Arrays.toString writes the list as [a, b] with no quotes. Ids 12 and
                            // 34 therefore give the body {"ids" :[12, 34]}, an empty list gives
                            // {"ids" :[]}, and a null id appears as null. The same text is built
                            // once for the log and once for the request.
                            String baogao = "{\"ids\" :"+ Arrays.toString(mBaoGaoDangAnShangChuanList.toArray()) + "}";

                            // Posted with the token from GetTokenUtil in the Authentication header
                            // and a 30 s read timeout. Both callbacks only log, so a failed report
                            // is neither retried nor shown to the user.
                            OkHttpUtils
                                    .postString()
                                    .url(AppNetConfig.gxBaseUrl + "updateEyeSightArchiveReport")
                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                    .content(baogao)
                                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(30 * 1000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.i("upload", "上传报告返回error:" + e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {


                                            KLog.i("upload", "上传报告返回:" + response);
                                        }
                                    });

                        }
                    }).start();

                }
                break;
            case "BAO_GAO_LIST":
                // Replaces the stored set with the event's value, which must be a HashSet;
                // anything else throws ClassCastException here. The element type is unchecked, so
                // a wrong element type fails only later, when the report thread reads an id.
                mBaoGaoHashSet = (HashSet<String>) event.getValue();//上传之前的报告学生id集合
                break;
            case "WEI_LUN_2"://微伦二代
                // The value must repeat the name before the thread starts. A helper thread does
                // the check so the main thread never waits on the Welun2Lock monitor. The outer
                // null test skips the lock when a thread already exists, and the inner test stops
                // two racing helpers from both creating one; a thread is created only while
                // ConstantValue.weilun2Thread is null.
                if (event.getValue().equals("WEI_LUN_2")) {
                    KLog.i("weilun2","收到了开启的信号");
                    mRunnableWeiLun2 = RunnableWeiLun2.getInstance();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (ConstantValue.weilun2Thread == null) {
                                synchronized (Welun2Lock.class) {
                                    if (ConstantValue.weilun2Thread == null) {
                                        ConstantValue.weilun2Thread = new Thread(mRunnableWeiLun2);
                                        ConstantValue.weilun2Thread.start();
                                    }
                                }
                            }
                        }
                    }).start();

                }
                break;
            case "WEI_LUN2_STOP"://微伦二代停止
                // Stops the sockets of both the RunnableWeiLun2 instance held here and the
                // RunnableWeiLun300407 singleton. Each one is skipped when null, so a stop before
                // any start does nothing.
                if (event.getValue().equals("WEI_LUN2_STOP")) {
                    if(mRunnableWeiLun2 !=null){
                        mRunnableWeiLun2.stopSocket();
                    }
                    //微伦三代
                    if(RunnableWeiLun300407.getInstance() !=null){
                        RunnableWeiLun300407.getInstance().stopSocket();
                    }
                }
                break;
            case "UPLOAD_SCHOOL_BACK_SERVICE_START":
                if(event.getValue().equals("UPLOAD_SCHOOL_BACK_SERVICE_START")){
                    //如果当前正在上传中直接退出好了
                    if (ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL) return;
                    // The flag is tested and set on the main thread, so two start events
                    // dispatched there cannot both pass. The work runs in an Observable on
                    // Schedulers.newThread. Its emitter signals onComplete in the region branches
                    // and for types 1, 2, 4 and 5, and onNext(100) for type 3; the Observer below
                    // picks the next step from that signal.
                    ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL = true;
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            // Records the STUDENT_CHECK_BEAN row count before anything is posted,
                            // so the progress 100 handler can compare it with the count after the
                            // upload.
                            ConstantValue.NOW_WEI_SHANG_CHUAN_REN_SHU = getWeiShangChuanRenShu();
                            // Region is read from SPUtil with nation as the default, and it picks
                            // the branch. SHI_WU_SHENG_YAN_KANG, and any region other than nation
                            // or guangxi, post every StudentXinZengDangAnBean row in two branches
                            // with the same steps. nation and guangxi go on to the FU_YOU_LEI_XING
                            // type in the data preferences.
                            if(SPUtil.get("region","nation").equals("SHI_WU_SHENG_YAN_KANG")){
                                KLog.i("RXJAVA","执行subscribe中的");
                                List<StudentXinZengDangAnBean> dangAnList = EApplication.getmDaoSession().loadAll(StudentXinZengDangAnBean.class);
                                List<StudentXinZengDangAnBean> studentList = EApplication.getmDaoSession().loadAll(StudentXinZengDangAnBean.class);
                                // Builds one Post500Bean per archive row. archive_id is always
                                // sent empty, sno carries the local student id, and grade and
                                // clazz are filled from village and buildingnumber. An empty table
                                // posts an empty infolist.
                                List<Post500Bean> post500Beans = new ArrayList<>();
                                post500Beans.clear();
                                for (int i = 0; i < studentList.size(); i++) {
                                    Post500Bean post500Bean = new Post500Bean();
                                    post500Bean.setName(studentList.get(i).getName());
                                    post500Bean.setArchive_nation(studentList.get(i).getArchive_nation());
                                    post500Bean.setArchive_id("");
                                    post500Bean.setSno(studentList.get(i).getStudentId());
                                    post500Bean.setVillage(studentList.get(i).getVillage());
                                    post500Bean.setBuildingnumber(studentList.get(i).getBuildingnumber());
                                    post500Bean.setGrade(studentList.get(i).getVillage());
                                    post500Bean.setClazz(studentList.get(i).getBuildingnumber());
                                    post500Beans.add(post500Bean);

                                }
                                // The batch is wrapped with plan_id and school_id from the data
                                // preferences, the same ids getScreenItem sends, and serialized
                                // with Gson.
                                WrapPost500Bean wrapPost500Bean = new WrapPost500Bean();
                                wrapPost500Bean.setInfolist(post500Beans);
                                SharedPreferences sp11 = getSharedPreferences("data", MODE_PRIVATE);
                                String area_id = sp11.getString("area_id", "");
                                String school_id = sp11.getString("school_id", "");
                                wrapPost500Bean.setPlan_id(area_id);
                                wrapPost500Bean.setSchool_id(school_id);
                                String post500Json = new Gson().toJson(wrapPost500Bean);
                                KLog.i("dangAn", post500Json);
                                // The archive post is asynchronous, and each of its callbacks ends
                                // by signalling the emitter. The observer's next step therefore
                                // starts only after the server answers or the request fails, with
                                // 5 s to connect and a 20 s read timeout.
                                OkHttpUtils.postString()
                                        .url(AppNetConfig.kaiPingUrl + "/appInsertEyeSightArchive")
                                        .addHeader("Authentication", GetTokenUtil.getToken())
                                        .content(post500Json)
                                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                        .build()
                                        .connTimeOut(5000)
                                        .readTimeOut(20 * 1000)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                // A failed request still completes the emitter, so
                                                // the batch upload in onComplete runs even when no
                                                // archive reached the server.
                                                ToastUtil.show("档案上传失败，原因："+e.getMessage());

                                                KLog.i("dangAn", "档案上传失败，原因："+e.getMessage());
                                                emitter.onComplete();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {

                                                KLog.i("dangAnResponse", response);
                                                SuccessErrorList result = new SuccessErrorList();
                                                result = new Gson().fromJson(response, SuccessErrorList.class);
                                                // An error field of "-1" is the accepted case. Any
                                                // other value shows the raw response and leaves
                                                // every local id unchanged.
                                                if(result.getError().equals("-1")){
                                                    /**
                                                     * 此时要查找数据库，看到本身皆人员替换ID
                                                     */
                                                    List<Successlist> successlistList = result.getData().getSuccesslist();
                                                    // For each archive the server accepted, the local id
                                                    // sno is replaced by the server's archive_id in the
                                                    // first StudentMessageBean that carries it and, when
                                                    // one exists, in the first StudentCheckBean. For
                                                    // example, sno 42 with archive_id 9001 rewrites
                                                    // studentId 42 to 9001 in both rows. An sno with no
                                                    // message row is only logged.
                                                    for(Successlist success : successlistList){
                                                        int archive_id= success.getArchive_id();
                                                        List<StudentMessageBean> studentMessageBeans = new ArrayList<StudentMessageBean>();
                                                        List<StudentCheckBean> studentCheckBeans = new ArrayList<>();
                                                        studentMessageBeans = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                                                                .where(StudentMessageBeanDao.Properties.StudentId.eq(success.getSno())).list();
                                                        studentCheckBeans = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                                                                .where(StudentCheckBeanDao.Properties.StudentId.eq(success.getSno())).list();
                                                        if (studentMessageBeans.size() > 0) {
                                                            StudentMessageBean studentMessageBean = studentMessageBeans.get(0);
                                                            studentMessageBean.setStudentId(archive_id+"");
                                                            EApplication.getmDaoSession().getStudentMessageBeanDao()
                                                                    .insertOrReplace(studentMessageBean);
                                                            // A student with no check row yet has only its message row renamed.
                                                            if (studentCheckBeans.size() > 0) {
                                                                StudentCheckBean studentCheckBean = studentCheckBeans.get(0);
                                                                studentCheckBean.setStudentId(archive_id+"");
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                                        .insertOrReplace(studentCheckBean);
                                                            }

                                                            KLog.i("dangAnResponse",archive_id + "替换成功");
                                                        } else {
                                                            KLog.i("dangAnResponse",archive_id+"替换失败，size是0");

                                                        }
                                                    }
                                                    // Rejected entries are counted in a toast, and their
                                                    // JSON is posted as a SYS_ERROR event. The loop
                                                    // above has already applied the accepted entries.
                                                    List errorlists = result.getData().getErrorlist();
                                                    if(errorlists!=null&&errorlists.size()>0){
                                                        ToastUtil.show("有"+errorlists.size()+"位添加档案失败，请重试");
                                                        EventBus.getDefault().post(new CommonEvent("SYS_ERROR", new Gson().toJson(errorlists)));

                                                    }
                                                }else{
                                                    // Covers every answer other than "-1". Nothing in
                                                    // the database changes, and the emitter still
                                                    // completes below.
                                                    ToastUtil.show("上传档案失败，原因是："+response);
                                                    KLog.i("dangAnResponse", "上传档案失败，原因是："+response);

                                                }
                                                emitter.onComplete();
                                            }
                                        });
                            }else if(!SPUtil.get("region","nation").equals("nation")&&!SPUtil.get("region","nation").equals("guangxi")) {
                                // Same steps as the branch above, for every region that is neither
                                // nation, guangxi nor SHI_WU_SHENG_YAN_KANG.
                                KLog.i("RXJAVA", "执行subscribe中的");
                                List<StudentXinZengDangAnBean> dangAnList = EApplication.getmDaoSession().loadAll(StudentXinZengDangAnBean.class);
                                List<StudentXinZengDangAnBean> studentList = EApplication.getmDaoSession().loadAll(StudentXinZengDangAnBean.class);
                                List<Post500Bean> post500Beans = new ArrayList<>();
                                post500Beans.clear();
                                for (int i = 0; i < studentList.size(); i++) {
                                    Post500Bean post500Bean = new Post500Bean();
                                    post500Bean.setName(studentList.get(i).getName());
                                    post500Bean.setArchive_nation(studentList.get(i).getArchive_nation());
                                    post500Bean.setArchive_id("");
                                    post500Bean.setSno(studentList.get(i).getStudentId());
                                    post500Bean.setVillage(studentList.get(i).getVillage());
                                    post500Bean.setBuildingnumber(studentList.get(i).getBuildingnumber());
                                    post500Bean.setGrade(studentList.get(i).getVillage());
                                    post500Bean.setClazz(studentList.get(i).getBuildingnumber());
                                    post500Beans.add(post500Bean);

                                }
                                WrapPost500Bean wrapPost500Bean = new WrapPost500Bean();
                                wrapPost500Bean.setInfolist(post500Beans);
                                SharedPreferences sp11 = getSharedPreferences("data", MODE_PRIVATE);
                                String area_id = sp11.getString("area_id", "");
                                String school_id = sp11.getString("school_id", "");
                                wrapPost500Bean.setPlan_id(area_id);
                                wrapPost500Bean.setSchool_id(school_id);
                                String post500Json = new Gson().toJson(wrapPost500Bean);
                                KLog.i("dangAn", post500Json);
                                OkHttpUtils.postString()
                                        .url(AppNetConfig.kaiPingUrl + "/appInsertEyeSightArchive")
                                        .addHeader("Authentication", GetTokenUtil.getToken())
                                        .content(post500Json)
                                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                        .build()
                                        .connTimeOut(5000)
                                        .readTimeOut(20 * 1000)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                ToastUtil.show("档案上传失败，原因："+e.getMessage());

                                                KLog.i("dangAn", "档案上传失败，原因："+e.getMessage());
                                                emitter.onComplete();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {

                                                KLog.i("dangAnResponse", response);
                                                SuccessErrorList result = new SuccessErrorList();
                                                result = new Gson().fromJson(response, SuccessErrorList.class);
                                                if(result.getError().equals("-1")){
                                                    /**
                                                     * 此时要查找数据库，看到本身皆人员替换ID
                                                     */
                                                    List<Successlist> successlistList = result.getData().getSuccesslist();
                                                    for(Successlist success : successlistList){
                                                        int archive_id= success.getArchive_id();
                                                        List<StudentMessageBean> studentMessageBeans = new ArrayList<StudentMessageBean>();
                                                        List<StudentCheckBean> studentCheckBeans = new ArrayList<>();
                                                        studentMessageBeans = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                                                                .where(StudentMessageBeanDao.Properties.StudentId.eq(success.getSno())).list();
                                                        studentCheckBeans = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                                                                .where(StudentCheckBeanDao.Properties.StudentId.eq(success.getSno())).list();
                                                        if (studentMessageBeans.size() > 0) {
                                                            StudentMessageBean studentMessageBean = studentMessageBeans.get(0);
                                                            studentMessageBean.setStudentId(archive_id+"");
                                                            EApplication.getmDaoSession().getStudentMessageBeanDao()
                                                                    .insertOrReplace(studentMessageBean);
                                                            if (studentCheckBeans.size() > 0) {
                                                                StudentCheckBean studentCheckBean = studentCheckBeans.get(0);
                                                                studentCheckBean.setStudentId(archive_id+"");
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                                        .insertOrReplace(studentCheckBean);
                                                            }
                                                            KLog.i("dangAnResponse",archive_id + "替换成功");
                                                        } else {
                                                            KLog.i("dangAnResponse",archive_id+"替换失败，size是0");

                                                        }
                                                    }
                                                    List errorlists = result.getData().getErrorlist();
                                                    if(errorlists!=null&&errorlists.size()>0){
                                                        ToastUtil.show("有"+errorlists.size()+"位添加档案失败，请重试");
                                                        EventBus.getDefault().post(new CommonEvent("SYS_ERROR", new Gson().toJson(errorlists)));

                                                    }
                                                }else{
                                                    ToastUtil.show("上传档案失败，原因是："+response);
                                                    KLog.i("dangAnResponse", "上传档案失败，原因是："+response);

                                                }
                                                emitter.onComplete();
                                            }
                                        });
                            }else {
                                SharedPreferences sharedPreferences=getSharedPreferences("data",MODE_PRIVATE);
                                // FU_YOU_LEI_XING defaults to 1 when unset, so a device with no
                                // saved type takes the archive path of types 1, 4 and 5.
                                KLog.i("修复异常1",sharedPreferences.getInt("FU_YOU_LEI_XING",1));

                                // Types 1, 4 and 5 post school archives. Type 2 posts nothing and
                                // goes straight to onComplete and its batch upload.
                                switch (sharedPreferences.getInt("FU_YOU_LEI_XING",1)){
                                    case 1:
                                    case 4:
                                    case 5:
                                        // Types 1, 4 and 5 share this code. Unlike the region
                                        // branches, buildingnumber is copied only into clazz and
                                        // not into the bean's own buildingnumber field.
                                        KLog.i("RXJAVA","执行subscribe中的");
                                        List<StudentXinZengDangAnBean> studentList = EApplication.getmDaoSession().loadAll(StudentXinZengDangAnBean.class);
                                        List<Post500Bean> post500Beans = new ArrayList<>();
                                        post500Beans.clear();
                                        for (int i = 0; i < studentList.size(); i++) {
                                            Post500Bean post500Bean = new Post500Bean();
                                            post500Bean.setName(studentList.get(i).getName());
                                            post500Bean.setArchive_nation(studentList.get(i).getArchive_nation());
                                            post500Bean.setArchive_id("");
                                            post500Bean.setSno(studentList.get(i).getStudentId());
                                            post500Bean.setVillage(studentList.get(i).getVillage());

                                            post500Bean.setGrade(studentList.get(i).getVillage());
                                            post500Bean.setClazz(studentList.get(i).getBuildingnumber());

                                            post500Beans.add(post500Bean);

                                        }
                                        WrapPost500Bean wrapPost500Bean = new WrapPost500Bean();
                                        wrapPost500Bean.setInfolist(post500Beans);
                                        SharedPreferences sp11 = getSharedPreferences("data", MODE_PRIVATE);
                                        String area_id = sp11.getString("area_id", "");
                                        String school_id = sp11.getString("school_id", "");
                                        wrapPost500Bean.setPlan_id(area_id);
                                        wrapPost500Bean.setSchool_id(school_id);
                                        String post500Json = new Gson().toJson(wrapPost500Bean);
                                        KLog.i("dangAn", post500Json);
                                        OkHttpUtils.postString()
                                                .url(AppNetConfig.kaiPingUrl + "/appInsertEyeSightArchive")
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .content(post500Json)
                                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20 * 1000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        ToastUtil.show("档案上传失败，原因："+e.getMessage());
                                                        KLog.i("dangAn", "档案上传失败，原因："+e.getMessage());
                                                        emitter.onComplete();
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {

                                                        KLog.i("dangAnResponse", response);
                                                        SuccessErrorList result = new SuccessErrorList();
                                                        result = new Gson().fromJson(response, SuccessErrorList.class);
                                                        if(result.getError().equals("-1")){
                                                            /**
                                                             * 此时要查找数据库，看到本身皆人员替换ID
                                                             */
                                                            List<Successlist> successlistList = result.getData().getSuccesslist();
                                                            for(Successlist success : successlistList){
                                                                int archive_id= success.getArchive_id();
                                                                List<StudentMessageBean> studentMessageBeans = new ArrayList<StudentMessageBean>();
                                                                List<StudentCheckBean> studentCheckBeans = new ArrayList<>();
                                                                studentMessageBeans = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                                                                        .where(StudentMessageBeanDao.Properties.StudentId.eq(success.getSno())).list();
                                                                studentCheckBeans = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                                                                        .where(StudentCheckBeanDao.Properties.StudentId.eq(success.getSno())).list();
                                                                if (studentMessageBeans.size() > 0) {
                                                                    StudentMessageBean studentMessageBean = studentMessageBeans.get(0);
                                                                    studentMessageBean.setStudentId(archive_id+"");
                                                                    EApplication.getmDaoSession().getStudentMessageBeanDao()
                                                                            .insertOrReplace(studentMessageBean);
                                                                    if (studentCheckBeans.size() > 0) {
                                                                        StudentCheckBean studentCheckBean = studentCheckBeans.get(0);
                                                                        studentCheckBean.setStudentId(archive_id+"");
                                                                        EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                                                .insertOrReplace(studentCheckBean);
                                                                    }
                                                                    KLog.i("dangAnResponse",archive_id + "替换成功");
                                                                } else {
                                                                    KLog.i("dangAnResponse",archive_id+"替换失败，size是0");

                                                                }
                                                            }
                                                            List errorlists = result.getData().getErrorlist();
                                                            if(errorlists!=null&&errorlists.size()>0){
                                                                ToastUtil.show("有"+errorlists.size()+"位添加档案失败，请重试");
                                                                // For these types SYS_ERROR carries a prefix with
                                                                // the accepted count, ending in &, before the JSON.
                                                                // Three accepted and two rejected give that prefix
                                                                // with 3, followed by a two-entry list. The region
                                                                // branches send only the JSON.
                                                                EventBus.getDefault().post(new CommonEvent("SYS_ERROR", "成功"+successlistList.size()+"个&"+new Gson().toJson(errorlists)));

                                                            }
                                                        }else{
                                                            ToastUtil.show("上传档案失败，原因是："+response);
                                                            KLog.i("dangAnResponse", "上传档案失败，原因是："+response);

                                                        }
                                                        emitter.onComplete();
                                                    }
                                                });
                                        break;
                                    case 2:
                                        emitter.onComplete();
                                        break;
                                    case 3:
                                        // Type 3 posts Zero2SixXinZengDangAnBean rows instead, and
                                        // it moves on with onNext(100), which the observer turns
                                        // into the child check upload.
                                        KLog.i("RXJAVA","执行subscribe中的");
                                        List<Zero2SixXinZengDangAnBean> zero2SixXinZengDangAnBeans = EApplication.getmDaoSession().loadAll(Zero2SixXinZengDangAnBean.class);
                                        List<Post500Bean> post5002 = new ArrayList<>();
                                        post5002.clear();
                                        for (int i = 0; i < zero2SixXinZengDangAnBeans.size(); i++) {
                                            Post500Bean post500Bean = new Post500Bean();
                                            post500Bean.setName(zero2SixXinZengDangAnBeans.get(i).getName());
                                            post500Bean.setArchive_nation(zero2SixXinZengDangAnBeans.get(i).getArchive_nation());
                                            post500Bean.setArchive_id("");
                                            post500Bean.setSno(zero2SixXinZengDangAnBeans.get(i).getStudentId());
                                            post500Bean.setVillage(zero2SixXinZengDangAnBeans.get(i).getVillage());
                                            post500Bean.setBuildingnumber(zero2SixXinZengDangAnBeans.get(i).getBuildingnumber());
                                            post500Bean.setGrade(zero2SixXinZengDangAnBeans.get(i).getVillage());
                                            post500Bean.setClazz(zero2SixXinZengDangAnBeans.get(i).getBuildingnumber());
                                            post5002.add(post500Bean);

                                        }
                                        WrapPost500Bean wrapPost500Bean2 = new WrapPost500Bean();
                                        wrapPost500Bean2.setInfolist(post5002);
                                        SharedPreferences sp112 = getSharedPreferences("data", MODE_PRIVATE);
                                        String area_id2 = sp112.getString("area_id", "");
                                        String school_id2 = sp112.getString("school_id", "");
                                        wrapPost500Bean2.setPlan_id(area_id2);
                                        wrapPost500Bean2.setSchool_id(school_id2);
                                        String post500Json2 = new Gson().toJson(wrapPost500Bean2);
                                        KLog.i("dangAn", post500Json2);
                                        OkHttpUtils.postString()
                                                .url(AppNetConfig.kaiPingUrl + "/appInsertEyeSightArchive")
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .content(post500Json2)
                                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20 * 1000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        ToastUtil.show("档案上传失败，原因："+e.getMessage());
                                                        KLog.i("dangAn", "档案上传失败，原因："+e.getMessage());
                                                        // Even on failure the emitter sends 100, so the
                                                        // child check upload is still attempted.
                                                        emitter.onNext(100);
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {

                                                        KLog.i("dangAnResponse", response);
                                                        SuccessErrorList result = new SuccessErrorList();
                                                        result = new Gson().fromJson(response, SuccessErrorList.class);
                                                        if(result.getError().equals("-1")){
                                                            /**
                                                             * 此时要查找数据库，看到本身皆人员替换ID
                                                             */
                                                            List<Successlist> successlistList = result.getData().getSuccesslist();
                                                            // Only the first Zero2SixStudentMessageBean with the
                                                            // old id is renamed to the server's archive_id. Then
                                                            // every Zero2SixXinZengDangAnBean whose StudentId
                                                            // equals that record's CardId is deleted in one
                                                            // statement; executeDeleteWithoutDetachingEntities
                                                            // leaves any cached entity objects in the session.
                                                            // No check row is renamed on this path.
                                                            for(Successlist success : successlistList){
                                                                String id2 = success.getSno();
                                                                int archive_id= success.getArchive_id();
                                                                List<Zero2SixStudentMessageBean> studentMessageBeans = new ArrayList<Zero2SixStudentMessageBean>();
                                                                studentMessageBeans = EApplication.getmDaoSession().queryBuilder(Zero2SixStudentMessageBean.class)
                                                                        .where(Zero2SixStudentMessageBeanDao.Properties.StudentId.eq(id2)).list();
                                                                if (studentMessageBeans.size() > 0) {
                                                                    Zero2SixStudentMessageBean studentMessageBean = studentMessageBeans.get(0);
                                                                    studentMessageBean.setStudentId(archive_id+"");
                                                                    EApplication.getmDaoSession().getZero2SixStudentMessageBeanDao()
                                                                            .insertOrReplace(studentMessageBean);
                                                                    //删除历史的档案
                                                                    EApplication.getmDaoSession().getZero2SixXinZengDangAnBeanDao()
                                                                            .queryBuilder().where(Zero2SixXinZengDangAnBeanDao.Properties.StudentId.eq(studentMessageBean.getCardId()))
                                                                            .buildDelete().executeDeleteWithoutDetachingEntities();
                                                                    KLog.i("dangAnResponse",archive_id + "替换成功");
                                                                } else {
                                                                    KLog.i("dangAnResponse",archive_id+"替换失败，size是0");

                                                                }
                                                            }
                                                            List errorlists = result.getData().getErrorlist();
                                                            if(errorlists!=null&&errorlists.size()>0){
                                                                ToastUtil.show("有"+errorlists.size()+"位添加档案失败，请重试");
                                                                EventBus.getDefault().post(new CommonEvent("SYS_ERROR", new Gson().toJson(errorlists)));

                                                            }
                                                        }else{
                                                            ToastUtil.show("上传档案失败，原因是："+response);
                                                            KLog.i("dangAnResponse", "上传档案失败，原因是："+response);

                                                        }
                                                        // The type 3 emitter does not complete. The chain
                                                        // reaches onComplete only through the observer's own
                                                        // calls after the child check post.
                                                        emitter.onNext(100);
                                                    }
                                                });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {

                            // 100上传结束开始上传信息
                            // 101上传信息结束提示界面
                            switch (integer) {
                                // 100 starts the child check upload. 101, sent once the server
                                // accepts it, clears the local Zero2SixStudentCheckBean table.
                                case 100:
                                    //100上传结束开始上传信息
                                    List<Zero2SixStudentCheckBean> list = EApplication.getmDaoSession().loadAll(Zero2SixStudentCheckBean.class);
                                    // Copies each Zero2SixStudentCheckBean field by field into a
                                    // Zero2SixBean, taking archive_id from the row's studentId.
                                    // The list is wrapped as childlist and posted as one JSON
                                    // body; an empty table posts an empty childlist.
                                    Gson gson = new Gson();
                                    List<Zero2SixBean> zero2SixBeans = new LinkedList<>();
                                    for (Zero2SixStudentCheckBean zero2SixStudentCheckBean:list){
                                        Zero2SixBean zero2SixBean = new Zero2SixBean();
                                        zero2SixBean.setArchive_id(zero2SixStudentCheckBean.getStudentId());
                                        zero2SixBean.setArchive_id(zero2SixStudentCheckBean.getStudentId());
                                        zero2SixBean.setEyelid_r(zero2SixStudentCheckBean.getEyelid_r());
                                        zero2SixBean.setEyelid_l(zero2SixStudentCheckBean.getEyelid_l());
                                        zero2SixBean.setConjunctiva_r(zero2SixStudentCheckBean.getConjunctiva_r());
                                        zero2SixBean.setConjunctiva_l(zero2SixStudentCheckBean.getConjunctiva_l());
                                        zero2SixBean.setEyeball_r(zero2SixStudentCheckBean.getEyeball_r());
                                        zero2SixBean.setEyeball_l(zero2SixStudentCheckBean.getEyeball_l());
                                        zero2SixBean.setCornea_r(zero2SixStudentCheckBean.getCornea_r());
                                        zero2SixBean.setCornea_l(zero2SixStudentCheckBean.getCornea_l());
                                        zero2SixBean.setPupil_r(zero2SixStudentCheckBean.getPupil_r());
                                        zero2SixBean.setPupil_l(zero2SixStudentCheckBean.getPupil_l());
                                        zero2SixBean.setSclera_r(zero2SixStudentCheckBean.getSclera_r());
                                        zero2SixBean.setSclera_l(zero2SixStudentCheckBean.getSclera_l());
                                        zero2SixBean.setLowweight(zero2SixStudentCheckBean.getLowweight());
                                        zero2SixBean.setLowweight_ext(zero2SixStudentCheckBean.getLowweight_ext());
                                        zero2SixBean.setIcu(zero2SixStudentCheckBean.getIcu());
                                        zero2SixBean.setIcu_ext(zero2SixStudentCheckBean.getIcu_ext());
                                        zero2SixBean.setHistorydisease(zero2SixStudentCheckBean.getHistorydisease());
                                        zero2SixBean.setHistorydisease_ext1(zero2SixStudentCheckBean.getHistorydisease_ext1());
                                        zero2SixBean.setHistorydisease_ext2(zero2SixStudentCheckBean.getHistorydisease_ext2());
                                        zero2SixBean.setHistorydisease_ext3(zero2SixStudentCheckBean.getHistorydisease_ext3());
                                        zero2SixBean.setInfection(zero2SixStudentCheckBean.getInfection());
                                        zero2SixBean.setInfection_ext(zero2SixStudentCheckBean.getInfection_ext());
                                        zero2SixBean.setDeformity(zero2SixStudentCheckBean.getDeformity());
                                        zero2SixBean.setDeformity_ext(zero2SixStudentCheckBean.getDeformity_ext());
                                        zero2SixBean.setEyecondition(zero2SixStudentCheckBean.getEyecondition());
                                        zero2SixBean.setEyecondition_ext(zero2SixStudentCheckBean.getEyecondition_ext());
                                        zero2SixBean.setLightcondition_r(zero2SixStudentCheckBean.getLightcondition_r());
                                        zero2SixBean.setLightcondition_l(zero2SixStudentCheckBean.getLightcondition_l());
                                        zero2SixBean.setLightreflection_r(zero2SixStudentCheckBean.getLightreflection_r());
                                        zero2SixBean.setLightreflection_l(zero2SixStudentCheckBean.getLightreflection_l());
                                        zero2SixBean.setEyeposition_r(zero2SixStudentCheckBean.getEyeposition_r());
                                        zero2SixBean.setEyeposition_l(zero2SixStudentCheckBean.getEyeposition_l());
                                        zero2SixBean.setAversion_r(zero2SixStudentCheckBean.getAversion_r());
                                        zero2SixBean.setAversion_l(zero2SixStudentCheckBean.getAversion_l());
                                        zero2SixBean.setBlinkreflex(zero2SixStudentCheckBean.getBlinkreflex());
                                        zero2SixBean.setRedball(zero2SixStudentCheckBean.getRedball());
                                        zero2SixBean.setBehavior(zero2SixStudentCheckBean.getBehavior());
                                        zero2SixBean.setVisulacheck(zero2SixStudentCheckBean.getVisulacheck());
                                        zero2SixBean.setRefractioncheck(zero2SixStudentCheckBean.getRefractioncheck());

                                        zero2SixBean.setLy_right(zero2SixStudentCheckBean.getLy_right());
                                        zero2SixBean.setLy_left(zero2SixStudentCheckBean.getLy_left());
                                        zero2SixBean.setDj_right(zero2SixStudentCheckBean.getDj_right());
                                        zero2SixBean.setDj_left(zero2SixStudentCheckBean.getDj_left());

                                        zero2SixBean.setQj_r(zero2SixStudentCheckBean.getQj_r());
                                        zero2SixBean.setZj_r(zero2SixStudentCheckBean.getZj_r());
                                        zero2SixBean.setZw_r(zero2SixStudentCheckBean.getZw_r());
                                        zero2SixBean.setQj_l(zero2SixStudentCheckBean.getQj_l());
                                        zero2SixBean.setZj_l(zero2SixStudentCheckBean.getZj_l());
                                        zero2SixBean.setZw_l(zero2SixStudentCheckBean.getZw_l());
                                        zero2SixBean.setCreatetime(zero2SixStudentCheckBean.getCreatetime());
                                        zero2SixBean.setOperator1_id(zero2SixStudentCheckBean.getOperator1_id());
                                        zero2SixBean.setOperator2_id(zero2SixStudentCheckBean.getOperator2_id());
                                        zero2SixBean.setOperator3_id( zero2SixStudentCheckBean.getOperator3_id());
                                        zero2SixBean.setLy_right_child(zero2SixStudentCheckBean.getLy_right_child());
                                        zero2SixBean.setLy_left_child(zero2SixStudentCheckBean.getLy_left_child());
                                        zero2SixBean.setDj_right_child(zero2SixStudentCheckBean.getDj_right_child());
                                        zero2SixBean.setDj_left_child( zero2SixStudentCheckBean.getDj_left_child());
                                        zero2SixBean.setQj_r_child(zero2SixStudentCheckBean.getQj_r_child());
                                        zero2SixBean.setZj_r_child( zero2SixStudentCheckBean.getZj_r_child());
                                        zero2SixBean.setZw_r_child(zero2SixStudentCheckBean.getZw_r_child());
                                        zero2SixBean.setQj_l_child(zero2SixStudentCheckBean.getQj_l_child());
                                        zero2SixBean.setZj_l_child(zero2SixStudentCheckBean.getZj_l_child());
                                        zero2SixBean.setZw_l_child(zero2SixStudentCheckBean.getZw_l_child());

                                        zero2SixBeans.add(zero2SixBean);
                                    }
                                    ContainerZero2SixBeanList containerZero2SixBeanList = new ContainerZero2SixBeanList();
                                    containerZero2SixBeanList.setChildlist(zero2SixBeans);

                                    String comment = gson.toJson(containerZero2SixBeanList);
                                    KLog.i("upload","上传的是："+comment);

                                    // Posted with a 30 s read timeout. onNext(101) inside the
                                    // callback is the enclosing Observer's own method, called
                                    // directly rather than through the emitter.
                                    OkHttpUtils
                                            .postString()
                                            .url(AppNetConfig.gxBaseUrl + "/editArchiveChildList")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(comment)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(30 * 1000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    KLog.e("upload", e.getMessage());
                                                    ToastUtil.show("上传失败，原因是："+e.getMessage());
                                                    // A transport failure skips the delete, so the check
                                                    // rows stay for the next attempt, and completion
                                                    // still runs the type 3 end events.
                                                    onComplete();
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    SuccessErrorList result = new Gson().fromJson(response, SuccessErrorList.class);
                                                    if (result.getError().equals("-1")) {
                                                        onNext(101);
                                                    } else {
                                                        ToastUtil.show("上传失败，原因是：" + response);
                                                        onComplete();
                                                    }
                                                }
                                            });
                                    break;
                                case 101:
                                    // Sent only when the server answers error "-1"; a refusal
                                    // keeps the rows for the next upload.
                                    EApplication.getmDaoSession().getZero2SixStudentCheckBeanDao().deleteAll();
                                    ToastUtil.show("上传成功");
                                    onComplete();
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        // Starts the next stage from FU_YOU_LEI_XING, read again here, so it
                        // follows the saved type even when a region branch ran above. Types 1, 2,
                        // 4 and 5 start a RunnableUploadBatchPost500 thread. Type 3 posts
                        // UPLOAD_COMPLETE and then progress 100, which onEvent and onEventGX turn
                        // into the flag reset, the recount and the report.
                        @Override
                        public void onComplete() {
                            KLog.i("RXJAVA", "执行onComplete");

                            SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                            KLog.i("RXJAVA", "type is " + sharedPreferences.getInt("FU_YOU_LEI_XING", 1));

                            switch (sharedPreferences.getInt("FU_YOU_LEI_XING", 1)) {
                                case 1:
                                case 4:
                                case 5:
                                    RunnableUploadBatchPost500 runnableUploadBatchPost500 = new RunnableUploadBatchPost500();
                                    Thread mThreadUpload = new Thread(runnableUploadBatchPost500);//线程
                                    mThreadUpload.start();
                                    break;
                                case 2:
                                    RunnableUploadBatchPost500 runnableUploadBatchPost5002 = new RunnableUploadBatchPost500();
                                    new Thread(runnableUploadBatchPost5002).start();
                                    break;
                                case 3:
                                    EventBus.getDefault().post(new CommonEvent("UPLOAD_COMPLETE", "UPLOAD_COMPLETE"));
                                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", 100));
                                    break;

                            }
                        }
                    });


                }


                break;
        }
    }




    /**
     * 获取未上传人数
     *
     * @return
     */
    private int getWeiShangChuanRenShu() {

        // Counts every row in STUDENT_CHECK_BEAN with a raw query on the session's database, and
        // an empty cursor leaves the result at 0. The cursor is closed before returning. The count
        // is taken both when an upload starts and when it ends.
        String sql = "select count(*)  from STUDENT_CHECK_BEAN ;";
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, null);
        int result = 0;
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        //数据使用完记得关闭游标
        cursor.close();
        return result;
    }


    /**
     * 前台运行，注册广播与eventBus，拷贝识别数据，启动网络线程
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground comes first: on Android 8 and later, a service started with
        // startForegroundService must call startForeground soon afterwards or the system stops the
        // app. Both receivers are registered before EventBus, so the subscriber methods only start
        // receiving once broadcasts are already covered.
        makeServiceForeground();
        registerMyNetWorkStateReceiver();
        registerBroadCasterReceiver();
        //注册eventBus
        EventBus.getDefault().register(BackService.this);
        // Both asset copies run synchronously on the thread running onCreate, before the network
        // thread is started.
        UtilCopyAssets.copyAssets(this,"num.traineddata",trainFilePathString);
        UtilCopyAssets.copyAssets(this,"num1.traineddata",trainFilePathString1);
        initNetStateThread();
    }

    /**
     * Created on demand by the wifiDataWatchDog start event and interrupted by kill. It is touched
     * only from the event handler on EventBus's async pool.
     */
    private ThreadWifiDataWatchDog mThreadWifiDataWatchDog = null;
    /**
     * 开启网络变化广播接收器
     */
    private void registerMyNetWorkStateReceiver() {
        netWorkChangReceiver = new MyNetWorkBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        // Wi-Fi state, Wi-Fi network state and general connectivity changes all go to
        // MyNetWorkBroadcastReceiver, so one network change may reach it more than once.
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //自定义一个监听网络的广播接收者

        registerReceiver(netWorkChangReceiver, mFilter);
        isRegistered = true;
    }

    private void initNetStateThread() {
        NetThread thread = NetThread.getThreadInstance();
        // NetThread is shared through getThreadInstance and is started only when not alive. A
        // thread that has already finished is also not alive, and Thread.start on it throws
        // IllegalThreadStateException. The catch reports that to Bugly through CrashReport, and a
        // failure of the report itself is only logged.
        if (thread != null && !thread.isAlive()) {
            try {
                thread.start();
            } catch (Exception e) {
                try {
                    CrashReport.postCatchedException(new Throwable("backService的网络线程启动报错"));
                } catch (Exception ex) {
                    KLog.i("lgq", "crashReportToBugly");
                }
            }
        }
    }

    private void registerBroadCasterReceiver() {
        // Registered once in onCreate and unregistered unconditionally in onDestroy.
        registerReceiver(mBleReceiver, getIntentFilter());
    }

    private IntentFilter getIntentFilter() {
        IntentFilter ble = new IntentFilter();
        // The filter covers the adapter turning on or off, the adapter's connection state, and ACL
        // links coming up or going down for any device.
        ble.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        ble.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        ble.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        ble.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return ble;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is used only as a started service.
        return null;
    }

    private void showDataFromTLAndUpload(String deviceData, String message) {
        String mac = "";
        // Reads StaticValueOfBt.btSerialId into a local string while holding the StaticValueOfBt
        // class lock. It then advances the shared counter by one and checks network availability
        // through NetConnectTools.
        synchronized (StaticValueOfBt.class) {
            mac = StaticValueOfBt.btSerialId + "";
        }
        StaticValueOfBt.btSerialId++;
        NetConnectTools.isNetworkAvailable(this);
    }

    private void testConnectState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls the refractometer's status three times, three seconds apart, on its own
                // thread, so one call can play up to three prompts. The connecting state is only
                // logged.
                for (int i = 0 ; i < 3;i++){
                    SystemClock.sleep(3000);
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(BackService.this)) == Constants.STATUS_DEVICE_CONNECTED) {
                        MediaUtil.getInstance(BackService.this).play(R.raw.pc_refractometer_connect_success);
                        KLog.i("scanBt","已连接");

                    } else if(ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(BackService.this))==Constants.STATUS_DEVICE_DISCONNECTED){
                        MediaUtil.getInstance(BackService.this).play(R.raw.has_disconnect);
                        KLog.i("scanBt","已断开");

                    }else if(ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(BackService.this))==Constants.STATUS_DEVICE_CONNECTING){
                        KLog.i("scanBt","连接中");

                    }
                }
            }
        }).start();

    }

    private void reconnect(String reAddress) {
        // Starts a Bluetooth LE scan handled by mLeScanCallback. The address argument is only
        // logged; the device to reconnect is matched inside the callback against
        // MacUtil.getRefractometerBluetoothMac. In this file the scan is stopped only by that
        // callback, after a successful connect.
        KLog.i("scanBt","重新连接屈光筛查仪蓝牙地址："+reAddress);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }


    private void reconnectVisionChart(String reAddress){
        // Same scheme as reconnect, for the vision chart: mLeVisionChartScanCallback matches
        // against MacUtil.getBluetoothMac and stops the scan on success.
        KLog.i("scanBt","重新连接视力表蓝牙地址："+reAddress);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothAdapter.startLeScan(mLeVisionChartScanCallback);
    }


    private BluetoothAdapter.LeScanCallback mLeVisionChartScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // Devices advertising without a name are skipped before any logging. A device
                    // whose address matches the saved chart MAC, compared with case-sensitive
                    // String.equals, gets up to three connectPc attempts in a row within one scan
                    // result. The scan stops on the first success; if all three fail it keeps
                    // running, and the next advertisement starts another three attempts.
                    if(device.getName()==null){
                        return;
                    }
                    KLog.i("scanBt",
                            "扫描到视力表蓝牙：" + device.getName() + ",地址：" + device.getAddress());
                    if (device.getAddress().equals(MacUtil.getBluetoothMac(BackService.this))) {
                        for (int i = 0; i < 3; i++) {
                            KLog.i("scanBt",
                                    "第" + i + "次尝试重连连接到视力表蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "开始");
                            if (EApplication.getInstance().connectPc(MacUtil.getBluetoothMac(BackService.this))) {
                                mBluetoothAdapter.stopLeScan(mLeVisionChartScanCallback);
                                ToastUtil.show("连接成功");
                                KLog.i("scanBt",
                                        "第" + i + "次重连连接到视力表蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "成功，已停止扫描");
                                break;
                            } else {
                                KLog.i("scanBt",
                                        "第" + i + "次重连连接到视力表蓝牙失败：" + device.getName() + ",地址：" + device.getAddress());
                            }
                        }
                    }
                }
            };
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // Follows the vision chart callback, but matches the refractometer MAC. On
                    // success it also announces the reconnection and lifts disconnect silencing.
                    if(device.getName()==null){
                        return;
                    }
                    KLog.i("scanBt",
                            "扫描到蓝牙：" + device.getName() + ",地址：" + device.getAddress());
                    if (device.getAddress().equals(MacUtil.getRefractometerBluetoothMac(BackService.this))) {
                        for (int i = 0; i < 3; i++) {
                            KLog.i("scanBt",
                                    "第" + i + "次尝试重连连接到屈光筛查仪蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "开始");
                            if (EApplication.getInstance().connectPc(MacUtil.getRefractometerBluetoothMac(BackService.this))) {
                                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                                // pcType comes from the data preferences with default "1". A value
                                // of 5 mutes the success prompt, and the value also selects the
                                // device type name from RefractometerMapUtil, with unknown when
                                // the map has no entry.
                                String pcType = sp.getString("pcType", "1");
                                SharedPreferences sp1 = getSharedPreferences("data", MODE_PRIVATE);
                                //pcType为5时不播放提示音
                                if(!sp1.getString("pcType", "1").equals("5")) {
                                    MediaUtil.getInstance(BackService.this).play(R.raw.pc_refractometer_connect_success);
                                }
                                EventBus.getDefault().post(new CommonEvent("BT_REFRACTOMETER_CONNECTED", "BT_REFRACTOMETER_CONNECTED"));
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //三秒之后可以响
                                        SystemClock.sleep(3000);
                                        // DISCONNECT_SILENCE is cleared three seconds after the
                                        // reconnect, on a helper thread, so disconnect prompts
                                        // play again only from then on.
                                        ConstantValue.DISCONNECT_SILENCE = false;
                                    }
                                }).start();

                                ToastUtil.show("连接成功");
                                KLog.i("scanBt",
                                        "第" + i + "次重连连接到屈光筛查仪蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "成功，已停止扫描");
                                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(pcType) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(pcType), "屈光筛查仪自动重新连接蓝牙成功，地址：" + MacUtil.getRefractometerBluetoothMac(BackService.this));
                                break;
                            } else {
                                KLog.i("scanBt",
                                        "第" + i + "次重连连接到屈光筛查仪蓝牙失败：" + device.getName() + ",地址：" + device.getAddress());
                            }
                        }
                    }
                }
            };
    /**
     * Runs on the main thread for each broadcast matched by getIntentFilter. Actions are tested
     * with separate if statements, and each action runs only its own block. Link events are
     * matched against both saved MACs through ClientManager's status rather than the device in the
     * intent, so an ACL event for any device checks both the chart and the refractometer.
     */
    private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                ConstantValue.BLUETOOTH_STATE = "蓝牙扫描中";
            }
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                ConstantValue.BLUETOOTH_STATE = "连接中";
            }


            // Each device check sits in its own try block, so an exception for the vision chart
            // shows a toast and the refractometer check still runs.
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                //提示音
                try{
                    //视力表
                    if (!MacUtil.getBluetoothMac(context).equals("") &&
                            ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(context)) == Constants.STATUS_DEVICE_CONNECTED) {
                        // BT_STATE is posted with the current BLUETOOTH_STATE before the bleName
                        // test below updates it, so subscribers get the text from before this
                        // connection.
                        EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                    }
                }catch (Exception e){
                    ToastUtil.show("连接视力表异常,"+e.getMessage());
                }
                try{
                    //屈光筛查仪
                    if (!MacUtil.getRefractometerBluetoothMac(context).equals("") &&
                            ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(context)) == Constants.STATUS_DEVICE_CONNECTED) {

                        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                        String pcType = sp.getString("pcType", "1");
                        showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(pcType) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(pcType), "屈光筛查仪蓝牙连接成功广播收到了，地址：" + MacUtil.getRefractometerBluetoothMac(context));
                        EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));

                    }
                }catch (Exception e){
                    ToastUtil.show("筛查仪蓝牙连接异常，"+e.getMessage());
                }
                KLog.i("mainListenBtState","蓝牙已连接");
                // The new state text depends on EApplication.bleName. A name containing either
                // tested fragment sets the matching text, and any other name leaves the previous
                // text.
                if (EApplication.bleName.contains("视力表")) {
                    ConstantValue.BLUETOOTH_STATE = "已连接智能视力表";
                } else if (EApplication.bleName.contains("模块")) {
                    ConstantValue.BLUETOOTH_STATE = "已连接电脑验光仪";
                }
            }
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                //提示音
                if (!MacUtil.getBluetoothMac(context).equals("") &&
                        !MacUtil.getBluetoothMac(context).equals("") &&
                        ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(context)) == Constants.STATUS_DEVICE_DISCONNECTED) {

                    // Reached when a chart MAC is saved and ClientManager reports it disconnected.
                    // The prompt plays unless DISCONNECT_SILENCE is set. The device is then sent
                    // the hex form of disconnect and the link is closed, and REAL_VISION_CHAR_MAC
                    // is copied to REAL_VISION_CHAR_MAC_UPLOAD. Finally RECONNECT_BY_ADDRESS is
                    // posted with the chart's MAC and name as JSON.
                    if (!ConstantValue.DISCONNECT_SILENCE) {
                        MediaUtil.getInstance(context).play(R.raw.has_disconnect);
                        KLog.i("scanBt", "视力表蓝牙断开了1");
                    }
                    KLog.i("scanBt", "视力表蓝牙断开了2");
                    KLog.i("scanBt", "视力表蓝牙断开了，ConstantValue.BLUETOOTH_STATE：" +
                            ConstantValue.BLUETOOTH_STATE);
                    EventBus.getDefault().post(new CommonEvent("BT_STATE",
                            ConstantValue.BLUETOOTH_STATE));
                    EApplication.getInstance().getmBle().sendByBLE(APPUtil.stringToHexString("disconnect"));
                    EApplication.getInstance().getmBle().disconnect(
                            MacUtil.getBluetoothMac(context));

                    SPUtil.put("REAL_VISION_CHAR_MAC_UPLOAD",SPUtil.getString("REAL_VISION_CHAR_MAC",""));
                    BtInfo mBtInfo = new BtInfo();
                    mBtInfo.setAddress(MacUtil.getBluetoothMac(context));
                    mBtInfo.setName(MacUtil.getBluetoothName(context));
                    EventBus.getDefault().post(new CommonEvent("RECONNECT_BY_ADDRESS", GsonTools.createGsonString(mBtInfo)));


                }
                // The refractometer branch is independent of the one above, so one broadcast can
                // run both. Its prompt is skipped when DISCONNECT_SILENCE is set or pcType is 5.
                // DISCONNECT_REFRACTOMETER_IS_OVER is set to true before reconnect starts the LE
                // scan that mLeScanCallback answers.
                if (!MacUtil.getRefractometerBluetoothMac(context).equals("") &&
                        ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(context)) == Constants.STATUS_DEVICE_DISCONNECTED) {
                    //断开已连接蓝牙
                    SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                    String pcType = sp.getString("pcType", "1");
                    if (!ConstantValue.DISCONNECT_SILENCE) {
                        //pcType为5时不播放提示音
                        if(!pcType.equals("5")) {
                            MediaUtil.getInstance(context).play(R.raw.has_disconnect);
                        }
                        KLog.i("scanBt", "屈光筛查仪蓝牙断开了1");
                    }
                    KLog.i("scanBt", "屈光筛查仪蓝牙断开了2");
                    EventBus.getDefault().post(new CommonEvent("BT_STATE",
                            ConstantValue.BLUETOOTH_STATE));

                    ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = true;

                    KLog.i("scanBt", "屈光筛查仪蓝牙断开了，ConstantValue.BLUETOOTH_STATE：" +
                            ConstantValue.BLUETOOTH_STATE);
                    KLog.i("scanBt", "屈光筛查仪蓝牙地址：" +
                            MacUtil.getRefractometerBluetoothMac(context));
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(pcType) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(pcType), "屈光筛查仪蓝牙断开连接，地址：" + MacUtil.getRefractometerBluetoothMac(context));
                    //重连筛查仪
                    reconnect(MacUtil.getRefractometerBluetoothMac(context));
                }

            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // An intent without the extra is treated as Bluetooth turned off.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                // Turning Bluetooth off with both a chart MAC and a refractometer MAC saved plays
                // bt_has_been_closed twice and posts BT_STATE twice. With neither saved, only
                // BLUETOOTH_STATE changes. STATE_TURNING_OFF leaves the text as it was.
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙已打开但未连接";
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙未打开";
                        if (!MacUtil.getBluetoothMac(context).equals("")) {
                            //蓝牙被关闭了  播放提示音
                            MediaUtil.getInstance(context).play(R.raw.bt_has_been_closed);
                            EventBus.getDefault().post(new CommonEvent("BT_STATE",
                                    ConstantValue.BLUETOOTH_STATE));
                        }
                        if (!MacUtil.getRefractometerBluetoothMac(context).equals("")) {
                            //蓝牙被关闭了  播放提示音
                            MediaUtil.getInstance(context).play(R.raw.bt_has_been_closed);
                            EventBus.getDefault().post(new CommonEvent("BT_STATE",
                                    ConstantValue.BLUETOOTH_STATE));
                        }
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:// 蓝牙正在关闭
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:// 蓝牙正在打开
                        ConstantValue.BLUETOOTH_STATE = "蓝牙打开中";
                        break;
                }
            }
        }
    };


    private void makeServiceForeground() {
        // Builds the ongoing notification that startForeground needs, under notification id 1. On
        // API 26 and later a notification must name a channel, so channel 1 is created with
        // minimum importance, no lights, no badge and hidden on the lock screen. Creating it again
        // with the same id does not add a second channel.
        Notification.Builder builder = new Notification.Builder(this);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon)).
                setContentTitle("眼护士机构版").setSmallIcon(R.mipmap.icon).
                setContentText("筛查进行中").setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "1";
            String CHANNEL_ONE_NAME = "channel_name";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ONE_ID);
        }
        Notification notification = builder.build();
        // defaults is set after build, replacing the notification's defaults with DEFAULT_SOUND.
        // On API 26 and later, sound follows the channel settings instead.
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(1, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default Service behaviour, which returns START_STICKY for current target
        // versions, so the system may recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }
    private void excuteMyDisconnectBtServer(){
        // The device is sent the hex form of the string disconnect before the link to
        // EApplication.bleAddress is closed. BLUETOOTH_STATE is then cleared to the empty string.
        EApplication.getInstance().getmBle().sendByBLE(APPUtil.stringToHexString("disconnect"));
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
        ConstantValue.BLUETOOTH_STATE = "";


    }
    /**
     * 销毁时释放资源、断开蓝牙并取消注册
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        //取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        //关闭NetWorkReceiver
        if (isRegistered) {
            // Teardown mirrors onCreate. The network receiver is unregistered only if registered,
            // MediaUtil is released before the Bluetooth disconnect, the BLE receiver and EventBus
            // are always unregistered, and the notification goes with stopForeground last.
            unregisterReceiver(netWorkChangReceiver);
        }
        //释放播放器
        MediaUtil.getInstance(this).release();
        //主动断开蓝牙连接
        excuteMyDisconnectBtServer();
        //取消注册
        unregisterReceiver(mBleReceiver);
        //取消注册eventBus
        EventBus.getDefault().unregister(this);

        stopForeground(true);
    }

    //处理后台相应的耗时操作
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void event(CommonEvent event) {
        // Runs on EventBus's background pool, so several events may be handled at once and the
        // database work below stays off the main thread. The null-value check lets only
        // insertOrUpdateClassTableState through without a value.
        if(event == null)return;
        if(event.getName() == null )return;
        //刷新班级表状态的事件不带值
        if(event.getValue() == null && !event.getName().equals("insertOrUpdateClassTableState"))return;

        switch (event.getName()) {
            case "UPLOAD_PROGRESS_VALUE"://更新进度
                // The cast requires an Integer, and the value is not used further in this handler.
                int process = (int)event.getValue();
                break;

        }
        if (event.getName().equals("generateClass")) {
            //创建班级表，添加零班，更新班级表的班级信息
            KLog.i("time", System.currentTimeMillis() + "," + "beginCreateTable");
            // The three class-table steps run in this order, one after another on this thread,
            // with a timestamp logged before each step and after the last.
            DBUtil.createClassTable();
            KLog.i("time", System.currentTimeMillis() + "," + "beginAddZeroClass");
            DBUtil.addZeroClass();
            KLog.i("time", System.currentTimeMillis() + "," + "beginUpdateTable");
            DBUtil.insertOrUpdateClassTableState();
            KLog.i("time", System.currentTimeMillis() + "," + "endCreateTable");
        }
        else if (event.getName().equals("zero2SixGenerateClass")) {
            //创建班级表，添加零班，更新班级表的班级信息
            KLog.i("time", System.currentTimeMillis() + "," + "beginCreateTable");
            // Same three-step order as generateClass, using the Zero2Six class table calls of
            // DBUtil.
            DBUtil.createZero2SixClassTable();
            KLog.i("time", System.currentTimeMillis() + "," + "beginAddZeroClass");
            DBUtil.addZero2SixZeroClass();
            KLog.i("time", System.currentTimeMillis() + "," + "beginUpdateTable");
            DBUtil.insertOrUpdateZero2SixClassTableState();
            KLog.i("time", System.currentTimeMillis() + "," + "endCreateTable");
        }
        //开启检测wifi数据线程
        else if(event.getName().equals("wifiDataWatchDog")){
            if(event.getValue().equals("start")){

                // The watchdog instance is reused for later "start" events until its thread ends.
                if(mThreadWifiDataWatchDog == null || mThreadWifiDataWatchDog.getState() == Thread.State.TERMINATED){
                    // A Thread object cannot be started twice, so a new watchdog is built once the
                    // old one has TERMINATED. A watchdog that exists but has not started yet is
                    // started as it is.
                    mThreadWifiDataWatchDog = new ThreadWifiDataWatchDog(this);
                }
                if(!mThreadWifiDataWatchDog.isAlive()){
                    mThreadWifiDataWatchDog.start();
                }

            }else if(event.getValue().equals("kill")){
                if(mThreadWifiDataWatchDog != null && mThreadWifiDataWatchDog.isAlive()){
                    // kill only interrupts, and the watchdog ends when its own loop reacts to the
                    // interrupt. The reference is kept so the next start can check the thread's
                    // state.
                    mThreadWifiDataWatchDog.interrupt();
                }
            }
        }else if (event.getName().equals("insertOrUpdateClassTableState")) {
            //更新班级表班级信息
            KLog.i("time", System.currentTimeMillis() + "," + "beginUpdateTable");
            // Handled alone for insertOrUpdateClassTableState, the one event here allowed without
            // a value.
            DBUtil.insertOrUpdateClassTableState();
            KLog.i("time", System.currentTimeMillis() + "," + "endCreateTable");
        }
        else if(event!=null&&event.getName().equals("disconnect")){
            // Toasts need a thread with a Looper, and this handler runs on a background thread, so
            // the toast is posted to the main looper.
            Handler x = new Handler(Looper.getMainLooper());
            x.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("蓝牙连接已断开");
                }
            });
        }
    }

}
