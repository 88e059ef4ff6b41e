/*
 * Drives the login flow against the backend and records its results in the shared AppSession
 * preferences. checkAppVersion runs first: it saves the current user and checks the app version,
 * which can stop the flow with a forced or optional update or pick a new base URL. It then calls
 * login, which sends the credentials, saves the cookie and token claims or starts two-factor
 * verification. Next come storeUserData and the policy-acceptance fetch, which ends in either the
 * policy screens or onLoginCompleted. Every step reports progress and errors through the
 * LoginManager, and network failures all end in handleFailure.
 */
package com.quarirex.presentation.ui.viewmodels

import android.util.Base64
import app.resources.StringIds
import app.resources.core.contract.LoginManager
import app.resources.presentation.security.KeystoreHelper
import app.resources.data.preferences.PreferenceEditor
import app.resources.network.NetworkException
import app.resources.session.AppSession
import app.resources.util.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quarirex.presentation.core.di.StanleyApplication
import com.quarirex.presentation.net.dto.authentication.EmptyRequest
import com.quarirex.presentation.net.dto.authentication.ErrorMessageDTO
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionRequestDTO
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionResponseDTO
import com.quarirex.presentation.net.dto.authentication.GetPolicyAcceptanceRequestDTO
import com.quarirex.presentation.net.dto.authentication.GetPolicyAcceptanceResponseDTO
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent
import com.quarirex.presentation.net.dto.authentication.MixPanelEventListResponseDTO
import com.quarirex.presentation.net.dto.authentication.SwitchCompanyResponseDTO
import com.quarirex.presentation.ui.view.BaseActivity
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.io.UnsupportedEncodingException

/**
 * Every request is sent with Retrofit's enqueue, so the response handlers run later and each step
 * starts the next from inside its callback. Preference keys such as CURRENT USER and ALTERNATE_URL
 * pass data between these steps, so the order of the calls matters.
 */
class LoginViewModel(
    private val iLoginManager: LoginManager,
    baseActivity: BaseActivity,
    loginManagerViewModel: LoginManagerViewModel
) : BaseViewModel(iLoginManager) {

    companion object {
        /**
         * Shared by every instance through the companion object and overwritten on each successful
         * split, so it holds the segments of the most recent token that was split.
         */
        private var tokenParts: Array<String> = emptyArray()

        /**
         * Decodes a URL-safe base64 encoded string and returns the decoded data.
         *
         * @param encoded The base64 encoded string to be decoded.
         * @return The decoded data as a string.
         */
        @Throws(UnsupportedEncodingException::class)
        private fun decodeBase64(encoded: String): String {
            // URL_SAFE expects the alphabet that uses '-' and '_' in place of '+' and '/', which
            // is what JWT segments use. Android's decoder throws IllegalArgumentException on
            // malformed input, and the callers catch that as a general Exception.
            val decodedData = Base64.decode(encoded, Base64.URL_SAFE)
            return String(decodedData, Charsets.UTF_8)
        }

        /**
         * Splits a JWT token on its dots and decodes the second segment, the claims (exp, iat,
         * role) that the callers read.
         *
         * @param token The JWT token to decode.
         * @return The decoded claims segment.
         */
        @Throws(Exception::class)
        fun decodeToken(token: String?): String {
            try {
                // Splits on a literal dot, for example "aaa.bbb.ccc" gives ["aaa", "bbb", "ccc"].
                // A null token fails the !! check, and that exception is caught here.
                tokenParts = token!!.split("\\.".toRegex()).toTypedArray()
            } catch (e: Exception) {
                // the parts of the previously split token are used
            }
            // A token with no dot leaves a single segment, so index 1 throws
            // ArrayIndexOutOfBoundsException, which the store*TokenClaims callers catch before
            // setting the payload to null.
            return decodeBase64(tokenParts[1])
        }
    }

    /** Requests current user data from server. */
    fun login(loginRequestDTO: EmptyRequest?, userName: String, password: String, language: String?) {
        // Reads the base URL that checkAppVersion saved, so the login request goes to the server
        // chosen by the version check.
        val url = AppSession.getInstance().getPreferences().getString("ALTERNATE_URL", " ")
        netTaskHandler.updateBaseUrl(url)

        iLoginManager.showProgress()
        val appSession = AppSession.getInstance()
        // The user ID saved by storeCredentials after an earlier successful login is decrypted
        // under the same keystore alias, so it can be compared with the name typed now.
        val encryptedUid = appSession.getPreferences().getString("UID_KEY", "")
        val keyStore = KeystoreHelper()
        val decryptedUid = keyStore.decryptText("_SBD_KEYSTORE_ENCRYPTION", encryptedUid)

        val byteArray = password.toByteArray(Charsets.UTF_8)
        // The password is sent Base64-encoded with NO_WRAP so that no line breaks are added, for
        // example "abc" becomes "YWJj".
        val encodedPws = Base64.encodeToString(byteArray, Base64.NO_WRAP)
        // The server is told whether the same user who last logged in on this device is logging in
        // again.
        val isSameUid = userName == decryptedUid

        // When the handler returns no call, the method exits and no callback ever runs.
        val call: Call<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO> = netTaskHandler.login(userName, encodedPws, isSameUid) ?: return
        call.enqueue(object : Callback<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO> {

            override fun onFailure(call: Call<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO>, t: Throwable) {
                handleFailure(t)
            }

            override fun onResponse(call: Call<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO>, response: Response<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO>) {
                // Both the HTTP status and the isSuccess flag in the body must hold. A 200
                // response whose body has isSuccess false falls through to the error branches
                // below.
                if (response.code() == 200 && response.body()?.isSuccess == true) {
                    processResponse(response)

                    val session = AppSession.getInstance()
                    val editor: PreferenceEditor = session.getPreferences()
                    // The typed credentials are stored encrypted only after the server has
                    // accepted them, so a failed attempt never replaces the saved user ID used for
                    // the isSameUid check.
                    storeCredentials(editor, userName, password)

                    // Saves the cookie and then either stores the token claims or opens two-factor
                    // verification. handleUserData runs only after this step, so the claims are
                    // stored before the user data.
                    handleUserResponse(response)
                    // With two-factor authentication the user data follows once the code is verified.
                    if (!response.body()!!.requiresTwoFactorAuthentication) handleUserData(response.body()!!, false)
                }
                else if (response.code() == 404 || response.code() == 503) {
                    // For 404 and 503 the real status code is shown, and no unsuccessful-login
                    // event is tracked.
                    val message = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
                    iLoginManager.hideProgress()
                    iLoginManager.showError(message, response.code())
                } else {
                    if (response.code() == 401) {
                        // On 401 the server's error body is parsed for a message. A missing or
                        // unreadable body falls back to the generic unreachable message with code
                        // 500.
                        val errorRespBody = try {
                            Gson().fromJson(response.errorBody()!!.charStream(), ErrorMessageDTO::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        iLoginManager.hideProgress()
                        if (errorRespBody == null) {
                            iLoginManager.showError(iLoginManager.baseContext.getString(StringIds.msg_server_unreachable), 500)
                        } else {
                            iLoginManager.showError(errorRespBody.message, response.code())
                        }
                    } else if (response.code() != 500) {
                        // Any other status except 500 is handled the same way as 401: the message
                        // comes from the parsed error body, with 500 as the fallback.
                        val errorMessageDTO = try {
                            Gson().fromJson(response.errorBody()!!.charStream(), ErrorMessageDTO::class.java)
                        } catch (e: Exception) {
                            null
                        }

                        if (errorMessageDTO != null) {
                            iLoginManager.hideProgress()
                            iLoginManager.showError(errorMessageDTO.message, response.code())
                        } else {
                            iLoginManager.hideProgress()
                            iLoginManager.showError(iLoginManager.baseContext.getString(StringIds.msg_server_unreachable), 500)
                        }
                    } else {
                        iLoginManager.hideProgress()
                        iLoginManager.showError(iLoginManager.baseContext.getString(StringIds.msg_server_unreachable), 500)
                    }
                    // Tracked for every failed response except 404 and 503, including a 200 whose
                    // isSuccess is false.
                    logUnsuccessfulLogin()
                }
            }
        })
    }

    /**
     * Sends an UnsuccessfulLogin event with no properties to the application's analytics tracker.
     */
    private fun logUnsuccessfulLogin() {
        StanleyApplication.getAnalytics().track("UnsuccessfulLogin", null)
    }

    /**
     * The uid and password are written encrypted under the UID_KEY and PWS_KEY keys. login reads
     * UID_KEY back on the next attempt.
     */
    private fun storeCredentials(preferenceEditor: PreferenceEditor, uid: String, pws: String) {
        val keyStoreHelper = KeystoreHelper()
        // Writes only when getKeyIndex reports the alias as something other than -1. Otherwise
        // nothing is stored and any earlier values remain.
        if (keyStoreHelper.getKeyIndex("_SBD_KEYSTORE_ENCRYPTION") != -1) {
            preferenceEditor.putString("UID_KEY", keyStoreHelper.encrypt("_SBD_KEYSTORE_ENCRYPTION", uid))
            preferenceEditor.putString("PWS_KEY", keyStoreHelper.encrypt("_SBD_KEYSTORE_ENCRYPTION", pws))
        }
    }

    /**
     * Stores the session cookie from the response and then branches on two-factor authentication:
     * without it the token claims are stored, and with it progress is hidden and the verification
     * screen gets the encrypted code.
     */
    private fun handleUserResponse(response: Response<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO>) {
        val userDataResponseDTO = response.body()
        if (userDataResponseDTO == null) {
            iLoginManager.hideProgress()
            val responseCode = response.code()
            // A null body with code 404 or 503 keeps that code. Any other code, for example 200,
            // is reported as 500.
            val statusCode = if (responseCode != 404 && response.code() != 503) 500 else responseCode
            iLoginManager.showError(iLoginManager.baseContext.getString(StringIds.msg_server_unreachable), statusCode)
        } else {
            val appSession = AppSession.getInstance()
            // The key is the current user plus a fixed suffix. For example, CURRENT USER "u1"
            // gives "u1API COOKIE", so each user's cookie is stored separately, and an unset user
            // gives just "API COOKIE".
            val cookieKey = appSession.getPreferences().getString("CURRENT USER", "") + "API COOKIE"
            appSession.getPreferences().putString(cookieKey, response.headers().get("Set-Cookie"))

            // Under two-factor authentication no token claims are stored at this point.
            if (!userDataResponseDTO.requiresTwoFactorAuthentication) {
                storeTokenClaims(userDataResponseDTO)
            } else {
                iLoginManager.hideProgress()
                iLoginManager.showTwoFactorVerification(userDataResponseDTO.encryptedVerificationCode)
            }
        }
    }

    /**
     * The entry point of the login flow. It checks the app version and calls login only when no
     * update is required and the response reports success.
     */
    fun checkAppVersion(getApplicationVersionRequestDTO: GetApplicationVersionRequestDTO?, userName: String, passWord: String, language: String?) {
        val editor = AppSession.getInstance().getPreferences()
        // Saved before any request because handleUserResponse later builds the cookie key from
        // CURRENT USER.
        editor.putString("CURRENT USER", userName)

        val call: Call<GetApplicationVersionResponseDTO> = netTaskHandler.getApplicationVersion(getApplicationVersionRequestDTO)
            ?: return
        // Progress is shown only once a call exists, so an early return leaves the progress state
        // untouched.
        iLoginManager.showProgress()

        call.enqueue(object : Callback<GetApplicationVersionResponseDTO> {

            override fun onFailure(call: Call<GetApplicationVersionResponseDTO>, t: Throwable) {
                iLoginManager.hideProgress()
                handleFailure(t)
            }

            override fun onResponse(call: Call<GetApplicationVersionResponseDTO>, response: Response<GetApplicationVersionResponseDTO>) {
                // Any non-200 status ends the flow here. 404 and 503 keep their code, and other
                // codes use the parsed error message or fall back to 500.
                if (response.code() != 200) {
                    if (response.code() == 404 || response.code() == 503) {
                        val message = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
                        iLoginManager.hideProgress()
                        iLoginManager.showError(message, response.code())
                    } else {
                        val record = try {
                            Gson().fromJson(response.errorBody()!!.charStream(), ErrorMessageDTO::class.java)
                        } catch (e: Exception) {
                            null
                        }

                        iLoginManager.hideProgress()
                        if (record != null) {
                            iLoginManager.showError(record.message, response.code())
                        } else {
                            val statusCodeMessage = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
                            iLoginManager.showError(statusCodeMessage, 500)
                        }
                    }

                } else {
                    val appVersionResponseDTO: GetApplicationVersionResponseDTO? = response.body()
                    // The analytics event list is fetched only while it is unset. The fetch runs
                    // in parallel with the rest of this handler and is not awaited.
                    if (MixPanelEvent.getInstance().getEventList() == null) {
                        fetchMixpanelEvents()
                    }

                    val session = AppSession.getInstance()
                    val editor = session.getPreferences()

                    // A server-supplied URL is applied at once and saved. Otherwise a fixed
                    // default is saved, which login applies through updateBaseUrl.
                    if (response.body()!!.alternateWebServiceURL != null) {
                        netTaskHandler.updateBaseUrl(response.body()!!.alternateWebServiceURL)
                        editor.putString("ALTERNATE_URL", response.body()!!.alternateWebServiceURL)
                    } else {
                        editor.putString("ALTERNATE_URL", "https://api.example/NorthAmerica/V2/api/")
                    }


                    // An upgrade type of 1 forces an update and 2 offers an optional one, and
                    // either stops the flow before login. Any other value, for example 0, goes on
                    // to login when isSuccess is true.
                    val upgradeType = appVersionResponseDTO!!.upgradeType
                    if (upgradeType == 1) {
                        iLoginManager.showForceUpdate()
                    } else if (upgradeType == 2) {
                        iLoginManager.showOptionalUpdate(appVersionResponseDTO, getApplicationVersionRequestDTO)
                    } else {
                        if (response.body()!!.isSuccess) {
                            // The credentials passed to checkAppVersion are sent on to login, with
                            // a fresh EmptyRequest.
                            login(EmptyRequest(), userName, passWord, language)
                        } else {
                            iLoginManager.hideProgress()
                            // A 200 response with isSuccess false shows the login-failed label
                            // with status code 20.
                            iLoginManager.showError(iLoginManager.baseContext.getString(StringIds.lbl_login_failed), 20)
                        }
                    }
                }
            }
        })
    }


    /**
     * Fetches the user's policy-acceptance state, saves it in preferences and lets
     * handlePolicyResult choose between the policy screens and finishing the login. dto is passed
     * through unchanged for the policy screens.
     */
    fun fetchPolicyAcceptance(getPolicyAcceptanceDTO: GetPolicyAcceptanceRequestDTO?, dto: com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO?, skipTermsAndCondition: Boolean) {
        val call: Call<GetPolicyAcceptanceResponseDTO> = netTaskHandler.getPolicyData(getPolicyAcceptanceDTO)
            ?: return
        iLoginManager.showProgress()

        call.enqueue(object : Callback<GetPolicyAcceptanceResponseDTO> {

            override fun onFailure(call: Call<GetPolicyAcceptanceResponseDTO>, t: Throwable) {
                iLoginManager.hideProgress()
                handleFailure(t)
            }

            override fun onResponse(call: Call<GetPolicyAcceptanceResponseDTO>, response: Response<GetPolicyAcceptanceResponseDTO>) {
                // Progress is hidden at the start of every response, so the branches below never
                // leave it visible.
                iLoginManager.hideProgress()
                if (response.code() == 200 && response.body()?.isSuccess == true) {
                    processResponse(response)
                    iLoginManager.hideProgress()

                    val policyResp = response.body()!!
                    val editor = AppSession.getInstance().getPreferences()
                    // The flags are saved before handlePolicyResult runs, so they are already in
                    // preferences whichever way it goes.
                    storePolicyFlags(editor, policyResp)

                    handlePolicyResult(policyResp, dto, skipTermsAndCondition)
                } else if (response.code() == 404 || response.code() == 503) {
                    val message = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
                    iLoginManager.showError(message, response.code())
                } else if (response.code() == 401) {
                    // Unlike the login response, a 401 here shows the session-expired message
                    // instead of a server message.
                    iLoginManager.hideProgress()
                    val message = iLoginManager.baseContext.getString(StringIds.msg_session_expired)
                    iLoginManager.showError(message, 401)
                } else if (response.code() == 403) {
                    iLoginManager.hideProgress()
                    val message = iLoginManager.baseContext.getString(StringIds.no_data_message)
                    iLoginManager.showError(message, 403)
                } else {
                    // Statuses other than 200, 401, 403, 404 and 503, including 500, use the
                    // parsed error message when one exists and otherwise fall back to 500.
                    val record = try {
                        Gson().fromJson(response.errorBody()!!.charStream(), ErrorMessageDTO::class.java)
                    }
                    catch (e: Exception) {
                        null
                    }

                    iLoginManager.hideProgress()
                    if (record != null) {
                        iLoginManager.showError(record.message, response.code())
                    } else {
                        val message = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
                        iLoginManager.showError(message, 500)
                    }
                }
            }
        })
    }


    /**
     * Loads the user data on its own, outside login, and then runs the same storage and policy
     * steps as handleUserData. It also applies the saved alternate URL first.
     */
    fun fetchUserData(getUserDataRequestDTO: com.quarirex.presentation.net.dto.authentication.GetUserDataRequestDTO?, skipTermsAndCondition: Boolean) {
        val session: AppSession = AppSession.getInstance()
        // Same default and same order as in login, so this request goes to the server chosen by
        // the last version check.
        val url = session.getPreferences().getString("ALTERNATE_URL", " ")
        netTaskHandler.updateBaseUrl(url)
        val call: Call<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO> = netTaskHandler.getUserData(getUserDataRequestDTO) ?: return
        iLoginManager.showProgress()
        val responseCallback = object : Callback<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO> {
            override fun onFailure(call: Call<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO>, t: Throwable) {
                iLoginManager.hideProgress()
                handleFailure(t)
            }

            override fun onResponse(call: Call<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO>, response: Response<com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO>)
            {
                if (response.code() == 200 && response.body()?.isSuccess == true) {
                    processResponse(response)

                    iLoginManager.hideProgress()
                    // The user data is stored before the policy request is sent, so the
                    // preferences are complete before the policy screens or onLoginCompleted run.
                    storeUserData(response.body()!!, skipTermsAndCondition)

                    // Uses the same fixed request values as handleUserData.
                    val getPolicyAcceptanceRequestDTO = GetPolicyAcceptanceRequestDTO(0, 0, " ")
                    fetchPolicyAcceptance(getPolicyAcceptanceRequestDTO, response.body()!!, skipTermsAndCondition)
                } else if (response.code() == 404 || response.code() == 503) {
                    val message = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
                    iLoginManager.hideProgress()
                    iLoginManager.showError(message, response.code())
                } else if (response.code() == 401) {
                    iLoginManager.hideProgress()
                    val message = iLoginManager.baseContext.getString(StringIds.msg_session_expired)
                    iLoginManager.showError(message, 401)
                } else if (response.code() == 403) {
                    iLoginManager.hideProgress()
                    val message =iLoginManager.baseContext.getString(StringIds.no_data_message)
                    iLoginManager.showError(message, 403)
                } else {
                    val errorMessageDTO = try {
                        Gson().fromJson(
                            response.errorBody()!!.charStream(),
                            ErrorMessageDTO::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }

                    iLoginManager.hideProgress()
                    if (errorMessageDTO != null) {
                        iLoginManager.showError(errorMessageDTO.message, response.code())
                    } else {
                        val message = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
                        iLoginManager.showError(message, 500)
                    }
                }
            }
        }
        call.enqueue(responseCallback)
    }

    /**
     * Writes four booleans. Only IS_TnC_ACCEPTED is checked again in this class, through
     * policy.isTermsAccepted in handlePolicyResult.
     */
    private fun storePolicyFlags(preferenceEditor: PreferenceEditor, dto: GetPolicyAcceptanceResponseDTO) {
        preferenceEditor.putBoolean("IS_TnC_ACCEPTED", dto.isTermsAccepted)
        preferenceEditor.putBoolean("IS_DP_ACCEPTED", dto.isDataPolicyAccepted)
        preferenceEditor.putBoolean("IS_OC_ACCEPTED", dto.isCookiePolicyAccepted)
        preferenceEditor.putBoolean("IS_COOKIE_ACCEPTED", dto.isCookiesAccepted)
    }

    /**
     * Saves the login token and the claims read from its payload: HQ_ROLE, EXPIRY_TIME and
     * TIME_INTERVAL.
     */
    private fun storeTokenClaims(dto: com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO) {
        val rawToken = dto.mToken
        // Any failure while decoding or parsing gives a null payload, so none of the claim keys
        // below are written, but DECODED_DATA still is.
        val tokenPayload = try {
            val decoded = decodeToken(rawToken)
            Gson().fromJson(decoded, JsonObject::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // The raw token is saved with all double quotes removed, whether or not its payload could
        // be decoded.
        val cleanedToken = rawToken.replace("\"", "")
        val appSession = AppSession.getInstance()
        appSession.getPreferences().putString("DECODED_DATA", cleanedToken)

        if (tokenPayload != null) {
            try {
                val jsonObject = JSONObject(tokenPayload.toString())
                // getLong throws JSONException when exp is missing, and then nothing below is
                // written. A missing iat leaves HQ_ROLE and EXPIRY_TIME saved but not
                // TIME_INTERVAL.
                val expTime = jsonObject.getLong("exp")

                val editor = appSession.getPreferences()
                // The role is read from the same parsed claims by AppUtils.getHqRole.
                val hqRole = AppUtils.getHqRole(jsonObject)
                editor.putString("HQ_ROLE", hqRole)

                editor.putLong("EXPIRY_TIME", expTime)

                // Half the token's lifetime in the token's own units. For example, iat 1000 and
                // exp 4600 give (4600 - 1000) / 2 = 1800.
                val intervalTime = (expTime - jsonObject.getLong("iat")) / 2L
                editor.putLong("TIME_INTERVAL", intervalTime)
            } catch (e: JSONException) {
                // claims that cannot be read are skipped
            }
        }
    }

    /**
     * Repeats storeTokenClaims step for step for the token in a switch-company response, writing
     * the same keys. A change to either method must be made in both.
     */
    fun storeSwitchedTokenClaims(responseDTO: SwitchCompanyResponseDTO) {
        val rawToken = responseDTO.mToken
        val tokenPayload = try {
            val decoded = decodeToken(rawToken)
            Gson().fromJson(decoded, JsonObject::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val cleanedToken = rawToken.replace("\"", "")
        val appSession = AppSession.getInstance()
        appSession.getPreferences().putString("DECODED_DATA", cleanedToken)

        if (tokenPayload != null) {
            try {
                val jsonObject = JSONObject(tokenPayload.toString())
                val expTime = jsonObject.getLong("exp")

                val editor = appSession.getPreferences()
                val hqRole = AppUtils.getHqRole(jsonObject)
                editor.putString("HQ_ROLE", hqRole)

                editor.putLong("EXPIRY_TIME", expTime)

                val intervalTime = (expTime - jsonObject.getLong("iat")) / 2L
                editor.putLong("TIME_INTERVAL", intervalTime)
            } catch (e: JSONException) {
                // claims that cannot be read are skipped
            }
        }
    }

    /**
     * Saves the user's profile in preferences and, once the analytics event list is loaded,
     * registers the user and company as super properties and tracks LoginSuccessful.
     */
    private fun storeUserData(dto: com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO , skipTermsAndCondition: Boolean) {
        // The whole response is serialized with Gson and stored as one JSON string under
        // EXTRA_USER_DATA.
        val userJsonString = Gson().toJson(dto)

        val session = AppSession.getInstance()
        session.getPreferences().putString("EXTRA_USER_DATA", userJsonString)

        val editor = session.getPreferences()
        // The culture value is written under two keys, and the passcard code below is written
        // under two keys as well, so readers of either key see the same value.
        editor.putString("SELECTED_LANGUAGE", dto.culture)

        editor.putString("LANG_CODE_KEY", dto.culture)

        editor.putString("PASSCARD", dto.passcardCode)

        editor.putString("PASSCARD_KEY", dto.passcardCode)

        editor.putLong("USER ID", dto.userID)

        // With a null company ID the key is left alone, so a value from an earlier session
        // remains.
        if (dto.companyID != null) {
            editor.putLong("COMPANY ID", dto.companyID!!.toLong())
        }

        editor.putString("COMPANY_LIST", AppUtils.toCompanyListString(dto.companyList))

        // The analytics step is skipped entirely while the event list has not been fetched.
        if (MixPanelEvent.getInstance().getEventList() != null) {
            val tracker = StanleyApplication.getAnalytics()

            try {
                val props = JSONObject()
                // Each property is added only when the event configuration lists it as a payload
                // field of LoginSuccessful.
                if (MixPanelEvent.getInstance().hasPayloadField("LoginSuccessful", "UserId")) {
                    props.put("UserId", dto.userID)
                }
                if (MixPanelEvent.getInstance().hasPayloadField("LoginSuccessful", "CompanyId")) {
                    props.put("CompanyId", dto.companyID?.toLong())
                }

                tracker.registerSuperProperties(props)

                if (props.get("UserId") != null && props.get("CompanyId") != null) {
                    editor.putBoolean("MIXPANEL_SUPER_SUCCESS", true)
                } else {
                    editor.putBoolean("MIXPANEL_SUPER_SUCCESS", false)
                }

                // The super properties are registered either way, but the LoginSuccessful event is
                // tracked only when the terms-and-conditions step is not skipped.
                if (!skipTermsAndCondition) {
                    tracker.track("LoginSuccessful", props)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the terms acceptance decides the outcome here. The data, cookie-policy and cookie flags
     * do not affect it.
     */
    private fun handlePolicyResult(
        policy: GetPolicyAcceptanceResponseDTO,
        dto: com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO?,
        skipTermsAndCondition: Boolean
    ) {
        iLoginManager.hideProgress()

        var showPolicy = false
        // Setting skipTermsAndCondition true always finishes the login, even when the terms have
        // not been accepted.
        if (!skipTermsAndCondition && !policy.isTermsAccepted) {
            showPolicy = true
        }

        if (showPolicy) {
            // Control passes to PolicyNavigator, and onLoginCompleted is not called on this path.
            PolicyNavigator(iLoginManager, policy, dto)
            return
        }

        iLoginManager.onLoginCompleted()
    }

    /**
     * Loads the analytics event configuration that storeUserData checks before it tracks anything.
     */
    fun fetchMixpanelEvents() {
        val call: Call<MixPanelEventListResponseDTO> = netTaskHandler.getMixPanelEvents(EmptyRequest()) ?: return
        iLoginManager.showProgress()

        call.enqueue(object : Callback<MixPanelEventListResponseDTO> {

            // A failure only hides progress, so the login flow goes on with no error shown and
            // with the event list still unset.
            override fun onFailure(call: Call<MixPanelEventListResponseDTO>, t: Throwable) {
                iLoginManager.hideProgress()
            }

            override fun onResponse(call: Call<MixPanelEventListResponseDTO>, response: Response<MixPanelEventListResponseDTO>) {
                iLoginManager.hideProgress()
                // A 200 response stores its body even if it is null, which leaves the list unset
                // and lets the next version check fetch it again. Codes other than 200, 404 and
                // 503 are ignored.
                if (response.code() == 200) {
                    val eventListDto = response.body()

                    MixPanelEvent.getInstance().setEventList(eventListDto)
                } else if (response.code() == 404 || response.code() == 503) {
                    val message = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
                    iLoginManager.showError(message, response.code())
                }
            }
        })
    }

    /**
     * Used by login when no second factor is needed. It runs the same storage and policy steps as
     * fetchUserData's success path.
     */
    private fun handleUserData(dto: com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO, skipTermsAndCondition: Boolean) {
        storeUserData(dto, skipTermsAndCondition)
        val getPolicyAcceptanceRequestDTO = GetPolicyAcceptanceRequestDTO(0, 0, " ")
        fetchPolicyAcceptance(getPolicyAcceptanceRequestDTO, dto, skipTermsAndCondition)
    }

    /**
     * Every onFailure handler here calls this, so each network failure ends in one error dialog
     * with progress hidden.
     */
    override fun handleFailure(throwable: Throwable) {
        iLoginManager.hideProgress()
        val message: String
        val statusCode: Int
        // A NetworkException is reported with the no-network message and code 807. Every other
        // throwable is reported as server-unreachable with 500.
        if (throwable is NetworkException) {
            message = iLoginManager.baseContext.getString(StringIds.msg_no_network)
            statusCode = 807
        } else {
            message = iLoginManager.baseContext.getString(StringIds.msg_server_unreachable)
            statusCode = 500
        }
        iLoginManager.showError(message, statusCode)
    }
}
