/*
 * Carries one int position, 0 until setPos is called.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public class SignLocalRvEvent {

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
