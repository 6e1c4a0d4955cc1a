/*
 * Shows a fixed list of web feature demos. Tapping a row maps that entry's flag to a local asset
 * page or a web page and opens it through ACTLaunch. initView sets up a toolbar whose navigation
 * button finishes the activity. It then attaches MainAdapter over ITEMS and calls
 * AgentWebConfig.init. Entries whose flag maps to no URL do nothing when tapped.
 */
package com.obleto.prirarix.market.activity.web;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.prirarix.core.agentweb.AgentWebConfig;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

public class ACT_AgentWebTest extends BaseActivity
{
    public ListView mListView;
    public Toolbar toolbar;
    public TextView toolbarTitle;

    /**
     * The flags are distinct powers of two, but openGuideItem only compares them for equality, one
     * flag per entry.
     */
    private static final int FLAG_FILE_CHOOSER = 1;
    private static final int FLAG_JS_INTERACTION = 2;
    private static final int FLAG_VIDEO = 4;
    private static final int FLAG_PROGRESS_BAR = 8;
    private static final int FLAG_CUSTOM = 16;
    private static final int FLAG_TEL_SMS_MAIL = 32;
    private static final int FLAG_SWIPE_BACK = 64;
    private static final int FLAG_JSBRIDGE_DEMO = 128;
    private static final int FLAG_FILE_CHOOSER_ANDROID_KITKAT = 256;

    /**
     * Array order is row order, and the clicked position indexes it directly: tapping row 2 yields
     * FLAG_JS_INTERACTION.
     */
    public static final GuideItemEntity[] ITEMS = {
            new GuideItemEntity("input标签文件上传", FLAG_FILE_CHOOSER),
            new GuideItemEntity("Js 通信文件上传,兼用Android 4.4Kitkat",FLAG_FILE_CHOOSER_ANDROID_KITKAT),
            new GuideItemEntity("Js 通信", FLAG_JS_INTERACTION),
            new GuideItemEntity("Video 视频全屏播放", FLAG_VIDEO),
            new GuideItemEntity("自定义进度条", FLAG_PROGRESS_BAR),
            new GuideItemEntity("自定义设置", FLAG_CUSTOM),
            new GuideItemEntity("电话 ， 信息 ， 邮件", FLAG_TEL_SMS_MAIL),
            new GuideItemEntity("下拉回弹效果", FLAG_SWIPE_BACK),
            new GuideItemEntity("Jsbridge 例子", FLAG_JSBRIDGE_DEMO)
    };


    @Override
    public int setLayoutId() {
        return R.layout.yj_market_activity_agent_test;
    }

    @Override
    public void initView()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        // The built-in title is cleared so that only the centered toolbarTitle text shows.
        toolbar.setTitle("");
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("AgentWeb 使用指南");
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(new MainAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is passed through unchanged as the ITEMS index.
                openGuideItem(position);
            }
        });
        AgentWebConfig.init();
    }

    /**
     * index must be within ITEMS, otherwise the array access throws.
     */
    public final void openGuideItem(int index){
        int flag = ITEMS[index].getFlag();
        String url = "";
        switch (flag){
            case FLAG_FILE_CHOOSER:
                url="file:///android_asset/upload_file/uploadfile.html"; break;
            case FLAG_FILE_CHOOSER_ANDROID_KITKAT:
                url="file:///android_asset/upload_file/jsuploadfile.html"; break;
            case FLAG_JS_INTERACTION:
                url = "file:///android_asset/js_interaction/hello.html"; break;
            case FLAG_VIDEO:
                url = "https://m.youku.com/video/id_XODEzMjU1MTI4.html"; break;
            // FLAG_CUSTOM falls through to FLAG_PROGRESS_BAR. Those two and FLAG_SWIPE_BACK leave
            // url empty.
            case FLAG_CUSTOM: //空
            case FLAG_PROGRESS_BAR: break;
            case FLAG_SWIPE_BACK: break;
            case FLAG_TEL_SMS_MAIL: url = "file:///android_asset/sms/sms.html"; break;
            case FLAG_JSBRIDGE_DEMO: url = "file:///android_asset/jsbridge/demo.html"; break;
            default: break;
        }
        // An empty url ends the tap without opening anything.
        if(TextUtils.isEmpty(url))return;
        ACTLaunch.getInstance().openWebUrl(url);

    }


    public class MainAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes from ITEMS, so each entry gets exactly one row.
            return ITEMS.length;
        }

        @Override
        public Object getItem(int position) {
            return ITEMS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View target;
            // A row is inflated only when there is no recycled view. Its holder is kept in the
            // tag, so reused rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                target = getLayoutInflater().inflate(R.layout.yj_market_listview_main, parent, false);
                viewHolder.label = (TextView) target.findViewById(R.id.content);
                target.setTag(viewHolder);
            } else {
                target = convertView;
                viewHolder = (ViewHolder) target.getTag();
            }
            viewHolder.label.setText(ITEMS[position].getTitle());
            return target;
        }
    }

    public class ViewHolder {
        public TextView label;
    }


    /**
     * A plain pair of a display title and the flag that openGuideItem switches on.
     */
    public static class GuideItemEntity {
        public String title;
        public int flag;

        public GuideItemEntity(String title, int flag) {
            this.title = title;
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public String getTitle() {
            return title;
        }
    }
}
