package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKWtwBean;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import jcifs.smb.SmbFile;

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    private List<String> list = new ArrayList<>();
    private String SambaIpBox = "192.168.30.1";
    Handler handler = new Handler();
    private String mHostIP = "";
    private String mLastIP = "";
    private String fileName = "";
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_yan_zhou_chang_du;

    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_yan_zhou_chang_du;
    private easyFTP mMFtp;

    private String suo_wei_9000_sheng_wu_file_txt = "";

    private SwWin10 mSwWin10 = new SwWin10();


    //section:[NidekWin10V18]
    //prop1:ScanEye=OD
    private transient Properties properties;
    private transient String section;
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();

    private boolean hasRight = false;

    /**
     * A "ScanEye=OD" line sets hasRight to false and "ScanEye=OS" sets it to true. The last such
     * line seen wins.
     */
    private void parseLine(String line) {
        String trime = line.trim();
        KLog.i("bradyi", "finalResult:" + trime);
        if (trime.contains("ScanEye=OD")) {
            hasRight = false;
        } else if (trime.contains("ScanEye=OS")) {
            hasRight = true;
        }
        // A "[name]" line starts a new section, replacing any earlier section with the same name.
        // key=value lines before the first section are dropped because properties is still null.
        if (trime.matches("\\[.*\\]")) {
            section = trime.replaceFirst("\\[(.*)\\]", "$1");
            properties = new Properties();
            sections.put(section, properties);
        } else if (trime.matches(".*=.*")) {
            if (properties != null) {
                // The line is split at the first '=', so later '=' characters stay in the value.
                // For example, "a=b=c" gives the name "a" and the value "b=c".
                int i = trime.indexOf('=');
                String name = trime.substring(0, i);
                String value = trime.substring(i + 1);
                properties.setProperty(name, value);
                KLog.i("brady", "finalResult:" + name + "&" + value);
            }

        }
    }

    private String mFinalResultUTF16;

    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();
    boolean isFirstIn = true;
    /**
     * If the FTP client is not connected, connecting runs on a worker thread, because network
     * calls cannot run on the main thread. The poll runnable is scheduled one second later, and
     * only after a connection succeeds.
     */
    private void checkSuoWei9000Start() {


        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                    // Up to three attempts are made, each with a 3000 ms connect timeout on port
                    // 2121. The connection state is checked again at the top of each pass, so a
                    // success ends the loop early.
                    for (int i1 = 0; i1 < 3; i1++) {
                        KLog.i("result", "第" + i1 + "次进行尝试连接便携式智能眼底相机-CFCX");
                        if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                            KLog.i("result", "第" + i1 + "次进行连接便携式智能眼底相机-CFCX成功");
                            break;
                        }
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            // getHostIp is called again before each attempt to refresh mLastIP,
                            // which is the address the client connects to.
                            getHostIp();
                            KLog.i("result", "连接" + mLastIP);
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong("索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机是否连接同一wifi，是否设置索维9000生物测量仪的静态IP为：192.168.*.47，网关为：192.168.*.1，是否打开了ftp站点，是否关闭了防火墙");
                            }
                        });
                    } else {
                        handler.postDelayed(CFCXYanDiXiangJiRunnable, 1 * 1000);
                    }

                }
            }).start();
        } else {
            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1 * 1000);
        }


    }


    /**
     * Unlike checkSuoWei9000Start, a new connection here does not read any files in the same call.
     * Files are read only when the client was already connected on entry.
     */
    private void getCFCXYanDiXiangJiFiles() {
        KLog.i("result", "开始判断是否连接");
        boolean isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "连接结果:" + isEasyFTPConnected);
        if (isEasyFTPConnected) {//已链接，读取文件
            readCFCXYanDiXiangJiFile();

        } else if (!isEasyFTPConnected) {//未连接，链接后读取文件
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
            for (int i1 = 0; i1 < 3; i1++) {
                KLog.i("result", "第" + i1 + "次进行尝试连接便携式智能眼底相机-CFCX");
                if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i1 + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                }
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    getHostIp();
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong("索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙");
                    }
                });
            }
        }
    }

    public void readCFCXYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");
            boolean isEasyFTPConnected = false;
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            isEasyFTPConnected = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + isEasyFTPConnected);

            if (isEasyFTPConnected) {//链接，读

                KLog.i("result", "开始list文件");
                // Passive mode is set before listing so that the client opens the data
                // connections.
                mMFtp.getFtpClient().enterLocalPassiveMode();

                String[] names = mMFtp.listName();
                KLog.i("result", "文件数量：" + names.length);

                // The first listing only records what is already on the server as a baseline. No
                // file present on the first poll is ever downloaded.
                if (isFirstIn) {
                    fileNameAmount = names.length;
                    for (int i = 0; i < names.length; i++) {
                        fileNameHashSet.add(names[i]);
                    }
                    isFirstIn = false;
                }


                // A new file is looked for only when the listing has grown. If files are removed,
                // the count is reset to the smaller listing size and nothing is read.
                if (fileNameAmount < names.length) {

                    String fileName = "";
                    for (int i = 0; i < names.length; i++) {
                        fileName = names[i];
                        // HashSet.add returns false for a name already seen, so each name is
                        // handled at most once unless it is removed again after a parse failure.
                        boolean isAdded = fileNameHashSet.add(fileName);
                        if (isAdded) {
                            fileNameAmount++;
                            // A new name that does not end in ".json" is still counted and
                            // recorded, so it is skipped for good. The break below still ends this
                            // poll.
                            if (fileName.endsWith(".json")) {
                                // Each download goes under a fresh folder named by the current
                                // time in milliseconds. This keeps two downloads of the same name
                                // from landing at the same path.
                                String pathName = getDir("swDownload", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + System.currentTimeMillis() + "/" + fileName;
                                File localFile = new File(pathName);
                                try {
                                    if (!localFile.exists()) {
                                        File fileParent = new File(localFile.getParent());
                                        fileParent.mkdirs();
                                        localFile.createNewFile();
                                    }
                                } catch (Exception e) {
                                }
                                mMFtp.downloadFile("/" + fileName, pathName);
                                suo_wei_9000_sheng_wu_file_txt = Utils.readFile2String(pathName);
                                //删除文件
                                FileUtil.deleteFile(pathName);
                                Gson gson = new Gson();
                                try {
                                    KLog.i("result", "开始解析:" + suo_wei_9000_sheng_wu_file_txt);
                                    mSwWin10 = gson.fromJson(suo_wei_9000_sheng_wu_file_txt, SwWin10.class);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String ODKStr;
                                                String OSKStr;
                                                et_you_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OD().getAL());
                                                et_zuo_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OS().getAL());

                                                ODKStr = mSwWin10.getData_OD().getK1() + "/" + mSwWin10.getData_OD().getK2();
                                                OSKStr = mSwWin10.getData_OS().getK1() + "/" + mSwWin10.getData_OS().getK2();
                                                et_you_yan_jiao_mo_qu_lv.setText(ODKStr);
                                                et_zuo_yan_jiao_mo_qu_lv.setText(OSKStr);

                                                et_you_yan_qian_fang_shen_du.setText(mSwWin10.getData_OD().getAD());
                                                et_zuo_yan_qian_fang_shen_du.setText(mSwWin10.getData_OS().getAD());

                                                et_you_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OD().getWTW());
                                                et_zuo_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OS().getWTW());
                                            } catch (Exception e) {
                                                ToastUtil.showLong("数据异常");
                                            }

                                        }
                                    });

                                } catch (Exception e) {
                                    KLog.i("result", "显示值报错:" + e.getMessage());
                                    fileNameAmount--;
                                    fileNameHashSet.remove(fileName);
                                }
                            }
                            // Only the first new name found in a listing is handled per call. Any
                            // later new names stay unrecorded, and the count still sits below the
                            // listing size, so the next call picks them up.
                            break;//一次只处理一个文件
                        }
                    }
                } else {
                    // Keeps the count in step with the server when it shrinks or stays the same.
                    fileNameAmount = names.length;
                    return;
                }

            }

            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {//ftp获取出错
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            ToastUtil.showLong("索维9000生物测量仪。\n异常信息是：" + e.getMessage());
        }
    }


    int bytes;

    /**
     * 轮询 SMB 共享目录，读取新出现的 NIDEK-ALScan_OPT XML 文件
     */
    private void getNIDEK_AL_SCAN_SmbFiles() {
        String smap = "smb://" + SambaIpBox + "/EYESHARE/";
        // The share path from AppNetConfig is used only when the box IP contains "192.168".
        // Otherwise the fixed default address is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smap = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }

        final SmbFile filePar;
        try {
            filePar = new SmbFile(smap);//服务器地址
            KLog.d("smb", smap);
            KLog.d("smb", "beforeFileExists");
            if (filePar.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile fileChild[] = filePar.listFiles();
                KLog.d("smb", "file.listFiles():" + fileChild.length);
                // isFirstIn, fileNameAmount and fileNameHashSet are shared with the FTP poller.
                // Whichever poller runs first sets the baseline for both.
                if (isFirstIn) {
                    fileNameAmount = fileChild.length;
                    for (int i = 0; i < fileChild.length; i++) {
                        fileNameHashSet.add(fileChild[i].getName());
                    }
                    isFirstIn = false;
                }


                if (fileNameAmount < fileChild.length) {

                    final List<SmbFile> childList = new ArrayList<>();
                    for (int i = 0; i < fileChild.length; i++) {
                        String name = fileChild[i].getName();
                        boolean isAdded = fileNameHashSet.add(name);
                        if (isAdded) {
                            fileNameAmount++;
                            // A file only counts as a scan when its name contains both ".xml" and
                            // "NIDEK-ALScan_OPT". Other new names are still recorded, so they are
                            // never looked at again.
                            if (name.contains(".xml") && name.contains("NIDEK-ALScan_OPT")) {
                                KLog.d("smb1", "来新文件了");
                                childList.add(fileChild[i]);
                                //*************新建一个比较器***************
                                Collections.sort(childList, new Comparator<SmbFile>() {
                                    public int compare(SmbFile o1, SmbFile o2) {
                                        long diff = 0;
                                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                                            diff = ((SmbFile) o1).getLastModified() - ((SmbFile) o2).getLastModified();
                                            if (diff > 0)
                                                return 1;
                                            else if (diff < 0)
                                                return -1;
                                        }
                                        return 0;
                                    } //相等为0
                                }); //排序

                                for (int count = 0; count < childList.size(); count++) {

                                    // The fileName field is left holding the name of the file
                                    // passed to smbNIDEK_ALScan_Get.
                                    fileName = childList.get(count).getName();
                                    if (count == childList.size() - 1) {
                                        smbNIDEK_ALScan_Get(childList.get(count));
                                        break;
                                    }
                                }
                            }
                        }
                    }

                } else {
                    fileNameAmount = fileChild.length;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    /**
     * 读取NIDEK-ALScan_OPT文件中的XML到EditText中
     *
     * @param f 共享目录中的 XML 文件
     */
    public void smbNIDEK_ALScan_Get(SmbFile f) {
        // The fields are cleared on the UI thread while this thread goes on reading the file. The
        // clear is posted ahead of any values the setters below may post, so it cannot erase them
        // if they also post to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText("");
                et_you_yan_jiao_mo_qu_lv.setText("");
                et_you_yan_qian_fang_shen_du.setText("");
                et_you_yan_jiao_mo_zhi_jing.setText("");

                et_zuo_yan_yan_zhou_chang_du.setText("");
                et_zuo_yan_jiao_mo_qu_lv.setText("");
                et_zuo_yan_qian_fang_shen_du.setText("");
                et_zuo_yan_jiao_mo_zhi_jing.setText("");
            }
        });
        try {
            InputStream in = f.getInputStream();
            List<Byte> bf = new ArrayList<>();
            byte buffer[] = new byte[1024];
            // bytes is an instance field, so it is shared by every call to this method.
            while ((bytes = in.read(buffer)) != -1) {
                byte[] by = new byte[bytes];
                System.arraycopy(buffer, 0, by, 0, bytes);
                for (byte b : by) {
                    bf.add(b);
                }
            }
            in.close();
            int cou = bf.size();
            byte[] bufs = new byte[cou];
            for (int i = 0; i < cou; i++) {
                bufs[i] = bf.get(i);

            }
            // The whole stream is decoded as UTF-16, so a file written in any other encoding
            // decodes to unreadable text and none of the tag checks below will match.
            mFinalResultUTF16 = new String(bufs, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // "No." is rewritten to "No" in the whole text before any XML is cut out, so every
            // fragment below is converted after this replacement.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            if (mFinalResultUTF16.contains("</AL>")) {//AL数据
                String childXMLString = getXmlStringByDoubleTags(mFinalResultUTF16, "<AL>", "</AL>");
                final String result = "<AL>" + childXMLString + "</AL>";
                NDKALBean alBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(result).build().toString(), NDKALBean.class);
                setALDatas(alBean);
            }
            if (mFinalResultUTF16.contains("</ACD>")) {//ACD数据
                String childXMLString = getXmlStringByDoubleTags(mFinalResultUTF16, "<ACD>", "</ACD>");
                // Inside the fragment every "ACD" becomes "MACD", so an inner tag named ACD no
                // longer shares the outer element's name. The outer tags are added back afterwards
                // and keep the name ACD.
                final String result = "<ACD>" + childXMLString.replace("ACD", "MACD") + "</ACD>";
                String jsonString = new XmlToJson.Builder(result).build().toString();
                KLog.i("jsonString", "result is " + jsonString);
                NDKAcdBean acdBean = GsonTools.changeGsonToBean(jsonString, NDKAcdBean.class);
                setACDDatas(acdBean);
            }

            if (mFinalResultUTF16.contains("</WTW>")) {//WTW数据
                String childXMLString = getXmlStringByDoubleTags(mFinalResultUTF16, "<WTW>", "</WTW>");
                final String result = "<WTW>" + childXMLString + "</WTW>";
                NDKWtwBean wtwBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(result).build().toString(), NDKWtwBean.class);
                setWTWDatas(wtwBean);
            }


            if (mFinalResultUTF16.contains("<Measure type=\"KM\">")) {//Km数据
                String Km = "";
                try {
                    // 19 is the length of the opening tag <Measure type="KM">, so fromIndex lands
                    // on the first character after it. Only the last KM block in the file is read,
                    // because the search uses lastIndexOf.
                    int fromIndex = mFinalResultUTF16.lastIndexOf("<Measure type=\"KM\">") + 19;
                    Km = mFinalResultUTF16.substring(fromIndex);
                    String childXMLString = Km;
                    int endIndexOfChildString = childXMLString.indexOf("</Measure>");
                    childXMLString = childXMLString.substring(0, endIndexOfChildString);
                    childXMLString = "<Measure type=\"KM\">" + childXMLString + "</Measure>";
                    Km = childXMLString;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The KM block is converted outside the inner try. A failure here jumps to the
                // outer catch, which skips the sound below.
                NDKKmBean kmBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(Km).build().toString(), NDKKmBean.class);
                setKmDatas(kmBean);
            }
            // The sound plays only when no step above threw an exception, including when none of
            // the four tag checks matched.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }

    }


}
