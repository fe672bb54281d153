/*
 * Opens the color picker dialog from the toolbar button and marks the pick as a pen color.
 * MainActivity.D later reads these flags when a color is chosen.
 */
package com.velmetra.drawing.board;

import android.view.View;

import c.b.a.f;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {

        f.a_2 builder = new f.a_2(this.activity, this.activity);
        builder.b(MainActivity.DEFAULT_VALUE);
        builder.d(this.activity.getResources().getString(R.string.select));
        builder.c(this.activity.getResources().getString(R.string.cancel));
        builder.a().show();
        // Setting the text flag and clearing the background flag sends the chosen color to the pen
        // in D. The background menu's color item sets them the other way round.
        this.activity.pickingTextColor = true;
        this.activity.pickingBackColor = false;

    }

    public ColorPickerClickListener(MainActivity activity) {

        this.activity = activity;
    }
}
