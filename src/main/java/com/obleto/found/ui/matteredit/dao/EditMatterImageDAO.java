/*
 * Keeps the image URLs picked in the matter editor, one row per URL, tagged with the shop id that
 * Authentication reports at call time. saveImages replaces the current shop's rows by calling
 * clearImages and then inserting each URL, and getImageUrls reads that shop's rows back as plain
 * strings. Every database error is printed and swallowed, so callers get an empty list or a
 * partial save instead of an exception.
 */
package com.obleto.found.ui.matteredit.dao;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.found.ui.matteredit.db.EditMatterImageVO;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;

import java.util.ArrayList;
import java.util.List;

public class EditMatterImageDAO extends BaseYJDAO<EditMatterImageVO> {

    public EditMatterImageDAO() {
        super(EditMatterImageVO.class);
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
    /**
     * 清空图片
     */
    public void clearImages(){
        try{
            // Deletes only rows whose SHOP_ID matches the current shop, so drafts saved under
            // other shops stay.
            this.getEntityDao().executeRaw("delete from " + "EDITMATTER_IMAGE_TABLE" + " where " + "SHOP_ID" + " = " + Authentication.getInstance().getShopId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<String> getImageUrls(){
        List<String> imageUrl = new ArrayList<>();
        try{
            int shopId = Authentication.getInstance().getShopId();
            QueryBuilder<EditMatterImageVO,Integer> queryBuilder = this.getEntityDao().queryBuilder();
            // No ordering is set, so the URLs come back in whatever order the database returns the
            // rows.
            queryBuilder.where().eq("SHOP_ID",shopId);
            List<EditMatterImageVO> vos = queryBuilder.query();
            if (!CollectionUtils.isEmpty(vos)) {
                for (EditMatterImageVO vo : vos) {
                    imageUrl.add(vo.getImageUrl());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return imageUrl;
    }



    /**
     * 保存用户挑选的图片
     */
    public void saveImages(List<String> imageUrls){
        // An empty list returns before clearing, so saving nothing leaves the previously stored
        // images untouched.
        if(CollectionUtils.isEmpty(imageUrls)){
            return;
        }
        // Clearing first makes a save a full replace: stored [c] then saving [a, b] leaves [a, b].
        clearImages();
        int shopId = Authentication.getInstance().getShopId();
        for(String url:imageUrls){
            // Each insert has its own try, so one failing URL does not stop the remaining URLs
            // from being saved.
            try{
                EditMatterImageVO editMatterImageVO = new EditMatterImageVO();
                editMatterImageVO.setImageUrl(url);
                editMatterImageVO.setShopId(shopId);
                this.insertOrUpdate(editMatterImageVO);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
