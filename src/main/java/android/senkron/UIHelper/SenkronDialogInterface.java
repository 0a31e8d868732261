package android.senkron.UIHelper;

/**
 * Button callbacks of the app's dialogs: 1 = first button, 2 = second button; tagButtonClick when
 * the dialog was opened with a button tag.
 */
public interface SenkronDialogInterface {
    void buttonClick(int id);

    void tagButtonClick(int id, String tag);
}
