package com.welvilin.resalaty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import unnamed.ContactItem;
import unnamed.ContactRequest;
import unnamed.CountdownTicker;
import unnamed.PcContactsResponse;
import unnamed.PcOtpRedeemResponse;
import unnamed.PcOtpResponse;
import unnamed.PcPerson;
import unnamed.PersonalContactsCallback;

/**
 * "جهاتي": the personal contacts of a family account (its home screen) or of support staff. It
 * lists the contacts the backend keeps (pc_contacts); a row opens the chat or removes the contact
 * on both sides, and a pending request (someone redeemed this side's code) is accepted or declined
 * (pc_request_answer). The top row shares a one-time code (pc_otp_new, counting down on the UI
 * handler), adds a contact by someone else's code (pc_otp_redeem), sets the shown name
 * (pc_profile) and opens a new personal group.
 */
public class PersonalContactsActivity extends SupportListActivity {

    private final Handler ui = new Handler(Looper.getMainLooper());
    /** The signed-in side as the last pc_contacts reply named it. */
    private PcPerson me;

    public static Handler getUi(PersonalContactsActivity activity) {
        return activity.ui;
    }

    @Override
    public String getScreenTitle() {
        return "جهاتي";
    }

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        buildTop();
        reload();
    }

    @Override
    protected void onDestroy() {
        ui.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void buildTop() {
        LinearLayout tiles = new LinearLayout(this);
        tiles.setOrientation(LinearLayout.HORIZONTAL);
        addTile(tiles, ResourceIds.DrawableRes.ic_ann_share, "رمزي", () -> { requestCode(); return Unit.INSTANCE; });
        addTile(tiles, ResourceIds.DrawableRes.ic_set_keypad, "أضف برمز", () -> { askCode(); return Unit.INSTANCE; });
        addTile(tiles, ResourceIds.DrawableRes.ic_live_people, "مجموعة", () -> { openScreen(new Intent(this, PersonalGroupActivity.class)); return Unit.INSTANCE; });
        addTile(tiles, ResourceIds.DrawableRes.ic_act_person, "اسمي", () -> { showNameDialog(this); return Unit.INSTANCE; });
        top.addView(tiles, ViewFactory2.createBottomMarginParams(10, this));
    }

    private void addTile(LinearLayout tiles, int icon, String label, kotlin.jvm.functions.Function0<Object> onClick) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f);
        lp.setMarginEnd(ViewFactory2.dp(6, this));
        tiles.addView(ViewFactory2.buildActionTile(this, icon, label, 0, onClick, 0x10), lp);
    }

    /** Loads the contacts; the rows are rebuilt from the reply. */
    @Override
    public void reload() {
        swipe.setRefreshing(true);
        ApiClient.getApiService().pcContacts("pc_contacts").enqueue(new ReloadCallback<PcContactsResponse>(this, null, res -> {
            renderContacts(res, new ArrayList<>());
            return Unit.INSTANCE;
        }));
    }

    /** Shows the reply's pending requests, then its contacts; chats (group threads), when given, only count against the empty text. */
    public void renderContacts(PcContactsResponse res, List<?> chats) {
        list.removeAllViews();
        if (!"success".equals(res.e())) {
            setSummaryText(null);
            setEmptyText(res.c() != null ? res.c() : "تعذّر تحميل الجهات");
            return;
        }
        me = res.b();
        List<ContactItem> contacts = res.getContacts() != null ? res.getContacts() : new ArrayList<>();
        setSummaryText(me != null && me.getName() != null
                ? "أنت: " + me.getName() + " · " + contacts.size() + " جهة"
                : contacts.size() + " جهة");
        List<?> requests = res.d() != null ? res.d() : new ArrayList<>();
        setEmptyText(contacts.isEmpty() && chats.isEmpty() && requests.isEmpty()
                ? "لا جهات بعد — شارك رمزك أو أضف جهة برمزها"
                : null);
        for (Object o : requests) addRequestRow((ContactRequest) o);
        for (ContactItem c : contacts) {
            String name = c.getName() != null ? c.getName() : "";
            addListItem(ViewFactory2.buildListRow(this,
                    ViewFactory2.buildIconCircle(this, ResourceIds.DrawableRes.ic_act_person, UiDialogs.getPrimaryColor(this), 40),
                    name, c.getPhone(), null, null, () -> { showContactMenu(c); return Unit.INSTANCE; }));
        }
    }

    /** Someone who redeemed this side's code, with accept and decline. */
    private void addRequestRow(ContactRequest r) {
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(answerButton(r, true));
        buttons.addView(answerButton(r, false));
        addListItem(ViewFactory2.buildListRow(this,
                ViewFactory2.buildIconCircle(this, ResourceIds.DrawableRes.ic_act_person, getColor(R.color.gold), 40),
                r.getName() != null ? r.getName() : "", "طلب إضافة", buttons, null, null));
    }

    private TextView answerButton(ContactRequest r, boolean accept) {
        TextView b = ViewFactory2.buildPill(accept ? UiDialogs.getPrimaryColor(this) : getColor(R.color.error_red), this,
                accept ? "قبول" : "رفض");
        b.setOnClickListener(v -> {
            swipe.setRefreshing(true);
            ApiClient.getApiService().pcRequestAnswer("pc_request_answer", r.getId(), accept ? "1" : "0")
                    .enqueue(createLoadTask(this));
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMarginStart(ViewFactory2.dp(6, this));
        b.setLayoutParams(lp);
        return b;
    }

    /** Message or remove-from-both-sides for one contact. */
    private void showContactMenu(ContactItem c) {
        String name = c.getName() != null ? c.getName() : "";
        List<UiDialogs.MenuItem> items = new ArrayList<>();
        items.add(new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_nav_messages, "رسالة", null, false));
        items.add(new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_msg_trash, "إزالة من الطرفين", null, true));
        UiDialogs.showActionSheet(this, name, items, null, index -> {
            if (index == 0) {
                openScreen(new Intent().setClassName(this, "com.welvilin.resalaty.PersonalChatActivity")
                        .putExtra("thread", c.getThreadId()).putExtra("name", name));
            } else {
                UiDialogs.showConfirm(this, "إزالة «" + name + "»؟", "تُزال الجهة عندكما معاً.", "إزالة",
                        null, null, null, null, () -> {
                            swipe.setRefreshing(true);
                            ApiClient.getApiService().pcContactRemove("pc_contact_remove", c.getPhone() != null ? c.getPhone() : "")
                                    .enqueue(createLoadTask(this));
                            return Unit.INSTANCE;
                        });
            }
            return Unit.INSTANCE;
        });
    }

    /** Asks the backend for a fresh one-time code and shows it with its countdown. */
    private void requestCode() {
        ApiClient.getApiService().pcOtpNew("pc_otp_new")
                .enqueue(new ReloadCallback<PcOtpResponse>(this, null, new PersonalContactsCallback(this, 5)));
    }

    /** The pc_otp_new reply: the code in large digits, its countdown, and a share button. */
    public void showCode(PcOtpResponse res) {
        String code = res.getCode();
        if (code == null) {
            AppToast.show(this, res.getMessage() != null ? res.getMessage() : "تعذّر إنشاء رمز", AppToast.Kind.ERROR, false);
            return;
        }
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tvCode = new TextView(this);
        tvCode.setText(code);
        tvCode.setTextSize(34f);
        tvCode.setLetterSpacing(0.2f);
        tvCode.setTextColor(UiDialogs.getPrimaryColor(this));
        tvCode.setTextIsSelectable(true);
        TextView tvLeft = new TextView(this);
        tvLeft.setTextColor(getColor(R.color.ink_muted));
        box.addView(tvCode);
        box.addView(tvLeft);
        CountdownTicker ticker = new CountdownTicker(intRef(res.getExpiresIn()), tvLeft, this);
        ui.post(ticker);
        UiDialogs.showCustomView(this, box, "مشاركة", "إغلاق", "رمز التعارف",
                () -> { handleCountdownTick(this, ticker); return Unit.INSTANCE; },
                () -> {
                    handleCountdownTick(this, ticker);
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, "رمز التعارف في «رسالتي»: " + code + " (صالح لعشر دقائق ولمرّةٍ واحدة)"),
                            "مشاركة الرمز"));
                    return Unit.INSTANCE;
                });
    }

    private static Ref.IntRef intRef(int value) {
        Ref.IntRef ref = new Ref.IntRef();
        ref.element = value;
        return ref;
    }

    /** Stops a code's countdown once its dialog closes. */
    public static void handleCountdownTick(PersonalContactsActivity activity, CountdownTicker ticker) {
        activity.ui.removeCallbacks(ticker);
    }

    /** Someone else's code: the backend adds the two sides to each other. */
    private void askCode() {
        UiDialogs.showInputDialog(this, "أدخل رمزاً", null, "٦ أرقام", "بحث",
                "اكتب الرمز الذي أعطاك إيّاه — يُرسل طلب إضافة، وتُضافان معاً حين يوافق",
                InputType.TYPE_CLASS_NUMBER, null, null, new PersonalContactsCallback(this, 1));
    }

    /** Redeems a typed code; on success the list reloads with the new contact. */
    public void redeemCode(String code) {
        swipe.setRefreshing(true);
        ApiClient.getApiService().pcOtpRedeem("pc_otp_redeem", code.trim())
                .enqueue(new ReloadCallback<PcOtpRedeemResponse>(this, null, res -> {
                    boolean ok = "success".equals(res.getStatus());
                    AppToast.show(this, res.getMessage() != null ? res.getMessage() : (ok ? "تمّ" : "رمز غير صالح"),
                            ok ? AppToast.Kind.SUCCESS : AppToast.Kind.ERROR, false);
                    if (ok) reload();
                    return Unit.INSTANCE;
                }));
    }

    /** The name the other side sees; saving it reloads the list. */
    public static void showNameDialog(PersonalContactsActivity activity) {
        String current = activity.me != null ? activity.me.getName() : null;
        UiDialogs.showInputDialog(activity, "اسمك الظاهر", current, "الاسم", "حفظ",
                "يظهر هذا الاسم لجهاتك", 0, null, null, name -> {
                    if (name.trim().isEmpty()) return Unit.INSTANCE;
                    ApiClient.getApiService().pcProfile("pc_profile", name.trim())
                            .enqueue(new ReloadCallback<unnamed.PcProfileResponse>(activity, null, res -> {
                                activity.reload();
                                return Unit.INSTANCE;
                            }));
                    return Unit.INSTANCE;
                });
    }
}
