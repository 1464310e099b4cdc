/*
 * Declares only the synchronous token refresh, identical to ApiService.refreshTokenAuto.
 */
package com.melbenix.cli.http

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.PUT

interface BaseApi {
    @PUT("/base-usercenter/authapi/v1.1/tokens")
    fun refreshTokenAuto(@Header("authorization") token: String): Call<HttpResponse<TokenInfo>>
}
