/*
 * Collects network helpers: turning Volley errors into short Chinese toast messages, checking
 * connectivity, downloading a bitmap over a blocking HTTP connection, and classifying the screen
 * as tablet or large. showError and the listener from createErrorListener both take their text
 * from getErrorMessage, so its mapping decides what users see.
 */
package com.beldeto.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;

public class NetUtils {
    public static Response.ErrorListener createErrorListener(Context context) {
        // Each call returns a new listener that toasts through showError with this context.
        return new VolleyErrorListener(context);
    }

    public static void showError(Context context, VolleyError error) {
        Throwable cause=error.getCause();

        String errorMessage=getErrorMessage(error);
        // With no cause, the default text from getErrorMessage is shown.
        if(cause!=null){
            if(cause instanceof ConnectException){
                Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
            }
            if(cause instanceof UnknownHostException){
                Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
            }
            if(cause instanceof JSONException){
                Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
            }
            if(cause instanceof SocketException){
                Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
        }
    }


    public static String getErrorMessage(VolleyError error) {
        Throwable cause=error.getCause();
        // Fallback for a null cause or a cause of any other type.
        String errorMessage="服务器维护中";
        if(cause!=null){
            // ConnectException is a subclass of SocketException, so it must be tested first to
            // keep its own message; UnknownHostException is not a SocketException.
            if(cause instanceof ConnectException){
                errorMessage="无网络连接";
            }else if(cause instanceof UnknownHostException){
                errorMessage="网络异常";
            }else if(cause instanceof JSONException){
                errorMessage="数据解析异常";
            }else if(cause instanceof SocketException){
                errorMessage="链接异常";
            }
        }
        return errorMessage;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connecting network counts as online, and no active network gives false.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }

    public static boolean checkNetworkOrNotify(Handler handler, Context context) {
        boolean isConnected;
        // 无网络时通知 handler
        if (!(isConnected = NetUtils.isNetworkConnected(context)))
            handler.sendEmptyMessage(1000);
        return isConnected;
    }

    /**
     * Blocks on the network, so it must run off the main thread; it returns null on a bad URL, an
     * I/O failure or data BitmapFactory cannot decode.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        URL imageUrl = null;
        InputStream input = null;
        try {
            imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            input = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();

        } catch (MalformedURLException e) {
            System.out.println("[getNetWorkBitmap->]MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("[getNetWorkBitmap->]IOException");
            e.printStackTrace();
        }
        return bitmap;
    }

    public static boolean isTablet(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by dots per inch gives inches per side; for example 1200 by 1920 pixels
        // at 240 dpi gives 5 and 8, a diagonal of about 9.4, so true.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        return screenInches > 7.0;
    }

    public static boolean isLargeScreen(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The masked size values are ordered, so both LARGE and XLARGE pass.
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
