/*
 * Passes each touch on the drawing view to MainActivity.onDrawingTouch. Because that returns
 * false, the view's own touch handling still runs.
 */
package com.velmetra.drawing.board;

import android.view.MotionEvent;
import android.view.View;

public final class BoardTouchListener implements View.OnTouchListener {
    public final MainActivity activity;


    public BoardTouchListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        return this.activity.onDrawingTouch(view, event);

    }
}
