// Stands in for the maker's DrawViewSDK (drawsdklibrary): a finger-drawing pad in a dialog that returns
// what was drawn (完成) or false (取消).
package com.youyi.drawsdklibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.youyi.yyviewsdklibrary.R;

public class DrawViewSDK {
    private static final DrawViewSDK sInstance = new DrawViewSDK();

    public static DrawViewSDK getInstance() {
        return sInstance;
    }

    public void startDraw(Activity activity, final OnBitmapListener listener) {
        final DrawPad pad = new DrawPad(activity);
        pad.setId(R.id.yy_draw_pad);
        new AlertDialog.Builder(activity).setTitle("手绘").setView(pad).setCancelable(false)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true, pad.getBitmap());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, null);
                    }
                }).show();
    }

    //白底画板，手指轨迹画成黑线
    static class DrawPad extends View {
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DrawPad(Context context) {
            super(context);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int h = (int) (360 * getResources().getDisplayMetrics().density);
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPath.moveTo(event.getX(), event.getY());
            } else {
                mPath.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
        }

        Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 600, getHeight() > 0 ? getHeight() : 600,
                    Bitmap.Config.ARGB_8888);
            onDraw(new Canvas(bitmap));
            return bitmap;
        }
    }

    public interface OnBitmapListener {
        void result(boolean ok, Bitmap bitmap);
    }
}
