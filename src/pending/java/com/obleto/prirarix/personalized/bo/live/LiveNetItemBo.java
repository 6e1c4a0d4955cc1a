package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;
import java.util.List;

public class LiveNetItemBo implements Serializable {

    public LiveNetItemBo() {
    }

    public List<LiveNetItemBo> parseItemList(List<ItemBo> a0) {
        return null;
    }
}
