/*
 * Asks for a task label and turns it into a new Task; the label is the only value taken from the
 * user.
 */
package ba.ljubavnaprica.ljubavnaprica.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.views.DialogTextField;

public class NewTaskDialog extends BaseDialog {
    private DialogTextField mTxtTaskLabel;

    @Override
    protected View inflateContent(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_newtask, container);

        mTxtTaskLabel = view.findViewById(R.id.txtTaskLabel);

        return view;
    }

    public Task getTask() {
        // Every argument except the label is a fixed constant, so each task created here starts
        // with the same remaining values.
        return new Task(mTxtTaskLabel.getValue().toString(), null, 0, 0.0, true);
    }
}
