/*
 * Shows one student's vision record as page 0 of a WrapViewPager. It fills two sets of per-eye
 * values without and with glasses, converting each through the UtilConvert method chosen by the
 * "format" preference. It also fills two glasses-type labels and two remark texts. A glasses-type
 * code of "3" additionally reveals a table with that set's OK left and right values. The pager and
 * record come from the two-argument constructor, and onCreateView runs init, then initData, then
 * whetherShowDegreeOrNot, binding nothing unless both are present.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.view.WrapViewPager;

public class FragmentSearchedVision  extends Fragment {

    private TextView tv_right_glassno,tv_right_glass,tv_left_glassno,tv_left_glass;
    private TextView tv_right_glassno_second,tv_right_glass_second,tv_left_glassno_second,tv_left_glass_second;
    private TextView  et_qu_explain,et_qu_explain_2;

    private TextView et_suxing_left;
    private TextView et_suxing_left_2;
    private TextView et_suxing_right;
    private TextView et_suxing_right_2;

    private TextView tv_wear_glass_type;
    private TextView tv_wear_glass_type_2;

    private RelativeLayout rl_luo_explain;
    private RelativeLayout rl_luo_explain_2;

    private LinearLayout ll_su_degree;//夜戴角光表格
    private LinearLayout ll_su_degree_2;
    private WrapViewPager vp;
    /**
     * The record read by initData, and the only source of displayed values; it is null after the
     * no-argument constructor.
     */
    private StudentMessageBean studentInfo;

    private SharedPreferences mSharedPreferences;
    private String mFormatTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_vision, container,false);
        // With either field null, the inflated layout is returned unregistered and none of the
        // views are filled.
        if (vp == null || studentInfo == null) {
            return view;
        }
        // 绑定相应的Object到ViewPager的position
        vp.setObjectForPosition(view, 0);
        // Order matters here, because initData writes into views that init looks up.
        init(view);
        initData();
        whetherShowDegreeOrNot();
        return view;
    }

    private void initData() {
        // Both branches set getDaijingNote itself. The equals call requires the note to be
        // non-null.
        if (studentInfo.getDaijingNote().equals("")){
            et_qu_explain.setText(studentInfo.getDaijingNote());
        }else {
            //只显示代戴眼镜的备注
            et_qu_explain.setText(studentInfo.getDaijingNote());
        }

        // As above, both branches show getRemark2, and it must not be null.
        if (studentInfo.getRemark2().equals("")){
            et_qu_explain_2.setText(studentInfo.getRemark2());
        }else {
            et_qu_explain_2.setText(studentInfo.getRemark2());
        }
        // Reads the "data" preferences file in private mode. A missing "format" key reads as "1".
        mSharedPreferences = getActivity().getSharedPreferences("data", Activity.MODE_PRIVATE);
        mFormatTag = mSharedPreferences.getString("format", "1");
        // "1" routes every value through convertWufen2Xiaoshu and "2" routes it through
        // convertXiaoshu2Wufen. Any other stored value skips both branches and leaves all eight
        // value views with the layout's own text.
        if (mFormatTag.equals("1")){
            //裸眼
            tv_right_glassno.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRight()));
            //代戴
            tv_right_glass.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRightYes()));
            // The same conversion applies to the left eye, so both eyes of a set are always shown
            // in one format.
            tv_left_glassno.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeft()));
            tv_left_glass.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeftYes()));
            // The _second views take the second set through the ly_ and dj_ getters, paired with
            // the first set above.
            tv_right_glassno_second.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_right2()));
            tv_right_glass_second.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_right2()));
            tv_left_glassno_second.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_left2()));
            tv_left_glass_second.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_left2()));


        }else if (mFormatTag.equals("2")){
            //裸眼
            tv_right_glassno.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRight()));
            //代戴
            tv_right_glass.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRightYes()));
            tv_left_glassno.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeft()));
            tv_left_glass.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeftYes()));
            tv_right_glassno_second.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_right2()));
            tv_right_glass_second.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_right2()));
            tv_left_glassno_second.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_left2()));
            tv_left_glass_second.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_left2()));
        }


        // Codes "1" to "4" map to fixed labels, and only "3" shows ll_su_degree. Any other value
        // hides the table: for example, "5" gives an empty label and a hidden table. getGlassType
        // must not be null, since equals is called on it.
        String glassType = studentInfo.getGlassType();
        if (glassType.equals("4")){
            tv_wear_glass_type.setText("不戴镜");
            ll_su_degree.setVisibility(View.GONE);
        }else if (glassType.equals("3")){
            tv_wear_glass_type.setText("夜戴角膜塑形镜");
            ll_su_degree.setVisibility(View.VISIBLE);
            // A null OK value is shown as an empty string rather than passed to setText.
            et_suxing_left.setText(studentInfo.getOkLeft() == null ? "" : studentInfo.getOkLeft());
            et_suxing_right.setText(studentInfo.getOkRight() == null ? "" : studentInfo.getOkRight());
        }else if (glassType.equals("2")){
            tv_wear_glass_type.setText("隐形眼镜");
            ll_su_degree.setVisibility(View.GONE);
        }else if (glassType.equals("1")){
            tv_wear_glass_type.setText("框架眼镜");
            ll_su_degree.setVisibility(View.GONE);
        }else{
            tv_wear_glass_type.setText("");
            ll_su_degree.setVisibility(View.GONE);
        }

        // Applies the same code mapping to the second set, controlling ll_su_degree_2 and the _2
        // OK fields. getGlass_type2 must likewise be non-null.
        String glass_type2 = studentInfo.getGlass_type2();
        if (glass_type2.equals("4")){
            tv_wear_glass_type_2.setText("不戴镜");
            ll_su_degree_2.setVisibility(View.GONE);
        }else if (glass_type2.equals("3")){
            tv_wear_glass_type_2.setText("夜戴角膜塑形镜");
            ll_su_degree_2.setVisibility(View.VISIBLE);
            et_suxing_left_2.setText(studentInfo.getOk_left2() == null ? "" : studentInfo.getOk_left2());
            et_suxing_right_2.setText(studentInfo.getOk_right2() == null ? "" : studentInfo.getOk_right2());
        }else if (glass_type2.equals("2")){
            tv_wear_glass_type_2.setText("隐形眼镜");
            ll_su_degree_2.setVisibility(View.GONE);
        }else if (glass_type2.equals("1")){
            tv_wear_glass_type_2.setText("框架眼镜");
            ll_su_degree_2.setVisibility(View.GONE);
        }else{
            tv_wear_glass_type_2.setText("");
            ll_su_degree_2.setVisibility(View.GONE);
        }
    }

    /**
     * Only looks up views, and must run on the freshly inflated view before initData touches any
     * of them.
     */
    private void init(View view) {
        et_suxing_left=view.findViewById(R.id.et_suxing_left);
        et_suxing_left_2=view.findViewById(R.id.et_suxing_left_2);
        et_suxing_right=view.findViewById(R.id.et_suxing_right);
        et_suxing_right_2=view.findViewById(R.id.et_suxing_right_2);
        ll_su_degree=(LinearLayout)view.findViewById(R.id.ll_su_degree);
        ll_su_degree_2=(LinearLayout)view.findViewById(R.id.ll_su_degree_2);
        tv_wear_glass_type=(TextView)view.findViewById(R.id.tv_wear_glass_type);
        tv_wear_glass_type_2=(TextView)view.findViewById(R.id.tv_wear_glass_type_2);
        rl_luo_explain=(RelativeLayout)view.findViewById(R.id.rl_luo_explain_qu_guang);
        rl_luo_explain_2=(RelativeLayout)view.findViewById(R.id.rl_luo_explain_2);
        et_qu_explain=(TextView)view.findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain_2=(TextView)view.findViewById(R.id.et_qu_explain_2);

        tv_right_glassno=(TextView)view.findViewById(R.id.tv_right_glassno);
        tv_right_glass=(TextView)view.findViewById(R.id.tv_right_glass);
        tv_left_glassno=(TextView)view.findViewById(R.id.tv_left_glassno);
        tv_left_glass=(TextView)view.findViewById(R.id.tv_left_glass);

        tv_right_glassno_second=(TextView)view.findViewById(R.id.tv_right_glassno_second);
        tv_right_glass_second=(TextView)view.findViewById(R.id.tv_right_glass_second);
        tv_left_glassno_second=(TextView)view.findViewById(R.id.tv_left_glassno_second);
        tv_left_glass_second=(TextView)view.findViewById(R.id.tv_left_glass_second);
    }

    /**
     * The pager given here receives this fragment's view at position 0 in onCreateView.
     */
    public FragmentSearchedVision(WrapViewPager vp, StudentMessageBean studentInfo) {
        this.vp = vp;
        this.studentInfo = studentInfo;
    }

    public FragmentSearchedVision() {
    }

    private void whetherShowDegreeOrNot() {
    }

}
