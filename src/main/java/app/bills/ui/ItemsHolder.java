/*
 * Mutable holder for a raw List that setItems replaces as a whole.
 */
package app.bills.ui;

import java.util.List;

public class ItemsHolder {
    public List items;

    public void setItems(List items) {
        this.items = items;
    }
}
