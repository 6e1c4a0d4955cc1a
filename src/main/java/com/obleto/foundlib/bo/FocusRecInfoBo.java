/*
 * Plain bean of a recommendation total, an id, a list of UserTextBo entries and an update count;
 * FocusRecInfoResponse carries it as data.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

public class FocusRecInfoBo {
    /**
     推荐总数
     */
    public int recCount;

    /**
     推荐推荐Id
     */
    public int recId;

    /**
     用户推荐的集合
     */
    public List<UserTextBo> recList;

    /**
     本地记录条数和updateCount比较，本地小于远程说明有更新
     */
    public int updateCount;

    /**
     * The fields are public and also have one-line accessors. Direct writes bypass the setters,
     * but the setters only assign, so both paths leave the same state.
     */
    public int                                        getRecCount()    {   return recCount;    }
    public int                                        getRecId()       {   return recId;       }
    public List<UserTextBo>                           getRecList()     {   return recList;     }
    public int                                        getUpdateCount() {   return updateCount; }
    public void                                       setRecCount(int recCount)             { this.recCount = recCount;          }
    public void                                       setRecId(int recId)                   { this.recId = recId;                }
    /**
     * setRecList keeps the caller's list reference, so later changes to that list show through
     * getRecList.
     */
    public void                                       setRecList(List<UserTextBo> recList)  { this.recList = recList;            }
    public void                                       setUpdateCount(int updateCount)       { this.updateCount = updateCount;    }
}
