/*
 * Shows a grid of phone brands and three text panels with per-brand setup instructions, in
 * Chinese. Four parallel arrays are indexed by the same position: brands feeds the grid through
 * BrandsAdapter, and the other three hold that brand's text for each panel. On creation every
 * panel shows entry 0. Tapping a grid cell copies the entries at that cell's position into the
 * three panels. The arrays must therefore stay the same length and in the same order, 11 entries
 * each, with the last entry as the catch-all for other phones.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

public class GuideActivity extends BaseActivity {

    /**
     * The grid labels; the order sets the index that the three instruction arrays below must
     * follow.
     */
    private String[] brands = {"华为", "VIVO", "OPPO", "三星", "魅族", "联想", "乐视", "小米", "金立", "360", "其他手机"};

    /**
     * Instructions for the first panel, one per brand at the same index as in brands, so entry 2
     * pairs with brands[2].
     */
    private String[] closeResolves = {"手机管家-省电管理-受保护后台应用(后台耗电应用)-打开eYenurse\n" +
            "手机管家-电量(电池)-锁屏清理应用-不清理(设置成选中状态)",
            "i管家-省电管理-后台高耗电-允许eYenurse运行;\n打开后台运行程序管理,长按eYenurse,把eYenurse加入白名单;",
            "ColorOS 1.x 版本：设置 - 常规 - 安全服务 - 纯净后台 ；\nColorOS 2.0 版本：手机桌面 - 安全中心 - 纯净后台；ColorOS 3.0 版本：设置 - 电池 - 其他 - eYenurse - 关闭【后台冻结】；",
            "智能管理器 - 应用程序管理 - 管理自动运行 - 自启动应用程序 - 开启eYenurse；",
            "手机管家 - 省电模式 - 省电模式有下角图标（待机耗电管理）- 打开eYenurse权限；\n或者安全中心-权限管理-自启动,打开eYenurse\n或者手机管家-权限管理-后台管理,打开eYenurse",
            "手机设置 - 省电管理 - 后台耗电优化；",
            "管家 - 省电管理 - 高级省电 - 应用保护 - 开启eYenurse对应的开关；",
            "长按HOME键或者点击功能键，进入后台管理；下拉eYenurse使其锁定，不让eYenurse被后台清理掉；",
            "系统管家 - 绿色后台 - 白名单 - 开启eYenurse对应的开关；",
            "暂无",
            "使用手机过程中eYenurse无故退出（突然变亮），通常是因为权限的设置原因被系统清理，建议在手机设置或者是安全中心中打开eYenurse的相关权限，包括白名单、耗电管理、悬浮窗、自启动等；"};

    /**
     * Instructions for the second panel, indexed exactly like brands; a shorter array would throw
     * ArrayIndexOutOfBoundsException on a tap at the missing position.
     */
    private String[] noFilterResolves = {"手机管家-权限管理-悬浮窗管理-开启eYenurse悬浮窗\n(荣耀:手机管家-右上角-悬浮窗管理-开启eYenurse悬浮窗)",
            "i管家-软件管理-悬浮窗管理-允许eYenurse",
            "OPPOR9 5.1.1：手机设置-eYenurse-通知管理-在锁屏上显示",
            "手机设置-应用程序-eYenurse-悬浮窗设置；",
            "手机管家-通知管理-悬浮窗管理",
            "手机设置-应用程序-eYenurse-悬浮窗设置；\n手机自带安全软件-通知管理（权限管理）-eYenurse-悬浮窗权限；",
            "手机设置-应用程序-eYenurse-悬浮窗设置；",
            "手机设置-应用程序-eYenurse-悬浮窗设置；\n手机自带安全软件-通知管理（权限管理）-eYenurse-悬浮窗权限；",
            "手机设置-应用程序-eYenurse-悬浮窗设置；\n手机自带安全软件-通知管理（权限管理）-eYenurse-悬浮窗权限；",
            "系统设置-应用管理-eYenurse-权限控制-允许添加悬浮窗",
            "eYenurse没效果或者在eYenurse页面有效在别的页面无效的问题，建议开启eYenurse的悬浮窗权限\n手机设置-应用程序-eYenurse-悬浮窗设置；\n手机自带安全软件-通知管理（权限管理）-eYenurse-悬浮窗权限；"};

    /**
     * Instructions for the third panel, also one per brand in the brands order; several brands
     * share the same or placeholder text.
     */
    private String[] howToStart = {"荣耀3C 4.2.2:手机管家-特色工具-开机自启动\n荣耀畅玩4 4.4.4:手机管家-开机启动",
            "Vivo 4.4.4：i管家-软件管理-自启动", "OPPO R8200 4.4.4：安全中心-权限管理-自启动\u2028",
            "手机自带安全软件-通知管理（权限管理）-eYenurse-悬浮窗权限；", "暂无", "暂无",
            "手机自带安全软件-通知管理（权限管理）-eYenurse-悬浮窗权限；", "暂无", "暂无", "暂无<",
            "手机设置-应用程序-eYenurse-自启动设置；\n手机自带安全软件-通知管理（权限管理）-eYenurse-自启动权限"};
    private LinearLayout mLinearLayout;
    private GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        mGridView = (GridView) findViewById(R.id.gv_brands);
        BrandsAdapter adapter = new BrandsAdapter();
        mGridView.setAdapter(adapter);

        mLinearLayout = (LinearLayout) findViewById(R.id.ll_guide);

        final TextView textView = (TextView) findViewById(R.id.closeResolve);
        final TextView noFilterResolve = (TextView) findViewById(R.id.noFilterResolve);
        final TextView tv_howToStart = (TextView) findViewById(R.id.howToStart);

        // Before any tap, the panels show the first brand's entries so they are never empty.
        textView.setText(closeResolves[0]);
        noFilterResolve.setText(noFilterResolves[0]);
        tv_howToStart.setText(howToStart[0]);

        // The grid position is used directly as the array index, so tapping the fourth cell
        // (position 3) shows closeResolves[3], noFilterResolves[3] and howToStart[3] together.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(closeResolves[position]);
                noFilterResolve.setText(noFilterResolves[position]);
                tv_howToStart.setText(howToStart[position]);
            }
        });
    }

    /**
     * Adapter whose cell count comes from brands, keeping the grid the same size as the
     * instruction arrays.
     */
    private class BrandsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return brands.length;
        }

        @Override
        public Object getItem(int position) {
            // The click listener reads only the position, so the null item and zero id returned
            // here do not affect which text is shown.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call and convertView is not reused; each cell is
            // just the brand name in 15sp text with a fixed teal color.
            TextView textView = new TextView(GuideActivity.this);
            textView.setText(brands[position]);
            textView.setTextSize(15);
            textView.setTextColor(Color.parseColor("#46e8d0"));
            return textView;
        }
    }

}
