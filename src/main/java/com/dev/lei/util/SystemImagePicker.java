package com.dev.lei.util;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks one image with the system picker, then centre-crops it to aspectX:aspectY, scales it to
 * outputX x outputY and saves it as cacheDir/fileName.jpg. Build it during onCreate (it
 * registers an activity result); a cancelled pick reports nothing.
 */
public class SystemImagePicker {

    public interface OnPickedListener {
        void onPicked(File file);
    }

    public interface OnErrorListener {
        void onError(Exception e);
    }

    private final ComponentActivity activity;
    private final float aspectX;
    private final float aspectY;
    private final int outputX;
    private final int outputY;
    private final String fileName;
    private final OnPickedListener pickedListener;
    private final OnErrorListener errorListener;
    private final ActivityResultLauncher<String> launcher;

    public SystemImagePicker(ComponentActivity activity, float aspectX, float aspectY,
                             int outputX, int outputY, String fileName,
                             OnPickedListener pickedListener, OnErrorListener errorListener) {
        this.activity = activity;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.fileName = fileName;
        this.pickedListener = pickedListener;
        this.errorListener = errorListener;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);
    }

    public void pick() {
        try {
            launcher.launch("image/*");
        } catch (ActivityNotFoundException e) {
            errorListener.onError(e);
        }
    }

    private void onPicked(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            pickedListener.onPicked(cropToFile(uri));
        } catch (Exception e) {
            errorListener.onError(e);
        }
    }

    private File cropToFile(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        // Halve while the image stays at least twice the output size.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= outputX && options.outHeight / (sample * 2) >= outputY) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap source;
        try (InputStream in = open(uri)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IOException("decode failed: " + uri);
        }

        int rotation;
        try (InputStream in = open(uri)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        } catch (Exception e) {
            rotation = 0;
        }
        Matrix rotate = new Matrix();
        rotate.postRotate(rotation);
        Bitmap upright = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotate, true);

        // Largest centred region with the wanted aspect ratio.
        float ratio = aspectX / aspectY;
        int w = upright.getWidth();
        int h = upright.getHeight();
        int cropW = w;
        int cropH = Math.round(w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(upright, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap output = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);

        File file = new File(activity.getCacheDir(), fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private InputStream open(Uri uri) throws FileNotFoundException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }
}
