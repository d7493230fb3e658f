/*
 * Shows the students of one grade and class whose IS_CHECK is "0" in a RecyclerView, with a letter
 * side bar for jumping by name. Grade and class are read from the static yearNum and classNum on
 * EyesightScreenClassActivity, so they must be set before any query here runs. The same query runs
 * in three places: initView when the view is created, setUserVisibleHint when the page becomes
 * visible, and upData when a "shuaxin" broadcast arrives. Each replaces allStudent, binds a fresh
 * ContactAdapter and toggles the "暂无数据" view by the count. touch() relies on the adapter and
 * layoutManager fields being the ones the RecyclerView currently uses. Txt uses none of the
 * fragment's state.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ContactAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.EyesightScreenClassActivity;
import com.alterex.eye.aayanhushijigouban.view.LetterSideBar;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 已筛查人员名单
 */

public class EyesightScreenClassHasBeenScreenedFragment extends Fragment implements LetterSideBar.LetterTouchListener {
    private List<String> list = new ArrayList<>();
    private RecyclerView contactList;
    private LetterSideBar mLetterSideBar;
    private ContactAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private View mView;
    private TextView tv_no_data;
    private LinearLayout ll_no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_student_name_listed, container, false);
        // Views are looked up before the receiver is registered, so a broadcast can never reach
        // upData while contactList or the empty view is still null.
        initView(mView);
        // A receiver is registered each time the view is created, and onDestroy unregisters the
        // one held in mReceiver.
        doRegisterReceiver();

        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            KLog.i("fragment", "setUserVisibleHint, true");
            // This assigns a new list, so a new adapter is built below for it and the empty-view
            // check uses the same count.
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where IS_CHECK = ? AND STUDENT_YEAR = ? AND STUDENT_CLASS = ?"
                    , "0", EyesightScreenClassActivity.yearNum, EyesightScreenClassActivity.classNum);
            // Before onCreateView has run, adapter and the view fields are still null, so the
            // method stops after the query; initView queries again when the view is made.
            if (adapter == null)
                return;
            if (allStudent.size() == 0) {
                ll_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("暂无数据");
            } else {
                ll_no_data.setVisibility(View.GONE);
            }
            adapter = new ContactAdapter(getContext(), allStudent);
            contactList.setAdapter(adapter);
        } else {
            KLog.i("fragment", "setUserVisibleHint, false");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 广播接收者
     */
    private ContentReceiver mReceiver;

    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content111");
        getActivity().registerReceiver(mReceiver, filter);
    }

    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("name");
            if (content.equals("shuaxin")) {
                Log.e("看看这个走到了吗", "走到了要刷新");
                upData();
            }
        }
    }

    public void upData() {
        allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where IS_CHECK = ? AND STUDENT_YEAR = ? AND STUDENT_CLASS = ?"
                , "0", EyesightScreenClassActivity.yearNum, EyesightScreenClassActivity.classNum);
        Log.e("看看这个已筛查allStudent", "" + allStudent.size());
        // A new layout manager and adapter are created together and both attached below, so
        // touch() always scrolls the manager that is actually laid out with this adapter.
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ContactAdapter(getContext(), allStudent);
        // The side bar listener is set again after the rebind; touch() reads the adapter and
        // layoutManager fields at call time, so it uses the new pair.
        mLetterSideBar.setOnLetterTouchListener(EyesightScreenClassHasBeenScreenedFragment.this);
        contactList.setLayoutManager(layoutManager);
        contactList.setAdapter(adapter);
        if (allStudent.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    private void initView(View v) {
        tv_no_data = (TextView) v.findViewById(R.id.tv_no_data);
        ll_no_data = (LinearLayout) v.findViewById(R.id.ll_no_data);

        allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where IS_CHECK = ? AND STUDENT_YEAR = ? AND STUDENT_CLASS = ?"
                , "0", EyesightScreenClassActivity.yearNum, EyesightScreenClassActivity.classNum);
        Log.e("看看这个已筛查allStudent", "" + allStudent.size());
        contactList = (RecyclerView) v.findViewById(R.id.contact_list);
        mLetterSideBar = (LetterSideBar) v.findViewById(R.id.letter_view);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ContactAdapter(getContext(), allStudent);
        mLetterSideBar.setOnLetterTouchListener(EyesightScreenClassHasBeenScreenedFragment.this);
        contactList.setLayoutManager(layoutManager);
        // The divider is added only here; item decorations belong to the RecyclerView, so later
        // rebinds in upData and setUserVisibleHint keep it without stacking another.
        contactList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        contactList.setAdapter(adapter);

        if (allStudent.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * Reads schoolFile.txt at the external storage root line by line, skips empty lines and keeps
     * the text before the first '+' with "(null)" removed, e.g. "Li(null)+23" gives "Li". A
     * missing file shows a toast and returns an empty list; any exception is printed and the lines
     * read so far are returned.
     */
    public List<String> Txt() {
        /**
         * 读取sd卡中文本文件
         */
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/schoolFile.txt";
        List<String> list = new ArrayList<>();
        try {
            File file = new File(fileName);
            if (file.isFile() && file.exists()) {//判断文件是否存在
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(reader);
                int i = 0;
                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    if (!"".equals(lineTxt)) {
                        // i always equals the list size here, so add(i, ...) appends; '+' is
                        // escaped because split takes a regular expression, and a line without '+'
                        // is kept whole.
                        list.add(i, lineTxt.split("\\+")[0].replace("(null)", ""));
                        i++;
                    }
                }
                reader.close();
                bufferedReader.close();
            } else {
                Toast.makeText(getActivity(), "can not find file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public void touch(String name, boolean isTouched, int position) {
        if (isTouched) {
            Log.e("看看是不是触摸了", "触摸了" + name);
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(adapter.getScrollPosition(name), 0);
            } else {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }

        } else {
            Log.e("看看是不是触摸了", "没触摸");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mReceiver is set in onCreateView, so a fragment destroyed before its view was created
        // skips unregistering.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }
}
