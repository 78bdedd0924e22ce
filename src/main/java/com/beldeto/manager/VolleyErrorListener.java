/*
 * Volley error callback that shows the error as a toast in the context it was built with, through
 * NetUtils.showError.
 */
package com.beldeto.manager;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VolleyErrorListener implements Response.ErrorListener {
    final Context context;

    VolleyErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetUtils.showError(context, error);
    }
}
