/*
 * Shows the authenticators passed in the launching intent as a list and reports the user's choice
 * through the handler obtained from FIDOUISDK. onCreate turns each AuthenticatorInfo into a map of
 * title, icon and description in items, then wires up the adapter and click listener. Tapping a
 * row sends a message carrying the row position, Back sends a different message, and both then
 * close the activity.
 */
package cn.com.dalrevex.fido.ui.selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.dalrevex.fido.bean.uafclient.AuthenticatorInfo;
import cn.com.dalrevex.fido.ui.FIDOUISDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticatorSelectionActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Created along with this activity, before onCreate runs; items is filled in onCreate before
     * the list view is given the adapter.
     */
    private BaseAdapter adapter = new SelectionAdapter(this);
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private List<AuthenticatorInfo> authenticators;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the list view id are looked up by name at run time through getIdentifier.
        setContentView(getResources().getIdentifier("activity_authenticator_selection", "layout", getPackageName()));
        handler = FIDOUISDK.getHandler();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Expects an "authenticators" extra holding a List of AuthenticatorInfo; if the intent has
        // no extras, the call on extras throws a NullPointerException.
        authenticators = (List<AuthenticatorInfo>) extras.get("authenticators");

        for (AuthenticatorInfo aa : authenticators) {
            Map<String, Object> item = new HashMap<String, Object>();
            StringBuilder title = new StringBuilder();
            String aaid = aa.getAaid();
            title.append("");
            // The four known AAIDs get a Chinese label prefix (fingerprint, voiceprint, passcode,
            // gesture) ahead of the authenticator's own title, and any other AAID shows the title
            // alone.
            if ("004D#0001".equals(aaid)) {
                title.append("指纹 ");
            }
            if ("004D#0002".equals(aaid)) {
                title.append("声纹 ");
            }
            if ("004D#0003".equals(aaid)) {
                title.append("口令 ");
            }
            if("004D#0004".equals(aaid)){
                title.append("手势 ");
            }
            title.append(aa.getTitle());
            item.put("title", title.toString());
            item.put("pic", aa.getIcon());
            item.put("description", aa.getDescription());
            items.add(item);
        }

        ListView view = (ListView) findViewById(getResources().getIdentifier("list_view", "id", getPackageName()));
        view.setAdapter(adapter);

        view.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (handler != null) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            message.what = 0;
            // items is built in the same order as authenticators, and the clicked position is sent
            // under "sampleAuthIndex".
            bundle.putInt("sampleAuthIndex", position);
            message.setData(bundle);
            handler.sendMessage(message);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (handler != null) {
            Message message = Message.obtain();
            // what = 3 is sent with no data; if there is no handler, the activity still finishes.
            message.what = 3;
            handler.sendMessage(message);
        }
        finish();
    }
}
