/*
 * Carries an unsent chat draft on the event bus. It is keyed either by target id and app key for a
 * one-to-one chat, or by group id for a group.
 */
package cn.jmessage.android.uikit.chatting.utils;

/**
 * 聊天组件在 EventBus 上发的事件
 */
public class Event {

    /**
     * 离开聊天界面时输入框里的草稿
     */
    public static class DraftEvent {
        private final String targetId;
        private final String appKey;
        private final long groupId;
        private final String draft;

        public DraftEvent(String targetId, String appKey, String draft) {
            this.targetId = targetId;
            this.appKey = appKey;
            // A one-to-one draft keeps groupId at 0, while the group constructor leaves targetId
            // and appKey null instead.
            this.groupId = 0;
            this.draft = draft;
        }

        public DraftEvent(long groupId, String draft) {
            this.targetId = null;
            this.appKey = null;
            this.groupId = groupId;
            this.draft = draft;
        }
    }
}
