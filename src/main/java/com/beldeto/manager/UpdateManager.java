/*
 * Runs an in-app update: checkUpdate compares a server version name with the installed one and, if
 * the server's is newer, shows a confirm dialog whose confirm button leads to showDownloadDialog,
 * which starts a background thread that streams downloadUrl into the app's files directory and
 * posts progress and completion messages to handler. installApk checks the downloaded package's
 * name and signatures against the running app before handing it to the system installer.
 * checkUpdate must run first, since it stores the URL and notice the later steps read.
 */
package com.beldeto.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldeto.customer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateManager {
    /* 下载中 */
    private static final int MSG_PROGRESS = 1;
    /* 下载结束 */
    private static final int MSG_DOWNLOAD_DONE = 2;

    /* 下载包安装路径 */
    private String downloadDir;

    private String downloadUrl;
    /**
     * Name of the downloaded file inside the files directory, taken from the app_name string, with
     * no extension added.
     */
    private String fileName;
    private String updateNotice;

    private Context context;


    ProgressBar progressBar;
    TextView progressText;
    /**
     * Last percentage computed by the download thread, 0 to 100.
     */
    int progress;
    /**
     * Written on the UI thread by the cancel button and read by the download thread after each
     * write; volatile makes the change visible there.
     */
    volatile boolean downloadCancelled = false;

    AlertDialog updateDialog = null;

    AlertDialog downloadDialog = null;

    /**
     * 处理信息,来判断下载进度,还是完成下载
     */
    private Handler handler = new UpdateHandler(this);

    public UpdateManager(Context context) {
        //获取下载应用程序名称.
        this.context = context;
        this.fileName = context.getString(R.string.app_name);

    }


    public boolean checkUpdate(String serverVersionName, String downloadUrl, String updateNotice) {

        // The URL and notice are stored even when no update is offered.
        this.downloadUrl = downloadUrl;
        this.updateNotice = updateNotice;

        boolean canUpdate = false;
        // The dialog is shown from here, so this must be called on the main thread.
        if (isNewerVersion(serverVersionName)) {
            showUpdateDialog();
            canUpdate = true;
        }

        return canUpdate;
    }

    /**
     * 用来比较版本大小
     *
     * @param serverVersionName: 服务器版本号
     */
    private boolean isNewerVersion(String serverVersionName) {

        // If the installed name cannot be read this is empty, and parsing it fails.
        String versionName = getVersionName(context);

        // Compared number by number, so "1.10" is newer than "1.9"; a missing number counts as 0.
        String[] localVersion = versionName.split("\\.");
        // A name with any non-digit other than a dot throws NumberFormatException below.
        String[] serverVersion = serverVersionName.split("\\.");

        Logger.errorTag("versionName", versionName);
        Logger.errorTag("localVersion", Arrays.toString(localVersion));
        Logger.errorTag("serverVersion", Arrays.toString(serverVersion));

        // Example: installed 2.1.3 against server 2.1 compares 2 and 2, 1 and 1, then 3 against a
        // padded 0, so false; equal versions fall through to false as well.
        for (int i = 0; i < Math.max(localVersion.length, serverVersion.length); i++) {
            int local = i < localVersion.length ? Integer.parseInt(localVersion[i]) : 0;
            int server = i < serverVersion.length ? Integer.parseInt(serverVersion[i]) : 0;
            if (server != local)
                return server > local;
        }
        return false;
    }

    /**
     * 获得应用的版本号
     */
    private int getVersionCode(Context context) {
        // 0 is returned when the package lookup fails.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager pm = context.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名
     */
    public String getVersionName(Context context) {

        String versionName = "";

        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }

    private void showUpdateDialog() {
        updateDialog = new AlertDialog.Builder(context).create();
        updateDialog.show();
        // setContentView follows show() because AlertDialog installs its own content when first
        // shown, which would replace a view set earlier; findViewById only finds the views after
        // it.
        updateDialog.getWindow().setContentView(R.layout.pop_comfire_update);

        ((TextView) updateDialog.getWindow().findViewById(R.id.tv_update_notice)).setText(updateNotice);

        updateDialog.getWindow().findViewById(R.id.btn_sure_update).setOnClickListener(new SureUpdateListener(this));
        updateDialog.getWindow().findViewById(R.id.btn_cancel_update).setOnClickListener(new CancelUpdateListener(this));

        // Back and outside touches dismiss the prompt without starting a download, as the cancel
        // button does.
        updateDialog.setCancelable(true);//控制back按钮是否有用
        updateDialog.setCanceledOnTouchOutside(true);
        //点外面是否让dialog失效
    }

    /**
     * 显示下载进度弹出框
     */
    final void showDownloadDialog() {
        downloadDialog = new AlertDialog.Builder(context).create();

        downloadDialog.show();
        downloadDialog.getWindow().setContentView(R.layout.download_dialog_update);
        // The progress views are looked up before the thread starts, so they are set by the time
        // its first message is posted.
        progressBar = (ProgressBar) downloadDialog.getWindow().findViewById(R.id.update_progress);
        progressText = (TextView) downloadDialog.getWindow().findViewById(R.id.tv_pro);


        downloadDialog.getWindow().findViewById(R.id.down_btn_cancel).setOnClickListener(new CancelDownloadListener(this));

        startDownload();
    }

    private void startDownload() {
        new DownloadThread().start();
    }

    /**
     * 安装APK文件
     */
    final void installApk() {
        File apkFile = new File(downloadDir, fileName);
        // A missing file ends here silently; a mismatched one is also deleted so it cannot be
        // installed later.
        if (!apkFile.exists()) {
            return;
        }
        if (!hasSameSignature(apkFile)) {
            apkFile.delete();
            return;
        }

        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");

        context.startActivity(i);

    }

    /**
     * 校验下载的APK与当前应用包名及签名一致
     */
    private boolean hasSameSignature(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // All four conditions must hold: the archive parsed, it carries at least one
            // signature, its package name is this app's, and its signature array equals the
            // installed one element by element in the same order.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 下载线程。
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {


            try {
                // Without mounted external storage no download happens and only the dialog is
                // dismissed below.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // downloadDir is set here, and installApk reads it later: the app's own files, which
                    // no other app can write between the signature check and the install.
                    downloadDir = context.getFilesDir().getPath();
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream ins = conn.getInputStream();
                    File file = new File(downloadDir);
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    File apkFile = new File(downloadDir, fileName);
                    // openFileOutput writes into getFilesDir, so this stream fills the same file
                    // that apkFile names; an existing file is overwritten.
                    FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int numRead = ins.read(buffer);
                        // The final read's -1 is not counted.
                        count += Math.max(numRead, 0);
                        // Example: 512 of 2048 bytes gives 25; 0 while the length is unknown.
                        progress = length > 0 ? (int) (((float) count / length) * 100) : 0;



                        // 下载进度
                        Message message = new Message();
                        message.obj=progress + "%";
                        message.what = MSG_PROGRESS;
                        // One progress message goes out per read, including the final one, each as
                        // a fresh Message.
                        handler.sendMessage(message);

                        if (numRead <= 0) {
                            // 下载完成通知安装
                            handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);

                            break;
                        }
                        fos.write(buffer, 0, numRead);
                        // On cancel the loop stops after writing the current chunk and no
                        // completion message is sent, leaving a partial file.
                        if(downloadCancelled) break;
                    }
                    fos.close();
                    // Readable by the installer, which opens it by its path.
                    apkFile.setReadable(true, false);
                    ins.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached after completion, cancel, unmounted storage or a caught exception.
            downloadDialog.dismiss();

        }
    }

}
