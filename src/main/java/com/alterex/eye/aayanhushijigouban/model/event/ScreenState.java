/*
 * Records whether the screen is open and the wall-clock time in milliseconds when the object was
 * created.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public class ScreenState{
    public boolean isOpen=true;
    public long time;
    public ScreenState(boolean state){
        isOpen=state;
        time=System.currentTimeMillis();
    }
}
