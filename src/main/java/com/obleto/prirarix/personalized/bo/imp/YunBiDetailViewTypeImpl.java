/*
 * Annotation type holding three view-type ints, numbered from 1 to 3.
 */
package com.obleto.prirarix.personalized.bo.imp;

public @interface YunBiDetailViewTypeImpl {

    public static final int YUNBI_DETAIL_MONTH_ITEM_TYPE = 1;
    public static final int YUNBI_DETAIL_ITEM_TYPE = 2;
    public static final int YUNBI_DETAIL_EMPTY_TYPE = 3;
}
