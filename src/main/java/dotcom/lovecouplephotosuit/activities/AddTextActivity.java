/*
 * Turns a typed text into a bitmap for the editor. onCreate sets up a full-screen portrait screen
 * and wires Done: blank input only shows a toast; otherwise drawText's result goes into the static
 * textBitmap, the screen returns RESULT_OK and finishes with a fade. Because textBitmap is static,
 * it keeps the last text drawn until Done succeeds again.
 */
package dotcom.lovecouplephotosuit.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dotcom.lovecouplephotosuit.R;
import unnamed.BaseActivity;

/** The user types a text; Done draws it into textBitmap for the editor's text sticker. */
public class AddTextActivity extends BaseActivity {
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        initBaseViews();
        initBaseFeatures();

        final EditText textField = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textField.getText().toString();
                // Whitespace-only text counts as empty, but the untrimmed text is drawn, so
                // leading or trailing spaces still widen the bitmap.
                if (text.trim().isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Type some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                textBitmap = drawText(text);
                setResult(RESULT_OK);
                finish();
                afterLeavingScreen();
            }
        });
    }

    /** A bitmap just big enough for the text, transparent around it. */
    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // This is 32 scaled pixels, so it follows the user's font size setting; with a
        // scaledDensity of 2 the size is 64 px.
        paint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the measured advance rounded up. The height is descent minus ascent, where
        // ascent is negative: an ascent of -59.4 and a descent of 15.6 give 75 px.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent, so the tallest glyphs reach the top edge and descenders
        // end at the bottom edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
