package unnamed;

import java.util.ArrayList;

public class ViewContainer extends b5 {
    public ArrayList<b5> children = new ArrayList<>();

    @Override
    public void V() {
        this.children.clear();
        super.V();
    }

    public ArrayList<b5> getChildren() {
        return this.children;
    }

    /**
     * Recurses only into nested ViewContainers. The size is read once, so children added during
     * the loop are not visited.
     */
    public void updateAll() {
        if (this.children == null) {
            return;
        }
        int sz = this.children.size();
        for (int i = 0; i < sz; i++) {
            b5 widget = this.children.get(i);
            if (widget instanceof ViewContainer) {
                ((ViewContainer) widget).updateAll();
            }
        }
    }

    /**
     * The widget's current w() must be a ViewContainer, or the cast throws ClassCastException.
     */
    public void addChild(b5 widget) {
        this.children.add(widget);
        if (widget.w() != null) {
            ((ViewContainer) widget.w()).removeChild(widget);
        }
        widget.b(this);
    }

    public void clearChildren() {
        this.children.clear();
    }

    /**
     * Besides dropping the widget from the list, this also calls V on it.
     */
    public void removeChild(b5 widget) {
        this.children.remove(widget);
        widget.V();
    }

    @Override
    public void a(y3 system) {
        super.a(system);
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            this.children.get(i).a(system);
        }
    }
}
