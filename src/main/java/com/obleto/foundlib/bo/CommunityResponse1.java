package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.CommunityAlbumsBo;

import java.util.List;

/**
 * The community albums a user may put a material into.
 */
public class CommunityResponse1 extends BaseYJBo {
    private List<CommunityAlbumsBo> data;

    public List<CommunityAlbumsBo> getData() {
        return data;
    }
}
