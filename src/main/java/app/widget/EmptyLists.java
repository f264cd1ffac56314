package app.widget;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    /** The shared empty list, handed out wherever there is no data. */
    public static final List EMPTY = Collections.emptyList();
}
