package com.welvilin.resalaty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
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
import unnamed.PersonalContactsTask;
import unnamed.PersonalContactsTask2;
import unnamed.SessionRoles;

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
        // The tiles are PersonalContactsTask's kinds: 2 a new code, 3 add by code, 4 a new group, 0 the name.
        addTile(tiles, ResourceIds.DrawableRes.ic_ann_share, "رمزي", new PersonalContactsTask(this, 2));
        addTile(tiles, ResourceIds.DrawableRes.ic_set_keypad, "أضف برمز", new PersonalContactsTask(this, 3));
        addTile(tiles, ResourceIds.DrawableRes.ic_live_people, "مجموعة", new PersonalContactsTask(this, 4));
        addTile(tiles, ResourceIds.DrawableRes.ic_act_person, "اسمي", new PersonalContactsTask(this, 0));
        top.addView(tiles, ViewFactory2.createBottomMarginParams(10, this));
    }

    private void addTile(LinearLayout tiles, int icon, String label, kotlin.jvm.functions.Function0 onClick) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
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
            // A row opens its options (PersonalContactsTask2 kind 0); its buttons start the
            // private end-to-end chat (LambdaTask kind 18) and a call (PersonalContactsTask2 kind 2).
            LinearLayout buttons = new LinearLayout(this);
            buttons.addView(ViewFactory2.buildIconButton(this, ResourceIds.DrawableRes.ic_lock_outline, UiDialogs.getPrimaryColor(this),
                    "محادثة سرّية", new unnamed.LambdaTask(this, peerKey(c), c, 18)));
            buttons.addView(ViewFactory2.buildIconButton(this, ResourceIds.DrawableRes.ic_call_phone, UiDialogs.getPrimaryColor(this),
                    "اتصال", new PersonalContactsTask2(this, c, 2)));
            addListItem(ViewFactory2.buildListRow(this,
                    ViewFactory2.buildIconCircle(this, ResourceIds.DrawableRes.ic_act_person, UiDialogs.getPrimaryColor(this), 40),
                    name, c.getPhone(), buttons, null, new PersonalContactsTask2(this, c, 0)));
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
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginStart(ViewFactory2.dp(6, this));
        b.setLayoutParams(lp);
        return b;
    }

    /**
     * The other side's key in a contact's thread ("p:" and the two keys sorted, joined by "|"):
     * the one that is not this side's (a family account's "f:" and its id, else "u:" and the
     * support home's id, as LambdaTask keys this side).
     */
    private String peerKey(ContactItem c) {
        String thread = c.getThreadId() != null ? c.getThreadId() : "";
        String mine = SessionRoles.isFamilyRole(this)
                ? "f:" + getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0)
                : "u:" + SessionRoles.getSupportHomeId(this);
        for (String key : thread.replaceFirst("^p:", "").split("\\|")) {
            if (!key.isEmpty() && !key.equals(mine)) return key;
        }
        return "";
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
