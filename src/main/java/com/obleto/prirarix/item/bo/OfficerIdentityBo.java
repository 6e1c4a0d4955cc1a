/*
 * Response model for an officer identity screen. Its data holds a profile (type, avatar URL,
 * nickname and counts) plus the text for several popups: apply, not-authorised, invitation,
 * apply-success and two share popups. All fields are public and have no null handling, so callers
 * must check data and each popup object before use. The vote, recommend and import counts are
 * strings, while remainningCount is an int.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class OfficerIdentityBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {
       public int type ;
        public String headUrl;
        public String nickName;
        public String voteCount;
        public String monthRecommendCount;
        public String importCount;
        public int remainningCount;
        public ApplyPopupBo applyPopupBo;
        public AuthNotPopupBo authNotPopupBo;
        public InvitationPopupBo invitationPopupBo;
        public ApplySucPopupBo applySucPopupBo;
        public SharePopupBo sharePopupBo;
        /**
         * Uses the same SharePopupBo type as sharePopupBo, so both popups carry a title,
         * copywriting, a code URL and an equity URL.
         */
        public SharePopupBo shareSuPopupBo;

    }

    public static class ApplyPopupBo{
        public String title;
        public String applyTitle;
        public List<String> textList;
        public String applyFoot;
    }

    public static class AuthNotPopupBo{
        public String title;
        public String authNotText;
    }

    public static class InvitationPopupBo{
        public String title;
        public String countDown;
        public String explain;
        public String copywriting;
        public List<String> list;
        public String nickName;

    }

    public static class ApplySucPopupBo{
        public String title;
        public String nickName;
        public List<ApplySucItem> list;
    }

    public static class ApplySucItem{
        public String dutyText;
        public String title;
        public List<String> list;

        /**
         * Stores the given list reference as it is, so later changes to the caller's list show up
         * in this item.
         */
        public ApplySucItem(String dutyText, String title, List<String> list) {
            this.dutyText = dutyText;
            this.title = title;
            this.list = list;
        }
    }

    public static class SharePopupBo{
        public String title;
        public String copywriting;
        public String codeUrl;
        public String equityUrl;
    }

}
