/*
 * Produces and stores bitmaps for the client: map pins labelled with a price, QR codes cached on
 * disk, and a downsampled, rotated profile picture. It also offers helpers for screen size, dp
 * conversion and circular drawables. The constructor measures the pink pin once to fix the label
 * font size, and getMarkerBitmap reuses that one shared Paint for every pin. File work goes
 * through FilesService paths. getQRBitmap reads a cached barcode first and only encodes and saves
 * on a miss, while saveProfilePic chains decodeBitmap, getOrientation and saveBitmap. Most I/O and
 * encoding failures are reported or printed and show up as a null result or an unsaved file, not
 * as a thrown exception.
 */
package com.talviren.client.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talviren.client.R;
import com.talviren.common.api.model.lease.PinColorTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;
import com.talviren.common.util.LocaleUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageService {

    /**
     * FilesService resolves this name to the single profile picture file, which is saved, loaded
     * and removed under it.
     */
    private static final String PROFILE_PIC_PATH = "profile_pic";

    @Inject
    Context context;

    @Inject
    CrashHandlingService crashHandlingService;

    @Inject
    FilesService filesService;

    @Inject
    IOService ioService;

    /**
     * Shared by every pin label; getMarkerBitmap resets its typeface on each call.
     */
    private final Paint pinPaint;
    private final int pinDrawableSize;
    /**
     * Label text size in pixels, set to 18% of the pink pin's height, so a 100 px pin gives 18 px
     * text.
     */
    private final int pinFontSize;


    /**
     * Runs before any field is injected, so it reaches resources through the static application
     * accessor, not through context. The pin bitmap is decoded only to read its height and is
     * recycled at once.
     */
    @Inject
    public ImageService() {
        pinPaint = new Paint();
        pinPaint.setColor(Color.BLACK);
        pinPaint.setAntiAlias(true);
        pinPaint.setDither(true);
        final Bitmap image = BitmapFactory.decodeResource(TalviRenApplication.get().getResources(),
                R.drawable.pink_pin);
        pinDrawableSize = image.getHeight();
        image.recycle();
        pinFontSize = Math.round(pinDrawableSize * .18f);
        pinPaint.setTextSize(pinFontSize);
    }

    /**
     * Returns the power-of-two sample factor for a bounds-only decode, or 1 when the image already
     * fits. For a 4000x3000 image and a 1000x1000 limit, the halves are 2000 and 1500. Factor 1
     * passes and the loop moves on to 2; factor 2 gives 1000 and 750, which fails on width. So the
     * result is 2, and the decode is 2000x1500, still above the limit.
     */
    public int calculateInSampleSize(final BitmapFactory.Options options, final int requiredWidth, final int requiredHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > requiredHeight || width > requiredWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of two that keeps both halved dimensions at or above the requested size
            while (halfHeight / inSampleSize >= requiredHeight && halfWidth / inSampleSize >= requiredWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Looks for a cached PNG at the path derived from the contents first. decodeFile yields null
     * when that file is absent, and only then is the code encoded and written back. Returns null
     * if encoding fails, and nothing is saved in that case.
     */
    public Bitmap getQRBitmap(String contents) {
        Bitmap bitmap = loadBitmap(filesService.getBarcodePath(contents));
        if (bitmap == null) {
            bitmap = encodeQrCode(contents);
            if (bitmap != null) {
                saveBarcode(contents, bitmap);
            }
        }
        return bitmap;
    }

    public void saveBarcode(String contents, Bitmap bitmap) {
        saveBitmap(bitmap, filesService.getBarcodePath(contents));
    }

    /**
     * Decodes the pin drawable that matches the quote's colour and returns a copy with the price
     * drawn on it by getMarkerBitmap.
     */
    public Bitmap getPin(QuoteTO quoteTO, String priceString) {
        final Bitmap image = BitmapFactory.decodeResource(TalviRenApplication.get().getResources(),
                getResIdFromPinColor(quoteTO.getPinColor()));
        return getMarkerBitmap(image, priceString, false, false);
    }

    /**
     * Any colour without its own case, plain pink included, falls back to the pink pin. A null
     * colour throws NullPointerException at the switch.
     */
    public int getResIdFromPinColor(PinColorTO color) {
        final int resId;
        switch (color) {
            case BLUE_ELECTRIC:
                resId = R.drawable.blue_pin_electric;
                break;
            case BLUE:
                resId = R.drawable.blue_pin;
                break;
            case GRAY:
                resId = R.drawable.pin_gray;
                break;
            case GRAY_ELECTRIC:
                resId = R.drawable.pin_gray_electric;
                break;
            case PINK_ELECTRIC:
                resId = R.drawable.pink_pin_electric;
                break;
            default:
                resId = R.drawable.pink_pin;
                break;
        }
        return resId;
    }

    public Bitmap getMarkerBitmap(Bitmap image, String message, boolean selected, boolean recycleImage) {

        // Draws on a mutable copy because Canvas needs a mutable bitmap, and decoded resources are
        // immutable by default. The source can be recycled only after this copy exists.
        final Bitmap bitmap = image.copy(image.getConfig(), true);

        if (recycleImage) {
            image.recycle();
        }

        // The font is loaded and set on the shared paint on every call, so measureText below
        // measures with the same typeface used for drawing.
        Typeface typeface = context.getResources().getFont(R.font.rubik_medium);
        pinPaint.setTypeface(typeface);

        // The anchor point is the horizontal centre, 40% of the way down the pin. For an 80x100
        // pin with 18 px text, x is 40 and y is 40. The text then starts at 40 minus half its
        // width, and its baseline sits at 40 + 7.2 = 47.2.
        int x = Math.round(bitmap.getWidth() * .5f);
        int y = Math.round(bitmap.getHeight() * .4f);

        float messageLength = pinPaint.measureText(message);

        Canvas canvas = new Canvas(bitmap);
        if (selected) {
            canvas.drawText(message, x - (messageLength / 2), y + (pinFontSize * .4f), pinPaint);
        } else {
            canvas.drawText(message, x - (messageLength / 2), y + (pinFontSize * .4f), pinPaint);
        }
        return bitmap;
    }

    /** Merge two images together. */
    public Bitmap combineImages(Bitmap a, Bitmap b) {
        int w, h;
        w = a.getWidth();
        h = a.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(a, 0f, 0f, null);

        if (LocaleUtils.isRtl()) {
            canvas.drawBitmap(b, w - b.getWidth(), 0f, null);

        } else {
            canvas.drawBitmap(b, 0f, 0f, null);
        }
        return result;
    }

    public Bitmap encodeQrCode(String dataString) {
        Bitmap result = null;
        final QRCodeWriter writer = new QRCodeWriter();
        try {
            // Side length in pixels of the square code: the qr_code_dimension resource rounded to
            // a whole number.
            final int d = Math.round(TalviRenApplication.get().getResources()
                    .getDimension(R.dimen.qr_code_dimension));
            final BitMatrix matrix = writer.encode(dataString,
                    BarcodeFormat.QR_CODE, d, d);
            result = toBitmap(matrix);
        } catch (WriterException e) {
            crashHandlingService.reportLog(e);
        }
        return result;
    }

    private Bitmap toBitmap(BitMatrix matrix) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        // RGB_565 is enough because every pixel is opaque black or white.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Fills a new metrics object from the default display of the window service on each call, so
     * sizes reflect the display at call time.
     */
    private DisplayMetrics getDisplayMetrics() {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) TalviRenApplication.get().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(metrics);
        return metrics;
    }

    public void saveBitmap(Bitmap bitmap, String filePath) {
        saveBitmap(bitmap, new File(filePath));
    }

    public void saveBitmap(Bitmap bitmap, File filePath) {

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(filePath);
            // PNG is lossless, so compress ignores the quality argument of 0; it does not lower
            // quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, fOut);
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    crashHandlingService.reportLog(e1);
                }
            }
            crashHandlingService.reportLog(e);
        } catch (IOException e) {
            e.printStackTrace();
            crashHandlingService.reportLog(e);
        }
    }

    public void saveProfilePic(Uri pictureUri, int maxWidth, int maxHeight) {
        // Decodes at a reduced sample size first. A null decode, such as for an unreadable Uri,
        // ends the method and leaves the saved picture untouched.
        final Bitmap bitmap = decodeBitmap(pictureUri, maxWidth, maxHeight);
        if (bitmap == null) {
            return;
        }
        // Rotation in degrees from the media store. The rotated copy replaces the decoded bitmap,
        // which is recycled because only the copy is used afterwards.
        final int rotation = getOrientation(pictureUri);
        final Bitmap orientedBitmap;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            orientedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
        } else {
            orientedBitmap = bitmap;
        }
        saveBitmap(orientedBitmap, filesService.getFile(PROFILE_PIC_PATH));
        // The saved bitmap is recycled right after writing, so this method returns nothing and
        // loadProfilePic must read the file back.
        orientedBitmap.recycle();
    }

    /**
     * Reads the orientation column of the first row for the Uri. Returns 0 when the query gives no
     * cursor or no rows, and the finally block closes the cursor on both paths.
     */
    int getOrientation(Uri photoUri) {
        final Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{"orientation"}, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("orientation"));
            }
        } finally {
            ioService.closeSilently(cursor);
        }
        return 0;
    }

    public Bitmap loadProfilePic() {
        // Returns null when no profile picture has been saved or the file cannot be decoded.
        return BitmapFactory.decodeFile(filesService.getFile(PROFILE_PIC_PATH).getAbsolutePath());
    }

    public Bitmap loadBitmapFromAssets(String name) {
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream. A missing asset is reported and gives null.
        try (final InputStream inputStream = TalviRenApplication.get().getAssets().open(name)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            crashHandlingService.reportLog(e);
        }
        return bitmap;
    }

    public Bitmap loadBitmap(final String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Decodes in two passes. The first pass only fills outWidth and outHeight. The stream is then
     * reopened because the first read consumed it, and the second pass decodes with the sample
     * size. The result is bounded only by the power-of-two factor, not scaled to fit maxWidth and
     * maxHeight exactly. An IOException is printed and yields null.
     */
    public Bitmap decodeBitmap(Uri pictureUri, int maxWidth, int maxHeight) {
        Bitmap result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in0 = context.getContentResolver().openInputStream(pictureUri)) {
                BitmapFactory.decodeStream(in0, null, options);
            }
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(pictureUri)) {
                result = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int dpToPx(int dp) {
        final float dpi = TalviRenApplication.get().getResources().getDisplayMetrics().xdpi;
        // Scales by the horizontal dpi over the 160 dpi baseline, so with an xdpi of 320, 10 dp
        // becomes 20 px.
        return Math.round(dp * (dpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public RoundedBitmapDrawable getCircularDrawable(Context context, int imageResId) {
        Resources resources = context.getResources();
        Bitmap src = BitmapFactory.decodeResource(resources, imageResId);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(resources, src);
        // A corner radius of half the larger side turns a square bitmap into a circle. Resources
        // come from the context argument, not from the injected field.
        dr.setCornerRadius(Math.max(src.getWidth(), src.getHeight()) / 2.0f);
        return dr;
    }

    public void removeAllImages() {
        // Removes only the profile picture file; cached barcode images stay in place.
        filesService.removeFile(PROFILE_PIC_PATH);
    }

}
