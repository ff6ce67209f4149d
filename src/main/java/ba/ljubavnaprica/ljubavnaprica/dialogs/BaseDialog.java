/*
 * Provides the shared frame for the app's dialogs: a transparent window holding a confirm and a
 * cancel button around a content area that each subclass fills in inflateContent. Either button
 * first calls its registered listener, if any, passing the dialog, and then dismisses it, so a
 * confirm listener can still read the subclass's fields. Cancelability drives the cancel button's
 * visibility both when the view is built and when it is changed later.
 */
package ba.ljubavnaprica.ljubavnaprica.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.util.BasicListener;

public abstract class BaseDialog extends DialogFragment {
    private View mBtnConfirm;
    private View mBtnCancel;

    private BasicListener<BaseDialog> mOnConfirmListener;
    private BasicListener<BaseDialog> mOnCancelListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_base, container, false);
        // Clears the window background so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mBtnConfirm = rootView.findViewById(R.id.btnConfirm);
        mBtnCancel = rootView.findViewById(R.id.btnCancel);

        mBtnConfirm.setOnClickListener(this::onOkClicked);
        mBtnCancel.setOnClickListener(this::onCancelClicked);

        // Covers setCancelable calls made before the view existed, when mBtnCancel was still null
        // and only the framework flag could be set.
        if (!isCancelable()) {
            mBtnCancel.setVisibility(View.GONE);
        }

        ViewGroup innerContainer = rootView.findViewById(R.id.content);
        inflateContent(inflater, innerContainer);

        return rootView;
    }

    protected abstract View inflateContent(@Nullable LayoutInflater inflater,
                                           @Nullable ViewGroup container);

    private void onOkClicked(View view) {
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onEvent(this);
        }

        dismiss();
    }

    private void onCancelClicked(View view) {
        if (mOnCancelListener != null) {
            mOnCancelListener.onEvent(this);
        }

        dismiss();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);

        // Null until onCreateView runs; in that case the visibility is applied there from
        // isCancelable().
        if (mBtnCancel != null) {
            mBtnCancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnConfirmListener(BasicListener<BaseDialog> onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(BasicListener<BaseDialog> onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }
}
