/*
 * Opens a settings screen for one community. startWithCommunityId stores the id under the
 * "community_id" extra and starts this activity. getFragment reads the id back to build the
 * SetManagerFragment, shown under a title from a string resource.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.prirarix.utils.Cxt;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.SetManagerFragment;

public class ACT_SetManager extends BaseToolbarActivity {
    public static void startWithCommunityId(Context con, String communityId) {
        Intent intent = new Intent(con, ACT_SetManager.class);
        intent.putExtra("community_id", communityId);
        con.startActivity(intent);
    }

    @Override
    public String getToolbarTitle() {
        return Cxt.getStr(R.string.yj_market_set_manager);
    }

    @Override
    public Fragment getFragment() {
        // If the activity is started without the extra, the fragment gets a null id.
        return SetManagerFragment.newInstance(getIntent().getStringExtra("community_id"));
    }
}
