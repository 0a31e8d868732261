package android.senkron.business;

/**
 * One spinner row: the record ID and the text shown.
 */
public class SpinnerItem {

    public int ID;

    public String Value;

    public SpinnerItem(int id, String value) {
        this.ID = id;
        this.Value = value;
    }

    @Override
    public String toString() {
        return Value;
    }
}
