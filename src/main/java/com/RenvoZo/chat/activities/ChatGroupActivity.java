/*
 * Lists the discussion groups and, on a tap, the topics of that group. onCreate fills
 * WebServices.groups in one of two ways: offline, from the database cache stored for this user,
 * and online, from GET_ALL_GROUPS, whose reply it also writes back to that cache. showGroups then
 * turns the groups into the list. loadTopics records the chosen group in groupId and groupName,
 * and showTopics uses them to filter and title HomeActivity.chat_messagesUtilses. Both fetches go
 * through call, which runs its Runnable only for a reply that WebServices.isValid accepts.
 */
package com.RenvoZo.chat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.home.CreateTopicActivity;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.utility.Chat_MessagesUtils;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The discussion groups (GET_ALL_GROUPS, kept in the "Groups" cache that HomeActivity reads
 * offline, into WebServices.groups) and the topics of the group tapped (GET_PUBLIC_CHAT, into
 * HomeActivity.chat_messagesUtilses). "New topic" opens CreateTopicActivity for that group, which
 * appends the posted topic to the same list.
 */
public class ChatGroupActivity extends BaseActivity {

    /**
     * Request code for CreateTopicActivity, matched in onActivityResult.
     */
    private static final int CREATE_TOPIC = 300;
    protected TextView toolbar_title;
    private TextView topics_txt;
    private ListView groups_list, topics_list;
    private View new_topic_btn;
    /**
     * Group ids in the same order as the names shown in groups_list, so a tapped position maps to
     * its id; showGroups rebuilds it.
     */
    private final ArrayList<String> groupIds = new ArrayList<>();
    /** The group whose topics are shown ("" for all groups), its name, and the last valid answer. */
    private String groupId, groupName, answer;
    private WebServices webServices;
    private DataBase dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_groups_activity);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        topics_txt = (TextView) findViewById(R.id.topics_txt);
        groups_list = (ListView) findViewById(R.id.groups_list);
        topics_list = (ListView) findViewById(R.id.topics_list);
        new_topic_btn = findViewById(R.id.new_topic_btn);
        toolbar_title.setText("Discussion Groups");
        webServices = new WebServices();
        dataBase = DataBase.getInstance(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        groups_list.setEmptyView(findViewById(R.id.empty_txt));
        groups_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds only names, so the item at the position is the title and the
                // id comes from groupIds at the same index.
                loadTopics(groupIds.get(position), (String) parent.getItemAtPosition(position));
            }
        });
        new_topic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatGroupActivity.this, CreateTopicActivity.class);
                // groupId is the group last passed to loadTopics, which sets it before showing
                // this button.
                intent.putExtra("groupid", groupId);
                startActivityForResult(intent, CREATE_TOPIC);
            }
        });

        String userId = WebServices.mLoginUtility.getUser_id();
        // Offline, the groups last saved for this user are parsed instead and no request is made.
        if (!WebServices.isNetworkAvailable(this)) {
            webServices.getAllGroup(dataBase.getallgroupsData(userId));
            showGroups();
            return;
        }
        call(APIUtility.GET_ALL_GROUPS, "", new Runnable() {
            @Override
            public void run() {
                // The valid reply is stored under the user id first, so the offline branch above
                // can show the same groups later.
                dataBase.addallgroupsData(WebServices.mLoginUtility.getUser_id(), answer);
                webServices.getAllGroup(answer);
                showGroups();
            }
        });
    }

    /** Posts to endpoint with the user's parameters; a valid answer is left in answer for then. */
    private void call(String endpoint, String groupId, final Runnable then) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        params.add(new BasicNameValuePair("push_token", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        params.add(new BasicNameValuePair("group_id", groupId));
        new GenericApiCall(this, endpoint, params, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object body) {
                // When isValid rejects a reply, only a toast appears: answer keeps its previous
                // value and then is not run.
                if (webServices.isValid((String) body)) {
                    answer = (String) body;
                    // then reads the reply from answer, which was set just above.
                    then.run();
                } else
                    Toast.makeText(ChatGroupActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(ErrorModel error) {
                // A failed request shows the error description, and the list is left as it was.
                Toast.makeText(ChatGroupActivity.this, error.getErrorDescription(), Toast.LENGTH_LONG).show();
            }
        }).execute();
    }

    private void showGroups() {
        // Cleared before refilling, so ids and names stay index-aligned after another load.
        groupIds.clear();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < WebServices.groups.length(); i++) {
            JSONObject group = WebServices.groups.optJSONObject(i);
            groupIds.add(group.optString("group_id"));
            names.add(group.optString("group_name"));
        }
        groups_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Shows the topics of group (all groups for ""), fetched when online. Only a group takes new topics. */
    protected void loadTopics(final String group, final String title) {
        groupId = group;
        groupName = title;
        // With no group chosen the button is hidden, since a new topic is sent with a group id.
        new_topic_btn.setVisibility(group.isEmpty() ? View.GONE : View.VISIBLE);
        // Offline, the topics already held in HomeActivity.chat_messagesUtilses are filtered
        // instead of fetched again.
        if (!WebServices.isNetworkAvailable(this)) {
            showTopics();
            return;
        }
        call(APIUtility.GET_PUBLIC_CHAT, group, new Runnable() {
            @Override
            public void run() {
                // The fetched topics replace the shared list, which CreateTopicActivity extends
                // and showTopics reads again.
                HomeActivity.chat_messagesUtilses = webServices.getPublicchatMessages(answer);
                showTopics();
            }
        });
    }

    private void showTopics() {
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        for (Chat_MessagesUtils topic : HomeActivity.chat_messagesUtilses) {
            // An empty groupId keeps every topic. Otherwise only matching topics stay: with
            // groupId "4", a topic of group "7" is skipped.
            if (!groupId.isEmpty() && !groupId.equals(topic.getGroup_id()))
                continue;
            Map<String, String> row = new HashMap<>();
            row.put("title", topic.getForum_title());
            // The second line is the description, then "name, date", plus an "Attached" line
            // naming the forum type only when the topic has a file URL.
            row.put("text", topic.getForum_description() + "\n" + topic.getFirstname() + ", " + topic.getAdded_on()
                    + (topic.getFile_url().isEmpty() ? "" : "\nAttached " + topic.getForum_type()));
            rows.add(row);
        }
        // The count is taken after filtering; for example, three matching topics give "Sales: 3
        // topics".
        topics_txt.setText(groupName + ": " + rows.size() + " topics");
        topics_list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful post refreshes the topics, and they are redrawn from memory without a
        // new request.
        if (requestCode == CREATE_TOPIC && resultCode == RESULT_OK) {
            Toast.makeText(this, "Your Topic has been posted", Toast.LENGTH_LONG).show();
            showTopics();
        }
    }
}
