/**
 * Stand-in for the baijiahulian image picker's BJCommonImageCropHelper, written for this project;
 * it is not the real library. It opens the system picture picker from the given activity, copies
 * each picked picture to a file in the app's cache (the same picture always to the same file) and
 * reports the file paths through the callback on the main thread. Cropping is not done: the
 * pictures come back as picked. Cancelling the picker reports nothing.
 */
package com.baijiahulian.common.crop;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.crop.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BJCommonImageCropHelper {

    private static final String FRAGMENT_TAG = "bj_common_image_pick";

    public enum PhotoCropType {
        None
    }

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(List<PhotoInfo> resultList);

        void onHandlerFailure(String errorMsg);
    }

    /** Picks one picture; the result list holds just that one. */
    public static void openImageSingleAblum(Context context, PhotoCropType cropType, ThemeConfig themeConfig,
            OnHandlerResultCallback callback) {
        open(context, new ArrayList<PhotoInfo>(), 1, callback);
    }

    /**
     * Picks up to maxSize pictures in all, counting the already selected ones. The result list
     * holds the selected ones first, then the new picks; with no room left the failure is called.
     */
    public static void openImageMulti(Context context, List<PhotoInfo> selectedList, int maxSize,
            ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        open(context, selectedList == null ? new ArrayList<PhotoInfo>() : selectedList, maxSize, callback);
    }

    private static void open(Context context, List<PhotoInfo> selected, int maxSize, OnHandlerResultCallback callback) {
        ImageCropProxy.setFunctionConfig(new FunctionConfig(maxSize, selected));
        int room = maxSize - selected.size();
        if (room <= 0) {
            callback.onHandlerFailure("No room for more pictures");
            return;
        }
        if (!(context instanceof Activity)) {
            callback.onHandlerFailure("The picture picker needs an activity");
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.mCallback = callback;
        fragment.mSelected = new ArrayList<PhotoInfo>(selected);
        fragment.mRoom = room;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    /** Copies a picked picture to a file; a file uri is used where it is. */
    private static String toFilePath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir = new File(dir, "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "pick_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    /** A fragment without a view that starts the system picker and receives its answer. */
    public static class PickFragment extends Fragment {

        private static final int REQUEST_PICK = 0x4b1;

        OnHandlerResultCallback mCallback;
        List<PhotoInfo> mSelected;
        int mRoom;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Re-created by the system after the caller went away: no one to answer.
                remove();
                return;
            }
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (mRoom > 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                try {
                    startActivityForResult(intent, REQUEST_PICK);
                } catch (ActivityNotFoundException e) {
                    mCallback.onHandlerFailure("No picture picker is installed");
                    remove();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            final OnHandlerResultCallback callback = mCallback;
            final List<Uri> uris = new ArrayList<Uri>();
            if (resultCode == Activity.RESULT_OK && data != null && callback != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && uris.size() < mRoom; i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                remove();
                return;
            }
            final Context appContext = getActivity().getApplicationContext();
            final List<PhotoInfo> result = new ArrayList<PhotoInfo>(mSelected);
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            remove();
            new Thread() {
                @Override
                public void run() {
                    String error = null;
                    try {
                        for (Uri uri : uris) {
                            String path = toFilePath(appContext, uri);
                            boolean known = false;
                            for (PhotoInfo info : result) {
                                known |= path.equals(info.getPhotoPath());
                            }
                            if (!known) {
                                PhotoInfo info = new PhotoInfo();
                                info.setPhotoPath(path);
                                result.add(info);
                            }
                        }
                    } catch (IOException | SecurityException e) {
                        error = "Cannot read the picked picture: " + e.getMessage();
                    }
                    final String failure = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failure != null) {
                                callback.onHandlerFailure(failure);
                            } else {
                                callback.onHandlerSuccess(result);
                            }
                        }
                    });
                }
            }.start();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
