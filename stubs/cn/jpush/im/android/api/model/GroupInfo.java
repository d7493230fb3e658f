/* Stand-in for JMessage's GroupInfo (see JMessageClient). Groups are known only to a logged-in user, and the
   app never logs in to JMessage, so none is ever made; this type only names the members callers use. */
package cn.jpush.im.android.api.model;

import java.util.List;

public abstract class GroupInfo {
    public abstract long getGroupID();

    public abstract String getGroupName();

    public abstract List<UserInfo> getGroupMembers();

    public abstract UserInfo getGroupMemberInfo(String userName);
}
