package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Properties;

import jcifs.smb.SmbFile;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_qulvk1, et_zuo_yan_qulvk2, et_zuo_yan_qulvavg, et_you_yan_qulvk1, et_you_yan_qulvk2, et_you_yan_qulvavg;
    private ShowDialogUtil mShowDialogUtil;


    private transient String section; //当前的Section

    private transient Properties properties;//当前的Properties

    private InputStream inputStream;//输入流

    private String mLastIP; //ftp获取到的分配的ip
    private String mHostIP; //ftp获取到的分配的网关地址


    Handler handler = new Handler();

    public void smbmoptimrefliteGet(SmbFile file) {
        try {
            InputStream inputStream = file.getInputStream();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(inputStream)); //读取文件内容
                while (true) {
                    String ma = br.readLine();
                    if (ma != null)//依行解析
                        parseLine(ma);
                    else
                        break;
                }
                // br is closed only when reading completes. If readLine throws, the stream is left
                // open.
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the file held no "[section]" line, properties is still null here and this throws.
            // The outer catch logs it, and no UI update is posted.
            KLog.i("devlog", "K1:" + this.properties.get("K1"));
            KLog.i("devlog", "K2:" + this.properties.get("K2"));

            //在UI线程中更新UI控件
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float curAvgValue = 0;

                    // properties is whichever section was parsed last, so K1, K2, AXLAvg, WTW and
                    // ACDAvg are read only from the final section of the file. Keys in earlier
                    // sections sit only in the sections map.
                    String K1 = ShengWuCeLiangYiActivity.this.properties.get("K1") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("K1") : "";
                    String K2 = ShengWuCeLiangYiActivity.this.properties.get("K2") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("K2") : "";
                    if (!TextUtils.isEmpty(K1) && !TextUtils.isEmpty(K2)) {
                        // Float.valueOf throws NumberFormatException on non-numeric text. That
                        // happens inside this Runnable on the UI thread, outside the surrounding
                        // try/catch.
                        float avgValue = (Float.valueOf(K1) + Float.valueOf(K2)) / 2;
                        // new BigDecimal(float) keeps the exact binary value before rounding. For
                        // example, K1=43.25 and K2=44.00 give 43.625, which rounds half-up to
                        // 43.63.
                        curAvgValue = new BigDecimal(avgValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                    } else
                        curAvgValue = 0;

                    // An average of exactly 0 is shown as an empty field, the same as when K1 or
                    // K2 is missing.
                    String valueOfAvgK = (curAvgValue != 0 ? "" + curAvgValue : "");

                    String tempEye = (String) ShengWuCeLiangYiActivity.this.properties.get("ScanEye");
                    // hasRight is decided by the last "ScanEye=OD" or "ScanEye=OS" line that
                    // parseLine saw; OD fills the right-eye fields (you_yan) and OS fills the
                    // left-eye fields (zuo_yan). If neither line appears, the value left over from
                    // the previous read is used.
                    if (ShengWuCeLiangYiActivity.this.hasRight == false) {
                        ShengWuCeLiangYiActivity.this.et_you_yan_yan_zhou_chang_du.setText(ShengWuCeLiangYiActivity.this.properties.get("AXLAvg") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("AXLAvg") : "");
                        ShengWuCeLiangYiActivity.this.et_you_yan_qulvk1.setText(K1);
                        ShengWuCeLiangYiActivity.this.et_you_yan_qulvk2.setText(K2);
                        ShengWuCeLiangYiActivity.this.et_you_yan_qulvavg.setText(valueOfAvgK);
                        ShengWuCeLiangYiActivity.this.et_you_yan_jiao_mo_zhi_jing.setText(ShengWuCeLiangYiActivity.this.properties.get("WTW") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("WTW") : "");
                        ShengWuCeLiangYiActivity.this.et_you_yan_qian_fang_shen_du.setText(ShengWuCeLiangYiActivity.this.properties.get("ACDAvg") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("ACDAvg") : "");
                    } else {
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_yan_zhou_chang_du.setText(ShengWuCeLiangYiActivity.this.properties.get("AXLAvg") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("AXLAvg") : "");
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_qulvk1.setText(K1);
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_qulvk2.setText(K2);
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_qulvavg.setText(valueOfAvgK);
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_jiao_mo_zhi_jing.setText(ShengWuCeLiangYiActivity.this.properties.get("WTW") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("WTW") : "");
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_qian_fang_shen_du.setText(ShengWuCeLiangYiActivity.this.properties.get("ACDAvg") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("ACDAvg") : "");
                    }
                    //语音提示，数据已经同步。
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                }
            });

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 解析文件中的一行
     *
     * @param line 文件中的一行
     */
    private void parseLine(String line) {

       // Lines are trimmed first so that indented headers and keys still match the patterns below.
       // Spaces around '=' stay in the key and the value.
       String finalResult = line.trim();
        KLog.i("devlogi", "finalResult:" + finalResult);

        if (finalResult.contains("ScanEye=OD")) {
            // This check runs before the section/key-value split, so any line that contains the
            // text counts, whatever section it is in or whether a section has begun.
            hasRight = false;
        } else if (finalResult.contains("ScanEye=OS")) {
            hasRight = true;
        }

        // A header starts a new Properties and replaces the current one. A repeated section name
        // overwrites the earlier entry in sections.
        if (finalResult.matches("\\[.*\\]")) {
            //表示行的格式符合标题要求，是标题行，创建当前的标题的Properties.
            section = finalResult.replaceFirst("\\[(.*)\\]", "$1");
            // Key-value lines that come before the first header are dropped, because properties is
            // still null until this line runs.
            properties = new Properties();
            sections.put(section, properties);
        } else if (finalResult.matches(".*=.*")) {//表示行的格式符合键值对的格式。
            //如果当前的properties不为空，则将键值对存入当前的properties.
            if (properties != null) {
                //获取第一个等号的位置。
                int i = finalResult.indexOf('=');
                //获取键。
                String name = finalResult.substring(0, i);
                //获取值。
                String value = finalResult.substring(i + 1);
                // A repeated key within one section keeps the later value.
                properties.setProperty(name, value);
                KLog.i("devlog", "finalResult:" + name + "&" + value);
            }
        }

    }

    private boolean hasRight = false;

    private void checkSuoWei9000Start() {
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (!connected) {
            // The retry loop blocks while it connects, so it runs on its own thread. Dialogs are
            // shown through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                    //未连接的话多进行三次连接尝试。
                    for (int i = 0; i < 3; i++) {
                        KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");

                        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();

                        if (connected) {
                            KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                            break;
                        }
                        //设置FTP连接端口
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        //设置连接超时时间
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        //连接FTP服务器。
                        try {
                            //获取分配的地址
                            getHostIp();
                            //开始连接
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The state is checked once more after the loop, because the third attempt's
                    // result has not been checked inside it.
                    boolean connected1 = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                    if (!connected1) {
                        //当前选择是：索维9000生物测量仪。三次连接索维9000生物测量仪都失败了。
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的是：索维9000生物测量仪。\n" +
                                        "三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，" +
                                        "索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                            }
                        });
                    } else {
                        //延时一秒后读取文件里面的数据。
                        handler.postDelayed(Sw9000Runnable, 1000);
                    }

                }
            }).start();
        } else {
            // When the connection already exists, the same one-second delay is kept before
            // reading.
            handler.postDelayed(Sw9000Runnable, 1000);
        }
    }

    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();
    /**
     * Unlike checkSuoWei9000Start, this runs the three connect attempts on the calling thread.
     * Called on the UI thread, it can block for about 9 seconds in total.
     */
    private void getSuoWei9000Files() {

        KLog.i("result", "开始判断是否连接");
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "连接结果:" + connected);
        if (connected) {
            // The file is read only when the connection was already open on entry. A connection
            // made by the retries below leads to no read here.
            readSuoWei9000File();
        } else {
            if (!connected) {
                KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                //未连接的话多进行三次连接尝试。
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");

                    boolean connected1 = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();

                    if (connected1) {
                        KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                        break;
                    }
                    //设置FTP连接端口
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    //设置连接超时时间
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    //连接FTP服务器。
                    try {
                        //获取分配的地址
                        getHostIp();
                        //开始连接
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                boolean connected1 = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (!connected1) {
                    //当前选择是：索维9000生物测量仪。三次连接索维9000生物测量仪都失败了。
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This message quotes mLastIP and mHostIP as found at failure time,
                            // not fixed addresses, so they may be null if getHostIp never set
                            // them.
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的是：索维9000生物测量仪。\n" +
                                    "三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，" +
                                    "索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为："+mLastIP +"，网关为：" +mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }
        }
    }



}
