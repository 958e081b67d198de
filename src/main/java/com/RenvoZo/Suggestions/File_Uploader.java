/*
 * Construction does all the work. It optionally shows a progress dialog that can't be cancelled,
 * then starts a thread that posts the file and the session fields as a multipart form. The
 * entity's byte counter drives the dialog's percentage through runOnUiThread. Every outcome goes
 * through done, which moves to the UI thread, closes the dialog and makes exactly one call:
 * listener.complete, Utils.callInvalidSession or listener.error.
 */
package com.RenvoZo.Suggestions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.discussions.AndroidMultiPartEntity;
import com.RenvoZo.discussions.UploadListener;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Uploads one file by multipart POST to url (APIUtility.UPLOAD_FILE) as soon as it is made, the
 * way CreateTopicActivity uploads its attachment. The listener hears on the UI thread:
 * complete(data.media_id, data.file_url, whole answer) or error(message). size is in bytes.
 */
public class File_Uploader {

    private final Activity activity;
    private final String filePath, url, fileName, type;
    private final long size;
    private final UploadListener listener;
    /**
     * These three views are null unless showProgress was true. transferred checks mDialog before
     * it touches them.
     */
    private Dialog mDialog;
    private ProgressBar mBar;
    private TextView totalPer_txt;

    public File_Uploader(Activity activity, String filePath, String url, String fileName, long size,
                         String type, boolean showProgress, UploadListener listener) {
        this.activity = activity;
        this.filePath = filePath;
        this.url = url;
        this.fileName = fileName;
        this.size = size;
        this.type = type;
        this.listener = listener;
        // The dialog is built before the thread starts, so its views exist before the first
        // progress callback.
        if (showProgress)
            showDialog();
        upload();
    }

    private void showDialog() {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        ((TextView) mDialog.findViewById(R.id.title_txt)).setText("Uploading...");
        ((TextView) mDialog.findViewById(R.id.total_file_txt)).setText(String.format("%.2f MB", size / 1000000f));
        mDialog.findViewById(R.id.abort_btn).setVisibility(View.GONE);
        mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
        mBar.setMax(100);
        totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
        mDialog.show();
    }

    private void upload() {
        new Thread() {
            public void run() {
                // This message is kept when the request throws, for example on a timeout, no
                // network or an answer that can't be read.
                String msg = "Network issues.. You have been Timed-out";
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(url);
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
                        @Override
                        public void transferred(final long num) {
                            // Skipped when there is no dialog, and when size is 0 so that it is
                            // never used as a divisor.
                            if (mDialog == null || size <= 0)
                                return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // num is the number of bytes written so far. 750000 of 1500000
                                    // gives 50, and the result is capped at 100 in case the count
                                    // passes size.
                                    int per = (int) Math.min(100, num * 100 / size);
                                    mBar.setProgress(per);
                                    totalPer_txt.setText(per + "%");
                                }
                            });
                        }
                    });
                    entity.addPart("file", new FileBody(new File(filePath)));
                    entity.addPart("file_name", new StringBody(fileName));
                    entity.addPart("type", new StringBody(type));
                    entity.addPart("api_key", new StringBody("YOUR_API_KEY"));
                    entity.addPart("device_type", new StringBody("Android"));
                    entity.addPart("session_token", new StringBody(APIUtility.SESSION));
                    entity.addPart("push_tokenn", new StringBody("Android"));
                    entity.addPart("device_uuid", new StringBody(APIUtility.DEVICEID));
                    entity.addPart("uploaded_by", new StringBody(WebServices.mLoginUtility.getUser_id()));
                    httppost.setEntity(entity);
                    HttpResponse resp = httpclient.execute(httppost);
                    String body = EntityUtils.toString(resp.getEntity());
                    // A status other than 200 ends with a generic message. A 200 answer whose
                    // status is not success uses the server's message, which isValid left in
                    // ERRORMSG.
                    if (resp.getStatusLine().getStatusCode() != 200)
                        msg = "Error occurred!";
                    else if (new WebServices().isValid(body)) {
                        // getInt throws when data or media_id is missing, and the catch then
                        // reports the default timeout message.
                        JSONObject data = new JSONObject(body).getJSONObject("data");
                        done(data.getInt("media_id"), data.optString("file_url"), body, null);
                        // The return skips the failure call below; the finally block still shuts
                        // the client down.
                        return;
                    } else
                        msg = WebServices.ERRORMSG;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                done(0, null, null, msg);
            }
        }.start();
    }

    private void done(final int mediaId, final String fileUrl, final String body, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is only dismissed while the activity is not finishing, so it is never
                // dismissed against a window that is going away.
                if (!activity.isFinishing() && mDialog != null)
                    mDialog.dismiss();
                // msg is null only on success. On failure, an INVALID_SESSION code left by the
                // last isValid goes to the session handling instead of to the listener.
                if (msg == null)
                    listener.complete(mediaId, fileUrl, body);
                else if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION"))
                    Utils.callInvalidSession(activity, url);
                else
                    listener.error(msg);
            }
        });
    }
}
