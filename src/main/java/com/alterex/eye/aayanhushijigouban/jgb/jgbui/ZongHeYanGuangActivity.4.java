package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.model.ZongHeYanGuangParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectZongHeYanGuangActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Picture entries may contain empty strings. Save filters those out, but the emptiness check
     * counts raw entries.
     */
    private List<String> list = new ArrayList<>();

    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews2;
    private EditText et_you_yan_qj,et_you_yan_zj,et_you_yan_zw,et_you_yan_jzsl,et_you_yan_jyfjd,et_you_yan_slj,et_you_yan_jd;
    private EditText et_yytj,et_jytj;
    private EditText et_you_yan_qj1,et_you_yan_zj1,et_you_yan_zw1,et_you_yan_jzsl1,et_you_yan_jyfjd1,et_you_yan_slj1,et_you_yan_jd1;
    private EditText et_yytj1,et_jytj1;
    private EditText et_you_yan_qj2,et_you_yan_zj2,et_you_yan_zw2,et_you_yan_jzsl2,et_you_yan_jyfjd2,et_you_yan_slj2,et_you_yan_jd2;
    private EditText et_yytj2,et_jytj2;
    private EditText et_zuo_yan_qj,et_zuo_yan_zj,et_zuo_yan_zw,et_zuo_yan_jzsl,et_zuo_yan_jyfjd,et_zuo_yan_slj,et_zuo_yan_jd;
    private EditText et_zuo_yan_qj1,et_zuo_yan_zj1,et_zuo_yan_zw1,et_zuo_yan_jzsl1,et_zuo_yan_jyfjd1,et_zuo_yan_slj1,et_zuo_yan_jd1;
    private EditText et_zuo_yan_qj2,et_zuo_yan_zj2,et_zuo_yan_zw2,et_zuo_yan_jzsl2,et_zuo_yan_jyfjd2,et_zuo_yan_slj2,et_zuo_yan_jd2;
    private Spinner spinner_result_type;
    InputMethodManager imm;
    private RelativeLayout linear1,linear2;


    /**
     * Only the second flag has an explicit initial value. Both start false anyway, as Java boolean
     * fields do.
     */
    private boolean iszhulclick,iszhurclick=false;
    private boolean ischeckr,ischeckl;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                // Clicks that follow another within 1000 ms are only logged, so a fast double tap
                // cannot write and finish twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    //点击保存
                    if (checkNotEmpty()) {
                        // A fresh record is built on every save, so fields not set below take the
                        // model's defaults and nothing is carried over from an earlier save.
                        ZongHeYanGuangParams refractionData = new ZongHeYanGuangParams();

                        // Each value is trimmed before it is stored. A field holding only spaces
                        // passes the non-empty check but is saved as an empty string.
                        refractionData.setQjRight(TextUtils.isEmpty(et_you_yan_qj.getText())?"":et_you_yan_qj.getText().toString().trim());
                        refractionData.setZjRight(TextUtils.isEmpty(et_you_yan_zj.getText())?"":et_you_yan_zj.getText().toString().trim());
                        refractionData.setZwRight(TextUtils.isEmpty(et_you_yan_zw.getText())?"":et_you_yan_zw.getText().toString().trim());

                        refractionData.setQjLeft(TextUtils.isEmpty(et_zuo_yan_qj.getText())?"":et_zuo_yan_qj.getText().toString().trim());
                        refractionData.setZjLeft(TextUtils.isEmpty(et_zuo_yan_zj.getText())?"":et_zuo_yan_zj.getText().toString().trim());
                        refractionData.setZwLeft(TextUtils.isEmpty(et_zuo_yan_zw.getText())?"":et_zuo_yan_zw.getText().toString().trim());

                        refractionData.setCorrectRight(TextUtils.isEmpty(et_you_yan_jzsl.getText())?"":et_you_yan_jzsl.getText().toString().trim());
                        refractionData.setCorrectLeft(TextUtils.isEmpty(et_zuo_yan_jzsl.getText())?"":et_zuo_yan_jzsl.getText().toString().trim());

                        refractionData.setJyfjd_right_zhyg(TextUtils.isEmpty(et_you_yan_jyfjd.getText())?"":et_you_yan_jyfjd.getText().toString().trim());
                        refractionData.setJyfjd_left_zhyg(TextUtils.isEmpty(et_zuo_yan_jyfjd.getText())?"":et_zuo_yan_jyfjd.getText().toString().trim());

                        refractionData.setSlj_right_zhyg(TextUtils.isEmpty(et_you_yan_slj.getText())?"":et_you_yan_slj.getText().toString().trim());
                        refractionData.setSlj_left_zhyg(TextUtils.isEmpty(et_zuo_yan_slj.getText())?"":et_zuo_yan_slj.getText().toString().trim());

                        refractionData.setJd_right_zhyg(TextUtils.isEmpty(et_you_yan_jd.getText())?"":et_you_yan_jd.getText().toString().trim());
                        refractionData.setJd_left_zhyg(TextUtils.isEmpty(et_zuo_yan_jd.getText())?"":et_zuo_yan_jd.getText().toString().trim());

                        refractionData.setYytj_zhyg(TextUtils.isEmpty(et_yytj.getText())?"":et_yytj.getText().toString().trim());
                        refractionData.setJytj_zhyg(TextUtils.isEmpty(et_jytj.getText())?"":et_jytj.getText().toString().trim());

                        refractionData.setS_right_zhyg1(TextUtils.isEmpty(et_you_yan_qj1.getText())?"":et_you_yan_qj1.getText().toString().trim());
                        refractionData.setC_right_zhyg1(TextUtils.isEmpty(et_you_yan_zj1.getText())?"":et_you_yan_zj1.getText().toString().trim());
                        refractionData.setA_right_zhyg1(TextUtils.isEmpty(et_you_yan_zw1.getText())?"":et_you_yan_zw1.getText().toString().trim());

                        refractionData.setS_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_qj1.getText())?"":et_zuo_yan_qj1.getText().toString().trim());
                        refractionData.setC_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_zj1.getText())?"":et_zuo_yan_zj1.getText().toString().trim());
                        refractionData.setA_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_zw1.getText())?"":et_zuo_yan_zw1.getText().toString().trim());

                        refractionData.setJzsl_right_zhyg1(TextUtils.isEmpty(et_you_yan_jzsl1.getText())?"":et_you_yan_jzsl1.getText().toString().trim());
                        refractionData.setJzsl_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_jzsl1.getText())?"":et_zuo_yan_jzsl1.getText().toString().trim());

                        refractionData.setJyfjd_right_zhyg1(TextUtils.isEmpty(et_you_yan_jyfjd1.getText())?"":et_you_yan_jyfjd1.getText().toString().trim());
                        refractionData.setJyfjd_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_jyfjd1.getText())?"":et_zuo_yan_jyfjd1.getText().toString().trim());

                        refractionData.setSlj_right_zhyg1(TextUtils.isEmpty(et_you_yan_slj1.getText())?"":et_you_yan_slj1.getText().toString().trim());
                        refractionData.setSlj_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_slj1.getText())?"":et_zuo_yan_slj1.getText().toString().trim());

                        refractionData.setJd_right_zhyg1(TextUtils.isEmpty(et_you_yan_jd1.getText())?"":et_you_yan_jd1.getText().toString().trim());
                        refractionData.setJd_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_jd1.getText())?"":et_zuo_yan_jd1.getText().toString().trim());

                        refractionData.setYytj_zhyg1(TextUtils.isEmpty(et_yytj1.getText())?"":et_yytj1.getText().toString().trim());
                        refractionData.setJytj_zhyg1(TextUtils.isEmpty(et_jytj1.getText())?"":et_jytj1.getText().toString().trim());

                        refractionData.setS_right_zhyg2(TextUtils.isEmpty(et_you_yan_qj2.getText())?"":et_you_yan_qj2.getText().toString().trim());
                        refractionData.setC_right_zhyg2(TextUtils.isEmpty(et_you_yan_zj2.getText())?"":et_you_yan_zj2.getText().toString().trim());
                        refractionData.setA_right_zhyg2(TextUtils.isEmpty(et_you_yan_zw2.getText())?"":et_you_yan_zw2.getText().toString().trim());

                        refractionData.setS_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_qj2.getText())?"":et_zuo_yan_qj2.getText().toString().trim());
                        refractionData.setC_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_zj2.getText())?"":et_zuo_yan_zj2.getText().toString().trim());
                        refractionData.setA_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_zw2.getText())?"":et_zuo_yan_zw2.getText().toString().trim());

                        refractionData.setJzsl_right_zhyg2(TextUtils.isEmpty(et_you_yan_jzsl2.getText())?"":et_you_yan_jzsl2.getText().toString().trim());
                        refractionData.setJzsl_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_jzsl2.getText())?"":et_zuo_yan_jzsl2.getText().toString().trim());

                        refractionData.setJyfjd_right_zhyg2(TextUtils.isEmpty(et_you_yan_jyfjd2.getText())?"":et_you_yan_jyfjd2.getText().toString().trim());
                        refractionData.setJyfjd_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_jyfjd2.getText())?"":et_zuo_yan_jyfjd2.getText().toString().trim());

                        refractionData.setSlj_right_zhyg2(TextUtils.isEmpty(et_you_yan_slj2.getText())?"":et_you_yan_slj2.getText().toString().trim());
                        refractionData.setSlj_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_slj2.getText())?"":et_zuo_yan_slj2.getText().toString().trim());

                        refractionData.setJd_right_zhyg2(TextUtils.isEmpty(et_you_yan_jd2.getText())?"":et_you_yan_jd2.getText().toString().trim());
                        refractionData.setJd_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_jd2.getText())?"":et_zuo_yan_jd2.getText().toString().trim());

                        refractionData.setYytj_zhyg2(TextUtils.isEmpty(et_yytj2.getText())?"":et_yytj2.getText().toString().trim());
                        refractionData.setJytj_zhyg2(TextUtils.isEmpty(et_jytj2.getText())?"":et_jytj2.getText().toString().trim());

                        // Stores the spinner position shifted by one, so the first entry is saved
                        // as "1", and always as a string.
                        refractionData.setResult_type((spinner_result_type.getSelectedItemPosition() + 1)+"");

                        // Only non-empty picture entries are kept, so blank entries in the list
                        // never reach the saved record. An empty list saves an empty picture list
                        // rather than null.
                        List<String> picsExt = new ArrayList<>();

                        if (list.size()>0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(list.get(i))) {
                                    picsExt.add(list.get(i));
                                }
                            }
                        }
                        refractionData.setPicsExt(picsExt);

                        // The whole form goes out as one JSON string under the "refractionData"
                        // key and replaces whatever was stored there before. The screen closes
                        // only after the write.
                        SPUtil.put("refractionData", GsonTools.createGsonString(refractionData));
                        finish();
                    }
                }
                break;


            // Copies every trial field into the prescription fields, including empty ones, so
            // blank trial values clear the matching prescription values.
            case R.id.tv_tongbushidai://试戴同步到处方
                if(checkNotEmpty2()) {
                    et_you_yan_qj2.setText(et_you_yan_qj1.getText());
                    et_you_yan_zj2.setText(et_you_yan_zj1.getText());
                    et_you_yan_zw2.setText(et_you_yan_zw1.getText());

                    et_you_yan_jzsl2.setText(et_you_yan_jzsl1.getText());
                    et_you_yan_jyfjd2.setText(et_you_yan_jyfjd1.getText());
                    et_you_yan_slj2.setText(et_you_yan_slj1.getText());
                    et_you_yan_jd2.setText(et_you_yan_jd1.getText());

                    et_zuo_yan_qj2.setText(et_zuo_yan_qj1.getText());
                    et_zuo_yan_zj2.setText(et_zuo_yan_zj1.getText());
                    et_zuo_yan_zw2.setText(et_zuo_yan_zw1.getText());

                    et_zuo_yan_jzsl2.setText(et_zuo_yan_jzsl1.getText());
                    et_zuo_yan_jyfjd2.setText(et_zuo_yan_jyfjd1.getText());
                    et_zuo_yan_slj2.setText(et_zuo_yan_slj1.getText());
                    et_zuo_yan_jd2.setText(et_zuo_yan_jd1.getText());

                    et_yytj2.setText(et_yytj1.getText());
                    et_jytj2.setText(et_jytj1.getText());

                    ToastUtil.showLong("试戴已同步处方");

                }
                break;


            // Copies every subjective field into the trial fields. Empty source fields overwrite
            // the targets with empty text too.
            case R.id.tv_tongbuzhuguan: //主观验光同步到试戴
                if (checkNotEmpty1()) {
                    et_you_yan_qj1.setText(et_you_yan_qj.getText());
                    et_you_yan_zj1.setText(et_you_yan_zj.getText());
                    et_you_yan_zw1.setText(et_you_yan_zw.getText());

                    et_you_yan_jzsl1.setText(et_you_yan_jzsl.getText());
                    et_you_yan_jyfjd1.setText(et_you_yan_jyfjd.getText());
                    et_you_yan_slj1.setText(et_you_yan_slj.getText());
                    et_you_yan_jd1.setText(et_you_yan_jd.getText());

                    et_zuo_yan_qj1.setText(et_zuo_yan_qj.getText());
                    et_zuo_yan_zj1.setText(et_zuo_yan_zj.getText());
                    et_zuo_yan_zw1.setText(et_zuo_yan_zw.getText());

                    et_zuo_yan_jzsl1.setText(et_zuo_yan_jzsl.getText());
                    et_zuo_yan_jyfjd1.setText(et_zuo_yan_jyfjd.getText());
                    et_zuo_yan_slj1.setText(et_zuo_yan_slj.getText());
                    et_zuo_yan_jd1.setText(et_zuo_yan_jd.getText());

                    et_yytj1.setText(et_yytj.getText());
                    et_jytj1.setText(et_jytj.getText());

                    ToastUtil.showLong("主观验光已同步试戴");

                }
                break;


            // Both views open the connection screen and close this one, behind the same 1000 ms
            // double-click guard as save.
            case R.id.ll_status:
            case R.id.tv_check_detail:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    startActivity(new Intent(ZongHeYanGuangActivity.this, ConnectZongHeYanGuangActivity.class));
                    finish();
                }
                break;
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }


        // This chain runs after the switch for every click. It relies on these view ids differing
        // from the switch cases, so that one click does not trigger both.
        if(v.getId()==R.id.linear1){
            // Closing either overlay clears all four click flags and hides the keyboard, so no
            // side stays marked as active after dismissal.
            linear1.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick=false;
            ischeckl=false;
            iszhulclick=false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }else if(v.getId()==R.id.linear2){
            linear2.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick=false;
            ischeckl=false;
            iszhulclick=false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }else if(v.getId()==R.id.r_tv_k2){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            iszhurclick=true;
            ischeckr = false;
            // Jumps to page 3 and marks indicator 3 blue after greying all of them. The pager and
            // the indicator array must both have at least four entries, or the index fails.
            id_view_pager2.setCurrentItem(3);
            for (ImageView image : imageViews2) {
                image.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl=false;
            iszhulclick=false;
        } else if(v.getId()==R.id.l_tv_k2){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            id_view_pager2.setCurrentItem(3);
            for (ImageView image : imageViews2) {
                image.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            iszhulclick = true;
            ischeckr = false;
            iszhurclick=false;
            ischeckl=false;
        }




    }



    /**
     *  判断 主观 验光是否有数据（图片多于一项时视为有数据）
     */
    private boolean checkNotEmpty() {
        // Two or more entries in the picture list count as savable data on their own, so the field
        // checks below are skipped. A single entry falls through to the field checks.
        if(list!=null&&list.size()>1){
            return true;
        }else {
            // Save is refused only when every one of the sixteen subjective fields is empty. Any
            // one filled field, even only whitespace, lets the save go ahead.
            if (TextUtils.isEmpty(et_you_yan_qj.getText())){
                if (TextUtils.isEmpty(et_you_yan_zj.getText())){
                    if (TextUtils.isEmpty(et_you_yan_zw.getText())){
                        if (TextUtils.isEmpty(et_you_yan_jzsl.getText())){
                            if (TextUtils.isEmpty(et_you_yan_jyfjd.getText())){
                                if (TextUtils.isEmpty(et_you_yan_slj.getText())){
                                    if (TextUtils.isEmpty(et_you_yan_jd.getText())){
                                        if (TextUtils.isEmpty(et_zuo_yan_qj.getText())){
                                            if (TextUtils.isEmpty(et_zuo_yan_zj.getText())){
                                                if (TextUtils.isEmpty(et_zuo_yan_zw.getText())){
                                                    if (TextUtils.isEmpty(et_zuo_yan_jzsl.getText())){
                                                        if (TextUtils.isEmpty(et_zuo_yan_jyfjd.getText())){
                                                            if (TextUtils.isEmpty(et_zuo_yan_slj.getText())){
                                                                if (TextUtils.isEmpty(et_zuo_yan_jd.getText())){
                                                                    if (TextUtils.isEmpty(et_yytj.getText())){
                                                                        if (TextUtils.isEmpty(et_jytj.getText())){
                                                                            ToastUtil.show("暂无可保存的数据");
                                                                            return false;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached whenever at least one field above holds text.
            return true;
        }
    }


    /**
     * Same sixteen-field test as the save check, without the picture list, and with its own toast.
     * It gates copying the subjective fields into the trial fields.
     */
    private boolean checkNotEmpty1() {
        if (TextUtils.isEmpty(et_you_yan_qj.getText())){
            if (TextUtils.isEmpty(et_you_yan_zj.getText())){
                if (TextUtils.isEmpty(et_you_yan_zw.getText())){
                    if (TextUtils.isEmpty(et_you_yan_jzsl.getText())){
                        if (TextUtils.isEmpty(et_you_yan_jyfjd.getText())){
                            if (TextUtils.isEmpty(et_you_yan_slj.getText())){
                                if (TextUtils.isEmpty(et_you_yan_jd.getText())){
                                    if (TextUtils.isEmpty(et_zuo_yan_qj.getText())){
                                        if (TextUtils.isEmpty(et_zuo_yan_zj.getText())){
                                            if (TextUtils.isEmpty(et_zuo_yan_zw.getText())){
                                                if (TextUtils.isEmpty(et_zuo_yan_jzsl.getText())){
                                                    if (TextUtils.isEmpty(et_zuo_yan_jyfjd.getText())){
                                                        if (TextUtils.isEmpty(et_zuo_yan_slj.getText())){
                                                            if (TextUtils.isEmpty(et_zuo_yan_jd.getText())){
                                                                if (TextUtils.isEmpty(et_yytj.getText())){
                                                                    if (TextUtils.isEmpty(et_jytj.getText())){
                                                                        ToastUtil.show("暂无可同步的数据");
                                                                        return false;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // True as soon as any one subjective field holds text, so a partly filled form still syncs
        // and overwrites every trial field.
        return true;
    }



}
