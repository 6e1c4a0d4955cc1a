/*
 * Holds paging and ordering state and turns it into an offset and a query-string fragment.
 * pageIndex is 1-based, and reduceIndex shifts the offset back by one for each increment.
 */
package com.prirarix.obleto.bo;

public class BaseFilter {
    private int pageIndex = 1;
    private int pageSize = 5;
    private int orderBy;
    private int reduceIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Computes (pageIndex-1)*pageSize-reduceIndex. For example, page 3 with size 5 and reduceIndex
     * 2 gives 10-2=8. A page index of 0 is only reachable through the forced setter, and it
     * returns 0.
     */
    public int getOffset() {
        return pageIndex == 0 ? 0 : (pageIndex - 1) * pageSize - reduceIndex;
    }

    public void setPageIndex(int pageIndex) {

        this.setPageIndex(pageIndex, false);
    }

    public void incressIndex() {
        this.pageIndex++;
    }

    /**
     * Rejects zero or negative pages unless force is true.
     */
    public void setPageIndex(int pageIndex, boolean force) {
        if (pageIndex <= 0 && !force)
            throw new IndexOutOfBoundsException();
        this.pageIndex = pageIndex;
    }

    /**
     * Keeps pageSize and orderBy, and resets only the page and the shift.
     */
    public void reset() {
        pageIndex = 1;
        reduceIndex = 0;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getReduceIndex() {
        return reduceIndex;
    }

    public void setReduceIndex(int reduceIndex) {
        this.reduceIndex = reduceIndex;
    }

    public void incressReduceIndex() {
        this.reduceIndex++;
    }

    /**
     * With the example values above, this returns "?offset=8&pageSize=5".
     */
    public String getBaseParams() {
        return "?offset=" + getOffset() + "&pageSize=" + pageSize;
    }

}
