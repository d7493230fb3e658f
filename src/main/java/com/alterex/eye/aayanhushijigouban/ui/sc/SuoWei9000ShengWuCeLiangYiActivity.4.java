package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Screen that takes the 9000 biometry readings and switches between the origin check and the recheck.
public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements  View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {
    Handler handler = new Handler();
    private SharedPreferences mPreferences;
    private String mWorkOn;
    private String suo_wei_9000_sheng_wu_file_txt ="";
    private TextView tv_upload_optometry_sheet;
    private TextView tv_title;
    private ImageView tv_check;

    private GridViewAdapter gridViewAdapter;
    private TextView et_you_yan_k1;
    private TextView et_zuo_yan_k1;
    private EditText et_you_yan_k2;
    private EditText et_zuo_yan_k2;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_qu_explain;
    StudentMessageBean mStudentMessageBean;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;
    int suoZaiYeMian = 1;
    private String jiaoMoZhiJingYouYan;
    private String jiaoMoZhiJingZuoYan;
    private String jiaoMoQuLvYouYan;
    private String jiaoMoQuLvZuoYan;
    private String youYanZhouChangDu;
    private String zuoYanZhouChangDu;
    private String qianFangShenDuYouYan;
    private String qianFangShenDuZuoYan;
    private ShowDialogUtil mShowDialogUtil;

    private void initStartShengWuCeLiangYi() {
        BWFShengWuCeLiangYiManager.start(new INotice() {
            @Override
            public void notice(String msg) {
                // The raw message is kept whole so that saving the original check stores it with
                // the parsed values.
                suo_wei_9000_sheng_wu_file_txt = msg;
                KLog.i("msg1", msg);
                //提取眼轴长度数据
                youYanZhouChangDu = "";
                zuoYanZhouChangDu = "";
                try {
                    // Splitting on the axial-length label yields the text before it at index 0,
                    // the right eye after the first label at index 1 and the left eye after the
                    // second at index 2. If the label occurs fewer than twice, reading index 2
                    // throws and the left value stays empty.
                    String[] split = msg.split("Comp. AL: ");
                    // The value runs up to the first space, so a label followed by two spaces
                    // would give an empty string here.
                    String[] split1 = split[1].split(" ");
                    youYanZhouChangDu = split1[0];
                    String[] split2 = split[2].split(" ");
                    zuoYanZhouChangDu = split2[0];
                    KLog.i("shengWuCeLiang", "右眼眼轴长度：" + youYanZhouChangDu + ",左眼眼轴长度：" + zuoYanZhouChangDu);
                } catch (Exception e) {
                    // This callback is not assumed to run on the main thread, so the dialog is
                    // posted to the handler created with the activity. Each parse block reports
                    // its own error, so one bad field does not stop the others from being filled.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(),"眼轴长度数据解析异常");
                        }
                    });
                }


                //提取角膜曲率
                jiaoMoQuLvYouYan = "";
                jiaoMoQuLvZuoYan = "";

                try {
                    // Matches two decimals separated by a slash, each with exactly two digits
                    // before and after the point. For example, "43.25/44.10" matches, but a value
                    // with three integer digits would not.
                    Pattern pattern = Pattern.compile("\\d{2}\\.\\d{2}/\\d{2}\\.\\d{2}");
                    Matcher matcher = pattern.matcher(msg);
                    // The first match in the message is taken as the right eye and the second as
                    // the left, so the order of eyes in the message decides which field each value
                    // fills.
                    if (matcher.find()) {  // 右眼
                        jiaoMoQuLvYouYan = matcher.group();
                    }
                    if (matcher.find()) {  // 左眼
                        jiaoMoQuLvZuoYan = matcher.group();
                    }
                    KLog.i("shengWuCeLiang","右眼角膜曲率："+ jiaoMoQuLvYouYan +"," + "左眼角膜曲率："+ jiaoMoQuLvZuoYan );

                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(),"角膜数据解析异常");
                        }
                    });
                }

                //提取角膜直径
                jiaoMoZhiJingYouYan = "";
                jiaoMoZhiJingZuoYan = "";
                try {
                    // This parse uses the same pattern as the axial length: index 1 holds the
                    // right eye, index 2 the left, and the value ends at the next space.
                    String[] split = msg.split("WTW : ");
                    String[] split1 = split[1].split(" ");
                    jiaoMoZhiJingYouYan = split1[0];
                    String[] split2 = split[2].split(" ");
                    jiaoMoZhiJingZuoYan = split2[0];
                    KLog.i("shengWuCeLiang","右眼角膜直径："+ jiaoMoZhiJingYouYan +"," + "左眼角膜直径："+ jiaoMoZhiJingZuoYan );
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(), "角膜直径数据解析异常");
                                }
                            });
                        }
                    });
                }

                //提取前方深度
                qianFangShenDuYouYan = "";
                qianFangShenDuZuoYan = "";
                try {
                    // The label here includes two trailing spaces. If the device sends a single
                    // space, the split finds nothing, index 1 throws and the error dialog is
                    // shown.
                    String[] split = msg.split("ACD:  ");
                    String[] split1 = split[1].split(" ");
                    qianFangShenDuYouYan = split1[0];
                    String[] split2 = split[2].split(" ");
                    qianFangShenDuZuoYan = split2[0];
                    KLog.i("shengWuCeLiang","右眼前房深度："+qianFangShenDuYouYan+"," + "左眼前房深度："+qianFangShenDuZuoYan);
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(), "前房深度数据解析异常");
                        }
                    });
                }

                //ui显示需要在主线程中
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        et_you_yan_yan_zhou_chang_du.setText(youYanZhouChangDu);
                        et_zuo_yan_yan_zhou_chang_du.setText(zuoYanZhouChangDu);
                        et_you_yan_k1.setText(jiaoMoQuLvYouYan);
                        et_zuo_yan_k1.setText(jiaoMoQuLvZuoYan);
                        et_you_yan_jiao_mo_zhi_jing.setText(jiaoMoZhiJingYouYan);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(jiaoMoZhiJingZuoYan);
                        // The anterior chamber depth values go into the k2 fields.
                        et_zuo_yan_k2.setText(qianFangShenDuZuoYan);
                        et_you_yan_k2.setText(qianFangShenDuYouYan);
                        MediaUtil.getInstance(EApplication.getInstance())
                                .play(R.raw.data_has_been_synchronized);
                    }
                });
            }
        });
    }

    private IntentFilter makeFilter() {
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter1.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter1;
    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // The device type defaults to "1" when no value has been stored.
        mWorkOn = (mPreferences.getString("pcType", "1"));
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }

    /**
     * The recheck saves into the second-round fields, including the remark, but not the raw device
     * text or the k2 fields.
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setZj_r2(et_you_yan_k1.getText().toString().trim());
        mStudentMessageBean.setZj_l2(et_zuo_yan_k1.getText().toString().trim());
        mStudentMessageBean.setZw_r2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setZw_l2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * This copies the original-check fields and the raw device text into the bean. The diameter
     * and remark fields are not saved here.
     */
    final void saveOriginCheckData() {
        mStudentMessageBean.setSheng_wu_9000_file_txt(suo_wei_9000_sheng_wu_file_txt);
        mStudentMessageBean.setYanzhouRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYanzhouLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k1(et_you_yan_k1.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k1(et_zuo_yan_k1.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k2(et_zuo_yan_k2.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k2(et_you_yan_k2.getText().toString().trim());
    }

    private void fillWithRecheckData() {
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_l2());
        et_you_yan_k1.setText(mStudentMessageBean.getZj_r2());
        et_zuo_yan_k1.setText(mStudentMessageBean.getZj_l2());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_r2());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * Restores the original-check page from the bean's getters. These differ from the setters used
     * in saveOriginCheckData, so values saved there may not be what reappears here.
     */
    private void fillWithOriginCheckData() {
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuRight());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuLeft());
        et_you_yan_k1.setText(mStudentMessageBean.getZhuRight());
        et_zuo_yan_k1.setText(mStudentMessageBean.getZhuLeft());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouRight());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }


    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recheck page can be opened only from page 1, after the current values are
                // saved and the check passes. suoZaiYeMian is 1 for the original check and 2 for
                // the recheck.
                if (suoZaiYeMian == 1) {
                    //判断原始复测全不全为空 全空不给转页
                    //将原始复测内容存在对象里
                    saveOriginCheckData();
                    if (panDuanZhiShiFouQuanMian()) {
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }
                }
            }
        });
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already on the original page, so nothing is saved or reloaded.
                if (suoZaiYeMian == 1) {
                    return;
                }
                //判断重新复测全不全为空 全空不给转页
                //将重新复测内容存在对象里
                saveReCheckData();
                if (panDuanZhiShiFouQuanMian()) {
                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                } else {
                    // Even when the check fails, going back is allowed if every recheck field in
                    // the bean is empty.
                    if (CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)) {
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }
                }
            }
        });
    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = (ImageView) findViewById(R.id.tv_check);
        v_check_line_origin_check = (View) findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = (View) findViewById(R.id.v_check_line_recheck);
        ll_origin_check = (LinearLayout) findViewById(R.id.ll_origin_check);
        ll_recheck = (LinearLayout) findViewById(R.id.ll_recheck);
        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureSelector.create(SuoWei9000ShengWuCeLiangYiActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(188);
            }
        });
    }

    @Override
    public void onSelect(int index, int tag) {
        // Only selections from dialogs tagged 2 are handled here. Index 1 takes a photo and index
        // 2 picks an image.
        if (tag == 2) {
            if (index == 1) {
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (index == 2) {
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }


    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }
}
