/*
 * Models a member bottom bar configuration as named image fields, one selected and one unselected
 * image per tab for home, discover, choice, shopping and mine, plus gray choice variants, a
 * red-free discover image and a bottomTab image. ActivityBottomAppResponse gathers those fields
 * into cached selected and unselected lists, combines them into a preload list and an icon count,
 * and parses two color strings once into cached ints. The lists are built in fixed tab order and
 * skip empty fields.
 */
package com.prirarix.obleto.bo;

import android.graphics.Color;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * class description:appBottom栏配置
 */

public class VipBottomBarBo extends BaseYJBo {
    public ActivityBottomAppResponse data;
    public static class ActivityBottomAppResponse{
        public String colourSelected;
        public String colourNotSelected;
        /**
         * String fields default to "", so missing values are skipped by the isNotEmpty checks
         * rather than seen as null.
         */
        public String bottomTab = "";

        public String homeNotSelected = "";

        public String homeSelected = "";

        public String discoverNotRedSelected = "";

        public String discoverNotSelected = "";

        public String discoverSelected = "";

        public String choiceNotSelected = "";

        public String choiceSelected = "";

        public String shoppingNotSelected = "";

        public String shoppingSelected = "";

        public String mineNotSelected = "";

        public String mineSelected = "";

        public String choiceGraySelected = "";

        public String choiceGrayNotSelected = "";

        /**
         * Sums list sizes without removing duplicates and leaves out the two gray choice images
         * that allImgs includes. Example: all ten tab images set, bottomTab set,
         * discoverNotRedSelected empty gives 5 + 5 + 1 + 0 = 11.
         */
        public int getIconNum() {
            int iconNum = selectedImgs().size()
                    + unselectedImgs().size()
                    + (EmptyUtils.isNotEmpty(bottomTab) ? 1 : 0)
                    + (EmptyUtils.isNotEmpty(discoverNotRedSelected) ? 1 : 0);
            return iconNum;
        }

        /**
         * 0 means not parsed yet; once set, the color is reused until this object is replaced.
         */
        int selectedColor = 0;
        int unselectedColor = 0;
        /**
         * Reads charAt(0) without an emptiness check, so colourNotSelected must be non-null and
         * non-empty; a value lacking '#' falls back to gray.
         */
        public int colourUnSelected() {
            if (unselectedColor == 0) {
                unselectedColor = Color.parseColor(colourNotSelected.charAt(0) == '#' ? colourNotSelected : ("#9a9a9a"));
            }
            return unselectedColor;
        }

        /**
         * Same rule as colourUnSelected, with "#F10D3B" as the fallback for a value that does not
         * start with '#'.
         */
        public int colourSelected() {
            if (selectedColor == 0) {
                selectedColor = Color.parseColor(colourSelected.charAt(0) == '#' ? colourSelected : ("#F10D3B"));
            }
            return selectedColor;
        }

        public int configSpec;

        /**
         * True only when configSpec equals 1.
         */
        public boolean isExceed() {
            return configSpec == 1;
        }


        /**
         * Checks the three-byte "GIF" signature at the start of file data, so the array must hold
         * at least three bytes.
         */
        public boolean isGif(byte[] bytes){
            return bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
        }

        /**
         * Caches reused only while they hold exactly five entries, meaning all five tab images
         * were present.
         */
        List<String> selectedImgs = new ArrayList<>();
        List<String> unselectedImgs = new ArrayList<>();

        /**
         * Adds images in the order home, discover, choice, shopping, mine, skipping empty ones, so
         * indexes shift when a field is empty.
         */
        public List<String> selectedImgs(){
            if (selectedImgs.size() != 5) {
                selectedImgs.clear();
                if (EmptyUtils.isNotEmpty(homeSelected))
                    selectedImgs.add(homeSelected);
                if (EmptyUtils.isNotEmpty(discoverSelected))
                    selectedImgs.add(discoverSelected);
                if (EmptyUtils.isNotEmpty(choiceSelected))
                    selectedImgs.add(choiceSelected);
                if (EmptyUtils.isNotEmpty(shoppingSelected))
                    selectedImgs.add(shoppingSelected);
                if (EmptyUtils.isNotEmpty(mineSelected))
                    selectedImgs.add(mineSelected);
            }
            return selectedImgs;
        }

        /**
         * Mirrors selectedImgs with the not-selected fields, in the same tab order.
         */
        public List<String> unselectedImgs(){

            if (unselectedImgs.size() != 5) {
                unselectedImgs.clear();
                if (EmptyUtils.isNotEmpty(homeNotSelected))
                    unselectedImgs.add(homeNotSelected);
                if (EmptyUtils.isNotEmpty(discoverNotSelected))
                    unselectedImgs.add(discoverNotSelected);
                if (EmptyUtils.isNotEmpty(choiceNotSelected))
                    unselectedImgs.add(choiceNotSelected);
                if (EmptyUtils.isNotEmpty(shoppingNotSelected))
                    unselectedImgs.add(shoppingNotSelected);
                if (EmptyUtils.isNotEmpty(mineNotSelected))
                    unselectedImgs.add(mineNotSelected);
            }
            return unselectedImgs;
        }

        /**
         * Builds a new list each call: cached selected and unselected images, then bottomTab, the
         * gray choice unselected and selected images, and the red-free discover image, each only
         * when non-empty.
         */
        public List<String> allImgs() {

            List<String> rel = new ArrayList<>();
            rel.addAll(selectedImgs());
            rel.addAll(unselectedImgs());

            if (EmptyUtils.isNotEmpty(bottomTab)) {
                rel.add(bottomTab);
            }

            if (EmptyUtils.isNotEmpty(choiceGrayNotSelected)) {
                rel.add(choiceGrayNotSelected);
            }

            if (EmptyUtils.isNotEmpty(choiceGraySelected)) {
                rel.add(choiceGraySelected);
            }

            if (EmptyUtils.isNotEmpty(discoverNotRedSelected)) {
                rel.add(discoverNotRedSelected);
            }

            return rel;
        }
    }
}
