package five.star.collection.slidewhsowmaker.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A grey bar that fills from the left with the progress (0-100). */
public class FreshDownloadView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public FreshDownloadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFF4081);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
