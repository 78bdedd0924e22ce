package com.beldeto.customer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Share screen for one product: shows the screenshot taken on the product page ("path") with the
 * product's name ("productname") and offers both through the share service. ShareListener closes
 * the screen when the share ends.
 */
public class ShareZdActivity extends BaseActivity {
    /**
     * The descriptor string identifies this share service. The same controller handles content,
     * media and opening.
     */
    UMSocialService shareController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private String path;
    private String productName;
    private ImageView screenImage;
    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_zd);
        path = getIntent().getStringExtra("path");
        productName = getIntent().getStringExtra("productname");
        screenImage = (ImageView) findViewById(R.id.im_share_screen);
        nameView = (TextView) findViewById(R.id.tv_share_name);
        // createFromPath returns null for a missing or unreadable file, which leaves the image
        // empty.
        screenImage.setImageDrawable(Drawable.createFromPath(path));
        nameView.setText(productName);
        // The share sheet opens straight away in onCreate, over the screenshot.
        share();
    }

    private void share() {
        shareController.setShareContent(productName);
        // new File throws NullPointerException when the "path" extra is absent.
        shareController.setShareMedia(new UMImage(this, new File(path)));
        shareController.openShare(this, new ShareListener(this));
    }
}
