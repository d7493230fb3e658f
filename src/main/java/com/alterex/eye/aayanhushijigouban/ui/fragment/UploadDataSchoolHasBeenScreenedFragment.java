/*
 * Shows the grade/class pairs whose is_check is '0', plus every row whose clazz is '0', as a
 * tappable list that opens UploadDataClassActivity for the chosen class. initView, called from
 * onCreateView, reads the rows through a raw query on the app's DAO session database. It then
 * passes them through Utils.deleteGradeWhoDoesnotHaveClass and copies them into yearClassBeanList.
 * That same list feeds StudentClassAdapterString and is indexed by the click listener, so rows and
 * positions stay aligned.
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

public class UploadDataSchoolHasBeenScreenedFragment extends Fragment {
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
     * Shared by the adapter and the click handler. It is a field, so it survives view recreation
     * and is cleared at the start of initView.
     */
    private List<GradeClassBean> yearClassBeanList = new ArrayList<>();
    private List<Integer> listFinal = new ArrayList<>();
    private LinearLayout ll_no_data;
    private TextView tv_no_data;



    private ListView listView;
    private View contentView;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_data_school_has_been_screened,container,false);

        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initView(View contentView) {
        tv_no_data = contentView.findViewById(R.id.tv_no_data);
        ll_no_data = contentView.findViewById(R.id.ll_no_data);
        listView = contentView.findViewById(R.id.lv_eyesight_school_has_not_been_screened_class_name);

        // Clearing is needed because onCreateView can run again on the same fragment instance;
        // without it the old rows would stay and the new ones would be appended.
        yearList.clear();
        listFinal.clear();
        yearClassBeanList.clear();



        // UNION removes duplicate grade/clazz pairs, so a row matching both conditions (is_check
        // '0' and clazz '0') is listed once. The combined result is ordered by grade, then clazz.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select " +
                " grade, clazz " +
                "from GRADE_CLASS_BEAN where is_check = '0' union select  grade, clazz from GRADE_CLASS_BEAN where clazz = '0' order by grade, clazz;", null);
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
            // The finally block closes the cursor even when a getString call throws.
            cursor.close();
        }

        // The result is discarded, so this call can only affect the list in place. It runs before
        // the size check, so the no-data panel reflects the list after filtering.
        Utils.deleteGradeWhoDoesnotHaveClass(gradeClassBeans);

        // An empty list shows the no-data panel, but an adapter is still attached below, leaving
        // the ListView with zero rows.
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
                Intent intent = new Intent(getActivity(),UploadDataClassActivity.class);
                // The cursor strings go into the intent unchanged; grade "3" is sent as "3", not
                // "03".
                intent.putExtra("classNum",yearClassBeanList.get(position).getClazz());
                intent.putExtra("yearNum",yearClassBeanList.get(position).getGrade());
                startActivity(intent);
            }
        });

    }

}
