package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Opens a chat attachment full screen in MediaViewerActivity (which hands PDFs on to the PDF
 * reader), with the message's sender, time and permissions as extras.
 */
public final class AttachmentViewer {
    private AttachmentViewer() {
    }

    /** The attachment's path as a full URL on the server (full URLs are kept). */
    public static String resolveUrl(String url) {
        return ApiClient.resolveUrl(url, "");
    }

    public static void open(Activity activity, String url, String fileName, String fileType, String resolvedUrl,
                            boolean allowDownload, boolean allowForward, String senderName, int senderId,
                            String sentAt, int replyToId) {
        String target = resolvedUrl != null ? resolvedUrl : url;
        if (target == null || target.isEmpty()) {
            AppToast.makeText(activity, "رابط الملف غير صالح", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = fileType != null ? fileType : "document";
        Intent intent = new Intent(activity, MediaViewerActivity.class)
                .putExtra("FILE_URL", target)
                .putExtra("FILE_TYPE", type)
                .putExtra("TITLE", fileName)
                .putExtra("ALLOW_DOWNLOAD", allowDownload)
                .putExtra("ALLOW_FORWARD", allowForward)
                .putExtra("SENDER_NAME", senderName)
                .putExtra("SENDER_ID", senderId)
                .putExtra("SENT_AT", sentAt)
                .putExtra("REPLY_TO_ID", replyToId);
        activity.startActivity(intent);
    }
}
