package Utils;

import Constants.BELSARA_Constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Bitmap, file and sharing helpers used by the editing and preview screens.
 */
public class BELSARA_MyUtils {

    /**
     * The time in the given pattern, for example "hh_mm_ss" gives "03_15_42".
     */
    public static String gettimestring(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static void pickImagefromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked image, decoded; null if it cannot be read.
     */
    public static Bitmap getBitmapfromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text drawn in its colour and font (null: the default) with a black shadow, on a bitmap
     * just big enough for the text and its shadow. A radius of 0 draws no shadow, as on the text
     * screen.
     */
    public static Bitmap gettextbitmap(String text, int color, Typeface typeface, int shadowX, int shadowY, int radius) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(100);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setShadowLayer(radius, shadowX, shadowY, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int pad = radius + Math.max(Math.abs(shadowX), Math.abs(shadowY));
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * pad;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, pad, pad - metrics.ascent, paint);
        return bitmap;
    }

    /**
     * The texture stretched to w x h, kept only where main is drawn.
     */
    public static Bitmap getMask(Context context, Bitmap texture, Bitmap main, int w, int h) {
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(Bitmap.createScaledBitmap(texture, w, h, true), 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(main, 0, 0, paint);
        return result;
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The view with all it holds, drawn into a bitmap of its size. Null when there is nothing to
     * draw: the view has no size yet, or it is a layout that holds no views.
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0
                || (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0))
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG, transparency kept, and makes it the image laid over the video
     * (BELSARA_Constant.overlay_img_path).
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "overlay.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            BELSARA_Constant.overlay_img_path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void shareVideo(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteDirectory(Context context, File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                deleteDirectory(context, child);
        }
        file.delete();
    }
}
