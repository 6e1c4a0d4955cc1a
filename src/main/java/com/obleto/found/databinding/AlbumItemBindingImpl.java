/*
 * Binds one album list item: a community album object and a nullable show-more flag are set from
 * outside, each setter marks a bit in a shared dirty mask and requests a rebind, and
 * executeBindings later snapshots that mask to recompute only the affected view values. The album
 * is also observed through local field slot 0, so a whole-object change re-derives everything
 * album-based while an album-name change only refreshes the title. Derived bits added inside
 * executeBindings record which branch of each conditional expression is live, so later steps read
 * list elements only after the matching size check has passed.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.bo.CommunityBo;
import com.obleto.foundlib.utils.DBUtils;

import java.util.List;

public class AlbumItemBindingImpl extends AlbumItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Dirty flag bits: 0x1 album, 0x2 showMore, 0x4 album name, 0x8 invalidate all;
    // higher bits track derived expressions.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get slots 10 to 13 in the bindings
        // array, after slots 0 to 9 used by the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline1, 10);
        sViewsWithIds.put(R.id.guideline2, 11);
        sViewsWithIds.put(R.id.guideline3, 12);
        sViewsWithIds.put(R.id.view_more_iv, 13);
    }

    public AlbumItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 14-slot array, one more than the
        // highest slot index 13, which the private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local-field count, matching the single observed object that setAlbum
        // registers in slot 0; the view arguments must follow the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[8]
                , (Group) bindings[3]
                , (Guideline) bindings[10]
                , (Guideline) bindings[11]
                , (Guideline) bindings[12]
                , (TextView) bindings[7]
                , (ImageView) bindings[13]
                , (TextView) bindings[9]
        );
        // Clears the binding marker tags on the bound views once they have been mapped, then
        // setRootTag attaches this binding to the root view.
        this.albumCount.setTag(null);
        this.albumCover1.setTag(null);
        this.albumCover2.setTag(null);
        this.albumCover3.setTag(null);
        this.albumInfoLayout.setTag(null);
        this.albumTitle.setTag(null);
        this.albumContentLayout.setTag(null);
        this.albumGroup.setTag(null);
        this.albumSubtitle.setTag(null);
        this.albumDate.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit so the first executeBindings fills every view; this
        // replaces the initial -1 mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x8 alone passes each input mask tested in
            // executeBindings (0x9, 0xa, 0xb and 0xd) and so stands in for the three input bits.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, input or derived, counts as pending until executeBindings resets
            // the mask to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // BR.showMore goes to setSelected and BR.item to setAlbum; any other id returns false so
        // the caller knows this layout has no such variable, and a value of the wrong type fails
        // the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.showMore == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BR.item == variableId) {
            setAlbum((CommunityBo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean ShowMore) {
        // The value is written before bit 0x2 is set under the lock, so any binding pass that sees
        // the bit also reads this value.
        this.selected = ShowMore;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showMore);
        super.requestRebind();
    }
    public void setAlbum(@Nullable CommunityBo Album) {
        // Registers this album as the observable in local field slot 0, so its change
        // notifications reach onFieldChange with id 0.
        updateRegistration(0, Album);
        this.community = Album;
        synchronized(this) {
            // Bit 0x1 alone re-derives every album-based value, including the title through mask
            // 0xd.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered by setAlbum; other slot ids return false.
        switch (localFieldId) {
            case 0 :
                return handleAlbumFieldChange((CommunityBo) object, fieldId);
        }
        return false;
    }
    private boolean handleAlbumFieldChange(CommunityBo Album, int fieldId) {
        // A whole-object change (BR._all) dirties every album-derived view, while BR.albumName
        // sets only 0x4, which passes just the title mask 0xd; any other property id returns
        // false, and only a true result makes the framework schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        } else if (fieldId == BR.albumName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshots and clears the mask under the lock, so a setter running during this pass
            // sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean showMore = this.selected;
        CommunityBo album = this.community;
        int placeholderRes;
        int viewMoreStrRes;
        // The placeholder and string resource ids are only needed by the cover and text bindings
        // guarded by 0x9 below; otherwise they stay 0 and go unused.
        if ((dirtyFlags & 0x9L) != 0L) {
            placeholderRes = R.drawable.placeholder_gray_bg;
            viewMoreStrRes = R.string.yj_market_view_more_album;
        } else {
            placeholderRes = 0;
            viewMoreStrRes = 0;
        }
        boolean showMoreValue;
        int paddingSize;
        if ((dirtyFlags & 0xbL) != 0L) {
            // safeUnbox turns a null show-more flag into false.
            showMoreValue = ViewDataBinding.safeUnbox(showMore);
            if ((dirtyFlags & 0xaL) != 0L) {
                if (showMoreValue) {
                    // Derived bits 0x80/0x40, 0x200/0x100 and 0x8000000/0x4000000 record whether
                    // showMore is true or false; 0x8000000 later enables the more-albums padding
                    // and 0x4000000 the image-based padding.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                if (showMoreValue) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x8000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x4000000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                // Computed only when show-more or a full refresh is dirty: 8 when show-more is on,
                // else 0, later passed as the second and third arguments of bindBottomRadiusShape.
                paddingSize = showMoreValue ? 8 : 0;
            } else {
                paddingSize = 0;
            }
        } else {
            showMoreValue = false;
            paddingSize = 0;
        }
        String albumMoreStr;
        boolean imgsNull;
        boolean imgsNotNull;
        int albumMoreCount;
        String recCountStr;
        String albumName;
        List<String> imgs;
        // Runs for an album, album-name or full-refresh change; with only 0x4 set, albumDirty is
        // 0, so only albumName is read and the counters keep their defaults.
        if ((dirtyFlags & 0xdL) != 0L) {
            long albumDirty = dirtyFlags & 0x9L;
            if (albumDirty != 0L) {
                int recCount;
                // A null album yields zero counts and a null image list, which later hides the
                // cover group and shows the subtitle.
                if (album != null) {
                    // read album.albumMoreCount
                    albumMoreCount = album.getAlbumMoreCount();
                    // read album.imgs
                    imgs = album.getImgs();
                    // read album.recCount
                    recCount = album.getRecCount();
                } else {
                    recCount = 0;
                    albumMoreCount = 0;
                    imgs = null;
                }
                // Cxt.getStr receives the view-more string id with the more-album count as its
                // argument, and recCountStr puts the fixed separator before the count, so recCount
                // 12 gives a string ending in 12.
                albumMoreStr = Cxt.getStr(viewMoreStrRes, Integer.valueOf(albumMoreCount));
                imgsNull = imgs == null;
                imgsNotNull = imgs != null;
                recCountStr = " \u00b7 " + recCount;
                if (albumDirty != 0L) {
                    if (imgsNull) {
                        // 0x10 (list present) later enables the size read, while 0x2000000,
                        // 0x20000000 and 0x200000000 enable the more-than-one, more-than-two and
                        // not-empty checks that guard imgs.get(1), get(2) and get(0); the
                        // null-side bits leave those checks false.
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0L) {
                    if (imgsNotNull) {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x20000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000000L | 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x4000009L) != 0L) {
                    if (imgsNotNull) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            } else {
                albumMoreStr = null;
                albumMoreCount = 0;
                recCountStr = null;
                imgsNull = false;
                imgs = null;
                imgsNotNull = false;
            }
            if (album != null) {
                albumName = album.getAlbumName();
            } else {
                albumName = null;
            }
        } else {
            albumMoreStr = null;
            albumMoreCount = 0;
            albumName = null;
            imgsNull = false;
            imgs = null;
            imgsNotNull = false;
            recCountStr = null;
        }
        // The white color id is set only when show-more or a full refresh is dirty; it feeds
        // bindBottomRadiusShape together with paddingSize.
        int colorBg = (dirtyFlags & 0xaL) != 0L ? R.color.white : 0;
        boolean hasMoreAlbum;
        int imgsSize;
        int moreBottomPadding;
        boolean imgsEmpty;
        // Bits 0x8000000 and 0x200 mean showMore is true, 0x4000000 means it is false and 0x10
        // means a non-null list; each selects which of the values below need computing.
        if ((dirtyFlags & 0xc000210L) != 0L) {
            if ((dirtyFlags & 0x8000200L) != 0L) {
                // read albumMoreCount > 0
                hasMoreAlbum = (album != null ? album.getAlbumMoreCount() : albumMoreCount) > 0;
                long hasMoreDirty = dirtyFlags & 0x8000000L;
                if (hasMoreDirty != 0L) {
                    boolean hasMoreValue = ViewDataBinding.safeUnbox(Boolean.valueOf(hasMoreAlbum));
                    if (hasMoreDirty != 0L) {
                        if (hasMoreValue) {
                            dirtyFlags |= 0x80000L;
                        } else {
                            dirtyFlags |= 0x40000L;
                        }
                    }
                    // With show-more on there is no extra bottom padding when more albums exist;
                    // otherwise it is 36dp converted to pixels with the info layout's context.
                    moreBottomPadding = hasMoreValue ? 0 : CommonTools.dpToPxWithContext(this.albumInfoLayout.getContext(), 36);
                } else {
                    moreBottomPadding = 0;
                }
            } else {
                moreBottomPadding = 0;
                hasMoreAlbum = false;
            }
            // Re-reads the list for the same reason, then recomputes imgsNotNull when showMore is
            // false, so the not-empty check and its padding still run when only showMore changed.
            if ((dirtyFlags & 0x4000010L) != 0L) {
                if (album != null) {
                    imgs = album.getImgs();
                }
                if ((dirtyFlags & 0x10L) != 0L) {
                    // The size is read only when 0x10 says the list was non-null; for example, an
                    // empty list gives imgsSize 0 and imgsEmpty true.
                    imgsSize = imgs != null ? imgs.size() : 0;
                    imgsEmpty = imgsSize == 0;
                } else {
                    imgsSize = 0;
                    imgsEmpty = false;
                }
                if ((dirtyFlags & 0x4000000L) != 0L) {
                    imgsNotNull = imgs != null;
                    if ((dirtyFlags & 0x9L) != 0L) {
                        if (imgsNotNull) {
                            dirtyFlags = dirtyFlags | 0x2000000L | 0x20000000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x1000000L | 0x10000000L;
                        }
                    }
                    if ((dirtyFlags & 0x4000009L) != 0L) {
                        if (imgsNotNull) {
                            dirtyFlags |= 0x200000000L;
                        } else {
                            dirtyFlags |= 0x100000000L;
                        }
                    }
                }
            } else {
                imgsSize = 0;
                imgsEmpty = false;
            }
        } else {
            imgsSize = 0;
            moreBottomPadding = 0;
            hasMoreAlbum = false;
            imgsEmpty = false;
        }
        long imgsDirty = dirtyFlags & 0x9L;
        int imgGroupVisibility;
        int emptyVisibility;
        if (imgsDirty != 0L) {
            // read imgs == null || imgs.size() == 0
            boolean noImgs = ViewDataBinding.safeUnbox(Boolean.valueOf(imgsNull ? true : imgsEmpty));
            if (imgsDirty != 0L) {
                if (noImgs) {
                    dirtyFlags = dirtyFlags | 0x800000L | 0x80000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x40000000L;
                }
            }
            imgGroupVisibility = noImgs ? View.GONE : View.VISIBLE;
            emptyVisibility = noImgs ? View.VISIBLE : View.GONE;
        } else {
            emptyVisibility = 0;
            imgGroupVisibility = 0;
        }
        long moreDirty = dirtyFlags & 0xbL;
        int viewMoreVisibility;
        if (moreDirty != 0L) {
            // The view-more layout shows only when show-more is on and the album reports more than
            // zero extra albums; hasMoreAlbum stays false when show-more is off.
            boolean showViewMore = ViewDataBinding.safeUnbox(Boolean.valueOf(!showMoreValue ? false : hasMoreAlbum));
            if (moreDirty != 0L) {
                if (showViewMore) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            viewMoreVisibility = showViewMore ? View.VISIBLE : View.GONE;
        } else {
            viewMoreVisibility = 0;
        }
        boolean moreThanOne;
        boolean moreThanTwo;
        boolean notEmpty;
        if ((dirtyFlags & 0x222000000L) != 0L) {
            if (imgs != null) {
                // Refreshes the size from the list for the index checks; each comparison falls
                // back to false unless its not-null bit was set earlier.
                imgsSize = imgs.size();
            }
            moreThanOne = (dirtyFlags & 0x2000000L) != 0L ? imgsSize > 1 : false;
            moreThanTwo = (dirtyFlags & 0x20000000L) != 0L ? imgsSize > 2 : false;
            notEmpty = (dirtyFlags & 0x200000000L) != 0L ? imgsSize > 0 : false;
        } else {
            moreThanOne = false;
            moreThanTwo = false;
            notEmpty = false;
        }
        long imgUrlDirty = dirtyFlags & 0x9L;
        boolean showImg2;
        boolean showImg3;
        if (imgUrlDirty != 0L) {
            // For example, with two images showImg2 is true and showImg3 false, so index 1 is read
            // (index 0 through showImg1) and the third cover gets an empty URL.
            boolean hasThirdImg = !imgsNotNull ? false : moreThanTwo;
            showImg2 = ViewDataBinding.safeUnbox(Boolean.valueOf(!imgsNotNull ? false : moreThanOne));
            showImg3 = ViewDataBinding.safeUnbox(Boolean.valueOf(hasThirdImg));
            if (imgUrlDirty != 0L) {
                if (showImg2) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0L) {
                if (showImg3) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        } else {
            showImg2 = false;
            showImg3 = false;
        }
        boolean showImg1;
        int paddingBottom;
        if ((dirtyFlags & 0x4000009L) != 0L) {
            // Not-empty check for the first cover; when showMore is off (0x4000000) it also sets
            // the bottom padding: 0 if a first image exists, else 14dp.
            showImg1 = ViewDataBinding.safeUnbox(Boolean.valueOf(!imgsNotNull ? false : notEmpty));
            if ((dirtyFlags & 0x4000000L) != 0L) {
                if (showImg1) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0L) {
                if (showImg1) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x4000000L) != 0L) {
                paddingBottom = showImg1 ? 0 : CommonTools.dpToPxWithContext(this.albumInfoLayout.getContext(), 14);
            } else {
                paddingBottom = 0;
            }
        } else {
            paddingBottom = 0;
            showImg1 = false;
        }
        long paddingDirty = dirtyFlags & 0xbL;
        if (paddingDirty != 0L) {
            // With show-more on, the 36dp-or-0 value from above replaces it; for example,
            // show-more off with no images gives 14dp, and show-more on with 0 more albums gives
            // 36dp.
            if (showMoreValue) {
                paddingBottom = moreBottomPadding;
            }
        } else {
            paddingBottom = 0;
        }
        // read imgs.get(2)
        String img3Url = (dirtyFlags & 0x200000L) != 0L && imgs != null ? imgs.get(2) : null;
        // read imgs.get(0)
        String img1Url = (dirtyFlags & 0x8000L) != 0L && imgs != null ? imgs.get(0) : null;
        // read imgs.get(1)
        String img2Candidate = (dirtyFlags & 0x20000L) != 0L && imgs != null ? imgs.get(1) : null;
        // Each index is read above only when its branch bit was set after the matching size check,
        // so get(2) needs more than two elements; hidden covers get an empty URL instead of null.
        long bindDirty = dirtyFlags & 0x9L;
        String img2Url;
        if (bindDirty != 0L) {
            if (!showImg1) {
                img1Url = "";
            }
            img2Url = showImg2 ? img2Candidate : "";
            if (!showImg3) {
                img3Url = "";
            }
        } else {
            img3Url = null;
            img1Url = null;
            img2Url = null;
        }
        // Views fed by album data update only on 0x1 or 0x8; each cover passes 4 and the gray
        // placeholder to DBUtils.bindRoundImage.
        if (bindDirty != 0L) {
            TextViewBindingAdapter.setText(this.albumCount, recCountStr);
            DBUtils.bindRoundImage(this.albumCover1, img1Url, 4, placeholderRes);
            DBUtils.bindRoundImage(this.albumCover2, img2Url, 4, placeholderRes);
            DBUtils.bindRoundImage(this.albumCover3, img3Url, 4, placeholderRes);
            this.albumGroup.setVisibility(imgGroupVisibility);
            this.albumSubtitle.setVisibility(emptyVisibility);
            TextViewBindingAdapter.setText(this.albumDate, albumMoreStr);
        }
        // Padding and view-more visibility depend on both the album and show-more, so they rebind
        // when either changes.
        if (paddingDirty != 0L) {
            ViewBindingAdapter.setPaddingBottom(this.albumInfoLayout, paddingBottom);
            this.albumContentLayout.setVisibility(viewMoreVisibility);
        }
        // The bottom shape depends only on show-more, so an album-only change skips it.
        if ((dirtyFlags & 0xaL) != 0L) {
            DBUtils.bindBottomRadiusShape(this.albumInfoLayout, paddingSize, paddingSize, colorBg);
        }
        // Title rebinding also runs on the lone album-name bit 0x4.
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.albumTitle, albumName);
        }
    }
}
