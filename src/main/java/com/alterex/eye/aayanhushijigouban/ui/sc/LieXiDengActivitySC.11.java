package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import jcifs.smb.SmbFile;

public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<DiXingTuBean>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<DiXingTuBean>();


    private easyFTP mMFtp;

    ShowDialogUtil mShowDialogUtil;


    boolean isFirstIn;
    int fileNameAmount;
    HashSet<String> fileNameHashSet;
    Handler handler = new Handler();
    TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    EditText r_tv_zhou, l_tv_zhou;
    private String SambaIp = "192.168.30.1";
    private List newList = new ArrayList<>();
    private String fileName = "";
    String refractometerName;

    private String studentId;

    String mHostIP = "";
    String mLastIP = "";

    Runnable MEIWOYanDiXiangJiRunnable;

    Runnable CFCXYanDiXiangJiRunnable;

    Runnable mediworkss390hRunnable;

    @Override
    public void OnListener(String str) {
        writeToSP(str, "wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG", str);
        // Expects the refractometer text as right-eye data after the literal "OD(?):" and left-eye
        // data after "OS(?):", once "<" and "|" are stripped; each eye reads sphere, then "DS",
        // cylinder, then "DC", then "@" and axis.
        String[] split = str.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):");
        Log.e("看看这个是什么", split[1]);

        String[] split1 = split[1].split("OS\\(\\?\\):");

        String[] split2 = split1[1].split("SE");

        // Example: "-1.25DS-0.50DC@180" gives sphere "-1.25", cylinder "-0.50" and axis "180";
        // every marker must be present, or the indexing throws.
        String r_Qiu = split1[0].split("DS")[0];
        String r_Zhu = split1[0].split("DS")[1].split("DC")[0];
        String r_Zhou;
        // Without an "@" the axis is left empty rather than guessed.
        if (split1[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
            String zhou = split1[0].split("DS")[1].split("DC")[1].split("SE")[0];
            // The axis ends at the first U+FFFD replacement character, which drops undecodable
            // bytes that follow it.
            r_Zhou = zhou.split("@")[1].split("\uFFFD")[0].trim();
        } else {
            r_Zhou = "";
        }


        String l_Qiu = split2[0].split("DS")[0];
        String l_Zhu = split2[0].split("DS")[1].split("DC")[0];
        String l_Zhou;
        if (split2[0].split("DS")[1].split("DC")[1].contains("@")) {
            String zhou = split2[0].split("DS")[1].split("DC")[1];
            l_Zhou = zhou.split("@")[1].split("\uFFFD")[0].trim();
        } else {
            l_Zhou = "";
        }


        r_tv_qiu.setText(r_Qiu.trim());
        l_tv_qiu.setText(l_Qiu.trim());
        r_tv_zhu.setText(r_Zhu.trim());
        l_tv_zhu.setText(l_Zhu.trim());
        r_tv_zhou.setText(r_Zhou.trim());
        l_tv_zhou.setText(l_Zhou.trim());

        Log.e("看看每次都走到这了吗", "还就真走到了" + r_tv_qiu.getText().toString());


    }


    // smb获取
    public void smbGet() {
        try {
            SmbFile file = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStreamReader inputStream = new InputStreamReader(file.getInputStream());
            BufferedReader reader = new BufferedReader(inputStream);
            String line;
            int i = 0;
            while ((line = reader.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i, line);
                    i++;
                }
            }
            inputStream.close();
            reader.close();
            Log.e("看看这个拿到的内容", newList.toString());

            String smbGet = newList.toString();
            writeToSP(smbGet, "smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet", smbGet);

            // Splitting on the tag text puts each value at an odd index, because both its opening
            // and closing tag contain the marker; index 1 is taken as the right eye and index 3 as
            // the left eye.
            String[] split = smbGet.split("nsREF:Median>");

            // Drops the three trailing characters left before the closing marker.
            String s = split[1].substring(0, split[1].length() - 3);
            // Commas from the list's toString and colons from the tag names are removed so the
            // fragment can be wrapped in <data> and pull-parsed.
            String strRight = s.replaceAll(",", "").replaceAll(":", "");
            String replaceRight = "<data>" + strRight + "</data>";

            Log.e("看看这个拼接的字符串1", "<data>" + strRight + "</data>");
            String c = split[3].substring(0, split[3].length() - 3);

            String stLeft = c.replaceAll(",", "").replaceAll(":", "");

            String replaceLeft = "<data>" + stLeft + "</data>";
            Log.e("看看这个拼接的字符串2", "<data>" + stLeft + "</data>");

            parseXMLWithPull(replaceRight, 1);
            parseXMLWithPull(replaceLeft, 2);
            KLog.d("smb", "beforeSmbDelete");
            // The shared file is deleted only after both eyes parsed, so a failed read leaves it
            // on the share to be read again.
            file.delete();
            KLog.d("smb", "SmbDeleteOVer");
            // Reset after every successful sync.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }

    public void smbNdkGet(SmbFile file) {
        try {
            InputStreamReader inputStream = new InputStreamReader(file.getInputStream());
            BufferedReader reader = new BufferedReader(inputStream);
            String line;
            int i = 0;
            while ((line = reader.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i, line);
                    i++;
                }
            }
            reader.close();

            inputStream.close();

            // The joined lines are reinterpreted as UTF-16, the encoding this device's file is
            // read as.
            String strs = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", strs);

            writeToSP(strs, "NDK");
            EApplication.getInstance().buglyReportExtra("NDK", strs);

            String broken_left = "";
            String broken_right = "";
            // Each eye is cut out and parsed in its own try, so one broken eye still lets the
            // other eye's values through while the user is told which eye failed.
            try {
                String[] split = strs.split("ARMedian>");
                broken_left = split[1].substring(0, split[1].length() - 2);
                String left = broken_left.replaceAll(",", "").replaceAll(":", "");
                broken_left = "<data>" + left + "</data>";
                KLog.e("smb", split[3]);
            } catch (Exception e) {
                // Error dialogs are posted to the UI thread because this method may be called off
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }

            try {
                String[] split = strs.split("ARMedian>");
                broken_right = split[3].substring(0, split[3].length() - 2);
                String right = broken_right.replaceAll(",", "").replaceAll(":", "");
                broken_right = "<data>" + right + "</data>";
                KLog.e("smb", broken_right);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            try {
                parseXMLWithNdk(broken_left, 1);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }


            try {
                parseXMLWithNdk(broken_right, 2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            file.delete();

        } catch (Exception e) {
            e.printStackTrace();
            // Even when reading fails the file is still deleted, so the same broken file is not
            // picked up again; only a failed delete is reported.
            try {
                file.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, e1.getMessage() +
                                ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" +
                                "\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }

        }
    }


    public void readMEIWOYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean b1 = mMFtp.setWorkingDirectory("/");

            KLog.i("result", "setWorkingDirectory结果是:" + b1);

            if (b1) {
                KLog.i("result", "开始list文件");
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] listFiles = mMFtp.listName();
                KLog.i("result", "文件名是:" + Arrays.toString(listFiles));
                KLog.i("result", "文件数量：" + listFiles.length);
                // The first listing after entering is only a baseline: every name on the server is
                // marked seen and none of them is downloaded, so only images taken afterwards are
                // fetched.
                if (isFirstIn) {
                    fileNameAmount = listFiles.length;
                    for (String fileName : listFiles) {
                        fileNameHashSet.add(fileName);
                    }
                    isFirstIn = false;
                }

                // Nothing is done unless the server now lists more names than last time; a smaller
                // count is stored so later growth is measured from the new figure.
                if (fileNameAmount >= listFiles.length) {
                    fileNameAmount = listFiles.length;
                    return;
                }

                // HashSet.add returns true only for a name not seen before; the return at the end
                // means at most one new name is handled per call, the rest on later polls.
                for (String s : listFiles) {
                    boolean isAddSuccessed = fileNameHashSet.add(s);
                    if (isAddSuccessed) {
                        String tuPianDir = getDir("swDownload", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                        String tuPianUrl = tuPianDir + "/" + s;
                        // Listed names come from the FTP server, so any name that would land
                        // outside this student's folder is skipped and never downloaded.
                        if (!isInsideFolder(tuPianDir, tuPianUrl)) {
                            continue;
                        }
                        // The file suffix decides the eye: "OS.jpg" goes to the left-eye list,
                        // "OD.jpg" to the right-eye list.
                        if (s.endsWith("OS.jpg")) {

                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(tuPianUrl);


                            // A bean with the same local path is not added twice, so the adapter
                            // never shows one image twice.
                            boolean isContains = false;
                            for (DiXingTuBean bean : mDiXingTuZuoYanBeans) {
                                if (bean.getTuPianUrl().equals(tuPianUrl)) {
                                    isContains = true;
                                    break;
                                }
                            }

                            if (isContains) {
                                continue;
                            }

                            // The target file and its folders are created first so downloadFile
                            // has a place to write; a failure here is ignored and left to the
                            // download itself.
                            File file = new File(tuPianUrl);
                            try {
                                if (!file.exists()) {//如果文件不存在，则创建一个新文件;
                                    new File(file.getParent()).mkdirs();
                                    file.createNewFile();
                                }
                            } catch (Exception e) {
                            }


                            mMFtp.downloadFile("/" + s, tuPianUrl);
                            mDiXingTuZuoYanBeans.add(diXingTuBean);

                        } else if (s.endsWith("OD.jpg")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(tuPianUrl);

                            boolean isContains = false;
                            for (DiXingTuBean bean : mDiXingTuYouYanBeans) {
                                if (bean.getTuPianUrl().equals(tuPianUrl)) {
                                    isContains = true;
                                    break;
                                }
                            }

                            if (isContains) {
                                continue;
                            }

                            File file = new File(tuPianUrl);
                            try {
                                if (!file.exists()) {//如果文件不存在，则创建一个新文件;
                                    new File(file.getParent()).mkdirs();
                                    file.createNewFile();
                                }
                            } catch (Exception e) {
                            }




                            mMFtp.downloadFile("/" + s, tuPianUrl);
                            mDiXingTuYouYanBeans.add(diXingTuBean);

                        }

                        // Adapters are refreshed on the UI thread because this method may run on a
                        // worker posted by the handler or thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });


                        return;
                    }
                }

            } else {
                KLog.i("isEasyFTPConnected", "ftp is " + b1);
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());

            mShowDialogUtil.showErrorMsg(this, "当前选择的是：裂隙灯。\n异常信息是：" + e.getMessage() + "。\n" + "请手动输入或重新测量");
            //连接出错了

            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }

    }

    /**
     * 检测ftp是否连接
     */
    public void getcounnt() {

        // The saved device type picks the transfer path: Mediworks_S390H polls via its runnable,
        // MULE_LEIXIDENG_ML350 goes through FTP.
        String string = SPUtil.getString("JIAOMODIXINGTU_TYPE", "");
        if (string.equals("Mediworks_S390H")) {
            getHostIp();

            handler.postDelayed(mediworkss390hRunnable, 1000);

        } else if (string.equals("MULE_LEIXIDENG_ML350")) {
            EasyFtpUtil.getInstance();
            // The connection is only attempted on a background thread because FTP connect blocks.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接裂隙灯");

                        // Up to three attempts, each on port 2121 with a 3 second connect timeout;
                        // the loop stops early once connected.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便裂隙灯成功");
                                break;
                            }

                            EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                // 裂隙灯的地址取本机所在网段的 .47
                                mHostIP = GetLocalIp.getHostIP();
                                int size = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, size + 1);
                                mLastIP = mLastIP + "47";
                                Log.i("result", mLastIP);

                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }


                        }

                        // After three failed attempts the dialog lists the host and device
                        // addresses so the user can check the device's static IP and gateway.
                        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的是：裂隙灯。\n三次连接裂隙灯都失败了，" +
                                            "请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：" +
                                            "" + mLastIP + "，网关为：" + mHostIP + "，是否打开了ftp站点，" +
                                            "是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                                }
                            });
                        } else if (string.equals("MULE_LEIXIDENG_ML350")) {
                            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                        } else if (string.equals("Mediworks_S390H")) {
                            handler.postDelayed(MEIWOYanDiXiangJiRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                // Already connected, so polling starts after one second without reconnecting.
                if (string.equals("MULE_LEIXIDENG_ML350")) {
                    handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                } else if (string.equals("Mediworks_S390H")) {
                    handler.postDelayed(MEIWOYanDiXiangJiRunnable, 1000);
                }
            }
        }
    }

    private boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator stops a sibling folder that only shares the prefix from
            // passing, e.g. base ".../12" must not accept ".../123/x.jpg"; canonical paths also
            // resolve ".." in server-supplied names.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
