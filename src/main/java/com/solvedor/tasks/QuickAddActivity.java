/*
 * Shows a small quick-add form for a new task, colored from the stored widget theme. With no saved
 * categories it shows a toast and closes at once. Otherwise it preselects the first category and
 * hands the title field, the category button and this activity to click listeners that pick a
 * category, save or close.
 */
package com.solvedor.tasks;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.widget2.CategoryPickerClickListener;
import app.widget2.CloseClickListener;
import app.widget2.SaveTaskClickListener;
import app.widget2.ThemeRegistry;
import app.widget2.ThemeVariant;
import app.widget2.WidgetStore;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class QuickAddActivity extends Activity {
   /**
    * Empty until onCreate sets it to the first stored category, which is then shown on the
    * category button.
    */
   public String selectedTab = "";
   public static final int initialIndex;

   static {
      initialIndex = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      List<String> categories = WidgetStore.loadCategories(this);
      if (categories.isEmpty()) {
         Toast.makeText(this, "Create a tab in the app first before adding a task.", Toast.LENGTH_SHORT).show();
         this.finish();
      } else {
         this.setContentView(R.layout.activity_quick_add);
         // For categories [Work, Home] the form opens with Work selected.
         this.selectedTab = (String)CollectionsKt.first(categories);
         final EditText titleInput = (EditText)this.findViewById(R.id.quick_add_title);
         final Button categoryButton = (Button)this.findViewById(R.id.quick_add_category_button);
         final Button saveButton = (Button)this.findViewById(R.id.quick_add_save);
         final Button cancelButton = (Button)this.findViewById(R.id.quick_add_cancel);
         final TextView titleLabel = (TextView)this.findViewById(R.id.quick_add_title_label);
         final LinearLayout rootLayout = (LinearLayout)this.findViewById(R.id.quick_add_root);
         // First: accent color, second: the theme colors
         Pair<Integer, ThemeVariant> resolvedTheme = ThemeRegistry.resolveTheme(this, WidgetStore.loadTheme(this));
         int accentColor = resolvedTheme.getFirst();
         ThemeVariant theme = resolvedTheme.getSecond();
         // mutate() gives this view its own drawable state, so recoloring it does not change other
         // views sharing the same background resource. The cast below needs the layout's
         // background to be a GradientDrawable.
         Drawable rootBackground = rootLayout.getBackground().mutate();
         ((GradientDrawable)rootBackground).setColor(theme.background);
         titleLabel.setTextColor(theme.textPrimary);
         titleInput.setTextColor(theme.textPrimary);
         titleInput.setHintTextColor(theme.textSecondary);
         Drawable categoryBackground = categoryButton.getBackground().mutate();
         ((GradientDrawable)categoryBackground).setColor(theme.tagBg);
         categoryButton.setTextColor(theme.textPrimary);
         cancelButton.setTextColor(theme.textSecondary);
         // Only the save button takes the accent color; cancel uses the secondary text color.
         saveButton.setTextColor(accentColor);
         // Focus goes to the title so typing can start at once.
         titleInput.requestFocus();
         categoryButton.setText(this.selectedTab);
         categoryButton.setOnClickListener(new CategoryPickerClickListener(this, categories, categoryButton));
         saveButton.setOnClickListener(new SaveTaskClickListener(titleInput, this));
         cancelButton.setOnClickListener(new CloseClickListener(this));
      }
   }
}
