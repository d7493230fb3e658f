/*
 * Shows one student's refraction record as a page of a WrapViewPager. The page is registered at
 * position 1. Every file in the record's picture folder is copied into the app's private temp
 * directory, and the copies fill a grid whose items open a full-screen preview when tapped. Both
 * eyes' first and second sets of values fill fixed text fields. The pager and the record come from
 * the two-argument constructor, and onCreateView binds nothing unless both are present.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewUploadAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.PhotoViewPreviewActivity;
import com.alterex.eye.aayanhushijigouban.view.WrapViewPager;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class FragmentSearchedRefraction  extends Fragment {
    private GridView gridView;

    private GridViewUploadAdapter gridViewAdapter;
    /**
     * Holds the absolute paths of the temp copies, in listing order. The adapter and the click
     * handler share this same list instance, so a grid position indexes straight into it.
     */
    private List<String> list = new ArrayList<>(); // 图片路径列表

    private TextView tv_qu_explain,tv_qu_explain_2;
    private ImageView iv_picture_report;
    private RelativeLayout rl_luo_explain,rl_luo_explain_2;
    private TextView tv_right_s,tv_right_c,tv_right_a,tv_left_s,tv_left_c,tv_left_a;

    private TextView tv_right_s_second,tv_right_c_second,tv_right_a_second,tv_left_s_second,tv_left_c_second,tv_left_a_second;


    private WrapViewPager vp;
    private StudentMessageBean studentInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_refraction, container,false);
        // With the no-argument constructor both fields stay null, so the layout is returned
        // inflated but unregistered and unfilled.
        if (vp == null || studentInfo == null) {
            return view;
        }
        // 绑定相应的Object到ViewPager的position
        vp.setObjectForPosition(view, 1);
        // init has to run before initDatas, because initDatas writes into every view that init
        // looks up.
        init(view);
        initDatas();
        return view;
    }

    private void init(View view){
        gridView=view.findViewById(R.id.eye_grid);
        rl_luo_explain=(RelativeLayout)view.findViewById(R.id.rl_luo_explain_qu_guang);
        rl_luo_explain_2=(RelativeLayout)view.findViewById(R.id.rl_luo_explain_2);
        tv_qu_explain=view.findViewById(R.id.tv_qu_explain);
        tv_qu_explain_2=view.findViewById(R.id.tv_qu_explain_2);
        tv_right_s=view.findViewById(R.id.tv_right_s);
        tv_right_c=view.findViewById(R.id.tv_right_c);
        tv_right_a=view.findViewById(R.id.tv_right_a);
        tv_left_s=view.findViewById(R.id.tv_left_s);
        tv_left_c=view.findViewById(R.id.tv_left_c);
        tv_left_a=view.findViewById(R.id.tv_left_a);
        iv_picture_report=view.findViewById(R.id.iv_picture_report);

        tv_right_s_second=view.findViewById(R.id.tv_right_s_second);
        tv_right_c_second=view.findViewById(R.id.tv_right_c_second);
        tv_right_a_second=view.findViewById(R.id.tv_right_a_second);
        tv_left_s_second=view.findViewById(R.id.tv_left_s_second);
        tv_left_c_second=view.findViewById(R.id.tv_left_c_second);
        tv_left_a_second=view.findViewById(R.id.tv_left_a_second);
    }

    /**
     * The pager given here receives this fragment's view in onCreateView, and the record supplies
     * every value shown.
     */
    public FragmentSearchedRefraction(WrapViewPager vp, StudentMessageBean studentInfo) {
        this.vp = vp;
        this.studentInfo = studentInfo;
    }

    public FragmentSearchedRefraction() {
    }

    private void initDatas(){
        try {
            // A null extension filter lists every file whatever its suffix, and false limits the
            // scan to the folder itself without subfolders.
            Collection files = FileUtils.listFiles(new File(studentInfo.getQuGuangPics()),null,false);
            for (Object file : files) {
                if (file instanceof File) {
                    // 复制到临时目录并记录路径
                    String tempName=System.currentTimeMillis()+"";
                    // Mode 0 equals Context.MODE_PRIVATE, which the next line uses, so the copy
                    // target and the recorded path point into the same directory.
                    FileUtils.copyFile(new File(((File) file).getAbsolutePath()), new File(getActivity().getDir("temp",
                            0).getAbsolutePath() + File.separator + tempName + ".jpg"));
                    // The path is recorded only after copyFile returns, so a copy that throws
                    // never enters the list.
                    list.add(getActivity().getDir("temp", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + tempName + ".jpg");
                }
            }
        }
        catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException"  );
        } catch (IOException e) {
            e.printStackTrace();
        }
        gridViewAdapter=new GridViewUploadAdapter(list,getActivity(),studentInfo);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent=new Intent(getActivity(), PhotoViewPreviewActivity.class);
                // The preview receives the temp copy's path under the "pic" extra, not the source
                // file's path.
                intent.putExtra("pic",list.get(position));
                startActivity(intent);
            }
        });
        // Whichever branch runs, the text comes from getQuNote. The check calls equals on
        // getDaijingNote, so that value must not be null.
        if (studentInfo.getDaijingNote().equals("")){
            tv_qu_explain.setText(studentInfo.getQuNote());
        }else {
            tv_qu_explain.setText(studentInfo.getQuNote());
        }

        // Both branches set getRefraction_remark2, and equals is called on it first, so it must
        // not be null.
        if (studentInfo.getRefraction_remark2().equals("")){
            tv_qu_explain_2.setText(studentInfo.getRefraction_remark2());
        }else {
            tv_qu_explain_2.setText(studentInfo.getRefraction_remark2());
        }

        // These views take the first set per eye. The _second views below take the second set from
        // the qj, zj and zw getters.
        tv_right_s.setText(studentInfo.getQiuRight());
        tv_left_s.setText(studentInfo.getQiuLeft());
        tv_right_c.setText(studentInfo.getZhuRight());
        tv_left_c.setText(studentInfo.getZhuLeft());
        tv_right_a.setText(studentInfo.getZhouRight());
        tv_left_a.setText(studentInfo.getZhouLeft());

        tv_right_s_second.setText(studentInfo.getQj_r2());
        tv_left_s_second.setText(studentInfo.getQj_l2());

        tv_right_c_second.setText(studentInfo.getZj_r2());
        tv_left_c_second.setText(studentInfo.getZj_l2());

        tv_right_a_second.setText(studentInfo.getZw_r2());
        tv_left_a_second.setText(studentInfo.getZw_l2());

        // The report image is always hidden on this page.
        iv_picture_report.setVisibility(View.GONE);
    }
}
