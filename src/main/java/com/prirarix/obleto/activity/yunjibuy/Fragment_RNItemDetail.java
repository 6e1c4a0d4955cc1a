/*
 * Hosts an item-detail page drawn by a React Native bundle, with a panel over it that can hold a
 * material fragment. A static factory packs every item and share parameter into the fragment's
 * arguments, and getLaunchOptions hands that same Bundle to the bundle as launch options.
 * onCreateView binds the views and passes the local root view to the base class. The switch
 * methods place a material fragment in the panel, and only one of them also shows the panel.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.react.BaseScriptReactFragment;
import com.facebook.react.ReactRootView;
import com.obleto.found.ui.fragment.Fragment_Material;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.R;

/**
 * The item detail drawn by the React Native item-detail bundle, with the item's copy-writer
 * (material) page in a panel over it. The arguments go to the bundle as its launch options.
 */
public class Fragment_RNItemDetail extends BaseScriptReactFragment {

    /**
     * This field and the four after it are filled only by the ButterKnife.bind call in
     * onCreateView; nothing else here assigns them, so they are null before the view exists.
     */
    ReactRootView mReactRootView;
    View mMaterialV;
    View mLoadRoot;
    ImageView cancelBtn;
    View materialParentContainer;

    private Unbinder unbinder;

    /**
     * Each parameter is stored under a key equal to its own name, and those keys are exactly what
     * the React page receives through getLaunchOptions.
     */
    public static Fragment_RNItemDetail newInstanceWithArgs(int locationId, int shopId, int recId, int itemId, int isPackage,
                                                            int itemType, String searchWords, boolean isSearch, String shareTitle,
                                                            String shareImgUrl, String buyTitle, int searchType, int pageNum,
                                                            long channelId, String shareCommissionId, String metadata,
                                                            int sharePriceId, int sharePriceType, int isNewGuide,
                                                            int isSharePriceUpgrade, String spdm) {
        Bundle args = new Bundle();
        args.putInt("locationId", locationId);
        args.putInt("shopId", shopId);
        args.putInt("recId", recId);
        args.putInt("itemId", itemId);
        args.putInt("isPackage", isPackage);
        args.putInt("itemType", itemType);
        args.putString("searchWords", searchWords);
        args.putBoolean("isSearch", isSearch);
        args.putString("shareTitle", shareTitle);
        args.putString("shareImgUrl", shareImgUrl);
        args.putString("buyTitle", buyTitle);
        args.putInt("searchType", searchType);
        args.putInt("pageNum", pageNum);
        // Stored with putLong because channelId is the only long parameter; reading it with getInt
        // would not return it.
        args.putLong("channelId", channelId);
        args.putString("shareCommissionId", shareCommissionId);
        args.putString("metadata", metadata);
        args.putInt("sharePriceId", sharePriceId);
        args.putInt("sharePriceType", sharePriceType);
        args.putInt("isNewGuide", isNewGuide);
        args.putInt("isSharePriceUpgrade", isSharePriceUpgrade);
        args.putString("spdm", spdm);
        Fragment_RNItemDetail fragment = new Fragment_RNItemDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getBundleFile() {
        // Names the JavaScript bundle file the base class loads for this page.
        return "itemdetail.android.bundle";
    }

    @Nullable
    @Override
    public Bundle getLaunchOptions() {
        // Returns the arguments Bundle itself, so anything later added to the arguments also
        // reaches the page; null if the fragment was not built by the factory.
        return getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View root = inflater.inflate(R.layout.fragment_rn_itemdetail, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The base starts the bundle in its own root view field.
        super.mReactRootView = mReactRootView;
        // Closing only hides the panel; the material fragment stays in it, ready to be shown
        // again.
        cancelBtn.setOnClickListener(v -> materialParentContainer.setVisibility(View.GONE));
        return root;
    }

    /**
     * Unmounts the bundle's page, so that the React instance lets go of this screen.
     */
    public void detachReactRoot() {
        // The guard covers calls made before onCreateView or after a failed bind, when the field
        // is still null.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    /**
     * Puts the material page in the panel and shows the panel.
     */
    public void switchMaterialFragment(Fragment_Material fragment, ShopItemBo shopItemBo) {
        // The fragment is placed first, so the panel never becomes visible while empty.
        putMaterial(fragment);
        materialParentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the material page in the panel, which stays as it is until the user opens it.
     */
    public void switchMaterialAndNotify(Fragment_Material fragment, ShopItemBo shopItemBo) {
        // Same placement as switchMaterialFragment, minus the visibility change.
        putMaterial(fragment);
    }

    private void putMaterial(Fragment_Material fragment) {
        // replace drops any earlier material fragment, and commitAllowingStateLoss avoids an
        // exception after state is saved, at the cost that this change may be lost if state is
        // restored.
        getChildFragmentManager().beginTransaction().replace(R.id.material_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Unbinder stays null if onCreateView never ran, so the check prevents a
        // NullPointerException here.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
