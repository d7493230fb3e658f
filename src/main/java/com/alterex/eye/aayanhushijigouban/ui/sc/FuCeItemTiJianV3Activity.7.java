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

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private String xuechanggui_str;
    private String xuehongdanbai_str;
    private String niaochanggui_str;
    private String bianjian_str;
    private String huichongluan_str;
    private String fbhbbc_str;
    private String gangongneng_str;
    private String danhongsu_str;
    private String basa_str;
    private String ppdlczz_str;

    private TextView tv_ppd_linchuangzhengzhuang;
    private EditText et_ppd_yjhj, et_ppd_yjzj;
    private EditText et_xuechanggui, et_xhdb, et_niaochanggui, et_bingansuanan, et_bianjian, et_hcl, et_fbhbbc, et_gangongneng, et_danhongsu;

    private CheckBox cb_zheng_chang_xcg, cb_qita_xcg, cb_yi_chang_xcg;
    private CheckBox cb_zheng_chang_xhdb, cb_qita_xhdb, cb_yi_chang_xhdb;
    private CheckBox cb_zheng_chang_ncg, cb_qita_ncg, cb_yi_chang_ncg;
    private CheckBox cb_zheng_chang_bj, cb_qita_bj, cb_yi_chang_bj;
    private CheckBox cb_zheng_chang_basa, cb_qita_basa, cb_yi_chang_basa;
    private CheckBox cb_zheng_chang_hcl, cb_qita_hcl, cb_yi_chang_hcl;
    private CheckBox cb_zheng_chang_dhs, cb_qita_dhs, cb_yi_chang_dhs;
    private CheckBox cb_zheng_chang_fbhbbc, cb_qita_fbhbbc, cb_yi_chang_fbhbbc;
    private CheckBox cb_zheng_chang_ggn, cb_qita_ggn, cb_yi_chang_ggn;
    private MyGrideView eye_grid_xcg;
    private MyGrideView eye_grid_xhdb;
    private MyGrideView eye_grid_ncg;
    private MyGrideView eye_grid_bj;
    private MyGrideView eye_grid_basa;
    private MyGrideView eye_grid_hcl;
    private MyGrideView eye_grid_dhs;
    private MyGrideView eye_grid_fbhbbc;
    private MyGrideView eye_grid_ggn;
    private GridViewAddAtEndAdapter gridViewAdapterxcg;
    private GridViewAddAtEndAdapter gridViewAdapterxhdb;
    private GridViewAddAtEndAdapter gridViewAdapterncg;
    private GridViewAddAtEndAdapter gridViewAdapterbj;
    private GridViewAddAtEndAdapter gridViewAdapterhcl;
    private GridViewAddAtEndAdapter gridViewAdapterfbhbbc;
    private GridViewAddAtEndAdapter gridViewAdapterggn;
    private GridViewAddAtEndAdapter gridViewAdapterdhs;
    private GridViewAddAtEndAdapter gridViewAdapterbasa;

    private List<String> listxcg = new ArrayList<>();
    private List<String> listxhdb = new ArrayList<>();
    private List<String> listncg = new ArrayList<>();
    private List<String> listbj = new ArrayList<>();
    private List<String> listhcl = new ArrayList<>();
    private List<String> listfbhbbc = new ArrayList<>();
    private List<String> listggn = new ArrayList<>();
    private List<String> listdhs = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();
    private AsuperTiJianItemsBean superTijianItemsBean;

    /**
     * Upper bound on pictures per test item. Each list holds at most this many real entries, and
     * while it holds fewer it also holds one trailing empty entry that the grid shows as the add
     * button. Example: two saved pictures give a list of size 3, the last element being "".
     */
    private int ITEM_PICS_MAX = 3;
    /**
     * Records which test item's picture list the current add or delete acts on. The codes used
     * here are 1 to 8 and 11, one per grid, and removeEmptyByUploadTag,
     * addEmptyByUploadTagAndRefresh and the picker result with request code 188 read it to pick
     * the right list. Each grid sets it before the picker opens, so it must be written before
     * forResult is called.
     */
    private int uploadTag = 0;

    // Fills the lab test section from the saved bean: check boxes, text fields and picture grids,
    // and wires the grid and PPD text listeners.
    private void jianyashiyanSetValue() {
        //血常规
        xuechanggui_str = superTijianItemsBean.getCh_xcg2();
        // Status code meaning: "1" is normal, "2" is abnormal, "3" is other, which comes with free
        // text. Records that have free text but no code are treated as "3" so the text still
        // shows. Any other value shows neither box checked and hides the text field.
        if (TextUtils.isEmpty(xuechanggui_str) && (!TextUtils.isEmpty(superTijianItemsBean.getXuechanggui()))) {
            xuechanggui_str = "3";
        }
        if ("3".equals(xuechanggui_str)) {
            cb_qita_xcg.setChecked(true);
            et_xuechanggui.setVisibility(View.VISIBLE);
            et_xuechanggui.setText(superTijianItemsBean.getXuechanggui());
        } else {
            // Clears the text as well as hiding it, so a hidden field never carries stale free
            // text for this item.
            et_xuechanggui.setVisibility(View.GONE);
            et_xuechanggui.setText("");

            if ("1".equals(xuechanggui_str)) {
                cb_zheng_chang_xcg.setChecked(true);
            } else if ("2".equals(xuechanggui_str)) {
                cb_yi_chang_xcg.setChecked(true);
            }
        }
        String pic_xcg2 = superTijianItemsBean.getPic_xcg2();
        if (!TextUtils.isEmpty(pic_xcg2)) {
            // Saved picture paths are joined by a full-width comma, not an ASCII comma, so
            // splitting on "," would leave the whole string as one entry. Empty pieces, such as
            // those from a trailing separator, are skipped below so they cannot be taken for the
            // add slot.
            String[] split = pic_xcg2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listxcg.add(split[i]);
                    }
                }
            }
        }

        // The empty entry is the add slot and is only appended while there is room. With three
        // saved pictures the list stays at size 3 and the grid shows no add button.
        if (listxcg.size() < ITEM_PICS_MAX) {
            listxcg.add("");
        }
        gridViewAdapterxcg = new GridViewAddAtEndAdapter(listxcg, this);
        eye_grid_xcg.setAdapter(gridViewAdapterxcg);
        gridViewAdapterxcg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                // The adapter reports a deleted position. Removing it shifts later items left, and
                // the add slot is then rebuilt through uploadTag, which names this grid's list for
                // the two helper calls.
                listxcg.remove(position);

                uploadTag = 1;
                // Clears any empty entry first so the next call can append exactly one add slot at
                // the end. Skipping this could leave two slots or a slot out of last place after a
                // delete.
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_xcg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty entry is the add slot, and tapping it starts picking. Any other entry
                // is a saved picture path and opens the preview instead.
                if (TextUtils.isEmpty(listxcg.get(position))) {
                    // Stops before uploadTag is changed, so an offline tap leaves the last target
                    // untouched.
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 1;
                    // The picker opens only when the camera and storage permissions are already
                    // granted. If they are not, nothing further happens on this tap, and uploadTag
                    // is still left at 1.
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listxcg.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxcg.get(position));
                    startActivity(intent);
                }
            }
        });

        //血红蛋白
        xuehongdanbai_str = superTijianItemsBean.getCh_xhdb2();
        if (TextUtils.isEmpty(xuehongdanbai_str) && (!TextUtils.isEmpty(superTijianItemsBean.getXuehongdanbai2()))) {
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
        String pic_xhdb2 = superTijianItemsBean.getPic_xhdb2();
        if (!TextUtils.isEmpty(pic_xhdb2)) {
            String[] split = pic_xhdb2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listxhdb.add(split[i]);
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

                // Tag 2 selects the hemoglobin list. Every grid in this method must keep a
                // distinct tag, or a picker result or delete would land in the wrong list.
                uploadTag = 2;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_xhdb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listxhdb.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 2;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listxhdb.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxhdb.get(position));
                    startActivity(intent);
                }
            }
        });

        //尿常规
        String pic_ncg2 = superTijianItemsBean.getPic_ncg2();
        if (!TextUtils.isEmpty(pic_ncg2)) {
            String[] split = pic_ncg2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listncg.add(split[i]);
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
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 3;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listncg.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listncg.get(position));
                    startActivity(intent);
                }
            }
        });
        // The urine routine status follows the same "1"/"2"/"3" rule as the blood routine.
        niaochanggui_str = superTijianItemsBean.getCh_ncg2();
        if (TextUtils.isEmpty(niaochanggui_str) && (!TextUtils.isEmpty(superTijianItemsBean.getNiaochanggui()))) {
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

        //便检
        String pic_bj2 = superTijianItemsBean.getPic_bj2();
        if (!TextUtils.isEmpty(pic_bj2)) {
            String[] split = pic_bj2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listbj.add(split[i]);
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
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 4;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listbj.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbj.get(position));
                    startActivity(intent);
                }
            }
        });
        bianjian_str = superTijianItemsBean.getCh_bj2();
        if (TextUtils.isEmpty(bianjian_str) && (!TextUtils.isEmpty(superTijianItemsBean.getBianjian()))) {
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

        //蛔虫卵
        String pic_hcl2 = superTijianItemsBean.getPic_hcl2();
        if (!TextUtils.isEmpty(pic_hcl2)) {
            String[] split = pic_hcl2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listhcl.add(split[i]);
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
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 5;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listhcl.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listhcl.get(position));
                    startActivity(intent);
                }
            }
        });
        huichongluan_str = superTijianItemsBean.getCh_hcl2();
        if (TextUtils.isEmpty(huichongluan_str) && (!TextUtils.isEmpty(superTijianItemsBean.getHuichongluan2()))) {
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

        //B超
        String pic_bchao2 = superTijianItemsBean.getPic_bchao2();
        if (!TextUtils.isEmpty(pic_bchao2)) {
            String[] split = pic_bchao2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listfbhbbc.add(split[i]);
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
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 6;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listfbhbbc.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listfbhbbc.get(position));
                    startActivity(intent);
                }
            }
        });
        fbhbbc_str = superTijianItemsBean.getCh_bchao2();
        if (TextUtils.isEmpty(fbhbbc_str) && (!TextUtils.isEmpty(superTijianItemsBean.getBchao2()))) {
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

        //肝功能
        String pic_ggn2 = superTijianItemsBean.getPic_ggn2();
        if (!TextUtils.isEmpty(pic_ggn2)) {
            String[] split = pic_ggn2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listggn.add(split[i]);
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
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 7;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listggn.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listggn.get(position));
                    startActivity(intent);
                }
            }
        });
        gangongneng_str = superTijianItemsBean.getCh_ggn2();
        if (TextUtils.isEmpty(gangongneng_str) && (!TextUtils.isEmpty(superTijianItemsBean.getGangongneng()))) {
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

        //胆红素
        String pic_dhs2 = superTijianItemsBean.getPic_dhs2();
        if (!TextUtils.isEmpty(pic_dhs2)) {
            String[] split = pic_dhs2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listdhs.add(split[i]);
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
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 8;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listdhs.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listdhs.get(position));
                    startActivity(intent);
                }
            }
        });
        danhongsu_str = superTijianItemsBean.getCh_dhs2();
        if (TextUtils.isEmpty(danhongsu_str) && (!TextUtils.isEmpty(superTijianItemsBean.getDanhongsu()))) {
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

        //丙氨酸氨基转移酶

        String pic_bas2 = superTijianItemsBean.getPic_bas2();
        if (!TextUtils.isEmpty(pic_bas2)) {
            String[] split = pic_bas2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listbasa.add(split[i]);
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

                // This item uses tag 11, not 9, so the tags are not consecutive. Any code that
                // maps tags to lists has to use the same value.
                uploadTag = 11;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_basa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbasa.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 11;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listbasa.size() + 1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbasa.get(position));
                    startActivity(intent);
                }
            }
        });
        basa_str = superTijianItemsBean.getCh_bas2();
        if (TextUtils.isEmpty(basa_str) && (!TextUtils.isEmpty(superTijianItemsBean.getBasajzym()))) {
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

        //PPD
        ppdlczz_str = !TextUtils.isEmpty(superTijianItemsBean.getPpd_lczz2()) ? superTijianItemsBean.getPpd_lczz2() : "";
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
        et_ppd_yjhj.setText(!TextUtils.isEmpty(superTijianItemsBean.getPpd_hj2()) ? superTijianItemsBean.getPpd_hj2() : "");
        et_ppd_yjzj.setText(!TextUtils.isEmpty(superTijianItemsBean.getPpd_zj2()) ? superTijianItemsBean.getPpd_zj2() : "");
        // The PPD result is shown only when both measurements and the symptom code are all
        // present. A partial record shows no result.
        if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
            showPpdResultText();
        }

        // The watchers are added after the saved values are filled in. Because of that, the
        // setText calls above do not fire them, and the initial result comes only from the
        // explicit check.
        et_ppd_yjhj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ppdlczz_str is read at call time, not at the time the watcher was set up, so a
                // symptom chosen later is taken into account as soon as either measurement
                // changes. Clearing a field does not hide a result that is already shown, because
                // nothing is called in that case.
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
                // This repeats the condition used for the other field, so editing either of the
                // two measurements can trigger the result.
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
