// Stands in for xUtils 2 com.lidroid.xutils.http.RequestParams: the body fields of a request, sent as a form
// (application/x-www-form-urlencoded), or as multipart/form-data once a File is added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the body by hand. With no file it writes name=value pairs, URL-encoded as UTF-8 and
 * joined by &. Otherwise it writes every text field, then every file, as multipart parts with a
 * fixed boundary. A null value is sent empty.
 */
public class RequestParams {

	private static final String BOUNDARY = "----xUtilsFormBoundary7MA4YWxkTrZu0gW";

	private final List<String[]> fields = new ArrayList<String[]>();
	private final List<String> fileNames = new ArrayList<String>();
	private final List<File> files = new ArrayList<File>();

	public void addBodyParameter(String name, String value) {
		fields.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		fileNames.add(name);
		files.add(file);
	}

	public String getContentType() {
		return files.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + BOUNDARY;
	}

	public void writeBody(OutputStream out) throws IOException {
		if (files.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String[] field : fields) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
			}
			out.write(sb.toString().getBytes("UTF-8"));
			return;
		}
		for (String[] field : fields) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field[0]
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
			out.write((field[1] == null ? "" : field[1]).getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		byte[] buffer = new byte[8192];
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileNames.get(i)
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}
}
