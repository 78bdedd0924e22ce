/*
 * Input and connectivity checks: a network test, a phone number pattern, and a password pair check
 * that explains the first failure in a toast.
 */
package com.beldeto.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Falls back to the application context if the given one returns no service; false if
        // neither does.
        if (cm == null) {
            cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if(cm==null){
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            // Any network in CONNECTED state counts; connecting ones do not, unlike
            // NetUtils.isNetworkConnected.
            for (NetworkInfo anInfo : info) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检验手机号码
     */
    public static boolean isPhoneNumber(String mobiles) {
        // Eleven digits: 13, 14, 17 or 18 plus any digit, or 15 plus any digit but 4, then eight
        // more; for example 15812345678 passes and 15412345678 fails.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    public static boolean checkPasswords(Context context,String passwords,String confirmation) {
        boolean ok = false;
        // Checks run in this order and only the first failure is reported; the length rule applies
        // to passwords alone, since confirmation must then equal it.
        if (passwords.isEmpty()) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (confirmation.isEmpty()) {
            Toast.makeText(context, "请确认密码", Toast.LENGTH_SHORT).show();

        } else if (passwords.length() < 6) {
            Toast.makeText(context, "密码长度少于6位", Toast.LENGTH_SHORT).show();
        } else if (!passwords.equals(confirmation)) {
            Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            ok = true;
        }
        return ok;
    }
}
