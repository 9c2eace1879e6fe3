package com.zaldelix.zframework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.zaldelix.zframework.utils.ZLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

public class ZResourceLoader {

	public static final String TAG = "ZResourceLoader";
	/**
	 * Prefixes are matched with startsWith and removed with String.replace, which strips every
	 * occurrence in the path, not only the leading one.
	 */
	static final String assets   = "assets://";
	static final String external = "external://";
	static final String internal = "internal://";
	private AssetManager assetManager;
	private Activity activity;
	/**
	 * View whose queueEvent carries the async completion callbacks onto its GL thread.
	 */
	GLSurfaceView mainView;
	
	public ZResourceLoader(Activity activity, GLSurfaceView mainView) {
		this.activity = activity;
		this.assetManager = activity.getAssets();
		this.mainView = mainView;

		// Debug build types install a process-wide default socket factory for HttpsURLConnection;
		// other builds leave it as it is.
		if (BuildConfig.BUILD_TYPE.contains("debug")) {
			acceptAllCertificates();
		}

		// System properties are global, so this affects every URL connection the process opens
		// afterwards.
		disableConnectionReuseIfNecessary();
	}

	/**
	 * Builds a TLS context with null key and trust managers, so SSLContext.init falls back to the
	 * installed defaults, and makes it the default factory for every later HttpsURLConnection in
	 * the process.
	 */
	@SuppressLint("TrulyRandom")
	public void acceptAllCertificates()
	{
		SSLContext sc = null;
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new java.security.SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			ZLog.e(TAG, "Could not get SSLContext for TLS");
			e.printStackTrace();
		} catch (KeyManagementException e) {
			ZLog.e (TAG, "Could init SSLContex");
			e.printStackTrace();
		}

		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}

    /**
     * Disables HTTP keep-alive on API level 8 and below.
     */
    private void disableConnectionReuseIfNecessary() {
        if (Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
            System.setProperty("https.keepAlive", "false");
        }
    }
    
    /**
     * A plain GET with no entity and no Authorization header; statusCode may be null when the
     * caller doesn't need the code.
     */
    protected byte[] _loadURL(String url, int[] statuscode) {
        return request(url, null, null, statuscode);
    }

    @Deprecated
    public byte[] loadURL(String url) {
        return _loadURL(url, null);
    }

    public byte[] loadURLWithStatusCode(String url, int[] statuscode) {
        return _loadURL(url, statuscode);
    }
    
    /**
     * Runs one GET in the background; statusCode is a one-element array so request() can fill it
     * in doInBackground and onPostExecute can read it later, and it stays 0 when no response
     * arrives.
     */
    private class LoadURLTask extends AsyncTask<String, Void, byte[]> {   	
    	/**
    	 * Caller-chosen number echoed back to native code so it can match the result to its
    	 * request; set before execute().
    	 */
    	public int asyncrequest;
        private int[] statusCode = new int[1];
        
        protected byte[] doInBackground(String... strings) {
        	String url = strings[0];
            return _loadURL(url, statusCode);
        }
        
        @Override
        protected void onPostExecute(final byte[] bytes) {
			// onPostExecute runs on the UI thread; queueEvent moves the native callback onto
			// mainView's GL thread, with bytes null if the request failed.
			mainView.queueEvent(new Runnable() {
				public void run() {
					nativeAsyncLoadFinished(bytes, asyncrequest, statusCode[0]);
				}
			});
        }
    }

    /**
     * Returns at once and the result comes through nativeAsyncLoadFinished; a new task is made per
     * call because an AsyncTask can be executed only once.
     */
    public void loadURLAsync(String url, int asyncrequest) {
        LoadURLTask task = new LoadURLTask();
        task.asyncrequest = asyncrequest;
        task.execute(url);
    }

    /**
     * Same flow as LoadURLTask but posts callEntity; a null callEntity makes request() send a GET.
     */
    private class postURLTask extends AsyncTask<String, Void, byte[]> {
    	public HttpEntity callEntity;
    	public int asyncrequest;
        private int[] statusCode = new int[1];

        protected byte[] doInBackground(String... strings) {
            ZLog.i(TAG, "postURLTask::doInBackground");

        	String url = strings[0];
            return _postURL(url, callEntity, statusCode);
        }
        
        @Override
        protected void onPostExecute(final byte[] bytes) {
			mainView.queueEvent(new Runnable() {
				public void run() {
	            	nativeAsyncLoadFinished(bytes, asyncrequest, statusCode[0]);
				}
			});
        }
    }

    /**
     * Both fields are set before execute(), which starts doInBackground that reads them.
     */
    private void _asyncPostURL(String url, HttpEntity callEntity, int asyncrequest) {
        postURLTask task = new postURLTask();
        task.callEntity = callEntity;
        task.asyncrequest = asyncrequest;
        task.execute(url);
    }

    protected byte[] _postURL(String url, HttpEntity callEntity, int[] statusCode) {
        return request(url, callEntity, null, statusCode);
    }

    /**
     * GETs the url, or POSTs the entity when there is one. statusCode, when given, receives the
     * HTTP status; the body is returned whatever the status, and null when the server can't be
     * reached.
     */
    private byte[] request(String url, HttpEntity entity, String authorization, int[] statusCode) {
        HttpURLConnection connection = null;
        try {
            // For https URLs this is an HttpsURLConnection, which uses any default socket factory
            // set in the constructor.
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (entity != null) {
                // setDoOutput has to come before getOutputStream, and the method is set to POST
                // explicitly.
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // An entity without a content type sends no Content-Type header.
                if (entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            // getResponseCode sends the request if it hasn't gone yet and waits for the status
            // line; an unreachable server throws IOException into the catch.
            int code = connection.getResponseCode();
            if (statusCode != null) {
                statusCode[0] = code;
            }
            // Bodies for codes 400 and up come from the error stream, which can be null when the
            // server sent none; that gives an empty array, so a server that answers never yields
            // null.
            InputStream is = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = is != null ? readToEnd(is) : new byte[0];
            quietlyClose(is);
            return body;
        } catch (IOException e) {
            ZLog.w(TAG, "Can't load url: " + url + " (" + e + ")");
            return null;
        } finally {
            // Disconnecting in finally releases the connection on success and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Implemented natively; gets the body (null on failure), the caller's request number and the
     * HTTP status (0 when none was received), on the GL thread.
     */
    public native void nativeAsyncLoadFinished(byte[] bytes, int asyncrequest, int statusCode);

	/**
	 * Encodes the map as a UTF-8 form body in the map's iteration order, e.g. {a=1, b=x y} becomes
	 * a=1&b=x+y; a null map gives null, which turns the post into a GET.
	 */
	private HttpEntity convertToHttpEntity(Map<String, String> params) {
		if (params == null) {
			return null;
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		try {
			return new UrlEncodedFormEntity(pairs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Null bytes give no entity, so the request goes out as a GET.
     */
    private HttpEntity convertToHttpEntity(byte[] bytes) {
        return bytes==null ? null : new ByteArrayEntity(bytes);
    }
    
    public void postUrlWithParamsAsync(String url, Map<String, String> params, int asyncrequest) {
    	_asyncPostURL(url, convertToHttpEntity(params), asyncrequest);
    }
    
    public void postUrlWithDataAsync(String url, byte[] data, int asyncrequest) {
    	_asyncPostURL(url, convertToHttpEntity(data), asyncrequest);
    }

    @Deprecated
    public byte[] postUrlWithParams(String url, Map<String, String> params) {
        return _postURL(url, convertToHttpEntity(params), null);
    }
    
    @Deprecated
    public byte[] postUrlWithData(String url, byte[] bytes) {
        return _postURL(url, convertToHttpEntity(bytes), null);
    }

    public byte[] postUrlWithParamsAndStatusCode(String url, Map<String, String> params, int[] statusCode) {
        return _postURL(url, convertToHttpEntity(params),statusCode);
    }

    public byte[] postUrlWithDataAndStatusCode(String url, byte[] bytes, int[] statusCode) {
        return _postURL(url, convertToHttpEntity(bytes), statusCode);
    }

	@Deprecated
	public byte[] loadAuthURL(String url, String login, String passw) {
		return loadAuthURLWithStatusCode(url, login, passw, null);
	}
	
	/**
	 * Basic authentication joins login and password with a colon and Base64-encodes them without
	 * line breaks, e.g. "user:pw" becomes "dXNlcjpwdw=="; getBytes() uses the platform default
	 * charset.
	 */
	public byte[] loadAuthURLWithStatusCode(String url, String login, String passw, int[] statusCode) {
        String credentials = Base64.encodeToString((login + ":" + passw).getBytes(), Base64.NO_WRAP);
        return request(url, null, "Basic " + credentials, statusCode);
    }

	private static InputStream getInputStream(
			Activity activity, 
			AssetManager am, 
			String url) 
					throws IOException {
		InputStream is = null;
		
		if (url.startsWith(internal)) {
			url = url.replace(internal, "");
			File file = new File(activity.getFilesDir(), url);
			try {
				is = new FileInputStream(file);
			} catch(Exception e) {
				ZLog.w(TAG, e.getMessage());
				is = null;
			} 
		} else {
			if (url.startsWith(assets)) {
				url = url.replace(assets, "");
			}
			is = am.open(url);
		}

		return is;
	}

	/** The rest of the stream, read until it ends. */
	private static byte[] readToEnd(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Reads at most 4096 bytes per call until read returns -1, e.g. a 10000-byte stream can
		// arrive as 4096, 4096 and 1808.
		byte[] buffer = new byte[4096];
		int count;
		while ((count = is.read(buffer)) != -1) {
			baos.write(buffer, 0, count);
		}
		return baos.toByteArray();
	}

	/**
	 * Accepts null and logs instead of throwing, so a finally block can close several streams in
	 * turn.
	 */
	private static void quietlyClose(Closeable is) {
		if (is != null) {
			try {
				is.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Scans entries in order and returns the first whose full name equals filename ignoring case,
	 * e.g. "Data/Level1.bin" matches "data/level1.bin"; null arguments give null, and a missing
	 * entry or unreadable archive gives an empty array.
	 */
	public byte[] loadZip(String datafile, String filename) {
		if (datafile == null || filename == null) {
			return null;
		}
		
		InputStream input = null;
		ZipInputStream zip = null;
		try {
			input = getInputStream(activity, assetManager, datafile);
			// The zip wrapper is closed in finally with the underlying input, which frees its
			// inflater.
			zip = new ZipInputStream(new BufferedInputStream(input));
			
			ZipEntry ze = null;
			while ((ze = zip.getNextEntry()) != null) {
				if (filename.equalsIgnoreCase(ze.getName())) {
	             // After getNextEntry the ZipInputStream yields only that entry's data, so
	             // readToEnd stops at the entry's end.
	             return readToEnd(zip);
	         }
			}
			
			ZLog.i(TAG, String.format("File '%s' is not found in archive '%s'", filename, datafile));
			return new byte[0];
		} catch (Exception e) {
			ZLog.i(TAG, "Can't load data: "+datafile);
			e.printStackTrace();
		} finally {
			quietlyClose(zip);
			quietlyClose(input);
		}
		
		return new byte[0];

	}
	
	/**
	 * Returns the whole file or asset, or null when it can't be read; a missing internal file also
	 * ends in null, since reading the null stream throws and is caught.
	 */
	public byte[] loadData(String datafile) {
		InputStream input = null;
		try {
			input = getInputStream(activity, assetManager, datafile);
			// available() is only an estimate and read may return less, so the stream is read to
			// its end.
			return readToEnd(input);
		} catch (Exception e) {
			ZLog.i(TAG, "Can't load data: "+datafile);
			e.printStackTrace();
		} finally {
			quietlyClose(input);
		}
		
		return null;
	}
	
	public void saveData(byte[] bytes, String datafile) {
		BufferedOutputStream out = null;
		try {
			if (datafile.startsWith(internal)) {
				datafile = datafile.replace(internal, "");
				String folder = datafile.substring(0,Math.max(0, datafile.lastIndexOf('/')));
				String filename=datafile.substring(datafile.lastIndexOf('/')+1);
				File dir = new File(activity.getFilesDir(), folder);
				dir.mkdirs();
				File file = new File(dir, filename);
				out = new BufferedOutputStream(new FileOutputStream(file));
			} else {
				ZLog.i(TAG, "No rule for writing");
			}
			
			out.write(bytes);
			// Closing flushes the buffer; the close in finally matters when write throws first.
			out.close();
		} catch(Exception e) {
			ZLog.i(TAG, "Can't save data: "+datafile);
			e.printStackTrace();
		} finally {
			quietlyClose(out);
		}
	}
	
	public boolean isFileExists(String url) {
		boolean ret = true;
		if (url.startsWith(internal)) {
			url = url.replace(internal, "");
			File file = new File(activity.getFilesDir(), url);
			ret = file.exists();
		}
		return ret;
	}
	
	public String[] getFiles(String folder, String start, String end) {
		ArrayList<String> files = new ArrayList<String>();
		if (folder.startsWith(internal)) {
			String npath = folder.replace(internal, "");
			File dir = new File(activity.getFilesDir(), npath);
			File[] indir =  dir.listFiles();
			if(indir!=null)
			for(File file: indir) {
				String filename = file.getName();
				if (filename.startsWith(start) && filename.endsWith(end)) {
					files.add(filename);
				}
			}
		} else {
			ZLog.i(TAG, "Folder not exists");
		}
		
		String[] sarray = null;
		int size = files.size();
		if (size == 0) {
			sarray = null;
		} else {
			sarray = new String[size];
			files.toArray(sarray);
		}
		
		return sarray;
	}

	public void remove(String path) {
		if (path.startsWith(internal)) {
			path = path.replace(internal, "");
			File file = new File(activity.getFilesDir(), path);
			// Removes a file or an empty directory; failure shows only in the return value, which
			// is not checked.
			file.delete();
		} else {
			ZLog.i(TAG, "Can't remove anything from assets");
		}
	}

	/**
	 * Deletes the direct children and then the directory; a child directory with contents stays,
	 * and then the folder stays too.
	 */
	public void removeFolder(String path) {
		if (path.startsWith(internal)) {
			path = path.replace(internal, "");
			File dir = new File(activity.getFilesDir(), path);
			File[] files = dir.listFiles();
			if (files != null)
			for (File file : files) {
				file.delete();
			}
			dir.delete();
		} else {
			  ZLog.i(TAG, "Can't remove anything from assets");
		}
	}

}
