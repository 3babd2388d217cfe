/*
 * Manages the app's on-disk storage: a Beauty root with Text, Images and Music subdirectories,
 * plus helpers to read, write, size and clear files. The root is on external storage when it is
 * mounted and in the app's internal cache directory otherwise. Each directory getter recreates its
 * folder before returning the path. One shared instance is created lazily through getInstance, and
 * CacheUtils builds its text cache on getTextCacheDir, readFileToString and writeStringToFile.
 */
package cn.cydelin.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件存储器
 * 
 */
public class FileStorage {

	/**
	 * Binary units: 1 KB is 1,024 bytes and 1 GB is 1,073,741,824 bytes.
	 */
	public final static long UNIT_B = 1;
	public final static long UNIT_KB = 1024 * UNIT_B;
	public final static long UNIT_MB = 1024 * UNIT_KB;
	public final static long UNIT_GB = 1024 * UNIT_MB;

	public  static FileStorage instance;

	private final String rootDirName = "Beauty";
	private final String textDirName = "Text/";
	private final String imagesDirName = "Images/";
	private final String musicDirName = "Music/";
	/**
	 * Guards the creation of instance in getInstance.
	 */
	private static Object LOCK = new Object();// 专用于存在线程安全的代码同步
	private String logTag = "SendPostActivity";

	private FileStorage() {
	}

	/**
	 * The unlocked check skips locking once instance exists; the second check inside the lock
	 * stops two threads that both saw null from each creating one.
	 */
	public static FileStorage getInstance() {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new FileStorage();
				}
			}
		}
		return instance;
	}

	public void createCacheDirs(Context context) {
		String rootDir = getRootCacheDir(context);
		this.ensureDirectory(rootDir + File.separator + textDirName);
		this.ensureDirectory(rootDir + File.separator + imagesDirName);
		this.ensureDirectory(rootDir + File.separator + musicDirName);
	}

	public String getTextCacheDir(Context context) {
		Log.d(logTag, "getTextCacheDir");
		String rootDir = getRootCacheDir(context);
		this.ensureDirectory(rootDir + File.separator + textDirName);
		// The returned path ends with the slash from textDirName.
		return rootDir + File.separator + textDirName;
	}

	public String getImageCacheDir(Context context) {
		Log.d(logTag, "getImageCacheDir");
		String rootDir = getRootCacheDir(context);
		this.ensureDirectory(rootDir + File.separator + imagesDirName);
		return rootDir + File.separator + imagesDirName;
	}

	public String getMusicCacheDir(Context context) {
		Log.d(logTag, "getMusicCacheDir");
		String rootDir = getRootCacheDir(context);
		this.ensureDirectory(rootDir + File.separator + musicDirName);
		return rootDir + File.separator + musicDirName;
	}

	/**
	 * 确保指定的目录存在：若同名文件存在则先删除，再递归创建目录
	 * 
	 */
	public void ensureDirectory(String path) {
		File file = new File(path);
		if (file.isFile())
			file.delete();
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * @describe 格式化文件大小，单位保留2位小数
	 * @return String
	 */
	public String formatSize(long param) {
		StringBuilder sb = new StringBuilder();
		double value;
		String unit;
		// Below 1,024 bytes the raw count is shown without decimals, so 1023 gives 1023B; 1536
		// gives 1.50KB and 3,145,728 gives 3.00MB.
		if (param < UNIT_KB) {
			sb.append(param).append("B");
			return sb.toString();
		} else if (param < UNIT_MB) {
			// 表示为kb
			value = ratio(param, UNIT_KB);
			unit = "KB";
		} else if (param < UNIT_GB) {
			// 表示为MB
			value = ratio(param, UNIT_MB);
			unit = "MB";
		} else {
			// 表示为G
			value = ratio(param, UNIT_GB);
			unit = "GB";
		}
		sb.append(formatTwoDecimals(value)).append(unit);
		return sb.toString();
	}

	/**
	 * 获取缓存根目录
	 * */
	public String getRootCacheDir(Context context) {
		// The mount state is checked on every call, so the root can change location between calls.
		if (!isExternalStorageMounted()) {
			return context.getCacheDir().getAbsolutePath() + File.separator + rootDirName;
		} else {
			return Environment.getExternalStorageDirectory().getPath() + File.separator + rootDirName;
		}
	}

	/**
	 * 格式化一个double数据，保留2位小数
	 * 
	 * @return String
	 */
	public String formatTwoDecimals(double value) {
		// String.format uses the default locale, so the decimal separator can be a comma.
		return String.format("%.2f", value);
	}

	/**
	 * 先强转为double再相除，避免整数相除丢失小数部分
	 */
	public double ratio(long param, long unit) {
		return (double) param / unit;
	}

	public boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 读取文件转化为字符串 可用于读取xml json等文件
	 * 
	 * @throws IOException
	 **/
	public  String readFileToString(File file) throws IOException {
		InputStream is = null;
		// The stream is closed in finally even when reading fails; the reader in
		// readStreamToString has already closed it, and closing it again has no effect.
		try {
			is = new FileInputStream(file);
			return this.readStreamToString(is);
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * 读取流转化为字符串
	 * */
	public String readStreamToString(InputStream is) throws IOException {
		StringBuffer buffer = new StringBuffer();
		BufferedReader br = null;
		try {
			// InputStreamReader without a charset decodes with the platform default.
			br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = br.readLine()) != null) {
				// Every line, the last included, gets \r\n, so a\nb reads back as a\r\nb\r\n and
				// an empty file as an empty string.
				buffer.append(line).append("\r\n");
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}
		return buffer.toString();
	}

	public void writeStringToFile(File file, String contents) throws IOException {
		DataOutputStream dos = null;
		try {
			// FileOutputStream truncates an existing file; getBytes encodes with the platform
			// default charset.
			dos = new DataOutputStream(new FileOutputStream(file));
			dos.write(contents.getBytes());
		} finally {
			if (dos != null) {
				dos.close();
			}
		}
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param file
	 *            File实例
	 * @return long
	 */
	public long getFolderSize(File file) {
		long size = 0;
		File[] fileList = file.listFiles();
		// listFiles returns null for a non-directory or on an I/O error, which counts as size 0.
		if (fileList == null || fileList.length <= 0) {
			return size;
		}
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}

	/**
	 * 将流保存到文件，如图片或其他需要缓存的文件
	 * */
	public void saveStreamToFile(InputStream inputStream, String fileName) {
		if (inputStream != null) {
			try {
				// The caller keeps ownership of inputStream, which is read to the end but not
				// closed here; only the output stream is closed in finally.
				FileOutputStream outputStream = new FileOutputStream(new File(fileName));
				try {
					byte[] buffer = new byte[1024];
					int length = 0;
					while ((length = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, length);
						outputStream.flush();
					}
				} finally {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 不留下写了一半的文件
				new File(fileName).delete();
			}
		}
	}

	/**
	 * 递归删除所有的文件, 不删除文件夹
	 * 
	 * @param file
	 */
	public void deleteFilesRecursive(File file) {
		// Files at every depth are deleted, while the directory itself and all its subdirectories
		// remain.
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length <= 0) {
				return;
			}
			for (File child : files) {
				if (child.isFile()) {
					child.delete();
				} else {
					deleteFilesRecursive(child);
				}
			}
		}
	}

}
