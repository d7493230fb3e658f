/*
 * Test helpers that drive the app the way a user would, against a local server.Main started from a
 * seed file. address() must run before the Application loads AppNetConfig; each server() then
 * replaces the running server on that same port. The flow helpers chain together: startApp runs
 * the launcher, login fills the login screen, pickPlan and student walk on from the home. Each
 * step takes the Intent the previous screen started via next(), which waits with until(). until
 * pumps the main looper while checks on the server's data hold the server's store lock.
 */
package com.alterex.eye.aayanhushijigouban;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.webkit.CookieManager;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.ui.activity.LauncherActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoginPhoneActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.sc.HomeNewActivitySC;
import com.alterex.eye.aayanhushijigouban.ui.sc.SchoolListActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the server stand-in as the app's server, the login as a user does it, the wait for the
 * server's replies. AppNetConfig fixes its URLs when it loads, so app.server is set by the first {@link #address()}
 * or {@link #server()} (call it from @BeforeClass: Robolectric runs that before it makes the Application); the port
 * then stays for the JVM and each server() starts a fresh stand-in from the seed there.
 */
public final class Jobs {
    /**
     * The server currently running; server() stops it before starting the next one, and data() and
     * until() read its store.
     */
    private static server.Main stub;

    private Jobs() {
    }

    /** The stand-in's address, set as app.server (a free port of 127.0.0.1, chosen once for the JVM). Every test
     *  class whose app loads AppNetConfig calls this (or server()) from @BeforeClass. */
    public static String address() {
        // Only the first call picks the port, so every later caller and the already loaded URLs
        // agree on it.
        if (System.getProperty("app.server") == null) {
            // Binding port 0 makes the OS choose a free port; the socket is closed again at once
            // so the server can bind it.
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                System.setProperty("app.server", "http://127.0.0.1:" + free.getLocalPort());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return System.getProperty("app.server");
    }

    /** A fresh stand-in from the seed at that address. */
    public static server.Main server() {
        try {
            // Stopping the previous instance frees the port, since the new one binds the same
            // number.
            if (stub != null) stub.stop();
            String at = address();
            stub = server.Main.start(Integer.parseInt(at.substring(at.lastIndexOf(':') + 1)),
                    Paths.get("stubs/server/seed.json"), Files.createTempDirectory("stand-in"));
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Port 9100, where the app listens for its devices, is one for the whole machine: the test classes that open a
     *  screen listening there take it in turn (from @BeforeClass; the class's own JVM lets it go when it ends). */
    public static void port9100() {
        try {
            // A lock file in the shared temp directory serialises test JVMs on the machine; lock()
            // blocks until another process holding it exits.
            port9100 = java.nio.channels.FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "eye-port-9100.lock"),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE);
            port9100.lock();
        } catch (java.nio.channels.OverlappingFileLockException e) {
            // this JVM has it already (a test run again)
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Held in a static so the channel, and with it the lock, stays open for the rest of the JVM.
     */
    private static java.nio.channels.FileChannel port9100;

    /** A device's HTTP POST of the body to the app's listener on 127.0.0.1:9100, sent once the listener has bound (the
     *  device's own thread and socket, as on the phone's network); answers the listener's reply. */
    public static String post9100(String body) throws IOException, InterruptedException {
        byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String request = "POST / HTTP/1.1\r\nHost: 127.0.0.1:9100\r\nContent-Type: application/json\r\nContent-Length: "
                + bytes.length + "\r\n\r\n" + body;
        // Retries every 50 ms while the connection is refused (the listener has not bound yet);
        // after 5 s the last ConnectException is thrown.
        for (long deadline = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
            try (java.net.Socket device = new java.net.Socket("127.0.0.1", 9100)) {
                device.getOutputStream().write(request.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                // readAllBytes returns only at end of stream, so this waits until the listener
                // closes the connection after replying.
                return new String(device.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            } catch (java.net.ConnectException e) {
                // Other IOExceptions are not caught here and propagate at once, without retrying.
                if (System.currentTimeMillis() > deadline) throw e;
            }
        }
    }

    /** The stand-in's data: a field of its store (results, records, vouchers, accounts...). */
    @SuppressWarnings("unchecked")
    public static <T> T data(String field) {
        try {
            // Reads the private store field of the current server by reflection, then the named
            // field of that store; a missing name becomes an AssertionError.
            Field store = server.Main.class.getDeclaredField("store");
            store.setAccessible(true);
            Object s = store.get(stub);
            Field f = s.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(s);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the server answers on other threads), at most 30 s; the
     *  app's clock moves on with it, so its delayed steps run. */
    public static void until(BooleanSupplier done) {
        // 600 rounds of 50 ms looper time plus 50 ms real sleep: at most 30 s of both clocks.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // the stand-in changes its data under this lock, on its own threads
            synchronized (stub != null ? field(stub, "store") : Jobs.class) {
                // The condition is checked only after the looper has run, so work posted by the
                // last step is reflected.
                if (done.getAsBoolean()) return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** A second passes, as between a user's taps (the screens ignore a second tap within one, by the wall clock). */
    public static void aMoment() {
        try {
            // The real sleep moves the wall clock the screens' tap guard reads; the looper idle
            // then moves the app's own clock by the same second.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** 13800000001 logged in, the check list of the workbench open in the shell, as WorkTableActivity opens it. */
    public static ActivityController<WebPageShell> checkList() {
        server();
        login("13800000001", 0);
        // the portal's cookie the shell copies to the page (Robolectric's cookie store refuses a null one)
        CookieManager.getInstance().setCookie("https://m.clinic.example", "session=1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageShell.class)
                .putExtra("url", KotlinConstantFileKt.getJianchaGuanli() + JGBUtilKt.getToken());
        return Robolectric.buildActivity(WebPageShell.class, intent).setup();
    }

    /** From a screener's grade list: the grade's class, then in the class screen it opens the 未筛查 group and the
     *  student; the student's screen is returned, to be started. */
    public static Intent student(Activity grades, String grade, String clazz, Class<? extends Activity> classScreen, String name) {
        View gradeList = grades.findViewById(R.id.expend_list);
        tapRow(gradeList, grade);
        aMoment();
        tapRow(gradeList, clazz);
        // The class screen is built from the Intent the grade list started, as the system would
        // start it.
        Activity classes = Robolectric.buildActivity(classScreen, next(grades)).setup().get();
        View students = classes.findViewById(R.id.expend_list);
        tapRow(students, "未筛查");
        aMoment();
        tapRow(students, name);
        return next(classes);
    }

    /** The next screen the activity starts, waited for (the same screen started again at once counts once). */
    public static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the Intent it took, since getNextStartedActivity removes
        // it from the queue.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Intent again = shadowOf(from).peekNextStartedActivity();
        // filterEquals ignores extras, so a second start of the same screen, even with other
        // extras, is dropped; only the one directly after is checked.
        if (again != null && again.filterEquals(next[0])) shadowOf(from).getNextStartedActivity();
        return next[0];
    }

    /** Logs in on the login screen with the seed's password, as role (0-2 institution, 3-4 screener) as the launcher
     *  and role switch open it; answers the home the login starts. */
    public static Intent login(String phone, int role) {
        Intent intent = startApp();
        // Roles 3 and up go under the extra "sclogin", roles 0–2 under "may_role".
        intent.putExtra(role >= 3 ? "sclogin" : "may_role", role);
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The login itself runs against the server on other threads, so next() waits for the home
        // Intent.
        return next(login);
    }

    /** The start as the program runs it, consent given before, not the first launch, nobody logged in: the launcher
     *  sets up the SDKs and answers the login screen it opens. */
    public static Intent startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's sounds play as on a phone (AppHost does the same)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // Written before the launcher is built, so its onCreate sees consent given and not a first
        // launch.
        SharedPreferenceUtil.putBoolean(app, "agreePrivates", true);
        SharedPreferenceUtil.putBoolean(app, "isFirstLaunch2.0.5.56", false);
        // commit() writes synchronously, so the logged-out flag is in place when the launcher
        // reads it.
        app.getSharedPreferences("islogin_eyenurse", Context.MODE_PRIVATE).edit().putBoolean("login", false).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return next(launcher);
    }

    /** The screener logs in and picks the seed's school 示例第一小学 with its plan 101 (type "1") on the home (the
     *  roster is downloaded); answers the screen that follows the pick. */
    public static Intent pickSchool() {
        return pickPlan("2025年秋季学期视力筛查");
    }

    /** Drags the slider puzzle's piece to the gap of the puzzle the stand-in issued last, as the user sees it, once
     *  the puzzle has arrived and is laid out on the screen. */
    public static void slide(View puzzle) {
        // Waits until the puzzle bitmap has arrived and the view has a width, since the drag
        // distance is computed from both.
        until(() -> field(puzzle, "mCover") != null && puzzle.getWidth() > 0);
        java.util.Map<String, Object> captchas = data("captchas");
        Object shown = null; // the puzzle on screen is the one issued last
        for (Object c : captchas.values()) {
            // Picks the captcha with the greatest "at"; on ties the later one in iteration order
            // wins.
            if (shown == null || (long) field(c, "at") >= (long) field(shown, "at")) shown = c;
        }
        int gap = field(shown, "x");
        // the screens count the slide in the stand-in's puzzle units (310 wide, the piece 55): 255 over the track
        android.graphics.Bitmap cover = field(puzzle, "mCover"), block = field(puzzle, "mBlock");
        // The piece can travel the view width less its own share of it. With the 310 and 55 units
        // that is 255/310 of the width: 888.4 px of a 1080 px view.
        float track = puzzle.getWidth() * (1 - block.getWidth() / (float) cover.getWidth());
        // Starts at x=1 and adds the gap's fraction of the track, centred by +0.5. Gap 100 on that
        // track: 1 + 100.5/255·888.4 ≈ 351.1 px; the bottom row keeps the touch inside the view.
        float y = puzzle.getHeight() - 1, to = 1 + (gap + 0.5f) / 255f * track;
        // Down, move and up at rising event times, as one continuous drag.
        puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, y, 0));
        puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** The SMS code the stand-in sent to the phone (it prints it). */
    public static String smsCode(String phone) {
        java.util.Map<String, Object> sms = data("sms");
        // The map is fetched once and then polled; the server adds the phone's entry when it sends
        // the code.
        until(() -> sms.containsKey(phone));
        return field(sms.get(phone), "code");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The popup (a menu, a list to choose from) shown last. */
    public static View popup() {
        // The latest popup the shadow application has recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The user has let the app use the camera and all files (the scanners ask for that first). */
    public static void allowCameraAndFiles() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Both the process uid and the Binder calling uid are mapped to the package with the
        // storage app-op allowed, whichever uid the check is made with.
        for (int uid : new int[]{Process.myUid(), Binder.getCallingUid()}) {
            shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        }
    }

    /** Whether a shown view under root has this text (a list is laid out first, so that its rows exist). */
    public static boolean hasText(View root, String text) {
        return row(root, text) != null;
    }

    /** Taps the row of a list (or the control) that shows this text, as a finger does: the nearest view around the
     *  text that listens to taps. */
    public static void tapRow(View list, String text) {
        // Waits for the text to appear, as rows fill once server replies arrive.
        until(() -> row(list, text) != null);
        View v = row(list, text);
        while (!v.hasOnClickListeners() && v != list && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // A direct child of an AdapterView is a row: it is clicked through the list so its item
        // listener gets the right position and id.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> items = (AdapterView<?>) v.getParent();
            int at = items.getPositionForView(v);
            items.performItemClick(v, at, items.getItemIdAtPosition(at));
        } else {
            // Otherwise the nearest listening ancestor is clicked; if none listens before the
            // list, the list itself is clicked.
            v.performClick();
        }
        // Runs what the click posted, without moving the app's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(View root, String text) {
        // Lists create their rows only when laid out, so they are given a 1080×1920 layout; nested
        // lists are laid out as the search reaches them.
        if (root instanceof androidx.recyclerview.widget.RecyclerView || root instanceof AdapterView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // Matches the whole text exactly; the first match in depth-first child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = row(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The picture selector keeps the time of its last opening in a static, by the device clock that each test starts
     *  anew, so in a later test of the same JVM its first opening looks like a double tap; forgets it, as a new process. */
    public static void freshGallery() {
        try {
            Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Half of Long.MIN_VALUE, so "now minus last" is huge yet does not overflow. MIN_VALUE
            // itself would wrap to a negative gap for any positive now.
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the key of a number pad (a pager of key grids): the page of it that shows the value. */
    public static void tapKey(View pad, String value) {
        // the pager makes its pages when it is laid out
        pad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 1080, 1920);
        // Lets the pager run the work its layout posted, so its pages exist before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<View> pages = new java.util.ArrayList<>();
        // Every RecyclerView under the pad counts as a page, collected depth-first, and the first
        // page showing the value is tapped.
        keyPages(pad, pages);
        for (View page : pages) {
            if (hasText(page, value)) {
                tapRow(page, value);
                return;
            }
        }
        throw new AssertionError("no key " + value + " among " + pages.size() + " pages");
    }

    private static void keyPages(View v, java.util.List<View> pages) {
        // A page is added before its children are searched, so a nested RecyclerView is listed
        // after the page holding it.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) pages.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) keyPages(((ViewGroup) v).getChildAt(i), pages);
        }
    }

    /** The screener logs in and picks the plan of this name among the plans of its schools; answers the screen that
     *  follows the pick. */
    public static Intent pickPlan(String plan) {
        login("13800000004", 3);
        // The home is built directly; login's returned Intent only confirms that login reached a
        // home.
        HomeNewActivitySC home = Robolectric.buildActivity(HomeNewActivitySC.class).setup().get();
        home.findViewById(R.id.lin_turn_school).performClick();
        SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class, next(home)).setup().get();
        ListView list = schools.findViewById(R.id.lv_school);
        // Waits for the school list to load from the server before tapping.
        until(() -> hasText(list, plan));
        // Keeps the tap on the plan from falling within a second of the earlier tap on the home,
        // which the screens would ignore.
        aMoment();
        tapRow(list, plan);
        return next(schools);
    }
}
