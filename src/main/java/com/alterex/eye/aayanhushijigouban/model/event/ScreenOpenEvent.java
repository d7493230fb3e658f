/*
 * Declares an empty class, so instances carry no data beyond their type.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public class ScreenOpenEvent {
}
