/*
 * Runs the news-feed request off the main thread. onPreExecute may show a progress dialog.
 * doInBackground posts the user, session and device fields and parses the response into
 * newsFeedList. onPostExecute closes the dialog and reports success or failure to the Context when
 * it implements GetNewsFeedListener.
 */
package com.torridor.newcode.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.utils.APIUtility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the news feed (a material list) and hands it to the host, which implements GetNewsFeedListener.
 */
public class GetNewsFeedsAsyncTask extends AsyncTask<String, Void, Boolean> {
    /** Endpoint name of the news feed (not among APIUtility's names in the first commit). */
    public static final String GET_NEWS_FEED = "GET_NEWS_FEED";
    private final Context mContext;
    private final boolean showDialog;
    private final WebServices mWebServices;
    private final ArrayList<MeterialUtility> newsFeedList = new ArrayList<>();
    /**
     * Stays null unless onPreExecute showed the dialog.
     */
    private ProgressDialog dialog;

    public GetNewsFeedsAsyncTask(Context context, boolean showDialog, WebServices webServices) {
        this.mContext = context;
        this.showDialog = showDialog;
        this.mWebServices = webServices;
    }

    @Override
    protected void onPreExecute() {
        // Shown only for an Activity that is not finishing, because a dialog needs an activity
        // window.
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing())
            dialog = ProgressDialog.show(mContext, "", "Please wait..");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        // Reads the logged-in user from WebServices.mLoginUtility, so that must be set before
        // execute.
        list.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        list.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        list.add(new BasicNameValuePair("push_token", "Android"));
        list.add(new BasicNameValuePair("device_type", "Android"));
        list.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        list.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        list.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        // The request goes through getLogin, with GET_NEWS_FEED as the endpoint name.
        String response = mWebServices.getLogin(list, GET_NEWS_FEED);
        // An invalid response ends the task with false and leaves newsFeedList empty.
        if (!mWebServices.isValid(response)) return false;
        // The list is filled on the worker thread and read in onPostExecute; AsyncTask makes these
        // background writes visible to onPostExecute.
        newsFeedList.addAll(mWebServices.getAssignSearchMaterialData(response, null));
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (dialog != null && dialog.isShowing() && !((Activity) mContext).isFinishing()) dialog.dismiss();
        // Without a listener, the result is dropped once the dialog has closed.
        if (!(mContext instanceof GetNewsFeedListener)) return;
        if (success) ((GetNewsFeedListener) mContext).onNewsFeedSuccess(newsFeedList);
        else ((GetNewsFeedListener) mContext).onNewsFeedFailed();
    }

    public interface GetNewsFeedListener {
        void onNewsFeedSuccess(ArrayList<MeterialUtility> newsFeedList);

        void onNewsFeedFailed();
    }
}
