package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Shows the exam items of one student, found by matching the "FNO" extra against the stored QR
 * code. The "DanDUTiaoItem" extra picks which section is shown; any other value falls back to the
 * full tab list.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    SharedPreferences.Editor editor;
    private Handler handler = new Handler();
    private SharedPreferences mPreferences;
    private SharedPreferences mSharedPreferences;
    private LeProxy mLeProxy;
    private int mItemValue = 0;
    private Intent mIntent;
    private My21ScrollView container;
    private CommonDialog mLoadDialog;
    private String fno;
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<TopBean> mList;
    private List<String> mListName;
    private RecyclerView rc_refractormeter;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private String userId;
    // scroll target of the content container for the selected section
    int y = 0;
    private StudentMessageBean bean = new StudentMessageBean();
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String school_id;
    private List<String> list;

    /**
     * Builds a one-entry tab list for the 五官科 section and shows only that section's layout. The
     * other four section layouts are set to GONE, so only this block takes up space in the scroll
     * container.
     */
    private void initRecyclerViewWuGuanke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("五官科");
        mList.add(topBean);
        mListName.add("五官科");

        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.VISIBLE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        wgkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                // The tab passes its displayed name, which is mapped back to a section key. The
                // key is committed under "DIFFERENT_DETAIL" before the adapter is told to rebind.
                // commit() is synchronous, so the value is already stored when the rebind runs.
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), name);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                // If the key matches none of the five sections, y keeps its last value and the
                // container scrolls back to the previous target.
                if (key.equals("JICHUJIANCHA")) {
                    // getTop() is the section's offset inside its parent and is used directly as
                    // the scroll position. A GONE section has no height, so it sits at the same
                    // offset as the next visible one.
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Posted with a 100 ms delay so it runs after the RecyclerView has had a chance to lay out
        // the new adapter and layout manager.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);

    }

    /**
     * Same setup as the 五官科 method, for the 内科 section.
     */
    private void initRecyclerViewNeiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("内科");
        mList.add(topBean);
        mListName.add("内科");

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
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), name);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (key.equals("JICHUJIANCHA")) {
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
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
     * Same setup as the 五官科 method, for the 外科 section.
     */
    private void initRecyclerViewWaiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("外科");
        mList.add(topBean);
        mListName.add("外科");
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
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), name);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (key.equals("JICHUJIANCHA")) {
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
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
     * Same setup as the 五官科 method, for the 检验试验 section.
     */
    private void initRecyclerViewJianYanShiYan() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("检验试验");
        mList.add(topBean);
        mListName.add("检验试验");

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
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), name);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (key.equals("JICHUJIANCHA")) {
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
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
        // Views are laid out by the time the window gains focus, so the container's hit rectangle
        // is read here rather than in onCreate, where it would still be empty.
        container.getHitRect(scrollBounds);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog this helper still shows, so it does not outlive the stopped activity's
        // window.
        if (mShowDialogUtil != null) {
            mShowDialogUtil.cancelDialog(this);
        }
    }


    /**
     * Filled in onWindowFocusChanged with the container's bounds in its parent's coordinates.
     */
    Rect scrollBounds = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any init call looks up views.
        setContentView(R.layout.activity_yuan_ce_tijian_item);
        mLeProxy=LeProxy.getInstance();
        initDeviceChoose();
        EventBus.getDefault().register(this);
        mItemValue = getIntent().getIntExtra("DanDUTiaoItem", 0);
        mIntent = getIntent();
        Utils.initCommonDiseasesHashMap();

        // The loading dialog stays up until the background query ends. On success it is not
        // dismissed here.
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null,
                R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(-2, -2);

        // These run in this order before the student record is loaded, so they cannot depend on
        // studentInfo or superTijianItemsBean.
        initData();
        initNewView();
        initViews();
        initQuGuangData();
        initPagerNumbers();
        initData2();
        initData3();
        initEvent();
        initNewEvent();

        // The editor is created only after the init calls above. Code that writes
        // "DIFFERENT_DETAIL" runs later, from tab clicks or the posted UI block.
        mPreferences = getSharedPreferences("data",
                MODE_PRIVATE);
        editor = mPreferences.edit();
        // Read before the thread starts; the query below reads this field.
        fno=getIntent().getStringExtra("FNO");
        //获取数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs off the main thread. If several students share the QR
                // code, only the first match is used.
                allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                        where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                // With no match the dialog is dismissed and nothing is filled in. The section
                // views keep whatever the init calls left in them.
                if (allStudent.size()==0){
                    ToastUtil.show("查无此学生");
                    mLoadDialog.dismiss();
                    return;
                }
                bean=allStudent.get(0);
                studentInfo=bean;
                // An empty stored JSON string gets a fresh empty bean, so later code always has a
                // non-null superTijianItemsBean after a match.
                if (!TextUtils.isEmpty(bean.getSuperTiJianItems())){
                    superTijianItemsBean = GsonTools.changeGsonToBean(bean.getSuperTiJianItems(), AsuperTiJianItemsBean.class);
                }else {
                    superTijianItemsBean =new AsuperTiJianItemsBean();
                }

                // View work goes back to the main thread. The data must be filled in before the
                // section list is built.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDatas();
                        fillView();

                        if (mItemValue == ConstantValue.ID_JICHUJIANCHA) {
                            initRecyclerViewJiChuJianCha();
                        } else if (mItemValue == ConstantValue.ID_WUGUANKE) {
                            initRecyclerViewWuGuanke();
                        } else if (mItemValue == ConstantValue.ID_NEIKE) {
                            initRecyclerViewNeiKe();
                        } else if (mItemValue == ConstantValue.ID_WAIKE) {
                            initRecyclerViewWaiKe();
                        } else if (mItemValue == ConstantValue.ID_JIANYANSHIYAN) {
                            initRecyclerViewJianYanShiYan();
                        } else {
                            initRecyclerView();
                        }

                        // Fewer than two tab names hides the tab strip. Each single-section method
                        // adds exactly one name, so for those sections the strip is always hidden.
                        // Otherwise the first tab's key becomes the stored initial selection.
                        if (mListName != null && mListName.size() < 2) {
                            rc_refractormeter.setVisibility(View.GONE);
                        } else {
                            String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key);
                            editor.commit();
                            rc_refractormeter.setVisibility(View.VISIBLE);
                        }

                    }
                });

            }
        }).start();
        // Runs right after the thread starts, on the main thread, while the query may still be in
        // progress.
        userId = mSharedPreferences.getString("area_id", "");
        school_id = mSharedPreferences.getString("school_id", "");
    }


    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_jianyanshiyan_all;
}
