/*
 * A touch drawing surface that paints into an off-screen bitmap, and onDraw copies that bitmap to
 * the screen. Touch moves extend a smoothed path and paint it straight onto the bitmap. On lift,
 * the path and a copy of the current paint are saved as a DrawingStroke in a capped history. Undo
 * and redo move strokes between two lists, and redraw then rebuilds the bitmap by clearing it and
 * replaying every remaining stroke. The bitmap is created only on the first move, so undo and redo
 * do nothing before then.
 */
package com.velmetra.drawing.board.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velmetra.drawing.board.DrawingViewAttributes;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View
{

    /**
     * These are the two modes setMode switches between; erasing swaps in the CLEAR transfer mode
     * and the eraser width.
     */
    public static final int MODE_DRAWING = 0;
    public static final int MODE_ERASING = 2;


    private Paint paint;
    /**
     * Drawing with this transfer mode makes the covered pixels transparent instead of painting
     * colour on them.
     */
    private Xfermode eraserXfermode;

    /**
     * The bitmap and its canvas stay null until the first ACTION_MOVE, which creates both
     * together.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Path currentPath;
    /**
     * strokes holds committed strokes oldest first, capped at maxStrokes; undoneStrokes is a stack
     * of strokes taken off by undo, with the most recently undone at the end.
     */
    private List<DrawingStroke> strokes;
    private List<DrawingStroke> undoneStrokes;


    /**
     * This is the previous touch point, used as the control point of each quadratic segment.
     */
    private float lastX;
    private float lastY;
    private int color;
    private float strokeWidth;
    /**
     * The eraser width is kept apart from strokeWidth, so each width comes back when setMode
     * switches to its mode.
     */
    private float eraserWidth;
    private int strokeCap;
    private int mode;

    /**
     * At the cap, the 101st lift drops the oldest stroke. That stroke can no longer be undone and
     * disappears at the next redraw.
     */
    private int maxStrokes=100;


    public DrawingView(Context context, AttributeSet set)
    {
        super(context, set);
        // Indices follow DrawingViewAttributes.ids: 0 is color (default white), 1 is cap, 2 is
        // width (default 8) and 3 is mode.
        TypedArray a = context.getTheme().obtainStyledAttributes(set, DrawingViewAttributes.ids, 0, 0);
        this.color = a.getColor(0, 0xFFFFFFFF);
        this.mode = a.getInt(3, MODE_DRAWING);
        this.strokeCap = a.getInt(1, 0);
        this.strokeWidth = a.getFloat(2, 8.0f);
        this.eraserWidth = 50.0f;
        a.recycle();

        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(this.color);
        // Value 1 gives a square cap, and 0 or any other value a round one; setStrokeCap uses the
        // same mapping.
        switch (this.strokeCap)
        {
            case 0:
            {
                this.paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            }
            case 1:
            {
                this.paint.setStrokeCap(Paint.Cap.SQUARE);
                break;
            }
            default:
            {
                this.paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            }
        }
        this.eraserXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    /**
     * Rebuilds the picture by erasing the bitmap to transparent and replaying each stroke in order
     * onto the canvas it captured. It relies on bitmap being non-null, which undo and redo check
     * before calling it.
     */
    private void redraw()
    {
        if(this.strokes != null)  {
            this.bitmap.eraseColor(0);
            for(DrawingStroke s : this.strokes) {
                s.draw();
            }
            this.invalidate();
        }
    }

    /**
     * Wipes the picture and both histories, so neither undo nor redo can bring anything back.
     */
    public void clear()
    {
        if(this.bitmap != null)  {
            this.bitmap.eraseColor(0);
        }
        if(this.undoneStrokes != null)  {
            this.undoneStrokes.clear();
        }

        if(this.strokes != null)  {
            this.strokes.clear();
        }
        this.invalidate();
    }

    /**
     * Moves the most recently undone stroke back onto the end of strokes and rebuilds the picture.
     * For example, after drawing A, B and C and undoing twice, redo restores B, leaving A and B.
     */
    public void redo()
    {
        if(this.bitmap != null) {
            int size = this.undoneStrokes == null? 0 : this.undoneStrokes.size();
            if(size > 0) {
                DrawingStroke s = this.undoneStrokes.remove(size - 1);
                this.strokes.add(s);
                this.redraw();
            }
        }
    }

    /**
     * Only the live paint changes; saved strokes keep the colour copied at commit, so a redraw
     * does not recolour them.
     */
    public void setColor(int color)
    {
        this.paint.setColor(color);
    }

    /**
     * The width is stored for later mode switches and reaches the paint at once only while
     * erasing.
     */
    public void setEraserWidth(float width)
    {
        this.eraserWidth = width;
        if(this.mode == MODE_ERASING) {
            this.paint.setStrokeWidth(width);
        }
    }

    public void setMode(int mode)
    {
        this.mode = mode;
        switch (mode)
        {
            case MODE_DRAWING:
            {
                this.paint.setXfermode(null);
                this.paint.setStrokeWidth(this.strokeWidth);
                break;
            }
            case MODE_ERASING:
            {
                this.paint.setXfermode(this.eraserXfermode);
                this.paint.setStrokeWidth(this.eraserWidth);
                break;
            }
        }
    }

    public void setStrokeCap(int cap)
    {
        this.strokeCap = cap;
        switch (cap)
        {
            case 0:
            {
                this.paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            }
            case 1:
            {
                this.paint.setStrokeCap(Paint.Cap.SQUARE);
                break;
            }
            default:
            {
                this.paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            }
        }
    }

    /**
     * The width reaches the paint immediately even in erasing mode, where it stays until the next
     * setMode or setEraserWidth call.
     */
    public void setStrokeWidth(float width)
    {
        this.strokeWidth = width;
        this.paint.setStrokeWidth(width);
    }

    /**
     * Moves the newest stroke onto the undone stack and rebuilds the picture from what remains;
     * the undone list is created here on first use.
     */
    public void undo()
    {
        if(this.bitmap != null) {
            int size = this.strokes == null? 0 : this.strokes.size();
            if(size > 0) {
                DrawingStroke s = this.strokes.remove(size - 1);
                if(this.undoneStrokes == null) {
                    this.undoneStrokes = new ArrayList<DrawingStroke>(this.maxStrokes);
                }
                this.undoneStrokes.add(s);
                this.redraw();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(this.bitmap != null) {

            // The whole picture lives in the bitmap, so onDraw only copies it at the origin, and
            // nothing shows before the first move.
            canvas.drawBitmap(this.bitmap, 0, 0, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec)
    {
        super.onMeasure(wMeasureSpec, hMeasureSpec);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch(action)
        {
            case MotionEvent.ACTION_DOWN: {
                this.lastX = x;
                this.lastY = y;

                // One Path serves every gesture: it is created once, restarted here with moveTo,
                // and reset on lift after its copy is saved.
                if(this.currentPath == null) {
                    this.currentPath = new Path();
                }
                this.currentPath.moveTo(x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Each segment curves to the midpoint of the last and current points, with the
                // last point as control. For example, last (0,0) and now (10,4) add a curve ending
                // at (5,2).
                this.currentPath.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2.0f, (y + this.lastY) / 2.0f);
                if(this.bitmap == null) {
                    // The bitmap takes the view's width and height at this first move and is not
                    // re-created later.
                    this.bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                    this.canvas = new Canvas(this.bitmap);
                }
                switch (this.mode)
                {
                    // The eraser draws too: its paint's CLEAR mode wipes what the path covers.
                    case MODE_ERASING:
                    default:
                    {
                        // The whole path so far is painted onto the bitmap at every move, so
                        // earlier segments are painted again each time.
                        this.canvas.drawPath(this.currentPath, this.paint);
                        this.invalidate();
                        this.lastX = x;
                        this.lastY = y;
                        break;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                switch (this.mode)
                {
                    // Eraser strokes are kept as well, so undo and redo replay them in order.
                    case MODE_ERASING:
                    case MODE_DRAWING:
                    {
                        // At maxStrokes the oldest entry is dropped before the add, keeping the
                        // list at 100 strokes at most.
                        if(this.strokes == null) {
                            this.strokes = new ArrayList<DrawingStroke>(this.maxStrokes);
                        }
                        else if(this.strokes.size() == this.maxStrokes) {
                            this.strokes.remove(0);
                        }
                        DrawingStroke s = new DrawingStroke();
                        // The path and paint are copied because currentPath is reset below and the
                        // paint keeps changing. The canvas is shared, which lets redraw replay the
                        // stroke onto the current bitmap.
                        s.setPath(new Path(this.currentPath));
                        s.setPaint(new Paint(this.paint));
                        s.setCanvas(this.canvas);
                        this.strokes.add(s);
                        // A new stroke ends the redo history.
                        if(this.undoneStrokes != null) {
                            this.undoneStrokes.clear();
                        }
                        this.currentPath.reset();
                        break;
                    }
                }

                break;
            }
        }
        // Returning true for every event consumes the whole gesture, so the moves and the lift
        // after ACTION_DOWN keep arriving here.
        return true;
    }

}
