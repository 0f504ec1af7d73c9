/*
 * Reformats the identifier field as the user types and refreshes its error, its not-found views
 * and its end icon. Each edit clears the error, hides the not-found views and normalizes the text
 * through MainActivity. It then either groups a local number that starts with 0 or converts
 * Arabic-Indic digits to ASCII, and writes the text back only if it changed. The shared formatting
 * flag is raised around that write, so the afterTextChanged call the write triggers returns at
 * once. Finally the end icon is shown when MainActivity.isValidIdentifier accepts the normalized
 * text.
 */
package com.welvilin.resalaty;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneTextWatcher implements TextWatcher {
    /**
     * Shared with the caller; it is true only while this watcher is replacing the text.
     */
    final Ref.BooleanRef formatting;
    final MainActivity mainActivity;
    final View boxNotFound;
    final View btnSupportLogin;

    public PhoneTextWatcher(Ref.BooleanRef formatting, MainActivity mainActivity, View boxNotFound, View btnSupportLogin) {
        this.formatting = formatting;
        this.mainActivity = mainActivity;
        this.boxNotFound = boxNotFound;
        this.btnSupportLogin = btnSupportLogin;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!formatting.element && editable != null) {
            TextInputLayout tilIdent = MainActivity.getTilIdent(mainActivity);
            if (tilIdent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
                throw null;
            }
            tilIdent.setError(null);
            MainActivity.setNotFoundVisible(boxNotFound, btnSupportLogin, false);
            String rawText = editable.toString();
            mainActivity.getClass();
            String ident = MainActivity.normalizeIdentifier(rawText);
            boolean isDigit = true;
            for (int i = 0; i < ident.length(); i++) {
                if (!Character.isDigit(ident.charAt(i))) {
                    isDigit = false;
                    break;
                }
            }
            // A local phone number is all digits, starts with 0 and has at most 10 characters. An
            // empty identifier fails the 0 test and takes the digit-conversion branch.
            boolean isLocalPhone = isDigit && StringsKt.startsWith(ident, "0", false) && ident.length() <= 10;

            String formatted;
            if (isLocalPhone) {
                mainActivity.getClass();
                formatted = MainActivity.formatPhoneNumber(ident);
                // Up to 4 digits stay as typed, and 5 to 7 digits get one space after the fourth,
                // so 0551234 becomes 0551 234. Only 8 to 10 digits keep the formatPhoneNumber
                // result.
                if (ident.length() <= 4) {
                    formatted = ident;
                } else if (ident.length() <= 7) {
                    formatted = ident.substring(0, 4) + " " + ident.substring(4);
                }
            } else {
                // Replace Arabic-Indic digits with ASCII digits
                String s = editable.toString();
                ArrayList arrayList = new ArrayList<>(s.length());
                for (int k = 0; k < s.length(); k++) {
                    char cCharAt = s.charAt(k);
                    int iIndexOfChar = StringsKt.indexOf("٠١٢٣٤٥٦٧٨٩", cCharAt, 0, false);
                    // A digit's index in the string equals its value, and adding 48 gives the
                    // matching ASCII digit. joinToString with limit -1 joins every character
                    // without truncating.
                    arrayList.add(Character.valueOf(iIndexOfChar >= 0 ? (char) (iIndexOfChar + 48) : cCharAt));
                }
                formatted = CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
            }

            // Skipping the replace when nothing changed avoids a redundant edit and the nested
            // callback it would fire.
            if (!formatted.equals(editable.toString())) {
                formatting.element = true;
                editable.replace(0, editable.length(), formatted);
                formatting.element = false;
            }
            TextInputLayout tilIdent2 = MainActivity.getTilIdent(mainActivity);
            if (tilIdent2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
                throw null;
            }
            mainActivity.getClass();
            // End icon mode -1 is TextInputLayout's custom icon and 0 is none, so the icon
            // disappears for an invalid identifier. The drawable and its tint are set only on the
            // valid path.
            tilIdent2.setEndIconMode(MainActivity.isValidIdentifier(ident) ? -1 : 0);
            mainActivity.getClass();
            if (MainActivity.isValidIdentifier(ident)) {
                TextInputLayout tilIdent3 = MainActivity.getTilIdent(mainActivity);
                if (tilIdent3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
                    throw null;
                }
                tilIdent3.setEndIconDrawable(mainActivity.getDrawable(ResourceIds.DrawableRes.ic_call_check));
                TextInputLayout tilIdent4 = MainActivity.getTilIdent(mainActivity);
                if (tilIdent4 != null) {
                    tilIdent4.setEndIconTintList(ColorStateList.valueOf(-15293622));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
                    throw null;
                }
            }
        }
    }
}
