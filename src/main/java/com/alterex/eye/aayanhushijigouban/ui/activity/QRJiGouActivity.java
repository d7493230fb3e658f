/*
 * Same embedded ZXing scanner as QRActivity, without the student-list row: CaptureManager is
 * created from the intent and saved state, starts decoding, and gets each lifecycle, state-saving
 * and permission callback. ImmersionBar gives it a black status bar with light icons. A text
 * button toggles the torch, and the back arrow closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QRJiGouActivity extends BaseActivity implements  View.OnClickListener {
    private DecoratedBarcodeView mBarcodeView;
    private CaptureManager capture;
    private boolean isLight = false;
    private TextView mFlashLight;
    private ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_jigou);
        // Set before the views are looked up; the dark bar needs light status-bar text, hence
        // statusBarDarkFont(false).
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
        mBarcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        mFlashLight = (TextView) findViewById(R.id.tv_zxing_flashlight);
        mBack = (ImageView) findViewById(R.id.iv_back);
        capture = new CaptureManager(this, mBarcodeView);
        // Reads scan options from the intent and restores any saved state; it has to run before
        // decode().
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        mFlashLight.setOnClickListener(this);
        mBack.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zxing_flashlight:
                // isLight mirrors the last torch command sent, so each tap flips between on and
                // off.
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
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded only to the manager, which needs the camera permission outcome to open the
        // camera.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go first to the scanner view, then to the default handling.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
