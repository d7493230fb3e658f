package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.service.BackService;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.Map;

/** A 0-6 children's task shows the 0-6 entry and lists the children of its roster; a child's vision saved there is
 *  sent to the server by the background service. */
@RunWith(RobolectricTestRunner.class)
public class ExternalScreenListActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /** The institution has an environment questionnaire (12): its tile stays once the server has answered. */
    @Test
    public void questionnaireTileStaysWhenOneExists() {
        Jobs.server();
        Jobs.pickSchool();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalScreenListActivity.class)
                .putExtra("DanDUTiaoItem", ConstantValue.ID_OTHERS);
        ExternalScreenListActivity others = Robolectric.buildActivity(ExternalScreenListActivity.class, intent).setup().get();
        Jobs.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(others.findViewById(R.id.ll_huan_jing).isClickable());
    }

    @Test
    public void childsVisionReachesTheServer() {
        Jobs.server();
        // a fresh process: no upload of an earlier test in this JVM still counts as running
        ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL = false;
        Jobs.pickPlan("2025年0-6岁儿童眼保健任务");
        // as the home's "other items" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalScreenListActivity.class)
                .putExtra("DanDUTiaoItem", ConstantValue.ID_OTHERS);
        ExternalScreenListActivity others = Robolectric.buildActivity(ExternalScreenListActivity.class, intent).setup().get();
        View zeroToSix = others.findViewById(R.id.ll_0_6_sui);
        assertTrue(zeroToSix.isClickable());
        Jobs.aMoment();
        zeroToSix.performClick();

        // the kindergarten's roster, downloaded with the plan, by grade and class
        ZeroDao6GradeLevelActivity grades = Robolectric.buildActivity(ZeroDao6GradeLevelActivity.class, Jobs.next(others)).setup().get();
        Intent next = Jobs.student(grades, "小班", "1班", ZeroDao6ShowClassLevelActivity.class, "陈小一");

        ZeroDao6Activity check = Robolectric.buildActivity(ZeroDao6Activity.class, next).setup().get();
        check.findViewById(R.id.right_eye_no).performClick();
        Jobs.tapKey(check.findViewById(R.id.rl_pager_nums), "0.8");
        Jobs.aMoment();
        check.findViewById(R.id.post_message).performClick();

        // the background service the launcher keeps running gets the upload tab's start event
        ServiceController<BackService> service = Robolectric.buildService(BackService.class).create();
        try {
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(RuntimeEnvironment.getApplication(), BackService.class);
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
            EventBus.getDefault().post(new CommonEvent("UPLOAD_SCHOOL_BACK_SERVICE_START", "UPLOAD_SCHOOL_BACK_SERVICE_START"));

            Map<String, JsonObject> results = Jobs.data("results");
            Jobs.until(() -> results.containsKey("3001"));
            assertEquals("0.8", results.get("3001").get("ly_right").getAsString());
        } finally {
            service.destroy();
        }
    }
}
