/*
 * Tests CompareUtil's rules for whether a recheck agrees with the first check: sphere and cylinder
 * may differ by up to half a dioptre, and vision by one line, with decimal records first converted
 * to the five-point scale. It also covers the examination-item comparison, which depends on a
 * recheck flag, and the test for whether every recheck refraction field is empty. A plain
 * Application is used, so the app's own start-up does not run.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Quality control between the first check and the recheck: what counts as "误差过大". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompareUtilTest {

    @Test
    public void refractionMayDifferByHalfADioptre() {
        StudentMessageBean bean = new StudentMessageBean();
        bean.setQiuLeft("-1.25");
        bean.setQj_l2("-1.75");
        bean.setZhuRight("-0.50");
        bean.setZj_r2("-1.00");
        // Left sphere -1.25 against -1.75 and right cylinder -0.50 against -1.00 both differ by
        // exactly 0.50, which still passes.
        assertTrue(CompareUtil.compare(bean));
        bean.setQj_l2("-2.00");
        // -1.25 against -2.00 is 0.75 apart, beyond half a dioptre, so the pair fails.
        assertFalse(CompareUtil.compare(bean));
        // 999 means the refraction could not be measured, so it is not compared
        bean.setQj_l2("999");
        assertTrue(CompareUtil.compare(bean));
    }

    @Test
    public void visionMayDifferByOneLineInEitherRecord() {
        StudentMessageBean bean = new StudentMessageBean();
        bean.setEyeLeft("4.9");
        bean.setLy_left2("5.0");
        // 4.9 against 5.0 is one line and passes; 4.9 against 5.1 is two lines and fails.
        assertTrue(CompareUtil.compareVisionShiFouTongGuo(bean));
        bean.setLy_left2("5.1");
        assertFalse(CompareUtil.compareVisionShiFouTongGuo(bean));
        // a decimal record is compared as its five-point value: 0.8 is 4.9
        bean.setLy_left2("0.8");
        // 0.8 is converted to 4.9, the same as the first record, so the pair passes.
        assertTrue(CompareUtil.compareVisionShiFouTongGuo(bean));
    }

    @Test
    public void examinationItemsAreComparedOnlyForStudentsDrawnForRecheck() {
        AsuperTiJianItemsBean items = new AsuperTiJianItemsBean();
        items.setLyzuo("4.5");
        items.setLyzuo2("4.8");
        // 4.5 against 4.8 is three lines apart: with flag "1" the pair is compared and fails,
        // while with "0" it passes without any comparison.
        assertFalse(CompareUtil.compareVisionShiFouTongGuo(items, "1"));
        assertTrue(CompareUtil.compareVisionShiFouTongGuo(items, "0"));
    }

    @Test
    public void recheckRefractionIsEmptyUntilOneValueIsEntered() {
        StudentMessageBean bean = new StudentMessageBean();
        // A new bean has no recheck refraction values, so it counts as all empty; one axis value
        // of 90 is enough to make it not empty.
        assertTrue(CompareUtil.quGuangFuCeShiFouQuanKong(bean));
        bean.setZw_r2("90");
        assertFalse(CompareUtil.quGuangFuCeShiFouQuanKong(bean));
    }
}
