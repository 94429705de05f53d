/*
 * Callback receiving a clicked item's path string and its list position.
 */
package Interface;

public interface BELSARA_OnItemClick {
    void onMyClick(String path, int position);
}
