/*
 * Bundles eleven deferred actions into one Function0. The int kind picks a branch in invoke, and
 * the four Object slots carry that branch's arguments, which are cast back to the types the branch
 * expects. Two constructors fix kind at 6 and 4, and the general one takes kind explicitly. Most
 * branches return Unit, but kind 6 returns Boolean.TRUE and kind 7 returns the JSONObject it
 * builds. Any throwable raised in a branch is rethrown unwrapped through sneakyThrow, so checked
 * exceptions leave invoke without being declared.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.RolePicker;
import com.welvilin.resalaty.SettingsPageFragment;
import com.welvilin.resalaty.SupportAlertsActivity;
import com.welvilin.resalaty.SupportHomeActivity;
import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.TeacherLiveLogActivity;
import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.UiDialogs;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.io.CloseableKt;

public final class BackgroundTask2 implements Function0 {
   /**
    * Selects the branch in invoke: values 0 to 9 each have their own case, and any other value
    * runs the default decrement branch.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * Fixes kind 6, storing the arguments in the slots that case 6 reads back in the order fourth,
    * first, second, third for RolePicker.onRoleClicked.
    */
   public BackgroundTask2(Ref.IntRef fourth, Ref.BooleanRef first, SupportHomeActivity second, Ref.IntRef third) {
      this.kind = 6;
      this.fourth = fourth;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * The parameter named fourth goes into the fourth field and third into the third field, so
    * callers pass arguments in first, second, fourth, third order; this is the order in which the
    * cases unpack them, e.g. for onMessageOption in case 1.
    */
   public BackgroundTask2(Object first, Object second, Object fourth, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.third = third;
   }

   /**
    * Fixes kind 4 with the activity, the dialog to close after a successful save, the list of page
    * files and the holder of the current page index.
    */
   public BackgroundTask2(androidx.fragment.app.FragmentActivity first, android.app.Dialog second, List third, Ref.IntRef fourth) {
      this.kind = 4;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke() {
      try {
         kotlin.Unit done = kotlin.Unit.INSTANCE;
         Object third = this.third;
         Object fourth = this.fourth;
         Object second = this.second;
         Object first = this.first;
         switch (this.kind) {
            case 0: {
               // The sheet is dismissed before the callback runs, so the callback always sees the
               // sheet already closed when it receives the start and end values.
               UiDialogs.SheetHolder sheet = (UiDialogs.SheetHolder) first;
               kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) second;
               Ref.IntRef start = (Ref.IntRef) fourth;
               Ref.IntRef end = (Ref.IntRef) third;
               sheet.getDialog().dismiss();
               callback.invoke(start.element, end.element);
               return done;
            }
            case 1:
               MessagesActivity.onMessageOption((MessagesActivity) first, (String) second, (String) fourth, (String) third);
               return done;
            case 2: {
               MessagesActivity activity = (MessagesActivity) first;
               ChatMessageData message = (ChatMessageData) second;
               String target = (String) fourth;
               ChatEntity chat = (ChatEntity) third;
               int chatId = chat.getId();
               String chatName = chat.getName();
               String path = message.getAttachmentPath();
               // A message without an attachment path does nothing and shows no toast.
               if (path != null) {
                  // A path that already starts with lowercase http is used as is (the match is
                  // case-sensitive); any other path is appended to the base URL read from the
                  // resalaty.backend system property, or to its built-in default.
                  String url = !StringsKt.startsWith(path, "http", false) ? System.getProperty("resalaty.backend", "https://lumora.example/").concat(path) : path;
                  // Strips any query string, takes the text after the last dot and keeps at most
                  // five characters, e.g. files/a.jpeg?x=1 gives jpeg; with no dot the result is
                  // an empty string, which the next line turns into dat.
                  String extension = StringsKt.take(StringsKt.substringAfterLast(StringsKt.substringBefore(url, '?', url), '.', ""), 5);
                  String fileExtension = StringsKt.isBlank(extension) ? "dat" : extension;
                  String fileName = null;
                  // The file name is the caption when it is non-blank, and the empty string
                  // otherwise, including when there is no caption.
                  String caption = message.getCaption();
                  if (caption != null) {
                     if (!StringsKt.isBlank(caption)) {
                        fileName = caption;
                     }
                     if (fileName == null) {
                        fileName = "";
                     }
                  } else {
                     fileName = "";
                  }
                  AppToast.makeText(activity, "جاري إعادة التوجيه…", Toast.LENGTH_SHORT).show();
                  // The toast is shown on the calling thread first; the forward itself runs on a
                  // new plain thread, so invoke returns at once.
                  new Thread(new AttachmentForwardTask(activity, fileExtension, url, target, chatId, fileName, chatName)).start();
               }
               return done;
            }
            case 3: {
               MessagesActivity activity = (MessagesActivity) first;
               MaterialData material = (MaterialData) second;
               SubjectData subject = (SubjectData) fourth;
               android.app.Dialog dialog = (android.app.Dialog) third;
               activity.openMaterial(material, subject, dialog);
               return done;
            }
            case 4: {
               Context context = (androidx.fragment.app.FragmentActivity) first;
               android.app.Dialog dialog = (android.app.Dialog) second;
               List files = (List) third;
               Ref.IntRef page = (Ref.IntRef) fourth;
               // page.element must be a valid index into files; this lookup sits outside the save
               // try, so a bad index propagates instead of showing the failure toast.
               File file = (File) files.get(page.element);
               // Save the current card image to the gallery
               boolean saved = true;
               try {
                  // If decoding fails the bitmap is null, and compress then throws inside the
                  // inner try. The inserted entry is deleted and the outer catch marks the save as
                  // failed.
                  Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                  ContentValues values = new ContentValues();
                  // The display name is built from the file's last-modified time in milliseconds.
                  values.put("_display_name", "lumora_card_" + file.lastModified() + ".png");
                  values.put("mime_type", "image/png");
                  // relative_path is only put on Android 10 (Q) and later, where MediaStore has
                  // that column.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                     values.put("relative_path", Environment.DIRECTORY_PICTURES + "/Lumora");
                  }
                  Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                  // insert returning no URI counts as a failed save.
                  if (uri == null) {
                     saved = false;
                  } else {
                     OutputStream stream = context.getContentResolver().openOutputStream(uri);
                     if (stream != null) {
                        try {
                           bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        } catch (Throwable error) {
                           CloseableKt.closeFinally(stream, error);
                           context.getContentResolver().delete(uri, null, null);
                           throw error;
                        }
                        stream.close();
                     }
                  }
               } catch (Exception e) {
                  saved = false;
               }
               String text = saved
                     ? "حُفظت في معرض الصور"
                     : "تعذّر الحفظ";
               AppToast.makeText(context, text, Toast.LENGTH_SHORT).show();
               // Only a successful save closes the dialog; after a failure it stays open.
               if (saved) {
                  dialog.dismiss();
               }
               return done;
            }
            case 5: {
               SupportAlertsActivity activity = (SupportAlertsActivity) first;
               SupervisionAlertRow alert = (SupervisionAlertRow) second;
               String subtitle = (String) fourth;
               String studentKey = (String) third;
               // The sheet title joins the adult and student names around a two-way arrow.
               String title = StringConcat.concat(alert.getAdult(), " ⇄ ", alert.getStudent());
               List actions = kotlin.collections.CollectionsKt.listOf(new UiDialogs.MenuItem[]{
                     new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_act_person, "فتح بطاقة الطالب", null, false),
                     new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_act2_check,
                           "\u0639\u064f\u0644\u0651\u0645 \u00ab\u0631\u064f\u0648\u062c\u0639\u00bb", null, false),
                     new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_act_close, "تجاهل", null, false),
                     new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_act_retry,
                           "\u0625\u0639\u0627\u062f\u062a\u0647 \u062c\u062f\u064a\u062f\u0627\u064b", null, false)});
               // The handler gets the activity, the alert and the student key and is passed to the
               // sheet together with the four menu items listed above.
               AlertActionHandler handler = new AlertActionHandler(activity, alert, studentKey, 20);
               UiDialogs.showActionSheet(activity, title, actions, subtitle, handler);
               return done;
            }
            case 6:
               RolePicker.onRoleClicked((Ref.IntRef) fourth, (Ref.BooleanRef) first, (SupportHomeActivity) second, (Ref.IntRef) third);
               // This branch returns Boolean.TRUE instead of Unit, so a caller that reads the
               // result gets true once the role click has been handled.
               return Boolean.TRUE;
            case 7: {
               String key = (String) first;
               ArrayList inputs = (ArrayList) second;
               String secondKey = (String) fourth;
               ArrayList secondInputs = (ArrayList) third;
               // Maps key to a JSON array of the trimmed texts of inputs, kept in list order. A
               // field whose text is null adds an empty string, so the array has one entry per
               // field; for example, fields holding "  a " and nothing give ["a", ""].
               JSONObject object = new JSONObject();
               ArrayList values = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(inputs, 10));
               int size = inputs.size();
               int index = 0;
               while (index < size) {
                  Object item = inputs.get(index);
                  index++;
                  Editable text = ((EditText) item).getText();
                  String raw;
                  String value;
                  if (text != null && (raw = text.toString()) != null) {
                     value = StringsKt.trim(raw).toString();
                  } else {
                     value = null;
                  }
                  if (value == null) {
                     value = "";
                  }
                  values.add(value);
               }
               JSONObject result = object.put(key, new JSONArray(values));
               // The second array is built only when secondKey is non-null, and secondInputs must
               // then hold EditText views too; if secondKey equals key, JSONObject.put replaces
               // the first array.
               if (secondKey != null) {
                  ArrayList secondValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(secondInputs, 10));
                  int secondSize = secondInputs.size();
                  int secondIndex = 0;
                  while (secondIndex < secondSize) {
                     Object item = secondInputs.get(secondIndex);
                     secondIndex++;
                     Editable text = ((EditText) item).getText();
                     String raw;
                     String value;
                     if (text != null && (raw = text.toString()) != null) {
                        value = StringsKt.trim(raw).toString();
                     } else {
                        value = null;
                     }
                     if (value == null) {
                        value = "";
                     }
                     secondValues.add(value);
                  }
                  result.put(secondKey, new JSONArray(secondValues));
               }
               return result;
            }
            case 8: {
               Ref.ObjectRef holder = (Ref.ObjectRef) first;
               Ref.BooleanRef flag = (Ref.BooleanRef) second;
               LinearLayout layout = (LinearLayout) fourth;
               TeacherExamEditorActivity activity = (TeacherExamEditorActivity) third;
               // The holder is cleared to an empty string and the flag is set before re-rendering,
               // so renderImageSection draws from that cleared state.
               holder.element = "";
               flag.element = true;
               TeacherExamEditorActivity.renderImageSection(flag, holder, layout, activity);
               return done;
            }
            case 9: {
               androidx.fragment.app.Fragment fragment = (SettingsPageFragment) first;
               View view = (View) second;
               TextView label = (TextView) fourth;
               SharedPreferences preferences = (SharedPreferences) third;
               // The update is posted only when the fragment is added, and it runs later on the
               // view's message queue.
               if (fragment.isAdded()) {
                  view.post(new TaskRunnable2(fragment, label, preferences, 13));
               }
               return done;
            }
            default: {
               // The default branch reads only first, second and fourth; the third slot is not
               // used.
               kotlin.jvm.functions.Function1 setter = (kotlin.jvm.functions.Function1) first;
               Function0 supplier = (Function0) second;
               TextView label = (TextView) fourth;
               // Decrease by one, never below zero
               double decreased = ((Number) supplier.invoke()).doubleValue() - 1.0;
               // Worked values: 3.0 becomes 2.0, while 0.4 gives -0.6 and is stored as 0.0.
               setter.invoke(decreased < 0.0 ? 0.0 : decreased);
               // The value is read back from the supplier after setting, so the label shows what
               // the supplier reports rather than the computed number.
               double current = ((Number) supplier.invoke()).doubleValue();
               label.setText(TeacherLiveLogActivity.formatNumber(current));
               return done;
            }
         }
      } catch (Throwable thrown) {
         // Keeps the original exception type, including checked ones that invoke cannot declare.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The cast to T is erased at runtime, so the original throwable is thrown as is; the
    * RuntimeException return type only lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
