/*
 * Lists the files in the app's databases directory, lets the user tick some, zips the ticked files
 * into one archive and posts it to an upload endpoint. initDatas fills listPack from the directory
 * listing, and the adapter flips a bean's check flag through updatePosition. The save click runs
 * verifyNonEmptyDatas, which copies the checked files into list, and then uploadDatas. uploadDatas
 * shows a loading dialog and zips on a new thread, then uploadZipToServer posts the archive; every
 * outcome deletes the archive and closes the dialog, and success opens a finish dialog.
 * uploadCopiedFiles instead posts files one by one through a shared queue and executor, tracking
 * successes in uploadedStrs.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.RefuseReasonAdapter;
import com.alterex.eye.aayanhushijigouban.bean.LocalPackagesBean;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.queue.QueueUtil;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilExecutorService;
import com.alterex.eye.aayanhushijigouban.utils.ZipUtils;
import com.alterex.eye.aayanhushijigouban.utils.trtc.FileUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地数据包上传
 */
public class BenDiShuJuBaoActivity extends BaseActivity implements View.OnClickListener, RefuseReasonAdapter.updateCallback {

    /**
     * Shows one row per bean in listPack.
     */
    private RecyclerView rv_bendibao;
    private RefuseReasonAdapter adapter;
    /**
     * One bean per file found in the databases directory. The adapter is built on this same list,
     * so setting a check flag here and calling notifyDataSetChanged is enough to redraw.
     */
    private List<LocalPackagesBean> listPack = new ArrayList<>();
    /**
     * Filled with the checked files by verifyNonEmptyDatas just before each upload. The zip and the
     * finish message both read it, so it must not change while an upload runs.
     */
    private List<File> list = new ArrayList<>();

    /**
     * The most recent loading dialog. Each showLoadingDialog call replaces it, and
     * disMissLoadingDialog closes only the one it references.
     */
    private CommonDialog mLoadDialog = null;
    /**
     * Names of the files that uploadCopiedFiles has posted successfully, joined with no separator.
     * A contains check against it skips files already sent, and splitting it on the copy prefix
     * gives the success count.
     */
    private String uploadedStrs = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ben_di_shu_ju_bao);
        // initViews has to run first, because initDatas calls notifyDataSetChanged on the adapter
        // that initViews creates.
        initViews();
        initDatas();

    }

    /**
     * Builds listPack from the databases directory, which sits next to the app's files directory.
     * The loop walks the returned list from its end, so the rows come out in reverse order: a
     * listing of [a, b, c] becomes rows c, b, a. A null or empty listing leaves listPack empty and
     * does not notify the adapter.
     */
    private void initDatas() {
        List<File> tmpList = FileUtil.listFileSortByModifyTime(getFilesDir().getParent() + File.separator + "databases/");
        if (tmpList != null && tmpList.size() > 0) {
            for (int i = tmpList.size() - 1; i >= 0; i--) {
                LocalPackagesBean bean = new LocalPackagesBean();
                bean.setFile(tmpList.get(i));
                listPack.add(bean);
            }
            adapter.notifyDataSetChanged();
        }

    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        rv_bendibao = findViewById(R.id.rv_bendibao);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_bendibao.setLayoutManager(manager);
        adapter = new RefuseReasonAdapter(this,listPack);
        rv_bendibao.setAdapter(adapter);
        adapter.setUpdateCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_save:
                if (AntiShake.getInstance().checkDoubleClick()){
                    //有点击目标，且正在在防抖范围内，直接退出
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // verifyNonEmptyDatas must run before uploadDatas, because it refills list with
                // the checked files that the zip step reads.
                if (verifyNonEmptyDatas()) {
                    uploadDatas();
                } else {
                    ToastUtil.show("请选择需要上传的数据包");
                }
                break;
        }
    }

    private void uploadDatas() {
        showLoadingDialog();
        // The name is the current time down to the second, so uploads started in different seconds
        // get separate archives.
        String fileName = "package-" + TimeUtil.transferLongToDate("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis()) +  ".zip";
        // The archive is written into the same databases directory that initDatas lists. It is
        // deleted on every outcome of the upload.
        String filePathTmp = getFilesDir().getParent() + File.separator + "databases/" + fileName;
        // Zipping does file I/O, so it runs off the main thread. If the zip fails, the partial
        // zip is deleted and the dialog closes with the same message as a failed upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipUtils.createZipByChoosedFiles(filePathTmp, list);
                    uploadZipToServer(filePathTmp);
                } catch (Exception e) {
                    e.printStackTrace();
                    new File(filePathTmp).delete();
                    ToastUtil.show("图片上传失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissLoadingDialog();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rebuilds list from scratch on each call, copying the file of every checked bean in listPack
     * order. It returns true only when at least one bean is checked. For example, flags [true,
     * false, true] leave list with the first and third files and return true.
     */
    private boolean verifyNonEmptyDatas() {
        list.clear();
        boolean isNonEmpty = false;
        for (int i = 0; i < listPack.size(); i++) {
            if (listPack.get(i).getCheck()) {
                list.add(listPack.get(i).getFile());
            }
        }
        if (list != null && list.size() > 0) {
            isNonEmpty = true;
        }
        return isNonEmpty;
    }


    /**
     * Adapter callback. It flips the check flag of the bean at position, which is an index into
     * listPack, and then redraws every row.
     */
    @Override
    public void updatePosition(int position) {
        listPack.get(position).setCheck(!listPack.get(position).getCheck());

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new transparent dialog on every call. Touches outside it do not close it, so it
     * stays until disMissLoadingDialog runs. setParams is applied after show, with both dimensions
     * set to wrap the content.
     */
    private void showLoadingDialog() {
        mLoadDialog = new CommonDialog(this, R.layout.dialog_repaire_upload, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Posts each file in list separately, walking from the end, and skips any file whose name
     * already appears in uploadedStrs. Each name is put on the shared upload queue before its
     * request goes to the executor, and every outcome of that request removes one queue entry with
     * poll.
     */
    private void uploadCopiedFiles() {
        try {
            for (int i = list.size() - 1; i >= 0; i--) {
                File myFile = list.get(i);
                String fileItemString = myFile.getName();
                if (!uploadedStrs.contains(fileItemString)) {
                    try {
                        // put is inside this try, so if it throws, this file's request is never
                        // scheduled and the loading dialog is closed.
                        QueueUtil.fileUploadRepaireBeanQueue.put(fileItemString);
                        Runnable myrRunnable = new Runnable() {
                            @Override
                            public void run() {
                                KLog.i("asynThread", "图片上传线程第一次步上传图片：" + Thread.currentThread().getId());
                                // Uses the same endpoint and timeouts as uploadZipToServer: 5
                                // seconds to connect and 20 seconds to read.
                                OkHttpUtils.post()
                                        .addFile("file", myFile.getName(), myFile)
                                        .url(AppNetConfig.onServer("https://m.vision-service.example/newdeparture/sight/uploadFile/V2?savePath=AndroidDbUpdate"))
                                        .build()
                                        .connTimeOut(5 * 1000)
                                        .readTimeOut(20 * 1000)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                KLog.e("upload", e.getMessage());
                                                ToastUtil.show("图片上传失败");
                                                KLog.i("asynThread", "图片上传第一步上传图片返回错误，线程：" + Thread.currentThread().getId() + " 错误返回内容：" + e.toString());
                                                KLog.i("upload", "https://m.vision-service.example/newdeparture/sight/uploadFile/V2?savePath=" + SPUtil.getUserInfo("id"));
                                                QueueUtil.fileUploadRepaireBeanQueue.poll();
                                                KLog.i("upload", "图片上传失败");
                                                KLog.e("upload", e.getMessage());
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                String info = response;
                                                if (response == null) {
                                                    info = "";
                                                }
                                                KLog.e("upload", info);
                                                JSONObject jsonObject = null;
                                                try {
                                                    jsonObject = new JSONObject(info);
                                                    // The server reports success with an error field of
                                                    // "-1". A missing field throws JSONException, which
                                                    // the catch below handles.
                                                    if (jsonObject.getString("error").equals("-1")) {
                                                        uploadedStrs = uploadedStrs + fileItemString;
                                                        QueueUtil.fileUploadRepaireBeanQueue.poll();
                                                        KLog.i("upload", "图片上传success");
                                                        // Counts successes by splitting on the copy prefix,
                                                        // and the leading empty piece is kept. After two
                                                        // successes, "eye_copy_a.dbeye_copy_b.db" splits
                                                        // into ["", "a.db", "b.db"], which has length 3, so
                                                        // with five files leftCount is 5 - 3 - 1 = 1.
                                                        String[] strFiles = uploadedStrs.split("eye_copy_");
                                                        if (strFiles.length > 0) {
                                                            int leftCount = list.size() - strFiles.length - 1;
                                                            // When the count reaches zero or below, the dialog
                                                            // closes and the count is clamped to 0 before the
                                                            // toast.
                                                            if (leftCount <= 0) {
                                                                disMissLoadingDialog();
                                                                leftCount = 0;
                                                            }
                                                            ToastUtil.show("上传成功，剩余" + leftCount + "个文件正在上传");
                                                        }
                                                    } else {
                                                        QueueUtil.fileUploadRepaireBeanQueue.poll();
                                                        KLog.i("upload", "图片上传失败");
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("服务器返回值异常，请稍后重试");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    QueueUtil.fileUploadRepaireBeanQueue.poll();
                                                    KLog.i("upload", "图片上传失败");
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("服务器返回值异常，请稍后重试");
                                                }
                                            }
                                        });
                            }
                        };
                        UtilExecutorService.getInstance().getExecutor().execute(myrRunnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(e.getMessage());
                        disMissLoadingDialog();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            KLog.e("upload", "error");
            QueueUtil.fileUploadRepaireBeanQueue.poll();
            ToastUtil.show(e.getMessage());
            disMissLoadingDialog();
        }
    }

    /**
     * Guarded on null and on isShowing, so the success, error and onDestroy paths can each call it
     * without trouble.
     */
    private void disMissLoadingDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the activity's window when the screen is
        // destroyed during an upload.
        disMissLoadingDialog();
    }

    /**
     * Posts the archive at filePath as the multipart field "file". The upload counts as a success
     * only when the body parses as JSON with error equal to "-1". A null body, another error
     * value, a parse failure or a network error each show a toast instead. Every path deletes the
     * local archive and closes the loading dialog, and only the success path goes on to
     * showFinishDialog.
     */
    private void uploadZipToServer(String filePath) {
        final File myFile = new File(filePath);
        OkHttpUtils.post()
                .addFile("file", myFile.getName(), myFile)
                .url(AppNetConfig.onServer("https://m.vision-service.example/newdeparture/sight/uploadFile/V2?savePath=AndroidDbUpdate"))
                .build()
                .connTimeOut(5 * 1000)
                .readTimeOut(20 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("upload", e.getMessage());
                        ToastUtil.show("图片上传失败");
                        KLog.i("asynThread", "图片上传第一步上传图片返回错误，线程：" + Thread.currentThread().getId() + " 错误返回内容：" + e.toString());
                        KLog.i("upload", "https://m.vision-service.example/newdeparture/sight/uploadFile/V2?savePath=" + SPUtil.getUserInfo("id"));
                        KLog.i("upload", "图片上传失败");
                        KLog.e("upload", e.getMessage());
                        myFile.delete();
                        disMissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String info = response;
                        if (response == null) {
                            ToastUtil.show("服务器返回值异常，请稍后重试");
                            myFile.delete();
                            disMissLoadingDialog();
                            return;
                        }
                        KLog.e("upload", info);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(info);
                            if (jsonObject.getString("error").equals("-1")) {
                                KLog.i("upload", "图片上传success");
                                myFile.delete();
                                disMissLoadingDialog();
                                showFinishDialog(list.size() + "个文件已打包上传完毕");
                            } else {
                                KLog.i("upload", "图片上传失败");
                                KLog.e("upload", "error");
                                myFile.delete();
                                ToastUtil.show("服务器返回值异常，请稍后重试");
                                disMissLoadingDialog();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            KLog.i("upload", "图片上传失败");
                            KLog.e("upload", "error");
                            myFile.delete();
                            ToastUtil.show("服务器返回值异常，请稍后重试");
                            ToastUtil.show("服务器返回值异常，请稍后重试");
                            disMissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Uses msg as both the title and the text of a two-button dialog. Only the confirm callback is
     * supplied here, and it closes the activity.
     */
    private void showFinishDialog(String msg) {
        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(BenDiShuJuBaoActivity.this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }, msg, msg, "返回", "继续上传").show();

    }


}
