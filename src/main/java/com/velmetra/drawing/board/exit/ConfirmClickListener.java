/*
 * Holds the ExitActivity passed in at construction and, on a click, calls finishAffinity on it, so
 * more than that one screen closes.
 */
package com.velmetra.drawing.board.exit;

import android.view.View;

/**
 * Closes the app from the Yes button: finishes this activity and the board under it, so the
 * board's onDestroy saves what is pending.
 */
public final class ConfirmClickListener implements View.OnClickListener
{
    public final ExitActivity activity;

    @Override
    public final void onClick(View view)
    {
        this.activity.finishAffinity();
    }

    public ConfirmClickListener(ExitActivity activity)
    {
        this.activity = activity;
    }
}
