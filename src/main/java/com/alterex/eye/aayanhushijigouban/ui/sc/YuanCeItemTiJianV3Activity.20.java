package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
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

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private GridViewAddAtEndAdapter gridViewAdapterbj;

    private TextView tv_waishengzhiqi;
    private TextView tv_waishengzhiqi_ext;
    private TextView tv_waishengzhiqi_title;
    private LinearLayout ll_waishengzhiqi_ext;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private StudentMessageBean studentInfo;
    private Intent mIntent;
    private String sexStr = "";
    private List<LocalMedia> selectList; ///存放图片路径的集合
    //----------照片上传----
    private boolean isQuGuangPic = false;///是拍摄的曲光图片
    private List<String> listqtjc = new ArrayList<>();
    private List<String> listxcg = new ArrayList<>();
    private List<String> listxhdb = new ArrayList<>();
    private List<String> listncg = new ArrayList<>();
    private List<String> listbj = new ArrayList<>();///beijian
    private List<String> listhcl = new ArrayList<>();///huangchengliu
    private List<String> listfbhbbc = new ArrayList<>();///fenbianhuoben
    private List<String> listggn = new ArrayList<>();
    private List<String> listdhs = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();
    /**
     * Limits how many entries a section list may hold. addEmptyByUploadTagAndRefresh only adds the
     * blank "add" cell while a list is below this count.
     */
    private int ITEM_PICS_MAX = 3;///最大上传张数
    /**
     * Tells which section list the current upload targets: 1–8, 11 or 13. It must be set before
     * the picker result arrives.
     */
    private int uploadTag = 0;///上传标记
    private String waishengzhiqi_str;
    private GridViewAdapter gridViewAdapter;
    private List<String> list;
    private GridViewAddAtEndAdapter gridViewAdapterhcl;
    private GridViewAddAtEndAdapter gridViewAdapterfbhbbc;
    private GridViewAddAtEndAdapter gridViewAdapterggn;
    private GridViewAddAtEndAdapter gridViewAdapterdhs;
    private GridViewAddAtEndAdapter gridViewAdapterbasa;
    private GridViewAddAtEndAdapter gridViewAdapterqtjc;
    private GridViewAddAtEndAdapter gridViewAdapterncg;
    private GridViewAddAtEndAdapter gridViewAdapterxcg;
    private GridViewAddAtEndAdapter gridViewAdapterxhdb;


    /**
     * Fills the external genital row from the gender code that APPUtil derives from the student's
     * card id. "1" reads the _m fields and "2" reads the others; any other code leaves the views
     * as they were.
     */
    private void shengzhikeSetValue() {
        sexStr = APPUtil.gender(studentInfo.getCardId());
        if (sexStr.equals("1")) {
            tv_waishengzhiqi_title.setText("男性外生殖器(可多选)");
            waishengzhiqi_str = !TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi_m()) ? superTijianItemsBean.getWaishengzhiqi_m() : "";
            // "1" alone, or "1" followed by a full-width comma, counts as the single answer
            // "normal"; any other multi-choice string is turned into text by
            // getTextByWaishengzhiqiStr.
            if ("1".equals(waishengzhiqi_str) || "1，".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else {
                tv_waishengzhiqi.setText(getTextByWaishengzhiqiStr());
                // This is a substring test, so any stored string that contains "12" shows the
                // extra-text row.
                if (waishengzhiqi_str.contains("12")) {
                    ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_m_ext());
                } else {
                    ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    tv_waishengzhiqi_ext.setText("");
                }
            }
        } else if (sexStr.equals("2")) {
            tv_waishengzhiqi_title.setText("女性外生殖器");
            // A null or empty value becomes "" so the equals checks below never see null.
            waishengzhiqi_str = !TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi()) ? superTijianItemsBean.getWaishengzhiqi() : "";
            if ("1".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else if ("2".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    异常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else if ("3".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    其他");
                ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_ext());
            } else {
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:///////相册选择图片之后的处理
                    // The flag is cleared before anything else, so a later gallery result goes to
                    // the upload path even if this branch returns early.
                    if (isQuGuangPic) {
                        isQuGuangPic = false;
                        selectList = PictureSelector.obtainSelectorList(data);
                        // An empty selection returns without changing the list or the stored
                        // picture paths.
                        if (selectList.size() == 0) return;

                        // Content-scheme paths are parsed as they are, and plain file paths are
                        // wrapped with Uri.fromFile, so getRealPathFromURI gets a Uri it can
                        // resolve either way.
                        Uri imgUri = PictureMimeType.isContent(selectList.get(0).getPath())
                                ? Uri.parse(selectList.get(0).getPath())
                                : Uri.fromFile(new File(selectList.get(0).getPath()));
                        list.add(APPUtil.getRealPathFromURI(this, imgUri));

                        try {
                            try {
                                // Clears this FNO's folder first so that only the newest copy
                                // remains. A missing folder throws; that is logged and ignored so
                                // the copy below still runs.
                                FileUtils.forceDelete(new File(this.getDir("QuGuangPics", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO")));
                            } catch (Exception e) {
                                KLog.i("upload", e.getMessage());
                            }
                            // The millisecond timestamp names the copy, so each pick gets a file
                            // name of its own inside the FNO folder.
                            long time = System.currentTimeMillis();
                            // The copy source is the entry at index 1 of list, not the path just
                            // added at the end of it, so this depends on what list held
                            // beforehand.
                            FileUtils.copyFile(new File(list.get(1)), new File(this.getDir("QuGuangPics", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg"));
                            studentInfo.setQuGuangPicsUrl(this.getDir("QuGuangPics", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg");
                        } catch (IOException e) {
                            KLog.i("upload", e.getMessage());
                        }

                        // Records the folder path, as well as the file path set above, even when
                        // the copy failed.
                        studentInfo.setQuGuangPics(this.getDir("QuGuangPics", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO"));
                        gridViewAdapter.notifyDataSetChanged();

                        return;
                    }

                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() == 0) return;

                    ///上传图片
                    mLocalLoadingDialog.show();
                    // Blank placeholder entries are stripped from the target list before any
                    // upload starts, so each uploaded URL lands directly after the real pictures
                    // already in the list; addEmptyByUploadTagAndRefresh puts a single placeholder
                    // back at the end once the chain finishes.
                    removeEmptyByUploadTag();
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
                            // The three uploads run one after another, not in parallel: each
                            // callback calls onNext with the next step's key, so at most one
                            // request is in flight and the URLs are appended to the list in
                            // selection order.
                            switch (s) {
                                case "uploadpic1":
                                    if (selectList.size() > 0) {
                                        KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadCutFile");
                                        final Uri imgUri = PictureMimeType.isContent(selectList.get(0).getPath())
                                                ? Uri.parse(selectList.get(0).getPath())
                                                : Uri.fromFile(new File(selectList.get(0).getPath()));
                                        String fileAddr = APPUtil.getRealPathFromURI(YuanCeItemTiJianV3Activity.this, imgUri);
                                        File file = new File(fileAddr);
                                        // Each picture goes as multipart field "file" with the
                                        // width parameter 1080, a 5 s connect timeout and a 20 s
                                        // read timeout.
                                        OkHttpUtils.post()
                                                .addFile("file", file.getName(), file)
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                .addParams("width", "1080")
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        KLog.i("upload", "图片上传失败");
                                                        KLog.e("upload", e.getMessage());
                                                        ToastUtil.show("网络差，第1张图片上传失败，请重新尝试");
                                                        // A failed first upload still moves on to the second
                                                        // picture, so one bad picture does not stop the
                                                        // rest; the dialog is dismissed here and the later
                                                        // steps dismiss it again.
                                                        onNext("uploadpic2");
                                                        mLocalLoadingDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("看看", "" + response);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            // Only an "error" value of "-1" adds the returned
                                                            // "data" URL; any other value, or a missing key,
                                                            // drops the picture without notice.
                                                            if (jsonObject.getString("error").equals("-1")) {
                                                                addPicByUploadTag(jsonObject.getString("data"));
                                                            }

                                                        } catch (Exception e) {
                                                        }
                                                        // The chain advances whether or not the server
                                                        // reported success or the body parsed, so an
                                                        // unreadable reply skips that picture and carries on
                                                        // with the next one.
                                                        onNext("uploadpic2");
                                                    }
                                                });
                                    } else {
                                        // Reached only if the selection was emptied after the size
                                        // check above; the chain stops without restoring the
                                        // placeholder.
                                        mLocalLoadingDialog.dismiss();
                                    }

                                    break;
                                case "uploadpic2":
                                    if (selectList.size() > 1) {
                                        final Uri imgUri = PictureMimeType.isContent(selectList.get(1).getPath())
                                                ? Uri.parse(selectList.get(1).getPath())
                                                : Uri.fromFile(new File(selectList.get(1).getPath()));
                                        String fileAddr = APPUtil.getRealPathFromURI(YuanCeItemTiJianV3Activity.this, imgUri);
                                        File file = new File(fileAddr);
                                        OkHttpUtils.post()
                                                .addFile("file", file.getName(), file)
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                .addParams("width", "1080")
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        KLog.i("upload", "图片上传失败");
                                                        KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                        KLog.e("upload", e.getMessage());
                                                        ToastUtil.show("网络差，第2张图片上传失败，请重新尝试");
                                                        // As with the first picture, a failure here still
                                                        // moves on to the third step.
                                                        onNext("uploadpic3");
                                                        mLocalLoadingDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("看看", "" + response);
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
                                        // Reached when only one picture was picked: the chain ends
                                        // here and the list gets its placeholder back.
                                        addEmptyByUploadTagAndRefresh();
                                        mLocalLoadingDialog.dismiss();
                                    }

                                    break;
                                case "uploadpic3":
                                    if (selectList.size() > 2) {
                                        final Uri imgUri = PictureMimeType.isContent(selectList.get(2).getPath())
                                                ? Uri.parse(selectList.get(2).getPath())
                                                : Uri.fromFile(new File(selectList.get(2).getPath()));
                                        String fileAddr = APPUtil.getRealPathFromURI(YuanCeItemTiJianV3Activity.this, imgUri);
                                        File file = new File(fileAddr);
                                        OkHttpUtils.post()
                                                .addFile("file", file.getName(), file)
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                .addParams("width", "1080")
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        KLog.i("upload", "图片上传失败");
                                                        KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                        KLog.e("upload", e.getMessage());
                                                        ToastUtil.show("网络差，第3张图片上传失败，请重新尝试");
                                                        // The third step ends the chain, so on failure it
                                                        // neither advances nor restores the trailing
                                                        // placeholder; the list is left without its empty
                                                        // slot until the next refresh.
                                                        mLocalLoadingDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("看看", "" + response);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            if (jsonObject.getString("error").equals("-1")) {
                                                                addPicByUploadTag(jsonObject.getString("data"));
                                                            }

                                                        } catch (Exception e) {
                                                        }
                                                        // After the last upload, the trailing empty slot is
                                                        // restored and the grid refreshed; the earlier steps
                                                        // do this in their else branches when fewer pictures
                                                        // were picked.
                                                        addEmptyByUploadTagAndRefresh();
                                                        mLocalLoadingDialog.dismiss();
                                                    }
                                                });
                                    } else {
                                        // Reached when exactly two pictures were picked.
                                        addEmptyByUploadTagAndRefresh();
                                        mLocalLoadingDialog.dismiss();
                                    }

                                    break;
                                default:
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


                    break;
                default:
                    break;

            }
        }
        // Called for every result, including cancelled and other request codes, after this class's
        // own handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Appends one empty string as the "add" cell of the grid for the section picked by uploadTag,
     * but only while the list holds fewer than ITEM_PICS_MAX (3) entries. For example, two URLs
     * get a third, blank cell; three URLs get none, so a full section shows no add button. Tags 9,
     * 10 and 12 and any other value do nothing.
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

            case 11:///basa
                if (listbasa.size() < ITEM_PICS_MAX) {
                    listbasa.add("");
                }
                gridViewAdapterbasa.notifyDataSetChanged();
                break;
            case 13:///qtjc
                if (listqtjc.size() < ITEM_PICS_MAX) {
                    listqtjc.add("");
                }
                gridViewAdapterqtjc.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Removes blank entries from the section list picked by uploadTag so that new URLs can be
     * appended after the real pictures. It must use the same tag numbers as addPicByUploadTag and
     * addEmptyByUploadTagAndRefresh.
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
            case 11:///basa
                for (int i = 0; i < listbasa.size(); i++) {
                    if (TextUtils.isEmpty(listbasa.get(i))) {
                        listbasa.remove(i);
                    }
                }
                break;
            case 13:///qtjc
                for (int i = 0; i < listqtjc.size(); i++) {
                    if (TextUtils.isEmpty(listqtjc.get(i))) {
                        listqtjc.remove(i);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes an uploaded picture URL to the section list picked by uploadTag. Tags 1–8, 11 and 13
     * are mapped; any other tag drops the URL without notice.
     */
    private void addPicByUploadTag(String url) {
        switch (uploadTag) {
            case 1:
                listxcg.add(url);
                break;
            case 2:
                listxhdb.add(url);
                break;
            case 3:
                listncg.add(url);
                break;
            case 4:
                listbj.add(url);
                break;
            case 5:
                listhcl.add(url);
                break;
            case 6:
                listfbhbbc.add(url);
                break;
            case 7:
                listggn.add(url);
                break;
            case 8:
                listdhs.add(url);
                break;
            case 11:///basa
                listbasa.add(url);
                break;
            case 13:///qtjc
                listqtjc.add(url);
                break;
            default:
                break;
        }
    }
}
