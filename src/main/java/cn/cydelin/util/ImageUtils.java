/*
 * Bitmap helpers for loading, decoding, compressing, rotating and shaping images. The create
 * methods all go through configure, which changes the defaults on the object from
 * BitmapUtilsHolder instead of building a new one, so the latest call sets the defaults for
 * whoever holds it. decodeSampledBitmap serves both thumbnail decoding and upload compression, and
 * compressImageToFile then lowers JPEG quality in steps of 10. The rest are independent
 * single-step transforms.
 */
package cn.cydelin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import cn.cydelin.beauty_face.R;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;

/**
 * 图片工具。BitmapUtils 都是 BitmapUtilsHolder 里的同一个实例，每个 create 方法只是改它的默认配置
 */
public class ImageUtils {

	// 缩略图解码时的最小边长
	private static final int THUMBNAIL_SIDE = 320;
	// 上传前压缩时图片的最大边长
	private static final int UPLOAD_SIDE = 1280;

	// 一般图片：加载中和加载失败都显示默认图
	public static BitmapUtils createDefaultBitmapUtils(Context context) {
		return configure(context, R.drawable.ic_launcher, R.drawable.ic_launcher, 0);
	}

	// 头像：默认图，按屏宽的 1/4 解码
	public static BitmapUtils createLoginHeadBitmapUtils(Context context) {
		// ScreenW is read from app settings; for example 1080 gives 270, while a missing value
		// gives 0.
		return configure(context, R.drawable.ic_launcher, R.drawable.ic_launcher,
				PreferenceHelper.getInt("ScreenW", 0, true) / 4);
	}

	// 九宫格：默认图，按屏宽的 1/3 解码
	public static BitmapUtils createGridBitmapUtils(Context context) {
		return configure(context, R.drawable.ic_launcher, R.drawable.ic_launcher,
				PreferenceHelper.getInt("ScreenW", 0, true) / 3);
	}

	// 只在加载失败时显示默认图
	public static BitmapUtils createFailedBitmapUtils(Context context) {
		return configure(context, 0, R.drawable.ic_launcher, 0);
	}

	// 不显示默认图（大图浏览）
	public static BitmapUtils createPlainBitmapUtils(Context context) {
		return configure(context, 0, 0, 0);
	}

	// 资源 id 为 0 表示不显示；maxSide 为 0 表示按屏幕大小解码
	private static BitmapUtils configure(Context context, int loadingRes,
			int failedRes, int maxSide) {
		// Not a new instance: changes made here reach every caller that got this object.
		BitmapUtils bitmapUtils = BitmapUtilsHolder.getInstance(context);
		// Drawables are resolved only for non-zero ids, because 0 is not a valid resource.
		bitmapUtils.configDefaultLoadingImage(loadingRes == 0 ? null : context
				.getResources().getDrawable(loadingRes));
		bitmapUtils.configDefaultLoadFailedImage(failedRes == 0 ? null : context
				.getResources().getDrawable(failedRes));
		bitmapUtils.configDefaultBitmapMaxSize(maxSide, maxSide);
		return bitmapUtils;
	}

	// 本地相册图片（Universal Image Loader）
	public static DisplayImageOptions createDisplayOptions() {
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha; considerExifParams lets
		// the loader apply the EXIF rotation.
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 把图片压缩成 JPEG 写到 outFile，降低质量直到不超过 maxBytes（最低质量 10）
	 */
	public static void compressImageToFile(String imagePath, File outFile,
			int maxBytes) {
		// Decodes with no side below 1280; for example 4000x3000 is sampled by 2 to 2000x1500.
		Bitmap bitmap = decodeSampledBitmap(imagePath, UPLOAD_SIDE);
		if (bitmap == null) {
			// An undecodable path leaves outFile untouched.
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality goes 90, 80 … 10; if 90 gives 500 KB against a 200 KB limit, each step
		// re-encodes until one fits, and at 10 the result is written even if still too large.
		while (out.size() > maxBytes && quality > 10) {
			quality -= 10;
			// reset discards the previous attempt, so the size check measures only the new
			// encoding.
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		try {
			FileOutputStream fos = new FileOutputStream(outFile);
			out.writeTo(fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 照片 EXIF 里的旋转角度（0、90、180、270）
	 */
	public static int readExifRotation(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Normal, undefined and mirrored orientations all map to 0.
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable file is treated as unrotated.
			e.printStackTrace();
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (degree == 0) {
			// Returns the same object for 0; otherwise it builds a new bitmap and leaves the input
			// as it was.
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	// 裁成圆形（取中间的正方形）
	public static Bitmap toCircle(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first, so SRC_IN keeps bitmap pixels only where the circle covered.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// A negative offset on the long side centres the image: 400x300 gives size 300 and left
		// -50, keeping columns 50 to 349.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f,
				(size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	// 缩略图用的解码
	public static Bitmap decodeSampledBitmap(String path) {
		// For example 1280x960 samples by 2 to 640x480, since one more halving would give 240 <
		// 320.
		return decodeSampledBitmap(path, THUMBNAIL_SIDE);
	}

	// 按 2 的倍数缩小解码，宽高都不小于 minSide
	private static Bitmap decodeSampledBitmap(String path, int minSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds the first decode only fills outWidth and outHeight and allocates
		// no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles only while both sides of the next halving stay at least minSide, so the result
		// never drops below it unless the source is already smaller.
		while (options.outWidth / (sampleSize * 2) >= minSide
				&& options.outHeight / (sampleSize * 2) >= minSide) {
			sampleSize *= 2;
		}
		// Must be turned off again, or the second decode would also return only bounds.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		// filter true smooths the scaled pixels.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	// 淡入显示
	public static void setImageWithTransition(ImageView imageView, Bitmap bitmap) {
		// Starting from a transparent layer makes the bitmap fade in over 300 ms.
		TransitionDrawable drawable = new TransitionDrawable(new Drawable[] {
				new ColorDrawable(Color.TRANSPARENT),
				new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(drawable);
		drawable.startTransition(300);
	}

	public static void saveAsJpeg(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			// Closed in finally, so the file handle is released even if compress throws.
			out.close();
		}
	}
}
