/*
 * Shows the students of one grade and class whose IS_CHECK is "2" in a RecyclerView, with a letter
 * side bar for jumping by name, using ContactAdapterZhiJianDetails for the rows. Grade and class
 * come from the static yearNum and classNum on EyesightScreenClassActivity. initView loads and
 * binds at view creation, setUserVisibleHint reloads when the page becomes visible, and upData
 * reloads on a "shuaxin" broadcast. Each stores the result in allStudent, binds a new adapter and
 * shows "暂无数据" when it is empty. touch() scrolls with whatever adapter and layoutManager the
 * fields hold at that moment.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ContactAdapterZhiJianDetails;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.EyesightScreenClassActivity;
import com.alterex.eye.aayanhushijigouban.view.LetterSideBar;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 未筛查人员信息
 */

public class EyesightScreenClassHasNotBeenScreenedFragment extends Fragment implements LetterSideBar.LetterTouchListener {
    private List<String> list = new ArrayList<>();
    private RecyclerView contactList;
    private LetterSideBar mLetterSideBar;
    private ContactAdapterZhiJianDetails adapter;
    private LinearLayoutManager layoutManager;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private View mView;
    private TextView tv_no_data;
    private LinearLayout ll_no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_student_name_list, container, false);
        // initView runs before the receiver is registered, so upData never meets unset view
        // fields.
        initView(mView);
        doRegisterReceiver();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            KLog.i("fragment", "setUserVisibleHint, true");
            // Replaces the field with a new list and hands it to a new adapter; the empty view
            // reflects the new query.
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where IS_CHECK = ? AND STUDENT_YEAR = ? AND STUDENT_CLASS = ?"
                    , "2", EyesightScreenClassActivity.yearNum, EyesightScreenClassActivity.classNum);
            // The adapter is only created in initView, so a visibility change before the view
            // exists stops here after the query, without touching the still-null views.
            if (adapter == null)
                return;
            if (allStudent.size() == 0) {
                ll_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("暂无数据");
            } else {
                ll_no_data.setVisibility(View.GONE);
            }
            adapter = new ContactAdapterZhiJianDetails(getContext(), allStudent);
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
        // clear() empties the list object the field held until now, and the field is then pointed
        // at the new query result.
        allStudent.clear();
        allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where IS_CHECK = ? AND STUDENT_YEAR = ? AND STUDENT_CLASS = ?"
                , "2", EyesightScreenClassActivity.yearNum, EyesightScreenClassActivity.classNum);
        Log.e("看看这个未筛查allStudent", "" + allStudent.size());
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ContactAdapterZhiJianDetails(getContext(), allStudent);
        // The listener is set again alongside the new layout manager and adapter; touch() reads
        // both fields when called, so scrolling follows the rebound list.
        mLetterSideBar.setOnLetterTouchListener(EyesightScreenClassHasNotBeenScreenedFragment.this);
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
        allStudent.clear();
        allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where IS_CHECK = ? AND STUDENT_YEAR = ? AND STUDENT_CLASS = ?"
                , "2", EyesightScreenClassActivity.yearNum, EyesightScreenClassActivity.classNum);
        Log.e("看看这个未筛查allStudent", "" + allStudent.size());
        contactList = (RecyclerView) v.findViewById(R.id.contact_list);
        mLetterSideBar = (LetterSideBar) v.findViewById(R.id.letter_view);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ContactAdapterZhiJianDetails(getContext(), allStudent);
        mLetterSideBar.setOnLetterTouchListener(EyesightScreenClassHasNotBeenScreenedFragment.this);
        contactList.setLayoutManager(layoutManager);
        // The divider is added once here; later rebinds replace only the adapter and layout
        // manager, so the RecyclerView keeps this single decoration.
        contactList.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        contactList.setAdapter(adapter);
        if (allStudent.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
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
        // mReceiver is non-null only once onCreateView has registered it, so a fragment without a
        // view skips unregistering.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }
}
