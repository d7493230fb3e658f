/*
 * Displays a QR code that opens the customer-service web page for one doctor and lets the user
 * save it to the gallery. onCreate sets up the views, then initDatas reads doctorId and docUid
 * from the intent and, one second later, builds the QR image with an embedded picture and puts it
 * into iv_qr_okglass. A long press renders that image view to a bitmap and stores it in the
 * gallery.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.UIUtil;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ZxingUtil;

public class DoctorOkGlassServiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Picture to embed in the QR code; while it is null, showOkGlassQrCode falls back to a bundled
     * drawable.
     */
    private Bitmap headBm = null;
    private ImageView iv_qr_okglass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_ok_glass_service);
        initViews();
        initDatas();
    }

    private void initDatas() {
        Intent intent = getIntent();
        final String doctorId = intent.getStringExtra("doctorId");
        final String docUid = intent.getStringExtra("docUid");
        // The Handler is created on the main thread, so the QR code is built on the UI thread 1000
        // ms after initDatas runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showOkGlassQrCode(doctorId, docUid);
            }
        }, 1000);
    }

    private void getBitmapHeader() {
        Intent intent = getIntent();
        final String headImg = intent.getStringExtra("headImg");
        // Glide loads asynchronously, so headBm is only set once onResourceReady fires; a QR code
        // built before then uses the fallback picture.
        Glide.with(this).asBitmap().load(headImg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                headBm = resource;
            }
        });
    }

    private void showOkGlassQrCode(String doctorId, String docUid) {
        // For doctorId "12" and docUid "34" this gives WebConstant.CUSTOMERSERVICE +
        // "?v=1&doctorId=12&uid=34".
        String goWhere = WebConstant.CUSTOMERSERVICE + "?v=1&doctorId=" + doctorId + "&uid=" + docUid;

        // Both sides are 200 dp converted to pixels, so the code is square and sized for the
        // screen density.
        int qrWidth = UIUtil.dip2px(this, 200);
        int qrHeight = UIUtil.dip2px(this, 200);

        Bitmap bitmap = null;          // 二维码图片

        Bitmap head = headBm;
        if (null == head)
            // 头像
            head = BitmapFactory.decodeResource(this.getResources(), R.drawable.eye_anim_last);
        bitmap = ZxingUtil.createQRImage(goWhere, qrWidth, qrHeight, head);
        iv_qr_okglass.setImageBitmap(bitmap);

    }

    private void initViews() {
        findViewById(R.id.btn_back_id).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.ok_glass_service));

        iv_qr_okglass = findViewById(R.id.iv_qr_okglass);
        iv_qr_okglass.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveToLocal();
                // Returning false does not mark the long press as handled.
                return false;
            }
        });
    }

    private void saveToLocal() {
        // Captures what the view currently draws rather than the bitmap built earlier, then writes
        // it to the gallery.
        Bitmap bitmap = ImageUtil.createViewBitmap(iv_qr_okglass);
        ImageUtil.saveImageToGallery(bitmap, this);
        ToastUtil.show("已保存至相册");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_id:
                DoctorOkGlassServiceActivity.this.finish();
                break;
        }
    }
}
