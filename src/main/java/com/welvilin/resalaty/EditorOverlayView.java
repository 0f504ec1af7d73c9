package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer drawn over a picture in the media editor: pen strokes and text notes. In pen
 * mode a finger draws a stroke in the pen colour and alpha. In text mode a tap on empty space
 * places a new note and opens the keyboard; a tap on a note edits it. While a note is edited the keyboard types into
 * one shared buffer (through OverlayInputConnection), which is mirrored into the note; Enter or
 * the keyboard's action ends editing, and a note left empty is dropped.
 */
public final class EditorOverlayView extends View {

    /** The things drawn on the layer, in drawing order. */
    public interface Op {
        void draw(Canvas canvas, Paint paint);

        /** A text note whose baseline starts at (x, y). */
        final class TextItem implements Op {
            private String text = "";
            public final float x;
            public final float y;
            public final int color;
            public final float size;

            public TextItem(float x, float y, int color, float size) {
                this.x = x;
                this.y = y;
                this.color = color;
                this.size = size;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text == null ? "" : text;
            }

            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setColor(color);
                paint.setTextSize(size);
                canvas.drawText(text, x, y, paint);
            }

            /** Whether (px, py) falls on the note's drawn text. */
            boolean contains(float px, float py, Paint paint) {
                paint.setTextSize(size);
                float width = Math.max(paint.measureText(text), size);
                return px >= x && px <= x + width && py >= y - size && py <= y + size * 0.3F;
            }
        }
    }

    /** A freehand line in one colour, alpha and width. */
    public static final class Stroke implements Op {
        public final Path path = new Path();
        public final int color;
        public final int alpha;
        public final float width;

        public Stroke(int color, int alpha, float width) {
            this.color = color;
            this.alpha = alpha;
            this.width = width;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            paint.setAlpha(alpha);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
        }
    }

    private final List<Op> ops = new ArrayList<>();
    private boolean penMode;
    private int penColor = Color.RED;
    private int penAlpha = 255;
    private Stroke drawing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Editable textBuf = new SpannableStringBuilder();
    private Op.TextItem editing;
    private int textColor = Color.WHITE;
    private final float textSize;

    public EditorOverlayView(Context context) {
        super(context);
        textSize = 22.0F * context.getResources().getDisplayMetrics().scaledDensity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The buffer the keyboard edits, shared by every note. */
    public static Editable textBufOf(EditorOverlayView view) {
        return view.textBuf;
    }

    /** The note being edited, or null. */
    public static Op.TextItem editingOf(EditorOverlayView view) {
        return view.editing;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Pen mode draws strokes; otherwise taps place and edit text notes. */
    public void setPenMode(boolean on) {
        stopEditing();
        penMode = on;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    /** 0 to 255; applies to the strokes drawn from now on. */
    public void setPenAlpha(int alpha) {
        penAlpha = alpha;
    }

    public List<Op> getOps() {
        return ops;
    }

    public void startEditing(Op.TextItem item) {
        editing = item;
        textBuf.replace(0, textBuf.length(), item.getText());
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.restartInput(this);
            imm.showSoftInput(this, 0);
        }
        invalidate();
    }

    public void stopEditing() {
        Op.TextItem item = editing;
        if (item == null) {
            return;
        }
        editing = null;
        if (item.getText().trim().isEmpty()) {
            ops.remove(item);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        invalidate();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return editing != null;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (editing == null) {
            return null;
        }
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new OverlayInputConnection(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (penMode) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    drawing = new Stroke(penColor, penAlpha, 4.0F * getResources().getDisplayMetrics().density);
                    drawing.path.moveTo(event.getX(), event.getY());
                    ops.add(drawing);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (drawing != null) drawing.path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    drawing = null;
                    break;
            }
            invalidate();
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        stopEditing();
        // The topmost note under the finger is edited; otherwise a new note starts there.
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            if (op instanceof Op.TextItem && ((Op.TextItem) op).contains(x, y, paint)) {
                startEditing((Op.TextItem) op);
                return true;
            }
        }
        Op.TextItem item = new Op.TextItem(x, y, textColor, textSize);
        ops.add(item);
        startEditing(item);
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Op op : ops) {
            op.draw(canvas, paint);
        }
        Op.TextItem item = editing;
        if (item != null) {
            // A caret after the edited note's text.
            paint.setTextSize(item.size);
            float end = item.x + paint.measureText(item.getText());
            paint.setColor(item.color);
            canvas.drawRect(end + 2, item.y - item.size, end + 4, item.y + item.size * 0.2F, paint);
        }
    }
}
