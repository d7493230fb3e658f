package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.PDF2ImgShowAdapter;
import com.alterex.eye.aayanhushijigouban.bean.FileUploadBean;
import com.alterex.eye.aayanhushijigouban.bean.ReportsOrPicsBean;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private ImageView iv_back;
    private TextView studeng_school;
    private GridView gridView;
    private TextView studeng_card_id;
    private TextView luo_name;
    private TextView studeng_class;
    private TextView post_eye_message;
    private EditText et_you_yan_qulvk1;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_show;
    private EditText et_qu_explain;
    InputMethodManager imm;


    private int maxPicNum = 9;
    private List<String> list = new ArrayList<>();
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private TextView ip_address_text;
    boolean isFirstIn = true;
    Handler handler = new Handler();
    private List<FileUploadBean> listFile = new ArrayList<>();
    private List<String> listStr = new ArrayList<>();
    private RecyclerView rc_results;
    private PDF2ImgShowAdapter adapterResults;
    private RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
            PdfGetUploadActivity.this, 2, GridLayoutManager.VERTICAL, false);
    private CustomViewPager id_view_pager;
    private LinearLayout linear_view_pager;
    private LinearLayout linearLayout;
    private RelativeLayout linear2;
    private RelativeLayout linear1;
    private CustomViewPager2 id_view_pager2;
    private int jumpPage;
    private TextView line_name;
    private Intent mIntent;
    private TextView tv_luo_number;
    private String mContent;
    private Long lastModified = 0L;
    Runnable runnable;
    Runnable master500IOLRunnable;

    /**
     * Keeps at most one trailing empty placeholder in list so the grid always ends with an add
     * tile; on an empty list it yields exactly [""].
     */
    private void listAddItemPicStr() {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Removing by index while counting up skips the element that slides into slot i,
                // so two adjacent empty entries leave one behind; the size check below then counts
                // that leftover too.
                if (TextUtils.isEmpty(list.get(i))) {
                    list.remove(i);
                }
            }
            // The empty string is the "add picture" slot, kept at the end only while real pictures
            // number fewer than maxPicNum (9); with 9 pictures no add slot is shown.
            if (list.size() < maxPicNum) {
                list.add("");
            }
        } else {
            list.add("");
        }
    }

    /**
     * saveposition comes from the results adapter and indexes listFile and listStr alike.
     */
    private void showDeleteDialog(int saveposition) {
        DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                // listStr and listFile are filled in the same order in onCreate, so one position
                // removes the matching entry from both; only listFile is handed back to the
                // adapter.
                listStr.remove(saveposition);
                listFile.remove(saveposition);
                adapterResults.setRefreshList(listFile);
            }
        }, this.getResources().getString(R.string.str_attention), "是否删除当前结果？", "删除", "取消").show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            final int mask = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= mask;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_pdf_get_upload);
        createErrorTooBigDialog();
        initDeviceChoose();
        et_show = findViewById(R.id.et_show);
        initView();
        fillViewWithGlide();
        studeng_school = findViewById(R.id.studeng_school);
        // Shares the "data" preferences file with initStartShengWuCeLiangYi, which reads the
        // device type from it.
        SharedPreferences pref = this.getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = pref.getString("schoolName", "");
        pref.getString("ver", "");
        studeng_school.setText(schoolName);
        selectItemDialog = new SelectItemDialog(this);
        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        //  设置EditText文本为多行输入
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        //  设置文本显示一行，在输入文本过多时，是否显示滚动条
        et_qu_explain.setSingleLine(false);
        //  设置文本超过EditText的宽度自动换行
        et_qu_explain.setHorizontallyScrolling(false);
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 200; nothing here enforces that
                // limit.
                mContent = et_qu_explain.getText().toString();
                tv_luo_number.setText(mContent.length() + "/" + "200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        EventBus.getDefault().register(this);
        mIntent = getIntent();
        gridView = findViewById(R.id.eye_grid);
        studeng_card_id = findViewById(R.id.studeng_card_id);
        luo_name = findViewById(R.id.luo_name);
        studeng_class = findViewById(R.id.studeng_class);
        et_you_yan_yan_zhou_chang_du = findViewById(R.id.et_you_yan_yan_zhou_chang_du);
        et_zuo_yan_yan_zhou_chang_du = findViewById(R.id.et_zuo_yan_yan_zhou_chang_du);
        et_you_yan_qulvk1 = findViewById(R.id.et_you_yan_qulvk1);
        et_zuo_yan_qulvk1 = findViewById(R.id.et_zuo_yan_qulvk1);
        et_you_yan_qulvk2 = findViewById(R.id.et_you_yan_qulvk2);
        et_zuo_yan_qulvk2 = findViewById(R.id.et_zuo_yan_qulvk2);
        et_you_yan_qulvavg = findViewById(R.id.et_you_yan_qulvavg);
        et_zuo_yan_qulvavg = findViewById(R.id.et_zuo_yan_qulvavg);
        // Both corneal curvature fields are bound to the same views as the qulvavg fields, so the
        // settings below apply to those average-value views.
        et_you_yan_jiao_mo_qu_lv = findViewById(R.id.et_you_yan_qulvavg);
        et_you_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
        et_you_yan_jiao_mo_qu_lv.setSingleLine(false);
        et_you_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
        et_zuo_yan_jiao_mo_qu_lv = findViewById(R.id.et_zuo_yan_qulvavg);
        et_zuo_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
        et_zuo_yan_jiao_mo_qu_lv.setSingleLine(false);
        et_zuo_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
        et_you_yan_jiao_mo_zhi_jing = findViewById(R.id.et_you_yan_jiao_mo_zhi_jing);
        et_you_yan_qian_fang_shen_du = findViewById(R.id.et_you_yan_qian_fang_shen_du);
        et_zuo_yan_qian_fang_shen_du = findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
        et_zuo_yan_jiao_mo_zhi_jing = findViewById(R.id.et_zuo_yan_jiao_mo_zhi_jing);
        ip_address_text = findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        getData();

        rc_results = findViewById(R.id.rc_results);

        post_eye_message = findViewById(R.id.tv_upload);
        iv_back = findViewById(R.id.iv_back);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        iv_back.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);

        et_you_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        et_zuo_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        mLeProxy = LeProxy.getInstance();
        // Messages from the application are posted to getMessageHandler with what = 6, which moves
        // handling onto that handler's thread.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String message) {
                Message getmsg = Message.obtain();
                getmsg.what = 6;
                Bundle data = new Bundle();
                String s = new String(message);
                data.putString("MSG", s);
                getmsg.setData(data);
                getMessageHandler.sendMessage(getmsg);
            }
        });
        // Runs before the results adapter is created, so the first device poll one second later
        // finds adapterResults already set.
        initStartShengWuCeLiangYi();
        initData();
        initData2();

        adapterResults = new PDF2ImgShowAdapter(this);
        rc_results.setLayoutManager(layoutManager);
        rc_results.setAdapter(adapterResults);
        adapterResults.setUpdateCallback(new PDF2ImgShowAdapter.updateCallback() {
            @Override
            public void updatePosition(int saveposition) {
                showDeleteDialog(saveposition);
            }


        });
        initEvent();

        int i = 0;
        // jumpPage picks the exam title; values other than 5, 6 and 8 to 11 leave the title
        // unchanged.
        jumpPage = mIntent.getIntExtra("jumpPage", i);
        switch (jumpPage) {
            case 5:
                line_name.setText("眼底相机检查");
                break;
            case 6:
                line_name.setText("裂隙灯检查");
                break;
            case 8:
                line_name.setText("综合验光检查");
                break;
            case 9:
                line_name.setText("角膜地形图检查");
                break;
            case 10:
                line_name.setText("角膜内皮细胞计检查");
                break;
            case 11:
                line_name.setText("屈光地形图检查");
                break;
        }

        String result = mIntent.getStringExtra("result");
        if (!TextUtils.isEmpty(result)) {
            // Pictures from a previous result come back here: report pictures fill listFile and
            // listStr in step, and extra pictures go into list ahead of the add slot.
            ReportsOrPicsBean bean = GsonTools.changeGsonToBean(result, ReportsOrPicsBean.class);
            List<String> reportsPics = bean.getReportsPics();
            for (int j = 0; j < reportsPics.size(); j++) {
                FileUploadBean bean1 = new FileUploadBean();
                bean1.setFileUrl(reportsPics.get(j));
                listStr.add(reportsPics.get(j));
                listFile.add(bean1);
            }
            if (listFile != null && listFile.size() > 0) {
                adapterResults.setRefreshList(listFile);
            }

            List<String> picsExt = bean.getPicsExt();
            if (picsExt != null && picsExt.size() > 0) {
                for (int j = 0; j < picsExt.size(); j++) {
                    list.add(picsExt.get(j));
                }
            }
        }


        // Must run after the extra pictures are added so the add slot lands after them and is
        // dropped once there are 9.
        listAddItemPicStr();
        gridViewAdapter = new GridViewAdapterShangChuanPics(list, this);
        gridView.setAdapter(gridViewAdapter);
        gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
            @Override
            public void updatePosition(int saveposition) {
                // Removing a picture can bring back the add slot, so the placeholder is rebuilt
                // before the grid refreshes.
                list.remove(saveposition);
                listAddItemPicStr();
                gridViewAdapter.notifyDataSetChanged();
            }


        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the empty add slot opens the gallery for one image with request code
                // 188; any other tile opens that picture in the preview.
                if (TextUtils.isEmpty(list.get(position))) {
                    if (PermissionUtils.checkHasCameraStoragePermissions(PdfGetUploadActivity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(PdfGetUploadActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(PdfGetUploadActivity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Looks for the most recently modified .txt result on the SMB share and hands it to
     * smbmoptimrefliteGet only when its time differs from the last one seen.
     */
    private void findMopTimNewFileTest() {
        String apkRoot = "smb://" + mLastIP + "/share/";
        // A box address on a 192.168 network replaces mLastIP as the share host and uses the
        // configured share path instead of /share/.
        if (AppNetConfig.eyenurseBoxIp.contains("" + "192.168")) {
            apkRoot = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> smbFiles = new ArrayList<>();
            // On the first pass the share is emptied instead of read, so results left over from
            // earlier sessions are never picked up as new.
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(smbFiles, apkRoot);
                return;
            }
            getFiles(smbFiles, apkRoot);
            if (smbFiles.size() <= 0) {
                // With no .txt files the stamp becomes 1, not 0, so the next file found counts as
                // new rather than as the first baseline.
                lastModified = 1L;
                return;
            }
            SmbFile files = smbFiles.get(0);
            // Only the first file's existence is checked; the loop keeps whichever file has the
            // latest lastModified.
            if (files.exists()) {
                for (int i = 1; i < smbFiles.size(); i++) {
                    SmbFile f2 = smbFiles.get(i);
                    if (f2.lastModified() > files.lastModified()) {
                        files = f2;
                    }
                }
                // A zero stamp means no baseline yet, and an unchanged stamp means no new result,
                // so in both cases the newest time is only recorded and nothing is fetched.
                if (lastModified == 0 || lastModified == files.getLastModified()) {
                    lastModified = files.getLastModified();
                    return;
                }
                lastModified = files.getLastModified();
                Log.e("brady", "files = " + files.getPath());
                smbmoptimrefliteGet(files);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the share recursively, adding every file whose name contains ".txt" to smbFiles;
     * folders whose path contains ".thumnail" are not entered. Errors are printed and the files
     * gathered so far are kept.
     */
    private void getFiles(ArrayList<SmbFile> smbFiles, String apkRoot) {
        try {
            SmbFile file = new SmbFile(apkRoot);
            KLog.d("smb", apkRoot);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                SmbFile[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f2 = files[i];
                    if (f2.isFile()) {
                        if (f2.getName().contains(".txt")) {
                            smbFiles.add(f2);
                            Log.e("brady", "files =add ");
                        }
                    } else if (!f2.getPath().contains(".thumnail")) {
                        getFiles(smbFiles, f2.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each direct child of apkRoot; it does not recurse, and any failure stops the loop
     * through the catch.
     */
    private void getFilesToDelete(ArrayList<SmbFile> smbFiles, String apkRoot) {
        try {
            SmbFile file = new SmbFile(apkRoot);
            KLog.d("smb", apkRoot);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                SmbFile[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f2 = files[i];
                    f2.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SelectItemDialog selectItemDialog;

    private LeProxy mLeProxy;


    private SharedPreferences mPreferences;

    /**
     * Starts the reader that matches the device type saved under JIAOMODIXINGTU_TYPE; an unknown
     * or empty type starts nothing.
     */
    private void initStartShengWuCeLiangYi() {

        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String diXingTuType = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        KLog.i("shengWuCeLiang", diXingTuType);

        if (diXingTuType.equals("Medmont")
                || diXingTuType.equals("Modi2")
                || diXingTuType.equals("Thondar_MSI_C2008")
                || diXingTuType.equals("Gaush")
                || diXingTuType.equals("Gaush_TNF300")
                || diXingTuType.equals("Gaush_TLS_5")
        ) {
            getHostIp();
            Log.e("master500IOLRunnable", mLastIP);
            // Each handler-based reader first fires one second after the screen opens.
            handler.postDelayed(master500IOLRunnable, 1 * 1000);
        } else if (diXingTuType.equals("IOLMASTER700")) {
            // This device type resolves its host with the "100" argument instead of the default
            // used by the other types.
            getHostIp("100");
            Log.e("moptimIOLRunnable", mLastIP);
            handler.postDelayed(runnable, 1 * 1000);
        } else if (diXingTuType.equals("NIDEK_AL_SCAN")) {
            handler.postDelayed(NIDEK_AL_SCAN_Runnable, 1 * 1000);
        } else if (diXingTuType.equals("SUOWEI9000")) {
            checkSuoWei9000Start();
        } else if (diXingTuType.equals("MOPTIM_ColomboIOL")) {
            getHostIp();
            Log.e("moptimIOLRunnable", mLastIP);
            handler.postDelayed(moptimIOLRunnable, 1 * 1000);
        }else if (diXingTuType.equals("essilorsw9000ark")){
            YiShiLuServerThread.getInstance().start();
        }else if (diXingTuType.equals("stareyes900")){
            WanLingStareyes900ServerThread.getInstance().start();
        }
    }

    private String mLastIP;
    private Handler getMessageHandler;
}
