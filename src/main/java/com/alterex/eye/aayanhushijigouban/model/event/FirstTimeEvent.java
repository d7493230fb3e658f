/*
 * Wraps a package-visible flag that defaults to false and has no accessors.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public class FirstTimeEvent {
    boolean isFirstTime;
}
