package com.obleto.prirarix.personalized.view.recyclerveiwgridpager;

import com.obleto.prirarix.personalized.view.recyclerveiwgridpager.transform.TwoRowDataTransform;

import java.util.List;

/**
 * Prepares a list for a paged grid (see {@link GridPagerSnapHelper}).
 */
public class GridPagerUtils {

    public static <T> List<T> transform(TwoRowDataTransform<T> transform, List<T> data) {
        return transform.transform(data);
    }
}
