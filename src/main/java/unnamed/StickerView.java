/*
 * Draws one bitmap through a Matrix and lets touches move, scale, rotate or delete it. setBitmap
 * and the first size change centre the bitmap. onDraw paints it and, in edit mode, its outline and
 * two handles at the mapped corners. onTouchEvent picks a mode on the down from where the finger
 * lands, then applies each move to the matrix relative to the previous point. Every down that
 * lands on the picture or a handle calls the OperationListener, so the listener must be set before
 * then.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the photos. It starts in the middle of its layer; dragging it moves it.
 * In edit mode it shows a border, a delete handle (red circle, top left) and a scale-and-rotate
 * handle (blue square, bottom right). Touches outside the picture are not taken, so they reach
 * the views beneath.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Holds the gesture begun by the last accepted down; it decides what moves do until up or
     * cancel.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Reused by mappedCorners, so the array it returns is overwritten on the next call.
     */
    private final float[] corners = new float[8];
    private final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        // The radius is 16 dp, which is 32 px at density 2. It serves both as the drawn size of
        // the handles and as their touch radius.
        handleRadius = 16 * context.getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placeInMiddle();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void placeInMiddle() {
        // Centres the bitmap at its natural size. Before layout the view's width and height are 0,
        // giving negative offsets until onSizeChanged places it again.
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout places it; later ones (the sticker list opening) leave it be.
        if (oldw == 0 && oldh == 0) {
            placeInMiddle();
        }
    }

    /** Corners of the picture on the view, clockwise from the top left, as x, y pairs. */
    private float[] mappedCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners, points);
        return corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = mappedCorners();
            // Joins each corner pair i, i+1 to the next corner; % 8 closes the outline from the
            // bottom left back to the top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // The delete handle sits on the top-left corner (c[0], c[1]) and the scale handle on
            // the bottom-right (c[4], c[5]), so both follow rotation.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawRect(c[4] - handleRadius, c[5] - handleRadius, c[4] + handleRadius, c[5] + handleRadius, scalePaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // Uses a circular hit test, even for the square scale handle.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    private boolean onPicture(float x, float y) {
        // Maps the touch back into bitmap pixels, so the hit test follows rotation and scale
        // rather than the bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = mappedCorners();
                // Handles are tested before the picture. The delete handle returns at once,
                // leaving mode, lastX and lastY unchanged.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    operationListener.onDelete();
                    return true;
                }
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = SCALE_ROTATE;
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false for the down means this view gets no further events of the
                    // gesture, so the touch can reach the views beneath.
                    return false;
                }
                // onTop is called after bringToFront. onEdit is called only when the sticker is
                // not already in edit mode.
                bringToFront();
                operationListener.onTop(this);
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float[] middle = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(middle);
                    // Scale is the ratio of the current to the last distance from the picture's
                    // centre, and turn is the change in angle around it. Moving from 100 px to 120
                    // px away gives a scale of 1.2. Both act about the current centre, so the
                    // centre stays put.
                    float scale = (float) (Math.hypot(x - middle[0], y - middle[1]) / Math.hypot(lastX - middle[0], lastY - middle[1]));
                    double turn = Math.atan2(y - middle[1], x - middle[0]) - Math.atan2(lastY - middle[1], lastX - middle[0]);
                    matrix.postScale(scale, scale, middle[0], middle[1]);
                    matrix.postRotate((float) Math.toDegrees(turn), middle[0], middle[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Updated on every event, including the down, so the first move measures from where the
        // finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
