/*
 * Models a bottom tab bar configuration whose BarResp payload holds a list of TabBar entries, two
 * color strings and a config flag. BarResp derives data from that list: parsed selected and
 * unselected colors, image URL lists for preloading, and an icon count. It keeps four lazily built
 * image lists and two cached color ints as mutable state. Each list accessor goes through
 * getList(), so a missing list behaves as empty.
 */
package com.prirarix.obleto.bo;

import android.graphics.Color;
import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BottomBarBo extends BaseYJBo {
    public BarResp data;

    public static class BarResp {
        public String colourNotSelected;
        public String colourSelected;
        public int shopId;

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        /**
         * Counts distinct non-empty image URLs, because a HashSet collapses duplicates. Example:
         * five tabs with distinct checked and unchecked images, a set bottomTab and a red image on
         * the fifth tab give 1 + 10 + 1 = 12; if two tabs share one checked image, the count drops
         * to 11.
         */
        public int getIconNum() {
            Set<String> rel = new HashSet<>();
            if (EmptyUtils.isNotEmpty(bottomTab)) {
                rel.add(bottomTab);
            }

            for (int i = 0; i < getList().size(); i++) {

                String checkedImg = getList().get(i).checkedImg;
                String uncheckedImg = getList().get(i).uncheckedImg;
                String uncheckedRedImg = getList().get(i).uncheckedRedImg;

                if(EmptyUtils.isNotEmpty(checkedImg)) {
                    rel.add(checkedImg);
                }
                if(EmptyUtils.isNotEmpty(uncheckedImg)) {
                    rel.add(uncheckedImg);
                }
                // Only index 4, the fifth tab, has its red unchecked image counted, which matches
                // getMineUnchekRedIconStr.
                if(i == 4 && EmptyUtils.isNotEmpty(uncheckedRedImg)){
                    rel.add(uncheckedRedImg);
                }
            }
            return rel.size();
        }

        public String getMineUnchekRedIconStr() {
            // Gives "" when fewer than five tabs exist; otherwise it gives the fifth tab's field
            // as stored, which may itself be null or empty.
            return getList().size() >= 5 ? getList().get(4).uncheckedRedImg : "";
        }

        public List<TabBar> list;

        /**
         * These lists are filled on first use by the matching accessors below and kept between
         * calls.
         */
        volatile List<String> selectedImgs = new ArrayList<>();
        volatile List<String> unselectedImgs = new ArrayList<>();
        volatile List<String> selectedImgR = new ArrayList<>();
        volatile List<String> unselectedImgR = new ArrayList<>();


        /**
         * 0 marks a color as not yet parsed, so a configured color that parses to 0 is parsed
         * again on each call.
         */
        int selectedColor = 0;
        int unselectedColor = 0;
        public String bottomTab = "";

        /**
         * An empty or null string returns the gray default without caching; a value not starting
         * with '#' caches the same gray default instead of being parsed.
         */
        public int colourUnSelected() {
            if (TextUtils.isEmpty(colourNotSelected)) {
                return Color.parseColor("#9a9a9a");
            } else if (unselectedColor == 0) {
                unselectedColor = Color.parseColor(colourNotSelected.charAt(0) == '#' ? colourNotSelected : ("#9a9a9a"));
            }
            return unselectedColor;
        }

        /**
         * Same flow as colourUnSelected, with a red default; for example "abc" is cached as the
         * parsed default.
         */
        public int colourSelected() {
            if (TextUtils.isEmpty(colourSelected)) {
                return Color.parseColor("#EE2532");
            } else if (selectedColor == 0) {
                selectedColor = Color.parseColor(colourSelected.charAt(0) == '#' ? colourSelected : ("#EE2532"));
            }
            return selectedColor;
        }


        /**
         * Only a configSpec of exactly 1 counts as exceeding; every other value, including the
         * default 0, gives false.
         */
        public boolean isExceed() {
            return configSpec == 1;
        }

        public boolean isGif(String path){
            // Matches ".gif" anywhere in the lowercased path, so a query string containing it also
            // matches.
            return path.toLowerCase(Locale.ROOT).contains(".gif");
        }

        /**
         * The cached list is reused only while it holds exactly five entries; with fewer, for
         * example when one tab has no checked image, it is cleared and rebuilt on every call.
         * Empty images are skipped, so positions no longer line up with tab indexes.
         */
        public List<String> selectedImgs(){
            if (selectedImgs.size() != 5) {
                selectedImgs.clear();
                for (int i = 0; i < getList().size(); i++) {
                    String checkedImg = getList().get(i).checkedImg;
                    if (EmptyUtils.isNotEmpty(checkedImg)) {
                        selectedImgs.add(checkedImg);
                    }
                }
            }
            return selectedImgs;
        }

        public List<String> unselectedImgs(){
            if (unselectedImgs.size() != 5) {
                unselectedImgs.clear();
                for (int i = 0; i < getList().size(); i++) {
                    String uncheckedImg = getList().get(i).uncheckedImg;
                    if (EmptyUtils.isNotEmpty(uncheckedImg)) {
                        unselectedImgs.add(uncheckedImg);
                    }
                }
            }
            return unselectedImgs;
        }

        /**
         * Concatenates selected images, then unselected images, then bottomTab and the fifth tab's
         * red icon when non-empty; unlike getIconNum it keeps duplicates.
         */
        public List<String> allImgs() {
            List<String> rel = new ArrayList<>();
            rel.addAll(selectedImgs());
            rel.addAll(unselectedImgs());

            if (EmptyUtils.isNotEmpty(bottomTab)) {
                rel.add(bottomTab);
            }

            String mineUnChekRedIconStr = getMineUnchekRedIconStr();
            if (EmptyUtils.isNotEmpty(mineUnChekRedIconStr)) {
                rel.add(mineUnChekRedIconStr);
            }

            return rel;
        }

        /**
         * Unlike selectedImgs, an empty image adds a "" placeholder, so entry i always belongs to
         * tab i and five tabs always give five entries.
         */
        public List<String> selectedImgR(){
            if (selectedImgR.size() != 5) {
                selectedImgR.clear();
                for (int i = 0; i < getList().size(); i++) {
                    String checkedImg = getList().get(i).checkedImg;
                    if (EmptyUtils.isNotEmpty(checkedImg)) {
                        selectedImgR.add(checkedImg);
                    }else{
                        selectedImgR.add("");
                    }
                }
            }
            return selectedImgR;
        }

        /**
         * Position-preserving counterpart of unselectedImgs, padding missing unchecked images with
         * "".
         */
        public List<String> unselectedImgR(){
            if (unselectedImgR.size() != 5) {
                unselectedImgR.clear();
                for (int i = 0; i < getList().size(); i++) {
                    String uncheckedImg = getList().get(i).uncheckedImg;
                    if (EmptyUtils.isNotEmpty(uncheckedImg)) {
                        unselectedImgR.add(uncheckedImg);
                    }else{
                        unselectedImgR.add("");
                    }
                }
            }
            return unselectedImgR;
        }

        /**
         * Replaces a null list with an empty one, so loops above run zero times instead of
         * failing.
         */
        public List<TabBar> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public int configSpec;

        /**
         * One tab entry; checkedImg and uncheckedImg are public and read directly by BarResp,
         * while the other fields are reachable only through getters.
         */
        public static class TabBar {
            private String title;
            private int position;
            public String checkedImg;
            public String uncheckedImg;
            private String uncheckedRedImg;
            private String jumpValue;
            private int jumpType;

            public int getJumpType() {
                return jumpType;
            }

            public String getJumpValue() {
                return jumpValue;
            }

            public String getTitle() {
                return title;
            }

            public String getCheckedImg() {
                return checkedImg;
            }

            public String getUncheckedImg() {
                return uncheckedImg;
            }
            public String getUncheckedRedImg() {
                return uncheckedRedImg;
            }
        }
    }
}
