/*
 * Shows a splash screen that decides where the user goes next and, on the way, displays an
 * advertising image fetched from a server. onCreate posts a delayed message to handler, which
 * sends first-time users to StartActivity2 and otherwise loads the image, from the remembered URL
 * when offline or through reloadImage when online. A successful fetch caches the image URL,
 * reveals the skip controls and schedules loginHandler, whose message calls jumpToNext to open the
 * main or phone-login screen based on a stored login flag. The flags firstLogin, canEnter and
 * clickAD are shared between these callbacks and the lifecycle methods to decide whether the
 * reload button appears and whether resuming re-arms the jump.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity implements View.OnClickListener {
    private static final String TAG = LoadingActivity.class.getSimpleName();
    /**
     * Compared with the "link" field of the ad response; only an exact match makes the image
     * clickable.
     */
    public static final String adURL="https://z.jd.com/project/details/75810.html";
    private ProgressBar mProgressBar;
    private TextView reload;
    /**
     * Set by handler when no "first" preference exists; while true, failed ad requests leave the
     * reload button hidden.
     */
    private boolean firstLogin = false;
    /**
     * While true, loginHandler only marks canEnter and skips the jump; onResume clears it.
     */
    private boolean clickAD = false;
    /**
     * Becomes true once loginHandler has fired; onResume uses it to schedule another jump after
     * the user returns, and the reload click and handler reset it.
     */
    private boolean canEnter = false;
    private LinearLayout llBottom;

    /**
     * Opens the splash screen from the given context with no extras.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context, LoadingActivity.class));
    }

    /**
     * Main-thread handler whose message ends the splash; createHandler can replace it, so callers
     * always go through the field rather than a saved reference.
     */
    Handler loginHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            canEnter = true;
            if (clickAD) {
                LogUtil.e("clickAD", "-------" + clickAD);
                return;
            }
            LogUtil.e("loginHandler", "----------------------");
            jumpToNext();
        };
    };

    /**
     * Picks the next screen from the "login" boolean in the "islogin_eyenurse" preferences,
     * defaulting to false so a fresh install goes to LoginPhoneActivity; both branches finish this
     * activity so back does not return to the splash.
     */
    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");

        SharedPreferences sp = this.getSharedPreferences("islogin_eyenurse",MODE_PRIVATE);
        boolean login = sp.getBoolean("login",false);
        if (login) {
            LogUtil.e("跳转到主界面", "已经登录");
            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
            // Tags the intent with the originating screen name under "from".
            intent.putExtra("from","LoadingActivity");
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, LoginPhoneActivity.class));
            finish();
        }
    }

    private ImageView pic;
    private View tvJumpAdd;
    private ProgressBar ivJumpAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        LogUtil.e("onCreate", "----------");

        pic = (ImageView) findViewById(R.id.iv_pic);
        pic.setOnClickListener(this);
        // Stays unclickable until reloadImage sees the expected ad link.
        pic.setClickable(false);
        mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
        reload = (TextView)findViewById(R.id.reload);
        reload.setOnClickListener(this);
        llBottom=(LinearLayout)findViewById(R.id.ll_bottom);
        ivJumpAdd = (ProgressBar) findViewById(R.id.iv_jump_add);
        // The skip progress bar and ad text stay hidden until 1.5 s after a successful ad
        // response.
        ivJumpAdd.setVisibility(View.GONE);
        ivJumpAdd.setOnClickListener(this);
        tvJumpAdd=findViewById(R.id.tv_jump_ad);
        tvJumpAdd.setVisibility(View.GONE);
        // Users with a non-empty uid who are logged in get this screen closed after 3 seconds
        // regardless of ad progress; posting on the reload view runs it on the main thread.
        if (!TextUtils.isEmpty(EApplication.getInstance().getUid())&&EApplication.getInstance().isLogined()){
            reload.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingActivity.this.finish();
                }
            }, 3*1000);
        }
        // The one-second delay keeps the splash layout on screen before handler chooses between
        // the intro flow and the ad.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_pic:
                break;
            case R.id.iv_jump_add:
                // Skipping jumps right away and drops the pending 5-second message so jumpToNext
                // does not run a second time.
                jumpToNext();
                loginHandler.removeCallbacksAndMessages(null);
                break;
            case R.id.reload:
                // Reset so a resume during the retry does not re-arm the jump before a new message
                // fires.
                canEnter = false;
                if (!NetConnectTools.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.show(this,EApplication.getStringRes(R.string.net_error_tip));
                } else {
                    reloadImage();
                    // Hidden only when a request actually starts; offline taps leave it visible
                    // with a toast.
                    reload.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The absence of the "first" string, not its value, marks the first launch.
            SharedPreferences sp = getSharedPreferences("isFirst", MODE_PRIVATE);
            String first = sp.getString("first", null);
            if (first == null) {
                firstLogin = true;
                llBottom.setVisibility(View.GONE);
                Intent intent = new Intent(LoadingActivity.this, StartActivity2.class);
                startActivity(intent);
                finish();
            } else {
                firstLogin = false;
                // Clears any previous image so a stale ad is not shown while the new one loads.
                pic.setImageBitmap(null);
                canEnter = false;

                if (!NetConnectTools.isNetworkAvailable(getApplicationContext())) {
                       // The offline path reuses the image URL stored by the last successful
                       // reloadImage; an empty string means nothing has been cached yet.
                       String url=getApplicationContext().getSharedPreferences("JDImage", Context.MODE_PRIVATE)
                                .getString("JDImage","");
                        if (url.length()>0){
                        LogUtil.e("loginHandler.加载飞入动画", "----------------------");
                        RequestOptions options=new RequestOptions().centerCrop();

                            Glide.with(LoadingActivity.this).load(url).apply(options).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The fly-in animation plays only when Glide served the image
                                    // from memory cache; returning false lets Glide set the
                                    // drawable on pic itself.
                                    if (dataSource == DataSource.MEMORY_CACHE) {
                                        pic.startAnimation(AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.anim_image_in));
                                    }
                                    return false;
                                }
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(pic);

                    }else {
                        LogUtil.e("JDImageCache", "无缓存");
                    }
                    // Offline users stay on the splash with the reload button, since no jump is
                    // scheduled here; they leave by retrying or through the 3-second finish from
                    // onCreate.
                    ToastUtil.show(LoadingActivity.this,EApplication.getStringRes(R.string.net_error_tip));
                    reload.setVisibility(View.VISIBLE);
                } else {
                    reloadImage();
                }
            }
        }
    };

    /**
     * Posts to the ad-info endpoint; reqStrat timestamps the request so onSuccess can log the
     * round-trip time.
     */
    private void reloadImage() {
        final long reqStrat = System.currentTimeMillis();
        HttpManager.eyePost("https://m.app-server.example/wxaward/eye/index.php?r=eye/getAdInfo")
                .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                LogUtil.e(TAG, "getAdInfo error :" + e.getMessage());
                                // On failure the reload button appears only when firstLogin is
                                // false.
                                if (!firstLogin)
                                    reload.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(String result) {
                                LogUtil.e(TAG, "content: " + result);
                                // An empty body shows the reload button but still reaches JSON
                                // parsing, where new JSONObject("") throws and the catch block
                                // handles it.
                                if (TextUtils.isEmpty(result)&&!firstLogin)
                                    reload.setVisibility(View.VISIBLE);
                                long reqEnd = System.currentTimeMillis();
                                LogUtil.e(TAG, "Req Adinfo takes :" + (reqEnd - reqStrat) + "ms");
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // optString returns an empty string for missing keys, so
                                    // absent fields never yield null here.
                                    String imgUrl = json.optString("imgurl");
                                    String link = json.optString("link");
                                    LogUtil.e(TAG, "Load Image" + imgUrl);
                                    // Skips image work when the activity was destroyed while the
                                    // request was in flight, so nothing is loaded or scheduled
                                    // after onDestroy cleared the handlers.
                                    if (!isDestroyed()) {
                                        // commit writes synchronously, so the offline branch of
                                        // handler finds this URL on a later launch.
                                        getApplicationContext().getSharedPreferences("JDImage",Context.MODE_PRIVATE).edit().putString("JDImage",imgUrl).commit();
                                        LogUtil.e("loginHandler.加载飞入动画", "----------------------");
                                            Glide.with(LoadingActivity.this).load(imgUrl).listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    if (dataSource == DataSource.MEMORY_CACHE) {
                                                        pic.startAnimation(AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.anim_image_in));
                                                    }
                                                    return false;
                                                }

                                            }).into(pic);
                                    if (!TextUtils.isEmpty(link)){
                                        // Exact string match against adURL; any other link leaves
                                        // the image unclickable.
                                        if (link.equals(adURL)){
                                            pic.setClickable(true);
                                        }
                                    }
                                    // Example: if handler fires at 1 s and the response arrives at
                                    // 1.3 s, the skip controls appear at 2.8 s and the 5-second
                                    // message from sendMessage jumps at 6.3 s.
                                    ivJumpAdd.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivJumpAdd.setVisibility(View.VISIBLE);
                                            //        广告语
                                            tvJumpAdd.setVisibility(View.VISIBLE);
                                        }
                                    }, 1500);
                                        LogUtil.e("GetImageTask", "----------------------");
                                        // Schedules the automatic jump; the argument matters only
                                        // if a new handler has to be created.
                                        sendMessage(0);
                                        LogUtil.e("loginHandler.sendEmptyMessageDelayed", "----------------------");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed body is treated like a network error.
                                    if (!firstLogin)
                                        reload.setVisibility(View.VISIBLE);
                                    LogUtil.e(TAG, "JSONException :" + e.getMessage());
                                }
                            };

                        });
    }

    @Override
    protected void onResume() {
        LogUtil.e("onResume", "----------");
        super.onResume();
        // Returning from elsewhere clears clickAD so the next loginHandler message can jump.
        clickAD = false;
        // canEnter true means the jump was already due; re-arming with a 1 s delay sends the user
        // on after they come back.
        if (canEnter)
            loginHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onPause() {
        LogUtil.e("onPause", "----------");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.e("onStop", "----------");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("onDestroy", "----------");
        super.onDestroy();
        // Drops pending messages so neither handler starts a screen after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        loginHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back sends the app to the home screen instead of finishing, so the splash stays in the
        // task.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
    }

    /**
     * Opens the product in the installed app through launchJingdong when AppPackageUtil reports it
     * present, otherwise in WebPageShell with the given url and the jd_text title.
     */
    private void launchOtherApp(String url) {
        if (AppPackageUtil.isJingDongInstalled()) {
            launchJingdong();
        }else{
            Intent intent=new Intent(this,WebPageShell.class);
            intent.putExtra("url",url);
            intent.putExtra("title", EApplication.getStringRes(R.string.jd_text));
            startActivity(intent);
        }
    }

    /**
     * 在京东App中打开skuID为12034001799的商品的基本详情页
     */
    private void launchJingdong() {
        String uri = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:"
                + "%22" + "12034001799" + "%22"
                + ",%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
        // An implicit ACTION_VIEW intent lets the system resolve the custom scheme to whichever
        // app registers it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * sendEmptyMessageDelayed returns false when the handler's looper is quitting; in that case a
     * fresh handler on its own thread is built and sent what with no delay.
     */
    private void sendMessage(int what) {
        // The normal path always queues what 0 with a 5000 ms delay.
        boolean sendEmptyMessageDelayed = loginHandler.sendEmptyMessageDelayed(0, 5000);
        if (!sendEmptyMessageDelayed) {
            createHandler();
            loginHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Replaces loginHandler with one bound to a new HandlerThread looper; its handleMessage
     * repeats the original logic, so jumpToNext then runs off the main thread.
     */
    private void createHandler() {
        HandlerThread h = new HandlerThread("handler_thread");
        h.start();
        loginHandler = new Handler(h.getLooper()) {
            public void handleMessage(Message msg) {
                canEnter = true;
                if (clickAD) {
                    LogUtil.e("clickAD", "-------" + clickAD);
                    return;
                }
                LogUtil.e("loginHandler", "----------------------");
                jumpToNext();
            };
        };
    }

}
