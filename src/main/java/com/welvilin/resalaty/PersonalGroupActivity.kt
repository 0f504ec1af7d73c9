/*
 * Creates a new personal group or shows and edits an existing one, using the member's contacts and
 * the group's details from the server. reload drives every load: it fetches contacts first, then
 * either builds the create-mode form with the caller as admin, or requests the group and passes
 * the reply to showGroup, which sets info and iAmAdmin before rebuilding. rebuildLayout fills top
 * with the photo, name, description and save button, while showGroup fills list with members and
 * actions. Each change (save, photo upload, member add, role toggle or removal, leave) is an
 * enqueued request whose success reply leads to a reload or closes the screen. The companion
 * functions pass picker and dialog results back into instance members.
 */
package com.welvilin.resalaty

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ContactItem
import unnamed.FocusRegistry
import unnamed.GroupInfo
import unnamed.PcGroupResponse
import unnamed.GroupMember
import android.view.ViewOutlineProvider
import unnamed.ApiResponse
import unnamed.ImageLoader

/**
 * A personal group (مجموعة شخصية) built from the contacts the member has
 * ("إضافة من جهاتي"). The creating member is its admin.
 *
 * Intent: group_id (0 = new).
 */
class PersonalGroupActivity : SupportListActivity() {
    companion object {
        /**
         * Also the intent default for group_id and the value gid is compared against throughout to
         * choose between create and edit behaviour.
         */
        const val GROUP_NONE = 0

        /** A photo picked for the group (null = none): uploaded as its photo. */
        @JvmStatic
        fun handlePickedUri(p: PersonalGroupActivity, uri: android.net.Uri?) = p.uploadPickedPhoto(uri)

        /** A contact picked in the add-member list: keys holds the candidates' phones by index. */
        @JvmStatic
        fun onItemPicked(p: PersonalGroupActivity, keys: ArrayList<String>, index: Int) {
            // The index refers to keys, which addMember builds in the same order as the names
            // shown in the dialog, so index i is the i-th candidate's phone; a successful add
            // reloads through reloadCallback.
            ApiClient.apiService.pcGroupMember(
                groupId = p.gid,
                key = keys[index],
                op = "add"
            ).enqueue(p.reloadCallback())
        }

        /** The group's details arrived (ResultDispatcher kind 2): the screen is rebuilt from them. */
        @JvmStatic
        fun onInfoLoaded(p: PersonalGroupActivity, type: String, info: GroupInfo) {
            // info must be set before rebuildLayout, which reads it for the photo and for the name
            // and description fallbacks.
            p.info = info
            p.rebuildLayout()
        }

        /** An action picked for a member: 0 toggles the admin role, anything else removes. */
        @JvmStatic
        fun onOptionPicked(p: PersonalGroupActivity, m: GroupMember, index: Int) {
            // The toggle follows the member's current role, so an admin at index 0 becomes
            // "unadmin" and a non-admin "admin"; index 1, the second sheet item, and any other
            // index mean "remove".
            val action = if (index == 0) {
                if (m.isAdmin) "unadmin" else "admin"
            } else {
                "remove"
            }
            ApiClient.apiService.pcGroupMember(
                groupId = p.gid,
                key = m.key.orEmpty(),
                op = action
            ).enqueue(p.reloadCallback())
        }
    }

    /**
     * Set once in onCreate from the intent; a successful create finishes the screen instead of
     * updating it.
     */
    private var gid = GROUP_NONE
    /**
     * True for the creator in create mode, otherwise derived in showGroup. It gates field editing,
     * the save button, photo picking, member actions and the add row, and must be set before
     * rebuildLayout because makeEditText reads it when building.
     */
    private var iAmAdmin = false
    /**
     * Replaced on every reload and read by both the create-mode picker and addMember's candidate
     * filter.
     */
    private var contacts = listOf<ContactItem>()
    /**
     * A linked set keeps phones in the order they are added and drops duplicates; save joins them
     * with commas. Only the create-mode picker fills it.
     */
    private val picked = linkedSetOf<String>()    // selected phones (new group)
    /**
     * Null until showGroup gets a successful reply, and always null in create mode.
     */
    private var info: GroupInfo? = null

    private lateinit var ivPhoto: ImageView
    private lateinit var etName: EditText
    private lateinit var etDesc: EditText

    override fun getScreenTitle(): String =
        if (gid == GROUP_NONE) {
            "\u0645\u062c\u0645\u0648\u0639\u0629 \u062c\u062f\u064a\u062f\u0629"
        } else {
            "\u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629"
        }

    /** Loads the contacts, then (for an existing group) its details. */
    override fun reload() {
        swipe.isRefreshing = true
        ApiClient.apiService.pcContacts().enqueue(ReloadCallback(this, null) { res ->
            contacts = res.contacts ?: emptyList()

            // Contacts are loaded before anything else because the create-mode picker row and the
            // add-member candidates both depend on them.
            if (gid == GROUP_NONE) {
                iAmAdmin = true        // creator
                rebuildLayout()
                swipe.isRefreshing = false
            } else {
                // Chained inside the contacts callback, so showGroup runs only after contacts has
                // been replaced.
                ApiClient.apiService.pcGroup(groupId = gid)
                    .enqueue(ReloadCallback(this, null) { showGroup(it) })
            }
        })
    }

    /**
     * A styled input field; editable only by admins.
     */
    private fun makeEditText(hintStr: String, valueStr: String?, multi: Boolean): EditText {
        return EditText(this).apply {
            FocusRegistry.register(this)
            hint = hintStr
            setText(valueStr ?: "")
            textSize = 15f
            setTextColor(getColor(R.color.ink))
            setHintTextColor(getColor(R.color.ink_faint))
            setPadding(
                ViewFactory2.dp(14, this@PersonalGroupActivity),
                ViewFactory2.dp(12, this@PersonalGroupActivity),
                ViewFactory2.dp(14, this@PersonalGroupActivity),
                ViewFactory2.dp(12, this@PersonalGroupActivity)
            )
            // Read when the field is built, so a change of role shows only after the next
            // rebuildLayout.
            isEnabled = iAmAdmin      // non-admins can't edit
            // Multi-line fields start at two lines with text anchored at the top-start, while
            // single-line fields stay on one line.
            if (multi) {
                minLines = 2
                gravity = Gravity.TOP or Gravity.START
            } else {
                isSingleLine = true
            }
            background = UiDialogs.createRoundedBackground(
                radius = ViewFactory2.dp(14, this@PersonalGroupActivity).toFloat(),
                fillColor = getColor(R.color.surface_alt),
                strokeColor = getColor(R.color.line),
                strokeWidth = ViewFactory2.dp(1, this@PersonalGroupActivity)
            )
        }
    }

    private fun makeLabel(text: String) = TextView(this).apply {
        this.text = text
        textSize = 12.5f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(getColor(R.color.ink_muted))
        setPadding(
            ViewFactory2.dp(4, this@PersonalGroupActivity),
            ViewFactory2.dp(10, this@PersonalGroupActivity),
            ViewFactory2.dp(4, this@PersonalGroupActivity),
            ViewFactory2.dp(4, this@PersonalGroupActivity)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // gid is read before super.onCreate, so it is already set if the base class asks for
        // getScreenTitle during creation.
        gid = intent.getIntExtra("group_id", GROUP_NONE)
        super.onCreate(savedInstanceState)
        reload()
    }

    private fun rebuildLayout() {
        // Every view is rebuilt and the lateinit fields are reassigned; what was typed into
        // etName/etDesc stays (a new group has no info to fall back on).
        val typedName = if (::etName.isInitialized) etName.text.toString() else null
        // Both are null on the first build, so info supplies the values. Once the fields exist,
        // typed text wins over info on every rebuild, including those after a reload.
        val typedDesc = if (::etDesc.isInitialized) etDesc.text.toString() else null
        // Only top is cleared here; list is cleared and refilled separately in showGroup.
        top.removeAllViews()

        // ── الصورة (الملف الشخصي للمجموعة — يحدّثه المشرف فقط) ──
        ivPhoto = ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // clipToOutline together with the BACKGROUND outline provider clips the picture to the
            // oval background.
            clipToOutline = true
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ViewFactory2.withAlpha(UiDialogs.getPrimaryColor(context), 0x22))
            }
            outlineProvider = ViewOutlineProvider.BACKGROUND
            setImageResource(R.drawable.ic_att_camera)
            setPadding(
                ViewFactory2.dp(26, this@PersonalGroupActivity),
                ViewFactory2.dp(26, this@PersonalGroupActivity),
                ViewFactory2.dp(26, this@PersonalGroupActivity),
                ViewFactory2.dp(26, this@PersonalGroupActivity)
            )
            imageTintList = ColorStateList.valueOf(UiDialogs.getPrimaryColor(context))
            setOnClickListener { pickPhoto() }
        }
        // تحميل الصورة الحالية بختمه إن وُجدت (وإلا تبقى الأيقونة الافتراضية).
        info?.photo?.takeIf { !it.isBlank() }?.let {
            // The tint and the 26dp padding apply only to the camera placeholder, so both are
            // cleared to let the loaded photo fill the 96dp circle.
            ivPhoto.imageTintList = null; ivPhoto.setPadding(0, 0, 0, 0)
            ApiClient.INSTANCE.cacheSignedUrl(it, info?.url); ImageLoader.loadChatImage(this, it, ivPhoto)
        }
        top.addView(
            LinearLayout(this).apply {
                gravity = Gravity.CENTER
                addView(
                    ivPhoto,
                    LinearLayout.LayoutParams(
                        ViewFactory2.dp(96, this@PersonalGroupActivity),
                        ViewFactory2.dp(96, this@PersonalGroupActivity)
                    )
                )
            },
            ViewFactory2.createBottomMarginParams(6, this)
        )

        // ── الاسم + الوصف ──
        etName = makeEditText("\u0627\u0644\u0639\u0627\u0626\u0644\u0629 \ud83c\udfe1", typedName ?: info?.name, multi = false)
        etDesc = makeEditText(
            "\u0644\u0642\u0627\u0621\u0627\u062a \u0627\u0644\u062c\u0645\u0639\u0629 \u0648\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u0628\u064a\u062a",
            typedDesc ?: info?.description,
            multi = true
        )

        top.addView(makeLabel("\u0627\u0633\u0645 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629"))
        top.addView(etName)
        top.addView(makeLabel("\u0627\u0644\u0648\u0635\u0641"))
        top.addView(etDesc)

        // ── الأعضاء (إنشاء: اختيار من جهاتي) ──
        if (gid == GROUP_NONE) {
            top.addView(makeLabel("\u0627\u0644\u0623\u0639\u0636\u0627\u0621 \u00b7 \u0645\u0646 \u062c\u0647\u0627\u062a\u064a"))
            // The subtitle filters contacts by picked, so the names come out in contact order; for
            // example, two picked phones give a count of 2 and two joined names.
            val membersRow = ViewFactory2.buildListRow(
                this,
                ViewFactory2.buildIconCircle(this, R.drawable.ic_act_plus, UiDialogs.getPrimaryColor(this), 40),
                if (picked.isEmpty()) {
                    "\u0627\u062e\u062a\u0631 \u0627\u0644\u0623\u0639\u0636\u0627\u0621"
                } else {
                    "${picked.size} \u0645\u062e\u062a\u0627\u0631\u0648\u0646"
                },
                contacts.filter { it.phone in picked }
                    .joinToString("\u060c ") { it.name.orEmpty() }
            ) { pickContacts() }
            top.addView(membersRow, ViewFactory2.createBottomMarginParams(8, this))
        }

        // ── زرّ الحفظ (المشرف فقط) ──
        if (iAmAdmin) {
            top.addView(
                UiDialogs.createButton(
                    UiDialogs.getPrimaryColor(this),
                    { save() },
                    this,
                    if (gid == GROUP_NONE) {
                        "\u0625\u0646\u0634\u0627\u0621 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629"
                    } else {
                        "\u062d\u0641\u0638"
                    }
                ),
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = ViewFactory2.dp(12, this@PersonalGroupActivity) }
            )
        }
    }

    /**
     * Registered as a field initialiser because an activity result launcher must be registered
     * before the activity starts; the result goes through handlePickedUri to uploadPickedPhoto.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> handlePickedUri(this, uri) }

    /** The picked photo (null = none) is uploaded as the group's photo at once. */
    private fun uploadPickedPhoto(uri: android.net.Uri?) {
        // رفع فوري.
        if (uri == null || gid <= 0) return
        // A failure to open or read the stream, or a provider returning no stream, yields null and
        // is handled together with the size check below.
        val bytes = try {
            contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
        // The limit is 4 * 1024 * 1024 = 4,194,304 bytes, so a 5,000,000-byte image is rejected
        // with an error toast and nothing is sent.
        if (bytes == null || bytes.size > 4 * 1024 * 1024) {
            AppToast.show(
                this,
                "\u0635\u0648\u0631\u0629\u064c \u0643\u0628\u064a\u0631\u0629 \u0623\u0648 \u063a\u064a\u0631 \u0645\u0642\u0631\u0648\u0621\u0629 (\u062d\u062a\u0649 \u0664 \u0645\u064a\u063a\u0627\u0628\u0627\u064a\u062a)",
                AppToast.Kind.ERROR
            )
            return
        }
        // The bytes are always sent as form field "photo", with a fixed file name and an
        // image/jpeg type, whatever the picked file's format.
        val part = MultipartBody.Part.createFormData(
            "photo",
            "group.jpg",
            bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
        )
        // The action and the group id go as plain form parts next to the file; on success, reload
        // rebuilds the header so the new photo shows.
        ApiClient.apiService.pcGroupPhoto(
            action = "pc_group_photo".toRequestBody(MultipartBody.FORM),
            groupId = gid.toString().toRequestBody(MultipartBody.FORM),
            file = part
        ).enqueue(ReloadCallback(this, null) { res ->
            AppToast.show(this, res.message.orEmpty())
            if (res.status == "success") reload()
        })
    }

    private fun pickPhoto() {
        // A new group has no id to attach a photo to yet, so a toast explains this. Non-admins in
        // edit mode get no response.
        if (gid == GROUP_NONE) {
            AppToast.show(
                this,
                "\u0623\u0646\u0634\u0626 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 \u0623\u0648\u0644\u0627\u064b \u062b\u0645\u0651 \u0627\u062e\u062a\u0631 \u0635\u0648\u0631\u062a\u0647\u0627"
            )
            return
        }
        if (iAmAdmin) pickPhoto.launch("image/*")
    }

    private fun pickContacts() {
        if (contacts.isEmpty()) {
            AppToast.show(
                this,
                "\u0644\u0627 \u062c\u0647\u0627\u062a \u0628\u0639\u062f \u2014 \u0623\u0636\u0650\u0641 \u0628\u0627\u0644\u0631\u0645\u0632 \u0623\u0648\u0644\u0627\u064b"
            )
            return
        }

        val items = contacts.map { it.name.orEmpty() }
        // items and preCheck are built in contacts order, so entry i in the dialog result maps
        // back to contacts[i].
        val preCheck = BooleanArray(contacts.size) { contacts[it].phone in picked }

        UiDialogs.showMultiChoice(
            this,
            "\u0627\u0644\u0623\u0639\u0636\u0627\u0621 \u0645\u0646 \u062c\u0647\u0627\u062a\u064a",
            items,
            preCheck
        ) { resultArray ->
            picked.clear()
            contacts.forEachIndexed { i, contact ->
                if (resultArray[i]) {
                    picked.add(contact.phone.orEmpty())
                }
            }
            rebuildLayout()   // لإعادة تعيين ملخص الصف أعلاه
        }
    }

    private fun save() {
        // A name that is empty or only whitespace sets an error on the field and sends nothing.
        val name = etName.text.toString().trim().takeIf { it.isNotEmpty() }
        if (name == null) {
            etName.error = "\u0627\u0633\u0645 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 \u0645\u0637\u0644\u0648\u0628"
            return
        }

        // In create mode gid is GROUP_NONE and members carries the picked phones. In edit mode
        // picked stays empty, so the joined list is an empty string.
        val request = ApiClient.apiService.pcGroupSave(
            groupId = gid,
            name = name,
            description = etDesc.text.toString().trim(),
            members = picked.joinToString(",")
        )
        request.enqueue(ReloadCallback(this, null) { saveResponse ->
            AppToast.show(this, saveResponse.message ?: "")

            // Only a successful create opens the new group's chat with the returned thread and id
            // and then closes this screen; an edit or any failure reloads instead.
            if (saveResponse.status == "success" && gid == GROUP_NONE) {
                startActivity(
                    Intent(this, PersonalChatActivity::class.java)
                        .putExtra("thread", saveResponse.thread)
                        .putExtra("name", name)
                        .putExtra("group_id", saveResponse.groupId)
                )
                finish()
            } else {
                reload()
            }
        })
    }

    fun showGroup(response: PcGroupResponse) {
        if (response.status != "success") {
            showError(response.message ?: "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062a\u062d\u0645\u064a\u0644")
            return
        }

        info = response.me
        // The caller is admin only if an entry in the member list is both self and admin; a
        // missing or empty list leaves the screen read-only.
        iAmAdmin =
            (response.requests ?: emptyList()).any { it.isSelf && it.isAdmin }

        // Called after iAmAdmin is set so the fields and save button match the caller's role.
        rebuildLayout()

        val members = response.requests ?: emptyList()
        // Cleared before the rows are added so that repeated reloads do not duplicate members.
        list.removeAllViews()

        list.addView(
            ViewFactory2.buildSectionHeader(
                this,
                "NOVACHAT \u00b7 MEMBERS",
                "\u0627\u0644\u0623\u0639\u0636\u0627\u0621 \u00b7 " + members.size
            )
        )

        members.forEach { member ->
            val role = when {
                member.isOwner -> ViewFactory2.buildPill(
                    getColor(R.color.gold),
                    this,
                    "\u0645\u0646\u0634\u0626 \u00b7 \u0645\u0634\u0631\u0641"
                )

                member.isAdmin -> ViewFactory2.buildPill(
                    UiDialogs.getPrimaryColor(this),
                    this,
                    "\u0645\u0634\u0631\u0641"
                )

                else -> null
            }

            val row = ViewFactory2.buildListRow(
                this,
                ViewFactory2.buildInitialBadge(
                    ViewFactory2.avatarColorFor(member.name),
                    40,
                    this,
                    member.name
                ),
                (member.name.orEmpty()) + if (member.isSelf) {
                    " (\u0623\u0646\u062a)"
                } else {
                    ""
                },
                null,
                role
            ) { showMemberActions(member) }

            // Tapping a row opens showMemberActions, which ignores taps from non-admins and taps
            // on the caller's own row.
            addListItem(row)
        }

        // Only admins get the add row; it is given the current members so they can be excluded
        // from the candidates.
        if (iAmAdmin) {
            val row = ViewFactory2.buildListRow(
                this,
                ViewFactory2.buildIconCircle(
                    this,
                    R.drawable.ic_act_plus,
                    UiDialogs.getPrimaryColor(this),
                    40
                ),
                "\u0625\u0636\u0627\u0641\u0629 \u0645\u0646 \u062c\u0647\u0627\u062a\u064a",
                null
            ) { addMember(members) }

            addListItem(row)
        }

        // The leave row is shown to every member, admin or not.
        addListItem(
            ViewFactory2.buildListRow(
                this,
                ViewFactory2.buildIconCircle(
                    this,
                    R.drawable.ic_nav_logout,
                    getColor(R.color.error_red),
                    40
                ),
                "\u0645\u063a\u0627\u062f\u0631\u0629 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629",
                "\u064a\u0628\u0642\u0649 \u0627\u0644\u0645\u0634\u0631\u0641\u0648\u0646 \u0627\u0644\u0622\u062e\u0631\u0648\u0646",
                accent = getColor(R.color.error_red)
            ) { leaveGroup() }
        )
    }

    private fun showMemberActions(m: GroupMember) {   // الأدوار/الإزالة للمشرفين
        // No sheet opens unless the caller is an admin and the tapped member is someone else; the
        // chosen index goes to onOptionPicked.
        if (!iAmAdmin || m.isSelf) return
        UiDialogs.showActionSheet(
            this,
            m.name,
            listOf(
                UiDialogs.MenuItem(
                    R.drawable.ic_fx_shield,
                    if (m.isAdmin) "إلغاء الإشراف" else "تعيين مشرفاً",
                    null,
                    false
                ),
                UiDialogs.MenuItem(R.drawable.ic_nav_logout, "إخراج من المجموعة", null, true)
            ),
            null
        ) { idx ->
            onOptionPicked(this, m, idx)
        }
    }

    fun addMember(members: List<GroupMember>) {   // إضافة من جهاتي (عضو مفرد)
        // Contacts whose phone matches any current member's key are left out; if none remain, a
        // toast replaces the dialog.
        val candidates = ArrayList(
            contacts.filter { c ->
                !members.any { it.key == c.phone }
            }
        )
        if (candidates.isEmpty()) {
            AppToast.show(
                this,
                "\u0643\u0644 \u062c\u0647\u0627\u062a\u0643 \u0623\u0639\u0636\u0627\u0621\u064c \u0623\u0635\u0644\u0627\u064b"
            )
            return
        }

        UiDialogs.showSingleChoice(
            this,
            "\u0625\u0636\u0627\u0641\u0629 \u0639\u0636\u0648",
            candidates.map { it.name.orEmpty() }
        ) { idx ->
            onItemPicked(this, ArrayList(candidates.map { it.phone.orEmpty() }), idx)
        }
    }

    private fun leaveGroup() {   // مغادرة بلا تأكيد
        ApiClient.apiService.pcGroupMember(
            groupId = gid,
            op = "leave"
        ).enqueue(ReloadCallback(this, null) { res ->
            if (res.status == "success") finish() else showError(res.message.orEmpty())
        })
    }

    /** A failed group load: the reason as an error toast. */
    private fun showError(message: String) {
        AppToast.show(this, message, AppToast.Kind.ERROR)
    }

    /** A member change: the reply's message, then the group again when it worked. */
    private fun reloadCallback() = ReloadCallback<ApiResponse>(this, null) { res ->
        AppToast.show(this, res.message.orEmpty())
        // Shared by the member add, role and removal requests: the reply's message is always
        // shown, and only a success triggers a full reload.
        if (res.status == "success") reload()
    }
}
