/*
 * Takes a photo with the camera or picks an image or video from the device's media collections,
 * optionally passes the image through the system crop activity, and hands the resulting file path
 * to the subclass through photoResult. Each launch method starts an activity for result under its
 * own request code, and onActivityResult dispatches on that code. The photo path, its URI, the
 * crop output path and the crop flag are written before a launch and read when the result returns,
 * so they are saved and restored with the instance state. Calling setCrop before showCamera or
 * showAlbum sends the image through cropping first.
 */
package com.lc.sanjie;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.os.EnvironmentCompat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BasePictureActivity extends BaseActivity {
    /**
     * onActivityResult tells launches apart by these codes, so they must stay distinct from each
     * other and from any other request code the subclass uses.
     */
    public int REQUEST_CAMERA = 4001;
    public int REQUEST_ALBUM = 4002;
    public int REQUEST_CROP = 4003;
    public int REQUEST_VIDEO = 4004;

    /**
     * Appended to the external storage root, giving <root>/SanJie for photos and
     * <root>/SanJie/crop for crop output.
     */
    public final String IMAGE_PATH = "/SanJie";
    public final String IMAGE_PATH_CROP = IMAGE_PATH + "/crop";

    //拍照返回的真实路径
    private String mCurrentPhotoPath;

    //拍照返回的Uri
    private Uri mCurrentPhotoUri;

    //剪切的真实路径
    private String cropImagePath;

    //是否剪切
    private boolean isCrop;

    /**
     * Keeps the pending photo's path, URI and crop choice, so a result that arrives after the
     * system recreated this activity still finds them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        outState.putParcelable("mCurrentPhotoUri", mCurrentPhotoUri);
        outState.putString("cropImagePath", cropImagePath);
        outState.putBoolean("isCrop", isCrop);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs only when a saved Bundle exists; each key must match the one written in
        // onSaveInstanceState.
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        mCurrentPhotoUri = savedInstanceState.getParcelable("mCurrentPhotoUri");
        cropImagePath = savedInstanceState.getString("cropImagePath");
        isCrop = savedInstanceState.getBoolean("isCrop");
    }

    /**
     * 跳转到拍照
     */
    public void showCamera() {
        // The folder must exist before the camera writes into it, because createImageFile only
        // builds the File object.
        createFile(IMAGE_PATH);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //确保有能执行Intent的组件,否则应用会崩溃
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                // A null file, from unmounted storage or an IOException, means the camera is never
                // started.
                file = createImageFile();

                Log.e("-----", String.valueOf(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null) {
                mCurrentPhotoPath = file.getAbsolutePath();
                //兼容7.0权限
                mCurrentPhotoUri = FileProvider.getUriForFile(this,
                        "com.lc.sanjie.fileprovider", file);
                // getUriForFile above throws IllegalArgumentException unless the authority matches
                // a declared FileProvider and the file lies under one of its configured paths.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Before API 21 the intent flags do not reach a URI passed only as an extra, so
                // each activity that can handle the capture intent is granted access explicitly.
                if (Build.VERSION.SDK_INT < 21) {
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, mCurrentPhotoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }


    /**
     * 跳转到相册
     */
    public void showAlbum() {
        createFile(IMAGE_PATH);
        // The picker returns the chosen image's content URI as the result data, which
        // onActivityResult resolves to a path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);

    }

    /**
     * 跳转到视频相册
     */
    public void showVideo() {
        createFile(IMAGE_PATH);
        // Video results skip cropping whatever isCrop says and go straight to photoResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // With cropping on, the subclass is told nothing yet; the cropped file's path reaches
        // photoResult later through the REQUEST_CROP branch.
        if (requestCode == REQUEST_CAMERA) {
            if (isCrop) {
                cropping(mCurrentPhotoPath);
                Log.e("--相机拍照 文件真实路径--", mCurrentPhotoPath);
            } else {
                photoResult(mCurrentPhotoPath);
            }
        } else if (requestCode == REQUEST_ALBUM) {

            // Kept in the field because cropping on API 24 and above uses mCurrentPhotoUri as the
            // crop source, not the resolved path.
            mCurrentPhotoUri = data.getData();
            if (isCrop) {
                // getRealFilePath returns null when the provider exposes no data column; cropping
                // then falls back to the URI below API 24.
                cropping(getRealFilePath(this, mCurrentPhotoUri));
                Log.e("--相册选取 文件真实路径--", String.valueOf(getRealFilePath(this, mCurrentPhotoUri)));
            } else {
                photoResult(getRealFilePath(this, mCurrentPhotoUri));
            }
        } else if (requestCode == REQUEST_CROP) {
            photoResult(cropImagePath);
        } else if (requestCode == REQUEST_VIDEO) {
            // The DATA column queried by getRealFilePath comes from MediaStore.MediaColumns, so
            // the same lookup also serves video URIs.
            photoResult(getRealFilePath(this, data.getData()));
        }

    }

    /**
     * 返回存放照片的文件，外部存储不可用时返回null
     *
     * @return File
     * @throws IOException
     */

    private File createImageFile() throws IOException {
        // 获取时间 并设置为图片名
        String imageFileName = getImageName();
        // This is the target image file, for example
        // /SanJie/JPEG_20240101_120000.jpg under external storage; it is not created here, only
        // named.
        File imageFile = new File(Environment.getExternalStorageDirectory() + IMAGE_PATH, imageFileName);
        String state = EnvironmentCompat.getStorageState(imageFile);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }


        return imageFile;
    }

    /**
     * 启动剪裁
     */

    public void setCrop() {
        // The flag only ever becomes true and is saved with the instance state, so it applies to
        // every later camera or album result.
        isCrop = true;
    }

    /**
     * 剪裁 1 1.0
     */
    private void cropping(String photoPath) {
        // Output goes to the crop folder when storage is mounted, otherwise to the app's cache
        // directory.
        File upLoadFile;
        if (existSDCard()) {
            upLoadFile = new File(Environment.getExternalStorageDirectory() + IMAGE_PATH_CROP, getImageName());
        } else {
            upLoadFile = new File(getCacheDir(), getImageName());
        }
        createFile(IMAGE_PATH_CROP);
        // Recorded before launch because the REQUEST_CROP branch reports this path, not anything
        // in the crop result Intent.
        cropImagePath = upLoadFile.getAbsolutePath();
        Log.e("--cropImagePath--", cropImagePath);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");

        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above the source is always mCurrentPhotoUri and photoPath is unused;
            // the grant lets the crop activity read it.
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.setDataAndType(mCurrentPhotoUri, "image/*");
            Log.e("---7.0 Uri---", mCurrentPhotoUri + "");
        } else {
            // A picked image whose provider gives no file path is cropped from its content URI.
            Uri source = photoPath == null ? mCurrentPhotoUri : Uri.fromFile(new File(photoPath));
            cropIntent.setDataAndType(source, "image/*");
            Log.e("---4.0 Uri---", source + "");
        }
        // Requests a 1:1 crop scaled to 500 by 500 pixels; return-data false makes the crop
        // activity write to the EXTRA_OUTPUT file instead of returning the image.
        cropIntent.putExtra("crop", "true");
        //设置宽高比例，单位像素
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        //设置返回图片大小，单位像素
        cropIntent.putExtra("outputX", 500);
        cropIntent.putExtra("outputY", 500);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(upLoadFile));
        startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * 剪裁 x y
     */
    private void cropping(String photoPath, int x, int y, int outputX, int outputY) {
        // Takes aspect ratio and output size from the caller, writes into IMAGE_PATH rather than
        // the crop folder, and builds the source URI from photoPath on every API level, so
        // photoPath must not be null.
        File upLoadFile;
        if (existSDCard()) {
            upLoadFile = new File(Environment.getExternalStorageDirectory() + IMAGE_PATH, getImageName());
        } else {
            upLoadFile = new File(getCacheDir(), getImageName());
        }
        cropImagePath = upLoadFile.getAbsolutePath();
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(photoPath);
            // Here the source file is wrapped in a FileProvider URI, so photoPath must lie inside a
            // path the provider exposes.
            Uri uriForFile = FileProvider.getUriForFile(this, "com.lc.sanjie.fileprovider", file);
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.setDataAndType(uriForFile, "image/*");
        } else {
            cropIntent.setDataAndType(Uri.fromFile(new File(photoPath)), "image/*");
        }
        cropIntent.putExtra("crop", "true");
        //设置宽高比例，单位像素
        cropIntent.putExtra("aspectX", x);
        cropIntent.putExtra("aspectY", y);
        //设置返回图片大小，单位像素
        cropIntent.putExtra("outputX", outputX);
        cropIntent.putExtra("outputY", outputY);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(upLoadFile));
        startActivityForResult(cropIntent, REQUEST_CROP);
    }


    /**
     * 使用当前系统时间作为上传图片的名称
     *
     * @return 存储的名称
     */
    public static String getImageName() {
        // Names have second resolution: two calls within the same second return the same name and
        // so point at the same file.
        return (String.format("JPEG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())));
    }

    /**
     * 判断SdCard是否存在[当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     *
     * @return
     */
    public static boolean existSDCard() {

        // A read-only mount counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 创建文件
     */
    public static void createFile(String dir) {
        String SDCardState = Environment.getExternalStorageState();
        File dirFile = new File(Environment.getExternalStorageDirectory() + dir);
        // Does nothing unless storage is mounted; mkdirs also builds any missing parent folders.
        if (SDCardState.equals(Environment.MEDIA_MOUNTED)) {
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // An empty .nomedia file tells media scanners to skip the folder, keeping these images
            // out of galleries.
            File nomedia = new File(dirFile, ".nomedia");

            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 通过uri 获取文件的绝对路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath(final Context context, final Uri uri) {

        // No scheme or a file scheme returns the URI's path, a content scheme reads the DATA
        // column of the first row, and any other scheme, a null or empty cursor or a missing
        // column returns null.
        if (null == uri) return null;

        final String scheme = uri.getScheme();
        String data = null;

        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Receives the captured, picked, cropped or video file's absolute path, or null when none
     * could be resolved.
     */
    public abstract void photoResult(String photoPath);


}
