package c.b.a;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the colour picker library's dialog: a row of colour swatches, each tagged with its
 * colour. A tap picks one; the positive button hands the picked colour to g.D, the negative button
 * only closes the dialog.
 */
public class f extends AlertDialog {
    private static final int[] SWATCHES = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    private int color;

    f(a_2 builder) {
        super(builder.context);
        color = builder.color;
        LinearLayout palette = new LinearLayout(builder.context);
        for (int swatch : SWATCHES) {
            View view = new View(builder.context);
            view.setBackgroundColor(swatch);
            view.setTag(swatch);
            view.setOnClickListener(v -> color = swatch);
            palette.addView(view, new LinearLayout.LayoutParams(0, 96, 1));
        }
        setView(palette);
        setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> builder.listener.D(color));
        setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
    }

    public static class a_2 {
        private final Context context;
        private final g listener;
        private int color;
        private String positiveText, negativeText;

        public a_2(Context context, g listener) {
            this.context = context;
            this.listener = listener;
        }

        public void b(int color) {
            this.color = color;
        }

        public void d(String text) {
            positiveText = text;
        }

        public void c(String text) {
            negativeText = text;
        }

        public f a() {
            return new f(this);
        }
    }
}
