package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAddAtEndAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * Exam-item screen that collects the refraction result image, the per-item lab image grids,
 * height, weight and blood pressure values, and switches pages through a ViewPager.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView et_shou_suo_ya;
    private TextView et_shu_zhang_ya;

    private EditText et_shengao;
    private EditText et_tizhong;

    private LinearLayout ll_xueya_avg;
    private EditText et_shou_suo_ya_3;
    private EditText et_shu_zhang_ya_3;

    private Intent mIntent;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private boolean isQuGuangPic = false;
    private List<String> list;

    private String fayu_str = "";
    private String yingyang_str = "";


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //屈光筛查结果图
                case PictureConfig.CHOOSE_REQUEST:
                    if (isQuGuangPic) {
                        // The flag is cleared first so the next picker result goes to the
                        // grid-upload branch unless the flag is set again.
                        isQuGuangPic = false;
                        selectList = PictureSelector.obtainSelectorList(data);
                        // An empty selection returns before the flag-dependent work, leaving the
                        // lists and adapters unchanged.
                        if (selectList.size() == 0) return;
                        Uri uri = null;
                        // Picker paths may be content URIs or plain file paths; each needs a
                        // different Uri builder before it can be resolved to a real path.
                        if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                            uri = Uri.parse(selectList.get(0).getPath()); //图片的path为content类型
                        } else {
                            uri = Uri.fromFile(new File(selectList.get(0).getPath()));  //否则按原来方式获取path
                        }
                        list.add(APPUtil.getRealPathFromURI(FuCeItemTiJianV3Activity.this, uri));
                        try {
                            // Deletion of the earlier QuGuangPics folder for this FNO is
                            // best-effort: a failure, such as the folder not existing, is only
                            // logged so the copy below still runs.
                            try {
                                FileUtils.forceDelete(new File(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO")));
                            } catch (Exception e) {
                                KLog.i("upload", e.getMessage());
                            }
                            // The millisecond timestamp in the file name keeps repeated picks for
                            // the same FNO from overwriting each other. The same time value is
                            // used for the copy and for setSight_img2, so both name one file.
                            long time = System.currentTimeMillis();
                            // This copies the entry at index 1 of list, not the entry just
                            // appended, into QuGuangPics2/<FNO>/<time>.jpg in app-private storage.
                            FileUtils.copyFile(new File(list.get(1)), new File(getDir("QuGuangPics2", MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg"));
                            studentInfo.setSight_img2(getDir("QuGuangPics2", MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg");
                        } catch (IOException e) {
                            KLog.i("upload", e.getMessage());
                        }
                        gridViewAdapter.notifyDataSetChanged();
                        return;

                    } else {
                        // Grid branch: up to three picked images are uploaded one after another to
                        // the group chosen by uploadTag.
                        selectList = PictureSelector.obtainSelectorList(data);
                        if (selectList.size() == 0) return;
                        mLocalLoadingDialog.show();
                        // Empty placeholder entries are removed before uploading, so the URLs
                        // returned by the server are appended after the real images and not after
                        // an empty "add" slot.
                        removeEmptyByUploadTag();
                        // The Observable emits only the first step. Each later step is started by
                        // calling onNext from inside the previous HTTP callback, so the uploads
                        // run in order and never overlap.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                emitter.onNext("uploadpic1");
                            }
                        }).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                switch (s) {
                                    case "uploadpic1":
                                        // The size checks at each step cut the chain short. With 1
                                        // image, step 2 finds size 1, adds the empty slot back and
                                        // closes the dialog. With 3 images, all three steps
                                        // upload.
                                        if (selectList.size() > 0) {
                                            File file1 = new File(selectList.get(0).getCompressPath());
                                            // The compressed copy is uploaded, not the original.
                                            // The server is asked for width 1080, with a 5 s
                                            // connect timeout and a 20 s read timeout.
                                            OkHttpUtils
                                                    .post()
                                                    .addFile("file", file1.getName(), file1)
                                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                                    .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                    .addParams("width", "1080")
                                                    .build()
                                                    .connTimeOut(5 * 1000)
                                                    .readTimeOut(20 * 1000)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            KLog.i("upload", "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                            KLog.e("upload", e.getMessage());
                                                            ToastUtil.show("\u7f51\u7edc\u5dee\uff0c\u7b2c1\u5f20\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
                                                            // A failed first upload still moves on to the second
                                                            // image, so one network error does not drop the rest
                                                            // of the batch.
                                                            onNext("uploadpic2");
                                                            mLocalLoadingDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            KLog.e("\u770b\u770b", response + "");
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                // The server signals success with error equal to
                                                                // "-1". Only then is data, the stored image
                                                                // reference, added to the current group. Any other
                                                                // value, or a body that is not JSON, adds nothing.
                                                                if (jsonObject.getString("error").equals("-1")) {
                                                                    addPicByUploadTag(jsonObject.getString("data"));
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                            // The chain continues whether or not the response
                                                            // body was accepted.
                                                            onNext("uploadpic2");
                                                        }
                                                    });
                                        } else {
                                            mLocalLoadingDialog.dismiss();
                                        }
                                        break;
                                    case "uploadpic2":
                                        if (selectList.size() > 1) {
                                            File file2 = new File(selectList.get(1).getCompressPath());
                                            OkHttpUtils
                                                    .post()
                                                    .addFile("file", file2.getName(), file2)
                                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                                    .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                    .addParams("width", "1080")
                                                    .build()
                                                    .connTimeOut(5 * 1000)
                                                    .readTimeOut(20 * 1000)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            KLog.i("upload", "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                            KLog.e("upload", e.getMessage());
                                                            ToastUtil.show("\u7f51\u7edc\u5dee\uff0c\u7b2c2\u5f20\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
                                                            onNext("uploadpic3");
                                                            mLocalLoadingDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            KLog.e("\u770b\u770b", response + "");
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                if (jsonObject.getString("error").equals("-1")) {
                                                                    addPicByUploadTag(jsonObject.getString("data"));
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                            onNext("uploadpic3");
                                                        }
                                                    });

                                        } else {
                                            // This is the end of the chain for a one-image batch:
                                            // the empty "add" slot is restored and the grid is
                                            // refreshed.
                                            addEmptyByUploadTagAndRefresh();
                                            mLocalLoadingDialog.dismiss();
                                        }

                                        break;
                                    case "uploadpic3":
                                        if (selectList.size() > 2) {
                                            File file3 = new File(selectList.get(2).getCompressPath());
                                            OkHttpUtils
                                                    .post()
                                                    .addFile("file", file3.getName(), file3)
                                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                                    .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                    .addParams("width", "1080")
                                                    .build()
                                                    .connTimeOut(5 * 1000)
                                                    .readTimeOut(20 * 1000)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            KLog.i("upload", "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                            KLog.e("upload", e.getMessage());
                                                            ToastUtil.show("\u7f51\u7edc\u5dee\uff0c\u7b2c3\u5f20\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
                                                            // After the third image fails, the dialog is closed
                                                            // without calling addEmptyByUploadTagAndRefresh, so
                                                            // this grid is not refreshed.
                                                            mLocalLoadingDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            KLog.e("\u770b\u770b", response + "");
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                if (jsonObject.getString("error").equals("-1")) {
                                                                    addPicByUploadTag(jsonObject.getString("data"));
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                            // This is the end of a full three-image batch: the
                                                            // slot is restored and the dialog closed whether or
                                                            // not the last response was accepted.
                                                            addEmptyByUploadTagAndRefresh();
                                                            mLocalLoadingDialog.dismiss();

                                                        }
                                                    });

                                        } else {
                                            addEmptyByUploadTagAndRefresh();
                                            mLocalLoadingDialog.dismiss();
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private List<LocalMedia> selectList;
    private GridViewAdapter gridViewAdapter;
    private GridViewAddAtEndAdapter gridViewAdapterxcg;
    private GridViewAddAtEndAdapter gridViewAdapterxhdb;
    private GridViewAddAtEndAdapter gridViewAdapterncg;
    private GridViewAddAtEndAdapter gridViewAdapterbj;
    private GridViewAddAtEndAdapter gridViewAdapterhcl;
    private GridViewAddAtEndAdapter gridViewAdapterfbhbbc;
    private GridViewAddAtEndAdapter gridViewAdapterggn;
    private GridViewAddAtEndAdapter gridViewAdapterdhs;
    private GridViewAddAtEndAdapter gridViewAdapterbasa;
    private List<String> listxcg = new ArrayList<>();
    private List<String> listxhdb = new ArrayList<>();
    private List<String> listncg = new ArrayList<>();
    private List<String> listbj = new ArrayList<>();
    private List<String> listhcl = new ArrayList<>();
    private List<String> listfbhbbc = new ArrayList<>();
    private List<String> listggn = new ArrayList<>();
    private List<String> listdhs = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();
    /**
     * This is the number of entries a group's grid list may hold, counting the empty "add" slot.
     * It caps the slot re-added after uploads.
     */
    private int ITEM_PICS_MAX = 3;

    /**
     * uploadTag:指明正在上传哪一组图片
     */
    private int uploadTag = 0;

    /**
     * This restores the trailing empty "add" slot for the group in uploadTag, only while the list
     * is below ITEM_PICS_MAX. The adapter is refreshed either way. For example, 3 images means no
     * slot is added; 2 images means one slot is added. Tags other than 1–8 and 11 change nothing.
     */
    private void addEmptyByUploadTagAndRefresh() {
        switch (uploadTag) {
            case 1:
                if (listxcg.size() < ITEM_PICS_MAX) {
                    listxcg.add("");
                }
                gridViewAdapterxcg.notifyDataSetChanged();
                break;
            case 2:
                if (listxhdb.size() < ITEM_PICS_MAX) {
                    listxhdb.add("");
                }
                gridViewAdapterxhdb.notifyDataSetChanged();
                break;
            case 3:
                if (listncg.size() < ITEM_PICS_MAX) {
                    listncg.add("");
                }
                gridViewAdapterncg.notifyDataSetChanged();
                break;
            case 4:
                if (listbj.size() < ITEM_PICS_MAX) {
                    listbj.add("");
                }
                gridViewAdapterbj.notifyDataSetChanged();
                break;
            case 5:
                if (listhcl.size() < ITEM_PICS_MAX) {
                    listhcl.add("");
                }
                gridViewAdapterhcl.notifyDataSetChanged();
                break;
            case 6:
                if (listfbhbbc.size() < ITEM_PICS_MAX) {
                    listfbhbbc.add("");
                }
                gridViewAdapterfbhbbc.notifyDataSetChanged();
                break;
            case 7:
                if (listggn.size() < ITEM_PICS_MAX) {
                    listggn.add("");
                }
                gridViewAdapterggn.notifyDataSetChanged();
                break;
            case 8:
                if (listdhs.size() < ITEM_PICS_MAX) {
                    listdhs.add("");
                }
                gridViewAdapterdhs.notifyDataSetChanged();
                break;
            case 11:
                if (listbasa.size() < ITEM_PICS_MAX) {
                    listbasa.add("");
                }
                gridViewAdapterbasa.notifyDataSetChanged();
                break;
        }
    }

    /**
     * This removes empty-string entries from the group selected by uploadTag before new server
     * references are appended. Unknown tags leave every list as it is.
     */
    private void removeEmptyByUploadTag() {
        switch (uploadTag) {
            case 1:
                for (int i = 0; i < listxcg.size(); i++) {
                    if (TextUtils.isEmpty(listxcg.get(i))) {
                        listxcg.remove(i);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < listxhdb.size(); i++) {
                    if (TextUtils.isEmpty(listxhdb.get(i))) {
                        listxhdb.remove(i);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < listncg.size(); i++) {
                    if (TextUtils.isEmpty(listncg.get(i))) {
                        listncg.remove(i);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < listbj.size(); i++) {
                    if (TextUtils.isEmpty(listbj.get(i))) {
                        listbj.remove(i);
                    }
                }
                break;
            case 5:
                for (int i = 0; i < listhcl.size(); i++) {
                    if (TextUtils.isEmpty(listhcl.get(i))) {
                        listhcl.remove(i);
                    }
                }
                break;
            case 6:
                for (int i = 0; i < listfbhbbc.size(); i++) {
                    if (TextUtils.isEmpty(listfbhbbc.get(i))) {
                        listfbhbbc.remove(i);
                    }
                }
                break;
            case 7:
                for (int i = 0; i < listggn.size(); i++) {
                    if (TextUtils.isEmpty(listggn.get(i))) {
                        listggn.remove(i);
                    }
                }
                break;
            case 8:
                for (int i = 0; i < listdhs.size(); i++) {
                    if (TextUtils.isEmpty(listdhs.get(i))) {
                        listdhs.remove(i);
                    }
                }
                break;
            case 11:
                for (int i = 0; i < listbasa.size(); i++) {
                    if (TextUtils.isEmpty(listbasa.get(i))) {
                        listbasa.remove(i);
                    }
                }
                break;
        }
    }

    /**
     * This appends a server image reference to the group selected by uploadTag. It does no size
     * check of its own; the limit comes from the picker and the three-step chain.
     */
    private void addPicByUploadTag(String response) {
        switch (uploadTag) {
            case 1:
                listxcg.add(response);
                break;
            case 2:
                listxhdb.add(response);
                break;
            case 3:
                listncg.add(response);
                break;
            case 4:
                listbj.add(response);
                break;
            case 5:
                listhcl.add(response);
                break;
            case 6:
                listfbhbbc.add(response);
                break;
            case 7:
                listggn.add(response);
                break;
            case 8:
                listdhs.add(response);
                break;
            case 11:
                listbasa.add(response);
                break;
        }
    }

    /**
     * This fills height and weight from the bean, then attaches watchers that keep each field
     * numeric with at most one decimal digit.
     */
    private void jiChuJianChaStateSet() {
        // The text is set before the watchers are attached, so the initial values do not run
        // through the validation below.
        et_shengao.setText(superTijianItemsBean.getShengao2());

        et_tizhong.setText(superTijianItemsBean.getTizhong2());

        et_shengao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = et_shengao.getText().toString().trim();
                // Clearing height also clears fayu_str and redraws it, so no stale result stays on
                // screen.
                if (TextUtils.isEmpty(str)) {
                    fayu_str = "";
                    showFayuText();
                    return;
                }

                // A lone "." cannot be parsed, so it is wiped instead of being trimmed.
                if (".".equals(str)) {
                    et_shengao.setText("");
                    return;
                }

                try {
                    // The value is parsed only to check it. On failure the last typed character is
                    // dropped. Because setText re-enters this watcher, trimming repeats until the
                    // text parses.
                    Double.valueOf(str);
                } catch (Exception e) {
                    // For example, "17a" becomes "17", and the cursor is moved to the end so
                    // typing continues after the trimmed text.
                    String strMinus1 = str.substring(0, str.length() - 1);
                    et_shengao.setText(strMinus1);
                    et_shengao.setSelection(strMinus1.length());
                    return;
                }

                // at most one digit after the decimal point
                if (str.contains(".")) {
                    String[] parts = str.split("\\.");
                    if (parts.length > 1) {
                        // For example, "170.55" becomes "170.5". "170." is left as is, because
                        // split drops the empty trailing part and parts has length 1.
                        if (parts[1].length() > 1) {
                            String strMinus1 = str.substring(0, str.length() - 1);
                            et_shengao.setText(strMinus1);
                            et_shengao.setSelection(strMinus1.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_tizhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Weight is not validated or evaluated while height is empty, since yingyang_str
                // depends on both values.
                if (TextUtils.isEmpty(et_shengao.getText())) {
                    return;
                }
                String str = et_tizhong.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    // Clearing weight resets yingyang_str and redraws it.
                    yingyang_str = "";
                    showYingYangText();
                    return;
                }
                if (".".equals(str)) {
                    et_tizhong.setText("");
                    return;
                }

                try {
                    // This follows the same trim-until-parsable rule as the height field; setText
                    // re-enters this watcher until the text parses.
                    Double.valueOf(str);
                } catch (Exception e) {
                    String strMinus1 = str.substring(0, str.length() - 1);
                    et_tizhong.setText(strMinus1);
                    et_tizhong.setSelection(strMinus1.length());
                    return;
                }

                // at most one digit after the decimal point
                if (str.contains(".")) {
                    String[] parts = str.split("\\.");
                    if (parts.length > 1) {
                        if (parts[1].length() > 1) {
                            String strMinus1 = str.substring(0, str.length() - 1);
                            et_tizhong.setText(strMinus1);
                            et_tizhong.setSelection(strMinus1.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * This handles the third blood-pressure reading. The shown systolic and diastolic values are
     * cleared first, so nothing is left from an earlier average.
     */
    private void xueYaCheckData3() {
        String nubao3 = et_shu_zhang_ya_3.getText().toString().trim();
        String shousuo3 = et_shou_suo_ya_3.getText().toString().trim();

        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");

        // The average row appears only when both third readings are filled in. If either is empty
        // the row is hidden and setAvgXueYaData is not called.
        if (TextUtils.isEmpty(nubao3) || TextUtils.isEmpty(shousuo3)) {
            ll_xueya_avg.setVisibility(View.GONE);
        } else {
            ll_xueya_avg.setVisibility(View.VISIBLE);
            // The argument 3 is passed on to setAvgXueYaData.
            setAvgXueYaData(3);
        }
    }


}
