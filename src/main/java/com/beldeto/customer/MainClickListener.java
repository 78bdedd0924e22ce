/*
 * Routes taps on the main menu rows. The first row opens AboutZhenDianActivity. The other five
 * open ProductTestActivity with an int "type" extra from 0 to 4, one per row, which
 * ProductTestActivity reads. A tap on any other view does nothing.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.view.View;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_zhendian:
                activity.startActivity(new Intent(activity, AboutZhenDianActivity.class));
                break;
            case R.id.rela_zc:
                // Each row builds its own Intent, so the "type" values stay distinct. For example,
                // rela_wc sends 1 and rela_sg sends 4.
                Intent zcIntent = new Intent(activity, ProductTestActivity.class);
                zcIntent.putExtra("type", 0);
                activity.startActivity(zcIntent);
                break;
            case R.id.rela_wc:
                Intent wcIntent = new Intent(activity, ProductTestActivity.class);
                wcIntent.putExtra("type", 1);
                activity.startActivity(wcIntent);
                break;
            case R.id.rela_ceo:
                Intent ceoIntent = new Intent(activity, ProductTestActivity.class);
                ceoIntent.putExtra("type", 2);
                activity.startActivity(ceoIntent);
                break;
            case R.id.rela_xwc:
                Intent xwcIntent = new Intent(activity, ProductTestActivity.class);
                xwcIntent.putExtra("type", 3);
                activity.startActivity(xwcIntent);
                break;
            case R.id.rela_sg:
                Intent sgIntent = new Intent(activity, ProductTestActivity.class);
                sgIntent.putExtra("type", 4);
                activity.startActivity(sgIntent);
                break;
        }
    }
}
