/*
 * Holds one row's amount text. PayBillsAdapter stores one per position, and BillAmountWatcher
 * overwrites it on each edit.
 */
package app.adapter;

public class EditModel {
    private String editValue;

    public EditModel(String value) {
        this.editValue = value;
    }

    public String getEditValue() {
        return editValue;
    }

    public void setEditValue(String editValue) {
        this.editValue = editValue;
    }

    public String toString() {
        return "EditModel{" + "editTextValue='" + editValue + '\'' + '}';
    }
}
