package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.model.ZongHeYanGuangParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.PhotoViewPreviewActivity;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Edit screen for three sets of per-eye refraction values plus pictures. Fields are filled from
 * the "jsonParams" extra, and results from a connected device arrive as text through the
 * application listener.
 */
public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {

    private LeProxy mLeProxy;
    private SharedPreferences mPreferences;
    private String mWorkOn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zongheyanguang);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration must be matched by unregistering when the screen is destroyed, or EventBus
        // keeps a reference to the activity.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        // imm is assigned after initData, so nothing in initViews or initData may use it yet.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initData1();
        initData2();
    }


    private EditText et_you_yan_qj;
    private EditText et_you_yan_zj;
    private EditText et_you_yan_zw;
    private GridView gridView;
    private EditText et_you_yan_jzsl;
    private EditText et_you_yan_jyfjd;
    InputMethodManager imm;
    private EditText et_you_yan_slj;
    private EditText et_you_yan_jd;
    private EditText et_zuo_yan_qj;
    private EditText et_zuo_yan_zj;
    private EditText et_zuo_yan_zw;
    private EditText et_zuo_yan_jzsl;
    private EditText et_zuo_yan_jyfjd;
    private EditText et_zuo_yan_slj;
    private EditText et_zuo_yan_jd;
    private EditText et_yytj, et_jytj;
    private EditText et_you_yan_qj1, et_you_yan_zj1, et_you_yan_zw1, et_you_yan_jzsl1, et_you_yan_jyfjd1, et_you_yan_slj1, et_you_yan_jd1;
    private EditText et_zuo_yan_qj1, et_zuo_yan_zj1, et_zuo_yan_zw1, et_zuo_yan_jzsl1, et_zuo_yan_jyfjd1, et_zuo_yan_slj1, et_zuo_yan_jd1;
    private EditText et_yytj1, et_jytj1;
    private EditText et_you_yan_qj2, et_you_yan_zj2, et_you_yan_zw2, et_you_yan_jzsl2, et_you_yan_jyfjd2, et_you_yan_slj2, et_you_yan_jd2;
    private EditText et_zuo_yan_qj2, et_zuo_yan_zj2, et_zuo_yan_zw2, et_zuo_yan_jzsl2, et_zuo_yan_jyfjd2, et_zuo_yan_slj2, et_zuo_yan_jd2;
    private EditText et_yytj2, et_jytj2;

    private GridViewAdapterShangChuanPics gridViewAdapter;
    private int maxPicNum = 9;
    private List<String> list = new ArrayList<>();
    private Spinner spinner_result_type;


    private void initData() {
        String jsonParams = getIntent().getStringExtra("jsonParams");
        // Assumes the extra is present and parses to a bean. Every setText below goes through
        // paramsBean without a null check.
        ZongHeYanGuangParams paramsBean = GsonTools.changeGsonToBean(jsonParams, ZongHeYanGuangParams.class);
        et_you_yan_qj.setText(paramsBean.getQjRight());
        et_you_yan_zj.setText(paramsBean.getZjRight());
        et_you_yan_zw.setText(paramsBean.getZwRight());
        et_you_yan_jzsl.setText(paramsBean.getCorrectRight());
        et_you_yan_jyfjd.setText(paramsBean.getJyfjd_right_zhyg());
        et_you_yan_slj.setText(paramsBean.getSlj_right_zhyg());
        et_you_yan_jd.setText(paramsBean.getJd_right_zhyg());
        et_zuo_yan_qj.setText(paramsBean.getQjLeft());
        et_zuo_yan_zj.setText(paramsBean.getZjLeft());
        et_zuo_yan_zw.setText(paramsBean.getZwLeft());
        et_zuo_yan_jzsl.setText(paramsBean.getCorrectLeft());
        et_zuo_yan_jyfjd.setText(paramsBean.getJyfjd_left_zhyg());
        et_zuo_yan_slj.setText(paramsBean.getSlj_left_zhyg());
        et_zuo_yan_jd.setText(paramsBean.getJd_left_zhyg());
        et_yytj.setText(paramsBean.getYytj_zhyg());
        et_jytj.setText(paramsBean.getJytj_zhyg());
        et_you_yan_qj1.setText(paramsBean.getS_right_zhyg1());
        et_you_yan_zj1.setText(paramsBean.getC_right_zhyg1());
        et_you_yan_zw1.setText(paramsBean.getA_right_zhyg1());
        et_you_yan_jzsl1.setText(paramsBean.getJzsl_right_zhyg1());
        et_you_yan_jyfjd1.setText(paramsBean.getJyfjd_right_zhyg1());
        et_you_yan_slj1.setText(paramsBean.getSlj_right_zhyg1());
        et_you_yan_jd1.setText(paramsBean.getJd_right_zhyg1());
        et_zuo_yan_qj1.setText(paramsBean.getS_left_zhyg1());
        et_zuo_yan_zj1.setText(paramsBean.getC_left_zhyg1());
        et_zuo_yan_zw1.setText(paramsBean.getA_left_zhyg1());
        et_zuo_yan_jzsl1.setText(paramsBean.getJzsl_left_zhyg1());
        et_zuo_yan_jyfjd1.setText(paramsBean.getJyfjd_left_zhyg1());
        et_zuo_yan_slj1.setText(paramsBean.getSlj_left_zhyg1());
        et_zuo_yan_jd1.setText(paramsBean.getJd_left_zhyg1());
        et_yytj1.setText(paramsBean.getYytj_zhyg1());
        et_jytj1.setText(paramsBean.getJytj_zhyg1());
        et_you_yan_qj2.setText(paramsBean.getS_right_zhyg2());
        et_you_yan_zj2.setText(paramsBean.getC_right_zhyg2());
        et_you_yan_zw2.setText(paramsBean.getA_right_zhyg2());
        et_you_yan_jzsl2.setText(paramsBean.getJzsl_right_zhyg2());
        et_you_yan_jyfjd2.setText(paramsBean.getJyfjd_right_zhyg2());
        et_you_yan_slj2.setText(paramsBean.getSlj_right_zhyg2());
        et_you_yan_jd2.setText(paramsBean.getJd_right_zhyg2());
        et_zuo_yan_qj2.setText(paramsBean.getS_left_zhyg2());
        et_zuo_yan_zj2.setText(paramsBean.getC_left_zhyg2());
        et_zuo_yan_zw2.setText(paramsBean.getA_left_zhyg2());
        et_zuo_yan_jzsl2.setText(paramsBean.getJzsl_left_zhyg2());
        et_zuo_yan_jyfjd2.setText(paramsBean.getJyfjd_left_zhyg2());
        et_zuo_yan_slj2.setText(paramsBean.getSlj_left_zhyg2());
        et_zuo_yan_jd2.setText(paramsBean.getJd_left_zhyg2());
        et_yytj2.setText(paramsBean.getYytj_zhyg2());
        et_jytj2.setText(paramsBean.getJytj_zhyg2());

        String resultType = paramsBean.getResult_type();
        int typePosition = 0;
        if (!TextUtils.isEmpty(resultType)) {
            // result_type is stored 1-based and the spinner is 0-based, so "1" selects position 0.
            // A non-numeric value throws NumberFormatException and stops initData. A value of "0"
            // gives -1.
            typePosition = (Integer.valueOf(resultType) - 1);
        }
        spinner_result_type.setSelection(typePosition);


        List<String> picsExts = paramsBean.getPicsExt();
        if (picsExts != null && picsExts.size() > 0) {
            for (int i = 0; i < picsExts.size(); i++) {
                list.add(picsExts.get(i));
            }
        }
        //点击最后一个加号
        listAddItemPicStr();
        gridViewAdapter = new GridViewAdapterShangChuanPics(list, this);
        gridView.setAdapter(gridViewAdapter);
        gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
            @Override
            public void updatePosition(int pos) {
                // Removes the picture and then rebuilds the trailing empty slot. Otherwise
                // deleting from a full list of 9 would leave no add button.
                list.remove(pos);
                listAddItemPicStr();
                gridViewAdapter.notifyDataSetChanged();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击加号 选择图片
                if (TextUtils.isEmpty(list.get(position))) {
                    // The picker opens only when camera and storage permission are already held.
                    // Otherwise the tap does nothing further here.
                    boolean cameraStoragePermissions = PermissionUtils.checkHasCameraStoragePermissions(ZongHeYanGuangActivity.this, getResources().getString(R.string.permisson_camera_storage));
                    if (cameraStoragePermissions) {
                        PictureSelector.create(ZongHeYanGuangActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(188);
                    }
                }
                //其他为浏览模式
                else {
                    Intent intent = new Intent(ZongHeYanGuangActivity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }
        });
    }


    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";


    /**
     * 添加图片地址
     */
    private void listAddItemPicStr() {
        if (list.size() > 0) {
            //删除空项
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i))) {
                    list.remove(i);
                }
            }
            // With maxPicNum = 9, a list of 9 pictures gets no add slot, and a list of 8 gets one.
            if (list.size() < maxPicNum) {
                list.add("");
            }
        } else {
            list.add("");
        }
    }


    /**
     * Parses raw device text on the main thread. The format is chosen by the "pcType" preference,
     * where "7" and "8" are handled and any other value is ignored. Any parse failure, such as a
     * missing marker or a short split array, is caught and shown as a toast asking to re-measure
     * or type the values in. In that case the text fields stay unchanged, though the string fields
     * may already be partly overwritten.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                String datastr = data.getString("MSG");
                Log.e("看看这个返回数据是什么", datastr);
                SharedPreferences data1 = getSharedPreferences("data", MODE_PRIVATE);
                String choosetype = data1.getString("pcType", "1");
                if (choosetype.equals("7")) {
                    // Strips "<" and "|" before splitting so the markers "OD(?):", "OS(?):", "DS",
                    // "DC" and "SE" can be matched directly. "OD(?):" must appear, or index [1]
                    // throws.
                    String s = datastr.replaceAll("<", "").replaceAll("\\|", "");
                    String datas = s.split("OD\\(\\?\\):")[1];
                    String[] datass = datas.split("OS\\(\\?\\):");
                    // The part after OD and before OS becomes leftdatas, but it feeds the
                    // right-eye values. The names are swapped relative to the eye they hold.
                    String leftdatas = datass[0];
                    String rightdatas = datass[1];
                    String rightse[] = rightdatas.split("SE");
                    String rightqiu = leftdatas.split("DS")[0];
                    String rightzhu = leftdatas.split("DS")[1].split("DC")[0];
                    String rightzhouwei = "";
                    // Axis is read only when an "@" follows the DC value. It ends at the first
                    // U+FFFD replacement character, so bytes that did not decode cannot end up in
                    // the field. With no "@" the axis stays empty.
                    if (leftdatas.split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        rightzhouwei = leftdatas.split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    }
                    String leftqiu = rightse[0].split("DS")[0];
                    String leftzhu = rightse[0].split("DS")[1].split("DC")[0];
                    String leftzhouwei = "";
                    if (rightse[0].split("DS")[1].split("DC")[1].contains("@")) {
                        leftzhouwei = rightse[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    }
                    qiujingRight = rightqiu.trim();
                    qiujingLeft = leftqiu.trim();
                    zhujingRight = rightzhu.trim();
                    zhujingLeft = leftzhu.trim();
                    zhouweiRight = rightzhouwei.trim();
                    zhouweiLeft = leftzhouwei.trim();
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    MediaUtil.getInstance(ZongHeYanGuangActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (choosetype.equals("8")) {
                    // There are two layouts for type "8". One is tagged with "<R>" and "<L>", and
                    // the other with "<OD>" and "<OS>".
                    if (datastr.contains("<R>") && datastr.contains("<L>")) {
                        String[] split = datastr.split("SE");
                        // At least three SE-separated pieces are needed. Piece 0 holds the right
                        // eye and piece 1 the left, each read after its first "A".
                        if (split.length > 2) {
                            String[] split1 = split[0].split("A")[1].split(" ");
                            List<String> newList = new ArrayList<>();
                            for (int i = 0; i < split1.length; i++) {
                                // Tokens of length 0 or 1 are dropped, so the single spaces
                                // between columns vanish. The remaining index 1, 2 and 3 are
                                // sphere, cylinder and axis.
                                if (!"".equals(split1[i]) && split1[i].length() > 1) {
                                    newList.add(split1[i]);
                                }
                            }
                            // The guard checks size > 2 but reads index 3, so exactly three tokens
                            // throws and falls into the catch. Axis keeps only the first three
                            // characters. For example, "180" taken from "180xx" gives "180".
                            if (newList.size() > 2) {
                                qiujingRight = newList.get(1);
                                zhujingRight = newList.get(2);
                                String s = newList.get(3);
                                zhouweiRight = s.substring(0, 3);
                            }

                            String[] split2 = split[1].split("A")[1].split(" ");
                            newList = new ArrayList<>();
                            for (int i = 0; i < split2.length; i++) {
                                if (!"".equals(split2[i]) && split2[i].length() > 1) {
                                    newList.add(split2[i]);
                                }
                            }
                            if (newList.size() > 2) {
                                qiujingLeft = newList.get(1);
                                zhujingLeft = newList.get(2);
                                String s = newList.get(3);
                                zhouweiLeft = s.substring(0, 3);
                            }
                        }
                    } else {
                        String[] split = datastr.split("<OD>")[1].split("<OS>");
                        // Columns are split on exactly four spaces. Index 0 is skipped, and
                        // indices 1 to 3 are sphere, cylinder and axis. Fewer than four columns
                        // throws and falls into the catch.
                        String[] right = split[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", right[0].trim());
                        Log.e("看看索维拿到什么了左", right[1].trim());
                        Log.e("看看索维拿到什么了左", right[2].trim());
                        Log.e("看看索维拿到什么了左", right[3].trim());
                        // The left side cuts at "SE" before splitting on "A", which is the reverse
                        // of the right side's order. This matters if "A" also appears after SE.
                        String[] left = split[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", left[0].trim());
                        Log.e("看看索维拿到什么了右", left[1].trim());
                        Log.e("看看索维拿到什么了右", left[2].trim());
                        Log.e("看看索维拿到什么了右", left[3].trim());
                        qiujingRight = (right[1].trim());
                        qiujingLeft = (left[1].trim());
                        zhujingRight = (right[2].trim());
                        zhujingLeft = (left[2].trim());
                        zhouweiRight = (right[3].trim());
                        zhouweiLeft = (left[3].trim());
                        // An empty column is shown as "0" so that the field never ends up blank
                        // for this layout.
                        if (qiujingRight.equals("")) {
                            qiujingRight = "0";
                        }
                        if (qiujingLeft.equals("")) {
                            qiujingLeft = "0";
                        }
                        if (zhujingRight.equals("")) {
                            zhujingRight = "0";
                        }
                        if (zhujingLeft.equals("")) {
                            zhujingLeft = "0";
                        }
                        if (zhouweiRight.equals("")) {
                            zhouweiRight = "0";
                        }
                        if (zhouweiLeft.equals("")) {
                            zhouweiLeft = "0";
                        }
                    }
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }
    };


    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        // Replaces the single application-wide listener, so only this screen receives device text
        // while it is set. The text is handed to getMessageHandler because the view updates must
        // run on the main thread.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String s) {
                Message message = Message.obtain();
                // The handler does not check what, so any message sent to it is parsed.
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(s));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });
        getcounnt();
    }


    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", 0);
        // Defaults to "NIDEKE_3100" when no device type has been saved under "data".
        mWorkOn = mPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");
    }


    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    Handler myhandler = new Handler();
    /**
     * Interval in milliseconds for the posted runnables.
     */
    private long SCAN_PERIOD = 2000;

    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };


}
