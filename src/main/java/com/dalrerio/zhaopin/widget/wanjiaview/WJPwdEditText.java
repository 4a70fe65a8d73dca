/*
 * Builds a password input row inside a LinearLayout: an icon, a single-line EditText and a
 * CheckBox that switches the text between masked and plain, laid out left to right when the layout
 * keeps its default horizontal orientation. The two-argument constructor, which the three-argument
 * one delegates to, reads the WJEditText styled attributes and creates the children. The
 * one-argument constructor creates none, leaving the child fields null. Text events from the
 * EditText pass through one internal TextWatcher. That watcher forwards them to a single
 * TextChangedListener and, after each change, hands the full text to an IWJEditTextViewChange
 * callback.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.dalrerio.zhaopin.R;

public class WJPwdEditText extends LinearLayout {

    protected EditText editText;

    protected CheckBox mCbPwdVisible;
    private ImageView mIvAccount;
    /**
     * Only one forwarding target is held, and addTextChangedListener overwrites it rather than
     * adding another.
     */
    TextChangedListener editTextListener=null;

    public interface IWJEditTextViewChange {
        public abstract void editTextChange(String text);
    }

    /**
     * Adds no methods; it only narrows which TextWatcher objects addTextChangedListener accepts.
     */
    public interface TextChangedListener extends TextWatcher {}

    public EditText getEditText() {
        return editText;
    }

    /**
     * Replaces only the field; the view already added to the layout and the watcher registered in
     * initViews stay attached to the earlier EditText.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    private IWJEditTextViewChange mWJEditTextViewChange = null;

    public IWJEditTextViewChange getmWJEditTextViewChange() {
        return mWJEditTextViewChange;
    }

    public void setmWJEditTextViewChange(IWJEditTextViewChange mWJEditTextViewChange) {
        this.mWJEditTextViewChange = mWJEditTextViewChange;
    }

    public WJPwdEditText(Context context) {
        super(context);

    }

    public WJPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, since every callback in
     * txtEntered checks for null first.
     */
    public void addTextChangedListener(TextChangedListener tc){
        editTextListener=tc;
    }

    public WJPwdEditText(final Context context, AttributeSet attrs,
                         int defStyle) {
        this(context, attrs);

    }

    private ImageView createLeftImageView(Context context) {
        mIvAccount = new ImageView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margin is in raw pixels, separating the icon from the input field.
        params.rightMargin = 15;
        params.gravity = Gravity.CENTER_VERTICAL;
        mIvAccount.setLayoutParams(params);
        mIvAccount.setImageResource(R.drawable.ic_pwd_detail);
        mIvAccount.setVisibility(VISIBLE);
        return mIvAccount;
    }

    private void initViews(Context context, AttributeSet attrs) {

        // Theme-aware lookup of the WJEditText attributes; values are read by raw index rather
        // than R.styleable constants, so the indices must match that styleable's layout.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WJEditText, 0, 0);
        String hinttext;
        int checkbox;
        int hintColor;
        int textColor ;
        try {
            // 属性下标：0 提示文字，5 勾选框图片，6 提示文字颜色，7 文字颜色
            hinttext = typedArray.getString(0);
            // Missing attributes fall back to the default selector for the checkbox and to white
            // for both colours.
            checkbox = typedArray.getResourceId(5,R.drawable.cb_pwd_visible_selector);
            hintColor = typedArray.getColor(6, context.getResources().getColor(R.color.white));
            textColor = typedArray.getColor(7, context.getResources().getColor(R.color.white));
        } finally {
            // Recycling in finally releases the array even if a read throws; every value was
            // already copied into locals.
            typedArray.recycle();
        }

        // EditText
        editText = createEditText(context, hinttext);

        // Both helpers also assign the fields themselves, so the reassignment here stores the same
        // objects.
        mCbPwdVisible = createCheckBox(context, checkbox);
        mIvAccount = createLeftImageView(context);

        // 利用 LinearLayout 作为容器
        addView(mIvAccount);
        // The order of the addView calls sets the visual order: icon, field, toggle.
        addView(editText);
        addView(mCbPwdVisible);

        editText.setHintTextColor(hintColor);
        editText.setTextColor(textColor);
        // Registered once here; the returned watcher looks up the listener fields on every event,
        // so listeners set after construction are still reached.
        editText.addTextChangedListener(txtEntered());
        // 设置为隐藏
        editText.setTransformationMethod(PasswordTransformationMethod
                .getInstance()); // 隐藏
        // 设置单击事件监听点击勾选
        mCbPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked shows plain text and unchecked masks it; both branches then place the
                // cursor after the last character, e.g. at index 8 for an eight-character entry.
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance()); // 显示
                    editText.setSelection(editText.getText().toString().length());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod
                            .getInstance()); // 隐藏
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        });

    }

    /**
     * Returns a new watcher on each call; it holds no listener itself and reads editTextListener
     * and mWJEditTextViewChange when each event fires.
     */
    public TextWatcher txtEntered() {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(editTextListener!=null)
                    editTextListener.onTextChanged(s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(editTextListener!=null)
                    editTextListener.afterTextChanged(s);
                // Receives the EditText's full current contents, not just the changed span, and
                // runs after the forwarded afterTextChanged.
                if (mWJEditTextViewChange != null)
                    mWJEditTextViewChange.editTextChange(editText
                            .getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(editTextListener!=null)
                    editTextListener.beforeTextChanged(s,start,count,after);
            }
        };
    }

    @SuppressLint("NewApi")
    private EditText createEditText(Context context, String hinttext) {
        editText = new EditText(context);
        editText.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Text class with password variation; the visible masking comes from the transformation
        // method set in initViews.
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the 1.0 weight applies
        // here and the field takes the width left between icon and checkbox.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        editText.setLayoutParams(params);

        // 允许垂直滚动
        editText.setHorizontallyScrolling(false);

        // 显示滚动条
        editText.setVerticalScrollBarEnabled(true);

        // 文字靠左
        editText.setGravity(Gravity.LEFT);

        // 设置背景
        editText.setBackground(null);

        // Caps input at 16 characters; longer input, e.g. a pasted 20-character string, is cut to
        // its first 16.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                16)});
        // 只允许有一行
        editText.setSingleLine(true);
        // 设置提示文本
        editText.setHint(hinttext);

        return editText;
    }

    private CheckBox createCheckBox(Context context, int checkBox) {
        mCbPwdVisible = new CheckBox(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = 15;
        params.gravity = Gravity.CENTER_VERTICAL;
        mCbPwdVisible.setLayoutParams(params);
        // Uses the attribute-supplied drawable as the box image; its checked state drives the
        // visibility listener in initViews.
        mCbPwdVisible.setButtonDrawable(checkBox);
        return mCbPwdVisible;
    }

}
