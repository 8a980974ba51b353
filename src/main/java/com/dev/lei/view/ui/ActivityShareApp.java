/*
 * Shows a QR code for the app's download URL and lets the user share a snapshot of the QR layout
 * as a PNG. initView builds the QR once the image view has been measured. The share button
 * captures the layout into a bitmap, saves it under the cache directory and sends it through a
 * FileProvider URI in a chooser.
 */
package com.dev.lei.view.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.File;
import java.io.FileOutputStream;

public class ActivityShareApp extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void initView() {
        ImageView imageView = getView(R.id.tvQr);
        TextView buView = getView(R.id.btnShare);
        LinearLayout linearLayout = getView(R.id.llQr);

        String downStr = getString(R.string.download_url);

        // Posting defers the work until after layout, so getMeasuredWidth returns a real size.
        imageView.post(() -> {
            if (StringUtils.isEmpty(downStr)) {
                return;
            }

            int width = imageView.getMeasuredWidth();

            Bitmap qrBitmap;

            try {
                // Width is used for both sides, which gives a square code.
                qrBitmap = ScanUtil.buildBitmap(
                        downStr,
                        HmsScanBase.QRCODE_SCAN_TYPE,
                        width,
                        width,
                        null
                );
                imageView.setImageBitmap(qrBitmap);
            } catch (Exception e) {
                // A failure to build the code is only printed, which leaves the image empty.
                e.printStackTrace();
            }
        });

        buView.setOnClickListener(v -> shareView(linearLayout, v));
    }

    /**
     * Returns null when the view has not been laid out yet (zero width or height), so callers must
     * check for it.
     */
    public static Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        if (w <= 0 || h <= 0) return null;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // A white fill first means transparent parts of the view come out white in the PNG.
        canvas.drawColor(Color.WHITE);

        view.draw(canvas);

        return bitmap;
    }

    private void shareView(LinearLayout linearLayout, View view) {
        Bitmap bitmap = captureView(linearLayout);

        if (bitmap != null) {
            saveAndShare(this, bitmap);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ActivityShareApp.class);
        ActivityUtils.startActivity(intent);
    }

    public static void saveAndShare(Context context, Bitmap bitmap) {
        try {
            File dir = new File(context.getCacheDir(), "share");
            if (!dir.exists()) dir.mkdirs();

            // A millisecond timestamp as the file name keeps each share separate from earlier
            // files.
            File file = new File(dir, System.currentTimeMillis() + ".png");

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // The authority, the package name plus ".file", must match the one declared for the
            // app's FileProvider, or this call throws and the catch below swallows it.
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".file",
                    file
            );

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this flag the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            context.startActivity(Intent.createChooser(intent, ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
