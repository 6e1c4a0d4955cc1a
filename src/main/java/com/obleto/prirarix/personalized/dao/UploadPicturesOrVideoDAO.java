/*
 * Reads and writes picture and video upload records through an ORMLite DAO over the YJFILEWENAN
 * table. A record is found by FID or by its local image or video path, then its upload status,
 * server URL or server flag is changed and written back with insertOrUpdate. updatePictureStatus
 * and updateVideoStatus return true only once the other half of the record also has a server URL,
 * so a caller can tell when both parts are uploaded. deleteFiles removes the local files but
 * leaves the row in place.
 */
package com.obleto.prirarix.personalized.dao;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.db.ObleToDBHelper;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class UploadPicturesOrVideoDAO extends BaseYJDAO<UploadPicturesOrVideoVO> {

    /**
     * Shop ID captured as a string when the DAO is built; the getBy lookups filter on this value,
     * while save and queryShopUploads read the shop ID again at call time.
     */
    public String shopId = "" + Authentication.getInstance().getShopId();

    public UploadPicturesOrVideoDAO() {
        super(UploadPicturesOrVideoVO.class);
    }

    /**
     *  保存信息
     *
     * @param userInfoVO
     * @throws SQLException
     */
    public void save(UploadPicturesOrVideoVO userInfoVO) throws SQLException {
        if (userInfoVO != null) {
            // Stamps the record with the shop ID current at save time, so later shop-filtered
            // queries find it.
            userInfoVO.setShopid(Authentication.getInstance().getShopId());
            insertOrUpdate(userInfoVO);
        }
    }

    /**
     * Deletes the local image file, then the local video file, each only when its path is
     * non-empty and the file exists; the result of delete is ignored and any exception is printed
     * rather than thrown.
     */
    public void deleteFiles(UploadPicturesOrVideoVO files) {
        try {
            if (files != null) {
                String fileurl = files.getImgurl();
                if (!StringUtils.isNullOrEmpty(fileurl)) {
                    File file = new File(fileurl);
                    if (file.exists())
                        file.delete();
                }
                fileurl = files.getVideourl();
                if (!StringUtils.isNullOrEmpty(fileurl)) {
                    File file = new File(fileurl);
                    if (file.exists())
                        file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean deleteByFid(int fid) {
        YjLog.appInfoLog("UploadPicturesOrVideoDAO","删除上传");
        try {
            // Returns true whenever executeRaw does not throw, even if no row had this FID.
            String format = "delete from YJFILEWENAN where FID = " + fid;
            getEntityDao().executeRaw(format);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public void deletePictureUploads() {
        try {
            // Removes rows with BUSINESS_TYPE 1 for all shops, since no SHOPID condition is added.
            String format = "delete from YJFILEWENAN where BUSINESS_TYPE = " + 1;
            getEntityDao().executeRaw(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<UploadPicturesOrVideoVO> queryShopUploads() throws SQLException {
        QueryBuilder<UploadPicturesOrVideoVO, String> queryBuilder = getEntityDao().queryBuilder();

        // Keeps this shop's rows whose YJSERVER is 0 or -1, ordered by FID descending so the
        // highest FID comes first.
        queryBuilder
                .where()
                .eq("SHOPID", "" + Authentication.getInstance().getShopId())
                .and()
                .in("YJSERVER", 0, -1);
        queryBuilder.orderBy("FID", false);

        List<UploadPicturesOrVideoVO> list = queryBuilder.query();
        return list;
    }


    public boolean updatePictureStatus(String fileid, String fileurl) throws SQLException {
        if (StringUtils.isNullOrEmpty(fileid))
            return false;
        // fileid is the local image path; when several rows share it, the one with the highest FID
        // is updated.
        UploadPicturesOrVideoVO files = getByImageUrl(fileid);
        if (files == null)
            return false;
        // A non-empty server URL sets image status 2 and stores the URL; an empty one sets status
        // 1 and the method returns false.
        if (!StringUtils.isNullOrEmpty(fileurl)) {
            files.setImguploadvalstatus(2);
            files.setServiceimgurl(fileurl);
            insertOrUpdate(files);

            // True only when the video side already has a server URL: image finishing after video
            // gives true, image finishing first gives false.
            if (!StringUtils.isNullOrEmpty(files.getServicevideourl()))
                return true;
        } else {
            files.setImguploadvalstatus(1);
            insertOrUpdate(files);
        }
        return false;
    }

    public boolean updateVideoStatus(String fileid, String fileurl, String videoId) throws SQLException {
        if (StringUtils.isNullOrEmpty(fileid))
            return false;
        UploadPicturesOrVideoVO files = getByVideoUrl(fileid);
        if (files == null)
            return false;
        if (!StringUtils.isNullOrEmpty(fileurl)) {
            files.setVideouploadvalstatus(2);
            files.setServicevideourl(fileurl);
            files.setVideoId(videoId);
            insertOrUpdate(files);

            // Mirrors updatePictureStatus: true only if the image server URL is already set when
            // the video URL is stored.
            if (!StringUtils.isNullOrEmpty(files.getServiceimgurl()))
                return true;
        } else {
            files.setVideouploadvalstatus(1);
            insertOrUpdate(files);
        }
        return false;
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        DBBaseYJHelper baseDBHelper = DBBaseYJHelper.getHelper();
        // When the shared helper is not yet set, ObleToDBHelper.getInstance is called with the
        // context from Cxt.get() and the shared helper is read again; the returned object itself
        // is not used.
        if (baseDBHelper == null) {
            ObleToDBHelper.getInstance(Cxt.get());
            baseDBHelper = DBBaseYJHelper.getHelper();
        }
        return baseDBHelper;
    }

    public UploadPicturesOrVideoVO getByFid(int fid) throws SQLException {
        QueryBuilder<UploadPicturesOrVideoVO, String> queryBuilder = getEntityDao().queryBuilder();
        queryBuilder.where().eq("SHOPID", shopId).and().eq("FID", fid);
        List<UploadPicturesOrVideoVO> list = queryBuilder.query();
        return list.size() > 0 ? list.get(0) : null;
    }

    public UploadPicturesOrVideoVO getByImageUrl(String imageUrl) throws SQLException {
        QueryBuilder<UploadPicturesOrVideoVO, String> queryBuilder = getEntityDao().queryBuilder();
        queryBuilder.where().eq("SHOPID", shopId).and().eq("IMGURL", imageUrl);
        queryBuilder.orderBy("FID", false);
        List<UploadPicturesOrVideoVO> list = queryBuilder.query();
        return list.size() > 0 ? list.get(0) : null;
    }

    public UploadPicturesOrVideoVO getByVideoUrl(String videoUrl) throws SQLException {
        QueryBuilder<UploadPicturesOrVideoVO, String> queryBuilder = getEntityDao().queryBuilder();
        queryBuilder.where().eq("SHOPID", shopId).and().eq("VIDEOURL", videoUrl);
        queryBuilder.orderBy("FID", false);
        List<UploadPicturesOrVideoVO> list = queryBuilder.query();
        return list.size() > 0 ? list.get(0) : null;
    }

    public void updateStatusByImageUrl(String imageUrl, int status) throws Exception {
        // If no row has this image path, vo is null and the call throws NullPointerException to
        // the caller; updateStatusByFid and updateStatusByVideoUrl behave the same way.
        UploadPicturesOrVideoVO vo = getByImageUrl(imageUrl);
        vo.setImguploadvalstatus(status);
        insertOrUpdate(vo);
    }

    public void updateServerByVideoUrl(String videoUrl, int value) throws SQLException {
        // An empty path returns without a query and a missing row is skipped; only uploadvalue
        // changes, not the yjserver field that updateStatusByFid sets.
        if (StringUtils.isNullOrEmpty(videoUrl))
            return;
        UploadPicturesOrVideoVO file = getByVideoUrl(videoUrl);
        if (file != null) {
            file.setUploadvalue(value);
            insertOrUpdate(file);
        }
    }


    public void updateStatusByFid(int fid, int value) throws Exception {
        UploadPicturesOrVideoVO vo = getByFid(fid);
        vo.setYjserver(value);
        insertOrUpdate(vo);
    }


    public void updateStatusByVideoUrl(String videoUrl, int status) throws Exception {
        UploadPicturesOrVideoVO vo = getByVideoUrl(videoUrl);
        vo.setVideouploadvalstatus(status);
        insertOrUpdate(vo);
    }
}
