package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide0;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide10;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide11;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide12;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide13;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide8;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide9;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuidefu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuidefu2;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one check-up category, chosen by the "DanDUTiaoItem" extra, for the student whose QR
 * code arrives as "FNO". The student record is loaded off the main thread, and the views are
 * filled only after it is found.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private List<StudentMessageBean> allStudent = new ArrayList<>();

    private EditText et_eye_ill, et_eye_ill_other;
    private Spinner spinner_eye_ill;
    private LinearLayout ll_eyeill2, ll_eyeill3,ll_glass_type,ll_yuanshili,ll_jiaozhengshili;

    private int mItemValue = 0;
    private List<String> mListName;

    SharedPreferences.Editor editor;
    private String fno;
    private LeProxy mLeProxy;
    private CommonDialog mLoadDialog;
    private SharedPreferences mPreferences;
    private SharedPreferences mSharedPreferences;
    private RecyclerView rc_refractormeter;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private String userId;
    private StudentMessageBean bean = new StudentMessageBean();
    private String erbu_str = "";
    private String bibu_str = "";
    private String biantaoti_str = "";
    private String xiujue_str = "";
    private String houbu_str = "";
    private String school_id;
    private List<String> list;

    private Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_ce_tijian_item_v3);
        mLeProxy = LeProxy.getInstance();
        initDeviceChoose();

        EventBus.getDefault().register(this);

        // 获取值
        mItemValue = getIntent().getIntExtra("DanDUTiaoItem", 0);
        mIntent = getIntent();
        Utils.initCommonDiseasesHashMap();
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The init calls run in this order. initQuGuangData uses id_view_pager and linearLayout,
        // so both must be bound by an earlier init call.
        initData();
        initNewView();
        initViews();
        initQuGuangData();
        initPagerNumbers();
        initData2();
        initData3();
        initEvent();
        initNewEvent();
        // editor is assigned here, before the worker thread starts. The UI callback that uses it
        // can only run after this point.
        mPreferences =getSharedPreferences("data", MODE_PRIVATE);
        editor = mPreferences.edit();
        fno = getIntent().getStringExtra("FNO");
        // The database query runs on a worker thread. Anything that touches views after it must go
        // through runOnUiThread, as the success branch does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lookup matches by QR code, and only the first match is used. If fno is null,
                // the query still runs and the not-found branch shows the toast.
                allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                // With no match, the loading dialog is dismissed and no view is filled. bean keeps
                // its empty default, and superTijianItemsBean stays null.
                if (allStudent.size()==0){
                    ToastUtil.show("查无此学生");
                    mLoadDialog.dismiss();
                }else {
                    bean = allStudent.get(0);
                    studentInfo = bean;
                    // An empty stored JSON string gives a fresh bean, so the init methods that
                    // read superTijianItemsBean do not start from null.
                    if (!TextUtils.isEmpty(bean.getSuperTiJianItems())){
                        superTijianItemsBean = GsonTools.changeGsonToBean(bean.getSuperTiJianItems(), AsuperTiJianItemsBean.class);
                    }else {
                        superTijianItemsBean = new AsuperTiJianItemsBean();
                    }
                    YuanCeItemTiJianV3Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initDatas();
                            fillView();
                            if(mItemValue == ConstantValue.ID_JICHUJIANCHA){
                                initRecyclerViewJiChuJianCha();
                            }else if(mItemValue == ConstantValue.ID_NEIKE){
                                // 内科
                                initRecyclerViewNeiKe();
                            }else if(mItemValue == ConstantValue.ID_WAIKE){
                                // 外科
                                initRecyclerViewWaiKe();
                            }
                            else if(mItemValue == ConstantValue.ID_SHENGZHIKE){
                                // 生殖科
                                initRecyclerViewShengZhiKe();
                            }else if(mItemValue == ConstantValue.ID_WUGUANKE){
                                // 五官科
                                initRecyclerViewWuGuanke();
                            }else if(mItemValue == ConstantValue.ID_YANKE){
                                // 眼科
                                initRecyclerViewYanke();
                            }else if(mItemValue == ConstantValue.ID_KOUQIANGKE){
                                // 口腔科
                                initRecyclerViewKouQiangke();
                            }else if(mItemValue == ConstantValue.ID_JIANYANSHIYAN){
                                initRecyclerViewJianYanShiYan();
                            }else {
                                initRecyclerView();
                            }
                            // When mListName is null, this test is false and the else branch runs,
                            // so mListName.get(0) needs a non-null list with at least one entry.
                            // With one entry the list is hidden. With two or more, the first name
                            // is mapped back to its key and saved as "DIFFERENT_DETAIL".
                            if (mListName!=null&&mListName.size()<2){
                                rc_refractormeter.setVisibility(View.GONE);
                            }else {
                                String valueStr = mListName.get(0);
                                String string = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(),valueStr);
                                editor.putString("DIFFERENT_DETAIL",string);
                                // commit() writes synchronously on the UI thread, so the key is
                                // stored before the list is shown.
                                editor.commit();
                                rc_refractormeter.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();

        // These reads sit after the thread is started. They run at once on the main thread and do
        // not wait for the student query. mSharedPreferences must already be assigned before this
        // point, because the code shown here never assigns it.
        userId = mSharedPreferences.getString("area_id", "");
        school_id = mSharedPreferences.getString("school_id", "");
    }

    private void initNewView() {
        spinner_eye_ill = (Spinner) findViewById(R.id.spinner_eye_ill);
        ll_eyeill2 = (LinearLayout) findViewById(R.id.ll_eyeill2);
        ll_eyeill3 = (LinearLayout) findViewById(R.id.ll_eyeill3);

        et_eye_ill = (EditText) findViewById(R.id.et_eye_ill);
        et_eye_ill_other = (EditText) findViewById(R.id.et_eye_ill_other);

        ll_glass_type = (LinearLayout)findViewById(R.id.ll_glass_type);
        ll_yuanshili = (LinearLayout)findViewById(R.id.ll_yuanshili);
        ll_jiaozhengshili = (LinearLayout)findViewById(R.id.ll_jiaozhengshili);

    }
    //初始化去光物品数据ui
    private void initQuGuangData() {
        // Sixteen pages. The two "fu" pages come first, then Guide0 to Guide13. The dot row in
        // linearLayout needs at least this many ImageView children, or imageViews gets a
        // ClassCastException or null entries.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentGuidefu2());
        fragmentList.add(new FragmentGuidefu1());
        fragmentList.add(new FragmentGuide0());
        fragmentList.add(new FragmentGuide1());
        fragmentList.add(new FragmentGuide2());
        fragmentList.add(new FragmentGuide3());
        fragmentList.add(new FragmentGuide4());
        fragmentList.add(new FragmentGuide5());
        fragmentList.add(new FragmentGuide6());
        fragmentList.add(new FragmentGuide7());
        fragmentList.add(new FragmentGuide8());
        fragmentList.add(new FragmentGuide9());
        fragmentList.add(new FragmentGuide10());
        fragmentList.add(new FragmentGuide11());
        fragmentList.add(new FragmentGuide12());
        fragmentList.add(new FragmentGuide13());
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // The pager opens on index 8, which is FragmentGuide6 because the two "fu" pages come
        // before Guide0.
        id_view_pager.setCurrentItem(8);
        int page_num=fragmentList.size();
        imageViews = new ImageView[page_num];
        for (int i = 0; i < page_num; i++) {
            imageViews [i] = (ImageView) linearLayout.getChildAt(i);
            // The initial grey and blue are set as the background. Page changes later set the
            // image resource instead, so both layers can show at once.
            imageViews [i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator is never assigned in this class, so it stays 0. The first dot turns
        // blue even though page 8 is the one shown.
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        /**给当前的ViewPager设置滑动事件*/
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset to grey, then the selected one turns blue. position indexes
                // imageViews directly, so the dot count must equal the page count.
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private CustomViewPager id_view_pager; //ViewPage
    private LinearLayout linearLayout;//存放小圆点的布局，主要用来设置小圆点之间的宽度
    private  List<Fragment> fragmentList;
    private MyPagesAdapter myPageAdapter;
    private int currentIndicator; // 保存当前选中的指示器

    private ImageView[]  imageViews;//显示导航小圆点的集合
    /**
     * Fills the ear, nose and throat fields from the saved items. Each code is stored as a string,
     * and a null or empty value becomes "".
     */
    private void initWuGuanKeState() {
        et_tingli.setText(superTijianItemsBean.getTingli());
        erbu_str = TextUtils.isEmpty(superTijianItemsBean.getErbu()) ? "" : superTijianItemsBean.getErbu();
        bibu_str = TextUtils.isEmpty(superTijianItemsBean.getBibu()) ? "" : superTijianItemsBean.getBibu();
        xiujue_str = TextUtils.isEmpty(superTijianItemsBean.getXiujue()) ? "" : superTijianItemsBean.getXiujue();
        // Smell codes: "1" normal, "2" dulled, "3" lost. Any other value, including "", leaves the
        // previous text in place.
        if ("1".equals(xiujue_str)){
            tv_xiujue.setText("正常");
        }else if ("2".equals(xiujue_str)){
            tv_xiujue.setText("迟钝");
        }else if ("3".equals(xiujue_str)){
            tv_xiujue.setText("丧失");
        }
        houbu_str = TextUtils.isEmpty(superTijianItemsBean.getHoubu2()) ? "" : superTijianItemsBean.getHoubu2();
        // For these fields, code "3" means the free-text "_ext" value is shown. Any other code
        // goes through normalTextByTag.
        tv_houbu.setText(("3".equals(houbu_str)) ? superTijianItemsBean.getHoubu_ext() : normalTextByTag(houbu_str));
        biantaoti_str = TextUtils.isEmpty(superTijianItemsBean.getBiantaoti()) ? "" : superTijianItemsBean.getBiantaoti();
        tv_erbu.setText(("3".equals(erbu_str)) ? superTijianItemsBean.getErbu_ext() : normalTextByTag(erbu_str));
        tv_bibu.setText(("3".equals(bibu_str)) ? superTijianItemsBean.getBibu_ext() : normalTextByTag(bibu_str));
        tv_biantaoti.setText(("3".equals(biantaoti_str)) ? superTijianItemsBean.getBiantaoti_ext() : normalTextByTag(biantaoti_str));

    }

    private TextView tv_xiujue,tv_erbu, tv_bibu, tv_biantaoti,tv_houbu;
    private EditText et_tingli;

}
