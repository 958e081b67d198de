/*
 * Looks up the views HomeActivity uses from a root view and stores each one in a field of the
 * activity, then sets those fields back to null on unbind. The constructor does every lookup at
 * once, so if the layout lacks any listed id, construction fails rather than leaving a null field.
 * The only state held here is the reference to the activity. unbind sets that reference to null,
 * which makes any second unbind call fail. Construct this once the activity's views exist, and
 * call unbind once when they are no longer needed.
 */
package com.torridor.newcode.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RenvoZo.R;
import com.torridor.newcode.capsule.utils.CustomChartView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind, and a
   * null value here means the bindings are already cleared.
   */
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    // Kept so that unbind can reach the same activity later without the caller passing it in
    // again.
    this.target = target;

    // Each lookup finds a view by id under the source and casts it to the given class. The quoted
    // text names the field in the exception thrown when the id is missing or the view has another
    // type. The first failing lookup stops construction, so the fields after it stay unset.
    target.textA = Utils.findRequiredViewAsType(source, R.id.textHeading, "field 'textA'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChartCourse, "field 'mChart'", CustomChartView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerAchievement, "field 'recyclerView'", RecyclerView.class);
    target.llHorCourse = Utils.findRequiredViewAsType(source, R.id.ll_hor_course, "field 'llHorCourse'", LinearLayout.class);
    target.tvLib = Utils.findRequiredViewAsType(source, R.id.tv_lib, "field 'tvLib'", TextView.class);
    // findRequiredView returns a plain View with no cast, so this field accepts whatever view
    // class the layout puts under that id.
    target.vWLib = Utils.findRequiredView(source, R.id.vw_lib, "field 'vWLib'");
    target.tvRecAss = Utils.findRequiredViewAsType(source, R.id.tv_rec_ass, "field 'tvRecAss'", TextView.class);
    target.vWRecAss = Utils.findRequiredView(source, R.id.vw_rec_ass, "field 'vWRecAss'");
    target.rvHorizontalAssignModule = Utils.findRequiredViewAsType(source, R.id.rv_hor_assign_module, "field 'rvHorizontalAssignModule'", RecyclerView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    target.llHomeTab = Utils.findRequiredViewAsType(source, R.id.ll_home_tab, "field 'llHomeTab'", LinearLayout.class);
    target.mIvProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'mIvProfile'", ImageView.class);
    target.mIvUserpic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'mIvUserpic'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.relativeLayoutPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'relativeLayoutPic'", RelativeLayout.class);
    target.llGraph = Utils.findRequiredViewAsType(source, R.id.ll_graph, "field 'llGraph'", LinearLayout.class);
    target.llLastTab = Utils.findRequiredViewAsType(source, R.id.ll_lasttab, "field 'llLastTab'", LinearLayout.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivCour = Utils.findRequiredViewAsType(source, R.id.iv_cour, "field 'ivCour'", ImageView.class);
    target.ivDash = Utils.findRequiredViewAsType(source, R.id.iv_dash, "field 'ivDash'", ImageView.class);
    target.ivSocial = Utils.findRequiredViewAsType(source, R.id.iv_social, "field 'ivSocial'", ImageView.class);
    target.ivProf = Utils.findRequiredViewAsType(source, R.id.iv_prof, "field 'ivProf'", ImageView.class);
    target.rvLeaderBoard = Utils.findRequiredViewAsType(source, R.id.rv_leaderboard, "field 'rvLeaderBoard'", RecyclerView.class);
    // The three numbered leaderboard slots each bind a picture, a name and a coin view to ids of
    // their own. Any new slot needs matching ids in the layout, or construction fails.
    target.iv1User = Utils.findRequiredViewAsType(source, R.id.iv_1_user, "field 'iv1User'", ImageView.class);
    target.iv2User = Utils.findRequiredViewAsType(source, R.id.iv_2_user, "field 'iv2User'", ImageView.class);
    target.iv3User = Utils.findRequiredViewAsType(source, R.id.iv_3_user, "field 'iv3User'", ImageView.class);
    target.tvUser1name = Utils.findRequiredViewAsType(source, R.id.tv_user1_name, "field 'tvUser1name'", TextView.class);
    target.tvUser2name = Utils.findRequiredViewAsType(source, R.id.tv_user2_name, "field 'tvUser2name'", TextView.class);
    target.tvUser3name = Utils.findRequiredViewAsType(source, R.id.tv_user3_name, "field 'tvUser3name'", TextView.class);
    target.tvUser1Coin = Utils.findRequiredViewAsType(source, R.id.tv_user1_coin, "field 'tvUser1Coin'", TextView.class);
    target.tvUser2Coin = Utils.findRequiredViewAsType(source, R.id.tv_user2_coin, "field 'tvUser2Coin'", TextView.class);
    target.tvUser3Coin = Utils.findRequiredViewAsType(source, R.id.tv_user3_coin, "field 'tvUser3Coin'", TextView.class);
    target.llLeader = Utils.findRequiredViewAsType(source, R.id.ll_leader, "field 'llLeader'", LinearLayout.class);
    target.llDashboard = Utils.findRequiredViewAsType(source, R.id.ll_dashboard, "field 'llDashboard'", LinearLayout.class);
    target.rlLeader = Utils.findRequiredViewAsType(source, R.id.rl_leader, "field 'rlLeader'", RelativeLayout.class);
    target.rlDashboard = Utils.findRequiredViewAsType(source, R.id.rl_dashboard, "field 'rlDashboard'", RelativeLayout.class);
    // This id is spelled with a double underscore and must match the layout exactly as written.
    target.vwDashboardBar = Utils.findRequiredView(source, R.id.vw__dashboard_bar, "field 'vwDashboardBar'");
    target.vwLeaderboardBar = Utils.findRequiredView(source, R.id.vw_leader_bar, "field 'vwLeaderboardBar'");
  }

  @Override
  public void unbind() {
    // Copies the reference to a local so the field can be cleared before the activity's view
    // fields are released.
    HomeActivity target = this.target;
    // A repeated call finds null here and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each reference to null lets the views be released even while the activity object
    // lives on; any later use of these fields in the activity will see null.
    target.textA = null;
    target.mChart = null;
    target.recyclerView = null;
    target.llHorCourse = null;
    target.tvLib = null;
    target.vWLib = null;
    target.tvRecAss = null;
    target.vWRecAss = null;
    target.rvHorizontalAssignModule = null;
    target.tvSeeAll = null;
    target.llHomeTab = null;
    target.mIvProfile = null;
    target.mIvUserpic = null;
    target.tvHead = null;
    target.searchImg = null;
    target.relativeLayoutPic = null;
    target.llGraph = null;
    target.llLastTab = null;
    target.ivHome = null;
    target.ivCour = null;
    target.ivDash = null;
    target.ivSocial = null;
    target.ivProf = null;
    target.rvLeaderBoard = null;
    target.iv1User = null;
    target.iv2User = null;
    target.iv3User = null;
    target.tvUser1name = null;
    target.tvUser2name = null;
    target.tvUser3name = null;
    target.tvUser1Coin = null;
    target.tvUser2Coin = null;
    target.tvUser3Coin = null;
    target.llLeader = null;
    target.llDashboard = null;
    target.rlLeader = null;
    target.rlDashboard = null;
    target.vwDashboardBar = null;
    // Each field the constructor assigns is cleared here in the same order. A field added to the
    // constructor must also be added here, or it keeps holding its view.
    target.vwLeaderboardBar = null;
  }
}
