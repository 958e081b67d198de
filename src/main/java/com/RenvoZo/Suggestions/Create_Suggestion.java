/*
 * Shows a form for sending a suggestion with a free-text subject and message, each with a
 * remaining-characters counter, of 80 and of 1000. Submit checks both fields and the network, then
 * posts them on a background thread to ADD_SUGGESTION_QUERY with type SUGGESTION, the subject as
 * category, and the shared Suggestion_Main_Activity.MEDIA_ID, which is set to "0" first if empty.
 * A main-thread Handler gets code 0 for a valid response and 1 otherwise. It closes the progress
 * dialog, then routes to invalid-session handling, an error toast, or success, which clears
 * MEDIA_ID and closes the screen. The attach row opens ChooseMedia_Activity with request code 200.
 */
package com.RenvoZo.Suggestions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Create_Suggestion extends BaseActivity
{

	private EditText suggestion_txt;
	private EditText sublect_txt;
	private TextView count_sub_txt;
	private TextView count_desc_txt;
	private LinearLayout attach_ll;
	private WebServices webServices;
	private Button btnSubmit;
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_suggestion);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		attach_ll = (LinearLayout) findViewById(R.id.attach_ll);
		sublect_txt = (EditText) findViewById(R.id.sublect_txt);
		suggestion_txt = (EditText) findViewById(R.id.suggestion_txt);
		count_sub_txt = (TextView) findViewById(R.id.count_sub_txt);
		count_desc_txt = (TextView) findViewById(R.id.count_desc_txt);
		// The worker thread uses this both for the request and for the validity check.
		webServices = new WebServices();
		
		attach_ll.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				
				Intent i=new Intent(Create_Suggestion.this,ChooseMedia_Activity.class);
				// onActivityResult only logs for this request; the media id is read from
				// Suggestion_Main_Activity.MEDIA_ID at submit time.
				startActivityForResult(i, 200);
			}
		});
	
		sublect_txt.addTextChangedListener(new TextWatcher() 
		{ 
			public void afterTextChanged(Editable s) 
			{
				
			} 
			public void beforeTextChanged(CharSequence s, int start,int count, int after) 
			{ 
			} 
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{ 
				// Counts down from 80, so a 12-character subject shows "68 Characters Remaining".
				// Only the label changes; this watcher does not limit the text.
				int charcount= 80-sublect_txt.getText().toString().length();
				count_sub_txt.setText(charcount+ " Characters Remaining");
			} 
		}); 
		
		suggestion_txt.addTextChangedListener(new TextWatcher() 
		{ 
			public void afterTextChanged(Editable s) 
			{
				
			} 
			public void beforeTextChanged(CharSequence s, int start,int count, int after) 
			{ 
			} 
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{ 
				// The same countdown, from 1000, for the message.
				int charcount= 1000-suggestion_txt.getText().toString().length();
				count_desc_txt.setText(charcount+ " Characters Remaining");
			} 
		}); 
		
		btnSubmit.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{

				final String sub = sublect_txt.getText().toString().trim();
				final String sugg = suggestion_txt.getText().toString().trim();
				
				// The subject is checked first, so a form with both fields empty prompts only for
				// the subject.
				if (sub.equalsIgnoreCase("")) {
					Toast.makeText(Create_Suggestion.this, "Please Enter Subject..", Toast.LENGTH_LONG).show();
				} else if (sugg.equalsIgnoreCase("")) {
					Toast.makeText(Create_Suggestion.this, "Please Enter Suggestion..", Toast.LENGTH_LONG).show();
				} else {
					

					if (WebServices.isNetworkAvailable(Create_Suggestion.this)) {
						final ProgressDialog progressDialog =  ProgressDialog.show(Create_Suggestion.this,"", "Please wait...");
						progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));

						// Built on the main thread during the click, so its messages are handled
						// there, where the dialog and toasts can be touched.
						final Handler handler = new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{	

								if(progressDialog!=null)
								{
									progressDialog.dismiss();
								}
								
								// Both message codes end up here. Only message code 0 is
								// reported as a successful submit.
								if(WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION"))
								{
									Utils.callInvalidSession(Create_Suggestion.this, APIUtility.ADD_SUGGESTION_QUERY);
								}
								else if(msg.what == 1)
								{
									Toast.makeText(Create_Suggestion.this, "Unable to submit suggestion. Please try again.", Toast.LENGTH_LONG).show();
								}
								else
								{
									Suggestion_Main_Activity.MEDIA_ID = "";
									Toast.makeText(Create_Suggestion.this, "Suggestion submitted successfully. Thank You!", Toast.LENGTH_LONG).show();
									finish();
								}
							}
						};
						Thread loginThread = new Thread()
						{
							@Override
							public void run()
							{

								// The empty id is replaced in the shared static itself, so it
								// stays "0" after a failed submit and goes back to "" only on
								// success.
								if(Suggestion_Main_Activity.MEDIA_ID.equalsIgnoreCase(""))
								{
									Suggestion_Main_Activity.MEDIA_ID = "0";
								}
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
								params.add(new BasicNameValuePair("device_type", "Android"));
								params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
								params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
								// The free-text subject goes into the same category field that
								// Create_Query fills from its spinner.
								params.add(new BasicNameValuePair("category", sub));
								params.add(new BasicNameValuePair("push_token", "Android"));
								params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
								params.add(new BasicNameValuePair("message", sugg));
								params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
								params.add(new BasicNameValuePair("type", "SUGGESTION"));
								params.add(new BasicNameValuePair("media_id", Suggestion_Main_Activity.MEDIA_ID));
								params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));

								String validateliscense_response = webServices.callServices(params, APIUtility.ADD_SUGGESTION_QUERY);
								Log.d(" Response:", validateliscense_response.toString());

								// A response that isValid rejects sends code 1, and the return
								// stops code 0 from being sent as well.
								if(!webServices.isValid(validateliscense_response))
								{
									handler.sendEmptyMessage(1);
									return;
								}
								handler.sendEmptyMessage(0);

							}

						};

						loginThread.start();

					} else {
						Toast.makeText(Create_Suggestion.this,getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only logs the shared media id; the returned intent and codes are not used.
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("====="+Suggestion_Main_Activity.MEDIA_ID);
	}
	
	
}
