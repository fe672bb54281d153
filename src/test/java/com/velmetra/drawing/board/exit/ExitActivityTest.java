/*
 * Checks the exit question on the board. A Back press on MainActivity must open ExitActivity and
 * leave the board open; No must close only the question, and Yes must close it too. Each question
 * is built from the exact intent the board sent, as the system would.
 */
package com.velmetra.drawing.board.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.velmetra.drawing.board.MainActivity;
import com.velmetra.drawing.board.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest
{
    private ExitActivity openExitQuestion(MainActivity board)
    {
        // Both halves of a Back press are sent, in the order a real key delivers them.
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(board.isFinishing());
        return Robolectric.buildActivity(ExitActivity.class, next).setup().get();
    }

    @Test
    public void backAsksAndNoReturnsToTheBoardWhileYesCloses()
    {
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();

        ExitActivity exit = openExitQuestion(board);
        // No finishes the question only; the board stays open, so a second question can be opened
        // from it.
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(board.isFinishing());

        exit = openExitQuestion(board);
        // Yes runs ConfirmClickListener; the test checks only that the question itself finishes.
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
    }
}
