package com.welvilin.resalaty;

import android.view.View;

/**
 * Taps in the media picker sheet: 0 the send button (album, compressed), 1 the "preview" pill,
 * 2 "edit" on the limited-access row, 3 "allow access" on the denied box, 4 the camera tile.
 */
public final class ClickActions implements View.OnClickListener {
    public final MediaPickerSheet sheet;
    public final int kind;

    public ClickActions(MediaPickerSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                sheet.send(new MediaPickerSheet.SendOptions(7, false));
                return;
            case 1:
                sheet.showCaptionDialog();
                return;
            case 2:
                MediaPickerSheet.editLimitedAccess(sheet);
                return;
            case 3:
                MediaPickerSheet.requestMediaAccess(sheet);
                return;
            default:
                // The camera opens over the chat, so the sheet closes first.
                MediaPickerSheet.getDialog(sheet).dismiss();
                MediaPickerSheet.openCamera(sheet);
        }
    }
}
