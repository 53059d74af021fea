/*
 * Part of the stub server (see StubServer): the Login/* endpoints (verification codes, register,
 * log in and out, reset the password, the device id).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

class LoginApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.on("Login/getVerificationCode", call -> {
            String phone = phoneOf(call);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            call.state.codes.put(phone, code);
            // The SMS gateway is not rebuilt: the code goes to the log.
            System.out.println("[stub] verification code for " + phone + ": " + code);
            return null;
        });
        server.on("Login/validCode", call -> {
            String phone = checkCode(call);
            if (!call.state.users.containsKey(phone)) {
                throw new StubServer.Fail("该手机号未注册");
            }
            return null;
        });
        server.on("Login/userRegist", call -> {
            String phone = checkCode(call);
            if (call.state.users.containsKey(phone)) {
                throw new StubServer.Fail("该手机号已注册");
            }
            JsonObject user = call.state.catalogue.getAsJsonObject("newUser").deepCopy();
            user.addProperty("uuid", call.state.newId());
            user.addProperty("userPhone", phone);
            user.addProperty("userPassword", call.need("userPassword", "请输入密码"));
            call.state.users.put(phone, user);
            call.state.codes.remove(phone);
            return null;
        });
        server.on("Login/userLogin", call -> login(call.state, call.need("userPhone", "请输入手机号"), call.str("userPassword")));
        server.on("Login/resetPassword", call -> {
            String phone = checkCode(call);
            JsonObject user = call.state.users.get(phone);
            if (user == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            user.addProperty("userPassword", call.need("userPassword", "请输入密码"));
            call.state.codes.remove(phone);
            call.state.sessions.values().removeIf(session -> session.uuid.equals(State.uuid(user)));
            return null;
        });
        server.on("Login/userLogout", call -> {
            call.user();
            call.state.sessions.remove(call.header("token"));
            return null;
        });
        // The device id is for push messages, which are not rebuilt: only the session counts.
        server.on("Login/userUpLoadIdentier", call -> {
            call.user();
            return null;
        });
    }

    /** Opens a session for the user with this phone and password hash: {token, uuid, unixDate}. */
    static JsonObject login(State state, String phone, String password) {
        JsonObject user = state.users.get(phone);
        if (user == null || !user.get("userPassword").getAsString().equals(password)) {
            throw new StubServer.Fail("手机号或密码错误");
        }
        String token = new BigInteger(130, RANDOM).toString(32);
        String unixDate = String.valueOf(System.currentTimeMillis());
        String uuid = State.uuid(user);
        state.sessions.put(token, new State.Session(uuid, unixDate));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("uuid", uuid);
        data.addProperty("unixDate", unixDate);
        return data;
    }

    /** The phone of a code request, whose md5Token must be the MD5 of the phone (MD5Util.getMD5OfFox). */
    private static String phoneOf(Call call) {
        String phone = call.need("userPhone", "请输入手机号");
        if (!md5(phone).equals(call.str("md5Token"))) {
            throw new StubServer.Fail("校验失败");
        }
        return phone;
    }

    /** The phone of a request whose validCode must be the last code issued to it. */
    private static String checkCode(Call call) {
        String phone = phoneOf(call);
        String code = call.state.codes.get(phone);
        if (code == null || !code.equals(call.str("validCode"))) {
            throw new StubServer.Fail("验证码错误");
        }
        return phone;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
