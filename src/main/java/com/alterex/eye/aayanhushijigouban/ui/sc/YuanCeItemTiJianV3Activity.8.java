package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAddAtEndAdapter;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import java.util.ArrayList;
import java.util.List;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener ,
        ViewPager.OnPageChangeListener {

    private CheckBox cb_qita_bj, cb_qita_hcl, cb_qita_fbhbbc, cb_qita_ggn;
    private CheckBox cb_zheng_chang_bj, cb_zheng_chang_hcl, cb_zheng_chang_fbhbbc, cb_zheng_chang_ggn;
    private CheckBox cb_yi_chang_bj, cb_yi_chang_hcl, cb_yi_chang_fbhbbc, cb_yi_chang_ggn;

    private TextView tv_ppd_linchuangzhengzhuang;
    private EditText et_ppd_yjhj, et_ppd_yjzj;

    private List<String> listqtjc = new ArrayList<>();
    private List<String> listxcg = new ArrayList<>();
    private List<String> listxhdb = new ArrayList<>();
    private List<String> listncg = new ArrayList<>();
    private List<String> listbj = new ArrayList<>();
    private List<String> listhcl = new ArrayList<>();
    private List<String> listfbhbbc = new ArrayList<>();
    private List<String> listdhs = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();

    private GridViewAddAtEndAdapter gridViewAdapterxcg;
    private GridViewAddAtEndAdapter gridViewAdapterxhdb;
    private GridViewAddAtEndAdapter gridViewAdapterncg;
    private GridViewAddAtEndAdapter gridViewAdapterbj;
    private GridViewAddAtEndAdapter gridViewAdapterhcl;
    private GridViewAddAtEndAdapter gridViewAdapterfbhbbc;
    private GridViewAddAtEndAdapter gridViewAdapterdhs;
    private GridViewAddAtEndAdapter gridViewAdapterbasa;
    private GridViewAddAtEndAdapter gridViewAdapterqtjc;

    private MyGrideView eye_grid_xcg;
    private MyGrideView eye_grid_xhdb;
    private MyGrideView eye_grid_ncg;
    private MyGrideView eye_grid_bj;
    private MyGrideView eye_grid_hcl;
    private MyGrideView eye_grid_fbhbbc;
    private MyGrideView eye_grid_dhs;
    private MyGrideView eye_grid_basa;
    private MyGrideView eye_grid_qthy;

    private AsuperTiJianItemsBean superTijianItemsBean;

    private String ppdlczz_str;

    private EditText et_xuechanggui,et_xuehongdanbai,et_danhongsu,et_biangansuanan,et_qitahuayan,et_niaochanggui;
    private EditText et_bianjian,et_hcl,et_fbhbbc,et_gangongneng;

    private String xuechanggui_str;
    private String niaochanggui_str;
    private String bianjian_str;
    private String huichongluan_str;
    private String fbhbbc_str;
    private String gangongneng_str;

    private CheckBox cb_qita_xcg,cb_qita_ncg;
    private CheckBox cb_zheng_chang_xcg,cb_zheng_chang_ncg;
    private CheckBox cb_yi_chang_xcg,cb_yi_chang_ncg;

    private int ITEM_PICS_MAX = 3;

    // Which picture grid the current upload or removal belongs to
    private int uploadTag = 0;

    /**
     * Fills every lab-test section from superTijianItemsBean, which must be set before this runs.
     * The picture lists are only appended to and never cleared here, so a second call would add
     * the stored pictures again. Status codes used throughout are 1 normal, 2 abnormal and 3
     * other.
     */
    private void jianyashiyanSetValue() {
        //zhengchang=1, yichang=2, qita=3

        //-----------------------血常规------------------------
        //
        xuechanggui_str = superTijianItemsBean.getCh_xcg2();
        // With no status code but some stored free text, the section is shown as "other" so that
        // the text stays visible and editable.
        if (TextUtils.isEmpty(xuechanggui_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getXuechanggui())) {
                xuechanggui_str = "3";
            }
        }
        // Only the "other" state shows the text box. Normal or abnormal hides it and blanks its
        // text. An empty or unknown code leaves all three boxes unchecked.
        if ("3".equals(xuechanggui_str)) {
            cb_qita_xcg.setChecked(true);
            et_xuechanggui.setVisibility(View.VISIBLE);
            et_xuechanggui.setText(superTijianItemsBean.getXuechanggui());
        } else {
            et_xuechanggui.setVisibility(View.GONE);
            et_xuechanggui.setText("");
            if ("1".equals(xuechanggui_str)) {
                cb_zheng_chang_xcg.setChecked(true);
            } else if ("2".equals(xuechanggui_str)) {
                cb_yi_chang_xcg.setChecked(true);
            }
        }

        // Stored picture paths are joined by the full-width comma "，". An ASCII comma does not
        // split them, so "a,b" stays one entry.
        String pic_xcg2 = superTijianItemsBean.getPic_xcg2();
        if (!TextUtils.isEmpty(pic_xcg2)) {
            String[] arr = pic_xcg2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    // Empty pieces are skipped, so "a，，b" gives two pictures and not three.
                    if (!TextUtils.isEmpty(arr[i])) {
                        listxcg.add(arr[i]);
                    }
                }
            }
        }
        // At most one blank entry is added, and only while there are fewer than ITEM_PICS_MAX
        // pictures. The blank is the tile that starts a new upload. Three stored pictures mean no
        // blank and no way to add more. More than three stored are all kept.
        if (listxcg.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listxcg.add("");
        }

        // The adapter is given the list itself, so later changes to listxcg must be followed by a
        // refresh of this adapter.
        gridViewAdapterxcg = new GridViewAddAtEndAdapter(listxcg, this);
        eye_grid_xcg.setAdapter(gridViewAdapterxcg);
        gridViewAdapterxcg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                // Removal comes first, then uploadTag names this grid, so both helper calls below
                // see tag 1 and act on this grid's list.
                listxcg.remove(position);
                uploadTag = 1;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_xcg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the blank entry starts an upload; any other entry opens a preview of that
                // picture.
                if (TextUtils.isEmpty(listxcg.get(position))) {
                    // The network is checked before uploadTag is touched, so a refused tap leaves
                    // the tag of the previous grid in place.
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    // The tag has to be set before the gallery opens, because every grid uses the
                    // same request code 188 and only uploadTag tells the result which grid it
                    // belongs to.
                    uploadTag = 1;
                    // When the permission check fails, nothing opens, although uploadTag has
                    // already been changed to this grid.
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        // The list includes the blank entry, so the count left is ITEM_PICS_MAX -
                        // size + 1. With one picture plus the blank, size is 2 and the user may
                        // pick 3 - 2 + 1 = 2 more. With no pictures, size is 1 and 3 may be
                        // picked.
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listxcg.size() + 1)
                                .forResult(188);
                    }

                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxcg.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });

        //-----------------------血红蛋白------------------------
        //
        et_xuehongdanbai.setText(superTijianItemsBean.getXhdb2());
        // Same full-width comma split as the blood routine grid. Empty pieces are dropped.
        String pic_xhdb2 = superTijianItemsBean.getPic_xhdb2();
        if (!TextUtils.isEmpty(pic_xhdb2)) {
            String[] arr = pic_xhdb2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listxhdb.add(arr[i]);
                    }
                }
            }
        }
        // A blank upload tile is added only while below ITEM_PICS_MAX.
        if (listxhdb.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listxhdb.add("");
        }
        gridViewAdapterxhdb = new GridViewAddAtEndAdapter(listxhdb, this);
        eye_grid_xhdb.setAdapter(gridViewAdapterxhdb);
        gridViewAdapterxhdb.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listxhdb.remove(position);
                // Tag 2 is this grid's own value and must match the one set on upload.
                uploadTag = 2;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_xhdb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listxhdb.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    // Set before the gallery opens so that the shared request code 188 can be told
                    // apart.
                    uploadTag = 2;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listxhdb.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxhdb.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------尿常规------------------------
        //
        String pic_ncg2 = superTijianItemsBean.getPic_ncg2();
        // The urine routine pictures load here. Its status boxes are set further down, from
        // getCh_ncg2.
        if (!TextUtils.isEmpty(pic_ncg2)) {
            String[] arr = pic_ncg2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listncg.add(arr[i]);
                    }
                }
            }
        }
        if (listncg.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listncg.add("");
        }
        gridViewAdapterncg = new GridViewAddAtEndAdapter(listncg, this);
        eye_grid_ncg.setAdapter(gridViewAdapterncg);
        gridViewAdapterncg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listncg.remove(position);
                // Tag 3 must match the value set in the click handler below.
                uploadTag = 3;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_ncg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listncg.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 3;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listncg.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listncg.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------便检------------------------
        //
        String pic_bj2 = superTijianItemsBean.getPic_bj2();
        if (!TextUtils.isEmpty(pic_bj2)) {
            String[] arr = pic_bj2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listbj.add(arr[i]);
                    }
                }
            }
        }
        if (listbj.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listbj.add("");
        }
        gridViewAdapterbj = new GridViewAddAtEndAdapter(listbj, this);
        eye_grid_bj.setAdapter(gridViewAdapterbj);
        gridViewAdapterbj.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listbj.remove(position);
                // Tag 4 must match the value set in the click handler below.
                uploadTag = 4;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_bj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbj.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 4;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {

                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listbj.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbj.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------蛔虫卵------------------------
        //
        String pic_hcl2 = superTijianItemsBean.getPic_hcl2();
        if (!TextUtils.isEmpty(pic_hcl2)) {
            String[] arr = pic_hcl2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listhcl.add(arr[i]);
                    }
                }
            }
        }
        if (listhcl.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listhcl.add("");
        }
        gridViewAdapterhcl = new GridViewAddAtEndAdapter(listhcl, this);
        eye_grid_hcl.setAdapter(gridViewAdapterhcl);
        gridViewAdapterhcl.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listhcl.remove(position);
                // Tag 5 must match the value set in the click handler below.
                uploadTag = 5;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_hcl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listhcl.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 5;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listhcl.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listhcl.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------B超------------------------
        //
        String pic_bchao2 = superTijianItemsBean.getPic_bchao2();
        // The B-mode pictures go into listfbhbbc, and their status uses fbhbbc_str further down.
        if (!TextUtils.isEmpty(pic_bchao2)) {
            String[] arr = pic_bchao2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listfbhbbc.add(arr[i]);
                    }
                }
            }
        }
        if (listfbhbbc.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listfbhbbc.add("");
        }
        gridViewAdapterfbhbbc = new GridViewAddAtEndAdapter(listfbhbbc, this);
        eye_grid_fbhbbc.setAdapter(gridViewAdapterfbhbbc);
        gridViewAdapterfbhbbc.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listfbhbbc.remove(position);

                // Tag 6 must match the value set in the click handler below.
                uploadTag = 6;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_fbhbbc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listfbhbbc.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 6;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {

                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listfbhbbc.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listfbhbbc.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------胆红素------------------------
        //
        et_danhongsu.setText(superTijianItemsBean.getDhs2());
        String pic_dhs2 = superTijianItemsBean.getPic_dhs2();
        if (!TextUtils.isEmpty(pic_dhs2)) {
            String[] arr = pic_dhs2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listdhs.add(arr[i]);
                    }
                }
            }
        }
        if (listdhs.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listdhs.add("");
        }
        gridViewAdapterdhs = new GridViewAddAtEndAdapter(listdhs, this);
        eye_grid_dhs.setAdapter(gridViewAdapterdhs);
        gridViewAdapterdhs.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listdhs.remove(position);
                // The tags are not consecutive: this grid uses 8, and it must match the click
                // handler below.
                uploadTag = 8;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_dhs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listdhs.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 8;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {

                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listdhs.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listdhs.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------丙氨酸氨基转移酶------------------------
        //
        et_biangansuanan.setText(superTijianItemsBean.getBasajzym2());
        String pic_bas2 = superTijianItemsBean.getPic_bas2();
        if (!TextUtils.isEmpty(pic_bas2)) {
            String[] arr = pic_bas2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listbasa.add(arr[i]);
                    }
                }
            }
        }
        if (listbasa.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listbasa.add("");
        }
        gridViewAdapterbasa = new GridViewAddAtEndAdapter(listbasa, this);
        eye_grid_basa.setAdapter(gridViewAdapterbasa);
        gridViewAdapterbasa.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listbasa.remove(position);
                // Tag 11 must match the value set in the click handler below.
                uploadTag = 11;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_basa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbasa.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 11;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listbasa.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbasa.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------其他化验------------------------
        //
        et_qitahuayan.setText(superTijianItemsBean.getQita2());
        String pic_qt2 = superTijianItemsBean.getPic_qt2();
        if (!TextUtils.isEmpty(pic_qt2)) {
            String[] arr = pic_qt2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listqtjc.add(arr[i]);
                    }
                }
            }
        }
        if (listqtjc.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listqtjc.add("");
        }
        gridViewAdapterqtjc = new GridViewAddAtEndAdapter(listqtjc, this);
        eye_grid_qthy.setAdapter(gridViewAdapterqtjc);
        gridViewAdapterqtjc.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listqtjc.remove(position);
                // Tag 13 must match the value set in the click handler below.
                uploadTag = 13;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_qthy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listqtjc.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 13;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {

                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listqtjc.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listqtjc.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //--------------------------尿常规--------------------
        //
        niaochanggui_str = superTijianItemsBean.getCh_ncg2();

        // The same fallback as the blood routine: stored text with no code is treated as code 3.
        if (TextUtils.isEmpty(niaochanggui_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getNiaochanggui())) {
                niaochanggui_str = "3";
            }
        }
        if ("3".equals(niaochanggui_str)) {//其他
            cb_qita_ncg.setChecked(true);
            et_niaochanggui.setVisibility(View.VISIBLE);
            et_niaochanggui.setText(superTijianItemsBean.getNiaochanggui());
        } else {
            et_niaochanggui.setVisibility(View.GONE);
            et_niaochanggui.setText("");
            if ("1".equals(niaochanggui_str)) {//正常
                cb_zheng_chang_ncg.setChecked(true);
            } else if ("2".equals(niaochanggui_str)) {//异常
                cb_yi_chang_ncg.setChecked(true);
            }
        }


        //-----------------------便检------------------------
        //
        bianjian_str = superTijianItemsBean.getCh_bj2();

        if (TextUtils.isEmpty(bianjian_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getBianjian())) {
                bianjian_str = "3";
            }
        }
        if ("3".equals(bianjian_str)) {//其他
            cb_qita_bj.setChecked(true);
            et_bianjian.setVisibility(View.VISIBLE);
            et_bianjian.setText(superTijianItemsBean.getBianjian());
        } else {
            et_bianjian.setVisibility(View.GONE);
            et_bianjian.setText("");
            if ("1".equals(bianjian_str)) {//正常
                cb_zheng_chang_bj.setChecked(true);
            } else if ("2".equals(bianjian_str)) {//异常
                cb_yi_chang_bj.setChecked(true);
            }
        }

        //-----------------------蛔虫卵------------------------
        //
        huichongluan_str = superTijianItemsBean.getCh_hcl2();

        // For this section the fallback and the text box both read getHuichongluan2.
        if (TextUtils.isEmpty(huichongluan_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getHuichongluan2())) {
                huichongluan_str = "3";
            }
        }
        if ("3".equals(huichongluan_str)) {//其他
            cb_qita_hcl.setChecked(true);
            et_hcl.setVisibility(View.VISIBLE);
            et_hcl.setText(superTijianItemsBean.getHuichongluan2());
        } else {
            et_hcl.setVisibility(View.GONE);
            et_hcl.setText("");

            if ("1".equals(huichongluan_str)) {//正常
                cb_zheng_chang_hcl.setChecked(true);
            } else if ("2".equals(huichongluan_str)) {//异常
                cb_yi_chang_hcl.setChecked(true);
            }
        }
        //-----------------------B超------------------------
        //
        fbhbbc_str = superTijianItemsBean.getCh_bchao2();

        // For this section the fallback and the text box both read getBchao2.
        if (TextUtils.isEmpty(fbhbbc_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getBchao2())) {
                fbhbbc_str = "3";
            }
        }
        if ("3".equals(fbhbbc_str)) {//其他
            cb_qita_fbhbbc.setChecked(true);
            et_fbhbbc.setVisibility(View.VISIBLE);
            et_fbhbbc.setText(superTijianItemsBean.getBchao2());
        } else {
            et_fbhbbc.setVisibility(View.GONE);
            et_fbhbbc.setText("");
            if ("1".equals(fbhbbc_str)) {//正常
                cb_zheng_chang_fbhbbc.setChecked(true);
            } else if ("2".equals(fbhbbc_str)) {//异常
                cb_yi_chang_fbhbbc.setChecked(true);
            }
        }

        //-----------------------肝功能------------------------
        //
        gangongneng_str = superTijianItemsBean.getCh_ggn2();

        if (TextUtils.isEmpty(gangongneng_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getGangongneng())) {
                gangongneng_str = "3";
            }
        }
        if ("3".equals(gangongneng_str)) {//其他
            cb_qita_ggn.setChecked(true);
            et_gangongneng.setVisibility(View.VISIBLE);
            et_gangongneng.setText(superTijianItemsBean.getGangongneng());
        } else {
            et_gangongneng.setVisibility(View.GONE);
            et_gangongneng.setText("");
            if ("1".equals(gangongneng_str)) {//正常
                cb_zheng_chang_ggn.setChecked(true);
            } else if ("2".equals(gangongneng_str)) {//异常
                cb_yi_chang_ggn.setChecked(true);
            }
        }

        //-----------------------ppd------------------------
        ppdlczz_str = "";
        // A null or empty value becomes "", so the comparisons below never meet null.
        if (!TextUtils.isEmpty(superTijianItemsBean.getPpd_lczz2())) {
            ppdlczz_str = superTijianItemsBean.getPpd_lczz2();
        }
        // 1 无特殊症状 2 双圈 3 水疱 4 坏死 5 淋巴管炎
        if ("1".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("无特殊症状");
        } else if ("2".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("双圈");
        } else if ("3".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("水疱");
        } else if ("4".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("坏死");
        } else if ("5".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("淋巴管炎");
        }

        // A null value is replaced by "" before it is written into the box.
        String ppd1 = "";
        if (!TextUtils.isEmpty(superTijianItemsBean.getPpd_hj2())) {
            ppd1 = superTijianItemsBean.getPpd_hj2();
        }
        et_ppd_yjhj.setText(ppd1);

        String ppd2 = "";
        if (!TextUtils.isEmpty(superTijianItemsBean.getPpd_zj2())) {
            ppd2 = superTijianItemsBean.getPpd_zj2();
        }
        et_ppd_yjzj.setText(ppd2);

        // The result is shown only when both measurements and the symptom code are all non-empty.
        // With any of them missing, nothing is shown and nothing is cleared.
        if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
            showPpdResultText();
        }
        // Both watchers act during onTextChanged, so they run on every keystroke. They read
        // ppdlczz_str as it was set above, because nothing in them changes it.
        et_ppd_yjhj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting text to empty does not hide a result that is already shown. It only
                // stops further updates.
                if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
                    showPpdResultText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_ppd_yjzj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same three-way check as the other watcher, so editing either box updates the
                // result.
                if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
                    showPpdResultText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

}
