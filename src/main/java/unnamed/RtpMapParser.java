/*
 * Extracts rtpmap entries from an SDP media description. parseRtpMaps keeps the attributes that
 * are AttributeField instances and whose name is "rtpmap". It matches each value in full against
 * rtpmapPattern and turns the four captured groups into an RtpMap paired with its source field.
 * Values that do not match are dropped, so the result can be shorter than the number of rtpmap
 * lines. The three patterns are static and shared by every call.
 */
package unnamed;

import android.gov.nist.javax.sdp.MediaDescriptionImpl;
import android.gov.nist.javax.sdp.fields.AttributeField;

import java.util.ArrayList;

public abstract class RtpMapParser {
    public static final RegexPattern rtpmapPattern = new RegexPattern("");
    public static final RegexPattern fmtpPattern = new RegexPattern("");
    public static final RegexPattern ptimePattern = new RegexPattern("");

    public static final ArrayList parseRtpMaps(MediaDescriptionImpl mediaDescriptionImpl) throws SdpParseException {
        Pair2 pair2;
        RtpMap rtpMap;
        Iterable attributes = mediaDescriptionImpl.getAttributes(true);
        attributes.getClass();
        ArrayList<Object> arrayList = new ArrayList<>();
        // Entries that are not AttributeField are skipped without error.
        for (Object obj : attributes) {
            if (obj instanceof AttributeField) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        int size = arrayList.size();
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            Object obj2 = arrayList.get(i2);
            if (Objects2.areEqual(((AttributeField) obj2).getAttribute().getName(), "rtpmap")) {
                arrayList2.add(obj2);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        int size2 = arrayList2.size();
        while (i < size2) {
            Object obj3 = arrayList2.get(i);
            i++;
            AttributeField attributeField = (AttributeField) obj3;
            String value = attributeField.getValue();
            value.getClass();
            kotlin.text.MatchResult regexMatchMatchEntire = rtpmapPattern.matchEntire(value);
            if (regexMatchMatchEntire == null) {
                rtpMap = null;
            } else {
                // Groups map as follows: group 1 becomes a long, group 2 stays text, and groups 3
                // and 4 become null when empty, e.g. groups "96", "H264", "90000", "" give
                // RtpMap(96, "H264", 90000, null).
                String str = (String) regexMatchMatchEntire.getGroupValues().get(1);
                String str2 = (String) regexMatchMatchEntire.getGroupValues().get(2);
                String str3 = (String) regexMatchMatchEntire.getGroupValues().get(3);
                String str4 = (String) regexMatchMatchEntire.getGroupValues().get(4);
                // If group 1 were not a valid long, parseLong would throw NumberFormatException
                // and abort the whole call, not just this entry.
                long j = Long.parseLong(str);
                str3.getClass();
                Long lValueOf = str3.length() == 0 ? null : Long.valueOf(Long.parseLong(str3));
                str4.getClass();
                String encodingParams = str4.length() == 0 ? null : str4;
                rtpMap = new RtpMap(j, str2, lValueOf, encodingParams);
            }
            if (rtpMap == null) {
                LoggingConfig.Companion.getClass();
                // The trace step runs only when this check passes and a trace session exists;
                // either way, the unmatched field is left out of the result.
                if (Comparisons.compare(4, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                    attributeField.encode();
                    TraceControl.resumeSession();
                }
                pair2 = null;
            } else {
                pair2 = new Pair2(attributeField, rtpMap);
            }
            if (pair2 != null) {
                arrayList3.add(pair2);
            }
        }
        // Pairs keep the order of the attributes, and the list is empty when no rtpmap value
        // matches.
        return arrayList3;
    }
}
