/*
 * Builds a horizontal row in code: a fixed left icon, a single-line text field capped at 12
 * characters and a clear button, with the hint, clear-button image and colors read from XML
 * attributes. One TextWatcher forwards every edit to a single optional TextChangedListener. It
 * shows the clear button only while there is text, then reports the full text to an optional
 * IWJEditTextViewChange. Losing focus hides the clear button, and tapping the button empties the
 * field, which runs the watcher again with empty text. Only the constructors that take an
 * AttributeSet build the children.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.dalrerio.zhaopin.R;

public class WJEditText extends LinearLayout {

    protected EditText editText;
    protected ImageView clearTextButton;
    /**
     * Holds one listener only; addTextChangedListener replaces it rather than adding to a list.
     */
    TextChangedListener editTextListener = null;
    private ImageView mIvAccount;
    private IWJEditTextViewChange mWJEditTextViewChange;

    public EditText getEditText() {
        return editText;
    }

    /**
     * Changes only the field read by the watcher, focus listener and clear button; the new view is
     * not added to this layout and gets none of those listeners.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public IWJEditTextViewChange getmWJEditTextViewChange() {
        return mWJEditTextViewChange;
    }

    public void setmWJEditTextViewChange(IWJEditTextViewChange mWJEditTextViewChange) {
        this.mWJEditTextViewChange = mWJEditTextViewChange;
    }

    /**
     * Builds no children, so editText and clearTextButton stay null and getEditText returns null.
     */
    public WJEditText(Context context) {
        super(context);
    }

    public WJEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context, attrs);
    }

    public void addTextChangedListener(TextChangedListener editTextListener){
        this.editTextListener = editTextListener;
    }

    public WJEditText(Context context, AttributeSet attrs, int defStyle) {
        // the two-argument constructor already initializes the views
        this(context, attrs);
    }


    /**
     * Initialize the view
     */
    private void initViews(Context context, AttributeSet attrs) {

        String hintText;
        int deleteButtonRes;
        int hintColor;
        int textColor;
        // A default style attribute and resource of 0 mean only the XML attributes and the theme
        // supply values; the finally block recycles the array even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WJEditText, 0, 0);

        try {
            // indices into R.styleable.WJEditText: hint, delete button image, hint color, text color
            hintText = typedArray.getString(0);
            // Missing attributes fall back to the delete selector drawable and to white for both
            // colors.
            deleteButtonRes = typedArray.getResourceId(2, R.drawable.ic_edite_delete_selector);
            hintColor = typedArray.getColor(6
                    , context.getResources().getColor(R.color.white));
            textColor = typedArray.getColor(7
                    , context.getResources().getColor(R.color.white));
        } finally {
            typedArray.recycle();
        }

        editText = createEditText(context, hintText);
        clearTextButton = createImageView(context, deleteButtonRes);
        mIvAccount = createLeftImageView(context);
        // The order of addView calls fixes the left-to-right order: icon, text field, clear
        // button.
        this.addView(mIvAccount);
        this.addView(editText);
        this.addView(clearTextButton);

        editText.addTextChangedListener(txtEntered());
        // Applied after createEditText, so these attribute colors override the white it sets.
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the button appears only if text exists; losing focus hides it
                // even when text remains.
                if (hasFocus && editText.getText().toString().length() > 0) {
                   clearTextButton.setVisibility(VISIBLE);
                } else {
                    clearTextButton.setVisibility(GONE);
                }
            }
        });

        clearTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this button and passes empty
                // text to both listeners.
                editText.setText("");
            }
        });
    }

    public TextWatcher txtEntered(){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The forwarded listener runs first, then the clear button is updated, then
                // IWJEditTextViewChange receives the whole current text, not just the change.
                if(editTextListener != null){
                    editTextListener.afterTextChanged(s);
                }
                if (editText.getText().toString().length() > 0) {
                    clearTextButton.setVisibility(VISIBLE);
                } else {
                    clearTextButton.setVisibility(GONE);
                }
                if (mWJEditTextViewChange != null) {
                    mWJEditTextViewChange.editTextChange(editText.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if(editTextListener != null) {
                    editTextListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(editTextListener != null) {
                    editTextListener.onTextChanged(s, start, before, count);
                }
            }
        };

        return textWatcher;
    }
    @SuppressLint("NewApi")
    private EditText createEditText(Context context, String hintText) {
        // Assigns the field as well as returning it, so the reassignment in initViews points at
        // the same object.
        editText = new EditText(context);
        editText.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // TableLayout.LayoutParams is a LinearLayout.LayoutParams subclass, so the weight 1.0 lets
        // the field take the width left between the two images.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        editText.setLayoutParams(params);
        // Input past 12 characters is cut off, whether typed, pasted or set through setText.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
        editText.setSingleLine(true);
        editText.setHorizontallyScrolling(false);
        editText.setTextColor(Color.WHITE);
        editText.setVerticalScrollBarEnabled(true);
        editText.setGravity(Gravity.LEFT);
        editText.setBackground(null);
        editText.setHint(hintText);

        return editText;
    }

    private ImageView createLeftImageView(Context context) {
        mIvAccount = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin is 15 raw pixels, not scaled by screen density.
        params.rightMargin =  15;
        params.gravity = Gravity.CENTER_VERTICAL;
        mIvAccount.setLayoutParams(params);
        mIvAccount.setImageResource(R.drawable.ic_login_detail);
        mIvAccount.setVisibility(VISIBLE);
        return mIvAccount;
    }

    private ImageView createImageView(Context context, int deleteButtonRes) {
        clearTextButton = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin =  15;
        params.gravity = Gravity.CENTER_VERTICAL;
        clearTextButton.setLayoutParams(params);
        clearTextButton.setImageResource(deleteButtonRes);
        // Starts hidden because the field is empty until text is entered.
        clearTextButton.setVisibility(GONE);

        return clearTextButton;
    }
    /**
     * Called with the full text after every change, once the clear button has been updated.
     */
    public interface IWJEditTextViewChange {
        /**
         * 编辑框输入内容改变
         * */
        void editTextChange(String txt);
    }

    /**
     * Lets callers pass a full TextWatcher, whose three callbacks are forwarded from the inner
     * watcher.
     */
    public interface TextChangedListener extends TextWatcher {}

}
