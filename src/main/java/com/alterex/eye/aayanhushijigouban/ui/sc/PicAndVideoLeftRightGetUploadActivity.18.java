package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.VideoTurnIconShowAdapter;
import com.alterex.eye.aayanhushijigouban.bean.FileUploadBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import okhttp3.Call;
import org.json.JSONObject;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private VideoTurnIconShowAdapter adapterResultsL;
    private TextView tv_yanbie;
    private List<String> list = new ArrayList();
    boolean isFirstIn = true;
    Handler handler = new Handler();
    Runnable shangBangLs5Runnable;
    private List<FileUploadBean> listFileR = new ArrayList<>();
    private List<FileUploadBean> listFileL = new ArrayList<>();
    private List<String> listStrR = new ArrayList<>();
    private List<String> listStrL = new ArrayList<>();
    private VideoTurnIconShowAdapter adapterResultsR;
    private String resultType = "2";


    /**
     * Copies one SMB file into the app-private "download" directory and uploads it if the name
     * holds .avi/.AVI/.jpg/.JPG. It blocks on network I/O, so it is called off the UI thread, and
     * only the dialog show is posted to the UI thread. If local file creation fails it returns
     * without dismissing the loading dialog.
     */
    private void smbmaster500refliteGet(final SmbFile smbFile, final Integer type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        String filename = smbFile.getName();
        // The local name equals the remote name, so two remote files with the same name in
        // different folders overwrite one another here.
        String file = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + smbFile.getName();
        Log.e("test", "new thread to" + file);
        SmbFileInputStream in = null;
        FileOutputStream out = null;
        try {
            File localFile = new File(file);
            if (!localFile.exists()) {
                try {
                    new File(localFile.getParent()).mkdirs();
                    localFile.createNewFile();
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    return;
                }
            }
            in = new SmbFileInputStream(smbFile);
            out = new FileOutputStream(file);
            // The buffer is 1,024,000 bytes (1024 * 1000), not 1 MiB.
            byte[] buffer = new byte[1024 * 1000];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            Log.e("test", "数据写完了");
            // contains() matches anywhere in the name, so "a.jpg.bak" also uploads. Files that
            // match nothing stay on disk, because only the upload callbacks delete the copy.
            if (filename.contains(".AVI") || filename.contains(".avi") || filename.contains(".jpg") || filename.contains(".JPG")) {
                Log.e("testaaa", "下载到本地了去上传了");
                uploadFileWithBean(localFile, type);
            }

        } catch (Exception e) {
            Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
        } finally {
            Log.e("test", "读写文件finally");
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Same download-and-upload flow as smbmaster500refliteGet, but on the way out it always
     * reschedules shangBangLs5Runnable after 5000 ms, on success or failure, so callers get
     * polling. Only the file-creation failure path returns early and skips the reschedule, and it
     * dismisses the loading dialog directly.
     */
    private void smbshangBangLs5Get(final SmbFile smbFile, final Integer type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        String filename = smbFile.getName();
        String file = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + smbFile.getName();
        Log.e("test", "new thread to" + file);
        SmbFileInputStream in = null;
        FileOutputStream out = null;
        try {
            File localFile = new File(file);
            if (!localFile.exists()) {
                try {
                    new File(localFile.getParent()).mkdirs();
                    localFile.createNewFile();
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    // dismiss is called here off the UI thread, while show was posted through
                    // runOnUiThread. Upload callbacks also dismiss the dialog, so this early
                    // return is the only path that closes it here.
                    mLocalLoadingDialog.dismiss();
                    return;
                }
            }
            in = new SmbFileInputStream(smbFile);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 1000];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            Log.e("test", "数据写完了");
            if (filename.contains(".AVI") || filename.contains(".avi") || filename.contains(".jpg") || filename.contains(".JPG")) {
                Log.e("testaaa", "下载到本地了去上传了");
                uploadFileWithBean(localFile, type);
            }

        } catch (Exception e) {
            Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
        } finally {
            Log.e("test", "读写文件finally");
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This sits in finally, so the next poll is queued even when the copy or upload
            // throws. Moving it into the try block would stop polling after the first failure.
            handler.postDelayed(shangBangLs5Runnable, 5000);
        }

    }

    /**
     * Posts the file as multipart field "file" with the auth token. Every outcome, including a
     * parse error, deletes the local copy and dismisses the dialog, so a failed upload must be
     * downloaded again.
     */
    private void uploadFileWithBean(final File file, final Integer type) {

        OkHttpUtils
                .post()
                .addFile(
                        "file", file.getName().replace("AVI", "avi"), file)
                .addHeader("Authentication", GetTokenUtil.getToken())
                .url(AppNetConfig.kaiPingUrl + "uploadFile").build()
                .connTimeOut(5000)
                .readTimeOut(20000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("testaaa", "图片上传失败");
                        KLog.i("testaaa", AppNetConfig.kaiPingUrl + "uploadFile");
                        KLog.e("testaaa", e.getMessage());
                        ToastUtil.show("报告上传失败" + e.getMessage());
                        // Resets isFirstIn so the next entry can start over after a failed upload.
                        isFirstIn = true;
                        file.delete();
                        mLocalLoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.e("testaaa", "" + response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // Per the check below, "-1" in the "error" field means success and
                            // "data" holds the stored file URL. Any other value is dropped without
                            // a toast, but the file is still deleted.
                            if (jsonObject.getString("error").equals("-1")) {
                                FileUploadBean fileUploadBean;
                                String data = jsonObject.getString("data");
                                // For resultType "3", eye side comes from type when given,
                                // otherwise from tv_yanbie's tag. For "2", type is required; a
                                // null type there throws on unboxing and lands in the catch below.
                                // Other resultType values add nothing.
                                if ("3".equals(resultType)) {
                                    if (type != null) {
                                        fileUploadBean = new FileUploadBean();
                                        fileUploadBean.setFileUrl(data);
                                        fileUploadBean.setFileType(resultType);

                                        // Side 1 fills the R lists and adapter, side 2 the L ones.
                                        // listStr and listFile for a side stay the same length and
                                        // order. Any other number is ignored.
                                        if (type == 1) {
                                            fileUploadBean.setYanbie("1");
                                            listStrR.add(data);
                                            listFileR.add(fileUploadBean);
                                            adapterResultsR.setRefreshList(listFileR);
                                        } else if (type == 2) {
                                            fileUploadBean.setYanbie("2");
                                            listStrL.add(data);
                                            listFileL.add(fileUploadBean);
                                            adapterResultsL.setRefreshList(listFileL);
                                        }
                                    } else {
                                        fileUploadBean = new FileUploadBean();
                                        fileUploadBean.setFileUrl(data);
                                        fileUploadBean.setFileType(resultType);
                                        // The tag must be set to "1" or "2" before this runs. A
                                        // null tag throws and is reported as an upload failure.
                                        if ("1".equals(tv_yanbie.getTag().toString())) {
                                            fileUploadBean.setYanbie("1");
                                            listStrR.add(data);
                                            listFileR.add(fileUploadBean);
                                            adapterResultsR.setRefreshList(listFileR);

                                        } else if ("2".equals(tv_yanbie.getTag().toString())) {
                                            fileUploadBean.setYanbie("2");
                                            listStrL.add(data);
                                            listFileL.add(fileUploadBean);
                                            adapterResultsL.setRefreshList(listFileL);
                                        }
                                    }

                                } else if ("2".equals(resultType)) {
                                    FileUploadBean fileUploadBean1 = new FileUploadBean();
                                    fileUploadBean1.setFileUrl(data);
                                    fileUploadBean1.setFileType(resultType);
                                    if (type == 1) {
                                        fileUploadBean1.setYanbie("1");
                                        listStrR.add(data);
                                        listFileR.add(fileUploadBean1);
                                        adapterResultsR.setRefreshList(listFileR);

                                    } else if (type == 2) {
                                        fileUploadBean1.setYanbie("2");
                                        listStrL.add(data);
                                        listFileL.add(fileUploadBean1);
                                        adapterResultsL.setRefreshList(listFileL);
                                    }
                                }

                            }

                        } catch (Exception e) {
                            ToastUtil.show("报告上传失败" + e.getMessage());
                            e.printStackTrace();
                        }
                        file.delete();
                        mLocalLoadingDialog.dismiss();

                    }
                });
    }

    /**
     * Collects every file whose name contains ".pdf" under path, recursing into subfolders but
     * skipping paths containing ".thumnail". Results are appended to the caller's list, which is
     * not cleared, so repeated calls duplicate entries. Any SMB error is logged and ends the walk
     * early, leaving whatever was gathered so far.
     */
    private void getFilesPDF(ArrayList<SmbFile> list, String path) {
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (smbfile.exists()) {// 判断是否存在 
                SmbFile[] files = smbfile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f = files[i];
                    if (f.isFile()) {
                        if (f.getName().contains(".pdf")) {
                            list.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                            getFilesPDF(list, f.getPath());
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getFilesJPG, but only descends into subfolders whose name contains data, for example a
     * date folder. JPGs directly inside the starting path are always taken. Nested folders must
     * also match data to be entered.
     */
    private void getFilesJPGToday(ArrayList<SmbFile> list, String path, String data) {
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (smbfile.exists()) {// 判断是否存在 
                SmbFile[] files = smbfile.listFiles();

                for (int i = 0; i < files.length; i++) {
                    SmbFile f = files[i];
                    KLog.d("testaaa", f.getName());
                    if (f.isFile()) {
                        if (f.getName().contains(".JPG") || f.getName().contains(".jpg")) {
                            list.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                            // An empty data matches every folder, which makes this behave like
                            // getFilesJPG.
                            if (f.getName().contains(data)) {
                                getFilesJPGToday(list, f.getPath(), data);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 找到所有jpg文件
     */
    private void getFilesJPG(ArrayList<SmbFile> list, String path) {
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (smbfile.exists()) {// 判断是否存在 
                SmbFile[] files = smbfile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f = files[i];
                    if (f.isFile()) {
                        if (f.getName().contains(".JPG") || f.getName().contains(".jpg")) {
                            list.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                            getFilesJPG(list, f.getPath());
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as getFilesJPG, matching ".avi"/".AVI" instead.
     */
    private void getFilesAVI(ArrayList<SmbFile> list, String path) {
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (smbfile.exists()) {// 判断是否存在 
                SmbFile[] files = smbfile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f = files[i];
                    if (f.isFile()) {
                        if (f.getName().contains(".avi") || f.getName().contains(".AVI")) {
                            list.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                            getFilesAVI(list, f.getPath());
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
