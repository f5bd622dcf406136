/*
 * Provides static screen-size and density helpers backed by cached values. initMetrics fills the
 * density fields and pixel sizes from the system DisplayMetrics, along with two dimensions read
 * from system resources, and getters call it lazily the first time. getRealSize asks the default
 * display through reflection for its size and caches the result. If reflection fails, it falls
 * back to the metric width and to the metric height plus extraHeight. The inch helpers divide
 * those pixel sizes by the x or y dpi, and the diagonal combines them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.lang.reflect.Method;

/**
 * 尺寸工具类，包括dp、px转换，获取尺寸等
 */
public class ScreenUtils {

    /**
     * Set only at the end of initMetrics; until then each getter that needs density values calls
     * initMetrics first.
     */
    private static boolean initialized = false;

    // 密度比
    private static float density;
    // 缩放密度
    private static float scaledDensity;
    // 像素密度
    private static int densityDpi;

    // 默认显示的屏幕尺寸
    private static int screenWidth = -1;
    /**
     * -1 means not yet filled by initMetrics or getRealSize.
     */
    private static int screenHeight = -1;

    // 通过反射填充的屏幕尺寸
    private static Point realSize;

    // 屏幕尺寸的缓存值
    private static int cachedWidth = -1;
    /**
     * Filled either by the reflected display size or by initMetrics, and used as the fallback
     * realSize when reflection fails.
     */
    private static int cachedHeight = -1;

    // 从系统资源读取的尺寸，加到缓存高度上
    private static int extraHeight = -1;
    // 从系统资源读取的另一个尺寸
    private static int secondaryDimension = -1;

    /**
     * 获取dpi
     */
    public static int getDensityDpi() {
        if (!initialized) {
            initMetrics();
        }
        return densityDpi;
    }

    /**
     * 返回屏幕的英寸
     */
    public static float getScreenInches(Context context) {
        Point point = getRealSize(context);
        float realHeightPX = point.y;
        // Height in inches is pixels over vertical dpi; for example 2400 px at 400 dpi gives 6.0.
        return realHeightPX / (Resources.getSystem().getDisplayMetrics().ydpi);
    }

    /**
     * 转化dip到px
     */
    public static int dipToPx(float dip) {
        if (!initialized) {
            initMetrics();
        }

        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 10 dip at
        // density 2.75 gives 27.5 + 0.5 = 28.
        int px = (int) (dip * ScreenUtils.density + 0.5f);
        return px;
    }

    /**
     * 获取手机对角线的英寸数
     */
    public static float getDiagonalInches(Context context) {
        // Takes sqrt(width² + height²) and keeps one decimal by truncating, not rounding: 3.0 and
        // 6.0 inches give 6.708…, which becomes 67 and then 6.7.
        return (float) (((int) (Math.sqrt ( (getWidthInches(context) * getWidthInches(context) + getScreenInches(context) * getScreenInches(context)) ) * 10)) / 10.0);
    }

    /**
     * 获取屏幕尺寸，结果会被缓存
     */
    public static Point getRealSize(Context context) {
        // Callers get a new Point, so changing the result cannot alter the cached realSize.
        Point retPoint = new Point();
        // Only the first call queries the display; later calls reuse realSize.
        if (realSize == null) {
            realSize = new Point();

            WindowManager wm = (WindowManager) context.getSystemService(StringFog.decrypt(""));
            try {
                Display defaultDisplay = wm.getDefaultDisplay();
                screenWidth = defaultDisplay.getWidth();
                screenHeight = defaultDisplay.getHeight();
                Class<?> c = Class.forName(StringFog.decrypt(""));
                Method method = c.getMethod(StringFog.decrypt(""),
                    new Class[] { Point  .class });
                // The reflected method fills realSize in place through its Point argument.
                method.invoke(defaultDisplay, realSize);

                cachedWidth = realSize.x;
                cachedHeight = realSize.y;
            } catch (Throwable t) {
                t.printStackTrace();
                // Makes sure initMetrics has run, so cachedWidth and cachedHeight hold
                // metric-based values before they are copied.
                if (!initialized) {
                    initMetrics();
                }
                // 反射失败时使用DisplayMetrics得到的尺寸
                realSize.x = cachedWidth;
                realSize.y = cachedHeight;
            }
        }

        retPoint.x = realSize.x;
        retPoint.y = realSize.y;
        return retPoint;
    }

    private synchronized static void initMetrics() {
        Resources resources = Resources.getSystem();
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        densityDpi = displayMetrics.densityDpi;

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        int resourceId = resources.getIdentifier(StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""));
        // getIdentifier returns 0 when no such resource exists, so extraHeight then stays -1.
        if (resourceId > 0) {
            extraHeight = resources.getDimensionPixelSize(resourceId);
        }
        resourceId = resources.getIdentifier(StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""));
        if (resourceId > 0) {
            secondaryDimension = resources.getDimensionPixelSize(resourceId);
        }
        cachedWidth = screenWidth;
        // Math.max turns an unset extraHeight of -1 into 0; with a height of 1920 and an
        // extraHeight of 126, the result is 2046.
        cachedHeight = screenHeight + Math.max(extraHeight, 0);
        initialized = true;
    }

    public static float getWidthInches(Context context){
        Point size = getRealSize(context);
        float w = size.x;
        // Width in inches is pixels over horizontal dpi; for example 1080 px at 400 dpi gives 2.7.
        return w / Resources.getSystem().getDisplayMetrics().xdpi;
    }
}
