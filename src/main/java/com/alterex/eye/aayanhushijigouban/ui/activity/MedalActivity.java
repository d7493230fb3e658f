package com.alterex.eye.aayanhushijigouban.ui.activity;

/***
 * 我的成就 界面
 */
public class MedalActivity extends BaseActivity {
}
