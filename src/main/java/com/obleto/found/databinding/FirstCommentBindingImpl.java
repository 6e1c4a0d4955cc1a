/*
 * Binds one comment row's views to a TextCommentBo and an int type, and redraws only the parts
 * whose inputs changed. Setters and property callbacks on the observed comment OR bits into
 * mDirtyFlags under the instance lock and ask for a rebind. executeBindings later takes and clears
 * those bits, works out texts, colours, a drawable and visibilities, and writes only to the views
 * whose input bits are set. Bits 0x1 to 0x40 record which inputs changed. Higher bits exist only
 * inside one pass and choose which side of each conditional expression gets evaluated.
 */
package com.obleto.found.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

public class FirstCommentBindingImpl extends FirstCommentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null, so there are no included layouts and no id-only views, and mapBindings
     * locates every one of the nine views through its binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x40. Every
     * read and write of this field happens inside synchronized(this).
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    public FirstCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine binding slots: slot 0 is the root ConstraintLayout and slots 1 to 8 are the child
        // views that the next constructor hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FirstCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives one observable slot, index 0, which setCommentBo fills.
        // The bindings indices are passed in the order the superclass constructor expects, not in
        // slot order.
        super(bindingComponent, root, 1
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            );
        // Clears the tags that mapBindings used to find each view.
        this.authorTag.setTag(null);
        this.commentText.setTag(null);
        this.headImage.setTag(null);
        this.nicknameText.setTag(null);
        this.praiseCountText.setTag(null);
        this.timeView.setTag(null);
        this.vImageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.praiseIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 appears in every input mask tested in executeBindings (0x79, 0x49, 0x41,
                // 0x61, 0x51, 0x44), so a full invalidation recomputes every expression.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over from a setter or field change means a rebind is still due;
            // executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.commentBo == variableId) {
            setCommentBo((TextCommentBo) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BR.type == variableId) {
            setType((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCommentBo(@Nullable TextCommentBo CommentBo) {
        // Moves observable slot 0 to the new comment, so later property changes on it arrive
        // through onFieldChange. Passing null drops the observation.
        updateRegistration(0, CommentBo);
        this.commentBo = CommentBo;
        synchronized(this) {
            // 0x1 is part of every commentBo-related mask, so replacing the comment refreshes all
            // comment-derived views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commentBo);
        super.requestRebind();
    }
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
    }
    @Override
    public void setType(int type) {
        this.type = type;
        synchronized(this) {
            // 0x4 appears only in mask 0x44, so a type change touches nothing except the root
            // padding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object. A true result makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onCommentBoFieldChange((TextCommentBo) object, fieldId);
        }
        return false;
    }
    public final boolean onCommentBoFieldChange(TextCommentBo CommentBo, int fieldId) {
        // Maps each changed property to its own bit so that only the dependent group is rebuilt.
        // For example, a praiseCount change sets 0x8 and only the 0x49 praise-text group reruns.
        // An unlisted property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.praiseCount) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.isPraise) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.isHide) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step. A change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TextCommentBo commentBo = this.commentBo;
        int type = this.type;
        int praiseCount;
        boolean isPraiseZero;
        boolean nickNameIsNull;
        boolean isHide;
        int commentTextColor;
        Drawable praiseDrawable;
        int authorTagVisibility;
        boolean notHide;
        String commentBoHeadImg;
        String commentBoVImgUrl;
        String createTimeText;
        String commentBoNickName;

        // Each dirty bit selects which bound expressions have to be recomputed
        if ((dirtyFlags & 0x79L) != 0L) {
            // A null comment gives a count of 0, which counts as zero. Bit 0x8000 (a non-zero
            // count) later enables formatting of the number, and 0x10000 marks the zero case.
            if ((dirtyFlags & 0x49L) != 0L) {
                praiseCount = commentBo != null ? commentBo.getPraiseCount() : 0;
                isPraiseZero = praiseCount == 0;
                dirtyFlags |= isPraiseZero ? 0x10000L : 0x8000L;
            } else {
                praiseCount = 0;
                isPraiseZero = false;
            }
            if ((dirtyFlags & 0x41L) != 0L) {
                boolean commentBoIsMyComment;
                long createTime;
                // With a null comment every field becomes null or false and createTime becomes 0,
                // which is still passed to formatSmartDate.
                if (commentBo != null) {
                    commentBoIsMyComment = commentBo.isMyComment();
                    commentBoNickName = commentBo.getNickName();
                    commentBoHeadImg = commentBo.getHeadImg();
                    commentBoVImgUrl = commentBo.getVImgUrl();
                    createTime = commentBo.getCreateTime();
                } else {
                    createTime = 0L;
                    commentBoIsMyComment = false;
                    commentBoNickName = null;
                    commentBoHeadImg = null;
                    commentBoVImgUrl = null;
                }
                nickNameIsNull = commentBoNickName == null;
                createTimeText = DateRuleUtils.formatSmartDate(createTime);
                dirtyFlags |= commentBoIsMyComment ? 0x1000L : 0x800L;
                // Bit 0x2000000 is set only for a non-null nickname, and it alone allows the
                // isAuthor lookup further down.
                dirtyFlags |= nickNameIsNull ? 0x4000000L : 0x2000000L;
                // The author tag is hidden when isMyComment is true and shown otherwise.
                authorTagVisibility = commentBoIsMyComment ? View.GONE : View.VISIBLE;
            } else {
                authorTagVisibility = 0;
                commentBoNickName = null;
                commentBoHeadImg = null;
                commentBoVImgUrl = null;
                createTimeText = null;
                nickNameIsNull = false;
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                // Any non-zero getIsHide value counts as hidden, so both 1 and 2 hide the comment.
                isHide = (commentBo != null ? commentBo.getIsHide() : 0) != 0;
                dirtyFlags |= isHide ? 0x400L : 0x200L;
                notHide = !isHide;
                if (isHide) {
                    // When hidden, 0x80 is not set, so the comment content is never read and the
                    // deleted-comment string takes its place.
                    dirtyFlags |= 0x100L | 0x4000L;
                } else {
                    dirtyFlags |= 0x80L | 0x2000L;
                }
                commentTextColor = ViewDataBinding.getColorFromResource(this.commentText,
                        isHide ? R.color.text_9a9a9a : R.color.text_242424);
            } else {
                commentTextColor = 0;
                notHide = false;
                isHide = false;
            }
            if ((dirtyFlags & 0x51L) != 0L) {
                // Only a value of exactly 1 counts as praised. A value of 2, or a null comment,
                // shows the not-praised drawable.
                boolean isPraised = (commentBo != null ? commentBo.getIsPraise() : 0) == 1;
                dirtyFlags |= isPraised ? 0x100000L : 0x80000L;
                praiseDrawable = AppCompatResources.getDrawable(this.praiseIcon.getContext(),
                        isPraised ? R.drawable.comment_praised : R.drawable.comment_no_praised);
            } else {
                praiseDrawable = null;
            }
        } else {
            praiseCount = 0;
            isPraiseZero = false;
            notHide = false;
            commentTextColor = 0;
            praiseDrawable = null;
            authorTagVisibility = 0;
            commentBoNickName = null;
            isHide = false;
            nickNameIsNull = false;
            commentBoHeadImg = null;
            commentBoVImgUrl = null;
            createTimeText = null;
        }

        float paddingLeft;
        if ((dirtyFlags & 0x44L) != 0L) {
            // Type 18 gives the root a dimen_0 left padding. Any other type, including the default
            // 0, gives dimen_15.
            boolean typeEqual18 = type == 18;
            dirtyFlags |= typeEqual18 ? 0x40000L : 0x20000L;
            paddingLeft = this.mboundView0.getResources().getDimension(
                    typeEqual18 ? R.dimen.dimen_0 : R.dimen.dimen_15);
        } else {
            paddingLeft = 0.0F;
        }

        boolean commentBoIsAuthor;
        String commentBoCommentContent;
        if ((dirtyFlags & 0x2000080L) != 0L) {
            if ((dirtyFlags & 0x2000000L) != 0L) {
                // Reached only when the nickname is non-null. A null comment counts as not the
                // author.
                commentBoIsAuthor = commentBo != null && commentBo.isAuthor();
                dirtyFlags |= commentBoIsAuthor ? 0x1000000L : 0x800000L;
            } else {
                commentBoIsAuthor = false;
            }
            // The content is read only when the comment is not hidden (bit 0x80).
            if ((dirtyFlags & 0x80L) != 0L && commentBo != null) {
                commentBoCommentContent = commentBo.getCommentContent();
            } else {
                commentBoCommentContent = null;
            }
        } else {
            commentBoIsAuthor = false;
            commentBoCommentContent = null;
        }

        // Bit 0x8000 is set only for a non-zero count, so a zero count skips formatting here.
        String praiseText = (dirtyFlags & 0x8000L) != 0L ? StringUtils.formatCountNonNegative(praiseCount) : null;
        if ((dirtyFlags & 0x61L) != 0L) {
            // A hidden comment shows the yj_market_already_deleted string instead of its content.
            if (isHide) {
                commentBoCommentContent = this.commentText.getResources().getString(R.string.yj_market_already_deleted);
            }
        } else {
            commentBoCommentContent = null;
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            // For example, a count of 0 shows the yj_market_praise string, while a count of 12
            // shows formatCountNonNegative(12).
            if (isPraiseZero) {
                praiseText = this.praiseCountText.getResources().getString(R.string.yj_market_praise);
            }
        } else {
            praiseText = null;
        }

        boolean commentBoNickNameLength9;
        // Runs only for an author with a non-null nickname, and reads the nickname again from the
        // comment.
        if ((dirtyFlags & 0x1800000L) != 0L) {
            if (commentBo != null) {
                commentBoNickName = commentBo.getNickName();
            }
            if ((dirtyFlags & 0x1000000L) != 0L) {
                // Nine characters is the cut-off: a name of up to 9 characters sets 0x400000, and
                // a longer one sets 0x200000.
                commentBoNickNameLength9 = (commentBoNickName != null ? commentBoNickName.length() : 0) <= 9;
                dirtyFlags |= commentBoNickNameLength9 ? 0x400000L : 0x200000L;
            } else {
                commentBoNickNameLength9 = false;
            }
        } else {
            commentBoNickNameLength9 = false;
        }

        String authorNickName;
        if ((dirtyFlags & 0x200000L) != 0L) {
            // Reached only for names longer than 9 characters, so substring(0, 9) always has
            // enough characters. For example, "abcdefghijk" becomes "abcdefghi..." followed by the
            // yj_market_author string.
            String shortNickName = (commentBoNickName != null ? commentBoNickName.substring(0, 9) : null) + "...";
            authorNickName = shortNickName + this.nicknameText.getResources().getString(R.string.yj_market_author);
        } else {
            authorNickName = null;
        }
        String fullAuthorNickName;
        if ((dirtyFlags & 0x400000L) != 0L) {
            fullAuthorNickName = commentBoNickName + this.nicknameText.getResources().getString(R.string.yj_market_author);
        } else {
            fullAuthorNickName = null;
        }
        if ((dirtyFlags & 0x1000000L) != 0L) {
            // A short name replaces the truncated form with the full name plus the
            // yj_market_author string.
            if (commentBoNickNameLength9) {
                authorNickName = fullAuthorNickName;
            }
        } else {
            authorNickName = null;
        }
        // Non-authors show their plain nickname. Authors show the suffixed form chosen above.
        String commentBoNickName2 = (dirtyFlags & 0x2000000L) != 0L
                ? (commentBoIsAuthor ? authorNickName : commentBoNickName) : null;
        if ((dirtyFlags & 0x41L) != 0L) {
            // A null nickname overrides everything above with the yj_market_default_nickname
            // string.
            if (nickNameIsNull) {
                commentBoNickName2 = this.nicknameText.getResources().getString(R.string.yj_market_default_nickname);
            }
        } else {
            commentBoNickName2 = null;
        }

        // Each block writes only to the views whose inputs changed, using the values computed
        // above.
        if ((dirtyFlags & 0x41L) != 0L) {
            this.authorTag.setVisibility(authorTagVisibility);
            DBUtils.bindHeadImage(this.headImage, commentBoHeadImg);
            TextViewBindingAdapter.setText(this.nicknameText, commentBoNickName2);
            TextViewBindingAdapter.setText(this.timeView, createTimeText);
            DBUtils.bindVisibleImage(this.vImageView, commentBoVImgUrl);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.commentText, commentBoCommentContent);
            this.commentText.setTextColor(commentTextColor);
            // A hidden comment is neither clickable nor enabled.
            this.commentText.setClickable(notHide);
            this.commentText.setEnabled(notHide);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(this.praiseCountText, praiseText);
        }
        if ((dirtyFlags & 0x44L) != 0L) {
            ViewBindingAdapter.setPaddingLeft(this.mboundView0, paddingLeft);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            ViewBindingAdapter.setBackground(this.praiseIcon, praiseDrawable);
        }
    }
}
