/*
 * Defines two enum constants for the connected and disconnected network states.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public enum NetStateEvent {

    CONNECTED,
    DISCONNECTED;
}
