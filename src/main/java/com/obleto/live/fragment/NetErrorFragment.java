/*
 * Shows a network error panel with a reload text and a close icon, and forwards each tap to the
 * OnClickListener set by the host. The listener is read at tap time, so it may be set after the
 * view is built; with none set, taps do nothing.
 */
package com.obleto.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.base.fragment.BaseYJFragment;

import io.reactivex.rxjava3.functions.Consumer;

public class NetErrorFragment extends BaseYJFragment {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_reload)
    TextView mTvReload;

    public OnClickListener clickListener;

    public static NetErrorFragment newInstance() {
        return new NetErrorFragment();

    }

    @Override
    public void initView2() {
        // Each callback receives the view that was tapped, so the host gets the reload text and
        // the close icon separately.
        CommonTools.setClickListener(this.mTvReload, new Consumer<Object>() {
            public void accept(Object o) throws Exception {
                if (NetErrorFragment.this.clickListener != null) {
                    NetErrorFragment.this.clickListener.onReloadClick(NetErrorFragment.this.mTvReload);
                }

            }
        });
        CommonTools.setClickListener(this.mIvClose, new Consumer<Object>() {
            public void accept(Object o) throws Exception {
                if (NetErrorFragment.this.clickListener != null) {
                    NetErrorFragment.this.clickListener.onCloseClick(NetErrorFragment.this.mIvClose);
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_found_layout_live_play_net_error;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implemented by the host: onReloadClick fires for the reload text and onCloseClick for the
     * close icon.
     */
    public interface OnClickListener {
        void onReloadClick(View view);

        void onCloseClick(View view);
    }
}
