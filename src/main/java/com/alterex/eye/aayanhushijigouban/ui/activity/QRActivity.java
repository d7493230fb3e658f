/*
 * Hosts an embedded ZXing barcode scanner, with CaptureManager driving the camera and the decode.
 * Each lifecycle, state-saving and permission callback is forwarded to the manager so it can
 * start, stop and restore the camera. A text button toggles the torch, and the back arrow closes
 * the screen. When the launching intent sets SHOW_STULIST, a student-list row appears that ends
 * the scan with result code 16.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QRActivity extends BaseActivity implements  View.OnClickListener {
    private DecoratedBarcodeView mBarcodeView;
    private CaptureManager capture;
    /**
     * Tracks the torch state this screen has requested; the barcode view is not queried for it.
     */
    private boolean isLight = false;
    private TextView mFlashLight;
    private ImageView mBack;
    private TextView tv_bottom;
    private LinearLayout ll_stu_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        mBarcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        mFlashLight = (TextView) findViewById(R.id.tv_zxing_flashlight);
        mBack = (ImageView) findViewById(R.id.iv_back);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        capture = new CaptureManager(this, mBarcodeView);
        // Must come before decode(): it reads the scan options from the intent and any saved state
        // from savedInstanceState.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts a decode on the camera preview; the manager's own result handling finishes the
        // activity when a code is read.
        capture.decode();
        mFlashLight.setOnClickListener(this);
        mBack.setOnClickListener(this);

            // Found and wired before the visibility check, so the listener exists whether or not
            // the row is shown.
            ll_stu_list = (LinearLayout) findViewById(R.id.ll_stu_list);
            ll_stu_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // 扫码结束
                    setResult(16);
                    finish();
                }
            });
        // The extra defaults to false, so the row stays hidden unless the caller asks for it.
        if (getIntent().getBooleanExtra("SHOW_STULIST",false)) {
            Log.e("testa", "showstulist");
            ll_stu_list.setVisibility(View.VISIBLE);
        } else {
            ll_stu_list.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zxing_flashlight:
                // Flips the torch and isLight together so the next tap does the opposite.
                if (!isLight) {
                    mBarcodeView.setTorchOn();
                    isLight = true;
                } else {
                    isLight = false;
                    mBarcodeView.setTorchOff();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager store its state so initializeFromIntent can restore it on recreation.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera permission result goes only to the manager; super is not called.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles the key first, and the default handling runs only if it returns
        // false.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
