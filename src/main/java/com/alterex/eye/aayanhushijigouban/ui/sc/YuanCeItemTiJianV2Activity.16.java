package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAddAtEndAdapter;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import org.json.JSONObject;

/*
 * Handles photos returned from the picker: uploads them one by one and keeps the
 * per-category picture lists and their grid adapters in step.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
	/**
	 * Holds the latest picker result. The upload callbacks read it by index, so it must stay
	 * unchanged until the chain finishes.
	 */
	private List<LocalMedia> selectList;

	private List<String> listxcg = new ArrayList<>();
	private List<String> listxhdb = new ArrayList<>();
	private List<String> listncg = new ArrayList<>();
	private List<String> listbj = new ArrayList<>();
	private List<String> listhcl = new ArrayList<>();
	private List<String> listfbhbbc = new ArrayList<>();
	private List<String> listggn = new ArrayList<>();
	private List<String> listdhs = new ArrayList<>();
	private List<String> listgbzam = new ArrayList<>();
	private List<String> listbasa = new ArrayList<>();
	private List<String> listjhfz = new ArrayList<>();
	private List<String> listqtjc = new ArrayList<>();

	private GridViewAddAtEndAdapter gridViewAdapterbasa;
	private GridViewAddAtEndAdapter gridViewAdapterbj;
	private GridViewAddAtEndAdapter gridViewAdapterdhs;
	private GridViewAddAtEndAdapter gridViewAdapterfbhbbc;
	private GridViewAddAtEndAdapter gridViewAdaptergbzam;
	private GridViewAddAtEndAdapter gridViewAdapterggn;
	private GridViewAddAtEndAdapter gridViewAdapterhcl;
	private GridViewAddAtEndAdapter gridViewAdapterjhfz;
	private GridViewAddAtEndAdapter gridViewAdapterncg;
	private GridViewAddAtEndAdapter gridViewAdapterqtjc;
	private GridViewAddAtEndAdapter gridViewAdapterxcg;
	private GridViewAddAtEndAdapter gridViewAdapterxhdb;
	//图片上限
	private int ITEM_PICS_MAX = 3;
	//根据gridview的id不同，判断选完图片跳回页面时刷新哪个adapter
	private int uploadTag = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only picker results are handled here. super still runs for every request code.
		if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
			selectList = PictureSelector.obtainSelectorList(data);
			// When nothing is picked, return before the dialog shows and before the blank is
			// removed, so the grid keeps its add cell.
			if(selectList.size() == 0){
				return;
			}
			mLocalLoadingDialog.show();
			//选中的新图片从adapterlist末尾添加，先删掉空白项
			removeEmptyByUploadTag();

			//依次上传第1、2、3张图片
			Observable.create(new ObservableOnSubscribe<String>() {
				@Override
				public void subscribe(ObservableEmitter<String> emitter) throws Exception {
					// Only this first step is emitted. Each later step is started by the previous
					// upload's callback calling onNext directly, so uploads run one at a time and
					// URLs are appended in the order the photos were picked.
					emitter.onNext("uploadpic1");

				}
			}).subscribe(new Observer<String>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(String s) {
					switch (s){
						case "uploadpic1":
							if(selectList.size() > 0){
								// The compressed copy is uploaded, not the original file.
								File file = new File(selectList.get(0).getCompressPath());
								OkHttpUtils.post().addFile("file",file.getName(),file)
										.addHeader("Authentication", GetTokenUtil.getToken())
										.url(AppNetConfig.kaiPingUrl + "uploadCutFile").addParams("width","1080")
										.build().connTimeOut(5000)
										.readTimeOut(20000).execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										KLog.i("upload", "图片上传失败");
										KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
										KLog.e("upload", e.getMessage());
										ToastUtil.show("网络差，第1张图片上传失败，请重新尝试");
										// A failed upload does not stop the chain; the second
										// photo is still tried.
										onNext("uploadpic2");
										mLocalLoadingDialog.dismiss();
									}

									@Override
									public void onResponse(String response, int id) {
										KLog.e("看看",response + "");
										try {
											JSONObject jsonObject = new JSONObject(response);
											// Only a response whose "error" field is "-1" adds a
											// picture. Any other value, or a body that fails to
											// parse, is ignored and the chain still moves on.
											if (jsonObject.getString("error").equals("-1")) {
												addPicByUploadTag(jsonObject.getString("data"));
											}
										} catch (Exception e) {

										}
										onNext("uploadpic2");
									}
								});

							}else {
								mLocalLoadingDialog.dismiss();
							}
							break;
						case "uploadpic2":
							if(selectList.size() > 1){
								File file = new File(selectList.get(1).getCompressPath());
								OkHttpUtils.post().addFile("file",file.getName(),file)
										.addHeader("Authentication", GetTokenUtil.getToken())
										.url(AppNetConfig.kaiPingUrl + "uploadCutFile").addParams("width","1080")
										.build().connTimeOut(5000)
										.readTimeOut(20000).execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										KLog.i("upload", "图片上传失败");
										KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
										KLog.e("upload", e.getMessage());
										ToastUtil.show("网络差，第2张图片上传失败，请重新尝试");
										onNext("uploadpic3");
										mLocalLoadingDialog.dismiss();
									}

									@Override
									public void onResponse(String response, int id) {
										KLog.e("看看",response + "");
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
							}else {
								// With fewer than two photos picked, the chain ends here, so the
								// blank is restored and the grid refreshed now.
								addEmptyByUploadTagAndRefresh();
								mLocalLoadingDialog.dismiss();
							}
							break;
						case "uploadpic3":
							if(selectList.size() > 2){
								File file = new File(selectList.get(2).getCompressPath());
								OkHttpUtils.post().addFile("file",file.getName(),file)
										.addHeader("Authentication", GetTokenUtil.getToken())
										.url(AppNetConfig.kaiPingUrl + "uploadCutFile").addParams("width","1080")
										.build().connTimeOut(5000)
										.readTimeOut(20000).execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										KLog.i("upload", "图片上传失败");
										KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
										KLog.e("upload", e.getMessage());
										ToastUtil.show("网络差，第3张图片上传失败，请重新尝试");
										addEmptyByUploadTagAndRefresh();
										mLocalLoadingDialog.dismiss();

									}

									@Override
									public void onResponse(String response, int id) {
										KLog.e("看看",response + "");
										try {
											JSONObject jsonObject = new JSONObject(response);
											if (jsonObject.getString("error").equals("-1")) {
												addPicByUploadTag(jsonObject.getString("data"));
											}
										} catch (Exception e) {

										}
										// This is the last step. It puts the trailing blank back
										// and refreshes the grid whether or not the third upload
										// succeeded.
										addEmptyByUploadTagAndRefresh();
										mLocalLoadingDialog.dismiss();
									}
								});
							}else {
								// With exactly two photos picked, the chain ends here.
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
		super.onActivityResult(requestCode, resultCode, data);
	}
	//刷新前在adapterlist最后补回一个加号（未达到图片上限时）
	private void addEmptyByUploadTagAndRefresh(){
		// Tag 9 and any unlisted value match no case, so no blank is added and no adapter is
		// refreshed.
		switch (uploadTag){
			case 1:
				// With a limit of 3, a list holding 2 URLs gets a blank (3 cells), while one
				// holding 3 gets none, so the add cell is hidden once the limit is reached.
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

			case 10:
				if (listgbzam.size() < ITEM_PICS_MAX) {
					listgbzam.add("");
				}
				gridViewAdaptergbzam.notifyDataSetChanged();
				break;
			case 11:
				if (listbasa.size() < ITEM_PICS_MAX) {
					listbasa.add("");
				}
				gridViewAdapterbasa.notifyDataSetChanged();
				break;
			case 12:
				if (listjhfz.size() < ITEM_PICS_MAX) {
					listjhfz.add("");
				}
				gridViewAdapterjhfz.notifyDataSetChanged();
				break;
			case 13:
				if (listqtjc.size() < ITEM_PICS_MAX) {
					listqtjc.add("");
				}
				gridViewAdapterqtjc.notifyDataSetChanged();
				break;


			default:break;
		}
	}

	/**
	 * Drops blank entries from the list chosen by uploadTag, so newly uploaded URLs are appended
	 * before the add cell is put back. A tag with no case leaves every list unchanged.
	 */
	private void removeEmptyByUploadTag(){
		switch (uploadTag){
			case 1:
				for (int j = 0; j < listxcg.size(); j++) {
					if (TextUtils.isEmpty(listxcg.get(j))) {
						listxcg.remove(j);
					}
				}
				break;
			case 2:
				for (int j = 0; j < listxhdb.size(); j++) {
					if (TextUtils.isEmpty(listxhdb.get(j))) {
						listxhdb.remove(j);
					}
				}
				break;
			case 3:
				for (int j = 0; j < listncg.size(); j++) {
					if (TextUtils.isEmpty(listncg.get(j))) {
						listncg.remove(j);
					}
				}
				break;
			case 4:
				for (int j = 0; j < listbj.size(); j++) {
					if (TextUtils.isEmpty(listbj.get(j))) {
						listbj.remove(j);
					}
				}
				break;
			case 5:
				for (int j = 0; j < listhcl.size(); j++) {
					if (TextUtils.isEmpty(listhcl.get(j))) {
						listhcl.remove(j);
					}
				}
				break;
			case 6:
				for (int j = 0; j < listfbhbbc.size(); j++) {
					if (TextUtils.isEmpty(listfbhbbc.get(j))) {
						listfbhbbc.remove(j);
					}
				}
				break;
			case 7:
				for (int j = 0; j < listggn.size(); j++) {
					if (TextUtils.isEmpty(listggn.get(j))) {
						listggn.remove(j);
					}
				}
				break;
			case 8:
				for (int j = 0; j < listdhs.size(); j++) {
					if (TextUtils.isEmpty(listdhs.get(j))) {
						listdhs.remove(j);
					}
				}
				break;

			case 10:
				for (int j = 0; j < listgbzam.size(); j++) {
					if (TextUtils.isEmpty(listgbzam.get(j))) {
						listgbzam.remove(j);
					}
				}
				break;
			case 11:
				for (int j = 0; j < listbasa.size(); j++) {
					if (TextUtils.isEmpty(listbasa.get(j))) {
						listbasa.remove(j);
					}
				}
				break;
			case 12:
				for (int j = 0; j < listjhfz.size(); j++) {
					if (TextUtils.isEmpty(listjhfz.get(j))) {
						listjhfz.remove(j);
					}
				}
				break;
			case 13:
				for (int j = 0; j < listqtjc.size(); j++) {
					if (TextUtils.isEmpty(listqtjc.get(j))) {
						listqtjc.remove(j);
					}
				}
				break;





			default:break;
		}
	}



	/**
	 * Appends a returned URL to the list chosen by uploadTag. It does not refresh the grid;
	 * addEmptyByUploadTagAndRefresh does that at the end of the chain. A tag with no case drops
	 * the URL.
	 */
	private void addPicByUploadTag(String url){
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
			case 10:
				listgbzam.add(url);
				break;

			case 11:
				listbasa.add(url);
				break;
			case 12:
				listjhfz.add(url);
				break;
			case 13:
				listqtjc.add(url);
				break;





		}

	}

}
