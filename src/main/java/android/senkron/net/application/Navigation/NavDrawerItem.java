/*
 * Holds one slide-menu row: its title, a drawable resource ID and counter text, with the
 * two-argument constructor leaving the counter hidden at "0".
 */
package android.senkron.net.application.Navigation;

/**
 * One row of AnaEkran's slide menu: title, icon and an optional counter.
 */
public class NavDrawerItem {

    private String title;
    private int icon;
    private boolean isCounterVisible = false;
    /**
     * Text, shown as given when the counter is visible.
     */
    private String count = "0";

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count) {
        this.title = title;
        this.icon = icon;
        this.isCounterVisible = isCounterVisible;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean getCounterVisibility() {
        return isCounterVisible;
    }

    public String getCount() {
        return count;
    }
}
