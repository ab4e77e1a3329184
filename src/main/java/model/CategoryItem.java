package model;

import com.google.gson.annotations.SerializedName;

/**
 * A panel category (live, movie or series). Order, position and lock are the app's own state;
 * Gson leaves them out.
 */
public class CategoryItem {

    @SerializedName("category_id")
    private String id;

    @SerializedName("category_name")
    private String name;

    /** Icon URL; the panel usually sends none, so it may be null. */
    private String icon;

    /**
     * After parsing these hold 0, 0 and false until the app sets them.
     */
    private transient int order;
    private transient int position;
    private transient boolean locked;

    /**
     * For categories the app makes itself. Order, position and lock start at 0, 0 and false.
     */
    public CategoryItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Position in the adapter, set when the user moves the category up or down.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
