package unnamed;

/** Click on an item's complaint entry. */
public interface ComplaintListener {
    void onComplaintClick();
}
