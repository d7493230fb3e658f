/*
 * Lists the grade/class pairs whose is_check is '2', plus every row whose clazz is '0', and starts
 * UploadDataClassActivity for the tapped class. initView runs once per onCreateView and performs
 * the whole flow: it queries the DAO session's database, builds GradeClassBean objects, and
 * filters them through Utils.deleteGradeWhoDoesnotHaveClass. It then shows or hides the no-data
 * panel and binds the adapter. yearClassBeanList is the single list read by both the adapter and
 * the click listener.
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
import com.alterex.eye.aayanhushijigouban.ui.sc.UploadDataClassActivity;
import com.alterex.eye.aayanhushijigouban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UploadDataSchoolHasNotBeenScreenedFragment extends Fragment  {
    private StudentClassAdapterString adapter;
    private List<Integer> yearList = new ArrayList<>();
    /**
     * Backs the adapter and is indexed by click position. It lives on the fragment, so it is
     * cleared before each reload.
     */
    private List<GradeClassBean> yearClassBeanList = new ArrayList<>();
    private List<Integer> listFinal = new ArrayList<>();
    private LinearLayout ll_no_data;
    private TextView tv_no_data;



    private ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_upload_data_school_has_not_been_screened,container,false);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initView(View contentView) {
        tv_no_data = contentView.findViewById(R.id.tv_no_data);
        ll_no_data = contentView.findViewById(R.id.ll_no_data);
        listView = contentView.findViewById(R.id.lv_eyesight_school_has_not_been_screened_class_name);

        // The fragment instance can outlive its view, so these lists may still hold rows from an
        // earlier onCreateView; clearing prevents duplicates.
        yearList.clear();
        listFinal.clear();
        yearClassBeanList.clear();

        // UNION drops duplicate grade/clazz pairs across the two selects, and the final ORDER BY
        // sorts the merged rows by grade, then clazz.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select " +
                " grade, clazz " +
                "from GRADE_CLASS_BEAN where is_check = '2' union select  grade, clazz from GRADE_CLASS_BEAN where clazz = '0' order by grade, clazz;", null);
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
            // Closed in finally so the cursor is released even if reading fails partway.
            cursor.close();
        }
        // Its return value is unused, so any filtering it does happens on this list in place,
        // before the emptiness check reads it.
        Utils.deleteGradeWhoDoesnotHaveClass(gradeClassBeans);

        // The no-data panel appears only when the filtered list is empty; the adapter is still
        // set, just with no rows.
        if (gradeClassBeans.size() ==0){
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        }else {
            ll_no_data.setVisibility(View.GONE);
        }
        yearClassBeanList.addAll(gradeClassBeans);

        adapter = new StudentClassAdapterString(yearClassBeanList,getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UploadDataClassActivity.class);
                // The class number is sent unchanged, but the grade is padded: "3" becomes "03",
                // while "12" passes through as "12" because its length is 2.
                intent.putExtra("classNum",yearClassBeanList.get(position).getClazz());
                // single-digit grades are padded with a leading zero
                intent.putExtra("yearNum",yearClassBeanList.get(position).getGrade().length()==1?"0"+yearClassBeanList.get(position).getGrade():yearClassBeanList.get(position).getGrade());
                startActivity(intent);
            }
        });

    }



}
