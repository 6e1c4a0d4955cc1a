/*
 * Declares getters for a label rule list, an image mark string and an int item type.
 */
package com.obleto.prirarix.personalized.utils.label;

import java.util.List;

public interface LabelRuleProtocol {

    List<LabelRuleBo> getLabelData();
    String getImageMark();
    int getNewBornItemType();

}
