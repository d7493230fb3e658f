/*
 * Screen that lists connectable devices, sends each row to the matching connect screen, and shows
 * the Bluetooth state of the two devices tracked by stored MAC addresses. initEvent wires every
 * row. Most rows drop a repeat tap through AntiShake, and some write a model tag with SPUtil so
 * that one connect activity can serve several rows. The ll_zhi_neng_ye_jin_shi_li_biao row first
 * passes a permission check, which differs on Android 12 and later. The status labels are redrawn
 * by initBtState, which runs after each onResume and on every BT_STATE event. The EventBus
 * subscription exists only between onStart and onStop.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.sc.CheckSetActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.JiQiRenOpenHotspotInstructionActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.LianJieSHE10ShenGaoTiZhongActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LianJieSheBeiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references are filled once in initView, which onCreate calls before initEvent, so every
     * listener target is non-null by the time it is wired.
     */
    private LinearLayout ll_shen_gao_ti_zhong_yi,ll_yan_ya_ji_entrance;
    private LinearLayout ll_lie_xi_deng,ll_lie_xi_deng2,ll_sw_9000_sheng_wu_ce_liang_yi,ll_yan_di_xiang_ji_all,ll_yan_di_xiang_ji,ll_yan_di_xiang_ji2;
    private LinearLayout ll_sheng_wu_ce_liang_yi,ll_sheng_wu_ce_liang_yi2,ll_yan_ya_ji;
    private LinearLayout ll_duo_guang_pu_qu_guang_shai_cha_yi;
    private LinearLayout ll_ji_qi_ren;
    private TextView mTv_call;
    /**
     * Created with the activity and reused for the add-permission dialog; onStop asks it to cancel
     * that dialog so it does not outlive the visible screen.
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private TextView tv_lian_jie_ye_jin_shi_li_biao_state;
    private TextView tv_dian_nao_yan_guang_yi_lian_jie_state;
    private TextView tv_zeng_jia_lian_jie_quan_xian;
    private LinearLayout ll_zhi_neng_ye_jin_shi_li_biao;
    private LinearLayout tv_dian_nao_yan_guang_yi;//电脑验光仪
    private LinearLayout ll_nidek_alscan_sheng_wu_ce_liang_yi;
    private LinearLayout ll_jiaoduji,ll_jiaomodixingtu,ll_dian_zi_xue_ya_ji;
    private LinearLayout ll_yan_di_xiang_jiby,ll_zongheyanguang,ll_jiaomoneipixibao,ll_quguangdixingtu,ll_lie_xi_deng_all;
    /**
     * Order matters: the layout must be set before initView looks up views, and initView must run
     * before initEvent attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar font through ImmersionBar, applied before the content view is set.
        ImmersionBar.with(this)
                .statusBarDarkFont(true).init();

        setContentView(R.layout.activity_lian_jie_she_bei);

        initView();
        initEvent();

    }



    /**
     * 拨打电话
     */
    private void initDial() {

        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // phone-call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-55550100"));
        startActivity(intent);

    }

    /**
     * 根据蓝牙连接状态刷新设备状态显示
     */
    private void initBtState() {

        // Both device labels are decided only while ClientManager reports Bluetooth as on;
        // otherwise only the refractometer label is cleared and the watch label keeps its last
        // text.
        if (ClientManager.getClient().isBluetoothOpened()) {

            // An empty stored refractometer MAC means no such device was saved, so its connect
            // status is never queried.
            if (!MacUtil.getRefractometerBluetoothMac(this).equals("")) {
                //电脑验光仪
                if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 2) {
                    // Status 2 colours the label with R.color.input and leaves its text unchanged;
                    // the early return also skips the whole watch block below, so in that case the
                    // watch label keeps whatever it showed before.
                    tv_dian_nao_yan_guang_yi_lian_jie_state.setTextColor(getResources().getColor(R.color.input));
                    return;
                } else if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 0) {
                    tv_dian_nao_yan_guang_yi_lian_jie_state.setText("");
                    tv_dian_nao_yan_guang_yi_lian_jie_state.setTextColor(getResources().getColor(R.color.black));
                } else if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 1) {
                    // Status 1 keeps the current text and only resets the colour to black; status
                    // 0 and any other value blank the label.
                    tv_dian_nao_yan_guang_yi_lian_jie_state.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tv_dian_nao_yan_guang_yi_lian_jie_state.setText("");
                    tv_dian_nao_yan_guang_yi_lian_jie_state.setTextColor(getResources().getColor(R.color.black));
                }

            }

            // Watch block: it runs only when a watch MAC is stored and the refractometer branch
            // did not return early.
            if (!MacUtil.getBluetoothMac(this).equals("")) {

                if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                    // The shown name drops the first four characters of the stored Bluetooth name,
                    // for example a name ABCD1234 is displayed as 1234; a stored name shorter than
                    // four characters would make substring throw.
                    tv_lian_jie_ye_jin_shi_li_biao_state.setText("已连接" + MacUtil.getBluetoothName(this).substring(4));
                    tv_lian_jie_ye_jin_shi_li_biao_state.setTextColor(getResources().getColor(R.color.input));
                    // Returning here skips the trailing checks; that is harmless because both of
                    // them need an empty watch MAC, and this branch only runs when the watch MAC
                    // is set.
                    return;
                } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                    tv_lian_jie_ye_jin_shi_li_biao_state.setText("未连接");
                    tv_lian_jie_ye_jin_shi_li_biao_state.setTextColor(getResources().getColor(R.color.black));
                } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                    tv_lian_jie_ye_jin_shi_li_biao_state.setText("正在连接蓝牙");
                    tv_lian_jie_ye_jin_shi_li_biao_state.setTextColor(getResources().getColor(R.color.black));
                }
            }
            // With neither MAC stored, the refractometer label is blanked again; it may already be
            // blank from an earlier pass.
            if (MacUtil.getBluetoothMac(this).equals("") && MacUtil.getRefractometerBluetoothMac(this).equals("")) {
                tv_dian_nao_yan_guang_yi_lian_jie_state.setText("");
                tv_dian_nao_yan_guang_yi_lian_jie_state.setTextColor(getResources().getColor(R.color.black));
            }
            // Example: watch MAC empty and refractometer MAC set with status 1. The refractometer
            // label turns black, the watch block is skipped, and this check then shows the
            // not-connected text on the watch label.
            if (MacUtil.getBluetoothMac(this).equals("")) {
                tv_lian_jie_ye_jin_shi_li_biao_state.setText("未连接");
                tv_lian_jie_ye_jin_shi_li_biao_state.setTextColor(getResources().getColor(R.color.black));
            }

        } else {
            // Bluetooth off: only the refractometer label is reset.
            tv_dian_nao_yan_guang_yi_lian_jie_state.setText("");
            tv_dian_nao_yan_guang_yi_lian_jie_state.setTextColor(getResources().getColor(R.color.black));
        }
    }


    /**
     * 初始化控件监听
     */
    private void initEvent() {
        // Each row handler starts with AntiShake.getInstance().checkDoubleClick(1000); when it
        // returns true the tap is logged and dropped, so a quick second tap does not open a second
        // copy of the screen.
        ll_yan_ya_ji_entrance.setOnClickListener(v -> {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            Intent intent = new Intent(this, ConnectYanYaJiActivity.class);
            startActivity(intent);
        });
        // Opens ConnectShengWuCeLiangYiActivity without writing SHENGWUCELIANGYI_TYPE, unlike the
        // two rows below that share the same target.
        ll_sheng_wu_ce_liang_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectShengWuCeLiangYiActivity.class);
                startActivity(intent);
            }
        });
        // Three rows open ConnectShengWuCeLiangYiActivity with no Intent extras; the only thing
        // that sets them apart is the tag written under SHENGWUCELIANGYI_TYPE before
        // startActivity.
        ll_sheng_wu_ce_liang_yi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // The put must come before startActivity so the value is already stored when the
                // new screen starts.
                SPUtil.put("SHENGWUCELIANGYI_TYPE","IOLMASTER700");
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectShengWuCeLiangYiActivity.class);
                startActivity(intent);
            }
        });

        // Same target as the row above, with a different tag under the same key.
        ll_nidek_alscan_sheng_wu_ce_liang_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                SPUtil.put("SHENGWUCELIANGYI_TYPE","NIDEK_AL_SCAN");
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectShengWuCeLiangYiActivity.class);
                startActivity(intent);
            }
        });


        // After the repeat-tap check, this handler performs no further action.
        ll_yan_ya_ji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
            }
        });

        // Writes a tag under JIAOMODIXINGTU_TYPE and then opens ConnectLiexidengActivity;
        // ll_lie_xi_deng2 below uses the same key with a different tag.
        ll_lie_xi_deng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // The key here is JIAOMODIXINGTU_TYPE, even though the target is
                // ConnectLiexidengActivity.
                SPUtil.put("JIAOMODIXINGTU_TYPE","MULE_LEIXIDENG_ML350");
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectLiexidengActivity.class);
                startActivity(intent);
            }
        });


        // Same key and target as ll_lie_xi_deng; only the stored tag differs.
        ll_lie_xi_deng2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                SPUtil.put("JIAOMODIXINGTU_TYPE","Mediworks_S390H");
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectLiexidengActivity.class);
                startActivity(intent);
            }
        });


        // Opens the same screen as ll_sheng_wu_ce_liang_yi and writes no type tag.
        ll_sw_9000_sheng_wu_ce_liang_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectShengWuCeLiangYiActivity.class);
                startActivity(intent);
            }
        });



        // Group entry for the fundus-camera screen; it writes no YAN_DI_XIANG_TYPE value before
        // opening.
        ll_yan_di_xiang_ji_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectYanDiXiangJiActivity.class);
                startActivity(intent);
            }
        });


        // The rows ll_yan_di_xiang_ji, ll_yan_di_xiang_ji2 and ll_yan_di_xiang_jiby each write a
        // different tag under YAN_DI_XIANG_TYPE and then open ConnectYanDiXiangJiActivity.
        ll_yan_di_xiang_ji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // The tag is stored before startActivity so the target screen can read it as it
                // starts.
                SPUtil.put("YAN_DI_XIANG_TYPE","MULE_CFCX");
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectYanDiXiangJiActivity.class);
                startActivity(intent);
            }
        });



        // Same pattern as the row above, with a different tag.
        ll_yan_di_xiang_ji2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                SPUtil.put("YAN_DI_XIANG_TYPE","SYSEYE_KESTREL3100M");
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectYanDiXiangJiActivity.class);
                startActivity(intent);
            }
        });


        // Opens ConnectQuGuangDiXingTuActivity, the same target as ll_quguangdixingtu further
        // down.
        ll_duo_guang_pu_qu_guang_shai_cha_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectQuGuangDiXingTuActivity.class);
                startActivity(intent);
            }
        });

        // This listener has no repeat-tap check, so each tap runs showAddWx again before the
        // dialog is fetched.
        tv_zeng_jia_lian_jie_quan_xian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showAddWx must run first; the following calls go through getAddWxDialog, and the
                // message is set before show.
                mShowDialogUtil.showAddWx(LianJieSheBeiActivity.this);
                mShowDialogUtil.getAddWxDialog().setErrorMessage("获取更多设备连接权限");
                mShowDialogUtil.getAddWxDialog().show();
                // The call button is looked up on the dialog after it is shown and rebound on
                // every tap, so mTv_call always points at the button of the dialog that was
                // fetched last.
                mTv_call = mShowDialogUtil.getAddWxDialog().findViewById(R.id.tv_call);
                mTv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDial();
                    }
                });
            }
        });
        // The watch row does not open its screen directly; the permission path chosen below
        // decides whether ConnectEyeActivity starts.
        ll_zhi_neng_ye_jin_shi_li_biao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // On Android 12 and later the Bluetooth scan permission is checked; on earlier
                // versions the check goes through the location-permission helper.
                if (APPUtil.isAndroid12()) {
                    checkPermisions31();
                }else {
                    checkPermisions();
                }
            }
        });
        // The refractometer row opens ConnectPcActivity after the repeat-tap check and needs no
        // permission step.
        tv_dian_nao_yan_guang_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectPcActivity.class);
                startActivity(intent);
            }
        });

        // Opens the hotspot instruction screen for the ll_ji_qi_ren row.
        ll_ji_qi_ren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, JiQiRenOpenHotspotInstructionActivity.class);
                startActivity(intent);
            }
        });


        // Opens LianJieSHE10ShenGaoTiZhongActivity. This row is separate from
        // ll_yan_ya_ji_entrance, whose lambda near the top does the same repeat-tap check with an
        // implicit outer this.
        ll_shen_gao_ti_zhong_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, LianJieSHE10ShenGaoTiZhongActivity.class);
                startActivity(intent);
            }
        });
        // Plain navigation rows: the repeat-tap check, then one connect screen, with nothing
        // written to SPUtil.
        ll_jiaoduji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectJiaoDuJiActivity.class);
                startActivity(intent);
            }
        });


        // Opens ConnectJiaomoDiXingTuActivity; no JIAOMODIXINGTU_TYPE value is written here.
        ll_jiaomodixingtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectJiaomoDiXingTuActivity.class);
                startActivity(intent);
            }
        });


        // Like ll_yan_ya_ji, this handler does nothing after the repeat-tap check.
        ll_dian_zi_xue_ya_ji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

            }
        });

        // Third tag under YAN_DI_XIANG_TYPE, for the same fundus-camera screen.
        ll_yan_di_xiang_jiby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                SPUtil.put("YAN_DI_XIANG_TYPE","KANGHUA_APS_AER");
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectYanDiXiangJiActivity.class);
                startActivity(intent);
            }
        });

        // Opens ConnectZongHeYanGuangActivity.
        ll_zongheyanguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                //综合验光
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectZongHeYanGuangActivity.class);
                startActivity(intent);
            }
        });

        // Opens ConnectJiaomoneipixibaoActivity.
        ll_jiaomoneipixibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                //角膜内皮细胞
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectJiaomoneipixibaoActivity.class);
                startActivity(intent);
            }
        });

        // Second row leading to ConnectQuGuangDiXingTuActivity, again with no tag written.
        ll_quguangdixingtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectQuGuangDiXingTuActivity.class);
                startActivity(intent);
            }
        });

        // Group entry for ConnectLiexidengActivity; it writes no JIAOMODIXINGTU_TYPE value.
        ll_lie_xi_deng_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(LianJieSheBeiActivity.this, ConnectLiexidengActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 检查是否有蓝牙扫描权限 android 12
     */
    private void checkPermisions31() {
        // Starts as false, so on an API level below M the check below never runs and the dialog
        // path is taken. In practice this method is only reached when APPUtil.isAndroid12() is
        // true.
        boolean permission = false;
        // checkSelfPermission on Activity exists only from API 23, which is why it sits behind
        // this version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        }
        // Only BLUETOOTH_SCAN decides the path here, even though permissionInit31 asks for three
        // permissions.
        if (!permission) {
            // The dialog is not built while the activity is finishing, because showing a dialog on
            // a finishing activity can fail with a window error.
            if (!isFinishing()) {
                Dialog dialog = null;
                // Confirming starts the runtime request, and cancelling does nothing. Either way
                // this tap ends without opening ConnectEyeActivity.
                dialog = DialogManager.generalYesOrNoDialogContentLeft(this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                permissionInit31();
                            }
                        }, "温馨提示", getResources().getString(R.string.permission_notice_location31), "确认", "取消");
                // The isShowing guard keeps show from being called on a dialog that DialogManager
                // may already have displayed.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            // With the scan permission granted, the watch connect screen opens at once.
            Intent intent = new Intent(this, ConnectEyeActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 检查是否有定位权限
     */
    private void checkPermisions() {
        // The helper receives the notice text and returns true only when location permission is
        // already held; on false nothing is started here.
        if (PermissionUtils.checkHasLocationPermissions(this, getResources().getString(R.string.permission_notice_location))) {
            Intent intent1 = new Intent(this, ConnectEyeActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * 申请 Android 12 蓝牙权限
     */
    private void permissionInit31() {
        // Asks for the advertise, scan and connect permissions together. The subscriber ignores
        // the result, so once they are granted, the user opens ConnectEyeActivity by tapping the
        // row again, which now passes the BLUETOOTH_SCAN check.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
        ).subscribe(granted -> {
        });
    }


    /**
     * 初始化 view
     */
    private void initView() {
        // The back arrow and the more icon use this activity as their listener, and onClick tells
        // them apart by view id.
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("连接设备");
        // The more icon gets the settings image and leads to CheckSetActivity.
        ImageView iv_more = findViewById(R.id.iv_more);
        iv_more.setImageResource(R.mipmap.ask_setting);
        iv_more.setOnClickListener(this);
        // The question view is only made visible; no listener is attached to it here.
        findViewById(R.id.question).setVisibility(View.VISIBLE);


        // Each id must exist in activity_lian_jie_she_bei; a missing one leaves a field null, and
        // initEvent would then throw when it sets a listener on it.
        ll_shen_gao_ti_zhong_yi = findViewById(R.id.ll_shen_gao_ti_zhong_yi);
        ll_yan_ya_ji_entrance = findViewById(R.id.ll_yan_ya_ji_entrance);
        ll_lie_xi_deng = findViewById(R.id.ll_lie_xi_deng);
        ll_lie_xi_deng2 = findViewById(R.id.ll_lie_xi_deng2);
        ll_sw_9000_sheng_wu_ce_liang_yi = findViewById(R.id.ll_sw_9000_sheng_wu_ce_liang_yi);
        ll_yan_di_xiang_ji_all = findViewById(R.id.ll_yan_di_xiang_ji_all);
        ll_yan_di_xiang_ji = findViewById(R.id.ll_yan_di_xiang_ji);
        ll_yan_di_xiang_ji2 = findViewById(R.id.ll_yan_di_xiang_ji2);
        ll_yan_di_xiang_jiby = findViewById(R.id.ll_yan_di_xiang_jiby);
        ll_zongheyanguang = findViewById(R.id.ll_zongheyanguang);
        ll_jiaomoneipixibao = findViewById(R.id.ll_jiaomoneipixibao);
        ll_quguangdixingtu = findViewById(R.id.ll_quguangdixingtu);
        ll_lie_xi_deng_all = findViewById(R.id.ll_lie_xi_deng_all);
        ll_sheng_wu_ce_liang_yi = findViewById(R.id.ll_sheng_wu_ce_liang_yi);
        ll_sheng_wu_ce_liang_yi2 = findViewById(R.id.ll_sheng_wu_ce_liang_yi2);
        ll_yan_ya_ji = findViewById(R.id.ll_yan_ya_ji);
        ll_duo_guang_pu_qu_guang_shai_cha_yi = findViewById(R.id.ll_duo_guang_pu_qu_guang_shai_cha_yi);
        ll_ji_qi_ren = findViewById(R.id.ll_ji_qi_ren);
        tv_lian_jie_ye_jin_shi_li_biao_state = findViewById(R.id.tv_lian_jie_ye_jin_shi_li_biao_state);
        tv_dian_nao_yan_guang_yi_lian_jie_state = findViewById(R.id.tv_dian_nao_yan_guang_yi_lian_jie_state);
        tv_zeng_jia_lian_jie_quan_xian = findViewById(R.id.tv_zeng_jia_lian_jie_quan_xian);
        ll_zhi_neng_ye_jin_shi_li_biao = findViewById(R.id.ll_zhi_neng_ye_jin_shi_li_biao);
        tv_dian_nao_yan_guang_yi = findViewById(R.id.tv_dian_nao_yan_guang_yi);
        ll_nidek_alscan_sheng_wu_ce_liang_yi = findViewById(R.id.ll_nidek_alscan_sheng_wu_ce_liang_yi);
        ll_jiaoduji = findViewById(R.id.ll_jiaoduji);
        ll_jiaomodixingtu = findViewById(R.id.ll_jiaomodixingtu);
        ll_dian_zi_xue_ya_ji = findViewById(R.id.ll_dian_zi_xue_ya_ji);



    }


    @Override
    public void onClick(View v) {
        // Only iv_left and iv_more are routed here; any other id matches no case and is ignored.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_more:
                Intent intent = new Intent(this, CheckSetActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The extra finish after super runs on an activity that super may already have finished, and
     * Android ignores a repeated finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    /**
     * 订阅 BT_STATE
     *
     * @param commonEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {

        // A null event is skipped before getName is read. A BT_STATE event redraws both labels on
        // the main thread, because the subscription uses ThreadMode.MAIN. A disconnect event
        // currently takes no action.
        if (commonEvent != null && commonEvent.getName().equals("BT_STATE")) {
            initBtState();

        } else if (commonEvent != null && commonEvent.getName().equals("disconnect")) {
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach this screen only
        // while it is started; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering before the dialog is cancelled means no BT_STATE refresh can reach the
        // views once the screen is no longer visible.
        EventBus.getDefault().unregister(this);
        mShowDialogUtil.cancelDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting with zero delay runs initBtState on a later pass of the main looper, after
        // onResume returns, instead of inside the resume callback; it also catches any state
        // change that happened while the screen was stopped and not listening.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initBtState();
            }
        }, 0);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Convenience starter for other screens; the Intent carries no extras, so the screen always
     * opens with its default state.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LianJieSheBeiActivity.class);
        context.startActivity(intent);
    }
}
