/* Stand-in for the tjd wearable SDK's Health_TodayPedo (vendor SDK, no registry serves it): a day's step
   data as stored from the band. This stand-in stores none (no band connects), so a day has no detail rows
   and zero totals. */
package com.tjdL4.tjdmain.contr;

public class Health_TodayPedo {

    public static TodayStepPageData GetHealth_Data(String mac, String date) {
        return new TodayStepPageData();
    }

    public static class TodayStepPageData {
        public String step = "0";
        public String distance = "0";
        public String distanceUnit = "km";
        public String energy = "0";
        public String heart = "0";
        public String bloodPrs = "0";
        public StepDiz[] stepDIZ = new StepDiz[0];
    }

    /** 一个时段的计步明细 */
    public static class StepDiz {
        public String mTime;
        public String mStep;
        public String mDistance;
        public String mCalorie;
    }
}
