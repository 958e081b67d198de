/*
 * Shows a form for sending a query. The user picks a category from a spinner filled with the
 * organization's comma-separated query categories and writes a message with a 1000-character
 * counter. Submit checks both fields and the network, then posts them on a background thread to
 * ADD_SUGGESTION_QUERY with type QUERY and the shared Suggestion_Main_Activity.MEDIA_ID. The
 * thread reports back through a main-thread Handler, with code 0 for a valid response and 1
 * otherwise. The handler closes the progress dialog, then either routes to invalid-session
 * handling, shows an error, or clears MEDIA_ID and closes the screen. The attach row opens
 * ChooseMedia_Activity with request code 200.
 */
package com.RenvoZo.Suggestions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public class Create_Query extends BaseActivity {

	private ImageView back;
	private Spinner query_spinner;
	Spinner_Adapter adapter;
	private EditText desc_edt;
	/**
	 * Spinner_Adapter.getView uses this to build each row.
	 */
	LayoutInflater  mInflater;
	private TextView count_desc_txt;
	private WebServices webServices;
	private LinearLayout attach_ll;
	private Button mBtnSubmit;
	/**
	 * The category picked in the spinner; it stays empty until the spinner reports a selection,
	 * and submit treats empty as no subject.
	 */
	String Selected_Item = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_query);

		query_spinner = (Spinner) findViewById(R.id.query_spinner);
		attach_ll = (LinearLayout) findViewById(R.id.attach_ll);
		mBtnSubmit =(Button)findViewById(R.id.btn_submit);
		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ArrayList<String> i_List = new ArrayList<String>();
		// With no configured categories the list stays empty and submit never gets past the
		// subject check.
		if(!TextUtils.isEmpty(APIUtility.organizationModel.getQueryCategory())){
			String cateogry = APIUtility.organizationModel.getQueryCategory();
			// Entries are split on commas and not trimmed, so "HR, IT" gives "HR" and " IT"; the
			// submit handler trims the chosen one.
			String[] categoryArray = cateogry.split(",");
			for (int j = 0; j < categoryArray.length; j++) {

				i_List.add(categoryArray[j]);
			}
		}

		webServices = new WebServices();

		adapter = new Spinner_Adapter(i_List);
		query_spinner.setAdapter(adapter);
		query_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
				// arg2 is the position in i_List, the same list the adapter shows; the list is
				// read directly because Spinner_Adapter.getItem returns null.
				Selected_Item = (String) i_List.get(arg2);	
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		attach_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i=new Intent(Create_Query.this,ChooseMedia_Activity.class);
				// onActivityResult does not read this result's intent; the request takes its media
				// id from Suggestion_Main_Activity.MEDIA_ID instead.
				startActivityForResult(i, 200);
			}
		});

		back = (ImageView) findViewById(R.id.back);
		desc_edt = (EditText) findViewById(R.id.desc_edt);
		count_desc_txt = (TextView) findViewById(R.id.count_desc_txt);

		back.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});

		desc_edt.addTextChangedListener(new TextWatcher() 
		{ 
			public void afterTextChanged(Editable s) 
			{

			} 
			public void beforeTextChanged(CharSequence s, int start,int count, int after) 
			{ 
			} 
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{ 
				// Counts down from 1000, so 25 typed characters show "975 Characters Remaining".
				// Only the label changes; this watcher does not limit the text.
				int charcount= 1000-desc_edt.getText().toString().length();
				count_desc_txt.setText(charcount+ " Characters Remaining");
			} 
		}); 

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both values are final so the worker thread below can read them.
				final String sub = Selected_Item.toString().trim();
				final String sugg = desc_edt.getText().toString().trim();

				if (sub.equalsIgnoreCase("")) {
					Toast.makeText(Create_Query.this, "Please Enter Subject..", Toast.LENGTH_LONG).show();
				} else if (sugg.equalsIgnoreCase("")) {
					Toast.makeText(Create_Query.this, "Please Enter Suggestion..", Toast.LENGTH_LONG).show();
				} else {

					if (WebServices.isNetworkAvailable(Create_Query.this)) {
						final ProgressDialog progressDialog =  ProgressDialog.show(Create_Query.this,"", "Please wait...");
						progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));

						// Created on the main thread during the click, so handleMessage runs on
						// the main thread, where the dialog and toasts can be touched.
						final Handler handler = new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{

								if(progressDialog!=null)
								{
									progressDialog.dismiss();
								}

								// Message codes 0 and 1 both end up here. Only INVALID_SESSION in
								// WebServices.DEVICE_ERRORMSG is handled apart. Any other code 1
								// keeps the form open; code 0 shows the success toast and closes
								// the screen.
								if(WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION"))
								{
									Utils.callInvalidSession(Create_Query.this, APIUtility.ADD_SUGGESTION_QUERY);
								}
								else if(msg.what == 1)
								{
									Toast.makeText(Create_Query.this, "Unable to submit query. Please try again.", Toast.LENGTH_LONG).show();
								}
								else
								{
									Suggestion_Main_Activity.MEDIA_ID = "";
									Toast.makeText(Create_Query.this, "Query submitted successfully. Thank You!", Toast.LENGTH_LONG).show();
									finish();
								}
							}
						};
						// Runs the network call off the main thread and reports back only through
						// handler.
						Thread loginThread = new Thread()
						{
							@Override
							public void run()
							{


								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
								params.add(new BasicNameValuePair("device_type", "Android"));
								params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
								params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
								params.add(new BasicNameValuePair("category", sub));
								params.add(new BasicNameValuePair("push_token", "Android"));
								params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
								params.add(new BasicNameValuePair("message", sugg));
								params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
								params.add(new BasicNameValuePair("type", "QUERY"));
								// Sent as it is, so an empty MEDIA_ID goes out empty;
								// Create_Suggestion puts "0" in that case.
								params.add(new BasicNameValuePair("media_id", Suggestion_Main_Activity.MEDIA_ID));
								params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
								// Blocks this thread until callServices returns; isValid below
								// judges the reply.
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
						Toast.makeText(Create_Query.this,getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
					}
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only logs the shared media id; requestCode, resultCode and the returned intent are not
		// used.
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("====="+Suggestion_Main_Activity.MEDIA_ID);
	}

	/**
	 * Adapter over the category strings that inflates one query_spinner_row per position with that
	 * string. BaseAdapter builds dropdown rows through getView as well, so the closed and open
	 * spinner show the same rows.
	 */
	private class Spinner_Adapter extends BaseAdapter 
	{
		ArrayList<String> mStrings = new ArrayList<String>();

		public Spinner_Adapter(ArrayList<String> i_List) 
		{
			this.mStrings = i_List;
		}

		@Override
		public int getCount() 
		{
			return mStrings.size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			// Returns null, so the chosen text has to come from i_List, as the selection listener
			// does.
			return null;
		}

		@Override
		public long getItemId(int arg0) 
		{
			// Every row reports id 0, so the id passed to the selection listener carries no
			// information.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A new row is inflated on every call; convertView is not reused.
			View v = mInflater.inflate(R.layout.query_spinner_row, null);
			((TextView)v.findViewById(R.id.query_spinner_row_txt)).setText(mStrings.get(position));
			return v;
		}


	}

}
