/*
 * Handles two-factor verification and the resending of the verification code. verifyCode fills the
 * request with credentials decrypted from the session preferences and sends it. A successful body
 * then writes several preference keys: ENCRYPTED_VERIFICATION_CODE, DECODED_DATA, HQ_ROLE,
 * EXPIRY_TIME and TIME_INTERVAL. The token's payload is decoded to obtain expiry and role, the
 * response headers are saved, and presenter.onVerifySuccess is called last. resendAuthCode sends
 * the login with a Base64-encoded password and maps the response status to presenter calls.
 */
package com.quarirex.presentation.ui.viewmodels;

import android.text.TextUtils;
import android.util.Base64;

import app.resources.StringIds;
import app.resources.network.ApiException;
import app.resources.presentation.presenters.TwoFactorPresenter;
import app.resources.presentation.security.KeystoreHelper;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.authentication.ResendTFAuthCodeResponseDTO;
import com.quarirex.presentation.net.dto.authentication.VerifyTFRequestDTO;
import com.quarirex.presentation.net.dto.authentication.VerifyTFResponseDTO;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwoFactorViewModel extends BaseViewModel {

    private final TwoFactorPresenter presenter;

    public TwoFactorViewModel(TwoFactorPresenter iPresenter) {
        super(iPresenter);
        presenter = iPresenter;
    }

    /**
     * The caller supplies the code fields. This method overwrites emailAddress and password with
     * values from the preferences before sending.
     */
    public void verifyCode(final VerifyTFRequestDTO tfRequestDTO) {
        KeystoreHelper helper = new KeystoreHelper();
        // The email field carries the stored UID_KEY value, decrypted. The password field carries
        // the stored PWS_KEY value, decrypted and Base64-encoded as login sends it; NO_WRAP keeps
        // it on one line with no trailing newline.
        String emailAddress = helper.decryptText("_SBD_KEYSTORE_ENCRYPTION", AppSession.getInstance().getPreferences().getString("UID_KEY",""));
        String decryptedPWS = helper.decryptText("_SBD_KEYSTORE_ENCRYPTION", AppSession.getInstance().getPreferences().getString("PWS_KEY",""));
        String encodedPWS = Base64.encodeToString(decryptedPWS.getBytes(), Base64.NO_WRAP);
        tfRequestDTO.emailAddress = emailAddress;
        tfRequestDTO.password = encodedPWS;
        Call<VerifyTFResponseDTO> call = netTaskHandler.verifyTwoFactorCode(tfRequestDTO);
        // When no call is produced, progress is hidden even though it was never shown, and no
        // callback runs.
        if (call == null) {
            presenter.hideProgress();
            return;
        }
        presenter.showProgress();
        call.enqueue(new Callback<VerifyTFResponseDTO>() {
            @Override
            public void onResponse(Call<VerifyTFResponseDTO> call, Response<VerifyTFResponseDTO> response) {
                    // No status check happens here. For a non-2xx response Retrofit's body() is
                    // null, so handleVerifyResponse routes it to showResponseError.
                    handleVerifyResponse(response);
            }

            @Override
            public void onFailure(Call<VerifyTFResponseDTO> call, Throwable t) {
                presenter.hideProgress();
                if (t instanceof ApiException) {
                    presenter.showError(t.getMessage(), 807);
                } else {
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), HttpURLConnection.HTTP_INTERNAL_ERROR);
                }
            }
        });
    }

    private void handleVerifyResponse(Response<VerifyTFResponseDTO> response) {
        VerifyTFResponseDTO responseDTO = response.body();
        if (responseDTO == null) {
            showResponseError(response);
            return;
        }
        // This value is stored before isSuccess is checked, so a rejected attempt keeps the
        // server's encrypted code. storeVerificationResult clears it again on success.
        AppSession.getInstance().getPreferences().putString("ENCRYPTED_VERIFICATION_CODE", responseDTO.encryptedVerificationCode);
        if (responseDTO.isSuccess) {
            // The order matters. Token decoding writes its expiry and role keys before
            // storeVerificationResult saves the headers and calls onVerifySuccess, so those keys
            // already hold the new values when the presenter is notified.
            processResponse(response);
            storeDecodedToken(responseDTO);
            storeVerificationResult(response, responseDTO);
        } else {
            presenter.hideProgress();
            // errorDisplayMessage is preferred. If it is null or empty, message is used instead,
            // and the body's errorCode is passed as the code.
            String errorMessage = responseDTO.errorDisplayMessage;
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = responseDTO.message;
            }
            presenter.showError(errorMessage, responseDTO.errorCode);
        }
    }

    /**
     * This is reached only after isSuccess was true. It saves the headers, rewrites DECODED_DATA,
     * clears the stored encrypted code and then notifies the presenter.
     */
    private void storeVerificationResult(Response<VerifyTFResponseDTO> response, VerifyTFResponseDTO responseDTO) {
        if (responseDTO.isSuccess) {
            AppUtils.saveHeaders(response.headers());
            // Quote characters are stripped from the token. For example, "\"a.b.c\"" is stored as
            // a.b.c.
            AppSession.getInstance().getPreferences().putString("DECODED_DATA", responseDTO.token.replace("\"", ""));
            AppSession.getInstance().getPreferences().putString("ENCRYPTED_VERIFICATION_CODE", null);
            presenter.onVerifySuccess();
        }
    }

    /**
     * This static field is shared by every instance and is overwritten by each decodeTokenPayload
     * call.
     */
    private static String[] tokenParts;

    // Decodes the second dot-separated segment of the token (its claims) as URL-safe Base64.
    public static String decodeTokenPayload(String token) throws Exception {
        // The token is split on literal dots. For example, "h.p.s" gives three parts and only "p"
        // is decoded. A token with no dot makes index 1 throw, and storeDecodedToken catches that.
        try {
            tokenParts = token.split("\\.");
        } catch (Exception e) {

        }
        return decodeBase64(tokenParts[1]);
    }

    private static String decodeBase64(String value) throws UnsupportedEncodingException {
        // URL_SAFE selects the '-' and '_' alphabet used by token segments. The decoded bytes are
        // read as UTF-8 text.
        byte[] valueDecoded = Base64.decode(value, Base64.URL_SAFE);
        return new String(valueDecoded, StandardCharsets.UTF_8);
    }

    private void storeDecodedToken(VerifyTFResponseDTO tfResponseDTO) {
        JsonObject tokenPayload = null;
        String rawToken = tfResponseDTO.token;
        try {
            // Any exception while decoding or parsing is printed and leaves tokenPayload null.
            // Then only DECODED_DATA is written, and the expiry-related keys keep their earlier
            // values.
            String jsonString = decodeTokenPayload(rawToken);
            tokenPayload = new Gson().fromJson(jsonString, JsonObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        // The raw token is stored whether or not its payload could be decoded.
        AppSession.getInstance().getPreferences().putString("DECODED_DATA", rawToken.replace("\"", ""));

        if (tokenPayload != null) {
            try {
                // The Gson tree is turned back into text so that org.json can read exp and iat as
                // longs.
                JSONObject obj = new JSONObject(String.valueOf(tokenPayload));
                // A missing key throws JSONException part-way through. For example, if iat is
                // absent, HQ_ROLE and EXPIRY_TIME are already saved but TIME_INTERVAL is not.
                long expiryTime = obj.getLong("exp");
                String hqRole = AppUtils.getHqRole(obj);
                AppSession.getInstance().getPreferences().putString("HQ_ROLE", hqRole);
                AppSession.getInstance().getPreferences().putLong("EXPIRY_TIME", expiryTime);
                long issued_at = obj.getLong("iat");
                // The interval is half the token's lifetime, using integer division. For example,
                // iat 1000 and exp 4601 give (4601 - 1000) / 2 = 1800.
                long time_interval = (expiryTime - issued_at) / 2;
                AppSession.getInstance().getPreferences().putLong("TIME_INTERVAL", time_interval);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * The password is encoded with Base64 NO_WRAP in the same way as in verifyCode. The login is
     * sent unchanged.
     */
    public void resendAuthCode(String login, String password) {
        String encodedPWS = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);

        Call<ResendTFAuthCodeResponseDTO> call = netTaskHandler.resendTwoFactorCode(login, encodedPWS);
        if (call == null) {
            presenter.hideProgress();
            return;
        }
        presenter.showProgress();

        call.enqueue(new Callback<ResendTFAuthCodeResponseDTO>() {
            @Override
            public void onResponse(Call<ResendTFAuthCodeResponseDTO> call, Response<ResendTFAuthCodeResponseDTO> response) {
                // On a 200, the response is processed first and its body is then handled by
                // handleResendResponse.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    processResponse(response);
                    handleResendResponse(response);
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), response.code());
                    return;
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_session_expired), HttpURLConnection.HTTP_UNAUTHORIZED);
                }  else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.no_data_message), HttpURLConnection.HTTP_FORBIDDEN);
                }else {
                    // Unlike the sibling view models, this branch does not read the error body.
                    // Every other status shows the unreachable message with 500.
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), HttpURLConnection.HTTP_INTERNAL_ERROR);
                }
                // Runs after every branch except the 404/503 one, which hides progress itself and
                // returns first.
                presenter.hideProgress();
            }

            @Override
            public void onFailure(Call<ResendTFAuthCodeResponseDTO> call, Throwable t) {
                presenter.hideProgress();
                if (t instanceof ApiException) {
                    presenter.showError(t.getMessage(), 807);
                } else {
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), HttpURLConnection.HTTP_INTERNAL_ERROR);
                }
            }
        });
    }

    /**
     * A null body only hides progress. A successful body is shown and then progress is hidden. An
     * unsuccessful one shows the body's message and errorCode, and its progress is hidden by the
     * trailing call in onResponse.
     */
    private void handleResendResponse(Response<ResendTFAuthCodeResponseDTO> response) {
        ResendTFAuthCodeResponseDTO responseDTO = response.body();
        if (responseDTO == null) {
            presenter.hideProgress();
            return;
        }
        if (responseDTO != null) {
            if (responseDTO.isSuccess) {
                presenter.showResendSuccess(responseDTO);
                presenter.hideProgress();
            } else {
                presenter.showError(responseDTO.message, responseDTO.errorCode);
            }
        }

    }
}
