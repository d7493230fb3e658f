/*
 * Runs UDPDiscardSServer.receive on its own thread and sends UDP packets to local port 8092 until
 * that thread ends. It then checks that the sender's address was stored in
 * ConstantValue.DUO_GUANG_PU_KE_HU_DUAN_IP.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** The multispectral PC client makes itself known with one UDP packet; its address is kept for sending student ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UDPDiscardSServerTest {

    @Test
    public void senderAddressIsKept() throws Exception {
        // The field is set to another value first, so the assertion can pass only if receive wrote
        // the address.
        ConstantValue.DUO_GUANG_PU_KE_HU_DUAN_IP = "0";
        Thread receiver = new Thread(UDPDiscardSServer::receive);
        receiver.start();
        try (DatagramSocket client = new DatagramSocket()) {
            byte[] hello = "hello".getBytes();
            // Sent again until the listener has bound and taken one packet.
            for (int i = 0; i < 100 && receiver.isAlive(); i++) {
                // A datagram sent to a port with no bound socket is silently lost, so the early
                // sends do no harm.
                client.send(new DatagramPacket(hello, hello.length, InetAddress.getByName("127.0.0.1"), 8092));
                // Each round waits at most 50 ms, so all 100 rounds together take about five
                // seconds.
                receiver.join(50);
            }
        }
        receiver.join(1000);
        assertEquals("127.0.0.1", ConstantValue.DUO_GUANG_PU_KE_HU_DUAN_IP);
    }
}
