package com.alterex.eye.aayanhushijigouban.jgb.jgbconstant

/**
 * Declares an empty class with no members.
 */
class JgbConstant
