/*
 * Two top-level helpers: getBitmap downloads an image over HTTP and decodes it into a Bitmap, and
 * getToken reads the string under key "token" from the app's private "Token" preferences, falling
 * back to an empty string.
 */
package com.alterex.eye.aayanhushijigouban.jgb

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.alterex.eye.aayanhushijigouban.EApplication

import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 根据网络图片地址获取Bitmap
 */
fun getBitmap(url: String): Bitmap {
    lateinit var bm: Bitmap
    try {
        val iconUrl = URL(url);
        val conn = iconUrl.openConnection() as HttpURLConnection
        val length: Int = conn.getContentLength();
        conn.connect()
        // 获得图像的字节流
        val `is` = conn.inputStream
        // 长度未知时使用默认缓冲区大小
        val bis = if (length > 0) BufferedInputStream(`is`, length) else BufferedInputStream(`is`)
        bm = BitmapFactory.decodeStream(bis)

        bis.close()
        `is`.close() // 关闭流
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // If a step above throws before bm is set, the exception is only printed, and reading the
    // unassigned lateinit here then throws.
    return bm;
}

fun getToken():String{
    val sp = EApplication.getInstance()
        .getSharedPreferences("Token", Context.MODE_PRIVATE)
    val token = sp.getString("token", "")

    return token
}
