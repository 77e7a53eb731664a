/*
 * Lets the user cut ImageEditingActivity.pickedBitmap down to a dragged rectangle. The touch
 * listener anchors a drag on the down and keeps area spanning from there to the current finger, in
 * the image view's coordinates; showArea moves the outline view onto it. crop maps that area
 * through the inverse image matrix into bitmap pixels, replaces pickedBitmap and clears the
 * outline. Done only sets RESULT_OK and finishes, so the static pickedBitmap and cropApplied carry
 * the outcome.
 */
package dotcom.lovecouplephotosuit.activities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import dotcom.lovecouplephotosuit.R;
import unnamed.BaseActivity;

/**
 * Shows ImageEditingActivity.pickedBitmap. Dragging over it marks an area; Crop replaces
 * pickedBitmap by that area, as often as the user likes; Done hands the picture back.
 */
public class CropImageActivity extends BaseActivity {
    /** True once a crop has replaced pickedBitmap since this screen opened. */
    public static boolean cropApplied;

    private ImageView imageView;
    private View areaView;
    private final RectF area = new RectF();
    private float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        initBaseViews();
        initBaseFeatures();
        // Reset on each opening, so cropApplied only reports crops made during this visit.
        cropApplied = false;

        imageView = (ImageView) findViewById(R.id.iv_crop);
        areaView = findViewById(R.id.v_crop_area);
        imageView.setImageBitmap(ImageEditingActivity.pickedBitmap);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a down sets the anchor, and every later event stretches area from it. min
                // and max keep the width and height positive when the drag goes up or left.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                area.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                showArea();
                return true;
            }
        });

        findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
                afterLeavingScreen();
            }
        });
    }

    private void showArea() {
        // The cast needs the outline's parent to be a FrameLayout. The margins place the outline
        // at area's top-left corner.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) areaView.getLayoutParams();
        params.leftMargin = Math.round(area.left);
        params.topMargin = Math.round(area.top);
        params.width = Math.round(area.width());
        params.height = Math.round(area.height());
        areaView.setLayoutParams(params);
    }

    private void crop() {
        Bitmap picture = ImageEditingActivity.pickedBitmap;
        // From the view's coordinates to the picture's pixels.
        Matrix toPicture = new Matrix();
        // The image matrix maps bitmap pixels to view coordinates, and its inverse maps the drag
        // back. For example, with a scale of 2 and an offset of 10, view x 50 becomes pixel 20.
        imageView.getImageMatrix().invert(toPicture);
        RectF mapped = new RectF();
        toPicture.mapRect(mapped, area);
        Rect box = new Rect();
        // The box is rounded to whole pixels before it is clipped.
        mapped.round(box);
        // intersect clips the box to the bitmap and returns false when the two don't overlap. A
        // tap leaves a zero-size box. Both cases are rejected with a toast.
        if (!box.intersect(0, 0, picture.getWidth(), picture.getHeight()) || box.isEmpty()) {
            Toast.makeText(this, "Drag over the photo to choose an area", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds a bitmap of just that region. Repeated crops therefore cut the already-cropped
        // picture.
        ImageEditingActivity.pickedBitmap = Bitmap.createBitmap(picture, box.left, box.top, box.width(), box.height());
        imageView.setImageBitmap(ImageEditingActivity.pickedBitmap);
        cropApplied = true;
        // The old area is in view coordinates for the previous picture, so it is cleared and the
        // outline shrinks to nothing.
        area.setEmpty();
        showArea();
    }
}
