/*
 * Shows the grade and class pairs stored with is_check '2' and opens EyesightScreenClassActivity
 * for the tapped one. Each onResume calls initView, which reloads the rows through
 * getClassStateData and then builds a new adapter over yearClassBeanList, so the list is refilled
 * every time the fragment returns to the front. Tapping a row also sets the static
 * EyesightScreenSchoolActivity.messageType to 1, a value shared with that activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import com.alterex.eye.aayanhushijigouban.ui.sc.EyesightScreenClassActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.EyesightScreenSchoolActivity;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

//未筛查的几年级fragment
public class EyesightScreenHasNotBeenScreenedFragment extends Fragment {

    private ListView listView;
    private List<GradeClassBean> yearList = new ArrayList<>();
    /**
     * Adapter backing list. Click positions index into it.
     */
    private List<GradeClassBean> yearClassBeanList = new ArrayList<>();
    private List<Integer> listFinal = new ArrayList<>();
    private StudentClassAdapterString adapter;
    private LinearLayout ll_no_data;
    private TextView tv_no_data;
    private View mView = null;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_eyesight_screen_has_not_been_screened, container, false);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();


        initView(mView);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //主要的生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View rootView) {
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        listView = (ListView) rootView.findViewById(R.id.lv_eyesight_school_has_not_been_screened_class_name);
        ll_no_data = rootView.findViewById(R.id.ll_no_data);

        // Must run before the adapter is created so the adapter starts with the loaded rows. The
        // views it updates are assigned just above.
        getClassStateData();

        adapter = new StudentClassAdapterString(yearClassBeanList, getActivity());
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                Intent intent = new Intent(getActivity(), EyesightScreenClassActivity.class);
                intent.putExtra("classNum", yearClassBeanList.get(i).getClazz());
                // Pads a one-character grade with a leading zero, so grade "3" is sent as "03"
                // while "12" is sent unchanged. classNum is sent as stored.
                intent.putExtra("yearNum", yearClassBeanList.get(i).getGrade().length() == 1
                        ? "0" + yearClassBeanList.get(i).getGrade() : yearClassBeanList.get(i).getGrade());
                startActivity(intent);
                // Set on a static field after startActivity, so it stays 1 for later readers until
                // other code changes it.
                EyesightScreenSchoolActivity.messageType = 1;
            }
        });

    }

    private void getClassStateData() {
        // Any exception from the query, the filter or the view update is caught and logged. The
        // backing list has already been cleared by then, so a failure before addAll leaves it
        // empty.
        try {
            yearList.clear();
            listFinal.clear();
            yearClassBeanList.clear();
            // Same shape as the screened query but selects is_check '2'. Rows with clazz '0' are
            // unioned in whatever their is_check, duplicates are dropped, and rows are sorted by
            // grade and then clazz.
            Cursor c = EApplication.getmDaoSession().getDatabase().rawQuery("select  grade, clazz from GRADE_CLASS_BEAN where is_check = '2' union select  grade, clazz from GRADE_CLASS_BEAN where clazz = '0' order by grade, clazz;", null);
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

            // Applied before the empty check, so the no-data panel matches the list this utility
            // leaves.
            Utils.deleteGradeWhoDoesnotHaveClass(list);

            if (list.size() == 0) {
                ll_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("暂无数据");
            } else {
                ll_no_data.setVisibility(View.GONE);
            }
            yearClassBeanList.addAll(list);
        } catch (Exception e) {
            KLog.i("class", "error " + e.toString());
        }
    }


}
