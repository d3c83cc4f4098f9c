package com.heytap.webpro.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What a page's file input offers besides the picker: a camera shot when it takes images and asks
 * for capture.
 */
public final class FileChooserUtils {

    private FileChooserUtils() {
    }

    public static IntentInfo buildChooser(Activity activity, String[] acceptTypes, boolean captureEnabled) {
        if (!captureEnabled || !acceptsImages(acceptTypes)) {
            return new IntentInfo(new Intent[0], null);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "webpro_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (imageUri == null) {
            return new IntentInfo(new Intent[0], null);
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return new IntentInfo(new Intent[]{camera}, imageUri);
    }

    private static boolean acceptsImages(String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) {
            return true;
        }
        List<String> types = new ArrayList<>();
        for (String type : acceptTypes) {
            if (type != null && !type.trim().isEmpty()) {
                types.add(type.trim());
            }
        }
        if (types.isEmpty()) {
            return true;
        }
        for (String type : types) {
            if (type.startsWith("image/") || type.equals("*/*")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the uri can be read, e.g. the camera wrote the shot to it.
     */
    public static boolean isAccessible(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && in.read() != -1;
        } catch (Exception e) {
            return false;
        }
    }
}
