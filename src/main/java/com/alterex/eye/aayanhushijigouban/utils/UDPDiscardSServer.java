package com.alterex.eye.aayanhushijigouban.utils;

import com.socks.library.KLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * 等多光谱客户端（电脑）在局域网里发来的一个 UDP 包，内容丢弃，只记下发送方 IP 到
 * ConstantValue.DUO_GUANG_PU_KE_HU_DUAN_IP（SendEasyHelloToPhone 往这个 IP 发学生编号）
 */
public class UDPDiscardSServer {

    private static final int PORT = 8092;

    private UDPDiscardSServer() {
    }

    /**
     * 阻塞到收到一个包为止
     */
    public static void receive() {
        try (DatagramSocket socket = new DatagramSocket(PORT)) {
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            socket.receive(packet);
            ConstantValue.DUO_GUANG_PU_KE_HU_DUAN_IP = packet.getAddress().getHostAddress();
            KLog.i("broadcast", "多光谱客户端 IP：" + ConstantValue.DUO_GUANG_PU_KE_HU_DUAN_IP);
        } catch (Exception e) {
            KLog.i("broadcast", "接收多光谱客户端 IP 失败：" + e.getMessage());
        }
    }
}
