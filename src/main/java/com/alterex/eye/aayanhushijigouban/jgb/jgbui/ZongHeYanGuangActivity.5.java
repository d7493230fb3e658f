package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {

    int bytes;
    private List<String> list = new ArrayList<>();
    private EditText et_you_yan_zw1, et_zuo_yan_zw1, et_you_yan_zj1,
            et_zuo_yan_zj1, et_you_yan_qj1, et_zuo_yan_qj1,
            et_you_yan_jd1, et_zuo_yan_jd1, et_you_yan_slj1, et_jytj1,
            et_zuo_yan_slj1, et_yytj1, et_you_yan_jzsl1,
            et_zuo_yan_jzsl1, et_you_yan_jyfjd1,
            et_zuo_yan_jyfjd1, et_you_yan_ya, et_zuo_yan_ya;
    private String mWorkOn;
    private LeProxy mLeProxy;
    Handler handler =new Handler();

    private String SambaIp = "192.168.30.1";//SAMBA共享服务IP地址
    private String fileName = "";
    private boolean isFileExist = false;
    private String mFinalResultUTF16;
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";



    /**
     * Returns false, and shows a toast, only when all sixteen listed fields are empty. One filled
     * field is enough to return true. The two eye pressure fields are not part of this check.
     */
    private boolean checkNotEmpty2() {
        if (TextUtils.isEmpty(et_you_yan_qj1.getText()) &&
                TextUtils.isEmpty(et_you_yan_zj1.getText()) &&
                TextUtils.isEmpty(et_you_yan_zw1.getText()) &&
                TextUtils.isEmpty(et_you_yan_jzsl1.getText()) &&
                TextUtils.isEmpty(et_you_yan_jyfjd1.getText()) &&
                TextUtils.isEmpty(et_you_yan_slj1.getText()) &&
                TextUtils.isEmpty(et_you_yan_jd1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_qj1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_zj1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_zw1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_jzsl1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_jyfjd1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_slj1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_jd1.getText()) &&
                TextUtils.isEmpty(et_yytj1.getText()) &&
                TextUtils.isEmpty(et_jytj1.getText())) {
            ToastUtil.show("暂无可同步的数据");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDeviceChoose();
        initEvent();

        String bluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String bluetoothMac = MacUtil.getRefractometerBluetoothMac(this);
        if (!(!"".equals(bluetoothName) && null != bluetoothName)) {
        }
        //启动服务
        ServiceStartUtil.startBackService(this);

        // The local Bluetooth receiver is registered only for these three device models. Other
        // models rely on the delayed runnables below.
        if (mWorkOn.equals("NIDEKE_3100") || mWorkOn.equals("NIDEKE_5100") || mWorkOn.equals("TIANLE_TCS_680")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // 2: the device is connected
            if (null != bluetoothMac && !bluetoothMac.equals("") && ClientManager.getClient().getConnectStatus(bluetoothMac) == 2) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        judgeWifi();

        ConstantValue.is_qu_guang_live = true;
        // This check stands apart from the if/else chain below. For CFCX_YAN_YA_JI it is the only
        // match, so its runnable is posted once.
        if (mWorkOn.equals("CFCX_YAN_YA_JI")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        }
        // Each model value starts its own polling runnable after a 1000 ms delay. "12", "14" and
        // "尼德克310A" share ndkRunnable. TOPCON_CT800 and TOPCON_CT1P share the CFCX runnable.
        if (mWorkOn.equals("6") || mWorkOn.equals("9")) {
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12") || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            handler.postDelayed(weiQinRunnable, 1000);
        } else if (mWorkOn.equals("TOPCON_CT800")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        }else if (mWorkOn.equals("TOPCON_CT1P")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT510")) {
            handler.postDelayed(NIDEKE_NT510Runnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT530P")) {
            handler.postDelayed(NIDEKE_NT530PRunnable, 1000);
        }
    }




    /**
     * Reads the newest NT530P result from the Samba share and clears the rest of the folder. Every
     * entry is deleted whether it was used or not.
     */
    private void getNIDEKE_NT530P_SmbFiles() {
        String smbUrl_where = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // The default address is replaced by AppNetConfig.eyenurseBoxIp only when that string
        // contains "192.168".
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl_where = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(smbUrl_where);
            KLog.d("smb", smbUrl_where);
            KLog.e("看看这个获取文件夹","是否存在判断前");
                // Reset before each check, so isFileExist shows only whether the last probe found
                // the folder.
                isFileExist = false;
                KLog.d("smb", "beforeFileExists");
                if (file.exists()) {
                    isFileExist = true;
                    KLog.d("smb", "FileExists");
                    //列出所有文件和文件夹
                    SmbFile[] arraySmb = file.listFiles();
                    KLog.d("smb", "file.listFiles():" + arraySmb.length);
                    List<SmbFile> fileResult = new ArrayList<>();
                    List<SmbFile> fileDelete = new ArrayList<>();
                    for (SmbFile f : arraySmb) {
                        KLog.e("smb", f.getName());
                        // Only names that contain "NT" count as results. Every other entry,
                        // folders included, goes to the delete list.
                        if (f.getName().contains("NT")) {
                            fileResult.add(f);
                        } else {
                            fileDelete.add(f);
                        }
                    }
                    // Only the last matching entry, in listFiles() order, is parsed. Earlier
                    // matches are deleted unread. With three matches, the first two are deleted
                    // and the third is parsed.
                    for (int i = 0; i < fileResult.size(); i++) {
                        fileName = fileResult.get(i).getName();
                        if (i == fileResult.size() - 1) {
                            smb_NIDEKE_NT530P_Get(fileResult.get(i));
                        } else {
                            try {
                                // A failed delete is ignored so the rest of the loop still runs.
                                fileResult.get(i).delete();
                            } catch (Exception e) {

                            }
                        }
                    }

                    for (int j = 0; j < fileDelete.size(); j++) {
                        try {
                            fileDelete.get(j).delete();
                        } catch (Exception e) {

                        }
                    }

                }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }

    /**
     * Reads the whole file into memory and decodes it as UTF-16. It then pulls out two readings:
     * the first is taken as the right eye and the second as the left eye.
     */
    public void smb_NIDEKE_NT530P_Get(final SmbFile file) {
        try {
            InputStream fIS = file.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] buffer = new byte[1024];
            // bytes is a field, so it keeps the count from the last read after this method
            // returns.
            while ((bytes = fIS.read(buffer)) != -1) {
                byte[] one = new byte[bytes];
                System.arraycopy(buffer, 0, one, 0, bytes);
                for (byte b : one) {
                    byteList.add(b);
                }
            }
            fIS.close();
            //再以这样的方式转换回byte[],
            byte[] result = new byte[byteList.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = byteList.get(i);

            // Java's "utf-16" charset detects byte order from a leading BOM and reads big-endian
            // when there is none.
            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            // All whitespace and double quotes are stripped so the split marker below matches
            // regardless of line breaks or indentation.
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "")
                    .replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                // The marker splits the text into parts. Part 1 is the first reading and part 2 is
                // the second. For "<NTAverage><mmHg>15<x>...<NTAverage><mmHg>17<y>", the right eye
                // gets "15" and the left eye gets "17".
                String[] strings = mFinalResultUTF16.split("<NTAverage><mmHg>");

                // If a marker is missing, the index or substring call throws. The exception is
                // swallowed, so the fields keep the values from the previous file, or "" if none
                // was read.
                int youYanEnd = strings[1].indexOf("<");
                youYanYanYa = strings[1].substring(0, youYanEnd);

                int zuoYanEnd = strings[2].indexOf("<");
                zuoYanYanYa = strings[2].substring(0, zuoYanEnd);

            }catch (Exception e){

            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            // The EditText fields are updated through runOnUiThread, so this method can be called
            // from a background thread.
            ZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });
            // The sound plays even when parsing failed and the fields were left unchanged.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        } finally {
            // The file is always deleted in finally, even after a read or parse error. This way
            // each result file is processed at most once.
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    /**
     * Works like the NT530P routine, with the same folder, the same "NT" name filter and the same
     * keep-last rule.
     */
    private void getNIDEKE_NT510_SmbFiles() {
        String smbUrl_where = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl_where = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(smbUrl_where);
            KLog.d("smb", smbUrl_where);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                //列出所有文件和文件夹
                SmbFile[] arraySmb = file.listFiles();
                KLog.d("smb", "file.listFiles():" + arraySmb.length);
                List<SmbFile> fileResult = new ArrayList<>();
                List<SmbFile> fileDelete = new ArrayList<>();
                for (SmbFile f : arraySmb) {
                    KLog.e("smb", f.getName());
                    if (f.getName().contains("NT")) {
                        fileResult.add(f);
                    } else {
                        fileDelete.add(f);
                    }
                }
                for (int i = 0; i < fileResult.size(); i++) {
                    fileName = fileResult.get(i).getName();
                    if (i == fileResult.size() - 1) {
                        smb_NIDEKE_NT510_Get(fileResult.get(i));
                    } else {
                        try {
                            fileResult.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int j = 0; j < fileDelete.size(); j++) {
                    try {
                        fileDelete.get(j).delete();
                    } catch (Exception e) {

                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }

    /**
     * Works like the NT530P reader, with UTF-16 decoding and the "<NTAverage><mmHg>" marker.
     */
    public void smb_NIDEKE_NT510_Get(final SmbFile file) {
        try {
            InputStream fIS = file.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] buffer = new byte[1024];
            while ((bytes = fIS.read(buffer)) != -1) {
                byte[] one = new byte[bytes];
                System.arraycopy(buffer, 0, one, 0, bytes);
                for (byte b : one) {
                    byteList.add(b);
                }
            }
            fIS.close();
            //再以这样的方式转换回byte[],
            byte[] result = new byte[byteList.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = byteList.get(i);

            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "")
                    .replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                String[] strings = mFinalResultUTF16.split("<NTAverage><mmHg>");

                int youYanEnd = strings[1].indexOf("<");
                youYanYanYa = strings[1].substring(0, youYanEnd);

                int zuoYanEnd = strings[2].indexOf("<");
                zuoYanYanYa = strings[2].substring(0, zuoYanEnd);

            }catch (Exception e){

            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            ZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    /**
     * Looks in the "/share/" folder instead. It keeps only names that contain "TOPCON_CT", and all
     * other entries are deleted.
     */
    private void getCFCXYanYaJiSmbFiles() {
        String smbUrl_where = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl_where = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile file = new SmbFile(smbUrl_where);
            KLog.d("smb", smbUrl_where);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                //列出所有文件和文件夹
                SmbFile[] arraySmb = file.listFiles();
                KLog.d("smb", "file.listFiles():" + arraySmb.length);
                List<SmbFile> fileResult = new ArrayList<>();
                List<SmbFile> fileDelete = new ArrayList<>();
                for (SmbFile f : arraySmb) {
                    KLog.e("smb", f.getName());
                    if (f.getName().contains("TOPCON_CT")) {
                        fileResult.add(f);
                    } else {
                        fileDelete.add(f);
                    }
                }
                // As before, only the last matching entry is parsed and earlier ones are deleted.
                for (int i = 0; i < fileResult.size(); i++) {
                    fileName = fileResult.get(i).getName();
                    if (i == fileResult.size() - 1) {
                        smbCFCXYanYaJiGet(fileResult.get(i));
                    } else {
                        try {
                            fileResult.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int j = 0; j < fileDelete.size(); j++) {
                    try {
                        fileDelete.get(j).delete();
                    } catch (Exception e) {

                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }
    /**
     * This file is decoded as UTF-8, not UTF-16. The split marker is the text with quotes removed.
     */
    public void smbCFCXYanYaJiGet(final SmbFile file) {
        try {
            InputStream fIS = file.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] buffer = new byte[1024];
            while ((bytes = fIS.read(buffer)) != -1) {
                byte[] one = new byte[bytes];
                System.arraycopy(buffer, 0, one, 0, bytes);
                for (byte b : one) {
                    byteList.add(b);
                }
            }
            fIS.close();
            //再以这样的方式转换回byte[],
            byte[] result = new byte[byteList.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = byteList.get(i);

            // Decoding this as UTF-16 would scramble the text so the marker could not be found.
            mFinalResultUTF16 = new String(result, "utf-8");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "")
                    .replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                // After quote and space removal, an attribute such as unit="mmHg" reads unit=mmHg.
                // The marker is written in that stripped form.
                String[] strings = mFinalResultUTF16.split("<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>");

                // The first average is taken as the right eye and the second as the left eye. A
                // missing second average leaves the left eye value from the previous read.
                int youYanEnd = strings[1].indexOf("<");
                youYanYanYa = strings[1].substring(0, youYanEnd);

                int zuoYanEnd = strings[2].indexOf("<");
                zuoYanYanYa = strings[2].substring(0, zuoYanEnd);

            }catch (Exception e){

            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            ZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending OkHttp requests tagged with this activity are cancelled, so their callbacks do
        // not run after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        stopAllListenrs();
    }


}
