/*
 * Shows an image for the screen, taking its source from one-shot parameters in MSParameterSupport.
 * The constructor checks image_resource, image_asset, image_url and image_path in that order. It
 * uses only the first non-empty one and removes that parameter after the attempt. Decoded bitmaps
 * go into an ImageView placed behind the layout's other children, while a URL image is fetched on
 * a worker thread and set as the layout's background. destroy releases the drawable, the bitmap
 * and the background.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.co.sysalia.android.ImageUtil;
import jp.co.sysalia.android.InputStreamUtil;
import jp.co.sysalia.android.Resource;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

/**
 * <p>画像エリアperspective view</p>
 */
public class MSPVAActivityImage {
	/**
	 * Created in every case but attached to fl only when a bitmap source loads.
	 */
	private ImageView imageView;
	private FrameLayout fl;
	/**
	 * Set on the worker thread for image_url, then read by the posted UI runnable and by destroy.
	 */
	private Drawable drawable;
	private Bitmap bitmap;

	public MSPVAActivityImage(Activity activity, FrameLayout fl) {
		imageView = new ImageView(activity);
		this.fl = fl;
		// do/while(false) lets each branch break out once its source is handled. For example, with
		// both image_asset and image_path set, only the asset loads and image_path stays in the
		// parameters.
		do {
			//リソースから読み込む
			if(!StringUtil.empty(MSParameterSupport.getParam("image_resource"))) {
				InputStream is = null;
				try {
					ContentResolver cr = Resource.getContext().getContentResolver();
					is = cr.openInputStream(Uri.parse(MSParameterSupport.getParam("image_resource")));
					// A FileNotFoundException or OutOfMemoryError silently skips the rest of this
					// block, leaving the layout without an image view.
					bitmap = BitmapFactory.decodeStream(is);
					imageView.setImageBitmap(bitmap);
					setImageViewToLayout(fl);
				} catch (FileNotFoundException | OutOfMemoryError e) {
				} finally {
					if (is != null) InputStreamUtil.close(is);
					// Removed in finally so the parameter is consumed whether loading succeeded or
					// not.
					MSParameterSupport.rmParam("image_resource");
				}
				break;
			}

			//アセットフォルダから読み込む
			if(!StringUtil.empty(MSParameterSupport.getParam("image_asset"))) {
				InputStream is = null;
				try {
					is = Resource.getResources().getAssets().open(MSParameterSupport.getParam("image_asset"));
					bitmap = BitmapFactory.decodeStream(is);
					imageView.setImageBitmap(bitmap);
					setImageViewToLayout(fl);
				} catch (IOException e) {
				} catch (OutOfMemoryError e) {
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
						}
					}
					MSParameterSupport.rmParam("image_asset");
				}
				break;
			}

			//URLから読み込む
			if(!StringUtil.empty(MSParameterSupport.getParam("image_url"))) {
				// The fetch runs off the calling thread, so the constructor returns before the
				// image arrives.
				Thread th = new Thread(new Runnable() {
					public void run() {
						try {
							// The parameter is read here on the worker thread and removed only in
							// its finally block, so it stays set until the fetch ends.
							drawable = ImageUtil.ImageOperations(activity, MSParameterSupport.getParam("image_url"));
							if(MSPVAActivityImage.this.fl != null) {
								// post runs the background change on the UI thread that owns the
								// view.
								MSPVAActivityImage.this.fl.post(new Runnable() {
									public void run() {
										if(drawable != null) {
											ImageUtil.setViewBackGround(MSPVAActivityImage.this.fl, drawable);
										}
									}
								});
							}
						} catch (OutOfMemoryError e) {
						} finally {
							MSParameterSupport.rmParam("image_url");
						}
					}
				});
				th.start();
				break;
			}

			//ファイルパスから読み込む
			if(!StringUtil.empty(MSParameterSupport.getParam("image_path"))) {
				try {
					// image_path is a file-system path passed straight to BitmapFactory. Only
					// OutOfMemoryError is caught here.
					bitmap = BitmapFactory.decodeFile(MSParameterSupport.getParam("image_path"));
					imageView.setImageBitmap(bitmap);
					setImageViewToLayout(fl);
				} catch (OutOfMemoryError e) {
				} finally {
					MSParameterSupport.rmParam("image_path");
				}
				break;
			}
		}
		while (false);
	}

	/**
	 * 画像Viewをレイアウトの最背面に追加
	 * @param fl FrameLayout
	 */
	private void setImageViewToLayout(FrameLayout fl) {
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Index 0 places the full-size image beneath every child already in fl.
		fl.addView(imageView, 0, llp);
	}

	public void destroy() {
		if(drawable!=null) {
			drawable.setCallback(null);
			drawable = null;
		}
		if(imageView!=null) {
			imageView.setImageDrawable(null);
			imageView = null;
		}
		if(bitmap != null){
			// The ImageView was cleared above first, so it never draws this bitmap after recycle
			// frees its pixels.
			bitmap.recycle();
			bitmap = null;
		}
		// Runs unconditionally, so it also clears a background set by the URL branch.
		ImageUtil.setViewBackGround(fl, null);
		fl = null;
	}
}
