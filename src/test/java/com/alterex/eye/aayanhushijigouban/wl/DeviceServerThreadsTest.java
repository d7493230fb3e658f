/*
 * Starts the port-9100 listeners under Robolectric, sends them device posts over a real local
 * socket, and checks what each produces: a WLBean or an error through a registered callback, a
 * tagged string or a CommonEvent on the default EventBus, and a reply to the device. The test
 * object subscribes to the EventBus before each test and feeds what it receives into blocking
 * queues, so assertions can wait up to five seconds for background threads. Each test stores its
 * listener in server. The after-method stops that listener, then clears every listener singleton
 * so the next test gets a fresh instance.
 */
package com.alterex.eye.aayanhushijigouban.wl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The listeners of port 9100, where devices post their results: what each hands on to the screen, a reading or an error, and nothing once
 *  unregistered (a rule test of the listeners; the jobs that use them have their own tests). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceServerThreadsTest {

    /**
     * String events from the EventBus, in arrival order, so a test can poll them with a timeout.
     */
    private final BlockingQueue<String> posted = new LinkedBlockingQueue<>();
    /**
     * Typed only as Thread, so the after-method reaches stopSocket by reflection.
     */
    private Thread server;

    /**
     * EventBus matches subscribers by parameter type, so String events come here and CommonEvent
     * events go to the overload below.
     */
    @Subscribe
    public void onEvent(String message) {
        posted.add(message);
    }

    private final BlockingQueue<CommonEvent> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(CommonEvent event) {
        events.add(event);
    }

    @BeforeClass
    public static void port() {
        Jobs.port9100();
    }

    @Before
    public void listen() {
        // Registered before any listener starts, so nothing it posts during the test is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        // getMethod finds only public methods, so every thread assigned to server must expose a
        // public stopSocket().
        server.getClass().getMethod("stopSocket").invoke(server);
        // Waits up to five seconds so the next test's listener does not start while this one still
        // runs.
        server.join(5000);
        // A Thread that has run cannot be started again, so each singleton is dropped and the next
        // getInstance() builds a new one.
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        SW800_ServerThread.setSW800_ServerThreadNull();
        SocketGeneralServerThread.setServerThreadNull();
        WanLingSl100ServerThread.setServerThreadNull();
        WanLingStareyes900ServerThread.setServerThreadNull();
        SysEyeServerThread.setServerThreadNull();
        YiShiLuServerThread.setServerThreadNull();
    }

    /** A device's POST whose headers and body reach the listener in two segments, as many HTTP clients send them. */
    private static String postInTwoSegments(String body) throws Exception {
        // Content-Length must count UTF-8 bytes, not characters, so the body is encoded first.
        byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String headers = "POST / HTTP/1.1\r\nHost: 127.0.0.1:9100\r\nContent-Type: application/json\r\nContent-Length: "
                + bytes.length + "\r\n\r\n";
        // The listener thread may not have bound the port yet, so connecting is retried every 50
        // ms; after five seconds the ConnectException is rethrown.
        for (long deadline = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
            try (java.net.Socket device = new java.net.Socket("127.0.0.1", 9100)) {
                // Disables Nagle's algorithm so the header segment is sent at once instead of
                // being merged with the body.
                device.setTcpNoDelay(true);
                device.getOutputStream().write(headers.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                device.getOutputStream().flush();
                // The pause makes it likely that the listener reads the headers before the body
                // has arrived.
                Thread.sleep(300);
                device.getOutputStream().write(bytes);
                // readAllBytes blocks until the listener closes the connection, so the whole reply
                // is returned.
                return new String(device.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            } catch (java.net.ConnectException e) {
                if (System.currentTimeMillis() > deadline) throw e;
            }
        }
    }

    @Test
    public void wlSl100ResultReachesTheNotice() throws Exception {
        BlockingQueue<Object[]> notices = new LinkedBlockingQueue<>();
        WL_SL_100_ServerThread thread = WL_SL_100_ServerThread.getInstance();
        server = thread;
        // The callback receives either a parsed bean or an exception; storing both as a pair lets
        // the test check which one is set.
        thread.register((bean, e) -> notices.add(new Object[]{bean, e}));
        thread.start();

        String reply = Jobs.post9100("{\"data\":{\"Items\":[{\"RDS\":\"<-1.25>\",\"RDC\":\"-0.50\",\"RAxis\":\"175\","
                + "\"LDS\":\"-2.00\",\"LDC\":\"-0.75\",\"LAxis\":\"5\"}]}}");
        // poll returns null after five seconds without a notice, and assertNotNull turns that into
        // a failure.
        Object[] notice = notices.poll(5, TimeUnit.SECONDS);
        assertNotNull(notice);
        // Index 1 holds the error; null means the post was parsed as a reading.
        assertNull(notice[1]);
        WLBean bean = (WLBean) notice[0];
        // Every field is compared as a string, so values such as <-1.25> and 175 must come through
        // as sent.
        assertEquals("<-1.25>", bean.getData().getItems().get(0).getRDS());
        assertEquals("-0.50", bean.getData().getItems().get(0).getRDC());
        assertEquals("175", bean.getData().getItems().get(0).getRAxis());
        assertEquals("-2.00", bean.getData().getItems().get(0).getLDS());
        assertEquals("-0.75", bean.getData().getItems().get(0).getLDC());
        assertEquals("5", bean.getData().getItems().get(0).getLAxis());
        assertTrue(reply.startsWith("HTTP/1.1 200 OK"));

        // A post without any reading is reported as an error, so the screen asks to measure again.
        Jobs.post9100("{\"data\":{\"Items\":[]}}");
        // The same thread and callback handle the second post, so one listener serves successive
        // posts.
        notice = notices.poll(5, TimeUnit.SECONDS);
        assertNotNull(notice);
        assertNotNull(notice[1]);
    }

    @Test
    public void aDeviceThatResetsDoesNotEndTheListener() throws Exception {
        BlockingQueue<Object[]> notices = new LinkedBlockingQueue<>();
        WL_SL_100_ServerThread thread = WL_SL_100_ServerThread.getInstance();
        server = thread;
        thread.register((bean, e) -> notices.add(new Object[]{bean, e}));
        thread.start();
        // Only RDS and LDS are present, so the listener must accept a reading with the other
        // fields missing.
        String reading = "{\"data\":{\"Items\":[{\"RDS\":\"-1.25\",\"LDS\":\"-2.00\"}]}}";
        Jobs.post9100(reading);
        assertNotNull(notices.poll(5, TimeUnit.SECONDS));

        // A device drops its connection (reset) before it sends; the next device's reading still arrives.
        try (java.net.Socket device = new java.net.Socket("127.0.0.1", 9100)) {
            // Linger on with a zero timeout makes close() send a TCP reset instead of a normal
            // close.
            device.setSoLinger(true, 0);
        }
        // Posted from another thread so that, even if the call blocks, the test still ends on its
        // own five-second wait; the queue decides the result, so exceptions here are ignored.
        new Thread(() -> {
            try {
                Jobs.post9100(reading);
            } catch (Exception ignored) {
            }
        }).start();
        Object[] notice = notices.poll(5, TimeUnit.SECONDS);
        assertNotNull(notice);
        // A null error shows that the reading after the reset was parsed normally.
        assertNull(notice[1]);
    }

    @Test
    public void biometerResultIsPostedWithItsTag() throws Exception {
        // This listener reports through the EventBus, not a callback, so its result is read from
        // posted.
        server = SysEyeServerThread.getInstance();
        server.start();
        String study = "{\"method\":\"result\",\"params\":{\"studyInfo\":[{\"eye\":\"OD\",\"alInfo\":[{\"al\":\"24.02\"}]}]}}";
        Jobs.post9100(study);
        // The body is posted unchanged, with the tag string syseyeIOL in front.
        assertEquals("syseyeIOL" + study, posted.poll(5, TimeUnit.SECONDS));

        // After unRegister the listener still answers the device but hands nothing on.
        ((SysEyeServerThread) server).unRegister();
        assertTrue(Jobs.post9100(study).startsWith("HTTP/1.1 200 OK"));
        // The wait is shorter here because a timeout is the expected outcome: nothing posted
        // within 300 ms counts as nothing handed on.
        assertNull(posted.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void wlSl100ReadingWhoseBodyFollowsItsHeadersReachesTheNotice() throws Exception {
        BlockingQueue<Object[]> notices = new LinkedBlockingQueue<>();
        WL_SL_100_ServerThread thread = WL_SL_100_ServerThread.getInstance();
        server = thread;
        thread.register((bean, e) -> notices.add(new Object[]{bean, e}));
        thread.start();

        // Passes only if the listener parses the reading after both segments have arrived, not
        // after the first read.
        String reply = postInTwoSegments("{\"data\":{\"Items\":[{\"RDS\":\"-1.25\",\"LDS\":\"-2.00\"}]}}");
        assertTrue(reply.startsWith("HTTP/1.1 200 OK"));
        Object[] notice = notices.poll(5, TimeUnit.SECONDS);
        assertNotNull(notice);
        assertNull(notice[1]);
        // The whole body travels in the second segment, so a field value from it proves that
        // segment was parsed.
        assertEquals("-2.00", ((WLBean) notice[0]).getData().getItems().get(0).getLDS());
    }

    @Test
    public void cellCountWhoseBodyFollowsItsHeadersIsPosted() throws Exception {
        server = YiShiLuServerThread.getInstance();
        server.start();
        String reply = postInTwoSegments("{\"RecordId\":\"7\",\"ClinicResult\":{\"RCells\":\"120\",\"LCells\":\"98\"}}");
        // This listener's reply only has to contain success, unlike the 200 OK checks above.
        assertTrue(reply.contains("success"));
        // Only the ClinicResult object follows the tag; RecordId is not passed on.
        assertEquals("essilorsw9000ark{\"RCells\":\"120\",\"LCells\":\"98\"}", posted.poll(5, TimeUnit.SECONDS));
    }

    /** The Welch Allyn screener's report that reaches the reader in two segments is parsed once it is whole: both eyes' readings are posted. */
    @Test
    public void welchAllynReportInTwoSegmentsIsPostedWhole() throws Exception {
        // The reader is a Runnable, so it is wrapped in a thread that adds the public stopSocket()
        // the after-method looks up.
        RunnableWeiLun300407 reader = RunnableWeiLun300407.getInstance();
        server = new Thread(reader) {
            public void stopSocket() {
                reader.stopSocket();
            }
        };
        server.start();
        // The split falls inside the right cylinder, -0.5 followed by 0DC, so the reader must join
        // both reads to get -0.50.
        String head = "Welch Allyn Spot Vision Screener\r\nOD(?): -1.25DS | -0.5";
        String rest = "0DC | @180 | SE -1.50\r\nOS(?): -1.00DS | -0.25DC | @75 | SE -1.13\r\n";
        // Same connect-retry loop as postInTwoSegments, but no reply is read; leaving the try
        // block closes the socket after the second write.
        for (long deadline = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
            try (java.net.Socket device = new java.net.Socket("127.0.0.1", 9100)) {
                device.setTcpNoDelay(true);
                device.getOutputStream().write(head.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                device.getOutputStream().flush();
                Thread.sleep(300);
                device.getOutputStream().write(rest.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                break;
            } catch (java.net.ConnectException e) {
                if (System.currentTimeMillis() > deadline) throw e;
            }
        }
        // This reader reports a CommonEvent on the EventBus, which the second subscriber captures.
        CommonEvent result = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(result);
        assertEquals("WEI_LUN2_RESULT", result.getName());
        // Right sphere, cylinder and axis come first, then the left eye's; the SE values are left
        // out and @180 becomes 180.
        assertEquals(java.util.Arrays.asList("-1.25", "-0.50", "180", "-1.00", "-0.25", "75"), result.getValue());
    }
}
