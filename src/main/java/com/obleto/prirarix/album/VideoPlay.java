/*
 * Full-screen player for one video whose address arrives in the intent. It works as a
 * personal-work preview with a delete action (type 0) or as a publish preview with a confirm
 * button (type 1). onCreate calls findViews, readIntentExtras, setupViews and bindListeners in
 * that order, because setup reads both the extras and the views. Addresses starting with http go
 * straight to the player; any other address is parsed as a Uri, and a worker thread sets the path
 * and sizes the view from the file's metadata. Once the player is prepared, onPrepared fits the
 * view to the window and starts playback.
 */
package com.obleto.prirarix.album;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.video.mrecord.RecVideoView;
import com.obleto.prirarix.album.pop.VideoPlayPop;
import com.obleto.prirarix.album.util.AlbumUtil;

/**
 * @describe 视频播放
 */
public class VideoPlay extends Activity implements MediaPlayer.OnPreparedListener, View.OnClickListener {
	public RecVideoView videoView;
	public String videoUrl = "";
	public RelativeLayout topNavLayout;
	public ImageView backButton;
	public ImageView rightImage;
	public LinearLayout rightLayout;
	public LinearLayout contentLayout;
	public TextView titleView;
	/**
	 * True while the top bar is hidden: hideControls sets it and showControls clears it, so a tap
	 * on the root view shows the bar when this is true.
	 */
	public boolean mControlsVisible = true;
	public int type = 0;//0.个人作品预览 1.发布预览
	public VideoPlayPop pop;
	/**
	 * Released in onDestroy when non-null; the worker in loadVideoDimensions uses its own local
	 * retriever and sets this back to null when it finishes.
	 */
	public volatile MediaMetadataRetriever mRetriever = null;

	/**
	 *
	 * @param activity activity
	 * @param videoUrl video地址
	 * @param type 类型
	 */
	public static void start2(@NonNull Activity activity, @NonNull String videoUrl, @IntRange(from = 0, to = 1)int type) {
		Intent intent = new Intent(activity, VideoPlay.class);
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("type", type);
		// Type 1 is launched with request code 4 and every other type with 4104, so the caller's
		// onActivityResult can tell which preview returned.
		if(type == 1) {
			activity.startActivityForResult(intent, 4);
		} else {
			activity.startActivityForResult(intent, 4104);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play_layout);
		findViews();
		// Must run before setupViews, which branches on type and videoUrl.
		readIntentExtras();
		setupViews();
		bindListeners();
	}

	public final void findViews() {
		backButton = (ImageView) findViewById(R.id.new_topnav_back);
		rightImage = (ImageView) findViewById(R.id.new_topnav_ivright);
		rightLayout = findViewById(R.id.new_topnav_ivright_layout);
		titleView = (TextView) findViewById(R.id.new_topnav_title);
		videoView = (RecVideoView) findViewById(R.id.videoView);
		topNavLayout = (RelativeLayout) findViewById(R.id.new_topnav_layout);
		topNavLayout = (RelativeLayout) findViewById(R.id.new_topnav_layout);
		contentLayout = (LinearLayout) findViewById(R.id.layout);
	}

	public final void readIntentExtras() {
		videoUrl = getIntent().getStringExtra("videoUrl");
		type = getIntent().getIntExtra("type", 0);
	}

	public final void setupViews() {
		// The delete popup is built once here and shown only from the right-hand nav button;
		// confirming returns RESULT_OK with an intent that has no extras and closes the screen,
		// while cancel only dismisses the popup.
		pop = new VideoPlayPop(this, "");
		pop.setOnPopClickListener(new VideoPlayPop.OnPopClickListener() {
			@Override public void onCancelClick() {
				pop.dismiss();
			}

			@Override public void onConfirmClick() {
				AlbumUtil.showMessage(VideoPlay.this,"已删除");
				setResult(RESULT_OK,new Intent());
				finish();
			}
		});
		// Type 0 shows the 1/1 counter and the delete button and hides the layout holding tv_ok;
		// type 1 does the reverse.
		if(type==0){
			titleView.setText("1/1");
			rightLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}else{
			contentLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			titleView.setText(getResources().getString(R.string.video_preview));
		}
		titleView.setTextColor(getResources().getColor(R.color.bg_ffffff));
		rightImage.setImageResource(R.drawable.common_video_picture_delete_icon_white);
		rightImage.setVisibility(View.VISIBLE);
		// A null or empty address loads nothing; an address beginning with http is passed as a
		// path string, and anything else goes through Uri.parse and the metadata thread.
		if (!TextUtils.isEmpty(videoUrl)) {
			if(videoUrl.startsWith("http")){
				videoView.setVideoPath(videoUrl);
			}else {
				loadVideoDimensions(Uri.parse(videoUrl));
				videoView.requestFocus();
			}
		}
		// Setup always ends with the top bar hidden and mControlsVisible true.
		hideControls();
	}

	public final void loadVideoDimensions(final Uri uri) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				videoView.setVideoPath(uri);
				ParcelFileDescriptor parcelFileDescriptor = null;
				final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					// Opening read-only through the content resolver lets the same call read
					// content and file Uris.
					parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
					// read the metadata through the content resolver's descriptor
					if (parcelFileDescriptor != null) {
						retriever.setDataSource(parcelFileDescriptor.getFileDescriptor());
					}
					String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
					// If a key is missing, the extracted string is null and parseInt throws; the
					// catch below swallows that and leaves the layout unchanged. Values of 1920
					// and 1080 would set the view to exactly 1920x1080 pixels.
					final int width = Integer.parseInt(widthStr);
					final int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
					// Layout params can only be changed on the UI thread, so the new size is
					// posted there, and it is skipped once the activity is finishing.
					if (!isFinishing()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ViewGroup.LayoutParams fl = videoView.getLayoutParams();
								fl.width = width;
								fl.height = height;
								videoView.setLayoutParams(fl);
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The worker thread owns its retriever and releases it here; mRetriever stays
					// cleared.
					try {
						retriever.release();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					mRetriever = null;
					AlbumUtil.closeQuietly(parcelFileDescriptor);
				}
			}
		});
		thread.start();
	}

	public final void bindListeners() {
		videoView.setOnPreparedListener(this);
		backButton.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		findViewById(R.id.root).setOnClickListener(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// OK returns the played address as the videoUrl result extra; back finishes without
		// setting a result.
		if (viewId == R.id.tv_ok) {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			Intent intent = new Intent();
			intent.putExtra("videoUrl", videoUrl);
			setResult(RESULT_OK, intent);
			finish();
		} else if (viewId == R.id.new_topnav_back) {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			finish();
		}else if(viewId == R.id.new_topnav_ivright_layout){
				pop.showAsDropDown(contentLayout, 0, 0, Gravity.BOTTOM);
		}else if (viewId == R.id.root) {
			// A tap anywhere on the root view toggles the top bar.
			if (mControlsVisible) {
				showControls();
			} else {
				hideControls();
			}
		}
	}

	public final void releasePlayer() {
		if (videoView != null) {
			videoView.pause();
			// After this runs, videoView is null and later calls through it would throw, so it
			// belongs only in teardown.
			videoView = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing here stops playback while the screen is in the background.
		videoView.pause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		ViewGroup.LayoutParams lp;
		int videoWidth = mp.getVideoWidth();
		int videoHeight = mp.getVideoHeight();
		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		lp = videoView.getLayoutParams();
		// Narrower video is stretched to the window width, with its height scaled by the same
		// ratio: 720x1280 on a 1080-wide window gives radio 1.5 and a 1080x1920 view.
		if (videoWidth < windowWidth) {
			float radio = windowWidth / (videoWidth * 1.0f);
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			lp.height = (int) (videoHeight * radio);
		} else if (videoWidth == windowWidth) {
			lp.width = videoWidth;
			lp.height = videoHeight;
		} else if (videoWidth > windowWidth) {
			lp.width = videoWidth;
			int tempHeight = windowWidth / 16 * 9;
			if (tempHeight > windowHeight) {
				lp.height = windowHeight;
			} else {
				lp.height = tempHeight;
			}
		} else {
			lp.width = videoWidth;
			lp.height = videoHeight;
		}
		videoView.setLayoutParams(lp);
		// Playback starts as soon as the player is prepared, unless it is already playing.
		if (!videoView.isPlaying()) {
			videoView.start();
		}
	}

	@Override
	public void onDestroy() {
		// Releases mRetriever if it is set; the worker thread releases its own retriever.
		if (mRetriever != null) {
			try {
				mRetriever.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		// Dismiss a showing popup before the window goes away.
		if(pop!=null&&pop.isShowing()){
			pop.dismiss();
		}
		releasePlayer();

		super.onDestroy();
	}

	/* 隐藏控制栏 */
	public final void hideControls() {
		topNavLayout.setVisibility(View.GONE);
		mControlsVisible = true;
	}

	/* 显示控制栏 */
	public final void showControls() {
		topNavLayout.setVisibility(View.VISIBLE);
		mControlsVisible = false;
	}
}
