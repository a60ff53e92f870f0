/*
 * Hands Weex image requests to an external image loader obtained from ImageAdapterManager,
 * choosing the source and the caching settings for each request. setImage posts its work to the UI
 * thread, where it checks the view and its layout size and resolves the URL prefix. It then loads
 * locally stored bytes when they exist, or otherwise loads from the resolved URL. The branches
 * depend on whether a border radius is given, whether a placeholder is set, and whether the URL
 * begins with "http". Each load registers a listener that reports success or failure to the
 * strategy's own listener, and the four-argument overload routes into the radius-less path.
 */
package com.alibaba.weex.commons.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

import com.wellebex.gmubase.bean.imageAdapter.DiskCacheStrategy;
import com.wellebex.gmubase.bean.imageAdapter.HsImageListener;
import com.wellebex.gmubase.bean.imageAdapter.HsImageStrategy;
import com.wellebex.gmubase.manager.ImageAdapterManager;

import java.util.Map;

import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;
import org.apache.weex.ui.component.helper.ImageUrlHandleHelper;
import org.apache.weex.utils.WXLogUtils;

/**
 * Image adapter implementation, see {@link IWXImgLoaderAdapter}.
 */
public class ImageAdapter implements IWXImgLoaderAdapter {

  /**
   * Holds no fields, so separate instances share no state with each other.
   */
  public ImageAdapter() {
  }

  /**
   * All work runs in a Runnable posted to the UI thread with zero delay, so this method returns
   * before any image is set and the ImageView is only touched on the UI thread; strategy is read
   * without a null check inside, so callers must supply one.
   */
  @Override
  public void setImage(final String url, final ImageView view,
                       WXImageQuality quality, final WXImageStrategy strategy, final float[] borderRadius) {

    WXSDKManager.getInstance().postOnUiThread(new Runnable() {

      @Override
      public void run() {
        // Nothing to do without a view or its layout params
        if(view == null || view.getLayoutParams() == null){
          // Returns silently: the view is not cleared and the strategy's listener is not called.
          return;
        }
        // A null or empty url clears any previous bitmap instead of leaving a stale image, again
        // without a listener callback.
        if (TextUtils.isEmpty(url)) {
          view.setImageBitmap(null);
          return;
        }
        // newUrl is used only for network or path loads, while the local byte lookup below uses
        // the original url.
        String newUrl = ImageUrlHandleHelper.getInstance().handlePrefix(url);

        //先取本地
        byte[] bytes = ImageUrlHandleHelper.getInstance().getImageBytes(url);
        // These are the requested layout sizes, not measured ones; MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are negative, so such a view hits the return below and nothing is
        // loaded, e.g. width -1 and height 200 leaves the view untouched.
        final int width = view.getLayoutParams().width;
        final int height = view.getLayoutParams().height;

        if (width <= 0 || height <= 0)
          return;

        // A null radius selects the loader's four-argument setImage; the else branch mirrors this
        // whole tree but passes borderRadius as a fifth argument.
        if (borderRadius == null ) {
          // Non-null bytes mean the image is already available locally, so it is decoded from
          // memory and neither the URL nor its scheme is consulted.
          if (bytes != null) {
            //首先展示默认图片，再查询本地
            if (!TextUtils.isEmpty(strategy.placeHolder)) {
              // Passing the placeholder lets the loader show it until the bytes are decoded.
              final HsImageStrategy hsImageStrategy = new HsImageStrategy();
              hsImageStrategy.setPlaceHolder(strategy.placeHolder);
              hsImageStrategy.setImageListener(new HsImageListener() {

                // The url parameter here shadows the outer url, so the value forwarded to
                // onImageFinish is whatever the loader reports, not the string given to setImage.
                @Override
                public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                  if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(view, false, url);
                  }
                }

                @Override
                public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                  if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(view, true, url);
                  }
                }
              });

              // The application context is passed rather than the view's context.
              ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(), bytes,
                      view, hsImageStrategy);
            }
            //不需支持占位
            else {
              // Same listener as the placeholder case; only the placeholder setting is absent.
              HsImageStrategy hsImageStrategy = new HsImageStrategy();
              hsImageStrategy.setImageListener(new HsImageListener() {

                @Override
                public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                  if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(view, false, url);
                  }
                }

                @Override
                public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                  if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(view, true, url);
                  }
                }
              });

              ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(), bytes,
                      view, hsImageStrategy);
            }
          }
          //本地没有URL获取新的下载
          else {
            //首先展示默认图片，再进行下载
            if (!TextUtils.isEmpty(strategy.placeHolder)) {
              if (newUrl.startsWith("http")) {
                HsImageStrategy hsImageStrategy = new HsImageStrategy();
                hsImageStrategy.setPlaceHolder(strategy.placeHolder);
                hsImageStrategy.setImageListener(new HsImageListener() {

                  @Override
                  public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                    // Download failures are logged with the failed resource before the outcome is
                    // reported as false.
                    WXLogUtils.e("ImageAdapter", "Error downloading image:  " + resource + "\n detail:在此服务器上找不到所请求的 URL。");
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, false, url);
                    }
                  }

                  @Override
                  public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, true, url);
                    }
                  }
                });

                ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(),
                        newUrl, view, hsImageStrategy);
              } else {
                HsImageStrategy hsImageStrategy = new HsImageStrategy();
                // Non-http sources skip both the memory cache and the disk cache, so each request
                // reads the source again instead of reusing an earlier copy.
                hsImageStrategy.setSkipMemoryCache(true);
                hsImageStrategy.setDiskCacheStrategy(DiskCacheStrategy.NONE);
                // Set after the caching options; the placeholder is still shown for these uncached
                // loads.
                hsImageStrategy.setPlaceHolder(strategy.placeHolder);

                hsImageStrategy.setImageListener(new HsImageListener() {

                  @Override
                  public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                    WXLogUtils.e("ImageAdapter", "Error downloading image:  " + resource + "\n detail:在此服务器上找不到所请求的 URL。");
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, false, url);
                    }
                  }

                  @Override
                  public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, true, url);
                    }
                  }
                });

                ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(),
                        newUrl, view, hsImageStrategy);
              }
            }
            //不需支持占位
            else {

              // Same http/non-http split as above, without a placeholder, so the view shows
              // nothing new until the load completes.
              if (newUrl.startsWith("http")) {
                HsImageStrategy hsImageStrategy = new HsImageStrategy();
                hsImageStrategy.setImageListener(new HsImageListener() {

                  @Override
                  public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                    WXLogUtils.e("ImageAdapter", "Error downloading image:  " + resource + "\n detail:在此服务器上找不到所请求的 URL。");
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, false, url);
                    }
                  }

                  @Override
                  public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, true, url);
                    }
                  }
                });
                // The loader receives the prefix-resolved newUrl, not the original url.
                ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(),
                        newUrl, view, hsImageStrategy);
              } else {
                // Caching is disabled here for the same reason as in the placeholder branch.
                HsImageStrategy hsImagestrategy = new HsImageStrategy();
                hsImagestrategy.setSkipMemoryCache(true);
                hsImagestrategy.setDiskCacheStrategy(DiskCacheStrategy.NONE);
                hsImagestrategy.setImageListener(new HsImageListener() {

                  @Override
                  public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                    WXLogUtils.e("ImageAdapter", "Error downloading image:  " + resource + "\n detail:在此服务器上找不到所请求的 URL。");
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, false, url);
                    }
                  }

                  @Override
                  public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, true, url);
                    }
                  }
                });

                // Together with the three calls above, this covers all four placeholder and scheme
                // combinations for the radius-less path.
                ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(),
                        newUrl, view, hsImagestrategy);
              }
            }
          }
        } else {
          // Radius path: the same byte-first, then URL, decision is made, and every loader call
          // carries borderRadius so corner rounding is left to the loader.
          if (bytes != null) {
            //首先展示默认图片，再查询本地
            if (!TextUtils.isEmpty(strategy.placeHolder)) {
              // Placeholder shown while the local bytes are decoded and rounded.
              final HsImageStrategy hsImageStrategy = new HsImageStrategy();
              hsImageStrategy.setPlaceHolder(strategy.placeHolder);
              hsImageStrategy.setImageListener(new HsImageListener() {

                @Override
                public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                  if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(view, false, url);
                  }
                }

                @Override
                public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                  if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(view, true, url);
                  }
                }
              });

              // Five-argument overload; the radius array is passed through as received, with no
              // length or value checks here.
              ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(), bytes,
                      view, hsImageStrategy, borderRadius);
            }
            //不需支持占位
            else {
              // Local bytes with rounding and no placeholder.
              HsImageStrategy hsImageStrategy = new HsImageStrategy();
              hsImageStrategy.setImageListener(new HsImageListener() {

                @Override
                public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                  if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(view, false, url);
                  }
                }

                @Override
                public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                  if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(view, true, url);
                  }
                }
              });

              ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(), bytes,
                      view, hsImageStrategy, borderRadius);
            }
          }
          //本地没有URL获取新的下载
          else {
            //首先展示默认图片，再进行下载
            if (!TextUtils.isEmpty(strategy.placeHolder)) {
              // Same scheme rule as the radius-less path: http and https keep default caching.
              if (newUrl.startsWith("http")) {
                HsImageStrategy hsImageStrategy = new HsImageStrategy();
                hsImageStrategy.setPlaceHolder(strategy.placeHolder);
                hsImageStrategy.setImageListener(new HsImageListener() {

                  @Override
                  public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                    // Failure is logged and then reported as false to the strategy's listener, if
                    // one is set.
                    WXLogUtils.e("ImageAdapter", "Error downloading image:  " + resource + "\n detail:在此服务器上找不到所请求的 URL。");
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, false, url);
                    }
                  }

                  @Override
                  public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, true, url);
                    }
                  }
                });

                // Network load with placeholder and rounded corners.
                ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(),
                        newUrl, view, hsImageStrategy, borderRadius);
              } else {
                // Non-http source with placeholder: both caches are disabled, as in the
                // radius-less branch.
                HsImageStrategy hsImageStrategy = new HsImageStrategy();
                hsImageStrategy.setSkipMemoryCache(true);
                hsImageStrategy.setDiskCacheStrategy(DiskCacheStrategy.NONE);

                hsImageStrategy.setPlaceHolder(strategy.placeHolder);

                hsImageStrategy.setImageListener(new HsImageListener() {

                  @Override
                  public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                    WXLogUtils.e("ImageAdapter", "Error downloading image:  " + resource + "\n detail:在此服务器上找不到所请求的 URL。");
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, false, url);
                    }
                  }

                  @Override
                  public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, true, url);
                    }
                  }
                });

                // Rounded corners are applied to a freshly read, uncached image.
                ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(),
                        newUrl, view, hsImageStrategy, borderRadius);
              }
            }
            //不需支持占位
            else {

              // No placeholder, so only the scheme decides the caching settings.
              if (newUrl.startsWith("http")) {
                HsImageStrategy hsImageStrategy = new HsImageStrategy();
                hsImageStrategy.setImageListener(new HsImageListener() {

                  @Override
                  public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                    WXLogUtils.e("ImageAdapter", "Error downloading image:  " + resource + "\n detail:在此服务器上找不到所请求的 URL。");
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, false, url);
                    }
                  }

                  @Override
                  public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, true, url);
                    }
                  }
                });

                // Network load, default caching, rounded corners.
                ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(),
                        newUrl, view, hsImageStrategy, borderRadius);
              } else {
                // Non-http source without a placeholder: both caches off.
                HsImageStrategy hsImageStrategy = new HsImageStrategy();
                hsImageStrategy.setSkipMemoryCache(true);
                hsImageStrategy.setDiskCacheStrategy(DiskCacheStrategy.NONE);
                hsImageStrategy.setImageListener(new HsImageListener() {

                  @Override
                  public void onLoadFailed(Object url, Object resource, ImageView target, Map headers) {
                    WXLogUtils.e("ImageAdapter", "Error downloading image:  " + resource + "\n detail:在此服务器上找不到所请求的 URL。");
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, false, url);
                    }
                  }

                  @Override
                  public void onResourceReady(Object url, Object resource, ImageView target, Map headers) {
                    if (strategy.getImageListener() != null) {
                      strategy.getImageListener().onImageFinish(view, true, url);
                    }
                  }
                });
                // Last of the eight loader calls in this Runnable; changing listener behaviour
                // means editing every copy, because none of them is shared.
                ImageAdapterManager.getInstance().getIHsImgLoaderAdapter().setImage(WXEnvironment.getApplication(),
                        newUrl, view, hsImageStrategy, borderRadius);
              }
            }
          }
        }
      }
    }, 0);


  }

  /**
   * Implements the interface's four-argument form by passing a null radius, which always selects
   * the branch that calls the loader without rounding.
   */
  @Override
  public void setImage(final String url, final ImageView view,
                       WXImageQuality quality, final WXImageStrategy strategy) {

    // The quality argument is forwarded, but the five-argument method never reads it.
    setImage(url,view,quality,strategy,null);


  }

  /**
   * Returns a new Bitmap scaled independently on each axis to newWidth by newHeigh, without
   * keeping the aspect ratio.
   */
  public Bitmap zoomImg(Bitmap bitMap,int newWidth,int newHeigh){
    // 获得图片的宽高
    int width = bitMap.getWidth();
    int height = bitMap.getHeight();

    // 计算缩放因子
    float scaleWidth = ((float) newWidth) / width;
    // Integer targets are cast to float first so the ratio is not truncated; e.g. a 200x100 bitmap
    // zoomed to 100x100 gives scaleWidth 0.5 and scaleHeight 1.0.
    float scaleHeight = ((float) newHeigh) / height;

    // 新建立矩阵
    Matrix matrix = new Matrix();
    // postScale applies both factors about the origin; with the 200x100 example the output is
    // 100x100.
    matrix.postScale(scaleWidth, scaleHeight);
    // The whole source rectangle is transformed, and filter=true requests bilinear filtering,
    // which smooths the result when shrinking or enlarging.
    Bitmap newBitmap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);

    // Returns the result of createBitmap; the input bitmap is not recycled here, so the caller
    // keeps ownership of it.
    return newBitmap;
  }
}
