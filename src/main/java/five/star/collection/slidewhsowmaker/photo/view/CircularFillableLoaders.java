package five.star.collection.slidewhsowmaker.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A grey disc that fills, as a pie, with the progress (0-100). */
public class CircularFillableLoaders extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircularFillableLoaders(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawArc(0, 0, size, size, -90, 3.6f * progress, true, paint);
    }
}
