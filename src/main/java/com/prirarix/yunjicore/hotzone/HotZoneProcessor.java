/*
 * Converts a list of data items into a HotZoneModel with the given design width and height,
 * passing each item through a caller-supplied handler. The expected order is of or the
 * constructor, then setHandler, then process. If no handler is set, every item is skipped and the
 * model gets an empty zone list.
 */
package com.prirarix.yunjicore.hotzone;

import com.prirarix.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class HotZoneProcessor<T> {

    public HotZoneModel model;
    public List<T> dataList;

    public OnDataHandleListener<T> handler;

    public static <T> HotZoneProcessor of(double width, double height, List<T> data) {
        return new HotZoneProcessor<>(width, height, data);
    }

    public HotZoneProcessor(double width, double height, List<T> data) {

        if (model == null) {
            this.model = new HotZoneModel();
        }

        model.setWidth(width);
        model.setHeight(height);

        // A null list becomes an empty list, which makes process return null.
        if (data != null) this.dataList = data;
        else this.dataList = new ArrayList<>();
    }


    public HotZoneModel process()
    {
        // Returns null rather than a model when there is no data, so callers must check the
        // result.
        if (EmptyUtils.isEmpty(dataList))
            return null;

        List<HotZoneModel.HotZone> zones = new ArrayList<>();

        for(T t : dataList){
            HotZoneModel.HotZone zone;
            if(handler != null){
                // The handler's result is added even when it is null. HotZoneManager later skips
                // null entries.
                zone = handler.handle(t);
                zones.add(zone);
            }
        }

        // Each call replaces the zone list and returns the same model instance.
        model.setHotZones(zones);

        return model;
    }

    public HotZoneProcessor setHandler(OnDataHandleListener<T> handler) {
        this.handler = handler;
        return this;
    }


    public interface OnDataHandleListener<T> {

        HotZoneModel.HotZone<T> handle(T t);
    }

}
