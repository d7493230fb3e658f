package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectQianHouWanQuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectRuYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private TextView tv_qian_hou_wan_qu;
    private TextView tv_qian_hou_wan_qu_du_shu;
    private TextView tv_xiong_duan_ce_wan;
    private TextView tv_xiong_duan_ce_wan_du_shu;
    private TextView tv_yao_duan_ce_wan;
    private TextView tv_yao_duan_ce_wan_du_shu;
    private TextView tv_yao_xiong_duan_ce_wan;
    private TextView tv_yao_xiong_duan_ce_wan_du_shu;

    @BindView(R.id.item3_qu_guang_bu_zheng_you)
    TestViewNormal item3_qu_guang_bu_zheng_you;
    @BindView(R.id.item3_qu_guang_bu_zheng_zuo)
    TestViewNormal item3_qu_guang_bu_zheng_zuo;

    private Intent mIntent;
    private StudentMessageBean studentInfo;
    private StudentMessageBean bean = new StudentMessageBean();
    private SelectQianHouWanQuDialog mSelectQianHouWanQuDialog;
    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;
    private SelectYaoDuanCeWanDialog mSelectYaoDuanCeWanDialog;
    private SelectYaoXiongDuanCeWanDialog mSelectYaoXiongDuanCeWanDialog;


    private EditText r_tv_zhou;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;

    private String qu_guang_state = "FU_CE";
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;


    private EditText et_shengao;
    private EditText et_tizhong;
    private String shen_gao_ti_zhong_state = "FU_CE";

    private EditText et_qu_explain;


    private CheckBox cb_jun_wu;
    private CheckBox cb_gan_yan;
    private CheckBox cb_shen_yan;
    private CheckBox cb_xin_zang_bing;
    private CheckBox cb_gao_xue_ya;
    private CheckBox cb_pin_xue;
    private CheckBox cb_tang_niao_bing;
    private CheckBox cb_guo_min_xing_xiao_chuan;
    private CheckBox cb_shen_ti_can_ji;
    private SelectRuYaDialog mRuYaDialog;


    /**
     * Fills the four spine-curve rows from the student's stored codes. Each code is looked up in
     * its ConstantValue map, and the text is split into a direction label and a degree part.
     */
    private void jiZhuCeWanSetValue() {
        // 文本前四个字是方向，其后是度数
        String xiongDuan = ConstantValue.thoraciclMap.get(studentInfo.getThoracicl());
        if (xiongDuan.equals("")) {
            tv_xiong_duan_ce_wan.setText("");
            tv_xiong_duan_ce_wan_du_shu.setText("");
        } else if (xiongDuan.equals("无侧弯")) {
            tv_xiong_duan_ce_wan.setText("无侧弯");
            tv_xiong_duan_ce_wan_du_shu.setText("");
        } else if (xiongDuan.startsWith("左") || xiongDuan.startsWith("右")) {
            tv_xiong_duan_ce_wan.setText(xiongDuan.substring(0, 4));
            tv_xiong_duan_ce_wan_du_shu.setText(xiongDuan.substring(4));
        }

        String yaoXiongDuan = ConstantValue.thoracicwaistlMap.get(studentInfo.getThoracicwaistl());
        if (yaoXiongDuan.equals("")) {
            tv_yao_xiong_duan_ce_wan.setText("");
            tv_yao_xiong_duan_ce_wan_du_shu.setText("");
        } else if (yaoXiongDuan.equals("无侧弯")) {
            tv_yao_xiong_duan_ce_wan.setText("无侧弯");
            tv_yao_xiong_duan_ce_wan_du_shu.setText("");
        } else if (yaoXiongDuan.startsWith("左") || yaoXiongDuan.startsWith("右")) {
            tv_yao_xiong_duan_ce_wan.setText(yaoXiongDuan.substring(0, 4));
            tv_yao_xiong_duan_ce_wan_du_shu.setText(yaoXiongDuan.substring(4));
        }

        String yaoDuan = ConstantValue.waistlMap.get(studentInfo.getWaistl());
        if (yaoDuan.equals("")) {
            tv_yao_duan_ce_wan.setText("");
            tv_yao_duan_ce_wan_du_shu.setText("");
        } else if (yaoDuan.equals("无侧弯")) {
            tv_yao_duan_ce_wan.setText("无侧弯");
            tv_yao_duan_ce_wan_du_shu.setText("");
        } else if (yaoDuan.startsWith("左") || yaoDuan.startsWith("右")) {
            tv_yao_duan_ce_wan.setText(yaoDuan.substring(0, 4));
            tv_yao_duan_ce_wan_du_shu.setText(yaoDuan.substring(4));
        }

        String qianHou = ConstantValue.spinebendslMap.get(studentInfo.getSpinebendsl());
        if (qianHou.equals("")) {
            tv_qian_hou_wan_qu.setText("");
            tv_qian_hou_wan_qu_du_shu.setText("");
        } else if (qianHou.equals("无前后弯曲异常")) {
            tv_qian_hou_wan_qu.setText("无前后弯曲异常");
            tv_qian_hou_wan_qu_du_shu.setText("");
        } else if (qianHou.equals("平背")) {
            tv_qian_hou_wan_qu.setText("平背");
            tv_qian_hou_wan_qu_du_shu.setText("");
        } else if (qianHou.startsWith("前") || qianHou.startsWith("后")) {
            tv_qian_hou_wan_qu.setText(qianHou.substring(0, 4));
            tv_qian_hou_wan_qu_du_shu.setText(qianHou.substring(4));
        }
        // Runs once all four rows are set, so visibility is decided from the final label texts.
        yinCangOrXianShi();
    }


    /**
     * Height and weight come from the base fields in the "YUAN_CE" state. In any other state they
     * come from the re-measure entries inside the extra-items JSON.
     */
    private void shenGaoTiZhongSetValue() {
        if (shen_gao_ti_zhong_state.equals("YUAN_CE")) {
            et_shengao.setText(studentInfo.getHeightl());
            et_tizhong.setText(studentInfo.getWeightl());

        } else {
            AsuperExternalItemsBean suExternalItemsBean;
            String superExternalJsonItems = studentInfo.getSuperExternalJsonItems();
            // A null or empty JSON string keeps this empty bean, so the fields are filled from its
            // getters rather than parsed.
            suExternalItemsBean = new AsuperExternalItemsBean();
            if (superExternalJsonItems != null && !"".equals(studentInfo.getSuperExternalJsonItems())) {
                suExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
            }
            et_shengao.setText(suExternalItemsBean.getShengao_re());
            et_tizhong.setText(suExternalItemsBean.getTizhong_re());

        }

    }

    /**
     * Backs the picture grid. Index 0 is always the empty "add picture" slot, and at most one
     * chosen picture follows it.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Loads refraction values for the current state. "YUAN_CE" uses the first-measure fields and
     * notes. Any other state uses the second-measure fields, including the two TestViewNormal
     * states.
     */
    private void quGuangSetValue() {

        if (qu_guang_state.equals("YUAN_CE")) {

            r_tv_qiu.setText(studentInfo.getQiuRight());
            l_tv_qiu.setText(studentInfo.getQiuLeft());
            r_tv_zhu.setText(studentInfo.getZhuRight());
            l_tv_zhu.setText(studentInfo.getZhuLeft());
            r_tv_zhou.setText(studentInfo.getZhouRight());
            l_tv_zhou.setText(studentInfo.getZhouLeft());

            et_qu_explain.setText(studentInfo.getQuNote());


        } else {
            item3_qu_guang_bu_zheng_you.setSp2State(studentInfo.getCrook_r2());
            item3_qu_guang_bu_zheng_zuo.setSp2State(studentInfo.getCrook_l2());

            r_tv_qiu.setText(studentInfo.getQj_r2());
            l_tv_qiu.setText(studentInfo.getQj_l2());
            r_tv_zhu.setText(studentInfo.getZj_r2());
            l_tv_zhu.setText(studentInfo.getZj_l2());
            r_tv_zhou.setText(studentInfo.getZw_r2());
            l_tv_zhou.setText(studentInfo.getZw_l2());

            et_qu_explain.setText(studentInfo.getRefraction_remark2());

        }
        // Called after the cylinder values are set, since it works from them.
        specialAbleOrNotByZhu();


        // Cleared so that reloading does not stack extra placeholders or pictures.
        list.clear();

        //要得到当前学生眼部使用的图片
        String quGuangPics = "";

        try {
            quGuangPics = studentInfo.getSight_img2();
        } catch (Exception e) {
            // 取不到图片路径时保持为空
        }


        try {

            // Only keeps the placeholder when the folder has files; names are not added here. A
            // path that is not a directory, including an empty one, ends in
            // IllegalArgumentException, which is only logged.
            for (Object file : FileUtils.listFiles(new File(quGuangPics), null, false)) {
                if (file instanceof File) {
                    String name = "" + System.currentTimeMillis();

                    if (list.size() == 0)
                        list.add(0, "");
                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Makes sure the add slot exists even when the folder listing failed or was empty.
        if (list.size() == 0) {
            list.add(0, "");
        }

        // 第一格用于添加图片，其后放已选图片
        if (!quGuangPics.equals("")) {
            list.add(quGuangPics);
        }


        gridViewAdapter = new GridViewAdapter(list, this, studentInfo);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // A size above 1 means a picture already occupies index 1, so the picker is
                    // not opened again.
                    if (list.size() > 1) {
                        ToastUtil.show("最多只能选择一张图片");
                        return;
                    } else if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemActivity.this, getResources().getString(R.string.permisson_camera_storage)))
                        PictureSelector.create(FuCeItemActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(188);
                } else {
                    // Any cell other than 0 is a picture path and opens in the full-screen
                    // preview.
                    Intent intent = new Intent(FuCeItemActivity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }
        });
    }


    private List<LocalMedia> selectList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);

                    // The picker can return with nothing chosen. Without this return, get(0) below
                    // would fail.
                    if (selectList.size() == 0)
                        return;
                    Uri uri;
                    // A content URI is parsed as is. A plain path is turned into a file URI, so
                    // both go through the same real-path lookup.
                    if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                        uri = Uri.parse(selectList.get(0).getPath());
                    } else {
                        uri = Uri.fromFile(new File(selectList.get(0).getPath()));
                    }

                    // The picker only opens while the list holds just the placeholder, so this
                    // path lands at index 1. That is the index copied below.
                    list.add(APPUtil.getRealPathFromURI(FuCeItemActivity.this, uri));

                    try {

                        try {
                            // Removes the student's previous picture folder under "QuGuangPics2",
                            // keyed by the FNO extra, so only the new copy remains. A missing
                            // folder just logs.
                            FileUtils.forceDelete(new File(getDir("QuGuangPics2", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO")));
                        } catch (Exception e) {
                            KLog.i("upload", e.getMessage());
                        }


                        // The timestamp gives the copy a new file name each time. The same path is
                        // rebuilt for the stored value.
                        long time = System.currentTimeMillis();
                        FileUtils.copyFile(new File(list.get(1)), new File(getDir("QuGuangPics2", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg"));
                        String pictureAbsolutePath = getDir("QuGuangPics2", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg";

                        // The stored value points to the app's private copy, not the picker's
                        // original file.
                        studentInfo.setSight_img2(pictureAbsolutePath);

                        KLog.i("sight_img2", "选取图片" + pictureAbsolutePath);


                    } catch (IOException e) {
                        KLog.i("upload", e.getMessage());
                    }


                    // The list gained its picture entry above, so the grid redraws even if the
                    // copy failed.
                    gridViewAdapter.notifyDataSetChanged();
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets the disease checkboxes from the student's codes. "2" on all eight fields ticks the
     * "none" box. "" on all eight clears every box. Any other mix ticks each disease whose code is
     * "1" and clears "none".
     */
    private void jiBingShiStateSet() {
        if (studentInfo.getHepatitis().equals("2") && studentInfo.getNephritis().equals("2") && studentInfo.getHeartdisease().equals("2") &&
                studentInfo.getHypertension().equals("2") && studentInfo.getAnemia().equals("2") && studentInfo.getDiabetes().equals("2") &&
                studentInfo.getAllergicasthma().equals("2") && studentInfo.getDisabled().equals("2")) {

            // Only "none" is changed here, so the disease boxes keep whatever state they had.
            cb_jun_wu.setChecked(true);

        } else if (studentInfo.getHepatitis().equals("") && studentInfo.getNephritis().equals("") && studentInfo.getHeartdisease().equals("") &&
                studentInfo.getHypertension().equals("") && studentInfo.getAnemia().equals("") && studentInfo.getDiabetes().equals("") &&
                studentInfo.getAllergicasthma().equals("") && studentInfo.getDisabled().equals("")) {

            cb_gan_yan.setChecked(false);
            cb_shen_yan.setChecked(false);
            cb_xin_zang_bing.setChecked(false);
            cb_gao_xue_ya.setChecked(false);
            cb_pin_xue.setChecked(false);
            cb_tang_niao_bing.setChecked(false);
            cb_guo_min_xing_xiao_chuan.setChecked(false);
            cb_shen_ti_can_ji.setChecked(false);
            cb_jun_wu.setChecked(false);
        } else {

            cb_jun_wu.setChecked(false);
            cb_gan_yan.setChecked(studentInfo.getHepatitis().equals("1"));
            cb_shen_yan.setChecked(studentInfo.getNephritis().equals("1"));
            cb_xin_zang_bing.setChecked(studentInfo.getHeartdisease().equals("1"));
            cb_gao_xue_ya.setChecked(studentInfo.getHypertension().equals("1"));
            cb_pin_xue.setChecked(studentInfo.getAnemia().equals("1"));
            cb_tang_niao_bing.setChecked(studentInfo.getDiabetes().equals("1"));
            cb_guo_min_xing_xiao_chuan.setChecked(studentInfo.getAllergicasthma().equals("1"));
            cb_shen_ti_can_ji.setChecked(studentInfo.getDisabled().equals("1"));
        }
    }


    /**
     * Bottom dialog for front-back bending. The chosen text goes into child 1 of the clicked row,
     * which must be a LinearLayout whose second child is a TextView.
     */
    private void showFromBottomQianHouWanQu(final View itemView) {

        mSelectQianHouWanQuDialog = new SelectQianHouWanQuDialog(FuCeItemActivity.this);
        mSelectQianHouWanQuDialog.setClickListener(new SelectQianHouWanQuDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {
                // Choices 1 to 4 map to the four texts. Any other number changes nothing but still
                // refreshes visibility.
                switch (firstSex) {
                    case 1:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("无前后弯曲异常");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("平背");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("前凸异常");
                        break;
                    case 4:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("后凸异常");
                        break;
                }

                // The new text can change which degree inputs apply, so visibility is recomputed
                // after every pick.
                yinCangOrXianShi();
            }
        });

        mSelectQianHouWanQuDialog.showDialog();
    }

    /**
     * Thoracic side-bend dialog. It uses the same row layout rule as the other spine dialogs. Its
     * texts are four characters long, matching the split in jiZhuCeWanSetValue.
     */
    private void showFromBottomXiongDuanCeWan(final View itemView) {
        mSelectXiongDuanCeWanDialog = new SelectXiongDuanCeWanDialog(FuCeItemActivity.this);
        mSelectXiongDuanCeWanDialog.setClickListener(new SelectXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {

                switch (firstSex) {
                    case 1:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });

        mSelectXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Lumbar side-bend dialog. It has the same choices and layout rule as the thoracic one.
     */
    private void showFromBottomYaoDuanCeWan(final View itemView) {
        mSelectYaoDuanCeWanDialog = new SelectYaoDuanCeWanDialog(FuCeItemActivity.this);
        mSelectYaoDuanCeWanDialog.setClickListener(new SelectYaoDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {
                switch (firstSex) {
                    case 1:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("右低左高");
                        break;
                }

                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDialog.showDialog();
    }

    /**
     * Thoraco-lumbar side-bend dialog. It has the same choices and layout rule as the thoracic
     * one.
     */
    private void showFromBottomYaoXiongDuanCeWan(final View itemView) {
        mSelectYaoXiongDuanCeWanDialog = new SelectYaoXiongDuanCeWanDialog(FuCeItemActivity.this);
        mSelectYaoXiongDuanCeWanDialog.setClickListener(new SelectYaoXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {
                switch (firstSex) {
                    case 1:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Tooth-state dialog. Unlike the spine dialogs, the clicked view itself is the TextView.
     * Choice 1 blanks it, and 2 to 4 set "龋", "失" or "补".
     */
    private void showFromBottomRuYa(final View itemView) {
        mRuYaDialog = new SelectRuYaDialog(FuCeItemActivity.this);

        mRuYaDialog.setClickListener(new SelectRuYaDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {
                switch (firstSex) {
                    case 1:
                        ((TextView) itemView).setText("");
                        break;
                    case 2:
                        ((TextView) itemView).setText("龋");
                        break;
                    case 3:
                        ((TextView) itemView).setText("失");
                        break;
                    case 4:
                        ((TextView) itemView).setText("补");
                        break;
                }
            }
        });
        mRuYaDialog.showDialog();
    }


    /**
     * Each call advances the shared StaticValue.serialId by one and checks whether a network is
     * available.
     */
    private void showDataFromTLAndUpload(String title, String content) {

        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;

        boolean isConnect = NetConnectTools.isNetworkAvailable(this);

    }


}
