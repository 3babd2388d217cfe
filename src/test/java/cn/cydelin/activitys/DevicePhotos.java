/*
 * Serves a set of image files as a content provider under the media authority, so code that
 * queries MediaStore images, opens one by uri or calls the provider sees them. The static files
 * list is the shared state: install fills it, query and openFile read it, and call appends to it.
 * An image's id is its 1-based place in that list. install must run before any query, and because
 * the list is static it outlives a provider instance until the next install clears it.
 */
package cn.cydelin.activitys;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The device's images as the media provider (content://media) lists them: real small JPEGs in one album. */
public class DevicePhotos extends ContentProvider {

	/**
	 * Index i holds the image with id i + 1.
	 */
	static final List<File> files = new ArrayList<File>();

	/** Writes count photos into DCIM/Camera and serves them as images 1..count of the album "Camera". */
	static List<File> install(Context context, int count) {
		// Clearing first makes ids start again at 1 on every install.
		files.clear();
		File dir = new File(context.getFilesDir(), "DCIM/Camera");
		dir.mkdirs();
		for (int i = 1; i <= count; i++) {
			// The red channel grows by 40 per photo (40, 80, 120, ...), giving each file its own
			// colour.
			files.add(writeJpeg(new File(dir, "IMG_" + i + ".jpg"), Color.rgb(40 * i, 120, 200)));
		}
		Robolectric.setupContentProvider(DevicePhotos.class, "media");
		return files;
	}

	static File writeJpeg(File file, int color) {
		try {
			// writeJpeg(OutputStream, int) closes the stream itself.
			writeJpeg(new FileOutputStream(file), color);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return file;
	}

	/** A small photo of one colour, as a camera writes it. */
	static void writeJpeg(OutputStream out, int color) throws IOException {
		// 160x120 pixels; other tests tell a decoded photo apart by the 160 width.
		Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// Closes the caller's stream, so callers must not write to it afterwards.
		out.close();
	}

	static Uri uri(int id) {
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// Columns follow the caller's projection; any requested column not handled below holds
		// null.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int id = 1; id <= files.size(); id++) {
			// A uri ending in a number selects only that id, and any other uri, such as the images
			// collection, lists every file; .../2 matches only id 2, and an id past the list gives
			// an empty cursor.
			if (!uri.getLastPathSegment().matches("\\d+") || uri.getLastPathSegment().equals(String.valueOf(id))) {
				List<Object> row = new ArrayList<Object>();
				for (String column : projection) {
					// Every image has bucket 1 named Camera, so an album picker sees a single
					// album.
					row.add(MediaStore.Images.Media.DATA.equals(column) ? files.get(id - 1).getAbsolutePath()
							: MediaStore.Images.Media.DISPLAY_NAME.equals(column) ? files.get(id - 1).getName()
							: MediaStore.Images.Media._ID.equals(column) ? String.valueOf(id)
							: MediaStore.Images.Media.BUCKET_ID.equals(column) ? "1"
							: MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(column) ? "Camera" : null);
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The last path segment is parsed as the id and used as list index id - 1; a non-numeric
		// segment throws NumberFormatException and an id past the list throws
		// IndexOutOfBoundsException.
		return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1),
				ParcelFileDescriptor.parseMode(mode));
	}

	/** The media scan a file:// camera output goes through: the file becomes the next image, served by its content uri. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// The method name and extras are ignored and arg is taken as a file path; the new id is
		// the list size, so after install(context, 3) the next file gets uri .../4.
		files.add(new File(arg));
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, uri(files.size()));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
