package swipe;

/**
 * Opens the menu of the account row at a position: the left one after a swipe to the right, the
 * right one after a swipe to the left.
 */
public interface AccountClickListener {

    void onLeftClicked(int position);

    void onRightClicked(int position);
}
