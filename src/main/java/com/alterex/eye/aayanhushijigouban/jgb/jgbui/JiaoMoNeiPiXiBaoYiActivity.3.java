package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.bean.Sw7000ResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.PhotoViewPreviewActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import jcifs.smb.SmbFile;

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {

    //    1 左眼
    private EditText et_zuo_yan_num;

    //    2 密度
    private EditText et_zuo_yan_cd;

    //    3 平均细胞面积
    private EditText et_zuo_yan_avg;

    //    4 标准偏差
    private EditText et_zuo_yan_sd;

    //    5 标准误
    private EditText et_zuo_yan_sem;

    //    6 变异系数
    private EditText et_zuo_yan_cv;

    //    7 最大细胞面积
    private EditText et_zuo_yan_max;

    //    8 最小细胞面积
    private EditText et_zuo_yan_min ;

    //    9Ex
    private EditText et_zuo_yan_6a ;

    //    10 六边形细胞百分率
    private EditText et_zuo_yan_cct;

    //    11 右眼
    private EditText et_you_yan_num;

    //    12 密度
    private EditText et_you_yan_cd;

    //    13 平均细胞面积
    private EditText et_you_yan_avg;

    //    14标准偏差
    private EditText et_you_yan_sd;

    //    15标准误
    private EditText et_you_yan_sem;

    //    16变异系数
    private EditText et_you_yan_cv;

    //    17 最大细胞面积
    private EditText et_you_yan_max;

    //    18最小细胞面积
    private EditText et_you_yan_min;

    //    19Ex
    private EditText et_you_yan_6a;

    //    20 六边形细胞百分率
    private EditText et_you_yan_cct;

    //    21-1.0-1.0-0-100
    private EditText et_zuo_yan_0_100;

    //    22-2.0-1.0-100-175
    private EditText et_zuo_yan_100_175;

    //    23-3.0-1.0-175-250
    private EditText et_zuo_yan_175_250;

    //    24-4.0-1.0-250-325
    private EditText et_zuo_yan_250_325;

    //    25-5.0-1.0-325-400
    private EditText et_zuo_yan_325_400;

    //    26-6.0-1.0-400-475
    private EditText et_zuo_yan_400_475;

    //    27-7.0-1.0-475-550
    private EditText et_zuo_yan_475_550;

    //    28-8.0-1.0-550-625
    private EditText et_zuo_yan_550_625;

    //    29-9.0-1.0-625-700
    private EditText et_zuo_yan_625_700;

    //    30-10.0-1.0->700
    private EditText et_zuo_yan_700;

    //    31-1.0-1.0-0-100
    private EditText et_you_yan_0_100;

    //    32-2.0-1.0-100-175
    private EditText et_you_yan_100_175;

    //    33-3.0-1.0-175-250
    private EditText et_you_yan_175_250;

    //    34-4.0-1.0-250-325
    private EditText et_you_yan_250_325;

    //    35-5.0-1.0-325-400
    private EditText et_you_yan_325_400;

    //    36-6.0-1.0-400-475
    private EditText et_you_yan_400_475;

    //    37-7.0-1.0-475-550
    private EditText et_you_yan_475_550;

    //    38-8.0-1.0-550-625
    private EditText et_you_yan_550_625;

    //    39-9.0-1.0-625-700
    private EditText et_you_yan_625_700;

    //    40-10.0-1.0->700
    private EditText et_you_yan_700;

    //    41-1.0-1.0-0--4
    private EditText et_zuo_yan_4;

    //    42-2.0-1.0-5-5
    private EditText et_zuo_yan_5;

    //    43-3.0-1.0-6-6
    private EditText et_zuo_yan_6;

    //    44-4.0-1.0-7-7
    private EditText et_zuo_yan_7;

    //    45-5.0-1.0-8-8
    private EditText et_zuo_yan_8;

    //    46-6.0-1.0-9+
    private EditText et_zuo_yan_9;

    //    47-1.0-1.0-0-4
    private EditText et_you_yan_4;

    //    48-2.0-1.0-5-5
    private EditText et_you_yan_5;

    //    49-3.0-1.0-6-6
    private EditText et_you_yan_6;

    //    50-4.0-1.0-7-7
    private EditText et_you_yan_7;

    //    51-5.0-1.0-8-8
    private EditText et_you_yan_8;

    //    52-6.0-1.0-9+
    private EditText et_you_yan_9;

    //    53眼轴长度
    private EditText et_you_yan_yan_zhou_chang_du;

    //    54角膜曲率
    private EditText et_you_yan_jiao_mo_qu_lv;

    //    55角膜直径
    private EditText et_you_yan_jiao_mo_zhi_jing;

    //    56前房深度
    private EditText et_you_yan_qian_fang_shen_du;

    //    眼轴长度
    private EditText et_zuo_yan_yan_zhou_chang_du;

    //    角膜曲率
    private EditText et_zuo_yan_jiao_mo_qu_lv;

    //    角膜直径
    private EditText et_zuo_yan_jiao_mo_zhi_jing;

    //    前房深度
    private EditText et_zuo_yan_qian_fang_shen_du;



    // 这里显示从相册选择的照片
    private GridView gridView;
    private int maxPicNum=9;  //照片最大9张
    private List<String> list = new ArrayList<>();     // 用来存储照片
    private GridViewAdapterShangChuanPics gridViewAdapter;

    private TextView tv_patient_info,tv_doctor_name;
    private LinearLayout ll_check_infos;

    private SharedPreferences mPreferences;



    /**
     * Fills the form from the "result" extra, a JSON Sw7000ResultBean. It must run before the grid
     * is used, because it builds the photo list and its adapter. When the extra is missing or
     * empty, all fields stay blank and the grid starts with only the add tile.
     */
    private void initData() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("result");

        if (!TextUtils.isEmpty(result)) {
            Sw7000ResultBean bean = GsonTools.changeGsonToBean(result, Sw7000ResultBean.class);


            // Each field gets the bean value, or "" when the value is null or empty, so a missing
            // value never shows as the text "null".
            et_you_yan_num.setText(TextUtils.isEmpty(bean.getRCells())?"":bean.getRCells());
            et_you_yan_cd.setText(TextUtils.isEmpty(bean.getRDensity())?"":bean.getRDensity());
            et_you_yan_avg.setText(TextUtils.isEmpty(bean.getRAreaAvg())?"":bean.getRAreaAvg());
            et_you_yan_sd.setText(TextUtils.isEmpty(bean.getRAreaSD())?"":bean.getRAreaSD());
            et_you_yan_sem.setText(TextUtils.isEmpty(bean.getRSEM())?"":bean.getRSEM());
            et_you_yan_cv.setText(TextUtils.isEmpty(bean.getRCV())?"":bean.getRCV());
            et_you_yan_max.setText(TextUtils.isEmpty(bean.getRMax())?"":bean.getRMax());
            et_you_yan_min.setText(TextUtils.isEmpty(bean.getRMin())?"":bean.getRMin());
            et_you_yan_6a.setText(TextUtils.isEmpty(bean.getREx())?"":bean.getREx());
            et_you_yan_cct.setText(TextUtils.isEmpty(bean.getRCCT())?"":bean.getRCCT());

            et_zuo_yan_num.setText(TextUtils.isEmpty(bean.getLCells())?"":bean.getLCells());
            et_zuo_yan_cd.setText(TextUtils.isEmpty(bean.getLDensity())?"":bean.getLDensity());
            et_zuo_yan_avg.setText(TextUtils.isEmpty(bean.getLAreaAvg())?"":bean.getLAreaAvg());
            et_zuo_yan_sd.setText(TextUtils.isEmpty(bean.getLAreaSD())?"":bean.getLAreaSD());
            et_zuo_yan_sem.setText(TextUtils.isEmpty(bean.getLSEM())?"":bean.getLSEM());
            et_zuo_yan_cv.setText(TextUtils.isEmpty(bean.getLCV())?"":bean.getLCV());
            et_zuo_yan_max.setText(TextUtils.isEmpty(bean.getLMax())?"":bean.getLMax());
            et_zuo_yan_min.setText(TextUtils.isEmpty(bean.getLMin())?"":bean.getLMin());
            et_zuo_yan_6a.setText(TextUtils.isEmpty(bean.getLEx())?"":bean.getLEx());
            et_zuo_yan_cct.setText(TextUtils.isEmpty(bean.getLCCT())?"":bean.getLCCT());


            et_you_yan_0_100.setText(TextUtils.isEmpty(bean.getRPoly1())?"":bean.getRPoly1());
            et_you_yan_100_175.setText(TextUtils.isEmpty(bean.getRPoly2())?"":bean.getRPoly2());
            et_you_yan_175_250.setText(TextUtils.isEmpty(bean.getRPoly3())?"":bean.getRPoly3());
            et_you_yan_250_325.setText(TextUtils.isEmpty(bean.getRPoly4())?"":bean.getRPoly4());
            et_you_yan_325_400.setText(TextUtils.isEmpty(bean.getRPoly5())?"":bean.getRPoly5());
            et_you_yan_400_475.setText(TextUtils.isEmpty(bean.getRPoly6())?"":bean.getRPoly6());
            et_you_yan_475_550.setText(TextUtils.isEmpty(bean.getRPoly7())?"":bean.getRPoly7());
            et_you_yan_550_625.setText(TextUtils.isEmpty(bean.getRPoly8())?"":bean.getRPoly8());
            et_you_yan_625_700.setText(TextUtils.isEmpty(bean.getRPoly9())?"":bean.getRPoly9());
            et_you_yan_700.setText(TextUtils.isEmpty(bean.getRPoly10())?"":bean.getRPoly10());

            et_zuo_yan_0_100.setText(TextUtils.isEmpty(bean.getLPoly1())?"":bean.getLPoly1());
            et_zuo_yan_100_175.setText(TextUtils.isEmpty(bean.getLPoly2())?"":bean.getLPoly2());
            et_zuo_yan_175_250.setText(TextUtils.isEmpty(bean.getLPoly3())?"":bean.getLPoly3());
            et_zuo_yan_250_325.setText(TextUtils.isEmpty(bean.getLPoly4())?"":bean.getLPoly4());
            et_zuo_yan_325_400.setText(TextUtils.isEmpty(bean.getLPoly5())?"":bean.getLPoly5());
            et_zuo_yan_400_475.setText(TextUtils.isEmpty(bean.getLPoly6())?"":bean.getLPoly6());
            et_zuo_yan_475_550.setText(TextUtils.isEmpty(bean.getLPoly7())?"":bean.getLPoly7());
            et_zuo_yan_550_625.setText(TextUtils.isEmpty(bean.getLPoly8())?"":bean.getLPoly8());
            et_zuo_yan_625_700.setText(TextUtils.isEmpty(bean.getLPoly9())?"":bean.getLPoly9());
            et_zuo_yan_700.setText(TextUtils.isEmpty(bean.getLPoly10())?"":bean.getLPoly10());


            et_you_yan_4.setText(TextUtils.isEmpty(bean.getLPleo4())?"":bean.getLPleo4());
            et_you_yan_5.setText(TextUtils.isEmpty(bean.getLPleo5())?"":bean.getLPleo5());
            et_you_yan_6.setText(TextUtils.isEmpty(bean.getLPleo6())?"":bean.getLPleo6());
            et_you_yan_7.setText(TextUtils.isEmpty(bean.getLPleo7())?"":bean.getLPleo7());
            et_you_yan_8.setText(TextUtils.isEmpty(bean.getLPleo8())?"":bean.getLPleo8());
            et_you_yan_9.setText(TextUtils.isEmpty(bean.getLPleo9())?"":bean.getLPleo9());
            et_zuo_yan_4.setText(TextUtils.isEmpty(bean.getRPleo4())?"":bean.getRPleo4());
            et_zuo_yan_5.setText(TextUtils.isEmpty(bean.getRPleo5())?"":bean.getRPleo5());
            et_zuo_yan_6.setText(TextUtils.isEmpty(bean.getRPleo6())?"":bean.getRPleo6());
            et_zuo_yan_7.setText(TextUtils.isEmpty(bean.getRPleo7())?"":bean.getRPleo7());
            et_zuo_yan_8.setText(TextUtils.isEmpty(bean.getRPleo8())?"":bean.getRPleo8());
            et_zuo_yan_9.setText(TextUtils.isEmpty(bean.getRPleo9())?"":bean.getRPleo9());


          //设置图片
            List<String> picsExt = bean.getPicsExt();
            // Saved photo paths go in before listAddItemPicStr runs, so the empty add tile ends up
            // after them rather than among them.
            if (null != picsExt && picsExt.size() > 0) {
                for (int i = 0; i < picsExt.size(); i++) {
                    list.add(picsExt.get(i));
                }
            }


        }

        String patient_info=intent.getStringExtra("patient_info");
        String doctor_name=intent.getStringExtra("doctor_name");
        // The check info block is shown only when both the patient info and the doctor name are
        // non-empty. With only one of them, the block keeps its layout visibility.
        if(!TextUtils.isEmpty(patient_info)&&!TextUtils.isEmpty(doctor_name)){
            ll_check_infos.setVisibility(View.VISIBLE);
            tv_doctor_name.setText(doctor_name);
            tv_patient_info.setText(patient_info);
        }


     //初始化图片视图
        listAddItemPicStr();
        gridViewAdapter = new GridViewAdapterShangChuanPics(list, JiaoMoNeiPiXiBaoYiActivity.this);
        gridView.setAdapter(gridViewAdapter);
        // After the adapter deletes an item, the list is re-normalised. This brings the add tile
        // back once the count drops below maxPicNum, for example from 9 photos to 8 plus the tile.
        gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
            @Override
            public void updatePosition(int position) {
                list.remove(position);
                listAddItemPicStr();
                gridViewAdapter.notifyDataSetChanged();
            }
        });

        //设置图片监听事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // An empty entry is the add tile. Tapping it opens the gallery for a single image
                // with request code 188. Any other entry is a stored path and opens in the
                // previewer.
                if (TextUtils.isEmpty(list.get(position))) {
                    // The gallery opens only when the camera and storage permission check passes.
                    // Otherwise the tap does nothing here.
                    if (PermissionUtils.checkHasCameraStoragePermissions(JiaoMoNeiPiXiBaoYiActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(JiaoMoNeiPiXiBaoYiActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(188);
                    }
                } else {
                    Intent intent1 = new Intent(JiaoMoNeiPiXiBaoYiActivity.this, PhotoViewPreviewActivity.class);
                    intent1.putExtra("pic", list.get(position));
                    startActivity(intent1);
                }
            }


        });


    }


    //设置列表图片内容，末尾保留一个空项作为添加按钮
    private void listAddItemPicStr() {
        // The list keeps the photos first and at most one "" add tile last. When the list already
        // holds maxPicNum photos, no tile is added, so no more photos can be picked.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i))) {
                    list.remove(i);
                }
            }
            if (list.size() < maxPicNum) {
                list.add("");
            }
        } else {
            list.add("");       // 第一次如果没有图像
        }
    }

    //启动YiShiLu服务线程
    private void  initStartShengWuCeLiangYi(){
        //索维系列 Sw7000
        mPreferences =getSharedPreferences("data", 0);
        // If no type has been saved, the type is "SUOWEI7000", so the server thread starts by
        // default. Any other stored type leaves it stopped.
        String type=mPreferences.getString("JIAOMONEIPIXIBAO_TYPE","SUOWEI7000");
        Log.e("testaaa",type);
        if(type.equals("SUOWEI7000")||type.equals("SUOWEI7000_2")){
            YiShiLuServerThread.getInstance().start();
        }

    }





    // 找到最新的文件
    private String mLastIP = "";
    private transient Properties properties;
    private Long lastModified = 0l;  //记录最后一次的文件时间，与之后每次比较，看文件是否更新，有更新就读取新的文件
    boolean isFirstIn = true; //第一次进入方法时删除共享目录下所有文件
    private boolean hasRight = false;

    /**
     * This polls the share for a new measurement file. The first call only clears the share. Each
     * later call finds the newest .txt file by modification time and reads it only when that time
     * differs from the one last recorded.
     */
    private void findMopTimNewFileTest() {
        //根据电脑不同IP获取共享文件

        String str = "smb://" + mLastIP + "/share/"; // 局域网共享文件目录
        // When the box IP is a 192.168 address, it replaces mLastIP and the configured share path
        // is used instead of "/share/".
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            str ="smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE; // 局域网共享文件目录
        }
        try {
            ArrayList<SmbFile> files = new ArrayList<SmbFile>();  //文件列表
            // The flag is cleared before the delete runs. The delete happens only once per
            // activity instance, even if it throws.
            if(isFirstIn){
                isFirstIn = false;
                getFilesToDelete(files, str);  //第一次进入删除路径下所有文件
            }else {
                getFiles(files, str);   //all the file

                if(files.size() > 0){
                    SmbFile file = files.get(0);
                    if (file.exists()) {
                        for(int i = 1;i<files.size();i++){
                            SmbFile file1 = files.get(i);
                            if(file1.lastModified()>file.lastModified()){
                                file = file1;
                            }

                        }
                        // The first file seen only sets the baseline time and is not read. This
                        // keeps an old file that survived the clear from filling the form.
                        if(lastModified == 0l){
                            lastModified = file.getLastModified();
                        }else{
                            if(file.getLastModified() != lastModified) {
                                lastModified = file.getLastModified();
                                Log.e("brady", "files = " + file.getPath());

                              smbmoptimrefliteGet(file);

                            }
                        }
                    }
                }else{
                    // An empty share sets the baseline to 1 instead of 0. For example, if the
                    // share is empty and a file then appears with time T, T differs from 1, so
                    // that file is read instead of being taken as the baseline.
                    lastModified = 1l;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /***
     * 从局域网共享目录(含子目录，跳过.thumnail)中收集.txt文件
     */
    private void getFiles(ArrayList<SmbFile> files, String filepath) {
        // This walks the directory tree recursively and appends to the caller's list. Any SMB
        // error is printed and swallowed, so the caller gets whatever was collected before the
        // failure.
        SmbFile SmbFile;
        try {

            SmbFile = new SmbFile(filepath); // 构造目录源
            KLog.d("smb", filepath);
            KLog.d("smb", "beforeFileExists");
            if (SmbFile.exists()) {
                SmbFile[] smbFiles = SmbFile.listFiles(); // 获取目录中文件及子目录
                for (int i = 0; i < smbFiles.length; i++) {
                    SmbFile file = smbFiles[i];
                    if (file.isFile()) {
                        // 只要.txt文件
                        if (file.getName().contains(".txt")) {
                            files.add(file);
                            Log.e("brady","files =add " );
                        }

                    } else {
                        // Directories whose path contains ".thumnail" are skipped together with
                        // all their contents.
                        if(!file.getPath().contains(".thumnail")){
                            getFiles(files, file.getPath()); // 扫描子目录
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 删除共享文件夹下所有文件
     */
    private void getFilesToDelete(ArrayList<SmbFile> filesToDelete, String filepath) {
        // This deletes every entry listed directly under the path. Errors are printed and
        // swallowed, so a failed delete leaves the share partly cleared and is not retried.
        SmbFile SmbFile;
        try {
            SmbFile = new SmbFile(filepath); // 构造目录源
            KLog.d("smb", filepath);
            KLog.d("smb", "beforeFileExists");
            if (SmbFile.exists()) {
                SmbFile[] smbFiles = SmbFile.listFiles(); // 获取目录中文件及子目录
                for (int i = 0; i < smbFiles.length; i++) {
                    SmbFile file = smbFiles[i];
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line of the file is passed to parseLine. The UI update then reads K1, K2, AXLAvg, WTW,
     * ACDAvg and ScanEye from properties.
     */
    public void smbmoptimrefliteGet(SmbFile files) {
        try {
            InputStream in = files.getInputStream();
            try {
                BufferedReader bufferedReader =
                        new BufferedReader(new InputStreamReader(in));
                // 不断的读取文件
                String line = "";
                // A read error stops the loop but is caught here, so the fields are still filled
                // from whatever lines were parsed before it.
                while ((line = bufferedReader.readLine()) != null) {
                    parseLine(line);
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            KLog.i("brady", "K1:" + properties.get("K1"));
            KLog.i("brady", "K2:" + properties.get("K2"));
            // The polling comes from a background caller and the views may only be changed on the
            // main thread, so all setText calls and the sound are posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float scavg = 0f;
                    String K1 = properties.get("K1")!= null  ? (String) properties.get("K1") : "";
                    String K2 = properties.get("K2")!=null?(String) properties.get("K2") :"";
                    // The mean of K1 and K2 is rounded half-up to 2 decimals. For example, 43.00
                    // and 44.25 give 43.625, which becomes 43.63. The mean is computed only when
                    // both values are present. Float.valueOf throws on text that is not a number.
                    if(!TextUtils.isEmpty(K1)&&!TextUtils.isEmpty(K2)){
                        float second_avg =(Float.valueOf(K1)+Float.valueOf(K2))/2f;
                        BigDecimal bb = new BigDecimal(second_avg);
                        scavg = bb.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                    // An average of 0 counts as "no value" and becomes an empty string.
                    String second_ave_str = (scavg != 0f ? (scavg + "") : "");

                    String Scan = (String) properties.get("ScanEye");
                    // When hasRight is false, the values go to the right-eye fields. When it is
                    // true, they go to the left-eye fields.
                    if(!hasRight) {
                        et_you_yan_yan_zhou_chang_du.setText(properties.get("AXLAvg")!=null ? (String)properties.get("AXLAvg") : "") ;
                        // Curvature is shown as "K1/K2". With both keys missing, the field shows
                        // just "/".
                        et_you_yan_jiao_mo_qu_lv.setText(K1+"/"+K2) ;
                        et_you_yan_jiao_mo_zhi_jing.setText(properties.get("WTW")!=null ?(String)properties.get("WTW") : "") ;
                        et_you_yan_qian_fang_shen_du.setText(properties.get("ACDAvg")!=null ?(String)properties.get("ACDAvg") : "") ;
                    }
                    else {
                        et_zuo_yan_yan_zhou_chang_du.setText(properties.get("AXLAvg")!=null ? (String)properties.get("AXLAvg") : "") ;
                        et_zuo_yan_jiao_mo_qu_lv.setText(K1+"/"+K2) ;
                        et_zuo_yan_jiao_mo_zhi_jing.setText(properties.get("WTW")!=null ?(String)properties.get("WTW") : "") ;
                        et_zuo_yan_qian_fang_shen_du.setText(properties.get("ACDAvg")!=null ?(String)properties.get("ACDAvg") : "") ;
                    }
                    // The sound plays after every parsed file, even when all the fields came out
                    // empty.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }

            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }

    }
}
