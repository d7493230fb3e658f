package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.VideoTurnIconShowAdapter;
import com.alterex.eye.aayanhushijigouban.bean.FileUploadBean;
import com.alterex.eye.aayanhushijigouban.bean.ReportsOrPicsBean;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
   private VideoTurnIconShowAdapter adapterResultsL;
   private VideoTurnIconShowAdapter adapterResultsR;
   private EditText et_qu_explain;
   private TextView et_you_yan_yan_zhou_chang_du;
   private TextView et_zuo_yan_yan_zhou_chang_du;
   private EditText et_you_yan_qulvk1;
   private EditText et_you_yan_qulvk2;
   private EditText et_you_yan_qulvavg;
   private EditText et_zuo_yan_qulvk1;
   private EditText et_zuo_yan_qulvk2;
   private EditText et_zuo_yan_qulvavg;
   private EditText et_you_yan_jiao_mo_qu_lv;
   private EditText et_you_yan_jiao_mo_zhi_jing;
   private EditText et_you_yan_qian_fang_shen_du;
   private EditText et_zuo_yan_jiao_mo_qu_lv;
   private EditText et_zuo_yan_jiao_mo_zhi_jing;
   private EditText et_zuo_yan_qian_fang_shen_du;
   private GridView gridView;
   private GridViewAdapterShangChuanPics gridViewAdapter;
   /**
    * The most grid pictures allowed before the add cell is hidden.
    */
   private int maxPicNum = 9;
   private LinearLayout linearLayout, linear_view_pager;
   private RelativeLayout linear2, linear1;
   private RecyclerView rc_results_l, rc_results_r;
   private CustomViewPager id_view_pager;
   private CustomViewPager2 id_view_pager2;
   private List<String> list = new ArrayList<>();
   private List<FileUploadBean> listFileR = new ArrayList<>();
   private List<FileUploadBean> listFileL = new ArrayList<>();
   private List<String> listStrR = new ArrayList<>();
   private List<String> listStrL = new ArrayList<>();
   /**
    * Both result grids use two columns laid out vertically.
    */
   private RecyclerView.LayoutManager layoutManagerR = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
   private RecyclerView.LayoutManager layoutManagerL = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
   InputMethodManager imm;
   private ImageView iv_back;
   private TextView line_name;
   private EditText et_show;
   private SelectItemDialog selectItemDialog;
   private Intent mIntent;
   private int jumpPage;
   private TextView post_eye_message;
   private String mContent;
   private TextView tv_luo_number;
   private TextView studeng_class;
   private TextView studeng_school;
   private TextView studeng_card_id;
   private String resultType = "2";
   private TextView luo_name;
   private LeProxy mLeProxy;
   private TextView ip_address_text;
   private Handler getMessageHandler;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Translucent status bar on API 19 and above, so ImmersionBar can draw dark status-bar text
      // over the content.
      if (Build.VERSION.SDK_INT >= 19) {
         WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
         localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
      }
      // Keeps the screen on while this page is open.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      ImmersionBar.with(this).statusBarDarkFont(true).init();
      setContentView(R.layout.activity_pic_and_video_left_right_get_upload);
      createErrorTooBigDialog();
      initDeviceChoose();
      et_show = findViewById(R.id.et_show);
      initView();
      fillViewWithGlide();
      studeng_school = findViewById(R.id.studeng_school);
      SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
      String schoolName = sharedPreferences.getString("schoolName", "");
      sharedPreferences.getString("ver", "");
      studeng_school.setText(schoolName);
      selectItemDialog = new SelectItemDialog(this);
      tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
      et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
      // Multi-line, top-aligned explanation box that wraps text instead of scrolling sideways.
      et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);//多行
      et_qu_explain.setGravity(Gravity.TOP);
      et_qu_explain.setSingleLine(false);
      et_qu_explain.setHorizontallyScrolling(false);
      et_qu_explain.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            mContent = et_qu_explain.getText().toString();
            // The counter shows the current length out of 200, so "15/200" after 15 characters.
            // The counter itself does not limit input.
            tv_luo_number.setText(mContent.length() + "/" + 200);
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });
      imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // Subscribes this activity to EventBus. It must be unregistered when the activity ends, or
      // the bus keeps a reference to it.
      EventBus.getDefault().register(this);
      mIntent = getIntent();
      gridView = (GridView) findViewById(R.id.eye_grid);
      studeng_card_id = findViewById(R.id.studeng_card_id);
      luo_name = findViewById(R.id.luo_name);
      studeng_class = findViewById(R.id.studeng_class);
      //获取yanzhou值
      et_you_yan_yan_zhou_chang_du = findViewById(R.id.et_you_yan_yan_zhou_chang_du);
      et_zuo_yan_yan_zhou_chang_du = findViewById(R.id.et_zuo_yan_yan_zhou_chang_du);
      et_you_yan_qulvk1 = findViewById(R.id.et_you_yan_qulvk1);
      et_zuo_yan_qulvk1 = findViewById(R.id.et_zuo_yan_qulvk1);
      et_you_yan_qulvk2 = findViewById(R.id.et_you_yan_qulvk2);
      et_zuo_yan_qulvk2 = findViewById(R.id.et_zuo_yan_qulvk2);
      et_you_yan_qulvavg = findViewById(R.id.et_you_yan_qulvavg);
      et_zuo_yan_qulvavg = findViewById(R.id.et_zuo_yan_qulvavg);
      et_you_yan_jiao_mo_qu_lv = findViewById(R.id.et_you_yan_qulvavg);
      et_you_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
      et_you_yan_jiao_mo_qu_lv.setSingleLine(false);
      et_you_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
      et_zuo_yan_jiao_mo_qu_lv = findViewById(R.id.et_zuo_yan_qulvavg);
      et_zuo_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
      et_zuo_yan_jiao_mo_qu_lv.setSingleLine(false);
      et_zuo_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
      et_you_yan_jiao_mo_zhi_jing = findViewById(R.id.et_you_yan_jiao_mo_zhi_jing);
      et_you_yan_qian_fang_shen_du = findViewById(R.id.et_you_yan_qian_fang_shen_du);
      et_zuo_yan_qian_fang_shen_du = findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
      et_zuo_yan_jiao_mo_zhi_jing = findViewById(R.id.et_zuo_yan_jiao_mo_zhi_jing);
      ip_address_text = findViewById(R.id.ip_address_text);
      // Shows this device's host IP address as returned by ToolUtil.
      ip_address_text.setText(ToolUtil.getHostIP());
      ip_address_text.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

         }
      });
      list.clear();
      getData();
      rc_results_r = findViewById(R.id.rc_results_r);
      rc_results_l = findViewById(R.id.rc_results_l);
      post_eye_message = findViewById(R.id.tv_upload);
      iv_back = (ImageView) findViewById(R.id.iv_back);
      id_view_pager = findViewById(R.id.view_pager);
      id_view_pager2 = findViewById(R.id.view_pager2);
      linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
      linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
      linear2 = (RelativeLayout) findViewById(R.id.linear2);
      linear1 = (RelativeLayout) findViewById(R.id.linear1);
      iv_back.setOnClickListener(this);
      post_eye_message.setOnClickListener(this);
      et_you_yan_jiao_mo_zhi_jing.setOnClickListener(this);
      et_zuo_yan_jiao_mo_zhi_jing.setOnClickListener(this);
      linear1.setOnClickListener(this);
      linear2.setOnClickListener(this);
      mLeProxy = LeProxy.getInstance();
      // Results from EApplication arrive through this listener and are passed to getMessageHandler
      // as message 6, with the text under the key "MSG". The handler must be assigned before the
      // first callback, or sendMessage throws on a null handler.
      EApplication.getInstance().setListener(new EApplication.onListener() {
         @Override
         public void OnListener(String str) {
            Message message = Message.obtain();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putString("MSG", new String(str));
            message.setData(bundle);
            getMessageHandler.sendMessage(message);
         }
      });
      initStartShengWuCeLiangYi();
      initData();
      initData2();
      //右眼图片
      adapterResultsR = new VideoTurnIconShowAdapter(this);
      rc_results_r.setLayoutManager(layoutManagerR);
      rc_results_r.setAdapter(adapterResultsR);
      //左眼图片
      adapterResultsL = new VideoTurnIconShowAdapter(this);
      rc_results_l.setLayoutManager(layoutManagerL);
      rc_results_l.setAdapter(adapterResultsL);

      adapterResultsR.setUpdateCallback(new VideoTurnIconShowAdapter.updateCallback() {
         @Override
         public void updatePosition(final int saveposition) {
            showDeleteDialog(saveposition, 1);
         }
      });
      adapterResultsL.setUpdateCallback(new VideoTurnIconShowAdapter.updateCallback() {
         @Override
         public void updatePosition(final int saveposition) {
            showDeleteDialog(saveposition, 2);
         }
      });
      initEvent();
      // jumpPage picks the page title. Values with no case here, including the default 0, keep the
      // title from the layout or initView. line_name must already be set up by this point.
      jumpPage = mIntent.getIntExtra("jumpPage", 0);
      switch (jumpPage) {
         case 5:
            line_name.setText("眼底相机检查");
            break;
         case 6://裂隙灯
            line_name.setText("裂隙灯检查");
            break;

         case 8://综合验光
            line_name.setText("综合验光检查");
            break;
         case 9://角膜地形图
            line_name.setText("角膜地形图检查");
            break;
         case 10://角膜内皮细胞计检查
            line_name.setText("角膜内皮细胞计检查");
            break;
         case 11://屈光地形图
            line_name.setText("屈光地形图检查");
            break;
      }
      // The restored result is only read when the "result" extra is not empty. A missing extra
      // leaves every list empty, apart from the add cell.
      String result = mIntent.getStringExtra("result");
      Log.e("testaaa", result + jumpPage);
      if (!TextUtils.isEmpty(result)) {
         ReportsOrPicsBean bean = GsonTools.changeGsonToBean(result, ReportsOrPicsBean.class);
         List<String> picsRight = null;
         // resultType chooses which fields of the bean are read. "2" reads the picture lists and
         // "3" reads the video lists; any other value leaves both eye lists empty. It is fixed to
         // "2" in this class.
         if ("2".equals(resultType)) {
            picsRight = bean.getPicsRight();
         } else if ("3".equals(resultType)) {
            picsRight = bean.getVideosRight();
         }
         if (picsRight != null && picsRight.size() > 0) {
            // Every right-eye entry is tagged with yanbie "1" and added to both listStrR and
            // listFileR at the same index. The delete dialog removes by that index from both
            // lists, so they must stay the same length and order.
            for (int i = 0; i < picsRight.size(); i++) {
               FileUploadBean fileUploadBean = new FileUploadBean();
               fileUploadBean.setFileType(resultType);
               fileUploadBean.setFileUrl(picsRight.get(i));
               fileUploadBean.setYanbie("1");
               listStrR.add(picsRight.get(i));
               listFileR.add(fileUploadBean);
            }
         }
         if (listFileR != null && listFileR.size() > 0) {
            adapterResultsR.setRefreshList(listFileR);
         }

         List<String> picsLeft = null;
         if ("2".equals(resultType)) {
            picsLeft = bean.getPicsLeft();
         } else if ("3".equals(resultType)) {
            picsLeft = bean.getVideosLeft();
         }
         if (picsLeft != null && picsLeft.size() > 0) {
            // Left-eye entries get yanbie "2" and, as on the right side, are kept index-aligned
            // between listStrL and listFileL.
            for (int i = 0; i < picsLeft.size(); i++) {
               FileUploadBean fileUploadBean = new FileUploadBean();
               fileUploadBean.setFileType(resultType);
               fileUploadBean.setFileUrl(picsLeft.get(i));
               fileUploadBean.setYanbie("2");
               listStrL.add(picsLeft.get(i));
               listFileL.add(fileUploadBean);
            }
         }
         if (listFileL != null && listFileL.size() > 0) {
            adapterResultsL.setRefreshList(listFileL);
         }

         // Extra pictures from the bean are added before listAddItemPicStr runs, so the add cell
         // stays last. list was cleared earlier in onCreate, so only these entries are present.
         List<String> picsExt = bean.getPicsExt();
         if (picsExt != null && picsExt.size() > 0) {
            for (int i = 0; i < picsExt.size(); i++) {
               list.add(picsExt.get(i));
            }
         }
      }
      // This must run before the adapter is built so the grid starts with the add cell even when
      // there is no result to restore.
      listAddItemPicStr();
      gridViewAdapter = new GridViewAdapterShangChuanPics(list, this);
      gridView.setAdapter(gridViewAdapter);
      gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
         @Override
         public void updatePosition(int saveposition) {
            // The adapter reports the position of the picture to drop. The list is rebuilt by
            // listAddItemPicStr before refreshing, so the add cell comes back once the count falls
            // below maxPicNum.
            list.remove(saveposition);
            listAddItemPicStr();
            //刷新适配器
            gridViewAdapter.notifyDataSetChanged();
         }
      });
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int saveposition, long id) {
            // 空位用于添加图片，其余进入预览
            if (TextUtils.isEmpty(list.get(saveposition))) {
               // The gallery opens only when camera and storage permissions are already granted.
               // Otherwise the tap does nothing beyond what the permission check itself does.
               if (PermissionUtils.checkHasCameraStoragePermissions(PicAndVideoLeftRightGetUploadActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
                  //自由选择
                  PictureSelector.create(PicAndVideoLeftRightGetUploadActivity.this)
                          .openGallery(SelectMimeType.ofImage())
                          .setImageEngine(GlideEngine.createGlideEngine())
                          .setMaxSelectNum(1)
                          .forResult(188);
               }
            } else {
               Intent intent = new Intent(PicAndVideoLeftRightGetUploadActivity.this, PhotoViewPreviewActivity.class);
               intent.putExtra("pic", list.get(saveposition));
               startActivity(intent);
            }
         }
      });
   }

   /**
    * Keeps the picture grid list ending in one empty string, which the grid shows as the "add
    * picture" cell. Empty entries already in the list are removed first, so repeated calls after a
    * pick or a delete do not pile up add cells. With maxPicNum = 9, eight pictures give nine cells
    * (eight plus the add cell), while nine pictures give no add cell.
    */
   private void listAddItemPicStr() {
      if (list.size() > 0) {
         for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i))) {
               list.remove(i);
            }
         }
         if (list.size() < maxPicNum) {
            list.add("");
         }
      } else {
         list.add("");
      }

   }

   /**
    * 删除结果，tag为1时右眼，为2时左眼
    */
   private void showDeleteDialog(final int saveposition, final int tag) {
      DialogManager.generalYesOrNoDialogContentLeft(PicAndVideoLeftRightGetUploadActivity.this, new DialogManager.ConfirmListener() {
         @Override
         public void onConfirm() {
            if (tag == 1) {
               // Both lists are changed together and the adapter gets the updated file list, so
               // the shown results and the stored paths stay in step.
               listStrR.remove(saveposition);
               listFileR.remove(saveposition);
               adapterResultsR.setRefreshList(listFileR);
            } else if (tag == 2) {
               listStrL.remove(saveposition);
               listFileL.remove(saveposition);
               adapterResultsL.setRefreshList(listFileL);
            }
         }
      }, getResources().getString(R.string.str_attention), "是否删除当前结果？", "删除", "取消").show();
   }

}
