/*
 * Biometric success path of the lock screen. It resets the stored PIN lockout, then puts
 * LockActivity's PIN slots into their filled, OK state as if the full PIN had been typed. It hands
 * off through DelayedLockAction after a short pause.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.view.View;

import androidx.biometric.BiometricPrompt;

import unnamed.DelayedLockAction;
import kotlin.jvm.internal.Intrinsics;

/**
 * Successful unlock: clears the stored PIN failures, shows the filled slots and continues after 220 ms.
 */
public final class LockUnlockHandler extends BiometricPrompt.AuthenticationCallback {
    final LockActivity owner;

    public LockUnlockHandler(LockActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        owner.getSharedPreferences("AppLock", Context.MODE_PRIVATE).edit().remove("pin_fails").remove("pin_lock_until").apply();
        // Passing null removes every pending callback on the lockout handler, so nothing queued
        // there runs after the unlock.
        LockActivity.getLockoutUi(owner).removeCallbacksAndMessages(null);
        View ring = LockActivity.getRing(owner);
        if (ring == null) { Intrinsics.throwUninitializedPropertyAccessException("ring"); throw null; }
        ring.setVisibility(View.GONE);
        View slotsRow = LockActivity.getSlotsRow(owner);
        if (slotsRow == null) { Intrinsics.throwUninitializedPropertyAccessException("slotsRow"); throw null; }
        slotsRow.setVisibility(View.VISIBLE);
        LockActivity.getEntered(owner).setLength(0);
        // The buffer gets one bullet per PIN digit, so a PIN length of 4 gives four bullets and
        // every slot shows as filled.
        for (int i = 0; i < LockActivity.getPinLen(owner); i++) LockActivity.getEntered(owner).append('•');
        LockActivity.renderSlots(owner, LockActivity.SlotState.OK, 0, 2);
        View slotsRow2 = LockActivity.getSlotsRow(owner);
        if (slotsRow2 == null) { Intrinsics.throwUninitializedPropertyAccessException("slotsRow"); throw null; }
        slotsRow2.postDelayed(new DelayedLockAction(owner, 2), 220L);
    }
}
