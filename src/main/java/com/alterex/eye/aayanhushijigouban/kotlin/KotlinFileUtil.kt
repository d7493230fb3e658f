/*
 * Builds and maintains the ordered list of screening-entry tiles. xiaoFangGeOf maps each id from 0
 * to 14 to a fixed tile and returns null for any other id. initXiaoFangGe fills the list with all
 * fifteen, and addXiaoFangGe and removeIndex then add or drop single tiles while keeping ids
 * unique and in ascending order.
 */
package com.alterex.eye.aayanhushijigouban.kotlin

import com.alterex.eye.aayanhushijigouban.R

/**
 * 入校筛查首页的筛查入口小方格。id 与点击处理（ExternalScreenListActivity.itemClick）里的 case 一一对应，
 * 列表按 id 从小到大排列
 */
private fun xiaoFangGeOf(id: Int): XiaoFangGeBean? = when (id) {
    0 -> XiaoFangGeBean(img = R.mipmap.ic_single_shili, name = "视力筛查", detail = "裸眼、戴镜视力", id = id)
    1 -> XiaoFangGeBean(img = R.mipmap.ic_single_quguang, name = "屈光筛查", detail = "电脑验光", id = id)
    2 -> XiaoFangGeBean(img = R.mipmap.ic_single_jibingshi, name = "常见病筛查", detail = "身高体重、血压、脊柱、龋齿等", id = id)
    3 -> XiaoFangGeBean(img = R.mipmap.ic_single_quguang_sth, name = "验光筛查", detail = "验光仪热点连接", id = id)
    4 -> XiaoFangGeBean(img = R.mipmap.ic_single_yk, name = "眼压筛查", detail = "眼压计", id = id)
    5 -> XiaoFangGeBean(img = R.mipmap.ic_single_yk, name = "生物测量", detail = "眼轴、角膜曲率", id = id)
    6 -> XiaoFangGeBean(img = R.mipmap.ic_single_yk, name = "索维9000生物测量", detail = "眼轴、角膜曲率", id = id)
    7 -> XiaoFangGeBean(img = R.mipmap.ic_single_quguang, name = "多光谱屈光筛查", detail = "屈光地形图", id = id)
    8 -> XiaoFangGeBean(img = R.mipmap.ic_single_yk, name = "眼底照相", detail = "眼底相机", id = id)
    9 -> XiaoFangGeBean(img = R.mipmap.ic_single_yk, name = "裂隙灯检查", detail = "裂隙灯图像", id = id)
    10 -> XiaoFangGeBean(img = R.mipmap.ic_single_quguang, name = "园丁屈光筛查", detail = "园丁验光仪", id = id)
    11 -> XiaoFangGeBean(img = R.mipmap.ic_single_qita, name = "0-6岁筛查", detail = "婴幼儿眼保健", id = id)
    12 -> XiaoFangGeBean(img = R.mipmap.ic_single_qita, name = "环境随访", detail = "问卷", id = id)
    13 -> XiaoFangGeBean(img = R.mipmap.ic_single_shili, name = "对比敏感度", detail = "敏感度检查", id = id)
    14 -> XiaoFangGeBean(img = R.mipmap.ic_single_shili, name = "视力自测", detail = "自助视力检查", id = id)
    else -> null
}

/**
 * 放入全部入口（之后再按筛查项目设置逐个移除）
 */
fun initXiaoFangGe(list: MutableList<XiaoFangGeBean>) {
    // Clearing first ensures a repeated call rebuilds the list instead of relying on the duplicate
    // check; ids are added in ascending order, so each one is simply appended.
    list.clear()
    for (id in 0..14) {
        addXiaoFangGe(id, list)
    }
}

/**
 * 加入 id 对应的入口，已有时不重复加入
 */
fun addXiaoFangGe(id: Int, list: MutableList<XiaoFangGeBean>) {
    // Adding an id that is already present does nothing, so the list never holds two tiles with
    // the same id.
    if (list.any { it.id == id }) {
        return
    }
    // An id outside 0..14, such as 15, has no tile and is silently ignored.
    val bean = xiaoFangGeOf(id) ?: return
    // Inserts before the first larger id. For example, with ids [0, 2, 5], adding 3 finds 5 at
    // index 2 and gives [0, 2, 3, 5]; when no larger id exists, indexOfFirst returns -1 and the
    // tile is appended.
    val index = list.indexOfFirst { it.id > id }
    if (index < 0) list.add(bean) else list.add(index, bean)
}

/**
 * 移除 id 对应的入口
 */
fun removeIndex(id: Int, list: MutableList<XiaoFangGeBean>) {
    // Removing an id that is not in the list leaves the list unchanged.
    list.removeAll { it.id == id }
}
