package comm.swpato.esyspscr.modelcontainer;

/**
 * One item of the floating bar. item is a number in the stored order and a drawable id once
 * SwipeAuto_Utils.addIconsScrollBarItems has run.
 */
public class ModelScrollBarItem {
    String name;
    int item;
    boolean visible;

    public ModelScrollBarItem(String name, int item, boolean visible) {
        this.name = name;
        this.item = item;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public int getItem() {
        return item;
    }

    public boolean isVisible() {
        return visible;
    }
}
