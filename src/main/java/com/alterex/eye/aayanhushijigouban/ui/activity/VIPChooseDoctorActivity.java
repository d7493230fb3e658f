/*
 * Shows three horizontal doctor lists, recommended, popular and authority, filled from one POST
 * request, each with its own list field and adapter. Tapping an entry swaps it to the front of its
 * list, records its doctor_id in id, and opens a popup with that doctor's details. Confirming in
 * the popup clears clickCheck on every entry of all three lists, sets it on the first entry of the
 * tapped list, and refreshes all three adapters, so after a confirm exactly one doctor is checked.
 * While a popup is open the window is dimmed to 0.6 alpha, and it goes back to 1 on dismiss.
 * initView must run before the listeners are set, because it creates the adapters.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorQuanweiAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorRenqiAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorTuijianAdapter;
import com.alterex.eye.aayanhushijigouban.model.VIPDoctorModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class VIPChooseDoctorActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TextView tvChoose;
    private RecyclerView rvTuijian;//推荐
    private RecyclerView rvRenqi;//人气
    private RecyclerView rvQuanwei;//权威
    //适配器
    private DoctorTuijianAdapter adapter1;
    private DoctorRenqiAdapter adapter2;
    private DoctorQuanweiAdapter adapter3;
    //数据实体
    private List<VIPDoctorModel.DataBean.RecommendListBean> list1 = new ArrayList<>();
    private List<VIPDoctorModel.DataBean.PopularityListBean> list2 = new ArrayList<>();
    private List<VIPDoctorModel.DataBean.AuthorityListBean> list3 = new ArrayList<>();
    //弹窗
    private PopupWindow popupWindow;
    private RelativeLayout rlHome;
    /**
     * Holds the doctor_id of the entry a tap last moved to the front of its list. It is set on
     * each tap, not on confirm, and stays empty until the first tap.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipchoose_doctor);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        // initData only sends the request, so the listeners below are attached before any response
        // arrives.
        initData();
        adapter1.setOnItemClickListener(new DoctorTuijianAdapter.OnRecycleViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // Swaps the tapped entry with index 0. For example, tapping position 2 of [A,B,C]
                // gives [C,B,A]. Tapping position 0 leaves the order unchanged.
                VIPDoctorModel.DataBean.RecommendListBean data = list1.get(position);

                if(position != 0){
                    list1.set(position,list1.get(0));
                    list1.set(0,data);
                    adapter1.notifyDataSetChanged();
                }
                // Passes 0 because after the swap the tapped doctor sits at index 0, and that is
                // the index the popup's confirm marks as checked.
                showTuijian(data,0);
                // Read after the swap, so this is the tapped doctor's id.
                id = list1.get(0).getDoctor_id();
                LogUtil.e("dbg","看看点了哪个----"+id);
            }
        });
        // Same swap-to-front, popup and id capture as the recommended list, applied to list2.
        adapter2.setOnItemClickListener(new DoctorRenqiAdapter.OnRecycleViewClickListener() {
            @Override
            public void onItemClick(int position) {
                VIPDoctorModel.DataBean.PopularityListBean data = list2.get(position);
                if(position != 0){
                    list2.set(position,list2.get(0));
                    list2.set(0,data);
                    adapter2.notifyDataSetChanged();
                }
                showRenqi(data,0);
                id = list2.get(0).getDoctor_id();
                LogUtil.e("dbg","看看点了哪个++++"+id);
            }
        });

        // Same swap-to-front, popup and id capture, applied to list3.
        adapter3.setOnItemClickListener(new DoctorQuanweiAdapter.OnRecycleViewClickListener() {
            @Override
            public void onItemClick(int position) {
                VIPDoctorModel.DataBean.AuthorityListBean data = list3.get(position);
                if(position != 0){
                    list3.set(position,list3.get(0));
                    list3.set(0,data);
                    adapter3.notifyDataSetChanged();
                }
                showQuanwei(data,0);
                id = list3.get(0).getDoctor_id();
                LogUtil.e("dbg","看看点了哪个======"+id);
            }
        });
        // Runs once during onCreate, before any tap, so it logs the initial empty id.
        LogUtil.e("dbg","看看点了哪个"+id);

    }


    /**
     * Binds the views, makes the back icon finish the activity, and gives each RecyclerView a
     * horizontal LinearLayoutManager and its adapter.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvChoose = findViewById(R.id.tv_choose);
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rlHome = findViewById(R.id.rl_home);
        rvTuijian = findViewById(R.id.rv_tuijian);
        rvRenqi = findViewById(R.id.rv_renqi);
        rvQuanwei = findViewById(R.id.rv_quanwei);

        // adapter1 to adapter3 are assigned only inside these checks, and onCreate calls
        // setOnItemClickListener on them right after this method returns.
        if (rvTuijian.getAdapter() == null) {
            adapter1 = new DoctorTuijianAdapter(this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);//这里配置的是横向列表
            rvTuijian.setLayoutManager(manager);
            rvTuijian.setAdapter(adapter1);
        }
        if (rvRenqi.getAdapter() == null) {
            adapter2 = new DoctorRenqiAdapter(this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);//这里配置的是横向列表
            rvRenqi.setLayoutManager(manager);
            rvRenqi.setAdapter(adapter2);
        }
        if (rvQuanwei.getAdapter() == null) {
            adapter3 = new DoctorQuanweiAdapter(this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);//这里配置的是横向列表
            rvQuanwei.setLayoutManager(manager);
            rvQuanwei.setAdapter(adapter3);
        }
    }

    /**
     * Posts the logged-in user's token. The lists and adapters are replaced only when the parsed
     * error field equals "-1". Any other value, or a failed request, leaves them as they were.
     */
    private void initData() {
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getPrvivateDocterList.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        VIPDoctorModel vipDoctorModel = new Gson().fromJson(response, VIPDoctorModel.class);
                        if ("-1".equals(vipDoctorModel.getError())) {
                            list1 = vipDoctorModel.getData().getRecommendList();
                            list2 = vipDoctorModel.getData().getPopularityList();
                            list3 = vipDoctorModel.getData().getAuthorityList();
                            adapter1.setList(list1);
                            adapter2.setList(list2);
                            adapter3.setList(list3);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }


    /**
     * Builds a new popup on every call and stores it in popupWindow, replacing the previous one.
     * The cancel, confirm and dismiss handlers all act on whatever popupWindow holds when they
     * run.
     */
    private void showTuijian(VIPDoctorModel.DataBean.RecommendListBean data, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_doctor_detail, null, false);
        ImageView icon = view.findViewById(R.id.img_head);
        TextView name = view.findViewById(R.id.tv_name);
        TextView hospital = view.findViewById(R.id.tv_hospital);
        TextView position1 = view.findViewById(R.id.tv_position);
        TextView goodAt = view.findViewById(R.id.tv_good_at);
        TextView cancle = view.findViewById(R.id.tv_cancle);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        // A background drawable together with setOutsideTouchable(true) lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        name.setText(data.getName());
        hospital.setText(data.getHospital());
        position1.setText(data.getTitle());
        // The prefix reads "good at:" before the specialty text.
        goodAt.setText("擅长："+data.getSpecialty());
        Glide.with(EApplication.getContext()).load(data.getHeadimg()).into(icon);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the check on every list, not only this one, so a doctor confirmed earlier
                // in another list is unmarked.
                for (int i = 0; i < list1.size(); i++) {
                    list1.get(i).setClickCheck(false);
                }
                for (int i = 0; i < list2.size(); i++) {
                    list2.get(i).setClickCheck(false);
                }
                for (int i = 0; i < list3.size(); i++) {
                    list3.get(i).setClickCheck(false);
                }
                // position is always 0 from the click handlers, so this checks the entry that the
                // tap moved to the front.
                list1.get(position).setClickCheck(true);
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        // Runs for every way the popup closes, whether by cancel, confirm or an outside touch, so
        // the dimming is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlHome, Gravity.CENTER, 0, 0);
        // Dims the screen only after the popup is shown, anchored at the center of rl_home.
        backgroundAlpha(0.6f);
    }


    /**
     * Same popup as showTuijian, filled from a popularity entry. Confirm marks list2 at position.
     */
    private void showRenqi(VIPDoctorModel.DataBean.PopularityListBean data, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_doctor_detail, null, false);
        ImageView icon = view.findViewById(R.id.img_head);
        TextView name = view.findViewById(R.id.tv_name);
        TextView hospital = view.findViewById(R.id.tv_hospital);
        TextView position1 = view.findViewById(R.id.tv_position);
        TextView goodAt = view.findViewById(R.id.tv_good_at);
        TextView cancle = view.findViewById(R.id.tv_cancle);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        name.setText(data.getName());
        hospital.setText(data.getHospital());
        position1.setText(data.getTitle());
        goodAt.setText("擅长："+data.getSpecialty());
        Glide.with(EApplication.getContext()).load(data.getHeadimg()).into(icon);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < list1.size(); i++) {
                    list1.get(i).setClickCheck(false);
                }
                for (int i = 0; i < list2.size(); i++) {
                    list2.get(i).setClickCheck(false);
                }
                for (int i = 0; i < list3.size(); i++) {
                    list3.get(i).setClickCheck(false);
                }
                // position is 0 from the popular list's click handler, which is the entry it just
                // moved to the front.
                list2.get(position).setClickCheck(true);
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlHome, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.6f);
    }


    /**
     * Same popup as showTuijian, filled from an authority entry. Confirm marks list3 at position.
     */
    private void showQuanwei(VIPDoctorModel.DataBean.AuthorityListBean data, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_doctor_detail, null, false);
        ImageView icon = view.findViewById(R.id.img_head);
        TextView name = view.findViewById(R.id.tv_name);
        TextView hospital = view.findViewById(R.id.tv_hospital);
        TextView position1 = view.findViewById(R.id.tv_position);
        TextView goodAt = view.findViewById(R.id.tv_good_at);
        TextView cancle = view.findViewById(R.id.tv_cancle);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        name.setText(data.getName());
        hospital.setText(data.getHospital());
        position1.setText(data.getTitle());
        goodAt.setText("擅长："+data.getSpecialty());
        Glide.with(EApplication.getContext()).load(data.getHeadimg()).into(icon);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < list1.size(); i++) {
                    list1.get(i).setClickCheck(false);
                }
                for (int i = 0; i < list2.size(); i++) {
                    list2.get(i).setClickCheck(false);
                }
                for (int i = 0; i < list3.size(); i++) {
                    list3.get(i).setClickCheck(false);
                }
                // position is 0 from the authority list's click handler.
                list3.get(position).setClickCheck(true);
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlHome, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.6f);
    }

    // 控制屏幕背景亮度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window, which fades everything behind the popup.
        // The popups use 0.6 while open and 1 on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
