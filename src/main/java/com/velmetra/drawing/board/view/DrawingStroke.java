/*
 * Holds one recorded stroke: a path, its paint and the canvas to paint onto. draw replays it and
 * does nothing until all three have been set through the setters.
 */
package com.velmetra.drawing.board.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DrawingStroke
{
    private Canvas canvas;
    private Paint paint;
    private Path path;

    public void draw()
    {
        if(this.canvas != null && this.paint != null && this.path != null)
        {
            this.canvas.drawPath(this.path, this.paint);
        }
    }

    public void setCanvas(Canvas canvas)
    {
        this.canvas = canvas;
    }

    public void setPaint(Paint paint)
    {
        this.paint = paint;
    }

    public void setPath(Path path)
    {
        this.path = path;
    }
}
