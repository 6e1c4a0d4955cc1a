/*
 * Base for the live room's dialog fragments that runs subclass setup in lifecycle order. onAttach
 * keeps the host activity, onCreate hands the arguments to parseArguments, onCreateView inflates
 * getLayoutId and binds views with ButterKnife, and onViewCreated calls initView once the bound
 * views exist. The binding is released in onDestroyView.
 */
package com.obleto.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The live room's dialog fragments: the arguments are read first, then the layout is inflated and
 * its views bound, then the subclass sets itself up.
 */
public abstract class LiveBaseDialogFragment extends DialogFragment {

    protected Activity context;
    private Unbinder unbinder;

    public abstract void parseArguments(Bundle bundle);

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        this.context = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no arguments were set, so parseArguments must accept a null
        // bundle.
        parseArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
