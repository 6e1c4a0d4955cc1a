/*
 * A centered, cancelable loading dialog with a message line, whose show and dismiss can be
 * deferred through a Handler. showDelayed and dismissDelayed post Runnables to that handler.
 * dismiss() then clears all pending callbacks, so a delayed show queued before a dismiss never
 * brings the dialog back. show() and dismiss() print exceptions instead of throwing them.
 */
package com.prirarix.yunjicore.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;

import java.lang.ref.WeakReference;

public class LoadingDialog extends BaseDialog {
	public Context context;

	public TextView messageView;
	public WeakHandler handler;
	/**
	 * Holds only a weak reference to the context and adds no message handling; it is used just to
	 * post and remove the show and dismiss Runnables.
	 */
	public static class WeakHandler extends Handler {
	     public WeakReference<Context> contextRef;
	     public WeakHandler(Context context) {
	         contextRef = new WeakReference<Context>(context);
	     }
	}
	
	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		this.context = context;
		// A Handler created without a Looper binds to the current thread's Looper, so the dialog
		// must be built on a thread that has one, normally the main thread.
		this.handler = new WeakHandler(context);
		initView();
	}
	
	public Runnable showRunnable = new Runnable() {
		
		@Override
		public void run() {
			show();
			
		}
	};
	
	public Runnable dismissRunnable = new Runnable() {
		
		@Override
		public void run() {
			dismiss();
			
		}
	};
	
	@Override
	public void dismiss() {
		try {
			super.dismiss();
			// Pending delayed shows and dismisses are dropped after closing, so a showDelayed
			// posted less than 500 ms before dismiss cannot reopen the dialog.
			handler.removeCallbacks(showRunnable);
			handler.removeCallbacks(dismissRunnable);
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismissDelayed(long delayedTime) {
		handler.postDelayed(dismissRunnable, delayedTime);
	}
	
	public final Dialog initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null, false);
        this.setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
        }

        // The back key cancels the dialog; taps outside it do not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.loading_msg);
        this.setPriority(-1);
        return this;
    }
	
	/**
	 * messageView is null, and this call throws, if the layout has no R.id.loading_msg view.
	 */
	public void setMessage(String message){
        messageView.setText(message);
    }
	
	/**
	 * The dialog appears only if 500 ms pass without a dismiss(), so quick operations finish
	 * without it flashing on screen.
	 */
	public void showDelayed() {
		handler.postDelayed(showRunnable, 500);
	}
	
	/**
	 * dimAmount 0 leaves the screen behind undimmed. With no window, the dialog is not shown at
	 * all.
	 */
	public void showTransparent() {
		if (context == null) {
			return;
		} 
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams layout = window.getAttributes();
			layout.dimAmount = 0.0f;
			window.setAttributes(layout);
			show();
		}
	}
	
	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
