/*
 * Paints its bounds as one anti-aliased rounded rectangle in a single colour. The 16 dp corner
 * radius is converted to pixels once, through the DpConverter, when the drawable is built. Alpha
 * and colour filters are passed straight to the paint.
 */
package ticketview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.ui2.DpConverter;

/**
 * The background of the old ticket screen's mode toggle: a rounded rectangle in one colour.
 */
public class TicketBackgroundDrawable extends Drawable {
    private static final float CORNER_RADIUS_DP = 16f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;

    public TicketBackgroundDrawable(int color, DpConverter converter) {
        paint.setColor(color);
        this.cornerRadius = converter.toPx(CORNER_RADIUS_DP);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(new RectF(getBounds()), cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The drawable is reported as translucent whatever the colour, because the corners outside
        // the rounded shape are never painted.
        return PixelFormat.TRANSLUCENT;
    }
}
