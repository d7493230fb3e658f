package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.wl.SysEyeServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.socks.library.KLog;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jcifs.smb.SmbFile;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * 生物测量仪
     */
    private EditText et_you_yan_jiao_mo_zhi_jing, et_you_yan_yan_zhou_chang_du, et_you_yan_qulvk1, et_you_yan_qulvk2, et_you_yan_qulvavg, et_you_yan_qian_fang_shen_du,
            et_zuo_yan_jiao_mo_zhi_jing, et_zuo_yan_yan_zhou_chang_du, et_zuo_yan_qulvk1, et_zuo_yan_qulvk2, et_zuo_yan_qulvavg, et_zuo_yan_qian_fang_shen_du;
    private SharedPreferences mPreferences;
    private String youYanZhouChangDu, zuoYanZhouChangDu;
    private String jiaoMoQuLvYouYan, jiaoMoQuLvZuoYan;
    private String jiaoMoZhiJingYouYan, jiaoMoZhiJingZuoYan;
    private String qianFangShenDuYouYan, qianFangShenDuZuoYan;
    boolean isFirstIn = true;
    private void initStartShengWuCeLiangYi() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String shengWuCeLiangYiType = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
        KLog.i("shengWuCeLiang", shengWuCeLiangYiType);
        if (shengWuCeLiangYiType.equals("IOLMASTER500")) {
            BWFShengWuCeLiangYiManager.start(new INotice() {
                @Override
                public void notice(final String reportResult) {
                    fileString = reportResult;
                    KLog.i("shengWuCeLiang", reportResult);
                    youYanZhouChangDu = "";//轴长
                    zuoYanZhouChangDu = "";
                    try {//以"Comp. AL: "为标记，截取轴长数据
                        // The report is expected to hold one "Comp. AL: " per eye, right eye
                        // first; piece 1 is the right eye and piece 2 the left, each read up to
                        // the next space. With fewer than two markers the index fails, the error
                        // dialog is shown, and both values stay empty.
                        String[] yanZhou = reportResult.split("Comp. AL: ");
                        youYanZhouChangDu = yanZhou[1].split(" ")[0];
                        zuoYanZhouChangDu = yanZhou[2].split(" ")[0];
                        KLog.i("shengWuCeLiang", "右眼眼轴长度：" + youYanZhouChangDu + ",左眼眼轴长度：" + zuoYanZhouChangDu);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "眼轴长度数据解析异常");
                            }
                        });
                    }
                    jiaoMoQuLvYouYan = "";//角膜曲率
                    jiaoMoQuLvZuoYan = "";
                    try {
                        // Keratometry readings look like "43.25/44.00": two digits, a dot and two
                        // digits on each side of the slash. The first match is taken as the right
                        // eye and the second as the left; a missing match leaves that eye empty
                        // without raising an error.
                        Pattern pattern = Pattern.compile("\\d{2}\\.\\d{2}/\\d{2}\\.\\d{2}");
                        Matcher matcher = pattern.matcher(reportResult);
                        if (matcher.find()) {
                            jiaoMoQuLvYouYan = matcher.group();
                        }
                        if (matcher.find()) {
                            jiaoMoQuLvZuoYan = matcher.group();
                        }
                        KLog.i("shengWuCeLiang", "右眼角膜曲率：" + jiaoMoQuLvYouYan + ",左眼角膜曲率：" + jiaoMoQuLvZuoYan);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "角膜数据解析异常");
                            }
                        });
                    }
                    jiaoMoZhiJingYouYan = "";//角膜直径
                    jiaoMoZhiJingZuoYan = "";
                    try {
                        // The marker includes a space before and after the colon; if the spacing
                        // in the report differs, nothing splits and the diameters stay empty.
                        String[] jiaoMoZhiJing = reportResult.split("WTW : ");
                        jiaoMoZhiJingYouYan = jiaoMoZhiJing[1].split(" ")[0];
                        jiaoMoZhiJingZuoYan = jiaoMoZhiJing[2].split(" ")[0];
                        KLog.i("shengWuCeLiang", "右眼角膜直径：" + jiaoMoZhiJingYouYan + ",左眼角膜直径：" + jiaoMoZhiJingZuoYan);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "角膜直径数据解析异常");
                            }
                        });
                    }
                    qianFangShenDuYouYan = "";//前房深度
                    qianFangShenDuZuoYan = "";
                    try {
                        // This marker ends in two spaces. The same right-then-left order as the
                        // axial length applies.
                        String[] qianFangShenDu = reportResult.split("ACD:  ");
                        qianFangShenDuYouYan = qianFangShenDu[1].split(" ")[0];
                        qianFangShenDuZuoYan = qianFangShenDu[2].split(" ")[0];
                        KLog.i("shengWuCeLiang", "右眼前房深度：" + qianFangShenDuYouYan + ",左眼前房深度：" + qianFangShenDuZuoYan);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "前房深度数据解析异常");
                            }
                        });
                    }
                    // The four parsing blocks each fail on their own, so fields are filled with
                    // whatever was parsed, and an empty string clears a field. The sound plays
                    // even when every value is empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_you_yan_yan_zhou_chang_du.setText(youYanZhouChangDu);
                            et_zuo_yan_yan_zhou_chang_du.setText(zuoYanZhouChangDu);
                            // A match from the pattern always holds one slash, so this check only
                            // skips an eye that had no match.
                            if (jiaoMoQuLvYouYan.contains("/")) {
                                String[] mm = jiaoMoQuLvYouYan.split("/");
                                String m = mm[0];
                                String m1 = mm[1];
                                et_you_yan_qulvk1.setText(m);
                                et_you_yan_qulvk2.setText(m1);
                                // Mean of K1 and K2 rounded half up to two places, e.g. 43.25 and
                                // 44.00 give 43.625, shown as 43.63. Converting to double and back
                                // may still print values such as 43.6 without a trailing zero.
                                double avg = (Double.valueOf(m) + Double.valueOf(m1)) / 2;
                                BigDecimal bigDecimal = new BigDecimal(avg);//保留2位小数点，
                                double newAvg = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //四舍五入
                                et_you_yan_qulvavg.setText(newAvg + "");
                            }
                            if (jiaoMoQuLvZuoYan.contains("/")) {
                                String[] ff = jiaoMoQuLvZuoYan.split("/");
                                String f = ff[0];
                                String f1 = ff[1];
                                et_zuo_yan_qulvk1.setText(f);
                                et_zuo_yan_qulvk2.setText(f1);
                                double avg = (Double.valueOf(f) + Double.valueOf(f1)) / 2;
                                BigDecimal bigDecimal = new BigDecimal(avg);//保留2位小数点，
                                double newAvg = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //四舍五入
                                et_zuo_yan_qulvavg.setText(newAvg + "");
                            }
                            et_you_yan_jiao_mo_zhi_jing.setText(jiaoMoZhiJingYouYan);
                            et_zuo_yan_jiao_mo_zhi_jing.setText(jiaoMoZhiJingZuoYan);
                            et_zuo_yan_qian_fang_shen_du.setText(qianFangShenDuZuoYan);//前房深度
                            et_you_yan_qian_fang_shen_du.setText(qianFangShenDuYouYan);//前房深度
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });


                }
            });
        } else if (shengWuCeLiangYiType.equals("IOLMASTER700")) {
            // The other SMB-polling types call getHostIp without an argument; mLastIP is used as
            // the share host once it has been set.
            getHostIp("100");
            Log.e("moptimIOLRunnable", mLastIP);
            handler.postDelayed(runnable, 1000);
        } else if (shengWuCeLiangYiType.equals("NIDEK_AL_SCAN")) {
            handler.postDelayed(NIDEK_AL_SCAN_Runnable, 1000);
        } else if (shengWuCeLiangYiType.equals("NIDEK_AL_SCANPC")) {
            getHostIp();
            handler.postDelayed(NIDEK_AL_SCAN_Runnable_pc, 1000);
        } else if (shengWuCeLiangYiType.equals("SUOWEI9000")) {
            checkSuoWei9000Start();
        } else if (shengWuCeLiangYiType.equals("MOPTIM_ColomboIOL")) {
            getHostIp();
            Log.e("moptimIOLRunnable", mLastIP);
            handler.postDelayed(moptimIOLRunnable, 1000);
        } else if (shengWuCeLiangYiType.equals("IOLMASTER500V2")) {
            getHostIp();
            Log.e("master500IOLRunnable", mLastIP);
            handler.postDelayed(master500IOLRunnable, 1000);
        } else if (shengWuCeLiangYiType.equals("essilorsw9000ark") || shengWuCeLiangYiType.equals("SUOWEI9000V2")) {
            YiShiLuServerThread.getInstance().start();
        } else if (shengWuCeLiangYiType.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().start();
        } else if (shengWuCeLiangYiType.equals("syseyeIOL")) {
            SysEyeServerThread.getInstance().start();
        }
    }
    /**
     * Polling state for the SMB readers. isFirstIn, fileNameAmount and fileNameHashSet record
     * which files existed at start so only later arrivals are read. lastModified holds the newest
     * time already handled: 0 means nothing seen yet and 1 means the folder was empty.
     */
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    private String fileString = "";
    private Long lastModified = 0L;
    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();
    Runnable runnable;
    private ShowDialogUtil mShowDialogUtil;
    Runnable master500IOLRunnable;
    Handler handler = new Handler();
    /**
     * Polls the NIDEK PC share. On the first call every existing name is recorded as a baseline
     * and nothing is parsed. Later calls only parse when the file count has grown past that
     * baseline.
     */
    private void getNIDEK_AL_SCAN_SmbFiles_pc() {
        String path = "smb://" + mLastIP + "/data/";
        // A box address on the 192.168 range takes priority over the share on mLastIP.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            SmbFile f = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (f.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = f.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                if (isFirstIn) {
                    fileNameAmount = files.length;
                    for (int i = 0; i < files.length; i++) {
                        fileNameHashSet.add(files[i].getName());
                    }
                    isFirstIn = false;
                }
                // A count that is equal or smaller means no new file. A deletion lowers the stored
                // count, so a later addition is still noticed.
                if (fileNameAmount >= files.length) {//长度保持不变，说明没有新的文件
                    fileNameAmount = files.length;
                    return;
                }
                //长度增加，说明有新的文件，保存到列表中，再通过文件的最后修改时间比较
                List<SmbFile> newFiles = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    String fileSmbName = files[i].getName();
                    // add returns false for names already known, so each file is handled only
                    // once, even when it is not XML.
                    boolean aBoolean = fileNameHashSet.add(fileSmbName);   //判断是否是新添加进来的文件名
                    if (aBoolean) {
                        fileNameAmount = fileNameAmount + 1;
                        if (fileSmbName.contains(".xml") || fileSmbName.contains(".XML")) {
                            KLog.d("smb1", "来新文件了");
                            newFiles.add(files[i]);
                            // New files are sorted by modification time, oldest first, and only
                            // the last, newest one is parsed. fileName ends holding that file's
                            // name.
                            Collections.sort(newFiles, new Comparator<SmbFile>() {
                                @Override
                                public int compare(SmbFile o1, SmbFile o2) {
                                    // -1 - 小于，0 - 等于，1 - 大于。
                                    if ((o1 instanceof SmbFile) && (o2 instanceof SmbFile)) {
                                        long diff = o1.getLastModified() - o2.getLastModified();
                                        if (diff > 0) {
                                            return 1;
                                        } else if (diff < 0) {
                                            return -1;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            for (int j = 0; j < newFiles.size(); j++) {
                                fileName = newFiles.get(j).getName();
                                if (j == newFiles.size() - 1) {
                                    smbNIDEK_ALScan_Get(newFiles.get(j));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    private String mLastIP;
    /**
     * Finds the newest .txt file on the share and parses it only when its time differs from the
     * previous poll. The first call deletes everything in the folder instead, so old results are
     * never imported.
     */
    private void findMopTimNewFileTest() {
        String path = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> tFiles = new ArrayList<>();
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(tFiles, path);
                return;
            }
            getFiles(tFiles, path);
            // An empty folder sets lastModified to 1, not 0, so the next file that appears counts
            // as new and is parsed on the following poll.
            if (tFiles.size() <= 0) {
                lastModified = 1L;
                return;
            }
            //默认取第一个
            SmbFile file = tFiles.get(0);
            if (file.exists()) {
                //取最后修改的文件
                for (int i = 1; i < tFiles.size(); i++) {
                    SmbFile fs = tFiles.get(i);
                    if (fs.lastModified() > file.lastModified()) {
                        file = fs;
                    }
                }
                //与上次时间比较
                if (lastModified == 0 || file.getLastModified() == lastModified) {
                    //赋值新的时间
                    lastModified = file.getLastModified();
                } else {
                    //赋值新的时间
                    lastModified = file.getLastModified();
                    Log.e("brady", "files = " + file.getPath());
                    smbmoptimrefliteGet(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes every entry directly inside path; subfolders are not walked into. The list argument
     * is not used. Errors are only printed.
     */
    private void getFilesToDelete(ArrayList<SmbFile> files, String path) {
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                SmbFile[] files1 = file.listFiles();
                for (SmbFile tFile : files1) {
                    tFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Recursively collects files whose names contain ".txt" and skips folders whose path contains
     * ".thumnail". A failing folder is skipped and its error printed, without stopping the rest of
     * the walk.
     */
    private void getFiles(ArrayList<SmbFile> files, String path) {
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                SmbFile[] files1 = file.listFiles();
                for (SmbFile tFile : files1) {
                    if (tFile.isFile()) {
                        if (tFile.getName().contains(".txt")) {
                            files.add(tFile);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!tFile.getPath().contains(".thumnail")) {
                            getFiles(files, tFile.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
