package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** An inquiry order's page, opened from the order list by its number. */
@RunWith(RobolectricTestRunner.class)
public class PatientOrderActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /** An order waiting for payment, with a VIP price beside its list price, is paid at the amount the page shows. */
    @Test
    public void pendingOrderIsPaidAtTheAmountShown() {
        Jobs.login("13800000001", 0);
        JsonObject order = ((JsonArray) Jobs.data("inquiryOrders")).get(1).getAsJsonObject(); // the written inquiry, 30 元
        order.addProperty("state", -2);
        order.addProperty("vipPrice", "24");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientOrderActivity.class).putExtra("orderNum", "20250911000002");
        PatientOrderActivity page = Robolectric.buildActivity(PatientOrderActivity.class, intent).setup().get();
        TextView amount = page.findViewById(R.id.tv_price);
        Jobs.until(() -> "24元".equals(amount.getText().toString()));
        page.findViewById(R.id.tv_pay).performClick();
        List<JsonObject> payments = Jobs.data("orders");
        Jobs.until(() -> !payments.isEmpty());
        assertEquals("24", payments.get(0).get("price").getAsString());
    }
}
