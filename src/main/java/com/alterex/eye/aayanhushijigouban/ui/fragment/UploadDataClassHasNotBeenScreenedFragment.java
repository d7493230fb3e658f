/*
 * Lists the students of the selected year and class who are not yet marked as screened, loaded
 * once from the local database. A letter side bar jumps through the list. It follows the
 * screened-students fragment except for the IS_CHECK value in its query. The year and class are
 * read from static fields of UploadDataClassActivity when the view is created.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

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
import com.alterex.eye.aayanhushijigouban.adapter.ContactAdapter1;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.UploadDataClassActivity;
import com.alterex.eye.aayanhushijigouban.view.LetterSideBar;

import java.util.ArrayList;
import java.util.List;

public class UploadDataClassHasNotBeenScreenedFragment extends Fragment implements LetterSideBar.LetterTouchListener {
    private RecyclerView contactList;
    private LinearLayoutManager layoutManager;
    private ContactAdapter1 adapter;
    private List<String> list = new ArrayList<>();
    private LetterSideBar mLetterSideBar;
    private LinearLayout ll_no_data;
    private TextView tv_no_data;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_upload_data_has_not_been_screened_class, container, false);
        initView(inflate);
        return inflate;
    }
    /**
     * Only delegates to the base class, so becoming visible does not reload the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    private void initView(View inflate) {
        tv_no_data = (TextView) inflate.findViewById(R.id.tv_no_data);
        ll_no_data = (LinearLayout)inflate.findViewById(R.id.ll_no_data);
        // IS_CHECK "0" picks the unscreened rows of the selected year and class; the result goes
        // straight to the adapter and is not refreshed afterwards.
        allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where IS_CHECK = ? AND STUDENT_YEAR = ? AND STUDENT_CLASS = ?", "0", UploadDataClassActivity.yearNum, UploadDataClassActivity.classNum);
        Log.e("看看这个未筛查allStudent", allStudent.size() + "");
        contactList = (RecyclerView) inflate.findViewById(R.id.contact_list);
        mLetterSideBar = (LetterSideBar)inflate.findViewById(R.id.letter_view);

        //线性布局
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ContactAdapter1(getContext(), allStudent);
        mLetterSideBar.setOnLetterTouchListener(this);
        contactList.setLayoutManager(layoutManager);
        contactList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        //数据适配器
        contactList.setAdapter(adapter);
        // With no matching students the no-data panel is shown with its text; otherwise it is
        // hidden.
        if (allStudent.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }
    @Override
    public void touch(String letter, boolean touched, int touchType) {
        //根据不同的字母滑动到相应的位置
        if (touched) {
            Log.e("看看是不是触摸了", "触摸了" + letter);
            // A touchType of -1 sends the list back to position 0. Otherwise the adapter maps the
            // letter to a position, which is scrolled to the top with no offset.
            if (touchType != -1) {
                layoutManager.scrollToPositionWithOffset(adapter.getScrollPosition(letter), 0);
            } else {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        } else {
            Log.e("看看是不是触摸了", "没触摸");
        }
    }
}
