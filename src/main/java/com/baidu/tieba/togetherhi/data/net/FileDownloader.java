/*
 * Downloads one URL into one local file through TiebaApi.fetchStreamingUrl and reports start,
 * progress, finish and error to an optional listener. start runs download on an AsyncTask worker;
 * download can also be called directly from any thread other than the main one. Either way, every
 * listener callback fires on the thread doing the download. Each instance builds its own
 * ApiServiceProvider, so the request passes through SignatureInterceptor like other API calls.
 */
package com.baidu.tieba.togetherhi.data.net;

import android.os.AsyncTask;

import com.baidu.tieba.togetherhi.data.exception.DataException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FileDownloader {

	private ApiServiceHolder apiHolder;
	private String url;
    private File file;
	/**
	 * The buffer size is read when writeBody starts, so setBufferSize affects the next download;
	 * it must be positive for the read loop to make progress.
	 */
	private int bufferSize = 4096;
	private DownloadListener listener;

	public FileDownloader(String url, File file) {
		apiHolder = ApiServiceFactory.INSTANCE.createService();
		this.url = url;
		this.file = file;
	}

	public void setBufferSize(int buffer) {
		bufferSize = buffer;
	}

	public void setListener(DownloadListener downloadListener) {
		listener = downloadListener;
	}

    public void start() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                download();
                return null;
            }
        }.execute();
    }

	public void download() {
		if (listener != null) {
			listener.onStart(url, file);
		}

		// The call is executed synchronously and blocks the current thread until the response
		// headers arrive.
		final Call<ResponseBody> call = apiHolder.getApiService().fetchStreamingUrl(url);
		try {
			final Response<ResponseBody> response = call.execute();
			if (response.isSuccessful()) {
				writeBody(response.body());
			} else if (listener != null) {
				listener.onError(url, file, new DataException("disconnect"));
			}
		} catch(IOException e) {
			if (listener != null) {
				listener.onError(url, file, e);
			}
		}
	}

	/**
	 * Write the response body
	 * 
	 * @param body
	 *            HttpReponseBody
	 * @return true if download success
	 */
	private boolean writeBody(ResponseBody body) {
		InputStream in = null;
		OutputStream out = null;
		byte[] bytes = new byte[bufferSize];
		// contentLength is -1 when the server sends no length, so the total passed to onProgress
		// can be -1 while the downloaded count keeps growing.
		long fileSize = body.contentLength();
        long fileSizeDownloaded = 0;

		try {
			in = body.byteStream();
			// FileOutputStream truncates an existing file, so a download that fails part way
			// leaves a partial file in place.
			out = new FileOutputStream(file);
			while (true) {
				int read = in.read(bytes);
				if (read == -1) {
					break;
				}

				out.write(bytes, 0, read);
                fileSizeDownloaded += read;
				if (listener != null) {
					listener.onProgress(url, file, fileSizeDownloaded, fileSize);
				}
			}
			out.flush();
			if (listener != null) {
				listener.onFinish(url, file);
			}
			return true;
		} catch (IOException e) {
			if (listener != null) {
				listener.onError(url, file, e);
			}
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// A return inside finally replaces the earlier result, so a close failure
					// yields false even after onFinish has fired.
					return false;
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					return false;
				}
			}
		}
	}

	/**
	 * No-op implementation, so callers can override only the callbacks they need.
	 */
	public static class DownloadListenerAdapter implements DownloadListener {
		@Override
		public void onStart(String url, File file) {}

		@Override
		public void onProgress(String url, File file, long fileSizeDownloaded, long fileSize) {}

		@Override
		public void onFinish(String url, File file) {}

		@Override
		public void onError(String url, File file, Throwable e) {}
	}

	public interface DownloadListener {
		public void onStart(String url, File file);
		public void onProgress(String url, File file, long fileSizeDownloaded, long fileSize);
		public void onFinish(String url, File file);
		public void onError(String url, File file, Throwable e);
	}
}
