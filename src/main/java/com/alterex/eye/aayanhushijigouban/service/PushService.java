/*
 * Declares an empty public class that has no fields, methods or behaviour.
 */
package com.alterex.eye.aayanhushijigouban.service;

public class PushService  {
}
