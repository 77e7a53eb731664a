package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a photo with one finger and scales it with two. Only translation and scale change, so a
 * flip (rotationY) stays as it is.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final EditCallback editCallback;
    private float lastX, lastY;
    private float startDistance, startScale;

    public ImageTouchListener(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        editCallback.exitEditMode();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startScale = view.getScaleX();
                startDistance = distance(event) * startScale;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startDistance > 0) {
                        float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the photo drags on from where it is now.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX() + (event.getX(remaining) - event.getX()) * view.getScaleX();
                lastY = event.getRawY() + (event.getY(remaining) - event.getY()) * view.getScaleY();
                break;
        }
        return true;
    }

    /** The distance of the two fingers in the photo's own coordinates; times its scale, on screen. */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
