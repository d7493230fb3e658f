/*
 * Lists scan results by SSID and marks the network the device is connected to by comparing against
 * WifiManager's connection info. Tapping any other row opens WifiConnectDialog. Either dialog
 * button passes its text to connect, which builds a WifiConfiguration, adds it, and asks the
 * system to switch to it.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.dialog.WifiConnectDialog;

import java.util.List;

/**
 * 扫描到的 wifi 列表：显示名称，当前连着的标"已连接"；点未连接的一行弹出连接框，
 * 选"无密码"或输入密码后连接
 */
public class WifiListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScanResult> mList;
    private WifiManager mWifiManager;

    public WifiListAdapter(Context context, List<ScanResult> list) {
        mContext = context;
        mList = list;
        // The service is taken from the application context, so the manager does not hold on to
        // the context passed in.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
        }
        // The views are looked up on every call because no holder is cached in the row's tag.
        TextView tv_wifi_name = convertView.findViewById(R.id.tv_wifi_name);
        TextView tv_wifi_state = convertView.findViewById(R.id.tv_wifi_state);
        final String ssid = mList.get(position).SSID;
        tv_wifi_name.setText(ssid);
        // 已连接网络的 SSID 带双引号
        final boolean connected = ("\"" + ssid + "\"").equals(mWifiManager.getConnectionInfo().getSSID());
        tv_wifi_state.setText(connected ? "已连接" : "");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the network that is already connected does nothing.
                if (!connected) {
                    showConnectDialog(ssid);
                }
            }
        });
        return convertView;
    }

    private void showConnectDialog(final String ssid) {
        final WifiConnectDialog dialog = new WifiConnectDialog(mContext, R.style.CustomDialog);
        dialog.setText(ssid);
        // Both buttons follow the same path. connect treats an empty string as an open network, so
        // the result depends on the text the dialog passes, not on which button was pressed.
        dialog.setNoneOnclickListener("", new WifiConnectDialog.onNoneOnclickListener() {
            @Override
            public void onNoneclick(String pwd) {
                connect(ssid, pwd);
                dialog.dismiss();
            }
        });
        dialog.setOtherOnclickListener("", new WifiConnectDialog.onOtherOnclickListener() {
            @Override
            public void onOtherclick(String pwd) {
                connect(ssid, pwd);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 密码为空按开放网络连接，否则按 WPA 密码连接
     */
    private void connect(String ssid, String pwd) {
        WifiConfiguration config = new WifiConfiguration();
        // Wrapping the SSID and the key in double quotes marks them as plain text rather than hex.
        config.SSID = "\"" + ssid + "\"";
        if (pwd.isEmpty()) {
            // An empty password enables only NONE key management, which marks the network as open.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
        }
        int networkId = mWifiManager.addNetwork(config);
        // Passing true asks the system to connect to the network that was just added.
        mWifiManager.enableNetwork(networkId, true);
    }
}
