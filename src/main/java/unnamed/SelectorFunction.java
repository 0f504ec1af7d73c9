/*
 * Packs many small one-argument Kotlin lambdas into one Function1 class. These include text
 * builders, chat-message predicates, URL normalisers, RecyclerView child finders, request-body
 * builders and label extractors. The kind fixed at construction selects the case that invoke runs.
 * Most cases first call getClass() on the input, so a null input fails at once with a
 * NullPointerException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.MediaHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class SelectorFunction implements Function1 {

	/**
	 * Chooses the invoke case. Values 0 to 28 have their own cases, and anything higher reaches
	 * the contact-name default.
	 */
	public final int kind;

	/**
	 * The searcher argument is not stored; this constructor always produces kind 26.
	 */
	public SelectorFunction(PdfTextSearcher i) {
		this.kind = 26;
	}

	@Override
	public final Object invoke(Object input) {
		int kind = this.kind;
		Object o = null;
		int i = 0;
		Unit unit = Unit.INSTANCE;
		switch (kind) {
			// Converts the first list element with MathTextConverter and appends the escaped
			// character shown. Case 1 does the same with a different suffix.
			case 0: {
				List list = (List) input;
				list.getClass();
				String s = (String) list.get(0);
				return HashUtils.concatStrings(MathTextConverter.convert(s), "\u20d7");
			}
			case 1: {
				List list = (List) input;
				list.getClass();
				String s = (String) list.get(0);
				return HashUtils.concatStrings(MathTextConverter.convert(s), "\u0305");
			}
			// Capture group 1 is rewritten and wrapped in brackets. Each double backslash becomes
			// "; " and each "&" becomes ", ". For example, a&b\\c gives [a, b; c].
			case 2: {
				MatchResult match = (MatchResult) input;
				match.getClass();
				return HashUtils.concatThreeStrings("[", StringsKt.replace(StringsKt.replace((String) ((MatchGroups) match.getGroupValues()).get(1), "\\\\", "; "), "&", ", "), "]");
			}
			case 3: {
				RecyclerView view = (RecyclerView) input;
				view.getClass();
				// Returns the last child only when the list is shown and has children; otherwise
				// null.
				return view.isShown() && view.getChildCount() != 0 ? view.getChildAt(view.getChildCount() - 1) : o;
			}
			case 4: {
				ReactionCount count = (ReactionCount) input;
				count.getClass();
				// Returns value plus extra, so a count of 3 with extra 1 yields 4.
				return count.getValue() + count.getExtra();
			}
			case 5: {
				Uri uri = (Uri) input;
				uri.getClass();
				// Builds an identity without the scheme. An authority "host" and a path "/a.png"
				// give "host/a.png".
				return HashUtils.concatStrings(uri.getAuthority(), uri.getPath());
			}
			case 6: {
				ChatMessageData message = (ChatMessageData) input;
				message.getClass();
				return message.isPending();
			}
			case 7: {
				ChatMessageData message = (ChatMessageData) input;
				message.getClass();
				return message.isFailed();
			}
			case 8: {
				ChatMessageData message = (ChatMessageData) input;
				message.getClass();
				return MediaHelper.mediaTypeOf(message).equals("image");
			}
			case 9: {
				ChatMessageData message = (ChatMessageData) input;
				message.getClass();
				String s = message.getFileUrl();
				// Only remote URLs pass; local paths and file: URIs are dropped
				return s != null && !StringUtils.isBlank(s) && !StringsKt.startsWith(s, "/", false) && !StringsKt.startsWith(s, "file:", false) ? s : o;
			}
			case 10: {
				String s = (String) input;
				s.getClass();
				// A path that does not start with "http" (which also covers "https") is joined to
				// the backend base from the system property after its leading slashes are trimmed.
				// For example, "/files/a.pdf" becomes base + "files/a.pdf".
				return !StringsKt.startsWith(s, "http", false) ? ProgressManager.concat(System.getProperty("resalaty.backend", "https://portal.example/"), StringUtils.trimStart(s, '/')) : s;
			}
			case 11: {
				MediaCache.PdfInfo info = (MediaCache.PdfInfo) input;
				return unit;
			}
			case 12: {
				Bitmap bitmap = (Bitmap) input;
				return unit;
			}
			case 13: {
				ChatMessageData message = (ChatMessageData) input;
				message.getClass();
				return unit;
			}
			case 14: {
				View view = (View) input;
				view.getClass();
				return unit;
			}
			case 15: {
				String s = (String) input;
				s.getClass();
				return unit;
			}
			case 16: {
				String s = (String) input;
				s.getClass();
				return unit;
			}
			case 17: {
				String s = (String) input;
				s.getClass();
				return null;
			}
			case 18: {
				ChecklistItem item = (ChecklistItem) input;
				item.getClass();
				// Encodes the done flag as "1" or "0".
				return item.isDone() ? "1" : "0";
			}
			case 19: {
				((Integer) input).getClass();
				return unit;
			}
			case 20: {
				String s = (String) input;
				s.getClass();
				return StringUtils.substringByChar(':', s, s);
			}
			case 21: {
				Map.Entry entry = (Map.Entry) input;
				entry.getClass();
				Object key = entry.getKey();
				Object value = entry.getValue();
				// Formats a map entry as key, a colon, then value, for example "k:v".
				return key + ":" + value;
			}
			case 22: {
				RecyclerView view = (RecyclerView) input;
				view.getClass();
				// First collects every current child of the RecyclerView into a list.
				IndexRange range = Ranges.until(0, view.getChildCount());
				ArrayList list = new ArrayList<>(IterablesKt.collectionSizeOrDefault(range, 10));
				Iterator iterator = range.iterator();
				while (true) {
					IndexRangeIterator rangeIterator = (IndexRangeIterator) iterator;
					if (!rangeIterator.hasMore) {
						break;
					}
					list.add(view.getChildAt(rangeIterator.nextInt()));
				}
				int size = list.size();
				// Returns the first child for which view.U(child).e() equals 1, or null if none
				// does.
				while (i < size) {
					Object child = list.get(i);
					i++;
					if (view.U((View) child).e() == 1) {
						o = child;
						break;
					}
				}
				return (View) o;
			}
			case 23: {
				String s = (String) input;
				s.getClass();
				RequestBodyCompanion companion = RequestBody.Companion;
				MediaType mediaType = OfficeConverter.JSON_MEDIA;
				companion.getClass();
				// Wraps the string as a request body with the JSON media type from
				// OfficeConverter.
				return RequestBodyCompanion.create(s, mediaType);
			}
			case 24: {
				Integer integer = (Integer) input;
				// Unboxing makes a null Integer throw before it is returned unchanged.
				integer.intValue();
				return integer;
			}
			case 25: {
				List list = (List) input;
				list.getClass();
				// Joins the items with single spaces, taking each item's text through a kind-28
				// SelectorFunction.
				return CollectionsKt.joinToString(list, " ", null, null, new SelectorFunction(28), 30);
			}
			case 26: {
				PlaceItem item = (PlaceItem) input;
				item.getClass();
				// Kind 26 normalises the text for searching, while kinds 27 and 28 return it
				// unchanged.
				return PdfTextSearcher.normalizeText(item.getText());
			}
			case 27: {
				PlaceItem item = (PlaceItem) input;
				item.getClass();
				return item.getText();
			}
			case 28: {
				PlaceItem item = (PlaceItem) input;
				item.getClass();
				return item.getText();
			}
			default: {
				ContactItem contact = (ContactItem) input;
				contact.getClass();
				String s = contact.getName();
				// A contact with no name maps to an empty string, so callers never receive null
				// from this case.
				if (s == null) {
					return "";
				}
				return s;
			}
		}
	}

	public SelectorFunction(int kind) {
		this.kind = kind;
	}
}
