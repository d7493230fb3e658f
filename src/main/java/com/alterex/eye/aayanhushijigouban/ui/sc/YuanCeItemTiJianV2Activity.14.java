package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAddAtEndAdapter;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectFeiJieHeDialog;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;
import java.util.ArrayList;
import java.util.List;

// This file holds part of the YuanCeItemTiJianV2Activity class: the code that fills the
// examination form from the saved item data, including the photo grids and the
// check boxes and text fields for each item, plus the pop-up for the tuberculosis
// symptom choice. The members below are declared elsewhere in the class.
//   private void addEmptyByUploadTagAndRefresh()
//   private void removeEmptyByUploadTag()
//   private String getTextByFeiJieHeStr()
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private AsuperTiJianItemsBean superTijianItemsBean;

    private MyGrideView eye_grid_xcg, eye_grid_xhdb, eye_grid_ncg, eye_grid_bj, eye_grid_hcl, eye_grid_fbhbbc, eye_grid_ggn, eye_grid_dhs, eye_grid_gbzam, eye_grid_basa, eye_grid_jhfz, eye_grid_qtjc;

    private EditText et_xuechanggui, et_xhdb, et_niaochanggui, et_bianjian, et_hcl, et_fbhbbc, et_gangongneng, et_danhongsu, et_gbzam, et_bingansuanan, et_jiehefenzhi, et_qtjc;

    private CheckBox cb_zheng_chang_xcg, cb_yi_chang_xcg, cb_qita_xcg, cb_zheng_chang_xhdb, cb_yi_chang_xhdb, cb_qita_xhdb, cb_zheng_chang_ncg, cb_yi_chang_ncg, cb_qita_ncg, cb_zheng_chang_bj, cb_yi_chang_bj, cb_qita_bj, cb_zheng_chang_hcl, cb_yi_chang_hcl, cb_qita_hcl, cb_zheng_chang_fbhbbc, cb_yi_chang_fbhbbc, cb_qita_fbhbbc, cb_zheng_chang_ggn, cb_yi_chang_ggn, cb_qita_ggn, cb_zheng_chang_dhs, cb_yi_chang_dhs, cb_qita_dhs, cb_zheng_chang_gbzam, cb_yi_chang_gbzam, cb_qita_gbzam, cb_zheng_chang_basa, cb_yi_chang_basa, cb_qita_basa, cb_zheng_chang_jhfz, cb_yi_chang_jhfz, cb_qita_jhfz, cb_zheng_chang_qtjc, cb_yi_chang_qtjc, cb_qita_qtjc;

    private List<String> listxcg = new ArrayList<>();

    private List<String> listxhdb = new ArrayList<>();

    private List<String> listncg = new ArrayList<>();

    private List<String> listbj = new ArrayList<>();

    private List<String> listhcl = new ArrayList<>();

    private List<String> listfbhbbc = new ArrayList<>();

    private List<String> listggn = new ArrayList<>();

    private List<String> listdhs = new ArrayList<>();

    private List<String> listgbzam = new ArrayList<>();

    private List<String> listbasa = new ArrayList<>();

    private List<String> listjhfz = new ArrayList<>();

    private List<String> listqtjc = new ArrayList<>();

    private GridViewAddAtEndAdapter gridViewAdapterxcg, gridViewAdapterxhdb, gridViewAdapterncg, gridViewAdapterbj, gridViewAdapterhcl, gridViewAdapterfbhbbc, gridViewAdapterggn, gridViewAdapterdhs, gridViewAdaptergbzam, gridViewAdapterbasa, gridViewAdapterjhfz, gridViewAdapterqtjc;

    //每项检查最多可上传的图片数
    private int ITEM_PICS_MAX = 3;

    //当前操作图片的检查项编号
    private int uploadTag = 0;

    //血常规 1、正常 2、异常 3、其他
    private String xuechanggui_str;

    //血红蛋白 1、正常 2、异常 3、其他
    private String xuehongdanbai_str;

    //尿常规 1、正常 2、异常 3、其他
    private String niaochanggui_str;

    //便检 1、正常 2、异常 3、其他
    private String bianjian_str;

    //蛔虫卵 1、正常 2、异常 3、其他
    private String huichongluan_str;

    //B超 1、正常 2、异常 3、其他
    private String fbhbbc_str;

    //肝功能 1、正常 2、异常 3、其他
    private String gangongneng_str;

    //胆红素 1、正常 2、异常 3、其他
    private String danhongsu_str;

    //谷丙转氨酶 1、正常 2、异常 3、其他
    private String gbzam_str;

    //1、正常 2、异常 3、其他
    private String basa_str;

    //1、正常 2、异常 3、其他
    private String jhfz_str;

    //其他检查 1、正常 2、异常 3、其他
    private String qtjc_str;

    //肺结核可疑症状
    private String feijiehe_str;

    private LinearLayout ll_feijiehekeyi_ext;
    private TextView tv_feijiehekeyi_ext;

    private SelectFeiJieHeDialog selectFeiJieHeDialog;

    /**
     * Creates a new SelectFeiJieHeDialog on every call and writes the choice back to feijiehe_str,
     * tvFeiJieHe and the extra-text row. The current code and the extra row's text are handed to
     * the dialog, so both must be current when it opens.
     */
    private void showFeiJieHeDialog(TextView tvFeiJieHe) {
        selectFeiJieHeDialog = new SelectFeiJieHeDialog(this);
        selectFeiJieHeDialog.setClickListener(new SelectFeiJieHeDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int ext, String name, String code) {
                // Index 1 is stored as the code "1", and the extra row is hidden and emptied. Its
                // text is what the next dialog receives, so leaving it would carry an old entry
                // forward. An index other than 1 or 2 changes nothing.
                if (index == 1) {
                    feijiehe_str = index + "";
                    tvFeiJieHe.setText("无可疑症状");
                    ll_feijiehekeyi_ext.setVisibility(View.GONE);
                    tv_feijiehekeyi_ext.setText("");
                } else if (index == 2) {
                    // The dialog's code string becomes the stored value. It is assigned before
                    // getTextByFeiJieHeStr() runs, because that method takes no argument.
                    feijiehe_str = code;
                    tvFeiJieHe.setText(getTextByFeiJieHeStr());
                    // Any code containing the character "7" shows the extra row with the dialog's
                    // name text. This is a substring test, so a 7 anywhere in the code string
                    // matches. Otherwise the row is hidden and its text cleared.
                    if (feijiehe_str.contains("7")) {
                        ll_feijiehekeyi_ext.setVisibility(View.VISIBLE);
                        tv_feijiehekeyi_ext.setText(name);
                    } else {
                        ll_feijiehekeyi_ext.setVisibility(View.GONE);
                        tv_feijiehekeyi_ext.setText("");
                    }
                }
            }
        });
        // The second argument is the stored code, which may still be null before any choice is
        // made. The third is the extra row's current text.
        selectFeiJieHeDialog.showDialog("肺结核可疑症状", feijiehe_str, tv_feijiehekeyi_ext.getText().toString());
    }

    /**
     * Fills every lab item on the form from superTijianItemsBean, which must be set before this
     * runs. For each item it builds the picture list and grid, then sets the boxes and text field
     * from the saved status code. Lists are only appended to and boxes are only ever checked,
     * never cleared. This is meant to run once on a fresh form: a second call would add each saved
     * picture again, plus another empty slot.
     */
    private void jianyashiyanSetValue() {

        xuechanggui_str = superTijianItemsBean.getCh_xcg2();
        // A missing status code with saved free text is read as "3" (other), so that text still
        // appears. For example, a null code plus some text gives "3", checks the other box and
        // fills the field. With no code and no text, the value stays empty, no box is checked and
        // the field is hidden.
        if (TextUtils.isEmpty(xuechanggui_str) && !TextUtils.isEmpty(superTijianItemsBean.getXuechanggui())) {
            xuechanggui_str = "3";
        }
        // Only "3" shows the text field. Codes "1" and "2" hide the field and clear it, so saved
        // text for that item is not shown beside a normal or abnormal mark. Any other code,
        // including null, leaves all three boxes unchecked.
        if ("3".equals(xuechanggui_str)) {
            cb_qita_xcg.setChecked(true);
            et_xuechanggui.setVisibility(View.VISIBLE);
            et_xuechanggui.setText(superTijianItemsBean.getXuechanggui());
        } else {
            // For codes "1" and "2" the field is both hidden and emptied, so no earlier text stays
            // behind a normal or abnormal choice.
            et_xuechanggui.setVisibility(View.GONE);
            et_xuechanggui.setText("");
            if ("1".equals(xuechanggui_str)) {
                cb_zheng_chang_xcg.setChecked(true);
            } else if ("2".equals(xuechanggui_str)) {
                cb_yi_chang_xcg.setChecked(true);
            }
        }

        // The saved pictures are one string joined with the full-width comma "，", not the ASCII
        // ",". Empty pieces are skipped, so "a，，b，" yields [a, b]. A null or empty string leaves
        // the list empty, and the line below gives it a lone add slot.
        String xcg_str = superTijianItemsBean.getPic_xcg2();
        if (!TextUtils.isEmpty(xcg_str)) {
            String[] xcg_str_array = xcg_str.split("，");
            if (xcg_str_array.length > 0) {
                for (int i = 0; i < xcg_str_array.length; i++) {
                    if (!TextUtils.isEmpty(xcg_str_array[i])) {
                        listxcg.add(xcg_str_array[i]);
                    }
                }
            }
        }

        // An empty string marks the add slot at the end of the grid. It is added only while there
        // are fewer than ITEM_PICS_MAX (3) real pictures. For example, 0 pictures give [""], 2
        // give [a, b, ""], and 3 give [a, b, c] with no slot. A saved string with more than 3
        // pictures keeps all of them and gets no slot.
        if (listxcg.size() < ITEM_PICS_MAX) {
            listxcg.add("");
        }

        // The adapter is built on listxcg and the grid reads entries by position from that same
        // list. Changes to the list must therefore be followed by a refresh of this adapter.
        gridViewAdapterxcg = new GridViewAddAtEndAdapter(listxcg, this);
        eye_grid_xcg.setAdapter(gridViewAdapterxcg);
        gridViewAdapterxcg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                // Position indexes listxcg directly, so the grid must show the list in the same
                // order. The picture is removed from the list first. Then uploadTag is set to this
                // item's number before the two helpers run: they take no arguments, so uploadTag
                // has to name this item when they do.
                listxcg.remove(position);
                // This is item number 1. The other grids use 2 through 8, then 10 through 13;
                // number 9 is not used anywhere in this method. The delete callback and the
                // add-slot tap of one grid must set the same number.
                uploadTag = 1;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_xcg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty entry is the add slot. Without a network, only a toast shows and
                // uploadTag keeps its old value. With a network, the tap only records this item's
                // number in uploadTag. Any other entry is a stored picture and opens the preview,
                // with its string passed as the "pic" extra.
                if (TextUtils.isEmpty(listxcg.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 1;
                    }
                } else {
                    // Preview only, passing the stored string unchanged; tapping a picture never
                    // changes listxcg or uploadTag.
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxcg.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for xhdb, with item number 2.
        String xhdb_str = superTijianItemsBean.getPic_xhdb2();
        if (!TextUtils.isEmpty(xhdb_str)) {
            String[] xhdb_str_array = xhdb_str.split("，");
            if (xhdb_str_array.length > 0) {
                for (int i = 0; i < xhdb_str_array.length; i++) {
                    if (!TextUtils.isEmpty(xhdb_str_array[i])) {
                        listxhdb.add(xhdb_str_array[i]);
                    }
                }
            }
        }

        if (listxhdb.size() < ITEM_PICS_MAX) {
            listxhdb.add("");
        }

        gridViewAdapterxhdb = new GridViewAddAtEndAdapter(listxhdb, this);
        eye_grid_xhdb.setAdapter(gridViewAdapterxhdb);
        gridViewAdapterxhdb.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listxhdb.remove(position);
                uploadTag = 2;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_xhdb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listxhdb.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 2;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxhdb.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for ncg, with item number 3.
        String ncg_pic_str = superTijianItemsBean.getPic_ncg2();
        if (!TextUtils.isEmpty(ncg_pic_str)) {
            String[] ncg_pic_str_array = ncg_pic_str.split("，");
            if (ncg_pic_str_array.length > 0) {
                for (int i = 0; i < ncg_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(ncg_pic_str_array[i])) {
                        listncg.add(ncg_pic_str_array[i]);
                    }
                }
            }
        }

        if (listncg.size() < ITEM_PICS_MAX) {
            listncg.add("");
        }

        gridViewAdapterncg = new GridViewAddAtEndAdapter(listncg, this);
        eye_grid_ncg.setAdapter(gridViewAdapterncg);
        gridViewAdapterncg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listncg.remove(position);
                uploadTag = 3;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_ncg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listncg.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 3;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listncg.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for bj, with item number 4.
        String bj_pic_str = superTijianItemsBean.getPic_bj2();
        if (!TextUtils.isEmpty(bj_pic_str)) {
            String[] bj_pic_str_array = bj_pic_str.split("，");
            if (bj_pic_str_array.length > 0) {
                for (int i = 0; i < bj_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(bj_pic_str_array[i])) {
                        listbj.add(bj_pic_str_array[i]);
                    }
                }
            }
        }

        if (listbj.size() < ITEM_PICS_MAX) {
            listbj.add("");
        }

        gridViewAdapterbj = new GridViewAddAtEndAdapter(listbj, this);
        eye_grid_bj.setAdapter(gridViewAdapterbj);
        gridViewAdapterbj.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listbj.remove(position);
                uploadTag = 4;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_bj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbj.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 4;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbj.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for hcl, with item number 5.
        String hcl_pic_str = superTijianItemsBean.getPic_hcl2();
        if (!TextUtils.isEmpty(hcl_pic_str)) {
            String[] hcl_pic_str_array = hcl_pic_str.split("，");
            if (hcl_pic_str_array.length > 0) {
                for (int i = 0; i < hcl_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(hcl_pic_str_array[i])) {
                        listhcl.add(hcl_pic_str_array[i]);
                    }
                }
            }
        }

        if (listhcl.size() < ITEM_PICS_MAX) {
            listhcl.add("");
        }

        gridViewAdapterhcl = new GridViewAddAtEndAdapter(listhcl, this);
        eye_grid_hcl.setAdapter(gridViewAdapterhcl);
        gridViewAdapterhcl.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listhcl.remove(position);
                uploadTag = 5;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_hcl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listhcl.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 5;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listhcl.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for fbhbbc, read from getPic_bchao2(), with item number 6.
        String fbhbbc_pic_str = superTijianItemsBean.getPic_bchao2();
        if (!TextUtils.isEmpty(fbhbbc_pic_str)) {
            String[] fbhbbc_pic_str_array = fbhbbc_pic_str.split("，");
            if (fbhbbc_pic_str_array.length > 0) {
                for (int i = 0; i < fbhbbc_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(fbhbbc_pic_str_array[i])) {
                        listfbhbbc.add(fbhbbc_pic_str_array[i]);
                    }
                }
            }
        }

        if (listfbhbbc.size() < ITEM_PICS_MAX) {
            listfbhbbc.add("");
        }

        gridViewAdapterfbhbbc = new GridViewAddAtEndAdapter(listfbhbbc, this);
        eye_grid_fbhbbc.setAdapter(gridViewAdapterfbhbbc);
        gridViewAdapterfbhbbc.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listfbhbbc.remove(position);
                uploadTag = 6;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_fbhbbc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listfbhbbc.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 6;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listfbhbbc.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for ggn, with item number 7.
        String ggn_pic_str = superTijianItemsBean.getPic_ggn2();
        if (!TextUtils.isEmpty(ggn_pic_str)) {
            String[] ggn_pic_str_array = ggn_pic_str.split("，");
            if (ggn_pic_str_array.length > 0) {
                for (int i = 0; i < ggn_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(ggn_pic_str_array[i])) {
                        listggn.add(ggn_pic_str_array[i]);
                    }
                }
            }
        }

        if (listggn.size() < ITEM_PICS_MAX) {
            listggn.add("");
        }

        gridViewAdapterggn = new GridViewAddAtEndAdapter(listggn, this);
        eye_grid_ggn.setAdapter(gridViewAdapterggn);
        gridViewAdapterggn.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listggn.remove(position);
                uploadTag = 7;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_ggn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listggn.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 7;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listggn.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for dhs, with item number 8.
        String dhs_pic_str = superTijianItemsBean.getPic_dhs2();
        if (!TextUtils.isEmpty(dhs_pic_str)) {
            String[] dhs_pic_str_array = dhs_pic_str.split("，");
            if (dhs_pic_str_array.length > 0) {
                for (int i = 0; i < dhs_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(dhs_pic_str_array[i])) {
                        listdhs.add(dhs_pic_str_array[i]);
                    }
                }
            }
        }

        if (listdhs.size() < ITEM_PICS_MAX) {
            listdhs.add("");
        }

        gridViewAdapterdhs = new GridViewAddAtEndAdapter(listdhs, this);
        eye_grid_dhs.setAdapter(gridViewAdapterdhs);
        gridViewAdapterdhs.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listdhs.remove(position);
                uploadTag = 8;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_dhs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listdhs.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 8;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listdhs.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for gbzam, read from getPic_gbzam2(), with item number 10.
        String gbzam_pic_str = superTijianItemsBean.getPic_gbzam2();
        if (!TextUtils.isEmpty(gbzam_pic_str)) {
            String[] gbzam_pic_str_array = gbzam_pic_str.split("，");
            if (gbzam_pic_str_array.length > 0) {
                for (int i = 0; i < gbzam_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(gbzam_pic_str_array[i])) {
                        listgbzam.add(gbzam_pic_str_array[i]);
                    }
                }
            }
        }

        if (listgbzam.size() < ITEM_PICS_MAX) {
            listgbzam.add("");
        }

        gridViewAdaptergbzam = new GridViewAddAtEndAdapter(listgbzam, this);
        eye_grid_gbzam.setAdapter(gridViewAdaptergbzam);
        gridViewAdaptergbzam.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listgbzam.remove(position);
                // The picture grid for this item uses 10, not 9. The number in its add-slot tap
                // below must stay equal to this one.
                uploadTag = 10;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_gbzam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listgbzam.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 10;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listgbzam.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for basa, read from getPic_bas2(), with item number 11.
        String basa_pic_str = superTijianItemsBean.getPic_bas2();
        if (!TextUtils.isEmpty(basa_pic_str)) {
            String[] basa_pic_str_array = basa_pic_str.split("，");
            if (basa_pic_str_array.length > 0) {
                for (int i = 0; i < basa_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(basa_pic_str_array[i])) {
                        listbasa.add(basa_pic_str_array[i]);
                    }
                }
            }
        }

        if (listbasa.size() < ITEM_PICS_MAX) {
            listbasa.add("");
        }

        gridViewAdapterbasa = new GridViewAddAtEndAdapter(listbasa, this);
        eye_grid_basa.setAdapter(gridViewAdapterbasa);
        gridViewAdapterbasa.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listbasa.remove(position);
                uploadTag = 11;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_basa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbasa.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 11;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbasa.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for jhfz, read from getPic_jhfzgj2(), with item number 12.
        String jhfz_pic_str = superTijianItemsBean.getPic_jhfzgj2();
        if (!TextUtils.isEmpty(jhfz_pic_str)) {
            String[] jhfz_pic_str_array = jhfz_pic_str.split("，");
            if (jhfz_pic_str_array.length > 0) {
                for (int i = 0; i < jhfz_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(jhfz_pic_str_array[i])) {
                        listjhfz.add(jhfz_pic_str_array[i]);
                    }
                }
            }
        }

        if (listjhfz.size() < ITEM_PICS_MAX) {
            listjhfz.add("");
        }

        gridViewAdapterjhfz = new GridViewAddAtEndAdapter(listjhfz, this);
        eye_grid_jhfz.setAdapter(gridViewAdapterjhfz);
        gridViewAdapterjhfz.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listjhfz.remove(position);
                uploadTag = 12;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_jhfz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listjhfz.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 12;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listjhfz.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for qtjc, read from getPic_qt2(), with item number 13.
        String qtjc_pic_str = superTijianItemsBean.getPic_qt2();
        if (!TextUtils.isEmpty(qtjc_pic_str)) {
            String[] qtjc_pic_str_array = qtjc_pic_str.split("，");
            if (qtjc_pic_str_array.length > 0) {
                for (int i = 0; i < qtjc_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(qtjc_pic_str_array[i])) {
                        listqtjc.add(qtjc_pic_str_array[i]);
                    }
                }
            }
        }

        if (listqtjc.size() < ITEM_PICS_MAX) {
            listqtjc.add("");
        }

        gridViewAdapterqtjc = new GridViewAddAtEndAdapter(listqtjc, this);
        eye_grid_qtjc.setAdapter(gridViewAdapterqtjc);
        gridViewAdapterqtjc.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listqtjc.remove(position);
                uploadTag = 13;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_qtjc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listqtjc.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 13;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listqtjc.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same status rules as 血常规. An empty code with text from getXuehongdanbai2() becomes "3".
        xuehongdanbai_str = superTijianItemsBean.getCh_xhdb2();
        if (TextUtils.isEmpty(xuehongdanbai_str) && !TextUtils.isEmpty(superTijianItemsBean.getXuehongdanbai2())) {
            xuehongdanbai_str = "3";
        }
        if ("3".equals(xuehongdanbai_str)) {
            cb_qita_xhdb.setChecked(true);
            et_xhdb.setVisibility(View.VISIBLE);
            et_xhdb.setText(superTijianItemsBean.getXuehongdanbai2());
        } else {
            et_xhdb.setVisibility(View.GONE);
            et_xhdb.setText("");
            if ("1".equals(xuehongdanbai_str)) {
                cb_zheng_chang_xhdb.setChecked(true);
            } else if ("2".equals(xuehongdanbai_str)) {
                cb_yi_chang_xhdb.setChecked(true);
            }
        }

        // Same status rules, with the text from getNiaochanggui().
        niaochanggui_str = superTijianItemsBean.getCh_ncg2();
        if (TextUtils.isEmpty(niaochanggui_str) && !TextUtils.isEmpty(superTijianItemsBean.getNiaochanggui())) {
            niaochanggui_str = "3";
        }
        if ("3".equals(niaochanggui_str)) {
            cb_qita_ncg.setChecked(true);
            et_niaochanggui.setVisibility(View.VISIBLE);
            et_niaochanggui.setText(superTijianItemsBean.getNiaochanggui());
        } else {
            et_niaochanggui.setVisibility(View.GONE);
            et_niaochanggui.setText("");
            if ("1".equals(niaochanggui_str)) {
                cb_zheng_chang_ncg.setChecked(true);
            } else if ("2".equals(niaochanggui_str)) {
                cb_yi_chang_ncg.setChecked(true);
            }
        }

        // Same status rules, with the text from getBianjian().
        bianjian_str = superTijianItemsBean.getCh_bj2();
        if (TextUtils.isEmpty(bianjian_str) && !TextUtils.isEmpty(superTijianItemsBean.getBianjian())) {
            bianjian_str = "3";
        }
        if ("3".equals(bianjian_str)) {
            cb_qita_bj.setChecked(true);
            et_bianjian.setVisibility(View.VISIBLE);
            et_bianjian.setText(superTijianItemsBean.getBianjian());
        } else {
            et_bianjian.setVisibility(View.GONE);
            et_bianjian.setText("");
            if ("1".equals(bianjian_str)) {
                cb_zheng_chang_bj.setChecked(true);
            } else if ("2".equals(bianjian_str)) {
                cb_yi_chang_bj.setChecked(true);
            }
        }

        // Same status rules, with the text from getHuichongluan2().
        huichongluan_str = superTijianItemsBean.getCh_hcl2();
        if (TextUtils.isEmpty(huichongluan_str) && !TextUtils.isEmpty(superTijianItemsBean.getHuichongluan2())) {
            huichongluan_str = "3";
        }
        if ("3".equals(huichongluan_str)) {
            cb_qita_hcl.setChecked(true);
            et_hcl.setVisibility(View.VISIBLE);
            et_hcl.setText(superTijianItemsBean.getHuichongluan2());
        } else {
            et_hcl.setVisibility(View.GONE);
            et_hcl.setText("");
            if ("1".equals(huichongluan_str)) {
                cb_zheng_chang_hcl.setChecked(true);
            } else if ("2".equals(huichongluan_str)) {
                cb_yi_chang_hcl.setChecked(true);
            }
        }

        // Same status rules for fbhbbc, with the code from getCh_bchao2() and the text from
        // getBchao2().
        fbhbbc_str = superTijianItemsBean.getCh_bchao2();
        if (TextUtils.isEmpty(fbhbbc_str) && !TextUtils.isEmpty(superTijianItemsBean.getBchao2())) {
            fbhbbc_str = "3";
        }
        if ("3".equals(fbhbbc_str)) {
            cb_qita_fbhbbc.setChecked(true);
            et_fbhbbc.setVisibility(View.VISIBLE);
            et_fbhbbc.setText(superTijianItemsBean.getBchao2());
        } else {
            et_fbhbbc.setVisibility(View.GONE);
            et_fbhbbc.setText("");
            if ("1".equals(fbhbbc_str)) {
                cb_zheng_chang_fbhbbc.setChecked(true);
            } else if ("2".equals(fbhbbc_str)) {
                cb_yi_chang_fbhbbc.setChecked(true);
            }
        }

        // Same status rules, with the text from getGangongneng().
        gangongneng_str = superTijianItemsBean.getCh_ggn2();
        if (TextUtils.isEmpty(gangongneng_str) && !TextUtils.isEmpty(superTijianItemsBean.getGangongneng())) {
            gangongneng_str = "3";
        }
        if ("3".equals(gangongneng_str)) {
            cb_qita_ggn.setChecked(true);
            et_gangongneng.setVisibility(View.VISIBLE);
            et_gangongneng.setText(superTijianItemsBean.getGangongneng());
        } else {
            et_gangongneng.setVisibility(View.GONE);
            et_gangongneng.setText("");
            if ("1".equals(gangongneng_str)) {
                cb_zheng_chang_ggn.setChecked(true);
            } else if ("2".equals(gangongneng_str)) {
                cb_yi_chang_ggn.setChecked(true);
            }
        }

        // Same status rules, with the text from getDanhongsu().
        danhongsu_str = superTijianItemsBean.getCh_dhs2();
        if (TextUtils.isEmpty(danhongsu_str) && !TextUtils.isEmpty(superTijianItemsBean.getDanhongsu())) {
            danhongsu_str = "3";
        }
        if ("3".equals(danhongsu_str)) {
            cb_qita_dhs.setChecked(true);
            et_danhongsu.setVisibility(View.VISIBLE);
            et_danhongsu.setText(superTijianItemsBean.getDanhongsu());
        } else {
            et_danhongsu.setVisibility(View.GONE);
            et_danhongsu.setText("");
            if ("1".equals(danhongsu_str)) {
                cb_zheng_chang_dhs.setChecked(true);
            } else if ("2".equals(danhongsu_str)) {
                cb_yi_chang_dhs.setChecked(true);
            }
        }

        // Same status rules, with the text from getGubingzhuananmei2().
        gbzam_str = superTijianItemsBean.getCh_gbzam2();
        if (TextUtils.isEmpty(gbzam_str) && !TextUtils.isEmpty(superTijianItemsBean.getGubingzhuananmei2())) {
            gbzam_str = "3";
        }
        if ("3".equals(gbzam_str)) {
            cb_qita_gbzam.setChecked(true);
            et_gbzam.setVisibility(View.VISIBLE);
            et_gbzam.setText(superTijianItemsBean.getGubingzhuananmei2());
        } else {
            et_gbzam.setVisibility(View.GONE);
            et_gbzam.setText("");
            if ("1".equals(gbzam_str)) {
                cb_zheng_chang_gbzam.setChecked(true);
            } else if ("2".equals(gbzam_str)) {
                cb_yi_chang_gbzam.setChecked(true);
            }
        }

        // Same status rules for basa. The text comes from getBasajzym() and goes into
        // et_bingansuanan.
        basa_str = superTijianItemsBean.getCh_bas2();
        if (TextUtils.isEmpty(basa_str) && !TextUtils.isEmpty(superTijianItemsBean.getBasajzym())) {
            basa_str = "3";
        }
        if ("3".equals(basa_str)) {
            cb_qita_basa.setChecked(true);
            et_bingansuanan.setVisibility(View.VISIBLE);
            et_bingansuanan.setText(superTijianItemsBean.getBasajzym());
        } else {
            et_bingansuanan.setVisibility(View.GONE);
            et_bingansuanan.setText("");
            if ("1".equals(basa_str)) {
                cb_zheng_chang_basa.setChecked(true);
            } else if ("2".equals(basa_str)) {
                cb_yi_chang_basa.setChecked(true);
            }
        }

        // Same status rules for jhfz. The text comes from getJhfzgjgr() and goes into
        // et_jiehefenzhi.
        jhfz_str = superTijianItemsBean.getCh_jhfzgj2();
        if (TextUtils.isEmpty(jhfz_str) && !TextUtils.isEmpty(superTijianItemsBean.getJhfzgjgr())) {
            jhfz_str = "3";
        }
        if ("3".equals(jhfz_str)) {
            cb_qita_jhfz.setChecked(true);
            et_jiehefenzhi.setVisibility(View.VISIBLE);
            et_jiehefenzhi.setText(superTijianItemsBean.getJhfzgjgr());
        } else {
            et_jiehefenzhi.setVisibility(View.GONE);
            et_jiehefenzhi.setText("");
            if ("1".equals(jhfz_str)) {
                cb_zheng_chang_jhfz.setChecked(true);
            } else if ("2".equals(jhfz_str)) {
                cb_yi_chang_jhfz.setChecked(true);
            }
        }

        // Same status rules for qtjc, with the text from getQita2().
        qtjc_str = superTijianItemsBean.getCh_qt2();
        if (TextUtils.isEmpty(qtjc_str) && !TextUtils.isEmpty(superTijianItemsBean.getQita2())) {
            qtjc_str = "3";
        }
        if ("3".equals(qtjc_str)) {
            cb_qita_qtjc.setChecked(true);
            et_qtjc.setVisibility(View.VISIBLE);
            et_qtjc.setText(superTijianItemsBean.getQita2());
        } else {
            et_qtjc.setVisibility(View.GONE);
            et_qtjc.setText("");
            if ("1".equals(qtjc_str)) {
                cb_zheng_chang_qtjc.setChecked(true);
            } else if ("2".equals(qtjc_str)) {
                cb_yi_chang_qtjc.setChecked(true);
            }
        }
    }
}
