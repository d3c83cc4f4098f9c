/*
 * Loads, converts, scales, encodes and saves Android bitmaps, and resolves picked-image URIs to
 * file paths. checkAndAppend chains the image steps: getSmallBitmap reads only the bounds first,
 * calculateInSampleSize picks a reduction for a 480 by 800 target, and the downsampled image goes
 * through bitmapToBase64 before being recycled. handleImageOnKitkat and handleImageBeforeKitkat
 * pull the URI out of an Intent. changeUriToPath picks a query by URI kind and delegates to
 * getImagePath, which reads the DATA column through the content resolver. Methods that read files
 * or query providers log failures through the shared logger and return null or an empty string,
 * while the Single variant reports them through onError.
 */
package com.misadex.androidutils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misadex.modulecomponent.ModuleSharedComponents;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * bitmap操作类
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * 将drawable 转换为bitmap
     *
     * @param drawable 图片信息
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables with no intrinsic size report -1, and Bitmap.createBitmap throws for a width
        // or height below 1, so this suits only sized drawables such as bitmaps.
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // RGB_565 stores no alpha channel, so transparent areas of the drawable come out opaque.
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return result;
    }

    /**
     * 缩放
     *
     * @param bm        原始图片
     * @param newWidth  需要缩放的宽
     * @param newHeight 需要缩放的高
     */
    public static Bitmap zoomBitmap(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Each axis scales on its own, so the aspect ratio is not kept: 200x100 to 100x100 gives
        // factors 0.5 and 1.0.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * View递归查找并回收释放ImageView图片
     */
    public static void recycle(View myView) {
        // Walks the whole view tree depth-first; only ImageView leaves holding a BitmapDrawable
        // are touched.
        if (myView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) myView;
            int size = viewGroup.getChildCount();
            for (int index = 0; index < size; index++) {
                recycle(viewGroup.getChildAt(index));
            }
        } else if (myView instanceof ImageView) {
            ImageView mImageView = (ImageView) myView;
            Drawable drawable = mImageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The recycled bitmap stays attached to the ImageView, so call this only once
                    // the views will no longer be drawn, because drawing a recycled bitmap throws.
                    bitmap.recycle();
                }
            }
        }
    }


    /**
     * view转换为bitmap
     *
     * @param view view
     * @return bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // 调用此方法，系统会绘制View的缓存Bitmap，来自setDrawingCacheEnabled(true)
        view.buildDrawingCache();
        // The returned bitmap is the view's own cache, not a copy, and it stays cached while the
        // drawing cache remains enabled.
        return view.getDrawingCache();
    }


    /**
     * 将bitmap转换为String
     *
     * @param bitmap bitmap
     * @return String
     */
    public static String bitmapToBase64(Bitmap bitmap, int imgq) {
        String result = null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
            if (bitmap != null) {
                // Android's PNG encoder is lossless and ignores the quality value, so output size
                // depends only on the pixel content.
                bitmap.compress(Bitmap.CompressFormat.PNG, imgq, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
                // it.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP keeps the result on one line, which the data URI in checkAndAppend
                // needs.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            ModuleSharedComponents.logger.e(TAG, "bitmapToBase64 io exception111", e);
        }
        return result;
    }


    /**
     * 在Android 系统版本大于4.4，更加全面。
     * 根据不同类型的Uri 进行不同的解析
     *
     * @param data 数据
     * @return String
     */
    public static String handleImageOnKitkat(Context context, Intent data) {
        // Stays null when the Intent is null; the pre-4.4 variant below returns an empty string in
        // that case instead.
        String imagePath = null;
        if (data != null) {
            Uri uri = data.getData();
            imagePath = changeUriToPath(context, uri);
        }
        return imagePath;
    }

    /**
     * 在Android 系统版本小于4.4，获取对应的文件路径
     *
     * @param data 数据
     * @return String
     */
    public static String handleImageBeforeKitkat(Context context, Intent data) {
        String imagePath = "";
        if (data != null) {
            Uri uri = data.getData();
            imagePath = getImagePath(context, uri, null);
        }
        return imagePath;
    }

    /**
     * 将Uri格式转换为parth格式
     *
     * @param uri uri
     * @return String
     */
    public static String changeUriToPath(Context context, Uri uri) {
        String imagePath = null;
        try {
            // 如果是document类型的Uri，则通过document id 处理
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);

                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // A media document id looks like "image:42", so the part after the colon is
                    // the row id and the selection becomes "_id=42".
                    String id = docId.split(":")[1]; //解析出效的Uri
                    String selection = MediaStore.Images.Media._ID + "=" + id;// where 子句
                    imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The downloads provider uses a numeric document id; a non-numeric id makes
                    // Long.valueOf throw, the catch logs it, and the method returns null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getImagePath(context, contentUri, null);
                }

            } else if ("content".equalsIgnoreCase(uri.getScheme())) { // 如果是content类型的Uri
                imagePath = getImagePath(context, uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) { // 如果是file类型的Uri
                // For file URIs the path is already in the URI, so no query is needed.
                imagePath = uri.getPath();
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "changeUriToPath Exception", e);
        }
        return imagePath;
    }

    /**
     * 获取图片的地址
     *
     * @param uri       uri
     * @param selection where 子句
     * @return String
     */
    public static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        try {
            // Queries every column with no selection arguments; the id comes only from
            // changeUriToPath's selection string.
            Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Only the first row is read; if the DATA column is absent, getColumnIndex
                        // gives -1 and the resulting exception is caught, so the method returns
                        // null.
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // The finally block closes the cursor even when reading the column throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "getImagePath Exception", e);
        }
        return path;
    }


    /**
     * 图片压缩并转换成字符串
     * 检查图片是否存在，如果存在，则进行压缩转换成字符串
     *
     * @param path 图片地址
     * @return 字符串
     */
    public static String checkAndAppend(String path) {
        // Returns an empty string when the file is missing or cannot be decoded, never null.
        StringBuilder stringBuilder = new StringBuilder();
        String base64Str = null;
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                // 如果存在，则进行压缩转换成字符串
                bitmap = getSmallBitmap(path);
                if (bitmap != null) {
                    base64Str = bitmapToBase64(bitmap, 40);
                    // The prefix turns the Base64 text into a PNG data URI ready for HTML or a web
                    // view.
                    stringBuilder.append("data:image/png;base64,");
                    stringBuilder.append(base64Str);
                }
                // Logs the size in units of 1024 characters using integer division, so 5000
                // characters logs 4.
                ModuleSharedComponents.logger.i(TAG, "checkAndAppend size : ----------- " + stringBuilder.length() / 1024);
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "checkAndAppend Exception", e);
        } finally {
            // The bitmap is only needed for encoding, so it is recycled here on both the success
            // and the failure paths.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 计算图片的压缩的比例
     * 设置了图片显示的大小之后，我们需要根据图片资源的大小和我们要展示的空间计算比例
     *
     * @param option    option
     * @param reqWidth  宽
     * @param reqHeight 高
     * @return 比例大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options option, int reqWidth, int reqHeight) {
        int inSamepleSize = 1;//表示不缩放
        final int height = option.outHeight;
        final int width = option.outWidth;
        try {
            // Images no larger than the request keep sample size 1, meaning full resolution.
            if (height > reqHeight || width > reqWidth) {
                final int heightRatio = Math.round((float) height / reqHeight);
                final int widthRatio = Math.round((float) width / reqWidth);
                // 选择宽和高中最小的比例作为inSampleSize的值，这样可以保证最终图片的宽和高
                // 一定都会大于等于目标的宽和高。
                inSamepleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
        } catch (Exception e) {
            inSamepleSize = 1;
            ModuleSharedComponents.logger.e(TAG, "calculateInSampleSize Exception", e);
        }
        return inSamepleSize;
    }


    /**
     * 根据计算的inSampleSize，得到压缩后图片
     * 实例化bitmapFactory.Options 对象，设置inJustDecodeBounds 为true，这样就可以只读取图片的尺寸信息而不加载图片，然后可以支持读取图片的尺寸后进行压缩处理
     * 调用在options添加inSampleSize压缩后的bitmap 图片
     *
     * @return bitmap 图片
     */
    public static Bitmap getSmallBitmap(String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //inJustDecodeBounds如果设置为true，去decode一个bitmap，仅仅解析出bitmap的宽和高的信息，而不去真正的生成一个bitmap，这样就不会为bitmap分配内存。
            options.inJustDecodeBounds = true;
            // This first pass returns no bitmap and only fills outWidth and outHeight. For an
            // unreadable file they are -1, which makes calculateInSampleSize return 1, and the
            // second decode then yields null.
            BitmapFactory.decodeFile(path, options);
            // 调用上面定义的calculateInSampleSize方法计算inSampleSize值
            options.inSampleSize = calculateInSampleSize(options, 480, 800);
            // 使用获取到的inSampleSize 从新把图像加载到内存中
            options.inJustDecodeBounds = false;
            // The second pass allocates memory only for the reduced image, for example half of
            // each side when inSampleSize is 2.
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            bitmap = null;
            ModuleSharedComponents.logger.e(TAG, "getSmallBitmap Exception", e);
        }
        return bitmap;
    }

    /**
     * 通过文件输入流加载图片，失败时返回null
     */
    public static Bitmap getBitmapByInputStream(String path) {
        FileInputStream is = null;
        Bitmap bitmap = null;
        try {
            is = new FileInputStream(path);
            //加载的方法
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "getSmallBitmapOld :" + e);
        }
        return bitmap;
    }

    /**
     * 通过文件输入流异步加载图片
     */
    public static Single<Bitmap> getBitmapByFromFile(String path) {
        // The work runs only when the Single is subscribed, on whatever scheduler the subscriber
        // chooses.
        return Single.create((SingleEmitter<Bitmap> emitter) -> {
            FileInputStream is = null;
            Bitmap bitmap = null;
            try {
                is = new FileInputStream(path);
                //加载的方法
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
                // RxJava 2 does not allow null values, so an undecodable file passing null here
                // reaches the subscriber as an error.
                emitter.onSuccess(bitmap);
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "getSmallBitmapOld :" + e);
                // The cause is wrapped in a plain Throwable, so subscribers must call getCause to
                // see the original exception.
                emitter.onError(new Throwable(e));
            }
        });
    }


    /**
     * 把图片文件存储到对应目录
     *
     * @param name 文件名
     * @param b    Bitmap对象
     * @param path 文件路径
     */
    public static void saveBitmap(String name, Bitmap b, String path) {
        ModuleSharedComponents.logger.i(TAG, "saveBitmap Path=" + path + " ,pngName " + name);
        File dirFile = new File(path);
        // When the directory is missing it is created with its parents; otherwise every entry
        // inside it is deleted before writing, so it ends up holding only the new image.
        if (!FileUtils.isFileExist(path)) {
            dirFile.mkdirs();
            ModuleSharedComponents.logger.i(TAG, "saveBitmap mkdirs : " + path);
        } else {
            // 清空 这个文件夹 的内容
            File[] files = dirFile.listFiles();
            if (null != files && files.length > 0) {
                for (File delFile : files) {
                    // File.delete removes files and empty folders only; a subfolder with content
                    // stays, and the log shows false for it.
                    boolean isDel = delFile.delete();
                    ModuleSharedComponents.logger.i(TAG, "saveBitmap isDel 删除旧文件 : " + delFile.getName() + " ,isDel : " + isDel);
                }
            }
        }
        File myCaptureFile = new File(path, name);
        try (FileOutputStream fos = new FileOutputStream(myCaptureFile);) {
            // PNG is lossless, so the quality of 100 has no effect; the image is written at full
            // size.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            ModuleSharedComponents.logger.i(TAG, "saveBitmap " + name + " , 图片存储 完成");
        } catch (IOException e) {
            ModuleSharedComponents.logger.e(TAG, "saveBitmap", e);
        }
    }
}
