/*
 * Drives a top navigation bar already present inside a given root view, binding its back button,
 * title and right-side action area. Either constructor stores the root and the back listener and
 * then calls setupViews. setupViews looks up every child by id, sets the title, hides the
 * right-side views and routes clicks to onClick. onClick dispatches by view id to backListener or
 * actionListener, so callers react to taps through the two interfaces.
 */
package com.obleto.prirarix.user.activity.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obleto.prirarix.user.R;

public class FragTitleBar implements View.OnClickListener {

    public interface BackInterface {
        void onBack();
    }
    public interface ActionInterface {
        void onAction(View view);
    }

    /**
     * Must contain every navigation id setupViews looks up; a missing id leaves a null field that
     * the later setters dereference.
     */
    public View rootView;

    public View topNavLayout;

    public ImageView backButton;
    public TextView titleView;
    public ImageView titleIcon;

    public View shareButton;
    public ImageView rightIcon;
    public TextView rightText;
    public View rightLayout;

    public BackInterface backListener;
    /**
     * Null until setActionListener is called, and taps on the right layout are ignored while it is
     * null.
     */
    public ActionInterface actionListener;

    public void setActionListener(ActionInterface listener) {
        this.actionListener = listener;
    }

    /**
     * Showing reveals the right layout and the share button but forces the right text invisible;
     * hiding leaves the right text as it was.
     */
    public void setRightVisible(boolean show){
        if(show){
            rightLayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.INVISIBLE);
        }
        else{
            rightLayout.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Setting an icon also shows the right area, which hides the right text.
     */
    public void setRightIcon(int resId){
        rightIcon.setImageResource(resId);
        setRightVisible(true);
    }

    public void setBackVisible(boolean show){
        if (show){
            backButton.setVisibility(View.VISIBLE);
        }else{
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs once from each constructor, and every setter above depends on the fields it fills.
     */
    public final void setupViews(String title){
        backButton = (ImageView)rootView.findViewById(R.id.new_topnav_back);
        titleView = (TextView)rootView.findViewById(R.id.new_topnav_title);
        titleIcon = (ImageView)rootView.findViewById(R.id.new_topnav_iv_title);

        shareButton = rootView.findViewById(R.id.shareBtn);
        rightIcon = (ImageView)rootView.findViewById(R.id.new_topnav_ivright);
        rightText = (TextView) rootView.findViewById(R.id.new_topnav_ivright_tv);
        rightLayout = rootView.findViewById(R.id.new_topnav_ivright_layout);
        topNavLayout = rootView.findViewById(R.id.new_topnav_layout);

        titleView.setText(title);
        shareButton.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(this);
        // The right area starts hidden but already has its click listener, so it responds once
        // setRightVisible or setRightIcon shows it.
        rightLayout.setVisibility(View.INVISIBLE);
        rightLayout.setOnClickListener(this);
    }

    public FragTitleBar(View rootView, String title, BackInterface back){
        this.rootView = rootView;
        backListener = back;
        setupViews(title);
    }

    /**
     * Resolves the title string resource through the root view's Resources before the shared
     * setup.
     */
    public FragTitleBar(View rootView, int title, BackInterface back){
        this.rootView = rootView;
        backListener = back;
        Resources res = rootView.getResources();
        String titleString = res.getString(title);
        setupViews(titleString);
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if(id ==R.id.new_topnav_back){
            // A null back listener makes a back tap do nothing.
            if(backListener!=null)
            backListener.onBack();
        }
        else if(id == R.id.new_topnav_ivright_layout){
            if(actionListener!=null){
                actionListener.onAction(v);
            }
        }
    }



}
