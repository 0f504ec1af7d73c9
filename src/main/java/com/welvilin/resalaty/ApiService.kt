/*
 * Declares the Retrofit contract for every server operation the app calls. Each method POSTs to
 * the single relative path api.php, and an "action" value, given as a default per method, tells
 * the server which operation to run. Form methods send their arguments as url-encoded fields in
 * parameter order. Multipart methods take prebuilt RequestBody and MultipartBody.Part values, so
 * callers must wrap even the action string themselves. Every method returns an unexecuted Call,
 * which the caller runs with execute or enqueue, and whose body the Retrofit instance's converter
 * parses into the named type.
 */
package com.welvilin.resalaty

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import unnamed.AddAudioNoteResponse
import unnamed.AlertsResponse
import unnamed.AnnouncementStatsResponse
import unnamed.AnnouncementsResponse
import unnamed.AnswerQuizResponse
import unnamed.ApiResponse
import unnamed.ApiResult
import unnamed.AttendanceTodayResponse
import unnamed.AttestChallengeResponse
import unnamed.AttestSubmitResponse
import unnamed.AudioNotesResponse
import unnamed.AutoExamsResponse
import unnamed.AvatarReqResponse
import unnamed.BannedWordsResponse
import unnamed.CallBlockResponse
import unnamed.CallHistoryResponse
import unnamed.CallPolicyResponse
import unnamed.CallRecFilesResponse
import unnamed.CallResponse
import unnamed.ChatDraftsResponse
import unnamed.ChatListResponse
import unnamed.ChatMessageResponse
import unnamed.ChatMessagesResponse
import unnamed.ChatReportsResponse
import unnamed.CheckAnswerResponse
import unnamed.ChecklistStatusResponse
import unnamed.ChildLastSeenResponse
import unnamed.ChildLocationResponse
import unnamed.ChildrenResponse
import unnamed.ClassRankResponse
import unnamed.CommonGroupsResponse
import unnamed.CourseAccountsResponse
import unnamed.CreateChecklistResponse
import unnamed.CreateQuizResponse
import unnamed.DailyReportResponse
import unnamed.E2eDevicesResponse
import unnamed.E2eFetchResponse
import unnamed.ExamQuestionsResponse
import unnamed.FocusContactsResponse
import unnamed.GenericResponse
import unnamed.GoalOptionsResponse
import unnamed.GroupMembersResponse
import unnamed.HelpfulVoteResponse
import unnamed.HomeworkResponse
import unnamed.ItemsResponse
import unnamed.LectureTicketResponse
import unnamed.LessonAlarmResponse
import unnamed.LessonExtendResponse
import unnamed.LessonTodayResponse
import unnamed.LiveAttendanceResponse
import unnamed.LiveAttentionWeekResponse
import unnamed.LiveBansResponse
import unnamed.LiveCountdownResponse
import unnamed.LiveLectureDetailResponse
import unnamed.LiveLectureLog
import unnamed.LiveMarkResponse
import unnamed.LivePolicyResponse
import unnamed.LiveTokenResponse
import unnamed.LocationShareResponse
import unnamed.LoginResult
import unnamed.LookupResult
import unnamed.MarkChecklistResponse
import unnamed.MascotsResponse
import unnamed.MaterialsResponse
import unnamed.MessageReadersResponse
import unnamed.NotifPrefsResponse
import unnamed.NotificationResponse
import unnamed.OfficeHwDetailResponse
import unnamed.OpenChestResponse
import unnamed.ParentOverviewResponse
import unnamed.PasswordResponse
import unnamed.PcContactsResponse
import unnamed.PcGroupPhotoResponse
import unnamed.PcGroupResponse
import unnamed.PcGroupSaveResponse
import unnamed.PcMessagesResponse
import unnamed.ChatResponse
import unnamed.PcOtpRedeemResponse
import unnamed.PcOtpResponse
import unnamed.PcProfileResponse
import unnamed.PcSendResponse
import unnamed.ChatSendResponse
import unnamed.PcThreadsResponse
import unnamed.ProgressStatementResponse
import unnamed.ProgressStatementsResponse
import unnamed.QuizVotersResponse
import unnamed.ReactionUsersResponse
import unnamed.ReportDataResponse
import unnamed.ReportMessageResponse
import unnamed.ScheduleData
import unnamed.ScheduledMessagesResponse
import unnamed.StBuyResponse
import unnamed.StartSessionResponse
import unnamed.StatementResponse
import unnamed.StationMapResponse
import unnamed.StatusResponse
import unnamed.StudentsPaymentsResponse
import unnamed.StudentsProgressResponse
import unnamed.StudyLogResponse
import unnamed.SubmitExamResponse
import unnamed.SubmitResponse
import unnamed.SupAccountResponse
import unnamed.SupAccountsResponse
import unnamed.CallPage
import unnamed.SupFamilyCredsResponse
import unnamed.FamilySessionsResponse
import unnamed.SupGroupMessagesResponse
import unnamed.SupGroupsResponse
import unnamed.SupLoginStatusResponse
import unnamed.SupParentFileResponse
import unnamed.SupPrivacyResponse
import unnamed.SupSessionsResponse
import unnamed.SupSettingsResponse
import unnamed.SupSimResponse
import unnamed.SupportHomeData
import unnamed.SwitchRoleResponse
import unnamed.TaeSaveResponse
import unnamed.TaeGetResponse
import unnamed.TaeListResponse
import unnamed.TaeStudentsResponse
import unnamed.SubjectsResponse
import unnamed.TcGroupResponse
import unnamed.TcPeersResponse
import unnamed.TeacherDuesResponse
import unnamed.TeacherPerfResponse
import unnamed.TeacherResponse
import unnamed.TeamOverviewResponse
import unnamed.TeamQuizzesResponse
import unnamed.TeamReportResponse
import unnamed.TeamScheduleResponse
import unnamed.TeamTeacherResponse
import unnamed.TeamTeachersResponse
import unnamed.TokenResponse
import unnamed.UploadTargetsResponse
import unnamed.VerifySessionResponse
import unnamed.VersionResponse
import unnamed.VideoMetaResponse
import unnamed.WalletResponse
import unnamed.WeatherResponse

/**
 * All endpoints share one path, so the HTTP request can only be told apart by its action value;
 * passing a different action argument turns any method into another server call that carries the
 * same fields. Kotlin fills in default arguments at the call site, so the Retrofit proxy always
 * receives concrete values. A default of "" is still sent as an empty field, while a null Field,
 * Part or Header value is left out of the request. The role default differs between methods
 * ("student", "teacher", "parent", "support" or none), so omitting role sends that method's own
 * literal, not the signed-in role.
 */
interface ApiService {

    // ─── توثيق الجهاز ───
    @FormUrlEncoded
    @POST("api.php")
    fun attestChallenge(
        @Field("action") action: String = "attest_challenge",
        @Field("device_id") deviceId: String
    ): Call<AttestChallengeResponse>

    /**
     * Second step after attestChallenge, which sits just above and is keyed by the same device_id.
     * The error field defaults to an empty string, so it is present in every submission, even when
     * the caller passes only a chain.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun attestSubmit(
        @Field("action") action: String = "attest_submit",
        @Field("device_id") deviceId: String,
        @Field("chain") chain: String,
        @Field("error") error: String = ""
    ): Call<AttestSubmitResponse>

    // ─── التحقق من سريان الجلسة ───
    @POST("api.php")
    @FormUrlEncoded
    fun verifySession(
        @Field("action") action: String = "verify_session",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("device_id") deviceId: String
    ): Call<VerifySessionResponse>

    /**
     * Binds a push token to device_id alone. Unlike registerFcmToken, it sends no user_id, role or
     * platform fields.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun registerDeviceToken(
        @Field("action") action: String = "register_device_token",
        @Field("device_id") deviceId: String,
        @Field("token") token: String
    ): Call<ApiResponse>

    /**
     * weather_off is an Int sent as its decimal text, so passing 1 produces weather_off=1.
     * device_id defaults to empty. The reply type is the same NotifPrefsResponse that
     * getNotifPrefs returns, so both replies can be read by the same code.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun setNotifPrefs(
        @Field("action") action: String = "set_notif_prefs",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("device_id") deviceId: String = "",
        @Field("weather_off") weatherOff: Int
    ): Call<NotifPrefsResponse>

    /**
     * Read counterpart of setNotifPrefs with the same identifying fields (user_id, role,
     * device_id) but no preference value. It must be called with the same role and device_id that
     * the save used, or it addresses different stored preferences.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getNotifPrefs(
        @Field("action") action: String = "get_notif_prefs",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("device_id") deviceId: String = ""
    ): Call<NotifPrefsResponse>

    // ─── الجداول والمواد ───
    @POST("api.php")
    @FormUrlEncoded
    fun getFullScheduleFiltered(
        @Field("action") action: String = "get_full_schedule",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("date") date: String,
        @Field("view_mode") viewMode: String
    ): Call<List<ScheduleData>>


    /**
     * Returns ApiResult, the same wrapper type as getEnrolledSubjects. Here the subject list is
     * scoped by user_id plus a required role, not by student_id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getSubjects(
        @Field("action") action: String = "get_subjects",
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<ApiResult>


    /**
     * Identifies the report only by the student_id and subject_id pair. No user, role or device
     * field is attached, so the caller chooses whose data is requested.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getReportData(
        @Field("action") action: String = "get_report_data",
        @Field("student_id") studentId: Int,
        @Field("subject_id") subjectId: Int
    ): Call<ReportDataResponse>


    /**
     * Sends only the phone number. The reply is the generic ApiResponse, so any outcome detail
     * must be read from that shared shape.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun forgotPassword(
        @Field("action") action: String = "forgot_password",
        @Field("phone") phone: String
    ): Call<ApiResponse>

    // ─── أدوات الطالب الذكية ───
    @FormUrlEncoded
    @POST("api.php")
    fun stGetMap(
        @Field("action") action: String = "st_get_map",
        @Field("student_id") studentId: Int
    ): Call<StationMapResponse>

    /**
     * Takes a station_id, while the later st_ calls (stCheckAnswer, stCheckPair, stSubmitSession)
     * each need a session_id that this request does not carry. Those calls depend on an id
     * obtained after this one.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stStartSession(
        @Field("action") action: String = "st_start_session",
        @Field("student_id") studentId: Int,
        @Field("station_id") stationId: Int
    ): Call<StartSessionResponse>

    /**
     * answer is free text, and time_ms is an Int of milliseconds. For example, an answer given
     * after 12.5 seconds is sent as time_ms=12500. The Int range covers well over 24 days of
     * milliseconds.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stCheckAnswer(
        @Field("action") action: String = "st_check_answer",
        @Field("student_id") studentId: Int,
        @Field("session_id") sessionId: Int,
        @Field("question_id") questionId: Int,
        @Field("answer") answer: String,
        @Field("time_ms") timeMs: Int
    ): Call<CheckAnswerResponse>

    /**
     * Fields are encoded in parameter order, so right_id is written before left_id. Both are plain
     * ids, so swapping the two arguments at a call site compiles but sends a different pair.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stCheckPair(
        @Field("action") action: String = "st_check_pair",
        @Field("student_id") studentId: Int,
        @Field("session_id") sessionId: Int,
        @Field("question_id") questionId: Int,
        @Field("right_id") rightId: Int,
        @Field("left_id") leftId: Int
    ): Call<StatusResponse>

    /**
     * Closes the session identified by student_id plus session_id and returns SubmitResponse. Once
     * this has been sent, the answer calls for that session have no further step in this
     * interface.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stSubmitSession(
        @Field("action") action: String = "st_submit_session",
        @Field("student_id") studentId: Int,
        @Field("session_id") sessionId: Int
    ): Call<SubmitResponse>

    /**
     * Needs both the student and the chest id. The OpenChestResponse reply type is shared by no
     * other method here.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stOpenChest(
        @Field("action") action: String = "st_open_chest",
        @Field("student_id") studentId: Int,
        @Field("chest_id") chestId: Int
    ): Call<OpenChestResponse>

    /**
     * Reads the wallet for one student; stBuyItem below changes it. Callers that show a balance
     * after a purchase can refetch it here or read it from the StBuyResponse.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stGetWallet(
        @Field("action") action: String = "st_get_wallet",
        @Field("student_id") studentId: Int
    ): Call<WalletResponse>

    /**
     * The item is chosen by a string key, not a numeric id, so the key must match the server's
     * catalogue text exactly, including case.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stBuyItem(
        @Field("action") action: String = "st_buy_item",
        @Field("student_id") studentId: Int,
        @Field("item_key") itemKey: String
    ): Call<StBuyResponse>

    /**
     * A parent-facing summary that is addressed only by student_id. No parent phone or device
     * field is sent, unlike the team_ calls below.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stParentOverview(
        @Field("action") action: String = "st_parent_overview",
        @Field("student_id") studentId: Int
    ): Call<ParentOverviewResponse>

    /**
     * unit_id defaults to 0 and is then sent as unit_id=0. It is never omitted, because the
     * parameter is a non-null Int.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun stTeacherOverview(
        @Field("action") action: String = "st_teacher_overview",
        @Field("teacher_id") teacherId: Int,
        @Field("unit_id") unitId: Int = 0
    ): Call<TeacherResponse>

    /**
     * Carries only the action field, so the reply does not depend on who is signed in as far as
     * this request shows.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun getMascots(
        @Field("action") action: String = "get_mascots"
    ): Call<MascotsResponse>

    // ─── التوثيق ───
    @POST("api.php")
    @FormUrlEncoded
    fun login(
        @Field("action") action: String = "login",
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("device_id") deviceId: String,
        @Field("device_model") deviceModel: String = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL} · Android ${android.os.Build.VERSION.RELEASE}",
        @Field("app_version") appVersion: String = "1.5.2"
    ): Call<LoginResult>

    // تسجيل الدخول خطوة البحث: يطلب بيانات الحساب بالمعرّف المُدخل
    @POST("api.php")
    @FormUrlEncoded
    fun loginLookup(
        @Field("action") action: String = "login_lookup",
        @Field("ident") ident: String,
        @Field("device_id") deviceId: String
    ): Call<LookupResult>

    /**
     * The caller's credentials can travel four ways at once: the token, role and device_id form
     * fields, plus an Authorization header. A null authorization drops that header entirely, while
     * X-Logout defaults to "1" and is always attached unless the caller overrides it.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun logout(
        @Field("action") action: String = "logout",
        @Field("user_id") userId: Int,
        @Field("token") token: String = "",
        @Field("role") role: String = "",
        @Field("device_id") deviceId: String = "",
        @retrofit2.http.Header("Authorization") authorization: String? = null,
        @retrofit2.http.Header("X-Logout") xLogout: String = "1"
    ): Call<ApiResponse>

    /**
     * app_version defaults to an empty string here, whereas login defaults to "1.5.2". A caller
     * that wants a version recorded must pass it explicitly.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun changePassword(
        @Field("action") action: String = "change_password",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("device_id") deviceId: String,
        @Field("current_password") currentPassword: String,
        @Field("new_password") newPassword: String,
        @Field("app_version") appVersion: String = ""
    ): Call<PasswordResponse>

    /**
     * Every optional field defaults to "", so a call with only userId still sends role, device_id
     * and parent_phone as empty values.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getNotifications(
        @Field("action") action: String = "get_notifications",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "",
        @Field("device_id") deviceId: String = "",
        @Field("parent_phone") parentPhone: String = ""
    ): Call<NotificationResponse>

    /**
     * All ids travel in the single notification_ids field, so the caller decides how several ids
     * are joined into one string. markNotificationRead uses the same field layout.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun markNotificationUnread(
        @Field("action") action: String = "mark_notification_unread",
        @Field("user_id") userId: Int,
        @Field("notification_ids") notificationIds: String,
        @Field("role") role: String = "",
        @Field("device_id") deviceId: String = ""
    ): Call<ApiResponse>

    /**
     * Defaults assume a student on Android (role=student, platform=android). Callers signed in
     * with another role must pass role, or the token is registered under "student".
     */
    @POST("api.php")
    @FormUrlEncoded
    fun registerFcmToken(
        @Field("action") action: String = "register_fcm_token",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student",
        @Field("token") token: String,
        @Field("platform") platform: String = "android",
        @Field("device_id") deviceId: String = ""
    ): Call<ApiResponse>

    /**
     * lat and lon are strings, so the caller controls their formatting and precision. When
     * omitted, both are sent as empty fields rather than left out.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun weather(
        @Field("action") action: String = "weather",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("lat") lat: String = "",
        @Field("lon") lon: String = ""
    ): Call<WeatherResponse>

    /**
     * Mirror of markNotificationUnread with the same fields and the same single-string id list;
     * only the action value differs.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun markNotificationRead(
        @Field("action") action: String = "mark_notification_read",
        @Field("user_id") userId: Int,
        @Field("notification_ids") notificationIds: String,
        @Field("role") role: String = "",
        @Field("device_id") deviceId: String = ""
    ): Call<ApiResponse>

    /**
     * Takes no id list, so the scope is decided by user_id, role and device_id alone.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun markAllNotificationsRead(
        @Field("action") action: String = "mark_all_notifications_read",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "",
        @Field("device_id") deviceId: String = ""
    ): Call<ApiResponse>

    /**
     * role is nullable with a null default, so a call without it sends only action and student_id;
     * Retrofit skips null fields.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getEnrolledSubjects(
        @Field("action") action: String = "get_enrolled_subjects",
        @Field("student_id") studentId: Int,
        @Field("role") role: String? = null
    ): Call<ApiResult>

    /**
     * The three optional parameters are nullable and are dropped when null. For example,
     * getSubjectMaterials(subjectId = 7) sends just action and subject_id=7, with no user_id, role
     * or viewer_role.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getSubjectMaterials(
        @Field("action") action: String = "get_subject_materials",
        @Field("subject_id") subjectId: Int,
        @Field("user_id") userId: Int? = null,
        @Field("role") role: String? = null,
        @Field("viewer_role") viewerRole: String? = null
    ): Call<MaterialsResponse>

    /**
     * Keyed by teacher_id only. getTeacherStudentsPayments below uses the same single key for the
     * per-student side.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getTeacherDues(
        @Field("action") action: String = "get_teacher_dues",
        @Field("teacher_id") teacherId: Int
    ): Call<TeacherDuesResponse>

    /**
     * Same single teacher_id key as getTeacherDues, but it returns StudentsPaymentsResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getTeacherStudentsPayments(
        @Field("action") action: String = "get_teacher_students_payments",
        @Field("teacher_id") teacherId: Int
    ): Call<StudentsPaymentsResponse>

    // ─── بيانات الفيديو ───
    @POST("api.php")
    @FormUrlEncoded
    fun getVideoMeta(
        @Field("action") action: String = "get_video_meta",
        @Field("material_id") materialId: Int,
        @Field("file_url") fileUrl: String,
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<VideoMetaResponse>

    /**
     * Write counterpart of getVideoMeta. It uses the same material_id and file_url pair plus a
     * meta string whose format the caller builds, and it returns the same VideoMetaResponse type.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun saveVideoMeta(
        @Field("action") action: String = "save_video_meta",
        @Field("material_id") materialId: Int,
        @Field("file_url") fileUrl: String,
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("meta") meta: String
    ): Call<VideoMetaResponse>

    /**
     * math defaults to the string "1" and is sent with every request unless the caller passes
     * another value.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getExamQuestions(
        @Field("action") action: String = "get_exam_questions",
        @Field("exam_id") examId: Int,
        @Field("math") math: String = "1"
    ): Call<ExamQuestionsResponse>

    /**
     * The action value is "get_auto_exams", which does not mirror the method name. Search for that
     * string when tracing server-side handling.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getAvailableAutoExams(
        @Field("action") action: String = "get_auto_exams",
        @Field("student_id") studentId: Int
    ): Call<AutoExamsResponse>

    /**
     * All answers go in one string field, so the caller must serialise them in the shape the
     * server expects. The answers are sent together with student_id and exam_id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun submitExam(
        @Field("action") action: String = "submit_exam",
        @Field("student_id") studentId: Int,
        @Field("exam_id") examId: Int,
        @Field("answers") answers: String
    ): Call<SubmitExamResponse>

    /**
     * Single-key read by student_id. getStatement and getStudentsProgress follow the same minimal
     * pattern with other keys.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getStudyLog(
        @Field("action") action: String = "get_study_log",
        @Field("student_id") studentId: Int
    ): Call<StudyLogResponse>

    /**
     * Keyed by student_id only, with no role or device field.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getStatement(
        @Field("action") action: String = "get_statement",
        @Field("student_id") studentId: Int
    ): Call<StatementResponse>

    /**
     * Keyed by subject_id alone, so it returns progress for a subject rather than for a signed-in
     * user.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getStudentsProgress(
        @Field("action") action: String = "get_students_progress",
        @Field("subject_id") subjectId: Int
    ): Call<StudentsProgressResponse>

    /**
     * All three inputs are nullable and are omitted when null. For example,
     * getDailyReport(studentId = 5) sends action and student_id=5 only, while passing teacherId
     * and date instead sends those two fields and no student_id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getDailyReport(
        @Field("action") action: String = "get_daily_report",
        @Field("student_id") studentId: Int? = null,
        @Field("teacher_id") teacherId: Int? = null,
        @Field("date") date: String? = null
    ): Call<DailyReportResponse>

    /**
     * When role is omitted, ApiClient.getUserRole() is evaluated at call time for each request, so
     * the value reflects whatever that method returns at that moment rather than at interface
     * creation.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getAnnouncements(
        @Field("action") action: String = "get_announcements",
        @Field("user_id") userId: Int,
        @Field("role") role: String = ApiClient.getUserRole()
    ): Call<AnnouncementsResponse>

    // ─── الواجبات والاختبارات ───
    @POST("api.php")
    @FormUrlEncoded
    fun getHomework(
        @Field("action") action: String = "get_homework",
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<HomeworkResponse>


    /** send_chat_message for a queued text (MessagesActivity.sendNextQueued): the reply read with its muted_left / profanity flags. */
    @Multipart
    @POST("api.php")
    fun sendQueuedChatMessage(
        @Part("action") action: RequestBody,
        @Part("sender_id") senderId: RequestBody,
        @Part("target_type") targetType: RequestBody,
        @Part("target_id") targetId: RequestBody,
        @Part("body") body: RequestBody,
        @Part("role") role: RequestBody,
        @Part("client_token") clientToken: RequestBody,
        @Part("reply_to_id") replyToId: RequestBody,
        @Part("device_id") deviceId: RequestBody
    ): Call<unnamed.ApiResponse2>

    // ─── إرسال رسالة محادثة مع مرفق اختياري ───
    @Multipart
    @POST("api.php")
    fun sendChatMessage(
        @Part("action") action: RequestBody,
        @Part("sender_id") senderId: RequestBody,
        @Part("target_type") targetType: RequestBody,
        @Part("target_id") targetId: RequestBody,
        @Part("body") body: RequestBody,
        @Part("role") role: RequestBody,
        @Part("client_token") clientToken: RequestBody,
        @Part("reply_to_id") replyToId: RequestBody,
        @Part("device_id") deviceId: RequestBody,
        @Part file: MultipartBody.Part?,
        @Part("reply_quote") replyQuote: RequestBody? = null,
        @Part("material_id") materialId: RequestBody? = null,
        // ألبوم صور
        @Part("album_id") albumId: RequestBody? = null,
        // رفع الصورة كملف
        @Part("as_file") asFile: RequestBody? = null,
        // إرسال صامت
        @Part("silent") silent: RequestBody? = null,
        // إعادة توجيه رسالة
        @Part("forward_id") forwardId: RequestBody? = null,
        // ملف صوت + الموجة
        @Part audio: MultipartBody.Part? = null,
        @Part("waveform") waveform: RequestBody? = null,
        // إرسال إعلان كرسالة
        @Part("ann_id") annId: RequestBody? = null,
        // السماح بالتحميل والتعديل للرسالة
        @Part("allow_download") allowDownload: RequestBody? = null,
        @Part("allow_edit") allowEdit: RequestBody? = null,
        // إسناد واجب: تاريخ الاستحقاق + الرسالة المرجعية
        @Part("due_at") dueAt: RequestBody? = null,
        @Part("hw_of") hwOf: RequestBody? = null
    ): Call<GenericResponse>

    // ⏰ الرسائل المجدولة
    @POST("api.php")
    @FormUrlEncoded
    fun scheduleChatMessage(
        @Field("action") action: String = "schedule_chat_message",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: Int,
        @Field("body") body: String,
        @Field("send_at") sendAt: String,
        @Field("silent") silent: String
    ): Call<ApiResponse>

    /**
     * Lists pending scheduled messages for one conversation, named by target_type and target_id.
     * The ids in the reply are what updateScheduledMessage and cancelScheduledMessage take as id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun listScheduledMessages(
        @Field("action") action: String = "list_scheduled_messages",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: Int
    ): Call<ScheduledMessagesResponse>

    /**
     * body and send_at default to empty strings, and send_now defaults to "0". A call that sets
     * only sendNow = "1" still sends body and send_at as empty fields.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun updateScheduledMessage(
        @Field("action") action: String = "update_scheduled_message",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("id") id: Int,
        @Field("body") body: String = "",
        @Field("send_at") sendAt: String = "",
        @Field("send_now") sendNow: String = "0"
    ): Call<ApiResponse>

    /**
     * Addresses a scheduled message purely by id, together with the caller's user_id and role.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun cancelScheduledMessage(
        @Field("action") action: String = "cancel_scheduled_message",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("id") id: Int
    ): Call<ApiResponse>

    // رفع ملف إلى الرسائل المحفوظة
    @Multipart
    @POST("api.php")
    fun saveUpload(
        @Part("action") action: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part("role") role: RequestBody,
        @Part("body") body: RequestBody,
        @Part file: MultipartBody.Part?
    ): Call<SavedMessageStore.ItemResp>

    // ─── الرسائل المحفوظة ───
    @POST("api.php")
    @FormUrlEncoded
    fun getSaved(
        @Field("action") action: String = "get_saved",
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<SavedMessageStore.ListResp>

    /**
     * Every field is required, including attachment_path and attachment_type, so text-only saves
     * must still pass values, for example empty strings. The result shares
     * SavedMessageStore.ItemResp with saveUpload, tagSaved and saveNote.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun saveMessage(
        @Field("action") action: String = "save_message",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("message_id") messageId: Int,
        @Field("origin") origin: String,
        @Field("body") body: String,
        @Field("attachment_path") attachmentPath: String,
        @Field("attachment_type") attachmentType: String
    ): Call<SavedMessageStore.ItemResp>

    /**
     * Bulk import takes the whole batch as one items string that the caller serialises. It returns
     * the plain ApiResponse, not the saved list, so callers needing the new state must call
     * getSaved afterwards.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun importSaved(
        @Field("action") action: String = "import_saved",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("items") items: String
    ): Call<ApiResponse>

    /**
     * Sets a single tag string on one saved item by id and returns the updated item shape.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun tagSaved(
        @Field("action") action: String = "tag_saved",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("id") id: Int,
        @Field("tag") tag: String
    ): Call<SavedMessageStore.ItemResp>

    /**
     * Deletes by id and returns only ApiResponse, so local lists must drop the item themselves or
     * refetch it.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun deleteSaved(
        @Field("action") action: String = "delete_saved",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("id") id: Int
    ): Call<ApiResponse>

    // رفع مادة لمادة دراسية
    @Multipart
    @POST("api.php")
    fun uploadMaterial(
        @Part("action") action: RequestBody,
        @Part("subject_id") subjectId: RequestBody,
        @Part("title") title: RequestBody,
        @Part file: MultipartBody.Part?,
        @Part("extra_subject_ids") extraSubjectIds: RequestBody? = null,
        @Part("user_id") userId: RequestBody? = null,
        @Part("publish_at") publishAt: RequestBody? = null,
        @Part("allow_download") allowDownload: RequestBody? = null,
        @Part("allow_edit") allowEdit: RequestBody? = null
    ): Call<GenericResponse>

    // 📌 تثبيت / إلغاء تثبيت رسالة
    @POST("api.php")
    @FormUrlEncoded
    fun pinMessage(
        @Field("action") action: String = "pin_message",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("message_id") messageId: Int,
        @Field("pin") pin: String
    ): Call<ApiResponse>

    // 🚩 إبلاغ عن رسالة
    @POST("api.php")
    @FormUrlEncoded
    fun reportChatMessage(
        @Field("action") action: String = "report_chat_message",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("message_id") messageId: Int,
        @Field("reason") reason: String = "",
        @Field("note") note: String = "",
        @Field("preview") preview: String = "0"
    ): Call<ReportMessageResponse>

    // ⚖️ معالجة بلاغ
    @POST("api.php")
    @FormUrlEncoded
    fun chatReportAction(
        @Field("action") action: String = "chat_report_action",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("report_id") reportId: Int,
        @Field("op") op: String,
        @Field("hours") hours: Int = 24
    ): Call<ApiResponse>

    // ⚖️ بلاغات الرسائل
    @POST("api.php")
    @FormUrlEncoded
    fun getChatReports(
        @Field("action") action: String = "get_chat_reports",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher"
    ): Call<ChatReportsResponse>

    // ✏️ مسودة رسالة
    @POST("api.php")
    @FormUrlEncoded
    fun saveChatDraft(
        @Field("action") action: String = "chat_draft_save",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: Int,
        @Field("body") body: String,
        @Field("client_ms") clientMs: Long
    ): Call<ApiResponse>

    // المسودات المحفوظة
    @POST("api.php")
    @FormUrlEncoded
    fun getChatDrafts(
        @Field("action") action: String = "chat_drafts_get",
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<ChatDraftsResponse>

    // 🟢/⌨️ حالة الحضور
    @POST("api.php")
    @FormUrlEncoded
    fun reportPresence(
        @Field("action") action: String = "report_presence",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student",
        @Field("device_id") deviceId: String = "",
        @Field("event") event: String,
        @Field("conv_type") convType: String = "",
        @Field("conv_id") convId: Int = 0
    ): Call<ApiResponse>

    /**
     * Like most pc_ calls, it carries no user_id, role or device field; the request holds nothing
     * but the action.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcContacts(
        @Field("action") action: String = "pc_contacts"
    ): Call<PcContactsResponse>

    /**
     * Takes no input beyond the action; the code it yields is what pcOtpRedeem sends back as code.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcOtpNew(
        @Field("action") action: String = "pc_otp_new"
    ): Call<PcOtpResponse>

    /**
     * Sends the one code string; the counterpart to pcOtpNew.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcOtpRedeem(
        @Field("action") action: String = "pc_otp_redeem",
        @Field("code") code: String
    ): Call<PcOtpRedeemResponse>

    /**
     * Addresses the conversation by a thread string rather than a numeric id, and returns
     * ChatSendResponse rather than a pc-specific type.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcSend(
        @Field("action") action: String = "pc_send",
        @Field("thread") thread: String,
        @Field("body") body: String
    ): Call<ChatSendResponse>

    /**
     * accept is a string flag sent as given, and the request is chosen by its integer id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcRequestAnswer(
        @Field("action") action: String = "pc_request_answer",
        @Field("id") id: Int,
        @Field("accept") accept: String
    ): Call<ApiResponse>

    /**
     * Action only. The thread strings it returns are the keys that pcSend and pcMessages take.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcThreads(
        @Field("action") action: String = "pc_threads"
    ): Call<PcThreadsResponse>

    /**
     * after_id defaults to 0 and is always sent. Polling callers pass the last id they hold to
     * fetch only newer messages, based on the field name and default.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcMessages(
        @Field("action") action: String = "pc_messages",
        @Field("thread") thread: String,
        @Field("after_id") afterId: Int = 0
    ): Call<ChatResponse>

    // ☢️🔐 تسجيل مفتاح الجهاز العام
    @POST("api.php")
    @FormUrlEncoded
    fun pcE2eRegister(
        @Field("action") action: String = "pc_e2e_register",
        @Field("e2e_dev") e2eDevice: String,
        @Field("pub") publicKey: String,
        @Field("label") label: String = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
    ): Call<ApiResponse>

    // ☢️🔐 أجهزة الطرف الآخر في المحادثة
    @POST("api.php")
    @FormUrlEncoded
    fun pcE2eDevices(
        @Field("action") action: String = "pc_e2e_devices",
        @Field("e2e_dev") e2eDevice: String,
        @Field("peer") peer: String
    ): Call<E2eDevicesResponse>

    // ☢️🔐 إرسال حزم مشفّرة
    @POST("api.php")
    @FormUrlEncoded
    fun pcE2eSend(
        @Field("action") action: String = "pc_e2e_send",
        @Field("e2e_dev") e2eDevice: String,
        @Field("to") to: String,
        @Field("thread") thread: String,
        @Field("items") items: String
    ): Call<ApiResponse>

    /**
     * Reads queued packets for this e2e_dev. pcE2eAck below takes ids to acknowledge, so fetch
     * comes first and ack follows for the ids that were handled.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcE2eFetch(
        @Field("action") action: String = "pc_e2e_fetch",
        @Field("e2e_dev") e2eDevice: String
    ): Call<E2eFetchResponse>

    /**
     * All acknowledged ids travel joined in one ids string. Ids that are not acked here are not
     * cleared by any other method in this interface.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcE2eAck(
        @Field("action") action: String = "pc_e2e_ack",
        @Field("e2e_dev") e2eDevice: String,
        @Field("ids") ids: String
    ): Call<ApiResponse>

    /**
     * name defaults to an empty string and is always sent, so a read-only call still includes
     * name=.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcProfile(
        @Field("action") action: String = "pc_profile",
        @Field("name") name: String = ""
    ): Call<PcProfileResponse>

    /**
     * Removes a contact by its key string, the same kind of key that pcGroupMember takes.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcContactRemove(
        @Field("action") action: String = "pc_contact_remove",
        @Field("key") key: String
    ): Call<ApiResponse>

    // ☢️ إدارة المجموعات
    @POST("api.php")
    @FormUrlEncoded
    fun pcGroupSave(
        @Field("action") action: String = "pc_group_save",
        @Field("group_id") groupId: Int = 0,
        @Field("name") name: String,
        @Field("description") description: String = "",
        @Field("members") members: String = ""
    ): Call<PcGroupSaveResponse>

    /**
     * Reads one group by its id, which pcGroupSave, pcGroupMember and pcGroupPhoto also address.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcGroup(
        @Field("action") action: String = "pc_group",
        @Field("group_id") groupId: Int
    ): Call<PcGroupResponse>

    /**
     * op is required, while key defaults to an empty string, so operations that need no member
     * still send key=.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun pcGroupMember(
        @Field("action") action: String = "pc_group_member",
        @Field("group_id") groupId: Int,
        @Field("key") key: String = "",
        @Field("op") op: String
    ): Call<ApiResponse>

    /**
     * Unlike most uploads here, file is a non-null MultipartBody.Part, so a photo part is always
     * required. group_id, like action, must be wrapped in a RequestBody by the caller.
     */
    @Multipart
    @POST("api.php")
    fun pcGroupPhoto(
        @Part("action") action: RequestBody,
        @Part("group_id") groupId: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<PcGroupPhotoResponse>

    // ☑️ التفقد: حالة القائمة
    @POST("api.php")
    @FormUrlEncoded
    fun checklistStatus(
        @Field("action") action: String = "checklist_status",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("list_id") listId: Int
    ): Call<ChecklistStatusResponse>

    /**
     * Takes user_id and role only; the class is not named in the request.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun classRank(
        @Field("action") action: String = "class_rank",
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<ClassRankResponse>

    /**
     * Lists items for one group_id and returns the generic ItemsResponse. officeHwDetail and
     * officeHwRemind take an hw_id from that list.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun officeHwList(
        @Field("action") action: String = "office_hw_list",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("group_id") groupId: Int
    ): Call<ItemsResponse>

    /**
     * device_id defaults to empty, while subject_id picks the live session; the reply is a
     * LiveTokenResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveToken(
        @Field("action") action: String = "live_token",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("subject_id") subjectId: Int,
        @Field("device_id") deviceId: String = ""
    ): Call<LiveTokenResponse>

    /**
     * Per-user weekly read with no subject or date field, so the period is fixed by the server.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveAttentionWeek(
        @Field("action") action: String = "live_attention_week",
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<LiveAttentionWeekResponse>

    /**
     * Takes the same target_type and target_id pair as the chat calls, naming the other party
     * whose shared groups are listed.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getCommonGroups(
        @Field("action") action: String = "get_common_groups",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: Int
    ): Call<CommonGroupsResponse>

    // فحص تحديث التطبيق
    @POST("api.php")
    @FormUrlEncoded
    fun checkVersion(
        @Field("action") action: String = "check_version",
        @Field("platform") platform: String = "android",
        @Field("version_code") versionCode: Int = 19,
        @Field("app_version") appVersion: String = "1.5.2",
    ): Call<VersionResponse>

    // 🎭 تبديل الدور
    @POST("api.php")
    @FormUrlEncoded
    fun switchRole(
        @Field("action") action: String = "switch_role",
        @Field("phone") phone: String,
        @Field("device_id") deviceId: String,
        @Field("fcm_token") fcmToken: String,
        @Field("role") role: String,
        @Field("target_id") targetId: Int
    ): Call<SwitchRoleResponse>

    // 👥 طلب الصورة الشخصية: إرسال / حالة / إلغاء
    @Multipart
    @POST("api.php")
    fun avatarRequestSubmit(
        @Part("action") action: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part("role") role: RequestBody,
        @Part file: MultipartBody.Part?
    ): Call<AvatarReqResponse>

    /**
     * Defaults to role=student, as does avatarRequestStatus. All three avatar calls return
     * AvatarReqResponse, so one parser handles submit, cancel and status.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun avatarRequestCancel(
        @Field("action") action: String = "avatar_request_cancel",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student"
    ): Call<AvatarReqResponse>

    /**
     * Reads the current request state without changing it, using the same defaults as
     * avatarRequestCancel.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun avatarRequestStatus(
        @Field("action") action: String = "avatar_request_status",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student"
    ): Call<AvatarReqResponse>

    // ─── الملاحظات الصوتية ───
    @POST("api.php")
    @FormUrlEncoded
    fun addAudioNote(
        @Field("action") action: String = "add_audio_note",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("material_id") materialId: Int,
        @Field("t") t: Int,
        @Field("topic") topic: String,
        @Field("body") body: String
    ): Call<AddAudioNoteResponse>

    /**
     * Uses the same material_id, t and topic fields as addAudioNote but no body, so it records a
     * reaction at a position rather than text.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun addAudioReact(
        @Field("action") action: String = "add_audio_react",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("material_id") materialId: Int,
        @Field("t") t: Int,
        @Field("topic") topic: String
    ): Call<ApiResponse>

    /**
     * Returns all notes for one material for the given user and role. The note ids it returns feed
     * helpfulAudioNote, removeAudioNote and reportAudioNote.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getAudioNotes(
        @Field("action") action: String = "get_audio_notes",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("material_id") materialId: Int
    ): Call<AudioNotesResponse>

    /**
     * A vote by note_id that returns HelpfulVoteResponse rather than the generic response.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun helpfulAudioNote(
        @Field("action") action: String = "helpful_audio_note",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("note_id") noteId: Int
    ): Call<HelpfulVoteResponse>

    /**
     * reason has no default, so every removal must supply one; an empty string is still sent as a
     * field.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun removeAudioNote(
        @Field("action") action: String = "remove_audio_note",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("note_id") noteId: Int,
        @Field("reason") reason: String
    ): Call<ApiResponse>

    /**
     * Flags a note by id with no reason field, unlike removeAudioNote.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun reportAudioNote(
        @Field("action") action: String = "report_audio_note",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("note_id") noteId: Int
    ): Call<ApiResponse>

    // ─── الإعلانات ───
    @POST("api.php")
    @FormUrlEncoded
    fun annLike(
        @Field("action") action: String = "ann_like",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("ann_id") annId: Int,
        @Field("on") on: String
    ): Call<AnnouncementStatsResponse>

    /**
     * Sends only ann_id, with no user or role. All three announcement calls return
     * AnnouncementStatsResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun annShare(
        @Field("action") action: String = "ann_share",
        @Field("ann_id") annId: Int
    ): Call<AnnouncementStatsResponse>

    /**
     * Records a view by the given user on one announcement and returns the same stats shape as
     * annLike and annShare.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun annView(
        @Field("action") action: String = "ann_view",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("ann_id") annId: Int
    ): Call<AnnouncementStatsResponse>

    // ─── الاستطلاعات والقوائم ───
    @POST("api.php")
    @FormUrlEncoded
    fun answerQuiz(
        @Field("action") action: String = "answer_quiz",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("quiz_id") quizId: Int,
        @Field("choice") choice: Int
    ): Call<AnswerQuizResponse>

    /**
     * options travels as one string that the caller serialises. correct is an Int index or value
     * as the server reads it, minutes is an Int, and anonymous is a string flag.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun createQuiz(
        @Field("action") action: String = "create_quiz",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("group_id") groupId: Int,
        @Field("question") question: String,
        @Field("options") options: String,
        @Field("correct") correct: Int,
        @Field("explain") explain: String,
        @Field("minutes") minutes: Int,
        @Field("anonymous") anonymous: String
    ): Call<CreateQuizResponse>

    /**
     * Lists voters for one quiz_id; the id is the one the quiz was created with via createQuiz.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun quizVoters(
        @Field("action") action: String = "quiz_voters",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("quiz_id") quizId: Int
    ): Call<QuizVotersResponse>

    /**
     * items is a single serialised string, and due is a free-form date string, both formatted by
     * the caller.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun createChecklist(
        @Field("action") action: String = "create_checklist",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("group_id") groupId: Int,
        @Field("title") title: String,
        @Field("items") items: String,
        @Field("due") due: String
    ): Call<CreateChecklistResponse>

    /**
     * item is an Int position or id within list_id, and done is a string flag sent as given.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun markChecklistItem(
        @Field("action") action: String = "mark_checklist_item",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("list_id") listId: Int,
        @Field("item") item: Int,
        @Field("done") done: String
    ): Call<MarkChecklistResponse>

    /**
     * Takes only the list_id plus the caller's user_id and role; the reply is the generic
     * ApiResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun remindChecklist(
        @Field("action") action: String = "remind_checklist",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("list_id") listId: Int
    ): Call<ApiResponse>

    // ─── التشخيص والبلاغات ───
    @POST("api.php")
    @FormUrlEncoded
    fun appDiag(
        @Field("action") action: String = "app_diag",
        @Field("kind") kind: String = "crash",
        @Field("title") title: String,
        @Field("stack") stack: String,
        @Field("screen") screen: String,
        @Field("app_version") appVersion: String,
        @Field("device") device: String,
        @Field("android") android: String,
        @Field("install_id") installId: String
    ): Call<ApiResponse>

    /**
     * Every text part is a required RequestBody, while file may be null, in which case Retrofit
     * adds no file part and the report is sent with text only.
     */
    @Multipart
    @POST("api.php")
    fun bugReport(
        @Part("action") action: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part("role") role: RequestBody,
        @Part("device_id") deviceId: RequestBody,
        @Part("app_build") appBuild: RequestBody,
        @Part("device") device: RequestBody,
        @Part("description") description: RequestBody,
        @Part("report") report: RequestBody,
        @Part file: MultipartBody.Part?
    ): Call<GenericResponse>

    // ─── المكالمات ───
    @POST("api.php")
    @FormUrlEncoded
    fun callAnswer(
        @Field("action") action: String = "call_answer",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("device_id") deviceId: String = ""
    ): Call<CallResponse>

    /**
     * mode is a required string chosen by the caller. callBlockState reads the result for a
     * target_id without a target_type.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callBlock(
        @Field("action") action: String = "call_block",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: Int,
        @Field("mode") mode: String
    ): Call<CallBlockResponse>

    /**
     * Unlike callBlock, it sends no target_type, so the state is looked up by target_id alone.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callBlockState(
        @Field("action") action: String = "call_block_state",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_id") targetId: Int
    ): Call<CallBlockResponse>

    /**
     * Same field set as the other per-call actions (user_id, role, call_id, device_id defaulting
     * to empty).
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callConsultMerge(
        @Field("action") action: String = "call_consult_merge",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("device_id") deviceId: String = ""
    ): Call<CallResponse>

    /**
     * reason is required and device_id defaults to empty. It returns the shared CallResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callHangup(
        @Field("action") action: String = "call_hangup",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("reason") reason: String,
        @Field("device_id") deviceId: String = ""
    ): Call<CallResponse>

    /**
     * Per-user list, with no paging fields in the request.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callHistory(
        @Field("action") action: String = "call_history",
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<CallHistoryResponse>

    /**
     * Uses exactly the same fields as callStart, including callee_role defaulting to empty, but
     * asks for the callable hours instead of placing the call.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callHours(
        @Field("action") action: String = "call_hours",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: Int,
        @Field("callee_role") calleeRole: String = ""
    ): Call<CallResponse>

    /**
     * Per-user read keyed by user_id and role; the reply is the CallPolicyResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callPolicy(
        @Field("action") action: String = "call_policy",
        @Field("user_id") userId: Int,
        @Field("role") role: String
    ): Call<CallPolicyResponse>

    /**
     * One of several calls taking user_id, role, call_id and an optional device_id that all return
     * CallResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callPrejoin(
        @Field("action") action: String = "call_prejoin",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("device_id") deviceId: String = ""
    ): Call<CallResponse>

    // تنزيل ملف تسجيل المكالمة كتدفق
    @Streaming
    @POST("api.php")
    @FormUrlEncoded
    fun callRecChan(
        @Field("action") action: String = "call_rec_chan",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("file") file: String
    ): Call<ResponseBody>

    /**
     * keep is a string flag sent as given. It returns CallResponse rather than a
     * recording-specific type.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callRecDecide(
        @Field("action") action: String = "call_rec_decide",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("keep") keep: String
    ): Call<CallResponse>

    /**
     * The file names it returns are what callRecChan takes as its file field when streaming a
     * recording.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callRecFiles(
        @Field("action") action: String = "call_rec_files",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int
    ): Call<CallRecFilesResponse>

    /**
     * Shares the per-call field set and default empty device_id, and is acknowledged with the
     * shared CallResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callRingAck(
        @Field("action") action: String = "call_ring_ack",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("device_id") deviceId: String = ""
    ): Call<CallResponse>

    /**
     * target_type and target_id name the callee, and callee_role defaults to empty. The call_id
     * needed by the other call_ methods comes from outside this request.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callStart(
        @Field("action") action: String = "call_start",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: Int,
        @Field("callee_role") calleeRole: String = ""
    ): Call<CallResponse>

    /**
     * Polls one call by call_id. The field layout is identical to callRingAck and callPrejoin.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callStatus(
        @Field("action") action: String = "call_status",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("device_id") deviceId: String = ""
    ): Call<CallResponse>

    /**
     * Same per-call fields as callConsultMerge, with device_id defaulting to empty.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun callTransferBack(
        @Field("action") action: String = "call_transfer_back",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("call_id") callId: Int,
        @Field("device_id") deviceId: String = ""
    ): Call<CallResponse>

    // ─── موقع الطفل ───
    @POST("api.php")
    @FormUrlEncoded
    fun childLocGet(
        @Field("action") action: String = "child_loc_get",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "parent"
    ): Call<ChildLocationResponse>

    /**
     * Coordinates are strings so the caller fixes their precision. acc is an Int, role defaults to
     * student, and state defaults to empty.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun childLocPush(
        @Field("action") action: String = "child_loc_push",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student",
        @Field("lat") lat: String,
        @Field("lon") lon: String,
        @Field("acc") acc: Int,
        @Field("state") state: String = ""
    ): Call<LocationShareResponse>

    /**
     * The Kotlin parameter is named enabled but is sent as the form field "on", as an Int, for
     * example 1 produces on=1.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun childLocShare(
        @Field("action") action: String = "child_loc_share",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student",
        @Field("on") enabled: Int
    ): Call<LocationShareResponse>

    /**
     * Reads the sharing state for a student by default and returns the same LocationShareResponse
     * as childLocPush and childLocShare.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun childLocState(
        @Field("action") action: String = "child_loc_state",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student"
    ): Call<LocationShareResponse>

    // ─── المحادثات ───
    @POST("api.php")
    @FormUrlEncoded
    fun deleteChatMessage(
        @Field("action") action: String = "delete_chat_message",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("message_id") messageId: Int
    ): Call<ApiResponse>

    /**
     * Replaces a message's body by message_id; the new text goes in the body field.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun editChatMessage(
        @Field("action") action: String = "edit_chat_message",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("message_id") messageId: Int,
        @Field("body") body: String
    ): Call<ApiResponse>

    /**
     * Defaults to role=student and needs only user_id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun focusContacts(
        @Field("action") action: String = "focus_contacts",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student"
    ): Call<FocusContactsResponse>

    /**
     * date defaults to empty and is sent before role, because fields follow parameter order. role
     * defaults to student.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getAttendanceToday(
        @Field("action") action: String = "get_attendance_today",
        @Field("user_id") userId: Int,
        @Field("date") date: String = "",
        @Field("role") role: String = "student"
    ): Call<AttendanceTodayResponse>

    /**
     * v defaults to an empty string and is always sent; no user fields are attached.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getChatBannedWords(
        @Field("action") action: String = "get_chat_banned_words",
        @Field("v") v: String = ""
    ): Call<BannedWordsResponse>

    /**
     * parent_phone and device_id both default to empty strings and are always present in the form.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getChatList(
        @Field("action") action: String = "get_chat_list",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("parent_phone") parentPhone: String = "",
        @Field("device_id") deviceId: String = ""
    ): Call<ChatListResponse>

    /**
     * Four optional fields (device_id, all_children, parent_phone, peer) all default to empty
     * strings and are sent regardless. Callers set only those their view needs.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getChatMessages(
        @Field("action") action: String = "get_chat_messages",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: Int,
        @Field("device_id") deviceId: String = "",
        @Field("all_children") allChildren: String = "",
        @Field("parent_phone") parentPhone: String = "",
        @Field("peer") peer: String = ""
    ): Call<ChatMessageResponse>

    /**
     * Keyed by the parent_phone and student_id pair, with no user_id or role.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getChildLastSeen(
        @Field("action") action: String = "get_child_last_seen",
        @Field("parent_phone") parentPhone: String,
        @Field("student_id") studentId: Int
    ): Call<ChildLastSeenResponse>

    /**
     * Sends only parent_phone; the students it returns supply the student_id values used by
     * getChildLastSeen.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getChildren(
        @Field("action") action: String = "get_children",
        @Field("parent_phone") parentPhone: String
    ): Call<ChildrenResponse>

    /**
     * Lists members of one group for the requesting user and role.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getGroupMembers(
        @Field("action") action: String = "get_group_members",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("group_id") groupId: Int
    ): Call<GroupMembersResponse>

    /**
     * Takes only message_id, with no user or role.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getMessageReactions(
        @Field("action") action: String = "get_message_reactions",
        @Field("message_id") messageId: Int
    ): Call<ReactionUsersResponse>

    /**
     * Unlike getMessageReactions, it also sends the requester's user_id and role alongside
     * message_id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun getMessageReaders(
        @Field("action") action: String = "get_message_readers",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("message_id") messageId: Int
    ): Call<MessageReadersResponse>

    /**
     * Targets a single message_id; the reply is the generic ApiResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun remindUnread(
        @Field("action") action: String = "remind_unread",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("message_id") messageId: Int
    ): Call<ApiResponse>

    /**
     * The emoji goes as a raw string field, and the reply is GenericResponse rather than a
     * reaction list.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun toggleReaction(
        @Field("action") action: String = "toggle_reaction",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("message_id") messageId: Int,
        @Field("emoji") emoji: String
    ): Call<GenericResponse>

    /**
     * A text-only save with just body, returning the same SavedMessageStore.ItemResp as
     * saveMessage.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun saveNote(
        @Field("action") action: String = "save_note",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("body") body: String
    ): Call<SavedMessageStore.ItemResp>

    // ─── الحسابات والأهداف والدراسة ───
    @POST("api.php")
    @FormUrlEncoded
    fun getTeacherCourseAccounts(
        @Field("action") action: String = "get_teacher_course_accounts",
        @Field("teacher_id") teacherId: Int
    ): Call<CourseAccountsResponse>

    /**
     * item_id defaults to 0 and is always sent as item_id=0 unless the caller passes one.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun goalOptions(
        @Field("action") action: String = "goal_options",
        @Field("student_id") studentId: Int,
        @Field("item_id") itemId: Int = 0
    ): Call<GoalOptionsResponse>

    /**
     * program is a required string, and item_id defaults to 0 as in goalOptions.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun goalSet(
        @Field("action") action: String = "goal_set",
        @Field("student_id") studentId: Int,
        @Field("program") program: String,
        @Field("item_id") itemId: Int = 0
    ): Call<ApiResponse>

    /**
     * The action value is "get_progress_statement", and item_id is required here, unlike
     * goalOptions.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun progressStatement(
        @Field("action") action: String = "get_progress_statement",
        @Field("student_id") studentId: Int,
        @Field("item_id") itemId: Int
    ): Call<ProgressStatementResponse>

    /**
     * Plural form keyed by student_id only; its action is "get_progress_statements".
     */
    @POST("api.php")
    @FormUrlEncoded
    fun progressStatements(
        @Field("action") action: String = "get_progress_statements",
        @Field("student_id") studentId: Int
    ): Call<ProgressStatementsResponse>

    /**
     * After action, every map entry is added as its own form field. A map key named "action" would
     * therefore add a second action field. Retrofit rejects null keys or values, and the
     * Map<String, String> type already rules them out.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun saveDetailedEvaluation(
        @Field("action") action: String = "save_detailed_evaluation",
        @FieldMap fields: Map<String, String>
    ): Call<GenericResponse>

    /**
     * minutes is an Int, source defaults to "timer", and day defaults to "today". Both defaults
     * are sent as those literal strings.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun saveStudyHours(
        @Field("action") action: String = "save_study_hours",
        @Field("student_id") studentId: Int,
        @Field("subject_id") subjectId: Int,
        @Field("minutes") minutes: Int,
        @Field("source") source: String = "timer",
        @Field("day") day: String = "today"
    ): Call<GenericResponse>

    /**
     * Same student, subject and day fields as saveStudyHours, without minutes or source.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun undoSelfStudy(
        @Field("action") action: String = "undo_self_study",
        @Field("student_id") studentId: Int,
        @Field("subject_id") subjectId: Int,
        @Field("day") day: String = "today"
    ): Call<GenericResponse>

    /**
     * Requires user_id, role and device_id, and returns a TokenResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun issueAppToken(
        @Field("action") action: String = "issue_app_token",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("device_id") deviceId: String
    ): Call<TokenResponse>

    // ─── الحصص والبث المباشر ───
    @POST("api.php")
    @FormUrlEncoded
    fun lectureTicket(
        @Field("action") action: String = "lecture_ticket",
        @Field("subject_id") subjectId: Int
    ): Call<LectureTicketResponse>

    /**
     * role defaults to teacher and schedule_id names the lesson. It shares LessonAlarmResponse
     * with lessonEnd.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun lessonAlarmInfo(
        @Field("action") action: String = "lesson_alarm_info",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("schedule_id") scheduleId: Int
    ): Call<LessonAlarmResponse>

    /**
     * Per-user list for the current day, with no date field sent.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun lessonAlarmToday(
        @Field("action") action: String = "lesson_alarm_today",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher"
    ): Call<LessonTodayResponse>

    /**
     * Same fields as lessonAlarmInfo, and it returns the same response type.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun lessonEnd(
        @Field("action") action: String = "lesson_end",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("schedule_id") scheduleId: Int
    ): Call<LessonAlarmResponse>

    /**
     * reason is required; schedule_id and a role defaulting to teacher complete the request.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun lessonExtend(
        @Field("action") action: String = "lesson_extend",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("schedule_id") scheduleId: Int,
        @Field("reason") reason: String
    ): Call<LessonExtendResponse>

    /**
     * student_id defaults to 0 and identity to empty, so both are always sent. on is a required
     * string flag.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveAllow(
        @Field("action") action: String = "live_allow",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("subject_id") subjectId: Int,
        @Field("student_id") studentId: Int = 0,
        @Field("on") on: String,
        @Field("identity") identity: String = ""
    ): Call<ApiResponse>

    /**
     * event is required, and away_seconds defaults to -1, which is sent as away_seconds=-1
     * whenever the caller does not pass a value.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveAttendance(
        @Field("action") action: String = "live_attendance",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("subject_id") subjectId: Int,
        @Field("event") event: String,
        @Field("away_seconds") awaySeconds: Int = -1
    ): Call<LiveAttendanceResponse>

    /**
     * Defaults to role=student and sends only the user.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveBansMine(
        @Field("action") action: String = "live_bans_mine",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "student"
    ): Call<LiveBansResponse>

    /**
     * minutes is an Int and style a required string, for one subject_id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveCountdown(
        @Field("action") action: String = "live_countdown",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("subject_id") subjectId: Int,
        @Field("minutes") minutes: Int,
        @Field("style") style: String
    ): Call<LiveCountdownResponse>

    /**
     * attention and nudges default to empty strings, while chat defaults to the literal "[]". The
     * reply is GenericResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveKick(
        @Field("action") action: String = "live_kick",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("subject_id") subjectId: Int,
        @Field("student_id") studentId: Int,
        @Field("kind") kind: String,
        @Field("reason_cat") reasonCat: String,
        @Field("reason_text") reasonText: String,
        @Field("attention") attention: String = "",
        @Field("nudges") nudges: String = "",
        @Field("chat") chat: String = "[]"
    ): Call<GenericResponse>

    /**
     * Reads one lecture by lecture_id, an id also used by liveMarkSet.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveLectureDetail(
        @Field("action") action: String = "live_lecture_detail",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("lecture_id") lectureId: Int
    ): Call<LiveLectureDetailResponse>

    /**
     * subject_id defaults to 0 and is always sent. The reply type is LiveLectureLog itself rather
     * than a *Response wrapper.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveLectureLog(
        @Field("action") action: String = "live_lecture_log",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("subject_id") subjectId: Int = 0
    ): Call<LiveLectureLog>

    /**
     * mark, bonus and op are nullable and are omitted when null. bonus is sent through its Double
     * text, so 1.5 becomes bonus=1.5 and 2.0 becomes bonus=2.0.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveMarkSet(
        @Field("action") action: String = "live_mark_set",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("lecture_id") lectureId: Int,
        @Field("student_id") studentId: Int,
        @Field("mark") mark: String? = null,
        @Field("bonus") bonus: Double? = null,
        @Field("op") op: String? = null
    ): Call<LiveMarkResponse>

    /**
     * mode is a string and deduct_n an Int, both required.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun livePolicySet(
        @Field("action") action: String = "live_policy_set",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("subject_id") subjectId: Int,
        @Field("mode") mode: String,
        @Field("deduct_n") deductN: Int
    ): Call<LivePolicyResponse>

    /**
     * on is a required string flag for one subject; role has no default here.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun liveTalkAll(
        @Field("action") action: String = "live_talk_all",
        @Field("user_id") userId: Int,
        @Field("role") role: String,
        @Field("subject_id") subjectId: Int,
        @Field("on") on: String
    ): Call<ApiResponse>

    /**
     * op is required, and publish_at defaults to empty and is sent as an empty field when unused.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun materialSchedule(
        @Field("action") action: String = "material_schedule",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("material_id") materialId: Int,
        @Field("op") op: String,
        @Field("publish_at") publishAt: String = ""
    ): Call<ApiResponse>

    /**
     * Reads one item by hw_id, an id taken from officeHwList.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun officeHwDetail(
        @Field("action") action: String = "office_hw_detail",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("hw_id") hwId: Int
    ): Call<OfficeHwDetailResponse>

    /**
     * Same fields as officeHwDetail, but it returns GenericResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun officeHwRemind(
        @Field("action") action: String = "office_hw_remind",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("hw_id") hwId: Int
    ): Call<GenericResponse>

    /** Student sends back the office file edited in an Office app (OfficeViewerActivity). */
    @Multipart
    @POST("api.php")
    fun officeHwSubmit(
        @Part("action") action: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part("hw_id") hwId: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<unnamed.ApiResponse2>

    // ─── لوحة الدعم ───
    @POST("api.php")
    @FormUrlEncoded
    fun supAccount(
        @Field("action") action: String = "sup_account",
        @Field("type") type: String,
        @Field("id") id: Int,
        @Field("role") role: String = "support"
    ): Call<SupAccountResponse>

    /**
     * active is a string flag and reason defaults to empty. As in every sup_ call, role defaults
     * to support and is sent last.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supAccountActive(
        @Field("action") action: String = "sup_account_active",
        @Field("type") type: String,
        @Field("id") id: Int,
        @Field("active") active: String,
        @Field("reason") reason: String = "",
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    /**
     * force and end_sessions both default to "1", so a plain call sets the password with both
     * flags on.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supAccountPassword(
        @Field("action") action: String = "sup_account_password",
        @Field("type") type: String,
        @Field("id") id: Int,
        @Field("password") password: String,
        @Field("force") force: String = "1",
        @Field("end_sessions") endSessions: String = "1",
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    /**
     * q is required, even if empty, and kind defaults to "all".
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supAccounts(
        @Field("action") action: String = "sup_accounts",
        @Field("q") q: String,
        @Field("kind") kind: String = "all",
        @Field("role") role: String = "support"
    ): Call<SupAccountsResponse>

    /**
     * f defaults to "new", mark to empty and id to 0. A bare supAlerts() therefore sends
     * f=new&mark=&id=0.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supAlerts(
        @Field("action") action: String = "sup_alerts",
        @Field("f") f: String = "new",
        @Field("mark") mark: String = "",
        @Field("id") id: Int = 0,
        @Field("role") role: String = "support"
    ): Call<AlertsResponse>

    /**
     * Addresses a call only by call_id, with no device or user fields.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supCallEnd(
        @Field("action") action: String = "sup_call_end",
        @Field("call_id") callId: Int,
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    /**
     * The reply type is CallPage, not a *Response class.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supCalls(
        @Field("action") action: String = "sup_calls",
        @Field("role") role: String = "support"
    ): Call<CallPage>

    /**
     * Same id and active pair as supAccountActive, without the type or reason fields.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supFamilyActive(
        @Field("action") action: String = "sup_family_active",
        @Field("id") id: Int,
        @Field("active") active: String,
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    /**
     * Takes only a name and returns SupFamilyCredsResponse, the type also used by supFamilyReset.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supFamilyCreate(
        @Field("action") action: String = "sup_family_create",
        @Field("name") name: String,
        @Field("role") role: String = "support"
    ): Call<SupFamilyCredsResponse>

    /**
     * Action and role only; the reply is FamilySessionsResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supFamilyList(
        @Field("action") action: String = "sup_family_list",
        @Field("role") role: String = "support"
    ): Call<FamilySessionsResponse>

    /**
     * new_code defaults to "0", and the reply shares its type with supFamilyCreate.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supFamilyReset(
        @Field("action") action: String = "sup_family_reset",
        @Field("id") id: Int,
        @Field("new_code") newCode: String = "0",
        @Field("role") role: String = "support"
    ): Call<SupFamilyCredsResponse>

    /**
     * before_id defaults to 0 and is always sent; callers page backwards by passing an older id,
     * based on the field name.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supGroupMessages(
        @Field("action") action: String = "sup_group_messages",
        @Field("group_id") groupId: Int,
        @Field("before_id") beforeId: Int = 0,
        @Field("role") role: String = "support"
    ): Call<SupGroupMessagesResponse>

    /**
     * op and message_id are both required.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supGroupMod(
        @Field("action") action: String = "sup_group_mod",
        @Field("op") op: String,
        @Field("message_id") messageId: Int,
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    /**
     * f defaults to "all" here, whereas supAlerts defaults its f to "new".
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supGroups(
        @Field("action") action: String = "sup_groups",
        @Field("f") f: String = "all",
        @Field("role") role: String = "support"
    ): Call<SupGroupsResponse>

    /**
     * Sends nothing but the action and role.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supLoginCancel(
        @Field("action") action: String = "sup_login_cancel",
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    /**
     * request_id and device_id are both required.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supLoginStatus(
        @Field("action") action: String = "sup_login_status",
        @Field("request_id") requestId: Int,
        @Field("device_id") deviceId: String,
        @Field("role") role: String = "support"
    ): Call<SupLoginStatusResponse>

    /**
     * The reply type is SupportHomeData rather than a *Response class.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supOverview(
        @Field("action") action: String = "sup_overview",
        @Field("role") role: String = "support"
    ): Call<SupportHomeData>

    /**
     * Every parent-file field defaults to an empty string and is always sent. Only contact_type
     * and target_id are required.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supPfSave(
        @Field("action") action: String = "sup_pf_save",
        @Field("contact_type") contactType: String,
        @Field("target_id") targetId: Int,
        @Field("birth_date") birthDate: String = "",
        @Field("nationality_id") nationalityId: String = "",
        @Field("parent_phone") parentPhone: String = "",
        @Field("parent_phone2") parentPhone2: String = "",
        @Field("relation") relation: String = "",
        @Field("parent_name") parentName: String = "",
        @Field("role") role: String = "support"
    ): Call<SupParentFileResponse>

    /**
     * Reads the state for the same contact_type and target_id pair that supPfSave writes, sharing
     * its response type.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supPfState(
        @Field("action") action: String = "sup_pf_state",
        @Field("contact_type") contactType: String,
        @Field("target_id") targetId: Int,
        @Field("role") role: String = "support"
    ): Call<SupParentFileResponse>

    /**
     * Every field has a default, so supPrivacy() sends set=0, an empty type, id=0 and hide=0.
     * Passing set="1" with type, id and hide addresses one item.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supPrivacy(
        @Field("action") action: String = "sup_privacy",
        @Field("set") set: String = "0",
        @Field("type") type: String = "",
        @Field("id") id: Int = 0,
        @Field("hide") hide: String = "0",
        @Field("role") role: String = "support"
    ): Call<SupPrivacyResponse>

    /**
     * Addresses one session by session_id.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supSessionEnd(
        @Field("action") action: String = "sup_session_end",
        @Field("session_id") sessionId: Int,
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    /**
     * Same session_id key as supSessionEnd, plus a required name.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supSessionRename(
        @Field("action") action: String = "sup_session_rename",
        @Field("session_id") sessionId: Int,
        @Field("name") name: String,
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    /**
     * Action and role only.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supSessions(
        @Field("action") action: String = "sup_sessions",
        @Field("role") role: String = "support"
    ): Call<SupSessionsResponse>

    /**
     * save defaults to "0", and both settings default to empty strings, so a bare call sends empty
     * recv_affairs and ring_calls values.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supSettings(
        @Field("action") action: String = "sup_settings",
        @Field("save") save: String = "0",
        @Field("recv_affairs") recvAffairs: String = "",
        @Field("ring_calls") ringCalls: String = "",
        @Field("role") role: String = "support"
    ): Call<SupSettingsResponse>

    /**
     * sim_role is required. target_id and kids default to 0 and virtual to "0", and all of them
     * are always sent.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supSimBegin(
        @Field("action") action: String = "sup_sim_begin",
        @Field("sim_role") simRole: String,
        @Field("target_id") targetId: Int = 0,
        @Field("virtual") virtual: String = "0",
        @Field("kids") kids: Int = 0,
        @Field("role") role: String = "support"
    ): Call<SupSimResponse>

    /**
     * Sends no session or target field.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun supSimEnd(
        @Field("action") action: String = "sup_sim_end",
        @Field("role") role: String = "support"
    ): Call<ApiResponse>

    // ─── الاختبارات الآلية للمعلّم ───
    @POST("api.php")
    @FormUrlEncoded
    fun taeDeleteExam(
        @Field("action") action: String = "t_ae_delete_exam",
        @Field("teacher_id") teacherId: Int,
        @Field("exam_id") examId: Int
    ): Call<TaeSaveResponse>

    /**
     * Removes one question by question_id on behalf of teacher_id. Like most t_ae calls, it
     * returns TaeSaveResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeDeleteQuestion(
        @Field("action") action: String = "t_ae_delete_question",
        @Field("teacher_id") teacherId: Int,
        @Field("question_id") questionId: Int
    ): Call<TaeSaveResponse>

    /**
     * Reads one exam by teacher_id and exam_id; the reply is TaeGetResponse.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeGet(
        @Field("action") action: String = "t_ae_get",
        @Field("teacher_id") teacherId: Int,
        @Field("exam_id") examId: Int
    ): Call<TaeGetResponse>

    /**
     * Keyed by teacher_id only.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeList(
        @Field("action") action: String = "t_ae_list",
        @Field("teacher_id") teacherId: Int
    ): Call<TaeListResponse>

    /**
     * Every field is required. Dates and times are separate strings, duration is an Int, and
     * total_marks and audience_ids are strings the caller formats.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeSaveExam(
        @Field("action") action: String = "t_ae_save_exam",
        @Field("teacher_id") teacherId: Int,
        @Field("exam_id") examId: Int,
        @Field("title") title: String,
        @Field("subject_id") subjectId: Int,
        @Field("exam_date") examDate: String,
        @Field("end_date") endDate: String,
        @Field("exam_time") examTime: String,
        @Field("end_time") endTime: String,
        @Field("duration") duration: Int,
        @Field("total_marks") totalMarks: String,
        @Field("audience_kind") audienceKind: String,
        @Field("audience_ids") audienceIds: String
    ): Call<TaeSaveResponse>

    /**
     * image is nullable and is left out when null; every other field, including question_id, is
     * always sent.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeSaveQuestion(
        @Field("action") action: String = "t_ae_save_question",
        @Field("teacher_id") teacherId: Int,
        @Field("exam_id") examId: Int,
        @Field("question_id") questionId: Int,
        @Field("type") type: String,
        @Field("text") text: String,
        @Field("marks") marks: String,
        @Field("data") data: String,
        @Field("image") image: String? = null
    ): Call<TaeSaveResponse>

    /**
     * Keyed by teacher_id only, like taeList and taeSubjects.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeStudents(
        @Field("action") action: String = "t_ae_students",
        @Field("teacher_id") teacherId: Int
    ): Call<TaeStudentsResponse>

    /**
     * Returns SubjectsResponse rather than a Tae-specific type.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeSubjects(
        @Field("action") action: String = "t_ae_subjects",
        @Field("teacher_id") teacherId: Int
    ): Call<SubjectsResponse>

    /**
     * Same teacher_id and exam_id pair as taeWithdraw and taeDeleteExam.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeSubmit(
        @Field("action") action: String = "t_ae_submit",
        @Field("teacher_id") teacherId: Int,
        @Field("exam_id") examId: Int
    ): Call<TaeSaveResponse>

    /**
     * file is nullable, so a call may be sent without the image part. action and teacher_id must
     * be wrapped as RequestBody by the caller.
     */
    @Multipart
    @POST("api.php")
    fun taeUploadImage(
        @Part("action") action: RequestBody,
        @Part("teacher_id") teacherId: RequestBody,
        @Part file: MultipartBody.Part?
    ): Call<TaeSaveResponse>

    /**
     * Same fields and response type as taeSubmit, with a different action.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun taeWithdraw(
        @Field("action") action: String = "t_ae_withdraw",
        @Field("teacher_id") teacherId: Int,
        @Field("exam_id") examId: Int
    ): Call<TaeSaveResponse>

    // ─── مجموعات المعلّمين والأداء ───
    @POST("api.php")
    @FormUrlEncoded
    fun tcGroupGet(
        @Field("action") action: String = "tc_group_get",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("group_id") groupId: Int
    ): Call<TcGroupResponse>

    /**
     * member_ids is one string that the caller formats. It returns the same TcGroupResponse as
     * tcGroupGet.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun tcGroupSave(
        @Field("action") action: String = "tc_group_save",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("group_id") groupId: Int,
        @Field("name") name: String,
        @Field("goal") goal: String,
        @Field("member_ids") memberIds: String
    ): Call<TcGroupResponse>

    /**
     * Role defaults to teacher, and only the user is sent.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun tcPeers(
        @Field("action") action: String = "tc_peers",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher"
    ): Call<TcPeersResponse>

    /**
     * period defaults to "term" and is always sent.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun teacherPerf(
        @Field("action") action: String = "teacher_perf",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("period") period: String = "term"
    ): Call<TeacherPerfResponse>

    /**
     * Scoped to one subject_id for the teacher.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun teacherUploadTargets(
        @Field("action") action: String = "teacher_upload_targets",
        @Field("user_id") userId: Int,
        @Field("role") role: String = "teacher",
        @Field("subject_id") subjectId: Int
    ): Call<UploadTargetsResponse>

    // ─── متابعة ولي الأمر ───
    @POST("api.php")
    @FormUrlEncoded
    fun teamOverview(
        @Field("action") action: String = "team_overview",
        @Field("device_id") deviceId: String,
        @Field("parent_phone") parentPhone: String
    ): Call<TeamOverviewResponse>

    /**
     * Like every team_ call, it is keyed by device_id plus parent_phone, with no user_id or role
     * field.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun teamQuizzes(
        @Field("action") action: String = "team_quizzes",
        @Field("device_id") deviceId: String,
        @Field("parent_phone") parentPhone: String
    ): Call<TeamQuizzesResponse>

    /**
     * Same two-field key as teamOverview and teamQuizzes.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun teamReport(
        @Field("action") action: String = "team_report",
        @Field("device_id") deviceId: String,
        @Field("parent_phone") parentPhone: String
    ): Call<TeamReportResponse>

    /**
     * from and to are required strings whose date format the caller chooses.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun teamSchedule(
        @Field("action") action: String = "team_schedule",
        @Field("device_id") deviceId: String,
        @Field("parent_phone") parentPhone: String,
        @Field("from") from: String,
        @Field("to") to: String
    ): Call<TeamScheduleResponse>

    /**
     * Adds a teacher_id to the shared device_id and parent_phone key.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun teamTeacher(
        @Field("action") action: String = "team_teacher",
        @Field("device_id") deviceId: String,
        @Field("parent_phone") parentPhone: String,
        @Field("teacher_id") teacherId: Int
    ): Call<TeamTeacherResponse>

    /**
     * Same key as the other team_ calls; the teacher_id values used by teamTeacher are taken from
     * this list's reply.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun teamTeachers(
        @Field("action") action: String = "team_teachers",
        @Field("device_id") deviceId: String,
        @Field("parent_phone") parentPhone: String
    ): Call<TeamTeachersResponse>
}
