package de.lordetor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * Small shared helpers: view ids, dp conversion, app-private files, the cached and bundled JSON
 * config, gzip, set (de)serialisation and bitmap scaling.
 */
public final class Common {

    /** App-private file that holds the last config JSON downloaded (written by ConfigRequestTask). */
    public static final String JSON_CONFIG_FILE = "json_config";

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static void enableKeepScreenOn(View view, boolean keepScreenOn) {
        if (view != null) {
            view.setKeepScreenOn(keepScreenOn);
        }
    }

    /**
     * Copies the stream into the app-private file of the given name, replacing it. The caller
     * closes the input stream.
     */
    public static void saveInputStreamToDisk(String fileName, InputStream in) throws IOException {
        FileOutputStream out = LordetorApplication.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            close(out);
        }
    }

    /**
     * @return the cached config JSON, or null when no config has been stored yet
     */
    public static String readStringFromDisk() {
        FileInputStream in = null;
        try {
            in = LordetorApplication.getInstance().openFileInput(JSON_CONFIG_FILE);
            return readString(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * @return the config JSON bundled with the app (raw resource json_config)
     */
    public static String readStringFromRaw() {
        InputStream in = null;
        try {
            in = LordetorApplication.getInstance().getResources().openRawResource(R.raw.json_config);
            return readString(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        try {
            gzip.write(data);
        } finally {
            gzip.close();
        }
        return bos.toByteArray();
    }

    /**
     * @return the set as a Base64 string of its Java serialisation
     */
    public static String serialize(Set set) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        try {
            oos.writeObject(set instanceof Serializable ? set : new HashSet(set));
        } finally {
            oos.close();
        }
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * @return the set stored by serialize, or null for a null or empty string
     */
    public static Set deserialize(String serialized) throws IOException {
        if (serialized == null || serialized.length() == 0) {
            return null;
        }
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(serialized, Base64.NO_WRAP)));
        try {
            return (Set) ois.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            ois.close();
        }
    }

    /**
     * Decodes the image and scales it down, keeping its aspect ratio, so that it fits into the
     * screen width and height; smaller images are returned as they are.
     */
    public static Bitmap scaleBitmapDown(Context context, InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = Math.max(1, metrics.widthPixels);
        int maxHeight = Math.max(1, metrics.heightPixels);
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * @return the drawable resource (a bitmap, e.g. the horizontal star row) turned by 90 degrees,
     *         so that it stands upright in the portrait panel
     */
    public static Bitmap rotateBitmap(int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(LordetorApplication.getInstance().getResources(), drawableId);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
