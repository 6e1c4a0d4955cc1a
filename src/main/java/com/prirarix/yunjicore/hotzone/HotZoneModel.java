package com.prirarix.yunjicore.hotzone;

import java.util.List;

/**
 * A picture's clickable zones, given in the picture's own width and height.
 */
public class HotZoneModel {
    private double width;
    private double height;
    private List<HotZone> hotZones;

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public List<HotZone> getHotZones() {
        return hotZones;
    }

    public void setHotZones(List<HotZone> hotZones) {
        this.hotZones = hotZones;
    }

    /**
     * One zone: its left, top, width and height in the picture's space, and the data it stands for.
     */
    public static class HotZone<T> {
        private final double x;
        private final double y;
        private final double width;
        private final double height;
        private final T data;

        public HotZone(double x, double y, double width, double height, T data) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.data = data;
        }

        /** A zone placed where the data itself says. */
        public HotZone(T data) {
            this(((IHot) data).getCoordinateX(), ((IHot) data).getCoordinateY(),
                    ((IHot) data).getWidth(), ((IHot) data).getHeight(), data);
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public T getData() {
            return data;
        }
    }
}
