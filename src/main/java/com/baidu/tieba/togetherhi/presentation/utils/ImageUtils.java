/*
 * Static helpers for camera setup and bitmap handling: choosing a camera id and a preview size,
 * computing the display rotation, fitting or cropping an image rectangle into a view, resolving a
 * content Uri to a file path, and flipping, rotating or decoding bitmaps. The bitmap methods hold
 * BitmapLocks.lock so they never run alongside other code holding that lock, and the preview-size
 * methods sort the given list in place, tallest first, before choosing.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Surface;

import com.baidu.tieba.togetherhi.data.media.BitmapLocks;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageUtils {

	public static String getPathFromUri(Context context, Uri uri) {
		String filePath = null;
		if (uri.toString().startsWith("file://")) {
			filePath = uri.getPath();
		} else {
			Cursor c = context.getContentResolver().query(uri, null, null,
					null, null);
			if (c != null && c.moveToFirst()) {
				c.moveToFirst();
				String photoId = c.getString(0);
				photoId = photoId.substring(photoId.lastIndexOf(":") + 1);
				c.close();
				c = context.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
						"_id = ? ", new String[] { photoId }, null);
				if (c != null && c.moveToFirst()) {
					c.moveToFirst();
					filePath = c.getString(c
							.getColumnIndex(MediaStore.Images.Media.DATA));
					c.close();
				}
			}
		}
		if (filePath != null && filePath.startsWith("file://")) {
			filePath = filePath.replaceAll("file://", "");
		}
		return filePath;
	}

	/*
	 * 为了使尺寸比屏幕大的图片裁剪后不会有黑边， 
	 * 需要先放大图片，确保短边的长度和屏幕一样。
	 */
	public static CropRect getCenterCropRect(int screenW, int screenH, int w,
			int h) {
		// Scales by whichever side makes the image cover the screen, then centres it with negative
		// offsets; e.g. screen 1080x1920 and image 720x720: 0.5625 is not above 1, so the height
		// is 1920 and the width 1920/720*720 = 1920, giving x = -(1920-1080)/2 = -420 and y = 0.
		float screenRatio = (float) screenW / screenH;
		float targetRatio = (float) w / h;
		float surfaceWidth;
		float surfaceHeight;
		if (screenRatio > targetRatio) {
			surfaceWidth = screenW;
			surfaceHeight = (float) screenW / w * h;
		} else {
			surfaceHeight = screenH;
			surfaceWidth = (float) screenH / h * w;
		}

		float x = -((surfaceWidth - screenW) / 2f);
		float y = -((surfaceHeight - screenH) / 2f);

		return new CropRect((int) x, (int) y, (int) surfaceWidth, (int) surfaceHeight);
	}

	/**
	 * 居中适应：等比缩放使图片完整显示在区域内，返回居中后的位置和尺寸
	 * */
	public static CropRect getCenterFitRect(int screenW, int screenH, int w,
			int h) {
		// Scales so the whole image fits, with offsets of zero or more; e.g. view 1080x1920 and
		// image 1920x1080: 0.5625 < 1.78, so the width is 1080 and the height 1080/1920*1080 =
		// 607.5, giving y = (1920-607.5)/2 = 656.25, cast to 656, and a height of 607.
		float viewRatio = (float) screenW / screenH;
		float imageRatio = (float) w / h;
		float surfaceWidth;
		float surfaceHeight;
		if (viewRatio < imageRatio) {
			surfaceWidth = screenW;
			surfaceHeight = (float) screenW / w * h;
		} else {
			surfaceHeight = screenH;
			surfaceWidth = (float) screenH / h * w;
		}

		float x = (screenW - surfaceWidth) / 2f;
		float y = (screenH - surfaceHeight) / 2f;

		return new CropRect((int) x, (int) y, (int) surfaceWidth, (int) surfaceHeight);
	}

	/**
	 * Offset and size in the caller's pixels, truncated toward zero by the int casts.
	 */
	public static class CropRect {
		private int x;
		private int y;
		private int width;
		private int height;

		public CropRect(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}

	/**
	 * Sorts the list in place, then takes the first size whose ratio in integer thousandths equals
	 * the target's and whose height does not exceed the target height, or else the middle of the
	 * sorted list; e.g. for 1280x720 (1777), 1920x1080 matches the ratio but is taller, so
	 * 1280x720 is chosen.
	 */
	public static Size getBestPreviewSize(List<Size> supportedPreviewSizes,
			int targetWidth, int targetHeight) {
		Collections.sort(supportedPreviewSizes, new SizeComparator());
		Size theRightSize = null;
		for (Camera.Size size : supportedPreviewSizes) {
			if (targetWidth * 1000 / targetHeight == size.width * 1000
					/ size.height) {
				if (targetHeight >= size.height) {
					theRightSize = size;
					break;
				}
			}
		}
		if (theRightSize != null) {
			return theRightSize;
		}
		return supportedPreviewSizes.get(supportedPreviewSizes.size() / 2);
	}

	/**
	 * With initFront the result is the front id if present, else the back id, else -1; without it
	 * the result is the back id, which is -1 when there is no back camera even if a front one
	 * exists.
	 */
	public static int getCameraId(boolean initFront) {
		int numberOfCameras = Camera.getNumberOfCameras();
		CameraInfo[] cameraInfos = new CameraInfo[numberOfCameras];
		for (int i = 0; i < numberOfCameras; i++) {
			cameraInfos[i] = new CameraInfo();
			Camera.getCameraInfo(i, cameraInfos[i]);
		}
		int backCameraId = -1;
		int frontCameraId = -1;
		for (int i = 0; i < numberOfCameras; i++) {
			if (backCameraId == -1 && cameraInfos[i].facing == CameraInfo.CAMERA_FACING_BACK) {
				backCameraId = i;
			} else if (frontCameraId == -1 && cameraInfos[i].facing == CameraInfo.CAMERA_FACING_FRONT) {
				frontCameraId = i;
			}
		}
		if (frontCameraId != -1 && initFront) {
			return frontCameraId;
		} else if (backCameraId != -1 && !initFront || frontCameraId == -1 && !initFront) {
			return backCameraId;
		} else if (initFront && frontCameraId != -1) {
			return frontCameraId;
		} else if (frontCameraId != -1) {
			return frontCameraId;
		} else if (backCameraId != -1 && !initFront) {
			return backCameraId;
		} else if (backCameraId != -1) {
			return backCameraId;
		} else {
			return -1;
		}
	}

	/**
	 * Sorted tallest first, so the first 480-high size is the widest of that height; without one,
	 * the middle entry of the sorted list is returned.
	 */
	public static Camera.Size getPreviewSize480(Camera camera) {
		List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
		Collections.sort(supportedPreviewSizes, new SizeComparator());
		if (supportedPreviewSizes == null || supportedPreviewSizes.size() <= 0) {
			return null;
		}
		boolean hasnext = false;
		Camera.Size targetSize = null;
		for (Camera.Size size : supportedPreviewSizes) {
			if (size != null && size.height == 480) {
				targetSize = size;
				hasnext = true;
				break;
			}
		}
		if (!hasnext) {
			return supportedPreviewSizes.get(supportedPreviewSizes.size() / 2);
		}
		return targetSize;
	}
	
	/**
	 * Returns the tallest size not above targetHeight (the widest on ties), or the middle entry
	 * when every size is taller.
	 */
	public static Camera.Size getPreviewSizeByHeight(List<Camera.Size> supportedPreviewSizes, int targetWidth, int targetHeight) {
		Collections.sort(supportedPreviewSizes, new SizeComparator());
		if (supportedPreviewSizes == null || supportedPreviewSizes.size() <= 0) {
			return null;
		}
		boolean hasnext = false;
		Camera.Size targetSize = null;
		for (Camera.Size size : supportedPreviewSizes) {
			if (size != null && targetHeight >= size.height) {
				targetSize = size;
				hasnext = true;
				break;
			}
		}
		if (!hasnext) {
			return supportedPreviewSizes.get(supportedPreviewSizes.size() / 2);
		}
		return targetSize;
	}

	/**
	 * Mirrors left to right with a -1 x scale; when a new bitmap is made, the input is recycled,
	 * so callers must not use bm afterwards.
	 */
	public static Bitmap flipHorizontal(Bitmap bm) throws OutOfMemoryError {
		int w = bm.getWidth();
		int h = bm.getHeight();
		synchronized (BitmapLocks.lock) {
			Matrix matrix = new Matrix();
			matrix.postScale(-1, 1);
			Bitmap returnBm = null;
			try {
				returnBm = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
			} catch (OutOfMemoryError e) {
				throw e;
			}
			// If createBitmap yields null, the input is returned unrecycled.
			if (returnBm == null) {
				returnBm = bm;
			}
			if (bm != returnBm) {
				bm.recycle();
			}
			return returnBm;
		}
	}

	public static Bitmap decodeBitmap(byte[] data, BitmapFactory.Options options) {
		synchronized (BitmapLocks.lock) {
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
	}

	/**
	 * Turns the bitmap clockwise by degrees. As in flipHorizontal, the input is recycled when a new
	 * bitmap is made.
	 */
	public static Bitmap rotateBitmap(Bitmap bm, int degrees) {
		synchronized (BitmapLocks.lock) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			Bitmap returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
			if (returnBm != bm) {
				bm.recycle();
			}
			return returnBm;
		}
	}

	/* 判断是否存在前置摄像头 */
	public static boolean hasFrontCamera() {
		PackageManager pm = AndroidApplication.getAppContext().getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}

	/**
	 * Combines the camera's mounted orientation with the screen rotation; e.g. a back camera at 90
	 * with ROTATION_90 gives (90-90+360)%360 = 0, and a front camera at 270 with ROTATION_0 gives
	 * 270, mirrored to (360-270)%360 = 90.
	 */
	public static int calculateDisplayOrientation(Activity activity, int cameraId) {
		android.hardware.Camera.CameraInfo camInfo = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, camInfo);

		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		default:
			break;
		}

		int result;
		if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (camInfo.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (camInfo.orientation - degrees + 360) % 360;
		}

		return result;
	}

	public static void setCameraDisplayOrientation(Activity activity,
			int cameraId, android.hardware.Camera camera) {
		int result = calculateDisplayOrientation(activity, cameraId);
		camera.setDisplayOrientation(result);
	}

	/**
	 * Orders by height, then width, both descending, so e.g. 1280x720 sorts before 640x480; it is
	 * a raw Comparator, so it takes Objects and casts them to Size.
	 */
	private static class SizeComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareSizes((Size) o1, (Size) o2);
		}

		public int compareSizes(Size s1, Size s2) {
			int v;
			if (s1.height != s2.height)
				v = s2.height - s1.height;
			else
				v = s2.width - s1.width;
			return v;
		}
	}

}
