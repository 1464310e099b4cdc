/*
 * Encrypts outgoing OkHttp request bodies, decrypts their responses, and retries once after a
 * token refresh. For each call, intercept picks a fresh AES key. rebuildRequest uses that key to
 * wrap the body, and decryptResponse uses the same key to unwrap the reply. isTokenExpired then
 * checks the reply for code 421. If it matches, rebuildResponse asks newToken for a synchronous
 * refresh and replays the request through rebuildRequest and decryptResponse. newToken stores the
 * refreshed token in the shared SessionManager session and counts attempts in currentCunt, which
 * persists across calls.
 */
package com.melbenix.cli.http.api

import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.google.gson.Gson
import com.rae.swift.session.SessionManager
import com.melbenix.cli.http.BaseApi
import com.melbenix.cli.http.BaseConfig
import com.melbenix.cli.http.Http
import com.melbenix.cli.http.HttpResponse
import com.melbenix.cli.http.TokenInfo
import com.melbenix.cli.http.util.NetConfigUtil

import java.net.URLDecoder
import java.nio.charset.Charset

import okhttp3.Connection
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

import org.json.JSONObject

/**
 * One instance can serve many calls, so tryCount and currentCunt are shared between concurrent
 * requests, and only the newToken getter is synchronized.
 */
class CommonInterceptor : Interceptor {
    var gson = Gson()
    var tryCount = 1
    /**
     * Counts refresh attempts without a success in between. newToken resets it to 0 after a
     * success or once it exceeds tryCount.
     */
    var currentCunt: Int = 0
    //请求加密
    override fun intercept(chain: Interceptor.Chain): Response {
        //自适应密钥key
        val key = NetConfigUtil.getRandomKey()
        // The key is kept for the whole call because decryption of the response, and any replay,
        // must use the same AES key.
        var request = chain.request()
        //重写请求头并加密
        val genericRequest = request
        request = rebuildRequest(request, key, chain)
        //拿到响应
        val proceed = chain.proceed(request)
        //响应解密
        val genericResponse = decryptResponse(genericRequest, proceed, key)
        // The check runs on the decrypted response when decryption succeeded, otherwise on the raw
        // one.
        return if (isTokenExpired(genericResponse)) { //同步刷新token

            rebuildResponse(chain, genericResponse, key)
        } else {
            genericResponse
        }
    }

    /**
     * 重写请求头，添加参数
     */
    private fun rebuildRequest(request: Request, key: String, chain: Interceptor.Chain): Request {
        printRequest(chain) //打印请求
        // GET and DELETE carry no encrypted body and are sent unchanged, except for the
        // update-check redirect below.
        val methodKey = request.method().lowercase().trim()
        if (methodKey == "get" ||
            methodKey == "delete"
        ) {
            if (request.url().toString()
                    .contains("/api/app/updateAPP")
            ) {
                Log.d(
                    "updateapp", request.url().toString() + " new " +
                            HttpUrl.parse(BaseConfig.versionBaseUrl + "/api/app/updateAPP")

                )
                // Only the query string is kept, and the host and path are replaced with
                // versionBaseUrl. Example: ".../api/app/updateAPP?v=3" becomes versionBaseUrl +
                // "/api/app/updateAPP?v=3".
                val path = request.url().toString().split("?")[1]
                return request
                    .newBuilder()
                    .url(
                        HttpUrl.parse(
                            BaseConfig.versionBaseUrl +
                                    "/api/app/updateAPP?$path"
                        )
                    )
                    .build()
            }
            printRequest(chain) //打印请求
        } else {
            // A request without a body is sent as is.
            val requestBody = request.body() ?: return request
            var charset = Charset.forName("UTF-8")
            val contentType = requestBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset)
                val type = contentType.type().lowercase()
                // Multipart uploads are not encrypted, and decryptResponse skips their responses
                // for the same reason.
                if (type == "multipart") {
                    return request
                }
            }

            try {
                val buf = Buffer()
                requestBody.writeTo(buf)

                // Reading into a separate Buffer leaves the original RequestBody usable for the
                // fall-through return on error.
                val string = buf.readString(charset)

                //放入公共参数
                val parameter = replacer(string)
                // param is inserted verbatim, so the result is valid JSON only if the body is JSON
                // text. Example: body {"x":1} gives {"os":"…","param":{"x":1}}.
                val param = URLDecoder.decode(parameter.trim(), "utf-8")
                var rawRequestData =
                    "{\"os\":\"" + NetConfigUtil.getOs() + "\",\"param\":" + param + "}"
                if (ObjectUtils.isEmpty(param)) {
                    rawRequestData = "{\"os\":\"" + NetConfigUtil.getOs() + "\"}"
                }
                //AES加密原始数据
                val rawDataBytes = rawRequestData.toByteArray()
                val aesKeyBytes = key.toByteArray()
                val algorithm = "AES/ECB/PKCS7Padding"
                val transformation = ""
                val aesIv = transformation.toByteArray()

                // The AES ciphertext is hex-encoded, matching decryptHexStringAES used on
                // responses.
                val data = EncryptUtils.encryptAES2HexString(rawDataBytes, aesKeyBytes, algorithm, aesIv)

                //判断是否需要加密
                val requestUrl = request.url().toString()
                // URLs containing "/mobile", "openLogin" or "users/sign" are returned unencrypted,
                // even though data was already computed.
                if (!requestUrl.contains("/mobile") && !request.url().toString().contains("openLogin")
                    && !request.url().toString().contains("users/sign")
                ) {
                    LogUtils.json("http-request：method $methodKey " + request.url(), rawRequestData)
                } else {
                    LogUtils.json("http-request：method $methodKey " + request.url(), param)
                    return request
                }
                //RSA加密 AES密钥
                val encodeKey = System.getProperty("cli.publicKey") ?: "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtvSYizqRBgs/HQINBopcXO/rTNafo97WLtleKMXKPC/iTgC3ziwer2wMUgQhf7HbQcAlYcYCLeG2rH9Ugj8KY4LvdR3Dkf67xTCu46AovWDv8qyqoueOYXJdaFKkXOgxIXlNQwcuIpGFs06Dht/idLtKCeLFAH7GRyP7yo1q04wIDAQAB"

                // The AES key itself is RSA-encrypted, so the server can recover it and decrypt
                // data. The Base64 result goes into the "key" field.
                val encryptData = EncryptUtils.encryptRSA2Base64(
                    key.toByteArray(),
                    Base64.decode(encodeKey, Base64.DEFAULT), true, "RSA/NONE/PKCS1Padding"
                )


                //设置参数
                val param1 = HashMap<String, String>()
                param1["key"] = String(encryptData)
                param1["data"] = data
                // The new body is {"key":…,"data":…} and keeps the original content type object.
                val newRequestBody = RequestBody.create(
                    contentType,
                    gson.toJson(param1)
                )
                //重写请求头
                val builder = request.newBuilder()
                // addHeader appends, so any existing header with the same name is kept alongside
                // the new one.
                builder.addHeader("os", "android_6.0.0")
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("User-Agent", NetConfigUtil.getOs())
                // Only POST and PUT get the encrypted body. Any other method keeps its original
                // body, with the extra headers added.
                when (methodKey) {
                    "post" -> builder.post(newRequestBody)
                    "put" -> builder.put(newRequestBody)
                }
                return builder.build()

            } catch (e: Exception) {
                // On any failure the original, unencrypted request is returned after logging.
                LogUtils.e("加密异常====》$e")
            }

        }
        return request
    }

    /**
     * Escapes text before URL-decoding. A "%" not followed by two hex digits becomes "%25" so
     * URLDecoder does not reject it, and "+" becomes "%2B" so it is not decoded to a space.
     * Example: "50%+1" becomes "50%25%2B1", which decodes back to "50%+1".
     */
    fun replacer(data: String): String {
        var data = data
        data = data.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
        data = data.replace("\\+".toRegex(), "%2B")
        return data
    }

    private fun decryptResponse(request: Request, response: Response, key: String): Response {
        val method = request.method()
        // Only POST responses are decrypted, so PUT replies pass through as received.
        if (method != "POST") {
            return response
        }

        if (isMultipart(request)) {
            return response
        }
        val requestUrl = request.url().toString()
        if (requestUrl.contains("openLogin"))
            return response
        // Error statuses are passed through without trying to parse an envelope.
        if (!response.isSuccessful) {
            return response
        }

        val responseBody = response.body()
        if (responseBody != null) {
            try {
                val source = responseBody.source()
                // Buffering the whole body and reading a clone leaves the original buffer unread.
                // The fallback return and isTokenExpired can then still read it.
                source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer()

                var charset = Charset.forName("UTF-8")
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(charset)
                }
                val body = buffer.clone().readString(charset)
                val responseBody1 =
                    gson.fromJson(body, CommonResponseBody::class.java)
                // The server reply is expected as a JSON envelope whose data field holds hex AES
                // ciphertext under this call's key.
                val data = responseBody1.data
                val aesKeyBytes = key.toByteArray()
                val algorithm = "AES/ECB/PKCS7Padding"
                val transformation = ""
                val aesIv = transformation.toByteArray()
                val bytes = EncryptUtils.decryptHexStringAES(data, aesKeyBytes, algorithm, aesIv)
                var newBody = String(bytes)
                // The replacement body reuses the original content type.
                val responseBody2 = ResponseBody.create(contentType, newBody)
                LogUtils.json("http-response${request.url()}", newBody)

                return response.newBuilder().body(responseBody2).build()
            } catch (e: Exception) {
                // Parse or decrypt failures, such as a plain reply to an unencrypted URL, fall
                // back to the original response.
                LogUtils.e("解密异常====》$e")
            }

        } else {
            LogUtils.i("响应体为空")
        }
        return response
    }


    private fun printRequest(chain: Interceptor.Chain) {
        // This logs chain.request(), the incoming request before rebuildRequest rewrites it, so it
        // shows the unencrypted form.
        val request = chain.request()
        val requestBody = request.body()
        val hasRequestBody = requestBody != null
        val connection: Connection? = chain.connection()
        var requestStartMessage = ("--> "
                + request.method()
                + ' '.toString() + request.url()
                + ' '.toString() + (if (connection != null)
            connection!!.protocol()
        else
            Protocol.HTTP_1_1))
        // contentLength may be -1 when the body length is unknown.
        if (hasRequestBody) {
            requestStartMessage += (" (" + (if (requestBody != null)
                requestBody!!.contentLength()
            else
                0) + "-byte body)")
        }

        var headers = request.headers()
        var i = 0
        val count = headers.size()
        while (i < count) {
            val name = headers.name(i)
            // Skip headers from the request body.
            if (!"Content-Type".equals(name, ignoreCase = true) && !"Content-Length".equals(name, ignoreCase = true)) {
                // 不打印令牌明文
                val value = if ("authorization".equals(name, ignoreCase = true)) "***" else headers.value(i)
                requestStartMessage += ("\n" + name + ": " + value)
            }
            i++
        }

        LogUtils.e(requestStartMessage)
    }

    private fun isMultipart(request: Request): Boolean {
        val requestBody = request.body()
        if (requestBody != null) {
            val mediaType = requestBody.contentType()
            if (mediaType != null) {
                val type = mediaType.type().lowercase()
                return type == "multipart"
            }
        }
        return false
    }

    /**
     * Replays the call once with the refreshed token. The replayed response is not checked for 421
     * again.
     */
    private fun rebuildResponse(
        chain: Interceptor.Chain,
        response: Response,
        key: String
    ): Response {
        var genericResponse = response
        //刷新token
        val newToken = newToken
        // An empty token means the refresh was skipped or failed, so the expired response is
        // returned to the caller unchanged.
        if (TextUtils.isEmpty(newToken)) {
            return genericResponse
        }

        // newToken has already written the refreshed token into the session, so it is read back
        // from there.
        val mTokenManager = SessionManager.getDefault().userToken as TokenInfo?

        //重新设置token header
        val builder = chain.request().newBuilder()
        // The old value is removed first so the replay carries only the new authorization header.
        builder.removeHeader("authorization")
        builder.addHeader("authorization", mTokenManager!!.accessToken)

        //将原来的响应体关闭
        genericResponse.body()!!.close()

        //重新请求网络数据，并且按照顺序重写参数，公共参数，和加密数据
        val genericRequest = chain.request()
        val newRequest = builder.build()
        // The replay goes through the same encryption, with the same AES key, as the first
        // attempt.
        genericResponse = chain.proceed(rebuildRequest(newRequest, key, chain))

        //重写响应解密
        return decryptResponse(genericRequest, genericResponse, key)
    }

    /**
     * Reads a buffered clone, so the body stays readable for the caller. A body that is not JSON,
     * or has no "code", counts as not expired.
     */
    private fun isTokenExpired(response: Response): Boolean {
        //读取响应体
        val responseBody = response.body()
        val source = responseBody!!.source()

        source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()

        var charset = Charset.forName("UTF8")
        val contentType = responseBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(charset)
        }

        val body = buffer.clone().readString(charset)

        try {
            val jsonObject = JSONObject(body)
            val messageCode = jsonObject.get("code")
            // JSONObject yields a boxed number, so only a numeric 421 matches. A string "421" does
            // not.
            return messageCode == 421
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Returns the stored access token, or an empty string when no session token exists.
     */
    val token: String
        get() {
            val mTokenManager = SessionManager.getDefault().userToken as TokenInfo?

            return if (mTokenManager == null) "" else mTokenManager.accessToken

        }

    /**
     * Synchronized on this interceptor, so concurrent expired calls refresh one at a time rather
     * than all at once.
     */
    private val newToken: String
        @Synchronized get() {
            val accessToken: String
            currentCunt++
            if (currentCunt > tryCount) {
                currentCunt = 0
                return ""
            }
            val mTokenManager = SessionManager.getDefault().userToken as TokenInfo?
            var response: HttpResponse<TokenInfo>?
            if (mTokenManager != null) {
                val api = Http.create(
                    BaseApi::class.java
                )
                val call = api.refreshTokenAuto(mTokenManager.refreshToken)
                // The refresh runs synchronously on the interceptor's thread. execute() sits
                // outside the try, so a network exception here propagates out of intercept.
                val execute = call.execute()
                response = execute.body() as HttpResponse<TokenInfo>?
                try {
                    // A null body or null data throws here and is caught below, giving "".
                    if (response!!.code == 200) {
                        accessToken = response.data!!.accessToken
                        // Only a non-empty token is saved to the session and clears the attempt
                        // counter. An empty one is still returned, which rebuildResponse treats as
                        // failure.
                        if (!TextUtils.isEmpty(accessToken)) {
                            mTokenManager.accessToken = accessToken
                            mTokenManager.refreshToken = response.data!!.refreshToken
                            mTokenManager.expire = response.data!!.expire
                            mTokenManager.failure = response.data!!.failure
                            mTokenManager.refreshDate = response.data!!.refreshDate
                            SessionManager.getDefault().userToken = mTokenManager
                            currentCunt = 0
                        }
                        return accessToken
                    } else {
                        if (response.code == 401) {
                        }
                        // Any non-200 code is a failed refresh.
                        return ""
                    }
                } catch (e: Exception) {
                    LogUtils.e("刷新token失败====》$e")
                    return ""
                }

            }
            // Without a stored session token, no refresh is attempted.
            return ""
        }


}
