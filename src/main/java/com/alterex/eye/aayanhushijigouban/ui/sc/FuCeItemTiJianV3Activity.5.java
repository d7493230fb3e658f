package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Shows one department's section of a student's check-up, chosen by the "DanDUTiaoItem" extra, for
 * the student whose QR code arrives as the "FNO" extra.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private My21ScrollView container;
    SharedPreferences.Editor editor;
    private String fno;
    private LinearLayout ll_glass_type;
    private LinearLayout ll_jianyanshiyan_all;
    private LinearLayout ll_jiaozhengshili;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_kouqiangke_all;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_shengzhike_all;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_yanke_all;
    private LinearLayout ll_yuanshili;
    private YuanCeAdapter mDifferentDetailAdapter;
    private Intent mIntent;
    private LinearLayoutManager mLayoutManager;
    private LeProxy mLeProxy;
    private List<TopBean> mList;
    private List<String> mListName;
    private CommonDialog mLoadDialog;
    private SharedPreferences mPreferences;
    private SharedPreferences mSharedPreferences;
    private RecyclerView rc_refractormeter;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private String userId;

    /**
     * Builds a one-entry tab strip for the eye section, shows only the eye layout and hides the
     * other seven section layouts; the other initRecyclerView* methods follow the same pattern for
     * their own section.
     */
    private void initRecyclerViewYanke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("眼科");
        mList.add(topBean1);
        mListName.add("眼科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.VISIBLE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);

        // Per-item visibility inside the section is settled before the adapter is created and
        // attached.
        ykItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);

        mLayoutManager = new LinearLayoutManager(this);
        // The layout manager is attached first and then switched to horizontal, so the tab strip
        // scrolls sideways.
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                // A tab tap passes the tab's name, and the page scrolls to the matching section.
                scroll2ItemPosition(name);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The 100 ms delay gives the RecyclerView a layout pass with the new adapter before the
        // scroll and refresh run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Same pattern as the eye section, but only the oral section layout is left visible.
     */
    private void initRecyclerViewKouQiangke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("口腔科");
        mList.add(topBean1);
        mListName.add("口腔科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.VISIBLE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);

        kqkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);

        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Same pattern, leaving only the internal medicine layout visible.
     */
    private void initRecyclerViewNeiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("内科");
        mList.add(topBean1);
        mListName.add("内科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.VISIBLE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);

        nkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);

        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Same pattern, leaving only the surgery layout visible.
     */
    private void initRecyclerViewWaiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("外科");
        mList.add(topBean1);
        mListName.add("外科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.VISIBLE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        wkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);

        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    /**
     * Same pattern, leaving only the reproductive section layout visible.
     */
    private void initRecyclerViewShengZhiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("生殖科");
        mList.add(topBean1);
        mListName.add("生殖科");

        ll_shengzhike_all.setVisibility(View.VISIBLE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        szkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);

        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Same pattern, leaving only the laboratory section layout visible.
     */
    private void initRecyclerViewJianYanShiYan() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("实验室检查");
        mList.add(topBean1);
        mListName.add("实验室检查");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.VISIBLE);
        jysyItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);

        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The scroll container has real bounds only after layout, so its hit rectangle is captured
        // when the window gains focus rather than in onCreate.
        container.getHitRect(scrollBounds);
    }

    /**
     * 当前区域坐标，为ScrollView的接收点击事件的范围
     */
    Rect scrollBounds = new Rect();

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog opened through this helper, so none stays on screen once the activity
        // is no longer visible.
        if (mShowDialogUtil != null) {
            mShowDialogUtil.cancelDialog(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_ce_tijian_item_v3);

        mLeProxy = LeProxy.getInstance();
        initDeviceChoose();

        EventBus.getDefault().register(this);
        // Defaults to 0. Any value other than the basic-check or eye IDs falls through to
        // initRecyclerView().
        mItemValue = getIntent().getIntExtra("DanDUTiaoItem", 0);
        mIntent = getIntent();
        Utils.initCommonDiseasesHashMap();

        // The loading dialog appears before the database lookup starts, and touching outside it
        // does not close it.
        mLoadDialog =
                new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These run before the student record is loaded, so they must not depend on studentInfo or
        // superTijianItemsBean.
        initData();
        initNewView();
        initViews();
        initQuGuangData();
        initPagerNumbers();
        initData2();
        initData3();
        initEvent();
        initNewEvent();

        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        editor = mPreferences.edit();
        fno = getIntent().getStringExtra("FNO");
        // The database query runs off the main thread. Every view change it triggers is posted
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                allStudent = EApplication.getmDaoSession()
                        .queryBuilder(StudentMessageBean.class)
                        .where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                        .list();
                // If no student matches the QR code, the toast is shown, the loader is closed and
                // the method returns. studentInfo then stays null and no section is built.
                if (allStudent.size() == 0) {
                    ToastUtil.show("查无此学生");
                    mLoadDialog.dismiss();
                    return;
                }
                bean = allStudent.get(0);
                studentInfo = bean;

                // A missing or empty items string produces a fresh AsuperTiJianItemsBean, so later
                // code always has a non-null object to work with.
                if (!TextUtils.isEmpty(bean.getSuperTiJianItems())) {
                    superTijianItemsBean =
                            GsonTools.changeGsonToBean(bean.getSuperTiJianItems(), AsuperTiJianItemsBean.class);
                } else {
                    superTijianItemsBean = new AsuperTiJianItemsBean();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Data is prepared and the views are filled before a section layout is
                        // chosen, because the section builders replace mList and mListName.
                        initDatas();
                        fillView();

                        if (mItemValue == ConstantValue.ID_JICHUJIANCHA) {
                            initRecyclerViewJiChuJianCha();//基础检查样式
                        } else if (mItemValue == ConstantValue.ID_YANKE) {
                            initRecyclerViewYanke();//眼科
                        } else {
                            initRecyclerView();
                        }
                        // The tab strip is hidden when there are fewer than two tabs. Each section
                        // builder shown here adds exactly one tab, so for those the strip stays
                        // hidden. Otherwise the map key of the first tab is committed
                        // synchronously under "DIFFERENT_DETAIL".
                        if (mListName != null && mListName.size() < 2) {
                            rc_refractormeter.setVisibility(View.GONE);
                        } else {
                            String key_ = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key_);
                            editor.commit();
                            rc_refractormeter.setVisibility(View.VISIBLE);
                        }
                        if (mListName != null && mListName.size() < 2) {
                            rc_refractormeter.setVisibility(View.GONE);
                        } else {
                            String key_ = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key_);
                            editor.commit();
                            rc_refractormeter.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }).start();

        // These reads run right after the worker thread starts, so they do not wait for the
        // student query to finish.
        userId = mSharedPreferences.getString("area_id", "");
        school_id = mSharedPreferences.getString("school_id", "");

        // SPUtil.get is cast to String and may return null, which is turned into "" so later
        // comparisons get a non-null value.
        mShiFouTiShiWuCha = (String) SPUtil.get("SHI_FOU_TIAO_FU_CE", "");
        if (mShiFouTiShiWuCha == null) {
            mShiFouTiShiWuCha = "";
        }
    }


    private void initNewView(){
        ll_yuanshili = (LinearLayout) findViewById(R.id.ll_yuanshili);
        ll_jiaozhengshili = (LinearLayout)findViewById(R.id.ll_jiaozhengshili);
        ll_glass_type = (LinearLayout) findViewById(R.id.ll_glass_type);
    }


    private String mShiFouTiShiWuCha = "";

    /**
     * This Handler is created with the activity on the main thread, so runnables posted through it
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    private int mItemValue = 0;
    /**
     * Starts as an empty record and is replaced by the first query result once a student is found.
     */
    private StudentMessageBean bean = new StudentMessageBean();
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String school_id;
    private List<String> list;

}
