/*
 * Opens a popup menu of categories anchored to the tapped view. Selection is handed to
 * CategoryMenuItemListener, which receives the same list and button.
 */
package app.widget2;

import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import com.solvedor.tasks.QuickAddActivity;

import java.util.List;

public final class CategoryPickerClickListener implements View.OnClickListener {
    public final QuickAddActivity activity;
    public final List categories;
    public final Button categoryButton;

    public CategoryPickerClickListener(QuickAddActivity activity, List categories, Button categoryButton) {
        this.activity = activity;
        this.categories = categories;
        this.categoryButton = categoryButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuickAddActivity activity = this.activity;
        PopupMenu menu = new PopupMenu(activity, view);
        int index = 0;
        for (Object obj : this.categories) {
            int i = index + 1;
            // index turns negative only after wrapping past Integer.MAX_VALUE entries, and the
            // check throws instead of adding items with wrapped ids.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            String category = (String) obj;
            // The list index is used as both the item id and the order, so the menu keeps the
            // list's order and the click listener can map an id straight back with get(id).
            menu.getMenu().add(0, index, index, category);
            index = i;
        }
        menu.setOnMenuItemClickListener(new CategoryMenuItemListener(activity, this.categories, this.categoryButton));
        menu.show();
    }
}
