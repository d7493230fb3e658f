/*
 * Defines two enum constants, one to show and one to hide the face.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public enum ShowFaceEvent {

    SHOW_FACE_EVENT,
    HIDE_FACE_EVENT
}
