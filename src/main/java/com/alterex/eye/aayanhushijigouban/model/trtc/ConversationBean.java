/*
 * Carries a conversation id and a group flag between Android components as a Parcelable.
 * writeToParcel writes the id and then the flag as one byte. The Parcel constructor reads them
 * back in that same order, so the two methods must change together.
 */
package com.alterex.eye.aayanhushijigouban.model.trtc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 转发消息时选中的会话
 */
public class ConversationBean implements Parcelable {
    private final String conversationID;
    private final boolean isGroup;

    public ConversationBean(String conversationID, boolean isGroup) {
        this.conversationID = conversationID;
        this.isGroup = isGroup;
    }

    protected ConversationBean(Parcel in) {
        conversationID = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        isGroup = in.readByte() != 0;
    }

    public String getConversationID() {
        return conversationID;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationID);
        dest.writeByte((byte) (isGroup ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConversationBean> CREATOR = new Creator<ConversationBean>() {
        @Override
        public ConversationBean createFromParcel(Parcel in) {
            return new ConversationBean(in);
        }

        @Override
        public ConversationBean[] newArray(int size) {
            return new ConversationBean[size];
        }
    };
}
