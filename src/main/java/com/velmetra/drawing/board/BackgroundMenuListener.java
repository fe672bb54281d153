/*
 * Passes each click on the background popup menu to MainActivity.applyBackgroundMenuItem, and
 * returns that method's result as the handled flag.
 */
package com.velmetra.drawing.board;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class BackgroundMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public BackgroundMenuListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return this.activity.applyBackgroundMenuItem(item);
    }
}
