/*
 * Holds appId, bucket, region and secretId strings, each with a default, so it builds with no
 * arguments.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class CosInfo(var appId: String = "", var bucket: String = "", var region: String = "", var secretId: String = "")
