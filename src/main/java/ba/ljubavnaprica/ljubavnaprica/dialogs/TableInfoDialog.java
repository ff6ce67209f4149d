/*
 * Shows fixed table information from its layout inside the shared dialog frame; it reads no data
 * and offers only BaseDialog's buttons and listeners.
 */
package ba.ljubavnaprica.ljubavnaprica.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ba.ljubavnaprica.ljubavnaprica.R;

public class TableInfoDialog extends BaseDialog {

    @Override
    protected View inflateContent(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_table_info, container);
    }

}
