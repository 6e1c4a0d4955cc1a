/*
 * Annotation type holding two view-type ints: item 0 and head 1.
 */
package com.obleto.prirarix.personalized.bo.imp;

public @interface YunBiMergeViewTypeImpl {

    public static final int YUNBI_MERGE_ITEM_TYPE = 0;
    public static final int YUNBI_MERGE_HEAD_TYPE = 1;
}
