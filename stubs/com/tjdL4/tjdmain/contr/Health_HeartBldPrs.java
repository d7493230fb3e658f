/* Stand-in for the tjd wearable SDK's Health_HeartBldPrs (vendor SDK, no registry serves it): heart rate data
   stored from the band and live heart rate measuring. No band connects through this stand-in, so a day has
   no readings and a measurement ends at once with OnErr("Connect", "WrongConnection"). */
package com.tjdL4.tjdmain.contr;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Health_HeartBldPrs {

    public static HeartPageData GetHeart_Data(String mac, String date) {
        return new HeartPageData();
    }

    /** 开始测量心率，过程和结果回调给 listener（主线程） */
    public static void Get_HeartrateMeasureResult(HeartResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.OnErr("Connect", "WrongConnection"));
    }

    /** 强制结束心率测量；没有进行中的测量时不做任何事 */
    public static void ForceClose_HeartrateMeasure() {
    }

    public static class HeartPageData {
        public String HeartRate = "0";
        public List<HrtDiz> mHrtDiz = new ArrayList<>();
    }

    /** 一次心率读数 */
    public static class HrtDiz {
        public String mMsrTime;
        public String mHrtRate;
    }

    public interface HeartResultListener {
        void OnOpen(String cmdOpen);

        void OnErr(String cmdOnErr, String strErr);

        void OnData(String cmdData, String strData);

        void OnClose(String cmdClose);
    }
}
