package hk.dratato.moodbox.http.helper.user;

/**
 * Asks the server to mail a verification code to a user (mail.json, post, keyed by "username"),
 * for the password change of ForgotPasswordActivity. The answer's "response" text is shown unless
 * it is empty or "[]".
 */
public class GetVeriCodeHttpHelper extends GetEmailHttpHelper {

    public GetVeriCodeHttpHelper(String username) {
        super("username", username);
    }
}
