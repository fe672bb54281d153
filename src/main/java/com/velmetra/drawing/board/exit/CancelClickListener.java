/*
 * Forwards each click to the held exit activity's back-press handling, the same path the system
 * Back key takes.
 */
package com.velmetra.drawing.board.exit;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener
{
    public final ExitActivity activity;

    @Override
    public final void onClick(View view)
    {
        this.activity.onBackPressed();
    }

    public CancelClickListener(ExitActivity activity)
    {
        this.activity = activity;
    }
}
