package com.RenvoZo.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The discussion groups of a "DISCUSSION" course (extras "name", "desc", "date"), from
 * WebServices.groups (rows with group_id and group_name). Tapping a group opens CreateTopicActivity
 * for it; a posted topic refreshes the count from HomeActivity.chat_messagesUtilses.
 */
public class AllGroupsActivity extends BaseActivity {

    private static final int CREATE_TOPIC = 300;
    private TextView toolbar_title, desc_txt, date_txt, topics_txt;
    private ListView groups_list;
    private final ArrayList<String> groupIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_groups_activity);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        desc_txt = (TextView) findViewById(R.id.desc_txt);
        date_txt = (TextView) findViewById(R.id.date_txt);
        topics_txt = (TextView) findViewById(R.id.topics_txt);
        groups_list = (ListView) findViewById(R.id.groups_list);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String name = getIntent().getStringExtra("name");
        toolbar_title.setText(name == null ? "Discussion Groups" : name);
        desc_txt.setText(getIntent().getStringExtra("desc"));
        date_txt.setText(getIntent().getStringExtra("date") == null ? "" : "Ends on " + getIntent().getStringExtra("date"));

        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < WebServices.groups.length(); i++) {
            JSONObject group = WebServices.groups.optJSONObject(i);
            if (group == null)
                continue;
            groupIds.add(group.optString("group_id"));
            names.add(group.optString("group_name"));
        }
        groups_list.setEmptyView(findViewById(R.id.empty_txt));
        groups_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        groups_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllGroupsActivity.this, CreateTopicActivity.class);
                intent.putExtra("groupid", groupIds.get(position));
                startActivityForResult(intent, CREATE_TOPIC);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREATE_TOPIC && resultCode == RESULT_OK) {
            Toast.makeText(this, "Your Topic has been posted", Toast.LENGTH_LONG).show();
            topics_txt.setText(HomeActivity.chat_messagesUtilses.size() + " topics");
        }
    }
}
