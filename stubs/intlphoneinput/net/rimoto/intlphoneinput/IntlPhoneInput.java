// Stand-in for net.rimoto.intlphoneinput.IntlPhoneInput (not served): a country picker and a
// phone number field. The number is formatted as it is typed and validated for the chosen country
// by the served libphonenumber.
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class IntlPhoneInput extends LinearLayout {
    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private final Spinner countrySpinner;
    private final EditText phoneEdit;
    private final List<String> regions = new ArrayList<>();
    private String region;
    private boolean formatting;

    public IntlPhoneInput(Context context) {
        this(context, null);
    }

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TreeMap<String, String> byName = new TreeMap<>();
        for (String code : phoneUtil.getSupportedRegions()) {
            byName.put(new Locale("", code).getDisplayCountry() + " (+" + phoneUtil.getCountryCodeForRegion(code) + ")", code);
        }
        regions.addAll(byName.values());
        countrySpinner = new Spinner(context);
        countrySpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                new ArrayList<>(byName.keySet())));
        phoneEdit = new EditText(context);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(countrySpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(phoneEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        selectRegion(defaultRegion(context));
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                region = regions.get(position);
                reformat(phoneEdit.getText());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                reformat(s);
            }
        });
    }

    private static String defaultRegion(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = telephony == null ? null : telephony.getSimCountryIso();
        return sim != null && !sim.isEmpty() ? sim.toUpperCase(Locale.ROOT) : Locale.getDefault().getCountry();
    }

    private void selectRegion(String code) {
        int index = regions.indexOf(code);
        if (index < 0) {
            index = Math.max(0, regions.indexOf("US"));
        }
        region = regions.get(index);
        countrySpinner.setSelection(index);
    }

    /** Rewrites the field with the national formatting of the digits typed so far. */
    private void reformat(Editable text) {
        if (formatting) {
            return;
        }
        AsYouTypeFormatter formatter = phoneUtil.getAsYouTypeFormatter(region);
        String formatted = "";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c) || (c == '+' && i == 0)) {
                formatted = formatter.inputDigit(c);
            }
        }
        if (!formatted.contentEquals(text)) {
            formatting = true;
            text.replace(0, text.length(), formatted);
            formatting = false;
        }
    }

    public EditText getPhoneEditText() {
        return phoneEdit;
    }

    /** Focus changes of the number field go to listener. */
    public void setInnerOnFocusChangedListener(View.OnFocusChangeListener listener) {
        phoneEdit.setOnFocusChangeListener(listener);
    }

    private Phonenumber.PhoneNumber parse() {
        try {
            return phoneUtil.parse(phoneEdit.getText().toString(), region);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** Whether the typed number is a valid number of the chosen country's plan. */
    public boolean isValid() {
        Phonenumber.PhoneNumber number = parse();
        return number != null && phoneUtil.isValidNumber(number);
    }

    /** The number in E.164 form ("+14155550123"), or null when it can't be parsed. */
    public String getNumber() {
        Phonenumber.PhoneNumber number = parse();
        return number == null ? null : phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }
}
