package com.beldeto.customer;

import android.content.Intent;
import android.view.View;

/**
 * Routes the main menu entries to the about screen or the product test screen.
 */
class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_zhendian:
                Intent i1 = new Intent(activity, AboutZhenDianActivity.class);
                activity.startActivity(i1);
                break;
            case R.id.rela_zc:
                Intent i2 = new Intent(activity, ProductTestActivity.class);
                // The "type" extra picks the product test variant: rela_zc 0, rela_wc 1, rela_ceo
                // 2, rela_xwc 3, rela_sg 4.
                i2.putExtra("type", 0);
                activity.startActivity(i2);
                break;
            case R.id.rela_wc:
                Intent i3 = new Intent(activity, ProductTestActivity.class);
                i3.putExtra("type", 1);
                activity.startActivity(i3);
                break;
            case R.id.rela_ceo:
                Intent i4 = new Intent(activity, ProductTestActivity.class);
                i4.putExtra("type", 2);
                activity.startActivity(i4);
                break;
            case R.id.rela_xwc:
                Intent i5 = new Intent(activity, ProductTestActivity.class);
                i5.putExtra("type", 3);
                activity.startActivity(i5);
                break;
            case R.id.rela_sg:
                Intent i6 = new Intent(activity, ProductTestActivity.class);
                i6.putExtra("type", 4);
                activity.startActivity(i6);
                break;
        }
    }
}
