package app.widget2;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders tasks by WidgetStore.sortKey, ascending.
 */
public final class TaskOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        JSONObject left = (JSONObject) obj;
        JSONObject right = (JSONObject) obj2;
        Long startOne = WidgetStore.sortKey(left);
        Long startTwo = WidgetStore.sortKey(right);
        // A fast path for the same boxed instance; compareTo still decides every other case.
        if (startOne == startTwo) {
            return 0;
        }
        return startOne.compareTo(startTwo);
    }
}
