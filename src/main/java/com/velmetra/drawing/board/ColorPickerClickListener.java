package com.velmetra.drawing.board;

import android.view.View;

import c.b.a.f;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {

        MainActivity activity = this.activity;
        f.a_2 builder = new f.a_2(activity, activity);
        builder.b(MainActivity.DEFAULT_VALUE);
        builder.d(activity.getResources().getString(R.string.select));
        builder.c(activity.getResources().getString(R.string.cancel));
        builder.a().show();
        activity.pickingTextColor = true;
        activity.pickingBackColor = false;

    }

    public ColorPickerClickListener(MainActivity activity) {

        this.activity = activity;
    }
}
