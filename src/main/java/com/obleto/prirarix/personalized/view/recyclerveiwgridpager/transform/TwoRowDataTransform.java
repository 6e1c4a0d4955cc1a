package com.obleto.prirarix.personalized.view.recyclerveiwgridpager.transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Reorders a list for a horizontal two-row grid, which fills column by column, so that each page
 * of two rows of {@code column} items reads row by row: page items a0..a9 (column 5) come out as
 * a0, a5, a1, a6, ... The last page is padded with null placeholders to its full size.
 */
public class TwoRowDataTransform<T> {
    private final int column;

    public TwoRowDataTransform(int column) {
        this.column = column;
    }

    public List<T> transform(List<T> data) {
        List<T> result = new ArrayList<>();
        if (data == null || data.isEmpty() || column <= 0) {
            return result;
        }
        int pageSize = column * 2;
        int pages = (data.size() + pageSize - 1) / pageSize;
        for (int page = 0; page < pages; page++) {
            int first = page * pageSize;
            for (int c = 0; c < column; c++) {
                result.add(itemAt(data, first + c));
                result.add(itemAt(data, first + column + c));
            }
        }
        return result;
    }

    private T itemAt(List<T> data, int index) {
        return index < data.size() ? data.get(index) : null;
    }
}
