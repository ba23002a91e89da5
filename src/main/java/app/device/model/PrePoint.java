/*
 * Holds one point tied to a devId: an id, a name, an image path, a sequence number and three
 * flags. The fields id, devId, imagePath, name and serNum are persisted through PrePointAdapter,
 * while visible, locked and selected live only on the object and are never written to or read from
 * the table.
 */
package app.device.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PrePoint extends BaseModel {
    /**
     * Sole primary key of the stored row.
     */
    private String id;

    /**
     * Plain TEXT column with no uniqueness constraint, so several points can carry the same devId.
     */
    private String devId;

    /**
     * 命名
     */
    private String name;

    /**
     * 画面代表性的图片地址
     */
    private String imagePath;
    /**
     * Index序列号
     */
    private int serNum;

    /**
     * 可见性
     */

    private boolean visible;

    private boolean locked;

    public boolean isSelected() {
        return selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }


    /**
     * 是否选中
     */
    private boolean selected;


    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSerNum(int serNum) {
        this.serNum = serNum;
    }

    public String getDevId() {
        return devId;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public int getSerNum() {
        return serNum;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLocked() {
        return locked;
    }
}
