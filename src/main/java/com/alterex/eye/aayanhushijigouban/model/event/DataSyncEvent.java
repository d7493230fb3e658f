/*
 * Carries a sync state code, START_SYNC or COMPLETE_SYNC, set through the constructor and read
 * back.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public class DataSyncEvent {
    public static final int START_SYNC = 0;//开始同步
    public static final int COMPLETE_SYNC = 1;//同步完成
    private int state=START_SYNC;

    public DataSyncEvent(int state){
        this.state=state;
    }
    public int getSyncState(){
        return state;
    }
}
