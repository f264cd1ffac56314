/*
 * Supplies the rows of the tab picker list. Each row is a single text view showing one tab name in
 * the theme's primary text colour.
 */
package app.widget2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvedor.tasks.R;
import com.solvedor.tasks.TabPickerActivity;

import java.util.List;

public final class TabPickerAdapter extends ArrayAdapter {
    public final List items;
    public final ThemeVariant theme;

    public TabPickerAdapter(TabPickerActivity context, List items, ThemeVariant theme) {
        super(context, R.layout.tab_picker_row, items);
        this.items = items;
        this.theme = theme;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        parent.getClass();
        View view = convertView;
        // Reuses a recycled row when the list offers one and inflates tab_picker_row only
        // otherwise.
        if (view == null) {
            LayoutInflater from = LayoutInflater.from(getContext());
            view = from.inflate(R.layout.tab_picker_row, parent, false);
        }
        view.getClass();
        // The row layout's root must be a TextView, or this cast throws ClassCastException.
        TextView textView = (TextView) view;
        textView.setText((CharSequence) this.items.get(position));
        textView.setTextColor(this.theme.textPrimary);
        return view;
    }
}
