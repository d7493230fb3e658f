package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.bean.RefractionForWebParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.PhotoViewPreviewActivity;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    private EditText r_tv_zhou, l_tv_zhou;
    private String mWorkOn;
    private TextView tv_pc_connect_status;
    private TextView tv_title;
    //图片
    private int maxPicNum = 9;

    private GridView gridView;
    private List<String> list = new ArrayList<>();
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private TextView line_name;

    Handler handler = new Handler();
    InputMethodManager imm;
    private LeProxy mLeProxy;
    private String mLastIP = "";
    private SharedPreferences mPreferences;
    private boolean isJiaoDuJi = false;
    private String fromInfo = "1";
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_guang);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        EventBus.getDefault().register(this);//注册订阅者
        initViews();
        initData();
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initData1();
        initData2();
        // initDeviceChoose must run before the pcType checks below, because mWorkOn stays null
        // until it reads the preference and every equals call on it would throw.
        initDeviceChoose();
        initEvent(); //初始化事件监听

        String refractometerBluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String refractometerBluetoothMac = MacUtil.getRefractometerBluetoothMac(this);
        if (refractometerBluetoothName != null) {
            "".equals(refractometerBluetoothName);
        }
        // Only these pcType values listen for local Bluetooth broadcasts; the other types are
        // served by the delayed tasks posted further down instead.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)
                || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1")
                || mWorkOn.equals("2")
                || mWorkOn.equals("3")
                || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")
                || mWorkOn.equals(ConstantValue.Justice_AR_800A)
                || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120)
                || mWorkOn.equals("新缘FA-6100K")
                || mWorkOn.equals("TOPCON-8900")
                || mWorkOn.equals("NIDEK_ALL_BLE")
                || mWorkOn.equals("weizhenwz981")
        ) {
            /**
             * 注册蓝牙广播接收者
             */
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");

            //主动请求大mtu
            if ((refractometerBluetoothMac != null && !refractometerBluetoothMac.equals(""))) {
                // Status 2 is taken here as "connected"; the MTU request is only attempted then,
                // so a device that is not yet connected keeps the default MTU until the activity
                // is opened again.
                if (ClientManager.getClient().getConnectStatus(refractometerBluetoothMac) == 2) {
                    // mLeProxy is assigned in initEvent, which onCreate runs before this point, so
                    // it is not null here.
                    Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
                }
            }
        }
        judgeWifi();

        // The flag is set before the delayed tasks start, so a task that checks it sees the screen
        // as live from its first run.
        ConstantValue.is_qu_guang_live = true;
        //根据设备类型延时启动对应的任务
        if (mWorkOn.equals("6") || mWorkOn.equals("9") || mWorkOn.equals("TPK_KR_800WIFI")) {
            // Each branch waits 1000 ms before its first run, which gives the views and the
            // connection setup above time to finish. A pcType that matches no branch schedules
            // nothing.
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12") || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A") || mWorkOn.equals("NIDEKHANDYREFK")){
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_ARK_1")){
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            // The check's result is ignored, so the Wei Qin task is scheduled even when storage
            // permission is not yet granted.
            PermissionUtils.checkHasStoragePermissions(this,getResources().getString(R.string.permisson_storage));
            handler.postDelayed(weiQinRunnable, 1000);
        }else if (mWorkOn.equals("MOPTIM_easyRefLite")) {
            // getHostIp fills mLastIP, which is logged next; if no address is found it keeps its
            // initial empty value.
            getHostIp();
            Log.e("moptimrefliteRunnable",mLastIP);
            handler.postDelayed(moptimrefliteRunnable, 1000);
        }


    }

    private void initData() {
        Intent intent = getIntent();
        isJiaoDuJi = intent.getBooleanExtra("is_jiaoduji", false);
        if (isJiaoDuJi) {
            line_name.setText("焦度计检验数据");
            tv_title.setText("焦度计检验");
            tv_pc_connect_status.setText("连接焦度计");
        } else {
            tv_title.setText("检查情况");
        }

        String jsonParams = intent.getStringExtra("jsonParams");
        // If jsonParams is missing or cannot be parsed, bean may be null and the following getters
        // would throw.
        RefractionForWebParams bean = GsonTools.changeGsonToBean(jsonParams, RefractionForWebParams.class);
        r_tv_qiu.setText(!TextUtils.isEmpty(bean.getS_right()) ? bean.getS_right() : "");

        l_tv_qiu.setText(!TextUtils.isEmpty(bean.getS_left()) ? bean.getS_left() : "");

        r_tv_zhu.setText(!TextUtils.isEmpty(bean.getC_right()) ? bean.getC_right() : "");

        l_tv_zhu.setText(!TextUtils.isEmpty(bean.getC_left()) ? bean.getC_left() : "");


        r_tv_zhou.setText(!TextUtils.isEmpty(bean.getA_right()) ? bean.getA_right() : "");

        l_tv_zhou.setText(!TextUtils.isEmpty(bean.getA_left()) ? bean.getA_left() : "");
        // An empty fromInfo falls back to "1", the routine refraction check. Any value other than
        // "1" or "2" leaves line_name unchanged, including the jiaoduji title set above.
        fromInfo = !TextUtils.isEmpty(bean.getFromInfo()) ? bean.getFromInfo() : "1";
        if ("1".equals(fromInfo)) {
            line_name.setText("屈光检查");
        } else if ("2".equals(fromInfo)) {
            line_name.setText("散瞳验光检查");
        }

        List<String> picsExt = bean.getPicsExt();

        if (picsExt != null && picsExt.size() > 0) {
            for (int i = 0; i < picsExt.size(); i++) {
                list.add(picsExt.get(i));
            }
        }
        // This adds the trailing empty "add picture" slot after the existing pictures are loaded,
        // so the grid always ends with an add button while fewer than 9 pictures are present.
        listAddItemPicStr();
        //用list填充Layouts
        gridViewAdapter = new GridViewAdapterShangChuanPics(list, this);
        gridView.setAdapter(gridViewAdapter);
        gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
            @Override
            public void updatePosition(int position) {  //调用删除方法
                // Removing a picture can bring the count back under maxPicNum, so the placeholder
                // is rebuilt before the grid refreshes.
                list.remove(position);
                listAddItemPicStr();
                gridViewAdapter.notifyDataSetChanged();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty entry is the placeholder slot. It opens the single-image picker with
                // request code 188; any other entry opens the picture preview.
                if (TextUtils.isEmpty(list.get(position))) {
                    if (PermissionUtils.checkHasCameraStoragePermissions(QuGuangActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(QuGuangActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(QuGuangActivity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    //给图片添加一个默认的条目
    private void listAddItemPicStr() {
        // Empty placeholders are removed first so that exactly one trailing slot is added back.
        // With 9 real pictures no slot is added, which stops further selection.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i))) {
                    // After a removal the index still moves forward, so two empty entries in a row
                    // would leave the second one in place.
                    list.remove(i);
                }
            }
            if (list.size() < maxPicNum) {
                list.add("");
            }
        } else {
            list.add("");
        }
    }

    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        // The listener callback may run off the main thread. It forwards the text as message
        // what=6 through getMessageHandler so the UI is updated on that handler's thread.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String stringBuilde) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG",new String(stringBuilde));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });
        getcounnt();
    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);    //创建SharedPreferences对象(指向xml文件)
        // The default "1" is one of the Bluetooth types in onCreate, so with no saved pcType the
        // activity registers the Bluetooth receiver.
        mWorkOn = mPreferences.getString("pcType", "1");
    }


}
