/*
 * Holds one recommended post's text, share data, images with their dimensions, optional video, and
 * related item. All fields are public and uninitialised, so lists and strings stay null until
 * assigned.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.personalized.bo.ImgDimensionBo;

import java.util.ArrayList;
import java.util.List;

public class HeadLineRecBo{

    public String fontColor;
    public ArrayList<String> imgList;//图片列表;
    public String recTag;//推荐语
    public int recId;//推热文ID
    public String shareText;//分享文案
    public String shareCount;
    public int textType;
    public String recDesc; //热文文案
    public long createTime;

    public int headCount; //头像数
    public List<ImgDimensionBo> imgDimensionList;
    public int position;
    public int packageType;
    public String videoCoverImg;
    public String videoUrl;

    public String itemName;
    public int itemId;
}
