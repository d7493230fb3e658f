/*
 * Lists grade/class pairs from the local GRADE_CLASS_BEAN table whose is_check is '1', together
 * with every row whose clazz is '0', and opens UploadDataClassActivity for the tapped row.
 * onCreateView inflates the layout and hands it to initView. initView runs the query, fills
 * yearClassBeanList, toggles the no-data panel, and binds the adapter and click listener.
 * yearClassBeanList is the one list shared by the adapter and the click handler, so a list
 * position maps straight to the row it shows.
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

import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.StudentClassAdapterString;
import com.alterex.eye.aayanhushijigouban.bean.GradeClassBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.UploadDataClassActivity;
import com.alterex.eye.aayanhushijigouban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UploadDataSchoolBeingScreenedFragment extends Fragment{
    private StudentClassAdapterString adapter;
    private List<String> list = new ArrayList<>();
    private List<Integer> yearList = new ArrayList<>();
    private List<String> list1 = null;
    private List<String> aList = new ArrayList<>();
    private List<String> bList = new ArrayList<>();
    private List<StudentMessageBean> studentMessageList = new ArrayList<>();
    private List<String> classList = new ArrayList<>();
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private List<String> getStudent = new ArrayList<>();
    /**
     * Backs both the adapter and the click lookup. It belongs to the fragment, not its view, so it
     * outlives a destroyed view and must be cleared before each refill.
     */
    private List<GradeClassBean> yearClassBeanList = new ArrayList<>();
    private List<Integer> listFinal = new ArrayList<>();
    private LinearLayout ll_no_data;
    private TextView tv_no_data;


    private ListView listView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View mView = inflater.inflate(R.layout.fragment_upload_data_school_being_screened,container,false);

        initView(mView);

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public UploadDataSchoolBeingScreenedFragment() {
    }

    private void initView(View mView) {
        tv_no_data = mView.findViewById(R.id.tv_no_data);
        ll_no_data = mView.findViewById(R.id.ll_no_data);
        listView = mView.findViewById(R.id.lv_eyesight_school_has_not_been_screened_class_name);

        // These lists are fields, so when onCreateView runs again for a recreated view they still
        // hold the previous rows; clearing them keeps each row from being shown twice.
        yearList.clear();
        yearClassBeanList.clear();

        // UNION merges the two selects and drops duplicate grade/clazz pairs, so a row with
        // is_check '1' and clazz '0' appears only once. The whole result is ordered by grade, then
        // clazz.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select " +
                " grade, clazz " +
                "from GRADE_CLASS_BEAN where is_check = '1' union select  grade, clazz from GRADE_CLASS_BEAN where clazz = '0' order by grade, clazz;", null);
        List<GradeClassBean> gradeClassBeans = new ArrayList<>();
        try {
            while (cursor.moveToNext()){
                GradeClassBean gradeClassBean = new GradeClassBean();
                gradeClassBean.setGrade(cursor.getString(0));
                gradeClassBean.setClazz(cursor.getString(1));
                gradeClassBeans.add(gradeClassBean);
            }
        }
        finally {
            // Closing in finally releases the cursor even if reading a column throws.
            cursor.close();
        }
        // Its return value is ignored, so any effect happens on the list in place. Both the empty
        // check and the adapter see the list as this call leaves it.
        Utils.deleteGradeWhoDoesnotHaveClass(gradeClassBeans);
        yearClassBeanList.addAll(gradeClassBeans);
        // The panel is shown only when no rows remain after that call. An empty list still gets an
        // adapter below, so the ListView simply shows no rows.
        if (gradeClassBeans.size() ==0){
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        }else {
            ll_no_data.setVisibility(View.GONE);
        }

        adapter = new StudentClassAdapterString(yearClassBeanList,getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),UploadDataClassActivity.class);
                // Both extras are the raw strings read from the cursor, with no padding; for
                // example, grade "3" is sent as "3".
                intent.putExtra("classNum",yearClassBeanList.get(position).getClazz());
                intent.putExtra("yearNum",yearClassBeanList.get(position).getGrade());
                startActivity(intent);
            }
        });

    }

}
