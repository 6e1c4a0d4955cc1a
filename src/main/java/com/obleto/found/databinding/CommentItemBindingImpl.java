/*
 * Binds one comment row: a TextCommentBo, a position and a highlighted flag drive the avatar,
 * nickname with optional author icon, time, verified image, comment text and colour, praise label
 * and icon, and the row's left padding. Setters and observed property changes OR bits into
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views whose mask they touch. Low bits mark inputs (0x1
 * comment, 0x4 position, 0x8 highlighted, 0x10 praise count, 0x20 praise state, 0x40 hide state,
 * 0x80 full refresh), and higher bits record which branch each derived value took during one pass.
 */
package com.obleto.found.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

public class CommentItemBindingImpl extends CommentItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views 8 and 9 are located by id rather than by binding tag, and each number is that view's
     * slot in the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_nickname, 8);
        sViewsWithIds.put(R.id.praise_container, 9);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * Collects the ten views under root into slots 0 to 9 and hands that array to the second
     * constructor.
     */
    public CommentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public CommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and only the comment object (field 0) is
        // watched. The slot order must match the order of the super constructor's view parameters.
        super(bindingComponent, root, 1
            , (TextView) bindings[7]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[8]
            , (ConstraintLayout) bindings[9]
            , (ImageView) bindings[6]
            );
        // Clears the tags used to find the views now that every view has been mapped to its field.
        this.content.setTag(null);
        this.headImage.setTag(null);
        this.nickname.setTag(null);
        this.praiseCount.setTag(null);
        this.time.setTag(null);
        this.vImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.praiseIcon.setTag(null);
        // invalidateAll replaces the all-ones start value with 0x80, so the first pass binds every
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing drops any pending bits. This loses nothing because 0x80 is
        // inside every input mask that executeBindings tests.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists while any bit is set, and executeBindings resets the flags to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare. A value of the wrong type
        // fails at the cast.
        boolean variableSet = true;
        if (BR.commentBo == variableId) {
            setCommentBo((TextCommentBo) variable);
        }
        else if (BR.praised == variableId) {
            setPraised((Boolean) variable);
        }
        else if (BR.position == variableId) {
            // A null Integer fails here when it is unboxed for setPosition.
            setPosition((Integer) variable);
        }
        else if (BR.highlighted == variableId) {
            setHighlighted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommentBo(@Nullable TextCommentBo CommentBo) {
        // Makes this binding the listener for local field 0, so property changes on the new
        // comment reach onFieldChange, and the registration on the previous comment is replaced.
        updateRegistration(0, CommentBo);
        this.mCommentBo = CommentBo;
        synchronized(this) {
            // 0x1 is part of every comment-derived mask, so a new comment refreshes all views that
            // depend on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commentBo);
        super.requestRebind();
    }
    public void setPraised(@Nullable Boolean praised) {
        this.mPraised = praised;
    }
    @Override
    public void setPosition(int position) {
        this.mPosition = position;
        synchronized(this) {
            // 0x4 appears only in mask 0x84, so a new position refreshes nothing but the left
            // padding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setHighlighted(@Nullable Boolean highlighted) {
        this.mHighlighted = highlighted;
        synchronized(this) {
            // 0x8 appears only in mask 0xc9, so toggling the highlight refreshes only the comment
            // text colour.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.highlighted);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCommentBo((TextCommentBo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCommentBo(TextCommentBo CommentBo, int fieldId) {
        // Each watched property gets its own bit so that only the views depending on it refresh,
        // and BR._all is treated like a new comment. Returning true lets the library schedule a
        // rebind, and false ignores the change.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.praiseCount) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.isPraise) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.isHide) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a change that arrives during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TextCommentBo commentBo = mCommentBo;
        int position = mPosition;
        Boolean highlighted = mHighlighted;
        int commentBoPraiseCount;
        boolean noPraise;
        boolean nickNameMissing;
        int commentBoIsHide;
        boolean hidden;
        Drawable praiseIconDrawable;
        String headImg;
        String vImgUrl;
        String createTimeText;
        boolean contentClickable;
        String nickName;

        // 0xf1 covers the comment, its three watched properties and a full refresh. When none of
        // these is set, every comment-derived local keeps a neutral default.
        if ((dirtyFlags & 0xf1L) != 0L) {
            long praiseCountFlags = dirtyFlags & 0x91L;
            // A null comment counts as zero praises, for example on a full refresh before any
            // comment is set.
            if (praiseCountFlags != 0L) {
                if (commentBo != null) {
                    commentBoPraiseCount = commentBo.getPraiseCount();
                } else {
                    commentBoPraiseCount = 0;
                }
                noPraise = ViewDataBinding.safeUnbox(Boolean.valueOf(commentBoPraiseCount == 0));
                if (praiseCountFlags != 0L) {
                    // 0x80000 means zero praises, which later takes the label from a string
                    // resource, and 0x40000 means a count to format.
                    if (noPraise) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                commentBoPraiseCount = 0;
                noPraise = false;
            }

            long commentBoChangedFlags = dirtyFlags & 0x81L;
            // Avatar, nickname, verified image and time are re-read only when the comment itself
            // is replaced or everything is refreshed, not when one of its watched properties
            // changes. A null comment gives null strings and a time of 0.
            if (commentBoChangedFlags != 0L) {
                long createTime;
                if (commentBo != null) {
                    nickName = commentBo.getNickName();
                    headImg = commentBo.getHeadImg();
                    vImgUrl = commentBo.getVImgUrl();
                    createTime = commentBo.getCreateTime();
                } else {
                    createTime = 0L;
                    nickName = null;
                    headImg = null;
                    vImgUrl = null;
                }
                nickNameMissing = nickName == null;
                createTimeText = DateRuleUtils.getTimeFormatDD(createTime);
                if (commentBoChangedFlags != 0L) {
                    // 0x2000000 marks a missing nickname, which shows the default name, and
                    // 0x1000000 marks a present one, which later enables the author check.
                    if (nickNameMissing) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                nickName = null;
                headImg = null;
                vImgUrl = null;
                createTimeText = null;
                nickNameMissing = false;
            }

            long isHideChangedFlags = dirtyFlags & 0xc1L;
            // Any non-zero isHide value counts as hidden, and hidden comment text is made not
            // clickable.
            if (isHideChangedFlags != 0L) {
                if (commentBo != null) {
                    commentBoIsHide = commentBo.getIsHide();
                } else {
                    commentBoIsHide = 0;
                }
                boolean isHidden = commentBoIsHide != 0;
                if (isHideChangedFlags != 0L) {
                    if (isHidden) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                boolean notHidden = !isHidden;
                hidden = ViewDataBinding.safeUnbox(Boolean.valueOf(isHidden));
                if ((dirtyFlags & 0xc1L) != 0L) {
                    if (hidden) {
                        // 0x400 (visible) later allows the comment text to be read, and 0x800
                        // (hidden) leaves it to the deleted-comment string.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x100L) != 0L) {
                    if (hidden) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                contentClickable = ViewDataBinding.safeUnbox(Boolean.valueOf(notHidden));
            } else {
                contentClickable = false;
                commentBoIsHide = 0;
                hidden = false;
            }

            long isPraiseFlags = dirtyFlags & 0xa1L;
            if (isPraiseFlags != 0L) {
                // Only an isPraise value of exactly 1 counts as praised, so 0, 2 or a null comment
                // all show the unpraised drawable.
                boolean isPraised = ViewDataBinding.safeUnbox(Boolean.valueOf((commentBo != null ? commentBo.getIsPraise() : 0) == 1));
                if (isPraiseFlags != 0L) {
                    dirtyFlags |= isPraised ? 0x20000L : 0x10000L;
                }
                praiseIconDrawable = isPraised ? AppCompatResources.getDrawable(praiseIcon.getContext(), R.drawable.yj_found_praised)
                        : AppCompatResources.getDrawable(praiseIcon.getContext(), R.drawable.yj_found_no_praise);
            } else {
                praiseIconDrawable = null;
            }
        } else {
            commentBoPraiseCount = 0;
            noPraise = false;
            praiseIconDrawable = null;
            headImg = null;
            nickName = null;
            commentBoIsHide = 0;
            nickNameMissing = false;
            hidden = false;
            contentClickable = false;
            vImgUrl = null;
            createTimeText = null;
        }

        long positionFlags = dirtyFlags & 0x84L;
        float paddingLeft;
        if (positionFlags != 0L) {
            // Position 18 gets zero left padding, and any other position, for example 3, gets
            // dimen_15.
            boolean zeroPadding = position == 18;
            if (positionFlags != 0L) {
                dirtyFlags |= zeroPadding ? 0x200000L : 0x100000L;
            }
            Resources resources;
            int dimenId;
            if (zeroPadding) {
                resources = mboundView0.getResources();
                dimenId = R.dimen.dimen_0;
            } else {
                resources = mboundView0.getResources();
                dimenId = R.dimen.dimen_15;
            }
            paddingLeft = resources.getDimension(dimenId);
        } else {
            paddingLeft = 0.0F;
        }

        long highlightFlags = dirtyFlags & 0xc9L;
        boolean highlightedValue;
        if (highlightFlags != 0L) {
            // safeUnbox turns a null highlighted value into false, which selects the 0x100 branch.
            highlightedValue = ViewDataBinding.safeUnbox(highlighted);
            if (highlightFlags != 0L) {
                if (highlightedValue) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            highlightedValue = false;
        }

        boolean author;
        int contentColor;
        // 0x1000000 (nickname present) gates reading the author flag, and 0x100 (not highlighted)
        // gates the colour that depends on the hidden state.
        if ((dirtyFlags & 0x1000100L) != 0L) {
            long authorFlags = dirtyFlags & 0x1000000L;
            if (authorFlags != 0L) {
                author = ViewDataBinding.safeUnbox(Boolean.valueOf(commentBo != null ? commentBo.isAuthor() : false));
                if (authorFlags != 0L) {
                    if (author) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                author = false;
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                // The hidden state is computed again because this block runs separately from the
                // hide block above.
                boolean isHidden = (commentBo != null ? commentBo.getIsHide() : commentBoIsHide) != 0;
                if ((dirtyFlags & 0xc1L) != 0L) {
                    if (isHidden) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                hidden = ViewDataBinding.safeUnbox(Boolean.valueOf(isHidden));
                if ((dirtyFlags & 0xc1L) != 0L) {
                    if (hidden) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x100L) != 0L) {
                    dirtyFlags |= hidden ? 0x800000L : 0x400000L;
                }
                // A non-highlighted comment is coloured text_9a9a9a when hidden and text_D9D9D9
                // otherwise. A highlighted one is set to text_999999 further down, whether or not
                // it is hidden.
                contentColor = ViewDataBinding.getColorFromResource(content,
                        hidden ? R.color.text_9a9a9a : R.color.text_D9D9D9);
            } else {
                contentColor = 0;
            }
        } else {
            contentColor = 0;
            author = false;
        }

        // The formatted count exists only in the non-zero branch. For example, 12 praises give
        // formatCountPositive(12), while 0 praises are replaced by the yj_market_praise string
        // below.
        String commentCntLabel = (dirtyFlags & 0x40000L) != 0L ? StringUtils.formatCountPositive(commentBoPraiseCount) : null;
        if ((dirtyFlags & 0xc9L) != 0L) {
            if (highlightedValue) {
                contentColor = ViewDataBinding.getColorFromResource(content, R.color.text_999999);
            }
        } else {
            contentColor = 0;
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            if (noPraise) {
                commentCntLabel = praiseCount.getResources().getString(R.string.yj_market_praise);
            }
        } else {
            commentCntLabel = null;
        }

        boolean shortNickName;
        String commentContent;
        CharSequence nickNameLabel;
        // Runs when the comment is visible (0x400) or when the author branch has been decided for
        // a present nickname (0xc000000).
        if ((dirtyFlags & 0xc000400L) != 0L) {
            if ((dirtyFlags & 0xc000000L) != 0L) {
                if (commentBo != null) {
                    nickName = commentBo.getNickName();
                }
                long nickNameLengthFlags = dirtyFlags & 0x8000000L;
                if (nickNameLengthFlags != 0L) {
                    // Nicknames of up to 9 characters count as short (0x8000), and longer ones
                    // take the truncating branch (0x4000). Only author nicknames reach this test.
                    shortNickName = ViewDataBinding.safeUnbox(Boolean.valueOf((nickName != null ? nickName.length() : 0)
                            <= 9));
                    if (nickNameLengthFlags != 0L) {
                        if (shortNickName) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                } else {
                    shortNickName = false;
                }
            } else {
                shortNickName = false;
            }
            // The comment text is read only for visible comments.
            if ((dirtyFlags & 0x400L) != 0L && commentBo != null) {
                commentContent = commentBo.getCommentContent();
                nickNameLabel = nickName;
            } else {
                nickNameLabel = nickName;
                commentContent = null;
            }
        } else {
            nickNameLabel = nickName;
            commentContent = null;
            shortNickName = false;
        }

        long authorIconFlags = dirtyFlags & 0x8000000L;
        int authorIcon = authorIconFlags != 0L ? R.drawable.yi_found_author_icon : 0;
        long isHideFlags = dirtyFlags & 0xc1L;
        if (isHideFlags != 0L) {
            if (hidden) {
                // Hidden comments show the yj_market_already_deleted string in place of their
                // text.
                commentContent = content.getResources().getString(R.string.yj_market_already_deleted);
            }
        } else {
            commentContent = null;
        }
        // nicknames longer than 9 characters are cut and followed by an ellipsis
        CharSequence truncatedNickName = (dirtyFlags & 0x4000L) != 0L
                ? (nickNameLabel != null ? nickName.substring(0, 9) : null) + "..."
                : null;
        SpannableStringBuilder authorLabel;
        if (authorIconFlags != 0L) {
            // For example, a 12-character author nickname such as abcdefghijkl becomes
            // abcdefghi... with the author icon appended, while abcde keeps its full text before
            // the icon.
            CharSequence labelText = shortNickName ? nickNameLabel : truncatedNickName;
            authorLabel = StringUtils.appendImage(Cxt.get(), labelText, authorIcon);
        } else {
            authorLabel = null;
        }
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (author) {
                // Authors get the label with the icon appended, and other users keep the plain
                // nickname.
                nickNameLabel = authorLabel;
            }
        } else {
            nickNameLabel = null;
        }
        long commentBoFlags = dirtyFlags & 0x81L;
        // A missing nickname shows the yj_market_default_nickname string instead of any label.
        CharSequence nickNameText = commentBoFlags != 0L
                ? nickNameMissing ? nickname.getResources().getString(R.string.yj_market_default_nickname) : nickNameLabel
                : null;

        // Each view write is guarded by the same mask as the value it uses, so views that this
        // pass does not touch keep their current content.
        if (isHideFlags != 0L) {
            TextViewBindingAdapter.setText(this.content, commentContent);
            // Enabled state follows the clickable state, so the text of a hidden comment is both
            // non-clickable and disabled.
            this.content.setClickable(contentClickable);
            this.content.setEnabled(contentClickable);
        }
        if ((dirtyFlags & 0xc9L) != 0L) {
            this.content.setTextColor(contentColor);
        }
        if (commentBoFlags != 0L) {
            DBUtils.bindHeadImage(this.headImage, headImg);
            TextViewBindingAdapter.setText(this.nickname, nickNameText);
            TextViewBindingAdapter.setText(this.time, createTimeText);
            DBUtils.bindVisibleImage(this.vImage, vImgUrl);
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            TextViewBindingAdapter.setText(this.praiseCount, commentCntLabel);
        }
        if ((dirtyFlags & 0x84L) != 0L) {
            ViewBindingAdapter.setPaddingLeft(this.mboundView0, paddingLeft);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            ViewBindingAdapter.setBackground(this.praiseIcon, praiseIconDrawable);
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll overwrites this with 0x80
     * before the first bind.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
