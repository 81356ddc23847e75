/*
 * Runs a one-shot flow on launch. Once the storage write permission is held, it checks the
 * network, fetches page 1 of picture sets on an io thread and fills in their addresses. It then
 * downloads the first set's card picture into an external folder and has the media scanner index
 * it. Progress and errors go to the status line through showStatus, which hops back to the UI
 * thread because the RxJava consumers run off it. If the permission is missing, loading waits for
 * EasyPermissions to report that everything was granted.
 */
package com.renmetix.app;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.renmetix.app.api.ApiClient;
import com.renmetix.app.api.ApiService;
import com.renmetix.app.bean.PictureSetBean;
import com.renmetix.app.bean.PictureSetDetailBean;
import com.renmetix.app.utils.ContextUtils;
import com.renmetix.app.utils.EasyPermissions;
import com.renmetix.app.utils.FileUtils;
import com.renmetix.app.utils.MediaUtils;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Asks for the storage permission, loads the first page of picture sets and saves the first set's
 * picture, telling each step in the status line.
 */
public class MainActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_STORAGE = 1;
    private static final String PICTURE_FOLDER = "Renmetix";

    private TextView statusView;

    /**
     * Shared by both subscriptions, so a failed page load and a failed download end the same way,
     * with the throwable's message formatted into status_failed.
     */
    private Consumer<Throwable> failure = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            showStatus(getString(R.string.status_failed, throwable.getMessage()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        statusView = findViewById(R.id.tv_status);

        // When the permission is missing, nothing loads here; loading starts later from
        // onPermissionsAllGranted, after the result comes back.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadPictureSets();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_rationale),
                    REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what fires the callbacks below; without it,
        // granting the permission would never start loading.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsAllGranted() {
        loadPictureSets();
    }

    /**
     * Left empty because onPermissionsAllGranted alone starts loading, so a partial grant loads
     * nothing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showStatus(getString(R.string.status_permission_denied));
    }

    private void loadPictureSets() {
        // Checked before any request, so an offline launch stops at status_no_network, which
        // MainActivityTest relies on.
        if (!ContextUtils.isNetworkAvailable(this)) {
            showStatus(getString(R.string.status_no_network));
            return;
        }
        showStatus(getString(R.string.status_loading));
        // The page number is fixed at 1. subscribeOn moves the request onto an io thread, and with
        // no observeOn the consumers below run on that thread too.
        ApiClient.getJsonRetrofit().create(ApiService.class).getPictureSet(1)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PictureSetBean>() {
                    @Override
                    public void accept(PictureSetBean bean) {
                        // Must run before savePicture, because the card address it downloads is
                        // only filled in by initSetUrl.
                        PictureSetBean.initSetUrl(bean);
                        showStatus(getString(R.string.status_loaded, bean.getData().size()));
                        savePicture(bean.getData().get(0));
                    }
                }, failure);
    }

    /**
     * Runs on the thread that loaded the page, so the download is made there too.
     */
    private void savePicture(final PictureSetDetailBean detail) {
        // getExternalFile gives null while external storage is not mounted (UtilsTest shows this),
        // so in that case the download is never started.
        final File folder = FileUtils.getExternalFile(PICTURE_FOLDER);
        if (folder == null) {
            showStatus(getString(R.string.status_no_storage));
            return;
        }
        // There is no subscribeOn here, so the download subscribes on the current io thread and
        // the file copy below also runs off the UI thread.
        ApiClient.getImageRetrofit().create(ApiService.class).downloadFromUrl(detail.getCardBaseUrl())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) {
                        // The extension comes from the card address, so ".../sea.png" gives "png",
                        // and an address without one is saved as jpg. With the card "sea", the
                        // file becomes Renmetix/sea.png, as MainActivityTest expects.
                        String extension = FileUtils.getExtensionOrDefault(detail.getCardBaseUrl(), "jpg");
                        File file = new File(folder, detail.getCard() + "." + extension);
                        boolean copied = FileUtils.copyStream(body.byteStream(), file);
                        // The body is closed before the early return, so it is released whether or
                        // not the copy succeeded.
                        body.close();
                        if (!copied) {
                            showStatus(getString(R.string.status_failed, file.getPath()));
                            return;
                        }
                        // The MIME type is looked up from the same extension that named the file;
                        // MainActivityTest checks that the scanner received this path.
                        MediaUtils.scanMediaFile(MainActivity.this, file.getPath(),
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), null);
                        showStatus(getString(R.string.status_saved, file.getPath()));
                    }
                }, failure);
    }

    /**
     * Callers run on the io thread, so the text is set through runOnUiThread rather than on
     * statusView directly.
     */
    private void showStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusView.setText(status);
            }
        });
    }
}
