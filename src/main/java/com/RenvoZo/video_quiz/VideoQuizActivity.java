/*
 * Runs a video quiz for the material passed in the intent. It loads the question list from the
 * local database, or from saved state after recreation, and shows one question at a time. The
 * learner records a video with the camera or picks one, and the file goes to JW_Player_Activity,
 * whose result under request code 100 stores the upload response on the current question. After
 * the last question, or from the follow-up dialog, saveQuizResponse builds the answer array,
 * records progress and coins, submits, and opens the thank-you screen. All handlers share list and
 * currentQuestion; fileUri carries the recording target from recordVideo to onActivityResult, and
 * jwPlayerView is created by playVideo and torn down by stopPlayer.
 */
package com.RenvoZo.video_quiz;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.loader.content.CursorLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.Suggestions.Audio_Recorder_Activity;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.play_video.JW_Player_Activity;
import com.RenvoZo.quiz.Data_util;
import com.RenvoZo.quiz.QuizUtils;
import com.RenvoZo.quiz.ThankYou_Activity;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RatingListener so that the CustomDialog opened in onBackPressed can call back into
 * this activity; onRatingBack has an empty body, so that callback changes nothing here.
 */
public class VideoQuizActivity extends BaseActivity implements View.OnClickListener, RatingListener {
    @BindView(R.id.title_txt)
    TextView mTvTitle;
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.previous_btn)
    Button previous_btn;
    @BindView(R.id.next_btn)
    Button next_btn;
    @BindView(R.id.count_txt)
    TextView mTvCount;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.commentEditView)
    EditText commentEditView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_upload_new)
    TextView tvUploadNew;
    @BindView(R.id.rl_jw_player)
    LinearLayout rlJwPlayer;

    /**
     * Holds the quiz questions. Each entry also carries the learner's state: the upload response
     * JSON, the typed comment, the uploaded media id list and the option type. The whole list is
     * written to the saved-state bundle so that none of this is lost on recreation.
     */
    private ArrayList<Data_util> list;
    /**
     * Zero-based index into list. The screen shows it plus one, so index 0 appears as "Q1" and
     * "1/n".
     */
    private int currentQuestion = 0;

    /**
     * Null whenever no player is on screen; playVideo sets it and stopPlayer clears it.
     */
    private JWPlayerView jwPlayerView;
    private DataBase mDatabase;
    private WebServices mWebServices;


    /**
     * CAMERA and GALLERY serve both as permission request codes and as the action that
     * checkPersmission and onRequestPermissionsResult run once access is granted.
     */
    private final static int CAMERA = 101;
    private final static int GALLERY = 102;

    private MeterialUtility mMeterialutility;

    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Set by recordVideo before the camera opens. It is read back when the camera returns no data
     * intent, and it is saved in the bundle because the activity may be recreated while the camera
     * app is in front.
     */
    private Uri fileUri;

    /**
     * Request code whose result onActivityResult treats as a video picked from the gallery.
     */
    public static final int RESULT_LOAD_VIDEO = 3;
    public static final int REQUESTCODE_RECORDING = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_quiz2);


        mDatabase = DataBase.getInstance(this);
        mWebServices = new WebServices();

        // Binding must come before setListeners, which uses the bound views ivPlay, tvUploadNew
        // and ivClose.
        ButterKnife.bind(this);

        setListeners();

        // The next lines read this object without a null check, so the activity needs the
        // "meterial_utility" extra to start.
        mMeterialutility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");

        mixPanelManager.startquizflash(this,WebServices.mLoginUtility.getEmail(),mMeterialutility.getTitle(),"Video Quiz");

        mTvTitle.setText(mMeterialutility.getTitle());

        // On recreation the list is restored from the bundle rather than parsed again from the
        // database, so uploads and comments made in this session are kept.
        if (savedInstanceState != null) {
            list = (ArrayList<Data_util>) savedInstanceState.getSerializable("list");
            currentQuestion = savedInstanceState.getInt("pos", 0);
            fileUri = savedInstanceState.getParcelable("file_uri");
            if (list != null && list.size() > 0) {
                showQuestion(currentQuestion);
                showUploadedVideo();
            } else {
                Toast.makeText(this, "Content uploading problem, Please content to Admin!", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // If the stored string is empty or invalid, a message is shown and the activity
            // closes.
            String responseStr = mDatabase.getQuizData(WebServices.mLoginUtility.getUser_id(), mMeterialutility.getMaterial_id());
            if (!TextUtils.isEmpty(responseStr) && mWebServices.isValid(responseStr)) {
                // The parsed result is also stored in the static WebServices.questionUtility,
                // where other code can reach it.
                WebServices.questionUtility = mWebServices.parseQuestionData(responseStr);
                list = WebServices.questionUtility.getData_utils();

                if (list != null && list.size() > 0) {
                    showQuestion(currentQuestion);
                    showUploadedVideo();
                } else {
                    Toast.makeText(this, "Content uploading problem, Please content to Admin!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, "Content uploading problem, Please content to Admin!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These three keys must match the ones read in onCreate.
        outState.putSerializable("list", list);
        outState.putInt("pos", currentQuestion);
        outState.putParcelable("file_uri", fileUri);
    }

    private void setListeners() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_upload_video).setOnClickListener(this);
        findViewById(R.id.ll_record_video).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.previous_btn).setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        tvUploadNew.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * This stops playback and drops the reference so the next playVideo builds a fresh view. The
     * old view is removed from its container and destroyed here.
     */
    private void stopPlayer() {
        if (jwPlayerView != null) {
            jwPlayerView.stop();
            if (jwPlayerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) jwPlayerView.getParent()).removeView(jwPlayerView);
            }
            jwPlayerView.onDestroy();
            jwPlayerView = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown runs.
        stopPlayer();
        super.onDestroy();
    }

    /**
     * Loads the stored comment into the edit box, resets the video area to the upload and record
     * choices, removes any player and sets the navigation buttons. If the question already has an
     * upload, showUploadedVideo then switches to the player panel.
     */
    private void showQuestion(int pos) {
        if (!TextUtils.isEmpty(list.get(pos).getUser_input())) {
            commentEditView.setText(list.get(pos).getUser_input());
        } else {
            commentEditView.getText().clear();
        }

        llVideo.setVisibility(View.VISIBLE);
        rlJwPlayer.setVisibility(View.GONE);

        stopPlayer();

        if (list != null && pos < list.size()) {
            Data_util data = list.get(pos);
            // With three questions: position 0 hides Previous and shows "Next", position 1 shows
            // both with "Next", and position 2 shows Previous with "Done". With a single question
            // the position 0 branch is taken, so the label stays "Next".
            if (pos == 0) {
                previous_btn.setVisibility(View.GONE);
                next_btn.setText("Next");
            } else {
                if (pos == list.size() - 1) {
                    previous_btn.setVisibility(View.VISIBLE);
                    next_btn.setText("Done");
                } else {
                    previous_btn.setVisibility(View.VISIBLE);
                    next_btn.setText("Next");
                }
            }

            if (data != null) {
                // The rendered HTML is joined into a plain String here, so only its text is kept.
                mTvQuestion.setText("Q" + (pos + 1) + ". " + Html.fromHtml(data.getQuestion_description()));
                mTvCount.setText((pos + 1) + "/" + list.size());
                showUploadedVideo();
            } else {
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The rating dialog opens only when the network is up and the material has no rate number
        // yet; otherwise the activity simply finishes.
        if (WebServices.isNetworkAvailable(this) && mMeterialutility != null && TextUtils.isEmpty(mMeterialutility.getRateNum())) {
            FragmentManager fm = getSupportFragmentManager();
            CustomDialog dialog = new CustomDialog();
            dialog.setParamCustomDialog(this, mMeterialutility.getMaterial_id(), true, this);
            dialog.show(fm, "");
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                // Logs the quit with progress "0", then leaves through the same path as the system
                // back button.
                mixPanelManager.quitmaterial(this,WebServices.mLoginUtility.getEmail(),mMeterialutility.getTitle(),"Quiz","0");
                onBackPressed();
                break;

            case R.id.previous_btn:
                if (currentQuestion != 0) {
                    // The comment is saved on the question being left, so showQuestion can put it
                    // back when the learner returns.
                    list.get(currentQuestion).setUser_input(commentEditView.getText().toString().trim());
                    showQuestion(--currentQuestion);
                }
                break;

            case R.id.next_btn:
                // Moving on requires the current response to be JSON with a non-empty
                // data.file_url, as in {"data":{"file_url":"..."}}. An empty response shows a
                // toast. JSON that parses but has no "data" object does nothing and shows no
                // message.
                String response = list.get(currentQuestion).getResponse();
                if (!TextUtils.isEmpty(response)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (obj != null) {
                        JSONObject jsonObject = obj.optJSONObject("data");
                        if (jsonObject != null) {
                            String fileName = jsonObject.optString("file_url");
                            if (!TextUtils.isEmpty(fileName)) {
                                list.get(currentQuestion).setUser_input(commentEditView.getText().toString().trim());
                                // On the last index the quiz is submitted and the activity closes;
                                // otherwise the next question is shown.
                                if (currentQuestion == list.size() - 1) {
                                    saveQuizResponse();
                                } else {
                                    showQuestion(++currentQuestion);
                                }
                            } else {
                                Toast.makeText(this, "Please upload any file!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "Please upload any file!", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_play:
                playVideo();
                break;


            case R.id.ll_upload_video:
                // Both buttons go through the permission check first; the gallery button ends in
                // uploadVideo and the record button in recordVideo.
                checkPersmission(GALLERY);
                break;

            case R.id.ll_record_video:
                checkPersmission(CAMERA);
                break;

            case R.id.iv_close:
            case R.id.tv_upload_new:
                // Clearing the response puts the question back into the not-uploaded state, so
                // Next will ask for a file again.
                list.get(currentQuestion).setResponse("");
                if (jwPlayerView != null) {
                    // The surface is destroyed while the reference still exists, because
                    // stopPlayer sets it to null.
                    jwPlayerView.destroySurface();
                }
                stopPlayer();

                rlJwPlayer.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Builds a new auto-starting player for the stored file_url and adds it at full size to the
     * container, which must be a RelativeLayout or the cast throws. Each call creates a fresh
     * view, so earlier ones must be removed through stopPlayer, which showQuestion and
     * showUploadedVideo call. A malformed response is logged and nothing is shown.
     */
    private void playVideo() {
        String response = list.get(currentQuestion).getResponse();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj != null) {
                    JSONObject jsonObject = obj.optJSONObject("data");
                    if (jsonObject != null) {
                        String fileName = jsonObject.optString("file_url");
                        if (!TextUtils.isEmpty(fileName)) {
                            // The play icon is hidden once playback starts; showUploadedVideo
                            // makes it visible again.
                            ivPlay.setVisibility(View.GONE);
                            PlayerConfig config = new PlayerConfig.Builder()
                                    .file(fileName)
                                    .autostart(true)
                                    .build();

                            jwPlayerView = new JWPlayerView(this, config);
                            ((RelativeLayout) findViewById(R.id.container))
                                    .addView(jwPlayerView,
                                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result comes back under request 100 and needs the extras "success", "media_id" and "response".
     */
    private void uploadVideo() {
        Intent intent = new Intent(this, Audio_Recorder_Activity.class);
        // Request code 100 is also used for every JW_Player_Activity launch, so results from both
        // screens go through the same branch of onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * All three permissions are needed. If any is missing, all three are requested with the action
     * as the request code, and the flow continues in onRequestPermissionsResult. Both rationale
     * branches send the same request.
     */
    private void checkPersmission(int action) {
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!(hasCameraPermission == PackageManager.PERMISSION_GRANTED &&
                hasReadStoragePermission == PackageManager.PERMISSION_GRANTED &&
                hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
            } else {
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
            }
        } else {
            if (action == CAMERA) {
                recordVideo();
            } else {
                uploadVideo();
            }
        }
    }

    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The target is stored in the field before the camera starts because the result handler
        // needs it when the camera returns without data.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
        if (fileUri == null) {
            Toast.makeText(this, "Unable to create a file for the recording.", Toast.LENGTH_LONG).show();
            return;
        }
        // The camera app gets a content URI for the file; a file URI throws on Android 7 and later.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getFileUri(this, new File(fileUri.getPath())));
        // Lets the camera app write to the content URI passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // ask for the front camera
        intent.putExtra("android.intent.extras.CAMERA_FACING",
                android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT); // 0 -
        // back-facing,
        // 1 - front-facing
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        // Several extra keys carry the same front-camera request.
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        // set video quality
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // start the video capture Intent
        startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Create a file Uri for saving an image or video
     */
    private static Uri getOutputMediaFileUri(int type) {
        // A null file from getOutputMediaFile gives a null URI, which recordVideo checks for.
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Used both as the folder name and as the log tag.
     */
    private static final String IMAGE_DIRECTORY_NAME = "MyCameraVideo";

    /**
     * Create a File for saving an video
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Failed to create directory " + IMAGE_DIRECTORY_NAME + ".");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date(System.currentTimeMillis()));
        File mediaFile;
        if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture, gallery and request 5 branches all resolve a local path and open
        // JW_Player_Activity with "file_path" and screen "upload" under request 100. That screen's
        // result is then handled by the last branch.
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // With no data intent the camera has written to the EXTRA_OUTPUT file, so fileUri
                // gives the path. If fileUri is null, the exception is caught and only logged.
                if (data == null) {
                    try {
                        // Video captured and saved to fileUri specified in the Intent
                        File fileSelect = new File(fileUri.getPath());

                        Intent intent = new Intent(this, JW_Player_Activity.class);
                        intent.putExtra("file_path", fileSelect.getAbsolutePath());
                        intent.putExtra("screen", "upload");
                        startActivityForResult(intent, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    Uri imageUri = data.getData();
                    String capturedPath = getRealPathFromURI(imageUri);
                    // Falls back to the URI's own path when the media store gives no file path.
                    File fileSelect = new File(capturedPath != null ? capturedPath : imageUri.getPath());
                    System.out.println("====file====choose===" + fileSelect.getAbsolutePath());
                    Intent intent = new Intent(this, JW_Player_Activity.class);
                    intent.putExtra("file_path", fileSelect.getAbsolutePath());
                    intent.putExtra("screen", "upload");
                    startActivityForResult(intent, 100);

                }
            } else if (resultCode == RESULT_CANCELED) {
                // User cancelled the video capture
                Toast.makeText(this, "User cancelled the video capture.", Toast.LENGTH_LONG).show();
            } else {
                // Video capture failed, advise user
                Toast.makeText(this, "Video capture failed.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == RESULT_LOAD_VIDEO) {
            if (resultCode == RESULT_OK) {
                if (data == null)
                    return;
                // The path from the DATA column is what the player receives. The second lookup
                // decides whether to go on and gives the source for the copy.
                String pickedImage = getPath(data.getData());
                if (pickedImage != null) {
                    String realPathFromURI = getRealPathFromURI(data.getData());
                    System.out.println("====file====choose===" + realPathFromURI);

                    if (realPathFromURI == null) {
                        Toast.makeText(this, "Please try again!", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Toast.makeText(this, "Success!", Toast.LENGTH_LONG).show();
                    }

                    //Copy file here
                    try {
                        File soureFile = new File(realPathFromURI);
                        // The picked video is copied to "chapter_video.mp4". If the copy fails,
                        // the error is only logged and the player still opens with the original
                        // path.
                        File file = APIUtility.getFileFromURL(this, "chapter_video.mp4");
                        APIUtility.copyDirectory(soureFile, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //Open video player
                    Intent intent = new Intent(this, JW_Player_Activity.class);
                    intent.putExtra("file_path", pickedImage);
                    intent.putExtra("screen", "upload");
                    startActivityForResult(intent, 100);

                } else {
                    Toast.makeText(this, "Please try again!", Toast.LENGTH_LONG).show();
                }
            }

        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                try {
                    // Any failure in this branch, including a missing data intent, lands in the
                    // catch and is only logged.
                    Uri uri = data.getData();
                    String path = getRealPathFromURi(this, uri);
                    File selectedFile = new File(path);

                    Intent intent = new Intent(this, JW_Player_Activity.class);
                    intent.putExtra("file_path", path);
                    intent.putExtra("screen", "upload");
                    startActivityForResult(intent, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 100 && data != null) {

            if (data.getBooleanExtra("success", false)) {
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(data.getStringExtra("media_id"));
                // On success the media id becomes a one-element answer list. saveQuizResponse
                // counts a question as answered by this list.
                list.get(currentQuestion).setUser_ans(list1);
                list.get(currentQuestion).setResponse(data.getStringExtra("response"));
                list.get(currentQuestion).setOption_type("VIDEO");
                showUploadedVideo();
                showNextQuestionDialog(true);
            } else {
                showNextQuestionDialog(false);
                Toast.makeText(this, "Uploading failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the query on the calling thread through loadInBackground. Any failure, such as a
     * missing column, goes up to the caller's catch.
     */
    private String getRealPathFromURi(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Video.Media.TITLE};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Acts only when the current question has a response, switching to the player panel with the
     * play icon. The player itself is built only when the icon is tapped. An empty response leaves
     * the panels untouched, which is why showQuestion resets them before calling this.
     */
    private void showUploadedVideo() {
        if (!TextUtils.isEmpty(list.get(currentQuestion).getResponse())) {
            stopPlayer();

            rlJwPlayer.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the follow-up dialog. The failure text replaces the success message when isSuccess is
     * false, and the next button reads "Submit" when currentQuestion equals the list size.
     */
    private void showNextQuestionDialog(boolean isSuccess) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.next_question_layout);

        Button btn_next = (Button) dialog.findViewById(R.id.btn_next);
        Button btn_back_to_course = (Button) dialog.findViewById(R.id.btn_back_to_course);
        TextView tv_success_msg = (TextView) dialog.findViewById(R.id.tv_success_message);

        if (!isSuccess) {
            tv_success_msg.setText(getString(R.string.your_answer_failed));
        }

        if (currentQuestion == list.size()) {
            btn_next.setText("Submit");
        }

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (currentQuestion == list.size()) {
                    saveQuizResponse();
                } else {
                    // Advances and shows the next question, then submits at once.
                    currentQuestion++;
                    showQuestion(currentQuestion);
                    saveQuizResponse();
                }
            }
        });

        btn_back_to_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Submits at once, which also closes this activity.
                saveQuizResponse();
            }
        });
    }

    /**
     * Queries all columns and reads the DATA column of the first row. A null cursor gives the
     * URI's own path. Any exception, such as getColumnIndex returning -1 for a missing column, is
     * logged, the cursor is closed and null is returned.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = this.getContentResolver();
            cursor = resolver.query(contentUri, null, null, null, null);
            if (cursor == null) {
                return contentUri.getPath();
            } else {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(index);
                cursor.close();
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row, or null when the resolver gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(projection[0]);
            String filePath = cursor.getString(column_index);
            cursor.close();
            return filePath;
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Result indexes follow the request order: 0 is camera, 1 is read storage, 2 is write
        // storage. If access is denied, nothing happens and no message is shown.
        switch (requestCode) {
            case CAMERA:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    recordVideo();
                }
                break;

            case GALLERY:
                // The gallery path checks only the two storage results, indexes 1 and 2.
                if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    uploadVideo();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds one answer object per question and counts a question as answered when its user_ans
     * list turns into a non-empty string. Progress, coins and the submission are recorded locally
     * and sent through SubmitData, then the thank-you screen replaces this activity.
     */
    private void saveQuizResponse() {
        int totalAns = 0, unAnswered = 0;
        final JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            Data_util data1 = list.get(i);

            JSONObject ans_obj = new JSONObject();
            try {
                ans_obj.put("question_bank_id", data1.getQuestion_bank_id());
                ans_obj.put("assign_question_id", data1.getAssign_question_id());
                ans_obj.put("answer_key", "1");
                ans_obj.put("marks", data1.getMarks());
                ans_obj.put("question_comment", data1.getUser_input());
                ans_obj.put("answer_type", "VIDEO");
                ans_obj.put("answer", data1.getResponse());
                // This put replaces the "VIDEO" value written two lines above, so the key ends up
                // holding the option type. With a null option type, org.json removes the key.
                ans_obj.put("answer_type", data1.getOption_type());

                if (!TextUtils.isEmpty(QuizUtils.convertAlToString(data1.getUser_ans()))) {
                    totalAns++;
                } else {
                    unAnswered++;
                }
                ans_obj.put("time_taken", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(ans_obj);
        }

        // Integer percent of answered questions. For 2 of 3 answered, 2 * 100 / 3 = 66. onCreate
        // only keeps the activity open with a non-empty list, so the divisor is never zero.
        int progress = totalAns * 100 / list.size();

        // With the numbers above, the event label is "Quiz|100|2|66".
        mixPanelManager.completematerial(this,WebServices.mLoginUtility.getEmail(),mMeterialutility.getTitle(),
                "Quiz|"+100+"|"+totalAns+"|"+progress,mMeterialutility.getMaterial_id());


        //Update coins at local side
        CoinsAllocatedModel coinsAllocatedModel = mMeterialutility.getCoinsAllocatedModel();
        String earnedCoins = "0";
        String isRedeemable = "false";
        if (coinsAllocatedModel != null) {
            // Coins are worked out for 100 percent, whatever the answered share.
            earnedCoins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialutility, 100, coinsAllocatedModel.getRedeem()));
            isRedeemable = coinsAllocatedModel.getRedeem();
        }
        WebServices ws = new WebServices();
        // Material progress is currentQuestion + 1 out of the list size, so at index 2 of 3 it is
        // stored as "3" of "3".
        ws.setProgressOfMaterial(mDatabase, mMeterialutility, (currentQuestion + 1) + "", list.size() + "", earnedCoins);


        new WebServices().addSubmitResponse(mDatabase, mMeterialutility, progress + "", totalAns + "", unAnswered + "", array.toString(), null, isRedeemable, WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());
        // The local coin total changes only when the earned value is non-empty and not "0".
        if (!TextUtils.isEmpty(earnedCoins) && !earnedCoins.equals("0")) {
            WebServices.updateTotalCoins(this, earnedCoins);
        }
        SubmitData sd = new SubmitData(this, mMeterialutility, WebServices.mLoginUtility.getUser_id(), null, mDatabase);
        sd.execute(totalAns + "", unAnswered + "", array.toString(), progress + "");

        Intent intent = new Intent(this, ThankYou_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("meterial_Utility", mMeterialutility);
        bundle.putString("msg", "Thank you for submitting your response. Your answers will be evaluated soon.");
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing means back from the thank-you screen does not return to the quiz.
        finish();

    }


    @Override
    public void onRatingBack() {

    }
}
