/*
 * Binds account, address and profile form fields from whichever layout a subclass inflates, turns
 * taps on an EditText's right-hand drawable into actions (date picker, city dialog, password
 * visibility toggle), and validates the address form. The setup methods fill one shared set of
 * EditText fields, and several of them assign the same fields to different views, so the setup
 * called last decides what a getter returns. initPassword, initNewPassword and initCity read
 * fields that only the matching setup assigns, so that setup must run first. valid(), resetText()
 * and resetError() use editOtherPhone and editPostalCode, which only setupAddressLayout assigns.
 * valid() copies the field text into String fields that the plain getters then return.
 */
package com.fentatix.shopping.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.TextValidator;
import com.rey.material.widget.Button;
import com.rey.material.widget.RadioButton;

/**
 * this is the base UserAccount Fragment that is responsible
 * components associate with UserAccount component.
 */
public abstract class BaseUserAccount extends BaseFragment {

    /**
     * Attributes of the UserAccount so it is easier to get by one method
     */
    // User Account Layout
    private EditText editFirstName, editLastName, editEmail, editPassword,
            dateOfBirth, editNewPassword;
    /**
     * These two buttons are kept mutually exclusive by checkedChangeListener, not by a group view.
     */
    private RadioButton radioMale, radioFemale;

    // Address layout
    private EditText editMobilePhone , editOtherPhone , editAddress,
            editPostalCode, editCity;

    /**
     * Text copied from the address form by valid(); these stay null until valid() runs and do not
     * follow later edits to the fields.
     */
    private String firstName;
    private String lastName;
    private String mobilePhone;
    private String otherPhone;
    private String address;
    private String postalCode;
    private String city;

    //profile layout
    private EditText editGender, editUserName;
    /**
     * Assigned only in setupUserAccountLayout; this class attaches no listeners to them and only
     * hands them out through the getters.
     */
    private Button btnUserAccount, btnAddress;

    // whether the password text is currently shown in plain text
    private boolean isShowPassword = false;

    /**
     * initialize basic layout for register
     *
     * @param v is the rootView of the register layout
     */
    public void setupRegisterLayout(View v) {
        TextView txt = (TextView) v.findViewById(R.id.txt_header_title);
        txt.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        // These view IDs belong to the register layout; setupAddressLayout and
        // setupUserAccountLayout reassign some of the same fields, such as editFirstName and
        // editLastName.
        editFirstName = (EditText) v.findViewById(R.id.etxt_first_name);
        editLastName = (EditText) v.findViewById(R.id.etxt_last_name);
        editEmail = (EditText) v.findViewById(R.id.etxt_email);
        editPassword = (EditText) v.findViewById(R.id.etxt_password);
        dateOfBirth = (EditText) v.findViewById(R.id.etxt_date_of_birth);
        radioMale = (RadioButton) v.findViewById(R.id.radioMale);
        radioFemale = (RadioButton) v.findViewById(R.id.radioFemale);

        // One listener serves both buttons, so checking either one unchecks the other.
        radioMale.setOnCheckedChangeListener(checkedChangeListener);
        radioFemale.setOnCheckedChangeListener(checkedChangeListener);

        // Must follow the lookup of dateOfBirth above, because the touch listener is attached to
        // that field.
        initDateOfBirth();
    }

    // initialize item that component is on reset password
    public void setupNewPassword(View v){
        // initNewPassword reads this field, so this setup must be called before it.
        editNewPassword = (EditText) v.findViewById(R.id.etxt_new_password);
    }

    /**
     * initialize basic layout of address
     *
     * @param v is the rootView of the address layout
     */
    public void setupAddressLayout(View v) {
        // The first and last name IDs are the same ones the register layout uses, so this
        // overwrites the fields if both setups run on one fragment.
        editFirstName = (EditText) v.findViewById(R.id.etxt_first_name);
        editLastName = (EditText) v.findViewById(R.id.etxt_last_name);
        editMobilePhone = (EditText) v.findViewById(R.id.etxt_mobile);
        editOtherPhone = (EditText) v.findViewById(R.id.etxt_other_mobile);
        editAddress = (EditText) v.findViewById(R.id.etxt_address);
        editPostalCode = (EditText) v.findViewById(R.id.etxt_postal_code);
        editCity = (EditText) v.findViewById(R.id.etxt_city);
    }

    /**
     * initialize the components in UserAccount
     * @param view rootView of the user account layout
     */
    public void setupUserAccountLayout(View view){
        TextView primaryHeader, addressPrimaryHeader, addAddressHeader;
         // user account layout
        primaryHeader = (TextView) view.findViewById(R.id.txt_user_account_primary_header);
        primaryHeader.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));
        // In this layout, getEditFirstName() and getEditLastName() return the profile views with
        // these IDs (edit_user_account_name and edit_email).
        editFirstName = (EditText) view.findViewById(R.id.edit_user_account_name);
        editLastName = (EditText) view.findViewById(R.id.edit_email);
        dateOfBirth = (EditText) view.findViewById(R.id.edit_dob);
        editGender = (EditText) view.findViewById(R.id.edit_gender);

        // address of profile layout
        addressPrimaryHeader = (TextView) view.findViewById(R.id.txt_address_primary_header);
        addressPrimaryHeader.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));
        // editAddress, editMobilePhone and editCity are shared with setupAddressLayout, while
        // editOtherPhone and editPostalCode are not set here, so valid() and resetText() need
        // setupAddressLayout.
        editUserName = (EditText) view.findViewById(R.id.edit_address_user);
        editAddress = (EditText) view.findViewById(R.id.edit_address);
        editMobilePhone = (EditText) view.findViewById(R.id.edit_phone);
        editCity = (EditText) view.findViewById(R.id.edit_city);

        // add address header layout
        addAddressHeader = (TextView) view.findViewById(R.id.txt_add_address_header);
        addAddressHeader.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        btnUserAccount = (Button) view.findViewById(R.id.btn_user_account_edit);
        btnAddress = (Button) view.findViewById(R.id.btn_address_edit);
    }

    /**
     * this method initialise the datePickerDialog
     * <p/>
     * when the user press the dateOfBirth(etxt) this datePickerDialog is open
     */
    public void initDateOfBirth() {
        // getCompoundDrawables()[2] is the right drawable, so the field must have one or the
        // lookup fails. A tap counts when its raw screen X is at or past getRight() minus that
        // drawable's width. For example, with getRight() 600 and a 48-pixel icon, an ACTION_UP at
        // rawX 552 or more opens the picker.
        dateOfBirth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getRawX() >= (dateOfBirth.getRight() - dateOfBirth.getCompoundDrawables()[2].getBounds().width())) {
                        getDialogUtil().showDatePicker(dateOfBirth);
                        return true;
                    }
                }
                // Every touch is consumed, including taps on the text area, so the EditText's own
                // touch handling never runs and the date is set only through the picker.
                return true;
            }
        });
    }

    // initialised Password Layout
    public void initPassword(){
        // The same right-drawable hit test as for the date field. Here touches outside the icon
        // return false, so normal typing and cursor placement still work.
        editPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (editPassword.getRight() - editPassword.getCompoundDrawables()[2].getBounds().width())) {
                        // On an empty field a tap on the icon is consumed but nothing toggles, and
                        // isShowPassword keeps its value.
                        if(!editPassword.getText().toString().isEmpty()) {
                            // isShowPassword is shared with initNewPassword's handler, so if both
                            // fields are set up, a toggle on one changes what the next tap on the
                            // other does.
                            if (isShowPassword) {
                                // PasswordTransformationMethod masks the characters and
                                // HideReturnsTransformationMethod shows them. The eye icon marks
                                // masked text and the visibility-off icon marks shown text.
                                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                editPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_grey600, 0);
                                isShowPassword = false;
                            } else {
                                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                editPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off_grey600, 0);
                                isShowPassword = true;
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Any edit puts the eye icon back as the right drawable, which also keeps a right drawable
        // present for the touch test. The transformation method and isShowPassword are left
        // unchanged.
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_grey600, 0);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_grey600, 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Mirrors initPassword for editNewPassword, so setupNewPassword must have assigned that field
     * first. The visibility flag is shared with it.
     */
    public void initNewPassword(){
        editNewPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (editNewPassword.getRight() - editNewPassword.getCompoundDrawables()[2].getBounds().width())) {
                        if(!editNewPassword.getText().toString().isEmpty()) {
                            if (isShowPassword) {
                                editNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                editNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_grey600, 0);
                                isShowPassword = false;
                            } else {
                                editNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                editNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off_grey600, 0);
                                isShowPassword = true;
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        editNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_grey600, 0);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_grey600, 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * init the TouchListener of editCity that
     * display the city list in a dialog
     */
    public void initCity() {
        // The same right-drawable hit test opens the city dialog, and every touch is consumed, so
        // the city is chosen through the dialog rather than typed.
        editCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (editCity.getRight() - editCity.getCompoundDrawables()[2].getBounds().width())) {
                        getDialogUtil().showCityDialog(editCity);
                        return true;
                    }
                }
                return true;
            }
        });
    }

    /**
     * checkedChangeListener is the RadioButton is checked
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Only a change to checked acts: the changed button is set checked and the other
        // unchecked. Tapping female, for example, runs radioMale.setChecked(false) and
        // radioFemale.setChecked(true). The resulting unchecked callback hits the b == false
        // branch and does nothing, which ends the chain.
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                radioMale.setChecked(radioMale == compoundButton);
                radioFemale.setChecked(radioFemale == compoundButton);
            }
        }
    };

    /**
     * check the fields is valid or not
     *
     * @return true when all fields are valid
     */
    public boolean valid() {
        // Errors are cleared first, then all seven fields are read. The checks run in a fixed
        // order (first name, last name, mobile, other phone, address, city, postal code), and only
        // the first failing field gets the error and focus. For example, with both names filled
        // and mobile empty, the mobile field is flagged, the method returns false, and later
        // fields are not checked.
        boolean isValid = false;
        resetError();
        firstName = getEditFirstName().getText().toString();
        lastName = getEditLastName().getText().toString();
        mobilePhone = getEditMobilePhone().getText().toString();
        otherPhone = getEditOtherPhone().getText().toString();
        address = getEditAddress().getText().toString();
        postalCode = getEditPostalCode().getText().toString();
        city = getEditCity().getText().toString();

        if (!TextValidator.isTextValid(firstName)) {
            getEditFirstName().setError(getString(R.string.error_field_required));
            getEditFirstName().requestFocus();
        } else if (!TextValidator.isTextValid(lastName)) {
            getEditLastName().setError(getString(R.string.error_field_required));
            getEditLastName().requestFocus();
        } else if (!TextValidator.isTextValid(mobilePhone)) {
            getEditMobilePhone().setError(getString(R.string.error_field_required));
            getEditMobilePhone().requestFocus();
        } else if (!TextValidator.isTextValid(otherPhone)) {
            getEditOtherPhone().setError(getString(R.string.error_field_required));
            getEditOtherPhone().requestFocus();
        } else if (!TextValidator.isTextValid(address)) {
            getEditAddress().setError(getString(R.string.error_field_required));
            getEditAddress().requestFocus();
        }  else if (!TextValidator.isTextValid(city)) {
            getEditCity().setError(getString(R.string.error_field_required));
            getEditCity().requestFocus();
            // Restores the list icon as the city field's right drawable, the drawable whose width
            // initCity's touch handler measures.
            getEditCity().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_grey, 0);
        }  else if (!TextValidator.isTextValid(postalCode)) {
            getEditPostalCode().setError(getString(R.string.error_field_required));
            getEditPostalCode().requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * reset the editText to empty
     */
    public void resetText() {
        // Focus goes to the first name before clearing, so the cursor starts at the top of the
        // emptied form. Setting null leaves each field with empty text.
        getEditFirstName().requestFocus();
        getEditFirstName().setText(null);
        getEditLastName().setText(null);
        getEditMobilePhone().setText(null);
        getEditOtherPhone().setText(null);
        getEditAddress().setText(null);
        getEditPostalCode().setText(null);
        getEditCity().setText(null);
    }

    /**
     * Clears errors on the same seven address fields that valid() checks and restores the city
     * list icon. valid() calls this first, so a new check never shows an old error.
     */
    public void resetError() {
        getEditFirstName().setError(null);
        getEditLastName().setError(null);
        getEditMobilePhone().setError(null);
        getEditOtherPhone().setError(null);
        getEditAddress().setError(null);
        getEditPostalCode().setError(null);
        getEditCity().setError(null);
        getEditCity().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_grey, 0);
    }

    public EditText getDateOfBirth() {
        return dateOfBirth;
    }

    public EditText getEditFirstName() {
        return editFirstName;
    }

    public EditText getEditLastName() {
        return editLastName;
    }

    public EditText getEditEmail() {
        return editEmail;
    }

    public EditText getEditPassword() {
        return editPassword;
    }

    public RadioButton getRadioMale() {
        return radioMale;
    }

    public EditText getEditNewPassword() {
        return editNewPassword;
    }

    public EditText getEditMobilePhone() {
        return editMobilePhone;
    }

    public EditText getEditOtherPhone() {
        return editOtherPhone;
    }

    public EditText getEditAddress() {
        return editAddress;
    }

    public EditText getEditPostalCode() {
        return editPostalCode;
    }

    public EditText getEditCity() {
        return editCity;
    }

    public EditText getEditGender() {
        return editGender;
    }

    public EditText getEditUserName() {
        return editUserName;
    }

    public Button getBtnUserAccount() {
        return btnUserAccount;
    }

    public Button getBtnAddress() {
        return btnAddress;
    }

    /**
     * These String getters return what the last valid() call read, or null if valid() has not run
     * yet.
     */
    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }
}
