/*
 * Handles a tap on a category entry in the quick-add popup menu. It stores the chosen name as the
 * activity's selectedTab, which the save listener later writes into the new task, and shows the
 * name on the category button.
 */
package app.widget2;

import android.view.MenuItem;
import android.widget.Button;
import android.widget.PopupMenu;

import com.solvedor.tasks.QuickAddActivity;

import java.util.List;

public final class CategoryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final QuickAddActivity activity;
    public final List categories;
    public final Button categoryButton;

    public CategoryMenuItemListener(QuickAddActivity activity, List categories, Button categoryButton) {
        this.activity = activity;
        this.categories = categories;
        this.categoryButton = categoryButton;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // The item id is the category's index, as assigned when the picker filled the menu, so
        // get(itemId) recovers the chosen name.
        String category = (String) this.categories.get(itemId);
        this.activity.selectedTab = category;
        this.categoryButton.setText(category);
        return true;
    }
}
