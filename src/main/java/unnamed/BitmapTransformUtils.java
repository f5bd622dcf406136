package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BitmapTransformUtils {
    private static final Paint bitmapPaint = new Paint(6);
    private static final Paint ditherPaint = new Paint(7);
    private static final Set<String> modelsNeedingLock = new HashSet(Arrays.asList(new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""}));
    private static final Lock drawLock = modelsNeedingLock.contains(Build.MODEL) ? new ReentrantLock() : new NoOpLock();
    private static final Paint srcInPaint = new Paint(7);

    // Lock that does nothing; used on devices that don't need drawing serialized.
    private static final class NoOpLock implements Lock {
        NoOpLock() {
        }

        @Override
        public void lock() {
        }

        @Override
        public void lockInterruptibly() throws InterruptedException {
        }

        @Override
        @NonNull
        public Condition newCondition() {
            throw new UnsupportedOperationException("");
        }

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long j, @NonNull TimeUnit timeUnit) throws InterruptedException {
            return true;
        }

        @Override
        public void unlock() {
        }
    }

    static {
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public static Bitmap rotateImage(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int orientation) {
        if (!isExifRotated(orientation)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        setExifOrientation(orientation, matrix);
        RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        matrix.mapRect(rectF);
        Bitmap bitmap2 = bitmapPool.get(Math.round(rectF.width()), Math.round(rectF.height()), getSafeConfig(bitmap));
        matrix.postTranslate(-rectF.left, -rectF.top);
        bitmap2.setHasAlpha(bitmap.hasAlpha());
        drawBitmapLocked(bitmap, bitmap2, matrix);
        return bitmap2;
    }

    public static Lock getDrawLock() {
        return drawLock;
    }

    private static void clearCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    @NonNull
    private static Bitmap.Config getSafeConfig(@NonNull Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @VisibleForTesting
    static void setExifOrientation(int orientation, Matrix matrix) {
        switch (orientation) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                return;
            case 3:
                matrix.setRotate(180.0f);
                return;
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                return;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                return;
            case 6:
                matrix.setRotate(90.0f);
                return;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                return;
            case 8:
                matrix.setRotate(-90.0f);
                return;
            default:
                return;
        }
    }

    private static void drawBitmapLocked(@NonNull Bitmap bitmap, @NonNull Bitmap recyled, Matrix matrix) {
        Lock lock = drawLock;
        lock.lock();
        try {
            Canvas canvas = new Canvas(recyled);
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            clearCanvas(canvas);
        } finally {
            drawLock.unlock();
        }
    }

    public static int getExifRotationDegrees(int orientation) {
        int i;
        switch (orientation) {
            case 3:
            case 4:
                i = 180;
                break;
            case 5:
            case 6:
                i = 90;
                break;
            case 7:
            case 8:
                i = 270;
                break;
            default:
                i = 0;
                break;
        }
        return i;
    }

    public static boolean isExifRotated(int orientation) {
        switch (orientation) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }
}
