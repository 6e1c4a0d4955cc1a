package com.obleto.prirarix.item.view.track.activity;

/**
 * A day's group of the browsing track: its title (the visit date), its id, and the item whose row
 * shows the group's check box.
 */
public class GroupInfo {
    public String title;
    public int groupId;
    public int itemId;

    public GroupInfo(String title, int groupId, int itemId) {
        this.title = title;
        this.groupId = groupId;
        this.itemId = itemId;
    }
}
