package com.alterex.eye.aayanhushijigouban.model;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块
 */
public class MyGlideAppModule extends AppGlideModule {
}
