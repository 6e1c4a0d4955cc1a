/*
 * Binds one first-level comment row from a TextCommentBo and a nickname click listener: avatar,
 * VIP icon, nickname with an optional author suffix, time, content span, praise icon and praise
 * count. Setters and change callbacks OR bits into mDirtyFlags under the lock. executeBindings
 * takes and clears those bits, works out branch bits (praised, zero count, own comment, author,
 * short nickname) and writes only the views whose masks are hit. Only the comment object is
 * observed, as local field 0. Its isPraise and praiseCount notifications refresh just the praise
 * icon and the praise count.
 */
package com.obleto.found.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.utils.DBUtils;

public class ReplyFirstCommentBindingImpl extends ReplyFirstCommentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The praise container has an id but no expression. It is mapped to slot 9, but its tag is
        // never cleared and no value is bound to it.
        sViewsWithIds.put(R.id.praise_container, 9);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ReplyFirstCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ReplyFirstCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 8 hold the views with expressions and slot 9 holds the praise container. The
        // 1 is the single observed local field, the comment object.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.obleto.prirarix.personalized.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            );
        this.authorTagView.setTag(null);
        this.contentView.setTag(null);
        this.avatarView.setTag(null);
        this.nickNameView.setTag(null);
        this.praiseCountView.setTag(null);
        this.timeView.setTag(null);
        this.vipIconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.praiseIconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit and appears in every mask executeBindings tests
                // directly (0x79, 0x61, 0x41, 0x51, 0x49), so assigning it redraws every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.obleto.found.BR.commentBo == variableId) {
            setCommentBo((com.obleto.prirarix.personalized.bo.TextCommentBo) variable);
        }
        else if (com.obleto.found.BR.praiseEnabled == variableId) {
            setPraiseEnabled((java.lang.Boolean) variable);
        }
        else if (com.obleto.found.BR.authorEnabled == variableId) {
            setAuthorEnabled((java.lang.Boolean) variable);
        }
        else if (com.obleto.found.BR.nickNameListener == variableId) {
            setNickNameListener((com.obleto.found.view.CommentListDialog.OnNickNameClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommentBo(@Nullable com.obleto.prirarix.personalized.bo.TextCommentBo CommentBo) {
        // Registering the object as local field 0 is what routes its isPraise and praiseCount
        // notifications to onCommentBoChanged.
        updateRegistration(0, CommentBo);
        this.mCommentBo = CommentBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obleto.found.BR.commentBo);
        super.requestRebind();
    }
    public void setPraiseEnabled(@Nullable java.lang.Boolean PraiseEnabled) {
        this.mPraiseEnabled = PraiseEnabled;
    }
    public void setAuthorEnabled(@Nullable java.lang.Boolean AuthorEnabled) {
        this.mAuthorEnabled = AuthorEnabled;
    }
    @Override
    public void setNickNameListener(@Nullable com.obleto.found.view.CommentListDialog.OnNickNameClickListener NickNameListener) {
        this.mNickNameListener = NickNameListener;
        synchronized(this) {
            // 0x8 is part of the content mask 0x49, so a new listener rebuilds only the content
            // span.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.obleto.found.BR.nickNameListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCommentBoChanged((com.obleto.prirarix.personalized.bo.TextCommentBo) object, fieldId);
        }
        return false;
    }
    public final boolean onCommentBoChanged(com.obleto.prirarix.personalized.bo.TextCommentBo CommentBo, int fieldId) {
        // A whole-object change counts as a new reference (0x1). isPraise (0x10) and praiseCount
        // (0x20) changes only reach the praise icon mask 0x51 and the praise count mask 0x61.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isPraise) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.praiseCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Bits: 0x1 comment object, 0x8 listener, 0x10 isPraise, 0x20 praiseCount, 0x40 full
        // refresh. From 0x80 up, each pair records one branch outcome on the local copy only: own
        // comment, nonzero or zero count, praised, nickname length, author, and null nickname.
        // Copying and clearing under the lock keeps changes made during binding for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obleto.prirarix.personalized.bo.TextCommentBo commentBo = mCommentBo;
        com.obleto.found.view.CommentListDialog.OnNickNameClickListener nickNameListener = mNickNameListener;
        int commentBoPraiseCount = 0;
        boolean praiseCountZero = false;
        boolean wtf = false;
        Drawable praiseIconDrawable = null;
        int myCommentVisibility = 0;
        String commentBoNickName = null;
        String commentBoHeadImg = null;
        String commentBoVImgUrl = null;
        String createTimeText = null;

        if ((dirtyFlags & 0x79L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (commentBo != null) {
                    // read commentBo.praiseCount
                    commentBoPraiseCount = commentBo.getPraiseCount();
                }
                praiseCountZero = ViewDataBinding.safeUnbox(commentBoPraiseCount == 0);
                if ((dirtyFlags & 0x61L) != 0) {
                    if (praiseCountZero) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {
                boolean commentBoIsMyComment = false;
                long commentBoCreateTime = 0L;
                if (commentBo != null) {
                    commentBoIsMyComment = commentBo.isMyComment();
                    commentBoNickName = commentBo.getNickName();
                    commentBoHeadImg = commentBo.getHeadImg();
                    commentBoVImgUrl = commentBo.getVImgUrl();
                    commentBoCreateTime = commentBo.getCreateTime();
                }
                commentBoIsMyComment = ViewDataBinding.safeUnbox(commentBoIsMyComment);
                // read (commentBo.nickName) == (null)
                wtf = commentBoNickName == null;
                // With a null comment, commentBoCreateTime keeps its default, so 0L is formatted.
                createTimeText = DateRuleUtils.formatTime(commentBoCreateTime);
                if ((dirtyFlags & 0x41L) != 0) {
                    if (commentBoIsMyComment) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    // A null nickname (wtf) sets 0x40000 and later gives the default nickname
                    // string. A non-null one sets 0x20000, which is the only path that reads
                    // isAuthor.
                    if (wtf) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // own comments hide the author tag view
                myCommentVisibility = commentBoIsMyComment ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x51L) != 0) {
                // isPraise counts as praised only when it equals 1. A null comment reads as 0,
                // which is not praised.
                boolean commentBoPraised = ViewDataBinding.safeUnbox((commentBo != null ? commentBo.getIsPraise() : 0) == 1);
                if ((dirtyFlags & 0x51L) != 0) {
                    if (commentBoPraised) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                Context context;
                int praiseIconRes;
                // The praised result picks comment_praised or comment_no_praised, and the chosen
                // drawable is later applied as the icon's background.
                if (commentBoPraised) {
                    context = praiseIconView.getContext();
                    praiseIconRes = R.drawable.comment_praised;
                } else {
                    context = praiseIconView.getContext();
                    praiseIconRes = R.drawable.comment_no_praised;
                }
                praiseIconDrawable = AppCompatResources.getDrawable(context, praiseIconRes);
            }
        }
        // The span depends on both the comment and the listener, so it is rebuilt when either
        // changes or on a full refresh (mask 0x49).
        CharSequence building = (dirtyFlags & 0x49L) != 0 ? ShoppingCircleUtil.buildCommentSpan(commentBo, nickNameListener) : null;
        boolean commentBoAuthor = false;
        // Author status is read only for a non-null nickname (0x20000). It sets 0x10000 for an
        // author and 0x8000 otherwise.
        if ((dirtyFlags & 0x20000L) != 0) {
            commentBoAuthor = ViewDataBinding.safeUnbox(commentBo != null ? commentBo.isAuthor() : false);
            if ((dirtyFlags & 0x20000L) != 0) {
                if (commentBoAuthor) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }
        // Example: praiseCount 12 sets 0x200, so the text is
        // StringUtils.formatCountNonNegative(12). praiseCount 0 sets 0x400, so this value is null
        // and the next block replaces it with R.string.yj_market_praise. When no praise-count bit
        // is dirty, the text stays null and the view is not written.
        String praiseTV = (dirtyFlags & 0x200L) != 0 ? StringUtils.formatCountNonNegative(commentBoPraiseCount) : null;
        if ((dirtyFlags & 0x61L) != 0) {
            if (praiseCountZero) {
                praiseTV = praiseCountView.getResources().getString(R.string.yj_market_praise);
            }
        } else {
            praiseTV = null;
        }
        boolean nickNameShort = false;
        // The nine-character limit is checked only for authors (0x10000): a length up to 9 sets
        // 0x4000, and a longer one sets 0x2000.
        if ((dirtyFlags & 0x18000L) != 0) {
            if (commentBo != null) {
                commentBoNickName = commentBo.getNickName();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                nickNameShort = ViewDataBinding.safeUnbox((commentBoNickName != null ? commentBoNickName.length() : 0) <= 9);
                if ((dirtyFlags & 0x10000L) != 0) {
                    if (nickNameShort) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
        }
        // long author names are cut to nine characters before the author tag
        String authorNickName;
        // Example: an author named "abcdefghijkl" (12 characters) sets 0x2000 and becomes
        // "abcdefghi..." followed by the R.string.yj_market_author text.
        if ((dirtyFlags & 0x2000L) != 0) {
            String truncatedNickName = (commentBoNickName != null ? commentBoNickName.substring(0, 9) : null) + "...";
            authorNickName = truncatedNickName + nickNameView.getResources().getString(R.string.yj_market_author);
        } else {
            authorNickName = null;
        }
        // A short author name such as "abc" sets 0x4000 and keeps the full name in front of the
        // author text.
        String fullAuthorNickName = (dirtyFlags & 0x4000L) != 0 ? commentBoNickName + nickNameView.getResources().getString(R.string.yj_market_author) : null;
        // Non-authors get null here, so authorNickName is used only for authors.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (nickNameShort) {
                authorNickName = fullAuthorNickName;
            }
        } else {
            authorNickName = null;
        }
        // For a non-null nickname, the author form replaces the plain name only when isAuthor is
        // true; otherwise the plain name stays. When the nickname was null (no 0x20000), this is
        // cleared and the default string below is used instead.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (commentBoAuthor) {
                commentBoNickName = authorNickName;
            }
        } else {
            commentBoNickName = null;
        }
        // Result for the nickname view: a null name gives R.string.yj_market_default_nickname, an
        // author gets the suffixed form, and anyone else gets the plain name.
        String nickNameText = (dirtyFlags & 0x41L) != 0
                ? (wtf ? nickNameView.getResources().getString(R.string.yj_market_default_nickname) : commentBoNickName)
                : null;
        // The author tag, avatar, nickname, time and VIP icon update only on a new comment object
        // or a full refresh, never on a praise change alone.
        if ((dirtyFlags & 0x41L) != 0) {

            this.authorTagView.setVisibility(myCommentVisibility);
            DBUtils.bindHeadImage(this.avatarView, commentBoHeadImg);
            TextViewBindingAdapter.setText(this.nickNameView, nickNameText);
            TextViewBindingAdapter.setText(this.timeView, createTimeText);
            DBUtils.bindVisibleImage(this.vipIconView, commentBoVImgUrl);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.contentView, building);
        }
        // The praise text and the praise icon have separate masks. An isPraise change redraws only
        // the icon, and a praiseCount change redraws only the text.
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.praiseCountView, praiseTV);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            ViewBindingAdapter.setBackground(this.praiseIconView, praiseIconDrawable);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
