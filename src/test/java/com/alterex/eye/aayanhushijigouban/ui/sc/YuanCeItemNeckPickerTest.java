/*
 * Opens the examination form directly on the surgery item and tests the neck row's option dialog.
 * The fourth option shows a free-text box, and the typed finding, once confirmed, becomes the
 * row's text. Opening the dialog again must bring back that option and its text. Only the server
 * address is prepared beforehand; no school, plan or student is picked.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The surgery form's neck (颈部) picker: the choice made in the dialog is written into the form's row. */
@RunWith(RobolectricTestRunner.class)
public class YuanCeItemNeckPickerTest {
    @BeforeClass
    public static void onServer() {
        // the app's server address, set before the app loads AppNetConfig (see Jobs)
        Jobs.address();
    }


    @Test
    public void typedOtherFindingReachesTheNeckRow() {
        // The DanDUTiaoItem extra set to ConstantValue.ID_WAIKE opens the form on the surgery
        // item, which holds the neck row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV3Activity.class)
                .putExtra("DanDUTiaoItem", ConstantValue.ID_WAIKE);
        YuanCeItemTiJianV3Activity activity =
                Robolectric.buildActivity(YuanCeItemTiJianV3Activity.class, intent).setup().get();
        TextView neck = activity.findViewById(R.id.tv_jingbu);

        neck.performClick();
        // getLatestDialog returns the dialog shown most recently, so it must be read right after
        // the click that opens the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        LinearLayout options = picker.findViewById(R.id.ll_dialog_options);
        options.getChildAt(3).performClick(); // 其他
        EditText other = picker.findViewById(R.id.et_dialog_extra);
        // After the option at index 3 is chosen, the extra-text box is visible and ready for the
        // finding.
        assertEquals(View.VISIBLE, other.getVisibility());
        other.setText("颈部包块");
        picker.findViewById(R.id.tv_dialog_confirm).performClick();

        // The row shows the typed finding itself, not the option's label.
        assertEquals("颈部包块", neck.getText().toString());

        // Opened again, the picker starts from the stored choice and its text.
        neck.performClick();
        // This is a new dialog instance, so the visible box and its text can only come from the
        // choice stored on the first confirm.
        Dialog again = ShadowDialog.getLatestDialog();
        EditText otherAgain = again.findViewById(R.id.et_dialog_extra);
        assertEquals(View.VISIBLE, otherAgain.getVisibility());
        assertEquals("颈部包块", otherAgain.getText().toString());
    }
}
