package com.alterex.eye.aayanhushijigouban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.RoboCookieManager;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command: starts the server stand-in, points the app at it (app.server) and runs the app under
 * Robolectric as the launcher does. Reads the user's actions from standard input, one a line:
 * {@code tap ID|TEXT[#N]}, {@code type ID TEXT}, {@code drag ID DX [DY]}, {@code sms ID PHONE}, {@code scan TEXT},
 * {@code js METHOD [ARG]}, {@code im FROM TEXT|JSON}, {@code back}, {@code wait [MS]}, {@code quit}; after each
 * it prints the activity, dialog or popup on top with its visible texts and view ids, and saves a PNG of the screen
 * where Robolectric's native graphics run (target/app-host/). The app's log goes to the error output. It does what the phone does
 * for the user: runs the services the app starts, allows the permissions the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) throws Exception {
        server.Main stub = server.Main.start(0, Paths.get("stubs/server/seed.json"), Files.createTempDirectory("server-files"));
        System.setProperty("app.server", "http://127.0.0.1:" + stub.port());
        // the sms action asks the stand-in for the code it sent (see smsCode)
        System.getProperties().put("app.host.server", stub);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // a spinner tells its listener of a new selection once, from its layout, as on a phone; Robolectric's own
        // setSelection calls the listener once more
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // the app's log (Log, KLog, crashes of its background threads) on the error output
        System.setProperty("robolectric.logging", "stderr");
        if (nativeGraphics()) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The code the server stand-in last sent by SMS to the phone. Robolectric loads the test's classes again in its
     * own class loader, so the stand-in main() started is reached by reflection.
     */
    private static String smsCode(String phone) {
        Object server = System.getProperties().get("app.host.server");
        try {
            return (String) server.getClass().getMethod("smsCode", String.class).invoke(server, phone);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric's native graphics come as a library for some systems only. */
    private static boolean nativeGraphics() {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
        String lib = os.contains("linux") ? "linux/" + arch + "/librobolectric-nativeruntime.so"
                : os.contains("mac") ? "mac/" + arch + "/librobolectric-nativeruntime.dylib"
                : "windows/" + arch + "/robolectric-nativeruntime.dll";
        return AppHost.class.getClassLoader().getResource("native/" + lib) != null;
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, Caller> callers = new HashMap<>();
    /** The activities a tab activity (the homes) runs in its tabs, by tab tag. */
    private final Map<Activity, Map<String, ActivityController<? extends Activity>>> tabs = new HashMap<>();
    private final Map<Activity, ActivityController<? extends Activity>> shownTab = new HashMap<>();
    /** The services the app started and did not stop: the system lists them as running. */
    private final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** The permission requests the user already answered. */
    private final Map<ShadowActivity.PermissionsRequest, Boolean> answered = new IdentityHashMap<>();
    /** The last QR scan an activity asked for (zxing's IntentIntegrator): the scan action answers it. */
    private Caller scanner;
    /** What each web view was last told to load or run, to print what the page receives. */
    private final Map<WebView, String[]> pages = new IdentityHashMap<>();
    private Application app;
    private int screens;
    private int toasts;

    /** The activity that started another for a result, and the intent it used. */
    private record Caller(Activity parent, Intent intent) {
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android's CookieManager ignores a null cookie value (EApplication.addCookie sets one on a first start);
        // Robolectric's throws on it
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new RoboCookieManager() {
            @Override
            public void setCookie(String url, String value) {
                if (value != null) {
                    super.setCookie(url, value);
                }
            }
        });
        // Robolectric plays no media file it wasn't told about: each sound the app loads is a short silent clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // frames come when the clock reaches them (wait), as on a device; unpaused, Robolectric runs the frames of an
        // endless animation (a loading spinner) at once, one after another, and the main looper never idles
        ShadowChoreographer.setPaused(true);
        // the phone's shared storage, and the "all files access" the user allowed (Environment.isExternalStorageManager)
        ShadowEnvironment.addExternalDir("sdcard");
        // the phone's front camera (the eye-distance and sight-analysis screens open it)
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            try {
                switch (cmd[0]) {
                    case "":
                        continue;
                    case "quit":
                        return;
                    case "tap":
                        tap(arg);
                        break;
                    case "type":
                        String[] idText = arg.split("\\s+", 2);
                        ((EditText) find(idText[0], true)).setText(idText.length > 1 ? idText[1] : "");
                        break;
                    case "drag":
                        String[] idDx = arg.split("\\s+", 3);
                        drag(find(idDx[0], true), Float.parseFloat(idDx[1]), idDx.length > 2 ? Float.parseFloat(idDx[2]) : 0);
                        break;
                    case "sms":
                        String[] idPhone = arg.split("\\s+", 2);
                        ((EditText) find(idPhone[0], true)).setText(smsCode(idPhone[1]));
                        break;
                    case "scan":
                        scan(arg);
                        break;
                    case "js":
                        js(arg);
                        break;
                    case "im":
                        im(arg);
                        break;
                    case "back":
                        back();
                        break;
                    case "wait":
                        waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                        break;
                    default:
                        System.out.println("commands: tap ID|TEXT[#N], type ID TEXT, drag ID DX [DY], sms ID PHONE, scan TEXT, js METHOD [ARG], im FROM TEXT|JSON, back, wait [MS], quit");
                        continue;
                }
            } catch (RuntimeException | ReflectiveOperationException e) {
                System.out.println("! " + e);
            }
            settle();
            show();
        }
    }

    /** Starts an activity the way the system would: the class the intent resolves to, on top of the task. */
    private void start(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.pop());
            }
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
            ActivityController<? extends Activity> tab = shownTab.get(stack.peek().get());
            if (tab != null) {
                tab.pause().stop();
            }
        }
        try {
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs what is due on the main thread and the next frame (layout, lists filled from their adapters), then the
     * activities and services the app started, stopped or finished, and the permissions it asked for.
     */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            boolean changed = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = nextStarted()) != null; ) {
                started.add(0, next);
            }
            for (ShadowActivity.IntentForResult next : started) {
                Activity parent = stack.isEmpty() ? null : front();
                if (next.requestCode == 49374 && parent != null) {
                    scanner = new Caller(parent, next.intent);
                }
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()) && parent != null) {
                    allow(next.intent);
                    changed = true;
                    continue;
                }
                start(next.intent);
                if (next.requestCode >= 0 && parent != null && stack.peek().get() != parent) {
                    callers.put(stack.peek().get(), new Caller(parent, next.intent));
                }
                changed = true;
            }
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                startService(service);
                changed = true;
            }
            for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null; ) {
                ResolveInfo info = app.getPackageManager().resolveService(service, 0);
                if (info != null) {
                    stopService(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
                }
            }
            for (Map.Entry<ComponentName, ServiceController<? extends Service>> s : new ArrayList<>(services.entrySet())) {
                if (shadowOf(s.getValue().get()).isStoppedBySelf()) {
                    stopService(s.getKey());
                }
            }
            if (!stack.isEmpty()) {
                changed |= allow(stack.peek().get()) | allow(front());
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                close(done);
                Caller caller = callers.remove(done.get());
                if (caller != null) {
                    ShadowActivity finished = shadowOf(done.get());
                    shadowOf(caller.parent).receiveResult(caller.intent, finished.getResultCode(), finished.getResultIntent());
                }
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                    ActivityController<? extends Activity> tab = shownTab.get(stack.peek().get());
                    if (tab != null) {
                        tab.restart().resume();
                    }
                }
                changed = true;
            }
            for (ActivityController<? extends Activity> below : new ArrayList<>(stack)) {
                if (below.get().isFinishing()) {
                    stack.remove(below);
                    close(below);
                }
            }
            if (!changed && !showTab()) {
                return;
            }
        }
    }

    private void close(ActivityController<? extends Activity> controller) {
        shownTab.remove(controller.get());
        Map<String, ActivityController<? extends Activity>> children = tabs.remove(controller.get());
        if (children != null) {
            children.values().forEach(ActivityController::close);
        }
        controller.close();
    }

    /**
     * Robolectric's TabHost keeps the tabs' intents but runs no activity in them, so the host does what
     * LocalActivityManager does: it runs the current tab's activity as a child of the tab activity.
     * Returns true when it started or switched one.
     */
    private boolean showTab() {
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        TabHost.TabSpec spec = top instanceof TabActivity && !top.isFinishing()
                ? ((ShadowTabHost) Shadow.extract(((TabActivity) top).getTabHost())).getCurrentTabSpec() : null;
        Intent intent = spec == null ? null : ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        if (intent == null) {
            return false;
        }
        Map<String, ActivityController<? extends Activity>> children = tabs.computeIfAbsent(top, k -> new HashMap<>());
        ActivityController<? extends Activity> child = children.get(spec.getTag());
        ActivityController<? extends Activity> shown = shownTab.get(top);
        if (child != null && child == shown) {
            return false;
        }
        if (shown != null) {
            shown.pause();
        }
        if (child == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            try {
                child = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Robolectric attaches an activity without a parent, and its getParent() answers from the shadow
            shadowOf(child.get()).setParent(top);
            children.put(spec.getTag(), child.setup());
        } else {
            child.resume();
        }
        shownTab.put(top, child);
        return true;
    }

    /** The activity the user sees: the top one, or the one in its current tab. */
    private Activity front() {
        Activity top = stack.peek().get();
        ActivityController<? extends Activity> child = shownTab.get(top);
        return child != null ? child.get() : top;
    }

    /**
     * The next activity started (with its request code, -1 for none). Robolectric keeps each start in two lists,
     * with and without request codes; both are read, so that no start is read again later.
     */
    private ShadowActivity.IntentForResult nextStarted() {
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        shadowOf(app).getNextStartedActivity();
        return next;
    }

    /** Starts a service, or hands a running one the new intent, and lists it as running. */
    private void startService(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            return;
        }
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        ServiceController<? extends Service> service = services.get(name);
        try {
            if (service == null) {
                service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create();
                services.put(name, service);
                listServices();
            }
            service.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void stopService(ComponentName name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null) {
            listServices();
            service.destroy();
        }
    }

    /** What ActivityManager.getRunningServices answers: the services running now. */
    private void listServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ComponentName name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = name;
            info.process = app.getApplicationInfo().processName;
            info.started = true;
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /**
     * Answers the system's permission screen (asked for from a fragment) as a user who allows all. The start does not
     * tell which activity asked, the top one or the one in its tab: both get the answer, each for its own fragment.
     */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(stack.peek().get()).receiveResult(request, Activity.RESULT_OK, answer);
        if (front() != stack.peek().get()) {
            shadowOf(front()).receiveResult(request, Activity.RESULT_OK, answer);
        }
    }

    /** Answers the activity's last permission request as a user who allows it. Returns true when it answered. */
    private boolean allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.put(request, true) != null) {
            return false;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private void waitFor(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    /** The last dialog shown that still shows over the activity the user sees; a finished activity's are gone. */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && seen(dialogs.get(i).getContext())) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The popup window shown last (a spinner's list, a popup menu) over the activity the user sees; one that is
     * dismissed is gone, though its window stays until its exit animation ends.
     */
    private View popup() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root.getClass().getName().equals("android.widget.PopupWindow$PopupDecorView") && root.isShown()
                    && ((PopupWindow) ReflectionHelpers.getField(root, "this$0")).isShowing() && seen(root.getContext())) {
                return root;
            }
        }
        return null;
    }

    /** True when the context's activity is the one the user sees, or when it belongs to no activity. */
    private boolean seen(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity)
                || !stack.isEmpty() && (context == stack.peek().get() || context == front()) && !((Activity) context).isFinishing();
    }

    /** The visible views of the popup or dialog on top, or of the front activity and then of the top activity. */
    private List<View> views() {
        List<View> views = new ArrayList<>();
        Dialog dialog = topDialog();
        View popup = popup();
        if (popup != null) {
            visible(popup, views);
        } else if (dialog != null) {
            visible(dialog.getWindow().getDecorView(), views);
        } else if (!stack.isEmpty()) {
            if (front() != stack.peek().get()) {
                visible(front().getWindow().getDecorView(), views);
            }
            visible(stack.peek().get().getWindow().getDecorView(), views);
        }
        return views;
    }

    private void back() {
        Dialog dialog = topDialog();
        View popup = popup();
        if (popup != null) {
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else if (!stack.isEmpty()) {
            front().onBackPressed();
        }
    }

    /**
     * A view named by its id (as in R.id) or by its text; NAME#N is the N-th of the views so named, in the order the
     * screen lists them.
     */
    private View find(String name, boolean byIdOnly) {
        List<View> views = views();
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(name);
        if (nth.matches()) {
            List<View> named = new ArrayList<>();
            for (View v : views) {
                if (nth.group(1).equals(idName(v))) {
                    named.add(v);
                }
            }
            for (int contains = 0; !byIdOnly && contains < 2 && named.isEmpty(); contains++) {
                for (View v : views) {
                    String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
                    if (text != null && (contains == 0 ? text.equals(nth.group(1)) : text.contains(nth.group(1)))) {
                        named.add(v);
                    }
                }
            }
            int n = Integer.parseInt(nth.group(2));
            if (n >= 1 && n <= named.size()) {
                return named.get(n - 1);
            }
        }
        for (View v : views) {
            if (name.equals(idName(v))) {
                return v;
            }
        }
        if (!byIdOnly) {
            for (View v : views) {
                if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
                    return v;
                }
            }
            for (View v : views) {
                if (v instanceof TextView && ((TextView) v).getText().toString().contains(name)) {
                    return v;
                }
            }
            for (View v : views) {
                View row = v instanceof AbsListView || v instanceof RecyclerView ? scrollTo((ViewGroup) v, name) : null;
                if (row != null) {
                    return row;
                }
            }
        }
        throw new IllegalArgumentException("no view " + name);
    }

    /**
     * Scrolls a list or grid that holds more rows than it shows row by row, as a finger would, until a row shows the
     * text; null if none does.
     */
    private static View scrollTo(ViewGroup list, String text) {
        RecyclerView.Adapter<?> adapter = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() : null;
        int count = list instanceof AbsListView ? ((AbsListView) list).getCount() : adapter != null ? adapter.getItemCount() : 0;
        for (int position = 0; list.getChildCount() < count && position < count; position++) {
            if (list instanceof AbsListView) {
                ((AbsListView) list).setSelection(position);
            } else {
                ((RecyclerView) list).scrollToPosition(position);
            }
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            List<View> rows = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                visible(list.getChildAt(i), rows);
            }
            for (View v : rows) {
                if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * A finger pressed near the view's lower left corner (where a slider's handle rests), moved dx pixels right and dy
     * down, lifted; the view is first scrolled onto the screen.
     */
    private static void drag(View v, float dx, float dy) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + Math.min(10, v.getWidth() / 2f);
        float y = at[1] + v.getHeight() - Math.min(10, v.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        touch(v.getRootView(), down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(v.getRootView(), down, down + 20 * step, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10);
        }
        touch(v.getRootView(), down, down + 220, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View root, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Hands the scanned text to the activity that asked for the scan, as zxing's scanner does. */
    private void scan(String text) {
        if (scanner == null) {
            throw new IllegalStateException("no activity asked for a scan");
        }
        Intent result = new Intent("com.google.zxing.client.android.SCAN")
                .putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        Caller caller = scanner;
        scanner = null;
        Caller top = stack.isEmpty() ? null : callers.get(stack.peek().get());
        if (top != null && top.intent == caller.intent) {
            // the scanner's own screen is open: it answers and closes
            stack.peek().get().setResult(Activity.RESULT_OK, result);
            stack.peek().get().finish();
        } else {
            shadowOf(caller.parent).receiveResult(caller.intent, Activity.RESULT_OK, result);
        }
    }

    /** Calls a method of the page's bridge (jsCallNative) in the web view the user sees, as the page's script would. */
    private void js(String arg) {
        String[] methodArg = arg.split("\\s+", 2);
        for (View v : views()) {
            Object bridge = v instanceof WebView ? ((ShadowWebView) Shadow.extract(v)).getJavascriptInterface("jsCallNative") : null;
            for (Method m : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
                if (m.getName().equals(methodArg[0]) && m.isAnnotationPresent(JavascriptInterface.class)
                        && m.getParameterCount() == methodArg.length - 1) {
                    try {
                        m.invoke(bridge, (Object[]) Arrays.copyOfRange(methodArg, 1, methodArg.length));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no bridge method " + arg);
    }

    /**
     * Delivers a message from the IM user FROM to the user logged in, as the IM service does with one that arrives: held
     * unread in the user's conversation with FROM, then handed to the conversation and message listeners the app
     * registered. Text that starts with "{" is the data of a custom message (the JSON the app parses). The IM stand-in
     * takes in nothing from outside its process, so its members are reached by reflection.
     */
    private void im(String arg) throws ReflectiveOperationException {
        String[] fromText = arg.split("\\s+", 2);
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null || fromText.length < 2) {
            throw new IllegalArgumentException(user == null ? "nobody is logged in to IM" : "im FROM TEXT|JSON");
        }
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        V2TIMMessage message = fromText[1].startsWith("{") ? messages.createCustomMessage(fromText[1].getBytes(StandardCharsets.UTF_8))
                : messages.createTextMessage(fromText[1]);
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        V2TIMConversation conversation;
        boolean isNew;
        synchronized (conversations) {
            long seq = ReflectionHelpers.<Long>getField(messages, "lastSeq") + 1;
            ReflectionHelpers.setField(messages, "lastSeq", seq);
            Method sent = V2TIMMessage.class.getDeclaredMethod("sent", long.class, String.class, String.class, String.class);
            sent.setAccessible(true);
            sent.invoke(message, seq, fromText[0], user, null);
            Method hold = V2TIMConversationManager.class.getDeclaredMethod("hold", String.class, String.class);
            hold.setAccessible(true);
            conversation = (V2TIMConversation) hold.invoke(conversations, user, "c2c_" + fromText[0]);
            List<V2TIMMessage> held = ReflectionHelpers.getField(conversation, "messages");
            isNew = held.isEmpty() && conversation.getDraftText() == null;
            held.add(message);
            ReflectionHelpers.setField(conversation, "unreadCount", conversation.getUnreadCount() + 1);
        }
        Method notifyChanged = V2TIMConversationManager.class.getDeclaredMethod("notifyChanged", V2TIMConversation.class, boolean.class);
        notifyChanged.setAccessible(true);
        notifyChanged.invoke(conversations, conversation, isNew);
        for (V2TIMAdvancedMsgListener listener : ReflectionHelpers.<List<V2TIMAdvancedMsgListener>>getField(messages, "listeners")) {
            listener.onRecvNewMessage(message);
        }
    }

    private void tap(String name) {
        View v = find(name, false);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        int at = text.indexOf(text.contains(name) ? name : name.replaceFirst("#\\d+$", ""));
        if (at >= 0 && ((TextView) v).getText() instanceof Spanned && ((TextView) v).getLayout() != null
                && ((Spanned) ((TextView) v).getText()).getSpans(at, at, ClickableSpan.class).length > 0) {
            // the words are a link: a finger on them, and the text's movement method (LinkMovementMethod) follows it
            TextView t = (TextView) v;
            Layout layout = t.getLayout();
            int line = layout.getLineForOffset(at);
            float x = t.getTotalPaddingLeft() - t.getScrollX() + layout.getPrimaryHorizontal(at) + 1;
            float y = t.getTotalPaddingTop() - t.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
            long down = SystemClock.uptimeMillis();
            touch(t, down, down, MotionEvent.ACTION_DOWN, x, y);
            touch(t, down, down + 50, MotionEvent.ACTION_UP, x, y);
            return;
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        if (target.isClickable() && target.isEnabled()) {
            target.performClick();
        } else {
            // a finger on a greyed or disabled control: the phone does nothing
            System.out.println("(" + name + " takes no tap)");
        }
    }

    private static void visible(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                visible(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Prints the activity or dialog on top and its visible texts and ids; saves a PNG where graphics run. */
    private void show() throws Exception {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            System.out.println("== (no activity)");
            return;
        }
        Dialog dialog = topDialog();
        System.out.println("== " + stack.peek().get().getClass().getName()
                + (front() != stack.peek().get() ? " / tab " + front().getClass().getName() : "")
                + (dialog != null ? " + dialog " + dialog.getClass().getName() : "")
                + (popup() != null ? " + popup" : ""));
        for (View v : views()) {
            String id = idName(v);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String text = t.getText().toString();
                if (text.isEmpty() && t.getHint() != null && v instanceof EditText) {
                    text = "(hint: " + t.getHint() + ")";
                }
                if (!text.isEmpty() || id != null) {
                    System.out.println("  " + (id != null ? "[" + id + "] " : "") + text.replace('\n', ' '));
                }
            } else if (id != null && v.isClickable()) {
                System.out.println("  [" + id + "] (" + v.getClass().getSimpleName() + ")");
            }
            if (v instanceof WebView) {
                // what the app gave its page to load or run since the last action (javascript: URLs answer the page)
                ShadowWebView web = Shadow.extract(v);
                String[] now = {web.getLastLoadedUrl(), web.getLastEvaluatedJavascript()};
                String[] before = pages.getOrDefault(v, new String[2]);
                for (int i = 0; i < 2; i++) {
                    if (now[i] != null && !now[i].equals(before[i])) {
                        System.out.println("  page gets: " + (now[i].length() > 500 ? now[i].substring(0, 500) + "…" : now[i]));
                    }
                }
                pages.put((WebView) v, now);
            }
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            savePng(dialog);
        }
        System.out.flush();
    }

    /** Draws the screen: the top activity, the tab's activity in its tab content, the dialog over them. */
    private void savePng(Dialog dialog) throws Exception {
        View top = stack.peek().get().getWindow().getDecorView();
        if (top.getWidth() == 0 || top.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        top.draw(canvas);
        View tabContent = top.findViewById(android.R.id.tabcontent);
        if (front() != stack.peek().get() && tabContent != null) {
            int[] at = new int[2];
            tabContent.getLocationInWindow(at);
            View child = front().getWindow().getDecorView();
            child.measure(View.MeasureSpec.makeMeasureSpec(tabContent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(tabContent.getHeight(), View.MeasureSpec.EXACTLY));
            child.layout(0, 0, tabContent.getWidth(), tabContent.getHeight());
            canvas.save();
            canvas.translate(at[0], at[1]);
            child.draw(canvas);
            canvas.restore();
        }
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            int[] at = new int[2];
            decor.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            decor.draw(canvas);
        }
        File png = new File("target/app-host/screen-" + (++screens) + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (png: " + png + ")");
    }
}
