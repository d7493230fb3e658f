/*
 * Shows the eye-training entries carried in a DiscoverLunBoModel from the launch intent as a
 * two-column grid, with a back button that closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.EyeTestGridtAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiscoverLunBoModel;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;
import com.alterex.eye.aayanhushijigouban.view.DividerGridItemDecoration;

import java.io.Serializable;
import java.util.List;

//眼球训练
public class EyeTrainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBackDiscover;
    private View mFengeV;
    private RecyclerView mProtectRv;
    private DiscoverLunBoModel mDiscoverLunBoModel;
    private List<DiscoverLunBoModel.EyeTrainBean.ListBeanXX> mListBeanXXES;
    private EyeTestGridtAdapter mEyeGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_train);
        initView();
    }

    private void initView() {
        mIvBackDiscover = (ImageView) findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);
        mFengeV = findViewById(R.id.fenge_v);
        mProtectRv = (RecyclerView) findViewById(R.id.protect_rv);

        Intent intent=getIntent();
        // Without a "DiscoverModel" extra the list stays null and the grid is shown empty.
        Serializable serializableExtra = intent.getSerializableExtra("DiscoverModel");
        if (serializableExtra != null) {
            mDiscoverLunBoModel=(DiscoverLunBoModel)serializableExtra;
            mListBeanXXES = mDiscoverLunBoModel.getEyeTrain().getList();
        }
        // Fixed size and no nested scrolling suit a grid inside a scrolling parent whose contents
        // do not change size.
        mProtectRv.setHasFixedSize(true);
        mProtectRv.setNestedScrollingEnabled(false);

        mEyeGridAdapter = new EyeTestGridtAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mProtectRv.setLayoutManager(gridLayoutManager);
        mProtectRv.setAdapter(mEyeGridAdapter);
        // Items are separated by white dividers 10dp wide, e.g. 20px at density 2.
        mProtectRv.addItemDecoration(new DividerGridItemDecoration(DensityUtils.dp2px(this, 10), EApplication.getColorRes(R.color.white)));
        // The adapter gets the list only when the intent carried one.
        if (mListBeanXXES != null) {
            mEyeGridAdapter.setList(mListBeanXXES);
            mEyeGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it finishes the activity.
        switch (v.getId()) {
            case R.id.iv_back_discover:
                finish();
                break;
            default:
                break;
        }
    }




}
