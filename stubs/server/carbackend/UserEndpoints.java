// Profile endpoints of the car backend stand-in: user info, avatar upload and serving, profile changes, language, push id, feedback.
package carbackend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class UserEndpoints {
    static final String AVATAR_PATH = "uploads/avatar/";
    static final int AVATAR_MAX_BYTES = 5 * 1024 * 1024;
    static final int NICKNAME_MAX = 20;
    static final int ADDRESS_MAX = 100;
    static final int FEEDBACK_MAX = 500;
    /** the codes of the app's language list (LanguageManager) */
    static final List<String> LANGUAGES = Arrays.asList("zh", "zh-rTW", "en", "es", "vi", "ko", "cs", "ar", "ru", "ms",
            "fa", "ja", "fr", "de", "pt", "th", "id");

    private final Store store;

    UserEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("GET", "api/User/GetInfo", true, this::info);
        server.route("POST", "api/User/UploadAvatar", true, this::uploadAvatar);
        server.route("GET", AVATAR_PATH + "*", false, this::avatarFile);
        server.route("POST", "api/User/ChangeAvatar", true, this::changeAvatar);
        server.route("POST", "api/User/ChangeNickname", true, this::changeNickname);
        server.route("POST", "api/User/ChangeGender", true, this::changeGender);
        server.route("POST", "api/User/ChangeBirthday", true, this::changeBirthday);
        server.route("POST", "api/User/ChangeAddress", true, this::changeAddress);
        server.route("POST", "api/User/ChangeLanguage", true, this::changeLanguage);
        server.route("POST", "api/User/InitPush", true, this::initPush);
        server.route("POST", "api/User/AddFeedback", true, this::addFeedback);
    }

    /** -> [UserInfoBean] of the logged-in account. */
    private Reply info(ApiRequest r) {
        return Reply.ok("获取成功", r.account().infoBean());
    }

    /**
     * multipart/form-data, one or more "file" parts (image/*, at most 5 MB each) -> [AvatarBean]
     * with the URL each file is now served at. The profile keeps its avatar until ChangeAvatar.
     */
    private Reply uploadAvatar(ApiRequest r) throws ApiError {
        List<Object> list = new ArrayList<>();
        for (Multipart.Part p : r.parts()) {
            if (!"file".equals(p.name)) continue;
            String type = p.contentType == null ? "" : p.contentType.toLowerCase(Locale.ROOT);
            if (!type.startsWith("image/")) {
                throw new ApiError(ApiError.UPLOAD_INVALID, "只能上传图片");
            }
            if (p.data.length == 0) {
                throw new ApiError(ApiError.UPLOAD_INVALID, "图片内容为空");
            }
            if (p.data.length > AVATAR_MAX_BYTES) {
                throw new ApiError(ApiError.UPLOAD_INVALID, "图片不能超过5MB");
            }
            String name = store.randomHex(12) + extension(type);
            store.uploads.put(name, new Store.Upload(r.account().mobile, type, p.data));
            JsonObject bean = new JsonObject();
            bean.addProperty("avatar", r.baseUrl + AVATAR_PATH + name);
            list.add(bean);
        }
        if (list.isEmpty()) {
            throw new ApiError(ApiError.UPLOAD_INVALID, "请选择要上传的图片");
        }
        return Reply.list("上传成功", list);
    }

    private static String extension(String type) {
        switch (type) {
            case "image/jpeg":
            case "image/jpg":
                return ".jpg";
            case "image/gif":
                return ".gif";
            case "image/webp":
                return ".webp";
            default:
                return ".png";
        }
    }

    /** GET uploads/avatar/{name}: the uploaded bytes, no token needed (image loaders send none). */
    private Reply avatarFile(ApiRequest r) throws ApiError {
        Store.Upload u = store.uploads.get(r.pathParam);
        if (u == null) throw new ApiError(ApiError.NOT_FOUND, "文件不存在", 404);
        return Reply.file(u.contentType, u.data);
    }

    /** avatar: a URL UploadAvatar handed out. */
    private Reply changeAvatar(ApiRequest r) throws ApiError {
        String avatar = r.required("avatar");
        int at = avatar.indexOf(AVATAR_PATH);
        if (at < 0 || !store.uploads.containsKey(avatar.substring(at + AVATAR_PATH.length()))) {
            throw new ApiError(ApiError.PARAM, "头像地址无效，请重新上传");
        }
        r.account().avatar = avatar;
        return Reply.ok("头像修改成功");
    }

    /** nickname: 1-20 characters. */
    private Reply changeNickname(ApiRequest r) throws ApiError {
        String nickname = r.required("nickname");
        if (nickname.length() > NICKNAME_MAX) {
            throw new ApiError(ApiError.PARAM, "昵称不能超过" + NICKNAME_MAX + "个字");
        }
        r.account().nickname = nickname;
        return Reply.ok("昵称修改成功");
    }

    /** gender: "0" unset, "1" male, "2" female. */
    private Reply changeGender(ApiRequest r) throws ApiError {
        String gender = r.required("gender");
        if (!gender.equals("0") && !gender.equals("1") && !gender.equals("2")) throw ApiError.invalid("性别");
        r.account().gender = Integer.parseInt(gender);
        return Reply.ok("性别修改成功");
    }

    /** birthday: yyyy-MM-dd, not in the future. */
    private Reply changeBirthday(ApiRequest r) throws ApiError {
        String birthday = r.required("birthday");
        LocalDate date;
        try {
            date = LocalDate.parse(birthday);
        } catch (DateTimeParseException e) {
            throw ApiError.invalid("生日");
        }
        if (date.isAfter(LocalDate.now())) throw ApiError.invalid("生日");
        r.account().birthday = birthday;
        return Reply.ok("生日修改成功");
    }

    /** address: at most 100 characters. */
    private Reply changeAddress(ApiRequest r) throws ApiError {
        String address = r.required("address");
        if (address.length() > ADDRESS_MAX) {
            throw new ApiError(ApiError.PARAM, "地址不能超过" + ADDRESS_MAX + "个字");
        }
        r.account().address = address;
        return Reply.ok("地址修改成功");
    }

    /** language: one of the app's language codes ("zh", "zh-rTW", "en", ...). */
    private Reply changeLanguage(ApiRequest r) throws ApiError {
        String language = r.required("language");
        if (!LANGUAGES.contains(language)) throw ApiError.invalid("语言");
        r.account().language = language;
        return Reply.ok("语言设置成功");
    }

    /** pushId, pushType: where pushes for the account go. */
    private Reply initPush(ApiRequest r) throws ApiError {
        Account a = r.account();
        a.pushId = r.required("pushId");
        a.pushType = r.get("pushType");
        return Reply.ok("推送注册成功");
    }

    /** content ("type:text", as FeedbackActivity joins them): at most 500 characters. */
    private Reply addFeedback(ApiRequest r) throws ApiError {
        String content = r.required("content");
        if (content.length() > FEEDBACK_MAX) {
            throw new ApiError(ApiError.PARAM, "反馈内容不能超过" + FEEDBACK_MAX + "个字");
        }
        store.feedbacks.add(new Store.Feedback(r.account().mobile, content, Store.now()));
        return Reply.ok("提交成功，感谢您的反馈");
    }
}
