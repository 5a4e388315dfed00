/*
 * A BaseSimpleDialog with unchanged behaviour that adds only a TAG equal to its simple class name.
 */
package app.account;

public class InfoDialog extends BaseSimpleDialog {
    public static final String TAG = InfoDialog.class.getSimpleName();
}
