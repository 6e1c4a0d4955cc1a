/*
 * Reads the upload records stored locally through the DAO and turns them into UserTextBo items.
 * getUserTexts converts each record with toUserTextBo, adds the given user fields and keeps only
 * unfinished non-video entries of one recommendation type. getFidByType looks up a record's fid.
 * Access goes through a lazily created singleton.
 */
package com.obleto.found.comm;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.dao.UploadPicturesOrVideoDAO;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FileUploadDbUtils {
    public static volatile FileUploadDbUtils instance;

    private FileUploadDbUtils() {

    }

    public static FileUploadDbUtils getInstance() {
        if (instance == null) {
            // Double-checked creation; the lock is taken on the FileUploadUtils class object.
            synchronized (FileUploadUtils.class) {
                if (instance == null) {
                    instance = new FileUploadDbUtils();
                }
            }
        }
        return instance;
    }

    public List<UserTextBo> getUserTexts(String nickName, String headImg, String vImgUrl, int type) {
        List<UserTextBo> list = new ArrayList<>();
        UploadPicturesOrVideoDAO dao = new UploadPicturesOrVideoDAO();
        try {
            List<UploadPicturesOrVideoVO> localList = dao.queryShopUploads();
            for (UploadPicturesOrVideoVO vo : localList) {
                UserTextBo notUploaded = toUserTextBo(vo);
                notUploaded.setNickName(nickName);
                notUploaded.setHeadImg(headImg);
                notUploaded.setvImgUrl(vImgUrl);

                notUploaded.setRecommendationType(vo.getRecommendationType());

                //上传状态不为0、类型相同且不是视频
                if(notUploaded.getIsUpload() != 0 && vo.getRecommendationType() == type && notUploaded.getTextType() != 2) {
                    list.add(notUploaded);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the fid of the last record whose recId equals type, or 0 if none matches or the
     * query fails. For example, records (recId 3, fid 7) and (recId 3, fid 9) give 9 for type 3.
     */
    public int getFidByType(int type) {
        int fid = 0;
        try {
            UploadPicturesOrVideoDAO dao = new UploadPicturesOrVideoDAO();
            List<UploadPicturesOrVideoVO> localList = dao.queryShopUploads();
            if(!CollectionUtils.isEmpty(localList)) {
                for (UploadPicturesOrVideoVO vo : localList) {
                    if(vo.getRecId() == type) {
                        fid = vo.getFid();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fid;
    }


    public UserTextBo toUserTextBo(UploadPicturesOrVideoVO vo) {

        UserTextBo notUploaded = new UserTextBo();

        notUploaded.setFid(vo.getFid());

        // Maps the stored status to isUpload: 0 becomes 1, -1 and 3 become -1, and 2 becomes 0
        // when no video URL is stored, otherwise -1; any other status leaves isUpload unset here.
        if (vo.getVideouploadvalstatus() == 0) {
            notUploaded.setIsUpload(1);
        } else if (vo.getVideouploadvalstatus() == -1) {
            notUploaded.setIsUpload(-1);
        } else if (vo.getVideouploadvalstatus() == 2) {
            if (StringUtils.isNullOrEmpty(vo.getVideourl())) {
                notUploaded.setIsUpload(0);
            } else {
                notUploaded.setIsUpload(-1);
            }
        } else if (vo.getVideouploadvalstatus() == 3) {
            notUploaded.setIsUpload(-1);
        }

        notUploaded.setRecDesc(vo.getWiter());
        notUploaded.setConsumerId(-1);
        // A record whose isimgurl flag is false is treated as a video, and its imgurl holds the
        // cover image.
        if (!vo.getIsimgurl()) {
            notUploaded.setTextType(2);
            notUploaded.setVideoCoverImg(vo.getImgurl());
            notUploaded.setVideoUrl(vo.getVideourl());
        } else {
            notUploaded.setTextType(1);
            String imagList = vo.getImgurl();
            notUploaded.setImgs(imagList);
            try {
                if (!TextUtils.isEmpty(imagList)) {
                    // Image URLs are stored joined by semicolons, so "a.jpg;b.jpg" becomes a
                    // two-item list while imgs keeps the joined string.
                    String[] tempArr = imagList.split(";");
                    ArrayList<String> urlList = new ArrayList<>();
                    for (String url : tempArr) {
                        urlList.add(url);
                    }
                    notUploaded.setImgList(urlList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notUploaded.setItemId(vo.getItemid());
        notUploaded.setShopId(vo.getShopid());
        return notUploaded;
    }
}
