/*
 * Decides when to raise eye-fatigue reminders and posts Android notifications for those reminders
 * and for incoming chat messages. needNotify sorts the use time reported by DataAnalyer into 30,
 * 60, 90 and 120 minute bands. It saves the last band in shared preferences, so a band fires only
 * when it is higher than the saved one, while the top band repeats every 20 minutes.
 * showNotification() runs that check, builds the band's text with the real fatigue minutes and
 * saves it as lastMessage. showImMessage and the private six-argument showNotification build the
 * notification on a channel chosen by its purpose.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.event.MessageEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 通知管理类
 */
public class PushManager {

    public static final String TAG = PushManager.class.getSimpleName();

    //---------------低疲劳提醒------30min
    private static final String PUSH_INFO_SLIGHT = EApplication.getStringRes(R.string.eye_tired_rest_tip);
    /**
     * PUSH_INFO is the text passed for every reminder band; the band-specific wording goes into
     * lastMessage instead.
     */
    private static final String PUSH_INFO = "本次用眼时间已超标，休息一下吧";

    //---------------低疲劳提醒------30min
    public static final int EYE_LEVEL_SLIGHT = 1000 * 60 * 30;
    //---------------疲劳提醒------60min
    private static final int EYE_LEVEL_TIRED = 1000 * 60 * 60;
    //---------------多疲劳提醒------90min
    private static final int EYE_LEVEL_THIRD_TIRED = 1000 * 60 * 90;
    //---------------超多疲劳提醒------120min
    private static final int EYE_LEVEL_MORE = 1000 * 60 * 120;

    /**
     * Tags are ordered so a larger value means a longer use band (the EYE_LEVEL_* bounds, in
     * milliseconds); needNotify relies on this with its greater-than check against the stored tag.
     */
    private static final int HEALTH_TAG = 0;
    private static final int SLIGHT_TAG = 1;
    private static final int TIRED_TAG = 2;
    private static final int THIRD_TIRED_TAG = 3;
    private static final int MORE_TAG = 4;


    private Context context;
    public static final int NOTIFICATION_ID = 0;
    private NotificationManager notificationManager;
    /**
     * Latest reminder text; it is restored from and saved to the "lastMessage" preference, so it
     * outlives this instance.
     */
    private String lastMessage;

    private int eyeStatusTag;
    private int countid = 0;
    private Random random = new Random();
    private String pokeUseInfo;
    /**
     * Count of 120-minute-band reminders since use time was last in a lower band; each adds 20
     * minutes to the reported total, so the third such reminder reports 160.
     */
    private int over120count = 0;

    /**
     * Static, so all instances share the 20-minute repeat timer; zero means no top-band reminder
     * has been shown in this process.
     */
    private static long lastMoreTipShowTime = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this PushManager,
     * so that thread must have a Looper. Any message sends a GET for the current chat identity;
     * errors are ignored and success is only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HttpManager.get(AppNetConfig.getPokerChat + "?&username=" + EApplication.getInstance().getImid())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                        }

                        @Override
                        public void onSuccess(String s) {
                            LogUtil.e("请求虚拟用户数据", "---" + s);
                        }
                    });
        }
    };

    public PushManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    private boolean isCalling = false;

    /**
     * Synchronized on this instance so two callers cannot both read the same old band and both
     * return true.
     */
    public synchronized boolean needNotify() {
        if (TextUtils.isEmpty(EApplication.getInstance().getUid()))
            return false;
        if (!EApplication.judgeLogin()) {
            return false;
        }
        if (isCalling) {
            return false;
        }
        // No reminders while a Bluetooth LE device is connected.
        if (BlueToothManager.getInstance(context).isBleConnect()) {
            return false;
        }
        lastMessage = SharedPreferenceUtil.getString(EApplication.getContext(), "lastMessage", lastMessage);
        // Read before any branch overwrites it, so the checks below compare against the previous
        // call's band. Example: stored 1 and use time 65 minutes gives tag 2 > 1, so true; the
        // next call stores 2, sees 2 and returns false.
        int lastTag = SharedPreferenceUtil.getInt(EApplication.getContext(), "lastStatusTag", HEALTH_TAG);
        LogUtil.e("上次眼睛疲劳状态码", "----   " + lastTag);
        // Continuous use time in milliseconds, compared against the EYE_LEVEL_* bounds.
        long eyeTired = DataAnalyer.getFromOpenUseTime();

        //---------------低疲劳提醒------30min
        if (eyeTired >= EYE_LEVEL_SLIGHT && eyeTired < EYE_LEVEL_TIRED) {
            eyeStatusTag = SLIGHT_TAG;
            DataCollector.collectTiredTime(true);
            SharedPreferenceUtil.putInt(EApplication.getContext(), "lastStatusTag", eyeStatusTag);
            if (eyeStatusTag > lastTag) {
                return true;
            }
        }
        //---------------疲劳提醒------60min
        else if (eyeTired >= EYE_LEVEL_TIRED && eyeTired < EYE_LEVEL_THIRD_TIRED) {
            eyeStatusTag = TIRED_TAG;
            DataCollector.collectTiredTime(true);
            SharedPreferenceUtil.putInt(EApplication.getContext(), "lastStatusTag", eyeStatusTag);
            if (eyeStatusTag > lastTag) {
                return true;
            }
        }
        //---------------多疲劳提醒------90min
        else if (eyeTired >= EYE_LEVEL_THIRD_TIRED && eyeTired < EYE_LEVEL_MORE) {
            eyeStatusTag = THIRD_TIRED_TAG;
            DataCollector.collectTiredTime(true);
            SharedPreferenceUtil.putInt(EApplication.getContext(), "lastStatusTag", eyeStatusTag);
            if (eyeStatusTag > lastTag) {
                return true;
            }
        }
        //---------------超多疲劳提醒------120min
        else if (eyeTired >= EYE_LEVEL_MORE) {
            eyeStatusTag = MORE_TAG;
            DataCollector.collectTiredTime(true);
            SharedPreferenceUtil.putInt(EApplication.getContext(), "lastStatusTag", eyeStatusTag);
            // After a top-band reminder has been shown, true comes back whenever 20 minutes have
            // passed since it, whatever the stored tag.
            if (lastMoreTipShowTime != 0) {
                if (System.currentTimeMillis() - lastMoreTipShowTime >= 20 * 60 * 1000) {
                    return true;
                }
            } else {
                if (eyeStatusTag > lastTag) {
                    return true;
                }
            }
        }
        else{
                // Below 30 minutes the stored band resets, so the next climb to 30 minutes
                // notifies again.
                SharedPreferenceUtil.putInt(EApplication.getContext(), "lastStatusTag", HEALTH_TAG);
            }

        return false;


    }

    public void delaySound() {
        Handler pokerHandler = new Handler(Looper.getMainLooper());
        pokerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 120000);


    }

    /**
     * Proceeds only when needNotify agrees, then re-reads the use time, which may have crossed a
     * band boundary since that check.
     */
    public void showNotification() {
        if (!needNotify()) {
            LogUtil.e(TAG, "No Need Show Notifcation");
            return;
        }

        long eyeTired = DataAnalyer.getFromOpenUseTime();
        // Minutes from the real fatigue time; zero or less falls back to 30, so the message never
        // reports 0 minutes.
        int minute = (int) (DataAnalyer.getEyeTiredReal() / 1000 / 60);
        if (minute <= 0) {
            minute = 30;
        }
        //---------------低疲劳提醒------30min
        if (eyeTired >= EYE_LEVEL_SLIGHT && eyeTired < EYE_LEVEL_TIRED) {
            showNotification(PUSH_INFO, R.raw.silent);
            delaySound();
            lastMessage = PUSH_INFO_SLIGHT;
            randomPoke();
            // Lower bands reset the top-band counter, so a later return to 120+ minutes restarts
            // the count at 120.
            over120count = 0;
        }
        //---------------疲劳提醒------60min
        else if (eyeTired >= EYE_LEVEL_TIRED && eyeTired < EYE_LEVEL_THIRD_TIRED) {
            String content = EApplication.getStringRes(R.string.eye_tired_a_rest_tip, minute + "");
            showNotification(PUSH_INFO, R.raw.silent);
            delaySound();
            lastMessage = content;
            randomPoke();
            over120count = 0;
        }
        //---------------多疲劳提醒------90min
        else if (eyeTired >= EYE_LEVEL_THIRD_TIRED && eyeTired < EYE_LEVEL_MORE) {
            String content = EApplication.getStringRes(R.string.eye_third_tired_a_rest_tip, minute + "");
            showNotification(PUSH_INFO, R.raw.silent);
            delaySound();
            lastMessage = content;
            randomPoke();
            over120count = 0;
        }
        //---------------超多疲劳提醒------120min
        else if (eyeTired >= EYE_LEVEL_MORE) {
            // Reported total is 120 plus 20 per earlier top-band reminder, matching the 20-minute
            // repeat in needNotify.
            String content = EApplication.getStringRes(R.string.eye_more_tired_rest_tip, over120count * 20 + 120 + "", minute + "");
            showNotification(PUSH_INFO, R.raw.silent);
            delaySound();
            lastMessage = content;
            over120count = over120count + 1;
            // Starts the 20-minute repeat window checked by needNotify.
            lastMoreTipShowTime = System.currentTimeMillis();
            randomPoke();
        }
        // If no band matched here, the restored lastMessage is written back unchanged.
        SharedPreferenceUtil.putString(EApplication.getContext(), "lastMessage", lastMessage);
        LogUtil.e(TAG, "Show Notifcation : " + lastMessage);

    }


    private void randomPoke() {
        int randomNum = random.nextInt(3);
        for (int i = 0; i < randomNum; i++) {
            int delayNum = random.nextInt(300 * 2000);
        }
    }

    private void showNotification(String pushInfo, final int sound) {
    }

    //im消息通知
    public void showImMessage(String title, String content, PendingIntent pendingIntent,boolean sound,String StringTag) {
        // Only sound-enabled messages raise a notification; tag -1 selects the new-message channel
        // and sound.
        if(sound){
            showNotification(title, content, content, -1, pendingIntent,StringTag);
        }

        // Posted whether or not a notification was shown, so listeners refresh on every message.
        EventBus.getDefault().post(MessageEvent.GET_NEW_MESSAGE);
    }

    private void showNotification(String broadTitle, String pushInfo, String tickerText, int tag, PendingIntent pintent, String stringtag) {
        LogUtil.e("主界面可见性"+EApplication.isMainActivityVisiable,"im是否登录"+EApplication.getInstance().isLogined());

        // Skips only when the main screen is hidden and the user is not logged in; either
        // condition alone lets the notification through.
        if (!EApplication.isMainActivityVisiable  && !EApplication.judgeLogin() ) {
            return;
        }


        NotificationCompat.Builder builder;
        // Android 8.0+ needs a channel: 130 for eye fatigue (any tag other than -1), 140 for
        // messages. The system keeps a channel's first sound and vibration settings, so later
        // isVoiceOn changes do not alter an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//适配Rom8.0通知
            NotificationChannel notChannel = null;
            if (tag != -1) {//眼疲劳状态通知
                notChannel = new NotificationChannel("130", "眼疲劳状态", NotificationManager.IMPORTANCE_HIGH);
                if (EApplication.isVoiceOn) {
                    notChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
                notChannel.enableLights(true); //是否显示呼吸灯闪烁
                notChannel.setVibrationPattern(new long[]{100, 200, 300});
                notificationManager.createNotificationChannel(notChannel);
                builder = new NotificationCompat.Builder(context, "130");
            } else {//新消息通知
                notChannel = new NotificationChannel("140", "新消息通知", NotificationManager.IMPORTANCE_HIGH);
                if (EApplication.isVoiceOn) {
                    notChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
                notChannel.enableLights(true); //是否显示呼吸灯闪烁
                notChannel.setShowBadge(true);
                notChannel.setVibrationPattern(new long[]{100, 200, 300});
                notificationManager.createNotificationChannel(notChannel);
                builder = new NotificationCompat.Builder(context, "140");

            }
        } else {
            // Before 8.0 the channel id is ignored.
            builder = new NotificationCompat.Builder(context, "140");
        }

        Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
        // Content text goes through Html.fromHtml, so pushInfo may carry markup; the badge number
        // is the stored unread total.
        builder.setContentTitle(broadTitle).
                setContentText(Html.fromHtml(pushInfo)).//优化通知栏的字体大小和颜色样式
                setTicker(tickerText).
                setWhen(System.currentTimeMillis()).
                setOngoing(true).
                setVibrate(new long[]{100, 200, 300}).
                setSound(EApplication.isVoiceOn ? uri : null).
                setNumber(SPUtil.getInt("totalUnreadCount", 0)).
                setDefaults(Notification.DEFAULT_LIGHTS).
                setContentIntent(pintent).
                setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_jgb)).
                setColor(Color.parseColor("#00bea5")).
                setSmallIcon(R.mipmap.sm_icon);
        Notification notification = builder.build();
        // Before 8.0 the sound is set on the Notification itself, replacing the builder's: the
        // system default for fatigue reminders, the bundled noti_message resource for messages.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && EApplication.isVoiceOn) {//如果不是8.0版本，设置铃声
            if (tag != -1) {
                notification.sound = uri;
            } else {
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.noti_message);
            }
        }
        // Assignment replaces every flag the builder set, including the ongoing flag from
        // setOngoing(true), leaving only auto-cancel, so a tap dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is the tag's hash, so the same tag replaces its earlier notification while
        // different tags stack; a null tag throws.
        notificationManager.notify(stringtag.hashCode(), notification);
        Log.d("AAA", "countid == " + countid);

    }

    /**
     * 清除通知
     */
    public void clearPush() {
        // Removes every notification this app has posted, on both channels.
        notificationManager.cancelAll();
    }
}
