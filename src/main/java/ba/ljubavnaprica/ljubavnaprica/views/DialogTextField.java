/*
 * Shows a labelled text input from the shared field layout, with the label taken from a styled
 * attribute and the input optionally limited to short numbers. init reads both attributes once at
 * construction and then recycles the TypedArray. After that, the accessors read or replace the
 * input's text and the label.
 */
package ba.ljubavnaprica.ljubavnaprica.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ba.ljubavnaprica.ljubavnaprica.R;

public class DialogTextField extends FrameLayout {
    private EditText mEtInput;
    private TextView mTxtLabel;

    public DialogTextField(@NonNull Context context) {
        super(context);
        init();
    }

    public DialogTextField(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DialogTextField(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.view_dialog_field, this);

        this.mTxtLabel = findViewById(R.id.txtLabel);
        this.mEtInput = findViewById(R.id.etInput);

        // attrs is null when the view is built through the one-argument constructor.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DialogTextField, 0, 0);

        try {
            String label = typedArray.getString(R.styleable.DialogTextField_label);
            mTxtLabel.setText(label);

            // Any value for the numeric attribute switches the field to short number input
            String type = typedArray.getString(R.styleable.DialogTextField_isNumeric);
            if(!TextUtils.isEmpty(type)) {
                // The length filter caps the input at 6 characters, and setFilters replaces any
                // filters the layout set.
                mEtInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
                // TYPE_CLASS_NUMBER without sign or decimal flags requests a plain digit keyboard.
                mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        } finally {
            // Recycling in finally releases the array even when reading an attribute throws.
            typedArray.recycle();
        }
    }

    private void init() {
        init(null);
    }

    /**
     * Returns the EditText's Editable rather than a String, so callers convert it with toString
     * when they need a value.
     */
    public Editable getValue() {
        return this.mEtInput.getText();
    }

    /**
     * Despite the parameter name, this sets the input text, not the label.
     */
    public void setText(CharSequence label) {
        mEtInput.setText(label);
    }

    public void setLabel(CharSequence label) {
        mTxtLabel.setText(label);
    }
}
