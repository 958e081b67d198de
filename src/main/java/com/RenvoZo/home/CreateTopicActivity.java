/*
 * Screen for writing a forum topic, with an optional uploaded image or PDF attached to the group
 * whose id arrives in the "groupid" intent extra. Picking a file sends it at once, on a background
 * thread, as a multipart POST. A Handler carries the server's media id back to the main thread.
 * complete() then stores that id and type and relabels the create button. Pressing the button
 * checks the title and description and submits the topic through GenericApiCall. The button's
 * label decides whether the stored media id and type are sent or a plain "POST" topic.
 */
package com.RenvoZo.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.discussions.AndroidMultiPartEntity;
import com.RenvoZo.discussions.UploadFilesActivity;
import com.RenvoZo.discussions.UploadListener;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.utility.DialogUtils;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also its own UploadListener, so upload results come back to complete() and
 * error() here.
 */
public class CreateTopicActivity extends BaseActivity implements UploadListener {
    private TextView toolbar_title;
    private ImageView back, fab;


    @BindView(R.id.create_topic_txt)
    Button create_topic_txt;
    @BindView(R.id.forum_title_edt)
    EditText forum_title_edt;
    @BindView(R.id.forum_desc_edt)
    EditText forum_desc_edt;
    @BindView(R.id.text_count)
    TextView count_txt;
    Context mContext;

    /**
     * Both stay empty until an upload completes; they are only sent when the create button reads
     * "Create Image Topic".
     */
    String MEDIAID = "", TYPE = "";
    WebServices webServices;

    private Dialog mDialog;
    private TextView title_txt, total_file_txt, totalPer_txt;
    private ProgressBar mBar;

    /**
     * Used both as the request code and, in onActivityResult, as the result code that marks an
     * image pick.
     */
    private final int REQUEST_CHOOSER = 2000;
    /**
     * File size in kilobytes, as returned by getFileSize; progress and the MB label divide by it.
     */
    long imageSize = 0;
    String imagePath = "";
    String UPLOAD_SERVER_URL = "", imageName = "";
    private Button abort_btn = null;
    private boolean isUpload = true;
    /**
     * Shared between the upload thread and the Handler: it holds the response body or error text
     * passed to listener.error when message 0 arrives.
     */
    String MSG = "Network issues.. You have been Timed-out", type;
    ProgressDialog dialog;
    /**
     * Receives the Handler's outcome; onActivityResult passes this activity.
     */
    UploadListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_topic_activity);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        ButterKnife.bind(this);
        back = (ImageView) findViewById(R.id.back);
        fab = (ImageView) findViewById(R.id.fab);

        toolbar_title.setText("CREATE A TOPIC");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the file picker with PDFs hidden; its result code picks the image or PDF branch in
        // onActivityResult.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateTopicActivity.this, UploadFilesActivity.class);
                intent.putExtra("show_pdf", false);
                startActivityForResult(intent, REQUEST_CHOOSER);
            }
        });
        webServices = new WebServices();
        create_topic_txt.setOnClickListener(createTopicListener);
        forum_title_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // remaining characters out of 140
                int counter = 140 - s.length();
                // For a 25-character title this shows 115; beyond 140 characters it goes negative,
                // since nothing caps the field here.
                count_txt.setText(String.valueOf(counter));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_topic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item and the add-file item are checked independently, and true is returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_addfile) {
            // Unlike the fab, this intent sets no "show_pdf" extra.
            Intent intent = new Intent(CreateTopicActivity.this, UploadFilesActivity.class);
            startActivityForResult(intent, REQUEST_CHOOSER);
        }

        return true;
    }


    /**
     * Validates, hides the keyboard, then chooses between an attachment topic and a plain one by
     * the button's current label.
     */
    View.OnClickListener createTopicListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Trimmed text is compared with "", so a title of only spaces is rejected too.
            if (forum_title_edt.getText().toString().trim().equalsIgnoreCase(""))
                Toast.makeText(CreateTopicActivity.this, "Please enter a title!", Toast.LENGTH_LONG).show();
            else if (forum_desc_edt.getText().toString().trim().equalsIgnoreCase(""))
                Toast.makeText(CreateTopicActivity.this, "Please enter description!", Toast.LENGTH_LONG).show();
            else {
                // Hides the soft keyboard before the progress dialog appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(create_topic_txt.getWindowToken(), 0);
                // Without a network, only the toast is shown and no request is made here.
                if (WebServices.isNetworkAvailable(CreateTopicActivity.this))
                    if (create_topic_txt.getText().toString().equalsIgnoreCase("Create Image Topic"))
                        createTopic(forum_title_edt.getText().toString().trim(), forum_desc_edt.getText().toString().trim(), TYPE, MEDIAID);
                    else
                        createTopic(forum_title_edt.getText().toString().trim(), forum_desc_edt.getText().toString().trim(), "POST", "");
                else
                    Toast.makeText(CreateTopicActivity.this, "Your Topic will be Posted once Internet is available", Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * Builds the form fields, shows a "Creating..." dialog and runs the call; the dialog is
     * dismissed on both success and error.
     */
    private void createTopic(final String title, final String desc, final String type, final String media_id) {
        final ProgressDialog dialog = ProgressDialog.show(CreateTopicActivity.this, "", "Creating...");
        ArrayList<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        pairList.add(new BasicNameValuePair("device_type", "Android"));
        pairList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        pairList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        // The group comes from the launching intent's "groupid" extra.
        pairList.add(new BasicNameValuePair("group_id", getIntent().getStringExtra("groupid")));
        pairList.add(new BasicNameValuePair("push_tokenn", "Android"));
        pairList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        pairList.add(new BasicNameValuePair("forum_description", desc));
        pairList.add(new BasicNameValuePair("forum_title", title));
        pairList.add(new BasicNameValuePair("forum_type", type));
        // media_id is left out entirely when empty, so a plain "POST" topic sends no media field.
        if (!TextUtils.isEmpty(media_id))
            pairList.add(new BasicNameValuePair("media_id", media_id));

        GenericApiCall call = new GenericApiCall(this, APIUtility.SUBMIT_FORUM, pairList, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object responseObject) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // Only a response that isValid accepts adds messages and closes the screen with
                // RESULT_OK; otherwise the dialog closes and the screen stays open with no
                // message.
                if (webServices.isValid((String) responseObject)) {
                    // Parsed messages are appended to the static list held by HomeActivity.
                    HomeActivity.chat_messagesUtilses.addAll(webServices.getPublicchatMessages((String) responseObject));
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(ErrorModel errorMessage) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                DialogUtils.showDialog(CreateTopicActivity.this, errorMessage.getErrorDescription());
            }
        });
        call.execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSER) {
            if (resultCode == REQUEST_CHOOSER) {
                // data must be non-null and carry a "filename" extra for either branch.
                String file_path = data.getStringExtra("filename");
                // The name keeps its leading slash: "/storage/pics/a.jpg" gives "/a.jpg". A path
                // needs at least one slash, since lastIndexOf returning -1 makes substring throw.
                String file_name = file_path.substring(file_path.lastIndexOf("/"));
                // getFileSize returns whole kilobytes.
                long file_size = getFileSize(file_path);
                System.out.println("==imagePath==" + file_path);
                System.out.println("==imageName==" + file_name);
                System.out.println("==imageSize==" + file_size);
                // Creates the per-user Uploaded folder under the app's external files dir if it is
                // missing.
                if (!new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Uploaded/").exists())
                    new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Uploaded/").mkdirs();
                // The copy's name is prefixed with the user's first name from mLoginUtility.
                String dateTime = WebServices.mLoginUtility.getFirstname();
                try {
                    // substring(1) drops the slash, so "/a.jpg" is copied as "<firstname>_a.jpg".
                    // A failed copy is only logged and the upload still starts.
                    APIUtility.copyDirectory(new File(file_path), new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Uploaded/" + dateTime + "_" + file_name.substring(1)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // "IMAGE" becomes the type sent with the upload and, after complete(), the topic's
                // forum_type.
                ImageUploader(CreateTopicActivity.this, file_path, APIUtility.UPLOAD_FILE, file_name, file_size, "IMAGE", this);
            } else if (resultCode == 30000) {
                String file_path = data.getStringExtra("filename");
                String file_name = file_path.substring(file_path.lastIndexOf("/"));
                long file_size = getFileSize(file_path);
                System.out.println("==filePath==" + file_path);
                System.out.println("==fileName==" + file_name);
                System.out.println("==fileSize==" + file_size);
                if (!new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Uploaded/").exists())
                    new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Uploaded/").mkdirs();
                String dateTime = WebServices.mLoginUtility.getFirstname();
                try {
                    APIUtility.copyDirectory(new File(file_path), new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Uploaded/" + dateTime + "_" + file_name.substring(1)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageUploader(CreateTopicActivity.this, file_path, APIUtility.UPLOAD_FILE, file_name, file_size, "PDF", this);
            }
        }
    }

    /**
     * Returns the file length in kilobytes, rounded down; a missing file gives 0 because
     * File.length() returns 0.
     */
    private long getFileSize(String fname1) {
        long filesize = 0;
        try {
            File file = new File(fname1);
            filesize = file.length();
            // Integer division: 2,560,000 bytes gives 2500, and 1023 bytes gives 0.
            filesize /= 1024;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filesize;
    }

    @Override
    public void error(String msg) {
        System.out.println("==================image Uploaded Error===============" + msg);
    }

    @Override
    public void complete(int msg, String type1, String path) {
        System.out.println("==================image Uploaded===============" + msg);
        create_topic_txt.setText("Create Image Topic");
        MEDIAID = String.valueOf(msg);
        TYPE = type1;
    }


    /**
     * Copies the upload parameters into fields read by the upload thread and Handler, then starts
     * the upload.
     */
    public void ImageUploader(Context context, String imagePath, String serverUrl,
                              String imageName, long imageSize, String type, UploadListener uploadListener) {
        this.imagePath = imagePath;
        this.UPLOAD_SERVER_URL = serverUrl;
        this.imageName = imageName;
        this.mContext = context;
        this.imageSize = imageSize;
        this.type = type;
        this.listener = uploadListener;
        UploadingImage();

    }

    /**
     * Shows a non-cancelable progress dialog and posts the file on a new thread. Every outcome
     * reaches the Handler as one message: 0 for failure, the media id for success.
     */
    protected void UploadingImage() {
        isUpload = true;
        // Created on the calling (main) thread, so handleMessage runs there and may touch views
        // and the listener.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The isFinishing check avoids dismissing a dialog whose activity is closing.
                if (!isFinishing() && mDialog != null)
                    mDialog.dismiss();
                // An INVALID_SESSION device error takes priority over the message and goes to
                // Utils.callInvalidSession instead of the listener.
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION"))
                    Utils.callInvalidSession(mContext, UPLOAD_SERVER_URL);
                else {
                    // what 0 reports the text in MSG as an error; any other value is treated as a
                    // media id.
                    if (msg.what == 0)
                        listener.error(MSG);
                    else
                        listener.complete(msg.what, type, "");
                }
            }
        };
        mDialog = new Dialog(CreateTopicActivity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key cannot dismiss it while the upload runs.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        mBar = ((ProgressBar) mDialog.findViewById(R.id.download_progressbar));
        mBar.setMax(100);
        title_txt = ((TextView) mDialog.findViewById(R.id.title_txt));
        total_file_txt = ((TextView) mDialog.findViewById(R.id.total_file_txt));
        totalPer_txt = ((TextView) mDialog.findViewById(R.id.total_progress_txt));
        abort_btn = ((Button) mDialog.findViewById(R.id.abort_btn));
        // The abort button starts hidden and disabled; the progress callback enables it later.
        abort_btn.setVisibility(View.GONE);
        abort_btn.setEnabled(false);
        abort_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the abort text and sends message 0, so the listener receives it as an
                // error.
                isUpload = false;
                MSG = "You have aborted the Download";
                mDialog.dismiss();
                handler.sendEmptyMessage(0);
            }
        });
        mDialog.show();
        // Network I/O runs off the main thread; UI updates go through runOnUiThread and the
        // Handler.
        new Thread() {
            public void run() {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(UPLOAD_SERVER_URL);
                int value = 0;
                System.out.println("====filename12==" + UPLOAD_SERVER_URL);
                System.out.println("=====file length===" + ((float) imageSize / (float) 1000));
                try {
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(final long num) {

                                    // transferred is called off the main thread as bytes are
                                    // written, so view updates are posted to the UI thread.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            abort_btn.setEnabled(true);
                                            if (imageSize > 0) {
                                                // num is bytes sent and imageSize is KB: 1,280,000
                                                // bytes of a 2500 KB file gives 1250 * 100 / 2500 =
                                                // 50.
                                                mBar.setProgress((int) ((num / 1024) * 100 / imageSize));
                                                totalPer_txt.setText(((int) ((num / 1024) * 100 / imageSize)) + "%");
                                                // Shows the size in MB by dividing KB by 1000 and
                                                // keeping at most two decimals: 2500 gives "2.5",
                                                // split into "2" and "5", shown as "2.5 MB".
                                                String f = String.valueOf(((float) imageSize / (float) 1000)).toString();
                                                String[] spl = f.split("\\.");
                                                total_file_txt.setText(spl[0] + "." + spl[1].substring(0, Math.min(2, spl[1].length())) + " MB");

                                            } else
                                                total_file_txt.setText("0 MB");

                                        }
                                    });

                                }

                                public void onProgress(int Progress) {

                                }

                            });
                    File sourceFile = new File(imagePath);
                    System.out.println("=====filename==" + imagePath);
                    final FileBody fileBody = new FileBody(sourceFile);
                    // Drops the leading slash kept by onActivityResult, so "/a.jpg" is sent as
                    // "a.jpg".
                    imageName = imageName.substring(1);
                    System.out.println("=====filename1==" + imageName);
                    // Overrides the disposition header so the file part is named "file" and its
                    // filename is the full local path in imagePath.
                    FormBodyPart formBodyPart = new FormBodyPart("file", fileBody) {

                        @Override
                        protected void generateContentDisp(ContentBody body) {
                            String cd = "; filename=\"" + imagePath + "\"";
                            addField("Content-Disposition", "form-data; name=\"" + "file" + "\"" + cd);
                        }

                    };
                    // The trimmed name goes in its own "file_name" part, beside the session and
                    // device fields.
                    entity.addPart("file_name", new StringBody(imageName));
                    entity.addPart("type", new StringBody(type));
                    entity.addPart("api_key", new StringBody("YOUR_API_KEY"));
                    entity.addPart("device_type", new StringBody("Android"));
                    entity.addPart("session_token", new StringBody(APIUtility.SESSION));
                    entity.addPart("push_tokenn", new StringBody("Android"));
                    entity.addPart("device_uuid", new StringBody(APIUtility.DEVICEID));
                    entity.addPart("uploaded_by", new StringBody(WebServices.mLoginUtility.getUser_id()));
                    entity.addPart(formBodyPart);
                    httppost.setEntity(entity);
                    // Blocking call; it runs only because this is a background thread.
                    HttpResponse resp = httpclient.execute(httppost);
                    HttpEntity resEntity = resp.getEntity();
                    // Any status other than 200 sets MSG to "Error occurred!" and sends message 0.
                    if (resp.getStatusLine().getStatusCode() == 200) {

                        MSG = EntityUtils.toString(resEntity);

                        // A response that isValid rejects is reported as message 0. Otherwise the
                        // integer data.media_id becomes the message code, and that code is later
                        // stored as MEDIAID.
                        if (!webServices.isValid(MSG)) {
                            handler.sendEmptyMessage(0);
                            return;
                        } else {
                            try {
                                JSONObject obj = new JSONObject(MSG);
                                JSONObject media_response = obj.getJSONObject("data");
                                // If the JSON lacks data.media_id, the exception is only logged,
                                // value stays 0, and the final message is reported as an error
                                // with the response body as MSG.
                                value = media_response.getInt("media_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        MSG = "Error occurred!";
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    System.out.println("===resp===" + MSG.toString());
                } catch (ClientProtocolException e) {
                    handler.sendEmptyMessage(0);
                    return;
                } catch (IOException e) {
                    handler.sendEmptyMessage(0);
                    return;
                } finally {
                    // Runs on every path, including the early returns, so the client's connections
                    // are always released.
                    httpclient.getConnectionManager().shutdown();
                }
                // Reached only after a 200 response that isValid accepts; value is the parsed
                // media id.
                handler.sendEmptyMessage(value);
            }

        }.start();
    }

}
