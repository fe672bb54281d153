/*
 * Robolectric tests for the drawing board screen that act as a user would. They tap buttons, pick
 * popup-menu items and dialog swatches, and drag fake touches across the board view. Results are
 * read back in two ways: by rendering the board view into a bitmap and sampling pixels, and by
 * reading the activity's preferences file. Two tests destroy the activity and build a new one, to
 * check that saved choices come back on the next start.
 */
package com.velmetra.drawing.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * BLACK_BOARD is the board with nothing drawn, GREEN_BOARD is the board after the green menu
     * item, and PICKED_TOOL is the icon pixel of the tool whose bar is open.
     */
    private static final int BLACK_BOARD = 0xFF000000, GREEN_BOARD = 0xFF2E5E3A, PICKED_TOOL = 0xFF1565C0;

    /**
     * Kept so a test can destroy this activity and build a fresh one by calling startBoard again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View board;

    @Before
    public void startBoard() {
        // setup takes the activity to resumed and visible, so the board has a size and can be
        // drawn into a bitmap.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        board = activity.findViewById(R.id.drawingview);
    }

    private void touch(int action, float x, float y) {
        // Both times are 0 and the events are never recycled; each call sends one event through
        // the board's touch handling.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A finger drag along y = 100 from x = 40 to x = 280. */
    private void drag() {
        // There are twenty-four moves, 10 px apart from x = 50 to 280, so the stroke covers x =
        // 160, where most tests sample. y = 112 is 12 px off the line and is painted only by a
        // stroke about 24 px wide or more; y = 150 is 50 px off.
        touch(MotionEvent.ACTION_DOWN, 40, 100);
        for (int x = 50; x <= 280; x += 10) {
            touch(MotionEvent.ACTION_MOVE, x, 100);
        }
        touch(MotionEvent.ACTION_UP, 280, 100);
    }

    private int boardPixel(int x, int y) {
        // A new bitmap is drawn through the view on each call, so the value includes the
        // background as well as the strokes.
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void pickMenuItem(int buttonId, int itemId) {
        // The button opens a popup; acting on the latest popup's item runs the same handling a tap
        // on that item would.
        click(buttonId);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
    }

    private void pickColour(int colour, int button) {
        // Swatches are found by tag: the picker dialog in c.b.a.f tags each swatch view with its
        // colour as an Integer. Only the six colours it lists can be picked here; any other colour
        // makes findViewWithTag return null.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getWindow().getDecorView().findViewWithTag(colour).performClick();
        picker.getButton(button).performClick();
        // Idling the main looper runs any work the button posted before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int iconPixel(int id) {
        // Reads the icon's pixel at (2, 2); the cast holds only while the ImageView shows a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getPixel(2, 2);
    }

    private SharedPreferences preferences() {
        // getPreferences gives the file tied to this activity class, so a rebuilt MainActivity
        // reads the same one.
        return activity.getPreferences(Activity.MODE_PRIVATE);
    }

    @Test
    public void aDragDrawsInThePenColourAndHidesTheSizeBars() {
        click(R.id.pen);
        drag();
        assertEquals(Color.WHITE, boardPixel(160, 100));
        assertEquals(BLACK_BOARD, boardPixel(160, 150));
        assertEquals(View.GONE, activity.findViewById(R.id.pen_stroke).getVisibility());
        assertNotEquals(PICKED_TOOL, iconPixel(R.id.pen));
    }

    @Test
    public void undoTakesTheLastStrokeOffAndRedoBringsItBack() {
        drag();
        // Undo removes the only stroke, so the pixel falls back to the board colour; redo paints
        // it again.
        click(R.id.undo);
        assertEquals(BLACK_BOARD, boardPixel(160, 100));
        click(R.id.redo);
        assertEquals(Color.WHITE, boardPixel(160, 100));
    }

    @Test
    public void thePenShowsItsBarWhichSetsAndSavesTheWidth() {
        click(R.id.pen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pen_stroke).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Eraser_stroke).getVisibility());
        assertEquals(PICKED_TOOL, iconPixel(R.id.pen));
        ((SeekBar) activity.findViewById(R.id.pen_stroke)).setProgress(30);
        // With a width of 30 from the bar, half of it, 15, covers y = 112, which is 12 px from the
        // drag line.
        drag();
        assertEquals(Color.WHITE, boardPixel(160, 112));
        // The width is stored as a float, together with a flag saying one was saved.
        assertEquals(30f, preferences().getFloat("penSize", 0), 0);
        assertTrue(preferences().getBoolean("isPenSize", false));
    }

    @Test
    public void theEraserShowsItsBarAndClearsAStroke() {
        drag();
        // Picking the eraser swaps which bar is open and which icon shows the picked tint.
        click(R.id.eraser);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Eraser_stroke).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pen_stroke).getVisibility());
        assertEquals(PICKED_TOOL, iconPixel(R.id.eraser));
        ((SeekBar) activity.findViewById(R.id.Eraser_stroke)).setProgress(40);
        // The eraser drag follows the same line, so the first stroke's pixel returns to the board
        // colour.
        drag();
        assertEquals(BLACK_BOARD, boardPixel(160, 100));
        assertEquals(40f, preferences().getFloat("eraserSize", 0), 0);
        assertTrue(preferences().getBoolean("isEraserSize", false));
    }

    @Test
    public void aConfirmedPenColourDrawsAndIsSavedWhileCancelChangesNothing() {
        click(R.id.color_picker);
        // Cancel on blue must leave no textColor key, so nothing is stored before confirmation.
        pickColour(Color.BLUE, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(preferences().contains("textColor"));

        click(R.id.color_picker);
        // Confirmed red is used for the next stroke and is also stored along with its flag.
        pickColour(Color.RED, DialogInterface.BUTTON_POSITIVE);
        drag();
        assertEquals(Color.RED, boardPixel(160, 100));
        assertEquals(Color.RED, preferences().getInt("textColor", 0));
        assertTrue(preferences().getBoolean("textColor_bool", false));
    }

    @Test
    public void aBoardItemSetsItsBoardAndLeavesOnlyItsFlag() {
        // White, then green: each board item removes the other boards' flags, so only green_bc
        // stays.
        pickMenuItem(R.id.float_menu1, R.id.nav_white);
        pickMenuItem(R.id.float_menu1, R.id.nav_green);
        assertEquals(GREEN_BOARD, boardPixel(160, 100));
        assertTrue(preferences().getBoolean("green_bc", false));
        assertFalse(preferences().contains("white_bc"));
        assertFalse(preferences().contains("black_bc"));
    }

    @Test
    public void aGalleryPictureBecomesTheBackground() {
        Drawable blackBoard = board.getBackground();
        pickMenuItem(R.id.float_menu1, R.id.nav_pic_from_gallery);
        // The gallery item starts a chooser wrapping a GET_CONTENT request, with request code
        // 1001.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        Intent chooser = request.intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // receiveResult hands the image URI to onActivityResult, as if a picker had returned it
        // for that request.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertTrue(board.getBackground() instanceof BitmapDrawable);
        // The background is now a bitmap and a different drawable from the starting one.
        assertNotSame(blackBoard, board.getBackground());
    }

    @Test
    public void aPickedBackgroundColourIsSetAndSaved() {
        pickMenuItem(R.id.float_menu1, R.id.nav_pic_color);
        // Blue, once confirmed, becomes a ColorDrawable background and is saved under backColor
        // with its flag.
        pickColour(Color.BLUE, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.BLUE, ((ColorDrawable) board.getBackground()).getColor());
        assertEquals(Color.BLUE, preferences().getInt("backColor", 0));
        assertTrue(preferences().getBoolean("backColor_bool", false));
    }

    @Test
    public void penCapsAreSavedEachWithoutTheOtherAndCleanEmptiesTheBoard() {
        pickMenuItem(R.id.float_menu2, R.id.nav_pen_square);
        assertTrue(preferences().getBoolean("pen_square_bool", false));
        // Square, then round: choosing one cap removes the other cap's flag.
        pickMenuItem(R.id.float_menu2, R.id.nav_pen_round);
        assertTrue(preferences().getBoolean("pen_round_bool", false));
        assertFalse(preferences().contains("pen_square_bool"));

        drag();
        // Clean wipes the stroke, leaving the board colour at the sampled point.
        pickMenuItem(R.id.float_menu2, R.id.nav_clean);
        assertEquals(BLACK_BOARD, boardPixel(160, 100));
    }

    @Test
    public void saveStoresTheDrawingInTheGallery() {
        drag();
        pickMenuItem(R.id.float_menu2, R.id.nav_save_to_gallery);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving asks for confirmation first; after Yes and an idle looper, the outcome shows as a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.drawing_saved_to_gallery), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheJpegThroughTheProvider() {
        drag();
        pickMenuItem(R.id.float_menu2, R.id.nav_share_as_image);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is a content URI from the app's file
        // provider and not a file path.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.velmetra.drawing.board.provider", stream.getAuthority());
        // The JPEG is first written under the app's external Downloads folder, at
        // vini/screenshot.jpg.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "vini/screenshot.jpg").exists());
    }

    @Test
    public void aShareThatCannotWriteItsFileShowsTheFailureAndSendsNothing() {
        // A directory made at the screenshot's own path means the JPEG cannot be written there.
        new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "vini/screenshot.jpg").mkdirs();
        drag();
        pickMenuItem(R.id.float_menu2, R.id.nav_share_as_image);
        // When that write fails, no chooser is started and a failure toast is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.screenshot_take_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNextStartReplaysTheSavedChoices() {
        pickMenuItem(R.id.float_menu1, R.id.nav_green);
        click(R.id.color_picker);
        pickColour(Color.RED, DialogInterface.BUTTON_POSITIVE);
        ((SeekBar) activity.findViewById(R.id.pen_stroke)).setProgress(30);
        // Going through destroy and then calling startBoard gives a fresh MainActivity that reads
        // the same preferences.
        controller.pause().stop().destroy();

        startBoard();
        // y = 150 is off the stroke, so it shows only the restored board.
        assertEquals(GREEN_BOARD, boardPixel(160, 150));
        drag();
        // Red at y = 112 shows that both the saved colour and the saved width of 30 came back.
        assertEquals(Color.RED, boardPixel(160, 112));
    }

    @Test
    public void aSavedEraserWidthLeavesThePenWidthOnTheNextStart() {
        click(R.id.eraser);
        ((SeekBar) activity.findViewById(R.id.Eraser_stroke)).setProgress(40);
        controller.pause().stop().destroy();

        startBoard();
        drag();
        // The pen keeps its default width: the stroke is white on the line but does not reach y =
        // 112, so the eraser's 40 was not applied to the pen.
        assertEquals(Color.WHITE, boardPixel(160, 100));
        assertEquals(BLACK_BOARD, boardPixel(160, 112));
    }
}
