/*
 * Shows one product in a vertical two-page pager: a still image page, then a page with an animated
 * GIF or a PNG. Around the pager it shows the name and price, a web view with the product's
 * content page, page-indicator dots, and buttons that open comments or share a screenshot.
 * newInstance must set the product and the other fields before the view is created, because
 * initViews reads them at once. initViews registers a scroll broadcast receiver that onDestroyView
 * unregisters. GIF downloads hand their drawable back through the gifDrawable field, and onDestroy
 * recycles it. Helper classes in this package read and write the package-private fields.
 */
package com.beldeto.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldeto.customer.CommentListActivity;
import com.beldeto.customer.ProductGuideActivity;
import com.beldeto.customer.R;
import com.beldeto.customer.ShareZdActivity;
import com.beldeto.entity.MyProductList;
import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.manager.Logger;
import com.beldeto.manager.NetUtils;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.manager.ScreenUtil;
import com.beldeto.manager.UpdateManager;
import com.beldeto.views.PagerBaseAdapter;
import com.beldeto.views.VerticalViewPager;
import com.beldeto.utils.HttpUtils;
import com.beldeto.utils.ScreenshotPathUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressLint("SetJavaScriptEnabled")
public class ProductFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private View gifLayout;
    private View normalLayout;
    private VerticalViewPager viewPager;

    private ImageView shareButton;
    private ImageView commentButton;
    private ImageView logoView;
    private ImageView viewTestImage;
    private ImageView nameImage;
    private ImageView normalImage;
    /**
     * Package-private so both GIF handlers can set its background.
     */
    GifImageView gifImageView;
    /**
     * Shared with the touch listener, the scroll receiver and the share action, all of which act
     * on its scroll position or its touch interception.
     */
    ScrollView scrollView;

    private TextView productNameView;
    private TextView englishNameView;
    private TextView priceView;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;

    private WebView webView;
    private WebSettings webSettings;

    /**
     * Created together with the fragment; the scroll receiver posts its delayed scroll-to-top
     * here.
     */
    Handler handler = new Handler();
    /**
     * Number of indicator dots to build; only newInstance sets it.
     */
    private int pageCount;
    /**
     * Passed unchanged to the share activity as the index extra.
     */
    private int shareIndex;

    /**
     * Only newInstance sets this, and initViews dereferences it, so a fragment created any other
     * way fails when its view is built.
     */
    private MyProductList product;
    /**
     * Backing list for the pager adapter, which keeps a reference to this same list.
     */
    private List<View> pages = new ArrayList<View>();
    /**
     * Index of the dot to highlight; newInstance sets it.
     */
    public int position;
    private com.loopj.android.http.AsyncHttpClient httpClient;

    private BroadcastReceiver scrollReceiver = new ScrollBroadcastReceiver(this);
    /**
     * Current downloaded GIF. GifBackgroundHandler recycles the old one before replacing it, and
     * onDestroy recycles the last one.
     */
    GifDrawable gifDrawable;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product, container, false);
        // The two pager pages are inflated without a parent because the pager adapter adds them to
        // the pager itself.
        normalLayout = inflater.inflate(R.layout.image_normal, null);
        gifLayout = inflater.inflate(R.layout.image_gif, null);

        // Runs after all three inflates, since it looks up views in each of them.
        initViews();
        return rootView;
    }

    private void openComments() {
        // Stores this class's name under class_flag before the comment list opens; the list
        // receives the product id as productId.
        PrefsUtils.putString(getActivity(), "class_flag", ProductFragment.class.getName());
        Intent intent = new Intent(getActivity(), CommentListActivity.class);
        intent.putExtra("productId", product.getProductId());
        startActivity(intent);
    }

    private void initViews() {

        englishNameView = (TextView) rootView.findViewById(R.id.tv_en_name);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.linear_dot3);
        nameImage = (ImageView) rootView.findViewById(R.id.im_Name);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_test);
        productNameView = (TextView) rootView.findViewById(R.id.tv_productName);
        // normalImage is looked up in normalLayout, and the GIF and PNG views in gifLayout, not in
        // the root view.
        normalImage = (ImageView) normalLayout.findViewById(R.id.im_normal);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vp_vertical);
        gifImageView = (GifImageView) gifLayout.findViewById(R.id.gif_viewTest);
        viewTestImage = (ImageView) gifLayout.findViewById(R.id.im_viewTest);
        commentButton = (ImageView) rootView.findViewById(R.id.im_comment);
        shareButton = (ImageView) rootView.findViewById(R.id.im_share);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        webView = (WebView) rootView.findViewById(R.id.web_content);
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The class-level SetJavaScriptEnabled suppression covers this call.
        webSettings.setJavaScriptEnabled(true);
        //有网络时不使用缓存，否则优先使用缓存
        if (NetUtils.isNetworkConnected(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        priceView = (TextView) rootView.findViewById(R.id.tv_product_price);

        englishNameView.setText(product.getProductNameEn());
        // Shows a fixed prefix character followed by the raw price value.
        priceView.setText("\uFFE5" + product.getPrice());

        productNameView.setText(product.getProductName());
        // Both image views get a fixed 350 x 350 dp square; the PNG view spans the screen width
        // and is 400 dp tall.
        normalImage.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(getActivity(), 350), ScreenUtil.dpToPx(getActivity(), 350)));
        gifImageView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(getActivity(), 350), ScreenUtil.dpToPx(getActivity(), 350)));
        viewTestImage.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.dpToPx(getActivity(), 400)));
        Logger.errorTag("screenwidth", ScreenUtil.getScreenWidth(getActivity()) + "");
        // Image paths from the product are relative and are appended to the site root.
        ImageLoaderHelper.getImageLoader().displayImage("http://www.shop.example/" + product.getImageOverlooking(), normalImage, ImageLoaderHelper.getRoundedOptions());

        // Clearing first keeps exactly two pages if the view is created again for this same
        // fragment.
        pages.clear();
        pages.add(normalLayout);
        pages.add(gifLayout);

        // Transparent colour plus a background alpha of 2 out of 255 lets the layout behind show
        // through the web content.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(2);
        // Alerts raised by the page become native dialogs through ProductWebChromeClient.
        webView.setWebChromeClient(new ProductWebChromeClient(this));
        webView.setVisibility(View.VISIBLE);
        // The app's version name is appended as the v query parameter, so the loaded URL changes
        // whenever the app version does.
        webView.loadUrl("http://www.shop.example" + product.getContentUrl() + "?v=" + new UpdateManager(getActivity()).getVersionName(getActivity()));

        viewPager.setAdapter(new ProductPagerAdapter(pages));
        // Page 1 is gifLayout, so the pager opens on the GIF or PNG page rather than the still
        // image.
        viewPager.setCurrentItem(1);

        // The listener decides, per gesture, whether the enclosing scroll view may take touches
        // from this pager.
        viewPager.setOnTouchListener(new ProductTouchListener(this));

        // The extension picks the view. A .gif is downloaded and animated, and a .png goes through
        // the image loader. Any other ending leaves both views at their layout defaults and loads
        // nothing.
        if (product.getImageGif().endsWith(".gif")) {
            gifImageView.setVisibility(View.VISIBLE);
            viewTestImage.setVisibility(View.GONE);
            downloadGif("http://www.shop.example/" + product.getImageGif());
        } else if (product.getImageGif().endsWith(".png")) {
            gifImageView.setVisibility(View.GONE);
            viewTestImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getImageLoader().displayImage("http://www.shop.example/" + product.getImageGif(), viewTestImage, ImageLoaderHelper.getRoundedOptions());
        }

        // Dots are built before one is selected; with pageCount 0 the array is empty and the
        // selection loop does nothing.
        initIndicators();
        selectIndicator(position);

        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        // Paired with the unregisterReceiver in onDestroyView, so each created view registers once
        // and each torn-down view unregisters once.
        filter.addAction("com.beldeto.scrollview");
        getActivity().registerReceiver(scrollReceiver, filter);
    }

    /**
     * Sets every field initViews needs. logoView belongs to the caller; shareScreenshot changes
     * its image.
     */
    public static ProductFragment newInstance(int index, MyProductList product, int pageCount, ImageView logoView, int shareIndex) {

        ProductFragment fragment = new ProductFragment();
        fragment.position = index;
        fragment.pageCount = pageCount;
        fragment.product = product;
        fragment.logoView = logoView;
        fragment.shareIndex = shareIndex;
        return fragment;
    }

    private void downloadGif(String url) {
        // Uses the shared HttpUtils client; the decoded result reaches gifDrawable through
        // GifBackgroundHandler.
        HttpUtils.get(getActivity(), url, new RequestParams(), new GifBackgroundHandler(this));
    }

    /**
     * Creates a fresh AsyncHttpClient on each call and stores it in httpClient; the response goes
     * to GifImageHandler, which leaves gifDrawable untouched.
     */
    public void fetchGif(String url) {
        httpClient = new com.loopj.android.http.AsyncHttpClient();
        httpClient.get(url, new GifImageHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView stays null if no view was ever created. Exceptions from destroy are swallowed,
        // so the GIF below is still recycled.
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {
                ;
            }
        }

        if (gifDrawable != null) {
            gifDrawable.recycle();
        }
        System.gc();
    }

    /**
     * Adds and removes the fragment's prebuilt page views directly, so each page's key object is
     * the view itself.
     */
    class ProductPagerAdapter extends PagerBaseAdapter {
        private List<View> views;

        public ProductPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the added view as the key.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((VerticalViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((VerticalViewPager) container).removeView(views.get(position));
        }

    }

    private void initIndicators() {
        // Builds one 30 x 30 px dot per page, each with a 20 px left margin, and appends it to
        // indicatorLayout.
        indicators = new ImageView[pageCount];
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mParams.setMargins(20, 0, 0, 0);
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
                indicators[i] = imageView;
                indicatorLayout.addView(indicators[i], mParams);
            }
        }
    }

    private void selectIndicator(int position) {
        // Example: with 3 dots and position 1, dot 1 gets the focused drawable and dots 0 and 2
        // the unfocused one. A position outside the range leaves every dot unfocused.
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initViews. Unregistering a receiver that is not
        // registered throws, so the two calls must stay paired.
        getActivity().unregisterReceiver(scrollReceiver);
    }

    @Override
    public void onClick(View view) {
        // Only the comment and share buttons have this listener.
        switch (view.getId()) {
            case R.id.im_comment:
                openComments();
                break;
            case R.id.im_share:
                shareScreenshot();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the screenshot path, shareIndex and product name to the share activity.
     */
    private void startShareActivity(String path) {
        Intent intent = new Intent(getActivity(), ShareZdActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("index", shareIndex);
        intent.putExtra("productname", product.getProductName());
        startActivity(intent);
    }

    /**
     * Scrolls to the top and sets the logo before the capture. The logo switches to the second
     * drawable only when saveScreenshot returns a path; a null path leaves the first drawable in
     * place and shares nothing.
     */
    private void shareScreenshot() {
        scrollView.smoothScrollTo(0, 0);
        logoView.setImageResource(R.drawable.logo);
        String path = ScreenshotPathUtil.saveScreenshot(getActivity(), "zhendianscreen");
        if (path != null) {
            logoView.setImageResource(R.drawable.diancan);
            startShareActivity(path);
        }
    }

    private void openGuide() {
        startActivity(new Intent(getActivity(), ProductGuideActivity.class));
    }

    /**
     * Start point of the current touch, written by ProductTouchListener on ACTION_DOWN and
     * compared on each ACTION_MOVE.
     */
    int touchStartX, touchStartY;
}
