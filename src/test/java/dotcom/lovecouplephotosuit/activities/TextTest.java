/*
 * Types text on the add-text screen, opened from the text tool, and checks the rendered bitmap
 * left in AddTextActivity.textBitmap and the text stickers added to the sticker layer. The sticker
 * helpers from StickerTest are reused to check which text sticker is being edited, to press it and
 * to find its delete handle. A second test checks that Done with an empty field keeps the screen
 * open.
 */
package dotcom.lovecouplephotosuit.activities;

import static dotcom.lovecouplephotosuit.activities.StickerTest.inEdit;
import static dotcom.lovecouplephotosuit.activities.StickerTest.mapped;
import static dotcom.lovecouplephotosuit.activities.StickerTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;

import dotcom.lovecouplephotosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.TextStickerView;

/** Job 8: texts typed on the add-text screen become text stickers on the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    private final EditorDriver driver = new EditorDriver();
    private final ImageEditingActivity editor = driver.editor;

    /** Text, then the typed words and Done on the add-text screen; returns that screen. */
    private AddTextActivity type(String words) {
        // The text tool starts the add-text screen under request code 7.
        driver.tap(R.id.iv_text);
        IntentForResult addText = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(7, addText.requestCode);
        AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class, addText.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_text)).setText(words);
        screen.findViewById(R.id.btn_done).performClick();
        // Only a finished screen hands its result back; with null data the editor takes the text
        // from the static textBitmap, and an unfinished screen leaves the editor untouched.
        if (screen.isFinishing()) {
            shadowOf(editor).receiveResult(addText.intent, shadowOf(screen).getResultCode(), null);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    /**
     * True as soon as any pixel has non-zero alpha, scanning column by column; an all-transparent
     * bitmap returns false.
     */
    private static boolean hasInk(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void twoTextsBecomeTwoTextStickersThatSwitchAndDelete() {
        driver.placeBothPhotos();
        ViewGroup layer = editor.findViewById(R.id.fl_Sticker);
        assertEquals(Activity.RESULT_OK, shadowOf(type("Hello")).getResultCode());
        Bitmap hello = AddTextActivity.textBitmap;
        assertTrue(hasInk(hello));
        type("Hello, world");
        // Longer text on a single line gives a wider bitmap of the same height.
        assertTrue(AddTextActivity.textBitmap.getWidth() > hello.getWidth());
        assertEquals(hello.getHeight(), AddTextActivity.textBitmap.getHeight());

        // Each Done adds one text sticker; the newer one is the one being edited.
        assertEquals(2, layer.getChildCount());
        TextStickerView first = (TextStickerView) layer.getChildAt(0);
        TextStickerView second = (TextStickerView) layer.getChildAt(1);
        assertTrue(inEdit(second));
        assertFalse(inEdit(first));

        // The newer one is dragged aside; a press on the older one makes it the edited one.
        ViewGroup frameArea = editor.findViewById(R.id.main_frm);
        float centerX = layer.getWidth() / 2f, centerY = layer.getHeight() / 2f;
        // Dragging the newer sticker 100 down clears the centre, so the next press there lands on
        // the older one, which moves to the front.
        EditorDriver.drag(frameArea, centerX, centerY, 0, 100);
        press(frameArea, centerX, centerY);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        assertSame(first, layer.getChildAt(1));

        // The delete handle at the sticker's (0, 0) removes it and leaves the other as the only
        // child.
        float[] deleteHandle = mapped(first, 0, 0);
        press(frameArea, deleteHandle[0], deleteHandle[1]);
        assertEquals(1, layer.getChildCount());
        assertSame(second, layer.getChildAt(0));
    }

    @Test
    public void doneWithAnEmptyFieldKeepsTheScreen() {
        driver.placeBothPhotos();
        AddTextActivity screen = type("");
        // Done with an empty field shows a toast and the screen does not finish, so type delivers
        // nothing to the editor.
        assertEquals("Type some text", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
