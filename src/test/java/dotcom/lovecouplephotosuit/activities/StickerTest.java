/*
 * Places both photos before each test, then drives the sticker tool: the list opens and closes,
 * and a clicked item adds a sticker view to the sticker layer. Touches go to the frame area, and
 * each sticker's position is read back by mapping points through its private matrix. The tests
 * treat (32, 32) as a sticker's middle, (64, 64) as its corner handle and (0, 0) as its delete
 * handle. The static helpers are reused by the text-sticker tests.
 */
package dotcom.lovecouplephotosuit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import dotcom.lovecouplephotosuit.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.StickerView;

/** Job 7: the sticker list, and stickers moved, turned, deleted and switched on the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    private final EditorDriver driver = new EditorDriver();
    private final ImageEditingActivity editor = driver.editor;
    /**
     * Assigned in placePhotos, after both photos are placed, so they refer to the laid-out editor.
     */
    private ViewGroup frameArea;
    private ViewGroup layer;

    @Before
    public void placePhotos() {
        driver.placeBothPhotos();
        frameArea = editor.findViewById(R.id.main_frm);
        layer = editor.findViewById(R.id.fl_Sticker);
    }

    /**
     * Opens the list, clicks the item at position, and idles the main looper so work posted by the
     * click runs before the list is checked hidden. The newest sticker is returned as the layer's
     * last child, which holds because an added sticker is appended at the end.
     */
    private StickerView addSticker(int position) {
        driver.tap(R.id.iv_sticker);
        AdapterView<?> list = editor.findViewById(R.id.grid_Sticker);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.getVisibility());
        return (StickerView) layer.getChildAt(layer.getChildCount() - 1);
    }

    static boolean inEdit(StickerView sticker) {
        return ReflectionHelpers.<Boolean>getField(sticker, "inEdit");
    }

    /**
     * The private matrix maps a point in the sticker's own coordinates to layer coordinates;
     * mapped applies it to a single point.
     */
    static Matrix placement(StickerView sticker) {
        return ReflectionHelpers.getField(sticker, "matrix");
    }

    static float[] mapped(StickerView sticker, float x, float y) {
        float[] point = {x, y};
        placement(sticker).mapPoints(point);
        return point;
    }

    static void press(View target, float x, float y) {
        // A drag of zero length, so down and up land on one point.
        EditorDriver.drag(target, x, y, 0, 0);
    }

    @Test
    public void stickerToolShowsThenHidesTheList() {
        driver.tap(R.id.iv_sticker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.grid_Sticker).getVisibility());
        driver.tap(R.id.iv_sticker);
        assertEquals(View.GONE, editor.findViewById(R.id.grid_Sticker).getVisibility());
        // The tool toggles the list's visibility, and the list holds 15 stickers.
        assertEquals(15, ((AdapterView<?>) editor.findViewById(R.id.grid_Sticker)).getAdapter().getCount());
    }

    @Test
    public void twoStickersMoveTurnSwitchAndDelete() {
        StickerView first = addSticker(0);
        StickerView second = addSticker(4);
        assertEquals(2, layer.getChildCount());
        assertTrue(inEdit(second));
        assertFalse(inEdit(first));
        // A new sticker is placed with its middle on the layer's centre, within half a pixel.
        float centerX = layer.getWidth() / 2f, centerY = layer.getHeight() / 2f;
        float[] middle = mapped(second, 32, 32);
        assertEquals(centerX, middle[0], 0.5);
        assertEquals(centerY, middle[1], 0.5);

        // The newer one lies on top: a drag on the middle moves it alone.
        EditorDriver.drag(frameArea, centerX, centerY, 80, 0);
        assertEquals(centerX + 80, mapped(second, 32, 32)[0], 0.5);
        assertEquals(centerX, mapped(first, 32, 32)[0], 0.5);
        // Opening the list shortens the layer; a moved sticker stays where it was put.
        driver.tap(R.id.iv_sticker);
        // The open list makes the layer shorter than twice the old centre y, yet the moved sticker
        // keeps its mapped position, so its matrix is not reset on a layout change.
        assertTrue(layer.getHeight() < 2 * centerY);
        assertEquals(centerX + 80, mapped(second, 32, 32)[0], 0.5);
        assertEquals(centerY, mapped(second, 32, 32)[1], 0.5);
        driver.tap(R.id.iv_sticker);
        // The tool ended editing; a press on the sticker takes it up again.
        assertFalse(inEdit(second));
        press(frameArea, centerX + 80, centerY);
        assertTrue(inEdit(second));

        // Its corner handle: a quarter turn clockwise at twice the distance from the middle.
        float[] corner = mapped(second, 64, 64);
        float[] turned = {centerX + 80 - 64, centerY + 64};
        EditorDriver.drag(frameArea, corner[0], corner[1], turned[0] - corner[0], turned[1] - corner[1]);
        float[] values = new float[9];
        placement(second).getValues(values);
        assertEquals(2, Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]), 0.01);
        assertEquals(90, Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 0.5);
        assertEquals(centerX + 80, mapped(second, 32, 32)[0], 0.5);

        // A press on the older one makes it the edited one and brings it to the front.
        press(frameArea, centerX, centerY);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        // Pressed, the older sticker is moved to child index 1 of the layer and to index 1 of the
        // editor's stickerViews list.
        assertSame(first, layer.getChildAt(1));
        List<View> order = ReflectionHelpers.getField(editor, "stickerViews");
        assertSame(first, order.get(1));

        // Its delete handle removes it.
        float[] deleteHandle = mapped(first, 0, 0);
        press(frameArea, deleteHandle[0], deleteHandle[1]);
        assertEquals(1, layer.getChildCount());
        assertSame(second, layer.getChildAt(0));
        assertEquals(1, order.size());
    }

    @Test
    public void aTouchBesideTheStickersReachesThePhotoThroughTheFrame() {
        StickerView sticker = addSticker(2);
        View photo = editor.findViewById(R.id.iv_img1);
        driver.tap(R.id.iv_sticker);
        EditorDriver.drag(frameArea, 30, 30, 15, 25);
        assertEquals(View.GONE, editor.findViewById(R.id.grid_Sticker).getVisibility());
        assertEquals(15, photo.getTranslationX(), 0.01);
        assertEquals(25, photo.getTranslationY(), 0.01);
        assertFalse(inEdit(sticker));
        assertEquals(layer.getWidth() / 2f, mapped(sticker, 32, 32)[0], 0.5);
    }
}
