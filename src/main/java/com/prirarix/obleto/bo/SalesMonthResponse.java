/*
 * Holds monthly sales: a list of month entries, a total count and two text fields. Each month
 * entry has its own error code and message beside the month string. getMonths never returns null.
 */
package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

public class SalesMonthResponse extends BaseObject {

    private List<TMonths> months;
    private int totalCount;
    private String oneTimeAgo;
    private String twoTimeAgo;

    /**
     * Declared static, so an entry can be created without an enclosing response. errorCode is an
     * Integer, so it reads null rather than 0 when unset.
     */
    public static class TMonths{
        private String errorMessage;
        private String month;
        private Integer errorCode;

        
        public void setErrorMessage(String value) {
          this.errorMessage = value;
        }
        
        public String getErrorMessage() {
          return this.errorMessage;
        }
        

        public void setMonth(String value) {
          this.month = value;
        }
        
        public String getMonth() {
          return this.month;
        }
        

        public void setErrorCode(Integer value) {
          this.errorCode = value;
        }
        
        public Integer getErrorCode() {
          return this.errorCode;
        }

    }

    public void setMonths(List<TMonths> value) {
        this.months = value;
    }
    
    public List<TMonths> getMonths() {
        // A null list is replaced by an empty ArrayList and kept, so later reads return that same
        // list.
        if(months == null){
        	months = new ArrayList<TMonths>();
        }
        return this.months;
    }
    
    public int getTotalCount() {
        return totalCount;
    }
    
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
    
    public String getOneTimeAgo() {
        return oneTimeAgo;
    }

    public void setOneTimeAgo(String oneTimeAgo) {
        this.oneTimeAgo = oneTimeAgo;
    }

    public String getTwoTimeAgo() {
        return twoTimeAgo;
    }

    public void setTwoTimeAgo(String twoTimeAgo) {
        this.twoTimeAgo = twoTimeAgo;
    }

    
 
    
}
