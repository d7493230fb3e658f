/*
 * Robolectric test that the student summary fragment fills diabetes and disability from two
 * separate fields, using different codes so a mix-up would show.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.view.WrapViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The summary page of a student's record shows each common disease from its own field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentSearchedNewCommonTest {

    @Test
    public void disabledShowsTheDisabilityField() {
        // A bare FragmentActivity under a plain Application, so the fragment is tested without the
        // app's own startup.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentMessageBean student = new StudentMessageBean();
        student.setDiabetes("1");
        // Diabetes "1" is expected as 是 and disabled "2" as 否. If the disability text read the
        // diabetes field, it would show 是.
        student.setDisabled("2");
        FragmentSearchedNewCommon fragment = new FragmentSearchedNewCommon(new WrapViewPager(activity), student);
        // commitNow attaches the fragment synchronously, so getView() is non-null for the
        // assertions.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("是", ((TextView) fragment.getView().findViewById(R.id.tv_diabetes_content)).getText().toString());
        assertEquals("否", ((TextView) fragment.getView().findViewById(R.id.tv_disabled_content)).getText().toString());
    }
}
