package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.dialog.YiShengJianYiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The doctor's advice (医生建议) dialog as the refraction screen opens it through ShowDialogUtil:
 * it shows the student's advice, and the confirmed text is written back to the student.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowDialogUtilDoctorAdviceTest {

    @Test
    public void confirmedAdviceIsWrittenToTheStudent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StudentMessageBean student = new StudentMessageBean();
        student.setYi_sheng_jian_yi("多户外活动");

        new ShowDialogUtil().showYiShengJianYiDialog(activity, student.getYi_sheng_jian_yi(), "医生建议",
                new YiShengJianYiDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnClick(String s) {
                        student.setYi_sheng_jian_yi(s == null ? "" : s);
                    }

                    @Override
                    public void onYesOnclick() {
                    }
                });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("医生建议", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        EditText advice = dialog.findViewById(R.id.et_dialog_input);
        assertEquals("多户外活动", advice.getText().toString());
        advice.setText("三个月后复查");
        dialog.findViewById(R.id.tv_dialog_yes).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("三个月后复查", student.getYi_sheng_jian_yi());
    }
}
