package com.alterex.eye.aayanhushijigouban.kotlin

/**
 * 0-6岁儿童眼检批量上传（editArchiveChildList）的请求体
 */
data class ContainerZero2SixBeanList(var childlist: List<Zero2SixBean> = emptyList())
