/* Stand-in for JMessage's CustomContent (see JMessageClient): string key/values. */
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {
    private final Map<String, String> values = new HashMap<>();

    public CustomContent() {
        super(ContentType.custom);
    }

    public String getStringValue(String key) {
        // Always null in this stub, because nothing fills values; JMessage's CustomContent returns
        // the values that were set on it.
        return values.get(key);
    }
}
