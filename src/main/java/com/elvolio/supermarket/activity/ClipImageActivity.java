/*
 * Loads a picture from a file path, lets the user span a rectangle over it by dragging, and saves
 * that part as a PNG in the cache directory. onCreate builds a column of an OK button above a
 * ClipView that takes the remaining height. The view owns the frame, in picture pixels, and the
 * button's listener reads that frame to crop. Pressing OK without dragging saves a full copy.
 */
package com.elvolio.supermarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the picture at the "pic" path with a clip frame the user sets by dragging (the whole picture until then);
 * its button writes the framed part to a new file and returns that file's path as "result_pic".
 */
public class ClipImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra("pic"));
        // A missing or undecodable file gives a null bitmap, and the screen closes at once with no
        // result set.
        if (picture == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(this);
        button.setText(android.R.string.ok);
        layout.addView(button);
        final ClipView clipView = new ClipView(this, picture);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect frame = clipView.frame;
                // ClipView keeps the frame inside the picture's bounds and at least one pixel wide
                // and high, so this crop stays within the bitmap.
                Bitmap clipped = Bitmap.createBitmap(picture, frame.left, frame.top, frame.width(), frame.height());
                // The name carries the current time in milliseconds, so crops made at different
                // moments get different files.
                File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    clipped.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Toast.makeText(ClipImageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("result_pic", file.getPath()));
                finish();
            }
        });
        // Height 0 with weight 1 lets the view fill whatever height the button leaves.
        layout.addView(clipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /** The picture fitted to the view with the frame over it; a drag spans the frame, in the picture's pixels. */
    private static class ClipView extends View {
        private final Bitmap picture;
        /**
         * Shared with the activity's OK listener, which crops by it; it starts as the full
         * picture.
         */
        private final Rect frame;
        private final Paint paint = new Paint();
        private int startX;
        private int startY;

        ClipView(Context context, Bitmap picture) {
            super(context);
            this.picture = picture;
            frame = new Rect(0, 0, picture.getWidth(), picture.getHeight());
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
        }

        /**
         * Fits the whole picture without distortion by taking the smaller of the two axis ratios.
         * Example: a 2000x1000 picture in a 1000x1500 view gives min(0.5, 1.5) = 0.5.
         */
        private float scale() {
            return Math.min((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.scale(scale(), scale());
            canvas.drawBitmap(picture, 0, 0, null);
            canvas.drawRect(frame, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Maps the touch back into picture pixels with the same scale onDraw uses, then clamps
            // it to 0..width (0..height below), so a drag past the edge stops at the border. With
            // scale 0.5, a touch at x 300 becomes pixel 600.
            int x = Math.max(0, Math.min(picture.getWidth(), Math.round(event.getX() / scale())));
            int y = Math.max(0, Math.min(picture.getHeight(), Math.round(event.getY() / scale())));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = x;
                startY = y;
            } else if (Math.abs(x - startX) > 0 && Math.abs(y - startY) > 0) {
                frame.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                invalidate();
            }
            return true;
        }
    }
}
