package com.obleto.foundlib.bo;

/**
 * The colours a web page asks its host's navigation bar to take (an "obleto://…navConfig" link):
 * the bar's background and the tint of its title and icons, as the page wrote them ("#RRGGBB" or
 * "0xRRGGBB"). UrlParserHelper posts it on the EventBus; the hosting screen applies it.
 */
public class AppNavConfigBo {
    private final String bgColor;
    private final String tintColor;

    public AppNavConfigBo(String bgColor, String tintColor) {
        this.bgColor = bgColor;
        this.tintColor = tintColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTintColor() {
        return tintColor;
    }
}
