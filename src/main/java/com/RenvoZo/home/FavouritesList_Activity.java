/*
 * Shows the signed-in user's favourite materials as a list grouped under "course > module"
 * headers. The rows are built by walking HomeActivity.courseUtilities and keeping the materials
 * that WebServices reports as favourites. On creation, favourites stored in the local database are
 * merged into the shared WebServices.favourites_utilses list before the rows are built. Tapping a
 * material row finds it in the course tree, marks matching notifications read if the material is
 * new, and opens it through MaterialOpenController. The delete icon removes the favourite locally
 * and, when online, on the server from a worker thread, then rebuilds the rows on the UI thread.
 */
package com.RenvoZo.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.Favourites_Utility;
import com.RenvoZo.utility.Favourites_Utils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reads and changes static state directly: HomeActivity.courseUtilities and the WebServices
 * favourites, notifications and login data. That state must already be loaded when this activity
 * starts.
 */
public class FavouritesList_Activity extends BaseActivity {
    private LayoutInflater mInflater;
    private FavouritesAdapter adapter;
    /**
     * Flat list of rows read by the adapter: header rows (isSection true), each followed by the
     * material rows of that course and module. LoadData replaces this list, and the adapter always
     * reads the field, so it sees the new list.
     */
    private ArrayList<Favourites_Utility> arrayList = new ArrayList<Favourites_Utility>();
    /**
     * Course-name plus module-name keys that already have a header in the current LoadData pass.
     * The two names are joined with no separator, e.g. "Math" and "Intro" give "MathIntro".
     */
    private ArrayList<String> strings = new ArrayList<String>();
    private ListView listview;
    private ImageView back;
    private DataBase dataBase;
    private TextView nofount_txt;
    private WebServices webServices;
    private Dialog mDialog;
    /**
     * Course of the last material found by listClick; the new-material check after the search
     * reads it.
     */
    String COURSEID = "", COURSENAME = "";
    private TextView title_txt, count_txt, total_file_txt,totalPer_txt;
    private ProgressBar mBar;
    private Button abort_btn = null;
    MixPanelManager mixPanelManager;
    private boolean isDownload = true;
    String MSG = "Download Sucessfully!";
    private String FILEPATH = null;
    private int totallenghtOfFile = 0;
    private String totalVal = "-1";
    Handler timeout = null;
    int[] count = {10};
    boolean istimeout = true;
    /**
     * Favourites read from the local database for the current user in onCreate.
     */
    ArrayList<Favourites_Utils> favourites_utilses = new ArrayList<Favourites_Utils>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites_list);
        listview = (ListView) findViewById(R.id.listview);
        back = (ImageView) findViewById(R.id.back);
        nofount_txt = (TextView) findViewById(R.id.nofount_txt);
        webServices = new WebServices();
        dataBase = DataBase.getInstance(FavouritesList_Activity.this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded before the merge loop below, which compares each local entry against the shared
        // WebServices.favourites_utilses list.
        favourites_utilses = dataBase.getFavData(WebServices.mLoginUtility.getUser_id());

        // Sync locally stored favourites that the server list does not know about yet
        for (int i = 0; i < favourites_utilses.size(); i++) {
            // Only entries that WebServices does not already report as favourite are considered.
            // Shared entries with the same item id (ignoring case) are removed. If none matched
            // and the local row is marked "yes", the local entry is appended to the shared list.
            if (!WebServices.isFavouritesMaterial(favourites_utilses.get(i).getItem_id())) {
                boolean exists = false;
                for (int k = 0; k < WebServices.favourites_utilses.size(); k++) {
                    if (favourites_utilses.get(i).getItem_id().equalsIgnoreCase(WebServices.favourites_utilses.get(k).getItem_id())) {
                        WebServices.favourites_utilses.remove(k);
                        exists = true;
                    }
                }
                if (!exists && favourites_utilses.get(i).getIs_favourite().equalsIgnoreCase("yes")) {
                    WebServices.favourites_utilses.add(favourites_utilses.get(i));
                }
            }
        }

        System.out.println("===favourites_utilses=====" + favourites_utilses.size());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rows are built after the merge above.
        LoadData();
        System.out.println("===arrayList==" + arrayList.size());
        // Each header row is followed by at least one material row, so zero or one rows means
        // there are no favourites. In that case the empty message replaces the list and no adapter
        // is set.
        if (arrayList.size() <= 1) {
            nofount_txt.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            adapter = new FavouritesAdapter();
            listview.setAdapter(adapter);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows ignore taps; material rows pass their material id, not their
                // position.
                if (!arrayList.get(position).isSection())
                    listClick(arrayList.get(position).getId());
            }
        });

    }

    /**
     * Searches every course, module and material in HomeActivity.courseUtilities for the first
     * material whose id matches mid, ignoring case, and records that material's course id and
     * name. If nothing matches, the tap does nothing. For a new material, each
     * WebServices.material_utils entry with the same id gets a read-notification request before
     * the material is opened.
     */
    private void listClick(String mid) {
        // Placeholder that a match replaces; it is opened only when isfound is set.
        MeterialUtility meterialUtility = new MeterialUtility();
        boolean isfound = false;
        for (int i = 0; i < HomeActivity.courseUtilities.size(); i++) {
            ArrayList<ModulesUtility> u1 = HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList();
            for (int j = 0; j < u1.size(); j++) {
                ArrayList<MeterialUtility> m1 = u1.get(j).getMeterialUtilityArrayList();

                for (int k = 0; k < m1.size(); k++) {
                    if (m1.get(k).getMaterial_id().equalsIgnoreCase(mid)) {
                        meterialUtility = m1.get(k);
                        COURSEID = HomeActivity.courseUtilities.get(i).getCourse_id();
                        COURSENAME = HomeActivity.courseUtilities.get(i).getCourse_name();
                        System.out.println("===COURSEID==" + COURSEID);
                        System.out.println("===COURSENAME==" + COURSENAME);
                        System.out.println("===MID==" + mid);
                        System.out.println("===midNAME==" + meterialUtility.getTitle());
                        isfound = true;
                        break;
                    }

                }
                // The inner break only leaves the material loop, so these checks stop the module
                // and course loops as well.
                if (isfound)
                    break;
            }
            if (isfound)
                break;
        }

        if (isfound) {
            if (WebServices.isNewMaterial(COURSEID, mid)) {
                for (int k = 0; k < WebServices.material_utils.size(); k++) {
                    if (WebServices.material_utils.get(k).getMaterial_id().equalsIgnoreCase(mid))
                        read_Notification(WebServices.material_utils.get(k).getNotification_id(), WebServices.material_utils.get(k).getNotification_user_id());
                }

            }
            // The MixPanel manager is fetched on each tap and passed to the controller together
            // with the database.
            mixPanelManager = APIUtility.getMixPanelManager(this);
            MaterialOpenController materialOpener = new MaterialOpenController(FavouritesList_Activity.this, mixPanelManager, dataBase);
            materialOpener.openMaterial(meterialUtility, true, false, false);
        }
    }

    @Override
    protected void onResume() {
        // Cleared before the base class resumes, every time this screen comes back to the
        // foreground.
        APIUtility.showFlowingCourse = false;
        super.onResume();
    }

    /**
     * Sends a READ status for one notification from a worker thread, then runs the handler on the
     * thread that created it, which is the UI thread when called from a tap. The handler checks
     * WebServices.DEVICE_ERRORMSG. An invalid session goes to Utils.callInvalidSession; otherwise
     * the shared notification list is updated.
     */
    private void read_Notification(final String notifi_id, final String nofi_userid) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION"))
                    Utils.callInvalidSession(FavouritesList_Activity.this, APIUtility.READ_NOTIFICATION);
                else {

                    // Only the first notification with a matching id is marked READ locally.
                    for (int i = 0; i < WebServices.notificationUtilityArrayList.size(); i++) {
                        if (WebServices.notificationUtilityArrayList.get(i).getNotification_id().equalsIgnoreCase(notifi_id)) {
                            WebServices.notificationUtilityArrayList.get(i).setSent_status("READ");
                            break;
                        }
                    }

                }
            }
        };

        Thread thread = new Thread() {

            @Override
            public void run() {
                List<NameValuePair> postParams = new ArrayList<NameValuePair>();

                postParams.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));

                postParams.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));

                postParams.add(new BasicNameValuePair("notification_user_id", nofi_userid));

                postParams.add(new BasicNameValuePair("notification_id", notifi_id));
                postParams.add(new BasicNameValuePair("push_token", "Android"));
                postParams.add(new BasicNameValuePair("device_type", "Android"));
                postParams.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                postParams.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                postParams.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

                postParams.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                postParams.add(new BasicNameValuePair("sent_status", "READ"));

                String response = webServices.getLogin(postParams, APIUtility.READ_NOTIFICATION);
                webServices.isValid(response);

                // The message carries no data; the handler reads the shared WebServices state
                // instead.
                handler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    /**
     * Rebuilds arrayList and strings from scratch by walking every course, module and material in
     * order. For each favourite material it adds a "course > module" header the first time that
     * pair is seen, then a row holding the material's title, id, type and image. Example: two
     * favourites in course "Math", module "Intro" give three rows: "Math > Intro", then the two
     * materials. Headers appear in the order their first favourite is found.
     */
    private void LoadData() {
        arrayList = new ArrayList<Favourites_Utility>();
        strings = new ArrayList<String>();
        for (int i = 0; i < HomeActivity.courseUtilities.size(); i++) {
            for (int j = 0; j < HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().size(); j++) {
                for (int k = 0; k < HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().size(); k++) {
                    if (WebServices.isFavouritesMaterial(HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getMaterial_id())) {
                        System.out.println("===name==" + HomeActivity.courseUtilities.get(i).getCourse_name());
                        // Two course/module pairs whose names join to the same text share one
                        // header.
                        if (!strings.contains(HomeActivity.courseUtilities.get(i).getCourse_name() + HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getModule_name())) {
                            strings.add(HomeActivity.courseUtilities.get(i).getCourse_name() + HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getModule_name());
                            Favourites_Utility utility = new Favourites_Utility();
                            utility.setName(HomeActivity.courseUtilities.get(i).getCourse_name() + " > " + HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getModule_name());
                            utility.setSection(true);
                            arrayList.add(utility);
                        }

                        Favourites_Utility utility = new Favourites_Utility();
                        utility.setName(HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getTitle());
                        utility.setSection(false);
                        utility.setId(HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getMaterial_id());
                        utility.setType(HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getMaterial_type());
                        utility.setImage(HomeActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getMaterial_image());
                        arrayList.add(utility);
                    }
                }
            }
        }

    }

    /**
     * Deletes the favourite from the local database first, whatever the network state. Online, it
     * shows a progress dialog, removes the item on the server from a worker thread and refetches
     * the full favourites list, then the handler updates the shared list and rebuilds the rows.
     * Offline, it changes only local state. pos is the list position of the tapped row.
     */
    private void RemoveFavoritesItem(final String meterialid, final String favId, final int pos) {
        dataBase.RemoveFav(WebServices.mLoginUtility.getUser_id(), meterialid);
        if (WebServices.isNetworkAvailable(FavouritesList_Activity.this)) {
            final ProgressDialog dialog = ProgressDialog.show(FavouritesList_Activity.this, "", "Please wait..");
            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
            final Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (dialog != null)
                        dialog.dismiss();
                    if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION"))
                        Utils.callInvalidSession(FavouritesList_Activity.this, APIUtility.REMOVE_FAVORITES);
                    else {
                        // what 1 means the remove request was not valid. 0 is sent after a
                        // successful refresh and also when the refresh returned an empty response.
                        if (msg.what == 1)
                            Toast.makeText(FavouritesList_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                        else {
                            arrayList.remove(pos);
                            Toast.makeText(FavouritesList_Activity.this, "Item has been removed from your Favourites List.", Toast.LENGTH_LONG).show();
                        }
                        // Drops every shared favourite with this material id, whether or not the
                        // server call succeeded.
                        for (int k = 0; k < WebServices.favourites_utilses.size(); k++) {
                            if (WebServices.favourites_utilses.get(k).getItem_id().equalsIgnoreCase(meterialid)) {
                                WebServices.favourites_utilses.remove(k);
                            }
                        }
                        // Rebuilds the rows from the course tree. The adapter reads arrayList
                        // directly, so notifyDataSetChanged is enough to show the new list.
                        LoadData();
                        if (arrayList.size() <= 1) {
                            nofount_txt.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            };

            Thread thread = new Thread() {


                @Override
                public void run() {


                    try {
                        // Waits one second before the request. The request sits in finally, so it
                        // still runs if the sleep is interrupted.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                        postParams.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                        postParams.add(new BasicNameValuePair("device_type", "Android"));
                        postParams.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                        postParams.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                        postParams.add(new BasicNameValuePair("push_token", "Android"));
                        postParams.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                        postParams.add(new BasicNameValuePair("item_id", meterialid));
                        postParams.add(new BasicNameValuePair("favourite_id", favId));

                        String response = webServices.callServices(postParams, APIUtility.REMOVE_FAVORITES);
                        Log.d(" Response:", response.toString());
                        boolean isValid = webServices.isValid(response);
                        // On success the full favourites list is fetched again, stored in the
                        // database for this user and parsed into WebServices before the handler
                        // runs.
                        if (isValid) {

                            List<NameValuePair> cacheParam = new ArrayList<NameValuePair>();
                            cacheParam.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                            cacheParam.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                            cacheParam.add(new BasicNameValuePair("push_token", "Android"));
                            cacheParam.add(new BasicNameValuePair("device_type", "Android"));
                            cacheParam.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                            cacheParam.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                            String resp = webServices.getLogin(cacheParam, APIUtility.GET_ALL_FAVORITES);
                            System.out.println("====resp====" + resp);
                            // An empty response skips caching and parsing but still sends the
                            // message, so the dialog is dismissed.
                            if (!resp.equalsIgnoreCase("")) {
                                DataBase.getInstance(FavouritesList_Activity.this).addFavouritesData(WebServices.mLoginUtility.getUser_id(), resp);
                                webServices.getAllFavouritesItems(resp);
                                handler.sendEmptyMessage(0);
                            } else
                                handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }

                }

            };
            thread.start();
        } else {
            // A favourite the server does not know yet (no favId) is only dropped, its local row
            // already gone above. Any other writes an explicit non-favourite row instead.
            if (TextUtils.isEmpty(favId)) {
                // The tapped row is removed along with each matching shared entry; LoadData below
                // rebuilds the rows afterwards.
                for (int k = 0; k < WebServices.favourites_utilses.size(); k++) {
                    if (meterialid.equalsIgnoreCase(WebServices.favourites_utilses.get(k).getItem_id())) {
                        this.arrayList.remove(pos);
                        WebServices.favourites_utilses.remove(k);
                    }
                }
            } else {
                dataBase.addFData(WebServices.mLoginUtility.getUser_id(), meterialid, "MATERIAL", favId, "no");
                for (int k = 0; k < WebServices.favourites_utilses.size(); k++) {
                    if (meterialid.equalsIgnoreCase(WebServices.favourites_utilses.get(k).getItem_id())) {
                        this.arrayList.remove(pos);
                        WebServices.favourites_utilses.remove(k);
                    }
                }
            }
            // The offline path has no dialog or server call, so the rows are rebuilt at once on
            // the UI thread.
            LoadData();


            if (arrayList.size() <= 1) {
                nofount_txt.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter over the arrayList field. getItem and getItemId return fixed values, and the click
     * and delete handlers read arrayList by position instead.
     */
    class FavouritesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so a new header or material layout is inflated for every row
            // shown.
            View v = null;
            if (arrayList.get(position).isSection()) {
                v = mInflater.inflate(R.layout.fav_section_row, null);
                TextView heade_txt = (TextView) v.findViewById(R.id.header_row_txt);
                heade_txt.setText(arrayList.get(position).getName());
            } else {
                v = mInflater.inflate(R.layout.fav_row, null);
                ImageView type_img = (ImageView) v.findViewById(R.id.type_img);
                TextView title =
                        (TextView) v.findViewById(R.id.todo_row_title);
                ImageView delete_img =
                        (ImageView) v.findViewById(R.id.delete_img);

                title.setText(arrayList.get(position).getName());
                // Utils sets the row's icon from the row object.
                Utils.setMaterialImage(FavouritesList_Activity.this, arrayList.get(position), type_img);

                delete_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The favourite id is looked up in WebServices when the icon is tapped;
                        // position is the one captured by this getView call.
                        RemoveFavoritesItem(arrayList.get(position).getId(), WebServices.getFavouriteid(arrayList.get(position).getId()), position);
                    }
                });

            }


            return v;
        }
    }
}
