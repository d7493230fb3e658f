/*
 * Lists the grade and class pairs that the local database marks with is_check '0', and opens
 * EyesightScreenClassActivity for the tapped one. It also reloads the list when a matching
 * broadcast arrives. onCreateView only inflates the layout. Every onResume rebuilds the list
 * through initView and then registers a fresh ContentReceiver, so the rows are queried again each
 * time the fragment comes to the front. ContentReceiver calls upData, which reruns the same query
 * and swaps in a new adapter over yearClassBeanList, the list that click positions index into. The
 * receiver stays registered from onResume until onDestroy.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.StudentClassAdapterString;
import com.alterex.eye.aayanhushijigouban.bean.GradeClassBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.EyesightScreenClassActivity;
import com.alterex.eye.aayanhushijigouban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已筛查的几年级
 *
 */

public class EyesightScreenHasBeenScreenedFragment extends Fragment {

    private View contentView;
    private ListView listView;
    private List<String> list = new ArrayList<>();
    private List<Integer> yearList = new ArrayList<>();
    private List<String> list1 = null;
    private List<String> aList = new ArrayList<>();
    private List<String> bList = new ArrayList<>();
    private List<StudentMessageBean> studentMessageList = new ArrayList<>();
    private List<String> classList = new ArrayList<>();
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private List<String> getStudent = new ArrayList<>();
    private StudentClassAdapterString adapter;
    /**
     * Holds the current receiver so that doRegisterReceiver and onDestroy can unregister that same
     * instance.
     */
    private ContentReceiver mReceiver;
    /**
     * Backing list of the adapter. Click positions map directly to indexes here, so it must hold
     * exactly what the adapter shows, in the same order.
     */
    private List<GradeClassBean> yearClassBeanList = new ArrayList<>();
    private List<Integer> listFinal = new ArrayList<>();
    private LinearLayout ll_no_data;
    private TextView tv_no_data;
    private View mView;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_student_classed, container, false);

        return mView;
    }


    //主要的生命周期
    @Override
    public void onResume() {
        super.onResume();

        // Runs before the receiver is registered because initView assigns listView, which upData
        // needs once a broadcast triggers it.
        initView(mView);
        // 注册广播接收器
        doRegisterReceiver();
    }

    // 实例化内部广播接受器
    private void doRegisterReceiver() {
        // 先注销上一次注册的接收器，避免重复注册
        if (mReceiver != null) {
            // Without this, each onResume would add another receiver, and a single broadcast would
            // run upData once per registration.
            getActivity().unregisterReceiver(mReceiver);
        }
        mReceiver = new ContentReceiver();
        // Only broadcasts with this exact action string reach the receiver, so senders must use
        // the same action.
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content111");
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Refresh path used by the receiver. It repeats initView's query and replaces the adapter, but
     * it does not call Utils.deleteGradeWhoDoesnotHaveClass or touch the no-data views.
     */
    private void upData() {

        yearList.clear();
        listFinal.clear();
        yearClassBeanList.clear();
        // UNION merges the rows with is_check '0' and the rows whose clazz is '0' whatever their
        // is_check, drops duplicate pairs, and sorts by grade and then clazz.
        Cursor c = EApplication.getmDaoSession().getDatabase().rawQuery("select  grade, clazz from GRADE_CLASS_BEAN where is_check = '0' union select  grade, clazz from GRADE_CLASS_BEAN where clazz = '0' order by grade, clazz;", null);
        List<GradeClassBean> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                GradeClassBean gradeClassBean = new GradeClassBean();
                gradeClassBean.setGrade(c.getString(0));  //年级名称
                gradeClassBean.setClazz(c.getString(1));   //班级名
                list.add(gradeClassBean);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            c.close();
        }
        yearClassBeanList.addAll(list);
        adapter = new StudentClassAdapterString(yearClassBeanList, getActivity());
        listView.setAdapter(adapter);
    }


    /**
     * An inner class rather than a static one, so it can call upData on the fragment that
     * registered it.
     */
    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a "name" extra. Only the value "shuaxin" triggers a reload; any other value
            // is ignored.
            String receiverName = intent.getStringExtra("name");
            if (receiverName.equals("shuaxin")) {
                Log.e("看看这个走到了吗", "走到了要刷新");
                upData();
            }

        }

    }

    //解除注册广播接收器
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver last set by doRegisterReceiver, so no broadcast reaches a
        // destroyed fragment.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    private void initView(View rootView) {
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        ll_no_data = rootView.findViewById(R.id.ll_no_data);
        listView = (ListView) rootView.findViewById(R.id.lv_eyesight_school_has_not_been_screened_class_name);

        yearList.clear();
        listFinal.clear();
        yearClassBeanList.clear();
        Cursor c = EApplication.getmDaoSession().getDatabase().rawQuery("select  grade, clazz from GRADE_CLASS_BEAN where is_check = '0' union select  grade, clazz from GRADE_CLASS_BEAN where clazz = '0' order by grade, clazz;", null);
        List<GradeClassBean> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                GradeClassBean gradeClassBean = new GradeClassBean();
                gradeClassBean.setGrade(c.getString(0));  //年级名称
                gradeClassBean.setClazz(c.getString(1));   //班级名
                list.add(gradeClassBean);
            }
        } finally {
            c.close();
        }

        // Runs before the size check, so the no-data panel reflects the list as this utility
        // leaves it.
        Utils.deleteGradeWhoDoesnotHaveClass(list);

        // Example: a query that returns no rows shows ll_no_data with the text, and one or more
        // remaining rows hide it.
        if (list.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }

        yearClassBeanList.addAll(list);
        adapter = new StudentClassAdapterString(yearClassBeanList, getActivity());
        listView.setAdapter(adapter);

        // The listener is set again on each onResume. Position i is read from yearClassBeanList,
        // so passing its grade and clazz as yearNum and classNum relies on the adapter showing
        // that list in order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), EyesightScreenClassActivity.class);
                intent.putExtra("classNum", yearClassBeanList.get(i).getClazz());
                intent.putExtra("yearNum", yearClassBeanList.get(i).getGrade());
                startActivity(intent);

            }
        });

    }


}
