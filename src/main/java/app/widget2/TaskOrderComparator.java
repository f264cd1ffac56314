/*
 * Orders task objects ascending by WidgetStore.sortKey. That key is an explicit sortOrder when
 * present and otherwise the negated createdAt, so among unordered tasks the newest comes first.
 */
package app.widget2;

import java.util.Comparator;

import org.json.JSONObject;

public final class TaskOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        JSONObject left = (JSONObject) obj;
        JSONObject right = (JSONObject) obj2;
        Long leftKey = WidgetStore.sortKey(left);
        Long rightKey = WidgetStore.sortKey(right);
        if (leftKey == rightKey) {
            return 0;
        }
        return leftKey.compareTo(rightKey);
    }
}
