/*
 * Lists grade/class pairs from GRADE_CLASS_BEAN whose is_check is '1' or whose clazz is '0', and
 * opens EyesightScreenClassActivity for a tapped row. onResume runs initView each time the
 * fragment returns, so the views and the list are rebuilt from the database and a receiver is
 * registered once. A "shuaxin" broadcast on the shared action re-runs the query through upData and
 * rebinds the ListView. yearClassBeanList is the shared state: both loaders clear and refill it,
 * and the click listener reads it by the tapped position, so it must stay the list the current
 * adapter was built on.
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

public class EyesightScreenBeingScreenedFragment extends Fragment {
    private ListView listView;
    private List<String> list = new ArrayList<>();
    private List<Integer> yearList = new ArrayList<>();
    private List<String> list1 = null;
    private List<String> aList = new ArrayList<>();
    private List<String> bList = new ArrayList<>();
    private List<StudentMessageBean> studentMessageList = new ArrayList<>();
    private List<String> classList = new ArrayList<>();
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private List<String> getStudent = new ArrayList<String>();
    private List<GradeClassBean> yearClassBeanList = new ArrayList<>();
    private List<Integer> listFinal = new ArrayList<>();
    private StudentClassAdapterString adapter;
    private View mView = null;
    private TextView tv_no_data;
    private LinearLayout ll_no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; the views are looked up in onResume, which the fragment lifecycle
        // always calls after onCreateView, so mView is set by then.
        mView = inflater.inflate(R.layout.fragment_student_classing, container, false);
        return mView;
    }

    /**
     * 重新加载数据 list
     */
    @Override
    public void onResume() {
        super.onResume();
        // Running initView on every resume reloads the list after returning from the class screen;
        // it also installs a new click listener, which replaces the previous one rather than
        // adding to it.
        initView(mView);
        doRegisterReceiver();
    }

    private ContentReceiver mReceiver;

    private void doRegisterReceiver() {
        // 只注册一次，onDestroy 中注销
        if (mReceiver != null) {
            return;
        }
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content111");
        // The receiver is registered on the host activity, so onDestroy has to unregister it
        // through getActivity() as well.
        getActivity().registerReceiver(mReceiver, filter);
    }

    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("name");
            // Only the extra value "shuaxin" triggers a reload; any other value is ignored.
            if (content.equals("shuaxin")) {
                Log.e("看看这个走到了吗", "走到了要刷新");
                upData();
            }
        }
    }

    private void upData() {
        yearList.clear();
        listFinal.clear();
        yearClassBeanList.clear();
        // UNION drops duplicate (grade, clazz) pairs, so a row with clazz '0' and is_check '1'
        // matches both halves but is listed once; results are sorted by grade, then clazz.
        String sql = "select  grade, clazz from GRADE_CLASS_BEAN where is_check = '1' union select  grade, clazz from GRADE_CLASS_BEAN where clazz = '0' order by grade, clazz;";
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, null);
        List<GradeClassBean> list = new ArrayList<>();
        try {
            // The cursor starts before the first row, so this loop reads every row, and an empty
            // result leaves the list empty.
            while (cursor.moveToNext()) {
                GradeClassBean gradeClassBean = new GradeClassBean();
                gradeClassBean.setGrade(cursor.getString(0));
                gradeClassBean.setClazz(cursor.getString(1));
                list.add(gradeClassBean);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a column throws.
            cursor.close();
        }
        yearClassBeanList.addAll(list);
        // A new adapter is built over the same yearClassBeanList object, so item positions in the
        // click listener keep matching the rows shown.
        adapter = new StudentClassAdapterString(yearClassBeanList, getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    private void initView(View v) {
        tv_no_data = (TextView) v.findViewById(R.id.tv_no_data);
        ll_no_data = (LinearLayout) v.findViewById(R.id.ll_no_data);
        listView = (ListView) v.findViewById(R.id.lv_eyesight_school_has_not_been_screened_class_name);
        yearList.clear();
        yearClassBeanList.clear();
        String sql = "select  grade, clazz from GRADE_CLASS_BEAN where is_check = '1' union select  grade, clazz from GRADE_CLASS_BEAN where clazz = '0' order by grade, clazz;";
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery(sql, null);
        List<GradeClassBean> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                GradeClassBean gradeClassBean = new GradeClassBean();
                gradeClassBean.setGrade(cursor.getString(0));
                gradeClassBean.setClazz(cursor.getString(1));
                list.add(gradeClassBean);
            }
        } finally {
            cursor.close();
        }
        // The empty check below runs after this call on the same list, so whatever remains
        // afterwards decides whether the "暂无数据" view shows.
        Utils.deleteGradeWhoDoesnotHaveClass(list);
        if (list.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        yearClassBeanList.addAll(list);
        adapter = new StudentClassAdapterString(yearClassBeanList, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), EyesightScreenClassActivity.class);
                // position indexes yearClassBeanList, the adapter's backing list; grade and class
                // go to the next screen as the extras "yearNum" and "classNum".
                intent.putExtra("classNum", yearClassBeanList.get(position).getClazz());
                intent.putExtra("yearNum", yearClassBeanList.get(position).getGrade());
                startActivity(intent);
            }
        });
    }

}
