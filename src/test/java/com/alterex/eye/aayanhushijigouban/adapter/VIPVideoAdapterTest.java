/*
 * Binds one paid video category row parsed from JSON. It then checks that the picture request
 * Glide attaches to the row's image view targets the row's minimg address.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ClassificationModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** The paid video categories: each row shows its category's picture. */
@RunWith(RobolectricTestRunner.class)
public class VIPVideoAdapterTest {
    @Test
    public void categoryRowLoadsItsPicture() throws Exception {
        String picture = "https://m.appbrand.example/upload/amblyopia.png";
        ClassificationModel.DataBean.PageDataBean row = new Gson().fromJson("{\"type\":\"1\",\"id\":\"7\",\"title\":\"弱视训练\","
                + "\"minimg\":\"" + picture + "\"}", ClassificationModel.DataBean.PageDataBean.class);
        VIPVideoAdapter adapter = new VIPVideoAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(Collections.singletonList(row));
        // A bare FrameLayout serves as parent and view type 0 is passed; binding position 0 fills
        // the holder from the single row.
        VIPVideoAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);

        // the request Glide keeps on the image view, and the address it loads
        Object request = holder.itemView.findViewById(R.id.img_picture).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The request's private model field holds the address being loaded, so reflection reads
        // it. If Glide's request class has no such field, getDeclaredField throws and the test
        // fails.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(picture, model.get(request));
    }
}
