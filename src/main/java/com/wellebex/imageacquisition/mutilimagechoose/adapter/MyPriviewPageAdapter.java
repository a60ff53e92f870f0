/*
 * Supplies ViewPager pages for an image preview from a list whose items are Bitmaps or String
 * paths. A Bitmap goes straight into a zoomable SubsamplingScaleImageView. A String counts as GIF
 * by its ".gif" suffix or, failing that, by its first three bytes read as a local file. A GIF is
 * loaded by Glide into a plain ImageView, and anything else is decoded by Glide and then handed to
 * a SubsamplingScaleImageView. On String pages a CircleProgressView is laid over the image and fed
 * by a ProgressInterceptor listener keyed by the path, which the Glide target removes when the
 * load ends. Zoomable pages start at a scale that fits the image width to the screen width
 * captured at construction.
 */
package com.wellebex.imageacquisition.mutilimagechoose.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellebex.imageacquisition.mutilimagechoose.Utils.ProgressInterceptor;
import com.wellebex.imageacquisition.mutilimagechoose.Utils.ProgressListener;
import com.wellebex.imageacquisition.mutilimagechoose.view.CircleProgressView;
import com.wellebex.imageacquisition.mutilimagechoose.view.subscaleview.ImageSource;
import com.wellebex.imageacquisition.mutilimagechoose.view.subscaleview.SubsamplingScaleImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyPriviewPageAdapter extends PagerAdapter {


    /**
     * Each item must be a Bitmap or a String; instantiateItem casts every non-Bitmap item to
     * String.
     */
    private List<Object> list = new ArrayList<Object>();
    private Activity activity;
    /**
     * Cached count that getCount returns, so changes made to the list without going through
     * setListViews do not change the page count.
     */
    private int size;
    /**
     * Width of the default display in pixels, read once; every fit-to-width scale divides it by
     * the image's width.
     */
    private int screenw;

    public static Handler handler;

    public MyPriviewPageAdapter(Activity activity, List<Object> listbitmap) {
        this.size = listbitmap == null ? 0 : listbitmap.size();
        this.activity = activity;
        this.list = listbitmap;
        WindowManager wm = activity.getWindowManager();
        screenw = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Replaces the list and recomputes the cached size together, so getCount and instantiateItem
     * see the same data.
     */
    public void setListViews(List<Object> listbitmap) {
        list = listbitmap;
        size = listbitmap == null ? 0 : listbitmap.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * The key object is the page view added in instantiateItem, so removing it detaches the page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A null list or null item yields no page view at all.
        if (list == null || list.get(position) == null) {
            return null;
        }
        // Bitmap 直接交给 SubsamplingScaleImageView 显示
        if (list.get(position) instanceof Bitmap) {
            final SubsamplingScaleImageView mImageView = new SubsamplingScaleImageView(activity);
            mImageView.setBackgroundColor(Color.parseColor("#000000"));
            // Switches this view to a software layer on API 11 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // 为 SubsamplingScaleImageView 设置 bitmap
            mImageView.setImage(ImageSource.bitmap((Bitmap) list.get(position)));
            // Scale is screen width over bitmap width: a 1080 px screen and a 540 px wide bitmap
            // give 2.0, and a 2160 px bitmap gives 0.5.
            PointF pointF = new PointF(0f, 0f);
            // 设定缩放和其中心点
            mImageView.setScaleAndCenter((float) screenw / ((Bitmap) list.get(position)).getWidth(), pointF);
            // 最大允许放大倍率
            mImageView.setMaxScale(20f);
            container.addView(mImageView);
            return mImageView;
        } else {
            // Container for String pages, so the progress view can sit on top of the image in the
            // same page.
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frameLayout.setBackgroundColor(Color.parseColor("#000000"));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;

            // The same progress settings are used for both String branches; this one is centered
            // and fills the page.
            final CircleProgressView circleProgressView = new CircleProgressView(activity);
            circleProgressView.setInnerPadding(2);
            circleProgressView.setOuterColor(Color.parseColor("#F8F2F0"));
            circleProgressView.setOuterSize(1);
            circleProgressView.setProgressStyle(2);
            circleProgressView.setLayoutParams(layoutParams);

            // 判断是否为gif，如果是则新建一个ImageView进行显示
            String imageType = "";
            // The suffix test is case-sensitive, so a name ending in ".GIF" is not matched here
            // and goes through the header check instead.
            if (!((String) list.get(position)).endsWith(".gif")) {
                // 本地图片路径
                String head = "";
                InputStream in = null;
                try {
                    in = new FileInputStream((String) list.get(position));
                    byte[] buf = new byte[3];//读取图片头文件信息字节数
                    in.read(buf, 0, buf.length);//byte数组是存放图片头文件信息
                    // Three bytes become six uppercase hex characters, two per byte.
                    head = bytesToHexString(buf);
                } catch (IOException e) {
                    // On a read failure head stays empty, and the length check below then keeps
                    // the path out of the GIF branch.
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // The length check matters because contains("") is true for any string, so without
                // it an unread header would count as a match. A six-character header matches when
                // it appears anywhere in the constant.
                if (head.length() > 0 && "47494638".contains(head)) {
                    imageType = "gif";
                }
            }
            // Copy of the position used by the target callbacks to rebuild the listener key.
            final int h = position;

            // A path takes the gif branch if the header matched, while a ".gif" path always does.
            if ("gif".equals(imageType) || ((String) list.get(position)).endsWith(".gif")) {
                ImageView imageView1 = new ImageView(activity);
                imageView1.setBackgroundColor(Color.parseColor("#000000"));
                // Progress is keyed by the path string, and the listener is removed again once the
                // load completes, fails or is cleared.
                ProgressInterceptor.addListener((String) list.get(position), new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        circleProgressView.setProgress(progress);
                    }
                });
                // SIZE_ORIGINAL makes Glide decode at the source size, not at the view's size, and
                // RESOURCE caches the decoded result on disk.
                RequestOptions requestOptions = new RequestOptions()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(activity).load((String) list.get(position)).apply(requestOptions).into(new DrawableImageViewTarget(imageView1) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        if (circleProgressView != null) {
                            circleProgressView.setVisibility(View.INVISIBLE);
                        }
                        // Hides the progress ring once the drawable is shown. The listener is
                        // removed by looking up the path at callback time.
                        ProgressInterceptor.removeListener((String) list.get(h));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ProgressInterceptor.removeListener((String) list.get(h));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        ProgressInterceptor.removeListener((String) list.get(h));
                    }
                });

                // The GIF view wraps its content and is centered, so a small animation is not
                // stretched to the page.
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.CENTER;
                imageView1.setLayoutParams(layoutParams1);
                frameLayout.addView(imageView1);
                frameLayout.addView(circleProgressView);
                container.addView(frameLayout);
                return frameLayout;
            }
            // Non-GIF String pages get a zoomable view. Glide cannot draw into it directly, so the
            // custom target below sets its image by hand.
            final SubsamplingScaleImageView imageViewItem = new SubsamplingScaleImageView(activity);
            imageViewItem.setBackgroundColor(Color.parseColor("#000000"));

            FrameLayout frameLayout1 = new FrameLayout(activity);
            frameLayout1.setBackgroundColor(Color.parseColor("#000000"));
            frameLayout1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER;

            final CircleProgressView circleProgressView2 = new CircleProgressView(activity);
            circleProgressView2.setInnerPadding(2);
            circleProgressView2.setOuterColor(Color.parseColor("#F8F2F0"));
            circleProgressView2.setOuterSize(1);
            circleProgressView2.setProgressStyle(2);
            circleProgressView2.setLayoutParams(layoutParams2);

            // Registered before the load starts so that progress reported for this path reaches
            // the ring.
            ProgressInterceptor.addListener((String) list.get(position), new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    circleProgressView2.setProgress(progress);
                }
            });
            // No override here, so Glide sizes the decode to the target view.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(activity).load((String) list.get(position)).apply(options).into(new ViewTarget<SubsamplingScaleImageView, Drawable>(imageViewItem) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(Drawable resource, Transition transition) {
                    if (circleProgressView2 != null) {
                        circleProgressView2.setVisibility(View.INVISIBLE);
                    }
                    ProgressInterceptor.removeListener((String) list.get(position));
                    //自适应功能
                    SubsamplingScaleImageView imageViewItem = view;
                    imageViewItem.setBackgroundColor(Color.parseColor("#000000"));
                    // Requires the decoded drawable's current frame to be a BitmapDrawable; any
                    // other drawable type fails this cast.
                    Bitmap bitmap = ((BitmapDrawable) resource.getCurrent()).getBitmap();
                    imageViewItem.setImage(ImageSource.bitmap(bitmap));
                    // Same fit-width rule as the Bitmap branch: for example, a 1080 px screen and
                    // a 4320 px wide photo start at scale 0.25.
                    PointF pointF = new PointF(0f, 0f);
                    // 设定缩放和其中心点
                    imageViewItem.setScaleAndCenter((float) screenw / bitmap.getWidth(), pointF);
                    // 最大允许放大倍率
                    imageViewItem.setMaxScale(20f);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Failure and clearing remove the listener too, so a listener registered for
                    // this path does not outlive the load.
                    ProgressInterceptor.removeListener((String) list.get(position));
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    super.onLoadCleared(placeholder);
                    ProgressInterceptor.removeListener((String) list.get(position));
                }
            });
            // The zoomable view fills the page, unlike the GIF view, and the progress ring is
            // added after it so that it is drawn on top.
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            frameLayoutParams.gravity = Gravity.CENTER;
            imageViewItem.setLayoutParams(frameLayoutParams);
            frameLayout1.addView(imageViewItem);
            frameLayout1.addView(circleProgressView2);
            container.addView(frameLayout1);
            return frameLayout1;
        }
    }

    /**
     * Renders bytes as uppercase hex, two characters per byte, and gives null for a null or empty
     * array.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending: -1 becomes 255, which
            // gives "FF" instead of "FFFFFFFF".
            String s = Integer.toHexString(src[i] & 0xFF).toUpperCase();
            // Pads single-digit values: 0x0A gives "a", uppercased to "A", then written as "0A".
            if (s.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }
}
