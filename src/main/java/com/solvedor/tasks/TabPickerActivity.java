/*
 * Opens a tab picker popup placed over the home screen widget that launched it. It needs a valid
 * widget id in the intent and at least one stored category, or it finishes immediately. An
 * invisible anchor view is sized and placed to match the launcher's source bounds.
 * TabPickerPopupRunnable is then posted on the anchor to show the popup.
 */
package com.solvedor.tasks;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

import app.widget2.TabPickerPopupRunnable;
import app.widget2.WidgetStore;

public final class TabPickerActivity extends Activity {
   public static final int initialIndex;

   static {
      initialIndex = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int appWidgetId = this.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
      List<String> categories = WidgetStore.loadCategories(this);
      if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && !categories.isEmpty()) {
         // Translucent status bar
         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         // From Android 11 on, drawing behind the system bars is requested through the window;
         // older versions use the system UI flags below.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.getWindow().setDecorFitsSystemWindows(false);
         } else {
            // Lay out stable and fullscreen behind the system bars
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
         }

         this.setContentView(R.layout.activity_tab_picker);
         final FrameLayout root = (FrameLayout)this.findViewById(R.id.tab_picker_root);
         Rect sourceBounds = this.getIntent().getSourceBounds();
         // Invisible anchor placed over the widget that launched the picker
         final View anchor = new View(this);
         // Falls back to 1 by 1 at the top-left corner when the bounds are missing or have no
         // width or height.
         int anchorWidth = 1;
         int anchorHeight = 1;
         if (sourceBounds != null) {
            int boundsWidth = sourceBounds.width();
            if (boundsWidth > 0) {
               anchorWidth = boundsWidth;
            }
         }

         if (sourceBounds != null) {
            int boundsHeight = sourceBounds.height();
            if (boundsHeight > 0) {
               anchorHeight = boundsHeight;
            }
         }

         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchorWidth, anchorHeight);
         // Bounds (100, 200, 400, 350) give a 300 by 150 anchor with a left margin of 100 and a
         // top margin of 200.
         params.leftMargin = sourceBounds != null ? sourceBounds.left : 0;
         params.topMargin = sourceBounds != null ? sourceBounds.top : 0;
         root.addView(anchor, params);
         // Posted so the popup is shown only after the anchor has been attached to the window.
         anchor.post(new TabPickerPopupRunnable(this, anchor, categories));
      } else {
         this.finish();
      }
   }
}
