/* Stand-in for JMessage's UserInfo (see JMessageClient). The service has no user profiles: a user
   is its user name, with a numeric ID given on first sight and an empty nickname and region. */
package cn.jpush.im.android.api.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private static final Map<String, Long> USER_IDS = new HashMap<>();

    // Callers set this field by reflection (by its name) to show a message as another sender's.
    private String userName;
    private final long userID;

    public UserInfo(String userName) {
        this.userName = userName;
        synchronized (USER_IDS) {
            Long id = USER_IDS.get(userName);
            if (id == null) {
                // IDs run 1, 2, 3 in order of first sight within this process, whereas JMessage's
                // user IDs are assigned by its server.
                id = USER_IDS.size() + 1L;
                USER_IDS.put(userName, id);
            }
            this.userID = id;
        }
    }

    public String getUserName() {
        return userName;
    }

    public long getUserID() {
        return userID;
    }

    public String getNickname() {
        return "";
    }

    public String getRegion() {
        return "";
    }
}
