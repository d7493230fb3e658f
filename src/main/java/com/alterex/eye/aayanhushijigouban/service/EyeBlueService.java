/*
 * Keeps an RFCOMM serial link with one fixed Bluetooth device and relays text both ways through
 * app broadcasts. onCreate and onStartCommand start an AcceptThread that listens on SERIAL_UUID
 * and rebroadcasts each received chunk. When the adapter is on, connectBlue also opens an outgoing
 * client socket on a worker thread. Once that link is up, a heartbeat sends this phone's Bluetooth
 * address every two seconds and reconnects if sending fails. LocationReceiver writes broadcast
 * payloads to the link, and FinishReceiver closes every socket and stops the service; the sockets
 * and streams are fields shared by several threads.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alterex.eye.aayanhushijigouban.EApplication;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public class EyeBlueService extends Service {
    private static final String TAG = "myservice";
    private BluetoothAdapter mBluetoothAdapter;  //蓝牙适配器对象
    private BluetoothDevice finishDevice ;    //配对的蓝牙的对象
    private BluetoothServerSocket serverSocket;
    private BluetoothSocket socket;
    /**
     * Outgoing connection to the fixed device; null means there is no link, and connectBlue starts
     * a new attempt only then.
     */
    private BluetoothSocket clientSocket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private LocationReceiver locationReceiver;
    private FinishReceiver finishReceiver;
    private AcceptThread acceptThread;

    /**
     * Built on the thread that creates the service, so heartbeat runs, the writes in sendMsg and
     * the reconnect attempts they trigger start there.
     */
    private Handler mHandler = new Handler();   //心跳包
    private static final long HEART_BEAT_RATE = 2 * 1000; //心跳包每两秒发送一次
    /**
     * Time of the last successful write; the heartbeat skips sending if anything went out within
     * HEART_BEAT_RATE.
     */
    private long sendTime = 0L;
    /**
     * Written by onDestroy and read by AcceptThread on its own thread, hence volatile; it keeps
     * the listener from restarting itself during teardown.
     */
    private volatile boolean destroyed = false;

    //蓝牙连接规范
    UUID SERIAL_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //SerialPortService ID

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        Log.e(TAG,"onCreate:");
        super.onCreate();
        initBlue();

        locationReceiver = new LocationReceiver();
        finishReceiver = new FinishReceiver();
        IntentFilter filter2 = new IntentFilter("com.example.servicecallback.content234");
        registerAppReceiver(finishReceiver, filter2);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location.reportsucc");
        registerAppReceiver(locationReceiver, intentFilter);
    }

    /**
     * On API 33 and above the receivers are registered as not exported, so broadcasts from other
     * apps don't reach them; earlier versions use the plain two-argument call.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void initBlue() {
        //获取本机蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The constructor opens the listening server socket; run() then waits in accept on the new
        // thread, whether or not the outgoing connection below succeeds.
        acceptThread = new AcceptThread();
        acceptThread.start();

        if (mBluetoothAdapter == null){
            Toast.makeText(this, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return ;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.e("看看这个蓝牙打开了吗", "走了");
        } else {
            connectBlue();
            Log.e("看看这个连接走了吗", "走了");
        }
    }

    //连接蓝牙设备
    private void connectBlue() {
        // The peer is a fixed hardware address; getRemoteDevice does not check that it is
        // reachable, so a failure only shows at connect().
        finishDevice = mBluetoothAdapter.getRemoteDevice("00:00:46:65:82:02");
        try {
            // clientSocket is assigned before the worker thread starts and is cleared only on
            // failure or close, so repeated calls don't start parallel attempts.
            if (clientSocket == null) {
                //指定蓝牙携带的uuid
                clientSocket = finishDevice.createRfcommSocketToServiceRecord(SERIAL_UUID);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clientSocket.connect();
                            EApplication.eyeThoothType = 1;
                            outputStream = clientSocket.getOutputStream();
                            // The heartbeat starts only after outputStream is set, so its first
                            // send has a stream to write to.
                            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE); //开始心跳
                            sendContentBroadcast("连接成功");
                            Log.e("看看是不是走到这了2333","配对成功");

                        } catch (IOException e) {
                            Log.e("看看写文件这里走到了吗", "走到了" + e);
                            e.printStackTrace();
                            try {
                                Log.e("看看是不是走到这了", "trying fallback...");
                                // The fallback uses the hidden createRfcommSocket method to
                                // connect straight to RFCOMM channel 1 instead of looking up
                                // SERIAL_UUID in the peer's service records.
                                clientSocket = (BluetoothSocket) finishDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(finishDevice, 1);
                                clientSocket.connect();
                                EApplication.eyeThoothType = 1;
                                outputStream = clientSocket.getOutputStream();
                                sendContentBroadcast("连接成功");
                                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);   //开始心跳
                                Log.e("看看这是能走到咯2333", "Connected");
                            } catch (Exception e2) {
                                Log.e("看看还是失败了", "Couldn't establish Bluetooth connection!");
                                // After both attempts fail, the socket is closed and nulled so the
                                // next connectBlue call can retry.
                                closeQuietly(clientSocket);
                                clientSocket = null;
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.e("看看写文件这里走到了吗", "走到了" + e);
        }
    }

    //启动此服务时会执行方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG,"onStartCommand:");
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // onStartCommand can run many times; a new listener starts only if none is running, for
        // instance after the previous one stopped because its server socket could not be reopened.
        if (acceptThread == null || !acceptThread.isAlive()) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }

        if (mBluetoothAdapter == null){
            Toast.makeText(this, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return super.onStartCommand(intent, flags, startId);
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.e("看看这个蓝牙打开了吗", "走了");
        } else {
            connectBlue();
            Log.e("看看这个连接走了吗", "走了");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //本地服务绑定
    public final class LocalBinder extends Binder {
        public EyeBlueService getService() {
            return EyeBlueService.this;
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy:");
        // Set before the sockets are closed below, because closing them makes AcceptThread's
        // blocked accept or read throw, and its catch block restarts the listener unless this flag
        // is true.
        destroyed = true;
        mHandler.removeCallbacks(heartBeatRunnable);
        closeQuietly(clientSocket);
        closeQuietly(serverSocket);
        closeQuietly(socket);
        unregisterReceiver(locationReceiver);
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("看看收消息走到了吗", "走到了");
            // The key extra is forwarded as is; if it is missing, sendMsg writes nothing but still
            // returns true while connected.
            if (action.equals("location.reportsucc")) {
                // 收到上报成功的广播了
                sendMsg(intent.getStringExtra("key"));
            }
        }

    }

    //发送信息
    public boolean sendMsg(String msg){
        // Returns at once while there is no connected outgoing link; reconnecting is left to the
        // heartbeat.
        if (clientSocket == null || !clientSocket.isConnected()) {
            return false;
        }
        try {
            if(outputStream != null && msg != null){
                // Text goes out as UTF-8 bytes with no delimiter, and sendTime moves only after
                // the write returns.
                outputStream.write(msg.getBytes("utf-8"));
                sendTime = System.currentTimeMillis();
                Log.e("看看发送是否成功1", "应该是成了");
            }
            return true;
        } catch (IOException e) {
            Log.e("看看发送是否成功1", "应该是成了"+e);
            e.printStackTrace();
            try {
                // A failed write drops the link and starts a new connection attempt; returning
                // false makes the heartbeat stop rescheduling itself.
                clientSocket.close();
                clientSocket = null;
                connectBlue();
                return false;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    private class AcceptThread extends Thread {
        public AcceptThread() {
            try {
                // Advertises SERIAL_UUID under the service name "name"; any failure is swallowed
                // and leaves serverSocket unchanged, which the restart logic checks.
                serverSocket = mBluetoothAdapter.listenUsingRfcommWithServiceRecord("name", SERIAL_UUID);
            } catch (Exception e) {

            }
        }
        public void run() {
            try {
                socket = serverSocket.accept();
                inputStream = socket.getInputStream();
                while (true) {
                    // Each read yields at most 128 bytes and becomes one broadcast, so a 300-byte
                    // message needs at least three, for example 128, 128 and 44 bytes. When the
                    // peer closes, read returns -1 and the String constructor throws, which ends
                    // the loop in the catch block like an IOException.
                    byte[] buffer = new byte[128];
                    int count = inputStream.read(buffer);
                    Message msg = new Message();
                    msg.obj = new String(buffer, 0, count, "utf-8");
                    Log.e("看看这个收到的数据", new String(buffer, 0, count, "utf-8"));
                    sendContentBroadcast(new String(buffer, 0, count, "utf-8"));
                }
            } catch (Exception e) {
                // Any failure, including the end of the stream, tears down every socket, the
                // outgoing one too, and then rebuilds the listener.
                e.printStackTrace();
                Log.e("看看这个关闭", e+"");

                    try {
                        Log.e("看看这里走到了吗2", "这个保持怀疑" + e);
                        if (clientSocket != null) {
                            clientSocket.close();
                            clientSocket = null;
                        }
                        if (serverSocket != null) {
                            try {
                                serverSocket.close();
                                serverSocket = null;
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (socket != null) {
                            socket.close();
                            socket = null;
                        }
                        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                            acceptThread.interrupt();
                            // Unless the service is being destroyed, a fresh AcceptThread replaces
                            // the field; its constructor reopens serverSocket and the thread
                            // starts only if that succeeded, otherwise no listener runs until
                            // onStartCommand starts one.
                            if (!destroyed) {
                                acceptThread = new AcceptThread();
                                if (serverSocket != null) {
                                    acceptThread.start();
                                }
                            }
                                Log.e("看看这里走到了吗3", "重开线程");
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
            }
        }
    }

    //发送消息
    protected void sendContentBroadcast(String content) {
        // setPackage limits delivery to this app's own receivers; the text travels in the "name"
        // extra.
        Intent intent = new Intent();
        intent.setAction("com.example.servicecallback.content");
        intent.setPackage(getPackageName());
        intent.putExtra("name", content);
        sendBroadcast(intent);
    }

    //心跳线程
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            // Skips sending when something went out recently: if the last write was 1500 ms ago,
            // 1500 is below 2000, so it only reposts itself and checks again two seconds later.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                boolean isSuccess = sendMsg(getBluetoothAddress());//发送本机蓝牙地址，如果发送失败，就重新连接
                if (!isSuccess) {
                    // On failure the schedule stops; a successful connectBlue posts the heartbeat
                    // again.
                    mHandler.removeCallbacks(heartBeatRunnable);
                    connectBlue();
                    Log.e("看看是不是到这了", "停止发送");
                } else {
                    mHandler.postDelayed(this, HEART_BEAT_RATE);
                    Log.e("看看是不是到这了", "继续发送");
                }
            } else {
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            }
        }
    };

    //获取手机本地蓝牙mac
    private String getBluetoothAddress() {
        // Reads the adapter's private mService field by reflection and calls its getAddress; null
        // comes back when mService is null, when the result is not a String, or when any
        // reflective step throws.
        String bluetoothMac = null;
        try {
            // 获取蓝牙管理对象BluetoothAdapter
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 反射获取蓝牙管理对象中的蓝牙服务对象mService
            Field bluetoothService = bluetoothAdapter.getClass().getDeclaredField("mService");
            // 取消蓝牙服务对象的权限检查
            bluetoothService.setAccessible(true);
            // 获取蓝牙服务对象mService
            Object mService = bluetoothService.get(bluetoothAdapter);
            if (mService == null) {
                return null;
            }
            //获取蓝牙mac
            Method address = mService.getClass().getMethod("getAddress");
            Object invoke = address.invoke(mService);
            if (invoke != null && invoke instanceof String) {
                bluetoothMac = (String) invoke;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bluetoothMac;
    }

    public class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("看看是不是收到了结束","收到了");
            // Only a "finishEye" name extra shuts down; closing the sockets unblocks AcceptThread
            // with an exception before stopSelf leads to onDestroy.
            if (intent.getStringExtra("name").equals("finishEye")) {
                if (clientSocket != null) {
                    try {
                        clientSocket.close();
                        clientSocket = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (serverSocket != null) {
                    try {
                        serverSocket.close();
                        serverSocket = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                        socket = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                stopSelf();
            }
        }

    }

}
