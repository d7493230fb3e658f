/*
 * Reuses the community picker unchanged, but lists distinct building numbers from the stored
 * records by overriding column().
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

/**
 * 建档时选择楼号：列出本地档案里已有的楼号（buildingnumber），点选后以 "name" 返回
 */
public class CommonSearchLouHaoActivity extends CommonSearchSheQuActivity {

    @Override
    protected String column() {
        return "buildingnumber";
    }
}
