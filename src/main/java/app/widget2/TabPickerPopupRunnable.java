/*
 * Builds and shows the tab picker as a modal list popup anchored to a given view. It reads the
 * current tab and theme through WidgetStore and paints the popup background with the theme's
 * surface and border colours. It attaches TabSelectListener for choices and
 * TabPickerDismissListener to end the activity. After showing the popup, it rounds the list's
 * corners and marks the current tab as checked.
 */
package app.widget2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListPopupWindow;

import com.solvedor.tasks.R;
import com.solvedor.tasks.TabPickerActivity;

import java.util.List;

public final class TabPickerPopupRunnable implements Runnable {
    public final TabPickerActivity activity;
    public final View anchorView;
    public final List tabs;

    public TabPickerPopupRunnable(TabPickerActivity activity, View anchorView, List tabs) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.tabs = tabs;
    }

    @Override
    public final void run() {
        TabPickerActivity activity = this.activity;
        List tabs = this.tabs;
        String selected = WidgetStore.selectedCategory(activity, tabs);
        ThemeVariant variant = ThemeRegistry.resolveTheme(activity, WidgetStore.loadTheme(activity)).getSecond();
        TabPickerAdapter adapter = new TabPickerAdapter(activity, tabs, variant);
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAdapter(adapter);
        popup.setAnchorView(this.anchorView);
        popup.setModal(true);
        // WRAP_CONTENT makes the popup as wide as its widest row.
        popup.setWidth(ListPopupWindow.WRAP_CONTENT);
        Drawable wrapped = activity.getDrawable(R.drawable.tab_picker_popup_background);
        wrapped.getClass();
        // mutate gives this drawable its own state, so setting colour and stroke does not alter
        // other users of the same resource.
        Drawable mutable = wrapped.mutate();
        mutable.getClass();
        // The background resource must be a shape drawable, or this cast throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) mutable;
        drawable.setColor(variant.surface);
        drawable.setStroke(activity.getResources().getDimensionPixelSize(R.dimen.tab_picker_popup_stroke_width), variant.border);
        popup.setBackgroundDrawable(drawable);
        popup.setOnItemClickListener(new TabSelectListener(tabs, this.activity, popup));
        popup.setOnDismissListener(new TabPickerDismissListener(this.activity));
        // The list view exists only after show, so clipping the corners and checking the selection
        // must come after it.
        popup.show();
        float cornerRadius = activity.getResources().getDimension(R.dimen.tab_picker_popup_corner_radius);
        View listView = popup.getListView();
        if (listView != null) {
            listView.setClipToOutline(true);
            listView.setOutlineProvider(new RoundedOutlineProvider(cornerRadius));
        }
        // selectedCategory returns an element of tabs unless tabs is empty. In that case it
        // returns null, indexOf gives -1 and nothing is checked.
        int position = tabs.indexOf(selected);
        if (position >= 0) {
            AbsListView list = popup.getListView();
            if (list != null) {
                list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(position, true);
            }
        }
    }
}
