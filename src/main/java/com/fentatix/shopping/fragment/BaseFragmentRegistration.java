/*
 * Base for registration screens: setupFragment binds the form's fields, fonts and listeners from
 * an inflated view whose tag must be an Integer variant code, then ends by calling
 * initDrawableRight to attach the tappable right-hand icons for password visibility and
 * date-of-birth picking. The submit button routes to the abstract attemptRegister, which
 * subclasses implement with the getters and the isEmailValid and isPasswordValid checks. onAttach
 * requires the host activity to implement IFragmentLogin and keeps it in mCallbacks, which the
 * input-layout switch uses to request another screen and onDetach clears. reset empties every
 * field and turns off each layout's error state.
 */
package com.fentatix.shopping.fragment;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.interfac.IFragmentLogin;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Switch;

public abstract class BaseFragmentRegistration extends BaseFragment {

    /**
     * Bound in setupFragment; every getter below returns null until that call.
     */
    private EditText etxtFirstName, etxtLastName, etxtEmail, etxtPassword;
    private TextInputLayout firstNameTextInputLayout, lastNameTextInputLayout, emailTextInputLayout, passwordTextInputLayout, dateOfBirthTextInputLayout;
    private EditText dateOfBirth;
    private Switch swInputLayout;
    private RadioButton rbMale, rbFemale;

    private RelativeLayout progressLayout;
    public IFragmentLogin mCallbacks;

    /**
     * Variant codes compared in initDrawableRight against the root view's tag: 3 and 4 select the
     * black eye and grey list icons, while any other value, including 1, 2 or an unknown code,
     * selects the white ones.
     */
    public static int REG_DARK_ERROR_INPUT_LAYOUT_FRAGMENT = 1;
    public static int REG_DARK_ERROR_EDIT_TEXT_FRAGMENT = 2;
    public static int REG_LIGHT_ERROR_INPUT_LAYOUT_FRAGMENT = 3;
    public static int REG_LIGHT_ERROR_EDIT_TEXT_FRAGMENT = 4;

    /**
     * Eye icon shown while the password text is visible; the two fields below hold 0, meaning no
     * drawable, until initDrawableRight picks the variant's icons.
     */
    int drawableRightGrey = R.drawable.ic_remove_red_eye_grey600;
    int drawableRightBlackOrWhite = 0;
    int drawableRightDateOfBirthBlackOrWhite = 0;
    /**
     * Whether the password is currently shown as plain text; only a tap on the eye icon toggles
     * it, and the touch and text listeners read it to pick the icon.
     */
    boolean isShowPassword = false;

    /**
     * Must run on the inflated view before any getter, reset or attemptRegister is used, because
     * it fills all the view fields; initDrawableRight comes last since it attaches listeners to
     * the password and date fields found here.
     */
    protected void setupFragment(View v) {
        progressLayout = (RelativeLayout) v.findViewById(R.id.progress_container);

        TextView txtHeaderTitle = (TextView) v.findViewById(R.id.txt_header_title);
        txtHeaderTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        TextView txtHeaderSubTitle = (TextView) v.findViewById(R.id.txt_header_subtitle);
        txtHeaderSubTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        CheckBox chkExtra = (CheckBox) v.findViewById(R.id.chk_extra);
        chkExtra.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        com.rey.material.widget.Button btnSubmit = (com.rey.material.widget.Button) v.findViewById(R.id.btn_submit);
        // The local CompoundButton listener is not declared yet at this point, so this is the
        // View.OnClickListener field, already set by its initializer.
        btnSubmit.setOnClickListener(listener);

        swInputLayout = (Switch) v.findViewById(R.id.sw_input_layout);
        swInputLayout.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // Only turning the switch off asks the host, through mCallbacks, for the dark
                // input-layout variant; turning it on does nothing here.
                if (!checked) {
                    mCallbacks.onFragmentSelected(REG_DARK_ERROR_INPUT_LAYOUT_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
            }
        });

        firstNameTextInputLayout = (TextInputLayout) v.findViewById(R.id.first_name_text_input_layout);
        lastNameTextInputLayout = (TextInputLayout) v.findViewById(R.id.last_name_text_input_layout);
        emailTextInputLayout = (TextInputLayout) v.findViewById(R.id.email_text_input_layout);
        passwordTextInputLayout = (TextInputLayout) v.findViewById(R.id.password_text_input_layout);
        dateOfBirthTextInputLayout = (TextInputLayout) v.findViewById(R.id.date_of_birth_text_input_layout);

        etxtFirstName = (EditText) v.findViewById(R.id.etxt_first_name);
        etxtLastName = (EditText) v.findViewById(R.id.etxt_last_name);
        etxtEmail = (EditText) v.findViewById(R.id.etxt_email);
        etxtPassword = (EditText) v.findViewById(R.id.etxt_password);
        dateOfBirth = (EditText) v.findViewById(R.id.etxt_date_of_birth);

        rbMale = (RadioButton) v.findViewById(R.id.radioMale);
        rbFemale = (RadioButton) v.findViewById(R.id.radioFemale);
        // Keeps the two radio buttons exclusive by hand: when one becomes checked, each button is
        // set checked only if it is the one that fired, and unchecking events are ignored so these
        // updates do not call back into each other.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    rbMale.setChecked(rbMale == buttonView);
                    rbFemale.setChecked(rbFemale == buttonView);
                }
            }

        };
        rbMale.setOnCheckedChangeListener(listener);
        rbFemale.setOnCheckedChangeListener(listener);

        // init All Drawable which is appear on the Right side with an Icon
        initDrawableRight((Integer) v.getTag());

    }

    /**
     * The id check means only the submit button triggers attemptRegister, even if this listener is
     * attached to another view.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.btn_submit) {
                attemptRegister();
            }
        }
    };

    /**
     * Selects the icon pair for the variant, then installs listeners so taps at the right edge of
     * the password field toggle visibility and taps at the right edge of the date field open the
     * date picker.
     */
    public void initDrawableRight(int fragment) {
        if (fragment == REG_LIGHT_ERROR_INPUT_LAYOUT_FRAGMENT || fragment == REG_LIGHT_ERROR_EDIT_TEXT_FRAGMENT) {
            drawableRightBlackOrWhite = R.drawable.ic_remove_red_eye_black;
            drawableRightDateOfBirthBlackOrWhite = R.drawable.ic_list_grey;
        } else {
            drawableRightBlackOrWhite = R.drawable.ic_remove_red_eye_white;
            drawableRightDateOfBirthBlackOrWhite = R.drawable.ic_list_white;
        }

        etxtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {

                // The right drawable is set on every touch, matching the current visibility, so
                // index 2 below is never null once initDrawableRight has chosen a non-zero icon.
                etxtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShowPassword ? drawableRightGrey : drawableRightBlackOrWhite, 0);
                // A tap counts as hitting the icon when its raw x lies within the icon's width of
                // the field's right edge; e.g. with getRight() of 600 and a 48-pixel icon, an x of
                // 552 or more toggles.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (e.getRawX() >= (etxtPassword.getRight() - etxtPassword.getCompoundDrawables()[2].getBounds().width())) {
                        // With nothing typed, an icon tap is consumed without toggling, so an
                        // empty field never switches to plain text.
                        if(etxtPassword.getText().toString().isEmpty()){
                            return true;
                        }
                        if (isShowPassword) {
                            // Hide the text user entered
                            etxtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            etxtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRightBlackOrWhite, 0);

                            isShowPassword = false;
                        } else {
                            // Show the text user entered
                            etxtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            etxtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRightGrey, 0);
                            isShowPassword = true;
                        }
                        return true;
                    }
                }
                // Touches outside the icon return false so the EditText still handles focus,
                // cursor and keyboard itself.
                return false;
            }
        });
        etxtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit puts back the icon that matches isShowPassword, which is left as it was.
                etxtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShowPassword ? drawableRightGrey : drawableRightBlackOrWhite, 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Whatever icon is set here is replaced within the same edit by onTextChanged, so
                // the shown icon still follows isShowPassword.
                etxtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRightBlackOrWhite, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // handle Touch and text change for the edittext
        dateOfBirth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {

                dateOfBirth.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRightDateOfBirthBlackOrWhite, 0);

                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (e.getRawX() >= (dateOfBirth.getRight() - dateOfBirth.getCompoundDrawables()[2].getBounds().width())) {
                        getDialogUtil().showDatePicker(dateOfBirth);
                        return true;
                    }
                }
                // Returning true for every touch means the field never handles touches itself, so
                // tapping it does not place a cursor; the date is set through the picker opened
                // from the icon.
                return true;
            }
        });
        dateOfBirth.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dateOfBirth.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRightDateOfBirthBlackOrWhite, 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                dateOfBirth.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRightDateOfBirthBlackOrWhite, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called only from the submit click listener.
     */
    public abstract void attemptRegister();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host activity that does not implement IFragmentLogin makes this cast fail, and
            // attachment then ends in a ClassCastException with the message below.
            mCallbacks = (IFragmentLogin) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IFragmentCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach mCallbacks stays null until the next onAttach.
        mCallbacks = null;
    }

    /**
     * Needs setupFragment to have run; focus moves to the first name before clearing, and clearing
     * the password fires its TextWatcher, which restores the icon for the unchanged
     * isShowPassword.
     */
    public void reset() {
        etxtFirstName.requestFocus();
        etxtFirstName.setText(null);
        etxtLastName.setText(null);
        etxtEmail.setText(null);
        etxtPassword.setText(null);
        dateOfBirth.setText(null);
        firstNameTextInputLayout.setErrorEnabled(false);
        lastNameTextInputLayout.setErrorEnabled(false);
        emailTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setErrorEnabled(false);
        dateOfBirthTextInputLayout.setErrorEnabled(false);
    }

    /**
     * Only checks for an '@' anywhere: 'a@' passes and 'name.example.com' fails; a null argument
     * throws NullPointerException.
     */
    public boolean isEmailValid(String email) {

        return email.contains("@");
    }

    /**
     * Requires at least five characters: 'abcd' fails and 'abcde' passes.
     */
    public boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * These getters return the views bound in setupFragment, for attemptRegister in subclasses and
     * other callers.
     */
    public TextInputLayout getFirstNameTextInputLayout() {
        return firstNameTextInputLayout;
    }

    public TextInputLayout getLastNameTextInputLayout() {
        return lastNameTextInputLayout;
    }

    public TextInputLayout getEmailTextInputLayout() {
        return emailTextInputLayout;
    }

    public TextInputLayout getPasswordTextInputLayout() {
        return passwordTextInputLayout;
    }

    public TextInputLayout getDateOfBirthTextInputLayout() {
        return dateOfBirthTextInputLayout;
    }

    public EditText getDateOfBirth() {
        return dateOfBirth;
    }

    public EditText getEtxtFirstName() {
        return etxtFirstName;
    }

    public EditText getEtxtLastName() {
        return etxtLastName;
    }

    public EditText getEtxtEmail() {
        return etxtEmail;
    }

    public EditText getEtxtPassword() {
        return etxtPassword;
    }

    /**
     * Supplies BaseFragment with the progress container found in setupFragment.
     */
    @Override
    public RelativeLayout getProgressLayout() {
        return progressLayout;
    }

    public Switch getSwInputLayout() {
        return swInputLayout;
    }

}
