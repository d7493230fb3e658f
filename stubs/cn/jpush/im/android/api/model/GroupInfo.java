/* Stand-in for JMessage's GroupInfo (see JMessageClient): a group known to the in-memory service, made by
   Conversation.createGroupConversation with its maker as the only member; it has no name. */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {
    private final long groupID;
    private final List<UserInfo> members = new ArrayList<>();

    GroupInfo(long groupID, UserInfo maker) {
        this.groupID = groupID;
        members.add(maker);
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return "";
    }

    public List<UserInfo> getGroupMembers() {
        return members;
    }

    public UserInfo getGroupMemberInfo(String userName) {
        for (UserInfo member : members) {
            if (member.getUserName().equals(userName)) {
                return member;
            }
        }
        return null;
    }
}
