/*
 * Read-only holder for one permission explanation row: a title, a description and a drawable
 * resource id, all set in the constructor.
 */
package pub.devrel.easypermissions;

public class PermiInfo {
    private String title;
    private String describe;
    private int iconId;

    public PermiInfo(String title, String describe, int iconId){
        this.title = title;
        this.describe = describe;
        this.iconId = iconId;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }
}
