package com.alterex.eye.aayanhushijigouban.ui.sc;

/**
 * 编辑尚未同步到服务器的本地新增档案（启动时带 "id"），页面与保存逻辑同新增档案
 */
public class TianJiaDangAnEditActivity extends TianJiaDangAnActivity {
}
