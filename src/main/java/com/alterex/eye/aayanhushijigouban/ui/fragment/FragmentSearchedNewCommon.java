/*
 * Shows one student's screening record on a page of a WrapViewPager. Six exam-section tiles are
 * restyled by their status codes, and the disease, spine, blood-pressure, body-size, emission and
 * caries fields are filled from a StudentMessageBean. onCreateView inflates the layout, hands the
 * root to the pager, then runs init, initData, initEvent and fillView in that order, all sharing
 * the view references that init stores in fields. Coded bean values become display text through
 * ConstantValue maps, while height, weight, pressures and first-emission age are written as the
 * bean returns them.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.view.WrapViewPager;

public class FragmentSearchedNewCommon extends Fragment implements View.OnClickListener {

    /**
     * Pager that receives this fragment's root view at position 2; set only by the two-argument
     * constructor.
     */
    private WrapViewPager vp;
    /**
     * Source of every status code and value shown; read by findIsCheckedItem, fillView and the six
     * *IsChecked helpers.
     */
    private StudentMessageBean studentInfo;


    /**
     * Tile backgrounds of the six exam sections; initEvent gives each this fragment as click
     * listener, and findIsCheckedItem swaps each one's background drawable.
     */
    private LinearLayout ll_bg_posture;
    private LinearLayout ll_bg_internal;
    private LinearLayout ll_bg_features;
    private LinearLayout ll_bg_surgery;
    private LinearLayout ll_bg_eye;
    private LinearLayout ll_bg_laboratory;


    /**
     * Section icons: findIsCheckedItem picks the _white drawable for codes "2" and "1" and the
     * _green one for code "0".
     */
    private ImageView iv_posture;
    private ImageView iv_internal;
    private ImageView iv_features;
    private ImageView iv_surgery;
    private ImageView iv_eye;
    private ImageView iv_laboratory;

    /**
     * Section titles, colored white for codes "2" and "1" and with R.color.input for code "0".
     */
    private TextView tv_posture;
    private TextView tv_internal;
    private TextView tv_features;
    private TextView tv_surgery;
    private TextView tv_eye;
    private TextView tv_laboratory;

    /**
     * Separator views inside each tile, given the same color resource as the section title.
     */
    private View v_sp_posture;
    private View v_sp_internal;
    private View v_sp_features;
    private View v_sp_surgery;
    private View v_sp_eye;
    private View v_sp_laboratory;


    /**
     * Status labels per section; they are the only widgets whose content differs between codes "2"
     * and "1".
     */
    private TextView tv_posture_status;
    private TextView tv_internal_status;
    private TextView tv_features_status;
    private TextView tv_surgery_status;
    private TextView tv_eye_status;
    private TextView tv_laboratory_status;




    /**
     * Spine-check rows; ll_horacic_scoliosis is bound to R.id.ll_thoracic_scoliosis in init.
     */
    private LinearLayout ll_horacic_scoliosis;
    private LinearLayout ll_spine_thoracolumbar_scoliosis;
    private LinearLayout ll_scoliosis_of_the_spine_and_waist;
    private LinearLayout ll_spine_bending_back_and_forth;



    private RelativeLayout rl_period;
    private LinearLayout lin_yachi;

    /**
     * The spine and disease texts from here on are filled in fillView through a ConstantValue map,
     * keyed by the matching bean getter.
     */
    private TextView tv_thoracic_scoliosis;
    private TextView tv_spine_thoracolumbar_scoliosis;
    private TextView tv_scoliosis_of_the_spine_and_waist;
    private TextView tv_spine_bending_back_and_forth;
    private TextView tv_disabled_content;
    private RelativeLayout rl_disabled;
    private TextView tv_allergicAsthma_content;
    private RelativeLayout rl_allergicAsthma;
    private TextView tv_diabetes_content;
    private RelativeLayout rl_diabetes;
    private RelativeLayout rl_anemia;
    private TextView tv_anemia_content;
    private RelativeLayout rl_hypertension;
    private TextView tv_hypertension_content;
    /**
     * Heart-disease text and row, bound to R.id.tv_heartDisease and R.id.rl_heartDisease.
     */
    private TextView tv_xinZangBing;
    private RelativeLayout rl_xinZangBing;
    private TextView tv_nephritis;
    private RelativeLayout rl_nephritis;
    private TextView tv_hepatitis;
    private RelativeLayout rl_hepatitis;

    /**
     * Edit fields for systolic pressure, diastolic pressure, height and weight; fillView writes
     * bean values into them directly, with no map lookup.
     */
    private EditText et_shousuoya;
    private EditText et_shuzhangya;
    private EditText et_shengao;
    private EditText et_tizhong;


    /**
     * Filled from emissionMap, while tv_period_which_age_content gets getAgeoffirstemission as
     * returned.
     */
    private TextView tv_period_content;
    private TextView post_message;

    private TextView tv_period_which_age_content;

    /**
     * Shows the caries text looked up in cariesMap.
     */
    private TextView yachi_content;


    /**
     * The system recreates the fragment through this constructor; it then has no data and shows
     * the bare layout.
     */
    public FragmentSearchedNewCommon() {
    }

    /**
     * Both arguments are stored as given. studentInfo is dereferenced in findIsCheckedItem and
     * fillView, and vp in onCreateView; if either is null the view is returned unfilled.
     */
    public FragmentSearchedNewCommon(WrapViewPager vp, StudentMessageBean studentInfo) {
        this.vp = vp;
        this.studentInfo = studentInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View s = inflater.inflate(R.layout.fragment_searched_new_common, container, false);
        if (vp == null || studentInfo == null) {
            return s;
        }
        vp.setObjectForPosition(s, 2);
        // init must run first: initData, initEvent and fillView all use the view fields it assigns
        // and would hit null references if called earlier.
        init(s);

        // Restyles the six tiles from the bean's status codes before listeners are attached and
        // values filled.
        initData();

        initEvent();

        //填充数据
        fillView();


        return s;
    }

    /**
     * Copies the bean into the views. For coded fields, if a map has no entry for the bean's code,
     * Map.get returns null and TextView.setText(null) shows empty text, so an unknown code leaves
     * that row blank rather than failing.
     */
    private void fillView() {
        StudentMessageBean studentMessageBean = new StudentMessageBean();
        // The local now refers to studentInfo, so every read below comes from the fragment's own
        // bean.
        studentMessageBean = studentInfo;
        // Runs on each fillView call, ahead of all the ConstantValue map lookups below.
        Utils.initCommonDiseasesHashMap();
        tv_hepatitis.setText(ConstantValue.hepatitisMap.get(studentMessageBean.getHepatitis()));
        tv_nephritis.setText(ConstantValue.nephritisMap.get(studentMessageBean.getNephritis()));
        tv_xinZangBing.setText(ConstantValue.heartdiseaseMap.get(studentMessageBean.getHeartdisease()));
        tv_hypertension_content.setText(ConstantValue.hypertensionMap.get(studentMessageBean.getHypertension()));
        tv_anemia_content.setText(ConstantValue.anemiaMap.get(studentMessageBean.getAnemia()));
        tv_diabetes_content.setText(ConstantValue.diabetesMap.get(studentMessageBean.getDiabetes()));
        tv_allergicAsthma_content.setText(ConstantValue.allergicasthmaMap.get(studentMessageBean.getAllergicasthma()));
        tv_disabled_content.setText(ConstantValue.disabledMap.get(studentMessageBean.getDisabled()));

        // Height and weight go in unmapped, exactly as the bean returns them.
        et_shengao.setText(studentMessageBean.getHeightl());
        et_tizhong.setText(studentMessageBean.getWeightl());


        // Each spine row uses its own map: thoraciclMap, thoracicwaistlMap, waistlMap and
        // spinebendslMap, keyed by the getter of the same stem.
        tv_thoracic_scoliosis.setText(ConstantValue.thoraciclMap.get(studentMessageBean.getThoracicl()));
        tv_spine_thoracolumbar_scoliosis.setText(ConstantValue.thoracicwaistlMap.get(studentMessageBean.getThoracicwaistl()));
        tv_scoliosis_of_the_spine_and_waist.setText(ConstantValue.waistlMap.get(studentMessageBean.getWaistl()));
        tv_spine_bending_back_and_forth.setText(ConstantValue.spinebendslMap.get(studentMessageBean.getSpinebendsl()));

        // Blood pressures are likewise written raw into the edit fields.
        et_shousuoya.setText(studentMessageBean.getSystolicpressurel());
        et_shuzhangya.setText(studentMessageBean.getDiastolicpressurel());


        // Emission status is mapped, while the age on the next line is written raw.
        tv_period_content.setText(ConstantValue.emissionMap.get(studentMessageBean.getEmission()));
        tv_period_which_age_content.setText(studentMessageBean.getAgeoffirstemission());

        // Caries is the last mapped field; it fills the text inside lin_yachi's area of the
        // layout.
        yachi_content.setText(ConstantValue.cariesMap.get(studentMessageBean.getCaries()));
    }

    /**
     * Registers the fragment as click listener on the six section tiles only, so clicks on other
     * views never reach onClick.
     */
    private void initEvent() {

        ll_bg_posture.setOnClickListener(this);

        ll_bg_internal.setOnClickListener(this);

        ll_bg_features.setOnClickListener(this);

        ll_bg_surgery.setOnClickListener(this);

        ll_bg_eye.setOnClickListener(this);

        ll_bg_laboratory.setOnClickListener(this);

    }

    /**
     * Binds every field to its view in the inflated root. Each id must exist in
     * fragment_searched_new_common: findViewById returns null for a missing id, and later setText
     * or setBackgroundResource calls on that field would then throw NullPointerException.
     */
    private void init(View v) {

        yachi_content = v.findViewById(R.id.yachi_content);

        et_shousuoya = v.findViewById(R.id.et_shousuoya);
        et_shuzhangya = v.findViewById(R.id.et_shuzhangya);

        et_shengao = v.findViewById(R.id.et_shengao);

        et_tizhong = v.findViewById(R.id.et_tizhong);

        tv_period_content = v.findViewById(R.id.tv_period_content);

        post_message = v.findViewById(R.id.post_message);

        tv_period_which_age_content = v.findViewById(R.id.tv_period_which_age_content);

        rl_period = v.findViewById(R.id.rl_period);

        lin_yachi = v.findViewById(R.id.lin_yachi);

        // Spine rows and their text views are bound here; fillView writes only to the text views.
        ll_horacic_scoliosis = v.findViewById(R.id.ll_thoracic_scoliosis);

        ll_spine_thoracolumbar_scoliosis = v.findViewById(R.id.ll_spine_thoracolumbar_scoliosis);

        ll_scoliosis_of_the_spine_and_waist = v.findViewById(R.id.ll_scoliosis_of_the_spine_and_waist);

        ll_spine_bending_back_and_forth = v.findViewById(R.id.ll_spine_bending_back_and_forth);

        tv_thoracic_scoliosis = v.findViewById(R.id.tv_thoracic_scoliosis);

        tv_spine_thoracolumbar_scoliosis = v.findViewById(R.id.tv_spine_thoracolumbar_scoliosis);

        tv_scoliosis_of_the_spine_and_waist = v.findViewById(R.id.tv_scoliosis_of_the_spine_and_waist);

        tv_spine_bending_back_and_forth = v.findViewById(R.id.tv_spine_bending_back_and_forth);

        tv_disabled_content = v.findViewById(R.id.tv_disabled_content);

        rl_disabled = v.findViewById(R.id.rl_disabled);

        tv_allergicAsthma_content = v.findViewById(R.id.tv_allergicAsthma_content);

        rl_allergicAsthma = v.findViewById(R.id.rl_allergicAsthma);

        tv_diabetes_content = v.findViewById(R.id.tv_diabetes_content);

        rl_diabetes = v.findViewById(R.id.rl_diabetes);

        tv_diabetes_content = v.findViewById(R.id.tv_diabetes_content);

        rl_diabetes = v.findViewById(R.id.rl_diabetes);

        tv_anemia_content = v.findViewById(R.id.tv_anemia_content);

        rl_anemia = v.findViewById(R.id.rl_anemia);

        tv_hypertension_content = v.findViewById(R.id.tv_hypertension_content);

        rl_hypertension = v.findViewById(R.id.rl_hypertension);

        tv_xinZangBing = v.findViewById(R.id.tv_heartDisease);

        rl_xinZangBing = v.findViewById(R.id.rl_heartDisease);

        tv_nephritis = v.findViewById(R.id.tv_nephritis);

        rl_nephritis = v.findViewById(R.id.rl_nephritis);

        tv_hepatitis = v.findViewById(R.id.tv_hepatitis);

        rl_hepatitis = v.findViewById(R.id.rl_hepatitis);


        // Tile views used by findIsCheckedItem and initEvent start here, in five groups of six:
        // background, icon, title, separator and status label.
        ll_bg_posture = v.findViewById(R.id.ll_bg_posture);

        ll_bg_internal = v.findViewById(R.id.ll_bg_internal);

        ll_bg_features = v.findViewById(R.id.ll_bg_features);

        ll_bg_surgery = v.findViewById(R.id.ll_bg_surgery);

        ll_bg_eye = v.findViewById(R.id.ll_bg_eye);

        ll_bg_laboratory = v.findViewById(R.id.ll_bg_laboratory);


        iv_posture = v.findViewById(R.id.iv_posture);

        iv_internal = v.findViewById(R.id.iv_internal);

        iv_features = v.findViewById(R.id.iv_features);

        iv_surgery = v.findViewById(R.id.iv_surgery);

        iv_eye = v.findViewById(R.id.iv_eye);

        iv_laboratory = v.findViewById(R.id.iv_laboratory);


        tv_posture = v.findViewById(R.id.tv_posture);

        tv_internal = v.findViewById(R.id.tv_internal);

        tv_features = v.findViewById(R.id.tv_features);

        tv_surgery = v.findViewById(R.id.tv_surgery);

        tv_eye = v.findViewById(R.id.tv_eye);

        tv_laboratory = v.findViewById(R.id.tv_laboratory);


        v_sp_posture = v.findViewById(R.id.v_sp_posture);

        v_sp_internal = v.findViewById(R.id.v_sp_internal);

        v_sp_features = v.findViewById(R.id.v_sp_features);

        v_sp_surgery = v.findViewById(R.id.v_sp_surgery);

        v_sp_eye = v.findViewById(R.id.v_sp_eye);

        v_sp_laboratory = v.findViewById(R.id.v_sp_laboratory);


        tv_posture_status = v.findViewById(R.id.tv_posture_status);

        tv_internal_status = v.findViewById(R.id.tv_internal_status);

        tv_features_status = v.findViewById(R.id.tv_features_status);

        tv_surgery_status = v.findViewById(R.id.tv_surgery_status);

        tv_eye_status = v.findViewById(R.id.tv_eye_status);

        tv_laboratory_status = v.findViewById(R.id.tv_laboratory_status);
    }


    /**
     * Receives clicks from the six tiles set in initEvent, dispatched on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }


    }

    /**
     * Data setup consists only of deriving tile styles from the bean's status codes.
     */
    private void initData() {
        findIsCheckedItem();
    }

    /**
     * Each of the six sections compares its own status getter with string codes. Codes "2" and "1"
     * both give the shape_luo_name_all background, the _white icon and white text, differing only
     * in the status label. Code "0" gives shape_luo_item, the _green icon and R.color.input. Any
     * other code leaves the tile as inflated. Since equals is called on the getter's result, a
     * null status throws NullPointerException. Example: getIsOphthalmologyChecked() returning "0"
     * sets yanke_green and colors the eye title, separator and label with input.
     */
    private void findIsCheckedItem() {

        //1.
        if (studentInfo.getIsBodyFunctionChecked().equals("2")) {
            //未检查
            tv_posture_status.setText("待检查");
            ll_bg_posture.setBackgroundResource(R.drawable.shape_luo_name_all);
            iv_posture.setImageResource(R.drawable.titai_white);
            // getResources requires the fragment to be attached, which holds while onCreateView
            // runs.
            tv_posture.setTextColor(getResources().getColor(R.color.white));
            tv_posture_status.setTextColor(getResources().getColor(R.color.white));
            v_sp_posture.setBackgroundResource(R.color.white);

        } else if (studentInfo.getIsBodyFunctionChecked().equals("1")) {
            //正在检查中
            tv_posture_status.setText("检查中");
            ll_bg_posture.setBackgroundResource(R.drawable.shape_luo_name_all);
            iv_posture.setImageResource(R.drawable.titai_white);
            tv_posture.setTextColor(getResources().getColor(R.color.white));
            tv_posture_status.setTextColor(getResources().getColor(R.color.white));
            v_sp_posture.setBackgroundResource(R.color.white);
        } else if (studentInfo.getIsBodyFunctionChecked().equals("0")) {
            //已检查
            tv_posture_status.setText("已检查");
            // Finished state: the only branch using shape_luo_item and a green icon.
            ll_bg_posture.setBackgroundResource(R.drawable.shape_luo_item);
            iv_posture.setImageResource(R.drawable.titai_green);
            tv_posture.setTextColor(getResources().getColor(R.color.input));
            tv_posture_status.setTextColor(getResources().getColor(R.color.input));
            v_sp_posture.setBackgroundResource(R.color.input);

        }

        //2.
        if (studentInfo.getIsInternalMedicineChecked().equals("2")) {
            //未检查
            ll_bg_internal.setBackgroundResource(R.drawable.shape_luo_name_all);
            // The internal-medicine tile follows the same three-code scheme with the wei_ icons;
            // only the order of calls inside each branch differs from the posture tile.
            iv_internal.setImageResource(R.drawable.wei_white);
            tv_internal.setTextColor(getResources().getColor(R.color.white));
            v_sp_internal.setBackgroundResource(R.color.white);
            tv_internal_status.setTextColor(getResources().getColor(R.color.white));
            tv_internal_status.setText("待检查");

        } else if (studentInfo.getIsInternalMedicineChecked().equals("1")) {
            //正在检查中
            ll_bg_internal.setBackgroundResource(R.drawable.shape_luo_name_all);
            iv_internal.setImageResource(R.drawable.wei_white);
            tv_internal.setTextColor(getResources().getColor(R.color.white));
            v_sp_internal.setBackgroundResource(R.color.white);
            tv_internal_status.setTextColor(getResources().getColor(R.color.white));
            tv_internal_status.setText("检查中");
        } else if (studentInfo.getIsInternalMedicineChecked().equals("0")) {
            //已检查
            ll_bg_internal.setBackgroundResource(R.drawable.shape_luo_item);
            iv_internal.setImageResource(R.drawable.wei_green);
            tv_internal.setTextColor(getResources().getColor(R.color.input));

            v_sp_internal.setBackgroundResource(R.color.input);
            tv_internal_status.setTextColor(getResources().getColor(R.color.input));
            tv_internal_status.setText("已检查");

        }
        //3.
        if (studentInfo.getIsFacialFeaturesChecked().equals("2")) {
            //未检查
            ll_bg_features.setBackgroundResource(R.drawable.shape_luo_name_all);
            // Facial-features tile, same scheme, with the wuguan_ icons.
            iv_features.setImageResource(R.drawable.wuguan_white);
            tv_features.setTextColor(getResources().getColor(R.color.white));
            v_sp_features.setBackgroundResource(R.color.white);
            tv_features_status.setTextColor(getResources().getColor(R.color.white));
            tv_features_status.setText("待检查");
        } else if (studentInfo.getIsFacialFeaturesChecked().equals("1")) {
            //正在检查中
            ll_bg_features.setBackgroundResource(R.drawable.shape_luo_name_all);
            iv_features.setImageResource(R.drawable.wuguan_white);
            tv_features.setTextColor(getResources().getColor(R.color.white));

            v_sp_features.setBackgroundResource(R.color.white);
            tv_features_status.setTextColor(getResources().getColor(R.color.white));
            tv_features_status.setText("检查中");
        } else if (studentInfo.getIsFacialFeaturesChecked().equals("0")) {
            //已检查
            ll_bg_features.setBackgroundResource(R.drawable.shape_luo_item);
            iv_features.setImageResource(R.drawable.wuguan_green);
            tv_features.setTextColor(getResources().getColor(R.color.input));
            v_sp_features.setBackgroundResource(R.color.input);
            tv_features_status.setTextColor(getResources().getColor(R.color.input));
            tv_features_status.setText("已检查");

        }


        //4.
        if (studentInfo.getIsSugicalChecked().equals("2")) {
            //未检查
            ll_bg_surgery.setBackgroundResource(R.drawable.shape_luo_name_all);
            // Surgery tile reads getIsSugicalChecked and uses the waike_ icons.
            iv_surgery.setImageResource(R.drawable.waike_white);
            tv_surgery.setTextColor(getResources().getColor(R.color.white));
            v_sp_surgery.setBackgroundResource(R.color.white);
            tv_surgery_status.setTextColor(getResources().getColor(R.color.white));
            tv_surgery_status.setText("待检查");
        } else if (studentInfo.getIsSugicalChecked().equals("1")) {
            //正在检查中
            ll_bg_surgery.setBackgroundResource(R.drawable.shape_luo_name_all);
            iv_surgery.setImageResource(R.drawable.waike_white);
            tv_surgery.setTextColor(getResources().getColor(R.color.white));

            v_sp_surgery.setBackgroundResource(R.color.white);
            tv_surgery_status.setTextColor(getResources().getColor(R.color.white));
            tv_surgery_status.setText("检查中");
        } else if (studentInfo.getIsSugicalChecked().equals("0")) {
            //已检查
            ll_bg_surgery.setBackgroundResource(R.drawable.shape_luo_item);
            iv_surgery.setImageResource(R.drawable.waike_green);
            tv_surgery.setTextColor(getResources().getColor(R.color.input));
            v_sp_surgery.setBackgroundResource(R.color.input);
            tv_surgery_status.setTextColor(getResources().getColor(R.color.input));
            tv_surgery_status.setText("已检查");

        }

        //5.
        if (studentInfo.getIsOphthalmologyChecked().equals("2")) {
            //未检查
            ll_bg_eye.setBackgroundResource(R.drawable.shape_luo_name_all);
            // Eye tile reads getIsOphthalmologyChecked and uses the yanke_ icons.
            iv_eye.setImageResource(R.drawable.yanke_white);
            tv_eye.setTextColor(getResources().getColor(R.color.white));
            v_sp_eye.setBackgroundResource(R.color.white);
            tv_eye_status.setTextColor(getResources().getColor(R.color.white));
            tv_eye_status.setText("待检查");
        } else if (studentInfo.getIsOphthalmologyChecked().equals("1")) {
            //正在检查中
            ll_bg_eye.setBackgroundResource(R.drawable.shape_luo_name_all);
            iv_eye.setImageResource(R.drawable.yanke_white);
            tv_eye.setTextColor(getResources().getColor(R.color.white));
            v_sp_eye.setBackgroundResource(R.color.white);
            tv_eye_status.setTextColor(getResources().getColor(R.color.white));
            tv_eye_status.setText("检查中");
        } else if (studentInfo.getIsOphthalmologyChecked().equals("0")) {
            //已检查
            ll_bg_eye.setBackgroundResource(R.drawable.shape_luo_item);
            iv_eye.setImageResource(R.drawable.yanke_green);
            tv_eye.setTextColor(getResources().getColor(R.color.input));
            v_sp_eye.setBackgroundResource(R.color.input);
            tv_eye_status.setTextColor(getResources().getColor(R.color.input));
            tv_eye_status.setText("已检查");

        }

        //6.
        if (studentInfo.getIsLabExaminationChecked().equals("2")) {
            //未检查
            ll_bg_laboratory.setBackgroundResource(R.drawable.shape_luo_name_all);
            // Laboratory tile, the last of the six, reads getIsLabExaminationChecked and uses the
            // shiyan_ icons.
            iv_laboratory.setImageResource(R.drawable.shiyan_white);
            tv_laboratory.setTextColor(getResources().getColor(R.color.white));
            v_sp_laboratory.setBackgroundResource(R.color.white);
            tv_laboratory_status.setTextColor(getResources().getColor(R.color.white));
            tv_laboratory_status.setText("待检查");
        } else if (studentInfo.getIsLabExaminationChecked().equals("1")) {
            //正在检查中
            ll_bg_laboratory.setBackgroundResource(R.drawable.shape_luo_name_all);
            iv_laboratory.setImageResource(R.drawable.shiyan_white);
            tv_laboratory.setTextColor(getResources().getColor(R.color.white));

            v_sp_laboratory.setBackgroundResource(R.color.white);
            tv_laboratory_status.setTextColor(getResources().getColor(R.color.white));
            tv_laboratory_status.setText("检查中");
        } else if (studentInfo.getIsLabExaminationChecked().equals("0")) {
            //已检查
            ll_bg_laboratory.setBackgroundResource(R.drawable.shape_luo_item);
            iv_laboratory.setImageResource(R.drawable.shiyan_green);
            tv_laboratory.setTextColor(getResources().getColor(R.color.input));
            v_sp_laboratory.setBackgroundResource(R.color.input);
            tv_laboratory_status.setTextColor(getResources().getColor(R.color.input));
            tv_laboratory_status.setText("已检查");

        }


    }




    /**
     * Reports whether any posture value is filled. It returns false only when all six getters
     * return exactly "". A null result counts as filled because "".equals(null) is false. Example:
     * every field "" gives false, while a height of "150" with the rest "" gives true.
     */
    private boolean postureIsChecked() {
        if ("".equals(studentInfo.getHeightl()) && "".equals(studentInfo.getWeight()) && "".equals(studentInfo.getBust())
                && "".equals(studentInfo.getVc()) && "".equals(studentInfo.getShousuo()) && "".equals(studentInfo.getShuzhang())
                ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test over seven internal-medicine values, from heart sound to blood sugar. Putting the
     * literal first means a null value cannot throw.
     */
    private boolean internalIsChecked() {
        if ("".equals(studentInfo.getHeart_souffle()) && "".equals(studentInfo.getBloodType()) && "".equals(studentInfo.getHeartRate())
                && "".equals(studentInfo.getLung()) && "".equals(studentInfo.getLiver()) && "".equals(studentInfo.getSpleen())
                && "".equals(studentInfo.getBloodSugar())
                ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test over five values: ear, nose, tonsil, decayed tooth and periodontal; for ear and
     * nose only the Left getters are read.
     */
    private boolean featuresIsChecked() {
        if ("".equals(studentInfo.getEarLeft()) && "".equals(studentInfo.getNoseLeft()) &&
                "".equals(studentInfo.getTonsil()) && "".equals(studentInfo.getDecayedTooth()) &&
                "".equals(studentInfo.getPeriodontal())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test over seven surgery values, from head to linba; any one that is not exactly ""
     * makes the result true.
     */
    private boolean surgeryIsChecked() {
        if ("".equals(studentInfo.getHead()) && "".equals(studentInfo.getNeck()) &&
                "".equals(studentInfo.getChest()) && "".equals(studentInfo.getSpine()) &&
                "".equals(studentInfo.getLimbs()) && "".equals(studentInfo.getSkin()) &&
                "".equals(studentInfo.getLinba())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The largest of these tests, covering ten eye values. Of the first six, only getters ending
     * in Left are read, so the result depends on those plus XiLie, YanDi, ShaYan and JieMoYan.
     */
    private boolean eyeIsChecked() {
        if ("".equals(studentInfo.getJiaomeLeft()) && "".equals(studentInfo.getYanzhouLeft()) &&
                "".equals(studentInfo.getHouduLeft()) && "".equals(studentInfo.getYanyaLeft()) &&
                "".equals(studentInfo.getSejueLeft()) && "".equals(studentInfo.getYanweiLeft()) &&
                "".equals(studentInfo.getXiLie()) && "".equals(studentInfo.getYanDi()) &&
                "".equals(studentInfo.getShaYan()) && "".equals(studentInfo.getJieMoYan())
                ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test over tuberculin, liver function, medical history and genetic history; the result
     * is true as soon as one is not exactly "".
     */
    private boolean laboratoryIsChecked() {
        if ("".equals(studentInfo.getTuberculin()) && ""
                .equals(studentInfo.getLiverFunction()) && "".equals(studentInfo.getMedicalHistory())
                && "".equals(studentInfo.getGeneticHistory())
                ) {
            return false;
        } else {
            return true;
        }
    }


}
