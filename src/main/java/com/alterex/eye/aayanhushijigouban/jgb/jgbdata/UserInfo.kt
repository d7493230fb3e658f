/*
 * Keeps the IM token and auto-login flag in a single process-wide object. The companion object
 * creates it eagerly, and getInstance always returns that same instance.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

/**
 * IM 登录信息（进程内单例）：token 与是否自动登录，退出 IM 时清空
 */
class UserInfo private constructor() {

    private var token: String = ""
    private var autoLogin: Boolean = false

    fun setToken(token: String) {
        this.token = token
    }

    fun setAutoLogin(autoLogin: Boolean) {
        this.autoLogin = autoLogin
    }

    companion object {
        private val instance = UserInfo()

        @JvmStatic
        fun getInstance(): UserInfo = instance
    }
}
