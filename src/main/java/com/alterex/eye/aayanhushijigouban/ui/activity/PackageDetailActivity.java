/*
 * Reuses ServiceQuestionActivity by rewriting its intent extras, setting "id" and a fixed title,
 * before the parent's onCreate runs.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 服务套餐详情，就是套餐的“介绍 / 问答”两页（ServiceQuestionActivity）。
 * 网页里打开时套餐 id 在 "item_id"；套餐列表打开时在 bundle 的 "package_item_id"
 */
public class PackageDetailActivity extends ServiceQuestionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are written before super.onCreate, so they are already in place when the
        // parent's onCreate runs.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // A bundle takes precedence. With no bundle, "item_id" is used, and if that is missing
        // too, "id" is set to null.
        intent.putExtra("id", bundle != null ? bundle.getString("package_item_id") : intent.getStringExtra("item_id"));
        intent.putExtra("title", getString(R.string.legacy_package_detail_title));
        super.onCreate(savedInstanceState);
    }
}
